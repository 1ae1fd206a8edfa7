// Stand-in for Google Mobile Ads' AdRequest (no ad service here). No ad ever loads: a load reports
// a network error to the listener that is set by then, on the main thread after the call returns.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    interface ListenerSource {
        AdListener get();
    }

    static void reportFailure(ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = source.get();
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
