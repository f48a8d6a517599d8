/* Stand-in for AndroidX's FragmentActivity: an Activity with a fragment manager, m(). */
package b.l.a;

import android.app.Activity;

public class e extends Activity {

    public k fragments;

    public j m() {
        if (fragments == null) {
            fragments = new k(this);
        }
        return fragments;
    }
}
