/*
 * Stand-in for Corona's CoronaRuntime (Corona's runtime is not served): the runtime that a game's
 * Lua state belongs to.
 */
package com.ansca.corona;

import com.naef.jnlua.LuaState;

public class CoronaRuntime {

    private final LuaState luaState;

    CoronaRuntime(LuaState luaState) {
        this.luaState = luaState;
    }

    public LuaState getLuaState() {
        return luaState;
    }
}
