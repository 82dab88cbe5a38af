package kia.driving.experience.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import kia.driving.experience.R;
import kia.driving.experience.utils.FontsHelper;

/**
 * Button whose typeface is picked by a font code attribute, "1" to "7".
 */
public class KIAButton extends AppCompatButton {

    /**
     * Create a new instance
     * @param context to use
     */
    public KIAButton(Context context) {
        super(context);

        initView(context, null);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     */
    public KIAButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     * @param defStyle to use
     */
    public KIAButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * Method for initializing the view.
     * @param context to use
     * @param attrs to use
     */
    public void initView(Context context, AttributeSet attrs) {
        // With null attrs, as passed by the code-only constructor, the font value comes back null.
        TypedArray extras = context.obtainStyledAttributes(attrs,
                R.styleable.KIAButton,
                1,
                0);

        FontsHelper fontsHelper = new FontsHelper();

        String font = extras.getString(R.styleable.KIAButton_fontCode);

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
