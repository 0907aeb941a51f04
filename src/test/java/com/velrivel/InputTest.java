/*
 * Robolectric tests that drive touch, back-key and gamepad input into a started game and read the
 * native calls logged on the next frame. Touch events go to the game view, and key and generic
 * motion events go to the activity. The gamepad test also adds and removes a joystick device and
 * watches the connection report change.
 */
package com.velrivel;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch, keys and gamepad input reaching the engine on the next frame. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {
    /**
     * The call logged once per frame, which Game.calls filters out and Game.frame keeps.
     */
    private static final String FRAME = "CPPtrAdRouterMethodStr()";

    /**
     * Builds a one-pointer event from device id 7 with the given source; axes fill X, Y, Z and RZ
     * in that order, so two values make a touch point and four a joystick sample.
     */
    private static MotionEvent event(int action, int id, int source, float... axes) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.id = id;
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        int[] names = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ};
        // At most four axes can be given, since names has four entries.
        for (int i = 0; i < axes.length; i++)
            c.setAxisValue(names[i], axes[i]);
        // After the coordinates come meta state 0, button state 0, x and y precision 1, device id
        // 7, edge flags 0, the source and flags 0.
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[]{p},
                new MotionEvent.PointerCoords[]{c}, 0, 0, 1, 1, 7, 0, source, 0);
    }

    @Test
    public void touchPressMoveLiftReachEngine() throws Exception {
        GameSurfaceView v = Game.start().getGameView();
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 3, InputDevice.SOURCE_TOUCHSCREEN, 10, 20));
        v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 3, InputDevice.SOURCE_TOUCHSCREEN, 30, 40));
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 3, InputDevice.SOURCE_TOUCHSCREEN, 50, 60));
        // Pointer id 3 comes through on all three, and each action reaches its own native method,
        // in the order down, move, up.
        assertEquals(asList("CRCRenderTaskMainAtomicFrame(3, 10, 20)", "CStaticPayStreamFrameOnline(3, 30, 40)",
                "CRCThriftAlbumUserAchievementLoginInfo(3, 50, 60)"), Game.calls());
    }

    @Test
    public void backKeyReachesEngineAndBackPressFinishes() throws Exception {
        PRActivity a = Game.start();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(down);
        // The repeat adds no call: one back call with argument 0, the ACTION_DOWN value, covers
        // the press and its repeat.
        a.dispatchKeyEvent(KeyEvent.changeTimeRepeat(down, 0, 1));
        assertEquals(asList("CPFormatLockStatusPartyLow(0)"), Game.calls());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void gamepadReachesEngineThroughLifecycle() throws Exception {
        PRActivity a = Game.start();
        // Returns true because the joystick source passes DefaultLifecycle's source check.
        assertTrue(a.dispatchGenericMotionEvent(event(MotionEvent.ACTION_MOVE, 0, InputDevice.SOURCE_JOYSTICK, .5f, -.5f, .25f, 1)));
        assertTrue(a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD)));
        // A keyboard's KEYCODE_A shares the button class bit but lacks the gamepad bit, so it is
        // not routed and adds no call.
        a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 7, 0, 0, InputDevice.SOURCE_KEYBOARD));
        // Device id 7 comes from the events; 96 is KEYCODE_BUTTON_A and 0 is ACTION_DOWN.
        assertEquals(asList("CPEmissivePassUserUpNextRedisDensity(7, 0.5, -0.5, 0.25, 1)",
                "CRCWriteClientOrderCRCMemResultClosedTranslate(7, 96, 0)"), Game.calls());

        // The per-frame call reports a joystick's connection only when it changes.
        InputManager input = a.getSystemService(InputManager.class);
        // A device whose sources include SOURCE_JOYSTICK counts as connected under
        // isJoystickConnected.
        shadowOf(input).addInputDevice(new InputDevice.Builder().setId(9).setSources(InputDevice.SOURCE_JOYSTICK).build());
        // Connecting yields (0, 1) just before the per-frame call, the frame after has only the
        // per-frame call, and removal yields (0, 0).
        assertEquals(asList("CPPayDiffuseUserIconOnlineHelperPtrDawn(0, 1)", FRAME), Game.frame());
        assertEquals(asList(FRAME), Game.frame());
        shadowOf(input).removeInputDevice(9);
        assertEquals(asList("CPPayDiffuseUserIconOnlineHelperPtrDawn(0, 0)", FRAME), Game.frame());
    }
}
