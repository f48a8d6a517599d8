/* Stand-in for AndroidX's SupportMenuInflater: the platform's MenuInflater. */
package b.b.o;

import android.content.Context;
import android.view.MenuInflater;

public class f extends MenuInflater {

    public f(Context context) {
        super(context);
    }
}
