// Stand-in for the ad service's listener, not the real library: only the callback that
// Tesbihat overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
