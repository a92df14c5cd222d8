/*
 * Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer). The engine is a
 * host and is not rebuilt here: this is a plain view that the app's code can add to, send keys to
 * and send messages through.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    /** Delivers a message to a GameObject's method: logged as "gameObject method message". */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + " " + method + " " + message);
    }

    /** Hands the key to this view, as the engine's input would receive it. */
    public boolean injectEvent(KeyEvent event) {
        return dispatchKeyEvent(event);
    }
}
