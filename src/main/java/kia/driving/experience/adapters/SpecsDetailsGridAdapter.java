/*
 * Fills grid cells with spec entries, each showing a title and a drawable that getImageDrawable
 * finds by name at bind time. setItemHeight sets the cell height and a square image half that
 * height. getView applies these params to cells whose height differs.
 */
package kia.driving.experience.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kia.driving.experience.R;
import kia.driving.experience.callbacks.GridItemClickListener;
import kia.driving.experience.entities.SpecsDetail;

public class SpecsDetailsGridAdapter extends BaseAdapter {
    public GridItemClickListener mGridItemClickListener;
    private Context context;
    private GridView gridView;
    /**
     * Entries by position. A null entry is skipped, leaving the cell as it was last bound.
     */
    private ArrayList<SpecsDetail> mList;
    private int mItemHeight = 0;
    private int mNumColumns = 0;
    /**
     * Stored by setItemHeight, and -1 until then.
     */
    int columnWidth = -1;
    private android.widget.LinearLayout.LayoutParams mItemLayoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private android.widget.RelativeLayout.LayoutParams mImageLayoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);


    public SpecsDetailsGridAdapter(Context context, ArrayList<SpecsDetail> list) {
        super();
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.specs_details_gridview_item, parent, false);

            holder = new ViewHolder();
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.title = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SpecsDetail mData = mList.get(position);

        if (mData != null) {
            // Only non-empty names are resolved. Otherwise the recycled ImageView is cleared.
            if (mData.getImage() != null && !mData.getImage().equals("")) {
                holder.iv_image.setImageDrawable(getImageDrawable(mData.getImage()));
            } else {
                holder.iv_image.setImageDrawable(null);
            }
            // Concatenating with an empty string turns a null title into the text null instead of
            // failing.
            holder.title.setText(""+mData.getTitle());

        }

        // Check for height match
        ViewGroup.LayoutParams lp = holder.item.getLayoutParams();

        // Both params are reassigned together, only when the cell height differs from mItemHeight.
        // Before setItemHeight runs, mItemHeight is 0, so both get MATCH_PARENT.
        if (lp.height != mItemHeight) {
            holder.item.setLayoutParams(mItemLayoutParams);
            holder.iv_image.setLayoutParams(mImageLayoutParams);
        }

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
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
     * @param height height in pixels
     */
    public void setItemHeight(int height, int columnWidth) {
        // The column width is kept even when the height is unchanged. For example, height 240
        // gives cells 240 px tall, centred horizontally, with a 120 by 120 image centred both
        // ways. The refresh then rebinds the visible cells with these params.
        this.columnWidth = columnWidth;
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        mItemLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
        mItemLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mImageLayoutParams = new RelativeLayout.LayoutParams(mItemHeight / 2, mItemHeight / 2);
        mImageLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        notifyDataSetChanged();
    }



    /**
     * Looks the name up among this package's drawables. getIdentifier returns 0 for an unknown
     * name, and getDrawable(0) then throws Resources.NotFoundException, so each image name must
     * match a drawable resource.
     */
    public Drawable getImageDrawable(String name) {
        Resources res = context.getResources();
        int resId = res.getIdentifier(name, "drawable", context.getPackageName());
        return res.getDrawable(resId);

    }

    /**
     * Holder kept in each cell's tag, so view lookups happen only at inflation.
     */
    class ViewHolder {
        ImageView iv_image;
        RelativeLayout image_rl;
        public RelativeLayout item;
        TextView title;
    }
}
