/*
 * Turns every slider move in ColorAdjustDialog into a toast and a broadcast, with the bar's id
 * picking the key: red, green, blue, alpha or light.
 */
package com.zenrero.eyecare.main;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zenrero.eyecare.R;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ColorAdjustDialog dialog;

    SeekBarListener(ColorAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Context context = this.dialog.getContext();
        // Maps 0–100 progress back to 0–255 with truncation: 50 gives 127.5, so 127. The toast
        // shows this unscaled value for every bar.
        String value = String.valueOf((int) (progress / 100.0 * 255));
        Toast.makeText(context, value, Toast.LENGTH_SHORT).show();
        int id = seekBar.getId();
        if (id == R.id.colorRed) {
            this.dialog.sendColorBroadcast("red", (int) (progress / 100.0 * 255));
        } else if (id == R.id.colorBlue) {
            this.dialog.sendColorBroadcast("blue", (int) (progress / 100.0 * 255));
        } else if (id == R.id.colorGreen) {
            this.dialog.sendColorBroadcast("green", (int) (progress / 100.0 * 255));
        } else if (id == R.id.transparency) {
            // Alpha is further scaled by 0.8, so full progress sends 255 × 0.8 = 204.
            this.dialog.sendColorBroadcast("alpha", (int) ((progress / 100.0 * 255) * 0.8));
        } else if (id == R.id.screenLight) {
            this.dialog.sendColorBroadcast("light", (int) (progress / 100.0 * 255));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
