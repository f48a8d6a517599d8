/* Stand-in for AndroidX's Fragment, under the short names the app calls: a part of an activity
   that the fragment manager (b.l.a.k) adds to a container and removes again. */
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    // the manager it was added to, null once removed
    public b.l.a.k s;

    public boolean hasOptionsMenu;

    // creates the fragment's view; a fragment without one returns null
    public View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // the activity, null while not added
    public b.l.a.e g() {
        return s == null ? null : s.activity;
    }

    public Context l() {
        return g();
    }

    public final String u(int resId) {
        return l().getString(resId);
    }

    public void a0(boolean hasMenu) {
        hasOptionsMenu = hasMenu;
    }
}
