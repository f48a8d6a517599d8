/*
 * Holds orientation state for a screen: an angle threshold of 20, change and update timestamps,
 * the current ScreenOrientation starting at PORTRAIT, a display rotation value, a callback and an
 * OrientationEventListener. Only the constructor runs code, storing the context; nothing here
 * reads or updates the other fields.
 */
package app.orientation;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationTracker {
    // Orientation threshold
    public int angleThreshold = 20;

    public long lastChangeTime = 0;
    public long lastUpdateTime = 0;

    // Default orientation
    public ScreenOrientation orientation = ScreenOrientation.PORTRAIT;

    public int displayRotation = 1;

    // Callback for orientation change
    public OrientationCallback callback;
    public OrientationEventListener orientationListener;
    public Context context;

    // Callback for orientation changes
    public interface OrientationCallback {
    }

    public enum ScreenOrientation {
        PORTRAIT,
        REVERSE_PORTRAIT,
        LANDSCAPE,
        REVERSE_LANDSCAPE
    }

    public OrientationTracker(Context context) {
        this.context = context;
    }
}
