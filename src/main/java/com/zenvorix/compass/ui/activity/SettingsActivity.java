/*
 * Settings screen with a toolbar back arrow, a banner ad, a consent button and a more-apps button.
 * On create it asks ConsentInformation for a consent update and passes the result to a
 * ConsentInfoCallback that holds this activity. Views are found once and kept in viewCache, and
 * the banner's resume, pause and destroy follow the activity lifecycle. The static helpers at the
 * bottom give other classes, holding only the activity, access to consentForm, loadConsentForm and
 * loadAds.
 */
package com.zenvorix.compass.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zenvorix.compass.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import unnamed.BackNavigationListener;
import unnamed.ConsentInfoCallback;
import unnamed.NullChecks;
import unnamed.SettingsConsentFormListener;
import unnamed.UnknownIdException;

public final class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    public ConsentForm consentForm;

    /**
     * Builds a consent form offering both personalized and non-personalized ads, with form events
     * going to a SettingsConsentFormListener that holds this activity. The form is stored in
     * consentForm before load(), so getConsentForm returns it to other classes.
     */
    public final void loadConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy.example/policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.consentForm = (new ConsentForm.Builder(this, privacyUrl))
                .withListener(new SettingsConsentFormListener(this))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        if (this.consentForm == null) {
            NullChecks.throwNpe();
            throw null;
        }

        consentForm.load();
    }

    /**
     * Non-personalized requests carry the AdMob network extra "npa" = "1"; personalized requests
     * add no extras.
     */
    public final void loadAds(boolean isPersonalized) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (!isPersonalized) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        AdRequest adRequest = adRequestBuilder.build();
        ((AdView)findCachedViewById(R.id.settingsAdView)).loadAd(adRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settings);

        final ConsentInformation ins = ConsentInformation.getInstance(getApplicationContext());
        ConsentInfoCallback callback = new ConsentInfoCallback(this, ins);
        // The update result goes to the callback, which holds both this activity and ins.
        ins.requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, callback);

        ((Toolbar)this.findCachedViewById(R.id.toolbarSettings)).setNavigationIcon(R.drawable.ic_arrow_back);
        ((Toolbar)this.findCachedViewById(R.id.toolbarSettings)).setNavigationOnClickListener(new BackNavigationListener(this));
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        this.findCachedViewById(R.id.moreAppsButton).setOnClickListener(this);
        this.findCachedViewById(R.id.adsSettingsButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            NullChecks.parameterIsNull("view");
            throw null;
        } else {
            // Only the two registered button ids are handled; any other view reaching this
            // listener throws UnknownIdException.
            switch(v.getId()) {
                case R.id.adsSettingsButton:
                    this.loadConsentForm();
                    break;
                case R.id.moreAppsButton:
                    // The market: URI opens a store app; if no activity handles it, startActivity
                    // throws ActivityNotFoundException and the catch opens the web address
                    // instead.
                    try {
                        Intent browser = new Intent(Intent.ACTION_VIEW);
                        browser.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
                        startActivity(browser);
                    } catch (ActivityNotFoundException e) {
                        // no store app installed, fall back to the web store
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:ExampleStudio"));
                        this.startActivity(intent);
                    }
                    break;
                default:
                    throw new UnknownIdException();
            }

        }
    }

    @Override
    public void onResume() {
        // The banner resumes after the activity, and pauses and is destroyed before it.
        super.onResume();
        ((AdView)this.findCachedViewById(R.id.settingsAdView)).resume();
    }

    @Override
    public void onPause() {
        ((AdView)this.findCachedViewById(R.id.settingsAdView)).pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        ((AdView)this.findCachedViewById(R.id.settingsAdView)).destroy();
        super.onDestroy();
    }

    /**
     * Maps boxed view ids to views; created on first lookup.
     */
    public HashMap viewCache;

    /**
     * Caches each findViewById result by id. A null result is stored too, but it reads the same as
     * a missing entry, so an id with no view is looked up again on every call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Static helpers that take the activity as an argument and forward to its field and methods.
     */
    public static final ConsentForm getConsentForm(SettingsActivity activity) {
        return activity.consentForm;
    }

    public static final void reloadConsentForm(SettingsActivity activity) {
        activity.loadConsentForm();
    }

    public static final void loadAdsFor(SettingsActivity activity, boolean isPersonalized) {
        activity.loadAds(isPersonalized);
    }
}
