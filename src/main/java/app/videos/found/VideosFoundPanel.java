/*
 * A VideosFoundList that also builds its VideoWindow, passing itself after the parent constructor
 * has run, so the window counts this list's videos.
 */
package app.videos.found;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The one found-videos list of the main screen, with the window that plays them.
 */
public class VideosFoundPanel extends VideosFoundList {

    public VideoWindow videoWindow;

    public VideosFoundPanel(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        videoWindow = new VideoWindow(activity, this);
    }
}
