/*
 * The start's run under Robolectric: the script named by the system property start.script plays
 * in the stand-in host for start.seconds seconds, as a game runs its main.lua.
 */
package start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Game {

    @Test
    public void play() throws Exception {
        String script = System.getProperty("start.script");
        Host host = Host.launch();
        host.lua(new String(Files.readAllBytes(Paths.get(script)), StandardCharsets.UTF_8), script);
        host.play(Long.parseLong(System.getProperty("start.seconds")) * 1000);
        host.finish();
    }
}
