/*
 * Routes home-screen clicks by view id. The switch toggles ProtectService and the static filter
 * flag. The custom entry opens ColorAdjustDialog, and any other id is treated as a swatch. While
 * the filter is off, both the custom entry and the swatches only show a toast.
 */
package com.zenrero.eyecare.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenrero.eyecare.R;
import com.zenrero.eyecare.application.EyeCareApplication;
import com.zenrero.eyecare.util.Constants;
import com.zenrero.eyecare.util.ToastUtil;

class HomeClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.protectSwitch) {
            TextView textView = (TextView) view;
            // The flag changes only after the service call, label and toast, so it records the
            // request just sent.
            if (EyeCareApplication.filterEnabled) {
                this.activity.stopProtectService();
                textView.setText("开启");
                ToastUtil.showToast(this.activity, "滤镜关闭");
                EyeCareApplication.filterEnabled = false;
            } else {
                textView.setText("关闭");
                this.activity.startProtectService();
                ToastUtil.showToast(this.activity, "滤镜开启");

                EyeCareApplication.filterEnabled = true;
            }
        } else if (id == R.id.customProtect) {

            if (EyeCareApplication.filterEnabled) {
                // The dialog receives the activity's selectedColor array itself, so it shares the
                // swatch last tapped.
                ColorAdjustDialog dialog = new ColorAdjustDialog(activity, R.style.myDialogTheme, activity.selectedColor);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }else{
                ToastUtil.showToast(this.activity, "请开启滤镜");
            }
        } else {
            // Any other id is taken as a swatch id from 1 to 9. Tapping id 6 copies colorValues[5]
            // = {147, 224, 255} into selectedColor with alpha 127 and broadcasts these under the
            // extra "home" with Constants.filterAction.
            if (EyeCareApplication.filterEnabled) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                activity.selectedColor[0] = activity.colorValues[id - 1][0];
                activity.selectedColor[1] = activity.colorValues[id - 1][1];
                activity.selectedColor[2] = activity.colorValues[id - 1][2];
                activity.selectedColor[3] = 127;
                bundle.putInt("red", activity.selectedColor[0]);
                bundle.putInt("green", activity.selectedColor[1]);
                bundle.putInt("blue", activity.selectedColor[2]);
                bundle.putInt("alpha", activity.selectedColor[3]);

                intent.putExtra("home", bundle);
                intent.setAction(Constants.filterAction);
                this.activity.sendBroadcast(intent);
            }else{
                ToastUtil.showToast(this.activity, "请开启滤镜");
            }
        }
    }
}
