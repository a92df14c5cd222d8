/*
 * Connects QuickSDK to the hook methods inherited from MaqActivity. onSDKListener registers one
 * notifier per SDK event, and each notifier turns the SDK's outcome into a callbackSDK* call: 0
 * means success, 1 means failure. Some failures and cancels are only logged and produce no
 * callback. The onSDK* request hooks (init, login, logout, pay, role submit, exit) and the
 * lifecycle hooks forward to the SDK singletons. Pay and role submission read a BSDKInfo filled in
 * by setInfo. The notifiers must be registered before any result can reach the callbacks.
 */
package com.calraria.mqcq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class AppActivity extends MaqActivity {

    /**
     * Passed with APP_KEY to Sdk init in onSDKInit.
     */
    static String APP_ID = "YOUR_PRODUCT_CODE";
    static String APP_KEY = "YOUR_PRODUCT_KEY";

    @Override
    public void initBeforeCreate(){

        // Calls the base setup first, then applies the SDK's orientation and debug flags.
        super.initBeforeCreate();

        QuickSDK.getInstance().setIsLandScape(true);// 设置是否横屏
        QuickSDK.getInstance().setDebugMode(false); // 设置是否为调试模式

    }

    @Override
    protected void onSDKListener(){
        QuickSDK quickSdk = QuickSDK.getInstance();
        quickSdk.setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                // The message passed is empty for both success and failure.
                callbackSDKInit(0, "");
            }

            @Override
            public void onFailed(String message, String trace) {
                callbackSDKInit(1, "");
            }
        });

        quickSdk.setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null userInfo on success produces no login callback at all.
                if (userInfo != null) {
                    callbackSDKLogin(0, userInfo.getUID(), userInfo.getToken(), null);
                }
            }

            @Override
            public void onCancel() {
                // Cancel and failure both report status 1 with an empty uid and token, so the
                // caller cannot tell them apart.
                callbackSDKLogin(1, "", "", null);

            }

            @Override
            public void onFailed(String message, String trace) {

                callbackSDKLogin(1, "", "", null);

            }
        });


        quickSdk.setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
                callbackSDKLogout(0);
            }

            @Override
            public void onFailed(String message, String trace) {
                callbackSDKLogout(1);
            }
        });

        quickSdk.setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    // A successful account switch is reported only as a logout with status 0; no
                    // login callback with the new user is made here.
                    callbackSDKLogout(0);

                }

            }
            @Override
            public void onFailed(String message, String trace) {
                // Switch failure and cancel are only logged and produce no callback.
                Log.i("SDK", "切换账号失败");
            }

            @Override
            public void onCancel() {
                Log.i("SDK", "取消切换账号");
            }
        });


        quickSdk.setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                // The game's order id goes before the SDK's order id. Pay cancel and pay failure
                // below are only logged and produce no callback.
                callbackSDKPay(0, cpOrderID, sdkOrderID, extrasParams);
            }

            @Override
            public void onCancel(String orderID) {
                Log.i("SDK", "支付取消");
            }

            @Override
            public void onFailed(String orderID, String message, String trace) {
                Log.i("SDK", "支付失败");
            }
        });

        quickSdk.setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                callbackSDKExit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i("SDK", "退出失败：" + message);
            }
        });
    }

    @Override
    protected void onSDKInit(){
        Sdk.getInstance().init(this, APP_ID, APP_KEY);
    }

    @Override
    protected void onSDKLogin(String arg){
        User.getInstance().login(this);
    }

    @Override
    protected void onSDKLogout(String arg){
        User.getInstance().logout(this);
    }

    /**
     * Expects arg to have been filled by setInfo with bPay true, so that the order fields are set.
     * Numeric role fields are turned into strings for GameRoleInfo.
     */
    @Override
    protected void onSDKPay(BSDKInfo arg){
        // 游戏角色信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        OrderInfo orderInfo = new OrderInfo();// 设置支付参数

        gameRoleInfo.setServerID(arg.server_id);
        gameRoleInfo.setServerName(arg.server_name);
        gameRoleInfo.setGameRoleID(arg.role_id); // 角色ID
        gameRoleInfo.setGameRoleName(arg.role_name); // 角色名
        gameRoleInfo.setGameUserLevel(String.valueOf(arg.role_level)); // 角色当前的等级
        gameRoleInfo.setVipLevel(String.valueOf(arg.vip_level)); // 设置角色VIP等级
        gameRoleInfo.setGameBalance(String.valueOf(arg.currency)); //设置用户游戏币余额
        gameRoleInfo.setPartyName(arg.party_name); // 设置角色所的公会（帮派）名称
        gameRoleInfo.setRoleCreateTime(String.valueOf(arg.create_ts)); // 角色创建时间，10位时间戳

        orderInfo.setCpOrderID(arg.cp_order); // 订单号
        orderInfo.setGoodsID(arg.product_id); // 商品ID,游戏后台对应的商品ID
        orderInfo.setGoodsName(arg.product_name);// 商品名称，例如：6元宝
        orderInfo.setGoodsDesc(arg.product_desc);// 商品描述 如：获得6元宝
        orderInfo.setCount(arg.buy_count); // 购买数量
        // pay_money is a whole number of yuan, parsed from "price" in setInfo.
        orderInfo.setAmount(arg.pay_money); // 支付金额（元）
        // Holds callback_str when the JSON supplied it; otherwise it holds the pipe-joined order
        // string built in BSDKInfo.
        orderInfo.setExtrasParams(arg.notice_arg); // 设置支付回调通知接口的回传参数

        Payment.getInstance().pay(this, orderInfo, gameRoleInfo);
    }

    @Override
    protected void onSDKSubmitRole(BSDKInfo arg){
        // 上传角色信息
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(arg.server_id);
        gameRoleInfo.setServerName(arg.server_name);
        gameRoleInfo.setGameRoleID(arg.role_id); // 角色ID
        gameRoleInfo.setGameRoleName(arg.role_name); // 角色名
        gameRoleInfo.setGameUserLevel(String.valueOf(arg.role_level)); // 角色当前的等级
        // role_sex 1 maps to the female label and any other value to the male label; setInfo sets
        // role_sex to 1 only for gender 2.
        gameRoleInfo.setGameRoleGender(arg.role_sex == 1 ? "女" : "男"); //设置角色性别
        gameRoleInfo.setVipLevel(String.valueOf(arg.vip_level)); // 设置角色VIP等级
        gameRoleInfo.setGameBalance(String.valueOf(arg.currency)); //设置用户游戏币余额
        gameRoleInfo.setRoleCreateTime(String.valueOf(arg.create_ts)); // 角色创建时间，10位时间戳
        gameRoleInfo.setProfessionId(arg.career_id); // 设置角色职业ID
        gameRoleInfo.setProfession(arg.career_name); // 设置角色职业名称
        gameRoleInfo.setGameRolePower(String.valueOf(arg.power)); // 设置角色战力
        gameRoleInfo.setPartyId(arg.party_id);
        gameRoleInfo.setPartyName(arg.party_name); // 设置角色所的公会（帮派）名称
        gameRoleInfo.setPartyRoleId(arg.leader_id); // 设置角色在帮派中的id
        gameRoleInfo.setPartyRoleName(arg.leader_name); // 设置角色在帮派中的名称

        // The flag is true only when info_type is "create", which setInfo assigns for upType
        // "createRole".
        User.getInstance().setGameRoleInfo(this, gameRoleInfo, arg.info_type.equalsIgnoreCase("create"));   //上传角色数据
    }

    @Override
    protected void onSDKExit(String arg, KeyEvent event){
        // When the SDK shows its own exit dialog, the ExitNotifier reports the result. Otherwise
        // exit is confirmed at once with status 0.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(this);
        }
        else {
            callbackSDKExit(0);
        }
    }

    /**
     * The hooks below forward each activity lifecycle event to the SDK.
     */
    @Override
    protected void onSDKCreate(Bundle savedInstanceState){
        Sdk.getInstance().onCreate(this);
    }
    @Override
    protected void onSDKStart(){
        Sdk.getInstance().onStart(this);
    }
    @Override
    protected void onSDKRestart(){
        Sdk.getInstance().onRestart(this);
    }
    @Override
    protected void onSDKPause(){
        Sdk.getInstance().onPause(this);
    }
    @Override
    protected void onSDKResume(){
        Sdk.getInstance().onResume(this);
    }
    @Override
    protected void onSDKStop(){
        Sdk.getInstance().onStop(this);
    }
    @Override
    protected void onSDKDestroy(){
        Sdk.getInstance().onDestroy(this);
    }
    @Override
    protected void onSDKNewIntent(Intent intent){
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSDKActivityResult(int requestCode, int resultCode, Intent data){
        // Forwards activity results so that SDK screens started for a result get their data.
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
