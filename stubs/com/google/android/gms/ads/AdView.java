// Stand-in for the Google Mobile Ads SDK's banner AdView, which is not served here. It is an
// empty view, inflated from the layouts, that keeps the last request it was asked to load; no ad
// is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /** The request of the last loadAd, or null before the first. */
    public AdRequest getAdRequest() {
        return adRequest;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
