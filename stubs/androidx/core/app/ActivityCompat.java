/*
 * Stand-in for androidx.core's ActivityCompat (not served on the registries reached here): hands
 * on to the framework's own permission request.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
