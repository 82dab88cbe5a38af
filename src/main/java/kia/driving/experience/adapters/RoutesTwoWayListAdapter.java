/*
 * Turns each RoutesHorizontalList entry into a button with the entry's title as its text.
 * CustomDrawable sets the button's background from the entry's colour and active flag. Taps are
 * forwarded with the whole entry to the OnRouteClickListener. setSelectedIndex stores an index and
 * refreshes the list.
 */
package kia.driving.experience.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

import kia.driving.experience.R;
import kia.driving.experience.entities.RoutesHorizontalList;
import kia.driving.experience.utils.CustomDrawable;

public class RoutesTwoWayListAdapter extends BaseAdapter {
    private final Context mContext;
    OnRouteClickListener onRouteClickListener;
    /**
     * Holds -1 until setSelectedIndex is called. Each change triggers a redraw.
     */
    private int selectedIndex;
    ArrayList<RoutesHorizontalList> mList;

    public RoutesTwoWayListAdapter(Context context, ArrayList<RoutesHorizontalList> list) {
        mContext = context;
        selectedIndex = -1;
        mList=list;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Integer getItem(int position) {
        // Returns the position itself, not the entry; callers that need the data read mList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.routes_twoway_list_item, parent, false);
            holder = new ViewHolder();
            holder.routes_btn = (Button) convertView.findViewById(R.id.routes_btn);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RoutesHorizontalList mData = mList.get(position);

        CustomDrawable.setButtonBackground(holder.routes_btn,mData.getColor(), mContext,mData.isMenuActive());
        holder.routes_btn.setText(mData.getTitle());

        // Set on each bind so a recycled button reports the entry now at its position. With no
        // listener set, taps are ignored.
        holder.routes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRouteClickListener != null)
                    onRouteClickListener.onRouteClick(mData);
            }
        });

        return convertView;
    }

    /**
     * On API levels up to Lollipop, an AppCompatButton gets its tint through the AppCompat method.
     * That method is marked restricted, which is why the lint suppression is needed. In every
     * other case ViewCompat applies the tint.
     */
    @SuppressLint("RestrictedApi")
    public static void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }
    }

    public void setOnRouteClickListener(OnRouteClickListener onRouteClickListener) {
        this.onRouteClickListener = onRouteClickListener;
    }

    class ViewHolder {
        public Button routes_btn;
    }

    /**
     * Callback that receives the route entry whose button was tapped.
     */
    public interface OnRouteClickListener {
        void onRouteClick(RoutesHorizontalList routesHorizontalList);
    }


}
