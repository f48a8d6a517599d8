/*
 * Media scanner completion listener; the constructor ignores its DownloadManager argument and
 * onScanCompleted has an empty body.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ixvofen.all.video.downloader.download_feature.DownloadManager;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(DownloadManager downloadManager) {
    }

    public void onScanCompleted(String path, Uri uri) {
    }
}
