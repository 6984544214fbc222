/*
 * Runs a listen-and-type exercise. Phrases arrive as JSON in the intent, and any saved progress
 * for the phrasesType/practiceType pair removes finished phrases from the front of the list. Each
 * remaining phrase plays as audio and shows its resolved translation. AnswerTextWatcher compares
 * the typed text with the phrase's original text. A match advances currentIndex and, 2 s later,
 * either shows the next phrase or, after the last one, clears saved progress and opens
 * PracticeFinishActivity; Skip does the same at once. The top-bar button reveals the answer.
 * Leaving early offers to save currentIndex + initialProgress. A global layout listener scrolls
 * the root so the bottom view stays above the soft keyboard, and onPause records study time since
 * the last onResume.
 */
package com.lanrazo.koreanphrases.player;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;
import com.lanrazo.koreanphrases.practice.PracticeFinishActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import app.phrase.AudioPlayer;
import app.phrase.TextHelper;

public class WritingPracticeActivity extends BaseActivity {

    private ImageView correctIcon;
    private TextView inputHint;

    /**
     * Static, so every instance shares it and it outlives the activity. Each onCreate replaces it,
     * and getPhrases exposes it.
     */
    private static List phrases;
    private int currentIndex = 0;

    private EditText inputEditText;
    private ProgressBar progressBar;

    private TextView skipText;
    private TextView titleText;
    private TextView rightButton;

    private TextView originalText;
    private TextView transliteratedText;
    private Button playAudioButton;
    private TextView correctAnswerTitle;
    private LinearLayout rootLayout;
    private LinearLayout bottomView;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private AudioPlayer audioPlayer;
    /**
     * Also static. Set from the "PRAME_TYPE" extra in each onCreate, with 0 as the default. It
     * selects the saved-progress slot and the playback path.
     */
    private static int practiceType;

    /**
     * One entry per remaining phrase, indexed by currentIndex. An entry is 0 until that phrase's
     * answer is first revealed.
     */
    private int[] answerStates;//记录正确/错误

    /**
     * Number of phrases finished in an earlier session, read from saved progress. The progress bar
     * and the saved value are both offset by it.
     */
    private int initialProgress;
    /**
     * True while the answer is hidden. The top-bar button flips it, and each new phrase resets it.
     */
    private Boolean answerHidden = true;
    /**
     * 0 selects the copy-based playback methods; any other value uses playAsset. The intent
     * default is -1.
     */
    private int phrasesType = 0;

    /**
     * Sets the back arrow to confirmExit and makes the right button an answer toggle.
     */
    private void setupTopBar() {
        titleText = findViewById(R.id.tv_title);
        titleText.setText(R.string.write_what_your_hear);
        ImageView navBack=findViewById(R.id.ig_nav_back);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        rightButton = findViewById(R.id.tv_nav_right_btn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.dont_know);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the answer. The first reveal of a phrase marks it in answerStates and
                // hides the answer again after 1500 ms. Later reveals stay visible until tapped
                // again. After the last phrase is answered there is no entry left to mark.
                if (answerHidden) {
                    rightButton.setText(R.string.hide);
                    answerHidden = false;
                    originalText.setVisibility(View.VISIBLE);
                    correctAnswerTitle.setVisibility(View.VISIBLE);
                    if (currentIndex < answerStates.length && answerStates[currentIndex] == 0) {
                        answerStates[currentIndex] = 1;//标识答错了一次
                        // The delayed reset touches only the views. If the phrase changes within
                        // 1500 ms, it hides the new phrase's answer, which displayCurrentPhrase
                        // has already hidden.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                rightButton.setText(R.string.dont_know);
                                answerHidden = true;
                                originalText.setVisibility(View.GONE);
                                correctAnswerTitle.setVisibility(View.GONE);
                            }
                        }, 1500);
                    }
                } else {
                    rightButton.setText(R.string.dont_know);
                    answerHidden = true;
                    originalText.setVisibility(View.GONE);
                    correctAnswerTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Keeps the listener in a field so that removeSoftKeyBoardListener can detach it in onDestroy.
     */
    public void attachKeyboardListener(View scrollView, View bottomView) {
        // 创建监听器
        layoutListener = new KeyboardLayoutListener(scrollView, bottomView);
        // 设置监听
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Closes at once when nothing was answered this session and nothing was saved before;
     * otherwise asks. Save stores currentIndex + initialProgress, so 4 saved before plus 3 now
     * stores 7, and the next onCreate drops 7 phrases from the front. Don't resets the saved value
     * to 0.
     */
    private void confirmExit() {
        if (currentIndex == 0 && initialProgress == 0) {
            this.finish();
        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.save_process))
                    .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                sp.setWritingProcess(phrasesType, practiceType, currentIndex + initialProgress);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).setNegativeButton(getString(R.string.dont), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //清除存储值
                            sp.setWritingProcess(phrasesType, practiceType, 0);
                            finish();

                        }
                    });
            AlertDialog dialog = builder.show();
            // The colors are set after show(), because AlertDialog.getButton returns null before
            // the dialog is shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorAccent));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        }
    }

    /**
     * Same derivation as PhraseAdapter.resolveStringResource. For example, "Good morning" becomes
     * "good_morning". A failed lookup returns the cleaned name.
     */
    public String lookupStringResource(String name, Context context){
        try {
            name = stripPunctuation(name.replaceAll("\\s", "_").trim()).replaceAll("__", "_");
            Resources res = context.getResources();
            if (name.contains("_")) {
                if (name.endsWith("_")) {
                    name = name.substring(0, name.length() - 1);
                }
                return res.getString(res.getIdentifier(name.toLowerCase(), "string", context.getPackageName()));
            } else {
                return res.getString(res.getIdentifier(name, "string", context.getPackageName()));
            }
        }catch (Exception e) {
            Log.e("TabListAdapter", "name="+name+",");
            e.printStackTrace();
            return name;
        }
    }

    public void hideKeyboard(Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null; the exception is caught and only
            // logged.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void displayCurrentPhrase() {
        try {
            // Progress counts across sessions against the full list size. For example, 10 phrases
            // with 4 saved and currentIndex 2 shows 6 of 10.
            progressBar.setProgress(currentIndex + initialProgress);
            Log.i("WritingPracticeActivity", "detailTranslateText:"+((DailyPhrasesModel) phrases.get(currentIndex)).detailTranslateText);

            originalText.setText(((DailyPhrasesModel) phrases.get(currentIndex)).detailOriginalText);
            originalText.setVisibility(View.GONE);
            correctAnswerTitle.setVisibility(View.GONE);
            transliteratedText.setText(lookupStringResource(((DailyPhrasesModel) phrases.get(currentIndex)).detailTranslateText, this));

            // Clearing the input also triggers AnswerTextWatcher, with empty text.
            inputEditText.setText("");

            correctIcon.setVisibility(View.GONE);
            inputEditText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorOrange)));
            rightButton.setText(R.string.dont_know);
            answerHidden = true;
            originalText.setVisibility(View.GONE);
            correctAnswerTitle.setVisibility(View.GONE);

            inputHint.setText(R.string.write_in_korean);
            inputHint.setTextColor(getResources().getColor(R.color.gray70));

            // Chooses the audio source. phrasesType 0 uses playFromFileCopy when practiceType is 3
            // or more and playFromAssetCopy below that; any other phrasesType uses playAsset.
            if (phrasesType == 0){
                if (practiceType>=3) {
                    audioPlayer.playFromFileCopy(((DailyPhrasesModel) phrases.get(currentIndex)).detailVoice, this);
                } else {
                    audioPlayer.playFromAssetCopy(((DailyPhrasesModel) phrases.get(currentIndex)).detailVoice, this);
                }
            }else{
                audioPlayer.playAsset(this, ((DailyPhrasesModel) phrases.get(currentIndex)).detailVoice);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List getPhrases() {
        return phrases;
    }

    /**
     * Same character class as in PhraseAdapter. Underscore is absent, so name separators survive.
     */
    private static final Pattern punctuation = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");

    public String stripPunctuation(String original) {
        String str = punctuation.matcher(original).replaceAll("");
        str = str.trim();
        return str;
    }

    /**
     * The system back key goes through the same save prompt as the back arrow.
     */
    @Override
    public void onBackPressed() {
        Log.i("WritingPracticeActivity", "onBackPressed");
        confirmExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangul_hand_writing);

        audioPlayer = new AudioPlayer(this);

        progressBar = findViewById(R.id.pb_handwriting_progress_bar);
        practiceType = getIntent().getIntExtra("PRAME_TYPE", 0);
        // Defaults to -1 when the extra is missing, which selects the playAsset path.
        phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);

        String jsonArrayString = getIntent().getStringExtra("phrasesArray");
        // A missing extra or a JSON parse failure leaves an empty list, so the progress bar max is
        // 0.
        if (jsonArrayString != null) {
            try {
                Gson gson = new Gson();
                DailyPhrasesModel[] phrasesArray = gson.fromJson(jsonArrayString, DailyPhrasesModel[].class);

                phrases = new ArrayList<>(Arrays.asList(phrasesArray));
                Log.i("WritingPracticeActivity", "Loaded phrases count: " + phrases.size());
            } catch (Exception e) {
                Log.e("WritingPracticeActivity", "JSON parse failed", e);
                phrases = new ArrayList<DailyPhrasesModel>();
            }
        } else {
            phrases = new ArrayList<DailyPhrasesModel>();
        }

        // The max is set before trimming, so the bar measures against the full set of phrases.
        progressBar.setMax(phrases.size());
        initialProgress = sp.getWritingProcess(phrasesType,practiceType);
        // Drops the saved count from the front. For example, with 10 phrases and 4 saved, 6
        // remain, and currentIndex 0 is the fifth phrase.
        for (int i = 0; i < initialProgress; i ++){
            phrases.remove(0);
        }
        answerStates = new int[phrases.size()];
        for (int i = 0; i < phrases.size(); i ++){
            answerStates[i] = 0;
        }

        inputHint = findViewById(R.id.tv_input_hint);
        correctIcon = findViewById(R.id.ig_correct_green);
        inputEditText = findViewById(R.id.editText);
        inputEditText.addTextChangedListener(new AnswerTextWatcher());
        // Returning false leaves each editor action to the default handling.
        inputEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                }
                return false;
            }
        });

        bottomView = findViewById(R.id.ll_handwriting_bottom_view);
        rootLayout = findViewById(R.id.ll_root);
        attachKeyboardListener(rootLayout,  bottomView);

        correctAnswerTitle = findViewById(R.id.tv_correct_answer_title);
        originalText = findViewById(R.id.tv_hand_writing_original);
        transliteratedText = findViewById(R.id.tv_hand_writing_transliterated);

        playAudioButton = findViewById(R.id.bt_hand_writing_play_audio);
        playAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing for a phrase without a voice file, or once the last phrase is
                // answered. The source selection mirrors displayCurrentPhrase.
                if (currentIndex < getPhrases().size() && ((DailyPhrasesModel) getPhrases().get(currentIndex)).detailVoice!= null) {
                    if (phrasesType == 0){
                        if (practiceType>=3) {
                            audioPlayer.playFromFileCopy(((DailyPhrasesModel) getPhrases().get(currentIndex)).detailVoice, WritingPracticeActivity.this);
                        } else {
                            audioPlayer.playFromAssetCopy(((DailyPhrasesModel) getPhrases().get(currentIndex)).detailVoice, WritingPracticeActivity.this);
                        }
                    }else{
                        audioPlayer.playAsset(WritingPracticeActivity.this, ((DailyPhrasesModel) getPhrases().get(currentIndex)).detailVoice);
                    }
                }
            }
        });

        skipText = findViewById(R.id.tv_skip);
        // Skip advances without marking answerStates. After the last phrase it resets saved
        // progress to 0 and opens the finish screen at once.
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentIndex ++;
                if (currentIndex < getPhrases().size()) {
                    displayCurrentPhrase();
                } else {
                    hideKeyboard(WritingPracticeActivity.this);

                    sp.setWritingProcess(phrasesType, practiceType, 0);
                    Intent intent=new Intent(WritingPracticeActivity.this, PracticeFinishActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
            }
        });

        setupTopBar();

        displayCurrentPhrase();
    }

    /**
     * onPause passes the span since the last onResume to ClockInTracker.
     */
    private long pauseTime;
    private long resumeTime;
    @Override
    protected void onPause() {
        pauseTime = System.currentTimeMillis();
        new ClockInTracker().recordStudyDuration(this, resumeTime, pauseTime);
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the keyboard layout listener from rootLayout, the view it was attached to in
        // onCreate.
        removeSoftKeyBoardListener(rootLayout);
    }

    public void removeSoftKeyBoardListener(View scrollView) {
        if (layoutListener != null) {
            // 移除监听
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }


    }
    /**
     * Detects the soft keyboard by comparing the bottom of the visible window frame between layout
     * passes. A smaller bottom scrolls rootView to lift bottomView; a larger one scrolls it back
     * to 0.
     */
    class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private View rootView;
        private View bottomView;
        private int scrollOffset = 0;
        private int lastBottom = -1;

        public KeyboardLayoutListener(View rootView, View bottomView) {
            this.rootView = rootView;
            this.bottomView = bottomView;
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            // The first layout pass only records the baseline bottom and never scrolls.
            if (lastBottom == -1) {
                lastBottom = rect.bottom;
                return;
            }
            if (rect.bottom < lastBottom) {
                // 键盘弹起，计算需要滚动的距离
                int[] location = new int[2];
                bottomView.getLocationInWindow(location);
                int bottomViewBottom = location[1] + bottomView.getHeight();
                // Puts bottomView's bottom 60 px above the visible area. For example, bottom 1800
                // with visible bottom 1100 gives scrollTo(0, 760). The bottom is taken as if not
                // scrolled, since the window location already moves with the current scroll.
                scrollOffset = bottomViewBottom + rootView.getScrollY() - rect.bottom + 60; // 额外的偏移量

                rootView.scrollTo(0, scrollOffset);

            } else if (rect.bottom > lastBottom) {
                // 键盘隐藏，滚动回原位
                rootView.scrollTo(0, 0);
            }

            // The baseline is updated after each change, so the next pass compares against the
            // latest frame.
            if (rect.bottom != lastBottom) {
                lastBottom = rect.bottom;
            }
        }
    }

    /**
     * Only afterTextChanged acts; the other two callbacks just log.
     */
    class AnswerTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("WritingPracticeActivity", "beforeTextChanged s:"+s+", start:"+start+", count:"+count+", after:"+after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("WritingPracticeActivity", "onTextChanged s:"+s+", start:"+start+", count:"+count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("WritingPracticeActivity", "afterTextChanged s:"+s.toString());
            try {
                // Compares the whole current input with the current phrase's original text, using
                // TextHelper's punctuation-insensitive comparison.
                if (TextHelper.equalsIgnorePunctuation(s.toString(),((DailyPhrasesModel) getPhrases().get(currentIndex)).getDetailOriginalText())){
                    Log.i("WritingPracticeActivity", "Right s:"+s.toString());
                    inputEditText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorCheckGreen)));
                    correctIcon.setVisibility(View.VISIBLE);
                    inputHint.setText(R.string.correct_answer);
                    inputHint.setTextColor(getResources().getColor(R.color.colorCheckGreen));

                    // The index moves on at once, so the reveal button and any edit during the
                    // 2000 ms delay already use the next phrase. After the last phrase, such an
                    // edit makes get(currentIndex) throw, and the catch logs it.
                    currentIndex ++;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (currentIndex < getPhrases().size()) {
                                displayCurrentPhrase();
                            } else {
                                hideKeyboard(WritingPracticeActivity.this);

                                sp.setWritingProcess(phrasesType,practiceType,0);
                                Intent intent=new Intent(WritingPracticeActivity.this, PracticeFinishActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                finish();
                            }
                        }
                    }, 2000);

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
