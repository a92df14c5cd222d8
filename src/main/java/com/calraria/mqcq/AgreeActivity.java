/*
 * Gates the game's start behind a one-time agreement screen and a runtime permission check, then
 * launches the main activity and closes itself. Control runs onCreate → checkAgreement → either
 * showAgreement, which waits for a button, or onAgree → checkPermissions → startGame, or a
 * permission request whose result callback calls startGame. Consent is kept in the "maq" shared
 * preferences under "agree". The activity launched afterwards can be changed through manifest
 * meta-data.
 */
package com.calraria.mqcq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.unity3d.player.R;

public class AgreeActivity extends Activity {


    /**
     * Manifest meta-data key read by getMainActivity; when the key is absent or its value is
     * empty, AppActivity is launched instead.
     */
    private static String ActivityAfterAgree = "AAA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Set on the window rather than in a layout, so the background shows even when no
        // agreement layout is inflated.
        getWindow().setBackgroundDrawableResource(R.drawable.agree_bg);
        checkAgreement();

    }

    private void checkAgreement(){
        // check whether the user has agreed already
        SharedPreferences prefs = getSharedPreferences("maq", Context.MODE_MULTI_PROCESS);
        // The default "0" means consent has never been stored.
        String bAgree = prefs.getString("agree", "0");

        // check need show agreement
        String bNeed = getResources().getString(R.string.agree_need);

        // Both conditions must hold: if the agree_need resource is anything other than "1"
        // (case-insensitive), the screen is skipped even on first run.
        if (bAgree.equalsIgnoreCase("0") && bNeed.equalsIgnoreCase("1")){
            showAgreement();
        }else{
            onAgree();
        }
    }

    private void showAgreement(){
        setContentView(R.layout.agreement);

        TextView textView = findViewById(R.id.agreement);
        // LinkMovementMethod makes links inside the agreement and privacy texts clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        textView = findViewById(R.id.privacy);
        textView.setMovementMethod(LinkMovementMethod.getInstance());


        View btnAgreeYes = findViewById(R.id.agree_yes);
        btnAgreeYes.setOnClickListener((v) -> {
            SharedPreferences prefs = getSharedPreferences("maq", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor edit = prefs.edit();
            // checkAgreement treats any value other than "0" as agreed; apply writes in the
            // background, and onAgree goes on without waiting for it.
            edit.putString("agree", "1");
            edit.apply();
            onAgree();
        });
        View btnAgreeNo = findViewById(R.id.agree_no);
        btnAgreeNo.setOnClickListener((v) -> {
            // Nothing is stored on refusal, so the agreement screen appears again on the next
            // launch.
            onRefuse();
        });

    }

    private String getMainActivity() {

        String actName = "com.calraria.mqcq.AppActivity";

        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data for the application, so it
            // is checked before use.
            if (appInfo.metaData != null && appInfo.metaData.containsKey(ActivityAfterAgree)) {
                actName = appInfo.metaData.getString(ActivityAfterAgree);
                if (actName == null || actName.length() <= 0)
                    actName = "com.calraria.mqcq.AppActivity";
            }

        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            e.printStackTrace();
        }
        return actName;
    }

    private void onAgree(){
        checkPermissions();
    }

    private void onRefuse(){
        finish();
    }

    private void startGame(){

        Intent intent = new Intent();

        intent.setClassName(this, getMainActivity());  //参数一是Context，参数二是需要启动的Activity
        startActivity(intent);

        // Finishing removes this activity from the back stack, so Back from the game does not
        // return here.
        finish();
    }

    /**
     * The whole array is requested in one call, even if only one entry is missing.
     */
    static String[] perms = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.INTERNET",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.ACCESS_NETWORK_STATE",
    };

    private void checkPermissions() {

        String bNeed = this.getResources().getString(R.string.perm_need);

        // Below API 23 (M), permissions are granted at install, and a perm_need other than "1"
        // turns the check off; either way the game starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || bNeed.equalsIgnoreCase("1") == false) {
            startGame();
            return;
        }

        for (String perm : perms){
            if (perm.isEmpty())
                continue;
            // The first permission not granted triggers the request and returns; the flow then
            // resumes in onRequestPermissionsResult.
            if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                int REQUEST_EXTERNAL_STORAGE = 100;
                requestPermissions(perms, REQUEST_EXTERNAL_STORAGE);
                return;
            }
        }
        startGame();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the game whatever grantResults or requestCode holds, so a denial does not block
        // launch.
        startGame();
    }
}
