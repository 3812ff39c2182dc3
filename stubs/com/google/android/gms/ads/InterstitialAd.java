// Stand-in for the ads SDK's InterstitialAd, an ad service that is not rebuilt. No ad server is
// reached: every load ends, on the main thread, in onAdFailedToLoad with the no-fill code, and no
// ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * This is always false here, while the SDK reports true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
