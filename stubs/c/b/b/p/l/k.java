/* Stand-in for Firebase's ConfigFetchHandler. The remote config server can't be had: a fetch is
   answered with the JSON object in remote_config.json in the app's files folder, or with no
   values when that file is absent. */
package c.b.b.p.l;

import android.content.Context;

import c.b.a.a.j.c0;
import c.b.a.a.j.h;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class k {

    // the default minimum fetch interval: 12 hours
    public static final long j = 12 * 60 * 60;

    public final Context context;

    public final Executor c_4;

    public final e f;

    public final m h;

    public k(Context context, Executor executor, e fetched, m metadata) {
        this.context = context;
        c_4 = executor;
        f = fetched;
        h = metadata;
    }

    // fetches unless the cached fetch is younger than the interval
    public static h<f> b(k handler, long minimumFetchIntervalInSeconds, h<f> cached) {
        f last = cached.j() ? ((c0<f>) cached).result : null;
        // Age is taken from the cached container's own fetch time; Firebase's handler uses the
        // last successful fetch time kept in its metadata.
        if (last != null && System.currentTimeMillis() - last.d < minimumFetchIntervalInSeconds * 1000) {
            return cached;
        }
        try {
            File answer = new File(handler.context.getFilesDir(), "remote_config.json");
            f.b_2 builder = new f.b_2();
            if (answer.exists()) {
                builder.a = new JSONObject(new String(Files.readAllBytes(answer.toPath()), StandardCharsets.UTF_8));
            }
            f fetched = builder.a();
            handler.h.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", fetched.d).apply();
            return handler.f.h(fetched);
        } catch (IOException | JSONException ex) {
            handler.h.a.edit().putInt("last_fetch_status", 1).apply();
            c0<f> failed = new c0<>();
            failed.n(null, ex);
            return failed;
        }
    }
}
