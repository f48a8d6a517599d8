/*
 * The helpers are static and the test classes call them directly. main() builds a resumed
 * MainActivity and drains the main looper; later reads go through the browser fragment's list of
 * windows or the bookmark table. await() polls work running off the main thread and keeps draining
 * the looper, so results posted back can land.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.bookmarks.BookmarkDatabase;
import app.videos.found.VideosFoundList;
import app.videos.found.VideosFoundPanel;

import com.ixvofen.all.video.downloader.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: running the main thread, waiting for work off it, finding views by their
 * text, and a web server on the loopback address.
 */
public abstract class TestSupport {

    /**
     * Runs the tasks already due on the paused main looper; delayed ones wait until the clock
     * moves, as with idleFor.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // waits for work off the main thread, running what it posts back
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 seconds, each draining the main looper. The final
        // assertTrue fails the test if the condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static MainActivity main(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Depth first in child order: the first view whose whole text equals the given text wins, and
     * null comes back when none matches.
     */
    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // a video as the browser lists it; returns its row
    public static View found(MainActivity activity, String name, String url, String website) {
        // Type and size are fixed at "mp4" and "1000" for every video made here.
        VideosFoundList.FoundVideo video = new VideosFoundList.FoundVideo();
        video.name = name;
        video.url = url;
        video.type = "mp4";
        video.size = "1000";
        video.website = website;
        VideosFoundPanel list = activity.browserFragment.getVideoList();
        list.videos.add(video);
        // a.b() makes every list showing the adapter redraw. The stub list posts that pass, so
        // idle() runs it before the last row is read.
        list.recyclerView.getAdapter().a.b();
        idle();
        return list.recyclerView.getChildAt(list.videos.size() - 1);
    }

    // the first bookmark's type, title and link
    public static String[] firstBookmark(Context context) {
        // No ordering is asked for, so "first" is the first row the cursor returns; assertTrue
        // fails the test when there is none.
        Cursor rows = new BookmarkDatabase(context).database.query("bookmarks", new String[]{"type", "title", "link"}, null, null, null, null, null);
        assertTrue(rows.moveToNext());
        String[] bookmark = {rows.getString(0), rows.getString(1), rows.getString(2)};
        rows.close();
        return bookmark;
    }

    public static String lastLoaded(MainActivity activity) {
        // Reads the newest window, the last one in foundVideos; with no window open, get(-1)
        // throws.
        WebView page = activity.browserFragment.foundVideos.get(activity.browserFragment.foundVideos.size() - 1).webView;
        return shadowOf(page).getLastLoadedUrl();
    }

    // serves body with the content type at each path; the caller stops it
    public static HttpServer server(String path, String contentType, byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Contexts match requests by path prefix, and each reply is a 200 with the exact body
        // length.
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", contentType);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        // Built from the port the server actually bound.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
