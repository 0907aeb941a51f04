/*
 * Singleton shared by the activity, the GL surface view and the renderer: it holds the session
 * settings that initSession stores, forwards activity lifecycle calls to GameCore, AdManager,
 * NetworkManager and the registered listeners, and turns input and UI calls into NativeTask
 * objects for the native side. Each enqueue method posts a Runnable with GLSurfaceView.queueEvent;
 * that Runnable runs on the GL thread and adds a task to eventQueue, and drawFrame, called by
 * GameRenderer for every frame, drains the queue before the native per-frame call. setActivity
 * must run before any method that uses activity or getSurfaceView. initEngine reads the size and
 * density that onSurfaceSize stored, so it needs that call first to get a non-zero viewport.
 */
package com.velrivel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class GameEngine {

    /**
     * Surface size in pixels, zero until onSurfaceSize; initEngine passes it to glViewport and to
     * the native init call.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private PRActivity activity;
    /**
     * Stays 1.0 until onSurfaceSize reads the real density from the display metrics.
     */
    private float displayDensity = 1.0f;
    /**
     * Version used by initEngine to build the main OBB path; startNewSession and restoreSession
     * fix it at 1.
     */
    private int obbVersion = 1;
    /**
     * Chooses the id source in getUniqueId: ANDROID_ID when true, otherwise readDeviceId.
     * startSession and restoreSession set it true, and startNewSession sets it false.
     */
    private boolean useAndroidId = false;
    private boolean valid = false;

    /**
     * The obbmd5 argument of initSession, handed unchanged to the native init; startNewSession and
     * restoreSession pass "0".
     */
    private String sessionTag = "";
    private boolean isRelease = false;

    /**
     * Created on the first getInstance call; GameRenderer and GameSurfaceView reach the engine
     * only through that call.
     */
    private static GameEngine instance;
    /**
     * Empty until initEngine fills it from getUniqueId, with colons replaced by hyphens.
     */
    private String deviceId = "";
    private GameListener primaryCallback;
    private GameListener secondaryCallback;
    private LifecycleHandler lifecycle;
    private AdListener settings;
    private boolean useObb = true;
    /**
     * LinkedBlockingQueue is thread-safe, so tasks can be added from queueEvent Runnables and from
     * onSurfaceSize while drawFrame consumes them.
     */
    private Queue<NativeTask> eventQueue = new LinkedBlockingQueue<NativeTask>();

    public static GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
        }
        return instance;
    }

    /**
     * Runs a shell process that prints the wlan0 address file and keeps the first line it reads,
     * trimmed. If the read fails or yields no line, the fixed fallback below is used, so the
     * result is never null.
     */
    private String readMacAddress() {
        String macAddress = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(inputStreamReader);
            String line = "";
            while (null != line) {
                line = input.readLine();
                if (null != line) {
                    macAddress = line.trim();
                    break;
                }
            }
            input.close();
            process.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (macAddress == null) {
            macAddress = "00:30:98:72:32:47:99";
        }
        return macAddress;
    }

    /**
     * Static, so the value is shared by the whole process and can be set before the singleton
     * exists; the default is "client".
     */
    private static String clientType = "client";
    private String appName;

    /**
     * The app's name is the name of its native engine library.
     */
    public void setAppName(String name) {
        appName = name;
    }

    public String getLibraryName() {
        return appName;
    }

    public static void setClientType(String type) {
        clientType = type;
    }

    /**
     * Builds the standard expansion-file name, for example version 3 main package
     * "com.example.game" gives "main.3.com.example.game.obb", and "patch." replaces "main." when
     * isMainPackage is false.
     */
    private String buildObbName(int version, boolean isMainPackage) {
        return (isMainPackage ? "main." : "patch.") +
                version + "." + activity.getPackageName() + ".obb";
    }

    /**
     * Returns an empty string when the OBB directory is unavailable, and initEngine passes that
     * empty path on to the native init as is.
     */
    private String buildObbPath(int version, boolean isMainPackage) {
        File obbDir = activity.getObbDir();
        String obbName;

        if (obbDir == null || obbDir.getAbsolutePath() == null) {
            obbName = "";
        } else {
            obbName = obbDir.getAbsolutePath() + File.separator +
                    buildObbName(version, isMainPackage);
        }

        return obbName;
    }

    public static String getClientType() {
        return clientType;
    }

    /**
     * Like every enqueue method here, the task is not added at once: the Runnable adds it on the
     * GL thread, and the task runs at the next drawFrame. This one queues a ShowRewardTask.
     */
    public void enqueueEmptyEvent() {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new ShowRewardTask());
            }
        });
    }

    /**
     * Queues a LockStatusTask with the value; the surface view sends 0 here for the back key.
     */
    public void enqueueIntEvent(final int value) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new LockStatusTask(value));
            }
        });
    }

    public void enqueueTouchDownEvent(final int id, final float x, final float y) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new FloatPairEvent(id, x, y));
            }
        });
    }

    public void enqueueAxisEvent(final int id, final float x, final float y, final float z, final float rz) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new AxisEvent(id, x, y, z, rz));
            }
        });
    }

    /**
     * GameRenderer calls this on the GL thread for the first size change only, so the
     * ShowVideoTask is added directly instead of through queueEvent.
     */
    public void onSurfaceSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;

        displayDensity = activity.getResources().getDisplayMetrics().density;
        eventQueue.add(new ShowVideoTask());
    }

    /**
     * Queues a ButtonEvent carrying the device id, key code and action from
     * InputListener.onButtonEvent.
     */
    public void enqueueButtonEvent(final int id, final int keycode, final int eventno) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new ButtonEvent(id, keycode, eventno));
            }
        });
    }

    public void enqueueBooleanEvent(final int id, final boolean enable) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new PayTask(id, enable));
            }
        });
    }

    /**
     * Substitutes the app name for empty content, but nothing is reported.
     */
    public void reportError(long androidDevice, String errno, String errcontent) {
        if (errcontent == null || errcontent.length() <= 0) {
            errcontent = activity.getString(R.string.app_name);
        }
    }

    public void handleIntent(Intent intent) {
        GameCore.onNewIntent(intent);
    }

    public void handleConfigChange(Configuration configuration) {
        GameCore.onConfigChanged(configuration);
    }

    /**
     * Queues one PointerEvent for every pointer in the event, in index order; a two-finger move
     * gives two events with the ids and coordinates of each pointer.
     */
    public void handleMotionEvent(MotionEvent event) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            enqueuePointerEvent(event.getPointerId(i), event.getX(i), event.getY(i));
        }
    }

    public void setSecondaryCallback(GameListener cb) {
        secondaryCallback = cb;
    }

    /**
     * Each non-null listener gets both onFloatEvent and onScaledFloatEvent with the same value,
     * the primary listener first.
     */
    public void notifyFloatEvent(String key, float value) {
        if (primaryCallback != null) {
            primaryCallback.onFloatEvent(key, value);
            primaryCallback.onScaledFloatEvent(key, value);
        }
        if (secondaryCallback != null) {
            secondaryCallback.onFloatEvent(key, value);
            secondaryCallback.onScaledFloatEvent(key, value);
        }
    }

    void enqueueStringIntEvent(final String name, final int value) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new SpecularTask(name, value));
            }
        });
    }

    /**
     * Copies the tree recursively. mkdir creates only the last level, so the parent of toPath must
     * exist. If fromPath is not a readable directory, listFiles gives null and the method returns
     * after the mkdir. Each file is read with one call into a buffer sized by available() and
     * written out whole; an exception for one file is printed and the loop moves on to the next
     * file.
     */
    public void copyDirectory(final String fromPath, String toPath) {
        File toFile = new File(toPath);
        toFile.mkdir();

        File fromFs = new File(fromPath);
        File[] files = fromFs.listFiles();
        if (files == null)
            return;

        for (File f : files) {
            if (f.isDirectory()) {
                copyDirectory(f.getPath(), toPath + "/" + f.getName());
            } else {
                try {
                    byte[] buffer;
                    try (FileInputStream inputFile = new FileInputStream(f)) {
                        buffer = new byte[inputFile.available()];
                        inputFile.read(buffer);
                    }
                    try (FileOutputStream outputFile = new FileOutputStream(toPath + "/" + f.getName())) {
                        outputFile.write(buffer);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void enqueueNamedIntEvent(final String text1, final String text2, final int value) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new ConnectTask(text1, text2, value));
            }
        });
    }

    public void enqueueStringTripleEvent(final String text1, final String text2, final String text3) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new TextEvent(text1, text2, text3));
            }
        });
    }

    public void enqueueExtendedEvent(final String text1, final String text2, final String text3, final int num1, final int num2, final String text4, final String text5) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new ConnectTask(text1, text2, text3, num1, num2, text4, text5));
            }
        });
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return GameCore.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Calls initSession with useAndroidId and useOBB both forced to true, so only the OBB version,
     * tag and release flag come from the caller.
     */
    public boolean startSession(int obbVersion, ActivityListener activity, ActivityListener activity2,
                                GameBridge glView, List<AdComponent> adComponents, GameListener mainListener, LifecycleHandler lifecycle, ClientHandler client, AdListener settings, String obbmd5,
                                boolean isRelease) {
        return initSession(obbVersion, true,
                activity, activity2, glView, adComponents, mainListener, lifecycle, client, settings, obbmd5, true, isRelease);
    }

    /**
     * Null arguments are replaced by no-op or default implementations, so primaryCallback,
     * settings and lifecycle are non-null afterwards, and onStart and onStop depend on that. The
     * surface is used only to build the no-op activity listener. lifecycle.init runs once per
     * call, on whichever handler was chosen. The method always returns true.
     */
    public boolean initSession(int obbVersion, boolean useAndroidId,
                               ActivityListener activity, ActivityListener activity2, GameBridge surface, List<AdComponent> adComponents,
                               GameListener mainListener, LifecycleHandler lifecycle, ClientHandler client, AdListener settings, String obbmd5,
                               boolean useOBB, boolean isRelease) {
        this.obbVersion = obbVersion;
        this.useAndroidId = useAndroidId;
        this.sessionTag = obbmd5;
        this.isRelease = isRelease;

        if (activity == null) {
            activity = new NoOpActivityListener(surface);
        }

        // The null substitution above has to come first, so GameCore never receives a null primary
        // listener.
        GameCore.setListeners(activity, activity2);

        if (mainListener == null) {
            mainListener = new NoOpGameListener();
        }
        this.primaryCallback = mainListener;
        if (settings == null) {
            settings = new NoOpAdListener();
        }
        this.settings = settings;
        if (lifecycle == null) {
            lifecycle = new DefaultLifecycle();
        }
        this.lifecycle = lifecycle;

        lifecycle.init();

        this.useObb = useOBB;

        if (client == null)
            client = new NoOpClientHandler();

        // A null client becomes a NoOpClientHandler before it is handed to NetworkManager; the ad
        // component list is passed on without any check.
        NetworkManager.getInstance().setClient(client);

        AdManager.getInstance().setComponents(adComponents);

        return true;
    }

    public boolean setActivity(PRActivity activity) {
        this.activity = activity;
        return true;
    }

    /**
     * Starts a session with OBB version 1, the tag "0", OBB use on, and useAndroidId false, so the
     * id later comes from readDeviceId.
     */
    public boolean startNewSession(ActivityListener activity, ActivityListener activity2,
                                   GameBridge surface, List<AdComponent> adComponents, GameListener mainListener,
                                   LifecycleHandler lifecycle, AdListener settings, ClientHandler client, boolean isRelease) {
        return initSession(1, false,
                activity, activity2, surface, adComponents, mainListener, lifecycle,
                client, settings, "0", true, isRelease);
    }

    /**
     * Needs activity to be set; the value comes from the system secure settings and can be null or
     * empty.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(
                activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Sends the type as a decimal string under the key "channel_type", so 3 is sent as "3".
     */
    public void setChannelType(int type) {
        CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCVector2MapSwapSizeRight("channel_type", "" + type);
    }

    public void enqueueTouchUpEvent(final int id, final float x, final float y) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new ScrollEvent(id, x, y));
            }
        });
    }

    public void enqueueStringPairEvent(final String key, final String value) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new OpenUrlTask(key, value));
            }
        });
    }

    /**
     * Same settings as startNewSession, except that useAndroidId is true.
     */
    public boolean restoreSession(ActivityListener activity, ActivityListener activity2,
                                  GameBridge surface, List<AdComponent> adComponents, GameListener mainListener,
                                  LifecycleHandler lifecycle, AdListener settings, ClientHandler client, boolean isRelease) {
        return initSession(1, true,
                activity, activity2, surface, adComponents, mainListener, lifecycle, client,
                settings, "0", true, isRelease);
    }

    /**
     * A null or empty ANDROID_ID falls back to a fixed constant, so the Android-id path never
     * returns null or an empty string.
     */
    public String getUniqueId() {
        if (useAndroidId) {
            String androidId = getAndroidId();
            if (androidId != null && androidId.length() > 0) {
                return androidId;
            }
            return "9774d56d682e549x";
        }

        return readDeviceId();
    }

    public void enqueuePointerEvent(final int id, final float x, final float y) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new PointerEvent(id, x, y));
            }
        });
    }

    /**
     * Only onStringEvent is called here. The secondary listener is read through getInstance, which
     * normally returns this same object.
     */
    public void notifyStringEvent(String key, String value) {
        if (primaryCallback != null)
            primaryCallback.onStringEvent(key, value);

        GameListener cb = GameEngine.getInstance().getSecondaryCallback();
        if (cb != null) {
            cb.onStringEvent(key, value);
        }
    }

    /**
     * Uses the telephony device id and falls back to the MAC address when it is null. Any
     * exception, including a null TelephonyManager or a missing permission, also falls back, so
     * the result is never null and initEngine can call replace on it.
     */
    public String readDeviceId() {
        String devId;
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = readMacAddress();
            }
            devId = deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            devId = readMacAddress();
        }
        return devId;
    }

    public void enqueueDataEvent(final String key, final String value) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new MapSwapTask(key, value));
            }
        });
    }

    public LifecycleHandler getLifecycle() {
        return lifecycle;
    }

    public void enqueueNamedPairEvent(final String key, final String value) {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new JsonVolumeTask(key, value));
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    public AdListener getSettings() {
        return settings;
    }

    /**
     * Every enqueue method goes through here, so all of them need activity to be set and to expose
     * its game view.
     */
    public GameSurfaceView getSurfaceView() {
        return activity.getGameView();
    }

    public GameListener getPrimaryCallback() {
        return primaryCallback;
    }

    public GameListener getSecondaryCallback() {
        return secondaryCallback;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isValid() {
        return valid;
    }

    public void enqueueAdCloseEvent() {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new ShowInterstitialTask());
            }
        });
    }

    public void enqueueAdReadyEvent() {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new ShowBannerTask());
            }
        });
    }

    /**
     * Delegates to AdManager and only reports whether an ad is loaded.
     */
    public boolean isReady() {
        return AdManager.getInstance().hasLoadedAd();
    }

    /**
     * Unlike onStop and onStart, this method checks the listener and lifecycle for null, so it can
     * run before initSession.
     */
    public void onPause() {
        GameCore.onBackPressed();
        AdManager.getInstance().onAdPaused();
        if (primaryCallback != null)
            primaryCallback.onPause();

        if (lifecycle != null) {
            lifecycle.onPause();
        }
    }

    /**
     * Calls primaryCallback and lifecycle without null checks, so it needs initSession to have run
     * first. The final native call is made directly in the GL-thread Runnable rather than queued
     * as a task.
     */
    public void onStop() {
        primaryCallback.onStop();
        lifecycle.onStop();
        GameCore.onPause();
        AdManager.getInstance().onAdDestroy();
        NetworkManager.getInstance().onConnected();

        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                CFloatMemVolumeEnvCaptionBackupNative.getInstance().CPExceptionForegroundSpaceScanDocDefaultImage();
            }
        });
    }

    /**
     * Must run on the GL thread, because it calls glViewport. It builds the files, doc and cache
     * paths with a trailing slash, a language tag such as "en_US", and the device id, then passes
     * all of them to the native init together with the surface size, density, OBB path and session
     * flags.
     */
    public void initEngine() {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);

        File externalPath = activity.getFilesDir();
        File cacheDir = activity.getCacheDir();
        String internalDataPath = externalPath.getPath() + "/";
        String docPath = externalPath.getPath() + "/doc/";
        String cacheDirPath = cacheDir.getPath() + "/";
        File f = new File(internalDataPath + "doc");
        // A doc directory that already exists makes mkdir return false; only a failed mkdir with
        // no directory present is logged.
        if (!f.mkdir() && (!f.exists()))
            Log.i("mkdir doc error", f.getAbsolutePath());

        String language = activity.getResources().getConfiguration().locale.getLanguage();
        String country = activity.getResources().getConfiguration().locale.getCountry();

        if (language == null)
            language = "en";

        // getCountry returns an empty string rather than null for a locale with no country, so
        // such a locale yields a tag such as "fr_".
        if (country != null)
            language = language + "_" + country;

        Log.i("language:", language);

        String mainObbPath = buildObbPath(obbVersion, true);

        deviceId = getUniqueId();
        String model = Build.MODEL;
        if (model == null)
            model = "android_unknown";
        // Colons from a MAC-style id become hyphens, so "aa:bb" is sent as "aa-bb".
        deviceId = deviceId.replace(':', '-');

        CFloatMemVolumeEnvCaptionBackupNative.getInstance().CDirStateActionCloseIBTcp(
                model, deviceId, activity.getAssets(), viewWidth, viewHeight, displayDensity, language,
                internalDataPath, docPath, cacheDirPath,
                mainObbPath, sessionTag, this.useObb, this.isRelease);

    }


    /**
     * Runs on the GL thread. Each task stays at the head of the queue while it executes and is
     * removed only once execute returns, and tasks added while the loop runs are handled in the
     * same pass. The native per-frame call comes after the queue is empty.
     */
    public void drawFrame() {
        NativeTask task;
        while (true) {
            task = eventQueue.peek();
            if (task == null)
                break;
            task.execute();
            eventQueue.remove();
        }

        CFloatMemVolumeEnvCaptionBackupNative.getInstance().CRCSecondWndTouchDepthDevice();
    }

    public void onResume() {
        GameCore.onResume();
        AdManager.getInstance().onAdStop();
    }


    /**
     * Needs initSession to have run, because the primary callback and lifecycle are used without
     * null checks. It queues a StateEventTask with 0, while onSaveState queues one with 2.
     */
    public void onStart() {
        primaryCallback.onStart();
        lifecycle.onStart();

        GameCore.onStop();
        AdManager.getInstance().onAdStart();
        NetworkManager.getInstance().onDisconnected();

        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new StateEventTask(0));
            }
        });
    }

    /**
     * Queues a SafePowerTask, which makes one native call at the next frame.
     */
    public void enqueueReleaseEvent() {
        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new SafePowerTask());
            }
        });
    }

    public void onRestart() {
        GameCore.onDestroyStep();
        AdManager.getInstance().onAdRestart();
    }

    public void onSaveState() {
        GameCore.onRestart();
        AdManager.getInstance().onAdStarted();

        getSurfaceView().queueEvent(new Runnable() {
            public void run() {
                eventQueue.add(new StateEventTask(2));
            }
        });
    }

    /**
     * Passes the low-memory signal on to NetworkManager and AdManager only; nothing is queued for
     * the native side.
     */
    public void onLowMemory() {
        NetworkManager.getInstance().connect();
        AdManager.getInstance().onAdResumed();
    }

}
