// Stand-in for the iOS-style dialog library (not served): a dialog with a title, a subtitle and
// one positive button.
package com.gdacciaro.iOSDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class iOSDialog {

    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final TextView mPositive;

    public iOSDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding);
        layout.setBackground(background);
        mTitle = text(context, layout, padding, 17);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mSubtitle = text(context, layout, padding, 13);
        mPositive = text(context, layout, padding, 17);
        mPositive.setTextColor(0xFF007AFF);
        mDialog.setContentView(layout);
    }

    private static TextView text(Context context, LinearLayout parent, int padding, int size) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setTextSize(size);
        view.setTextColor(Color.BLACK);
        parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** A null subtitle hides its line. */
    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
        mSubtitle.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
    }

    public void setPositiveLabel(String label) {
        mPositive.setText(label);
    }

    public void setBoldPositiveLabel(boolean bold) {
        mPositive.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        mPositive.setOnClickListener(listener);
    }

    public void setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
