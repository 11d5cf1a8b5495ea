package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's banner: an empty view whose loadAd never fills it. */
public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    @Override
    public void loadAd() {
    }
}
