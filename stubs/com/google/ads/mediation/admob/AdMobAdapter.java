// Stand-in for Google Mobile Ads' AdMobAdapter: the key under which AdMob's own request extras
// (e.g. collapsible banners) are passed to AdRequest.Builder.addNetworkExtrasBundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
