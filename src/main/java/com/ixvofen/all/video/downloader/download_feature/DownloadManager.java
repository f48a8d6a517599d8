/*
 * An IntentService that takes a link, a name and a type from the intent and streams the link into
 * name.type inside the app's public folder. Only after the copy succeeds does it update the
 * stores: it drops the first queued item with that name, adds the full file name to the completed
 * list, and tells the media scanner about the file. Any failure while connecting or copying
 * returns before the stores change, so the item stays queued.
 */
package com.ixvofen.all.video.downloader.download_feature;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;

import app.media.DownloadItem;
import app.media.MediaScanListener;
import app.storage.CompletedStore;
import app.storage.DownloadStore;
import app.support.AllowAllHostnameVerifier;
import app.support.TrustAllCertificates;

import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.VDApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Downloads the intent's link into the download folder, then moves the item from the queued to the
 * completed downloads.
 */
public class DownloadManager extends IntentService {

    public DownloadManager() {
        super("DownloadManager");
    }

    /**
     * The folder named after the app, where DownloadStore looks for taken names.
     */
    public static File prepare() {
        File folder = Environment.getExternalStoragePublicDirectory(VDApp.instance.getApplicationContext().getString(R.string.app_name));
        // The mkdirs result is ignored, so an existing folder is fine and the folder is returned
        // either way.
        folder.mkdirs();
        return folder;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        String name = intent.getStringExtra("name");
        // The name My Clip with type mp4 gives the file My Clip.mp4.
        File file = new File(prepare(), name + "." + intent.getStringExtra("type"));
        try {
            URLConnection connection = new URL(intent.getStringExtra("link")).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(null, new TrustManager[]{new TrustAllCertificates()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(ssl.getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier());
            }
            // The input is opened first, so an unreachable link leaves no file.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream. Each pass writes only the n bytes just
                // read, so a short last read adds no stale buffer bytes.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
            return;
        }

        DownloadStore store = DownloadStore.load(this);
        for (DownloadItem item : store.downloads) {
            // Queued items hold the name without its extension, so the match is on name rather
            // than file.getName(). Only the first match is removed, and the loop stops right after
            // the remove.
            if (item.fileName.equals(name)) {
                store.downloads.remove(item);
                break;
            }
        }
        store.save(this);

        CompletedStore completed = CompletedStore.load(this);
        // Completed entries keep the extension, and DownloadsFragment shows them as they are.
        completed.completedNames.add(file.getName());
        completed.save(this);

        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScanListener(this));
    }
}
