/*
 * Stand-in for the Vungle SDK 6 PlayAdCallback (an ad service, not rebuilt here).
 */
package com.vungle.warren;

public interface PlayAdCallback {

    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
