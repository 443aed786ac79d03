/*
 * Draws a full-screen tinted window over other apps and keeps it in step with color broadcasts.
 * onStartCommand builds the view and window parameters and adds them to the window manager, then
 * registers a receiver that writes the color fields and calls refreshOverlay. refreshOverlay
 * recolors the view, hands the values to SettingsStore and updates the window layout. onDestroy
 * removes the view, unregisters the receiver and cancels the notification.
 */
package com.zenrero.eyecare.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.zenrero.eyecare.application.EyeCareApplication;
import com.zenrero.eyecare.data.SettingsStore;
import com.zenrero.eyecare.util.Constants;
import com.zenrero.eyecare.util.NotificationHelper;
import com.zenrero.eyecare.view.FilterView;

/**
 * 护眼服务
 */
public class ProtectService extends Service {

	/**
	 * Static, so every instance of the service shares this one view reference.
	 */
	private static FilterView overlayView = null;

	/**
	 * Screen brightness on the 0-255 system scale, written only by the receiver; it stays 0 until
	 * a brightness broadcast arrives.
	 */
	int brightness;
	// 颜色值
	int red = Constants.red;
	int green = Constants.green;
	int blue = Constants.blue;
	int alpha = Constants.alpha;

	private Notification notification = new Notification();
	private Intent serviceIntent = null;
	private PendingIntent contentIntent = null;
	
	private int notificationId = 1;
	
	
	/**
	 * Shared with the receiver, which sets screenBrightness here before calling refreshOverlay.
	 */
	WindowManager.LayoutParams layoutParams;		//护眼widow属性
	private WindowManager windowManager;

	private ColorFilterReceiver receiver;
	
	private void showOverlay() {
		
		//毛玻璃控件实例
		overlayView = new FilterView(this);
		
		//设置毛玻璃颜色
		overlayView.setFilterColor(alpha, red, green, blue);
		
		//毛玻璃属性
		layoutParams = EyeCareApplication.getLayoutParams();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.type = LayoutParams.TYPE_SYSTEM_OVERLAY;
		// Not focusable and not touchable, so taps and key presses pass through to the apps
		// underneath.
		layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		
		//设置参数
		applySettings();
		
		windowManager = (WindowManager) this.getApplication().getSystemService(Context.WINDOW_SERVICE);
		
		//添加毛玻璃
		windowManager.addView(overlayView, layoutParams);
		
	}
	
	private void hideOverlay() {
		
		//移除毛玻璃控件
		windowManager.removeViewImmediate(overlayView);
	}

	//更新毛玻璃颜色
	final void refreshOverlay() {
		// Relies on showOverlay having run, since overlayView and windowManager are only assigned
		// there.
		this.overlayView.setFilterColor(alpha, red, green, blue);
		
		applySettings();
		
		//更新毛玻璃参数
		windowManager.updateViewLayout(this.overlayView, this.layoutParams);
		
	}
	
	//设置毛玻璃参数
	private void applySettings(){

		final SettingsStore settings = SettingsStore.getInstance();

		settings.setAlpha(this.alpha);
		settings.setRed(this.red);
		settings.setGreen(this.green);
		settings.setBlue(this.blue);

	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service runs only through start commands.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
	}



	@Override
	public void onDestroy() {
		
		//移除毛玻璃
		hideOverlay();
		
		//注销广播
		this.getApplication().unregisterReceiver(receiver);
		
		NotificationHelper.cancelNotification(this.getApplicationContext(), notificationId);
			
		System.out.println("stop service!");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {


		System.out.println("service is running!");
		
		//添加毛玻璃
		showOverlay();
		
		//接收广播
		receiver = new ColorFilterReceiver(this);
		
		// The receiver is registered only after showOverlay, so a broadcast cannot reach
		// refreshOverlay before the view and window manager exist.
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.filterAction);
		// Both actions reach the same receiver, which tells them apart by action to pick the
		// bundle it reads.
		filter.addAction(Constants.customAction);
		
		//注册广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// From Android 13 a runtime-registered receiver must state whether it is exported; not
			// exporting it keeps other apps' broadcasts from reaching it.
			this.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			this.getApplication().registerReceiver(receiver, filter);
		}

		//设置通知
		NotificationHelper.showNotification(this.getApplicationContext(), this.notification, notificationId);
		
		
		return super.onStartCommand(intent, flags, startId);
	}
	
}
