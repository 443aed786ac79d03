/*
 * Receives color broadcasts for the protect service, copies the bundle values into the service's
 * color, alpha and brightness fields, then asks the service to redraw its overlay. The filter
 * action reads a "home" bundle and resets alpha to the default, while every other registered
 * action reads a "dialog" bundle that may also carry alpha and a brightness level.
 */
package com.zenrero.eyecare.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.zenrero.eyecare.util.Constants;

class ColorFilterReceiver extends BroadcastReceiver {

	/**
	 * Package-private fields of this service are written directly; the receiver keeps no color
	 * state of its own.
	 */
	final ProtectService service;
	ColorFilterReceiver(final ProtectService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		//获得广播动作
		if (intent.getAction().equals(Constants.filterAction)) {
			
			//得到广播捆绑包
			Bundle bundle  = intent.getBundleExtra("home");
			// A broadcast without the bundle changes nothing and skips the redraw.
			if (bundle == null) {
				return;
			}
			//获取颜色（例如为绿色则、更新绿色ui颜色值）
			if(bundle.containsKey("red")) {
				this.service.red = bundle.getInt("red");
			}
			
			if(bundle.containsKey("blue")) {
				this.service.blue = bundle.getInt("blue");
			}
			
			if(bundle.containsKey("green")) {
				this.service.green = bundle.getInt("green");
			}
			
			// This path always restores the default transparency, so an alpha set from the dialog
			// does not survive a home color change.
			this.service.alpha = Constants.alpha;

			
		} else  {
			
		
			//得到广播捆绑包
			Bundle bundle  = intent.getBundleExtra("dialog");
			if (bundle == null) {
				return;
			}
			
			//获取颜色（例如为绿色则、更新绿色ui颜色值）
			if(bundle.containsKey("red")) {
				this.service.red = bundle.getInt("red");
			}
			
			if(bundle.containsKey("blue")) {
				this.service.blue = bundle.getInt("blue");
			}
			
			if(bundle.containsKey("green")) {
				this.service.green = bundle.getInt("green");
			}
			

			//获取透明度
			if(bundle.containsKey("alpha")) {
				this.service.alpha = bundle.getInt("alpha");
			} 
			
			//获取屏幕亮度
			if(bundle.getInt("light") != 0) {
				
				//更改亮度
				this.service.brightness = bundle.getInt("light");
				
				Settings.System.putInt(this.service.getApplicationContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, this.service.brightness);
				
				// Maps the 0-255 system level to the window's 0-1 range, e.g. 128 gives about
				// 0.50; it takes effect when refreshOverlay updates the layout.
				this.service.layoutParams.screenBrightness = this.service.brightness / 255f;
				
			} 
		}
		
		service.refreshOverlay();
		
	}

}
