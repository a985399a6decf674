/*
 * Tests the rewarded video flow through the Lua functions and by driving the network managers and
 * their listeners directly, reaching private state by reflection: AdApi's show flags, UnityAds'
 * static listener, FacebookMgr's videoAdListener. Delays are part of what is checked: some tests
 * move the main looper's clock with idleFor to cross one exactly, others let host.play run real
 * time so pending loads end inside the test.
 */
package com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.adfacebook.FacebookMgr;
import com.ad.adunity.UnityMgr;
import com.ad.advungle.VungleMgr;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import velmeren.plugin.PluginCase;

public class RewardedVideoTest extends PluginCase {

    /** How long the stand-ins play an ad. */
    private static final Duration AD_PLAYS = Duration.ofSeconds(3);

    @Test
    public void rewardedVideoLoadsAndPlaysThroughLua() throws Exception {
        lua("library.initRewardedVideo('app-key', record)");
        assertEquals("ironSourceInitialized false, onRewardedVideoAdLoaded false", awaitEvents(2));

        lua("library.showRewardedVideo()");
        // The ad plays for 3 s, and Facebook's next one loads as it closes; Vungle loads 5 s after
        // init, Unity 10 s after.
        host.play(10_500);
        // Matches the timings above: reward and close end the play, then Facebook's, Vungle's and
        // Unity's loads; 10.5 s leaves half a second after Unity's.
        assertEquals("onRewarded, onRewardedVideoAdClosed, onRewardedVideoAdLoaded false, "
                + "onRewardedVideoAdLoaded false, onRewardedVideoAdLoaded false", events());
    }

    @Test
    public void showVideoRotatesTheNetworks() throws Exception {
        FacebookMgr facebook = FacebookMgr.getInstance(host.activity());
        VungleMgr vungle = VungleMgr.getInstance(host.activity());
        UnityMgr unity = UnityMgr.getInstance(host.activity());
        facebook.InitVideo();
        vungle.InitVideo();
        unity.InitVideo();
        host.idle();
        // Cleared so the rotation starts from one known state, whatever earlier tests left; from
        // there Facebook plays first.
        setStatic(AdApi.class, "lastShowFb", false);
        setStatic(AdApi.class, "lastShowVungle", false);

        AdApi.showVideo();
        assertFalse("Facebook comes first", facebook.CanPlay());
        assertTrue(vungle.CanPlay() && unity.CanPlay());

        AdApi.showVideo();
        assertFalse("after a Facebook show Vungle comes first", vungle.CanPlay());
        assertTrue(unity.CanPlay());

        // Vungle's next ad loads while Facebook's is still playing.
        vungle.InitVideo();
        // Runs what the second InitVideo queued; its onSuccess calls RequestVideo, so Vungle has
        // an ad again for the fourth show.
        host.idle();
        AdApi.showVideo();
        assertTrue("after Vungle, Unity comes before Vungle", vungle.CanPlay() && !unity.CanPlay());

        AdApi.showVideo();
        assertFalse("Vungle's second ad plays", vungle.CanPlay());
        AdApi.showVideo();
        // Shows so far: Facebook, Vungle, Unity, Vungle; none is ready now, so the flags keep what
        // Vungle's show left.
        assertEquals("nothing ready: the flags stay", Arrays.asList(false, true),
                Arrays.asList(getStatic(AdApi.class, "lastShowFb"), getStatic(AdApi.class, "lastShowVungle")));

        // Moving the clock one play length ends the playing ads; their end handlers request the
        // next ad, as VungleMgr's onAdEnd does, so all three are ready.
        shadowOf(Looper.getMainLooper()).idleFor(AD_PLAYS);
        assertTrue("each network loads its next ad", facebook.CanPlay() && vungle.CanPlay() && unity.CanPlay());
    }

    @Test
    public void gdprConsentParameterSetsConsentBeforeInit() throws Exception {
        lua("library.initRewardedVideo('app-key', record, 'GDPRConsent:0')");
        assertTrue(logged("IronSource").endsWith("setConsent true"));

        velmeren.plugin.Manager.DataManager.getInstance().isManager = null;
        lua("library.initRewardedVideo('app-key', record, 'GDPRConsent:1')");
        assertTrue(logged("IronSource").endsWith("setConsent false"));
        events();

        // An entry without ':' stops the parsing, and with it the init.
        velmeren.plugin.Manager.DataManager.getInstance().isManager = null;
        // GDPRConsent:1 comes before the bad entry, yet no third setConsent is logged: the whole
        // string is rejected before any entry is applied.
        lua("library.initRewardedVideo('app-key', record, 'GDPRConsent:1,debug')");
        assertEquals("setConsent true\nsetConsent false", logged("IronSource"));
        assertFalse(events().contains("ironSourceInitialized"));
        // The two inits' staggered ad loads end within this test.
        host.play(10_500);
    }

    @Test
    public void setGDPRnpaBeforeInitOnlyLogs() {
        // withLogging must come first: the plugin's Log writes nothing until logging is on, so the
        // FSAdJavaWrapper line would be missing.
        lua("library.withLogging() library.setGDPRnpa(1)");

        assertEquals("", logged("IronSource"));
        assertTrue(logged("FSAdJavaWrapper").endsWith("setGDPRnpa: Error Ironsource is not initialized"));
    }

    @Test
    public void facebookReloadsAMinuteAfterANoFillError() throws Exception {
        RecordingListener listener = new RecordingListener();
        AdApi.mCallback = listener;
        RewardedVideoAdListener facebook = (RewardedVideoAdListener) field(FacebookMgr.getInstance(host.activity()), "videoAdListener");

        // Code 1001 schedules a reload 60 s on: at 59 s only the failure is recorded, one second
        // more brings the availability.
        facebook.onError(null, new AdError(1001, "No fill"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(Arrays.asList("failed"), listener.events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("failed", "available true"), listener.events);

        // Other errors are reported, with no reload.
        listener.events.clear();
        facebook.onError(null, new AdError(1011, "Display format mismatch"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(Arrays.asList("failed"), listener.events);
    }

    @Test
    public void unityReportsEachFinishState() throws Exception {
        RecordingListener listener = new RecordingListener();
        UnityMgr.getInstance(host.activity()).InitVideo();
        host.idle();
        // Set after init and idle, so the load events InitVideo caused are not among those
        // recorded.
        AdApi.mCallback = listener;
        IUnityAdsListener unity = (IUnityAdsListener) getStatic(UnityAds.class, "listener");

        unity.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        unity.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);
        unity.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.COMPLETED);
        // SKIPPED and ERROR each give a close alone; COMPLETED gives the reward first, then the
        // close, the same order VungleMgr's onAdEnd uses.
        assertEquals(Arrays.asList("closed", "closed", "rewarded", "closed"), listener.events);
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses, so the field
     * must be declared there; setAccessible lets a private field be read.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
