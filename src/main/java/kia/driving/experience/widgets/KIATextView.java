package kia.driving.experience.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import kia.driving.experience.R;
import kia.driving.experience.utils.FontsHelper;

/**
 * Text view whose typeface is picked by a font code attribute, "1" to "7".
 */
@SuppressLint("AppCompatCustomView")
public class KIATextView extends TextView {

    /**
     * Create a new instance
     * @param context to use
     */
    public KIATextView(Context context) {
        super(context);

        initView(context, null);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     */
    public KIATextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     * @param defStyle to use
     */
    public KIATextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * Method for initializing the view.
     * @param context to use
     * @param attrs to use
     */
    public void initView(Context context, AttributeSet attrs) {
        // With null attrs, as from the code-only constructor, the font value comes back null.
        TypedArray extras = context.obtainStyledAttributes(attrs,
            R.styleable.KIATextView,
            1,
            0);

        FontsHelper fontsHelper = new FontsHelper();

        String font = extras.getString(R.styleable.KIATextView_fontCode);

        // A missing value or "1" gives DesignKL. Codes match case-insensitively, and any other
        // value keeps the inherited typeface.
        if (font == null || font.equalsIgnoreCase("1")) {
            setTypeface(fontsHelper.getDesignKL(context));
        } else if (font.equalsIgnoreCase("2")) {
            setTypeface(fontsHelper.getDesignKM(context));
        } else if (font.equalsIgnoreCase("3")) {
            setTypeface(fontsHelper.getDesignKB(context));
        } else if (font.equalsIgnoreCase("4")) {
            setTypeface(fontsHelper.getDesignKOTFL(context));
        } else if (font.equalsIgnoreCase("5")) {
            setTypeface(fontsHelper.getDesignKOTFM(context));
        } else if (font.equalsIgnoreCase("6")) {
            setTypeface(fontsHelper.getDesignKOTFB(context));
        } else if (font.equalsIgnoreCase("7")) {
            setTypeface(fontsHelper.getKnockoutFullFlyWeight(context));
        }

        // TypedArray is pooled, so it must be recycled and not read after this.
        extras.recycle();
    }
}
