/*
 * Screen that shows swipeable membership benefit pages with dot indicators, fetches the price from
 * the server, and runs an Alipay purchase. On create, pages and dots are built together, the price
 * request starts behind the loading dialog, and the close and purchase buttons are wired. Purchase
 * checks the login and membership flags in sp, then opens a bottom payment sheet, a confirmation
 * dialog and an order request. The returned order string goes to PayTask on a worker thread, whose
 * result comes back through payHandler. Each request makes a fresh 16-character nonce, passes it
 * with the parameters to RequestSigner, and later uses it with AesUtil.decrypt on the reply's data
 * field.
 */
package com.lanrazo.koreanphrases.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.util.NetworkUtil;
import com.lanrazo.koreanphrases.util.SystemUtil;

import app.phrase.PayResult;
import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pro会员活动 支付
 */

public class VipMembershipActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Index of the enabled dot; onPageSelected uses it to turn off the previous dot before turning
     * on the new one.
     */
    public int currentPage = 0;
    public TextView priceText;
    /**
     * Filled once by addIndicators in layoutIds order; the adapter attaches and detaches these
     * same View objects instead of inflating new ones.
     */
    public List<View> pageViews = new ArrayList<>();
    public LinearLayout indicatorLayout;
    public ViewPager viewPager;
    public PageAdapter pageAdapter;

    //点击支付按钮，弹出对话框相关
    public Dialog payDialog;//支付方式选择等
    public View payDialogView;//支付方式选择View

    /**
     * This array fixes both page order and dot count, so adding an id adds a page and its dot
     * together.
     */
    public int[] layoutIds = new int[]{
            R.layout.layout_membership_rights,
            R.layout.layout_membership_rights_two,
            R.layout.layout_membership_rights_phrases,
            R.layout.layout_membership_rights_course};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_membership);

        viewPager = findViewById(R.id.main_viewpager);
        indicatorLayout = findViewById(R.id.main_linear);
        priceText = findViewById(R.id.tv_pro_price);

        // Must run before initPager, because the adapter's count reads pageViews, and before the
        // next line, which needs a first dot; an empty layoutIds would leave getChildAt(0)
        // returning null.
        addIndicators();
        initPager();
        //设置默认选中项
        indicatorLayout.getChildAt(0).setEnabled(true);
        //监听viewPager滑动
        viewPager.addOnPageChangeListener(this);

        setupCloseButton();

        setupPurchaseButton();

        // The loading dialog is dismissed inside the price handler once a reply is parsed.
        loadingDialog.show();
        try {
            // Signing and encoding exceptions are printed and swallowed, leaving priceText
            // unchanged.
            requestPrice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载页面并设置指示器
    public final void addIndicators() {
        for (int layoutId : layoutIds) {
            // Inflated with a null parent, so the view carries no parent layout params until the
            // adapter adds it to the pager.
            View layout = LayoutInflater.from(this).inflate(layoutId, null);
            pageViews.add(layout);

            //指示器
            View dotView = new View(this);
            // Each dot is 18 by 18 px with a 15 px left margin; the enabled flag alone marks the
            // current page.
            dotView.setBackgroundResource(R.drawable.background);
            dotView.setEnabled(false);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(18, 18);
            mLayoutParams.leftMargin = 15;
            indicatorLayout.addView(dotView, mLayoutParams);
        }
    }

    //初始化页面
    public final void initPager() {
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
    }

    public final void setupCloseButton() {
        ImageView btnClose = findViewById(R.id.vip_membership_x);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipMembershipActivity.this.finish();
            }
        });
    }

    public final void setupPurchaseButton() {
        View btnPurchase = findViewById(R.id.ll_purchase_pro);
        btnPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("VipMembershipActivity", "点击购买");
                try {
                    // Three outcomes: not logged in shows a login prompt; logged in and already a
                    // member shows a notice; logged in and not a member opens the payment sheet.
                    if (sp.isLogin()) {
                        if (sp.isMember()) {
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                            Dialog.setTitle("提示")
                                    .setMessage("您已经购买了Pro版本，无需再次购买。")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(-1)
                                    .setTextColor(getResources().getColor(R.color.colorPink));
                        } else {
                            showPaymentDialog();
                        }
                    } else {
                        AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                        AlertDialog alertDialog = Dialog.setTitle("提示")
                                .setMessage("您需要登陆以后才能购买。")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("登陆", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent openLoginActivity = new Intent(VipMembershipActivity.this, LoginActivity.class);
                                        startActivity(openLoginActivity);
                                    }
                                })
                                .show();
                        alertDialog.getButton(-1)
                                .setTextColor(getResources().getColor(R.color.colorPink));
                        alertDialog.getButton(-2)
                                .setTextColor(getResources().getColor(R.color.essence_tab_text_color_normal));
                    }
                } catch (Exception e) {
                    // Any exception from the sp checks or dialog building is printed and the click
                    // does nothing more.
                    e.printStackTrace();
                }
            }
        });
    }

    //支付宝支付提示
    public final void showAlipayConfirm() {
        final VipMembershipActivity activity = this;
        new AlertDialog.Builder(this)
                .setTitle("打开支付宝")
                .setMessage("是否允许韩语字母发音表APP打开支付宝 APP 以完成付款？")
                .setNegativeButton("取消", VipMembershipActivity::dismissDialog)
                .setPositiveButton("打开", (dialog, which) -> activity.confirmAlipayPay(dialog, which))
                .create().show();
    }

    /**
     * Static with the listener signature so it can be passed as a method reference for the cancel
     * button.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Positive button of the Alipay prompt: shows loading and starts the order request, and the
     * payment continues from that request's handler.
     */
    public final void confirmAlipayPay(DialogInterface dialog, int which) {
        try {
            loadingDialog.show();
            requestCreateOrder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展示支付Dialog
    public final void showPaymentDialog() {
        // Each call builds a new Dialog and View and replaces both fields.
        payDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        payDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_zffs, null);
        LinearLayout zfb = payDialogView.findViewById(R.id.ll_zfb);
        // The activity itself is the listener; onClick below dispatches on the view id.
        zfb.setOnClickListener(this);
        payDialog.setContentView(payDialogView);
        Window window = payDialog.getWindow();
        // Pins the sheet to the bottom edge with zero offset and full screen width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        payDialog.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the Alipay row is handled; any other view id is ignored.
        if (id == R.id.ll_zfb) {
            this.showAlipayConfirm();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //当滑动的view变换的时候回选中的小页点的状态也会变
        indicatorLayout.getChildAt(currentPage).setEnabled(false);
        //改变指定页点的状态
        indicatorLayout.getChildAt(position).setEnabled(true);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            // Identity check, because instantiateItem returns the page view itself as the key
            // object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // 获得page索引的view
            View view = pageViews.get(position);

            // The same View instance is reused, so destroyItem must remove it before it is added
            // again; adding a view that still has a parent throws IllegalStateException.
            container.addView(view);

            return view;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(pageViews.get(position));

        }

    }

    public final void requestPrice() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final String nonce = RandomStringUtil.randomString(16);

        // TreeMap keeps keys in sorted order, so the signer always receives accessToken before
        // userId.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("accessToken", sp.getToken());
        params.put("userId", sp.getUserId());

        ArrayList postParams = RequestSigner.sign(params, nonce);

        // Created on the main thread in onCreate, so handleMessage runs there and may update
        // priceText.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 0 means the connection failed, and arg1 1 means msg.obj holds the response
                // text.
                if (msg.arg1 == 0) {
                    Log.d("VipMembershipActivity", "连接失败 connect error");
                } else if (msg.arg1 == 1) {
                    String response = (String) msg.obj;
                    Log.d("VipMembershipActivity", response);

                    try {
                        JSONObject job = new JSONObject(response);
                        // The server's status is an int under "msg"; only 20009 leads to reading
                        // the price.
                        int code = job.getInt("msg");
                        Log.d("VipMembershipActivity", "msg: " + code);

                        if (code == 20009) {
                            //解密
                            String resDecrypted = AesUtil.decrypt(job.getString("data"), nonce);
                            String data = ResponseDecoder.decode(resDecrypted);
                            JSONObject jobData = new JSONObject(data);
                            String price = jobData.getString("price");
                            // A price of "30" is shown as "¥30".
                            priceText.setText("¥" + price);
                        } else {
                            Log.d("VipMembershipActivity", "获取价格失败");
                        }
                        loadingDialog.dismiss();
                    } catch (JSONException e) {
                        // A malformed reply or a missing key is printed here; the dismiss above is
                        // skipped and the price stays unchanged.
                        e.printStackTrace();
                    }
                }
                super.handleMessage(msg);
            }
        };

        NetworkUtil.postRequest(postParams, NetworkUtil.connectURL() + "/demo_ssm_app/inAppPurchase/alipayGetPrice.do", handler);
    }

    public final void requestCreateOrder() throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Captured by the handler below, so the order reply is decrypted with this request's own
        // nonce.
        final String nonce = RandomStringUtil.randomString(16);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("accessToken", sp.getToken());
        params.put("userId", sp.getUserId());
        // The order request also sends the device brand, which the price request does not.
        params.put("deviceBrand", SystemUtil.getDeviceBrand());

        ArrayList postParams = RequestSigner.sign(params, nonce);

        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Dismissed first, so loading ends on every outcome, including connection failure.
                loadingDialog.dismiss();
                super.handleMessage(msg);
                if (msg.arg1 == 0) {
                    Log.d("VipMembershipActivity", "连接失败 connect error");
                } else if (msg.arg1 == 1) {
                    String response = (String) msg.obj;
                    Log.d("VipMembershipActivity", response);

                    try {
                        JSONObject job = new JSONObject(response);
                        int code = job.getInt("msg");
                        Log.d("VipMembershipActivity", "msg: " + code);

                        // Only status 20002 carries an order; any other status ends silently after
                        // the dismiss.
                        if (code == 20002) {
                            //解密
                            String resDecrypted = AesUtil.decrypt(job.getString("data"), nonce);
                            String data = ResponseDecoder.decode(resDecrypted);
                            JSONObject jobData = new JSONObject(data);

                            // getString throws JSONException if this key is absent; the catch
                            // below prints it and no payment starts.
                            final String orderInfo = jobData.getString("orderIfo");
                            Log.i("VipMembershipActivity", "orderIfo: " + orderInfo);

                            // payV2 waits until the payment finishes, so it runs on its own thread
                            // and its result map is posted back instead of returned.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(VipMembershipActivity.this);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Log.i("VipMembershipActivity", "PayTask:" + result.toString());

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // payHandler was created with the activity on the main thread,
                                    // so the result dialogs are shown there.
                                    payHandler.sendMessage(msg);
                                }
                            };

                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        NetworkUtil.postRequest(postParams, NetworkUtil.connectURL() + "/demo_ssm_app/inAppPurchase/alipayCreatOrder.do", handler);
    }

    /**
     * what values for payHandler: 1 carries a PayTask result map, 2 is only logged.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Receives PayTask results from the worker thread and turns resultStatus into a dialog.
     */
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    try {
                        Log.i("VipMembershipActivity", "SDK_PAY_FLAG");
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResultInfo();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // The membership flag is set locally before the dialog appears; the OK
                            // button then opens MainActivity.
                            sp.setMember(true);
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                            Dialog.setTitle("交易提示")
                                    .setMessage("购买成功")
                                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent i3 = new Intent(VipMembershipActivity.this, MainActivity.class);
                                            startActivity(i3);
                                        }
                                    })
                                    .show()
                                    .getButton(-1)
                                    .setTextColor(getResources().getColor(R.color.colorPink));
                        } else if (TextUtils.equals(resultStatus, "4000")) {
                            // 4000, 5000, 6001 and 6002 each show only a message with an OK
                            // button; any other status, null included, falls to the last branch.
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                            Dialog.setTitle("交易提示")
                                    .setMessage("支付失败")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(-1)
                                    .setTextColor(getResources().getColor(R.color.colorPink));
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                            Dialog.setTitle("交易提示")
                                    .setMessage("重复请求")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(-1)
                                    .setTextColor(getResources().getColor(R.color.colorPink));
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                            Dialog.setTitle("交易提示")
                                    .setMessage("交易取消")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(-1)
                                    .setTextColor(getResources().getColor(R.color.colorPink));
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                            Dialog.setTitle("交易提示")
                                    .setMessage("网络连接出错")
                                    .setPositiveButton("好的", null)
                                    .show()
                                    .getButton(-1)
                                    .setTextColor(getResources().getColor(R.color.colorPink));
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            AlertDialog.Builder Dialog = new AlertDialog.Builder(VipMembershipActivity.this);
                            // Fallback dialog: the contact button opens an email composer through
                            // ACTION_SENDTO with a fixed subject and an empty body.
                            AlertDialog alertDialog = Dialog.setTitle("交易提示")
                                    .setMessage("购买失败，请稍后重试，如有疑问请联系客服。")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Intent data = new Intent(Intent.ACTION_SENDTO);
                                            data.setData(Uri.parse("mailto:help@support.example"));
                                            data.putExtra(Intent.EXTRA_SUBJECT, "Korean Phrases Feedback & Help");
                                            data.putExtra(Intent.EXTRA_TEXT, "");
                                            VipMembershipActivity.this.startActivity(data);
                                        }
                                    })
                                    .show();
                            alertDialog.getButton(-1)
                                    .setTextColor(getResources().getColor(R.color.colorPink));
                            alertDialog.getButton(-2)
                                    .setTextColor(getResources().getColor(R.color.essence_tab_text_color_normal));
                        }
                    } catch (Exception e) {
                        // Exceptions from reading the result or building a dialog are printed, and
                        // nothing else is shown.
                        e.printStackTrace();
                    }
                    break;
                }
                // Nothing in this screen sends SDK_AUTH_FLAG; it is only logged.
                case SDK_AUTH_FLAG: {
                    Log.i("VipMembershipActivity", "SDK_AUTH_FLAG");
                    break;
                }
                default:
                    break;
            }
        }
    };
}
