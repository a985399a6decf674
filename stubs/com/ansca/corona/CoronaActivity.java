/*
 * Stand-in for Corona's CoronaActivity (Corona's runtime is not served): the activity that runs a
 * game, with its Lua runtime. Plugins register handlers for the results of the activities that
 * they start; each handler gets a request code of its own.
 */
package com.ansca.corona;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.naef.jnlua.LuaState;

import java.util.HashMap;

public class CoronaActivity extends Activity {

    public interface OnActivityResultHandler {
        void onHandleActivityResult(CoronaActivity activity, int requestCode, int resultCode, Intent data);
    }

    private final HashMap<Integer, OnActivityResultHandler> resultHandlers = new HashMap<Integer, OnActivityResultHandler>();
    private int lastRequestCode = 0;
    private CoronaRuntime runtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        runtime = new CoronaRuntime(new LuaState());
        CoronaEnvironment.setCoronaActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CoronaEnvironment.getCoronaActivity() == this) {
            CoronaEnvironment.setCoronaActivity(null);
        }
    }

    public CoronaRuntimeTaskDispatcher getRuntimeTaskDispatcher() {
        return new CoronaRuntimeTaskDispatcher(runtime.getLuaState());
    }

    public int registerActivityResultHandler(OnActivityResultHandler handler) {
        resultHandlers.put(++lastRequestCode, handler);
        return lastRequestCode;
    }

    public void unregisterActivityResultHandler(OnActivityResultHandler handler) {
        resultHandlers.values().removeIf(registered -> registered == handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityResultHandler handler = resultHandlers.get(requestCode);
        if (handler != null) {
            handler.onHandleActivityResult(this, requestCode, resultCode, data);
        }
    }
}
