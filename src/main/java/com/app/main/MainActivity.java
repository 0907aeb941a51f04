/*
 * Starts the game screen by preparing the exit helper before the base activity is created. It then
 * hands the shared GameEngine a billing manager built around the activity's game bridge, plus an
 * empty ad component list, to restore the session.
 */
package com.app.main;

import android.os.Bundle;

import com.payment.google.BillingManager;
import com.velrivel.AdComponent;
import com.velrivel.GameBridge;
import com.velrivel.GameEngine;
import com.velrivel.PRActivity;
import com.zenbevio.util.ExitHelper;

import java.util.ArrayList;

public class MainActivity extends PRActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ExitHelper.prepare(this);
        super.onCreate(savedInstanceState);
        fullScreen = true;
        GameBridge bridge = getGameBridge();
        // The BillingManager constructor reads GameEngine's activity and starts connecting to
        // billing at once, so that activity must be available by this point.
        BillingManager billingManager = new BillingManager(bridge);
        ArrayList<AdComponent> components = new ArrayList<AdComponent>();
        GameEngine.getInstance().setAppName("alienzone");
        GameEngine.getInstance().restoreSession(billingManager, null, bridge, components, null, null, null, null, true);
    }

}
