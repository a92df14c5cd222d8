/*
 * Stand-in for QuickSDK, the channel SDK (sign-in and billing), which is not rebuilt here.
 * QuickSdkApplication: the Application the app extends; the stand-in needs no set-up of its own.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
