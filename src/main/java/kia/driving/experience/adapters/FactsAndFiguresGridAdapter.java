/*
 * Binds booklet spreads into grid cells, reading one FactsAndFiguresPdfData per position from a
 * map keyed by position. Each entry holds up to two page drawables and a type, and the type
 * together with which drawables are present decides whether the cell shows only the right page,
 * only the left page, or both. The grid owner calls setItemHeight with the cell height and column
 * width. That call rebuilds the shared layout params and refreshes, and getView applies the params
 * to any cell whose height differs. Taps on either half's overlay report that page's original
 * index to mGridItemClickListener.
 */
package kia.driving.experience.adapters;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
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

import java.util.HashMap;

import kia.driving.experience.R;
import kia.driving.experience.callbacks.GridItemClickListener;
import kia.driving.experience.entities.FactsAndFiguresPdfData;
import kia.driving.experience.utils.Commons;

public class FactsAndFiguresGridAdapter extends BaseAdapter {
    public GridItemClickListener mGridItemClickListener;
    private Context context;
    private GridView gridView;
    /**
     * Keyed by grid position. getCount uses the map's size and getView looks each position up, so
     * keys are expected to run from 0 to size minus one.
     */
    private HashMap<Integer, FactsAndFiguresPdfData> bitmapList;
    private int mItemHeight = 0;
    private int mNumColumns = 0;
    /**
     * Column width in pixels, set by setItemHeight and used to shift the title of a right-only
     * cell. It is -1 until setItemHeight runs.
     */
    int columnWidth = -1;
    private android.widget.LinearLayout.LayoutParams mItemLayoutParams = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    private android.widget.RelativeLayout.LayoutParams mImageLayoutParams = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);


    public FactsAndFiguresGridAdapter(Context context, HashMap<Integer, FactsAndFiguresPdfData> bitmapList) {
        super();
        this.context = context;
        this.bitmapList = bitmapList;
    }

    @Override
    public int getCount() {
        return bitmapList.size();
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.facts_and_figures_gridview_item, parent, false);

            holder = new ViewHolder();
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            holder.iv_page1 = (ImageView) convertView.findViewById(R.id.iv_page1);
            holder.iv_page2 = (ImageView) convertView.findViewById(R.id.iv_page2);
            holder.iv_effect_bg1 = (ImageView) convertView.findViewById(R.id.iv_effect_bg1);
            holder.iv_effect_bg2 = (ImageView) convertView.findViewById(R.id.iv_effect_bg2);
            holder.iv_booklet_effect_bg1 = (ImageView) convertView.findViewById(R.id.iv_booklet_effect_bg1);
            holder.iv_booklet_effect_bg2 = (ImageView) convertView.findViewById(R.id.iv_booklet_effect_bg2);
            holder.title = (TextView) convertView.findViewById(R.id.title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebuilt on every bind, so each cell's overlays get fresh state drawables whatever a
        // recycled view held before.
        setButtonStates(holder.iv_booklet_effect_bg1, holder.iv_booklet_effect_bg2);


        // A missing key gives null. Then none of the branches below run, and the cell keeps
        // whatever it last showed.
        final FactsAndFiguresPdfData mData = bitmapList.get(position);

        if (mData != null) {
            // Right-only spread: the first page is missing, so only the right half and its
            // overlays are shown, and the title is the second index. Any combination these three
            // branches do not match leaves the views as last bound.
            if (mData.getDrawable1() == null && mData.getDrawable2() != null && mData.getType() == FactsAndFiguresPdfData.ImageType.RIGHT) {
                //if first index is not available
                holder.iv_page2.setImageDrawable(mData.getDrawable2());

                holder.iv_effect_bg1.setVisibility(View.GONE);
                holder.iv_effect_bg2.setVisibility(View.VISIBLE);

                holder.iv_page1.setVisibility(View.GONE);
                holder.iv_page2.setVisibility(View.VISIBLE);

                holder.iv_booklet_effect_bg1.setVisibility(View.GONE);
                holder.iv_booklet_effect_bg2.setVisibility(View.VISIBLE);

                holder.title.setText("" + mData.getIndex2());
                // Moves the title toward the right half. With columnWidth 400 and
                // Commons.dpTopixel returning 10, the left padding is 400 / 2 - 10 = 190. Before
                // setItemHeight runs, -1 / 2 is 0 in integer division, so the padding is the
                // negative of that offset.
                holder.title.setPadding((int) (columnWidth / 2 - Commons.dpTopixel(context, 5)), 0, 0, 0);
            } else if (mData.getDrawable1() != null && mData.getDrawable2() == null && mData.getType() == FactsAndFiguresPdfData.ImageType.LEFT) {
                // Left-only spread: the mirror of the branch above, showing the first page and no
                // title offset.
                holder.iv_page1.setImageDrawable(mData.getDrawable1());

                holder.iv_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_effect_bg2.setVisibility(View.GONE);

                holder.iv_page1.setVisibility(View.VISIBLE);
                holder.iv_page2.setVisibility(View.GONE);

                holder.iv_booklet_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_booklet_effect_bg2.setVisibility(View.GONE);

                holder.title.setText("" + mData.getIndex1());
                // The padding is reset because a recycled cell may still carry the offset from a
                // right-only bind.
                holder.title.setPadding(0, 0, 0, 0);
            } else if (mData.getDrawable1() != null && mData.getDrawable2() != null && mData.getType() == FactsAndFiguresPdfData.ImageType.NORMAL) {

                // Full spread: both pages and all overlays are shown, and the title is a range
                // such as 4-5 built from the two indices.
                holder.iv_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_effect_bg2.setVisibility(View.VISIBLE);

                holder.iv_page1.setVisibility(View.VISIBLE);
                holder.iv_page2.setVisibility(View.VISIBLE);

                holder.iv_booklet_effect_bg1.setVisibility(View.VISIBLE);
                holder.iv_booklet_effect_bg2.setVisibility(View.VISIBLE);

                holder.iv_page1.setImageDrawable(mData.getDrawable1());
                holder.iv_page2.setImageDrawable(mData.getDrawable2());

                holder.title.setText(mData.getIndex1() + "-" + mData.getIndex2());
                holder.title.setPadding(0, 0, 0, 0);
            }
        }

        // Check for height match
        ViewGroup.LayoutParams lp = holder.item.getLayoutParams();

        // The params are reassigned only when the cell's height differs from the target. Before
        // setItemHeight runs, mItemHeight is 0, so the cell gets the MATCH_PARENT params.
        if (lp.height != mItemHeight) {
            holder.item.setLayoutParams(mItemLayoutParams);
        }


        // Listeners are set on every bind so that they capture this bind's mData. A recycled cell
        // then reports its current pages, not those of the position it showed before.
        holder.iv_booklet_effect_bg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridItemClickListener != null)
                    mGridItemClickListener.OnGridItemClick(mData.getIndex1Original());
            }
        });

        holder.iv_booklet_effect_bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGridItemClickListener != null)
                    mGridItemClickListener.OnGridItemClick(mData.getIndex2Original());
            }
        });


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


    /**
     * Builds a press-aware image for each overlay: page_001_press when pressed or focused,
     * otherwise the left or right booklet image.
     */
    public void setButtonStates(ImageView img1, ImageView img2) {

        StateListDrawable drawable1 = new StateListDrawable();
        drawable1.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.page_001_press));
        drawable1.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(R.drawable.page_001_press));
        // The empty state set matches every state, and a StateListDrawable uses the first entry
        // that matches, so this entry must come after the pressed and focused ones.
        drawable1.addState(new int[]{}, context.getResources().getDrawable(R.drawable.page_001_booklet_left));
        img1.setImageDrawable(drawable1);

        StateListDrawable drawable2 = new StateListDrawable();
        drawable2.addState(new int[]{android.R.attr.state_pressed}, context.getResources().getDrawable(R.drawable.page_001_press));
        drawable2.addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(R.drawable.page_001_press));
        drawable2.addState(new int[]{}, context.getResources().getDrawable(R.drawable.page_001_booklet_right));
        img2.setImageDrawable(drawable2);
    }


    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * Stores columnWidth on every call but rebuilds the params and refreshes only when the height
     * changes. For example, height 300 gives cells 300 px tall, centred horizontally, and image
     * params of 150 by 150 centred both ways.
     */
    public void setItemHeight(int height, int columnWidth) {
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

    class ViewHolder {
        ImageView iv_page1, iv_page2, iv_effect_bg1, iv_effect_bg2, iv_booklet_effect_bg1, iv_booklet_effect_bg2;
        RelativeLayout image_rl;
        public RelativeLayout item;
        TextView title;
    }
}
