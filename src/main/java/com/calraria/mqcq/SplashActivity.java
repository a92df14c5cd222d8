/*
 * A white QuickSDK splash screen that, when the splash stops, opens AppActivity and finishes
 * itself so Back will not return here.
 */
package com.calraria.mqcq;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {
 
    @Override 
    public void onSplashStop() {
        
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
         
         
        finish();
    }
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
