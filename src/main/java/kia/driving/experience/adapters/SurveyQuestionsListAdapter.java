/*
 * Lists survey questions, each row showing the question text and a SmileBar holding its rating. A
 * final rating on a bar is written back into that position's SurveyQuestionData and the list
 * refreshes. getList therefore returns the questions with the answers given so far.
 */
package kia.driving.experience.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.eugeneek.smilebar.SmileBar;

import java.util.ArrayList;

import kia.driving.experience.R;
import kia.driving.experience.entities.SurveyQuestionData;

public class SurveyQuestionsListAdapter extends ArrayAdapter<SurveyQuestionData> {
    private ArrayList<SurveyQuestionData> mList;
    private Context activity;

    public SurveyQuestionsListAdapter(Context activity, int resource, ArrayList<SurveyQuestionData> mList) {
        // The same list goes to ArrayAdapter and to mList, so the inherited count and this class's
        // getItem read one list.
        super(activity, resource, mList);
        this.activity = activity;
        this.mList = mList;
    }

    @Override
    public SurveyQuestionData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (view == null) {
            view = inflater.inflate(R.layout.survey_question_list_item, parent, false);

            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // A new listener that captures this position is attached on every bind, so a recycled row
        // writes ratings to the question it now shows.
        viewHolder.starBar.setOnRatingSliderChangeListener(onRatingChangedListener(viewHolder, position));
        viewHolder.starBar.setTag(position);
        // Restores the stored rating, so a recycled bar does not keep the previous row's stars.
        viewHolder.starBar.setRating(getItem(position).getRating());
        viewHolder.tv_title.setText(getItem(position).getText());

        return view;

    }

    private SmileBar.OnRatingSliderChangeListener onRatingChangedListener(final ViewHolder holder, final int position) {
        return new SmileBar.OnRatingSliderChangeListener() {
            // Pending and cancelled ratings are only logged; the stored rating stays unchanged.
            @Override
            public void onPendingRating(int star) {
                Log.e("PendingRating", "star: " + star);
            }

            @Override
            public void onFinalRating(int star) {
                getItem(position).setRating(star);
                mList.get(position).setRating(star);
                // The refresh rebinds the rows, so each bar shows the rating now stored in its
                // item.
                notifyDataSetChanged();
                Log.e("Adapter", "star: " + star);
            }

            @Override
            public void onCancelRating() {
                Log.e("onCancelRating", "onCancelRating" + holder.starBar.getRating());
            }
        };
    }


    public ArrayList<SurveyQuestionData> getList() {
        return mList;
    }

    private static class ViewHolder {
        private SmileBar starBar;
        private TextView tv_title;

        public ViewHolder(View view) {
            starBar = (SmileBar) view.findViewById(R.id.starBar);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
        }
    }
}
