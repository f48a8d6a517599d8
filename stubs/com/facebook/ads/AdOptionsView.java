/* Stand-in for Facebook Audience Network's AdOptionsView: a plain label. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout adLayout) {
        super(context);
        // A fixed label; Audience Network draws its AdChoices icon instead.
        setText("AdChoices");
    }
}
