/*
 * Hosts the Unity player and bridges game calls to a channel SDK through overridable hooks, most
 * of which are empty here. Static entry points (onLogin, onCreateRole, onUpdateRole, onPay,
 * loginOut) dereference the shared static instance, move to the UI thread and call protected
 * onSDK* hooks for a subclass to fill in. SDK results return through the callbackSDK* methods,
 * which update the static sdkUid and sdkToken and send JSON to Unity via callbackUnity. Each
 * lifecycle override calls super first and then forwards to its matching onSDK* hook. The static
 * entry points need onCreate to have run, because that is where instance is assigned.
 */
package com.calraria.mqcq;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MaqActivity  extends UnityPlayerActivity
{
    /**
     * Set in onCreate before any init step runs; hideSplashUnityLogo, initSDK and every static
     * entry point read it.
     */
    public static MaqActivity instance;
    public static final String TAG = "MQCQ";

 
    /**
     * Both return empty strings here, so a subclass that needs real values must override them.
     */
    protected String getSDKOAID() {
        return "";
    }
    protected String getSDKChannel() {
        return "";
    }
    
    public void showToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }
    
    public static LinearLayout layout;
    /**
     * Covers the Unity player view with a full-screen black layout that shows the app's own splash
     * drawable. A Handler created on this thread removes the layout after 8000 ms.
     */
    private void hideSplashUnityLogo() {
        layout = new LinearLayout(instance);
        layout.setBackgroundColor(Color.BLACK);//启动图为此颜色或图片
        layout.setLayoutParams(new FrameLayout.LayoutParams(
              FrameLayout.LayoutParams.FILL_PARENT, 
              FrameLayout.LayoutParams.FILL_PARENT));
        layout.setGravity(Gravity.CENTER);
        ImageView iv=new ImageView(instance);
        iv.setImageResource(R.drawable.unity_static_splash);//覆盖定制的启动图，否则显示的是Unity的启动图
        layout.addView(iv);
        instance.mUnityPlayer.addView(layout);
        final Handler handler = new Handler();
        final Runnable r = new Runnable() {
          @Override
           public void run() {
              // The null check makes removal happen once and leaves the static field null
              // afterwards.
              if (layout != null) {
                  instance.mUnityPlayer.removeView(layout);
                  layout = null;
              }
              handler.removeCallbacks(this);
            }
        };
        handler.postDelayed(r, 8000);//8秒后自动隐藏，可自行调整
    }
  
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        instance = this;
        // Runs in order: the splash overlay and reporter first, then the listener hook, then SDK
        // init, and finally the subclass create hook.
        initBeforeCreate();
        addListener();
        initSDK();
        onSDKCreate(savedInstanceState);
    }
    protected void onSDKCreate(Bundle savedInstanceState) {  
    }
    public void initBeforeCreate() {
        hideSplashUnityLogo();
        initReporter();
    }
    public void addListener() { 
        onSDKListener();
    }
    protected void onSDKListener() {
    }

    /**
     * Filled by callbackSDKLogin and cleared by callbackSDKLogout; an empty sdkUid means no active
     * login.
     */
    public static String sdkUid = "";
    public static String sdkToken = "";
    public static void onLogin(final String info)
    {
        instance.runOnUiThread(()-> {
            instance.onSDKLogin(info);
        });
    }
    
    protected void onSDKLogin(final String type) {    
    }
    public static void onCreateRole(final String jsonStr)
    {
        instance.runOnUiThread(()-> {
            instance.onSDKUserInfo(jsonStr);
        });
    }
    protected void onSDKUserInfo(final String jsonStr) {
    }
    public static void onUpdateRole(final String jsonStr)
    {
        instance.runOnUiThread(()-> {
            // A role update is forwarded only while someone is logged in and sdkUid matches
            // BSDKInfo.lastUid; otherwise it is dropped silently.
            if(sdkUid.length()>0 && sdkUid.equals(BSDKInfo.lastUid)==true) {
                BSDKInfo data = new BSDKInfo();
                data.setInfo(jsonStr,false);
                instance.onSDKSubmitRole(data);
            }
        });
    }
    protected void onSDKSubmitRole(BSDKInfo data) {
    }
    public static void onPay(final String jsonStr)
    {
        instance.runOnUiThread(()-> {
            BSDKInfo data = new BSDKInfo();
            // Passes true where onUpdateRole passes false for the same JSON parsing call.
            data.setInfo(jsonStr,true);
            instance.onSDKPay(data);
        });
    }
    protected void onSDKPay(BSDKInfo data){
    }
    
    public static void loginOut(final String jsonStr)
    {
        instance.runOnUiThread(()-> {
            instance.onSDKLogout(jsonStr);
        });
    }
    protected void onSDKLogout(final String jsonStr) { 
    }
    protected void onSDKFloating(final boolean show) { 
    }
    
    /**
     * Sends the string to the Unity GameObject "main", method "onExternalInterface", after first
     * posting to the UI thread.
     */
    public void callbackUnity(String jsonStr)
    {
        runOnUiThread(()-> {
            UnityPlayer.UnitySendMessage("main","onExternalInterface",jsonStr);
        });
    }
    /**
     * On code 0 it builds JSON with userId, the token prefixed with "and," and callback
     * "loginCallBack". Each ext key is then copied as a string, and an ext key with the same name
     * replaces the earlier value.
     */
    protected void callbackSDKLogin(int code,String uid,String token, JSONObject ext) {
        if(code ==0){
            Log.i("SDK", "登录成功");
            try {    
                JSONObject data = new JSONObject();  
                data.put("userId", uid);
                data.put("token", "and,"+token);
                data.put("callback", "loginCallBack");
                if(ext!=null) {
                    Iterator<String> keys = ext.keys();
                    while(keys.hasNext()) {
                        String key= keys.next();
                        data.put(key, ext.getString(key));
                    }
                } 
                // Falls back to the token when uid is empty. For example, uid "" and token "t1"
                // give sdkUid "t1" and a JSON token of "and,t1".
                sdkUid = (uid.length()>0)?uid:token;
                sdkToken = token;
                BSDKInfo.reset(sdkUid);
                setReporter(sdkUid); 
                callbackUnity(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These two calls sit outside the try block, so they still run if building the JSON
            // threw.
            onSDKRNVerify(sdkUid); 
            onSDKFloating(true);
        } else{
            Log.i("SDK", "登录失败");
        }
    }

    protected void callbackSDKInit(int code,String message) {
        if(code == 0){
            Log.i("SDK", "SDK初始化成功"); 
        } else {
            showToast("SDK初始化失败");
            // Clearing the flag lets a later initSDK call post onSDKInit again.
            sdkInited = false;
        }
    }
    protected void callbackSDKLogout(int code) {
        if(code == 0){
            Log.i("SDK", "注销成功"); 
            // Clears the login state before telling Unity, so onUpdateRole calls that come in
            // after this are ignored.
            sdkUid = "";
            sdkToken = "";
            BSDKInfo.reset(sdkUid);
            onSDKFloating(false);
            try {    
                JSONObject data = new JSONObject();  
                data.put("callback", "loginOutCallBack");
                callbackUnity(data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Log.i("SDK", "注销失败");
        }
    }

    protected void callbackSDKExit(int code) {
        if(code == 0){
            // Exits only on success code 0; any other code leaves the app running.
            System.exit(0);
            finish();
        }
    }
    protected void callbackSDKPay(int code,String orderId,String sdkOrder ,String ext) {
        // Only failures are logged; success does nothing here.
        if(code != 0){
            Log.i("SDK", "支付失败："+ext);
        }
    }
    protected void callbackSDKRNVerify(int code,String message) {
        Log.i("SDK", "实名认证:["+code+"]"+message);
    }

    public boolean sdkInited = false;
    public void initSDK() {
        // The flag is set before posting, so repeated calls post onSDKInit only once until
        // callbackSDKInit reports a failure.
        if(sdkInited) return;
        sdkInited = true;
        instance.runOnUiThread(()-> {
            instance.onSDKInit();
        });
    }
    protected void onSDKInit() {
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        onSDKStart();
    }
    @Override
    protected void onPause() {
        super.onPause();
        onSDKPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        onSDKResume();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        onSDKRestart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        onSDKStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onSDKDestroy();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onSDKNewIntent(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onSDKActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onSDKRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onSDKConfigurationChanged(newConfig);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        onSDKSaveInstanceState(outState);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onSDKWindowFocusChanged(hasFocus);
    }
    protected void onSDKStart () {}
    protected void onSDKPause () {}
    protected void onSDKResume () {}
    protected void onSDKStop () {}
    protected void onSDKRestart () {}
    protected void onSDKDestroy () {}
    protected void onSDKActivityResult (int requestCode, int resultCode, Intent data) {}
    protected void onSDKConfigurationChanged (Configuration newConfig) {}
    protected void onSDKWindowFocusChanged (boolean hasFocus) {}
    protected void onSDKNewIntent (Intent intent) {}
    protected void onSDKSaveInstanceState (Bundle outState) {}
    protected void onSDKRequestPermissionsResult (int requestCode, String permissions[], int[] grantResults) {}
    protected void onSDKRNVerify(final String uid) { }
    
    protected void onSDKBackPressed(final KeyEvent event) {
    }
     
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
 
        // Only the first press of Back (repeat count 0) goes to onSDKExit, and returning false
        // marks it unhandled. Held-key repeats and all other keys go to the Unity player.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0) {
          instance.runOnUiThread(()-> {
              instance.onSDKExit("", event);
          });
          return false;
        }
        else return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back does not close the activity by default. The hook receives a
        // null event.
        onSDKBackPressed(null );
    }

    protected void onSDKExit(final String type,final KeyEvent event) {
    }
    /**
     * The reporter hooks are empty here. initReporter runs during onCreate, and setReporter runs
     * after each successful login with sdkUid.
     */
    public void initReporter(){
    }
    public void setReporter(final String str){
    }
    public void onReporter(final String type){
    }
}
