/*
 * Shows the settings/about screen as a RecyclerView of label and value rows, and acts on taps on
 * the first three rows. Row 0 restores purchases when sp reports a logged-in user; otherwise it
 * offers to open LoginActivity. Rows 1 and 2 open WebActivity with the same page names the
 * registration screen uses. requestRestorePurchase signs the stored token and user id with a fresh
 * key k and posts them. Its Handler decrypts the reply with that same k and writes the member flag
 * to sp.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.ui.MenuAdapter;

import com.lanrazo.koreanphrases.R;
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

import app.phrase.ErrorLetterRecord;

import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView tvTitle=findViewById(R.id.tv_title);
        tvTitle.setText(R.string.main_about_text);
        RelativeLayout navBack=findViewById(R.id.rl_nav_back);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });

        RecyclerView rv = findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row is an ErrorLetterRecord holding a label and a value. The order of adds fixes
        // the positions tested in onItemClick, so inserting a row shifts which row triggers
        // restore or the web pages.
        ArrayList<ErrorLetterRecord> records = new ArrayList<>();
        records.add(new ErrorLetterRecord(getString(R.string.restore_purchase), ""));
        records.add(new ErrorLetterRecord(getString(R.string.privacy_policy), ""));
        records.add(new ErrorLetterRecord(getString(R.string.user_registeration_agreement), ""));
        // The version row's value is read from SystemUtil.packageVersionName, so it always shows
        // the installed package's version name.
        records.add(new ErrorLetterRecord(getString(R.string.version), SystemUtil.packageVersionName(this)));
        records.add(new ErrorLetterRecord(getString(R.string.contact_service), "service@contact.example"));
        records.add(new ErrorLetterRecord(getString(R.string.app_version_code), "桂ICP备12345678号-1"));
        MenuAdapter menuAdapter = new MenuAdapter(this, records);
        rv.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only positions 0, 1 and 2 have tap actions; tapping rows 3 to 5 does nothing.
                if(position==0){
                    // The try block absorbs the checked exceptions requestRestorePurchase can
                    // throw while signing; they are only printed.
                    try {
                        if(sp.isLogin()){
                            requestRestorePurchase();
                        }else {
                            // The builder's show() returns the AlertDialog it created, which is
                            // kept here so its buttons can be restyled. Confirming only opens
                            // LoginActivity; restore is not retried afterwards.
                            AlertDialog dialog=new AlertDialog.Builder(SettingActivity.this).setTitle("提示").setMessage("您需要登陆以后才能恢复购买。").setNegativeButton("取消",null).setPositiveButton("登陆", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent=new Intent(SettingActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }).show();
                            // AlertDialog.getButton returns null until the dialog has been shown,
                            // so the colours must be applied after show().
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.essence_tab_text_color_normal));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if(position==1){
                    Intent intent=new Intent(SettingActivity.this, WebActivity.class);
                    intent.putExtra("webname","privacy");
                    startActivity(intent);
                }else if(position==2){
                    Intent intent=new Intent(SettingActivity.this, WebActivity.class);
                    intent.putExtra("webname","userregister");
                    startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(int position) {
                // A long press on any row only shows a toast with the row position appended.
                Toast.makeText(SettingActivity.this, "长按" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public final void requestRestorePurchase() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
            // Shown before signing and dismissed at the start of the Handler's handleMessage for
            // every reply.
            loadingDialog.show();
            final String k = RandomStringUtil.randomString(16);
            // TreeMap key order puts accessToken before userId in what RequestSigner receives.
            TreeMap<String, String> treeMap = new TreeMap<>();
            treeMap.put("accessToken", sp.getToken());
            treeMap.put("userId", sp.getUserId());
            ArrayList list = RequestSigner.sign(treeMap, k);
            // Built on the UI thread, since onItemClick runs there, so its callbacks can open
            // dialogs on this activity.
            Handler restoreHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    loadingDialog.dismiss();
                    switch (msg.arg1){
                        // A connection failure is only logged; the user sees the loading dialog
                        // close and nothing else.
                        case 0:{
                            Log.d("SettingActivity", "连接失败 connect error");
                            break;
                        }
                        case 1:{
                            String body = (String) msg.obj;
                            Log.d("SettingActivity", body);
                            try {
                                JSONObject json = new JSONObject(body);
                                int msgType = json.getInt("msg");
                                Log.d("SettingActivity", "msg: " + msgType);
                                String encryptData;
                                String decryptData;
                               // Only msg 10008 carries data to decrypt; every other code is just
                               // logged.
                               if(msgType==10008){
                                    encryptData = json.getString("data");
                                    // Decrypted with the k generated for this request, then passed
                                    // through ResponseDecoder before JSON parsing.
                                    decryptData = AesUtil.decrypt(encryptData, k);
                                    decryptData=ResponseDecoder.decode(decryptData);
                                    JSONObject object=new JSONObject(decryptData);
                                    int memberFlag=object.getInt("memberFlag");
                                    Log.i("SettingActivity","memberFlag: "+memberFlag);
                                    // memberFlag 10006 sets the member flag. Any other value
                                    // clears it, so a restore can also remove membership stored on
                                    // the device.
                                    if(memberFlag==10006){
                                        sp.setMember(true);
                                        new AlertDialog.Builder(SettingActivity.this).setTitle("提示").setMessage("恢复购买成功！您已经是会员！").setNegativeButton("OK",null).show();
                                    }else {
                                        sp.setMember(false);
                                        new AlertDialog.Builder(SettingActivity.this).setTitle("提示").setMessage("恢复购买成功！您不是会员！").setNegativeButton("OK",null).show();
                                    }
                                }else{
                                   Log.d("SettingActivity", "重连失败");
                                }
                            }catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            };
            String url = NetworkUtil.connectURL()+"/phrasebook_ssm_app/appuser/restorePurchase.do";
            NetworkUtil.postRequest(list, url, restoreHandler);
    }
}
