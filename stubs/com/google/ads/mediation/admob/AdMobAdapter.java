// Stand-in for the AdMob mediation adapter, which is not served here: only the class that AdMob's
// network extras are keyed by.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
