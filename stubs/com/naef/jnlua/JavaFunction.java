/*
 * Stand-in for JNLua's JavaFunction, the Lua binding that Corona hands to its plugins (Corona's
 * runtime is not served): a Java function that Lua can call.
 */
package com.naef.jnlua;

public interface JavaFunction {

    /**
     * Called with the function's arguments on the stack; returns how many values on top of the
     * stack are its results.
     */
    int invoke(LuaState luaState);
}
