/*
 * Lays a transparent, full-size frame over the map fragment's view so that touch presses and
 * releases call a listener before the map gets them. setListener must come before the first touch,
 * as the wrapper calls the listener unchecked.
 */
package kia.driving.experience.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkaroundMapFragment extends SupportMapFragment {

    public interface OnTouchListener {
        void onTouch();
    }

    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The cast below needs the view from super to be a ViewGroup.
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        // Added last and full size, the wrapper is hit first anywhere on the map.
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only the first finger's press and the last finger's release match; moves and extra
            // pointers pass without a callback.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    mListener.onTouch();
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    mListener.onTouch();
                    break;
                }
            }
            // Passing the event on lets the map handle the gesture as usual.
            return super.dispatchTouchEvent(event);
        }

    }
}
