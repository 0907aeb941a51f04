/*
 * Routes game controller input from the activity to the game surface. Key events from gamepads and
 * generic motions from joysticks go to the InputListener that the current PRActivity returns, and
 * each routed event is reported as consumed. Anything else returns false, so the caller's default
 * handling runs. The start, stop and pause hooks do nothing, and setValid only forwards to the
 * GameEngine singleton.
 */
package com.velrivel;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * GameEngine's default lifecycle: hands joystick motions and gamepad buttons to the activity's game
 * surface and leaves every other event to the default handling.
 */
class DefaultLifecycle implements LifecycleHandler {

	/**
	 * All bits of source must be present, not just any: SOURCE_GAMEPAD shares a class bit with
	 * SOURCE_KEYBOARD, so a plain keyboard event does not pass as a gamepad.
	 */
	private static boolean isFrom(int sources, int source) {
		return (sources & source) == source;
	}

	private static InputListener surface() {
		return ((PRActivity) GameEngine.getInstance().getActivity()).getGameSurface();
	}

	@Override
	public void init() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (!isFrom(event.getSource(), InputDevice.SOURCE_GAMEPAD))
			return false;
		surface().onButtonEvent(event.getDeviceId(), event.getKeyCode(), event.getAction());
		return true;
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		if (!isFrom(event.getSource(), InputDevice.SOURCE_JOYSTICK))
			return false;
		surface().onAxisMotion(event.getDeviceId(), event.getAxisValue(MotionEvent.AXIS_X),
				event.getAxisValue(MotionEvent.AXIS_Y), event.getAxisValue(MotionEvent.AXIS_Z),
				event.getAxisValue(MotionEvent.AXIS_RZ));
		return true;
	}

	@Override
	public boolean isJoystickConnected() {
		for (int id : InputDevice.getDeviceIds()) {
			InputDevice device = InputDevice.getDevice(id);
			// Any device with a gamepad or joystick source counts. getDevice can return null for
			// an id whose device went away between the two calls, hence the null check.
			if (device != null && (isFrom(device.getSources(), InputDevice.SOURCE_GAMEPAD)
					|| isFrom(device.getSources(), InputDevice.SOURCE_JOYSTICK)))
				return true;
		}
		return false;
	}

	@Override
	public void setValid(boolean valid) {
		GameEngine.getInstance().setValid(valid);
	}
}
