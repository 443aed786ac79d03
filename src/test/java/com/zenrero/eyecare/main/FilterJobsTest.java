/*
 * Drives HomeActivity's controls and a ProtectService started by hand, then checks the effects
 * through Robolectric shadows: the switch label, toasts, FilterView windows added to the
 * WindowManager, the colour FilterView draws, the SettingsStore channels, registered receivers and
 * notification 1. turnOn must run first in any test that needs the filter on, since Robolectric
 * records the service start but runs nothing. The swatch and custom-colour tests depend on that
 * order, and every tap idles the main looper so posted work lands before the asserts.
 */
package com.zenrero.eyecare.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrero.eyecare.R;
import com.zenrero.eyecare.data.SettingsStore;
import com.zenrero.eyecare.service.ProtectService;
import com.zenrero.eyecare.util.Constants;
import com.zenrero.eyecare.view.FilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.List;
import java.util.stream.Collectors;

/** Jobs 3 to 7: the switch, the swatches, the custom colour dialog and the notification, run through ProtectService. */
@RunWith(RobolectricTestRunner.class)
public class FilterJobsTest {

    /**
     * JUnit makes a new instance per test, so each test gets a freshly set-up HomeActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    /**
     * Set only by turnOn; tests that never call it leave it null.
     */
    private ServiceController<ProtectService> service;

    /** Taps the switch and runs the service that HomeActivity asked for, as the system would. */
    private void turnOn() {
        home.findViewById(R.id.protectSwitch).performClick();
        // The service intent exists only after the click; getNextStartedService pops it, and
        // create then startCommand(flags 0, startId 1) runs onCreate and onStartCommand as the
        // system would.
        service = Robolectric.buildService(ProtectService.class, shadowOf(home).getNextStartedService()).create().startCommand(0, 1);
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        // Idles the main looper so broadcasts, toasts and other posted work finish before the test
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The FilterView windows among those added through the WindowManager (the activity and its dialogs have theirs too). */
    private List<View> overlays() {
        // getViews lists every view added to the WindowManager, so filtering by FilterView leaves
        // only the overlays.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.stream().filter(view -> view instanceof FilterView).collect(Collectors.toList());
    }

    /** The colour that the overlay draws, caught from its onDraw. */
    private int overlayColour() {
        int[] argb = new int[1];
        // The Canvas override keeps the last drawARGB call; if onDraw never calls it, the result
        // stays 0.
        overlays().get(0).draw(new Canvas() {
            @Override
            public void drawARGB(int a, int r, int g, int b) {
                argb[0] = Color.argb(a, r, g, b);
            }
        });
        return argb[0];
    }

    private static String toastText() {
        // Reads the toast's custom view via toast_tv; getLatestToast is null when no toast was
        // shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private static int storedColour() {
        SettingsStore s = SettingsStore.getInstance();
        // Packs the stored channels the same way overlayColour does, so the two compare directly.
        return Color.argb(s.getAlpha(), s.getRed(), s.getGreen(), s.getBlue());
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the one the service posts; null once it is cancelled.
        return shadowOf(manager).getNotification(1);
    }

    /**
     * The colour a fresh start draws and stores: alpha 112, red 147, green 224, blue 255.
     */
    private static final int DEFAULT_COLOUR = Color.argb(112, 147, 224, 255);

    @Test
    public void switchOnStartsServiceWithOverlayReceiverAndNotification() {
        turnOn();
        assertEquals("关闭", ((TextView) home.findViewById(R.id.protectSwitch)).getText().toString());
        assertEquals("滤镜开启", toastText());
        assertEquals(1, overlays().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlays().get(0).getLayoutParams();
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(DEFAULT_COLOUR, overlayColour());
        assertEquals(DEFAULT_COLOUR, storedColour());
        // Both actions must have a receiver while the service runs, since swatches and the custom
        // dialog reach the overlay through them.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Constants.filterAction)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Constants.customAction)));
        Notification n = notification();
        assertEquals("护眼滤镜已经开启", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("点击进入", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("已开启滤镜", n.tickerText.toString());
        assertEquals(R.drawable.logo, n.icon);
    }

    @Test
    public void switchOffStopsServiceRemovesOverlayAndCancelsNotification() {
        turnOn();
        // A second tap turns the filter off; tap idles the looper so the toast is in place.
        tap(R.id.protectSwitch);
        assertEquals("开启", ((TextView) home.findViewById(R.id.protectSwitch)).getText().toString());
        assertEquals("滤镜关闭", toastText());
        // Robolectric only records stopService, so the overlay, notification and receiver are
        // checked after destroy runs onDestroy.
        assertEquals(ProtectService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(overlays().isEmpty());
        assertNull(notification());
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Constants.filterAction)));
    }

    @Test
    public void filterOffRefusesSwatchesAndCustomColour() {
        // Swatches have view ids 1 to 9; with no turnOn the filter is off, so tapping swatch 3
        // must toast and send no broadcast.
        tap(3);
        assertEquals("请开启滤镜", toastText());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        // Cleared so the next check cannot pass on the earlier toast.
        ShadowToast.reset();
        tap(R.id.customProtect);
        assertEquals("请开启滤镜", toastText());
        // instanceof rather than null, since the latest dialog may be the first-launch tip.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ColorAdjustDialog);
    }

    @Test
    public void swatchesRecolourOverlayWithDefaultAlpha() {
        turnOn();
        // Swatch 4 gives 209, 73, 78; the alpha becomes Constants.alpha rather than the current
        // 112, in both the drawing and the store.
        tap(4);
        assertEquals(Color.argb(Constants.alpha, 209, 73, 78), overlayColour());
        assertEquals(Color.argb(Constants.alpha, 209, 73, 78), storedColour());
        tap(2);
        assertEquals(Color.argb(Constants.alpha, 255, 252, 153), overlayColour());
        assertEquals(Color.argb(Constants.alpha, 255, 252, 153), storedColour());
    }

    @Test
    public void receiverAppliesZeroAndKeepsChannelsThatTheBundleOmits() {
        turnOn();
        // Only red and green go in the "home" bundle; red 0 must still be applied, while blue 255
        // and alpha 112 stay from the default.
        Bundle bundle = new Bundle();
        bundle.putInt("red", 0);
        bundle.putInt("green", 10);
        app.sendBroadcast(new Intent(Constants.filterAction).putExtra("home", bundle));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.argb(112, 0, 10, 255), overlayColour());
        // A customAction broadcast with no extras must leave the colour as it was.
        app.sendBroadcast(new Intent(Constants.customAction));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.argb(112, 0, 10, 255), overlayColour());
    }

    @Test
    public void notificationOpensHome() throws Exception {
        turnOn();
        // Firing the content PendingIntent records the activity start, which must carry exactly
        // NEW_TASK and CLEAR_TOP.
        notification().contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags());
    }

    /**
     * The filter must be on or no ColorAdjustDialog opens, and the cast would then throw.
     */
    private ColorAdjustDialog openCustomDialog() {
        turnOn();
        tap(R.id.customProtect);
        return (ColorAdjustDialog) ShadowDialog.getLatestDialog();
    }

    private SeekBar bar(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /**
     * setProgress fires the bar's change listener; idling lets the resulting broadcast reach the
     * overlay.
     */
    private void slide(Dialog dialog, int id, int progress) {
        bar(dialog, id).setProgress(progress);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customDialogOpensAtStoredColourAndTunesOverlayAndBrightness() {
        // Automatic mode and brightness 128 are set first, so the test can see the dialog switch
        // the mode to manual and read the brightness into a bar.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        ColorAdjustDialog dialog = openCustomDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        // The opening values match progress = value × 100 / 255, truncated: brightness 128 gives
        // 50, alpha 112 gives 43, red 147 gives 57, green 224 gives 87, blue 255 gives 100.
        assertEquals(50, bar(dialog, R.id.screenLight).getProgress());
        assertEquals(43, bar(dialog, R.id.transparency).getProgress());
        assertEquals(57, bar(dialog, R.id.colorRed).getProgress());
        assertEquals(87, bar(dialog, R.id.colorGreen).getProgress());
        assertEquals(100, bar(dialog, R.id.colorBlue).getProgress());

        // Going back, 50 gives red 127 (127.5 truncated), 20 gives green 51 and 40 gives blue 102;
        // the expected alpha is 204, the same as the brightness from screenLight 80 (80 × 255 /
        // 100), not 255 from transparency 100.
        slide(dialog, R.id.colorRed, 50);
        slide(dialog, R.id.colorGreen, 20);
        slide(dialog, R.id.colorBlue, 40);
        slide(dialog, R.id.transparency, 100);
        slide(dialog, R.id.screenLight, 80);
        assertEquals(Color.argb(204, 127, 51, 102), overlayColour());
        assertEquals(Color.argb(204, 127, 51, 102), storedColour());
        assertEquals(204, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // The overlay window's screenBrightness follows the bar as a fraction, 80 giving 0.8.
        assertEquals(0.8f, ((WindowManager.LayoutParams) overlays().get(0).getLayoutParams()).screenBrightness, 0.001f);

        // Confirming closes the dialog and keeps the tuned colour.
        dialog.findViewById(R.id.confirmOpreate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Color.argb(204, 127, 51, 102), overlayColour());
    }

    @Test
    public void customDialogCancelRestoresDefaultColour() {
        ColorAdjustDialog dialog = openCustomDialog();
        // Cancelling after a change brings back DEFAULT_COLOUR, which here is also the colour the
        // dialog opened with.
        slide(dialog, R.id.colorGreen, 20);
        dialog.findViewById(R.id.cancleOpreate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(DEFAULT_COLOUR, overlayColour());
    }
}
