package kia.driving.experience;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests do as a user would: wait for the app, read what a dialog says, tap its button.
 */
public final class Ui {

    private Ui() {
    }

    /** Lets the main thread run (and the network answer) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("Timed out waiting");
        }
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts of the dialog on screen, or an empty list when none shows. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts, null);
        }
        return texts;
    }

    /** Taps the text of the dialog on screen that reads label. */
    public static void tapDialog(String label) {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>(), found);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(label)) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("No " + label + " in the dialog");
    }

    private static void collect(View view, List<String> texts, List<View> views) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
            if (views != null) {
                views.add(view);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }

    /** The class name of the activity that activity started last, or null. */
    public static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
