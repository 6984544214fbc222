/*
 * Shows the signed-in user's profile as a four-row list (name, email, password, delete account)
 * and lets each row open a dialog that edits or removes the account over the network. Each request
 * puts its parameters in a sorted map and signs them with RequestSigner under a fresh random key.
 * It posts them through NetworkUtil with a Handler that dismisses the shared loadingDialog and
 * reads the integer "msg" field of the JSON reply. On success a name or email change rebuilds
 * items and redraws the adapter. A deletion clears the login fields, resets study counters on a
 * worker thread and returns to MainActivity.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.ui.MenuAdapter;

import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.DatePickerEvent;
import com.lanrazo.koreanphrases.util.MD5Util;
import com.lanrazo.koreanphrases.util.NetworkUtil;

import crypto.RandomStringUtil;
import crypto.RequestSigner;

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

import app.phrase.ErrorLetterRecord;
import app.phrase.LoadingDialog;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile screen. Every request method is called from a dialog click on the UI thread, so the
 * no-argument Handler each one creates is bound to the main Looper. Its callbacks can therefore
 * touch views and show toasts directly.
 */
public class UserInfoActivity extends BaseActivity {

    /**
     * Backing rows for the MenuAdapter. onCreate hands this same list instance to the adapter.
     * buildItems therefore clears and refills it in place rather than assigning a new list, and
     * notifyDataSetChanged then shows the new contents.
     */
    public ArrayList<ErrorLetterRecord> items = new ArrayList<>();

    /**
     * Created once in onCreate and shared by all four requests. Each request shows it before
     * posting, and each Handler dismisses it as its first step, whatever arg1 holds.
     */
    public LoadingDialog loadingDialog;
    public int maxAttempts = 5;

    public OkHttpClient httpClient;

    {
        // Runs as an instance initializer, so the client already exists before onCreate. Read,
        // write and connect each time out after 30 seconds.
        httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Reassigned by changeUsername, changeEmail and changePassword, so it only refers to the
     * handler of the most recent of those three requests. deleteAccount keeps its own local
     * handler and leaves this field alone.
     */
    public Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.main_profile_text);
        RelativeLayout rl_nav_back = findViewById(R.id.rl_nav_back);
        rl_nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity is the only back action here. Nothing is saved on the way
                // out, because every edit goes out immediately through its own request.
                finish();
            }
        });

        // One dialog instance for the whole activity. The second constructor argument is passed as
        // it stands.
        loadingDialog = new LoadingDialog(this, 1);

        RecyclerView rv_user_info = findViewById(R.id.rv_user_info);
        rv_user_info.setHasFixedSize(true);
        rv_user_info.setLayoutManager(new LinearLayoutManager(this));

        // Logs the current name at startup. The same getter later fills row 0 and pre-fills the
        // name dialog.
        Log.d("lanrazo", "用户名" + sp.getUsername());

        // Must run before the adapter is built so the list already holds its four rows. The
        // positions 0 to 3 tested in onItemClick rely on the order in which buildItems adds them.
        buildItems();


        final MenuAdapter adapter = new MenuAdapter(this, items);
        rv_user_info.setAdapter(adapter);

        // Each position opens its own dialog. Only the positive button starts a request; cancel
        // just closes the dialog.
        adapter.setOnItemClickListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    //name
                    View nameInputView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.layout_dialog_inputview, null);
                    // The input view is inflated fresh on every click, so text typed into an
                    // earlier dialog never carries over.
                    final EditText et_input = nameInputView.findViewById(R.id.et_input);
                    AlertDialog changeNameDialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.username))
                            .setView(nameInputView)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request goes out only when the typed text differs from
                                    // the current name. Pressing OK on an unchanged name closes
                                    // the dialog and sends nothing. An empty field still differs
                                    // from a non-empty name, so it is sent.
                                    if (!et_input.getText().toString().equals(sp.getUsername())){

                                        try {
                                            // Checked exceptions from the signing step are caught
                                            // and printed here, so a failure never escapes the
                                            // click callback.
                                            changeUsername(et_input.getText().toString(),adapter);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null).show();
                    // AlertDialog only returns its buttons after show(), which is why the
                    // colouring comes after the builder chain and not inside it.
                    changeNameDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
                    changeNameDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                    // The field is pre-filled only when a name exists. setSelection moves the
                    // cursor to the end of the pre-filled text so the user can edit from there.
                    if (!TextUtils.isEmpty(sp.getUsername())){
                        et_input.setText(sp.getUsername());
                        et_input.setSelection(et_input.getText().length());
                    }
                } else if (position == 1) {
                    //email
                    View emailInputView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.layout_dialog_inputview, null);
                    final EditText et_input = emailInputView.findViewById(R.id.et_input);
                    AlertDialog changeEmailDialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.email))
                            .setView(emailInputView)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same rule as the name dialog: nothing is sent when the email
                                    // is unchanged. Otherwise the typed address is echoed in a
                                    // long toast before the request starts.
                                    if (!et_input.getText().toString().equals(sp.getEmail())){
                                        Toast toast2 = Toast.makeText(getApplicationContext(), et_input.getText().toString(), Toast.LENGTH_LONG);
                                        toast2.setGravity(Gravity.CENTER, 0,0);
                                        toast2.show();
                                        try {
                                            changeEmail(et_input.getText().toString(),adapter);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null).show();
                    changeEmailDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
                    changeEmailDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);

                    // The field is pre-filled only when the current email is non-empty, again with
                    // the cursor placed at the end.
                    if (!sp.getEmail().equals("")){
                        et_input.setText(sp.getEmail());
                        et_input.setSelection(et_input.getText().length());
                    }


                } else if (position == 2) {
                    //password
                    View passwordInputView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.layout_dialog_password_inputview, null);
                    // Three fields come from one layout: the current password, the new password
                    // and its confirmation.
                    final EditText et_oldpassword_input = passwordInputView.findViewById(R.id.et_oldpassword_input);

                    final EditText et_newpassword_input = passwordInputView.findViewById(R.id.et_newpassword_input);
                    final EditText et_newpassword_re_input = passwordInputView.findViewById(R.id.et_newpassword_re_input);

                    AlertDialog changePasswordDialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.password))
                            .setView(passwordInputView)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // When all three fields are blank, the dialog shows
                                    // password_hint.
                                    if (TextUtils.isEmpty(et_oldpassword_input.getText().toString()) && TextUtils.isEmpty(et_newpassword_input.getText().toString()) && TextUtils.isEmpty(et_newpassword_re_input.getText().toString())){
                                        Toast toast3 = Toast.makeText(getApplicationContext(), R.string.password_hint, Toast.LENGTH_SHORT);
                                        toast3.setGravity(Gravity.CENTER, 0,0);
                                        toast3.show();
                                    } else {
                                        // The next check shows the same hint when any single field
                                        // is blank, so the user sees the same message whether one
                                        // field or all of them are empty.
                                        if (TextUtils.isEmpty(et_oldpassword_input.getText().toString()) || TextUtils.isEmpty(et_newpassword_input.getText().toString()) || TextUtils.isEmpty(et_newpassword_re_input.getText().toString())){
                                            Toast toast3 = Toast.makeText(getApplicationContext(), R.string.password_hint, Toast.LENGTH_SHORT);
                                            toast3.setGravity(Gravity.CENTER, 0,0);
                                            toast3.show();
                                        } else {
                                            //判断是否符合密码规范
                                            if (et_newpassword_input.getText().toString().length()>=6 && et_newpassword_input.getText().toString().length()<=16){
                                                if (et_newpassword_input.getText().toString().equals(et_newpassword_re_input.getText().toString())){
                                                    // A new password equal to the old one is rejected
                                                    // locally with password_same, and no request is
                                                    // made.
                                                    if (et_newpassword_input.getText().toString().equals(et_oldpassword_input.getText().toString())){
                                                        Toast toast2 = Toast.makeText(getApplicationContext(), R.string.password_same, Toast.LENGTH_LONG);
                                                        toast2.setGravity(Gravity.CENTER, 0,0);
                                                        toast2.show();
                                                    } else {
                                                        try {
                                                            // The current email, not a typed value, is sent as
                                                            // the account identifier.
                                                            changePassword(sp.getEmail(),et_oldpassword_input.getText().toString(),et_newpassword_input.getText().toString());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    Toast toast = Toast.makeText(getApplicationContext(), R.string.password_different, Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0,0);
                                                    toast.show();
                                                }
                                            } else {
                                                Toast toast3 = Toast.makeText(getApplicationContext(), R.string.password_length_error, Toast.LENGTH_SHORT);
                                                toast3.setGravity(Gravity.CENTER, 0,0);
                                                toast3.show();
                                            }

                                        }
                                    }

                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null).show();
                    changePasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
                    changePasswordDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                } else if (position == 3) {
                    //delete account
                    AlertDialog dialog = new AlertDialog.Builder(UserInfoActivity.this)
                            .setTitle(getString(R.string.delete_sure))
                            .setMessage(getString(R.string.delete_msg))
                            .setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        deleteAccount();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel), null).show();
                    // The delete button is coloured with colorAccent instead of the colorPink used
                    // by the edit dialogs.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press only shows the row position in a toast; it performs no action.
                Toast toast = Toast.makeText(UserInfoActivity.this, "长按" + position, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });


    }

    /**
     * Rebuilds the four rows in the fixed order the click positions expect: name, email, password,
     * delete account.
     */
    private void buildItems() {
        // The list is cleared first, so calling this again after an edit replaces the rows instead
        // of appending a second set.
        items.clear();

        // A null name becomes an empty value, so the row never receives null. The email is passed
        // through without that check.
        if (sp.getUsername() != null) {
            items.add(new ErrorLetterRecord(getString(R.string.username), sp.getUsername()));
        } else {
            items.add(new ErrorLetterRecord(getString(R.string.username), ""));
        }

        items.add(new ErrorLetterRecord(getString(R.string.email), sp.getEmail()));
        // The password and delete rows always carry an empty value; only their titles show.
        items.add(new ErrorLetterRecord(getString(R.string.password), ""));

        items.add(new ErrorLetterRecord(getString(R.string.delete_account), ""));
    }

    /**
     * Sends a name change and, on success, refreshes the list through the given adapter. The
     * username parameter is final because the Handler reads it later, when the reply arrives.
     */
    public final void changeUsername(final String username, final MenuAdapter adapter) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        loadingDialog.show();

        // TreeMap keeps keys sorted, so RequestSigner.sign receives the entries in key order
        // (accessToken, email, userId, username) regardless of the order of the put calls.
        TreeMap<String,String> treemap = new TreeMap<>();
        treemap.put("username", username);
        treemap.put("email", sp.getEmail());
        treemap.put("accessToken", sp.getToken());
        treemap.put("userId", sp.getUserId());

        // A new key is generated for every request and never kept in a field.
        String encryptKey = RandomStringUtil.randomString(16);
        ArrayList signedParams = RequestSigner.sign(treemap, encryptKey);

        // The Handler is built before postRequest so it is in place when the reply arrives. arg1
        // of 0 is treated as a connection failure; 1 means obj holds the reply text.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadingDialog.dismiss();
                switch (msg.arg1) {
                    case 0:
                        // 做自己想做的，比如联网失败的提示等
                        Toast.makeText(UserInfoActivity.this, R.string.connect_error, Toast.LENGTH_SHORT).show();
                        break;
                    case 1:

                        String result = (String) msg.obj;
                        System.out.println(result);

                        try {
                            JSONObject objResult = new JSONObject(result);

                            // getInt throws a JSONException when "msg" is missing or not numeric,
                            // and the catch below only prints it. The success code here is the
                            // single value that updates the name; any other code is only logged,
                            // with no message to the user.
                            int msgCODE = objResult.getInt("msg");
                            if (msgCODE == 10041) {
                                Toast toast = Toast.makeText(UserInfoActivity.this, R.string.modify_success, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,0);
                                toast.show();

                                // sp.setUsername must come before buildItems, because buildItems
                                // reads the row values back through sp's getters. Otherwise the
                                // list would show the old name.
                                sp.setUsername(username);
                                buildItems();
                                adapter.notifyDataSetChanged();
                            } else {
                                Log.i("UserInfoActivity", "更改用户名失败。");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        // The reply reaches mHandler; this method returns at once, with loadingDialog still
        // showing.
        NetworkUtil.postRequest(signedParams, NetworkUtil.connectURL()+"/chaojia_ssm_app/appuser/modifyUsername.do", mHandler);

    }

    /**
     * Sends an email change and, on success, refreshes the list the same way changeUsername does.
     */
    public final void changeEmail(final String email, final MenuAdapter adapter) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        loadingDialog.show();


        TreeMap<String,String> treemap = new TreeMap<>();
        // Both the current and the new address are sent, under the keys oldemail and newemail.
        treemap.put("oldemail", sp.getEmail());
        treemap.put("newemail", email);
        treemap.put("accessToken", sp.getToken());
        treemap.put("userId", sp.getUserId());

        String encryptKey = RandomStringUtil.randomString(16);
        ArrayList signedParams = RequestSigner.sign(treemap, encryptKey);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadingDialog.dismiss();
                switch (msg.arg1) {
                    case 0:
                        // 做自己想做的，比如联网失败的提示等
                        Toast toast1 = Toast.makeText(UserInfoActivity.this, R.string.connect_error, Toast.LENGTH_SHORT);
                        toast1.setGravity(Gravity.CENTER, 0,0);
                        toast1.show();
                        break;
                    case 1:

                        String result = (String) msg.obj;
                        System.out.println(result);

                        try {
                            JSONObject objResult = new JSONObject(result);

                            int msgCODE = objResult.getInt("msg");
                            // Three outcomes exist here. The success code updates the email and
                            // rebuilds the rows. 10057 shows email_exist. Any other code shows and
                            // logs nothing, though the loading dialog has already been dismissed.
                            if (msgCODE == 10055) {
                                Toast toast = Toast.makeText(UserInfoActivity.this, R.string.modify_success, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,0);
                                toast.show();
                                // Set before buildItems so that the rebuilt email row shows the
                                // new address.
                                sp.setEmail(email);
                                buildItems();
                                adapter.notifyDataSetChanged();
                            } else if (msgCODE == 10057){
                                Log.d("lanrazo", "fail");
                                Toast toast = Toast.makeText(UserInfoActivity.this, R.string.email_exist, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };


        NetworkUtil.postRequest(signedParams, NetworkUtil.connectURL()+"/chaojia_ssm_app/appuser/modifyEmail.do", mHandler);

    }

    /**
     * Sends a password change. The email argument identifies the account; the click handler passes
     * the current one.
     */
    public final void changePassword(String email, String oldpassword, String newpassword) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        loadingDialog.show();

        TreeMap<String,String> treemap = new TreeMap<>();
        treemap.put("email", email);
        // Both passwords are passed through MD5Util.md5 before going into the map, so the typed
        // text itself is never placed among the signed parameters.
        treemap.put("oldPassword", MD5Util.md5(oldpassword));
        treemap.put("newPassword", MD5Util.md5(newpassword));
        treemap.put("accessToken", sp.getToken());
        treemap.put("userId", sp.getUserId());

        String encryptKey = RandomStringUtil.randomString(16);
        ArrayList signedParams = RequestSigner.sign(treemap, encryptKey);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadingDialog.dismiss();
                switch (msg.arg1) {
                    case 0:
                        // 做自己想做的，比如联网失败的提示等
                        Toast toast4 = Toast.makeText(UserInfoActivity.this, R.string.connect_error, Toast.LENGTH_SHORT);
                        toast4.setGravity(Gravity.CENTER, 0,0);
                        toast4.show();
                        break;
                    case 1:

                        String result = (String) msg.obj;
                        System.out.println(result);

                        try {
                            JSONObject objResult = new JSONObject(result);

                            int msgCODE = objResult.getInt("msg");
                            // Success only shows modify_success. No rows are rebuilt, because the
                            // password row never displays a value. 10062 shows password_error, and
                            // any other code shows nothing.
                            if (msgCODE == 10061) {
                                Toast toast = Toast.makeText(UserInfoActivity.this, R.string.modify_success, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,0);
                                toast.show();

                            } else if (msgCODE == 10062){
                                Log.d("lanrazo", "password_error");
                                Toast toast = Toast.makeText(UserInfoActivity.this, R.string.password_error, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,0);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };


        NetworkUtil.postRequest(signedParams, NetworkUtil.connectURL()+"/chaojia_ssm_app/appuser/modifyPassword.do", mHandler);

    }

    /**
     * Requests deletion of the account, sending only the access token and user id.
     */
    public final void deleteAccount() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        loadingDialog.show();

        String encryptKey = RandomStringUtil.randomString(16);

        TreeMap<String,String> treemap = new TreeMap<>();
        treemap.put("accessToken", sp.getToken());
        treemap.put("userId", sp.getUserId());

        ArrayList list = RequestSigner.sign(treemap, encryptKey);

        // A local handler keeps this reply separate from mHandler, so a later edit request cannot
        // replace it.
        Handler deleteHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                loadingDialog.dismiss();

                switch (msg.arg1) {
                    // A connection failure here is only logged; no toast appears, unlike the three
                    // edit requests.
                    case 0:
                        // 做自己想做的，比如联网失败的提示等
                        Log.d("UserInfoActivity","连接失败 connect error");
                        break;
                    case 1:

                        String result = (String) msg.obj;
                        Log.d("UserInfoActivity",result);

                        try {
                            JSONObject objResult = new JSONObject(result);

                            int msgCODE = objResult.getInt("msg");
                            Log.d("UserInfoActivity","msg: "+msgCODE);


                            // On the success code, login state is cleared first. A toast is then
                            // shown, local study data is reset off the UI thread, and the screen
                            // returns to MainActivity.
                            if (msgCODE == 20301) {
                                Log.d("UserInfoActivity","删除成功");
                                clearLoginState();
                                Toast toast = Toast.makeText(UserInfoActivity.this, getString(R.string.delete_success), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,0);
                                toast.show();

                                // The database delete and counter resets run on a new thread
                                // instead of inside this Handler callback. The thread is not
                                // joined, so finish() below can run before the thread completes.
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppDataBase.getInstance(getApplication()).clockInDao().deleteAll();
                                        // The counters go back to zero, except the per-day value,
                                        // which is set to 900000.
                                        sp.setPlCount(0);
                                        sp.setAccumulatedStudyTime(0);
                                        sp.setContinuousStudyTime(0);
                                        sp.setDayPlTime(900000);

                                        // The event is posted only after the deletes and resets on
                                        // the same thread, so subscribers see the cleared state.
                                        EventBus.getDefault().post(new DatePickerEvent("2222"));
                                    }
                                });
                                thread.start();

                                // MainActivity is started, then this activity finishes, so Back
                                // does not return to the profile of the deleted account.
                                Intent intent = new Intent(UserInfoActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();

                            } else {
                                // Any other code shows delete_fail and leaves the login state
                                // untouched.
                                Log.d("UserInfoActivity","删除失败");
                                Toast toast = Toast.makeText(UserInfoActivity.this, getString(R.string.delete_fail), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0,0);
                                toast.show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        String url = "/chaojia_ssm_app/appuser/deleteAccountKoreanPhrases.do";

        // The URL is the NetworkUtil.connectURL() base plus this path, and the reply goes to
        // deleteHandler.
        NetworkUtil.postRequest(list, NetworkUtil.connectURL()+url, deleteHandler);

    }

    /**
     * Logs the user out by setting the login flag to false and the token, user id, email and name
     * to empty strings. In this activity it is called only after a successful deletion.
     */
    public final void clearLoginState() {
        sp.setLogin(false);
        sp.setToken("");
        sp.setUserId("");
        sp.setEmail("");
        sp.setUsername("");
    }
}
