package kia.driving.experience.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gdacciaro.iOSDialog.iOSDialog;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import kia.driving.experience.R;
import kia.driving.experience.activities.LoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commons methods will be added in this class
 * For example, Showing Toast ..etc
 */

public class Commons {

    /**
     * One static loading dialog is shared by all callers. It keeps the Context it was built with
     * until it is replaced.
     */
    private static Dialog mLoadingDialogue;

    public static final String USER = "user";




    /**
     * Displays custom error dialog with an Ok button.
     */
    public static void showErrorDialog(Context context, final String errorMessage) {
        // A null or empty message shows nothing.
        if (errorMessage != null && errorMessage.length() > 0) {
            final iOSDialog dialog = new iOSDialog(context);
            dialog.setTitle(Commons.getStringValue(context, R.string.error));
            dialog.setSubtitle(errorMessage);
            dialog.setPositiveLabel(Commons.getStringValue(context, R.string.okay));
            dialog.setBoldPositiveLabel(true);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Custom dialog to display success and error messages
     *
     * @param ctx          Context
     * @param title        Dialog title
     * @param errorMessage Dialog error message
     * @param okText       Dialog button text
     */
    public static void showDialog(Context ctx, String title, final String errorMessage,
            String okText) {
        if (errorMessage != null && errorMessage.length() > 0) {
            final iOSDialog dialog = new iOSDialog(ctx);
            dialog.setTitle(title);
            dialog.setSubtitle(errorMessage);
            dialog.setPositiveLabel(okText);
            dialog.setBoldPositiveLabel(true);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * The dialog is not cancelable, so OK is the only exit. OK clears the session and opens login
     * in a fresh task; NEW_TASK lets this start from a non-Activity context.
     */
    public static void showTokenExpiredDialog(Context context) {
        final iOSDialog dialog = new iOSDialog(context);
        dialog.setTitle(context.getString(R.string.session_expired_title));
        dialog.setSubtitle(context.getString(R.string.session_expired_message));
        dialog.setPositiveLabel(context.getString(R.string.ok));
        dialog.setBoldPositiveLabel(true);
        dialog.setCancelable(false);
        dialog.setPositiveListener(view -> {
            UserSessionManager sessionManager = new UserSessionManager(context);
            sessionManager.clearAll();
            context.startActivity(new Intent(context, LoginActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Displays a message as a long toast
     */
    public static void showToast(Context ctx, String message) {
        Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Get value from string.xml
     */
    public static void showToast(Context ctx, int message) {
        Toast.makeText(ctx, getStringValue(ctx, message), Toast.LENGTH_LONG).show();
    }

    /**
     * Validates provided email address.
     * Return true if the email is matching the rules.
     */
    public static boolean isValidEmail(String email) {
        // The email must be non-null. It is trimmed first, so surrounding spaces still pass.
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Validates provided phone number.
     * Return true if the phone number is matching the rules.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Unlike the email check, the phone number is not trimmed.
        return android.util.Patterns.PHONE.matcher(phoneNumber).matches();
    }

    /**
     * Validates provided text input.
     * Return true if the  input is empty.
     */
    public static boolean isInputEmpty(EditText text) {
        // A null view or whitespace-only text counts as empty.
        if (text == null || text.getText().toString().trim().length() <= 0) {
            return true;
        }

        return false;
    }

    /**
     * Validates provided text input.
     * Return true if the  input is empty.
     */
    public static boolean isInputEmpty(TextView text) {
        if (text == null || text.getText().toString().trim().length() <= 0) {
            return true;
        }

        return false;
    }




    /**
     * Validates Password.
     * should contain at least 6 characters, one capital, one small letter, and one number
     */
    public static boolean isValidPassword(EditText password) {

        if (password != null) {
            String pwdVal = password.getText().toString();
            // Only letters and digits are allowed, with no maximum length. "Abc123" passes;
            // "Abc12!" fails on the symbol and "abc123" fails for lacking a capital.
            String expression = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{6,}"; // min 6 chars, one capital, one small letter and digit
            if (pwdVal.matches(expression)) {
                return true;
            }
        }

        return false;
    }

    /*
    *
    * This method is used to convert dp into pixel
    */
    public static int convertDIPToPixel(Context mContext, int dp) {
        int pixel = 0;

        Resources r = mContext.getResources();
        // The result is truncated toward zero: 1dp at density 1.5 gives 1px.
        pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return pixel;

    }


    /*
    *
    * This method is used to convert dp into pixel
    */
    public static float dpTopixel(Context mContext, float dp){
        Resources r = mContext.getResources();
        // Not rounded, so fractional pixels are kept.
        float px = dp * r.getDisplayMetrics().density;
        return px;
    }

    /**
     * Hiding the soft key board
     */
    public static void hideKeyBoard(EditText editText, Context context) {
        if ((context == null) || (editText == null)) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Getting String value from string.xml
     */
    public static String getStringValue(Context mContext, int id) {
        return mContext.getResources().getString(id);
    }

    public static void showDialog(Context context) {
        // A loader that is already showing is kept, so nested calls don't stack dialogs; the new
        // context is ignored in that case.
        if (mLoadingDialogue != null && mLoadingDialogue.isShowing())
            return;
        mLoadingDialogue = new Dialog(context);
        mLoadingDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialogue.setContentView(R.layout.loading_dialog);
        // Not cancelable, so only dismissDialog closes it.
        mLoadingDialogue.setCancelable(false);
        mLoadingDialogue.getWindow()
                .setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        mLoadingDialogue.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

        ImageView loader = (ImageView) mLoadingDialogue.findViewById(R.id.loader);
        ImageView imgKiaLogo = (ImageView) mLoadingDialogue.findViewById(R.id.imgKiaLogo);
        RelativeLayout overlayLayout = (RelativeLayout) mLoadingDialogue.findViewById(R.id.overlayLayout);
        overlayLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_loader);
        loader.startAnimation(anim);

        mLoadingDialogue.show();

    }

    public static void dismissDialog() {
        // The reference is dropped after dismissing, so the loader keeps no finished activity; the
        // next showDialog builds a new one.
        if (mLoadingDialogue != null) {
            mLoadingDialogue.dismiss();
            mLoadingDialogue = null;
        }
    }

    public static void showErrorMessage(Context mContext, String errorResponse) throws JSONException {
        // Responses containing markup (e.g. HTML error pages) get the generic message
        Pattern pattern = Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL);
        if (errorResponse == null || errorResponse.equals("") || pattern.matcher(errorResponse).matches()) {
            showErrorDialog(mContext, getStringValue(mContext, R.string.general_network_error_message));
            return;
        }

        // Text that is neither markup nor JSON throws JSONException to the caller. A JSON object
        // without "message" falls back to the generic text.
        JSONObject jRoot = new JSONObject(errorResponse);
        showErrorDialog(mContext, jRoot.optString("message", Commons.getStringValue(mContext, R.string.general_network_error_message)));
    }

    public static boolean isNetworkConnected(Context mContext) {
        boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any active network counts as connected, without checking that it actually reaches the
        // internet.
        if (activeNetwork != null) {
            isConnected = true;
        }

        return isConnected;
    }


    /**
     * Show no active internet error for no network.
     */
    public static void showInternetConnectionError(Context mContext) {
        showToast(mContext, getStringValue(mContext, R.string.no_active_internet_error));
    }


    /**
     * Returns null if the asset cannot be read, so callers must handle null. The bytes are decoded
     * as UTF-8.
     */
    public static String loadJsonFromAsset(Context context, String jsonFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Get UserName From Email
     *
     * @param email Email
     * @return Username from email
     */
    public static String getUserNameFromEmail(String email) {
        if (email.contains("@")) {
            return email.substring(0, email.indexOf('@'));
        } else {
            return "";
        }
    }

    /**
     * This method is used to hide the keyboard
     *
     * @param activity Get activity
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // With no focused view this throws, and the exception is swallowed, so the call does
            // nothing.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    public static int getInitialColor(Context mContext, String themeColorCode) {
        int color = ContextCompat.getColor(mContext, R.color.white);
        try {
            // Any parse failure, including null or a malformed code, falls back to white.
            color = Color.parseColor(themeColorCode);
        } catch (Exception e) {
            color = ContextCompat.getColor(mContext, R.color.white);
        }

        return color;
    }

    public static boolean isValidColor(Context mContext, String themeColorCode) {
        boolean isvalid = false;
        try {
            Color.parseColor(themeColorCode);
            isvalid = true;
        } catch (Exception e) {
            isvalid = false;
        }

        return isvalid;
    }

    public static String getHexColorValue(int colorValue) {
        // Drops the alpha channel: 0x80FF0000 becomes "#FF0000".
        return String.format("#%06X", (0xFFFFFF & colorValue));
    }

    @SuppressWarnings("deprecation") public static void setHtmlText(String message, TextView view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        } else {
            view.setText(Html.fromHtml(message), TextView.BufferType.SPANNABLE);
        }
    }

    public static SpannableString getHeadingText(String boldText, String normalText) {
        // Only boldText is bolded, and one space separates the two parts. "Top" + "Speed" bolds
        // indexes 0 to 3.
        String headingText = boldText + " " + normalText;

        SpannableString string = new SpannableString(headingText);
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, boldText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return string;
    }

    /**
     * This method is used to apply tint color to image view
     *
     * @param v          ImageView to which tint has to be applied
     * @param ctx        Application and activity Context
     * @param colorValue Tint Color code
     */
    public static void applyIvTintColor(ImageView v, Context ctx, String colorValue) {

        if (v != null) {
            // An invalid colour string throws IllegalArgumentException to the caller, unlike
            // getInitialColor.
            v.setColorFilter(Color.parseColor(colorValue));
        }
    }

    /**
     * This method is used to apply white color to images in list pane
     *
     * @param v   ImageView to which tint has to be applied
     * @param ctx Application and activity Context
     */

    public static void applyTintWhiteColor(ImageView v, Context ctx) {
        if (v != null) {
            v.setColorFilter(ctx.getResources().getColor(R.color.white));
        }
    }

    /**
     * This method is used to apply tint color to the right drawable of a button
     *
     * @param v          Button to which tint has to be applied
     * @param ctx        Application and activity Context
     * @param colorValue Tint Color code
     */
    public static void applyTintColor(Button v, Context ctx, String colorValue) {
        // Retrieve the Button's compound drawables in left, top, right, bottom order
        Drawable[] compoundDrawables = v.getCompoundDrawables();

        // Wrap the Button's right drawable so it can be tinted
        Drawable rightCompoundDrawable = DrawableCompat.wrap(compoundDrawables[2]);

        if (rightCompoundDrawable != null) {
            DrawableCompat.setTint(rightCompoundDrawable, Color.parseColor(colorValue));
        }
    }

    /**
     * This method is used to convert Fahrenheit to Celsius
     *
     * @param fahrenheit Degree value in fahrenheit
     * @return Temperature in degree celsius.
     */
    public static int convertFahrenheitToCelsius(Double fahrenheit) {
        // Rounds half up: 98.6 gives 37. A null argument throws on unboxing.
        return (int) Math.round((fahrenheit - 32) * 5 / 9);
    }


    /**
     * This method is used to get the full day name from a date string
     *
     * @param date Date in string format
     * @return Full name of the day
     */
    public static String getfullDayNameFromDate(String date) {
        String fullCurrentDay = "";

        // The day name is always in English. The input must be yyyy-MM-dd and is parsed in the
        // default time zone; unparseable input returns "".
        SimpleDateFormat fullCurrentDayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = null;
        try {
            currentDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (currentDate != null) {
            fullCurrentDay = fullCurrentDayFormat.format(currentDate);
        }
        return fullCurrentDay;
    }


    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp      A value in dp (density independent pixels) unit.
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi/160 gives the scale: at 480dpi, 10dp becomes 30px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static int convertDpToPixel(int dp) {
        // Uses system display metrics rather than an app context; the result is truncated toward
        // zero.
        return (int) (dp * (Resources.getSystem().getDisplayMetrics().densityDpi / 160f));
    }

    /**
     * This method is used to validate a string value
     *
     * @param val String which need's to be validated
     * @return True if string is valid else false
     */
    public static boolean isValidStringValue(String val) {
        // The literal text "null" also counts as missing. Whitespace-only text counts as valid.
        return (val != null && !val.equals("") && !val.equals("null"));
    }
}
