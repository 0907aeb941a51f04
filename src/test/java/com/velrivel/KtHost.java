package com.velrivel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the Kotlin engine's activities for tests and records what its parts hear. */
final class KtHost {
    static final List<String> calls = new ArrayList<>();

    private KtHost() {
    }

    /** A part that logs each call as name.method[args]; booleans answer false unless set with on. */
    static final class Rec implements InvocationHandler {
        final String name;
        final Map<String, Boolean> answers = new HashMap<>();

        Rec(String name) {
            this.name = name;
        }

        Rec on(String method, boolean answer) {
            answers.put(method, answer);
            return this;
        }

        <T> T as(Class<T> type) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? hashCode() : name;
            calls.add(name + "." + m.getName() + (args == null ? "" : Arrays.toString(args)));
            Class<?> type = m.getReturnType();
            return type == boolean.class ? answers.getOrDefault(m.getName(), false) : type == String.class ? name : null;
        }
    }

    /** No engine, fresh counters, an empty log, and the external storage that holds the OBB dir. */
    static void reset() throws Exception {
        VelriVel.Companion.setSInstance(null);
        VelriVel.Companion.setSCreateCount(0);
        VelriVel.Companion.setSDestroyCount(0);
        VelriVel.Companion.setSPauseCount(0);
        VelriVel.Companion.setSStopCount(0);
        VelriVel.Companion.setSSaveState(false);
        VelriVel.Companion.setSLowMemory(false);
        ShadowEnvironment.addExternalDir("storage");
        calls.clear();
        EngineLog.clear();
    }

    /** The app's MainActivity, started as the launcher would. */
    static com.norvinia.main.MainActivity main() throws Exception {
        reset();
        return Robolectric.buildActivity(com.norvinia.main.MainActivity.class).setup().get();
    }

    /** A plain PRActivity whose engine gets recording parts (named pay, joy, stats, sns, param). */
    static ActivityController<PRActivity> own(boolean rmbMode, PRAdInterface... ads) throws Exception {
        reset();
        ActivityController<PRActivity> c = Robolectric.buildActivity(PRActivity.class).create();
        VelriVel.initEngine(c.get(), 1, new Rec("pay").as(PRPaymentPart.class), new ArrayList<>(Arrays.asList(ads)), true,
                rmbMode, new Rec("joy").as(PRJoystick.class), new Rec("stats").as(PROnlineStatistics.class),
                new Rec("sns").as(PRSNSInterface.class), new Rec("param").as(PROnlineParam.class), "0");
        return c.start().resume();
    }

    /** Gives the activity its surface and first frame, then empties the log and the calls. */
    static <A extends PRActivity> A ready(A activity) throws Exception {
        HostStart.surface(activity, 1280, 720);
        HostStart.frame(activity);
        calls.clear();
        EngineLog.clear();
        return activity;
    }

    /** One frame, and what has reached the engine since the log was last emptied. */
    static List<String> frame(PRActivity activity) throws Exception {
        HostStart.frame(activity);
        return EngineLog.lines();
    }
}
