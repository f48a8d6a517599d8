/* Stand-in for Firebase's FirebaseRemoteConfig: the fetched (c), activated (d) and default (e)
   configs, each kept in a file of the app's; a(key) is the activated value, else the default. */
package c.b.b.p;

import android.content.Context;

import c.b.b.p.l.e;
import c.b.b.p.l.f;
import c.b.b.p.l.k;
import c.b.b.p.l.m;

import java.io.File;
import java.util.concurrent.Executor;

public class c_2 {

    public final Executor b;

    public final e c, d, e;

    public final k f;

    public final m h;

    public c_2(Context context, Executor executor) {
        b = executor;
        File dir = context.getFilesDir();
        c = new e(new File(dir, "frc_fetched.json"));
        d = new e(new File(dir, "frc_activated.json"));
        e = new e(new File(dir, "frc_defaults.json"));
        h = new m(context.getSharedPreferences("frc_metadata", Context.MODE_PRIVATE));
        f = new k(context, executor, c, h);
    }

    // getString
    public String a(String key) {
        for (f config : new f[]{d.c(), e.c()}) {
            if (config != null && config.a.has(key)) {
                return config.a.optString(key);
            }
        }
        return "";
    }
}
