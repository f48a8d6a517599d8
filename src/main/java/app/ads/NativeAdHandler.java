/*
 * Receives native ad events for an ExitDialog: it logs each event under the dialog's tag and, when
 * the loaded ad is the one the dialog currently holds, asks the dialog to render it.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class NativeAdHandler implements NativeAdListener {
    public final ExitDialog owner;

    public NativeAdHandler(ExitDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(owner.tag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d(owner.tag, "Native ad is loaded and ready to be displayed!");
        // Identity check: a callback for an ad other than the dialog's current nativeAd, or when
        // none is set, is ignored so a stale ad is never drawn.
        if (owner.nativeAd == null || owner.nativeAd != ad) {
            return;
        }
        // Inflate Native Ad into Container
        owner.showExNativeAds();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d(owner.tag, "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(owner.tag, "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.e(owner.tag, "Native ad finished downloading all assets.");
    }
}
