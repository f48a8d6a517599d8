/* Stand-in for AndroidX's FragmentTransaction: d() adds (op 1), e() removes, c() commits. */
package b.l.a;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class r {

    public final k manager;

    public final List<Runnable> ops = new ArrayList<>();

    public r(k manager) {
        this.manager = manager;
    }

    public r d(int containerId, Fragment fragment, String tag, int op) {
        if (op == 1) {
            ops.add(() -> manager.add(containerId, fragment, tag));
        }
        return this;
    }

    public r e(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public int c() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return 0;
    }
}
