/* Stand-in for Firebase's FirebaseApp: one for the running application, with its components
   in d. */
package c.b.b;

import android.app.ActivityThread;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c_2 {

    public static c_2 instance;

    public final Context context;

    public final Components d;

    public c_2(Context context) {
        this.context = context;
        d = new Components();
        d.components.put(c.b.b.p.j.class, new c.b.b.p.j(context));
    }

    // getInstance: the app of the running application
    public static synchronized c_2 b() {
        // A missing app is made here from the running application; FirebaseApp.getInstance()
        // throws IllegalStateException when none was initialized.
        Context application = ActivityThread.currentApplication();
        if (instance == null || instance.context != application) {
            instance = new c_2(application);
        }
        return instance;
    }

    // checks that the app is usable; nothing deletes it here
    public void a() {
    }

    public static class Components {

        public final Map<Class<?>, Object> components = new HashMap<>();

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
