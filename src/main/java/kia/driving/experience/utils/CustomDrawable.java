package kia.driving.experience.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import kia.driving.experience.R;

/**
 * This class is used to set custom drawable background to view's
 */

public class CustomDrawable {

    /**
     * This method is used to set a rounded background with pressed state and text colors to a button
     *
     * @param bt       Button to which the background has to be applied
     * @param colorVal Fill Color
     * @param ctx      Application and activity Context
     * @param isFilled True if the button need to be filled with given color else border will be given
     */
    public static void setButtonBackground(Button bt, int colorVal, Context ctx, boolean isFilled) {
        StateListDrawable stateListDrawable;
        GradientDrawable gDrawableNor;
        GradientDrawable gDrawablePress;
        // The corner radius: 20dp converted to pixels.
        int radius = Commons.convertDIPToPixel(ctx, 20);
        int stroke_width = Commons.convertDIPToPixel(ctx, 1);
        int stroke_color = Color.parseColor("#686868");
        int filledColor = ContextCompat.getColor(ctx, R.color.transparent);
        int textColor = ContextCompat.getColor(ctx, R.color.blackFour);

        //Normal state
        gDrawableNor = new GradientDrawable();
        gDrawableNor.setShape(GradientDrawable.RECTANGLE);
        // The eight values are x/y radius pairs for the four corners, clockwise from top-left.
        gDrawableNor.setCornerRadii(
                new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
        if (isFilled) {
            gDrawableNor.setColor(colorVal);
        } else {
            gDrawableNor.setColor(filledColor);
            gDrawableNor.setStroke(stroke_width, stroke_color); //(int width(thickness of border), int color)
        }

        //Pressed state
        gDrawablePress = new GradientDrawable();
        gDrawablePress.setShape(GradientDrawable.RECTANGLE);
        gDrawablePress.setCornerRadii(
                new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
        // The pressed state inverts the normal one: a filled button turns outlined and an outlined
        // one turns filled.
        if (isFilled) {
            gDrawablePress.setColor(filledColor);
            gDrawablePress.setStroke(stroke_width, stroke_color); //(int width(thickness of border), int color)
        } else {
            gDrawablePress.setColor(colorVal);
        }

        stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching state, so the empty catch-all state must be
        // added last.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                gDrawablePress); //Pressed state
        stateListDrawable.addState(new int[] { android.R.attr.state_focused },
                gDrawablePress); //Focused state
        stateListDrawable.addState(new int[] { }, gDrawableNor);

        // Colours pair with the states below, pressed first and then default. Filled buttons get
        // grey text when pressed and blackFour otherwise; outlined buttons are the reverse.
        int[] colors = (isFilled) ? new int[] { stroke_color, textColor } : new int[] { textColor, stroke_color };

        ColorStateList stateList = new ColorStateList(new int[][] { new int[] { android.R.attr.state_pressed },
                new int[] { },
        }, colors);
        // With a null button the drawables are built, but nothing is applied.
        if (bt != null) {
            bt.setTextColor(stateList);
            bt.setBackground(stateListDrawable);
        }
    }

    /**
     * This method is used to set corner radius to various view
     *
     * @param v            Any view to which corner radius has to be applied.
     * @param colorVal     Color value
     * @param ctx          Application and activity Context
     * @param cornerRadius Corner radius dp
     */
    public static void setBackgroundWithRadius(View v, int colorVal, Context ctx, int cornerRadius) {
        StateListDrawable stateListDrawable;
        GradientDrawable gDrawableNor;
        // cornerRadius is in dp and is converted to pixels, truncated toward zero.
        int radius = Commons.convertDIPToPixel(ctx, cornerRadius);

        //Same drawable for every state
        gDrawableNor = new GradientDrawable();
        gDrawableNor.setShape(GradientDrawable.RECTANGLE);
        gDrawableNor.setCornerRadii(
                new float[] { radius, radius, radius, radius, radius, radius, radius, radius });
        gDrawableNor.setColor(colorVal);

        // The same drawable is used for every state, so pressing gives no visual change.
        stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                gDrawableNor); //Pressed state
        stateListDrawable.addState(new int[] { android.R.attr.state_focused },
                gDrawableNor); //Focused state
        stateListDrawable.addState(new int[] { }, gDrawableNor);

        if (v != null) {

            v.setBackground(stateListDrawable);
        }
    }

}
