/*
 * Robolectric tests that start AppActivity and check it only through side channels: the
 * UnityPlayer stub logs each UnitySendMessage as "gameObject method message", which sentToUnity
 * splits back into JSON, while the QuickSDK stubs log lifecycle calls, role reports and orders
 * under Sdk.TAG. Login state lives in static fields (MaqActivity.sdkUid, sdkToken,
 * BSDKInfo.lastUid) that the tests read directly. Each test calls start() before any MaqActivity
 * static call, because the stub User.login refuses to sign in until Sdk.init has succeeded.
 */
package com.calraria.mqcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game screen as the manifest declares it, with the test playing the game's part. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * setup() drives the activity through create, start and resume, so SDK init has run by the
     * time this returns.
     */
    private static AppActivity start() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Returns the messages of every ShadowLog entry for the tag, oldest first, or an empty list
     * when nothing was logged under it.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The JSON messages the game object "main" got through onExternalInterface. */
    private static List<JSONObject> sentToUnity() throws Exception {
        // The limit of 3 in split keeps a JSON payload that contains spaces whole in parts[2]. For
        // example, "main onExternalInterface {\"a\":1}" gives "main", "onExternalInterface" and
        // "{\"a\":1}". Any UnityPlayer log line aimed at another object or method fails the
        // assertions.
        List<JSONObject> sent = new ArrayList<>();
        for (String message : log(UnityPlayer.TAG)) {
            String[] parts = message.split(" ", 3);
            assertEquals("main", parts[0]);
            assertEquals("onExternalInterface", parts[1]);
            sent.add(new JSONObject(parts[2]));
        }
        return sent;
    }

    private static JSONObject lastSentToUnity() throws Exception {
        List<JSONObject> sent = sentToUnity();
        // When nothing was sent, get(-1) throws, so a test that expects a message cannot pass on
        // an empty log.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void gameScreenShowsThePlayerUnderTheSplashCoverUntil8Seconds() {
        AppActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));

        // The splash cover is the player's first child: a black frame whose first child is an
        // image created from unity_static_splash.
        ViewGroup cover = (ViewGroup) activity.mUnityPlayer.getChildAt(0);
        assertEquals(Color.BLACK, ((ColorDrawable) cover.getBackground()).getColor());
        assertEquals(R.drawable.unity_static_splash,
                shadowOf(((ImageView) cover.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertTrue(log("SDK").contains("SDK初始化成功"));

        // idleFor moves the main looper clock on 8000 ms and runs every delayed task due by then;
        // after that, the player is expected to have no children left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000));
        assertEquals(0, activity.mUnityPlayer.getChildCount());

        // The string is expected to reach game object "main", method onExternalInterface,
        // unchanged. Index 0 works because nothing else was sent to the player in this test.
        activity.callbackUnity("{\"a\":1}");
        assertEquals("main onExternalInterface {\"a\":1}", log(UnityPlayer.TAG).get(0));
    }

    @Test
    public void initFailureToastsAndALaterInitTriesAgain() throws Exception {
        // APP_ID is static and shared by all tests. The empty value is meant to make init fail,
        // and the finally block puts it back even if start throws, so later tests still
        // initialise.
        String appId = AppActivity.APP_ID;
        AppActivity.APP_ID = "";
        AppActivity activity;
        try {
            activity = start();
        } finally {
            AppActivity.APP_ID = appId;
        }
        assertEquals("SDK初始化失败", ShadowToast.getTextOfLatestToast());

        // Login before a successful init is refused and the game hears nothing.
        MaqActivity.onLogin("");
        // Login before init gets the stub's onFailed, and the test expects that no message reaches
        // the game.
        assertTrue(sentToUnity().isEmpty());

        // Calling initSDK again on the same activity, now with APP_ID restored, is expected to
        // succeed.
        activity.initSDK();
        assertTrue(log("SDK").contains("SDK初始化成功"));
    }

    @Test
    public void loginSendsTheUserAndTokenToUnity() throws Exception {
        start();

        // With the stub SDK, the uid and the token are each a fresh random UUID, so the test can
        // only compare them with what MaqActivity stored.
        MaqActivity.onLogin("");

        JSONObject sent = lastSentToUnity();
        assertEquals("loginCallBack", sent.getString("callback"));
        assertFalse(MaqActivity.sdkUid.isEmpty());
        assertEquals(MaqActivity.sdkUid, sent.getString("userId"));
        // The token reaches the game prefixed with "and,".
        assertEquals("and," + MaqActivity.sdkToken, sent.getString("token"));
        assertEquals(MaqActivity.sdkUid, BSDKInfo.lastUid);
    }

    @Test
    public void logoutAndAccountSwitchClearTheUserAndTellUnity() throws Exception {
        start();
        MaqActivity.onLogin("");

        MaqActivity.loginOut("");
        assertEquals("loginOutCallBack", lastSentToUnity().getString("callback"));
        assertEquals("", MaqActivity.sdkUid);

        MaqActivity.onLogin("");
        assertNotEquals("", MaqActivity.sdkUid);
        // The test plays the SDK's account screen by calling the notifier directly. The expected
        // result is a logout callback with the uid cleared, not a login as u2.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        assertEquals("loginOutCallBack", lastSentToUnity().getString("callback"));
        assertEquals("", MaqActivity.sdkUid);
    }

    @Test
    public void roleReportReachesTheSdkOnlyWhileLoggedIn() throws Exception {
        start();
        MaqActivity.onLogin("");

        // role() gives gender "2"; the report is expected to carry it as the label 女, with
        // create=true because upType is createRole.
        MaqActivity.onUpdateRole(BSDKInfoTest.role("createRole", "1", "1700000000").toString());
        List<String> sdkLog = log(Sdk.TAG);
        // The stub User.setGameRoleInfo logs "role {fields} create=flag", so the last Sdk.TAG line
        // is the role report.
        String report = sdkLog.get(sdkLog.size() - 1);
        assertTrue(report, report.contains("gameRoleID=r1") && report.contains("gameRoleGender=女"));
        assertTrue(report, report.endsWith("create=true"));

        MaqActivity.loginOut("");
        MaqActivity.onUpdateRole(BSDKInfoTest.role("levelUp", "2", "1700000000").toString());
        // An unchanged count of Sdk.TAG lines proves the report after logout never reached the
        // SDK.
        assertEquals(sdkLog.size(), log(Sdk.TAG).size());
    }

    @Test
    public void payHandsTheOrderToTheSdkAndTheUnpaidAnswerIsLogged() throws Exception {
        start();

        MaqActivity.onPay(BSDKInfoTest.pay().toString());

        List<String> sdkLog = log(Sdk.TAG);
        // Expected order from pay(): amount is the price 6, and extrasParams joins orderId,
        // zoneid, price, channel, roleId, productId and url with "|".
        assertTrue(sdkLog.get(sdkLog.size() - 1).startsWith("pay {cpOrderID=o1, goodsID=p1, goodsName=6元宝, "
                + "goodsDesc=6元宝, count=2, amount=6, extrasParams=o1|z1|6|ch|r1|p1|notify}"));
        // The Payment stub answers every order with onFailed "unpaid", and the test expects the
        // failure line under the "SDK" tag.
        assertTrue(log("SDK").contains("支付失败"));
    }

    @Test
    public void firstBackPressExitsAndOtherKeysGoToThePlayer() {
        AppActivity activity = start();
        List<KeyEvent> injected = new ArrayList<>();
        activity.mUnityPlayer.setOnKeyListener((view, keyCode, event) -> injected.add(event));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // checkPermission allows everything, so installing and removing this manager works.
        // checkExit turns System.exit into a SecurityException that carries the status, so the JVM
        // keeps running.
        SecurityManager exitTrap = new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitTrap);
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if onKeyDown returned without calling System.exit.
            throw new AssertionError("back did not exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests free of the exit trap.
            System.setSecurityManager(null);
        }
        // The back press that exits must not also be passed on to the player.
        assertTrue(injected.isEmpty());

        // A repeat count of 1 makes the same back press a repeat. The test expects this repeat,
        // and any other key, to reach the player's key listener.
        KeyEvent repeat = KeyEvent.changeTimeRepeat(back, back.getEventTime(), 1);
        KeyEvent other = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, repeat);
        activity.onKeyDown(KeyEvent.KEYCODE_A, other);
        assertEquals(List.of(repeat, other), injected);

        // An exit result of 1 is expected to leave the activity running.
        activity.callbackSDKExit(1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleStepsReachTheSdk() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Each stub Sdk lifecycle method logs its own name, so the list shows which lifecycle
        // calls were forwarded and in what order.
        assertEquals(List.of("onCreate", "onStart", "onResume"), log(Sdk.TAG));

        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy"), log(Sdk.TAG));
    }
}
