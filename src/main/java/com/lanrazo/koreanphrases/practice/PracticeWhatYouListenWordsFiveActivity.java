/*
 * Runs one listen-and-choose practice step: it plays a letter or example word, asks the learner to
 * pick it from five buttons, and then opens the next exercise screen. onCreate reads the step
 * number, the session's question list and a JSON queue of missed steps from the Intent, and takes
 * this step's question. It also starts a background thread that loads every letter model and then
 * posts to the handler. The handler runs on the main thread: it plays the answer, shuffles the
 * five choices, and wires the answer views, the progress and life display, and the option buttons.
 * After the check, the right or wrong continue button re-queues a missed question and passes the
 * updated list and queue on.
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
 * Each instance handles a single question. Moving on starts another activity and finishes this
 * one, carrying progressIndex, letterArray and the error queue as Intent extras.
 */
public class PracticeWhatYouListenWordsFiveActivity extends BaseActivity {

    /**
     * Every letter row loaded from the database on the background thread. Letter number n maps to
     * letterModels.get(n - 1), so letter numbers are 1-based. The field is null until that thread
     * has assigned it.
     */
    public List<LettersModel> letterModels;
    /**
     * Created in onCreate and shared by the handler and every button listener for playback.
     */
    public AudioPlayer voicePlayer;
    // index of the letter that is played
    public int correctIndex;
    /**
     * Five letter numbers for this question. It is the same list object stored in letterArray, so
     * the shuffle and the swap also change that stored entry. On arrival, entry 0 is the answer;
     * after the shuffle, position i is shown on button i + 1.
     */
    public ArrayList currentLetters;
    public Button letter1Button,letter2Button,letter3Button,letter4Button,letter5Button,playAgainButton, rightButton, wrongButton, checkButton;
    public ImageView closeButton, unlimitedLifeIcon;
    public RelativeLayout rightLayout, wrongLayout;
    public TextView rightAnswerView, lifeCountView;
    public ProgressBar progressBar;

    /**
     * 1-based number of the chosen option button, or -1 before any choice. The check button stays
     * disabled until a tap sets this, so the check never reads position -2.
     */
    public int selectedIndex = -1;
    /**
     * 1-based step of the practice session, read from the Intent. This screen's question is
     * letterArray.get(progressIndex - 1), and the screen that follows is given a larger number.
     */
    public int progressIndex;
    /**
     * Queue of missed steps. Each record holds the step number as a string and the name of the
     * activity that showed it. Once the fixed route points are passed, the front record decides
     * which screen comes next.
     */
    public ArrayList<ErrorLetterRecord> errorRecords;
    /**
     * Every question of the session, each one a list of letter numbers. It travels between screens
     * as a Serializable extra, and a missed question is appended to its end to be asked again.
     */
    public ArrayList letterArray;
    public LettersModel currentModel;
    /**
     * Set in onCreate; reported together with endTime to ClockInTracker when the answer is
     * checked.
     */
    public long startTime = 0;
    public long endTime = 0;

    /**
     * Closing only finishes this activity. It does not route onward and does not record study
     * time.
     */
    private void setupCloseButton(){
        closeButton = findViewById(R.id.ig_practise_detail_x);

        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                finish();
            }
        });
    }

    /**
     * Wires the check button and the shared continue listener. It is called from the handler
     * before setupLetterButtons, but the letter buttons it disables are assigned later in the same
     * handler pass, before any click can run.
     */
    private void bindAnswerViews(){
        rightLayout = findViewById(R.id.rl_practise_detail_right);
        rightButton = findViewById(R.id.bt_practise_detail_right);

        wrongLayout = findViewById(R.id.rl_practise_detail_wrong);
        wrongButton = findViewById(R.id.bt_practise_detail_wrong);

        rightAnswerView = findViewById(R.id.tv_right_answer);

        checkButton = findViewById(R.id.bt_practise_detail_check);
        // Kept disabled until a letter button is tapped, so the check can't run while
        // selectedIndex is still -1.
        checkButton.setEnabled(false);

        checkButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Hiding the check and disabling the options makes the choice final: there is one
                // check per question.
                checkButton.setVisibility(View.GONE);
                // Study time covers the span from activity creation to this check.
                endTime = System.currentTimeMillis();
                ClockInTracker clockInTracker = new ClockInTracker();
                clockInTracker.recordStudyDuration(PracticeWhatYouListenWordsFiveActivity.this, startTime, endTime);
                letter1Button.setEnabled(false);
                letter2Button.setEnabled(false);
                letter3Button.setEnabled(false);
                letter4Button.setEnabled(false);
                letter5Button.setEnabled(false);

                // Maps the chosen button back to its letter number, since button n shows
                // currentLetters.get(n - 1). E.g. if the shuffle gives [4, 9, 2, 7, 5] and the
                // answer is 2, tapping button 3 reads 2 and counts as right.
                int selectValue = (int) currentLetters.get(selectedIndex - 1);
                // check if right
                if (selectValue == correctIndex){
                    rightLayout.setVisibility(View.VISIBLE);
                }else{
                    wrongLayout.setVisibility(View.VISIBLE);
                    // The correct answer is shown as its button shows it: the example text, or
                    // the letter when the example is null.
                    String rightLetter = currentModel.getLetterExamplesOriginal();
                    if (rightLetter == null){
                        rightLetter = currentModel.getLetter();
                    }
                    rightAnswerView.setVisibility(View.VISIBLE);
                    rightAnswerView.setText(rightLetter);

                    // check lifecount
                    int preLifeCount = sp.getLifeCount();

                    // E.g. a count of 3 is stored as 2, and the view is refreshed with 2.
                    if (preLifeCount > 0){
                        sp.setLifeCount(preLifeCount - 1);

                        // set left time
                        Log.i("PracticeWhatYouListenWordsFiveActivity","wrong time" + sp.getLifeLeftTime());
                        String currentLifeLeftTime = sp.getLifeLeftTime();
                        // A time is written only when the stored value is empty. So after several
                        // misses it still holds the time of the first miss that found it empty.
                        if (currentLifeLeftTime.equals("")){
                            long currentTime = System.currentTimeMillis();
                            Log.i("PracticeWhatYouListenWordsFiveActivity","wrong time" + currentTime);
                            sp.setLifeLeftTime(String.valueOf(currentTime));
                        }

                        lifeCountView.setText(String.valueOf(sp.getLifeCount()));

                    }else{
                        // no life
                        if (!sp.isMember()){
                            Intent myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeNoLifeActivity.class);
                            PracticeWhatYouListenWordsFiveActivity.this.startActivity(myIntent);
                            PracticeWhatYouListenWordsFiveActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            finish();
                        }

                    }

                }
            }
        });

        // Shared by both continue buttons. Only the wrong one re-queues the question; after that,
        // both follow the same routing.
        View.OnClickListener rwButtonMyOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.bt_practise_detail_wrong){
                    // Moves the answer back to position 0, because this activity's handler takes
                    // entry 0 as the answer when the question is asked again. E.g. [4, 9, 2, 7, 5]
                    // with answer 2 becomes [2, 9, 4, 7, 5].
                    Collections.swap(currentLetters, 0, currentLetters.indexOf(correctIndex));
                    // The same list is appended to the end of letterArray. The session gains one
                    // question, and the next screen's progress bar maximum grows with it.
                    letterArray.add(currentLetters);
                    // add failed letter
                    ErrorLetterRecord errorRecord = new ErrorLetterRecord(String.valueOf(progressIndex), "PracticeWhatYouListenWordsFiveActivity");
                    errorRecords.add(errorRecord);
                }

                // check which exercise comes next
                if (progressIndex == 8){
                    // go to tap the pairs
                    Intent myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeTapThePairsThreeActivity.class);
                    myIntent.putExtra("progressIndex", 9);
                    Gson gson = new Gson();
                    myIntent.putExtra("errorLetterIndexArray",gson.toJson(errorRecords));
                    myIntent.putExtra("letterArray", letterArray);
                    PracticeWhatYouListenWordsFiveActivity.this.startActivity(myIntent);
                    PracticeWhatYouListenWordsFiveActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }else if (progressIndex == 10){
                    // go to what you listen letter
                    Intent myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                    myIntent.putExtra("progressIndex", 11);
                    Gson gson = new Gson();
                    myIntent.putExtra("errorLetterIndexArray",gson.toJson(errorRecords));
                    myIntent.putExtra("letterArray", letterArray);
                    PracticeWhatYouListenWordsFiveActivity.this.startActivity(myIntent);
                    PracticeWhatYouListenWordsFiveActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else if (progressIndex == 14){
                    // go to what you listen letter
                    Intent myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                    myIntent.putExtra("progressIndex", 15);
                    Gson gson = new Gson();
                    myIntent.putExtra("errorLetterIndexArray",gson.toJson(errorRecords));
                    myIntent.putExtra("letterArray", letterArray);
                    PracticeWhatYouListenWordsFiveActivity.this.startActivity(myIntent);
                    PracticeWhatYouListenWordsFiveActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }else {
                    // go to next activity and check if the array is empty
                    if (errorRecords.size() != 0){
                        // get a intent item
                            ErrorLetterRecord errorLetter = errorRecords.get(0);
                            // Past the fixed points, the front record of the queue chooses the
                            // next screen by its stored activity name. If the queue was empty
                            // before this question was missed, the front record is the one just
                            // added, so this same screen opens again.
                            int originIndex = Integer.valueOf(errorLetter.Key);
                            String activityName = errorLetter.Value;
                        Intent myIntent = null;
                        // check which activity
                        if (activityName.equals("PracticeWhatYouListenLetterOneActivity")){
                            // Each stored name opens the activity class of the same name.
                            myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                        }else if (activityName.equals("PracticeSelectRightLetterTwoActivity")){
                            myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeSelectRightLetterTwoActivity.class);
                        }else if (activityName.equals("PracticeWhatYouListenWordsFiveActivity")){
                            myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeWhatYouListenWordsFiveActivity.class);
                        }else if (activityName.equals("PracticeTranslateThisSentenceFourActivity")){
                            myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeTranslateThisSentenceFourActivity.class);
                        }else if (activityName.equals("PracticeTapThePairsThreeActivity")){
                            myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeTapThePairsThreeActivity.class);
                        }

                        // The front record is removed before the queue is serialized, so the next
                        // screen gets the queue without it. The queue shrinks by one each time
                        // this branch runs.
                        errorRecords.remove(0);

                        // The step number still goes up by one whichever screen follows. For this
                        // activity that means the question at letterArray.get(progressIndex), not
                        // the question of the recorded step.
                        myIntent.putExtra("progressIndex", progressIndex + 1);
                        Gson gson = new Gson();
                        myIntent.putExtra("errorLetterIndexArray",gson.toJson(errorRecords));
                        myIntent.putExtra("letterArray", letterArray);
                        PracticeWhatYouListenWordsFiveActivity.this.startActivity(myIntent);
                        PracticeWhatYouListenWordsFiveActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();

                    }else {
                        // go to finish activity
                        Intent myIntent = new Intent(PracticeWhatYouListenWordsFiveActivity.this, PracticeFinishActivity.class);
                        myIntent.putExtra("progressIndex", progressIndex + 1);
                        Gson gson = new Gson();
                        myIntent.putExtra("errorLetterIndexArray",gson.toJson(errorRecords));
                        myIntent.putExtra("letterArray", letterArray);
                        PracticeWhatYouListenWordsFiveActivity.this.startActivity(myIntent);
                        PracticeWhatYouListenWordsFiveActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    }

                }
            }
        };

        rightButton.setOnClickListener(rwButtonMyOnClickListener);
        wrongButton.setOnClickListener(rwButtonMyOnClickListener);

    }

    /**
     * Created on the main thread, so it handles messages there. onCreate runs on the same thread,
     * so this can't start until onCreate has returned, and by then currentLetters and letterArray
     * are set.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);

            try{
                // Entry 0 is the answer only before the shuffle below, so it has to be read first.
                correctIndex = (int) currentLetters.get(0);

                for (Object object : currentLetters) {
                    Integer integer = (Integer) object;
                    Log.i("PracticeWhatYouListenWordsFiveActivity","letters1 item:" + integer);
                }

                currentModel = letterModels.get(correctIndex-1);

                // When the model has an example voice asset, that asset is played; otherwise the
                // letter sound is played by its number. Play-again and each option button make the
                // same choice.
                if (currentModel.getLetterExamplesOriginalVoice() == null){
                    voicePlayer.playKoreanLetter(correctIndex, PracticeWhatYouListenWordsFiveActivity.this);
                }else{
                    voicePlayer.playAsset(PracticeWhatYouListenWordsFiveActivity.this,
                            currentModel.getLetterExamplesOriginalVoice());
                }

                //shuffle letters
                Collections.shuffle(currentLetters);
                for (Object object : currentLetters) {
                    Integer integer = (Integer) object;
                    Log.i("PracticeWhatYouListenWordsFiveActivity","letters2 item:" + integer);
                }

                // The view setup waits for the data because the buttons need letterModels and the
                // shuffled order. An exception anywhere in this pass is printed, and the rest of
                // the setup is skipped.
                bindAnswerViews();

                initProgressAndLife();

                setupLetterButtons();

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the five option buttons from currentLetters in its shuffled order, so currentLetters
     * needs at least five numbers. Button n shows and plays the letter at position n - 1, and the
     * example text and voice take priority over the bare letter. A tap only selects an option; the
     * chosen number is read when the check runs.
     */
    private void setupLetterButtons(){

        // Replays the answer, not the selected option.
        playAgainButton = findViewById(R.id.bt_tap_what_you_hear_play_again);

        playAgainButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                if (currentModel.getLetterExamplesOriginalVoice() == null){
                    voicePlayer.playKoreanLetter(correctIndex, PracticeWhatYouListenWordsFiveActivity.this);
                }else{
                    voicePlayer.playAsset(PracticeWhatYouListenWordsFiveActivity.this,
                            currentModel.getLetterExamplesOriginalVoice());
                }

            }
        });

        // letter indexes of the five answer buttons
        int letterIndex1 = (int) currentLetters.get(0);
        int letterIndex2 = (int) currentLetters.get(1);
        int letterIndex3 = (int) currentLetters.get(2);
        int letterIndex4 = (int) currentLetters.get(3);
        int letterIndex5 = (int) currentLetters.get(4);

        letter1Button = findViewById(R.id.bt_tap_what_you_hear_letter1);
        // The tag holds the button's zero-based position in currentLetters.
        letter1Button.setTag(0);

        letter1Button.setText("");

        // The label is the example text when there is one, otherwise the bare letter; the
        // wrong-answer view uses the same rule.
        LettersModel letterModel1 = letterModels.get(letterIndex1 - 1);

        if (letterModel1.getLetterExamplesOriginal() == null){
            letter1Button.setText(letterModel1.getLetter());
        }else{
            letter1Button.setText(letterModel1.getLetterExamplesOriginal());
        }


        // A tap enables the check, clears the old highlight, marks this button and plays this
        // option's sound so the learner can compare it with the one heard.
        letter1Button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                // change selected index
                if (selectedIndex != 1){
                    // E.g. moving from button 3 to button 1 restores button 3's normal background.
                    // Tapping button 1 again skips the reset.
                    if (selectedIndex == 2){
                        letter2Button.setBackgroundResource(R.drawable.button_radius);
                    }else if (selectedIndex == 3){
                        letter3Button.setBackgroundResource(R.drawable.button_radius);
                    }else if (selectedIndex == 4){
                        letter4Button.setBackgroundResource(R.drawable.button_radius);
                    }else if (selectedIndex == 5){
                        letter5Button.setBackgroundResource(R.drawable.button_radius);
                    }

                }

                // highlight the selected button
                selectedIndex = 1;
                letter1Button.setBackgroundResource(R.drawable.button_radius_select);

                if (letterModel1.getLetterExamplesOriginalVoice() == null){
                    voicePlayer.playKoreanLetter(letterIndex1, PracticeWhatYouListenWordsFiveActivity.this);
                }else{
                    voicePlayer.playAsset(PracticeWhatYouListenWordsFiveActivity.this,
                            letterModel1.getLetterExamplesOriginalVoice());
                }
            }

        });

        letter2Button = findViewById(R.id.bt_tap_what_you_hear_letter2);
        letter2Button.setTag(1);

        LettersModel letterModel2 = letterModels.get(letterIndex2-1);
        if (letterModel2.getLetterExamplesOriginal() == null){
            letter2Button.setText(letterModel2.getLetter());
        }else{
            letter2Button.setText(letterModel2.getLetterExamplesOriginal());
        }

        // Same selection steps as the first button, with 2 as the number. The empty branch for 2
        // leaves its own highlight alone when it is tapped again.
        letter2Button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                // change selected index
                if (selectedIndex == 1){
                    letter1Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 2){

                }else if (selectedIndex == 3){
                    letter3Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 4){
                    letter4Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 5){
                    letter5Button.setBackgroundResource(R.drawable.button_radius);
                }


                // highlight the selected button
                selectedIndex = 2;
                letter2Button.setBackgroundResource(R.drawable.button_radius_select);

                if (letterModel2.getLetterExamplesOriginalVoice() == null){
                    voicePlayer.playKoreanLetter(letterIndex2, PracticeWhatYouListenWordsFiveActivity.this);
                }else{
                    voicePlayer.playAsset(PracticeWhatYouListenWordsFiveActivity.this,
                            letterModel2.getLetterExamplesOriginalVoice());
                }
            }

        });

        letter3Button = findViewById(R.id.bt_tap_what_you_hear_letter3);
        letter3Button.setTag(2);

        LettersModel letterModel3 = letterModels.get(letterIndex3 - 1);

        if (letterModel3.getLetterExamplesOriginal() == null){
            letter3Button.setText(letterModel3.getLetter());
        }else{
            letter3Button.setText(letterModel3.getLetterExamplesOriginal());
        }


        // Same selection steps, with 3 as the selected number.
        letter3Button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                // change selected index
                if (selectedIndex == 1){
                    letter1Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 2){
                    letter2Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 3){

                }else if (selectedIndex == 4){
                    letter4Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 5){
                    letter5Button.setBackgroundResource(R.drawable.button_radius);
                }

                // highlight the selected button
                selectedIndex = 3;
                letter3Button.setBackgroundResource(R.drawable.button_radius_select);

                if (letterModel3.getLetterExamplesOriginalVoice() == null){
                    voicePlayer.playKoreanLetter(letterIndex3, PracticeWhatYouListenWordsFiveActivity.this);
                }else{
                    voicePlayer.playAsset(PracticeWhatYouListenWordsFiveActivity.this,
                            letterModel3.getLetterExamplesOriginalVoice());
                }
            }

        });


        letter4Button = findViewById(R.id.bt_tap_what_you_hear_letter4);
        letter4Button.setTag(3);

        LettersModel letterModel4 = letterModels.get(letterIndex4 - 1);

        if (letterModel4.getLetterExamplesOriginal() == null){
            letter4Button.setText(letterModel4.getLetter());
        }else{
            letter4Button.setText(letterModel4.getLetterExamplesOriginal());
        }

        // Same selection steps, with 4 as the selected number.
        letter4Button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                // change selected index
                if (selectedIndex == 1){
                    letter1Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 2){
                    letter2Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 3){
                    letter3Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 4){

                }else if (selectedIndex == 5){
                    letter5Button.setBackgroundResource(R.drawable.button_radius);
                }

                // highlight the selected button
                selectedIndex = 4;
                letter4Button.setBackgroundResource(R.drawable.button_radius_select);

                if (letterModel4.getLetterExamplesOriginalVoice() == null){
                    voicePlayer.playKoreanLetter(letterIndex4, PracticeWhatYouListenWordsFiveActivity.this);
                }else{
                    voicePlayer.playAsset(PracticeWhatYouListenWordsFiveActivity.this,
                            letterModel4.getLetterExamplesOriginalVoice());
                }

            }

        });

        letter5Button = findViewById(R.id.bt_tap_what_you_hear_letter5);
        letter5Button.setTag(4);

        LettersModel letterModel5 = letterModels.get(letterIndex5 - 1);

        if (letterModel5.getLetterExamplesOriginal() == null){
            letter5Button.setText(letterModel5.getLetter());
        }else{
            letter5Button.setText(letterModel5.getLetterExamplesOriginal());
        }

        // Same selection steps, with 5 as the selected number.
        letter5Button.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                // change selected index
                if (selectedIndex == 1){
                    letter1Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 2){
                    letter2Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 3){
                    letter3Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 4){
                    letter4Button.setBackgroundResource(R.drawable.button_radius);
                }else if (selectedIndex == 5){

                }

                // highlight the selected button
                selectedIndex = 5;
                letter5Button.setBackgroundResource(R.drawable.button_radius_select);

                if (letterModel5.getLetterExamplesOriginalVoice() == null){
                    voicePlayer.playKoreanLetter(letterIndex5, PracticeWhatYouListenWordsFiveActivity.this);
                }else{
                    voicePlayer.playAsset(PracticeWhatYouListenWordsFiveActivity.this,
                            letterModel5.getLetterExamplesOriginalVoice());
                }

            }

        });



    }

    /**
     * The bar counts finished steps. The maximum is the number of questions and the progress is
     * progressIndex - 1, e.g. step 5 of 12 shows 4 of 12.
     */
    private void initProgressAndLife(){
        progressBar = findViewById(R.id.pb_practise_detail_progress_bar);
        progressBar.setMax(letterArray.size());
        progressBar.setProgress(progressIndex-1);

        lifeCountView = findViewById(R.id.tv_practise_detail_life_count);

        unlimitedLifeIcon = findViewById(R.id.ig_practise_title_unlimited_life);

        // Members see the unlimited-life icon instead of a count.
        if (sp.isMember()){
            Log.i("PracticeWhatYouListenWordsFiveActivity","Is member!");
            unlimitedLifeIcon.setVisibility(View.VISIBLE);
            lifeCountView.setVisibility(View.GONE);
        }else{
            lifeCountView.setText(String.valueOf(sp.getLifeCount()));
        }
    }



    /**
     * Reads the extras and picks the question here. Loading letters and building the buttons
     * happen later in the handler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_select_what_you_listen);

        startTime = System.currentTimeMillis();

        voicePlayer = new AudioPlayer(this);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        progressIndex = intent.getIntExtra("progressIndex", 0);
        Log.i("PracticeWhatYouListenWordsFiveActivity","progressIndex:"+progressIndex);

        // get data from db
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The database query runs off the main thread. Its result reaches the views
                    // only through the handler.
                    LettersDao lettersDao = AppDataBase.getInstance(PracticeWhatYouListenWordsFiveActivity.this).lettersDao();
                    letterModels = lettersDao.getAll();
                    Log.i("PracticeWhatYouListenWordsFiveActivity",letterModels.toString());
                    // Posted only after letterModels is assigned, so the handler doesn't find it
                    // null. If the query throws, no message is sent and the options are never
                    // built.
                    handler.sendEmptyMessage(0);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Started before the extras are read below. The handler still sees them, because it can't
        // run until onCreate returns.
        thread.start();

        // With no extra, an empty question list is used.
        Object letterArrayExtra = intent.getSerializableExtra("letterArray");
        if (letterArrayExtra == null){
            letterArray = new ArrayList();
        }else{
            letterArray = (ArrayList) letterArrayExtra;//得到新的List
        }

        String errorLetterKeys = intent.getStringExtra("errorLetterIndexArray");

        if (errorLetterKeys != null){
            try {
                // 將 JSON 字符串轉回 ErrorLetterRecord 陣列
                Gson gson = new Gson(); // 創建 Gson 實例
                // The JSON array is parsed into ErrorLetterRecord objects. Wrapping them in a new
                // ArrayList gives a resizable list that add and remove can change.
                ErrorLetterRecord[] recordArray = gson.fromJson(errorLetterKeys, ErrorLetterRecord[].class);

                // 轉成 ArrayList
                errorRecords = new ArrayList<>(Arrays.asList(recordArray));

                if (!errorRecords.isEmpty()) {
                    for (ErrorLetterRecord record : errorRecords) {
                        Log.i("Car Data", record.toString());
                    }
                }
            } catch (Exception e) {
                // If parsing fails, the queue falls back to empty, so routing later goes by the
                // fixed points or to the finish screen.
                Log.e("PracticeWhatYouListenWordsFiveActivity", "JSON parse failed", e);
                errorRecords = new ArrayList<>();
            }
        }else{
            errorRecords = new ArrayList<>();
        }

        // get current question
        if (!letterArray.isEmpty() && progressIndex - 1 < letterArray.size()) {
            // The question for step n is entry n - 1; the list object itself is kept, not copied.
            currentLetters = (ArrayList) letterArray.get(progressIndex - 1);
        } else {
            // With no question available, an empty list is used. The handler then fails to read
            // entry 0, and its setup stops in the catch.
            currentLetters = new ArrayList<>();
        }

        // close button
        setupCloseButton();

    }
}
