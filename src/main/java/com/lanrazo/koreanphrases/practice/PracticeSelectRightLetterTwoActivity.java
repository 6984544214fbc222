/*
 * Runs one multiple-choice step of a letter practice sequence: the user picks, from four buttons,
 * the written letter that matches a shown letter image. onCreate reads the position, the
 * per-question letter lists and a JSON queue of earlier mistakes from the Intent. It then loads
 * every letter row from the database DAO on a worker thread, and that thread signals uiHandler,
 * which builds the screen on the main thread. Check scores the choice and takes a life on a wrong
 * answer. The continue buttons pick the next screen by position, replay the first queued mistake,
 * or open the finish screen, passing the updated state onward.
 */
package com.lanrazo.koreanphrases.practice;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.phrase.ErrorLetterRecord;
import app.phrase.AudioPlayer;

public class PracticeSelectRightLetterTwoActivity extends BaseActivity {

    private ProgressBar progressBar;
    private TextView questionText;
    private Button choiceButton1, choiceButton2, choiceButton3, choiceButton4, selectedButton, checkButton, rightButton,wrongButton;
    /**
     * All letter rows from the DAO, addressed by letter number minus one, so letter 1 is get(0).
     * It is written on the worker thread and stays null until the handler message runs.
     */
    private List letterModels;
    private RelativeLayout rightLayout, wrongLayout;
    /**
     * One-based position of this question in letterArray, sent on to the next screen plus one.
     */
    private int progressIndex;
    /**
     * One list of letter numbers per question, where the first element of each list is the correct
     * letter; its size is the progress bar maximum.
     */
    private ArrayList letterArray;
    private ImageView closeButton;
    private ImageView unlimitedLifeIcon;
    /**
     * selectedIndex holds the letter number of the last tapped choice and is 0 before any tap;
     * correctIndex is the first element of this question's list, read before shuffling.
     */
    private int selectedIndex, correctIndex;
    private TextView  lifeCountText,  rightAnswerText;
    /**
     * Queue of mistakes, each holding the progress index as its Key and the name of the screen
     * that produced it as its Value; it travels between screens as JSON.
     */
    private ArrayList errorLetters;
    /**
     * This is the same list object stored in letterArray, so shuffling or swapping it also changes
     * that entry.
     */
    private ArrayList choiceIndices;
    private AudioPlayer letterPlayer;

    /**
     * startTime is set in onCreate and endTime when Check is tapped; together they give the study
     * time recorded for this question.
     */
    private long startTime, endTime;

    /**
     * Built with the no-argument constructor while the activity is created, so messages run on the
     * main thread. The loader thread sends message 0 only after letterModels is filled. Any
     * exception is printed, leaving the screen partly set up.
     */
    Handler uiHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {

                setupProgressAndLives();


                setupQuestionText();
                // Shuffles in place so the correct letter lands on a random button; correctIndex
                // was captured earlier and is unaffected.
                Collections.shuffle(choiceIndices);
                setupChoiceButtons();

                setupCloseButton();

                setupCheckAndWrongButtons();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    private void setupCloseButton() {
        //set back button
        closeButton = findViewById(R.id.ig_practise_detail_x);
        closeButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                PracticeSelectRightLetterTwoActivity.this.finish();
            }
        });
    }


    private void setupQuestionText() {
        //question
        questionText = findViewById(R.id.tv_practise_detail_select_correct_letter);

        // Letter numbers are one-based, hence the minus one; the letter's image string fills the
        // placeholder in the format resource.
        questionText.setText(getResources().getString(R.string.select_the_correct_character_for,((LettersModel)letterModels.get(correctIndex-1)).getLetterImage()));
    }

    private void setupCheckAndWrongButtons() {
        rightLayout = findViewById(R.id.rl_practise_detail_right);
        rightButton = findViewById(R.id.bt_practise_detail_right);

        wrongLayout = findViewById(R.id.rl_practise_detail_wrong);
        wrongButton = findViewById(R.id.bt_practise_detail_wrong);

        rightAnswerText = findViewById(R.id.tv_right_answer);
        checkButton = findViewById(R.id.bt_practise_detail_check);
        // Check stays disabled until a choice button enables it, so selectedIndex is always set
        // before scoring.
        checkButton.setEnabled(false);
        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTime = System.currentTimeMillis();
                new ClockInTracker().recordStudyDuration(PracticeSelectRightLetterTwoActivity.this, startTime, endTime);
                checkButton.setVisibility(View.GONE);
                // Compares letter numbers, not button positions, so the shuffle does not affect
                // scoring.
                if(selectedIndex==correctIndex){
                    rightLayout.setVisibility(View.VISIBLE);

                }else{
                    wrongLayout.setVisibility(View.VISIBLE);


                    String str = ((LettersModel)letterModels.get(correctIndex-1)).getLetter();

                    rightAnswerText.setVisibility(View.VISIBLE);
                    rightAnswerText.setText(str);
                    //Count life count for the "wrong" answer situation.
                    final int lifeCount = sp.getLifeCount();
                    // A life is taken only while the count is above zero, for example 3 becomes 2,
                    // and this applies to members as well. At zero, non-members are sent to the
                    // no-life screen and this one closes.
                    if (lifeCount > 0) {
                        sp.setLifeCount(lifeCount - 1);
                        Log.i("PracticeSelectRightLetterTwoActivity", "wrong time" + sp.getLifeLeftTime());
                        // An empty stored time means no refill timer is running, so the time of
                        // this loss starts one; later losses keep the earlier start time.
                        if (sp.getLifeLeftTime().equals(""))
                        {
                            //Set life time reminder
                            long time = System.currentTimeMillis();
                            Log.i("PracticeSelectRightLetterTwoActivity", "wrong time" + time);
                            sp.setLifeLeftTime(String.valueOf(time));
                        }
                        lifeCountText.setText(String.valueOf(sp.getLifeCount()));
                    }
                    else
                    {
                        if(!sp.isMember()) {
                            Intent intent = new Intent(PracticeSelectRightLetterTwoActivity.this, PracticeNoLifeActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                            finish();
                        }
                    }
                }
            }
        });

        // Shared by the right and wrong continue buttons. Only the wrong button records the
        // mistake before the routing below runs.
        View.OnClickListener rightOrWongClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bt_practise_detail_wrong) {
                    // Restores the rule that the correct letter is first, which the shuffle broke.
                    // For example, with correctIndex 7, [9,5,7,3] has 7 at index 2, and swap(0,2)
                    // gives [7,5,9,3].
                    Collections.swap(choiceIndices, 0, choiceIndices.indexOf(correctIndex));
                    // Appends this question's list as a new entry at the end of letterArray, which
                    // also lengthens the progress bar on later screens.
                    letterArray.add(choiceIndices);
                    // The Value names this class, so the routing branch below can reopen this
                    // screen type when the record reaches the front of the queue.
                    ErrorLetterRecord errorLetter = new ErrorLetterRecord(String.valueOf(progressIndex),"PracticeSelectRightLetterTwoActivity");
                    errorLetters.add(errorLetter);
                }

                // Positions 2, 4 and 12 always lead to a fixed exercise type, whatever the mistake
                // queue holds.
                if(progressIndex ==2) {

                    Intent intent= new Intent(PracticeSelectRightLetterTwoActivity.this,PracticeWhatYouListenLetterOneActivity.class);
                    intent.putExtra("progressIndex",progressIndex +1);
                    intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetters));
                    intent.putExtra("letterArray", letterArray);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    finish();

                }
                else if (progressIndex ==4)
                {
                    Intent intent= new Intent(PracticeSelectRightLetterTwoActivity.this,PracticeTapThePairsThreeActivity.class);
                    intent.putExtra("progressIndex",progressIndex +1);
                    intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetters));
                    intent.putExtra("letterArray", letterArray);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                    finish();
                }
                else if (progressIndex ==12)
                {
                    Intent intent = new Intent(PracticeSelectRightLetterTwoActivity.this, PracticeTranslateThisSentenceFourActivity.class);
                    intent.putExtra("progressIndex", progressIndex +1);
                    intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetters));
                    intent.putExtra("letterArray", letterArray);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                    finish();
                }
                else{

                    // At any other position, a pending mistake reopens the screen type named by
                    // the first record; with an empty queue the finish screen opens. The next
                    // screen always receives progressIndex plus one.
                    if(errorLetters.size()!=0){

                        ErrorLetterRecord first = (ErrorLetterRecord) errorLetters.get(0);
                        Integer index = Integer.valueOf(first.Key);

                        String identity = first.Value;
                        Intent intent=null;

                        if(identity.equals("PracticeWhatYouListenLetterOneActivity")){
                            intent= new Intent(PracticeSelectRightLetterTwoActivity.this,PracticeWhatYouListenLetterOneActivity.class);

                        }else if(identity.equals("PracticeSelectRightLetterTwoActivity")){
                            intent= new Intent(PracticeSelectRightLetterTwoActivity.this,PracticeSelectRightLetterTwoActivity.class);

                        }else if(identity.equals("PracticeWhatYouListenWordsFiveActivity")){
                            intent= new Intent(PracticeSelectRightLetterTwoActivity.this,PracticeWhatYouListenWordsFiveActivity.class);

                        }else if(identity.equals("PracticeTranslateThisSentenceFourActivity")){
                            intent= new Intent(PracticeSelectRightLetterTwoActivity.this,PracticeTranslateThisSentenceFourActivity.class);

                        }else if(identity.equals("PracticeTapThePairsThreeActivity")){
                            intent= new Intent(PracticeSelectRightLetterTwoActivity.this,PracticeTapThePairsThreeActivity.class);

                        }


                        // The record is removed before the queue is serialized, so the reopened
                        // screen does not find it again.
                        errorLetters.remove(0);
                        intent.putExtra("progressIndex",progressIndex +1);
                        intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetters));
                        intent.putExtra("letterArray",letterArray);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
                        finish();


                    }else {
                        Intent intent = new Intent(PracticeSelectRightLetterTwoActivity.this, PracticeFinishActivity.class);
                        intent.putExtra("progressIndex", progressIndex +1);
                        intent.putExtra("errorLetterIndexArray", new Gson().toJson(errorLetters));
                        intent.putExtra("letterArray", letterArray);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                        finish();
                    }
                }

            }};

        rightButton.setOnClickListener(rightOrWongClick);
        wrongButton.setOnClickListener(rightOrWongClick);

    }

    /**
     * The four buttons show choiceIndices 0 to 3 after the shuffle, so each question list needs at
     * least four entries. A tap plays the letter's sound, records the choice, enables Check and
     * moves the highlight.
     */
    private void setupChoiceButtons() {
        //choice button 1
        final int letterIndex1 = (Integer)choiceIndices.get(0);
        choiceButton1 = findViewById(R.id.bt_select_correct_letter1);

        choiceButton1.setText(((LettersModel)letterModels.get(letterIndex1-1)).getLetter());
        choiceButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                letterPlayer.playKoreanLetter(letterIndex1, PracticeSelectRightLetterTwoActivity.this);
                selectedIndex = letterIndex1;
                // selectedButton is null before the first tap, so there is no previous highlight
                // to clear.
                if(selectedButton!=null) {
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = choiceButton1;
                choiceButton1.setBackgroundResource(R.drawable.pratice_select_bg);
            }
        });

        //choice button 2
        final int letterIndex2 = (Integer)choiceIndices.get(1);
        choiceButton2 = findViewById(R.id.bt_select_correct_letter2);
        choiceButton2.setText(((LettersModel)letterModels.get(letterIndex2-1)).getLetter());
        choiceButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);

                letterPlayer.playKoreanLetter(letterIndex2, PracticeSelectRightLetterTwoActivity.this);
                selectedIndex = letterIndex2;
                if(selectedButton!=null) {
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = choiceButton2;
                choiceButton2.setBackgroundResource(R.drawable.pratice_select_bg);
            }
        });


        //choice button 3
        final int letterIndex3 = (Integer)choiceIndices.get(2);
        choiceButton3 = findViewById(R.id.bt_select_correct_letter3);
        choiceButton3.setText(((LettersModel)letterModels.get(letterIndex3-1)).getLetter());
        choiceButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);
                letterPlayer.playKoreanLetter(letterIndex3, PracticeSelectRightLetterTwoActivity.this);
                selectedIndex = letterIndex3;
                if(selectedButton!=null) {
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = choiceButton3;
                choiceButton3.setBackgroundResource(R.drawable.pratice_select_bg);
            }
        });

        //choice button 4
        final int letterIndex4 = (Integer)choiceIndices.get(3);
        choiceButton4 = findViewById(R.id.bt_select_correct_letter4);
        choiceButton4.setText(((LettersModel)letterModels.get(letterIndex4-1)).getLetter());
        choiceButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkButton.setEnabled(true);
                checkButton.setBackgroundResource(R.drawable.pratice_check);
                letterPlayer.playKoreanLetter(letterIndex4, PracticeSelectRightLetterTwoActivity.this);
                selectedIndex = letterIndex4;
                if(selectedButton!=null) {
                    selectedButton.setBackgroundResource(R.drawable.pratice_unselect_bg);
                }
                selectedButton = choiceButton4;
                choiceButton4.setBackgroundResource(R.drawable.pratice_select_bg);
            }
        });
    }

    private void setupProgressAndLives() {
        //set progress bar
        progressBar = findViewById(R.id.pb_practise_detail_progress_bar);
        // The maximum is the current question count and progress is position minus one, so
        // question 5 of 12 shows 4 of 12.
        progressBar.setMax(letterArray.size());
        progressBar.setProgress(progressIndex -1);


        lifeCountText = findViewById(R.id.tv_practise_detail_life_count);
        unlimitedLifeIcon = findViewById(R.id.ig_practise_title_unlimited_life);
        // Members see the unlimited-life icon in place of the count.
        if (sp.isMember()) {
            Log.i("PracticeSelectRightLetterTwoActivity","Is member!");
            unlimitedLifeIcon.setVisibility(View.VISIBLE);
            lifeCountText.setVisibility(View.GONE);
        } else {
            lifeCountText.setText(String.valueOf(sp.getLifeCount()));
        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_select_right_letter);
        startTime = System.currentTimeMillis();
        //get extras
        Intent intent = getIntent();

        try {
            // A missing position defaults to 0.
            progressIndex = intent.getIntExtra("progressIndex",0);
            letterArray = (ArrayList) intent.getSerializableExtra("letterArray");

            // JSON from the previous screen; a missing value or a parse failure both leave an
            // empty mistake queue.
            String errorLetterIndexArrayJson = intent.getStringExtra("errorLetterIndexArray");
            if (errorLetterIndexArrayJson != null) {
                try {
                    Gson gson = new Gson();
                    ErrorLetterRecord[] array = gson.fromJson(errorLetterIndexArrayJson, ErrorLetterRecord[].class);
                    errorLetters = new ArrayList<>(Arrays.asList(array));

                    if (!errorLetters.isEmpty()) {

                        for (ErrorLetterRecord record : (ArrayList<ErrorLetterRecord>) errorLetters) {
                            Log.i("Car Data", record.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("PracticeSelectRightLetterTwoActivity", "JSON parse failed", e);
                    errorLetters = new ArrayList<>();
                }
            } else {
                errorLetters = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorLetters = new ArrayList<>();
        }
        Log.i("PracticeSelectRightLetterTwoActivity",String.valueOf(letterArray));
        letterPlayer = new AudioPlayer(this);

        // The position is one-based, so question 1 reads entry 0.
        choiceIndices = (ArrayList) letterArray.get(progressIndex -1);


        // The correct letter is read here, before the handler shuffles this same list.
        correctIndex = (Integer)choiceIndices.get(0);


        // Reads all letters off the main thread. The result reaches the UI only through uiHandler,
        // which runs after letterModels is assigned.
        Thread loadLettersThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = PracticeSelectRightLetterTwoActivity.this;
                    AppDataBase db= AppDataBase.getInstance(context);
                    LettersDao daoAccess = db.lettersDao();

                    //GET ALL RECORDS
                    letterModels = daoAccess.getAll();
                    Log.i("PracticeSelectRightLetterTwoActivity",letterModels.toString());
                    //SEND MESSAGE TO MAIN UI THREAD
                    uiHandler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //load the letters off the main thread
        loadLettersThread.start();

    }


}
