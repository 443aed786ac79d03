/*
 * Main screen that builds a 3×3 grid of preset color swatches in code and hosts the on/off switch
 * and the custom color entry. Clicks on the switch, the custom entry and every swatch go to one
 * HomeClickListener. That listener starts or stops ProtectService through this activity and reads
 * colorValues and selectedColor. The switch label follows the static filter flag in
 * EyeCareApplication. When DeviceUtil.isMiui reports true, a PermissionDialog tip is shown at
 * first launch and is closed when the activity pauses.
 */
package com.zenrero.eyecare.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrero.eyecare.R;
import com.zenrero.eyecare.application.EyeCareApplication;
import com.zenrero.eyecare.util.DeviceUtil;
import com.zenrero.eyecare.util.PermissionDialog;
import com.zenrero.eyecare.data.SettingsStore;
import com.zenrero.eyecare.service.ProtectService;

/**
 * 主界面
 */
public class HomeActivity extends Activity {

    PermissionDialog tipDialog;
    private TextView protectSwitch;
    private TextView customProtectView;

    private SettingsStore settings;

    /**
     * colorNames and colorValues are parallel: index i gives one swatch's label and RGB. Both need
     * at least rows × columns entries, since buildColorGrid walks them with one running index.
     */
    private String[] colorNames = new String[]{"银河白", "杏仁黄", "秋叶褐", "胭紫红", "青草绿", "海天蓝", "葛巾紫", "激光灰", "泥土红"};
    int[][] colorValues = {
            {255, 233, 220}, {255, 252, 153}, {95, 92, 51},
            {209, 73, 78}, {179, 214, 110}, {147, 224, 255},
            {137, 157, 192}, {210, 188, 167}, {220, 162, 151}
    };
    private float ratio = 0.5f;

    /**
     * rows × columns sets the grid size; 3 × 3 uses all nine presets.
     */
    private int rows = 3;
    private int columns = 3;
    private boolean initialized = false;

    /**
     * RGBA of the last tapped swatch, written by HomeClickListener with alpha fixed at 127 and
     * handed to ColorAdjustDialog; it holds zeros until a swatch is tapped.
     */
    int[] selectedColor = new int[4];

    EyeCareApplication app = EyeCareApplication.getInstance();

    /**
     * Builds the grid under R.id.layoutContent. Each row is a horizontal LinearLayout, and each
     * cell is a FrameLayout that centers a 100×150 dp RelativeLayout stacking a 100×120 dp swatch
     * over its name. It also binds the switch and the custom entry to the shared click listener.
     */
    private void buildColorGrid() {

        HomeClickListener homeClickListener = new HomeClickListener(this);

        protectSwitch = findViewById(R.id.protectSwitch);
        protectSwitch.setOnClickListener(homeClickListener);
        customProtectView = findViewById(R.id.customProtect);
        customProtectView.setOnClickListener(homeClickListener);
        LinearLayout linearLayout = findViewById(R.id.layoutContent);


        // Running index across rows and columns: row r, column c reads entry r × columns + c, so
        // row 1, column 2 reads entry 5.
        int indexOfColor = 0;
        for (int rowIndex = 0; rowIndex < rows; ++rowIndex) {
            //实例化行布局
            LinearLayout rowLayout = new LinearLayout(this);

            // Height 0 with weight 1 splits the parent's height equally among rows.
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            rowLayoutParams.weight = 1;

            rowLayout.setLayoutParams(rowLayoutParams);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int columnIndex = 0; columnIndex < columns; ++columnIndex) {
                //实例化单元格布局
                FrameLayout frameLayout = new FrameLayout(this);
                // Width 0 with weight 1 splits the row equally across columns.
                LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(0, DeviceUtil.dpToPx(this.getApplicationContext(), 150.0f));
                cellLayoutParams.weight = 1.0f;
                cellLayoutParams.gravity = Gravity.CENTER;
                frameLayout.setLayoutParams(cellLayoutParams);

                RelativeLayout borderLayout = new RelativeLayout(this);
                FrameLayout.LayoutParams borderLayoutParams = new FrameLayout.LayoutParams(DeviceUtil.dpToPx(getApplicationContext(), 100.0f), DeviceUtil.dpToPx(getApplicationContext(), 150.0f));
                borderLayoutParams.gravity = Gravity.CENTER;
                borderLayout.setLayoutParams(borderLayoutParams);

                TextView fillView = new TextView(this);
                LinearLayout.LayoutParams fillLayoutParams = new LinearLayout.LayoutParams(DeviceUtil.dpToPx(getApplicationContext(), 100.0f), DeviceUtil.dpToPx(getApplicationContext(), 120.0f));
                fillView.setLayoutParams(fillLayoutParams);

                fillView.setBackgroundColor(Color.rgb(colorValues[indexOfColor][0], colorValues[indexOfColor][1], colorValues[indexOfColor][2]));
                // Ids run from 1 to 9. HomeClickListener subtracts 1 from this id to find the
                // color, and the title's BELOW rule points at it, so both depend on it.
                fillView.setId(indexOfColor + 1);
                fillView.setOnClickListener(homeClickListener);
                borderLayout.addView(fillView);

                TextView titleTextView = new TextView(this);
                // MATCH_PARENT height below the 120 dp swatch fills the remaining 30 dp of the 150
                // dp box.
                RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Places the title below the swatch with the same id.
                titleLayoutParams.addRule(RelativeLayout.BELOW, indexOfColor + 1);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setTextSize(16f);
                titleTextView.setText(this.colorNames[indexOfColor]);
                titleTextView.setLayoutParams(titleLayoutParams);
                borderLayout.addView(titleTextView);

                frameLayout.addView(borderLayout);

                rowLayout.addView(frameLayout);
                ++indexOfColor;
            }
            linearLayout.addView(rowLayout);

        }

    }

    /**
     * Returns false on the first call for this install and true on every later call. A missing
     * "isInstall" flag reads as false and is then written as true. commit() writes synchronously,
     * so the flag is stored before onCreate goes on.
     */
    private boolean checkFirstLaunch(){

        boolean isInstall = false;
        SharedPreferences sharedPreferences = getSharedPreferences("isInstall",
                Activity.MODE_PRIVATE);
        isInstall = sharedPreferences.getBoolean("isInstall", false);
        if (!isInstall) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isInstall", true);
            editor.commit();
            isInstall = false;
        }else{
            isInstall = true;
        }
        return  isInstall;
    }

    /**
     * Both service helpers use an explicit intent for ProtectService; HomeClickListener calls them
     * when the switch is toggled.
     */
    final void stopProtectService() {
        Intent intent = new Intent();
        intent.setClass(this, ProtectService.class);
        this.stopService(intent);
    }

    final void startProtectService() {
        Intent intent = new Intent();
        intent.setClass(this, ProtectService.class);
        this.startService(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // checkFirstLaunch runs first and records the launch even on devices that are not MIUI, so
        // the tip can appear only at the first launch.
        if(!checkFirstLaunch() && DeviceUtil.isMiui()){
            tipDialog = new PermissionDialog(this, R.style.myDialogTheme);
            //禁止外部点击
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.show();
        }

        // buildColorGrid must run before the label is set below, because it assigns protectSwitch.
        settings = SettingsStore.getInstance();
        buildColorGrid();
        // The switch shows the action it will perform: "开启" while the filter is off and "关闭" while
        // it is on, matching HomeClickListener.
        if (!EyeCareApplication.filterEnabled) {
            this.protectSwitch.setText("开启");
        }else{
            this.protectSwitch.setText("关闭");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The tip closes whenever the activity pauses; the launch flag is already stored, so it is
        // not shown again on later launches.
        if(null != tipDialog && tipDialog.isShowing()){
            tipDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
