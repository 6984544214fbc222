/*
 * Runs one listening exercise in a practice session: it plays a Korean letter's sound and the
 * learner picks the matching letter from four buttons. onCreate takes the exercise's letter
 * indices from the letterArray extra, plays the correct sound, shuffles the options and loads all
 * letters from the database on a background thread. The handler then builds the views on the main
 * thread. Check grades the choice and may spend a life. The right or wrong button then forwards
 * progressIndex, letterArray and the JSON error list to the next practice screen, to a retry
 * screen or to PracticeFinishActivity.
 */
package com.lanrazo.koreanphrases.practice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
 * State is spread over public fields that are filled in onCreate and read later by click
 * listeners, so the listeners only work after both onCreate and the handler's message have run.
 */
public class PracticeWhatYouListenLetterOneActivity extends BaseActivity {
    public AudioPlayer letterPlayer;
    public Button checkButton, rightButton, wrongButton, playAgainButton;
    /**
     * selectedButton is the button currently highlighted as chosen, or null before the first pick;
     * it lets each letter button clear the previous highlight.
     */
    public Button letter1Button, letter2Button, letter3Button, letter4Button, selectedButton;

    public ImageView closeButton, unlimitedLifeIcon;
    public RelativeLayout rightLayout, wrongLayout;
    public TextView lifeCountView, rightAnswerView;
    public ProgressBar progressBar;

    /**
     * startTime is taken when the exercise opens and endTime when Check is pressed; the pair is
     * passed to ClockInTracker as the study duration.
     */
    public long startTime,  endTime;


    // Builds the views once the letters have been loaded from the database.
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Handler was created with the no-argument constructor while the activity was being
            // built, so it is bound to the main thread's looper and these view calls run on the UI
            // thread even though the message comes from the loader thread.
            super.handleMessage(msg);
            // Each init call reads letters, so they must not run before the database load
            // finishes; any exception here is only printed, leaving the screen partly built.
            try {
                initLifeViews();
                initLetterButtons();
                initCloseButton();
                initAnswerViews();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };



    /**
     * The close icon ends the exercise with finish() alone, so no study time is recorded and no
     * life is spent.
     */
    private void initCloseButton(){
        closeButton = findViewById(R.id.ig_practise_detail_x);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Finds the result views and wires the Check button plus one shared listener for the right and
     * wrong continue buttons.
     */
    private void initAnswerViews(){
        rightLayout = findViewById(R.id.rl_practise_detail_right);
        rightButton = findViewById(R.id.bt_practise_detail_right);
        wrongLayout = findViewById(R.id.rl_practise_detail_wrong);
        wrongButton = findViewById(R.id.bt_practise_detail_wrong);
        rightAnswerView = findViewById(R.id.tv_right_answer);
        checkButton = findViewById(R.id.bt_practise_detail_check);
        // Check stays disabled until a letter button is tapped, which is what sets selectedIndex.
        checkButton.setEnabled(false);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Study time is recorded on every Check, whether the answer turns out right or
                // wrong.
                endTime = System.currentTimeMillis();
                ClockInTracker tracker = new ClockInTracker();
                tracker.recordStudyDuration(PracticeWhatYouListenLetterOneActivity.this, startTime, endTime);
                checkButton.setVisibility(View.GONE);
                // Both values are 1-based letter indices, so the answer is right only when the
                // chosen button's letter is the one that was played.
                if (selectedIndex == correctIndex){
                    rightLayout.setVisibility(View.VISIBLE);
                }else{
                    wrongLayout.setVisibility(View.VISIBLE);
                    rightAnswerView.setVisibility(View.VISIBLE);
                    // letters is 0-based while letter indices start at 1, hence the minus one; for
                    // example correctIndex 5 shows letters.get(4).
                    rightAnswerView.setText(letters.get(correctIndex-1).getLetterImage());
                    // A wrong answer costs one life only while the count is above zero, and this
                    // branch does not check membership.
                    int lifeCount = sp.getLifeCount();
                    if (lifeCount > 0){
                        lifeCount--;
                        sp.setLifeCount(lifeCount);
                        Log.i("PracticeWhatYouListenLetterOneActivity", "wrong time"+sp.getLifeLeftTime());
                        // The timestamp of the first lost life is stored only when no time is
                        // stored yet, so later mistakes do not restart that timer.
                        if (sp.getLifeLeftTime().equals("")){
                            long currentTime = System.currentTimeMillis();
                            Log.i("PracticeWhatYouListenLetterOneActivity", "wrong time"+currentTime);
                            sp.setLifeLeftTime(String.valueOf(currentTime));
                        }
                        lifeCountView.setText(String.valueOf(sp.getLifeCount()));
                    }else{
                        // With zero lives left, a non-member is sent to PracticeNoLifeActivity and
                        // this screen closes; a member stays and can continue.
                        if (!sp.isMember()){
                            Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeNoLifeActivity.class);
                            startActivity(intent);
                            PracticeWhatYouListenLetterOneActivity.this.overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_left);
                            finish();
                        }
                    }

                }


            }
        });
        // One listener serves both continue buttons; the wrong button first queues a retry, then
        // both share the same routing by progressIndex.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bt_practise_detail_wrong){
                    // currentLetters was shuffled in onCreate, so the correct letter is swapped
                    // back to position 0, restoring the rule that the first entry is the answer
                    // for the retry.
                    Collections.swap(currentLetters, 0, currentLetters.indexOf(correctIndex));
                    // The same list object is appended to letterArray, so the session grows by one
                    // entry per mistake and the next screen's progress bar maximum grows with it.
                    letterArray.add(currentLetters);
                    // The record keys the mistake by this exercise's progressIndex as a string and
                    // by this activity's class name, which the routing below matches when
                    // replaying it.
                    ErrorLetterRecord errorLetterRecord = new ErrorLetterRecord(String.valueOf(progressIndex), "PracticeWhatYouListenLetterOneActivity");
                    errorList.add(errorLetterRecord);
                }
                Log.i("PracticeWhatYouListenLetterOneActivity", "progressIndex: "+progressIndex);
                // Fixed positions 1, 3, 11 and 14 are always followed by
                // PracticeSelectRightLetterTwoActivity at the next index; for example
                // progressIndex 3 opens it with 4.
                if (progressIndex == 1){
                    Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeSelectRightLetterTwoActivity.class);
                    intent.putExtra("progressIndex", 2);
                    intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorList));
                    intent.putExtra("letterArray", letterArray);
                    startActivity(intent);
                    PracticeWhatYouListenLetterOneActivity.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    finish();
                }else if (progressIndex == 3){
                    Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeSelectRightLetterTwoActivity.class);
                    intent.putExtra("progressIndex", 4);
                    intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorList));
                    intent.putExtra("letterArray", letterArray);
                    startActivity(intent);
                    PracticeWhatYouListenLetterOneActivity.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    finish();
                }else if (progressIndex == 11){
                    Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeSelectRightLetterTwoActivity.class);
                    intent.putExtra("progressIndex", 12);
                    intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorList));
                    intent.putExtra("letterArray", letterArray);
                    startActivity(intent);
                    PracticeWhatYouListenLetterOneActivity.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    finish();
                }else if (progressIndex == 14){
                    Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeSelectRightLetterTwoActivity.class);
                    intent.putExtra("progressIndex", 15);
                    intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorList));
                    intent.putExtra("letterArray", letterArray);
                    startActivity(intent);
                    PracticeWhatYouListenLetterOneActivity.this.overridePendingTransition(R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    finish();
                }else{
                    // Positions not listed above go to a retry if any mistakes are queued, else to
                    // the finish screen.
                    if (errorList.size() != 0){
                        // Repeat the first exercise that was answered wrongly.
                        ErrorLetterRecord errorLetterRecord = errorList.get(0);
                        int k = Integer.valueOf(errorLetterRecord.Key);
                        Intent intent;
                        // The record's Value selects the activity class by exact name match, so a
                        // record from any of the five listed screens sends the learner back to
                        // that screen type.
                        if (errorLetterRecord.Value.equals("PracticeWhatYouListenLetterOneActivity")){
                            intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                        }else if (errorLetterRecord.Value.equals("PracticeSelectRightLetterTwoActivity")){
                            intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeSelectRightLetterTwoActivity.class);
                        }else if (errorLetterRecord.Value.equals("PracticeWhatYouListenWordsFiveActivity")){
                            intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeWhatYouListenWordsFiveActivity.class);
                        }else if (errorLetterRecord.Value.equals("PracticeTranslateThisSentenceFourActivity")){
                            intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeTranslateThisSentenceFourActivity.class);
                        }else if (errorLetterRecord.Value.equals("PracticeTapThePairsThreeActivity")){
                            intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeTapThePairsThreeActivity.class);
                        }else{
                            intent = null;
                        }
                        // The replayed record is removed before the list is serialized, so the
                        // retry screen receives only the mistakes still waiting.
                        errorList.remove(0);
                        intent.putExtra("progressIndex", progressIndex+1);
                        intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorList));
                        intent.putExtra("letterArray", letterArray);
                        startActivity(intent);
                        PracticeWhatYouListenLetterOneActivity.this.overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_left);
                        finish();

                    }else{
                        // The finish screen also receives progressIndex+1, letterArray and the
                        // serialized error list, which is empty here.
                        Intent intent = new Intent(PracticeWhatYouListenLetterOneActivity.this, PracticeFinishActivity.class);
                        intent.putExtra("progressIndex", progressIndex+1);
                        intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorList));
                        intent.putExtra("letterArray", letterArray);
                        startActivity(intent);
                        PracticeWhatYouListenLetterOneActivity.this.overridePendingTransition(R.anim.slide_in_left,
                                R.anim.slide_out_left);
                        finish();
                    }

                }


            }
        };
        rightButton.setOnClickListener(listener);
        wrongButton.setOnClickListener(listener);


    }


    /**
     * Shows progress and either the life count or, for members, the unlimited-life icon in its
     * place.
     */
    private void initLifeViews(){
        progressBar = findViewById(R.id.pb_practise_detail_progress_bar);
        // The bar counts every entry in letterArray, including retries appended after earlier
        // mistakes.
        progressBar.setMax(letterArray.size());
        // progressIndex is 1-based, so the bar shows the exercises already finished; for example
        // progressIndex 3 of 15 entries shows 2 of 15.
        progressBar.setProgress(progressIndex-1);
        lifeCountView = findViewById(R.id.tv_practise_detail_life_count);
        unlimitedLifeIcon = findViewById(R.id.ig_practise_title_unlimited_life);
        if (sp.isMember()){
            Log.i("PracticeWhatYouListenLetterOneActivity", "Is member!");
            unlimitedLifeIcon.setVisibility(View.VISIBLE);
            lifeCountView.setVisibility(View.GONE);
        }else{
            lifeCountView.setText(String.valueOf(sp.getLifeCount()));
        }
    }

    /**
     * Fills the four option buttons from the shuffled currentLetters, one entry per button in
     * order, and sets up the replay button.
     */
    public final void initLetterButtons(){
        playAgainButton = findViewById(R.id.bt_practise_detail_play_again);
        playAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play again always replays the correct letter, not the one the learner selected.
                letterPlayer.playKoreanLetter(correctIndex, PracticeWhatYouListenLetterOneActivity.this);

            }
        });
        // Each button's letter index is copied into its own local so its click listener keeps that
        // value.
        int letterIndex = currentLetters.get(0);
        letter1Button = findViewById(R.id.bt_practise_detail_letter1);
        letter1Button.setText(letters.get(letterIndex-1).getLetterImage());
        letter1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting any option enables Check and switches it to the active background.
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                // Tapping an option plays that option's sound, so the learner can compare it with
                // the target sound before checking.
                letterPlayer.playKoreanLetter(letterIndex, PracticeWhatYouListenLetterOneActivity.this);
                selectedIndex = letterIndex;
                // Only one button is highlighted at a time: the previous selection goes back to
                // the unselected background before the new one is marked.
                if (selectedButton != null){
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = letter1Button;
                letter1Button.setBackgroundResource(R.drawable.pratice_select_bg);

            }
        });
        int letterIndex1 = currentLetters.get(1);
        letter2Button = findViewById(R.id.bt_practise_detail_letter2);
        letter2Button.setText(letters.get(letterIndex1-1).getLetterImage());
        letter2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);
                letterPlayer.playKoreanLetter(letterIndex1, PracticeWhatYouListenLetterOneActivity.this);
                selectedIndex = letterIndex1;
                if (selectedButton != null){
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = letter2Button;
                letter2Button.setBackgroundResource(R.drawable.pratice_select_bg);
            }
        });

        int letterIndex2 = currentLetters.get(2);
        letter3Button = findViewById(R.id.bt_practise_detail_letter3);
        letter3Button.setText(letters.get(letterIndex2-1).getLetterImage());
        letter3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                letterPlayer.playKoreanLetter(letterIndex2, PracticeWhatYouListenLetterOneActivity.this);
                selectedIndex = letterIndex2;
                if (selectedButton != null){
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = letter3Button;
                letter3Button.setBackgroundResource(R.drawable.pratice_select_bg);

            }
        });

        int letterIndex3 = currentLetters.get(3);
        letter4Button = findViewById(R.id.bt_practise_detail_letter4);
        letter4Button.setText(letters.get(letterIndex3-1).getLetterImage());
        letter4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                letterPlayer.playKoreanLetter(letterIndex3, PracticeWhatYouListenLetterOneActivity.this);
                selectedIndex = letterIndex3;
                if (selectedButton != null){
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = letter4Button;
                letter4Button.setBackgroundResource(R.drawable.pratice_select_bg);

            }
        });

    }

    /**
     * progressIndex is this exercise's 1-based position in letterArray, taken from the intent
     * extra.
     */
    public int progressIndex = 0;
    /**
     * currentLetters holds this exercise's four letter indices; the same object is an element of
     * letterArray, so shuffling and swapping it also changes that element.
     */
    public ArrayList<Integer> currentLetters;
    /**
     * letterArray is a raw list in which each element is one exercise's index list; it is passed
     * on to every following screen as a serializable extra.
     */
    public ArrayList letterArray;
    /**
     * errorList holds the mistakes waiting for a retry, oldest first; it arrives and leaves as a
     * JSON array in the errorLetterIndexArray extra.
     */
    public ArrayList<ErrorLetterRecord> errorList;
    /**
     * letters is all rows from the letters table, looked up by letter index minus one; it stays
     * null until the background load finishes.
     */
    public List<LettersModel> letters;
    /**
     * correctIndex is the 1-based index of the letter that is played.
     */
    public int correctIndex;
    /**
     * selectedIndex is the index of the letter last tapped and is compared with correctIndex on
     * Check.
     */
    public int selectedIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_what_you_listen);
        progressIndex = getIntent().getIntExtra("progressIndex", 0);
        // letterArray is read without a null check, so every caller must supply this extra.
        letterArray = (ArrayList)getIntent().getSerializableExtra("letterArray");
        String json = getIntent().getStringExtra("errorLetterIndexArray");
        // A missing extra or JSON that Gson fails to parse both leave errorList as a new empty
        // list, so the routing code never sees null.
        if (json != null) {
            try {

                // Gson fills a typed array, which is copied into a new ArrayList because
                // Arrays.asList alone is fixed-size and the wrong and continue paths add and
                // remove entries.
                ErrorLetterRecord[] records = new Gson().fromJson(json, ErrorLetterRecord[].class);
                errorList = new ArrayList<>(Arrays.asList(records));
                if (!errorList.isEmpty()) {
                    for (ErrorLetterRecord record : errorList) {
                        Log.i("Car Data", record.toString());
                    }
                }
            } catch (Exception e) {
                Log.e("PracticeWhatYouListenLetterOneActivity", "JSON parse failed", e);
                errorList = new ArrayList<>();
            }
        } else {
            errorList = new ArrayList<>();
        }

        if (errorList != null){
            for (ErrorLetterRecord record : errorList) {
                Log.i("Car Data", record.toString());
            }
        }

        Log.i("PracticeWhatYouListenLetterOneActivity", String.valueOf(letterArray));
        letterPlayer = new AudioPlayer(PracticeWhatYouListenLetterOneActivity.this);
        // progressIndex minus one turns the 1-based position into a list index; for example
        // progressIndex 2 takes letterArray.get(1).
        currentLetters = (ArrayList)letterArray.get(progressIndex-1);
        // The first entry is the correct letter; the options are shuffled afterwards.
        correctIndex = currentLetters.get(0);
        // The target sound plays at once, before the shuffle, while the correct index is still
        // read from position 0.
        letterPlayer.playKoreanLetter(correctIndex, this);
        Collections.shuffle(currentLetters);
        // startTime is set here, so time spent waiting for the database load counts as study time.
        startTime = System.currentTimeMillis();
        // Room-style database access is done off the main thread; the handler message carries no
        // data and only signals that letters is ready.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LettersDao lettersDao = AppDataBase.getInstance(PracticeWhatYouListenLetterOneActivity.this).lettersDao();
                    letters = lettersDao.getAll();
                    Log.i("PracticeWhatYouListenLetterOneActivity", letters.toString());
                    // The message is sent only after letters is assigned; if the query throws, no
                    // message is sent and the views are never built.
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        }).start();
    }
}
