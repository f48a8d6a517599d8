/*
 * Owns the page windows and the found-videos panel of the main screen. Its view creation builds
 * the panel from views already in the activity and returns no view of its own. loadUrl adds the
 * first window or reuses the newest one. It then calls showBrowser, which makes the windows
 * visible and points the app's back callback at the newest. hideBrowser only hides them and leaves
 * both the list and the callback as they are.
 */
package app.videos.found;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.l.a.r;

import app.ui.ActivityFragment;

import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.VDApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Added by MainActivity with tag "BM" and no view. It keeps the open page windows, newest last,
 * in the main content, and the found-videos list.
 */
public class BrowserController extends ActivityFragment {

    public List<FoundVideo> foundVideos = new ArrayList<>();

    public VideosFoundPanel videoList;

    @Override
    public View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoList = new VideosFoundPanel(g(), g().findViewById(R.id.rvFoundVideos));
        return null;
    }

    /**
     * Opens a window for the url, or loads it into the open one.
     */
    public void loadUrl(String url) {
        // A window is added only when none is open, so any later url goes to the newest window's
        // WebView, which must already exist by then.
        if (foundVideos.isEmpty()) {
            FoundVideo window = new FoundVideo();
            window.url = url;
            // Added before the transaction, so the showBrowser call below already counts it and
            // gives it back presses.
            foundVideos.add(window);
            r transaction = new b.l.a.a_2(s);
            transaction.d(R.id.main_content, window, null, 1);
            transaction.c();
        } else {
            foundVideos.get(foundVideos.size() - 1).webView.loadUrl(url);
        }
        showBrowser();
    }

    /**
     * Brings the windows to the front; the newest takes back presses, and with none open the next
     * back press asks to exit.
     */
    public void showBrowser() {
        for (FoundVideo window : foundVideos) {
            // A window whose view has not been created yet has a null view and is skipped.
            if (window.view != null) {
                window.view.setVisibility(View.VISIBLE);
                window.view.bringToFront();
            }
        }
        VDApp.instance.backCallback = foundVideos.isEmpty() ? null : foundVideos.get(foundVideos.size() - 1);
    }

    public void hideBrowser() {
        for (FoundVideo window : foundVideos) {
            if (window.view != null) {
                window.view.setVisibility(View.GONE);
            }
        }
    }

    public void hideVideoList() {
        g().findViewById(R.id.foundVideosWindow).setVisibility(View.GONE);
    }

    public VideosFoundPanel getVideoList() {
        return videoList;
    }
}
