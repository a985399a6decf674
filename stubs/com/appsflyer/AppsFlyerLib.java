/*
 * Stand-in for AppsFlyer's AppsFlyerLib (an ad-attribution service, not rebuilt here). With no
 * AppsFlyer server, each event and its values go to Android's log; tracking reports an organic
 * install to the conversion listener; a purchase is validated here, by checking the purchase
 * data's signature against the app's public key as Google Play signs purchases.
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private AppsFlyerInAppPurchaseValidatorListener validatorListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
    }

    public void registerValidatorListener(Context context, AppsFlyerInAppPurchaseValidatorListener validatorListener) {
        this.validatorListener = validatorListener;
    }

    public void startTracking(Application application) {
        // Unlike AppsFlyer, which gets the conversion data from its servers and reports it later,
        // this stub reports a fixed organic status at once, on the calling thread.
        Log.i(TAG, "startTracking " + application.getPackageName() + " with dev key " + devKey);
        if (conversionListener != null) {
            Map<String, String> conversionData = new HashMap<String, String>();
            conversionData.put("af_status", "Organic");
            conversionListener.onInstallConversionDataLoaded(conversionData);
        }
    }

    public void setDebugLog(boolean debugLog) {
        // Events are always written to the log here.
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        StringBuilder values = new StringBuilder();
        for (Map.Entry<String, Object> value : new TreeMap<String, Object>(eventValues).entrySet()) {
            values.append(' ').append(value.getKey()).append('=').append(value.getValue())
                    .append(" (").append(value.getValue().getClass().getSimpleName()).append(')');
        }
        Log.i(TAG, "trackEvent " + eventName + values);
    }

    public void validateAndTrackInAppPurchase(Context context, String publicKey, String signature, String purchaseData,
                                              String price, String currency, Map<String, String> additionalParameters) {
        if (!isSignedBy(publicKey, signature, purchaseData)) {
            Log.i(TAG, "validateAndTrackInAppPurchase: invalid signature");
            if (validatorListener != null) {
                validatorListener.onValidateInAppFailure("The purchase data's signature is not valid");
            }
            return;
        }
        Map<String, Object> eventValues = new HashMap<String, Object>(additionalParameters);
        eventValues.put("af_revenue", price);
        eventValues.put("af_currency", currency);
        trackEvent(context, "af_purchase", eventValues);
        if (validatorListener != null) {
            validatorListener.onValidateInApp();
        }
    }

    private static boolean isSignedBy(String publicKey, String signature, String data) {
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.w(TAG, "Signature check failed: " + e);
            return false;
        }
    }
}
