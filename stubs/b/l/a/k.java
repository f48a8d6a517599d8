/* Stand-in for AndroidX's FragmentManager implementation. Adding a fragment creates its view and
   puts it into its container (id 0: no view); removing takes the view out again. */
package b.l.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class k extends j {

    public final e activity;

    public final Map<Fragment, String> tags = new LinkedHashMap<>();

    public final Map<Fragment, View> views = new LinkedHashMap<>();

    public k(e activity) {
        this.activity = activity;
    }

    @Override
    public Fragment b(String tag) {
        for (Map.Entry<Fragment, String> entry : tags.entrySet()) {
            if (tag != null && tag.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    void add(int containerId, Fragment fragment, String tag) {
        fragment.s = this;
        tags.put(fragment, tag);
        // An id that finds no view gives a null container here, and the new view is then left
        // unattached; AndroidX throws IllegalArgumentException instead.
        ViewGroup container = containerId == 0 ? null : (ViewGroup) activity.findViewById(containerId);
        View view = fragment.C(LayoutInflater.from(activity), container, null);
        if (container != null && view != null) {
            views.put(fragment, view);
            container.addView(view);
        }
    }

    void remove(Fragment fragment) {
        View view = views.remove(fragment);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        tags.remove(fragment);
        fragment.s = null;
    }
}
