/*
 * Shows an exit confirmation dialog whose exit button finishes the host activity and removes its
 * task, and which may also show a native ad. onCreate inflates the layout, wires both buttons to
 * onClick and starts an ad request. The ad's listener, NativeAdHandler, later calls
 * showExNativeAds once the ad loads, so the ad view is only built after the dialog content exists.
 * The activity, buttons and ad objects sit in fields shared by these steps.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.ixvofen.all.video.downloader.R;

import java.util.ArrayList;

public class ExitDialog extends Dialog implements View.OnClickListener {
    /**
     * Log tag, also read by NativeAdHandler for its own log lines.
     */
    public final String tag;

    public Activity activity;
    public Button cancelButton, exitButton;

    public NativeAd nativeAd;
    public NativeAdLayout adContainer;
    public LinearLayout adView;

    public ExitDialog(Activity activity) {
        super(activity);
        tag = ExitDialog.class.getSimpleName();
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.exit_dialog);
        cancelButton = findViewById(R.id.cancelBtn);
        exitButton = findViewById(R.id.exitBtn);
        exitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Loading starts only after setContentView, because the load callback looks up the ad
        // container inside this dialog's layout.
        loadExNativeAds();
    }

    private void loadExNativeAds() {
        // Ad settings come from the private MY_PREFERENCES store; an absent status key defaults to
        // "true" so ads load, and only the exact string "true" enables them, so "TRUE" or "false"
        // both skip loading.
        SharedPreferences sPref = activity.getSharedPreferences("MY_PREFERENCES", Context.MODE_PRIVATE);
        String exNativeAdsStatus = sPref.getString("video_downloader_native_ad_status", "true");
        Log.d("SplashTag", "Pref. Native Ad Status: " + exNativeAdsStatus);
        if (exNativeAdsStatus.equals("true")) {
            // A missing ad ID preference falls back to the string resource.
            String fbExNativeAdsID = sPref.getString("video_downloader_native_ad_id", activity.getString(R.string.facebook_native_ad));
            Log.d("SplashTag", "Pref. Native Ad ID: " + fbExNativeAdsID);
            // Instantiate a NativeAd object.
            nativeAd = new NativeAd(activity, fbExNativeAdsID);
            // The listener holds this dialog so the load callback can render into it; loadAd
            // returns at once and the result arrives through that listener.
            nativeAd.setAdListener(new NativeAdHandler(this));
            nativeAd.loadAd();
        }
    }

    void showExNativeAds() {
        // Clears any earlier view registration of this ad before it is bound to the newly inflated
        // views.
        nativeAd.unregisterView();

        // Add the Ad view into the Ad container
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with attachToRoot false applies the container's layout params while leaving
        // addView below as the single attach.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit_exit_dialog, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, adContainer);
        // Clearing first keeps exactly one options view in the container if this method runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                activity.finishAndRemoveTask();
                break;
            case R.id.cancelBtn:
                dismiss();
                break;
            default:
                break;
        }
        // This final dismiss closes the dialog for every click, including ids not matched above.
        dismiss();
    }
}
