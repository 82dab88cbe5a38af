/*
 * Shows dashboard menu entries in a grid. Each cell has a title and an image loaded with Glide,
 * and is sized from the height given to setItemHeight. Counts, items and bindings all come from
 * mItems, which the constructor fills with a copy of the given items. setDataList, addItem,
 * addMoreItems and removeAllItems change that list and refresh the grid. getView needs an Activity
 * context for its inflater.
 */
package kia.driving.experience.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kia.driving.experience.R;
import kia.driving.experience.callbacks.GridItemClickListener;
import kia.driving.experience.entities.Menu;

public class MainDashboardGridAdapter extends ArrayAdapter<Menu> {
    private Context _context;
    private ArrayList<Menu> mItems;

    private LinearLayout.LayoutParams mItemLayoutParams;

    private RelativeLayout.LayoutParams mImageLayoutParams;

    private int mItemHeight = 0;

    private int mNumColumns = 0;

    public GridItemClickListener mGridItemClickListener;
    /**
     * Read once in the constructor from the isTablet boolean resource. In getView it decides the
     * width of the image box.
     */
    boolean isTablet = false;

    public void setGridItemClickListener(GridItemClickListener mGridItemClickListener) {
        this.mGridItemClickListener = mGridItemClickListener;
    }

    public ArrayList<Menu> GetDataList() {
        return mItems;
    }

    /**
     * Stores the caller's list object itself, not a copy, so later changes the caller makes to it
     * show up on the next refresh.
     */
    public void setDataList(ArrayList<Menu> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public MainDashboardGridAdapter(Context context, ArrayList<Menu> items) {
        super(context, R.layout.dashboard_gridview_item, items);
        // Copies the given items, so changes the caller makes to that list afterwards do not reach
        // the grid.
        mItems = new ArrayList<>();
        mItems.addAll(items);
        mItemLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mImageLayoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        isTablet = context.getResources().getBoolean(R.bool.isTablet);
        _context = context;

    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Menu getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        RecordHolder holder = null;

        final Menu item = mItems.get(position);

        if (view == null) {
            // Inflate a new view and setup the view holder for future use
            LayoutInflater li = ((Activity) _context).getLayoutInflater();
            // The cast means the adapter must be built with an Activity. Any other context fails
            // here with a ClassCastException.
            view = li.inflate(R.layout.dashboard_gridview_item, parent, false);
            holder = new RecordHolder();

            holder.imageItem = (ImageView) view.findViewById(R.id.item_image);
            holder.item = (RelativeLayout) view.findViewById(R.id.item);
            holder.image_rl = (RelativeLayout) view.findViewById(R.id.image_rl);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);

            view.setTag(holder);

        } else {
            // View is being recycled, retrieve the view holder and reuse it
            holder = (RecordHolder) view.getTag();
        }

        holder.item.setLayoutParams(mItemLayoutParams);

        //setting grid view item size
        RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) holder.image_rl.getLayoutParams();
        imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL);


        // The image box is two thirds of the cell height. On tablets its width is the height
        // divided by 1.4: with mItemHeight 300 the box is 200 tall and 214 wide after truncation.
        // On phones it fills the width.
        imageLp.height = (int) (mItemHeight / 1.5);
        if(isTablet) {
            imageLp.width = (int) (mItemHeight / 1.4);
            imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }else
            imageLp.width = ViewGroup.LayoutParams.MATCH_PARENT;

        holder.image_rl.setLayoutParams(imageLp);

        holder.imageItem.setLayoutParams(mImageLayoutParams);

        // Check for height match
        ViewGroup.LayoutParams lp = holder.item.getLayoutParams();

        if (lp.height != mItemHeight) {
            holder.item.setLayoutParams(mItemLayoutParams);
        }

        holder.tv_title.setText(item.getName());
        holder.imageItem.setClickable(false);
        // Glide replaces whatever a recycled cell's image view was showing or still loading.
        Glide.with(_context).load(item.getImage()).into(holder.imageItem);

        return view;
    }







    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * Set the required height of each item in the grid.
     *
     * @param height
     *         height in pixels
     */
    public void setItemHeight(int height) {
        // Returns early on an unchanged height, so repeated calls do not refresh the grid. For
        // example, 300 gives cells 300 px tall and a 150 by 150 image centred horizontally.
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        mItemLayoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mItemHeight);
        mImageLayoutParams=new RelativeLayout.LayoutParams((int) (mItemHeight / 2.0), (int) (mItemHeight / 2.0));
        mImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        notifyDataSetChanged();
    }


    public void addMoreItems(List<Menu> moreItems) {
        mItems.addAll(moreItems);
        notifyDataSetChanged();
    }

    public void addMoreItems(int index, List<Menu> moreItems) {
        // The index must lie between 0 and the current size, as List.addAll requires, or an
        // IndexOutOfBoundsException is thrown.
        mItems.addAll(index,moreItems);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void addItem(Menu item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    /**
     * Caches a cell's looked-up views in its tag so findViewById runs only at inflation.
     */
    static class RecordHolder {
        ImageView imageItem;
        RelativeLayout item,image_rl;
        TextView tv_title;
    }
}
