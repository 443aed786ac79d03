/*
 * Dialog for tuning the filter color and screen brightness with five sliders. initViews fills each
 * 0–100 bar from a 0–255 value and then attaches one SeekBarListener, which turns each move into a
 * broadcast through sendColorBroadcast. DialogClickListener handles the two buttons and calls
 * sendAllColorsBroadcast on cancel. Both broadcasts put a Bundle under the extra "dialog" and use
 * Constants.customAction, not the filterAction used by the home screen's presets.
 */
package com.zenrero.eyecare.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;

import com.zenrero.eyecare.R;
import com.zenrero.eyecare.data.SettingsStore;
import com.zenrero.eyecare.util.BrightnessUtil;
import com.zenrero.eyecare.util.Constants;

/**
 * 自定义护眼色画面
 */
public class ColorAdjustDialog extends Dialog {

    private Button confirmButton;
    private Button cancelButton;

    private SeekBar transparencyBar;
    private SeekBar redBar;
    private SeekBar blueBar;
    private SeekBar greenBar;

    private SeekBar screenLightBar;

    private int[] color = new int[4];

    public ColorAdjustDialog(Context context, int theme, int[] color) {
        super(context, theme);
        this.color = color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home);
        initViews();
    }


    /**
     * 设置慢慢调节色滤镜的 初始化实现
     */

    private void initViews() {
        // If the system uses automatic brightness, it is switched to manual mode, a system-wide
        // setting, before the current brightness is read.
        if (BrightnessUtil.isAutoBrightness(this.getContext())) {
            BrightnessUtil.disableAutoBrightness(this.getContext());
        }

        SettingsStore settings = SettingsStore.getInstance();

        DialogClickListener dialogClickListener = new DialogClickListener(this);

        cancelButton = this.findViewById(R.id.cancleOpreate);
        cancelButton.setOnClickListener(dialogClickListener);
        confirmButton = this.findViewById(R.id.confirmOpreate);
        confirmButton.setOnClickListener(dialogClickListener);

        // 获取屏幕亮度
        screenLightBar = this.findViewById(R.id.screenLight);
        // Maps 0–255 brightness to a 0–100 bar with truncation: 128 gives 50.19, so 50. A missing
        // setting makes getBrightness return -1, which gives -0.39 and truncates to 0.
        screenLightBar.setProgress((int) (BrightnessUtil.getBrightness(this.getContext()) / 255.0 * 100));

        // 获取alpha透明度
        transparencyBar = this.findViewById(R.id.transparency);
        // The four color bars use the same conversion; a SettingsStore field that was never set is
        // 0 and leaves its bar at 0.
        transparencyBar.setProgress((int) (settings.getAlpha() / 255.0 * 100));

        redBar = this.findViewById(R.id.colorRed);
        redBar.setProgress((int) (settings.getRed() / 255.0 * 100));

        blueBar = this.findViewById(R.id.colorBlue);
        blueBar.setProgress((int) (settings.getBlue() / 255.0 * 100));

        greenBar = this.findViewById(R.id.colorGreen);
        greenBar.setProgress((int) (settings.getGreen() / 255.0 * 100));


        // The listeners are attached only after every setProgress above, so filling the bars sends
        // no broadcast or toast.
        SeekBarListener seekBarListener = new SeekBarListener(this);
        greenBar.setOnSeekBarChangeListener(seekBarListener);
        blueBar.setOnSeekBarChangeListener(seekBarListener);
        redBar.setOnSeekBarChangeListener(seekBarListener);
        transparencyBar.setOnSeekBarChangeListener(seekBarListener);
        screenLightBar.setOnSeekBarChangeListener(seekBarListener);


    }

    /**
     * Sends one channel per broadcast: a Bundle with a single key such as "red" or "light" and its
     * value.
     */
    final void sendColorBroadcast(String colorName, int value) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt(colorName, value);
        intent.putExtra("dialog", bundle);
        intent.setAction(Constants.customAction);
        this.getContext().sendBroadcast(intent);
    }

    /**
     * Sends all four channels at once from the defaults in Constants, resetting the filter to that
     * fixed color whatever was chosen before.
     */
    final void sendAllColorsBroadcast() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("red", Constants.red);
        bundle.putInt("blue", Constants.blue);
        bundle.putInt("green", Constants.green);
        bundle.putInt("alpha", Constants.alpha);
        intent.putExtra("dialog", bundle);
        intent.setAction(Constants.customAction);
        this.getContext().sendBroadcast(intent);
    }



    @Override
    protected void onStop() {
        super.onStop();
    }
}
