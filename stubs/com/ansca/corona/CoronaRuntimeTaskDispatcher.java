/*
 * Stand-in for Corona's CoronaRuntimeTaskDispatcher (Corona's runtime is not served): sends tasks
 * from any thread to the runtime of a Lua state. The runtime's thread is the main looper here, so
 * a task runs there after the work that is already queued.
 */
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {

    private final CoronaRuntime runtime;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CoronaRuntimeTaskDispatcher(LuaState luaState) {
        runtime = new CoronaRuntime(luaState);
    }

    public void send(final CoronaRuntimeTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.executeUsing(runtime);
            }
        });
    }
}
