/*
 * Stand-in for AppsFlyer's AppsFlyerInAppPurchaseValidatorListener (an ad-attribution service,
 * not rebuilt here): the result of a purchase's validation.
 */
package com.appsflyer;

public interface AppsFlyerInAppPurchaseValidatorListener {

    void onValidateInApp();

    void onValidateInAppFailure(String errorMessage);
}
