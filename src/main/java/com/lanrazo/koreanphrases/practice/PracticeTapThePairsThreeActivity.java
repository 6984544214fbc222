/*
 * Runs one "tap the pairs" step of a letter practice sequence. It reads three things from the
 * launching Intent: the step number, the queue of earlier mistakes and the per-step letter id
 * groups. It then loads all letters from the database on a worker thread. The handler on the main
 * thread builds two cards per letter of the current group, shuffles them, and wires up the header,
 * the continue button and ten letter buttons. Taps are judged in pairs: two cards match when they
 * carry the same letter id. Five matches record the study time and reveal the continue button,
 * which routes to the next step, to the next queued mistake or to the finish screen.
 */
package com.lanrazo.koreanphrases.practice;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LettersModel;
import com.google.gson.Gson;

import app.lesson.data.LettersDao;

import app.phrase.AudioPlayer;
import app.phrase.ErrorLetterRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Screen state lives in public fields shared by onCreate, the worker thread, the handler and the
 * click listeners; view fields are assigned only inside the setup methods the handler calls.
 */
public class PracticeTapThePairsThreeActivity extends BaseActivity {
    // 对象
    public ImageView closeIcon;
    public ProgressBar progressBar;
    public TextView lifeCountText;
    public ImageView unlimitedLifeIcon;
    public RelativeLayout rightLayout;
    public Button rightButton;
    public Button checkButton;
    public Button letterButton1, letterButton2, letterButton3, letterButton4,
            letterButton5, letterButton6, letterButton7, letterButton8,
            letterButton9, letterButton10;
    public List<LettersModel> letters;
    public AudioPlayer letterPlayer;
    // 实例变量
    public int progressIndex;
    /**
     * Queue of pending mistake records: the continue button consumes the head, and the rest is
     * passed on to the next screen as JSON.
     */
    public ArrayList<ErrorLetterRecord> errorLetterIndexes;
    /**
     * One list of letter ids per step, indexed by progressIndex minus one.
     */
    public ArrayList<ArrayList<Integer>> letterArray;
    /**
     * Letter ids for this step, taken from letterArray; each id yields one "ori" card and one
     * "tra" card.
     */
    public ArrayList<Integer> currentLetters = new ArrayList<>();
    /**
     * Shuffled cards: the button with tag i shows cards.get(i).Value, and each Key is its prefix
     * plus the letter id, such as "ori7" or "tra7".
     */
    public ArrayList<ErrorLetterRecord> cards = new ArrayList<>();
    /**
     * Taps in the current pair: 0 means the next tap picks the first card, 1 means it picks the
     * second.
     */
    public int clickTimes = 0;
    /**
     * Matched pairs so far; reaching 5 ends the exercise, because the ten buttons hold five pairs.
     */
    public int correctCount = 0;
    /**
     * Set in onCreate; endTime is set at the fifth match, and both are passed to ClockInTracker as
     * the study duration.
     */
    public long startTime;
    public long endTime;
    /**
     * Card indices (the button tags) and the buttons of the pair now being picked.
     */
    public int firstIndex, secondIndex;
    public Button firstButton, secondButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_tap_the_pairs);
        startTime = System.currentTimeMillis();
        // 从 Intent 获取进度到 progressIndex
        Intent intent = getIntent();
        // Steps are 1-based; a missing extra gives 0.
        progressIndex = intent.getIntExtra("progressIndex", 0);
        Log.i("PracticeTapThePairsThreeActivity", "progressIndex:" + progressIndex);

        // 从 Intent 获取错误的题目索引到 errorLetterIndexes
        String errorLetterIndexArrayJson = intent.getStringExtra("errorLetterIndexArray");

// 初始化 errorLetterIndexes，防止空指针异常
        if (errorLetterIndexArrayJson != null) {
            try {
                // Malformed JSON lands in the catch below and leaves an empty queue, so the
                // continue button then skips the mistake branch.
                ErrorLetterRecord[] array = new Gson().fromJson(errorLetterIndexArrayJson, ErrorLetterRecord[].class);
                errorLetterIndexes = new ArrayList<>(Arrays.asList(array));

// 检查 errorLetterIndexes 是否包含数据
                if (!errorLetterIndexes.isEmpty()) {
                    // 遍历数组并打印每条记录
                    for (ErrorLetterRecord errorLetterRecord : errorLetterIndexes) {
                        Log.i("Car Data", errorLetterRecord.toString());
                    }
                }

            } catch (Exception e) {
                Log.e("PracticeTapThePairsThreeActivity", "JSON parse failed", e);
                errorLetterIndexes = new ArrayList<>(); // Fallback
            }
        } else {
            errorLetterIndexes = new ArrayList<>(); // Fallback
        }

// 初始化 letterArray，防止空指针异常
        letterArray = (ArrayList<ArrayList<Integer>>) intent.getSerializableExtra("letterArray");
        if (letterArray != null && !letterArray.isEmpty()) {
            // With a 1-based progressIndex, step 3 reads index 2; if the list is missing or empty,
            // currentLetters stays empty and no cards are built.
            currentLetters = letterArray.get(progressIndex - 1);
        } else {
            Log.e("PracticeTapThePairsThreeActivity", "letterArray is null or empty");
            currentLetters = new ArrayList<>(); // Fallback
        }


        // Created here so that taps on original cards can play their sound.
        letterPlayer = new AudioPlayer(this);
        // The database read runs off the main thread. The handler is messaged only after letters
        // is assigned, so handleMessage never reads it before the load.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LettersDao lettersDao = AppDataBase.getInstance(PracticeTapThePairsThreeActivity.this).lettersDao();
                    letters = lettersDao.getAll();
                    Log.i("PracticeTapThePairsThreeActivity", letters.toString());
                    // The message's what value is not inspected; any message triggers card
                    // building.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    private void setupCloseButton() {
        // Closing leaves the sequence without starting another step or recording study time.
        closeIcon = findViewById(R.id.ig_practise_detail_x);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭当前 Activity
                finish();
            }
        });
    }

    private void setupProgressAndLife() {
        progressBar = findViewById(R.id.pb_practise_detail_progress_bar);
        // 设置进度条最大值和当前进度值
        progressBar.setMax(letterArray.size());
        progressBar.setProgress(progressIndex - 1);
        lifeCountText = findViewById(R.id.tv_practise_detail_life_count);
        unlimitedLifeIcon = findViewById(R.id.ig_practise_title_unlimited_life);

        // When sp.isMember() is true, the unlimited-life icon replaces the count; otherwise the
        // stored life count is shown.
        if (sp.isMember()) {
            Log.i("PracticeTapThePairsThreeActivity", "Is member!");
            unlimitedLifeIcon.setVisibility(View.VISIBLE);
            lifeCountText.setVisibility(View.GONE);
        } else {
            int lifeCount = sp.getLifeCount();
            lifeCountText.setText(String.valueOf(lifeCount));
        }
    }


    private void setupLetterButtons() {
        // One shared listener serves all ten buttons and tells them apart by their tags.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("PracticeTapThePairsThreeActivity", "correctCount:" + correctCount);
                // The tag set further down is the card index, so this looks up the tapped card.
                String nowId = cards.get((int) view.getTag()).Key;

                // Any tap on an original card plays its sound, whether it is the first or second
                // pick of a pair, or a card already picked.
                if (nowId.contains("ori")) {
                    //播放当前韩语字母
                    int orginId = Integer.valueOf(nowId.substring(3));
                    letterPlayer.playKoreanLetter(orginId, PracticeTapThePairsThreeActivity.this);
                }
                if (clickTimes == 0) {
                    Log.i("PracticeTapThePairsThreeActivity", "clickTimes:" + clickTimes);
                    clickTimes++;

                    firstIndex = (int) view.getTag();
                    firstButton = (Button) view;
                    firstButton.setBackgroundResource(R.drawable.pratice_select_bg);

                } else if (clickTimes == 1) {
                    Log.i("PracticeTapThePairsThreeActivity", "clickTimes:" + clickTimes);
                    secondIndex = (int) view.getTag();
                    secondButton = (Button) view;
                    secondButton.setBackgroundResource(R.drawable.pratice_select_bg);

                    String preId = cards.get(firstIndex).Key;
                    String nowId2 = cards.get(secondIndex).Key;
                    // Tapping the same card again returns with clickTimes still 1, so the first
                    // pick stays selected and the next tap pairs with it.
                    if (preId.equals(nowId2)) {
                        Log.i("PracticeTapThePairsThreeActivity", "同一个按钮");
                        return;
                    }
                    // Reset before judging, so the next tap starts a new pair whatever the result.
                    clickTimes = 0;

                    // Removing the prefix leaves the letter id, so "ori12" and "tra12" both give
                    // "12" and match. Equal keys already returned above, so a match here always
                    // pairs an original with its translation.
                    String preNum = preId.substring(3);
                    String nowNum = nowId2.substring(3);
                    Log.i("PracticeTapThePairsThreeActivity", "preNum:" + preNum + " nowNum:" + nowNum);

                    if (preNum.equals(nowNum)) {
                        Log.i("PracticeTapThePairsThreeActivity", "选择正确");
                        //更新按钮状态
                        firstButton.setBackgroundResource(R.drawable.pratice_select_right_bg);
                        firstButton.setTextColor(Color.LTGRAY);
                        // Disabling keeps matched cards out of later pairs, so correctCount rises
                        // only once per pair.
                        firstButton.setEnabled(false);
                        secondButton = (Button) view;
                        secondButton.setBackgroundResource(R.drawable.pratice_select_right_bg);
                        secondButton.setTextColor(Color.LTGRAY);
                        secondButton.setEnabled(false);
                        // Both animated values are the same drawable, so every frame sets the
                        // unselected background while the buttons stay disabled and greyed. The
                        // frames act on this pair's buttons, not on a card picked meanwhile.
                        int[] colors = {R.drawable.pratice_unselect_bg, R.drawable.pratice_unselect_bg};
                        final Button pairFirst = firstButton, pairSecond = secondButton;
// 创建一个 ValueAnimator 来动态变色
                        ValueAnimator colorAnimator = ValueAnimator.ofInt(colors);
                        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                pairFirst.setBackgroundResource((Integer) animator.getAnimatedValue());
                                pairSecond.setBackgroundResource((Integer) animator.getAnimatedValue());
                            }
                        });
                        colorAnimator.setDuration(500); // 设置动画持续时间为 0.5 秒

// 启动动画
                        colorAnimator.start();
                        correctCount++;
                        // On completion the check button hides and rightLayout, which holds the
                        // continue button, appears; both views must already be assigned before the
                        // first tap.
                        if (correctCount == 5) {
                            endTime = System.currentTimeMillis();
                            ClockInTracker clockInTracker = new ClockInTracker();
                            clockInTracker.recordStudyDuration(PracticeTapThePairsThreeActivity.this, startTime, endTime);
                            checkButton.setVisibility(View.GONE);
                            rightLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.i("PracticeTapThePairsThreeActivity", "选择错误");
                        //更新按钮状态
                        firstButton.setBackgroundResource(R.drawable.pratice_select_wrong_bg);
                        secondButton = (Button) view;
                        secondButton.setBackgroundResource(R.drawable.pratice_select_wrong_bg);
                        // Animates from the wrong background to the unselected one over 700 ms.
                        int[] colors = {R.drawable.pratice_select_wrong_bg, R.drawable.pratice_unselect_bg};
                        final Button pairFirst = firstButton, pairSecond = secondButton;
// 创建一个 ValueAnimator 来动态变色
                        ValueAnimator colorAnimator = ValueAnimator.ofInt(colors);
                        // The values are drawable ids, not numbers to blend: the wrong background
                        // holds until the last frame sets the unselected one.
                        colorAnimator.setEvaluator(new TypeEvaluator<Integer>() {
                            @Override
                            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                                return fraction < 1 ? startValue : endValue;
                            }
                        });
                        colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {
                                pairFirst.setBackgroundResource((Integer) animator.getAnimatedValue());
                                pairSecond.setBackgroundResource((Integer) animator.getAnimatedValue());
                            }
                        });
                        colorAnimator.setDuration(700); // 设置动画持续时间为 0.7 秒

// 启动动画
                        colorAnimator.start();
                    }
                }
            }
        };

        // Each button gets its card text and its card index as tag. The cards list must hold at
        // least ten entries, which means five letters. Otherwise get throws, and the handler's
        // catch stops setup at that button.
        letterButton1 = findViewById(R.id.bt_tap_the_pairs_letter1);
        letterButton1.setText(cards.get(0).Value);
        letterButton1.setTag(0);
        letterButton1.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter1.setText: " + cards.get(0).Value);

        letterButton2 = findViewById(R.id.bt_tap_the_pairs_letter2);
        letterButton2.setText(cards.get(1).Value);
        letterButton2.setTag(1);
        letterButton2.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter2.setText: " + cards.get(1).Value);

        letterButton3 = findViewById(R.id.bt_tap_the_pairs_letter3);
        letterButton3.setText(cards.get(2).Value);
        letterButton3.setTag(2);
        letterButton3.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter3.setText: " + cards.get(2).Value);

        letterButton4 = findViewById(R.id.bt_tap_the_pairs_letter4);
        letterButton4.setText(cards.get(3).Value);
        letterButton4.setTag(3);
        letterButton4.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter4.setText: " + cards.get(3).Value);

        letterButton5 = findViewById(R.id.bt_tap_the_pairs_letter5);
        letterButton5.setText(cards.get(4).Value);
        letterButton5.setTag(4);
        letterButton5.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter5.setText: " + cards.get(4).Value);

        letterButton6 = findViewById(R.id.bt_tap_the_pairs_letter6);
        letterButton6.setText(cards.get(5).Value);
        letterButton6.setTag(5);
        letterButton6.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter6.setText: " + cards.get(5).Value);

        letterButton7 = findViewById(R.id.bt_tap_the_pairs_letter7);
        letterButton7.setText(cards.get(6).Value);
        letterButton7.setTag(6);
        letterButton7.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter7.setText: " + cards.get(6).Value);

        letterButton8 = findViewById(R.id.bt_tap_the_pairs_letter8);
        letterButton8.setText(cards.get(7).Value);
        letterButton8.setTag(7);
        letterButton8.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter8.setText: " + cards.get(7).Value);

        letterButton9 = findViewById(R.id.bt_tap_the_pairs_letter9);
        letterButton9.setText(cards.get(8).Value);
        letterButton9.setTag(8);
        letterButton9.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter9.setText: " + cards.get(8).Value);

        letterButton10 = findViewById(R.id.bt_tap_the_pairs_letter10);
        letterButton10.setText(cards.get(9).Value);
        letterButton10.setTag(9);
        letterButton10.setOnClickListener(clickListener);
        Log.i("PracticeTapThePairsThreeActivity", "btLetter10.setText: " + cards.get(9).Value);
    }


    private void setupRightAndCheckButtons() {
        rightLayout = findViewById(R.id.rl_practise_detail_right);
        rightButton = findViewById(R.id.bt_practise_detail_right);
        checkButton = findViewById(R.id.bt_practise_detail_check);

        // The check button stays disabled and does nothing here; the fifth match hides it.
        checkButton.setEnabled(false);
        checkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Steps 5, 7 and 9 hand off to fixed next exercises with a fixed next step number. Any
        // other step replays the oldest queued mistake, or opens the finish screen once the queue
        // is empty.
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (progressIndex == 5) {
                    // 启动下一步 Activity，
                    Intent nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeTranslateThisSentenceFourActivity.class);
                    nextIntent.putExtra("progressIndex", 6);
                    // 传递给下一个 Activity
                    nextIntent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetterIndexes));
                    nextIntent.putExtra("letterArray", letterArray);
                    // 启动下一步 Activity
                    startActivity(nextIntent);
                    // 自定义过渡动画
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else if (progressIndex == 7) {
                    // 启动下一步 Activity，
                    Intent nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeWhatYouListenWordsFiveActivity.class);
                    nextIntent.putExtra("progressIndex", 8);
                    // 传递给下一个 Activity
                    nextIntent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetterIndexes));
                    nextIntent.putExtra("letterArray", letterArray);
                    // 启动下一步 Activity
                    startActivity(nextIntent);
                    // 自定义过渡动画
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else if (progressIndex == 9) {
                    // 启动下一步 Activity，
                    Intent nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeWhatYouListenWordsFiveActivity.class);
                    nextIntent.putExtra("progressIndex", 10);
                    // 传递给下一个 Activity
                    nextIntent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetterIndexes));
                    nextIntent.putExtra("letterArray", letterArray);
                    // 启动下一步 Activity
                    startActivity(nextIntent);
                    // 自定义过渡动画
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else if (errorLetterIndexes.size() != 0) {
                    ErrorLetterRecord record = errorLetterIndexes.get(0);
                    Integer.valueOf(record.Key); // 题目在letterArray中的索引
                    // The head record's Value names the exercise activity where the mistake
                    // happened; the switch maps that name to its class.
                    String errorPracticeActivity = record.Value; // 表明这道题是哪一个练习的错误
                    Intent nextIntent = null;

                    switch (errorPracticeActivity) {
                        case "PracticeWhatYouListenLetterOneActivity":
                            nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                            break;
                        case "PracticeSelectRightLetterTwoActivity":
                            nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeSelectRightLetterTwoActivity.class);
                            break;
                        case "PracticeWhatYouListenWordsFiveActivity":
                            nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeWhatYouListenWordsFiveActivity.class);
                            break;
                        case "PracticeTranslateThisSentenceFourActivity":
                            nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeTranslateThisSentenceFourActivity.class);
                            break;
                        case "PracticeTapThePairsThreeActivity":
                            nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeTapThePairsThreeActivity.class);
                            break;
                        default:
                            break;
                    }

                    // 移除第一个元素
                    errorLetterIndexes.remove(0);

                    // Every hand-off passes the same three extras, so each step can rebuild its
                    // queue and letter groups.
                    nextIntent.putExtra("progressIndex", progressIndex + 1);
                    // 传递给下一个 Activity
                    nextIntent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetterIndexes));
                    nextIntent.putExtra("letterArray", letterArray);
                    // 启动下一步 Activity
                    startActivity(nextIntent);
                    // 自定义过渡动画
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else {
                    // An empty queue on any step other than 5, 7 or 9 ends the sequence.
                    Intent nextIntent = new Intent(PracticeTapThePairsThreeActivity.this, PracticeFinishActivity.class);
                    nextIntent.putExtra("progressIndex", progressIndex + 1);
                    // 传递给下一个 Activity
                    nextIntent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetterIndexes));
                    nextIntent.putExtra("letterArray", letterArray);
                    // 启动下一步 Activity
                    startActivity(nextIntent);
                    // 自定义过渡动画
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }
        });

    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * views even though the message comes from the worker thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // 为每个字母生成原文和译文两张卡片
                for (int i = 0; i < currentLetters.size(); i++) {
                    int id = currentLetters.get(i);
                    // Letter ids are used as 1-based positions in the list from getAll, so id 1
                    // reads letters.get(0).
                    LettersModel model = letters.get(id - 1);
                    // The original card shows getLetter(); its partner shows getLetterImage() as
                    // button text.
                    ErrorLetterRecord originalCard = new ErrorLetterRecord("ori" + id, model.getLetter());
                    ErrorLetterRecord translationCard = new ErrorLetterRecord("tra" + id, model.getLetterImage());
                    cards.add(originalCard);
                    cards.add(translationCard);
                }

                //打乱卡片的顺序
                Collections.shuffle(cards);

                for (int item : currentLetters) {
                    Log.i("PracticeTapThePairsThreeActivity", "letters item:" + item);
                }

                setupProgressAndLife();
                setupCloseButton();
                // Must run before setupLetterButtons, because a fifth match touches checkButton
                // and rightLayout.
                setupRightAndCheckButtons();
                setupLetterButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
