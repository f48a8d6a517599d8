/*
 * Builds and fills the splash screen's native ad view once the ad held by the splash activity
 * finishes loading; the other callbacks only log. On load it inflates native_banner_ad_unit into
 * native_ad_container and adds the ad-options view. It then sets the advertiser name, body, social
 * context, call-to-action and sponsored label, and registers the view so the title and button take
 * clicks. It assigns the activity's nativeAdLayout and nativeAdView fields, which the rest of that
 * method reads back.
 */
package app.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.ixvofen.all.video.downloader.R;
import com.ixvofen.all.video.downloader.SplashActivity;

import java.util.ArrayList;

public class SplashNativeAdListener implements NativeAdListener {

	public final SplashActivity activity;


	@Override
	public void onMediaDownloaded(Ad ad) {
		// Native ad finished downloading all assets
		Log.e(this.activity.TAG, "Native ad finished downloading all assets.");
	}

	/**
	 * A failed load is only logged; nothing is inflated, so the ad container is left as it was.
	 */
	@Override
	public void onError(Ad ad, AdError error) {
		// Native ad failed to load
		Log.e(this.activity.TAG, "Native ad failed to load: " + error.getErrorMessage());
	}

	@Override
	public void onAdLoaded(Ad ad) {
		// Native ad is loaded and ready to be displayed
		Log.d(this.activity.TAG, "Native ad is loaded and ready to be displayed!");
		// Only show the ad this activity is currently waiting for
		if (this.activity.nativeAd == null || this.activity.nativeAd != ad) {
			// A callback for a stale or different ad, or one arriving after nativeAd was cleared,
			// leaves the layout untouched.
			return;
		}
		NativeAd nativeAd = this.activity.nativeAd;
		// Inflate Native Ad into Container
		nativeAd.unregisterView();
		this.activity.nativeAdLayout = this.activity.findViewById(R.id.native_ad_container);
		LayoutInflater inflater = LayoutInflater.from(this.activity);
		this.activity.nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, this.activity.nativeAdLayout, false);
		// The inflated view is added to the container without removing views that are already
		// there.
		this.activity.nativeAdLayout.addView(this.activity.nativeAdView);

		LinearLayout adChoicesContainer = this.activity.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeAd, this.activity.nativeAdLayout);
		adChoicesContainer.removeAllViews();
		// The ad-choices container is emptied first, so it holds a single options view at index 0
		// after each load.
		adChoicesContainer.addView(adOptionsView, 0);

		AdIconView iconView = this.activity.nativeAdView.findViewById(R.id.native_ad_icon);
		TextView titleView = this.activity.nativeAdView.findViewById(R.id.native_ad_title);
		MediaView mediaView = this.activity.nativeAdView.findViewById(R.id.native_ad_media);
		TextView socialContextView = this.activity.nativeAdView.findViewById(R.id.native_ad_social_context);
		TextView bodyView = this.activity.nativeAdView.findViewById(R.id.native_ad_body);
		TextView sponsoredLabel = this.activity.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		Button callToActionButton = this.activity.nativeAdView.findViewById(R.id.native_ad_call_to_action);

		titleView.setText(nativeAd.getAdvertiserName());
		bodyView.setText(nativeAd.getAdBodyText());
		socialContextView.setText(nativeAd.getAdSocialContext());
		// INVISIBLE keeps the button's space in the layout when there is no call to action, and
		// the text is set either way.
		callToActionButton.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		callToActionButton.setText(nativeAd.getAdCallToAction());
		sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

		// Only the title and the call-to-action button are clickable. The media and icon views are
		// passed as separate arguments.
		ArrayList<View> clickableViews = new ArrayList<>();
		clickableViews.add(titleView);
		clickableViews.add(callToActionButton);
		nativeAd.registerViewForInteraction(this.activity.nativeAdView, mediaView, iconView, clickableViews);
	}

	@Override
	public void onAdClicked(Ad ad) {
		// Native ad clicked
		Log.d(this.activity.TAG, "Native ad clicked!");
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		// Native ad impression
		Log.d(this.activity.TAG, "Native ad impression logged!");
	}

	public SplashNativeAdListener(SplashActivity activity) {

		this.activity = activity;
	}
}
