/*
 * Checks an email and password, builds a signed login request with device details, and posts it to
 * the server. performLogin runs when the login button is tapped: it validates input, fills a
 * sorted map, signs it with a fresh 16-character random key and sends it through NetworkUtil along
 * with a Handler for the reply. That handler reports connection errors and parses the JSON reply.
 * For the success code, it decrypts "data" with the same key, stores the login state in sp, loads
 * today's clock-ins and opens MainActivity. The register and forgot-password links only start
 * their screens.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.util.MD5Util;
import com.lanrazo.koreanphrases.util.NetworkUtil;
import com.lanrazo.koreanphrases.util.RegexUtil;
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

import app.phrase.LoadingDialog;
import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity
        extends BaseActivity
        implements View.OnClickListener {
    /**
     * Set to the most recently created LoginActivity in onCreate and never cleared here; it is
     * static so other code can reach the current login screen.
     */
    public static LoginActivity activeInstance = null;

    public EditText emailInput;
    public EditText passwordInput;
    public TextView forgotPasswordView;

    public LoadingDialog loadingDialog;
    public Handler loginHandler;

    public int retryLimit = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        activeInstance = this;

        emailInput = findViewById(R.id.et_email);
        passwordInput = findViewById(R.id.et_password);
        forgotPasswordView = findViewById(R.id.tv_forgot_password);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.login);
        RelativeLayout rl_nav_back = findViewById(R.id.rl_nav_back);
        rl_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Created once and reused; performLogin shows it just before the request, and the reply
        // handler dismisses it first, whatever the outcome.
        loadingDialog = new LoadingDialog(this, 1);
        Button loginButton = findViewById(R.id.bt_login);
        Button registerButton = findViewById(R.id.bt_register);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 联网验证登录
     *
     * @param context 上下文
     */
    public final void performLogin(final Context context)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // 获取登录账号和密码
        // 邮箱： 截去首尾空格
        final String email = emailInput.getText().toString().trim();
        // Checks run in order and stop at the first failure with a centred toast: empty email,
        // email rejected by RegexUtil.isEmail, empty password, then password length.
        if (TextUtils.isEmpty(email)) {
            Toast toast = Toast.makeText(this, R.string.email_hint,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else if (!RegexUtil.isEmail(email)) {
            Toast toast = Toast.makeText(this, R.string.email_error,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // 密码：截去首尾空格
        final String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast toast = Toast.makeText(this, R.string.password_hint,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else if (password.length() < 6 || password.length() > 16) {
            Toast toast = Toast.makeText(this, R.string.password_length_error,
                    Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // A TreeMap keeps the keys in sorted order, so the signer always receives the parameters
        // in the same order, regardless of insertion order.
        TreeMap parameter = new TreeMap<>();
        // 放入登录账号
        parameter.put("email", email);
        // The password is sent as its MD5 hash rather than as typed.
        parameter.put("password", MD5Util.md5(password));

        // The device uuid is created once as the MD5 of SystemUtil.getUUID(), saved in sp and
        // reused on later logins; an empty stored value triggers its creation.
        if ((sp.getUuid()).equals("")) {
            String uuid = MD5Util.md5(SystemUtil.getUUID());
            sp.setUuid(uuid);
            parameter.put("uuid", uuid);
        } else {
            parameter.put("uuid", sp.getUuid());
        }

        parameter.put("deviceBrand", SystemUtil.getDeviceBrand());
        parameter.put("systemLanguage", SystemUtil.getSystemLanguage());
        parameter.put("systemModel", SystemUtil.getSystemModel());
        parameter.put("systemVersion", SystemUtil.getSystemVersion());

        // 生成随机字符串
        final String key = RandomStringUtil.randomString(16);
        // The random key is captured by the handler below, and the reply's data field is decrypted
        // with this same key, so each request must keep its own key until the reply is handled.
        final ArrayList arrayList =
                RequestSigner.sign(parameter, key);

        // A new handler is built on each attempt so that it captures that attempt's key and email.
        // Built without a Looper argument, it attaches to the calling thread's looper, which here
        // is the main thread because performLogin runs from a click.
        loginHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                getLoadingDialog(LoginActivity.this).dismiss();

                // 判断网络是否连接
                int status_num = msg.arg1;
                // arg1 of 0 means the request failed, and 1 means a response body arrived in
                // msg.obj; any other value only dismisses the dialog.
                if (status_num == 0) {
                    Toast toast =
                            Toast.makeText(context, R.string.connect_error,
                                    Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else if (status_num == 1) {   // 网络连接正常
                    String body = (String) msg.obj;
                    System.out.println(body);

                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // The reply's "msg" field is read as an integer code; only 10007 takes the
                        // success path, and any other value shows the username-or-password error.
                        int code = jsonObject.getInt("msg");
                        Log.d("LoginActivity", "msg:" + code);
                        if (code == 10007) {
                            // 使用 AesUtil 解密、ResponseDecoder 解码 data 里面的字符串
                            String encrypted_data = jsonObject.getString("data");
                            // The payload is first decrypted with the request key and then passed
                            // through ResponseDecoder before it is parsed as JSON.
                            String decrypted = AesUtil.decrypt(encrypted_data, key);
                            decrypted = ResponseDecoder.decode(decrypted);
                            JSONObject jsonObj = new JSONObject(decrypted);
                            String userId = jsonObj.getString("userId");
                            String token = jsonObj.getString("accessToken");

                            Log.d("LoginActivity", code + ", userId: " + userId);
                            Log.d("LoginActivity", "token received");

                            Toast toast =
                                    Toast.makeText(context,
                                            R.string.login_success,
                                            Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                            // 设置用户为已登录状态
                            sp.setLogin(true);
                            sp.setEmail(email);
                            sp.setUserId(userId);
                            sp.setToken(token);

                            // 会员标记
                            int memberFlag = jsonObj.getInt("memberFlag");
                            Log.i("LoginActivity", "memberFlag: "+memberFlag);
                            // Only 10006 marks the user as a member; any other value sets it
                            // false, which overwrites a flag left by an earlier account.
                            if (memberFlag == 10006) {
                                sp.setMember(true);
                            } else {
                                sp.setMember(false);
                            }

                            // 拉取用户打卡记录
                            ClockInManager statsUpdater = new ClockInManager();
                            statsUpdater.loadTodayClockIns(LoginActivity.this);

                            Intent intent = new Intent(context, MainActivity.class);
                            // MainActivity receives reconnectFlag 1, and finish removes this
                            // screen from the back stack.
                            intent.putExtra("reconnectFlag", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.d("LoginActivity", "fail");
                            Toast toast =
                                    Toast.makeText(context,
                                            R.string.username_or_password_error,
                                            Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (JSONException e) {
                        // JSON errors are only printed; the dialog has already been dismissed, so
                        // the user gets no message.
                        e.printStackTrace();
                    }
                }
            }
        };

        // 弹出提示框
        loadingDialog.show();

        // 进行网络操作!
        String requestURL =
                NetworkUtil.connectURL() + "/chaojia_ssm_app/appuser/login.do";
        // loginHandler is passed along with the signed parameters so that the result can be
        // delivered to it.
        NetworkUtil.postRequest(arrayList, requestURL,
                loginHandler);
    }

    /**
     * 前往注册界面
     */
    public final void openRegister() {
        // 启动注册界面
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // 判断当前点击的是哪一个按钮控件
        if (v.getId() == R.id.bt_login) {
            // Checked exceptions from signing are only printed; the loading dialog is shown only
            // after signing, so a failure there leaves nothing on screen.
            try {
                // 联网验证登录
                performLogin(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.bt_register) {
            // 前往注册界面
            openRegister();
        } else if (v.getId() == R.id.tv_forgot_password) {
            Log.i("LoginActivity", "tv_forgot_password 点击");
            Intent intent = new Intent(this, ForgotPasswordEmailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Static accessor used by the reply handler to reach the dialog that belongs to a given
     * instance.
     */
    public static LoadingDialog getLoadingDialog(LoginActivity mActivity) {
        return mActivity.loadingDialog;
    }
}
