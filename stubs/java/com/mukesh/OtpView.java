// Stand-in for the OTP entry view library (not served): a row of one-character text fields.
package com.mukesh;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class OtpView extends LinearLayout {

    private static final int LENGTH = 4;

    private final List<EditText> mEditTexts = new ArrayList<>();

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            EditText editText = new EditText(context);
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(1) });
            mEditTexts.add(editText);
            addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public List<EditText> getEditTexts() {
        return mEditTexts;
    }
}
