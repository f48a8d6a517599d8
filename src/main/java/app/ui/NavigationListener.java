/*
 * Holds a reference to MainActivity for use as a NavigationView.a_2, and declares no methods of
 * its own.
 */
package app.ui;

import com.google.android.material.navigation.NavigationView;
import com.ixvofen.all.video.downloader.MainActivity;

public class NavigationListener implements NavigationView.a_2 {

    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {
        this.activity = activity;
    }

}
