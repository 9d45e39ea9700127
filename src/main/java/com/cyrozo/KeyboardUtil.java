package com.cyrozo;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
    private final static String TAG = KeyboardUtil.class.getSimpleName();

    /**
     * It is a method to hide soft keyboard programmatic
     *
     * @param activity           :Activity
     */
    public static void hideSoftKeyboard(Activity activity) {
        // getCurrentFocus() returns null when nothing has focus; the resulting
        // NullPointerException is caught and logged.
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException e) {
            Logging.e(TAG + "NullPointerException", e.toString());
        }
    }

    /**
     * It is a method to hide soft keyboard when touching any place on screen except EditText
     *
     * @param view     : view
     * @param activity :Activity
     */
    public static void hideKeyboardOnTuchScreen(View view, final Activity activity) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (view != null) {
            // EditText views get no listener, so touching them leaves the keyboard open.
            if (!(view instanceof EditText)) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        hideSoftKeyboard(activity);
                        // Returning false leaves the touch unconsumed, so the view still handles
                        // it normally.
                        return false;
                    }
                });
            }

            //If a layout container, iterate over children and seed recursion.
            if (view instanceof ViewGroup) {
                // Recurses into every child so nested views also get the listener.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View innerView = ((ViewGroup) view).getChildAt(i);
                    hideKeyboardOnTuchScreen(innerView, activity);
                }
            }
        }
    }


    /**
     * It is a method to hide soft keyboard programmatic
     *
     * @param activity         :Activity
     */
    public static void HideKeyboard(Activity activity) {
        if (activity != null) {
            View focused_view = activity.getCurrentFocus();
            if (focused_view == null) {
                // Falls back to the window's focus and then its decor view, so a view with a
                // window token is always passed on.
                Window window = activity.getWindow();
                // Fall back to the window's focused view as anchor
                focused_view = window.getCurrentFocus();
                // window.getCurrentFocus() may return null, let's try with the window's decor view
                if (focused_view == null) {
                    focused_view = window.getDecorView();
                }
                // Focus is cleared only on this fallback path.
                focused_view.clearFocus();
            }
            HideKeyboard(focused_view);
        }
    }

    /**
     * It is a method to hide soft keyboard programmatic
     *
     * @param view:view
     */
    public static void HideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = getKeyboardManager(view.getContext());
            if (imm != null) {
                IBinder binder = view.getWindowToken();
                // Retries with hideSoftInputFromInputMethod only when the first call reports the
                // keyboard was not hidden.
                if (!imm.hideSoftInputFromWindow(binder, 0))
                    imm.hideSoftInputFromInputMethod(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * It is a method to show soft keyboard programmatic
     *
     * @param view The view that will receive the input
     */
    public static void ShowKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = getKeyboardManager(view.getContext());
            if (imm != null) {
                // Falls back to showSoftInputFromInputMethod only when showSoftInput returns
                // false.
                if (!imm.showSoftInput(view, InputMethodManager.SHOW_FORCED))
                    imm.showSoftInputFromInputMethod(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Returns null when the input method service is unavailable; callers check for null.
     */
    public static InputMethodManager getKeyboardManager(Activity activity) {
        Object prov = activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return (prov != null) ? (InputMethodManager) prov : null;
    }

    public static InputMethodManager getKeyboardManager(Context context) {
        Object prov = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return (prov != null) ? (InputMethodManager) prov : null;
    }
}
