/*
 * start() resolves the launcher activity from the package manager, drives it through its full
 * start-up, then walks the activity's window and any dialog still showing through print. print is
 * a depth-first walk that writes only leaf text, so what appears is the visible labels in layout
 * order.
 */
package com.zenrero.eyecare;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: Robolectric, standing in for the device, creates the Application that
 * the manifest names; this starts the launcher activity from the package's launch intent, as a
 * launcher does, and prints what the screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Returns null when the manifest declares no launcher activity, so the app must declare
        // one for this to run.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and makes the activity visible, so a
        // dialog shown during start-up is already showing here.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("== " + app.getClass().getSimpleName() + " / " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
        // The most recent dialog built in this run, or null; the isShowing check skips one already
        // dismissed.
        Dialog tip = ShadowDialog.getLatestDialog();
        if (tip != null && tip.isShowing()) {
            System.out.println("== 首次启动提示");
            print(tip.getWindow().getDecorView());
        }
    }

    /**
     * Recurses through children in index order; only non-ViewGroup TextViews (Buttons included)
     * with non-empty text print, and other leaves are ignored.
     */
    private static void print(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
    }
}
