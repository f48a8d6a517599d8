/* Stand-in for Firebase's RemoteConfigComponent: c() is the default remote config. */
package c.b.b.p;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class j {

    public static final ExecutorService background = Executors.newCachedThreadPool();

    public final Context context;

    public c_2 remoteConfig;

    public j(Context context) {
        this.context = context;
    }

    /**
     * One config only, while Firebase keeps one per namespace.
     */
    public synchronized c_2 c() {
        if (remoteConfig == null) {
            remoteConfig = new c_2(context, background);
        }
        return remoteConfig;
    }
}
