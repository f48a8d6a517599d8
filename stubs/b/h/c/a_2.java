/* Stand-in for AndroidX's ActivityCompat permission calls. */
package b.h.c;

import android.app.Activity;

public class a_2 {

    // should a rationale be shown
    public static boolean m(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    // asks for the permissions
    public static void l(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public interface a_3 {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
