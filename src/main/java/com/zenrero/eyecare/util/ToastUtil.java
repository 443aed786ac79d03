/*
 * Shows a centered short toast built from the custom toast_view layout.
 */
package com.zenrero.eyecare.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrero.eyecare.R;

public class ToastUtil {
	static Toast toast = null; 
	
	public static void showToast(Context context, String text){
		View v = LayoutInflater.from(context).inflate(R.layout.toast_view,  null);
		TextView t = v.findViewById(R.id.toast_tv);
		t.setText(text);
		// One Toast object, created on the first call, is reused; each call inflates a fresh view
		// and swaps it in.
		if (null == toast) {
			toast = new Toast(context);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
