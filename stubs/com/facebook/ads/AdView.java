package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** Stand-in for the ad SDK's banner: an empty layout whose loadAd never fills it. */
public class AdView extends RelativeLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
    }
}
