/*
 * Button handler for ColorAdjustDialog: cancel rebroadcasts the default color from Constants
 * before closing, while confirm only closes, keeping whatever the sliders already sent.
 */
package com.zenrero.eyecare.main;

import android.view.View;

import com.zenrero.eyecare.R;

class DialogClickListener implements View.OnClickListener {

    final ColorAdjustDialog dialog;

    DialogClickListener(ColorAdjustDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.cancleOpreate == id) {
            this.dialog.sendAllColorsBroadcast();

            this.dialog.dismiss();
        } else if (R.id.confirmOpreate == id) {
            this.dialog.dismiss();
        }
    }
}
