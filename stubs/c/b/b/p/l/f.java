/* Stand-in for Firebase's ConfigContainer: config values (a) with their fetch time (d); c_4 is
   the whole container as JSON text. */
package c.b.b.p.l;

import org.json.JSONException;
import org.json.JSONObject;

public class f {

    public final JSONObject a;

    public final long d;

    public final String c_4;

    public f(JSONObject configs, long fetchTime) throws JSONException {
        a = configs;
        d = fetchTime;
        c_4 = new JSONObject().put("configs", configs).put("fetch_time", fetchTime).toString();
    }

    public static f parse(String json) throws JSONException {
        JSONObject container = new JSONObject(json);
        return new f(container.getJSONObject("configs"), container.getLong("fetch_time"));
    }

    public static b_2 b() {
        return new b_2();
    }

    public static class b_2 {

        public JSONObject a = new JSONObject();

        /**
         * Defaults to now here; Firebase's container builder starts from time zero.
         */
        public long b = System.currentTimeMillis();

        public f a() throws JSONException {
            return new f(new JSONObject(a.toString()), b);
        }
    }
}
