/*
 * Reacts to a splash-screen interstitial ad: when the user dismisses it, the splash activity opens
 * MainActivity and finishes itself, while every other ad event is ignored.
 */
package app.ui;

import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.ixvofen.all.video.downloader.MainActivity;
import com.ixvofen.all.video.downloader.SplashActivity;

public class InterstitialDismissListener implements InterstitialAdListener {

    public final SplashActivity activity;

    public InterstitialDismissListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        //Load your next activity
        Intent nextIntent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(nextIntent);
        // Finishing the splash removes it from the back stack, so pressing Back in MainActivity
        // does not return to it.
        this.activity.finish();
    }

    /**
     * An error does nothing here, so this listener never navigates away if the ad fails.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
