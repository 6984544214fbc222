/*
 * Resets a forgotten password by email in two requests. requestVerifiedCode checks the email,
 * starts a 60-second countdown on the send button, and posts the email signed by RequestSigner
 * with a fresh random 16-character key. modifyPassword checks the email and a 6-character code,
 * then opens a dialog. The dialog's OK button checks the new password, hashes it with MD5Util, and
 * posts the signed email, code and hash. Both replies come back through the handler passed to
 * NetworkUtil.postRequest: arg1 0 shows a connection error, and arg1 1 carries a JSON string whose
 * integer "msg" picks the toast. onDestroy cancels the timer and drops pending handler messages.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.util.MD5Util;
import com.lanrazo.koreanphrases.util.NetworkUtil;
import com.lanrazo.koreanphrases.util.RegexUtil;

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
import crypto.RequestSigner;
import crypto.RandomStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordEmailActivity extends BaseActivity implements View.OnClickListener {

    public EditText emailInput;
    public EditText codeInput;
    public Button sendCodeButton;
    /**
     * One timer instance is reused, so each start() restarts the same 60-second countdown.
     */
    public CodeCountDownTimer countDown;
    /**
     * Reassigned by every request, so only the most recent handler is cleared in onDestroy.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_email);
        emailInput = findViewById(R.id.et_forgot_password_email);
        codeInput = findViewById(R.id.et_email_verified_code);
        sendCodeButton = findViewById(R.id.bt_get_verified_code);
        // 60000 ms in total with one tick per second drives the disabled-button countdown label.
        countDown = new CodeCountDownTimer(60 * 1000, 1000);
        Button modifyButton = findViewById(R.id.bt_modify_password);
        loadingDialog = new LoadingDialog(this, 1);
        sendCodeButton.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }

    /**
     * 获取邮箱验证码
     * <p> 1 判断是否输入邮箱地址
     * <p> 2 加密发送请求
     * <p> 3 按照返回码提示错误
     */
    public final void requestVerifiedCode(final Context context) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final String email = emailInput.getText().toString().trim();
        // Checks run in order, empty first and then format, and each failure returns before any
        // timer or request starts.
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

        // Starts only after the email passes both checks but before the reply arrives, so the
        // button stays locked for the full minute even if the request fails.
        countDown.start();
        String key = RandomStringUtil.randomString(16);
        // TreeMap keeps its keys in natural sorted order, so the signer always sees the parameters
        // in the same order.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("email", email);
        ArrayList<String> params = RequestSigner.sign(map, key);
        // A no-argument Handler binds to the calling thread's looper; this method is reached from
        // onClick, so messages are handled on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before the switch, so the loading dialog closes for every arg1 value,
                // including ones the switch ignores.
                loadingDialog.dismiss();
                switch (msg.arg1) {
                    case 0:
                        Toast toast = Toast.makeText(context, R.string.connect_error, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                    case 1:
                        String response = (String) msg.obj;
                        System.out.println(response);
                        try {
                            JSONObject getRes = new JSONObject(response);
                            // getInt throws JSONException if "msg" is missing or not numeric; that
                            // case is only printed and shows no toast.
                            int replyCode = getRes.getInt("msg");
                            Log.i("ForgotPasswordEmail", "msg:" + replyCode);
                            // Only 10073 shows the success toast; every other reply code shows the
                            // email error toast.
                            if (replyCode == 10073) {
                                // 发送验证码成功
                                Toast toast1 = Toast.makeText(context, R.string.get_Verified_code_success, Toast.LENGTH_SHORT);
                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                toast1.show();
                            } else {
                                Log.d("ForgotPasswordEmail", "fail");
                                Toast toast1 = Toast.makeText(context, R.string.email_error, Toast.LENGTH_SHORT);
                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                toast1.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
        // Shown before the request is posted and dismissed as the first step of handleMessage.
        loadingDialog.show();
        NetworkUtil.postRequest(params, NetworkUtil.connectURL() + "/demo_ssm_app/appuser/getVerifiedCode.do", handler);
    }

    /**
     * 修改密码
     * <p> 1 验证用户名 密码 验证码
     * <p> 2 加密发送请求 修改密码
     * <p> 3 在handler中判断结果
     */
    public final void modifyPassword(Context context) {
        final String email = emailInput.getText().toString().trim();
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

        // The code must be non-empty and exactly 6 characters after trimming, e.g. "12345" is
        // rejected and "123456" passes; its content is not checked.
        final String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast toast = Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        } else if (code.length() != 6) {
            Toast toast = Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // 显示输入密码输入框
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null root because the AlertDialog supplies the parent when setView is
        // used.
        final View newpasswordLayout = inflater.inflate(R.layout.layout_dialog_forgot_password_inputview, null);
        final EditText newpasswordInput = newpasswordLayout.findViewById(R.id.et_forgot_newpassword_input);
        final EditText newpasswordReInput = newpasswordLayout.findViewById(R.id.et_forgot_newpassword_re_input);
        // A setPositiveButton button closes the dialog after its listener runs, so a failed check
        // below still closes it and the user must tap modify again.
        AlertDialog forgotPasswordAlertDialog = new AlertDialog.Builder(this)
                .setTitle("Password")
                .setView(newpasswordLayout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepts lengths from 6 to 16 inclusive: 5 characters is rejected, while
                        // 6 and 16 pass.
                        if (newpasswordInput.getText().toString().length() < 6 || newpasswordInput.getText().toString().length() > 16) {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.password_length_error, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        // The two entries must match exactly; no trimming is applied to this
                        // comparison.
                        if (!newpasswordInput.getText().toString().equals(newpasswordReInput.getText().toString())) {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.password_different, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            return;
                        }

                        // A new key is made for this request, separate from the one used when
                        // requesting the code.
                        String key = RandomStringUtil.randomString(16);
                        TreeMap<String, String> map = new TreeMap<>();
                        map.put("email", email);
                        map.put("code", code);
                        // Only the MD5Util.md5 result of the new password goes into the signed
                        // map, never the typed text itself.
                        map.put("password", MD5Util.md5(newpasswordInput.getText().toString().trim()));
                        ArrayList<String> params = null;
                        // The dialog's onClick cannot throw checked exceptions, so signing
                        // failures are caught here, while requestVerifiedCode declares them
                        // instead.
                        try {
                            params = RequestSigner.sign(map, key);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Replaces the handler stored by requestVerifiedCode, so onDestroy later
                        // clears this one.
                        handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                loadingDialog.dismiss();
                                switch (msg.arg1) {
                                    case 0:
                                        Toast toast = Toast.makeText(context, R.string.connect_error, Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                        break;
                                    case 1:
                                        String response = (String) msg.obj;
                                        System.out.println(response);
                                        try {
                                            JSONObject getRes = new JSONObject(response);
                                            int replyCode = getRes.getInt("msg");
                                            Log.i("ForgotPasswordEmail", "msg:" + replyCode);
                                            // Reply codes map to toasts: 10089 shows
                                            // modify_success, 10082 shows code_expired, 10088
                                            // shows code_error, and any other code shows
                                            // modify_password_fail.
                                            if (replyCode == 10089) {
                                                // 修改密码成功
                                                Toast toast1 = Toast.makeText(context, R.string.modify_success, Toast.LENGTH_SHORT);
                                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                                toast1.show();
                                            } else if (replyCode == 10082) {
                                                Log.d("ForgotPasswordEmail", "fail");
                                                Toast toast1 = Toast.makeText(context, R.string.code_expired, Toast.LENGTH_SHORT);
                                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                                toast1.show();
                                            } else if (replyCode == 10088) {
                                                Log.d("ForgotPasswordEmail", "fail");
                                                Toast toast1 = Toast.makeText(context, R.string.code_error, Toast.LENGTH_SHORT);
                                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                                toast1.show();
                                            } else {
                                                Toast toast1 = Toast.makeText(context, R.string.modify_password_fail, Toast.LENGTH_SHORT);
                                                toast1.setGravity(Gravity.CENTER, 0, 0);
                                                toast1.show();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        };
                        loadingDialog.show();
                        NetworkUtil.postRequest(params, NetworkUtil.connectURL() + "/demo_ssm_app/appuser/forgotPasswordRequest.do", handler);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        // getButton returns the buttons only once the dialog is shown, which is why the colours
        // are set after show().
        forgotPasswordAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.colorPink));
        forgotPasswordAlertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.GRAY);
        // The 200 ms delay lets the dialog window attach before the soft keyboard is requested for
        // the first password field.
        newpasswordInput.postDelayed(new Runnable() {
            public void run() {
                newpasswordInput.setFocusable(true);
                newpasswordInput.setFocusableInTouchMode(true);
                InputMethodManager inputManager = (InputMethodManager) newpasswordInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(newpasswordInput, 0);
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener; checked exceptions from requestVerifiedCode and any
        // runtime exceptions from either path are caught and printed so a click never crashes the
        // activity.
        int id = v.getId();
        if (id == R.id.bt_get_verified_code) {
            try {
                requestVerifiedCode(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.bt_modify_password) {
            try {
                modifyPassword(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching sendCodeButton after the activity is
        // gone.
        if (countDown != null) {
            countDown.cancel();
        }
        if (handler != null) {
            // Passing null removes every pending callback and message, so a late reply posts no
            // toast to a closed screen.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 验证码发送获取按钮函数
     * 每隔一秒钟计时一次，并设置按钮显示为不可点
     * 形式为 文字(剩余秒)
     */
    public class CodeCountDownTimer extends CountDownTimer {
        /**
         * The button's original label is captured once, so onFinish can restore it and onTick can
         * append the remaining seconds to it.
         */
        public String buttonText;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            buttonText = getApplicationContext().getString(R.string.get_verified_code);
        }

        @Override
        public void onFinish() {
            // Restores the label and makes the button clickable again after the full 60 seconds.
            sendCodeButton.setText(buttonText);
            sendCodeButton.setClickable(true);
            sendCodeButton.setTextColor(Color.parseColor("#000000"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setClickable(false);
            // Whole seconds come from integer division, e.g. 42700 ms remaining shows the label
            // followed by "(42) ".
            sendCodeButton.setText(buttonText + "(" + millisUntilFinished / 1000 + ") ");
            sendCodeButton.setTextColor(Color.parseColor("#727272"));
        }
    }
}
