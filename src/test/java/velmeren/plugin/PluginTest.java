/*
 * Tests the plugin's general functions through Lua, one behaviour per test: the count of exported
 * functions, logging, alert dialogs, network state, audio sample rate, package lookup, deprecated
 * calls, lifecycle events, and full-screen UI with orientation. Device state is set through
 * Robolectric shadows or the host activity before the Lua call, and the answer is read back as the
 * string the Lua chunk returns.
 */
package velmeren.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioSystem;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

public class PluginTest extends PluginCase {

    /** A device whose audio output runs at 48 kHz. */
    @Implements(AudioSystem.class)
    public static class ShadowAudioSystemAt48k {
        @Implementation
        protected static int getPrimaryOutputSamplingRate() {
            return 48000;
        }
    }

    @Test
    public void requireGivesEveryFunction() {
        // Only function values are counted. 89 must change whenever the plugin adds or removes a
        // function.
        assertEquals("89", lua("local n = 0 for _, f in pairs(library) do if type(f) == 'function' then n = n + 1 end end return n"));
    }

    @Test
    public void logWritesOnlyAfterWithLogging() {
        lua("library.checkNetworkConnection()");
        // Before withLogging is called, nothing is logged under the tag.
        assertEquals("", logged("FSAdJavaWrapper"));

        lua("library.withLogging() library.checkNetworkConnection()");
        // The withLogging call logs itself, so logging is on before its own message is written.
        assertEquals("Invoke withLogging\nInvoke checkNetworkConnection", logged("FSAdJavaWrapper"));
    }

    @Test
    public void showAlertDialogShowsMessageAndTitle() {
        lua("library.showAlertDialog('Progress saved', 'Saved')");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Saved", shadowOf(dialog).getTitle().toString());
        assertEquals("Progress saved", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void checkNetworkConnectionAnswersTheNetworksState() {
        // Robolectric starts with an active network, so the answer is true.
        assertEquals("true", lua("return tostring(library.checkNetworkConnection())"));

        ConnectivityManager connectivity = (ConnectivityManager) host.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info is what turns the answer to false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("false", lua("return tostring(library.checkNetworkConnection())"));
    }

    @Test
    public void getBestSampleRateFallsBackWhenTheDeviceHasNone() {
        // Without the shadow, the plugin finds no output rate and falls back to 44100.
        assertEquals("44100", lua("return library.getBestSampleRate()"));
    }

    @Test
    @Config(shadows = ShadowAudioSystemAt48k.class)
    public void getBestSampleRateAnswersTheDevicesOutputRate() {
        assertEquals("48000", lua("return library.getBestSampleRate()"));
    }

    @Test
    public void isPackageInstalledKnowsTheAppItself() {
        // The app under test is installed under this package name, so it finds itself.
        assertEquals("true", lua("return tostring(library.isPackageInstalled('plugin.library'))"));
        assertEquals("false", lua("return tostring(library.isPackageInstalled('com.example.absent'))"));
    }

    @Test
    public void deprecatedGettersAnswerTheirSecondArgument() {
        // The key is never looked up; each getter returns its second argument.
        assertEquals("5", lua("return library.getPrefValueInt('level', 5)"));
        assertEquals("easy", lua("return library.getSettingsString('mode', 'easy')"));
    }

    @Test
    public void registerLifecycleCallbackPassesLifecycleEvents() {
        lua("library.registerLifecycleCallback(record)");

        // Each step through the controller reaches the callback, in order, once events() idles the
        // looper.
        host.controller().pause().stop().start().resume();
        assertEquals("paused, stopped, started, resumed", events());
    }

    @Test
    public void setSystemUiFullScreenSetsImmersiveFlagsAndReRequestsTheOrientation() {
        host.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        lua("library.setSystemUiFullScreen()");

        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masked to the three immersive flags, since the decor view may carry other bits too.
        assertEquals(flags, host.activity().getWindow().getDecorView().getSystemUiVisibility() & flags);
        // A landscape request is requested again unchanged.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity().getRequestedOrientation());

        // An orientation that is not one of the three it restores ends as portrait.
        host.activity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        lua("library.setSystemUiFullScreen()");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.activity().getRequestedOrientation());
    }

    @Test
    public void deprecatedCallLogsAndReturnsNothing() {
        // select('#') counts returned values, so 0 means showAds returns nothing at all, not even
        // nil.
        assertEquals("0", lua("library.withLogging() return select('#', library.showAds())"));
        assertTrue(logged("FSAdJavaWrapper").contains("Deprecated - Invoke showAds"));
    }
}
