/*
 * The stand-in host's player, under Robolectric: it builds the CoronaActivity, runs Lua on its
 * runtime, and keeps the main looper - the runtime's thread - going. It prints each dialog that is
 * shown; while it plays, it prints each activity started for a result, and answers it with
 * RESULT_CANCELED and no data, as a player pressing Back would.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

public class Host {

    private final ActivityController<CoronaActivity> controller;
    private int dialogsShown = 0;

    private Host(ActivityController<CoronaActivity> controller) {
        this.controller = controller;
    }

    /**
     * Starts the game's activity; Android's log goes to standard output from here on.
     */
    public static Host launch() {
        ShadowLog.stream = System.out;
        return new Host(Robolectric.buildActivity(CoronaActivity.class).setup());
    }

    public CoronaActivity activity() {
        return controller.get();
    }

    public ActivityController<CoronaActivity> controller() {
        return controller;
    }

    /**
     * Runs a chunk of Lua on the runtime's thread, with what it queues, and answers its first
     * result as a string (nil as null).
     */
    public String lua(final String chunk, final String chunkName) {
        final String[] result = new String[1];
        activity().getRuntimeTaskDispatcher().send(runtime -> {
            LuaState L = runtime.getLuaState();
            L.load(chunk, chunkName);
            L.call(0, 1);
            result[0] = L.toString(-1);
            L.pop(1);
        });
        idle();
        return result[0];
    }

    /**
     * Keeps the main looper going for the given time, its clock moving as the real one does.
     */
    public void play(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            report();
            ShadowActivity activity = shadowOf(activity());
            ShadowActivity.IntentForResult started;
            while ((started = activity.getNextStartedActivityForResult()) != null) {
                System.out.println("[activity for result " + started.requestCode + "] " + started.intent);
                activity.receiveResult(started.intent, Activity.RESULT_CANCELED, null);
            }
            if (now >= end) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Runs what is due on the main looper now, and what that queues.
     */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        report();
    }

    /**
     * Pauses, stops and destroys the activity, and delivers what that queues.
     */
    public void finish() {
        controller.pause().stop().destroy();
        idle();
    }

    private void report() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsShown < dialogs.size(); dialogsShown++) {
            Dialog dialog = dialogs.get(dialogsShown);
            if (dialog instanceof AlertDialog) {
                System.out.println("[dialog] " + shadowOf((AlertDialog) dialog).getTitle() + ": "
                        + shadowOf((AlertDialog) dialog).getMessage());
            }
        }
    }
}
