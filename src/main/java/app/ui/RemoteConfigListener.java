/*
 * Handles a finished remote-config task for the splash screen. When task.j() is true, it passes
 * newly fetched config on if it differs and logs five ad settings. It then copies those settings
 * into the private MY_PREFERENCES preferences, keeping the modulus as an int. Otherwise it only
 * logs.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixvofen.all.video.downloader.SplashActivity;

public class RemoteConfigListener implements c.b.a.a.j.c_2<Void> {

    public final SplashActivity activity;


    public RemoteConfigListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.b.a.a.j.h<Void> task) {

        // Everything below, including the preference writes, runs only when task.j() returns true;
        // the other branch writes a single log line.
        if (task.j()) {
            Log.d("SplashTag", "Activated.");

            // Store the newly fetched config when it differs from the current one
            c.b.b.p.c_2 remoteConfig = this.activity.remoteConfig;
            c.b.b.p.l.f newConfig = remoteConfig.c.c();
            if (newConfig != null) {
                c.b.b.p.l.f currentConfig = remoteConfig.d.c();
                // When newConfig is non-null, a null current config always counts as different and
                // goes to d.h. Otherwise the two c_4 values are compared with equals.
                if (currentConfig == null || !newConfig.c_4.equals(currentConfig.c_4)) {
                    remoteConfig.d.h(newConfig).d(remoteConfig.b, new c.b.b.p.a_2(remoteConfig));
                }
            }

            // Each key is read twice: once for these log lines and once for storage below.
            Log.d("SplashTag", "Native Ad ID: " +
                    this.activity.remoteConfig.a("video_downloader_native_ad_id"));

            Log.d("SplashTag", "Native Ad Status: " +
                    this.activity.remoteConfig.a("video_downloader_native_ad_status"));

            Log.d("SplashTag", "Interstitial Splash Screen Ad ID: " +
                    this.activity.remoteConfig.a("video_downloader_interstitial_splash_screen_ad_id"));

            Log.d("SplashTag", "Interstitial Splash Screen Ad Status: " +
                    this.activity.remoteConfig.a("video_downloader_interstitial_splash_screen_ad_status"));

            Log.d("SplashTag", "Modulus Value Interstitial Splash Screen: " +
                    this.activity.remoteConfig.a("video_downloader_modulus_value_interstitial_splash_screen"));

            String nativeAdId = this.activity.remoteConfig.a("video_downloader_native_ad_id");
            String nativeAdStatus = this.activity.remoteConfig.a("video_downloader_native_ad_status");
            String interstitialAdId = this.activity.remoteConfig.a("video_downloader_interstitial_splash_screen_ad_id");
            String interstitialAdStatus = this.activity.remoteConfig.a("video_downloader_interstitial_splash_screen_ad_status");
            String modulusValue = this.activity.remoteConfig.a("video_downloader_modulus_value_interstitial_splash_screen");

            // Settings are stored under the same key names they use in remote config, so code
            // reading MY_PREFERENCES looks them up by those keys.
            SharedPreferences.Editor editor = this.activity.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE).edit();
            editor.putString("video_downloader_native_ad_id", nativeAdId);
            editor.putString("video_downloader_native_ad_status", nativeAdStatus);
            editor.putString("video_downloader_interstitial_splash_screen_ad_id", interstitialAdId);
            editor.putString("video_downloader_interstitial_splash_screen_ad_status", interstitialAdStatus);
            // A modulus value that is not an integer is not stored, so the one stored before (or the
            // splash's default of 1) stays, and the other four values are still saved.
            try {
                // For example, "3" is stored as the int 3, while "3.5" or "abc" throws
                // NumberFormatException.
                editor.putInt("video_downloader_modulus_value_interstitial_splash_screen", Integer.parseInt(modulusValue));
            } catch (NumberFormatException ignored) {
                // left out of the commit below
            }
            // commit() writes to disk synchronously on the calling thread, unlike apply(), and
            // returns whether the write succeeded.
            editor.commit();
        } else {

            Log.d("SplashTag", "Not activated.");
        }
    }
}
