/*
 * Shows a short toast through the application context, so an activity's lifetime does not matter.
 */
package app1.video.downloadr.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }


}
