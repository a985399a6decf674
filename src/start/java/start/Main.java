/*
 * The start command: runs a Lua script in the stand-in host, in this JVM of its own.
 * Arguments: the script (example/main.lua when none is named) and the seconds it plays (15).
 */
package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Main {

    public static void main(String[] args) {
        System.setProperty("start.script", args.length > 0 ? args[0] : "example/main.lua");
        System.setProperty("start.seconds", args.length > 1 ? args[1] : "15");
        Result result = JUnitCore.runClasses(Game.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
