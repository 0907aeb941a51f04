/*
 * Bridges the game's native library and Android. The static block loads the library, the native
 * declarations are entry points into it, and the static methods carry requests onto the UI thread.
 * Each static method fetches the activity from GameEngine, posts a Runnable with runOnUiThread,
 * and there passes its arguments to GameEngine, GameCore, AdManager, BgmPlayer, NetworkManager or
 * the registered listeners, or else shows a dialog or opens a view intent.
 * CRCSecondWndTouchDepthDevice is the one instance method that calls into native code, through the
 * eager singleton.
 */
package com.velrivel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.widget.EditText;

public class CFloatMemVolumeEnvCaptionBackupNative {

	static {
		// Runs when the class is first initialized, so GameEngine must already report the library
		// name by then. If loading throws, the class cannot initialize and none of its methods can
		// be used.
		System.loadLibrary(GameEngine.getInstance().getLibraryName());
	}

	/**
	 * Implemented in the loaded library and only declared here, so renaming one or changing its
	 * parameters breaks the link when it is called.
	 */
	public native void CConnectionSpecularLeftIntervalOpen(String url);
	public native void CDirStateActionCloseIBTcp(String gameDir, String gameName, AssetManager assets, int screenW, int screenH, float scale, String deviceId, String androidId, String modified, String promoImagePath, String language, String platformId, boolean isTablet, boolean isGame);
	public native void CHoldJsonVolumeXProjCenterRot(String text, String tag);
	public native void CPFormatLockStatusPartyLow(int state);
	public native void CPExceptionForegroundSpaceScanDocDefaultImage();
	public native void CPEmissivePassUserUpNextRedisDensity(int id, float x, float y, float dx, float dy);
	public native void CRCRenderTaskMainAtomicFrame(int id, float x, float y);
	public native void CRCThriftAlbumUserAchievementLoginInfo(int id, float x, float y);
	public native void CPSafePowerPrimitiveLockLive();
	public native void CRCIntervalBufferFinalRedisButtonBashActivity();
	public native void CRCWriteClientOrderCRCMemResultClosedTranslate(int code, int id, int pressed);
	public native void CStaticPayStreamFrameOnline(int id, float x, float y);
	public native void CRCVector2MapSwapSizeRight(String text, String source);
	public native void CPUpGroupAffectCastName(String event, String data, String name, int age, int amount, String currency, String country);
	public native void CVector3OpSpecularAccumGiftcardClsCRC(String name, String currency, int amount);
	public native void CProtoIBOpenHardGlslOpacityCls(String name, String action, String category, int value, int quantity, String currency, String country);
	public native void CRCWarningLeftDownCountryRender(String event, String data, String source);
	public native void CTagsAtomicLangCenterSoft();
	public native void CPassEncodeMatrixRecoverSetup(int state);
	public native void CDelayElunaVector3BoundingMisc();
	public native void CPPayDiffuseUserIconOnlineHelperPtrDawn(int buttonId, int state);
	/**
	 * Last joystick state sent to native code, kept so that only changes are forwarded.
	 */
	private boolean mJoystick;
	private boolean mNeedReset;
	public native void CPPtrAdRouterMethodStr();
	public native void CPInterstitialParentModelCacheDoc();

	/**
	 * Polls the joystick connection on every call and reports it to native code only when it
	 * differs from the last value, as id 0 with 1 for connected and 0 for not. For example, a
	 * first call with a joystick attached passes (0, 1), and later attached calls pass nothing.
	 * The second native call is made on every invocation.
	 */
	public void CRCSecondWndTouchDepthDevice() {
		boolean state = GameEngine.getInstance().getLifecycle().isJoystickConnected();
		if (state != mJoystick) {
			mJoystick = state;
			getInstance().CPPayDiffuseUserIconOnlineHelperPtrDawn(0, (mJoystick ? 1 : 0));
		}
		getInstance().CPPtrAdRouterMethodStr();
	}

	// prevent instantiation
	private CFloatMemVolumeEnvCaptionBackupNative() {}
	// singleton instance
	private static CFloatMemVolumeEnvCaptionBackupNative instance = new CFloatMemVolumeEnvCaptionBackupNative();
	/**
	 * Passes code to GameCore.onActivityResultCode on the UI thread, preparing a Looper first if
	 * the running thread has none.
	 */
	public static void CAnnabelVertPackPosCaption(final int code) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (Looper.myLooper() == null ) {
					Log.i("<JAVA>", "Looper.prepare()");
					Looper.prepare();
				}
				GameCore.onActivityResultCode(code);
			}
		});
	}

	/**
	 * With a non-empty storeId it opens that store page through the market scheme, and falls back
	 * to the web page when no activity handles that scheme. With a null or empty ID it calls
	 * GameCore.onStart instead of opening anything.
	 */
	public static void CCloseInstanceCloudInputHead(final String storeId) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (storeId != null && storeId.length() > 0) {
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + storeId)));
						return;
					} catch (ActivityNotFoundException e) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + storeId)));
						return;
					}
				}
				GameCore.onStart();
			}
		});
	}

	/**
	 * Any nonzero value marks the lifecycle valid; for example 2 and -1 give true, and 0 gives
	 * false.
	 */
	public static void CRCVoidMiniterThriftInterfaceBeginProduceHard(final int value) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().getLifecycle().setValid(value != 0);
			}
		});
	}

	public static void CRCNormalAssertPowerLenOpenThrift(final float value) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				BgmPlayer.setVolume(value);
			}
		});
	}

	/**
	 * Enqueues the ad-ready event only when AdManager already holds a ready ad; otherwise nothing
	 * is reported.
	 */
	public static void CPVersionMapSubDefinedEvent() {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (AdManager.getInstance().hasReadyAd()) {
					GameEngine.getInstance().enqueueAdReadyEvent();
				}
			}
		});
	}

	public static CFloatMemVolumeEnvCaptionBackupNative getInstance() {
		return instance;
	}

	/**
	 * Notifies the engine's settings AdListener with no arguments, and does nothing when none is
	 * set.
	 */
	public static void CExceptionActivityUIntUnlockActionSNSStatus() {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.i("<NATIVE>", "f6");
				AdListener settings = GameEngine.getInstance().getSettings();
				if (settings != null) {
					settings.onAdEvent();
				}
			}
		});
	}

	/**
	 * The order changes here: the engine receives the two strings first and the integer last.
	 */
	public static void CCallbackSingaporeAssertParentOf(final int intEvent, final String first, final String second) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().enqueueNamedIntEvent(first, second, intEvent);
			}
		});
	}

	public static void CTcpInterstitialScriptMtrlGroupCursorCountryMemory(final String url) {
		// Opens the url with a view intent, e.g. in an external browser
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				activity.startActivity(intent);
			}
		});
	}

	public static void CRCOpacityMapBoxPosVariant() {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameCore.onClose();
			}
		});
	}

	public static void CPFinalAlbumBoundingGameDirFailedHard() {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				NetworkManager.getInstance().onError();
			}
		});
	}

	public static void CPPassTranslateDefaultToolchainName(final String placementId) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AdManager.getInstance().showAd(placementId);
			}
		});
	}

	/**
	 * Shows an exit confirmation, and is skipped entirely when GameCore reports an ad ready. The
	 * title is the app label, and a null or empty message or button label falls back to built-in
	 * text. The positive button kills the process directly, with no activity teardown; the
	 * negative one only dismisses the dialog.
	 */
	public static void CLoginAccumOnlyJsonSetupAccountAppSoft(final String message, final String positiveButton, final String negativeButton) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (GameCore.getInstance().isAdReady()) {
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				String title = (String) activity.getApplicationContext().getPackageManager().getApplicationLabel(activity.getApplicationInfo());
				builder.setIcon(R.drawable.ic_launcher);
				builder.setTitle(title);
				builder.setMessage(message == null || message.length() <= 0 ? "您确定要退出游戏吗？" : message);
				builder.setPositiveButton(positiveButton == null || positiveButton.length() <= 0 ? "确定" : positiveButton, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				});
				builder.setNegativeButton(negativeButton == null || negativeButton.length() <= 0 ? "取消" : negativeButton, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.create();
				builder.show();
			}
		});
	}

	/**
	 * Passes the pair to GameCore.storeRecord with its flag fixed to false.
	 */
	static void CHandleThreadLockProtoDataCaptionAtomic(final String firstString, final String secondString) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameCore.getInstance().storeRecord(firstString, secondString, false);
			}
		});
	}

	public static void CRCChangedOpAmbientMaterialDist(final String data) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameCore.getInstance().removeRecord(data);
			}
		});
	}

	public static void CPTestUniformWallLangImage(final String data) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				BgmPlayer.play(data);
			}
		});
	}

	/**
	 * Works like the argument-less notifier above, but passes key on to onAdEvent.
	 */
	public static void CStrStatusScriptPtrRouterDubai(final String key) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AdListener settings = GameEngine.getInstance().getSettings();
				if (settings != null) {
					settings.onAdEvent(key);
				}
			}
		});
	}

	/**
	 * Notifies the primary callback, which is used without a null check, and then the secondary
	 * one if it is registered. The message, boolean and pause relays below follow the same order.
	 */
	static void CPOfResultLanguageImageXProj() {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().getPrimaryCallback().onResume();
				GameListener secondary = GameEngine.getInstance().getSecondaryCallback();
				if (secondary != null) {
					secondary.onResume();
				}
			}
		});
	}

	public static void CRCPtrParseUIntInternalParamaParamaNetwork(final String id, final float value) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().notifyFloatEvent(id, value);
			}
		});
	}

	public static void CPRotateWarningOpPartyHandle(final String id, final String text) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().notifyStringEvent(id, text);
			}
		});
	}

	public static void CPToolchainCountryPanelEncodeOnline(final String eventName, final String eventType, final float value, final int amount) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameCore.sendEvent(eventName, eventType, value, amount);
			}
		});
	}

	static void CZoreSizeScoreFlagsInter(final String id) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().getPrimaryCallback().onMessage(id);
				GameListener secondary = GameEngine.getInstance().getSecondaryCallback();
				if (secondary != null) {
					secondary.onMessage(id);
				}
			}
		});
	}

	public static void CPX86SNSLoginImageFrom(final String message, final int state) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AdManager.getInstance().setAdState(message, state);
			}
		});
	}

	/**
	 * A nonzero state reaches both callbacks as true; for example 1 gives true and 0 gives false.
	 */
	static void CRootLangActivityDockerZoomTaskTrans(final String name, final int state) {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameListener primary = GameEngine.getInstance().getPrimaryCallback();
				primary.onBooleanEvent(name, state != 0);
				GameListener secondary = GameEngine.getInstance().getSecondaryCallback();
				if (secondary != null) {
					secondary.onBooleanEvent(name, state != 0);
				}
			}
		});
	}

	public static void CPNameVBLeakFailedPrimitive() {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameCore.onDestroyStep();
			}
		});
	}

	static void CPStringParseOnlineShellScript() {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().getPrimaryCallback().onPause();
				GameListener secondary = GameEngine.getInstance().getSecondaryCallback();
				if (secondary != null) {
					secondary.onPause();
				}
			}
		});
	}

	/**
	 * Prompts for one line of text, with built-in defaults for a null or empty title, message or
	 * button label. Confirming with non-empty text enqueues that text together with eventType.
	 * Empty text or the negative button enqueues nothing.
	 */
	public static void CBoxFailedZoomRectHard(final String title, final String message, final int eventType, final String positiveButton, final String negativeButton) {
		final Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setIcon(R.drawable.ic_launcher);
				String messageTitle = title == null || title.length() <= 0 ? "请输入礼包兑换码" : title;
				String messageBody = message == null || message.length() <= 0 ? "必须在联网模式下才可兑换，且每组兑换码只能使用一次！" : message;

				String positiveText = positiveButton == null || positiveButton.length() <= 0 ? "确定" : positiveButton;
				String negativeText = negativeButton == null || negativeButton.length() <= 0 ? "取消" : negativeButton;

				builder.setTitle(messageTitle);
				builder.setMessage(messageBody);

				final EditText text = new EditText(activity);
				text.setSingleLine();
				builder.setView(text);

				builder.setPositiveButton(positiveText, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String input = text.getText().toString();

						if (input != null && input.length() > 0) {
							GameEngine.getInstance().enqueueStringIntEvent(input,eventType);
						}
					}
				});

				builder.setNegativeButton(negativeText, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				builder.create();

				//显示此对话框
				builder.show();
			}
		});
	}

	/**
	 * Opens this app's own store page, trying the market scheme first and the web page when no
	 * activity can handle it.
	 */
	static void CRCXProjActivityProfileMemoryCat() {
		final Activity activity = getActivity();

		activity.runOnUiThread(new Runnable() {
			public void run() {
				String addr= "market://details?id=" + activity.getPackageName();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(addr));
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
				}
			}
		});
	}

	/**
	 * Every static relay calls runOnUiThread on the value returned here, so GameEngine must hold
	 * an activity whenever any of them is called.
	 */
	private static Activity getActivity() {
		return GameEngine.getInstance().getActivity();
	}

	public static void CRCPlayerVertCountElunaChannel() {
		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameEngine.getInstance().onLowMemory();
			}
		});
	}

	/**
	 * The parameters are copied into final locals because the anonymous Runnable can only capture
	 * final variables; GameCore.sendRewardEvent receives them in the same order.
	 */
	public static void CPToolchainCountryPanelEncodeOnlineNew(String eventName, String eventType, String value, int amount, int itemCount, float value2) {
		final String eventNameTemp = eventName;
		final String eventTypeTemp = eventType;
		final String valueTemp = value;
		final int amountTemp = amount;
		final int itemCountTemp = itemCount;
		final float value2Temp = value2;

		Activity activity = getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				GameCore.sendRewardEvent(eventNameTemp, eventTypeTemp, valueTemp, amountTemp, itemCountTemp, value2Temp);
			}
		});
	}

	public void onPause() {
	}

	public void initialize() {
	}

	public void onResume() {
	}

}
