/* Stand-in for AndroidX's ContextCompat.checkSelfPermission. */
package b.h.d;

import android.content.Context;

public class a_2 {

    public static int a(Context context, String permission) {
        // Needs API 23 or later, unlike ContextCompat, which also works on older Android versions.
        return context.checkSelfPermission(permission);
    }
}
