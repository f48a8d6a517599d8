package app.videos.found;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import b.l.a.r;

import app.history.HistoryDatabase;
import app.ui.ActivityFragment;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One page window. Finished pages go into the history, and every resource the page loads is
 * checked for a video.
 */
public class FoundVideo extends ActivityFragment implements MainActivity.BackCallback {
    public String url;
    public View view;
    public WebView webView;
    public HistoryDatabase history;

    @Override
    public View C(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        history = new HistoryDatabase(g());
        view = inflater.inflate(R.layout.browser_window, container, false);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView page, String link) {
                // time as text that sorts, since History orders by it
                ContentValues values = new ContentValues();
                values.put("title", page.getTitle());
                values.put("link", link);
                // Locale.US keeps the digits ASCII on any device, which the pattern BrowserTest
                // checks depends on.
                values.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                history.database.insert("visited_pages", null, values);
            }

            @Override
            public void onLoadResource(WebView page, String link) {
                // Title and page url are read here on the UI thread, from the page that requested
                // the resource.
                checkResource(page.getTitle(), page.getUrl(), link);
            }
        });
        webView.loadUrl(url);
        return view;
    }

    /**
     * Asks for the resource's headers off the main thread; a video is added to the found list.
     */
    public void checkResource(String title, String pageUrl, String link) {
        // The activity and panel are taken on the calling thread; the pool thread below uses only
        // these captured values.
        Activity activity = g();
        VideosFoundPanel list = getMainActivity().browserFragment.getVideoList();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                    // Reading the content type makes the connection send its request. Only the
                    // headers are used, and the connection is dropped right after.
                    String contentType = connection.getContentType();
                    String size = connection.getHeaderField("Content-Length");
                    connection.disconnect();
                    // A missing header or any other type ends the probe here, so a text/css
                    // stylesheet adds nothing.
                    if (contentType == null || !contentType.startsWith("video/")) {
                        return;
                    }
                    VideosFoundList.FoundVideo video = new VideosFoundList.FoundVideo();
                    video.name = title;
                    video.url = link;
                    video.size = size;
                    // A header of video/mp4; codecs=avc1 gives mp4: the prefix is cut, everything
                    // from the first semicolon is dropped, and spaces are trimmed.
                    video.type = contentType.substring("video/".length()).split(";")[0].trim();
                    video.page = pageUrl;
                    // the domain without subdomains: m.facebook.com gives facebook.com
                    String[] host = Uri.parse(pageUrl).getHost().split("\\.");
                    // A host with a single label, such as localhost, is kept whole.
                    video.website = host.length < 2 ? host[0] : host[host.length - 2] + "." + host[host.length - 1];
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This check runs on the UI thread, where every add happens, so two
                            // probes of the same link cannot both pass. BrowserTest loads
                            // /clip.mp4 twice and expects one entry.
                            for (VideosFoundList.FoundVideo found : list.videos) {
                                if (found.url.equals(link)) {
                                    return;
                                }
                            }
                            list.videos.add(video);
                            list.recyclerView.getAdapter().a.b();
                            list.videoWindow.onFoundVideosChanged();
                        }
                    });
                } catch (IOException | ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Goes back in the page, else closes the window.
     */
    @Override
    public void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            BrowserController browser = getMainActivity().browserFragment;
            // Removed before showBrowser, so the back callback moves to the next newest window, or
            // to null when this was the last.
            browser.foundVideos.remove(this);
            r transaction = new b.l.a.a_2(s);
            transaction.e(this);
            transaction.c();
            browser.showBrowser();
        }
    }
}
