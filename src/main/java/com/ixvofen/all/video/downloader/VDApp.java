package com.ixvofen.all.video.downloader;

import android.app.Application;
import android.content.Intent;

import com.ixvofen.all.video.downloader.download_feature.DownloadManager;

/**
 * This app class is for sharing information and for storing a intent for downloading.
 * There is a single instance of this app class accessible from all activities.
 */
public class VDApp extends Application {

    public static VDApp instance;

    public Intent downloadIntent;

    public MainActivity.BackCallback backCallback;

    @Override
    public void onCreate() {
        super.onCreate();

        // Static and null until this method runs. It is assigned before the intent is built, which
        // reads it. The intent targets DownloadManager and is created once per process.
        instance = this;

        downloadIntent = new Intent(instance.getApplicationContext(), DownloadManager.class);
    }

}
