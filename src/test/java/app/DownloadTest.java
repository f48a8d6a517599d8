/*
 * Robolectric tests of DownloadManager and the Downloads panel. Downloads start from a found-video
 * row, so the queued item and the service intent come from the app itself. The service then runs
 * on the test thread, and the results are read back from the file on disk and from DownloadStore
 * and CompletedStore.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.media.DownloadItem;
import app.storage.CompletedStore;
import app.storage.DownloadStore;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.download_feature.DownloadManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends TestSupport {

    MainActivity activity = main(new Intent());

    // queues the video through the found list and runs the service with the intent it was given
    void download(String url) {
        // Granted first, so the click queues the item and starts the service at once instead of
        // asking for the permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        found(activity, "My Clip", url, "vimeo.com").findViewById(R.id.videoFoundDownload).performClick();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedService();
        // Calling onHandleIntent directly runs the download synchronously on the test thread, so
        // its results can be asserted right after.
        Robolectric.buildService(DownloadManager.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void aQueuedDownloadArrivesAndMovesToCompleted() throws Exception {
        HttpServer server = server("/clip.mp4", "video/mp4", "video bytes".getBytes());
        try {
            download(url(server, "/clip.mp4"));
        } finally {
            // Stopping in finally frees the port even if the download throws; the file is already
            // written by then.
            server.stop(0);
        }
        // The name My Clip and the type mp4 join into My Clip.mp4.
        File file = new File(DownloadManager.prepare(), "My Clip.mp4");
        assertArrayEquals("video bytes".getBytes(), Files.readAllBytes(file.toPath()));
        assertTrue(DownloadStore.load(activity).downloads.isEmpty());
        assertEquals("My Clip.mp4", CompletedStore.load(activity).completedNames.get(0));
    }

    @Test
    public void anUnreachableLinkLeavesNoFileAndTheItemQueued() {
        download("http://127.0.0.1:1/clip.mp4");
        assertFalse(new File(DownloadManager.prepare(), "My Clip.mp4").exists());
        // The failed copy returned before the stores changed, so My Clip is still first in the
        // queue.
        assertEquals("My Clip", DownloadStore.load(activity).first().fileName);
        assertTrue(CompletedStore.load(activity).completedNames.isEmpty());
    }

    @Test
    public void theDownloadsPanelListsQueuedAndCompletedAndBackClosesIt() {
        DownloadStore queued = new DownloadStore();
        DownloadItem item = new DownloadItem();
        item.fileName = "later";
        item.type = "mp4";
        queued.downloads.add(item);
        // Both stores are saved before the panel opens, because it reads them only when its view
        // is created.
        queued.save(activity);
        CompletedStore completed = new CompletedStore();
        completed.completedNames.add("done.mp4");
        completed.save(activity);
        // A page window is opened so the test can see the panel hide it and the back press bring
        // it back.
        activity.browserFragment.loadUrl("https://example.com");

        withText(activity.bottomNav, "Downloads").performClick();
        idle();
        ViewGroup rows = activity.findViewById(R.id.rvDownloads);
        assertEquals(2, rows.getChildCount());
        // fileName later and type mp4 are shown together.
        assertEquals("later.mp4", ((TextView) rows.getChildAt(0).findViewById(R.id.downloadName)).getText().toString());
        assertEquals("Queued", ((TextView) rows.getChildAt(0).findViewById(R.id.downloadStatus)).getText().toString());
        assertEquals("Completed", ((TextView) rows.getChildAt(1).findViewById(R.id.downloadStatus)).getText().toString());
        // The tag holds the completed file's path in the download folder, the same key the
        // thumbnail cache uses.
        assertEquals(new File(DownloadManager.prepare(), "done.mp4").getPath(), rows.getChildAt(1).findViewById(R.id.downloadThumbnail).getTag());
        assertEquals(View.GONE, activity.browserFragment.foundVideos.get(0).view.getVisibility());

        activity.onBackPressed();
        // After the back press, no fragment is found under the tag Downloads.
        assertNull(activity.fragmentManager.b("Downloads"));
        assertEquals(View.VISIBLE, activity.browserFragment.foundVideos.get(0).view.getVisibility());
    }
}
