/*
 * Collects an email and password, checks them on the device, then posts a signed registration
 * request whose reply arrives on a Handler that decrypts it and signs the user in. onCreate wires
 * up the views. Ticking the agreement checkbox sets agreed, and two clickable spans in the
 * agreement text open WebActivity pages. onClick calls register only while agreed is true.
 * register builds a TreeMap of fields, signs it with a fresh 16-character key k and hands the
 * result to NetworkUtil.postRequest. The Handler captures that same k and uses it to decrypt the
 * response data. On success it writes the session fields to sp, starts MainActivity and finishes
 * both this screen and the login screen.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.phrase.LoadingDialog;

import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    public EditText emailInput;
    public EditText passwordInput;
    public EditText rePasswordInput;
    public LoadingDialog registerDialog;
    /**
     * Tracks the privacy checkbox. It starts false, so registering is refused until the user ticks
     * the box.
     */
    public boolean agreed = false;

    /**
     * A new Handler is created on each register call that passes validation, replacing the
     * previous one.
     */
    public Handler responseHandler;
    public int defaultCount = 5;

    /**
     * Built once per activity instance by the initializer block, before onCreate runs.
     */
    public OkHttpClient httpClient;
    {
        httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.register);

        RelativeLayout navBack = findViewById(R.id.rl_nav_back);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.this.finish();
            }
        });

        emailInput = findViewById(R.id.et_register_email);
        passwordInput = findViewById(R.id.et_register_password);
        rePasswordInput = findViewById(R.id.et_register_re_password);

        // The listener only copies the checked state into agreed; nothing else reacts to the box.
        CheckBox agree_privacy = findViewById(R.id.agree_prvicy);
        agree_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });

        TextView tv = findViewById(R.id.tv);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The agreement sentence is a single string resource, and the two links are spans laid
        // over fixed character ranges within it.
        String sk_info = getString(R.string.readagree);
        builder.append(sk_info);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("webname","privacy");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the theme's link colour but removes the default underline.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // Characters 7 up to (not including) 14 open the privacy page. setSpan throws
        // IndexOutOfBoundsException if the text is shorter than the end offset, so these offsets
        // must match R.string.readagree in every locale. EXCLUSIVE_INCLUSIVE lets text inserted at
        // the span's end join the link, but not text inserted at its start.
        builder.setSpan(clickableSpan, 7, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
        // LinkMovementMethod is what routes taps on a ClickableSpan to its onClick; without it the
        // text is not clickable.
        tv.setMovementMethod(LinkMovementMethod.getInstance());


        clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(RegisterActivity.this, WebActivity.class);
                intent.putExtra("webname","userregister");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };
        // The second range, characters 16 to 24, opens the registration agreement. The builder
        // already holds the first span, so setting the text again shows both links.
        builder.setSpan(clickableSpan, 16, 25, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(builder);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        Button btRegister = findViewById(R.id.bt_register_submit);
        // Created once here, shown at the end of register and dismissed by the response Handler.
        registerDialog = new LoadingDialog(this, 1);
        btRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_register_submit) {//register
            if (agreed) {
                try {
                    // register can throw checked exceptions while signing. These are only printed,
                    // and no dialog is left open, because registerDialog.show() runs after
                    // signing.
                    register(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast toast = Toast.makeText(this, R.string.agreement, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                toast.show();
            }
        }
    }

    public final void register(final Context context) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Each check shows a centred toast and returns early, so the order decides which error
        // appears first: empty email, bad format, empty password, length, then mismatch.
        final String email = emailInput.getText().toString().trim();
        String password;
        String rePassword;
        if (TextUtils.isEmpty(email)) {
            Toast toast = Toast.makeText(this, R.string.email_hint, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else if (!RegexUtil.isEmail(email)) {
            Toast toast = Toast.makeText(this, R.string.email_error, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        password = passwordInput.getText().toString().trim();
        rePassword = rePasswordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast toast = Toast.makeText(this, R.string.password_hint, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else if (password.length() < 6 || password.length() > 16) {
            Toast toast = Toast.makeText(this, R.string.password_length_error, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else if (!password.equals(rePassword)) {
            Toast toast = Toast.makeText(this, R.string.password_different, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // TreeMap iterates in key order, so the fields reach RequestSigner as deviceBrand, email,
        // password, systemLanguage, systemModel, systemVersion, uuid, whatever order they are put
        // in.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", email);
        // Only the MD5 of the trimmed password is sent; the plain password never goes into params.
        params.put("password", MD5Util.md5(password));
        // The uuid is generated and stored once, then reused on every later request, so the device
        // keeps one id across registration attempts.
        if (sp.getUuid().equals("")) {
            String uuid = MD5Util.md5(SystemUtil.getUUID());
            sp.setUuid(uuid);
            params.put("uuid", uuid);
        } else {
            params.put("uuid", sp.getUuid());
        }
        params.put("deviceBrand", SystemUtil.getDeviceBrand());
        params.put("systemLanguage", SystemUtil.getSystemLanguage());
        params.put("systemModel", SystemUtil.getSystemModel());
        params.put("systemVersion", SystemUtil.getSystemVersion());

        // k belongs to this request only. It is passed to sign and captured by the Handler below
        // for decryption, so each reply is decrypted with the key of the request that produced it.
        final String k = RandomStringUtil.randomString(16);
        ArrayList list = RequestSigner.sign(params, k);

        // The no-argument Handler binds to the Looper of the calling thread, which is the UI
        // thread because register is called from onClick. That is why handleMessage can show
        // toasts and start activities.
        responseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before branching, so every outcome closes the dialog, including
                // unknown arg1 values.
                registerDialog.dismiss();
                // arg1 0 is a connection failure. arg1 1 means msg.obj holds the response body as
                // a String. Any other value only closes the dialog.
                switch (msg.arg1){
                    case 0:{
                        Toast toast = Toast.makeText(context, R.string.connect_error, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    }

                    case 1:{
                        String body = (String) msg.obj;
                        System.out.println(body);
                        try {
                            JSONObject json = new JSONObject(body);
                            // If "msg" is missing or not a number, getInt throws a JSONException,
                            // which is caught below, and nothing is shown. msg codes other than
                            // the two handled here are ignored.
                            int msgType = json.getInt("msg");
                            Log.d("RegisterActivity", "msg:" + msgType);
                            String encryptData;
                            String decryptData;
                            if (msgType == 10023) {//注册成功
                                encryptData = json.getString("data");
                                // The data field is AES-decrypted with this request's k, run
                                // through ResponseDecoder, and only then parsed as JSON holding
                                // userId and accessToken.
                                decryptData = AesUtil.decrypt(encryptData, k);
                                decryptData = ResponseDecoder.decode(decryptData);
                                JSONObject json2 = new JSONObject(decryptData);
                                String userId = json2.getString("userId");
                                String token = json2.getString("accessToken");
                                Log.d("RegisterActivity", msgType + ", userId:" + userId);
                                Toast toast = Toast.makeText(context, R.string.register_success, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                                // The stored email is the trimmed, validated value captured when
                                // register ran, not a fresh read of the input field.
                                sp.setLogin(true);
                                sp.setUserId(userId);
                                sp.setEmail(email);
                                sp.setToken(token);
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                // reconnectFlag 1 is the extra MainActivity receives after a
                                // successful registration.
                                intent.putExtra("reconnectFlag", 1);
                                startActivity(intent);
                                RegisterActivity.this.finish();
                                // Both screens are finished, so pressing back from MainActivity
                                // does not return to the login or register flow.
                                LoginActivity.activeInstance.finish();
                            } else if (msgType == 10021) {//邮箱已经存在
                                Log.d("phrasebook", "email exist");
                                Toast toast = Toast.makeText(context, R.string.email_exist, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        };
        // Reached only after all validation and signing have succeeded, so the dialog never opens
        // for a rejected form.
        registerDialog.show();
        String url = NetworkUtil.connectURL() + "/phrasebook_ssm_app/appuser/register.do";
        NetworkUtil.postRequest(list, url, responseHandler);
    }

}
