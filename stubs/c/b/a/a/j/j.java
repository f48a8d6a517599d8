/* Stand-in for Play services' TaskExecutors: a posts to the main thread. */
package c.b.a.a.j;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class j {

    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
