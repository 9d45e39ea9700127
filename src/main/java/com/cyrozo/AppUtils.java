/*
 * Shows Android toasts from a string or a string resource, with the boolean choosing long or short
 * display.
 */
package com.cyrozo;

import android.content.Context;
import android.widget.Toast;

public class AppUtils {
    public static void showToast(Context context, int messageId, boolean isToastLong) {
        // Resolves the resource id to text, then delegates to the string overload.
        showToast(context, context.getString(messageId), isToastLong);
    }

    public static void showToast(Context context, String message, boolean isToastLong) {
        Toast.makeText(context, message, isToastLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
