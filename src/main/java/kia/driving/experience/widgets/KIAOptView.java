package kia.driving.experience.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mukesh.OtpView;

import kia.driving.experience.R;
import kia.driving.experience.utils.FontsHelper;

/**
 * OTP input whose fields all share one typeface, picked by a font code attribute, "1" to "7".
 */
@SuppressLint("AppCompatCustomView")
public class KIAOptView extends OtpView {

    /**
     * Create a new instance
     * @param context to use
     */
    public KIAOptView(Context context) {
        super(context);

        initView(context, null);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     */
    public KIAOptView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     * @param defStyle to use
     */
    public KIAOptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * Method for initializing the view.
     * @param context to use
     * @param attrs to use
     */
    public void initView(Context context, AttributeSet attrs) {
        // With null attrs, as from the code-only constructor, the font code comes back null.
        TypedArray extras = context.obtainStyledAttributes(attrs,
                R.styleable.KIAOptView,
                1,
                0);

        FontsHelper fontsHelper = new FontsHelper();

        // Read once and applied to every field below.
        String font = extras.getString(R.styleable.KIAOptView_fontCode);

        // Only the fields that getEditTexts returns at construction time are styled. Fields
        // created later keep their own typeface.
        for (EditText editText : this.getEditTexts()) {
            // Null or "1" gives DesignKL. Unknown codes leave the field unchanged, and matching
            // ignores case.
            if (font == null || font.equalsIgnoreCase("1")) {
                editText.setTypeface(fontsHelper.getDesignKL(context));
            } else if (font.equalsIgnoreCase("2")) {
                editText.setTypeface(fontsHelper.getDesignKM(context));
            } else if (font.equalsIgnoreCase("3")) {
                editText.setTypeface(fontsHelper.getDesignKB(context));
            } else if (font.equalsIgnoreCase("4")) {
                editText.setTypeface(fontsHelper.getDesignKOTFL(context));
            } else if (font.equalsIgnoreCase("5")) {
                editText.setTypeface(fontsHelper.getDesignKOTFM(context));
            } else if (font.equalsIgnoreCase("6")) {
                editText.setTypeface(fontsHelper.getDesignKOTFB(context));
            } else if (font.equalsIgnoreCase("7")) {
                editText.setTypeface(fontsHelper.getKnockoutFullFlyWeight(context));
            }
        }

        // The TypedArray is pooled; recycle it after the loop and do not read it again.
        extras.recycle();
    }
}
