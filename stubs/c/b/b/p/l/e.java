/* Stand-in for Firebase's ConfigCacheClient: one config container, kept in a file. */
package c.b.b.p.l;

import c.b.a.a.j.c0;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;

public class e {

    public final File file;

    public c0<f> task;

    public e(File file) {
        this.file = file;
    }

    // get: the stored container, or null
    public synchronized c0<f> b() {
        if (task == null) {
            f container = null;
            try {
                if (file.exists()) {
                    container = f.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                }
            } catch (IOException | JSONException ex) {
                ex.printStackTrace();
            }
            task = c0.m(container);
        }
        return task;
    }

    public f c() {
        return b().result;
    }

    // put
    public synchronized c0<f> h(f container) {
        // The file is written on the caller's thread, and a failed write still keeps the
        // container; Firebase's cache client fails the returned task instead.
        try {
            Files.write(file.toPath(), container.c_4.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        task = c0.m(container);
        return task;
    }

    // clear
    public synchronized void a() {
        file.delete();
        task = c0.m(null);
    }
}
