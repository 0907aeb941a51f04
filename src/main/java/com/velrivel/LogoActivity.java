/*
 * Splash screen that reads a logo drawable ID and a main activity class name from its own manifest
 * meta-data. It shows the logo if one is set, then after 1500 ms starts that activity and finishes
 * itself.
 */
package com.velrivel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class LogoActivity extends Activity {

	private Handler handler = new Handler();
	private Class<?> mainActivityClass = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int logoID = 0;
		try {
			// A failure here is only printed, and whatever was read before it is kept. Without a
			// class the splash just closes after the delay without launching anything.
			ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);  
			logoID = info.metaData.getInt("logo");
			mainActivityClass = Class.forName(info.metaData.getString("main_activity"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (logoID > 0) {
			ImageView imgView = new ImageView(this);
			imgView.setBackgroundResource(logoID);
			setContentView(imgView);
		}
		
	    handler.postDelayed(new Runnable() {
	        public void run() {
	        	if (mainActivityClass != null) {
	        		Intent intent = new Intent(LogoActivity.this, mainActivityClass);
	        		startActivity(intent);
	        	}
	            finish();
	        }
	    }, 1500);
	}
	
}
