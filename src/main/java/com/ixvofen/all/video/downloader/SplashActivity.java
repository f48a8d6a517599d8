/*
 * Shows a splash screen whose start button is enabled after a five-second countdown and leads to
 * MainActivity, sometimes through an interstitial ad first. Ad switches and ids are read from the
 * "MY_PREFERENCES" SharedPreferences, with built-in defaults when a key is missing. onCreate loads
 * a native ad when its switch allows it. Each onResume draws a random number to decide whether the
 * interstitial is used, sets up remote configuration with defaults under the same keys, starts a
 * fetch followed by activation, and loads the interstitial when both the switch and the draw allow
 * it.
 */
package com.ixvofen.all.video.downloader;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import b.l.a.e;

import c.b.a.a.j.c0;
import c.b.a.a.j.h;
import c.b.b.p.c_2;
import c.b.b.p.j;
import c.b.b.p.l.f;
import c.b.b.p.l.k;
import c.b.b.p.l.m;

import app.ui.InterstitialDismissListener;
import app.ui.RemoteConfigListener;
import app.ui.SplashNativeAdListener;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends e {

    public final String TAG = SplashActivity.class.getSimpleName();

    public Button startButton;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout nativeAdView;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public c_2 remoteConfig;
    /**
     * Decided again in each onResume; the click handler reads it to choose between the
     * interstitial and going straight on.
     */
    public boolean showInterstitial = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startButton = findViewById(R.id.customButton);
        startButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String interstitialAdStatus = getInterstitialStatus();
                // MainActivity is started directly unless the status is "true" in any letter case,
                // the draw allowed an ad, and a loaded interstitial exists. In that one case only
                // the ad is shown here, and this activity is not finished.
                if (interstitialAdStatus.equalsIgnoreCase("true")) {
                    if (showInterstitial) {
                        if (interstitialAd != null) {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(mainIntent);
                                finish();
                            }
                        } else {
                            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                    } else {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                } else {
                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                }
            }
        });

        // A five-second countdown that updates once a second. millisUntilFinished is the
        // remaining time, and integer division truncates it, so 4999 shows as 4.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                startButton.setText("Start in : " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // After five seconds the label reads Start and the button is enabled.
                startButton.setText("Start");
                startButton.setEnabled(true);
            }
        }.start();

        SharedPreferences nativeAdStatusPref = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
        String nativeAdStatus = nativeAdStatusPref.getString("video_downloader_native_ad_status", "true");
        Log.d("SplashTag", "Pref. Native Status: " + nativeAdStatus);
        // The native ad switch is compared case-sensitively, so only the exact string "true" loads
        // the ad, while the interstitial switch accepts any letter case.
        if (nativeAdStatus.equals("true")) {
            SharedPreferences nativeAdIdPref = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
            String nativeAdId = nativeAdIdPref.getString("video_downloader_native_ad_id", getString(R.string.facebook_native_ad));
            Log.d("SplashTag", "Pref. Native Ad Id: " + nativeAdId);
            nativeAd = new NativeAd(this, nativeAdId);

            SplashNativeAdListener nativeAdListener = new SplashNativeAdListener(this);
            nativeAd.setAdListener(nativeAdListener);
            nativeAd.loadAd();
        }
    }

    /**
     * Returns the stored interstitial switch, or "true" when nothing has been stored yet. Both the
     * click handler and onResume read it.
     */
    public final String getInterstitialStatus() {
        SharedPreferences interstitialAdStatusPref = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
        String interstitialAdStatus = interstitialAdStatusPref.getString("video_downloader_interstitial_splash_screen_ad_status", "true");
        Log.d("SplashTag", "Pref. Interstitial Splash Screen Ad Status: " + interstitialAdStatus);
        return interstitialAdStatus;
    }

    @Override
    public void onResume() {
        super.onResume();
        Random random = new Random();
        // nextInt(11) gives a value from 0 to 10. With a modulus of 3, the values 0, 3, 6 and 9
        // pass, so 4 of 11 draws enable the ad, and the default modulus of 1 lets every draw pass.
        int current = random.nextInt(11);
        SharedPreferences showModulusPref = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
        int showModulus = showModulusPref.getInt("video_downloader_modulus_value_interstitial_splash_screen", 1);
        Log.d("SplashTag", "Pref. Modulus value splash screen: " + showModulus);
        if (current % showModulus == 0) {
            showInterstitial = true;
        } else {
            showInterstitial = false;
        }
        Log.d("SplashTag", "Random No: " + current);

        c.b.b.c_2 firebaseApp = c.b.b.c_2.b();
        firebaseApp.a();
        remoteConfig = firebaseApp.d.a(j.class).c();
        long minimumFetchInterval = k.j;

        // remote config settings: developer mode, 60 s fetch timeout, default fetch interval
        m metadata = remoteConfig.h;
        synchronized (metadata.b) {
            metadata.a.edit().putBoolean("is_developer_mode_enabled", true)
                    .putLong("fetch_timeout_in_seconds", 60L)
                    .putLong("minimum_fetch_interval_in_seconds", minimumFetchInterval).apply();
        }

        // These defaults use the same keys as the preference reads above.
        Map<String, Object> defaultConfigMap = new HashMap<>();
        defaultConfigMap.put("video_downloader_native_ad_id", getString(R.string.facebook_native_ad));
        defaultConfigMap.put("video_downloader_native_ad_status", true);
        defaultConfigMap.put("video_downloader_interstitial_splash_screen_ad_id", getString(R.string.facebook_interstitial_splash_screen));
        defaultConfigMap.put("video_downloader_interstitial_splash_screen_ad_status", true);
        defaultConfigMap.put("video_downloader_modulus_value_interstitial_splash_screen", 1);

        // the defaults are stored as strings
        Map<String, String> stringDefaults = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaultConfigMap.entrySet()) {
            Object value = entry.getValue();
            // No default here is a byte array, so each value goes through toString: true becomes
            // "true" and the modulus 1 becomes "1".
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
            } else {
                stringDefaults.put(entry.getKey(), value.toString());
            }
        }
        try {
            f.b_2 containerBuilder = f.b();
            containerBuilder.a = new JSONObject(stringDefaults);
            f defaults = containerBuilder.a();
            remoteConfig.e.h(defaults);
        } catch (JSONException e) {
            // If the JSON cannot be built, the error is only logged and the defaults are not set,
            // but the fetch below still starts.
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
        }

        // fetch the remote values and activate them
        k fetchHandler = remoteConfig.f;
        fetchHandler.h.a.getBoolean("is_developer_mode_enabled", false);
        h fetch = fetchHandler.f.b().f(fetchHandler.c_4, task -> k.b(fetchHandler, 0L, task));
        c.b.b.p.b_2 activateContinuation = c.b.b.p.b_2.a;
        h activate = ((c0) fetch).k(c.b.a.a.j.j.a, activateContinuation);

        // The activation task is chained after the fetch task, and RemoteConfigListener, which
        // receives this activity, is registered on the activation task so it runs after both have
        // finished.
        RemoteConfigListener configListener = new RemoteConfigListener(this);
        ((c0) activate).b(c.b.a.a.j.j.a, configListener);

        // An interstitial is created only when both the switch and this resume's draw allow it. It
        // is loaded with the stored id, or the built-in id when none is stored, and its listener
        // is set after loadAd is called.
        if (getInterstitialStatus().equalsIgnoreCase("true") && showInterstitial) {
            try {
                SharedPreferences interstitialAdIdPref = getSharedPreferences("MY_PREFERENCES", MODE_PRIVATE);
                String interstitialAdId = interstitialAdIdPref.getString("video_downloader_interstitial_splash_screen_ad_id", getString(R.string.facebook_interstitial_splash_screen));
                Log.d("SplashTag", "Pref. Interstitial Splash Screen Ad Id: " + interstitialAdId);
                interstitialAd = new InterstitialAd(this, interstitialAdId);
                interstitialAd.loadAd();
                InterstitialDismissListener interstitialListener = new InterstitialDismissListener(this);
                interstitialAd.setAdListener(interstitialListener);
            } catch (Exception e) {
                // Any exception while creating or loading is printed and swallowed, which can
                // leave interstitialAd null; in that case the click goes straight to MainActivity.
                e.printStackTrace();
            }
        }
    }

}
