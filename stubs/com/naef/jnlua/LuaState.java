/*
 * Stand-in for JNLua's LuaState, the Lua binding that Corona hands to its plugins (Corona's
 * runtime is not served). It does its Lua work through LuaJ: each call of a Java function gets a
 * stack of its own holding its arguments, and the values on top of it when the function returns
 * are its results. As Corona does, require "plugin.X" loads the Java class plugin.X.LuaLoader and
 * invokes it with the module name.
 */
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.List;

public class LuaState {

    public static final int REGISTRYINDEX = -10000;

    private final Globals globals = JsePlatform.standardGlobals();
    private final LuaTable registry = new LuaTable();
    private int lastRef = 0;
    private ArrayList<LuaValue> stack = new ArrayList<LuaValue>();

    public LuaState() {
        LuaTable searchers = (LuaTable) globals.get("package").get("searchers");
        searchers.insert(1, new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue name) {
                String module = name.checkjstring();
                try {
                    Class<?> loader = Class.forName(module + ".LuaLoader");
                    return wrap((JavaFunction) loader.getDeclaredConstructor().newInstance());
                } catch (ClassNotFoundException e) {
                    return valueOf("\n\tno class '" + module + ".LuaLoader'");
                } catch (ReflectiveOperationException e) {
                    throw new LuaError(e);
                }
            }
        });
    }

    /**
     * Makes a Lua function of a Java function: the Java function sees its arguments on a stack of
     * its own, and a Java exception becomes a Lua error.
     */
    private LuaValue wrap(final JavaFunction function) {
        return new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                ArrayList<LuaValue> callerStack = stack;
                stack = new ArrayList<LuaValue>();
                for (int i = 1; i <= args.narg(); i++) {
                    stack.add(args.arg(i));
                }
                try {
                    int count = function.invoke(LuaState.this);
                    LuaValue[] results = new LuaValue[count];
                    for (int i = 0; i < count; i++) {
                        results[i] = value(i - count);
                    }
                    return varargsOf(results);
                } catch (LuaError e) {
                    throw e;
                } catch (RuntimeException e) {
                    throw new LuaError(e);
                } finally {
                    stack = callerStack;
                }
            }
        };
    }

    private LuaValue value(int index) {
        // REGISTRYINDEX here reaches a table of this stub's own, used only by ref and unref, not
        // Lua's registry, which in Lua also holds the loaded modules.
        if (index == REGISTRYINDEX) {
            return registry;
        }
        int position = index > 0 ? index - 1 : stack.size() + index;
        return position >= 0 && position < stack.size() ? stack.get(position) : LuaValue.NIL;
    }

    private void push(LuaValue value) {
        stack.add(value);
    }

    private LuaValue popValue() {
        return stack.remove(stack.size() - 1);
    }

    private LuaError argumentError(int index, String expected) {
        return new LuaError("bad argument #" + index + " (" + expected + " expected, got "
                + value(index).typename() + ")");
    }

    // Loading and calling

    public void load(String chunk, String chunkName) {
        push(globals.load(chunk, chunkName));
    }

    /**
     * A returnCount below zero, such as Lua's LUA_MULTRET of -1, pushes no results here, where Lua
     * pushes all of them, and errors come out as LuaJ's LuaError rather than JNLua's
     * LuaRuntimeException.
     */
    public void call(int argumentCount, int returnCount) {
        int base = stack.size() - argumentCount - 1;
        List<LuaValue> frame = stack.subList(base, stack.size());
        LuaValue function = frame.get(0);
        LuaValue[] arguments = frame.subList(1, frame.size()).toArray(new LuaValue[0]);
        frame.clear();
        Varargs results = function.invoke(LuaValue.varargsOf(arguments));
        for (int i = 1; i <= returnCount; i++) {
            push(results.arg(i));
        }
    }

    public void register(String moduleName, NamedJavaFunction[] namedJavaFunctions) {
        LuaTable module = new LuaTable();
        for (NamedJavaFunction function : namedJavaFunctions) {
            module.set(function.getName(), wrap(function));
        }
        globals.get("package").get("loaded").set(moduleName, module);
        push(module);
    }

    // Stack

    public int getTop() {
        return stack.size();
    }

    public void pop(int count) {
        stack.subList(stack.size() - count, stack.size()).clear();
    }

    public void pushValue(int index) {
        push(value(index));
    }

    public void pushNil() {
        push(LuaValue.NIL);
    }

    public void pushBoolean(boolean b) {
        push(LuaValue.valueOf(b));
    }

    public void pushInteger(int n) {
        push(LuaValue.valueOf(n));
    }

    public void pushNumber(double n) {
        push(LuaValue.valueOf(n));
    }

    public void pushString(String s) {
        push(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    // Types and values

    public boolean isString(int index) {
        return value(index).isstring();
    }

    public boolean isFunction(int index) {
        return value(index).isfunction();
    }

    public void checkType(int index, LuaType type) {
        if (LuaType.values()[value(index).type()] != type) {
            throw argumentError(index, type.name().toLowerCase());
        }
    }

    public boolean checkBoolean(int index) {
        if (!value(index).isboolean()) {
            throw argumentError(index, "boolean");
        }
        return value(index).toboolean();
    }

    public int checkInteger(int index) {
        return (int) checkNumber(index);
    }

    public double checkNumber(int index) {
        LuaValue number = value(index).tonumber();
        if (number.isnil()) {
            throw argumentError(index, "number");
        }
        return number.todouble();
    }

    public String checkString(int index) {
        if (!isString(index)) {
            throw argumentError(index, "string");
        }
        return value(index).tojstring();
    }

    public int toInteger(int index) {
        return value(index).tonumber().toint();
    }

    /**
     * A number comes back as its string but stays a number on the stack, whereas Lua's
     * lua_tolstring turns the stack value itself into a string.
     */
    public String toString(int index) {
        return isString(index) ? value(index).tojstring() : null;
    }

    // Tables

    public void newTable(int arrayCount, int recordCount) {
        push(new LuaTable(arrayCount, recordCount));
    }

    public void setField(int index, String key) {
        LuaValue table = value(index);
        table.set(key, popValue());
    }

    public void rawSet(int index, int key) {
        LuaValue table = value(index);
        table.rawset(key, popValue());
    }

    public void rawGet(int index, int key) {
        push(value(index).rawget(key));
    }

    public boolean next(int index) {
        LuaValue table = value(index);
        Varargs entry = table.next(popValue());
        if (entry.arg1().isnil()) {
            return false;
        }
        push(entry.arg1());
        push(entry.arg(2));
        return true;
    }

    // References

    public int ref(int index) {
        LuaValue table = value(index);
        LuaValue value = popValue();
        if (value.isnil()) {
            return -1;
        }
        table.rawset(++lastRef, value);
        return lastRef;
    }

    public void unref(int index, int reference) {
        value(index).rawset(reference, LuaValue.NIL);
    }
}
