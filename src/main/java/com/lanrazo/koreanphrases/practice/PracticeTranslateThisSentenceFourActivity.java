/*
 * Runs one question of a practice sequence: the learner sees a translated sentence and picks which
 * of five letter buttons matches it, then presses check. onCreate loads every letter row on a
 * worker thread and reads the question position, the per-question index lists and the pending
 * retry records from the Intent. uiHandler then builds the views once the rows are in. A wrong
 * check costs a life and re-queues the question. The continue buttons choose the next screen and
 * pass progressIndex, letterArray and the JSON retry list on to it.
 */
package com.lanrazo.koreanphrases.practice;

import android.content.Intent;
import android.graphics.Color;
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
import app.phrase.ResourcesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Question state lives in public fields that the click listeners read and write after setup; sp,
 * used below for lives and membership, is inherited from BaseActivity.
 */
public class PracticeTranslateThisSentenceFourActivity extends BaseActivity {

    /**
     * Wall-clock milliseconds. startTime is taken in onCreate and endTime when check is pressed,
     * and the pair is handed to ClockInTracker as the time spent on this question.
     */
    public long startTime;
    public long endTime;

    public ImageView closeButton;
    public Button checkButton;
    public ProgressBar progressBar;
    /**
     * 1-based position of this question in the sequence. Entry progressIndex - 1 of letterArray
     * holds its candidates, and the next screen receives progressIndex + 1, or 7 and 14 when
     * leaving positions 6 and 13.
     */
    public int progressIndex = 0;

    /**
     * One ArrayList of 1-based letter indexes per question, whose first entry is that question's
     * answer. A wrong answer appends its list again so the question comes back later, and the
     * list's size sets the progress bar maximum.
     */
    public ArrayList letterArray;
    /**
     * ErrorLetterRecord entries, each holding a progress position as Key and the name of the
     * activity to reopen as Value; read as JSON from the Intent and passed on as JSON.
     */
    public ArrayList errorList;

    /**
     * Every row returned by LettersDao.getAll(), filled on the worker thread; a 1-based letter
     * index n maps to letterModels.get(n - 1).
     */
    public List letterModels;
    /**
     * This question's candidate indexes, shuffled in onCreate; button k shows entry k - 1, so at
     * least five entries must be present.
     */
    public ArrayList letterIndexes;
    /**
     * 1-based index of the correct letter, read from the list's first entry before the shuffle; it
     * stays 0 when the list is empty.
     */
    public int answerIndex;

    public Button rightButton;
    public Button wrongButton;
    public RelativeLayout rightLayout;
    public RelativeLayout wrongLayout;
    /**
     * Made visible on the first pick and given the text of each later pick, so it always shows the
     * current choice.
     */
    public Button selectLetterButton;
    public Button letter1Button;
    public Button letter2Button;
    public Button letter3Button;
    public Button letter4Button;
    public Button letter5Button;

    public ArrayList selectedLetters = new ArrayList();
    /**
     * At check time slot k is compared through letterIndexes.get(k - 1). The check button stays
     * disabled while this is -1, so grading never reads position -2.
     */
    public int selectedSlot = -1; // -1: none, 1..5: the letter button currently picked

    public TextView lifeCountText;
    public ImageView unlimitedLifeIcon;

    public TextView originalSentenceText;
    public TextView rightAnswerText;

    /**
     * Plays the example's bundled voice asset when a letter has one, otherwise the sound for the
     * letter's index.
     */
    public AudioPlayer soundPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_translate_this_sentence);

        // Start of the timed study span that ends when the learner presses check.
        startTime = System.currentTimeMillis();
        soundPlayer = new AudioPlayer(this);
        // Loads the rows off the main thread, and uiHandler is messaged only after getAll()
        // returns, so view setup never sees a null letterModels. If the load throws, no message is
        // sent and the question stays blank; only the close button, wired at the end of onCreate,
        // still works.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LettersDao dao;
                    dao = AppDataBase.getInstance(PracticeTranslateThisSentenceFourActivity.this).lettersDao();
                    letterModels = dao.getAll();
                    Log.i("PracticeTranslateThisSentenceFourActivity", letterModels.toString());
                    // The message is queued on the main looper, so handleMessage cannot run until
                    // this onCreate returns; by then letterIndexes and answerIndex below are set.
                    uiHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Receive data from previous page
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        this.progressIndex = intent.getIntExtra("progressIndex", 0);
        Log.i("PracticeTranslateThisSentenceFourActivity", "progressIndex1:" + progressIndex);
        // A missing extra becomes an empty list, which in turn leaves letterIndexes empty below.
        this.letterArray = (ArrayList) intent.getSerializableExtra("letterArray");
        if (this.letterArray == null) {
            this.letterArray = new ArrayList();
        }
        // Parse errorList from JSON string
        String errorListJson = intent.getStringExtra("errorLetterIndexArray");
        // Any parse failure is logged and replaced by an empty list, so the routing later behaves
        // as if no questions await a retry.
        if (errorListJson != null) {
            try {
                ErrorLetterRecord[] array = new Gson().fromJson(errorListJson, ErrorLetterRecord[].class);
                // Gson yields a fixed-size array view; copying it into a new ArrayList makes it
                // growable, which the later add and remove(0) calls need.
                this.errorList = new ArrayList<>(Arrays.asList(array));
                if (!errorList.isEmpty()) {
                    for (ErrorLetterRecord error : (ArrayList<ErrorLetterRecord>) errorList) {
                        Log.i("Car Data", error.toString());
                    }
                }
            } catch (Exception e) {
                Log.e("PracticeTranslateThisSentenceFourActivity", "JSON parse failed", e);
                this.errorList = new ArrayList<>();
            }
        } else {
            this.errorList = new ArrayList<>();
        }
        // Picks this question's candidate list. With progressIndex 3 and five lists, entry 2 is
        // used; a position past the end gives an empty list instead.
        if (!letterArray.isEmpty() && (progressIndex - 1) < letterArray.size()) {
            this.letterIndexes = (ArrayList) letterArray.get(progressIndex - 1);
        } else {
            this.letterIndexes = new ArrayList();
        }
        // The shuffle reorders the very list object stored inside letterArray, so the answer no
        // longer has to sit first. The wrong-answer path swaps it back before re-queuing.
        if (!letterIndexes.isEmpty()) {
            // The first entry is the correct answer; remember it before shuffling the buttons
            this.answerIndex = (Integer) letterIndexes.get(0);
            Collections.shuffle(letterIndexes);
        }

        // Wired at once, unlike the other views, so the screen can be left even before the letters
        // finish loading.
        setupCloseButton();
    }

    /**
     * Closes the screen without recording time, changing lives or starting another screen.
     */
    private void setupCloseButton() {
        closeButton = findViewById(R.id.ig_practise_detail_x);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Created with the activity on the main thread, so its messages run there. The four steps run
     * in sequence and any exception skips the rest and is only printed. The check listener set in
     * bindViews uses letter buttons and lifeCountText that the later steps assign, which works
     * because it can only fire after a letter has been picked.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                bindViews();
                updateProgressViews();
                updateOriginalSentence();
                setupLetterButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Wires the check button, which grades the pick, and one listener shared by the right and
     * wrong continue buttons, which routes to the next screen.
     */
    private void bindViews() {
        rightLayout = findViewById(R.id.rl_practise_detail_right);
        rightButton = findViewById(R.id.bt_practise_detail_right);
        wrongLayout = findViewById(R.id.rl_practise_detail_wrong);
        wrongButton = findViewById(R.id.bt_practise_detail_wrong);
        rightAnswerText = findViewById(R.id.tv_right_answer);

        checkButton = findViewById(R.id.bt_practise_detail_check);
        // Stays disabled until a letter button is picked, which also keeps selectedSlot in 1..5
        // when grading.
        checkButton.setEnabled(false);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hiding check and disabling all five letter buttons makes grading happen once per
                // screen, leaving only the continue buttons to act on.
                checkButton.setVisibility(View.GONE);
                endTime = System.currentTimeMillis();
                ClockInTracker clockInTracker = new ClockInTracker();
                clockInTracker.recordStudyDuration(PracticeTranslateThisSentenceFourActivity.this, startTime, endTime);
                letter1Button.setEnabled(false);
                letter2Button.setEnabled(false);
                letter3Button.setEnabled(false);
                letter4Button.setEnabled(false);
                letter5Button.setEnabled(false);
                // selectedSlot k names the button showing letterIndexes.get(k - 1). For example,
                // with the shuffled list [7, 3, 12, 1, 9], answerIndex 12 and slot 3 picked, entry
                // 2 is 12, which equals the answer, so the right layout is shown.
                if (!(((int) letterIndexes.get(selectedSlot - 1)) == answerIndex)) {
                    wrongLayout.setVisibility(View.VISIBLE);
                    // Shows the correct letter, looked up by its 1-based index, using the same
                    // text rule as the buttons.
                    LettersModel answerModel = (LettersModel) letterModels.get(answerIndex - 1);
                    String originalLetter = answerModel.getLetterExamplesOriginal();
                    // As on the buttons, a letter with no example sentence shows the bare letter.
                    if (originalLetter == null) {
                        originalLetter = answerModel.getLetter();
                    }
                    rightAnswerText.setVisibility(View.VISIBLE);
                    rightAnswerText.setText(originalLetter);
                    // A wrong pick with lives left costs one: with 3 lives the stored count
                    // becomes 2 and the label shows 2.
                    int numberOfLive = sp.getLifeCount();
                    if (numberOfLive > 0) {
                        sp.setLifeCount(numberOfLive - 1);

                        // Stores the time of the first lost life only when no time is held yet, so
                        // later mistakes do not move it.
                        if (sp.getLifeLeftTime().equals("")) {
                            long currentTime = System.currentTimeMillis();
                            Log.i("PracticeTranslateThisSentenceFourActivity", "wrong time" + currentTime);
                            sp.setLifeLeftTime(String.valueOf(currentTime));
                        }
                        // Update lifeCount on UI
                        lifeCountText.setText(String.valueOf(sp.getLifeCount()));
                    } else { // no lives left
                        // With no lives, non-members are sent to PracticeNoLifeActivity and this
                        // screen closes. Members stay here with the wrong layout shown and may
                        // continue.
                        if (!sp.isMember()) {
                            Intent intent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeNoLifeActivity.class);
                            PracticeTranslateThisSentenceFourActivity.this.startActivity(intent);
                            PracticeTranslateThisSentenceFourActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            PracticeTranslateThisSentenceFourActivity.this.finish();
                        }
                    }
                } else {
                    rightLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        // Shared by both continue buttons, told apart by view id. Only the wrong button re-queues
        // the question; after that, both follow the same routing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bt_practise_detail_wrong) {
                    // Moves the answer back to position 0, so that this screen, when it later
                    // reads the re-queued list, takes its first entry as the answer again. For
                    // example, [7, 3, 12, 1, 9] with answer 12 becomes [12, 3, 7, 1, 9].
                    Collections.swap(letterIndexes, 0, letterIndexes.indexOf(answerIndex));
                    // Appending grows letterArray by one, so the progress bar maximum on later
                    // screens grows too; the same list object also stays at its old position.
                    letterArray.add(letterIndexes);
                    // Records this position and this activity's name so that the routing below,
                    // here or on a later screen, can reopen this question type.
                    ErrorLetterRecord errorRecord = new ErrorLetterRecord(String.valueOf(progressIndex), "PracticeTranslateThisSentenceFourActivity");
                    errorList.add(errorRecord);
                }
                // Positions 6 and 13 go to fixed next screens whatever retries are pending, and
                // the retry list travels on unchanged. Any other position first drains retries.
                if (progressIndex == 6) {
                    Intent tapThePairsIntent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeTapThePairsThreeActivity.class);
                    tapThePairsIntent.putExtra("progressIndex", 7);
                    // Each next screen gets errorList as JSON, the same form onCreate parses, and
                    // letterArray as a Serializable extra.
                    Gson gson = new Gson();
                    tapThePairsIntent.putExtra("errorLetterIndexArray", gson.toJson(errorList));
                    tapThePairsIntent.putExtra("letterArray", letterArray);
                    startActivity(tapThePairsIntent);
                    PracticeTranslateThisSentenceFourActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else if (progressIndex == 13) {
                    Intent listenLetterIntent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                    listenLetterIntent.putExtra("progressIndex", 14);
                    Gson gson = new Gson();
                    listenLetterIntent.putExtra("errorLetterIndexArray", gson.toJson(errorList));
                    listenLetterIntent.putExtra("letterArray", letterArray);
                    startActivity(listenLetterIntent);
                    PracticeTranslateThisSentenceFourActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                } else {
                    // Takes the oldest record first. For example, an empty list plus a wrong
                    // answer at position 20 yields one record that is popped at once. This same
                    // activity then reopens with progressIndex 21 and, if letterArray held 20
                    // lists, reads the list just appended at index 20.
                    if (errorList.size() != 0) {
                        Intent intent = null;
                        ErrorLetterRecord record = (ErrorLetterRecord) errorList.get(0);
                        int errorLetterIndex = Integer.valueOf(record.Key);
                        // Value chooses which of five activities to start; whichever is chosen
                        // receives progressIndex + 1, not the stored Key.
                        String errorLetterActivityName = record.Value;
                        if (errorLetterActivityName.equals("PracticeWhatYouListenLetterOneActivity")) {
                            intent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                        } else if (errorLetterActivityName.equals("PracticeSelectRightLetterTwoActivity")) {
                            intent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeSelectRightLetterTwoActivity.class);
                        } else if (errorLetterActivityName.equals("PracticeWhatYouListenWordsFiveActivity")) {
                            intent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeWhatYouListenWordsFiveActivity.class);
                        } else if (errorLetterActivityName.equals("PracticeTranslateThisSentenceFourActivity")) {
                            intent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeTranslateThisSentenceFourActivity.class);
                        } else if (errorLetterActivityName.equals("PracticeTapThePairsThreeActivity")) {
                            intent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeTapThePairsThreeActivity.class);
                        }
                        // Removed before serialising, so the next screen does not see the record
                        // it was opened for.
                        errorList.remove(0);

                        intent.putExtra("progressIndex", progressIndex + 1);
                        Gson gson = new Gson();
                        intent.putExtra("errorLetterIndexArray", gson.toJson(errorList));
                        intent.putExtra("letterArray", letterArray);
                        startActivity(intent);
                        PracticeTranslateThisSentenceFourActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    } else {
                        // no error question, go to finish page
                        Intent intent = new Intent(PracticeTranslateThisSentenceFourActivity.this, PracticeFinishActivity.class);
                        // The finish screen also gets progressIndex + 1 and the empty retry list.
                        intent.putExtra("progressIndex", progressIndex + 1);
                        Gson gson = new Gson();
                        intent.putExtra("errorLetterIndexArray", gson.toJson(errorList));
                        intent.putExtra("letterArray", letterArray);
                        startActivity(intent);
                        PracticeTranslateThisSentenceFourActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    }
                }
            }
        };
        rightButton.setOnClickListener(listener);
        wrongButton.setOnClickListener(listener);
    }

    /**
     * Fills five buttons from the shuffled candidates. Each click handler plays the letter's
     * sound, enables check, restores whichever button was picked before, then marks itself as the
     * pick. After any pick exactly one button is grey and disabled, and selectedSlot names it.
     */
    private void setupLetterButtons() {
        selectLetterButton = findViewById(R.id.bt_translate_select_letter);
        // One letter per button/slot
        int first = (int) letterIndexes.get(0);
        int second = (int) letterIndexes.get(1);
        int third = (int) letterIndexes.get(2);
        int fourth = (int) letterIndexes.get(3);
        int fifth = (int) letterIndexes.get(4);

        // Button 1 shows the first shuffled letter
        letter1Button = findViewById(R.id.bt_translate_letter1);
        letter1Button.setTag(0); // pool index
        // A button shows the letter's example sentence when it has one, else the bare letter; the
        // same rule recurs wherever a button is restored.
        LettersModel letterModel1 = (LettersModel) letterModels.get(first - 1);
        if (letterModel1.getLetterExamplesOriginal() == null) {
            letter1Button.setText(letterModel1.getLetter());
        } else {
            letter1Button.setText(letterModel1.getLetterExamplesOriginal());
        }
    letter1Button.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Plays the example's voice asset when there is one, otherwise the sound for
                 // letter index first.
                 if(letterModel1.getLetterExamplesOriginalVoice() == null){
                    soundPlayer.playKoreanLetter(first, PracticeTranslateThisSentenceFourActivity.this);
                 }else{
                    soundPlayer.playAsset(PracticeTranslateThisSentenceFourActivity.this, letterModel1.getLetterExamplesOriginalVoice());
                 }
                 // Any pick enables grading and gives the check button the pratice_check
                 // background.
                 checkButton.setEnabled(true);
                 checkButton.setBackgroundResource(R.drawable.pratice_check);
                 // Re-enable the previously picked button
                 if (selectedSlot == 2) {

                     LettersModel letterModel2 = (LettersModel) letterModels.get(second - 1);
                     if (letterModel2.getLetterExamplesOriginal() == null) {
                         letter2Button.setText(letterModel2.getLetter());
                     } else {
                         letter2Button.setText(letterModel2.getLetterExamplesOriginal());
                     }

                     letter2Button.setTextColor(Color.BLACK);
                     letter2Button.setEnabled(true);
                 }
                 if (selectedSlot == 3) {

                     LettersModel letterModel3 = (LettersModel) letterModels.get(third - 1);
                     if (letterModel3.getLetterExamplesOriginal() == null) {
                         letter3Button.setText(letterModel3.getLetter());
                     } else {
                         letter3Button.setText(letterModel3.getLetterExamplesOriginal());
                     }

                     letter3Button.setTextColor(Color.BLACK);
                     letter3Button.setEnabled(true);
                 }

                 if (selectedSlot == 4) {

                     LettersModel letterModel4 = (LettersModel) letterModels.get(fourth - 1);
                     if (letterModel4.getLetterExamplesOriginal() == null) {
                         letter4Button.setText(letterModel4.getLetter());
                     } else {
                         letter4Button.setText(letterModel4.getLetterExamplesOriginal());
                     }

                     letter4Button.setTextColor(Color.BLACK);
                     letter4Button.setEnabled(true);
                 }

                 if (selectedSlot == 5) {

                     LettersModel letterModel5 = (LettersModel) letterModels.get(fifth - 1);
                     if (letterModel5.getLetterExamplesOriginal() == null) {
                         letter5Button.setText(letterModel5.getLetter());
                     } else {
                         letter5Button.setText(letterModel5.getLetterExamplesOriginal());
                     }

                     letter5Button.setTextColor(Color.BLACK);
                     letter5Button.setEnabled(true);
                 }

                 // Set only after restoring, so the tests above still see the previous slot. The
                 // chosen text is copied into selectLetterButton, and this button is greyed and
                 // disabled so it cannot be picked again.
                 selectedSlot = 1;
                 selectLetterButton.setVisibility(View.VISIBLE);
                 selectLetterButton.setText(letter1Button.getText());
                 selectLetterButton.setBackgroundColor(Color.WHITE);
                 letter1Button.setTextColor(Color.LTGRAY);
                 letter1Button.setEnabled(false);
             }

     });
        Log.i("PracticeTranslateThisSentenceFourActivity", "btLetter1.setText: ");
        // Button 2 shows the second shuffled letter
        letter2Button = findViewById(R.id.bt_translate_letter2);
        letter2Button.setText("");
        letter2Button.setTag(1); // pool index
        // Same text rule as button 1, applied to the second candidate.
        LettersModel letterModel2 = (LettersModel) letterModels.get(second - 1);
        if (letterModel2.getLetterExamplesOriginal() == null) {
            letter2Button.setText(letterModel2.getLetter());
        } else {
            letter2Button.setText(letterModel2.getLetterExamplesOriginal());
        }
        letter2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors button 1's handler, with slot 2 and letter index second.
                if(letterModel2.getLetterExamplesOriginalVoice() == null){
                    soundPlayer.playKoreanLetter(second, PracticeTranslateThisSentenceFourActivity.this);
                }else{
                    soundPlayer.playAsset(PracticeTranslateThisSentenceFourActivity.this, letterModel2.getLetterExamplesOriginalVoice());
                }
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);
                // Re-enable the previously picked button
                if (selectedSlot == 1) {

                    LettersModel letterModel1 = (LettersModel) letterModels.get(first - 1);
                    if (letterModel1.getLetterExamplesOriginal() == null) {
                        letter1Button.setText(letterModel1.getLetter());
                    } else {
                        letter1Button.setText(letterModel1.getLetterExamplesOriginal());
                    }

                    letter1Button.setTextColor(Color.BLACK);
                    letter1Button.setEnabled(true);
                } else {
                    if (selectedSlot == 3) {

                        LettersModel letterModel3 = (LettersModel) letterModels.get(third - 1);
                        if (letterModel3.getLetterExamplesOriginal() == null) {
                            letter3Button.setText(letterModel3.getLetter());
                        } else {
                            letter3Button.setText(letterModel3.getLetterExamplesOriginal());
                        }

                        letter3Button.setTextColor(Color.BLACK);
                        letter3Button.setEnabled(true);
                    }

                    if (selectedSlot == 4) {

                        LettersModel letterModel4 = (LettersModel) letterModels.get(fourth - 1);
                        if (letterModel4.getLetterExamplesOriginal() == null) {
                            letter4Button.setText(letterModel4.getLetter());
                        } else {
                            letter4Button.setText(letterModel4.getLetterExamplesOriginal());
                        }

                        letter4Button.setTextColor(Color.BLACK);
                        letter4Button.setEnabled(true);
                    }

                    if (selectedSlot == 5) {

                        LettersModel letterModel5 = (LettersModel) letterModels.get(fifth - 1);
                        if (letterModel5.getLetterExamplesOriginal() == null) {
                            letter5Button.setText(letterModel5.getLetter());
                        } else {
                            letter5Button.setText(letterModel5.getLetterExamplesOriginal());
                        }

                        letter5Button.setTextColor(Color.BLACK);
                        letter5Button.setEnabled(true);
                    }
                }
                // Set last, after the previous button has been restored.
                selectedSlot = 2;
                selectLetterButton.setVisibility(View.VISIBLE);
                selectLetterButton.setText(letter2Button.getText());
                selectLetterButton.setBackgroundColor(Color.WHITE);
                letter2Button.setTextColor(Color.LTGRAY);
                letter2Button.setEnabled(false);
            }
        });
        Log.i("PracticeTranslateThisSentenceFourActivity", "btLetter2.setText: ");
        // Button 3 shows the third shuffled letter
        letter3Button = findViewById(R.id.bt_translate_letter3);
        letter3Button.setText("");
        letter3Button.setTag(2); // pool index
        // Same text rule, applied to the third candidate.
        LettersModel letterModel3 = (LettersModel) letterModels.get(third - 1);
        if (letterModel3.getLetterExamplesOriginal() == null) {
            letter3Button.setText(letterModel3.getLetter());
        } else {
            letter3Button.setText(letterModel3.getLetterExamplesOriginal());
        }
        letter3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the other handlers, with slot 3 and letter index third.
                if(letterModel3.getLetterExamplesOriginalVoice() == null){
                    soundPlayer.playKoreanLetter(third, PracticeTranslateThisSentenceFourActivity.this);
                }else{
                    soundPlayer.playAsset(PracticeTranslateThisSentenceFourActivity.this, letterModel3.getLetterExamplesOriginalVoice());
                }
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);
                // Re-enable the previously picked button
                if (selectedSlot == 1) {
                    LettersModel letterModel1 = (LettersModel) letterModels.get(first - 1);
                    if (letterModel1.getLetterExamplesOriginal() == null) {
                        letter1Button.setText(letterModel1.getLetter());
                    } else {
                        letter1Button.setText(letterModel1.getLetterExamplesOriginal());
                    }

                    letter1Button.setTextColor(Color.BLACK);
                    letter1Button.setEnabled(true);
                } else {
                    if (selectedSlot == 2) {
                        LettersModel letterModel2 = (LettersModel) letterModels.get(second - 1);
                        if (letterModel2.getLetterExamplesOriginal() == null) {
                            letter2Button.setText(letterModel2.getLetter());
                        } else {
                            letter2Button.setText(letterModel2.getLetterExamplesOriginal());
                        }

                        letter2Button.setTextColor(Color.BLACK);
                        letter2Button.setEnabled(true);
                    }

                    if (selectedSlot == 4) {
                        LettersModel letterModel4 = (LettersModel) letterModels.get(fourth - 1);
                        if (letterModel4.getLetterExamplesOriginal() == null) {
                            letter4Button.setText(letterModel4.getLetter());
                        } else {
                            letter4Button.setText(letterModel4.getLetterExamplesOriginal());
                        }

                        letter4Button.setTextColor(Color.BLACK);
                        letter4Button.setEnabled(true);
                    }

                    if (selectedSlot == 5) {
                        LettersModel letterModel5 = (LettersModel) letterModels.get(fifth - 1);
                        if (letterModel5.getLetterExamplesOriginal() == null) {
                            letter5Button.setText(letterModel5.getLetter());
                        } else {
                            letter5Button.setText(letterModel5.getLetterExamplesOriginal());
                        }

                        letter5Button.setTextColor(Color.BLACK);
                        letter5Button.setEnabled(true);
                    }

                }

                selectedSlot = 3;
                selectLetterButton.setVisibility(View.VISIBLE);
                selectLetterButton.setText(letter3Button.getText());
                selectLetterButton.setBackgroundColor(Color.WHITE);
                letter3Button.setTextColor(Color.LTGRAY);
                letter3Button.setEnabled(false);

            }
        });

        Log.i("PracticeTranslateThisSentenceFourActivity", "btLetter3.setText: ");


// Button 4 shows the fourth shuffled letter
        letter4Button = findViewById(R.id.bt_translate_letter4);
        letter4Button.setText("");
        letter4Button.setTag(3); // pool index
        // Same text rule, applied to the fourth candidate.
        LettersModel letterModel4 = (LettersModel) letterModels.get(fourth - 1);
        if (letterModel4.getLetterExamplesOriginal() == null) {
            letter4Button.setText(letterModel4.getLetter());
        } else {
            letter4Button.setText(letterModel4.getLetterExamplesOriginal());
        }
        letter4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the other handlers, with slot 4 and letter index fourth.
                if(letterModel4.getLetterExamplesOriginalVoice() == null){
                    soundPlayer.playKoreanLetter(fourth, PracticeTranslateThisSentenceFourActivity.this);
                }else{
                    soundPlayer.playAsset(PracticeTranslateThisSentenceFourActivity.this, letterModel4.getLetterExamplesOriginalVoice());
                }
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);
                // An else-if chain for slots 1 to 3 plus a separate test for slot 5. Slot 4 needs
                // no test, since this button is disabled while it is the pick.
                if (selectedSlot == 1) {

                    LettersModel letterModel1 = (LettersModel) letterModels.get(first - 1);
                    if (letterModel1.getLetterExamplesOriginal() == null) {
                        letter1Button.setText(letterModel1.getLetter());
                    } else {
                        letter1Button.setText(letterModel1.getLetterExamplesOriginal());
                    }

                    letter1Button.setTextColor(Color.BLACK);
                    letter1Button.setEnabled(true);
                } else if (selectedSlot == 2) {

                    LettersModel letterModel2 = (LettersModel) letterModels.get(second - 1);
                    if (letterModel2.getLetterExamplesOriginal() == null) {
                        letter2Button.setText(letterModel2.getLetter());
                    } else {
                        letter2Button.setText(letterModel2.getLetterExamplesOriginal());
                    }

                    letter2Button.setTextColor(Color.BLACK);
                    letter2Button.setEnabled(true);
                } else if (selectedSlot == 3) {

                    LettersModel letterModel3 = (LettersModel) letterModels.get(third - 1);
                    if (letterModel3.getLetterExamplesOriginal() == null) {
                        letter3Button.setText(letterModel3.getLetter());
                    } else {
                        letter3Button.setText(letterModel3.getLetterExamplesOriginal());
                    }

                    letter3Button.setTextColor(Color.BLACK);
                    letter3Button.setEnabled(true);
                }

                if (selectedSlot == 5) {

                    LettersModel letterModel5 = (LettersModel) letterModels.get(fifth - 1);
                    if (letterModel5.getLetterExamplesOriginal() == null) {
                        letter5Button.setText(letterModel5.getLetter());
                    } else {
                        letter5Button.setText(letterModel5.getLetterExamplesOriginal());
                    }

                    letter5Button.setTextColor(Color.BLACK);

                    letter5Button.setEnabled(true);

                }

                selectedSlot = 4;
                selectLetterButton.setVisibility(View.VISIBLE);
                selectLetterButton.setText(letter4Button.getText());
                selectLetterButton.setBackgroundColor(Color.WHITE);
                letter4Button.setTextColor(Color.LTGRAY);
                letter4Button.setEnabled(false);
            }
        });

        Log.i("PracticeTranslateThisSentenceFourActivity", "btLetter4.setText: ");


// Button 5 shows the fifth shuffled letter
        letter5Button = findViewById(R.id.bt_translate_letter5);
        letter5Button.setText("");
        letter5Button.setTag(4); // pool index
        // Same text rule, applied to the fifth candidate.
        LettersModel letterModel5 = (LettersModel) letterModels.get(fifth - 1);
        if (letterModel5.getLetterExamplesOriginal() == null) {
            letter5Button.setText(letterModel5.getLetter());
        } else {
            letter5Button.setText(letterModel5.getLetterExamplesOriginal());
        }
        letter5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the other handlers, with slot 5 and letter index fifth.
                if(letterModel5.getLetterExamplesOriginalVoice() == null){
                    soundPlayer.playKoreanLetter(fifth, PracticeTranslateThisSentenceFourActivity.this);
                }else{
                    soundPlayer.playAsset(PracticeTranslateThisSentenceFourActivity.this, letterModel5.getLetterExamplesOriginalVoice());
                }
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);
                if (selectedSlot == 1) {

                    LettersModel letterModel1 = (LettersModel) letterModels.get(first - 1);
                    if (letterModel1.getLetterExamplesOriginal() == null) {
                        letter1Button.setText(letterModel1.getLetter());
                    } else {
                        letter1Button.setText(letterModel1.getLetterExamplesOriginal());
                    }

                    letter1Button.setTextColor(Color.BLACK);
                    letter1Button.setEnabled(true);
                } else if (selectedSlot == 2) {

                    LettersModel letterModel2 = (LettersModel) letterModels.get(second - 1);
                    if (letterModel2.getLetterExamplesOriginal() == null) {
                        letter2Button.setText(letterModel2.getLetter());
                    } else {
                        letter2Button.setText(letterModel2.getLetterExamplesOriginal());
                    }

                    letter2Button.setTextColor(Color.BLACK);
                    letter2Button.setEnabled(true);
                } else if (selectedSlot == 3) {

                    LettersModel letterModel3 = (LettersModel) letterModels.get(third - 1);
                    if (letterModel3.getLetterExamplesOriginal() == null) {
                        letter3Button.setText(letterModel3.getLetter());
                    } else {
                        letter3Button.setText(letterModel3.getLetterExamplesOriginal());
                    }

                    letter3Button.setTextColor(Color.BLACK);
                    letter3Button.setEnabled(true);
                }

                // No test for slot 5 here, since this button is disabled while it is the pick.
                if (selectedSlot == 4) {

                    LettersModel letterModel4 = (LettersModel) letterModels.get(fourth - 1);
                    if (letterModel4.getLetterExamplesOriginal() == null) {
                        letter4Button.setText(letterModel4.getLetter());
                    } else {
                        letter4Button.setText(letterModel4.getLetterExamplesOriginal());
                    }

                    letter4Button.setTextColor(Color.BLACK);
                    letter4Button.setEnabled(true);
                }

                selectedSlot = 5;
                selectLetterButton.setVisibility(View.VISIBLE);
                selectLetterButton.setText(letter5Button.getText());
                selectLetterButton.setBackgroundColor(Color.WHITE);
                letter5Button.setTextColor(Color.LTGRAY);
                letter5Button.setEnabled(false);
            }
        });
        Log.i("PracticeTranslateThisSentenceFourActivity", "btLetter5.setText: ");

    }


    /**
     * Sets the prompt from the answer letter's translation name, looked up through
     * ResourcesUtils.getStringId; a letter without a translation shows the bare letter. Failures,
     * such as answerIndex 0 after an empty candidate list making get(-1) throw, are printed and
     * leave the layout's own text.
     */
    public final void updateOriginalSentence() {
        try {
            originalSentenceText = findViewById(R.id.tv_practise_detail_original_sentence);
            String letterExamplesTranslate = ((LettersModel)letterModels.get(answerIndex-1)).getLetterExamplesTranslate();
            Log.i("PracticeTranslateThisSentenceFourActivity", "strTransalte:"+letterExamplesTranslate);
            Log.i("PracticeTranslateThisSentenceFourActivity", "strTransalte model:"+ letterModels.get(answerIndex-1));
            if (letterExamplesTranslate == null) {
                originalSentenceText.setText(((LettersModel) letterModels.get(answerIndex - 1)).getLetter());
            }else {
                originalSentenceText.setText(ResourcesUtils.getStringId(this,letterExamplesTranslate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows progress as the questions done before this one: progressIndex 3 with 10 lists in
     * letterArray gives 2 out of 10. Members see the unlimited-life icon in place of the count;
     * others see sp's current life count.
     */
    private void updateProgressViews() {
        progressBar = findViewById(R.id.pb_practise_detail_progress_bar);
        progressBar.setMax(letterArray.size());
        progressBar.setProgress(progressIndex - 1);

        lifeCountText = findViewById(R.id.tv_practise_detail_life_count);
        unlimitedLifeIcon = findViewById(R.id.ig_practise_title_unlimited_life);
        if (sp.isMember()) {
            Log.i("PracticeTranslateThisSentenceFourActivity", "Is member!");
            unlimitedLifeIcon.setVisibility(View.VISIBLE);
            lifeCountText.setVisibility(View.GONE);
        } else {
            lifeCountText.setText(String.valueOf(sp.getLifeCount()));
        }
    }
}
