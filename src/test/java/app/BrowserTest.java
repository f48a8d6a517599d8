/*
 * Robolectric tests of the browser windows. They check that a finished page is written to history,
 * that video resources found while a page loads are listed once with their details, and that a
 * resource that cannot be reached is dropped. Page events are fed by calling the WebView's client
 * directly, and resources are served by a local HttpServer.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.history.HistoryDatabase;
import app.videos.found.VideosFoundList;
import app.videos.found.VideosFoundPanel;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends TestSupport {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity.
     */
    MainActivity activity = main(new Intent());
    HttpServer server;

    @After
    public void stop() {
        // Only the video test starts a server.
        if (server != null) {
            server.stop(0);
        }
    }

    WebView open(String url) {
        activity.browserFragment.loadUrl(url);
        // The first loadUrl on an empty list adds the window, so here it is always at index 0.
        return activity.browserFragment.foundVideos.get(0).webView;
    }

    @Test
    public void aFinishedPageLandsInHistory() {
        WebView page = open("https://example.com/page");
        // The client's callback is called directly; the WebView loads nothing over the network.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://example.com/page");

        Cursor rows = new HistoryDatabase(activity).database.query("visited_pages", new String[]{"link", "time"}, null, null, null, null, null);
        assertTrue(rows.moveToNext());
        assertEquals("https://example.com/page", rows.getString(0));
        assertTrue(rows.getString(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        rows.close();
    }

    @Test
    public void videosAmongThePagesResourcesAreListedOnceWithTheirSize() throws Exception {
        server = server("/", "video/mp4", new byte[2048]);
        server.createContext("/style.css", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/css");
            // A length of -1 sends the headers with no body, and headers are all that
            // checkResource reads.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        WebView page = open("https://m.facebook.com/watch");
        VideosFoundPanel list = activity.browserFragment.getVideoList();
        TextView found = activity.findViewById(R.id.btn_found_videos);
        assertEquals(View.GONE, found.getVisibility());

        // The stylesheet is rejected by its type, and the second /clip.mp4 by the duplicate check.
        for (String resource : new String[]{"/style.css", "/clip.mp4", "/clip.mp4"}) {
            shadowOf(page).getWebViewClient().onLoadResource(page, url(server, resource));
        }
        await(() -> list.videos.size() == 1);
        // Waiting a little after the first entry lets a late duplicate reach the UI thread before
        // the count is checked.
        Thread.sleep(200);
        idle();
        assertEquals(1, list.videos.size());

        VideosFoundList.FoundVideo video = list.videos.get(0);
        assertEquals(url(server, "/clip.mp4"), video.url);
        assertEquals("2048", video.size);
        assertEquals("mp4", video.type);
        assertEquals("https://m.facebook.com/watch", video.page);
        // The page host has three labels, and only the last two are kept.
        assertEquals("facebook.com", video.website);

        assertEquals("Videos found: 1", found.getText().toString());
        found.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.foundVideosWindow).getVisibility());
        // The row formats the 2048-byte size as 2.0 kB.
        assertEquals("2.0 kB", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.videoFoundSize)).getText().toString());
    }

    @Test
    public void anUnreachableResourceIsSkipped() throws Exception {
        WebView page = open("https://example.com");
        // Nothing is expected to listen on port 1, so the probe fails with an IOException.
        shadowOf(page).getWebViewClient().onLoadResource(page, "http://127.0.0.1:1/clip.mp4");
        Thread.sleep(300);
        idle();
        assertTrue(activity.browserFragment.getVideoList().videos.isEmpty());
        // No row was bound, so the RecyclerView has no first child.
        assertNull(activity.browserFragment.getVideoList().recyclerView.getChildAt(0));
    }
}
