package com.lannofen.eteamcqs.Helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GlobalHelper {

    public static final String SALT = "YOUR_ENCRYPTION_SALT";
    public static final String KEY = "YOUR_ENCRYPTION_KEY";
    public static final String TAG = "eteamcqs";
    public static final String SKU_ITEM_MCQS = "mcqs_premium";
    public static boolean isAppPurchased = false;

    public static final String AdMOB_APPID = "YOUR_ADMOB_APP_ID";
    public static final String AdMOB_INTERSTITIAL_CRACKNEET = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String AdMOB_REWARDED_ID = "YOUR_ADMOB_REWARDED_UNIT_ID";

    // Google Play licensing public key (base64)
    public static final String BASE64_KEY = "YOUR_BASE64_LICENSE_KEY";

    /**
     * True only when an active network is connected and its type is Wi-Fi or mobile. Any other
     * connected type still returns false.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAllowed = false;
        boolean NisConnected;

        // getActiveNetworkInfo can return null when no network is active, so the null test must
        // come before isConnected.
        if (netInfo != null && netInfo.isConnected()) {
            NisConnected = true;
        } else {
            NisConnected = false;
        }
        if (NisConnected) {

            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isAllowed = true;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isAllowed = true;
            }
        }

        return isAllowed;
    }
}
