/*
 * Android activity that builds a full-screen, screen-on, landscape GameSurfaceView. It sends each
 * lifecycle callback either to the Kotlin engine returned by velriVel() or to GameEngine. Key and
 * generic motion events go first to GameEngine's LifecycleHandler and fall back to the default
 * dispatch. onCreate registers the activity with GameEngine early, because velriVel() compares
 * that activity with the one the Kotlin engine holds. Destroying the activity ends the whole
 * process.
 */
package com.velrivel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Hosts the single GameSurfaceView and forwards Android lifecycle, input, intent and result
 * callbacks to the GameEngine singleton, or to VelriVel once a MainActivity has started it here.
 */
public class PRActivity extends Activity implements View.OnClickListener {
    protected GameSurfaceView gameView;

    public InputListener getGameSurface() {
        return gameView;
    }

    public GameBridge getGameBridge() {
        return gameView;
    }

    /**
     * Only read in onResume; while it is true, onResume forces landscape.
     */
    private boolean landscape = true;
    /**
     * When false, hideSystemUi skips the immersive flags, but its else branch still sets
     * FLAG_FULLSCREEN.
     */
    public boolean fullScreen = true;

    public PRActivity() {
    }

    /**
     * The Kotlin engine when VelriVel.initEngine was given the current activity, else null.
     */
    static VelriVel velriVel() {
        VelriVel engine = VelriVel.Companion.getSInstance();
        return engine != null && engine.getMActivity() == GameEngine.getInstance().getActivity() ? engine : null;
    }

    private void initGame() {
    	
    }
    
    private BroadcastReceiver receiver; 
    private IntentFilter intentFilter;

    protected void hideSystemUi() {
        // Immersive sticky mode needs API 19, the first level above JELLY_BEAN_MR2; older devices
        // only get the window fullscreen flag.
        if (fullScreen && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @SuppressLint("InlinedApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Registered first so that velriVel(), GameEngine and BgmPlayer see this activity.
        GameEngine.getInstance().setActivity(this);
        // Must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onResume later replaces reverse landscape with plain landscape, since it is neither of
        // the two values onResume accepts.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Hides the bars again whenever the system shows them, for example after a swipe from the
        // screen edge.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
        hideSystemUi();

        gameView = new GameSurfaceView(this);
        gameView.setOnClickListener(this);
        setContentView(gameView);
        initGame();

        // Applied again once the view has been set as content.
        hideSystemUi();
    }
    
    @Override
    public void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
        VelriVel engine = velriVel();
        if (engine != null) {
            engine.onNewIntent(intent);
            return;
        }
        GameEngine.getInstance().handleIntent(intent);
    }
    
    @Override
    public void onConfigurationChanged(Configuration config) {
    	super.onConfigurationChanged(config);
        VelriVel engine = velriVel();
        if (engine != null) {
            engine.onConfigurationChanged(config);
            return;
        }
    	GameEngine.getInstance().handleConfigChange(config);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	@Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        // When there is no handler, or the handler returns false, the default dispatch runs.
        LifecycleHandler lf = GameEngine.getInstance().getLifecycle();
        if (lf != null) {
            if (lf.dispatchGenericMotionEvent(event))
                return true;
        }

        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always reports the key as unhandled; dispatchKeyEvent has already offered it to the
        // LifecycleHandler before this point.
        return false;
    }

    @Override
    public void onBackPressed() {
        VelriVel engine = velriVel();
        if (engine != null) {
            // The ads take the back press first.
            if (!engine.onBackPressed())
                super.onBackPressed();
            return;
        }
        // Without VelriVel, the default back action only runs while GameEngine is not ready; once
        // it is ready, the press is swallowed here.
        if (!GameEngine.getInstance().isReady()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        LifecycleHandler lf = GameEngine.getInstance().getLifecycle();
        if (lf != null) {
            if (lf.dispatchKeyEvent(event))
                return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VelriVel engine = velriVel();
        // GameEngine gets onPause here, following the crossed mapping described in onStart.
        if (engine != null)
            engine.onDestroy();
        else
            GameEngine.getInstance().onPause();
        Log.i("<RUBY>", "**** onDestroy() ****");

        // Ends the app's process once the engines have been told, so state held in singletons does
        // not survive.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onStart() {
    	super.onStart();
        // Engine callbacks are deliberately crossed with activity callbacks: onStart calls
        // onRestart, onRestart calls onResume, onPause calls onStop, onResume calls onStart.
        // VelriVel's are not crossed.
        VelriVel engine = velriVel();
        if (engine != null)
            engine.onStart();
        else
            GameEngine.getInstance().onRestart();
    }
 
    @Override
    public void onRestart() {
    	super.onRestart();
        VelriVel engine = velriVel();
        if (engine != null)
            engine.onRestart();
        else
    	    GameEngine.getInstance().onResume();
    }
    
    @Override
    protected void onStop() {
        // Engines are told before super.onStop, unlike most other callbacks here, which call super
        // first.
        VelriVel engine = velriVel();
        if (engine != null)
            engine.onStop();
        else
    	    GameEngine.getInstance().onSaveState();
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only VelriVel is told about state saving; GameEngine has no counterpart here.
        VelriVel engine = velriVel();
        if (engine != null)
            engine.onSaveInstanceState();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	// The view is paused before either engine, and onResume resumes it before them.
    	gameView.onPause();
        VelriVel engine = velriVel();
        if (engine != null)
            engine.onPause();
        else
    	    GameEngine.getInstance().onStop();
    }

	@Override
	protected void onResume() {
                // Landscape is requested unless plain or sensor landscape already is.
                if (landscape){
			// Example: the REVERSE_LANDSCAPE set in onCreate fails both checks, so it becomes
			// LANDSCAPE.
			if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				&& this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                super.onResume();
                hideSystemUi();
                gameView.onResume();
                VelriVel engine = velriVel();
                if (engine != null)
                    engine.onResume();
                else
                    GameEngine.getInstance().onStart();
	}

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        VelriVel engine = velriVel();
        // Default handling runs only when the chosen engine reports the result as not handled.
        boolean handled = engine != null ? engine.onActivityResult(requestCode, resultCode, data)
                : GameEngine.getInstance().handleActivityResult(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @SuppressLint("SdCardPath")
    @Override
	public void onClick(View v) {
    }


    public GameSurfaceView getGameView() {
        return gameView;
    }

}
