/*
 * Stand-in for Corona's CoronaRuntimeTask (Corona's runtime is not served): work that runs on the
 * runtime's thread, where the Lua state may be used.
 */
package com.ansca.corona;

public interface CoronaRuntimeTask {

    void executeUsing(CoronaRuntime runtime);
}
