/*
 * Exposes the plugin's Java functions to Lua as one module table. The loader holds one instance of
 * each Lua-callable function class, listed by the package it comes from, and on invoke passes that
 * whole array to JNLua's register under the module name the caller gave. A Java function is
 * reachable from Lua only through an entry in this array, so adding or dropping a feature means
 * adding or dropping its line here. Its Lua name is whatever its getName returns, not its class
 * name; the tests call them as library.appsFlyerInit, library.initRewardedVideo and the like.
 */
package plugin.library;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * The plugin's entry point. For require "plugin.library" Corona loads this class and invokes it
 * with the module name; it registers every Lua function of the plugin in the module's table and
 * returns that table.
 */
public class LuaLoader implements JavaFunction {

    /**
     * Filled once when the loader is constructed, so every invoke of this loader registers the
     * very same function objects rather than fresh ones. register stores each entry in the table
     * under its own name, so the order here changes nothing about how Lua finds a function; the
     * comment headers only group entries by their package. IronSourceValidateIntegration sits
     * under the GoogleServices heading because that is the package its class is in.
     */
    private final NamedJavaFunction[] luaFunctions = new NamedJavaFunction[] {
            // AppsFlyer
            new velmeren.plugin.AppsFlyer.AppsFlyerInit(),
            new velmeren.plugin.AppsFlyer.AppsFlyerTrackEvent(),
            new velmeren.plugin.AppsFlyer.AppsFlyerTrackRevenue(),
            // Common
            new velmeren.plugin.Common.AskRating(),
            new velmeren.plugin.Common.CanShowAds(),
            new velmeren.plugin.Common.CanShowPromotion(),
            new velmeren.plugin.Common.DisablePopupDialogs(),
            new velmeren.plugin.Common.EnableAdFreeMode(),
            new velmeren.plugin.Common.EnableVideoAds(),
            new velmeren.plugin.Common.HasPromotions(),
            new velmeren.plugin.Common.HasVideoCampaigns(),
            new velmeren.plugin.Common.HideAds(),
            new velmeren.plugin.Common.HideDebugWindow(),
            new velmeren.plugin.Common.InTestMode(),
            new velmeren.plugin.Common.IsLimitAdTrackingEnabled(),
            new velmeren.plugin.Common.IsStarted(),
            new velmeren.plugin.Common.LoadInterstitial(),
            new velmeren.plugin.Common.LoadInterstitialEvenIfAdFree(),
            new velmeren.plugin.Common.Manage(),
            new velmeren.plugin.Common.ShowAds(),
            new velmeren.plugin.Common.ShowAlertDialog(),
            new velmeren.plugin.Common.ShowCrossPromotion(),
            new velmeren.plugin.Common.ShowEula(),
            new velmeren.plugin.Common.ShowInterstitial(),
            new velmeren.plugin.Common.ShowInterstitialEvenIfAdFree(),
            new velmeren.plugin.Common.ShowVideoAd(),
            new velmeren.plugin.Common.ShowVideoAdEvenIfAdFree(),
            new velmeren.plugin.Common.Start(),
            new velmeren.plugin.Common.Stop(),
            new velmeren.plugin.Common.TrackPageView(),
            new velmeren.plugin.Common.WithAdvertisingId(),
            new velmeren.plugin.Common.WithAnalyticsProvider(),
            new velmeren.plugin.Common.WithBaseServerAddress(),
            new velmeren.plugin.Common.WithGetRequest(),
            new velmeren.plugin.Common.WithLogging(),
            new velmeren.plugin.Common.WithMarketVariation(),
            new velmeren.plugin.Common.WithOverridingProviderString(),
            new velmeren.plugin.Common.WithProviderLimit(),
            new velmeren.plugin.Common.WithTestPackageName(),
            new velmeren.plugin.Common.WithTuneTracking(),
            new velmeren.plugin.Common.WithXAlignment(),
            new velmeren.plugin.Common.WithYAlignment(),
            new velmeren.plugin.Common.WithoutAds(),
            // Extra
            new velmeren.plugin.Extra.CheckNetworkConnection(),
            new velmeren.plugin.Extra.GetAdManagerState(),
            new velmeren.plugin.Extra.GetAdditionalParameters(),
            new velmeren.plugin.Extra.GetAdvertisingId(),
            new velmeren.plugin.Extra.GetBaseAddress(),
            new velmeren.plugin.Extra.GetBestSampleRate(),
            new velmeren.plugin.Extra.GetCurrentAdProviderName(),
            new velmeren.plugin.Extra.GetCurrentVersionCode(),
            new velmeren.plugin.Extra.GetNetworkMcc(),
            new velmeren.plugin.Extra.GetPackageName(),
            new velmeren.plugin.Extra.GetPlatformName(),
            new velmeren.plugin.Extra.GetPrefValueInt(),
            new velmeren.plugin.Extra.GetPrefValueString(),
            new velmeren.plugin.Extra.GetProviderShowLimit(),
            new velmeren.plugin.Extra.GetSettingsInt(),
            new velmeren.plugin.Extra.GetSettingsString(),
            new velmeren.plugin.Extra.GetSimMcc(),
            new velmeren.plugin.Extra.GetStartCountWithVersion(),
            new velmeren.plugin.Extra.GetStartUpCount(),
            new velmeren.plugin.Extra.GetXAlignment(),
            new velmeren.plugin.Extra.GetYAlignment(),
            new velmeren.plugin.Extra.IsPackageInstalled(),
            new velmeren.plugin.Extra.Locale(),
            new velmeren.plugin.Extra.RegisterLifecycleCallback(),
            new velmeren.plugin.Extra.SetSystemUiFullScreen(),
            // Facebook
            new velmeren.plugin.Facebook.FacebookInit(),
            new velmeren.plugin.Facebook.FacebookTrackEvent(),
            new velmeren.plugin.Facebook.FacebookTrackRevenue(),
            // Firebase
            new velmeren.plugin.Firebase.FirebaseInit(),
            new velmeren.plugin.Firebase.FirebaseTrackEvent(),
            // GoogleServices
            new velmeren.plugin.GoogleServices.GoogleAdMobInitRewardVideo(),
            new velmeren.plugin.GoogleServices.GoogleAdMobInitialize(),
            new velmeren.plugin.GoogleServices.GoogleAdMobIsRewardVideoReady(),
            new velmeren.plugin.GoogleServices.GoogleAdMobLoadRewardVideo(),
            new velmeren.plugin.GoogleServices.GoogleAdMobSetTestDevices(),
            new velmeren.plugin.GoogleServices.GoogleAdMobShowRewardVideo(),
            new velmeren.plugin.GoogleServices.GooglePlayAdMobSetGDPRnpa(),
            new velmeren.plugin.GoogleServices.GooglePlayIncrementAchievement(),
            new velmeren.plugin.GoogleServices.GooglePlayIsConnected(),
            new velmeren.plugin.GoogleServices.GooglePlayLoadAchievements(),
            new velmeren.plugin.GoogleServices.GooglePlayLogin(),
            new velmeren.plugin.GoogleServices.GooglePlayLogout(),
            new velmeren.plugin.GoogleServices.GooglePlayOpenAchievementsView(),
            new velmeren.plugin.GoogleServices.GooglePlaySnapshot(),
            new velmeren.plugin.GoogleServices.GooglePlayUnlockAchievement(),
            new velmeren.plugin.GoogleServices.IronSourceValidateIntegration(),
    };

    /**
     * Invoked once per require of the module; the int returned is JNLua's count of results, taken
     * from the top of the Lua stack.
     */
    @Override
    public int invoke(LuaState L) {
        // Argument 1 is the module name, for example plugin.library; the table is registered under
        // this name rather than a fixed one, so it follows the require path used.
        String libName = L.toString(1);
        // JNLua's register builds the module table of that name, sets each function in it under
        // its getName, and pushes the table onto the stack.
        L.register(libName, luaFunctions);
        // One result: the module table that register left on top of the stack, which require hands
        // back to the script as the module's value.
        return 1;
    }
}
