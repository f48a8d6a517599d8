/* Stand-in for Facebook Audience Network's NativeAd: a plain test ad. loadAd reports it loaded on
   the main thread, to the listener set by then. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    public final String placementId;

    public NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * Does nothing here; Audience Network's unregisterView detaches the views registered for the
     * ad.
     */
    public void unregisterView() {
    }

    /**
     * These texts are fixed here; Audience Network gives the loaded ad's own texts.
     */
    public String getAdvertiserName() {
        return "Test Ad";
    }

    public String getAdBodyText() {
        return "Test ad for placement " + placementId;
    }

    public String getAdSocialContext() {
        return "Test";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Learn More";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onLoggingImpression(this);
    }
}
