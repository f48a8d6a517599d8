/* Stand-in for AndroidX's FragmentManager: finds an added fragment by its tag. */
package b.l.a;

import androidx.fragment.app.Fragment;

public abstract class j {

    public abstract Fragment b(String tag);
}
