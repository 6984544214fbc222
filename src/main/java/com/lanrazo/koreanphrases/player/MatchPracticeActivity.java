/*
 * Runs a timed pair-matching drill over phrases passed in as a JSON array in the launching Intent.
 * The array is parsed with Gson, shuffled, and dealt in groups of up to six phrases; each phrase
 * gives two cards, its original text and its resolved translation, placed at random on twelve
 * fixed card views. Each card has its own click handler, and all twelve share selectState,
 * firstCardIndex, selectedCard and the flipped flags to pair a first tap with a second. The pair
 * is judged by comparing the two cards' keys with their prefixes stripped: a match greys out and
 * disables both cards, and a mismatch adds a one-second penalty. When the fade of a group's last
 * match ends, loadCards deals the next group, or opens the finish screen with the elapsed seconds
 * once the phrases run out. A Timer posts a message every second to a main-thread Handler, which
 * advances elapsedSeconds and shows it in the title.
 */
package com.lanrazo.koreanphrases.player;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.SwipeActivity;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;
import com.lanrazo.koreanphrases.practice.PracticeFinishActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import app.phrase.AudioPlayer;
import app.phrase.DisplayUtil;
import app.phrase.ErrorLetterRecord;

/**
 * Click handlers, animator callbacks and timerHandler all run on the main thread, so the game
 * fields are changed from that thread alone; the TimerTask thread does nothing but post a message.
 * The static fields phrases, cardList, practiceType and animationDuration belong to the class
 * rather than to one screen, so each onCreate or loadCards replaces what an earlier instance left
 * in them.
 */
public class MatchPracticeActivity extends BaseActivity {

    /**
     * Shows the fixed heading set in onCreate only until the first timer tick. From then on
     * timerHandler rewrites it every second as the running count, for example "42 s".
     */
    public TextView titleView;

    public AudioPlayer audioPlayer;

    /**
     * Twelve tappable cards. matchCardN shows cardList entry N-1, so matchCard1 is index 0 and
     * matchCard12 is index 11; flashMatch, flashMismatch and disableCard take that zero-based
     * index. Each card is resized once by sizeCard and hidden by loadCards when the current group
     * deals fewer than N cards.
     */
    public CardView matchCard1, matchCard2, matchCard3, matchCard4, matchCard5, matchCard6,
            matchCard7, matchCard8, matchCard9, matchCard10, matchCard11, matchCard12;

    /**
     * Text inside each card, set from the Value of the cardList entry at the same index. Its
     * colour also marks state: black18 while the card is playable, gray75 once it has been matched
     * and disabled.
     */
    public TextView textCard1, textCard2, textCard3, textCard4, textCard5, textCard6,
            textCard7, textCard8, textCard9, textCard10, textCard11, textCard12;

    // 已取出的短语下标
    public int groupIndex = 0;

    /**
     * Raw List of DailyPhrasesModel, filled and shuffled in onCreate and cast back element by
     * element in loadCards. groupIndex counts how many entries have already been dealt, so
     * phrases.size() - groupIndex is what remains. Because it is static, the list is shared by
     * every instance of this activity and replaced by each onCreate.
     */
    public static List phrases;

    // 每页要练习的几个卡牌
    public static List<ErrorLetterRecord> cardList = new ArrayList<ErrorLetterRecord>();

    //0 第一次点击，1 第二次点击
    public int selectState = 0;

    /**
     * One flag per card, with flippedN belonging to cardList index N-1. A value of 1 means the
     * card is highlighted orange as a pending tap; 0 means it is not. Tapping a card whose flag is
     * 1 cancels it. flashMatch, flashMismatch and loadCards clear all twelve flags at once.
     */
    public int flipped1 = 0;
    public int flipped2 = 0;
    public int flipped3 = 0;
    public int flipped4 = 0;
    public int flipped5 = 0;
    public int flipped6 = 0;
    public int flipped7 = 0;
    public int flipped8 = 0;
    public int flipped9 = 0;
    public int flipped10 = 0;
    public int flipped11 = 0;
    public int flipped12 = 0;

    /**
     * The cardList entry taken on the first tap of a pair; the second tap compares its own entry's
     * key against this one. The field is not cleared after a pair is judged. Instead, resetting
     * selectState to 0 keeps it from being used until a new first tap overwrites it.
     */
    public ErrorLetterRecord selectedCard;
    /**
     * Zero-based index of the card that last ended a tap step: the first card after a first tap,
     * and the second card once a pair has been judged. It starts at -1 so no card equals it before
     * the first tap. flashMatch, flashMismatch and disableCard use it to reach the first card of
     * the pair being judged.
     */
    public int firstCardIndex = -1;
    /**
     * Length in milliseconds of every green or pink fade back to white. A match is counted only in
     * onAnimationEnd, so this is also the delay before a finished group is replaced.
     */
    public static int animationDuration = 500;//翻转的时间

    /**
     * Matched pairs in the current group plus one, because loadCards starts it at 1. A group of n
     * cards is finished once the count passes n / 2. Example with 12 cards: the count starts at 1,
     * reaches 7 after six matches, and 7 > 6 triggers loadCards.
     */
    public int matchedCount;

    /**
     * Wall-clock milliseconds bounding the time this screen is in front. onResume sets resumeTime
     * and onPause sets pauseTime, then hands both to ClockInTracker.
     */
    public long pauseTime;
    public long resumeTime;

    /**
     * The background Timer and its task. startTimer rebuilds both, and onDestroy cancels the
     * timer.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * The score in seconds, shown in the title and sent to the finish screen. It gains one per
     * timer tick plus one per mismatched pair, so 30 ticks and 3 wrong pairs give 33.
     */
    public int elapsedSeconds = 0; // 计时器的秒数

    /**
     * The PRAME_TYPE extra, read in onCreate and passed unchanged to PracticeFinishActivity.
     * Because it is static, the value from the most recently created instance is the one kept.
     * phrasesType holds the PHRASES_TYPE extra, default -1, and is forwarded the same way.
     */
    public static int practiceType;
    public int phrasesType;

    /**
     * Builds the game in order: reads the launch extras, turns the phrasesArray JSON into the
     * shuffled phrase list and wires the back button. It then binds the views, deals the first
     * group and starts the clock. If the extra is missing or cannot be parsed, the list is empty
     * and the first loadCards goes straight to PracticeFinishActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_practice);

        audioPlayer = new AudioPlayer(this);

        // A missing extra falls back to 0 for PRAME_TYPE and -1 for PHRASES_TYPE. Both values are
        // only forwarded to the finish screen.
        practiceType = getIntent().getIntExtra("PRAME_TYPE", 0);
        phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);
        // Expects a JSON array whose elements map onto DailyPhrasesModel. Its detailOriginalText
        // and detailTranslateText fields are what loadCards later deals onto the two cards of each
        // phrase.
        String json = getIntent().getStringExtra("phrasesArray");
        if (json != null) {
            try {
                Gson gson = new Gson();
                DailyPhrasesModel[] array = gson.fromJson(json, DailyPhrasesModel[].class);
                // Copied into a new ArrayList, then shuffled so each run deals the phrases in a
                // different order and different phrases end up grouped together. The isEmpty guard
                // only skips a shuffle that would change nothing.
                phrases = new ArrayList<>(Arrays.asList(array));
                if (!phrases.isEmpty()) {
                    Collections.shuffle(phrases);
                }
            } catch (Exception e) {
                // Any exception from parsing or list building lands here. That includes
                // Arrays.asList rejecting a null array when the JSON text is the literal null. An
                // empty list is kept so that loadCards ends the drill instead of calling size() on
                // a null phrases.
                Log.e("MatchPracticeActivity", "JSON parse failed", e);
                phrases = new ArrayList<>();
            }
        } else {
            // No phrasesArray extra gives the same empty list as a parse failure, so the drill
            // finishes as soon as the first group is requested.
            phrases = new ArrayList<>();
        }

        titleView = findViewById(R.id.tv_title);
        // Seen only briefly: the timer's first tick fires with no delay and replaces this heading
        // with the seconds count.
        titleView.setText(R.string.write_what_your_hear);

        RelativeLayout backBtn = findViewById(R.id.rl_nav_back);
        // Back just closes the screen. No result is returned and PracticeFinishActivity is not
        // opened, so the elapsed time is dropped.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The order matters. loadCards writes into the text and card views, so bindViews must run
        // first, and the clock starts only once the first group is on screen.
        bindViews();
        loadCards();
        startTimer();
    }

    /**
     * Looks up the twelve text and card views, gives each card its own click handler and sizes
     * every card. The handlers differ only in the card, its flippedN flag and the cardList index
     * they read. A change to the tap logic therefore has to be made in all twelve.
     */
    public void bindViews() {

        textCard1 = findViewById(R.id.tv_match_card1);
        textCard2 = findViewById(R.id.tv_match_card2);

        textCard3 = findViewById(R.id.tv_match_card3);
        textCard4 = findViewById(R.id.tv_match_card4);
        textCard5 = findViewById(R.id.tv_match_card5);
        textCard6 = findViewById(R.id.tv_match_card6);
        textCard7 = findViewById(R.id.tv_match_card7);
        textCard8 = findViewById(R.id.tv_match_card8);
        textCard9 = findViewById(R.id.tv_match_card9);
        textCard10 = findViewById(R.id.tv_match_card10);
        textCard11 = findViewById(R.id.tv_match_card11);
        textCard12 = findViewById(R.id.tv_match_card12);

        matchCard1 = findViewById(R.id.cv_match_card1);
        matchCard2 = findViewById(R.id.cv_match_card2);
        matchCard3 = findViewById(R.id.cv_match_card3);
        matchCard4 = findViewById(R.id.cv_match_card4);
        matchCard5 = findViewById(R.id.cv_match_card5);
        matchCard6 = findViewById(R.id.cv_match_card6);
        matchCard7 = findViewById(R.id.cv_match_card7);
        matchCard8 = findViewById(R.id.cv_match_card8);
        matchCard9 = findViewById(R.id.cv_match_card9);
        matchCard10 = findViewById(R.id.cv_match_card10);
        matchCard11 = findViewById(R.id.cv_match_card11);
        matchCard12 = findViewById(R.id.cv_match_card12);

        // Tap handler for cardList index 0, the flow the other eleven follow. A card that is not
        // highlighted turns orange and becomes either the first tap of a pair, remembered in
        // selectedCard and firstCardIndex, or the second tap, which is judged at once against the
        // first. Tapping a highlighted card again cancels it. Cards outside the current group are
        // GONE and cannot be tapped, so get(0) is reached only when cardList has at least one
        // entry.
        matchCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("MatchPracticeActivity", "clickTime1:" + flipped1);
                // flipped1 == 0 means this card is not pending, so the tap selects it. The else
                // branch at the bottom treats a second tap on the same pending card as a cancel.
                if (flipped1 == 0) {//第1次点击

                    matchCard1.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped1 = 1;

                    Log.i("MatchPracticeActivity", "firstIndex1:" + firstCardIndex);

                    // 第一张牌又被点击时，重新作为第一次按
                    if (firstCardIndex == 0) {
                        selectState = 0;
                    }

                    // selectState drives the pairing: 0 waits for a first card, and 1 holds one
                    // while waiting for the second. The check just above treats a tap on the card
                    // that last ended a step (firstCardIndex 0) as the start of a new pair.
                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(0);
                        // Index 0 is stored so that the second tap can reach this card through the
                        // index-based helpers flashMatch, flashMismatch and disableCard.
                        firstCardIndex = 0;
                    } else {//第二次按
                        if (selectedCard != null) {
                            // The two cards of one phrase carry keys that differ only in the KR or
                            // TR prefix, so stripping both leaves equal strings: KR62 and TR62
                            // both become 62. Two cards from different phrases in the same group
                            // keep different numbers and fail this test.
                            if (stripPrefix(cardList.get(0).Key).equals(stripPrefix(selectedCard.Key))) {

                                Log.i("MatchPracticeActivity", "match! matchList.get(0).Key:" + cardList.get(0).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                // Fades this card from the green match colour to white over
                                // animationDuration. The update listener repaints the card
                                // background on every animation frame.
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard1.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                // Runs the same green fade on the first card of the pair and
                                // clears every flipped flag, so any remaining card can start the
                                // next pair with a single tap.
                                flashMatch(firstCardIndex);

                                // The match is counted only after this card's fade completes. The
                                // last pair of a group therefore stays visible for 500 ms before
                                // loadCards replaces the cards.
                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Completion check for the group: the count began at 1 and
                                        // must pass half the card count. A last group of 4 cards
                                        // needs two matches (1 becomes 3, and 3 > 2) before
                                        // loadCards deals more phrases or finishes.
                                        matchedCount++;
                                        //匹配数超过一半时，加载下一组卡牌
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                                // 禁用
                                textCard1.setTextColor(getResources().getColor(R.color.gray75));
                                // Greys out and disables this card so further taps are ignored.
                                // disableCard does the same for the first card and also paints it
                                // white; the running green fade overrides that colour on its next
                                // frame and ends on white anyway.
                                matchCard1.setEnabled(false);

                                disableCard(firstCardIndex);

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(0).Key:" + cardList.get(0).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard1.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                // Wrong pair: both cards fade from pink back to white, and
                                // flashMismatch clears all flipped flags. The clock is pushed
                                // forward one second and a "+1s" toast appears. Neither card is
                                // disabled, so both can be tried again.
                                flashMismatch(firstCardIndex);

                                //增加时间
                                elapsedSeconds++;

                                //显示惩罚
                                showPenaltyToast();
                            }
                        }

                        // Whatever the outcome, the pair is now closed. selectState 0 waits for a
                        // new first tap, and firstCardIndex points at this card, index 0.
                        selectState = 0;
                        firstCardIndex = 0;

                    }
                } else {
                    // Second tap on the pending card: restore white, clear its flag and go back to
                    // waiting for a first card. selectedCard and firstCardIndex are left
                    // unchanged; the next first tap replaces them.
                    matchCard1.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped1 = 0;
                    selectState = 0;
                }
            }
        });


        // Tap handler for cardList index 1, with the same flow as card 1's. Here the matched cards
        // are greyed out before the end listener is attached. That order has no effect, because
        // the listener only runs once the fade finishes. The card exists whenever the group deals
        // at least one phrase.
        matchCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("MatchPracticeActivity", "clickTime2:" + flipped2);
                if (flipped2 == 0) {//第1次点击
                    matchCard2.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped2 = 1;

                    Log.i("MatchPracticeActivity", "firstIndex2:" + firstCardIndex);

                    // If index 1 is the card that last ended a step, tapping it starts a new pair,
                    // as for card 1.
                    if (firstCardIndex == 1) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(1);
                        firstCardIndex = 1;
                    } else {//第二次按
                        if (selectedCard != null) {
                            // The same key test, with index 1 on the tapped side; the first card
                            // may be any other visible card.
                            if (stripPrefix(cardList.get(1).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(1).Key:" + cardList.get(1).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard2.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard2.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard2.setEnabled(false);

                                disableCard(firstCardIndex);

                                // matchedCount rises, and the next group may be dealt, only after
                                // this 500 ms fade. A full group of 12 cards is done when the
                                // count reaches 7.
                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(1).Key:" + cardList.get(1).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard2.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        // Leaves firstCardIndex at 1, this card's own index, after either outcome.
                        firstCardIndex = 1;
                    }
                } else {
                    matchCard2.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped2 = 0;
                    selectState = 0;
                }
            }
        });

        // Tap handler for cardList index 2, following card 1's flow step for step, with
        // matchCard3, textCard3 and flipped3 as its views and flag. A group needs at least two
        // phrases (four cards) for this card to be shown.
        matchCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped3 == 0) {//第1次点击
                    matchCard3.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped3 = 1;

                    if (firstCardIndex == 2) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(2);
                        firstCardIndex = 2;
                    } else {//第二次按
                        if (selectedCard != null) {
                            // Only the two cards dealt from one phrase can pass: one KR card
                            // carrying the original text and one TR card carrying the translation,
                            // with the same number.
                            if (stripPrefix(cardList.get(2).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(2).Key:" + cardList.get(2).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard3.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard3.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard3.setEnabled(false);

                                // disableCard reaches the first card through the index recorded on
                                // the first tap, before this handler overwrites firstCardIndex
                                // further down.
                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(1).Key:" + cardList.get(2).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard3.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        // Closes the pair with firstCardIndex set to 2.
                        firstCardIndex = 2;
                    }
                } else {
                    matchCard3.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped3 = 0;
                    selectState = 0;
                }
            }
        });

        // Tap handler for cardList index 3 (matchCard4, textCard4, flipped4), with card 1's flow.
        // It is visible when the group has at least two phrases.
        matchCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped4 == 0) {//第1次点击
                    matchCard4.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped4 = 1;

                    if (firstCardIndex == 3) {
                        selectState = 0;
                    }

                    if (selectState == 0) {
                        selectState = 1;
                        selectedCard = cardList.get(3);
                        firstCardIndex = 3;
                    } else {
                        if (selectedCard != null) {
                            // A pending selectedCard is needed for a judgement. If it were null,
                            // the tap would only close the step without comparing anything.
                            if (stripPrefix(cardList.get(3).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(3).Key:" + cardList.get(3).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard4.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard4.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard4.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(3).Key:" + cardList.get(3).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard4.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                // The penalty second is added at once, but the title shows it only
                                // at the next tick. For example, with "20 s" on screen, two wrong
                                // pairs followed by the next tick show "23 s".
                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 3;
                    }
                } else {
                    matchCard4.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped4 = 0;
                    selectState = 0;
                }
            }
        });

        // Tap handler for cardList index 4 (matchCard5, textCard5, flipped5). loadCards hides this
        // card unless the group deals at least three phrases, because index 4 needs six cards.
        matchCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped5 == 0) {//第1次点击
                    matchCard5.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped5 = 1;

                    if (firstCardIndex == 4) {
                        selectState = 0;
                    }

                    if (selectState == 0) {
                        selectState = 1;
                        selectedCard = cardList.get(4);
                        firstCardIndex = 4;
                    } else {
                        if (selectedCard != null) {
                            if (stripPrefix(cardList.get(4).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(4).Key:" + cardList.get(4).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard5.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                // On a match, two fades run side by side: the one built just above
                                // on this card and the one flashMatch builds on the card at
                                // firstCardIndex. Only this card's fade carries the listener that
                                // counts the match.
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard5.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard5.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(4).Key:" + cardList.get(4).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard5.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                // A wrong pair leaves matchedCount untouched; only matches advance
                                // the group towards its end.
                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 4;
                    }
                } else {
                    matchCard5.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped5 = 0;
                    selectState = 0;
                }
            }
        });

        // Tap handler for cardList index 5 (matchCard6, textCard6, flipped6). It is shown when the
        // group has at least three phrases, which gives six cards.
        matchCard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped6 == 0) {//第1次点击
                    matchCard6.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped6 = 1;


                    if (firstCardIndex == 5) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(5);
                        firstCardIndex = 5;
                    } else {//第二次按
                        if (selectedCard != null) {
                            // get(5) is the tapped card and selectedCard is the one chosen first.
                            // Either may be the KR or the TR side, since only the stripped numbers
                            // are compared.
                            if (stripPrefix(cardList.get(5).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(5).Key:" + cardList.get(5).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard6.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard6.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard6.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(4).Key:" + cardList.get(5).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard6.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                // flashMismatch clears every flipped flag, including flipped6 set
                                // at the top of this tap, so both cards of the failed pair can be
                                // picked again.
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 5;
                    }
                } else {
                    matchCard6.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped6 = 0;
                    selectState = 0;
                }
            }
        });
        // Tap handler for cardList index 6 (matchCard7, textCard7, flipped7). This card needs at
        // least four phrases in the group, since index 6 requires eight cards; with fewer,
        // loadCards hides it.
        matchCard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped7 == 0) {//第1次点击
                    matchCard7.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped7 = 1;


                    if (firstCardIndex == 6) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(6);
                        firstCardIndex = 6;
                    } else {//第二次按
                        if (selectedCard != null) {
                            // String.equals on the stripped keys means KR62 matches TR62 but not
                            // TR63, the translation of a neighbouring phrase in the same group.
                            if (stripPrefix(cardList.get(6).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(6).Key:" + cardList.get(6).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard7.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard7.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard7.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            // In a full group of 12 cards, the listener for the
                                            // sixth match sees 7 > 6 and calls loadCards from
                                            // inside the animation callback, on the main thread.
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(6).Key:" + cardList.get(6).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard7.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 6;
                    }
                } else {
                    matchCard7.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped7 = 0;
                    selectState = 0;
                }
            }
        });


        // Tap handler for cardList index 7 (matchCard8, textCard8, flipped8). It is visible only
        // when the group deals at least four phrases.
        matchCard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped8 == 0) {//第1次点击
                    matchCard8.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped8 = 1;


                    if (firstCardIndex == 7) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(7);
                        firstCardIndex = 7;
                    } else {//第二次按
                        if (selectedCard != null) {
                            if (stripPrefix(cardList.get(7).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(7).Key:" + cardList.get(7).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard8.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard8.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard8.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(6).Key:" + cardList.get(7).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard8.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        // After either outcome firstCardIndex is 7, so a later tap on this same
                        // card meets the check at the top and starts a new pair.
                        firstCardIndex = 7;
                    }
                } else {
                    matchCard8.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped8 = 0;
                    selectState = 0;
                }
            }
        });
        // Tap handler for cardList index 8 (matchCard9, textCard9, flipped9). It needs at least
        // five phrases in the group, that is ten cards.
        matchCard9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped9 == 0) {//第1次点击
                    matchCard9.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped9 = 1;


                    if (firstCardIndex == 8) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(8);
                        firstCardIndex = 8;
                    } else {//第二次按
                        if (selectedCard != null) {
                            if (stripPrefix(cardList.get(8).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(7).Key:" + cardList.get(8).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard9.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard9.setTextColor(getResources().getColor(R.color.gray75));
                                // setEnabled(false) on the CardView stops its click listener from
                                // firing. This is how matched cards drop out of play until
                                // loadCards enables them again.
                                matchCard9.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(6).Key:" + cardList.get(8).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard9.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 8;
                    }
                } else {
                    matchCard9.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped9 = 0;
                    selectState = 0;
                }
            }
        });

        // Tap handler for cardList index 9 (matchCard10, textCard10, flipped10). Like card 9, it
        // is shown only for groups of five or six phrases.
        matchCard10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped10 == 0) {//第1次点击
                    matchCard10.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped10 = 1;


                    if (firstCardIndex == 9) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(9);
                        firstCardIndex = 9;
                    } else {//第二次按
                        if (selectedCard != null) {
                            if (stripPrefix(cardList.get(9).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(7).Key:" + cardList.get(9).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard10.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard10.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard10.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        // The other three AnimatorListener methods are left empty.
                                        // A cancelled fade would still arrive here, because
                                        // ValueAnimator calls onAnimationEnd after
                                        // onAnimationCancel.
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(6).Key:" + cardList.get(9).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard10.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 9;
                    }
                } else {
                    matchCard10.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped10 = 0;
                    selectState = 0;
                }
            }
        });
        // Tap handler for cardList index 10 (matchCard11, textCard11, flipped11). It is present
        // only when the group deals all six phrases, giving twelve cards.
        matchCard11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped11 == 0) {//第1次点击
                    matchCard11.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped11 = 1;


                    if (firstCardIndex == 10) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(10);
                        firstCardIndex = 10;
                    } else {//第二次按
                        if (selectedCard != null) {
                            if (stripPrefix(cardList.get(10).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(7).Key:" + cardList.get(10).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard11.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard11.setTextColor(getResources().getColor(R.color.gray75));
                                // Disabling happens immediately, before the fade ends, so neither
                                // card of the pair can be tapped again during the 500 ms.
                                matchCard11.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(10).Key:" + cardList.get(10).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard11.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 10;
                    }
                } else {
                    matchCard11.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped11 = 0;
                    selectState = 0;
                }
            }
        });
        // Tap handler for the last card, cardList index 11 (matchCard12, textCard12, flipped12).
        // It exists only in a full group of twelve cards; in a smaller last group it is GONE and
        // cannot be tapped.
        matchCard12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flipped12 == 0) {//第1次点击
                    matchCard12.setCardBackgroundColor(getResources().getColor(R.color.colorOrange));
                    flipped12 = 1;


                    if (firstCardIndex == 11) {
                        selectState = 0;
                    }

                    if (selectState == 0) {//第一次按
                        selectState = 1;
                        //记录第一张牌
                        selectedCard = cardList.get(11);
                        firstCardIndex = 11;
                    } else {//第二次按
                        if (selectedCard != null) {
                            if (stripPrefix(cardList.get(11).Key).equals(stripPrefix(selectedCard.Key))) {
                                //这个题配对成功

                                Log.i("MatchPracticeActivity", "match! matchList.get(7).Key:" + cardList.get(11).Key);
                                Log.i("MatchPracticeActivity", "match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard12.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMatch(firstCardIndex);

                                // 禁用
                                textCard12.setTextColor(getResources().getColor(R.color.gray75));
                                matchCard12.setEnabled(false);

                                disableCard(firstCardIndex);

                                colorAnimation.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        matchedCount++;
                                        if (matchedCount > cardList.size() / 2) {
                                            // With twelve cards the threshold is 12 / 2 = 6, so
                                            // this call deals more only after the count, begun at
                                            // 1, reaches 7.
                                            loadCards();
                                        }

                                        Log.i("MatchPracticeActivity", "haveMatched:" + matchedCount);
                                        Log.i("MatchPracticeActivity", "matchList.size():" + cardList.size());

                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });

                            } else {//没有匹配,显示错误

                                Log.i("MatchPracticeActivity", "don't match! matchList.get(11).Key:" + cardList.get(11).Key);
                                Log.i("MatchPracticeActivity", "don't match! firstModel.Key:" + selectedCard.Key);

                                //翻转动画
                                Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
                                Integer colorTo = getResources().getColor(R.color.white);
                                ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
                                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animator) {
                                        matchCard12.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                                    }
                                });
                                colorAnimation.setDuration(animationDuration);
                                colorAnimation.start();
                                flashMismatch(firstCardIndex);

                                //惩罚时间
                                elapsedSeconds++;

                                showPenaltyToast();
                            }
                        }
                        selectState = 0;
                        firstCardIndex = 11;
                    }
                } else {
                    // Cancel path for the last card: its highlight and flag are undone and pairing
                    // goes back to waiting for a first tap.
                    matchCard12.setCardBackgroundColor(getResources().getColor(R.color.white));
                    flipped12 = 0;
                    selectState = 0;
                }
            }
        });

        // Sizing runs once, here, after the views are bound. loadCards never resizes cards, so
        // every group uses the same card sizes.
        sizeCard(matchCard1);
        sizeCard(matchCard2);
        sizeCard(matchCard3);
        sizeCard(matchCard4);
        sizeCard(matchCard5);

        sizeCard(matchCard6);
        sizeCard(matchCard7);
        sizeCard(matchCard8);
        sizeCard(matchCard9);
        sizeCard(matchCard10);

        sizeCard(matchCard11);
        sizeCard(matchCard12);
    }

    /**
     * Deals the next group into cardList and onto the cards, or ends the drill. It first resets
     * the match count, selectState and every flag. It then takes six phrases if more than six
     * remain, all that remain if one to six are left, or launches PracticeFinishActivity when none
     * are left. It is called from onCreate and from each card's match-end listener.
     */
    public final void loadCards() {

        //清空卡牌
        if (cardList != null) {
            // cardList is static, so it is emptied and replaced here rather than carried over from
            // a previous group or instance. matchedCount restarts at 1, which is why the
            // completion test uses > size / 2.
            cardList.clear();
            cardList = new ArrayList<ErrorLetterRecord>();
            matchedCount = 1;

            selectState = 0;
            flipped1 = 0;
            flipped2 = 0;
            flipped3 = 0;
            flipped4 = 0;
            flipped5 = 0;
            flipped6 = 0;
            flipped7 = 0;
            flipped8 = 0;
            flipped9 = 0;
            flipped10 = 0;

            flipped11 = 0;
            flipped12 = 0;
        }

        // The comparison is strict. With 14 phrases, groupIndex 0 and 6 take full groups of six (0
        // < 8, 6 < 8), then 12 falls into the last-group branch for the final two. With exactly
        // 12, the second group goes through the last-group branch because 6 < 6 is false. With no
        // phrases, both 0 < -6 and 0 < 0 fail, so the drill finishes at once.
        if (groupIndex < phrases.size() - 6) {

            Log.i("MatchPracticeActivity", "next group!");

            for (int i = 0; i < 6; i++) {
                DailyPhrasesModel model = (DailyPhrasesModel) phrases.get(groupIndex + i);
                if (cardList != null) {
                    // Keys join the prefix, groupIndex and i as text, not as a sum: groupIndex 6
                    // and i 2 give KR62 and TR62. Within one group groupIndex is fixed and i
                    // differs, so each phrase's pair of keys is unique among the cards dealt
                    // together.
                    cardList.add(new ErrorLetterRecord("KR" + groupIndex + i, model.detailOriginalText));
                    // The translation field is looked up as the name of a string resource. If no
                    // such resource is found, the cleaned-up text itself appears on the card.
                    cardList.add(new ErrorLetterRecord("TR" + groupIndex + i, resolveStringResource(model.detailTranslateText, this)));
                }
            }

            // Advanced only after the loop, so the reads above cover groupIndex + 0 through
            // groupIndex + 5.
            groupIndex = groupIndex + 6;

        } else if (groupIndex >= phrases.size() - 6 && groupIndex < phrases.size()) {

            // Last group: one to six phrases remain and every one is dealt, keyed by its own
            // position in phrases, for example KR12 and TR12.
            Log.i("MatchPracticeActivity", "last group!");

            // Walks groupIndex up to phrases.size(), so the next call to loadCards falls through
            // to the finish branch.
            while (groupIndex < phrases.size()) {
                DailyPhrasesModel model = (DailyPhrasesModel) phrases.get(groupIndex);
                if (cardList != null) {
                    cardList.add(new ErrorLetterRecord("KR" + groupIndex, model.detailOriginalText));
                    cardList.add(new ErrorLetterRecord("TR" + groupIndex, resolveStringResource(model.detailTranslateText, this)));
                }
                groupIndex++;
            }

        } else {
            // Nothing is left to deal. The elapsed seconds and both type extras go to
            // PracticeFinishActivity under the keys second, PRAME_TYPE and PHRASES_TYPE, and this
            // screen closes.
            Log.i("MatchPracticeActivity", "finish!");
            Intent intent = new Intent(MatchPracticeActivity.this, PracticeFinishActivity.class);
            intent.putExtra("second", elapsedSeconds);
            intent.putExtra("PRAME_TYPE", practiceType);
            intent.putExtra("PHRASES_TYPE", phrasesType);
            this.startActivity(intent);
            // The slide animation has to follow startActivity to apply to this switch.
            overridePendingTransition(R.anim.slide_in_left,
                    R.anim.slide_out_left);
            // finish() only schedules the close, so loadCards still runs to its end on the now
            // empty cardList and hides all twelve cards.
            this.finish();

        }

        // Shuffling puts the two cards of each phrase at random positions. A card's position is
        // its index into cardList, which is what each click handler reads.
        if (cardList != null) {
            //打乱
            Collections.shuffle(cardList);

            // Each card shows its entry's Value when the list reaches its index and is hidden
            // otherwise. For example, a last group of 3 phrases (6 cards) fills cards 1 to 6 and
            // hides cards 7 to 12.
            if (cardList.size() > 0) {
                if (cardList.get(0) != null) {
                    textCard1.setText(cardList.get(0).Value);
                }
            } else {
                // A hidden card cannot be tapped, which keeps card 1's handler from reading an
                // index the list does not have.
                matchCard1.setVisibility(View.GONE);
            }


            if (cardList.size() > 1) {
                if (cardList.get(1) != null) {
                    textCard2.setText(cardList.get(1).Value);
                }
            } else {
                matchCard2.setVisibility(View.GONE);
            }

            if (cardList.size() > 2) {
                if (cardList.get(2) != null) {
                    textCard3.setText(cardList.get(2).Value);
                }
            } else {
                matchCard3.setVisibility(View.GONE);
            }

            if (cardList.size() > 3) {
                if (cardList.get(3) != null) {
                    textCard4.setText(cardList.get(3).Value);
                }
            } else {
                matchCard4.setVisibility(View.GONE);
            }

            if (cardList.size() > 4) {
                if (cardList.get(4) != null) {
                    textCard5.setText(cardList.get(4).Value);
                }
            } else {
                matchCard5.setVisibility(View.GONE);
            }

            if (cardList.size() > 5) {
                if (cardList.get(5) != null) {
                    textCard6.setText(cardList.get(5).Value);
                }
            } else {
                matchCard6.setVisibility(View.GONE);
            }

            if (cardList.size() > 6) {
                if (cardList.get(6) != null) {
                    textCard7.setText(cardList.get(6).Value);
                }
            } else {
                matchCard7.setVisibility(View.GONE);
            }

            if (cardList.size() > 7) {
                if (cardList.get(7) != null) {
                    textCard8.setText(cardList.get(7).Value);
                }
            } else {
                matchCard8.setVisibility(View.GONE);
            }

            if (cardList.size() > 8) {
                if (cardList.get(8) != null) {
                    textCard9.setText(cardList.get(8).Value);
                }
            } else {
                matchCard9.setVisibility(View.GONE);
            }

            if (cardList.size() > 9) {
                if (cardList.get(9) != null) {
                    textCard10.setText(cardList.get(9).Value);
                }
            } else {
                matchCard10.setVisibility(View.GONE);
            }

            if (cardList.size() > 10) {
                if (cardList.get(10) != null) {
                    textCard11.setText(cardList.get(10).Value);
                }
            } else {
                matchCard11.setVisibility(View.GONE);
            }

            if (cardList.size() > 11) {
                if (cardList.get(11) != null) {
                    textCard12.setText(cardList.get(11).Value);
                }
            } else {
                matchCard12.setVisibility(View.GONE);
            }

            // Re-enables all twelve cards, including those disabled by matches in the previous
            // group; cards hidden above stay GONE.
            matchCard1.setEnabled(true);
            matchCard2.setEnabled(true);
            matchCard3.setEnabled(true);
            matchCard4.setEnabled(true);
            matchCard5.setEnabled(true);

            matchCard6.setEnabled(true);
            matchCard7.setEnabled(true);
            matchCard8.setEnabled(true);
            matchCard9.setEnabled(true);
            matchCard10.setEnabled(true);

            matchCard11.setEnabled(true);
            matchCard12.setEnabled(true);

            // Resets every text to the playable colour, undoing the gray75 that marks matched
            // cards.
            textCard1.setTextColor(getResources().getColor(R.color.black18));
            textCard2.setTextColor(getResources().getColor(R.color.black18));
            textCard3.setTextColor(getResources().getColor(R.color.black18));
            textCard4.setTextColor(getResources().getColor(R.color.black18));
            textCard5.setTextColor(getResources().getColor(R.color.black18));

            textCard6.setTextColor(getResources().getColor(R.color.black18));
            textCard7.setTextColor(getResources().getColor(R.color.black18));
            textCard8.setTextColor(getResources().getColor(R.color.black18));
            textCard9.setTextColor(getResources().getColor(R.color.black18));
            textCard10.setTextColor(getResources().getColor(R.color.black18));

            textCard11.setTextColor(getResources().getColor(R.color.black18));
            textCard12.setTextColor(getResources().getColor(R.color.black18));
        }
    }

    /**
     * Removes every occurrence of KR and TR, leaving the number both cards of a phrase share, so
     * TR120 becomes 120. A null key throws here.
     */
    public String stripPrefix(String key) {
        return key.replace("KR", "").replace("TR", "");
    }

    /**
     * Fades the card at index, which is the first card of a judged pair, from green to white over
     * animationDuration. It then clears all twelve flipped flags so no card stays pending. An
     * index outside 0 to 11, such as the initial -1, animates nothing but still clears the flags.
     */
    public void flashMatch(int index) {

        Integer colorFrom = getResources().getColor(R.color.colorRightGreen);
        Integer colorTo = getResources().getColor(R.color.white);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        switch (index) {
            case 0:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard1.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 1:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard2.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 2:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard3.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 3:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard4.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 4:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard5.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 5:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard6.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 6:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard7.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 7:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard8.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 8:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard9.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 9:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard10.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 10:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard11.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 11:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard12.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            default:
                break;
        }
        colorAnimation.setDuration(animationDuration);
        colorAnimation.start();

        // Clearing the flags after the pair is judged lets any still-enabled card start the next
        // pair with a single tap.
        flipped3 = 0;
        flipped4 = 0;
        flipped5 = 0;
        flipped6 = 0;
        flipped7 = 0;
        flipped8 = 0;
        flipped9 = 0;
        flipped10 = 0;
        flipped11 = 0;
        flipped12 = 0;

        flipped1 = 0;
        flipped2 = 0;
    }

    /**
     * Pink counterpart of flashMatch for a wrong pair: fades the card at index back to white and
     * clears every flipped flag. Both cards stay enabled for another try.
     */
    public void flashMismatch(int index) {

        Integer colorFrom = getResources().getColor(R.color.colorPinkPurchase);
        Integer colorTo = getResources().getColor(R.color.white);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        switch (index) {
            case 0:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard1.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 1:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard2.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 2:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard3.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 3:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard4.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 4:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard5.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 5:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard6.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 6:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard7.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 7:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard8.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 8:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard9.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 9:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard10.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 10:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard11.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            case 11:
                colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animator) {
                        matchCard12.setCardBackgroundColor((Integer) animator.getAnimatedValue());
                    }
                });
                break;
            default:
                break;
        }
        colorAnimation.setDuration(animationDuration);
        colorAnimation.start();

        flipped3 = 0;
        flipped4 = 0;
        flipped5 = 0;
        flipped6 = 0;
        flipped7 = 0;
        flipped8 = 0;
        flipped9 = 0;
        flipped10 = 0;
        flipped11 = 0;
        flipped12 = 0;

        flipped1 = 0;
        flipped2 = 0;
    }

    /**
     * Sets a card's size from the screen: a third of the width less 20, and a quarter of the
     * height less 80, both in pixels. On a 1080 by 2400 screen that gives 340 by 520.
     */
    public void sizeCard(CardView cardView) {

        // The cast requires each card's parent to be a LinearLayout; in any other layout it throws
        // ClassCastException.
        LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) cardView.getLayoutParams();

        int width = SwipeActivity.getScreenWidth(this) / 3;
        int height = DisplayUtil.getScreenHeight(this) / 4;

        Log.i("MatchPracticeActivity", "getScreenWidth:" + SwipeActivity.getScreenWidth(this));
        Log.i("MatchPracticeActivity", "width:" + width);

        para.width = width - 20;
        para.height = height - 80;
        cardView.setLayoutParams(para);
    }

    /**
     * Marks the card at index as used: grey text, white background, clicks disabled. Indexes
     * outside 0 to 11 are ignored.
     */
    public void disableCard(int index) {
        switch (index) {
            case 0:
                textCard1.setTextColor(getResources().getColor(R.color.gray75));
                matchCard1.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard1.setEnabled(false);
                break;
            case 1:
                textCard2.setTextColor(getResources().getColor(R.color.gray75));
                matchCard2.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard2.setEnabled(false);
                break;
            case 2:
                textCard3.setTextColor(getResources().getColor(R.color.gray75));
                matchCard3.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard3.setEnabled(false);
                break;
            case 3:
                textCard4.setTextColor(getResources().getColor(R.color.gray75));
                matchCard4.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard4.setEnabled(false);
                break;
            case 4:
                textCard5.setTextColor(getResources().getColor(R.color.gray75));
                matchCard5.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard5.setEnabled(false);
                break;
            case 5:
                textCard6.setTextColor(getResources().getColor(R.color.gray75));
                matchCard6.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard6.setEnabled(false);
                break;
            case 6:
                textCard7.setTextColor(getResources().getColor(R.color.gray75));
                matchCard7.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard7.setEnabled(false);
                break;
            case 7:
                textCard8.setTextColor(getResources().getColor(R.color.gray75));
                matchCard8.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard8.setEnabled(false);
                break;
            case 8:
                textCard9.setTextColor(getResources().getColor(R.color.gray75));
                matchCard9.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard9.setEnabled(false);
                break;
            case 9:
                textCard10.setTextColor(getResources().getColor(R.color.gray75));
                matchCard10.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard10.setEnabled(false);
                break;
            case 10:
                textCard11.setTextColor(getResources().getColor(R.color.gray75));
                matchCard11.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard11.setEnabled(false);
                break;
            case 11:
                textCard12.setTextColor(getResources().getColor(R.color.gray75));
                matchCard12.setCardBackgroundColor(getResources().getColor(R.color.white));
                matchCard12.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Centred "+1s" notice shown for each wrong pair, matching the second added to elapsedSeconds.
     */
    public void showPenaltyToast() {
        Toast toast = Toast.makeText(this, "+1s", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Starts the once-a-second clock, first dropping any timer already running so two timers never
     * add seconds together. The task runs on the Timer's own thread, so it only posts a message
     * and leaves the counting and the view update to timerHandler.
     */
    public final void startTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                timerHandler.sendMessage(message);
            }
        };

        timer = new Timer();
        // There is no initial delay, so the first tick comes straight away and the title reads "1
        // s" almost as soon as the screen opens.
        timer.schedule(timerTask, 0, 1000); // 每秒更新一次
    }

    /**
     * Built with the no-argument Handler constructor while the activity is being created on the
     * main thread, so handleMessage runs there and may touch titleView. Each message adds one
     * second and shows the total.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Shares elapsedSeconds with the mismatch penalty. Both increments run on the main
                // thread, so they never interleave.
                elapsedSeconds++;
                titleView.setText(elapsedSeconds + " s");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Closes the span begun in onResume and passes both times to ClockInTracker before the pause
     * completes.
     */
    @Override
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        ClockInTracker clockInTracker = new ClockInTracker();
        clockInTracker.recordStudyDuration(MatchPracticeActivity.this, resumeTime, pauseTime);
        super.onPause();
    }

    /**
     * Marks the start of the span that onPause closes. onResume always runs before onPause, so the
     * start is set by the time it is read.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer's thread would otherwise go on ticking for the closed screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Deletes the ASCII and full-width punctuation listed in the character class, then trims
     * surrounding whitespace. The pattern is compiled again on every call.
     */
    public String stripPunctuation(String s) {
        Pattern pernctuation = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        return pernctuation.matcher(s).replaceAll("").trim();
    }

    /**
     * Treats a phrase text as the name of a string resource and returns that resource's text.
     * Whitespace becomes underscores, punctuation is dropped and double underscores are merged. A
     * name containing an underscore loses one trailing underscore and is lowercased before lookup;
     * a name without one is looked up as it stands. For example, "Thank you." becomes Thank_you
     * and is looked up as thank_you.
     */
    public String resolveStringResource(String text, Context context) {

        String name = text;
        try {

            // Underscores go in before punctuation is stripped, so a space on each side of a
            // removed mark leaves two underscores, which the last replace merges: "Hi , there"
            // becomes "Hi_,_there", then "Hi__there", then "Hi_there".
            name = stripPunctuation(text.replaceAll("\\s", "_").trim()).replaceAll("__", "_");


            Resources resources = context.getResources();

            if (name.contains("_")) {
                if (name.endsWith("_"))
                    name = name.substring(0, name.length() - 1);
                // Lowercasing happens only inside this call, so name keeps its case for the
                // fallback in the catch.
                return resources.getString(resources.getIdentifier(name.toLowerCase(), "string", context.getPackageName()));
            }
            // A single-word name keeps its case, so Hello looks for a resource named Hello, not
            // hello.
            return resources.getString(resources.getIdentifier(name, "string", context.getPackageName()));

        } catch (Exception e) {
            // Reached when no resource matches, because getIdentifier returns 0 and getString(0)
            // throws, or when text is null. The cleaned name is returned without lowercasing, and
            // a null text comes back as null because name still holds it.
            Log.e("TabListAdapter", "name=" + name + ",");
            e.printStackTrace();
            return name;
        }
    }
}
