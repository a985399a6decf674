/*
 * Stand-in for the Vungle SDK 6 InitCallback (an ad service, not rebuilt here).
 */
package com.vungle.warren;

public interface InitCallback {

    void onSuccess();

    void onError(Throwable throwable);
}
