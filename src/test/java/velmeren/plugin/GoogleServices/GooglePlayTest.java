/*
 * Tests the plugin's Google Play functions by calling them from Lua, as a game would, and reading
 * what they pass to Lua's record as events. Sign-in goes through the stub GoogleApiClient, which
 * reports the connection on the main looper, so results show up only once events() idles the host.
 * Screens the plugin starts for a result are answered through Robolectric's shadow activity. Saved
 * games finish on other threads, which is why those tests use awaitEvents. The plugin's shared
 * state, DataManager's gameHelper, is the same object the tests reach into to disconnect, fail or
 * replace the client.
 */
package velmeren.plugin.GoogleServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import velmeren.plugin.Manager.DataManager;
import velmeren.plugin.PluginCase;

public class GooglePlayTest extends PluginCase {

    /**
     * Waits for exactly one event. Any other callback recorded during sign-in would break every
     * test that starts here.
     */
    private void signIn() {
        lua("library.googlePlayLogin(record, false)");
        assertEquals("onSignInSucceeded", events());
    }

    /** Answers the activity that the plugin started for a result. */
    private void answer(int resultCode, Intent data) {
        // Takes the activity that was started for a result most recently and delivers the result
        // to it, with that activity's intent. The host activity then hands it to the handler
        // registered for that request code. If nothing was started for a result, the next line
        // fails with a NullPointerException.
        ShadowActivity activity = shadowOf(host.activity());
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, resultCode, data);
    }

    @Test
    public void loginConnectsAndLogoutDisconnects() {
        // Before any login the client is not connected.
        assertEquals("false", lua("return tostring(library.googlePlayIsConnected())"));
        signIn();
        assertEquals("true", lua("return tostring(library.googlePlayIsConnected())"));

        lua("library.googlePlayLogout()");
        assertEquals("false", lua("return tostring(library.googlePlayIsConnected())"));
        // Logout records no event. The previous events() call has already cleared the earlier
        // ones.
        assertEquals("", events());
    }

    @Test
    public void unlockedAndIncrementedAchievementsLoad() {
        signIn();
        lua("library.googlePlayUnlockAchievement('first_win')\n"
                + "library.googlePlayIncrementAchievement('hundred_coins', 3)\n"
                + "library.googlePlayLoadAchievements(function(status, achievements)\n"
                + "  local loaded = {}\n"
                + "  for _, a in ipairs(achievements) do\n"
                + "    loaded[#loaded + 1] = a.identifier .. '=' .. tostring(a.isCompleted) .. (a.lastReportedDate > 0 and '' or ' no date')\n"
                + "  end\n"
                + "  record(status, table.concat(loaded, ' '))\n"
                + "end)");
        // Only the unlocked achievement is complete; three increments do not complete the other
        // one. Neither entry has the " no date" suffix, so both have a lastReportedDate above
        // zero.
        assertEquals("success first_win=true hundred_coins=false", events());
    }

    @Test
    public void loadAchievementsFailsWithoutAConnection() {
        // With no sign-in at all, the callback gets "failed".
        lua("library.googlePlayLoadAchievements(record)");
        assertEquals("failed", events());

        signIn();
        // Cutting the connection underneath the helper also gives "failed". The plugin therefore
        // checks the live connection, not just that a sign-in once succeeded.
        DataManager.getInstance().gameHelper.getApiClient().disconnect();
        lua("library.googlePlayLoadAchievements(record)");
        assertEquals("failed", events());
    }

    @Test
    public void achievementsViewOpensAndReportsItsClose() {
        signIn();
        // The view reports "opened" as soon as it starts. Its close is reported only when the
        // started activity answers.
        assertEquals("true", lua("return tostring(library.googlePlayOpenAchievementsView(record))"));
        assertEquals("opened", events());

        answer(Activity.RESULT_OK, null);
        assertEquals("closed", events());
    }

    @Test
    public void savedGameSavesAndLoads() throws Exception {
        signIn();
        lua("library.googlePlaySnapshot(record, false, {action = 'save', save = 'slot1', data = 'level=3', description = 'Level 3', playedtime = '60000', progress = '30'})");
        // The event reads action, status and the slot's data.
        assertEquals("save success level=3", awaitEvents(1));

        lua("library.googlePlaySnapshot(record, false, {action = 'load', save = 'slot1'})");
        assertEquals("load success level=3", awaitEvents(1));
        // A second load gives the same data, so loading does not use up the saved game.
        lua("library.googlePlaySnapshot(record, false, {action = 'load', save = 'slot1'})");
        assertEquals("load success level=3", awaitEvents(1));

        lua("library.googlePlaySnapshot(record, false, {action = 'load', save = 'never_saved'})");
        // A slot that was never saved fails with "empty" in place of data.
        assertEquals("load failed empty", awaitEvents(1));
    }

    @Test
    public void savedGameNeedsLoginAndAnAction() {
        lua("library.googlePlaySnapshot(record, false, {action = 'load', save = 'slot1'})");
        // Without a login the callback gets "na" where the action goes, even though an action was
        // given.
        assertEquals("na failed login required", events());

        signIn();
        lua("library.googlePlaySnapshot(record, false, {save = 'slot1'})");
        // Leaving out the action gives the same "na" form, with its own reason.
        assertEquals("na failed action required", events());
    }

    @Test
    public void savedGamesScreenSavesANewGameOrGoesBack() throws Exception {
        signIn();
        // With true the plugin opens the saved-games screen instead of naming a slot. The
        // SNAPSHOT_NEW extra in the answer asks for a new save.
        lua("library.googlePlaySnapshot(record, true, {action = 'save', data = 'level=4', uititle = 'Saves'})");
        answer(Activity.RESULT_OK, new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true));
        assertEquals("save success level=4", awaitEvents(1));

        lua("library.googlePlaySnapshot(record, true, {action = 'load'})");
        answer(Activity.RESULT_CANCELED, null);
        // A cancelled screen is reported at once as "back", with no background work to wait for.
        assertEquals("back failed empty", events());
    }

    @Test
    public void cancelledResolutionReportsSignInFailed() {
        lua("library.googlePlayLogin(record, true)");
        // Sign-in first succeeds as usual. The failure below comes afterwards.
        assertEquals("onSignInSucceeded", events());

        // A failure that carries an intent makes the helper start that intent for a result. The
        // next line answers it.
        DataManager.getInstance().gameHelper.onConnectionFailed(new ConnectionResult(4, new Intent("sign-in")));
        answer(Activity.RESULT_CANCELED, null);
        assertEquals("onSignInFailed", events());
    }

    @Test
    public void snapshotConflictKeepsTheNewerSnapshot() {
        // A fresh helper, never connected, is enough here because the conflict is resolved by
        // calling processSnapshotOpenResult directly.
        DataManager.getInstance().gameHelper = new GameHelper(host.activity(), GameHelper.CLIENT_GAMES);
        Snapshot older = new Snapshot(new SnapshotMetadata("slot", 1000L), new SnapshotContents(new byte[] {1}));
        Snapshot newer = new Snapshot(new SnapshotMetadata("slot", 2000L), new SnapshotContents(new byte[] {2}));

        Snapshot kept = new GooglePlaySnapshot().processSnapshotOpenResult(
                new Snapshots.OpenSnapshotResult(4004, older, newer, "conflict-1"), 0);
        // The snapshot built with 2000 wins over the one built with 1000. assertSame checks that
        // its own metadata object is kept.
        assertSame(newer.getMetadata(), kept.getMetadata());
    }
}
