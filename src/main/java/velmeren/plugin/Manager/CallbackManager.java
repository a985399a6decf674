/*
 * Stores Lua functions as integer keys in the Lua registry and later calls them on the Corona
 * runtime thread with string arguments. SaveCallbackFunction must run first to get the key; each
 * CallToCallbackFunction overload queues a task that fetches the function by that key, may free
 * the key, and calls it.
 */
package velmeren.plugin.Manager;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;

import java.util.List;

public class CallbackManager {

    private static CallbackManager ourInstance = new CallbackManager();

    public static CallbackManager getInstance() {
        return ourInstance;
    }

    private CallbackManager() {
    }

    /**
     * Returns -1 when the value at argumentIndex is not a function; otherwise a copy is pushed and
     * ref pops it, so the Lua stack ends unchanged.
     */
    public int SaveCallbackFunction(LuaState L,int argumentIndex){

        try
        {
            L.checkType(argumentIndex,LuaType.FUNCTION);
        } catch (Exception ex) {

            ex.printStackTrace();
            return -1;
        }
        L.pushValue(argumentIndex);
        return L.ref(LuaState.REGISTRYINDEX);

    }


    /**
     * Returns as soon as the task is queued; later the function receives params in list order,
     * each null becoming nil, and with keepRef false the key must not be reused.
     */
    public void CallToCallbackFunction(LuaState L,final int functionReferenceKey,final List<String> params,final boolean keepRef){
        CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);

        dispatcher.send( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {

                try{
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, functionReferenceKey);
                    if(!keepRef) {
                        // Unref is safe here because the function is already on the stack.
                        L.unref(LuaState.REGISTRYINDEX, functionReferenceKey);
                    }
                    for (String value: params) {
                        if(value == null)
                            L.pushNil();
                        else
                            L.pushString(value);
                    }
                    // Zero results are requested, so return values are discarded; errors are
                    // printed, not rethrown.
                    L.call(params.size(),0);

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } );

    }

    public void CallToCallbackFunction(LuaState L,final int functionReferenceKey,final boolean keepRef){
        CoronaRuntimeTaskDispatcher dispatcher = new CoronaRuntimeTaskDispatcher(L);

        dispatcher.send( new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {

                try{
                    LuaState L = runtime.getLuaState();
                    L.rawGet(LuaState.REGISTRYINDEX, functionReferenceKey);
                    if(!keepRef) {
                        L.unref(LuaState.REGISTRYINDEX, functionReferenceKey);
                    }

                    L.call(0,0);

                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        } );

    }

}
