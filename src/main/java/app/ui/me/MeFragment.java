/*
 * Builds the account screen: study figures read from SecuredPrefs, a VIP expiry line, and a
 * four-entry menu whose last entry switches between login and logout. The figures are redrawn in
 * onResume and whenever a sticky DatePickerEvent arrives over EventBus. Registration happens in
 * onCreateView and is undone in onDestroyView. When a message reaches clockInHandler, clockInList
 * is cut down to the entries whose duration exceeds reserve1. Those entries are then handed to
 * uploadLocalData, which wraps them with the prefs totals in a ClockInfoModel, signs the request
 * parameters and posts them, with the reply coming back to uploadHandler.
 */
package app.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.fastjson.JSON;
import com.lanrazo.koreanphrases.MainActivity;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.CalendarActivity;
import com.lanrazo.koreanphrases.activity.ClockInManager;
import com.lanrazo.koreanphrases.activity.LoginActivity;
import com.lanrazo.koreanphrases.activity.SettingActivity;
import com.lanrazo.koreanphrases.activity.ThemeActivity;
import com.lanrazo.koreanphrases.activity.UserInfoActivity;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.ClockInModel;
import com.lanrazo.koreanphrases.model.ClockInfoModel;
import com.lanrazo.koreanphrases.model.DatePickerEvent;
import com.lanrazo.koreanphrases.model.EveryDayDataModel;
import com.lanrazo.koreanphrases.util.NetworkUtil;

import app.lesson.ui.MenuAdapter;
import app.phrase.ErrorLetterRecord;
import app.phrase.SecuredPrefs;
import app.lesson.data.ClockInDao;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import crypto.RandomStringUtil;
import crypto.RequestSigner;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MeFragment extends Fragment {
    public View rootView;
    public TextView titleView;
    public RecyclerView recyclerView;
    /**
     * The same list instance is given to MenuAdapter, so loadMenuItems refilling it in place,
     * followed by notifyDataSetChanged, is enough to update the shown rows.
     */
    public ArrayList menuItems = new ArrayList<>();
    public MenuAdapter menuAdapter;
    /**
     * Replaced by a fresh Handler on every upload. In handleMessage, arg1 == 1 means obj holds the
     * response string; arg1 == 0 only logs.
     */
    public Handler uploadHandler;//打卡Handler
    public SecuredPrefs prefs;
    /**
     * Holds ClockInModel items and is cast to List<ClockInModel> wherever it is read. It is
     * filtered in place by clockInHandler before being uploaded.
     */
    public List clockInList = new ArrayList(); // 打卡日期列表
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment, so handleMessage runs on that thread.
     */
    public Handler clockInHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List clock = new ArrayList();

            if (clockInList != null) {
                for (ClockInModel item : (List<ClockInModel>) clockInList) {
                    Log.i("lessonGrammarDao11-启动", item.getId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                    // Both strings must parse as long. An item is kept only when duration is
                    // strictly greater: duration 900000 with reserve1 600000 is kept, while equal
                    // values are dropped.
                    if (Long.parseLong(item.getDuration()) > Long.parseLong(item.getReserve1())) {
                        clock.add(item);
                        Log.i("lessonGrammarDao12-启动", item.getId() + "     item=" + item.getDuration() + "     item= " + item.getReserve1());
                    }
                }
                // The survivors are collected in a separate list first, because clearing and
                // refilling clockInList while the loop iterates it would throw
                // ConcurrentModificationException.
                clockInList.clear();
                clockInList.addAll(clock);
                //上传本地数据到服务器
                try {
                    // Must come after the filter, since uploadLocalData builds its payload from
                    // clockInList.
                    uploadLocalData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Called on logout. With the login flag false, loadMenuItems shows the login entry next time,
     * and the emptied expiry date makes refreshVipStatus fall back to the description text.
     */
    private void clearUserPrefs() {
        // 清除用户登录相关的 SharedPreferences 数据
        prefs.setLogin(false);
        prefs.setCurrentSku("");
        prefs.setMemberExpiredDate("");
        prefs.setEmail("");
        prefs.setUsername("");
    }

    @Override
    public void onResume() {
        super.onResume();
        titleView.setText(R.string.main_me_text);
        Log.i("FragmentSecond", "刷新数据");
        // Rebuilding the menu here lets entry 3 reflect a login or logout made in another activity
        // before this fragment resumed.
        loadMenuItems();
        menuAdapter.notifyDataSetChanged();
        refreshVipStatus();
        Log.i("FragmentSecond", "设置有效日期 onResume");

        Log.i("FragmentSecond", "设置有效日期11---------" + prefs.getPlCount());
        TextView tv_time_learn = rootView.findViewById(R.id.time_learn);
        // getPlCount is treated as milliseconds. For example, 3597600 gives 59.96 minutes, which
        // rounds half-up at one decimal to 60.0 and shows 60; truncating without the rounding
        // would show 59.
        float studyMinutes = prefs.getPlCount() / 1000.0F / 60.0F;

        // new BigDecimal(float) takes the float's exact binary value widened to double, so the
        // rounding works on that value rather than on a decimal literal.
        BigDecimal minutesDecimal = new BigDecimal(studyMinutes);
        float roundedMinutes = minutesDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        tv_time_learn.setText(((int) roundedMinutes) + "");
        TextView tv_total_learn = rootView.findViewById(R.id.total_learn);

        tv_total_learn.setText(prefs.getAccumulatedStudyTime() + "");

        TextView tv_accumulative_learn = rootView.findViewById(R.id.accumulative_learn);

        tv_accumulative_learn.setText(prefs.getContinuousStudyTime() + "");

        TextView tv_every_target = rootView.findViewById(R.id.every_target);
        // The goal text defaults to "/15" when getDayPlTime matches none of the four millisecond
        // constants. For example, 600000 matches goalTenMinutes and gives "/10".
        String target = "/15";
        if (prefs.getDayPlTime() == goalTenMinutes) {
            target = "/10";
        } else if (prefs.getDayPlTime() == goalFifteenMinutes) {
            target = "/15";
        } else if (prefs.getDayPlTime() == goalTwentyMinutes) {
            target = "/20";
        } else if (prefs.getDayPlTime() == goalThirtyMinutes) {
            target = "/30";
        }

        tv_every_target.setText(target + "");

    }

    /**
     * 上传本地数据到服务器
     */
    public final void uploadLocalData() {
        // Uploading is skipped while the stored email is empty, which is the case after
        // clearUserPrefs.
        if (!prefs.getEmail().equals("")) {
            try {

                Log.i("everyDayDataList", "上传本地数据到服务器后台");
                List everyDayDataList = new ArrayList();
                for (ClockInModel item : (List<ClockInModel>) clockInList) {
                    // Each clock-in becomes an EveryDayDataModel made from its id as a string, its
                    // duration and its reserve1.
                    everyDayDataList.add(new EveryDayDataModel(String.valueOf(item.getId()), item.getDuration(), item.getReserve1()));
                }

                Log.i("everyDayDataList", String.valueOf(everyDayDataList.size()));

                // Computes local midnight of the current day. The result is kept in
                // todayStartMillis and used for the placeholder entry below.
                Calendar today = Calendar.getInstance();
                today.setTime(new Date());
                // 将“时”、“分钟”、“秒”、“毫秒”设置为0
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MILLISECOND, 0);
                todayStartMillis = today.getTime().getTime();

                // When nothing survived the filter, one entry for today is sent with duration "0"
                // and the current daily goal, so clockDays is never empty.
                if (everyDayDataList.size() == 0) {
                    everyDayDataList.add(new EveryDayDataModel(String.valueOf(todayStartMillis), "0", prefs.getDayPlTime() + ""));
                }
                // All totals are sent as strings, taken from the same prefs getters the screen
                // displays.
                ClockInfoModel clockinfo = new ClockInfoModel();
                clockinfo.setAccumulatedDays(String.valueOf(prefs.getAccumulatedStudyTime()));
                clockinfo.setConsecutiveDays(String.valueOf(prefs.getContinuousStudyTime()));
                clockinfo.setDailyGoalTimes(String.valueOf(prefs.getDayPlTime()));
                clockinfo.setClockDays(everyDayDataList);

                // TreeMap iterates its keys in sorted order, so the parameters reach
                // sign in the same order whatever the insertion order.
                TreeMap map = new TreeMap();
                map.put("email", prefs.getEmail());
                map.put("accessToken", prefs.getToken());
                map.put("userId", prefs.getUserId());
                // fastjson serializes the whole model, and it travels as the single string
                // parameter clockInData alongside the account fields.
                String json = JSON.toJSONString(clockinfo);
                map.put("clockInData", json);
                Log.i("FragmentSecond", "更改用户名发送字符json上传。------" + json);
                // 生成签名后的请求参数
                ArrayList params = RequestSigner.sign(map, RandomStringUtil.randomString(16));

                // Created on the thread that calls uploadLocalData, which is clockInHandler's
                // thread when called from there.
                uploadHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.arg1 == 0) {
                            Log.i("FragmentSecond", "更改用户名失败。");
                        } else if (msg.arg1 == 1) {
                            String result = (String) msg.obj;
                            System.out.println(result);
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);

                                // Only a numeric msg of 10091 is logged as success. A missing or
                                // non-numeric msg makes getInt throw a JSONException, which is
                                // caught below.
                                if (jsonObject.getInt("msg") == 10091) {
                                    // 更改成功
                                    Log.i("FragmentSecond", "更改用户名成功。");
                                } else {
                                    Log.i("FragmentSecond", "更改用户名失败。");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                // The endpoint path is appended to the base returned by NetworkUtil.connectURL().
                String url = NetworkUtil.connectURL() + "/exampleco_ssm_app/appuser/modifyClockInData.do";
                NetworkUtil.postRequest(params, url, uploadHandler);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Entry order must match the position branches in onItemClick: 0 opens UserInfoActivity or
     * LoginActivity, 1 opens SettingActivity, 2 opens ThemeActivity, and 3 handles logout or
     * login.
     */
    public void loadMenuItems() {
        menuItems.clear();
        // getContext() is null when the fragment is detached, so this must only run while it is
        // attached, as it does from onCreateView and onResume.
        menuItems.add(new ErrorLetterRecord(getContext().getString(R.string.main_profile_text), ""));
        menuItems.add(new ErrorLetterRecord(getContext().getString(R.string.main_about_text), ""));
        menuItems.add(new ErrorLetterRecord(getContext().getString(R.string.main_theme_text), ""));
        if (prefs.isLogin()) {
            menuItems.add(new ErrorLetterRecord(getContext().getString(R.string.action_logout), ""));
        } else {
            menuItems.add(new ErrorLetterRecord(getContext().getString(R.string.login), ""));
        }
    }

    public final void refreshVipStatus() {
        TextView tv_expired_date = rootView.findViewById(R.id.tv_expired_date);
        // The expiry date is shown only when the member flag is set and the stored date is neither
        // empty nor the literal "1970-01-01 08:00:00"; any other case gets the description text.
        if (prefs.isMember() && !prefs.getMemberExpiredDate().equals("") && !prefs.getMemberExpiredDate().equals("1970-01-01 08:00:00")) {
            // VIP 会员且也具备有效期时的展示文本
            tv_expired_date.setText(getContext().getString(R.string.vip_member_date) + prefs.getMemberExpiredDate());
            Log.i("FragmentSecond", "设置有效日期 VIP is valid until " + prefs.getMemberExpiredDate());
        } else {
            // 普通用户文本
            tv_expired_date.setText(getContext().getString(R.string.vip_member_des));
            Log.i("FragmentSecond", "设置有效日期 Explore the benefit of VIP");
        }

        // Runs on every refresh; setOnClickListener keeps only one listener, so repeated calls
        // replace rather than stack.
        rootView.findViewById(R.id.vip_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newIntent = new Intent(getContext(), VipMembershipActivity.class);
                startActivity(newIntent);
            }
        });


    }

    /**
     * ThreadMode.MAIN lets the handler touch views. Because the subscription is sticky, the last
     * DatePickerEvent posted before registration is delivered during register().
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getDateMsg(DatePickerEvent datePickerEvent) {
        String msg = datePickerEvent.getmMsg();

        // Repeats the onResume figures with the same rounding and goal mapping; a change to one
        // should be mirrored in the other.
        Log.i("FragmentSecond", "设置有效日期---getPLCount------" + prefs.getPlCount());
        TextView tv_time_learn = rootView.findViewById(R.id.time_learn);
        float studyMinutes = prefs.getPlCount() / 1000.0F / 60.0F;

        BigDecimal minutesDecimal = new BigDecimal(studyMinutes);
        float roundedMinutes = minutesDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        tv_time_learn.setText(((int) roundedMinutes) + "");

        TextView tv_total_learn = rootView.findViewById(R.id.total_learn);

        tv_total_learn.setText(prefs.getAccumulatedStudyTime() + "");

        TextView tv_accumulative_learn = rootView.findViewById(R.id.accumulative_learn);

        Log.i("FragmentSecond", "设置有效日期-----" + prefs.getContinuousStudyTime());
        tv_accumulative_learn.setText(prefs.getContinuousStudyTime() + "");

        TextView tv_every_target = rootView.findViewById(R.id.every_target);
        String target = "/15";
        if (prefs.getDayPlTime() == goalTenMinutes) {
            target = "/10";
        } else if (prefs.getDayPlTime() == goalFifteenMinutes) {
            target = "/15";
        } else if (prefs.getDayPlTime() == goalTwentyMinutes) {
            target = "/20";
        } else if (prefs.getDayPlTime() == goalThirtyMinutes) {
            target = "/30";
        }

        tv_every_target.setText(target + "");
        // Only the message "2222" triggers a reload through a new ClockInManager; every other
        // message just refreshes the figures.
        if (msg.equals("2222")) {
            ClockInManager clockInManager = new ClockInManager();
            clockInManager.loadStartupClockIns(getContext());
        }

    }

    /**
     * Zero until uploadLocalData first runs, since that method is the only place that assigns it.
     */
    public long todayStartMillis;
    // 定标准时间戳
    public long goalTenMinutes = 10 * 60 * 1000L;
    public long goalFifteenMinutes = 15 * 60 * 1000L;
    public long goalTwentyMinutes = 20 * 60 * 1000L;
    /**
     * The goals are in milliseconds, e.g. 30 * 60 * 1000 = 1800000, and must equal the values
     * getDayPlTime returns for the goal text to match.
     */
    public long goalThirtyMinutes = 30 * 60 * 1000L;
    /**
     * Assigned only inside the registration branch of onCreateView, so it stays null if the
     * fragment was already registered.
     */
    public ClockInDao clockInDao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are ignored and the view is
        // returned unattached for the fragment to attach.
        rootView = inflater.inflate(R.layout.fragment_second, null);

        titleView = rootView.findViewById(R.id.tv_me_title);
        prefs = SecuredPrefs.getInstance(getContext());

        // Registered once rootView and prefs are set, since a sticky event is handled at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            clockInDao = AppDataBase.getInstance(getContext()).clockInDao();

        }

        // Fills the VIP line right away; onResume calls it again once the fragment is visible.
        refreshVipStatus();

        LinearLayout ll_study_day = rootView.findViewById(R.id.study_day);
        ll_study_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
            }
        });
        // The daily-goal block opens the same CalendarActivity as the study-day block.
        LinearLayout ll_towlv_learn = rootView.findViewById(R.id.target_ll);
        ll_towlv_learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CalendarActivity.class);
                startActivity(intent);
            }
        });
        // Initialize recycler view
        recyclerView = rootView.findViewById(R.id.rv_me_info);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        loadMenuItems();
        // The adapter receives menuItems itself, which is why loadMenuItems must fill the list in
        // place rather than replace it.
        menuAdapter = new MenuAdapter(getContext(), menuItems);
        recyclerView.setAdapter(menuAdapter);

        menuAdapter.setOnItemClickListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    // click on profile
                    if (prefs.isLogin()) {
                        // Already login, show user info
                        Intent newIntent = new Intent(getContext(), UserInfoActivity.class);
                        startActivity(newIntent);
                    } else {
                        // Not login
                        Toast.makeText(getContext(), R.string.login_first, Toast.LENGTH_SHORT).show();
                        Intent newIntent = new Intent(getContext(), LoginActivity.class);
                        startActivity(newIntent);
                    }

                } else if (position == 1) {
                    // click on setting
                    Intent newIntent = new Intent(getContext(), SettingActivity.class);
                    startActivity(newIntent);
                } else if (position == 2) {
                    Intent newIntent = new Intent(getContext(), ThemeActivity.class);
                    startActivity(newIntent);
                } else if (position == 3) {
                    // click on login/logout
                    if (prefs.isLogin()) {
                        // click on logout
                        Log.i("exampleco", "onLogoutClick");
                        // The clock-in load runs while the login fields are still set, because
                        // clearUserPrefs is called only afterwards.
                        ClockInManager clockInManager = new ClockInManager();
                        clockInManager.loadStartupClockIns(getContext());
                        clearUserPrefs();
                        // Starts MainActivity after clearing the prefs; this fragment's activity
                        // is not finished here.
                        Intent newIntent = new Intent(getContext(), MainActivity.class);
                        startActivity(newIntent);
                    } else {
                        Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                        startActivity(loginIntent);
                    }

                }
            }

            @Override
            public void onItemLongClick(int position) {
                // A long press only toasts the pressed position.
                Toast.makeText(getContext(), "长按" + position, Toast.LENGTH_SHORT).show();

            }

        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here means the next onCreateView registers again and receives the sticky
        // event anew.
        EventBus.getDefault().unregister(this);
    }
}
