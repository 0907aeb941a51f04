/*
 * Helpers shared by the Robolectric tests. start builds MainActivity, sizes its surface, runs one
 * frame and clears the log, so each test begins with an empty EngineLog. frame and calls then
 * drain the main looper, run one frame, and return and clear what was logged. Rec is a dynamic
 * proxy handler that records interface calls into a shared list and answers from a per-method
 * table, and last exposes the first argument of the most recent recorded call.
 */
package com.velrivel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test helpers: a started game, its frames, and recorders standing in for the app's listeners. */
final class Game {
    private Game() {
    }

    /** MainActivity with its surface, one frame run and the engine log cleared. */
    static PRActivity start() throws Exception {
        // Registered before buildActivity so the directory exists when setup drives the activity
        // through its callbacks.
        ShadowEnvironment.addExternalDir("storage");
        PRActivity a = Robolectric.buildActivity(com.app.main.MainActivity.class).setup().get();
        HostStart.surface(a, 1280, 720);
        HostStart.frame(a);
        // Clearing after the startup frame keeps its calls out of the first frame a test reads.
        EngineLog.clear();
        return a;
    }

    /** Runs what the main thread has posted and one frame; returns what reached the engine. */
    static List<String> frame() throws Exception {
        // Idling first runs work posted to the main thread, so input queued there reaches the
        // frame that follows.
        shadowOf(Looper.getMainLooper()).idle();
        HostStart.frame((PRActivity) GameEngine.getInstance().getActivity());
        List<String> lines = EngineLog.lines();
        EngineLog.clear();
        return lines;
    }

    /** The frame's engine calls other than the per-frame one. */
    static List<String> calls() throws Exception {
        List<String> lines = new ArrayList<>(frame());
        // List.remove(Object) drops only the first occurrence of the per-frame call.
        lines.remove("CPPtrAdRouterMethodStr()");
        return lines;
    }

    /** The first argument of the last call a recorder took. */
    static Object last;

    /**
     * A recorder for an interface: logs each call as "name.method[args]" (objects by class name);
     * boolean methods answer as set with on (false by default), String ones answer the name.
     */
    static final class Rec implements InvocationHandler {
        final String name;
        final List<String> log;
        /**
         * Keyed by method name alone, so overloads share one answer; names not present answer
         * false.
         */
        final Map<String, Boolean> answers = new HashMap<>();

        Rec(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        Rec on(String method, boolean answer) {
            answers.put(method, answer);
            return this;
        }

        <T> T as(Class<T> type) {
            // The proxy implements only type, so the cast cannot fail.
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            // equals, hashCode and toString also arrive here; they are answered without logging:
            // equals by identity, hashCode from the handler, toString with the recorder's name.
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? hashCode() : name;
            List<Object> shown = new ArrayList<>();
            // No-argument methods arrive with null args, so they log as the bare name, as in
            // pay.initialize.
            for (Object arg : args == null ? new Object[0] : args)
                shown.add(arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean
                        ? arg : arg.getClass().getSimpleName());
            // last keeps the raw first argument rather than its shown form, and a no-argument call
            // resets it to null.
            last = args == null ? null : args[0];
            log.add(name + "." + m.getName() + (args == null ? "" : shown.toString()));
            Class<?> type = m.getReturnType();
            // Void methods get null back; String methods get the recorder's name, which is how
            // getName answers "ad" for a recorder named ad.
            return type == boolean.class ? answers.getOrDefault(m.getName(), false) : type == String.class ? name : null;
        }
    }

    /** A recorder whose boolean methods named in yes (space-separated) answer true. */
    static <T> T rec(Class<T> type, String tag, List<String> log, String yes) {
        Rec rec = new Rec(tag, log);
        // An empty yes splits into one empty name, which only adds an unused entry.
        for (String method : yes.split(" "))
            rec.on(method, true);
        return rec.as(type);
    }
}
