/* Stand-in for Firebase's ConfigMetadataClient: the remote config's settings and fetch records. */
package c.b.b.p.l;

import android.content.SharedPreferences;

public class m {

    public final SharedPreferences a;

    public final Object b = new Object();

    public m(SharedPreferences preferences) {
        a = preferences;
    }
}
