/*
 * Hosts the practice grid and, for non-members, a header with a stored life count that gains one
 * life per five-hour interval. Lives are recomputed from a stored timestamp when the views are
 * built and whenever a running countdown ends. Tapping the heart or the count opens a panel whose
 * countdown runs from that same timestamp. Grid taps arrive through the adapter's listener:
 * non-members picking position 4 or later get an upgrade dialog, and every other tap opens the
 * catalogue screen with the position attached.
 */
package app.practice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.phrase.SecuredPrefs;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.VipMembershipActivity;
import com.lanrazo.koreanphrases.practice.PracticeCatalogueActivity;

import java.util.concurrent.TimeUnit;

public class PracticeFragment extends Fragment {
    View rootView;
    SecuredPrefs prefs;

    //生命次数相关
    TextView timeTitleText, leftTimeText,lifeCountText;
    RelativeLayout heartView;
    ImageView heartIcon, unlimitedLifeIcon;//生命图标
    Button upgradeButton;
    View heartBackground;
    //生命相关
    private Long lifeIntervalMillis = 18000000l;//每5小时恢复一个生命
    CountDownTimer countDownTimer;
    /**
     * Milliseconds left in the current interval at the moment the countdown is created.
     */
    long timeCount;
    /**
     * Set by the first tap on the heart or count, and cleared by a second tap, a tap on the dim
     * background, or onDestroyView.
     */
    boolean heartsShown = false;//生命view是否被展示

    private RecyclerView recyclerView;
    private PracticeAdapter practiceAdapter;
    /**
     * Positions at or past this index need membership. A member's tap sets it to 0, which turns
     * the check off for the rest of this fragment instance.
     */
    private int freePracticeCount = 4;
    int pendingPosition=-1;

    private int selectedPosition = -1;

    public PracticeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        Log.v("FragmentPractice", "FragmentPractice");

        // Must be set before initLifeViews, which reads membership and lives from it straight
        // away.
        prefs = SecuredPrefs.getInstance(getContext());
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_practise, container, false);
        initLifeViews();
        initPracticeList(rootView);
        return rootView;
    }

    private void initLifeViews() {
        //life views;
        timeTitleText = rootView.findViewById(R.id.tv_time_title);
        leftTimeText = rootView.findViewById(R.id.tv_left_time);
        heartView = rootView.findViewById(R.id.rl_heart_view);
        heartIcon = rootView.findViewById(R.id.ig_practise_title_heart);
        lifeCountText = rootView.findViewById(R.id.tv_practise_title_life_count);
        unlimitedLifeIcon = rootView.findViewById(R.id.ig_practise_title_unlimited_life);
        // Members get the unlimited-life icon in place of the count, and none of the panel or
        // upgrade handlers are attached.
        if (prefs.isMember()){
            Log.i("FragmentPractice", "Is member!");
            unlimitedLifeIcon.setVisibility(View.VISIBLE);
            lifeCountText.setVisibility(View.GONE);
        }else {
            // Brings the stored lives up to date before the count is written into the header
            // below.
            updateLivesFromTime();
            View.OnClickListener heardDetailListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!heartsShown) {
                        heartView.setVisibility(View.VISIBLE);
                        int life = prefs.getLifeCount();
                        Log.i("FragmentPractice", "life:" + life);
                        // A full count of 5 needs no countdown. The early returns below still mark
                        // the panel as shown, so the next tap hides it.
                        if (life == 5) {
                            timeTitleText.setVisibility(View.GONE);
                            heartsShown = true;
                            return;
                        } else {
                            // The panel reads the stored stamp directly, without first running
                            // updateLivesFromTime.
                            long curTime = System.currentTimeMillis();
                            String strTime = prefs.getLifeLeftTime();
                            Log.i("FragmentPractice", "strTime:" + strTime);
                            if (strTime.equals("")) {
                                Log.i("FragmentPractice", "strTime:" + strTime);
                                leftTimeText.setVisibility(View.GONE);
                                timeTitleText.setVisibility(View.GONE);
                                heartsShown = true;
                                return;
                            } else {
                                // gapTime is the time since the stored stamp, and mul is how many
                                // whole intervals fit into it.
                                long gapTime = curTime - Long.valueOf(strTime);
                                long mul = gapTime / lifeIntervalMillis;
                                Log.i("FragmentPractice", "mul:" + mul);
                                if (mul < 1) {
                                    Log.i("FragmentPractice", "gapTime:" + gapTime);
                                    // Inside the first interval the countdown covers only what
                                    // remains of it, e.g. a stamp 2 hours old gives 5 − 2 = 3
                                    // hours, 10,800,000 ms.
                                    timeCount = lifeIntervalMillis - gapTime;
                                    Log.i("FragmentPractice", "timeCount:" + timeCount);
                                    // Only one countdown runs at a time: reopening the panel
                                    // cancels the previous one before a new one starts.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    countDownTimer = new CountDownTimer(timeCount, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            // The stored count is checked on every one-second
                                            // tick, so a count that reaches 5 elsewhere blanks the
                                            // display while the timer keeps running.
                                            if (prefs.getLifeCount() == 5) {
                                                //life满了之后就不走时间了
                                                leftTimeText.setText("");
                                                timeTitleText.setVisibility(View.GONE);
                                            } else {
                                                // Splits the remaining time into hours, minutes and
                                                // seconds by subtracting the whole larger units,
                                                // e.g. 3,723,000 ms shows 01:02:03.
                                                String strTimeRemaining = String.format("%02d:%02d:%02d",
                                                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                                leftTimeText.setText(strTimeRemaining);
                                                leftTimeText.setVisibility(View.VISIBLE);
                                                timeTitleText.setVisibility(View.VISIBLE);
                                            }

                                        }

                                        @Override
                                        public void onFinish() {
                                            // When the interval runs out, lives are recomputed
                                            // from the stamp and the header count is redrawn. No
                                            // new countdown starts until the panel is opened
                                            // again.
                                            updateLivesFromTime();
                                            Log.i("FragmentPractice", "sp.getLifeCount()1:" + prefs.getLifeCount());
                                            lifeCountText.setText(String.valueOf(prefs.getLifeCount()));
                                        }
                                    };
                                    countDownTimer.start();

                                } else {//已超过一个恢复周期时不显示倒计时
                                    leftTimeText.setVisibility(View.GONE);
                                    timeTitleText.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Reached only after a countdown has started or a full interval had
                        // already passed.
                        heartsShown = true;
                    } else {
                        heartsShown = false;
                        heartView.setVisibility(View.GONE);

                    }
                }
            };
            heartIcon.setOnClickListener(heardDetailListener);
            Log.i("FragmentPractice", "sp.getLifeCount()2:" + prefs.getLifeCount());
            lifeCountText.setText(String.valueOf(prefs.getLifeCount()));
            lifeCountText.setOnClickListener(heardDetailListener);

            //会员升级
            upgradeButton = rootView.findViewById(R.id.bt_upgrade_pro);
            upgradeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), VipMembershipActivity.class);
                    startActivity(intent);
                }
            });
            // Tapping the dim background hides the panel and clears heartsShown.
            heartBackground = rootView.findViewById(R.id.v_heart_bg);
            heartBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    heartsShown = false;
                    heartView.setVisibility(View.GONE);
                }
            });
        }

    }


    /**
     * Offers the membership screen as an alternative to opening a locked entry. Cancel only closes
     * the dialog.
     */
    private void showUpgradeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.letter_upgrage_title));
        builder.setMessage(getContext().getString(R.string.vip_upgrade_detail));
        builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getContext().getString(R.string.upgrade), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getContext(), VipMembershipActivity.class);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The button colours are set after show() because an AlertDialog's buttons are only
        // available once it has been shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPink));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPink));
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("FragmentPractice", "onStart");
        // Rereads membership and the count on every start, so the header reflects whatever is
        // stored when the fragment comes back into view.
        if (prefs.isMember()){
            Log.i("FragmentPractice", "Is member!");
            unlimitedLifeIcon.setVisibility(View.VISIBLE);
            lifeCountText.setVisibility(View.GONE);
        }else {

            lifeCountText.setText(String.valueOf(prefs.getLifeCount()));
        }
    }

    /**
     * The countdown writes into this view, so it ends with it. A new view starts with the panel
     * hidden.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (countDownTimer != null) {
            // A new countdown is created only when the panel is opened again.
            countDownTimer.cancel();
        }
        heartsShown = false;
    }

    //根据时间更新用户生命
    private void updateLivesFromTime() {
        // Folds every whole interval since the stored stamp into the life count, capped at 5, and
        // moves the stamp so that any partial interval still counts toward the next life.
        long curTime = System.currentTimeMillis();

        String strTime = prefs.getLifeLeftTime();
        Log.i("FragmentPractice", "strTime1:" + strTime);
        // An empty stamp means no recovery is pending, so nothing changes.
        if (strTime.equals("")) {
            return;
        } else {
            Log.i("FragmentPractice", "strTime2:" + strTime);
            long lastTime = Long.valueOf(strTime);
            // Whole intervals elapsed, rounded down. A negative gap matches none of the branches
            // below and leaves both the count and the stamp unchanged.
            long mul = ((curTime - lastTime) / (lifeIntervalMillis));
            Log.i("FragmentPractice", "mul:" + mul);

            // Each branch adds up to mul lives without passing 5, e.g. life 1 with mul 2 becomes 3
            // and life 4 becomes 5. A count already at 5 or above is left alone.
            if (mul >= 5) {//如果与上一次操作隔了五次以上则补满生命
                int life1 = prefs.getLifeCount();
                if (life1 < 1)
                    prefs.setLifeCount(life1 + 5);
                else if (life1 < 2)
                    prefs.setLifeCount(life1 + 4);
                else if (life1 < 3)
                    prefs.setLifeCount(life1 + 3);
                else if (life1 < 4)
                    prefs.setLifeCount(life1 + 2);
                else if (life1 < 5)
                    prefs.setLifeCount(life1 + 1);

                // After five or more intervals the count is filled and the stamp is cleared, which
                // stops recovery and hides the countdown.
                prefs.setLifeLeftTime("");

            } else if (mul >= 4) {
                int life1 = prefs.getLifeCount();
                if (life1 < 2)
                    prefs.setLifeCount(life1 + 4);
                else if (life1 < 3)
                    prefs.setLifeCount(life1 + 3);
                else if (life1 < 4)
                    prefs.setLifeCount(life1 + 2);
                else if (life1 < 5)
                    prefs.setLifeCount(life1 + 1);
                // The stamp advances by the whole intervals used and keeps the remainder: a stamp
                // 21 hours old gives mul 4 and becomes 1 hour old, so the next life comes 4 hours
                // later.
                prefs.setLifeLeftTime(String.valueOf(lastTime + mul * (lifeIntervalMillis)));

            } else if (mul >= 3) {
                int life1 = prefs.getLifeCount();
                if (life1 < 3)
                    prefs.setLifeCount(life1 + 3);
                else if (life1 < 4)
                    prefs.setLifeCount(life1 + 2);
                else if (life1 < 5)
                    prefs.setLifeCount(life1 + 1);
                prefs.setLifeLeftTime(String.valueOf(lastTime + mul * (lifeIntervalMillis)));

            } else if (mul >= 2) {//如果与上一次操作隔了两次以上则加两次生命
                int life1 = prefs.getLifeCount();
                if (life1 < 4)
                    prefs.setLifeCount(life1 + 2);
                else if (life1 < 5)
                    prefs.setLifeCount(life1 + 1);
                prefs.setLifeLeftTime(String.valueOf(lastTime + mul * (lifeIntervalMillis)));
            } else if (mul >= 1) {//如果与上一次操作隔了一次以上则加一次生命
                int life1 = prefs.getLifeCount();
                if (life1 < 5)
                    prefs.setLifeCount(life1 + 1);
                prefs.setLifeLeftTime(String.valueOf(lastTime + mul * (lifeIntervalMillis)));
            } else if (mul == 0) {
                //没有加生命 则时间重新记录为上一次 已进行时间+坐标时间 因为开App时就算没有+1生命
                // 还是要考虑还有多久+1的问题
                prefs.setLifeLeftTime(String.valueOf(lastTime + mul * (lifeIntervalMillis)));

            }


        }
    }

    private void initPracticeList(View view) {
        recyclerView = view.findViewById(R.id.rv_practice_main);
        // Three equal columns, with every entry one span wide.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });


        recyclerView.setLayoutManager(gridLayoutManager);

        practiceAdapter = new PracticeAdapter(getContext());
        practiceAdapter.setOnItemClickListener(new PracticeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectedPosition = position;
                    // A member's tap zeroes the limit, so the check below always falls through to
                    // the catalogue.
                    if (prefs.isMember()) {
                    freePracticeCount = 0;
                }
                // E.g. a non-member tapping position 4 gets the dialog, while position 3 opens the
                // catalogue.
                if (freePracticeCount > 0 && position >= freePracticeCount) {
                    showUpgradeDialog();
                } else {

                    Intent intent = new Intent(getContext(), PracticeCatalogueActivity.class);
                    // The tapped grid position travels under the PRAME_TYPE extra key.
                    intent.putExtra("PRAME_TYPE", position);
                    startActivity(intent);
                }

            }


        });
        recyclerView.setAdapter(practiceAdapter);
    }

}
