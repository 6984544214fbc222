/*
 * Loads the clock-in rows kept in the local Room database and filters them, then uploads a summary
 * of them to the server. Each load method reads all rows on a new worker thread, stores the list
 * in a shared field and posts an empty message to a Handler, and the filtering runs in that
 * Handler's callback. loadTodayClockIns feeds todayHandler. loadStartupClockIns first records the
 * account credentials, then feeds startupHandler, which filters the list and calls uploadClockIns.
 * uploadClockIns reads userManager and the stored credentials, so it needs loadStartupClockIns to
 * have run first.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.ClockInModel;
import com.lanrazo.koreanphrases.model.ClockInfoModel;
import com.lanrazo.koreanphrases.model.EveryDayDataModel;
import com.lanrazo.koreanphrases.util.NetworkUtil;

import app.lesson.data.ClockInDao;

import app.phrase.SecuredPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import crypto.RandomStringUtil;

import crypto.RequestSigner;

import org.json.JSONException;
import org.json.JSONObject;

public class ClockInManager {

    /**
     * Assigned by either load method before its worker queries it.
     */
    public ClockInDao clockInDao;
    /**
     * Replaced wholesale by the startup worker, filtered in place by startupHandler, then read by
     * uploadClockIns.
     */
    public List<ClockInModel> startupClockIns = new ArrayList<>();
    public List<ClockInModel> todayClockIns = new ArrayList<>();
    public int clockInCount=0;
    /**
     * Source of the study totals and daily goal sent in the upload; null until a load method has
     * run.
     */
    public SecuredPrefs userManager;
    public List<ClockInModel> pendingUploads=new ArrayList<>();
    public int uploadCount=0;
    /**
     * Set by uploadClockIns and used as the id of the placeholder day; todayHandler uses its own
     * local copy instead.
     */
    public long todayMillis;
    /**
     * Captured by loadStartupClockIns on the calling thread and sent unchanged as the request
     * identity.
     */
    public String uploadEmail, uploadToken, uploadUserId;

    /**
     * Runs after the today worker has replaced todayClockIns, and trims that list to the rows
     * worth keeping.
     */
    public Handler todayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<ClockInModel> temp = new ArrayList<>();
            // Midnight of the current local day, e.g. 14:37:12.345 becomes 00:00:00.000 of the
            // same date.
            Calendar ca = Calendar.getInstance();
            ca.setTime(new Date());
            ca.set(Calendar.MINUTE, 0);
            ca.set(Calendar.SECOND, 0);
            ca.set(Calendar.HOUR_OF_DAY, 0);
            ca.set(Calendar.MILLISECOND, 0);
            long todayMillis = ca.getTime().getTime();

            if (todayClockIns != null) {
                for (ClockInModel item : todayClockIns) {
                    Log.i("lessonGrammarDao11-合并", item.getId() + "     item=" + item.getDuration()+ "     item= " + item.getReserve1());

                    // Both text fields must hold decimal integers, or parseLong throws. A row is
                    // kept when its duration exceeds reserve1 or its id equals today's midnight,
                    // so duration "1200" with reserve1 "900" is kept, while "300" with "900" stays
                    // only on today's row.
                    boolean kept=(Long.parseLong(item.getDuration()) > Long.parseLong(item.getReserve1())) | (todayMillis == item.getId()) ? true : false;
                    if (kept) {
                        temp.add(item);
                        Log.i("lessonGrammarDao12-合并", item.getId() + "     item=" + item.getDuration()+ "     item= " + item.getReserve1());
                    }
                }
                // Filters in place, so every holder of this list object sees the trimmed contents.
                todayClockIns.clear();
                todayClockIns.addAll(temp);
            }
        }
    };

    public Handler startupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<ClockInModel> temp = new ArrayList<>();
            if (startupClockIns != null) {
                for (ClockInModel item : startupClockIns) {
                    Log.i("lessonGrammarDao11-启动", item.getId() + "     item=" + item.getDuration()+ "     item= " + item.getReserve1());

                    // Uses the same comparison as todayHandler but with no exception for today's
                    // row, so only rows where duration is above reserve1 are uploaded.
                    if (Long.parseLong(item.getDuration()) > Long.parseLong(item.getReserve1())) {
                        temp.add(item);
                        Log.i("lessonGrammarDao12-启动", item.getId() + "     item=" + item.getDuration()+ "     item= " + item.getReserve1());
                    }
                }
                startupClockIns.clear();
                startupClockIns.addAll(temp);

                try {
                    // Called only after filtering, so the upload sees the trimmed list; any
                    // exception is printed and swallowed.
                    uploadClockIns();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    };

    public Handler uploadHandler;

    /**
     * 上传打卡数据
     */
    public final void uploadClockIns() {
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date());
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MILLISECOND, 0);
        todayMillis = ca.getTime().getTime();
        // Nothing is sent without the email taken when loading started.
        if (!uploadEmail.equals("")) {
            try {
                Log.i("everyDayDataList", "上传本地数据到服务器后台" );
                List<EveryDayDataModel> everyDayDataList = new ArrayList<>();
                // Each kept row becomes one day entry of id, duration and reserve1, all as
                // strings.
                for(ClockInModel item:startupClockIns){
                    everyDayDataList.add(new EveryDayDataModel(String.valueOf(item.getId()),item.getDuration(),item.getReserve1()));
                }
                Log.i("everyDayDataList", String.valueOf(everyDayDataList.size()));

                if(everyDayDataList.size()==0){//如果是之前没打卡记录的新用户使用的保存当前时间，时长为0，每日目标为默认值
                    everyDayDataList.add(new EveryDayDataModel(String.valueOf(todayMillis),"0",userManager.getDayPlTime()+""));
                }
                // Wraps the day list with the account totals read from userManager.
                ClockInfoModel clockInfo=new ClockInfoModel();
                clockInfo.setAccumulatedDays(String.valueOf(userManager.getAccumulatedStudyTime()));
                clockInfo.setConsecutiveDays(String.valueOf(userManager.getContinuousStudyTime()));
                clockInfo.setDailyGoalTimes(String.valueOf(userManager.getDayPlTime()));
                clockInfo.setClockDays(everyDayDataList);

                // A TreeMap iterates its keys in sorted order, so the parameters reach the signer
                // in a fixed sequence.
                TreeMap<String, String> params = new TreeMap<String, String>();
                params.put("email", uploadEmail);
                params.put("accessToken", uploadToken);
                params.put("userId", uploadUserId);

                String json = JSON.toJSONString(clockInfo);
                params.put("clockInData", json);


                Log.i("TAG", "更改用户名发送字符json上传。------" + json);
                // A fresh 16-character nonce for each upload is signed together with the
                // parameters.
                String nonce = RandomStringUtil.randomString(16);
                ArrayList<String> signedParams = RequestSigner.sign(params, nonce);

                // A new reply handler is created for each upload. arg1 0 means the request failed,
                // and arg1 1 carries the body as a string, whose integer "msg" field is compared
                // against 10091.
                uploadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.arg1) {
                            case 0:
                                Log.i("TAG", "更改用户名失败。");
                                break;
                            case 1:
                                String body = (String) msg.obj;
                                System.out.println(body);
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(body);
                                    int code = json.getInt("msg");
                                    if (code == 10091) {
                                        Log.i("TAG", "更改用户名成功。");

                                    } else {
                                        Log.i("TAG", "更改用户名失败。");
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                };

                // The endpoint path is appended to the base address supplied by NetworkUtil.
                String url = NetworkUtil.connectURL() + "/demo_ssm_app/appuser/modifyClockInData.do";
                NetworkUtil.postRequest(signedParams, url, uploadHandler);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * userManager and the DAO are fetched on the caller's thread, but the query runs on a worker,
     * because Room rejects main-thread queries by default.
     */
    public void loadTodayClockIns(Context context) {
        userManager =SecuredPrefs.getInstance(context);
        clockInDao = AppDataBase.getInstance(context).clockInDao();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is replaced by the DAO's list, and the handler is only notified when
                // that list is not null.
                todayClockIns = clockInDao.getAll();

                if (todayClockIns != null) {
                    Message message = new Message();
                    message.what = 0;
                    todayHandler.sendMessage(message);
                }

            }
        });
        thread.start();
    }

    /**
     * The account is read on the calling thread; prefs and the DAO are fetched on the worker thread.
     */
    public void loadStartupClockIns(Context context) {
        // 退出登录时账号随后就被清空，先记下上传用的账号
        SecuredPrefs account = SecuredPrefs.getInstance(context);
        uploadEmail = account.getEmail();
        uploadToken = account.getToken();
        uploadUserId = account.getUserId();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The prefs and DAO lookups run on the worker; only the credentials above depend
                // on the caller's timing.
                userManager =SecuredPrefs.getInstance(context);
                clockInDao = AppDataBase.getInstance(context).clockInDao();
                startupClockIns = clockInDao.getAll();

                if (startupClockIns != null) {
                    Message message = new Message();
                    message.what = 0;
                    startupHandler.sendMessage(message);
                }

            }
        });
        thread.start();
    }

}
