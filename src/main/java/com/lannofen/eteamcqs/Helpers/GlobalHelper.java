/*
 * Holds app-wide constants and two static helpers: a connectivity check, and a routine that fills
 * a question layout with decrypted text and an optional image. isAppPurchased is the only mutable
 * field and is shared static state that any class can read or change. Every other field is a fixed
 * string.
 */
package com.lannofen.eteamcqs.Helpers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannofen.eteamcqs.Encryption.Encryption;
import com.lannofen.eteamcqs.R;

import katex.hourglass.in.mathlib.MathView;

public class GlobalHelper {

    public static final String SALT = "YOUR_ENCRYPTION_SALT";
    public static final String KEY = "YOUR_ENCRYPTION_KEY";
    public static final String TAG = "eteamcqs";
    public static final String SKU_ITEM_MCQS = "mcqs_premium";
    /**
     * Starts false on every process start, because nothing here saves or restores it.
     */
    public static boolean isAppPurchased = false;

    public static final String AdMOB_APPID = "YOUR_ADMOB_APP_ID";
    public static final String AdMOB_INTERSTITIAL_CRACKNEET = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String AdMOB_REWARDED_ID = "YOUR_ADMOB_REWARDED_UNIT_ID";

    // Google Play licensing public key (base64)
    public static final String BASE64_KEY = "YOUR_BASE64_LICENSE_KEY";

    /**
     * Returns true only when there is an active, connected network of Wi-Fi or mobile type; any
     * other transport type, such as Ethernet, yields false.
     */
    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAllowed = false;
        boolean isConnected;

        // A null netInfo means there is no active network, so isConnected stays false and the
        // getType calls below are never reached with null.
        if (netInfo != null && netInfo.isConnected()) {
            isConnected = true;
        } else {
            isConnected = false;
        }
        if (isConnected) {

            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                isAllowed = true;
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                isAllowed = true;
            }
        }

        return isAllowed;
    }

    /**
     * Shows a stored text, decrypted with the adapters' key and salt, in root's mathview_mcq when
     * ismath is 1 and as HTML in its textview_mcq otherwise, and image in its img_mcqs when there
     * is one. A failed decrypt shows empty text, as in the adapters.
     */
    public static void showContent(View root, String text, int ismath, byte[] image) {
        String decrypted = "";
        try {
            decrypted = Encryption.getDefault("ENCRYPTION_KEY_PLACEHOLDER", "ENCRYPTION_SALT_PLACEHOLDER", new byte[16])
                    .decrypt(text);
        } catch (Exception ex) {
        }

        // Only the view for the chosen mode is made visible; the other view's visibility is not
        // changed here, so a reused root keeps its earlier state.
        if (ismath == 1) {
            MathView mathView = (MathView) root.findViewById(R.id.mathview_mcq);
            mathView.setDisplayText(decrypted);
            mathView.setVisibility(View.VISIBLE);
        } else {
            TextView textView = (TextView) root.findViewById(R.id.textview_mcq);
            // Html.fromHtml treats the decrypted text as markup, so tags render as formatting and
            // entities are replaced.
            textView.setText(Html.fromHtml(decrypted));
            textView.setVisibility(View.VISIBLE);
        }

        // A null image leaves the ImageView unchanged, so it keeps whatever bitmap and visibility
        // it had before.
        if (image != null) {
            ImageView imageView = (ImageView) root.findViewById(R.id.img_mcqs);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the view
            // showing no bitmap.
            imageView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
