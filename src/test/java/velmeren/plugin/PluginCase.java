package velmeren.plugin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.stream.Collectors;

import start.Host;
import velmeren.plugin.Manager.DataManager;

/**
 * A game in the stand-in host for each test, with the plugin required as "library". Lua's
 * record(...) keeps each call's arguments, joined by spaces, as one event.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginCase {

    protected Host host;

    @Before
    public void launch() throws Exception {
        // The plugin's shared state starts anew with each game, as it does in a new process.
        Constructor<DataManager> fresh = DataManager.class.getDeclaredConstructor();
        fresh.setAccessible(true);
        setStatic(DataManager.class, "ourInstance", fresh.newInstance());
        host = Host.launch();
        lua("library = require 'plugin.library'\n"
                + "events = {}\n"
                + "function record(...)\n"
                + "  local parts = {}\n"
                + "  for i = 1, select('#', ...) do parts[i] = tostring((select(i, ...))) end\n"
                + "  events[#events + 1] = table.concat(parts, ' ')\n"
                + "end");
    }

    @After
    public void finish() {
        host.finish();
    }

    protected String lua(String chunk) {
        return host.lua(chunk, "test");
    }

    /** The events recorded since the last call, joined by ", ". */
    protected String events() {
        host.idle();
        return lua("local recorded = table.concat(events, ', ') events = {} return recorded");
    }

    /** Waits up to five seconds for work on other threads to record the given number of events. */
    protected String awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 250 && Integer.parseInt(lua("return #events")) < count; i++) {
            Thread.sleep(20);
            host.idle();
        }
        return events();
    }

    /** What was logged under the tag, a message a line. */
    protected static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    protected static Object getStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
