/*
 * Launches HomeActivity under Robolectric and checks its switch, the nine swatch views with their
 * colours and names, and the first-launch permission tip. The tip test also shows a later launch
 * in the same run getting no tip.
 */
package com.zenrero.eyecare.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrero.eyecare.R;
import com.zenrero.eyecare.util.PermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launchShowsSwitchAndNineNamedSwatches() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("开启", ((TextView) home.findViewById(R.id.protectSwitch)).getText().toString());
        // layoutContent must have exactly three direct children.
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.layoutContent)).getChildCount());
        String[] names = {"银河白", "杏仁黄", "秋叶褐", "胭紫红", "青草绿", "海天蓝", "葛巾紫", "激光灰", "泥土红"};
        for (int k = 1; k <= 9; k++) {
            // Swatch k has view id k and takes colorValues[k - 1] as an opaque ColorDrawable
            // background; its name is the second child of the swatch's parent.
            TextView swatch = home.findViewById(k);
            int[] rgb = home.colorValues[k - 1];
            assertEquals(Color.rgb(rgb[0], rgb[1], rgb[2]), ((ColorDrawable) swatch.getBackground()).getColor());
            TextView name = (TextView) ((ViewGroup) swatch.getParent()).getChildAt(1);
            assertEquals(names[k - 1], name.getText().toString());
        }
    }

    @Test
    public void firstLaunchTipOpensAppDetailsAndLaterLaunchesShowNone() {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        PermissionDialog tip = first.get().tipDialog;
        assertTrue(tip.isShowing());
        // The tip can't be dismissed by touching outside it, so the settings button is the way
        // forward.
        assertFalse(shadowOf(tip).isCancelableOnTouchOutside());

        // Tapping the button must start APPLICATION_DETAILS_SETTINGS for this app's package.
        tip.findViewById(R.id.openSettings).performClick();
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.zenrero.eyecare", details.getDataString());

        // Pausing dismisses the tip, and an activity built afterwards in the same run leaves
        // tipDialog null.
        first.pause();
        assertFalse(tip.isShowing());
        assertNull(Robolectric.buildActivity(HomeActivity.class).setup().get().tipDialog);
    }
}
