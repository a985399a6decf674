/*
 * Stand-in for JNLua's NamedJavaFunction, the Lua binding that Corona hands to its plugins: a
 * JavaFunction with the name that LuaState.register gives it in its module.
 */
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {

    String getName();
}
