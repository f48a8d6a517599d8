/*
 * Robolectric tests of a found-video row and the download path behind it. Each test starts with
 * one row, My Clip from a listed site. The tests check playing, renaming, the storage-permission
 * request with code 4444, and naming against files on disk and queued items. They also check a
 * PermissionRequester asked for two permissions, and a denied request.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.media.DownloadItem;
import app.storage.DownloadStore;
import app.support.PermissionRequester;
import app.videos.found.VideoWindow;

import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.download_feature.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FoundVideosTest extends TestSupport {

    /**
     * The same one-element array serves both for granting and for the permission result.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    MainActivity activity = main(new Intent());
    /**
     * Built for each test instance, so every test starts with exactly this row.
     */
    View row = found(activity, "My Clip", "https://vimeo.com/clip.mp4", "vimeo.com");

    @Test
    public void playShowsThePlayerWithThatVideoForTheListedSitesOnly() {
        View other = found(activity, "Other", "https://example.org/a.mp4", "example.org");
        // A video from a site not on the list gets no play button.
        assertEquals(View.GONE, other.findViewById(R.id.videoFoundPlay).getVisibility());
        // The first row is taken again from the RecyclerView after the second video was added, and
        // the clicks below go to that view.
        row = activity.browserFragment.getVideoList().recyclerView.getChildAt(0);

        row.findViewById(R.id.videoFoundPlay).performClick();
        VideoWindow window = activity.browserFragment.getVideoList().videoWindow;
        assertEquals(View.VISIBLE, window.videoPlayerLayout.getVisibility());
        // The player is given the row's url.
        assertEquals("https://vimeo.com/clip.mp4", shadowOf(window.videoView).getVideoURIString());

        activity.findViewById(R.id.btn_close_player).performClick();
        assertEquals(View.GONE, window.videoPlayerLayout.getVisibility());
    }

    @Test
    public void renameChangesTheNameShownAndTheNameTheDownloadUses() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        row.findViewById(R.id.videoFoundRename).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Holiday");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pending main-looper work runs before the row's name is read.
        idle();
        assertEquals("Holiday", ((TextView) row.findViewById(R.id.videoFoundName)).getText().toString());

        row.findViewById(R.id.videoFoundDownload).performClick();
        // The download uses the renamed name, so the queued fileName is Holiday.
        assertEquals("Holiday", DownloadStore.load(activity).first().fileName);
    }

    @Test
    public void aGrantedDownloadIsQueuedAndHandedToTheService() {
        row.findViewById(R.id.videoFoundDownload).performClick();
        // Without the grant the click only asks for storage with code 4444, and nothing is queued
        // yet.
        assertEquals(4444, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(DownloadStore.load(activity).downloads.isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // The result is delivered by hand with the same code, as the system would deliver it after
        // the user allows it.
        activity.onRequestPermissionsResult(4444, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        DownloadItem item = DownloadStore.load(activity).first();
        assertEquals("My Clip", item.fileName);
        assertEquals("https://vimeo.com/clip.mp4", item.url);
        Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), service.getComponent().getClassName());
        assertEquals("https://vimeo.com/clip.mp4", service.getStringExtra("link"));
        assertEquals("My Clip", service.getStringExtra("name"));
        // The service uses the type extra as the file extension, so this download would become My
        // Clip.mp4.
        assertEquals("mp4", service.getStringExtra("type"));

        // Handing the video off empties the found list and hides both the button and the list
        // window.
        assertTrue(activity.browserFragment.getVideoList().videos.isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_found_videos).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.foundVideosWindow).getVisibility());
    }

    @Test
    public void aQueuedNameCountsOnPastFilesOnDisk() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        new File(DownloadManager.prepare(), "My Clip.mp4").createNewFile();
        new File(DownloadManager.prepare(), "My Clip 2.mp4").createNewFile();
        DownloadStore store = new DownloadStore();
        DownloadItem queued = new DownloadItem();
        queued.fileName = "My Clip 1";
        store.downloads.add(queued);
        store.save(activity);

        row.findViewById(R.id.videoFoundDownload).performClick();
        // My Clip and My Clip 2 exist on disk and My Clip 1 is queued, so 3 is the first free
        // number.
        assertEquals("My Clip 3", DownloadStore.load(activity).first().fileName);
    }

    @Test
    public void aRequesterAskedAgainForAMissingPermissionDoesNotReportItGranted() {
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // An array, so the anonymous class can change the count.
        int[] grants = {0};
        PermissionRequester requester = new PermissionRequester(activity) {
            public void onPermissionGranted() { grants[0]++; }
            public void showRationale() {}
            public void onPermissionDenied() {}
            public void onPermissionDeniedPermanently() {}
        };
        requester.requestPermission(STORAGE[0], 1);
        // Camera was never granted, so this second request must not call onPermissionGranted; the
        // count stays at 1 from the storage request.
        requester.requestPermission(Manifest.permission.CAMERA, 2);
        assertEquals(1, grants[0]);
    }

    @Test
    public void aDeniedDownloadSaysSoAndQueuesNothing() {
        row.findViewById(R.id.videoFoundDownload).performClick();
        activity.onRequestPermissionsResult(4444, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows this toast.
        assertEquals("Saving videos needs the storage permission", ShadowToast.getTextOfLatestToast());
        assertTrue(DownloadStore.load(activity).downloads.isEmpty());
        // The video stays listed, so it can be downloaded again.
        assertEquals(1, activity.browserFragment.getVideoList().videos.size());
    }
}
