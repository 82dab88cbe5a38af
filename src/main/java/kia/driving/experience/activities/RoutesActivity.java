/*
 * A helper, not an Activity subclass, that fills a route-detail screen from a supplied view and
 * shows a horizontal list of related routes. onCreate must run first because it looks up every
 * view and registers the gallery clicks, and all later methods use those fields. loadRouteData
 * then fills the screen for one route. For distance and ETA it first calls splitString to fill
 * mDigit, then passes mDigit to increaseFontSizeForPath to enlarge the numbers. Tapping a gallery
 * slot opens RoutesImageSliderActivity with the selected route's photo list and that slot's
 * position.
 */
package kia.driving.experience.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kia.driving.experience.R;
import kia.driving.experience.adapters.RoutesTwoWayListAdapter;
import kia.driving.experience.entities.Route;
import kia.driving.experience.entities.RoutesHorizontalList;
import kia.driving.experience.utils.Commons;
import kia.driving.experience.utils.TwoWayView;

/**
 * Holds the looked-up views and the route shown last, which loadRouteData writes and the click
 * listeners read.
 */
public class RoutesActivity {
    public static final String KEY_ROUTE = "route";
    ArrayList<RoutesHorizontalList> mRoutesList = new ArrayList<>();
    Context mContext;
    RoutesTwoWayListAdapter mRoutesTwoWayListAdapter;
    public int[] backBtnLoc = new int[2];
    private FrameLayout map_frame;
    private TextView tv_distance, tv_time, tv_route_info_title, tv_key_data_title, tv_target_title,
            tv_route_info, tv_key_data, tv_target, tv_gallery_item_1, tv_gallery_item_2, tv_gallery_item_3,tvRoutes;
    private TextView tv_gallery_item_4;
    private RelativeLayout rl_route_gallery_item_1, rl_route_gallery_item_2, rl_route_gallery_item_3,
            rl_route_gallery_item_4, rl_route_gallery;
    private ImageView iv_gallery_item_1, iv_gallery_item_2, iv_gallery_item_3, iv_gallery_item_4;
    private Route selectedRoute;
    private TwoWayView routesListView;
    /**
     * Written by splitString and replaced on every call. loadRouteData reads mDigit right after
     * each split.
     */
    ArrayList<String> mAlphabetic, mDigit;
    private static final String TAG = "DemoActivity";

    /**
     * Each lookup assumes the layout has that id. The route list is horizontal and allows one
     * checked item at a time.
     */
    public void onCreate(Context context, View view) {
        mContext = context;
        map_frame = (FrameLayout) view.findViewById(R.id.map_frame);
        map_frame.setBackgroundColor(ContextCompat.getColor(mContext, R.color.map_bg));
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_route_info_title = (TextView) view.findViewById(R.id.tv_route_info_title);
        tv_route_info = (TextView) view.findViewById(R.id.tv_route_info);
        tv_key_data_title = (TextView) view.findViewById(R.id.tv_key_data_title);
        tv_key_data = (TextView) view.findViewById(R.id.tv_key_data);
        tv_target_title = (TextView) view.findViewById(R.id.tv_target_title);
        tv_target = (TextView) view.findViewById(R.id.tv_target);
        rl_route_gallery_item_1 = (RelativeLayout) view.findViewById(R.id.rl_route_gallery_item_1);
        rl_route_gallery_item_2 = (RelativeLayout) view.findViewById(R.id.rl_route_gallery_item_2);
        rl_route_gallery_item_3 = (RelativeLayout) view.findViewById(R.id.rl_route_gallery_item_3);
        rl_route_gallery_item_4 = (RelativeLayout) view.findViewById(R.id.rl_route_gallery_item_4);
        iv_gallery_item_1 = (ImageView) view.findViewById(R.id.iv_gallery_item_1);
        iv_gallery_item_2 = (ImageView) view.findViewById(R.id.iv_gallery_item_2);
        iv_gallery_item_3 = (ImageView) view.findViewById(R.id.iv_gallery_item_3);
        iv_gallery_item_4 = (ImageView) view.findViewById(R.id.iv_gallery_item_4);
        tv_gallery_item_1 = (TextView) view.findViewById(R.id.tv_gallery_item_1);
        tv_gallery_item_2 = (TextView) view.findViewById(R.id.tv_gallery_item_2);
        tv_gallery_item_3 = (TextView) view.findViewById(R.id.tv_gallery_item_3);
        tv_gallery_item_4 = (TextView) view.findViewById(R.id.tv_gallery_item_4);
        rl_route_gallery = (RelativeLayout) view.findViewById(R.id.rl_route_gallery);
        tvRoutes = (TextView) view.findViewById(R.id.tvRoutes);
        routesListView = (TwoWayView) view.findViewById(R.id.routesListView);
        routesListView.setOrientation(TwoWayView.Orientation.HORIZONTAL);
        routesListView.setChoiceMode(TwoWayView.ChoiceMode.SINGLE);
        registerClickListener();
    }

    /**
     * The four listeners differ only in the start position they pass, 0 to 3, which matches the
     * gallery slot. They read selectedRoute when tapped, not when registered, so they follow the
     * latest loadRouteData call. Taps do nothing until a route that has details is loaded.
     */
    private void registerClickListener() {
        rl_route_gallery_item_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRoute != null && selectedRoute.getDetails() != null) {
                    mContext.startActivity(new Intent(mContext, RoutesImageSliderActivity.class)
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_PHOTOS(), selectedRoute.getDetails().getPhotos())
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_SELECTED_POSITION(), 0));
                }
            }
        });
        rl_route_gallery_item_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRoute != null && selectedRoute.getDetails() != null) {
                    mContext.startActivity(new Intent(mContext, RoutesImageSliderActivity.class)
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_PHOTOS(), selectedRoute.getDetails().getPhotos())
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_SELECTED_POSITION(), 1));
                }
            }
        });
        rl_route_gallery_item_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRoute != null && selectedRoute.getDetails() != null) {
                    mContext.startActivity(new Intent(mContext, RoutesImageSliderActivity.class)
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_PHOTOS(), selectedRoute.getDetails().getPhotos())
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_SELECTED_POSITION(), 2));
                }
            }
        });
        rl_route_gallery_item_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedRoute != null && selectedRoute.getDetails() != null) {
                    mContext.startActivity(new Intent(mContext, RoutesImageSliderActivity.class)
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_PHOTOS(), selectedRoute.getDetails().getPhotos())
                            .putExtra(RoutesImageSliderActivity.Companion.getKEY_SELECTED_POSITION(), 3));
                }
            }
        });

    }

    /**
     * A null route clears selectedRoute, which turns off the gallery taps, and leaves all views as
     * they were.
     */
    void loadRouteData(Route route, ArrayList<Route> routes) {
        selectedRoute = route;
        if (route != null) {
            // splitString overwrites mDigit, so it has to run just before the matching
            // increaseFontSizeForPath call. For "12 km", mDigit becomes ["12", ""]: "12" is shown
            // at double size over characters 0 to 2, and "" adds an empty span at 0.
            splitString(route.getDistance());
            SpannableString s = new SpannableString(route.getDistance());
            increaseFontSizeForPath(s, mDigit, 2);
            tv_distance.setText(s);
            // A second split replaces the distance digits with those of the ETA before the time is
            // styled.
            splitString(route.getEta());
            SpannableString time = new SpannableString(route.getEta());
            increaseFontSizeForPath(time, mDigit, 2);
            tv_time.setText(time);
            // When details are null, the key data, target, gallery and route info views keep what
            // the previous route put there.
            if (route.getDetails() != null) {
                if (Commons.isValidStringValue(route.getDetails().getKeyData())) {
                    tv_key_data_title.setVisibility(View.VISIBLE);
                    tv_key_data.setVisibility(View.VISIBLE);
                    tv_key_data.setText(route.getDetails().getKeyData());
                } else {
                    tv_key_data_title.setVisibility(View.GONE);
                    tv_key_data.setVisibility(View.GONE);
                }
                if (Commons.isValidStringValue(route.getDetails().getTarget())) {
                    tv_target_title.setVisibility(View.VISIBLE);
                    tv_target.setVisibility(View.VISIBLE);
                    tv_target.setText(route.getDetails().getTarget());
                } else {
                    tv_target_title.setVisibility(View.GONE);
                    tv_target.setVisibility(View.GONE);
                }
                // With no photos the whole gallery is GONE. Slots 2 to 4 use INVISIBLE instead, so
                // with one to three photos the empty slots still take their space. Only the first
                // four photos get a slot, but a tap passes the full photo list to the slider.
                if (route.getDetails().getPhotos().size() > 0) {
                    rl_route_gallery.setVisibility(View.VISIBLE);
                    rl_route_gallery_item_1.setVisibility(View.VISIBLE);
                    iv_gallery_item_1.setImageResource(getImage(route.getDetails().getPhotos().get(0).getImage()));
                    tv_gallery_item_1.setText(route.getDetails().getPhotos().get(0).getId());
                } else {
                    rl_route_gallery.setVisibility(View.GONE);
                    rl_route_gallery_item_1.setVisibility(View.GONE);
                }
                if (route.getDetails().getPhotos().size() > 1) {
                    rl_route_gallery_item_2.setVisibility(View.VISIBLE);
                    iv_gallery_item_2.setImageResource(getImage(route.getDetails().getPhotos().get(1).getImage()));
                    tv_gallery_item_2.setText(route.getDetails().getPhotos().get(1).getId());
                } else {
                    rl_route_gallery_item_2.setVisibility(View.INVISIBLE);
                }
                if (route.getDetails().getPhotos().size() > 2) {
                    rl_route_gallery_item_3.setVisibility(View.VISIBLE);
                    iv_gallery_item_3.setImageResource(getImage(route.getDetails().getPhotos().get(2).getImage()));
                    tv_gallery_item_3.setText(route.getDetails().getPhotos().get(2).getId());
                } else {
                    rl_route_gallery_item_3.setVisibility(View.INVISIBLE);
                }
                if (route.getDetails().getPhotos().size() > 3) {
                    rl_route_gallery_item_4.setVisibility(View.VISIBLE);
                    iv_gallery_item_4.setImageResource(getImage(route.getDetails().getPhotos().get(3).getImage()));
                    tv_gallery_item_4.setText(route.getDetails().getPhotos().get(3).getId());
                } else {
                    rl_route_gallery_item_4.setVisibility(View.INVISIBLE);
                }
                tv_route_info.setText(route.getDetails().getTitle());
            }

            // Any type other than the loop constant is labelled as a transfer, both here and in
            // the title on the next line.
            tvRoutes.setText(route.getType().equals(Route.Companion.getTYPE_LOOP()) ? mContext.getString(R.string.loops) : mContext.getString(R.string.transfer));
            tv_route_info_title.setText(route.getType().equals(Route.Companion.getTYPE_LOOP()) ? mContext.getString(R.string.loop) : mContext.getString(R.string.routes_act_route_info_title));

            // Each load builds a new list and a new adapter, so the old list items are replaced,
            // not merged.
            mRoutesList = GetRoutesData(route, routes);
            mRoutesTwoWayListAdapter = new RoutesTwoWayListAdapter(mContext, mRoutesList);
            routesListView.setAdapter(mRoutesTwoWayListAdapter);
            setViewHeight(routesListView);
        }
    }

    /**
     * Asks the adapter for a fresh view at each position, passing no recycled view. It copies that
     * view's current width and height into its TwoWayView.LayoutParams, and the cast expects the
     * adapter to set params of that type.
     */
    private void setViewHeight(TwoWayView mHorizontalListView) {
        for (int i = 0; i < mHorizontalListView.getCount(); i++) {
            View childView = mHorizontalListView.getAdapter().getView(i, null, mHorizontalListView);

            TwoWayView.LayoutParams params = (TwoWayView.LayoutParams) childView.getLayoutParams();
            params.height = childView.getHeight();
            params.width = childView.getWidth();
            childView.setLayoutParams(params);

        }
    }

    /**
     * Keeps routes of the same type as the selected one, in the order given, and marks the entry
     * whose id matches with "1" and the rest with "0". With routes A(loop), B(transfer), C(loop)
     * and C selected, the result is [A "0", C "1"]. Color.parseColor throws
     * IllegalArgumentException on a colour string it cannot parse.
     */
    private ArrayList<RoutesHorizontalList> GetRoutesData(Route route, ArrayList<Route> routes) {
        ArrayList<RoutesHorizontalList> mRoutesModelList = new ArrayList<RoutesHorizontalList>();
        for (Route obj : routes) {
            if (obj.getType().equals(route.getType())) {
                mRoutesModelList.add(new RoutesHorizontalList(obj.getId(), obj.getButtonText(), Color.parseColor(obj.getRouteColor()),
                        obj.getId() == route.getId() ? "1" : "0"));
            }
        }
        return mRoutesModelList;
    }

    /**
     * Looks up a drawable by its resource name in the app's own package. getIdentifier returns 0
     * when no drawable has that name.
     */
    private int getImage(String imageName) {

        return mContext.getResources().getIdentifier(imageName, "drawable", mContext.getPackageName());
    }

    // Splits the text into its digit and letter parts, word by word when it contains spaces.
    public void splitString(String splitString) {

        StringBuffer numeric = new StringBuffer();
        StringBuffer alphabetic = new StringBuffer();
        StringBuffer others = new StringBuffer();

        // New lists on every call, so results from an earlier string are dropped.
        mDigit = new ArrayList<>();
        mAlphabetic = new ArrayList<>();
        // With spaces, each word yields one letter entry and its digit runs, ending with one that
        // may be empty. "12 km" gives digits ["12", ""] and letters ["", "km"]. Without spaces,
        // "12km" gives ["12", ""] and ["km"].
        if (splitString.contains(" ")) {
            // split(" ") drops trailing empty strings. Two spaces in a row make an empty word,
            // which adds "" to both lists.
            String[] splitList = splitString.split(" ");
            for (int i = 0; i < splitList.length; i++) {
                String value = splitList[i];
                // The buffers are reset per word, so letters and digits never carry over into the
                // next word.
                alphabetic = new StringBuffer();
                numeric = new StringBuffer();
                others = new StringBuffer();
                // A digit run ends at any other character, so "1h30" yields "1" and "30".
                for (int j = 0; j < value.length(); j++) {
                    // Writes out the digits gathered so far as soon as a non-digit follows them.
                    if (!Character.isDigit(value.charAt(j)) && numeric.length() > 0) {
                        mDigit.add(numeric.toString());
                        numeric = new StringBuffer();
                    }
                    if (Character.isDigit(value.charAt(j)))
                        numeric.append(value.charAt(j));
                    else if (Character.isAlphabetic(value.charAt(j)))
                        alphabetic.append(value.charAt(j));
                    else
                        others.append(value.charAt(j));
                }
                // The digits after the last non-digit are always added, even when there are none,
                // which gives the trailing "" entry.
                mDigit.add(numeric.toString());
                mAlphabetic.add(alphabetic.toString());
            }
        } else {
            // Without spaces, the letters from the whole string go into a single entry, while
            // digit runs are still split as in the word loop.
            for (int i = 0; i < splitString.length(); i++) {
                if (!Character.isDigit(splitString.charAt(i)) && numeric.length() > 0) {
                    mDigit.add(numeric.toString());
                    numeric = new StringBuffer();
                }
                if (Character.isDigit(splitString.charAt(i)))
                    numeric.append(splitString.charAt(i));
                else if (Character.isAlphabetic(splitString.charAt(i)))
                    alphabetic.append(splitString.charAt(i));
                else
                    others.append(splitString.charAt(i));
            }
            // Like the word loop, this ends with a digit entry that is empty when the string ends
            // in a non-digit.
            mDigit.add(numeric.toString());
            mAlphabetic.add(alphabetic.toString());
        }
    }

    /**
     * Enlarges each listed substring of the spannable by the given factor; size 2 makes it twice
     * the surrounding text. Flags are 0, so no inclusive or exclusive span behaviour is requested.
     */
    public static void increaseFontSizeForPath(Spannable spannable, ArrayList<String> mNumbers, float size) {

        for (int i = 0; i < mNumbers.size(); i++) {
            // indexOf finds only the first match, so a value listed twice is spanned over the same
            // range twice. An empty entry gives index 0 and a zero-length span.
            int indexOf = spannable.toString().indexOf(mNumbers.get(i));
            spannable.setSpan(new RelativeSizeSpan(size), indexOf, indexOf + mNumbers.get(i).length(), 0);
        }
    }
}
