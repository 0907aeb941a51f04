package com.velrivel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: a started game, its frames, and recorders standing in for the app's listeners. */
final class Game {
    private Game() {
    }

    /** MainActivity with its surface, one frame run and the engine log cleared. */
    static PRActivity start() throws Exception {
        ShadowEnvironment.addExternalDir("storage");
        PRActivity a = Robolectric.buildActivity(com.app.main.MainActivity.class).setup().get();
        HostStart.surface(a, 1280, 720);
        HostStart.frame(a);
        EngineLog.clear();
        return a;
    }

    /** Runs what the main thread has posted and one frame; returns what reached the engine. */
    static List<String> frame() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        HostStart.frame((PRActivity) GameEngine.getInstance().getActivity());
        List<String> lines = EngineLog.lines();
        EngineLog.clear();
        return lines;
    }

    /** The frame's engine calls other than the per-frame one. */
    static List<String> calls() throws Exception {
        List<String> lines = new ArrayList<>(frame());
        lines.remove("CPPtrAdRouterMethodStr()");
        return lines;
    }

    /** The first argument of the last call a recorder took. */
    static Object last;

    /**
     * A recorder for an interface: logs each call as "tag.method[args]" (objects by class name);
     * boolean methods named in yes answer true, String ones answer the tag.
     */
    @SuppressWarnings("unchecked")
    static <T> T rec(Class<T> type, String tag, List<String> log, String yes) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? p == args[0] : m.getName().equals("hashCode") ? 0 : tag;
            List<Object> shown = new ArrayList<>();
            for (Object arg : args == null ? new Object[0] : args)
                shown.add(arg == null || arg instanceof String || arg instanceof Number || arg instanceof Boolean
                        ? arg : arg.getClass().getSimpleName());
            last = args == null ? null : args[0];
            log.add(tag + "." + m.getName() + (args == null ? "" : shown.toString()));
            return m.getReturnType() == boolean.class ? yes.contains(m.getName()) : m.getReturnType() == String.class ? tag : null;
        });
    }
}
