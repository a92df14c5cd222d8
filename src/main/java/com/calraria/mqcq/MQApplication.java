/*
 * Application class whose startup is QuickSdkApplication's onCreate.
 */
package com.calraria.mqcq;

import com.quicksdk.QuickSdkApplication;

public class MQApplication extends QuickSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
