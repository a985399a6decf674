/*
 * Checks DataManager's loggingEnabled flag at every call and drops the message while it is false,
 * so turning logging on or off takes effect from the next message at each of the three levels.
 */
package velmeren.plugin.Manager;

/**
 * The plugin's log: android.util.Log, written only once withLogging has turned logging on.
 */
public class Log {

    public static void d(String tag, String message) {
        if (DataManager.getInstance().loggingEnabled) {
            android.util.Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        if (DataManager.getInstance().loggingEnabled) {
            android.util.Log.w(tag, message);
        }
    }

    public static void e(String tag, String message) {
        if (DataManager.getInstance().loggingEnabled) {
            android.util.Log.e(tag, message);
        }
    }
}
