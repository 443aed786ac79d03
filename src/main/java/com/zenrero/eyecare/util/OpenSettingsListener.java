/*
 * Opens the system app details screen from the PermissionDialog's context; the package name is
 * written out in the URI, so it must match the installed package.
 */
package com.zenrero.eyecare.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

class OpenSettingsListener implements View.OnClickListener {

    final PermissionDialog dialog;

    OpenSettingsListener(PermissionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("package:com.zenrero.eyecare");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        this.dialog.getContext().startActivity(intent);
    }
}
