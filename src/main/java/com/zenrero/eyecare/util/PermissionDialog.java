/*
 * Shows the dialog_permission layout and hands taps on its openSettings view to an
 * OpenSettingsListener holding this dialog; HomeActivityTest shows that tap opening the
 * app-details settings screen.
 */
package com.zenrero.eyecare.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.zenrero.eyecare.R;

/**
 * 首次启动提示：请在系统设置中允许悬浮窗
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        // Runs after setContentView, since before it the openSettings view isn't in the dialog and
        // the lookup would find nothing.
        findViewById(R.id.openSettings).setOnClickListener(new OpenSettingsListener(this));
    }
}
