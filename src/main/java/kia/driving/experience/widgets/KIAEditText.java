package kia.driving.experience.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import kia.driving.experience.R;
import kia.driving.experience.utils.FontsHelper;

/**
 * Edit text whose typeface is picked by a font code attribute, "1" to "7".
 */
@SuppressLint("AppCompatCustomView")
public class KIAEditText extends EditText {

    /**
     * Create a new instance
     * @param context to use
     */
    public KIAEditText(Context context) {
        super(context);

        initView(context, null);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     */
    public KIAEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    /**
     * Create a new instance
     * @param context to use
     * @param attrs to use
     * @param defStyle to use
     */
    public KIAEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    /**
     * Method for initializing the view.
     * @param context to use
     * @param attrs to use
     */
    public void initView(Context context, AttributeSet attrs) {
        // Shares the KIATextView attribute set, so the font attribute is declared there.
        TypedArray extras = context.obtainStyledAttributes(attrs,
                R.styleable.KIATextView,
                1,
                0);

        FontsHelper fontsHelper = new FontsHelper();

        // The font code is null when attrs is null or the attribute is absent.
        String font = extras.getString(R.styleable.KIATextView_fontCode);

        // Null or "1" gives DesignKL. Unknown codes leave the default typeface, and matching
        // ignores case.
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

        // The TypedArray is pooled and must be recycled once; nothing may read it after this.
        extras.recycle();
    }
}
