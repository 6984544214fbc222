/*
 * Acts as a pass-through launch screen. It styles the system bars, loads SecuredPrefs into sp,
 * routes straight to MainActivity or PrivacyAgreeActivity, and finishes. navigateNext also seeds
 * the life count and, once privacy is agreed but no token is stored, calls postSystemInfo.
 * postSystemInfo is static and receives sp as an argument, so its Handler holds no reference to
 * the finished activity. It signs device fields with a fresh key k and stores the returned user id
 * and token when the success reply arrives.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.util.MD5Util;
import com.lanrazo.koreanphrases.util.NetworkUtil;
import com.lanrazo.koreanphrases.util.SystemUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.phrase.SecuredPrefs;

import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bar colour is applied before super.onCreate and setContentView; onResume later
        // replaces it with #121212.
        BaseActivity.setStatubarAndNaviColor(this,Color.parseColor("#000000"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // sp is loaded explicitly here, before navigateNext reads it, from the shared SecuredPrefs
        // instance.
        sp = SecuredPrefs.getInstance(getApplicationContext());
        Log.i("isMember",String.valueOf(sp.isMember()));
        navigateNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the bar colours are restored whenever the screen comes
        // back to the foreground.
        applyStatusBarStyle();
    }

    public void applyStatusBarStyle() {
        this.getWindow().getDecorView();
        Window window = this.getWindow();

        window.setStatusBarColor(Color.parseColor("#121212"));
        // Passing 0 clears every system-UI flag on the decor view, including any light-status-bar
        // flag.
        window.getDecorView().setSystemUiVisibility(0);

        // 适配导航栏
        BaseActivity.setStatubarAndNaviColor(this,Color.parseColor("#121212"));
    }

    public final void navigateNext() {
        // Only the MainActivity branch finishes here. The privacy branch relies on the finish() at
        // the end, so the splash leaves the back stack either way.
        if (sp.isAgreePrivacy()) {
            startActivity(new Intent(this,MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this,PrivacyAgreeActivity.class));
        }
        // A stored count of -5 is replaced with 5; any other value is left as it is.
        if (sp.getLifeCount() == -5) {// 默认5次
            sp.setLifeCount(5);
            Log.i("setLifeCount",String.valueOf(sp.getLifeCount()));
        }

        try {
            // Both conditions must hold. A launch before privacy is agreed sends nothing, and once
            // a token is stored the request is never sent again.
            if(sp.isAgreePrivacy() && sp.getToken().equals("")){// 已同意隐私政策，还没有获得游客token
                postSystemInfo(sp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the network call has been queued. Finishing the activity does not cancel the
        // request, because the static method's Handler does not depend on it.
        finish();
    }
    public static void postSystemInfo(SecuredPrefs sp) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        TreeMap<String, String> treeMap = new TreeMap<>();
        // Uses the same persist-once uuid rule as registration, so both requests report the same
        // device id.
        if (sp.getUuid().equals("")) {
            String uuid = MD5Util.md5(SystemUtil.getUUID());
            sp.setUuid(uuid);
            treeMap.put("uuid", uuid);
        } else {
            treeMap.put("uuid", sp.getUuid());
        }
        treeMap.put("deviceBrand", SystemUtil.getDeviceBrand());
        treeMap.put("systemLanguage", SystemUtil.getSystemLanguage());
        treeMap.put("systemModel", SystemUtil.getSystemModel());
        treeMap.put("systemVersion", SystemUtil.getSystemVersion());
        final String k = RandomStringUtil.randomString(16);
        ArrayList list = RequestSigner.sign(treeMap, k);

        // Anonymous inside a static method, so it captures only sp and k. It is bound to the
        // Looper of the thread that called postSystemInfo.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1){
                    case 0:{
                        // Failures are ignored silently. The token stays empty, so the next launch
                        // that reaches navigateNext sends the request again.
                        break;
                    }

                    case 1:{
                        String body = (String) msg.obj;
                        System.out.println(body);
                        try {
                            JSONObject json = new JSONObject(body);
                            int msgType = json.getInt("msg");
                            Log.d("SplashActivity", "msg:" + msgType);
                            String encryptData;
                            String decryptData;
                            // Only msg 20201 carries data, which is decrypted with this call's k;
                            // 20200 is only logged and other codes are ignored.
                            if (msgType == 20201) {//登陆成功
                                encryptData = json.getString("data");
                                decryptData = AesUtil.decrypt(encryptData, k);
                                decryptData = ResponseDecoder.decode(decryptData);
                                JSONObject json2 = new JSONObject(decryptData);
                                String userId = json2.getString("userId");
                                String token = json2.getString("accessToken");
                                Log.d("SplashActivity", msgType + ", userId:" + userId);
                                // Only userId and token are written here; the login flag and email
                                // are left unchanged, unlike after registration.
                                sp.setUserId(userId);
                                sp.setToken(token);
                            } else if (msgType == 20200) {//获取token失败
                                Log.d("phrasebook", "获取token失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        };
        String url = NetworkUtil.connectURL() + "/phrasebook_ssm_app/appuser/postSystemInfo.do";
        NetworkUtil.postRequest(list, url, handler);
    }
}
