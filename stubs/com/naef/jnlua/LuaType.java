/*
 * Stand-in for JNLua's LuaType, the Lua binding that Corona hands to its plugins: Lua's value
 * types, in the order of Lua's own type codes.
 */
package com.naef.jnlua;

public enum LuaType {
    NIL, BOOLEAN, LIGHTUSERDATA, NUMBER, STRING, TABLE, FUNCTION, USERDATA, THREAD
}
