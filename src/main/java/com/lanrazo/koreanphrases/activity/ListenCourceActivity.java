/*
 * Runs one listening lesson as a series of pages swapped into a single container: an introduction,
 * sentence-by-sentence listening with recording, a fill-in-the-blank word quiz, grammar cards, a
 * repeat-after-me step, a translation check, a role-play dialogue and a finish page. A worker
 * thread loads the lesson rows from the database, then mainHandler builds the quiz word pool and
 * sizes the progress bar on the main thread. Lesson audio goes through the bound
 * ListenCourseControl service, which plays a line by seeking to its start time; a reset Runnable
 * posted on one of the handlers for the line's length then pauses it and stops its animation. The
 * fields currentStep, dialogueIndex, answerCount and grammarIndex decide which branch the shared
 * next, continue and record buttons take. Recordings are written under saveDirectory in files
 * named from lessonTag and the line's index.
 */
package com.lanrazo.koreanphrases.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.TextViewCompat;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LessonDialogueModel;
import com.lanrazo.koreanphrases.model.LessonGrammarModel;
import com.lanrazo.koreanphrases.model.LessonWordsModel;
import com.lanrazo.koreanphrases.service.PlayerServiceForListenCourse;
import com.lanrazo.koreanphrases.util.ProjectApplication;
import com.lanrazo.koreanphrases.util.ZQImageViewRoundOval;

import app.lesson.data.DialogueByTagDao;
import app.lesson.data.GrammarByTagDao;
import app.lesson.data.LessonDialogueDao;
import app.lesson.data.WordsByTagDao;

import app.phrase.AudioPlayer;
import app.phrase.ResourcesUtils;
import app.phrase.RoundedBackgroundSpan;
import app.phrase.SecuredPrefs;
import app.phrase.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jaygoo.widget.wlv.WaveLineView;

import player.ListenCourseControl;

/**
 * Pages are RelativeLayouts inflated once in onCreate and attached to fatherCourse one at a time.
 * findViewById only reaches views of the page that is attached, so each setup method must run
 * after its page has been added.
 */
public class ListenCourceActivity extends BaseActivity  {
    /**
     * Raw lesson lines for lessonTag in database order. The loader thread replaces this list, and
     * the listening, quiz and translation steps then read it.
     */
    public List dialogues = new ArrayList<>();
    /**
     * Lines that buildDialogueList merged into one entry per speaker turn. Page7 plays, records
     * and lists these by their index.
     */
    public List dialogueSegments = new ArrayList<>();
    /**
     * Rows shown in the page7 list. During role play it grows one segment at a time, and it is
     * refilled with every segment once recording ends.
     */
    public List displayItems;
    public DialogueAdapter adapter;
    public List grammarList = new ArrayList<>();
    public List extraList = new ArrayList<>();
    /**
     * All dialogue lines from LessonDialogueDao.getDialogues, with no tag filter. The word quiz
     * draws its wrong choices from this pool.
     */
    public List sentenceList = new ArrayList<>();
    public List wordList = new ArrayList<>();
    public RelativeLayout fatherCourse;
    public Button commitAnswerButton, continueButton, resayRecordButton, readAloudButton, commitChoiceButton, nextChoiceButton;
    public ImageView saveButton, micButton, nextButton, playImage, backgroundImage, slowSwitchButton, pauseMusicButton;
    public View mainView;
    public RelativeLayout page1, page2, page3, page4, page5, page6, page7, currentStep,
            proRelativeLayout, bottomNav, waveLayout, recordAgainLayout, continueLayout, wordLayout,
            halfGrammarLayout, quitMainLayout, saveQuitLayout, translateLayout, activityRoot, readAloudLayout,
            imageBackgroundRow, imageBackgroundLayout;
    public WaveLineView waveLineView;
    public LinearLayout switchLayout;
    public LayoutInflater inflater, itemInflater;
    public TextView introductionDetail, translateDetail, translateEdit, correctAnswer,
            wordsOriginal, wordDefinition, detailDefinition,
            wordQuizText, sentenceContext, highlightedText, courseText;
    public ProgressBar progressBar;
    public SwitchCompat quickSwitch;

    /**
     * leftViewType and rightViewType must stay below viewTypeCount (2). nextDialogueIndex is the
     * segment that playNextSentence plays next in page7's final pass. answerCount counts
     * translation submissions, and once it is non-zero the end of the grammar cards leads to the
     * finish page instead of the repeat step.
     */
    public int textSize = 18, textPadding = 10, grammarIndex = 0, sentenceDuration = 0,
            selectedPosition, nextDialogueIndex = 0, answerCount = 0, leftViewType = 0, rightViewType = 1, wrongCount = 0;
    public float playbackSpeed = 1.0f;
    public boolean replayPending = false, slowMode = false, recordingActive = false, sentenceDone = false;
    /**
     * Supplies the stored player speed that is applied when the user's recordings are played back.
     */
    public SecuredPrefs playbackConfig;
    /**
     * resumeTime is stamped in onResume and pauseTime in onPause. The span between them is passed
     * on as study time.
     */
    public long resumeTime, pauseTime;
    public String lessonTag, currentDialogueWord, currentSentence;

    public static String saveDirectory;
    /**
     * dialogueIndex is -1 while page2 plays the whole recording, then moves through dialogues one
     * line per next tap. A value at or past dialogues.size() marks the later repeat step.
     * quizIndex picks the current word from wordOptions.
     */
    public int sentenceStartMillis, sentenceEndMillis, quizIndex = 0, dialogueIndex = -1, viewTypeCount = 2,
            translateIndex, randomSentenceIndex;

    public MediaPlayer primaryPlayer = new MediaPlayer();
    /**
     * Plays the user's own .3gp recordings. It is reset before each new file, and onDestroy sets
     * it to null, in which case playAudioFile creates a new one.
     */
    public MediaPlayer audioPlayer = new MediaPlayer();
    public MediaRecorder recorder = null;

    /**
     * Handles the single message that loadLessonData sends after the database reads. Everything
     * here therefore runs on the main thread once dialogues and grammarList have been filled.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each title is added with two leading spaces, so titles A and B give "  A  B", which
            // is appended to the introduction text.
            String grammarTitleSummary = "";
            for (Object grammarItem : grammarList) {
                grammarTitleSummary += "  " + ((LessonGrammarModel) grammarItem).getGrammarTitle();
            }
            // The summary is written only while page1 is attached. If the user has already moved
            // on, this step is skipped.
            if (currentStep == page1) {
                introductionDetail = findViewById(R.id.course_introduction_detail);
                introductionDetail.setText(getString(R.string.course_introduction) + grammarTitleSummary);
            }

            // wordOptions becomes the pool of quiz answers. Each line contributes its
            // dialogOriginalWord, keeping only the part after the first comma, so "x,y" gives "y".
            // Lines with no word are skipped.
            wordOptions = new ArrayList();
            shuffledSentences = new ArrayList();
            for (Object dialogueItem : dialogues) {
                shuffledSentences.add(dialogueItem);
            }
            for (int index = 0; index < shuffledSentences.size(); index++) {
                if (((LessonDialogueModel) shuffledSentences.get(index)).dialogOriginalWord != null) {
                    String singleDialogWord = ((LessonDialogueModel) shuffledSentences.get(index)).dialogOriginalWord;
                    if (singleDialogWord.contains(",")) {
                        singleDialogWord = singleDialogWord.substring(singleDialogWord.indexOf(",") + 1);
                    }
                    wordOptions.add(singleDialogWord);
                    Log.i("wordsSelectList11", singleDialogWord);
                }
            }
            Log.i("changeSbjqian", String.valueOf(wordOptions.size()));

            // The HashSet rejects repeats while deduplicatedWords keeps the order in which words
            // were first seen, so [b, a, b] becomes [b, a] before shuffling.
            Set uniqueWords = new HashSet();
            List deduplicatedWords = new ArrayList();
            for (Object singleWordOption : wordOptions) {
                if (uniqueWords.add(singleWordOption)) {
                    deduplicatedWords.add(singleWordOption);
                }
            }
            wordOptions.clear();
            wordOptions = deduplicatedWords;
            Log.i("changeSbjhou", String.valueOf(deduplicatedWords.size()));

            // shuffledSentences is a separate list, so shuffling it leaves dialogues in playback
            // order.
            Collections.shuffle(shuffledSentences);
            Collections.shuffle(wordOptions);

            progressBar = findViewById(R.id.listen_course_progressbar);
            // The maximum adds up the expected progress taps. For example, 5 lines, 4 unique quiz
            // words and 2 grammar points give 5 + 2 + 4 + 2 + 3 + 2 + 1 = 19.
            int calculatedMaxProgress = dialogues.size() + 2 + wordOptions.size() + grammarList.size() + 3 + grammarList.size() + 1;
            progressBar.setMax(calculatedMaxProgress);
            progressBar.setProgress(progressCount);
        }
    };

    /**
     * Increased by the next, commit, continue, resay and record-again taps, and written to
     * progressBar each time.
     */
    public int progressCount = 0;
    public List wordOptions;
    public List shuffledSentences;

    /**
     * Each handler carries one kind of delayed reset or chaining Runnable, so removing callbacks
     * on one handler cancels only that kind.
     */
    public final Handler highlightHandler = new Handler(Looper.getMainLooper());
    public final Handler recordHandler = new Handler(Looper.getMainLooper());
    public final Handler replayHandler = new Handler(Looper.getMainLooper());
    public final Handler grammarHandler = new Handler(Looper.getMainLooper());
    public final Handler sentenceHandler = new Handler(Looper.getMainLooper());
    public final Handler playbackHandler = new Handler(Looper.getMainLooper());
    /**
     * True during role play on page7. It turns false once every segment has been recorded, and the
     * adapter chooses each row's form from it.
     */
    public boolean firstPass = true;

    public AnimationDrawable highlightAnimation, dialogueAnimation, speakerAnimation;
    public ZQImageViewRoundOval roundImage, roundImageTest2;

    /**
     * Every delayed step on these handlers is removed, so animation resets and chained playback
     * cannot fire after pause, stop or destroy. Runnables posted through the inline new Handler()
     * calls elsewhere are not covered, nor is mainHandler's load message, which onDestroy removes.
     */
    public final void cancelAllHandlers() {
        highlightHandler.removeCallbacksAndMessages(null);
        recordHandler.removeCallbacksAndMessages(null);
        replayHandler.removeCallbacksAndMessages(null);
        grammarHandler.removeCallbacksAndMessages(null);
        sentenceHandler.removeCallbacksAndMessages(null);
        playbackHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs the four DAO queries off the main thread and merges the dialogue runs. It then posts
     * message 0 to mainHandler, even if a query threw, so the progress and quiz setup still runs.
     */
    private void loadLessonData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DialogueByTagDao dialogByTagDao = AppDataBase.getInstance(ListenCourceActivity.this).dialogueByTagDao();
                    // These fields are reassigned on the worker thread. The main thread reads them
                    // after receiving the message posted at the end.
                    dialogues = dialogByTagDao.getDialoguesByTag(lessonTag);
                    if (dialogues != null) {
                        for (Iterator it = dialogues.iterator(); it.hasNext(); ) {
                            LessonDialogueModel dialogModel = (LessonDialogueModel) it.next();
                            Log.i("LessonsCatalogueDao1", "item=" + dialogModel.originalText);
                        }
                    }
                    GrammarByTagDao grammarByTagDao = AppDataBase.getInstance(ListenCourceActivity.this).grammarByTagDao();
                    grammarList = grammarByTagDao.getGrammarByTag(lessonTag);
                    if (grammarList != null) {
                        for (Iterator it2 = grammarList.iterator(); it2.hasNext(); ) {
                            LessonGrammarModel lessonGrammarModel = (LessonGrammarModel) it2.next();
                            Log.i("lessonGrammarDao1", "item=" + lessonGrammarModel.grammarTitle);
                        }
                    }
                    LessonDialogueDao sentenceDao = AppDataBase.getInstance(ListenCourceActivity.this).lessonDialogueDao();
                    sentenceList = sentenceDao.getDialogues();
                    if (sentenceList != null) {
                        for (Iterator it3 = sentenceList.iterator(); it3.hasNext(); ) {
                            Object sentenceObj = it3.next();
                            Log.i("lessonGrammarDao1", "item=" + ((LessonDialogueModel) sentenceObj).originalText);
                        }
                    }
                    WordsByTagDao wordsByTagDao = AppDataBase.getInstance(ListenCourceActivity.this).wordsByTagDao();
                    wordList = wordsByTagDao.getWordsByTag(lessonTag);
                    if (wordList != null) {
                        for (Iterator it4 = wordList.iterator(); it4.hasNext(); ) {
                            Object wordObj = it4.next();
                            Log.i("lessonWordsDao1", "item=" + (LessonWordsModel) wordObj);
                        }
                    }
                    // Must follow the dialogue query, because it derives dialogueSegments and the
                    // first displayItems row from dialogues.
                    buildDialogueList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent outside the try so the main-thread setup runs even when a query fails.
                Message msg = new Message();
                msg.what = 0;
                mainHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Posted by highlightDialogueItem for the length of one segment. It sets the highlighted text
     * back to the normal colour and returns the play icon to its first frame.
     */
    public Runnable highlightReset = new Runnable() {
        @Override
        public void run() {
            highlightAnimation.stop();
            highlightedText.setTextColor(getResources().getColor(R.color.colorDarkBrown));
            highlightAnimation.selectDrawable(0);
        }
    };

    /**
     * Ends a row playback started by playDialogueAt: it pauses the service and resets that row's
     * animation.
     */
    public Runnable recordReset = new Runnable() {
        @Override
        public void run() {
            playerService.pause();
            dialogueAnimation.stop();
            dialogueAnimation.selectDrawable(0);
        }
    };

    /**
     * Ends the clip started by playCurrentSentence once sentenceDuration has passed, restoring the
     * play icon on pauseMusicButton and the speaker animation.
     */
    public Runnable replayReset = new Runnable() {
        @Override
        public void run() {
            playerService.pause();
            pauseMusicButton.setBackgroundResource(R.drawable.play_listen_course);
            speakerAnimation.stop();
            speakerAnimation.selectDrawable(0);
        }
    };

    /**
     * Fires when the clip from playNextDialogueItem ends. dialogueCursor has already moved past
     * the played segment, so the row added here is the next segment, the one the user is asked to
     * read aloud, and the read-aloud control is shown for it.
     */
    public Runnable addDialogueItemTask = new Runnable() {
        @Override
        public void run() {
            playerService.pause();
            if (dialogueCursor < dialogueSegments.size()) {
                DialogueItem dialogueItem = new DialogueItem();
                dialogueItem.setIndex(1);
                dialogueItem.setType("李四");
                dialogueItem.setRole(((LessonDialogueModel) dialogueSegments.get(dialogueCursor)).roleFlag);
                dialogueItem.model = (LessonDialogueModel) dialogueSegments.get(dialogueCursor);
                displayItems.add(dialogueItem);
                adapter.notifyDataSetChanged();
                readAloudLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Same reset as replayReset, but used for playRandomSentence and posted on sentenceHandler, so
     * the two can be cancelled separately.
     */
    public Runnable sentenceReset = new Runnable() {

        @Override
        public void run() {
            playerService.pause();
            pauseMusicButton.setBackgroundResource(R.drawable.play_listen_course);
            speakerAnimation.stop();
            speakerAnimation.selectDrawable(0);
        }
    };

    /**
     * Links page7's final pass: each run plays the next segment, and playNextSentence posts this
     * task again for that segment's length.
     */
    public Runnable nextSentenceTask = new Runnable() {
        @Override
        public void run() {
            playNextSentence();
        }
    };

    /**
     * Plays segment dialogueCursor and advances the cursor before the add task fires. With the
     * cursor at 0 it plays segment 0, the cursor becomes 1, and after segment 0's length
     * addDialogueItemTask lists segment 1 for recording. Past the last segment it only pauses.
     */
    public final void playNextDialogueItem() {
        playerService.pause();
        // Drops a pending add from an earlier call, so a segment cannot be listed twice.
        grammarHandler.removeCallbacks(addDialogueItemTask);
        if (dialogueCursor < dialogueSegments.size()) {
            int startMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialogueCursor)).startTime);
            int playDurationMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialogueCursor)).endTime) - startMillis;

            // Each time, the full lesson audio is loaded at normal speed, and only the seek
            // position selects the line.
            playerService.load(lessonTag, 1.0f, pauseMusicButton);
            playerService.start();
            playerService.seekTo(startMillis);
            dialogueCursor++;
            // The delay is the end time minus the start time, so 00:03.20 and 00:05.70 give 5700 -
            // 3200 = 2500 ms.
            grammarHandler.postDelayed(addDialogueItemTask, playDurationMillis);
        }
    }

    /**
     * Plays the line at randomSentenceIndex for the repeat step, animating backgroundImage and
     * switching pauseMusicButton to its pause icon. sentenceReset undoes both after the clip's
     * length.
     */
    public final void playRandomSentence() {
        playerService.pause();
        // Cancels the reset from an earlier tap, so the old timer cannot cut a replay short.
        sentenceHandler.removeCallbacks(sentenceReset);
        speakerAnimation = (AnimationDrawable) backgroundImage.getDrawable();
        speakerAnimation.start();

        int startMillis = parseTimeMillis(((LessonDialogueModel) dialogues.get(randomSentenceIndex)).startTime);
        int endMillis = parseTimeMillis(((LessonDialogueModel) dialogues.get(randomSentenceIndex)).endTime);
        int durationMillis = endMillis - startMillis;

        pauseMusicButton.setBackgroundResource(R.drawable.pause_listen_course);
        playerService.load(lessonTag, 1.0f, pauseMusicButton);
        playerService.start();
        playerService.seekTo(startMillis);
        Log.i("betweenTime.size()", String.valueOf(durationMillis));
        sentenceHandler.postDelayed(sentenceReset, durationMillis);
        Log.i("mediaPlayer1234hand", String.valueOf(sentenceHandler));
    }

    /**
     * Marks the segment now playing in the final pass. Only one row is highlighted at a time,
     * because the previous text and animation are reset first and the old highlightReset is
     * removed.
     */
    public final void highlightDialogueItem(int dialogueIndex, ImageView playButton, TextView dialogueText) {
        highlightHandler.removeCallbacks(highlightReset);
        if (highlightedText != null) {
            highlightedText.setTextColor(getResources().getColor(R.color.colorDarkBrown));
        }
        if (highlightAnimation != null) {
            highlightAnimation.stop();
            highlightAnimation.selectDrawable(0);
        }

        int startMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialogueIndex)).startTime);
        int endMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialogueIndex)).endTime);
        int durationMillis = endMillis - startMillis;

        // The image's drawable must be an AnimationDrawable, or this cast throws.
        highlightAnimation = (AnimationDrawable) playButton.getDrawable();
        highlightAnimation.start();
        dialogueText.setTextColor(getResources().getColor(R.color.colorRightGreen));
        highlightedText = dialogueText;
        highlightHandler.postDelayed(highlightReset, durationMillis);
    }

    public void setOnPlayClickListener(PlayClickListener listener) {
        playClickListener = listener;
    }

    /**
     * Plays one segment when a row is tapped. It first stops the previous row's animation, stores
     * the tapped position in selectedPosition, and posts recordReset to pause playback after the
     * segment's length.
     */
    public final void playDialogueAt(int dialoguePosition, ImageView playImageButton) {
        if (dialogueAnimation != null) {
            dialogueAnimation.stop();
            dialogueAnimation.selectDrawable(0);
        }
        recordHandler.removeCallbacks(recordReset);
        playerService.pause();
        selectedPosition = dialoguePosition;
        int startMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialoguePosition)).startTime);
        int endMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialoguePosition)).endTime);
        int durationMillis = endMillis - startMillis;

        playerService.load(lessonTag, 1.0f, pauseMusicButton);
        playerService.seekTo(startMillis);
        playerService.start();
        dialogueAnimation = (AnimationDrawable) playImageButton.getDrawable();
        dialogueAnimation.start();
        recordHandler.postDelayed(recordReset, durationMillis);
    }

    /**
     * Replays the line at dialogueIndex on page2. When dialogueIndex is past the last line, as in
     * the repeat step, it only pauses. The computed times are kept in sentenceStartMillis,
     * sentenceEndMillis and sentenceDuration.
     */
    public final void playCurrentSentence() {
        playerService.pause();
        replayHandler.removeCallbacks(replayReset);

        if (dialogueIndex < dialogues.size()) {
            sentenceStartMillis = parseTimeMillis(((LessonDialogueModel) dialogues.get(dialogueIndex)).startTime);
            sentenceEndMillis = parseTimeMillis(((LessonDialogueModel) dialogues.get(dialogueIndex)).endTime);
            sentenceDuration = sentenceEndMillis - sentenceStartMillis;
            // The reset is posted before loading, so its timer starts at the tap rather than when
            // playback actually begins.
            replayHandler.postDelayed(replayReset, sentenceDuration);

            playerService.load(lessonTag, 1.0f, pauseMusicButton);
            playerService.start();
            playerService.seekTo(sentenceStartMillis);
            pauseMusicButton.setBackgroundResource(R.drawable.pause_listen_course);
            speakerAnimation = (AnimationDrawable) playImage.getDrawable();
            speakerAnimation.start();
        }
    }

    /**
     * Callbacks from the adapter rows. onDialoguePlay and onReplayReady act only once the final
     * pass has started its last segment, which makes nextDialogueIndex reach the segment count.
     */
    public PlayClickListener playClickListener = new PlayClickListener() {
        @Override
        public void onDialoguePlay(int dialoguePosition, TextView dialogueTextView, ImageView playImageButton) {
            if (nextDialogueIndex >= dialogueSegments.size()) {
                dialogueTextView.setTextColor(getResources().getColor(R.color.colorRightGreen));

                playDialogueAt(dialoguePosition, playImageButton);
                selectedPosition = dialoguePosition;
                // Rebuilding the rows lets getView recolour every other row once sentenceDone is
                // set, because selectedPosition now names this row.
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDialogueTap(int dialoguePosition, TextView dialogueTextView, ImageView playImageButton) {
            // The single | evaluates both sides. Taps work during role play while clickEnabled is
            // true, and again once the last segment of the final pass has started, but not in
            // between.
            if ((nextDialogueIndex >= dialogueSegments.size()) | clickEnabled) {
                dialogueTextView.setTextColor(getResources().getColor(R.color.colorRightGreen));

                selectedPosition = dialoguePosition;

                playDialogueAt(dialoguePosition, playImageButton);
                adapter.notifyDataSetChanged();
            }
        }

        // Only recolours and rebuilds the rows; the row's own click handler starts the playback of
        // the recording.
        @Override
        public void onReplayReady(int dialoguePosition, TextView dialogueTextView) {
            if (nextDialogueIndex >= dialogueSegments.size()) {
                dialogueTextView.setTextColor(getResources().getColor(R.color.colorRightGreen));

                selectedPosition = dialoguePosition;

                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * One row of the page7 list. role picks the layout, with "a" meaning the left layout, and
     * model holds the merged segment to show.
     */
    public static class DialogueItem {
        public int index;
        public String role;
        public String type;

        public LessonDialogueModel model;

        public String getRole() {
            return role;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setRole(String role) {
            this.role = role;
        }
    }

    /**
     * Counts wrong translation submissions. The first miss allows a retry, and any later miss
     * reveals the answer.
     */
    public int wrongAttempts = 0;

    /**
     * Lists displayItems with two row layouts: the left one for role "a" and the right one for
     * every other role. Recycled views keep the holder created when they were inflated, so the
     * firstPass setup inside the inflate branches runs only for newly inflated rows.
     */
    public class DialogueAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        @Override
        public int getItemViewType(int dialogueIndex) {
            Log.i("Params1 getItem pe", String.valueOf(dialogueIndex));
            if (((DialogueItem) displayItems.get(dialogueIndex)).getRole().equals("a")) {
                return leftViewType;
            }
            return rightViewType;
        }

        @Override
        public int getCount() {
            return displayItems.size();
        }

        @Override
        public Object getItem(int i) {
            Log.i("Params1 getItem", String.valueOf(i));
            return displayItems.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int dialogPos, View dialogItemView, ViewGroup viewGroup) {
            // The item comes from displayItems at this position, and its model supplies both the
            // text and the timing used below.
            DialogueItem dialogueItem = (DialogueItem) getItem(dialogPos);
            final DialogueViewHolder holder;
            Log.i("Params1 convertView", String.valueOf(dialogPos));
            if (getItemViewType(dialogPos) == leftViewType) {
                if (dialogItemView == null) {
                    holder = new DialogueViewHolder();
                    dialogItemView = itemInflater.inflate(R.layout.item_left, null);
                    holder.originalTextView = dialogItemView.findViewById(R.id.orignalText_text);
                    holder.flagButton = dialogItemView.findViewById(R.id.tranlate_flag_btn);
                    holder.resultTextView = dialogItemView.findViewById(R.id.result_tranlate_text);
                    holder.replayImage = dialogItemView.findViewById(R.id.replay_test7_img);
                    holder.itemRow = dialogItemView.findViewById(R.id.test7_rl);
                    // During role play a left row shows a length bubble instead of its text. The
                    // bubble's width grows with the clip's whole seconds, and the row's play icon
                    // animates for the clip's length while segments are still being played.
                    if (firstPass) {
                        int startMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialogPos)).startTime);
                        int playBackDurationMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(dialogPos)).endTime) - startMillis;
                        // Integer division drops the fraction, so 2500 ms gives 2.
                        int textWidthSeconds = playBackDurationMillis / 1000;
                        if (nextDialogueIndex < dialogueSegments.size()) {
                            final AnimationDrawable toggleAnimation = (AnimationDrawable) holder.replayImage.getDrawable();
                            toggleAnimation.start();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toggleAnimation.stop();
                                    toggleAnimation.selectDrawable(0);
                                }
                            }, playBackDurationMillis);
                        }
                        // Bubble width grows with the clip length in seconds
                        int textViewWidth = 0;
                        // 1 s gives 80 px, 5 s gives 225, 15 s gives 450, and 25 s is capped at
                        // 600. A clip shorter than one second keeps a width of 0.
                        if (textWidthSeconds > 0 & textWidthSeconds < 2) {
                            textViewWidth = 80;
                        } else if (textWidthSeconds >= 2 & textWidthSeconds < 10) {
                            textViewWidth = textWidthSeconds * 45;
                        } else if (textWidthSeconds >= 10 & textWidthSeconds < 20) {
                            textViewWidth = textWidthSeconds * 30;
                        } else if (textWidthSeconds >= 20) {
                            textViewWidth = 600;
                        }
                        // The label shows the seconds followed by two apostrophes, for example
                        // 2''.
                        holder.resultTextView.setText(String.valueOf(textWidthSeconds) + "''");
                        holder.originalTextView.setText(dialogueItem.model.originalText);
                        holder.flagButton.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        holder.resultTextView.setLayoutParams(linearLayoutParams);
                    }
                    dialogItemView.setTag(holder);
                } else {
                    holder = (DialogueViewHolder) dialogItemView.getTag();
                }
                // After recording, rows show the segment text. The row at nextDialogueIndex - 1 is
                // the one playNextSentence just started, because the list is rebuilt on a later
                // layout pass, after the index has been incremented.
                if (!firstPass) {
                    if (nextDialogueIndex - 1 == dialogPos) {
                        highlightDialogueItem(dialogPos, holder.replayImage, holder.resultTextView);
                    }
                    // Once the final pass has ended, every row except the tapped one goes back to
                    // the darker text colour.
                    if (sentenceDone && selectedPosition != dialogPos) {
                        holder.resultTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    }
                    Log.i("Params1 betweenTime9", displayItems.size() + "-------" + dialogPos + " -- " + dialogueItem.model.originalText);
                    holder.resultTextView.setText(dialogueItem.model.originalText);
                    holder.flagButton.setVisibility(View.GONE);
                    holder.originalTextView.setVisibility(View.GONE);
                }
                // Listeners are attached again on every bind, so a recycled view reports its
                // current position rather than the position it was inflated for.
                holder.itemRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playClickListener.onDialogueTap(dialogPos, holder.resultTextView, holder.replayImage);
                    }
                });
                // Shows the original text of this segment under the bubble when the flag is
                // tapped.
                holder.flagButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.originalTextView.setVisibility(View.VISIBLE);
                        holder.originalTextView.setText(dialogueItem.model.originalText);
                    }
                });
            } else {
                if (dialogItemView == null) {
                    holder = new DialogueViewHolder();
                    dialogItemView = itemInflater.inflate(R.layout.item_right, null);
                    holder.originalTextView = dialogItemView.findViewById(R.id.orignalText_text);
                    holder.replayRow = dialogItemView.findViewById(R.id.reasay_rl);
                    holder.splitLine = dialogItemView.findViewById(R.id.split_line_test7);
                    holder.correctVoiceImage = dialogItemView.findViewById(R.id.correct_voice_play_img);
                    holder.correctVoiceRow = dialogItemView.findViewById(R.id.correct_voice_play_text);
                    holder.recordVoiceImage = dialogItemView.findViewById(R.id.record_voice_play_img);
                    holder.recordVoiceRow = dialogItemView.findViewById(R.id.record_voice_play_text);
                    // Right rows hide their playback controls during role play and show them
                    // afterwards. This is set only when the row is inflated.
                    if (firstPass) {
                        holder.replayRow.setVisibility(View.GONE);
                        holder.splitLine.setVisibility(View.GONE);
                    } else {
                        holder.replayRow.setVisibility(View.VISIBLE);
                        holder.splitLine.setVisibility(View.VISIBLE);
                    }
                    dialogItemView.setTag(holder);
                } else {
                    holder = (DialogueViewHolder) dialogItemView.getTag();
                }
                // Right rows use the same highlight rule as left rows, animating correctVoiceImage
                // and colouring the text.
                if (nextDialogueIndex - 1 == dialogPos) {
                    highlightDialogueItem(dialogPos, holder.correctVoiceImage, holder.originalTextView);
                }
                if (sentenceDone && selectedPosition != dialogPos) {
                    holder.originalTextView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                }
                holder.originalTextView.setText(dialogueItem.model.originalText);
                holder.correctVoiceRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        playClickListener.onDialoguePlay(dialogPos, holder.originalTextView, holder.correctVoiceImage);
                    }
                });

                // Plays the user's own recording for this row after the final pass. The file name
                // uses the row position, which equals the dialogueCursor value used when the
                // segment was recorded, because the final list holds every segment in order.
                holder.recordVoiceRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (nextDialogueIndex >= dialogueSegments.size()) {
                            playerService.pause();
                            if (dialogueAnimation != null) {
                                dialogueAnimation.stop();
                                dialogueAnimation.selectDrawable(0);
                            }
                            if (highlightAnimation != null) {
                                highlightAnimation.stop();
                                highlightAnimation.selectDrawable(0);
                            }
                            recordHandler.removeCallbacks(recordReset);
                            if (primaryPlayer.isPlaying()) {
                                primaryPlayer.stop();
                            }
                            if (audioPlayer.isPlaying()) {
                                // Returning here turns a tap during playback into a stop rather
                                // than a restart.
                                audioPlayer.stop();
                                return;
                            }
                            playerService.pause();
                            Log.i("isRecording p", String.valueOf(dialogPos));
                            playAudioWithAnimation(saveDirectory + lessonTag + "position" + dialogPos + ".3gp", holder.recordVoiceImage);
                            playClickListener.onReplayReady(dialogPos, holder.originalTextView);
                        }
                    }
                });
            }
            return dialogItemView;
        }

        /**
         * Holds the views of one row. Left rows fill the bubble fields and right rows fill the
         * voice fields, so the fields the other layout uses stay null.
         */
        public class DialogueViewHolder {
            public RelativeLayout itemRow;
            public TextView resultTextView;
            public ImageView replayImage;
            public TextView originalTextView;
            public TextView flagButton;
            public RelativeLayout replayRow;
            public TextView splitLine;
            public ImageView recordVoiceImage;
            public RelativeLayout recordVoiceRow;
            public ImageView correctVoiceImage;
            public RelativeLayout correctVoiceRow;

            public DialogueViewHolder() {
            }
        }
    }

    /**
     * The segment being handled in role play: either the one being played or, after the add task,
     * the one the user must read. It also names the recording file.
     */
    public int dialogueCursor = 0;
    /**
     * True until every segment has been recorded, which lets rows be tapped during role play.
     */
    public boolean clickEnabled = true;
    /**
     * Stays null until onServiceConnected runs. Every playback method dereferences it, so they
     * depend on the bind having completed.
     */
    public ListenCourseControl playerService;
    public ListView listView;

    /**
     * Records AMR-NB audio from the microphone into a 3GP file at filePath. A call while
     * recordingActive is set does nothing. Any earlier recorder is reset and released first, and
     * on any failure stopRecordingSafely clears the recorder and the flag.
     */
    public final void startRecording(String filePath) {
        if (recordingActive) {
            return;
        }

        try {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
            }
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then output file
            // and encoder, then prepare and start. Calling these out of order throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(filePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
            recordingActive = true;
        } catch (Exception e) {
            e.printStackTrace();
            stopRecordingSafely();
        }
    }

    /**
     * Ends with recorder set to null and recordingActive false in every case, including when there
     * was no recorder.
     */
    public final void stopRecording() {
        if (recorder == null) {
            recordingActive = false;
            return;
        }
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example when it is stopped right after start. The exception is only logged.
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The recorder is always released, even when stop() fails
            try {
                recorder.reset();
                recorder.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            recorder = null;
            recordingActive = false;
        }
    }

    /**
     * Row callbacks. Each one receives the row position together with the views to recolour or
     * animate.
     */
    public interface PlayClickListener {
        void onDialoguePlay(int i, TextView textView, ImageView imageView);

        void onDialogueTap(int i, TextView textView, ImageView imageView);

        void onReplayReady(int i, TextView textView);
    }

    /**
     * Any exception is caught and logged, including the NullPointerException that occurs when
     * getCurrentFocus returns null because nothing has focus.
     */
    public void hideKeyboard(Context context) {
        try {
            ((InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Splits the input into runs of the same character
    public static String[] splitRunLengths(String input) {
        // The regex (.)\1* matches one character followed by any repeats of it, so "aaba" gives
        // ["aa", "b", "a"]. An empty input gives an empty array.
        List segments = new ArrayList();
        Matcher matcher = Pattern.compile("(.)\\1*").matcher(input);
        while (matcher.find()) {
            segments.add(matcher.group());
        }
        return (String[]) segments.toArray(new String[0]);
    }

    // Returns the start offset of every occurrence of keyword in sourceText
    public static List findAllIndices(String sourceText, String keyword) {
        // Trace for "ab--cd--" with keyword "--": the first match adds 2 and cuts the text to
        // "cd--" with totalOffset 4. The second match adds 4 + 2 = 6, so the result is [2, 6].
        List indices = new ArrayList();
        int totalOffset = 0;
        while (sourceText.indexOf(keyword) != -1) {
            totalOffset += sourceText.substring(0, sourceText.indexOf(keyword) + keyword.length()).length();
            indices.add(totalOffset - keyword.length());
            sourceText = sourceText.substring(sourceText.indexOf(keyword) + keyword.length());
        }
        return indices;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel, so 18 dp at density 2.75 gives 49.5
     * + 0.5 = 50.
     */
    public int dpToPx(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }

    // Converts a timestamp such as "00:12.34" to whole milliseconds
    public final int parseTimeMillis(String time) {
        Log.i("betweenTime-------jin", String.valueOf(time));
        // Every "00:" is removed and the rest is read as seconds, so "00:12.34" becomes 12.34 and
        // then 12340.0 ms.
        float millis = Float.parseFloat(time.replaceAll("00:", "")) * 1000.0f;
        String millisText = String.valueOf(millis);
        // The decimal part of the millisecond value is cut off at the point, so "12340.0" keeps
        // "12340".
        String integerPart = millisText.contains(".") ? millisText.substring(0, millisText.indexOf(".")) : millisText;
        Log.i("betweenTime-------huan", String.valueOf(millis));
        // The text left here has no decimal point, so the replacements and rounding return the
        // truncated value unchanged.
        int result = Integer.parseInt(String.valueOf(Math.round(Float.parseFloat(integerPart.replaceAll("\\.0", "")
                .replaceAll("\\.00", "")))));
        Log.i("betweenTime-------xia", String.valueOf(result));
        return result;
    }

    public final void buildDialogueList() {
        if (dialogues == null || dialogues.isEmpty()) {
            Log.w("ListenCourceActivity", "initDataTest7: listDialogue is empty, skip building listMo");
            return;
        }
        List mergedSentences = new ArrayList();
        String rolePlaceholder = "";
        for (int i = 0; i < dialogues.size(); i++) {
            // Runs are counted in characters and then mapped back to numbers of lines, so each
            // roleFlag is expected to be a single character.
            rolePlaceholder = rolePlaceholder + ((LessonDialogueModel) dialogues.get(i)).roleFlag;
        }
        for (String mm : splitRunLengths(rolePlaceholder)) {
            Log.i("listDialogue--mm", mm);
            mergedSentences.add(mm);
        }

        dialogueSegments.clear();
        String originalSentence = "";
        String translation = "";
        String startTimes = "";
        String transliteration = "";
        String roleFlag = "";
        String endTime = "";

        // Consecutive lines of the same speaker are merged into one segment
        int sentenceOffset = 0;
        for (int i = 0; i < mergedSentences.size(); i++) {
            originalSentence = "";
            translation = "";
            startTimes = "";
            transliteration = "";
            roleFlag = "";
            endTime = "";
            // The run's length is the number of lines it covers, and sentenceOffset is the index
            // of its first line in dialogues.
            for (int j = 0; j < ((String) mergedSentences.get(i)).length(); j++) {
                int offsetIndex = j + sentenceOffset;

                // Texts and translations are concatenated without separators.
                if (offsetIndex < dialogues.size()) {
                    originalSentence += ((LessonDialogueModel) dialogues.get(offsetIndex)).getOriginalText();
                    translation += ((LessonDialogueModel) dialogues.get(offsetIndex)).getTranslateText();
                    transliteration += ((LessonDialogueModel) dialogues.get(offsetIndex)).getTransliterateText();
                    startTimes += "-" + ((LessonDialogueModel) dialogues.get(offsetIndex)).getStartTime();
                    // Only the last line's end time is kept, so a segment spans from its first
                    // line's start to its last line's end.
                    endTime = ((LessonDialogueModel) dialogues.get(offsetIndex)).getEndTime();
                    roleFlag += ((LessonDialogueModel) dialogues.get(offsetIndex)).getRoleFlag();
                }
            }
            LessonDialogueModel segment = new LessonDialogueModel();
            segment.setOriginalText(originalSentence);
            segment.setTranslateText(translation);
            if (!TextUtils.isEmpty(startTimes) && startTimes.contains("-")) {
                // startTimes holds "-start1-start2...", so this keeps the first line's start time,
                // cut to at most 8 characters. E.g. "-00:01.50-00:03.20" gives "00:01.50". In a
                // run of several lines, a start time shorter than 8 characters would pull in text
                // from the next line.
                segment.setStartTime(startTimes.substring(startTimes.indexOf("-") + 1, Math.min(startTimes.length(), startTimes.indexOf("-") + 9)));
            }
            segment.setEndTime(endTime);
            if (!TextUtils.isEmpty(roleFlag)) {
                // Every line in a run shares one flag, so the first character stands for the whole
                // segment.
                segment.setRoleFlag(String.valueOf(roleFlag.charAt(0)));
            }
            dialogueSegments.add(segment);

            // After the runs "aa" and "b", sentenceOffset is 3, which is the first line of the
            // third run.
            sentenceOffset = ((String) mergedSentences.get(i)).length() + sentenceOffset;
        }

        // Role play starts with only the first segment listed. Later segments are added as they
        // are played or recorded.
        displayItems = new ArrayList();
        if (!dialogueSegments.isEmpty()) {
            dialogueCursor = 0;

            DialogueItem dialogueItem = new DialogueItem();
            dialogueItem.setIndex(this.dialogueIndex);
            dialogueItem.setType("张三");
            dialogueItem.setRole(((LessonDialogueModel) dialogueSegments.get(dialogueCursor)).roleFlag);
            dialogueItem.model = (LessonDialogueModel) dialogueSegments.get(dialogueCursor);
            displayItems.add(dialogueItem);
        }
    }

    public View halfGrammarView;

    /**
     * Binds page2's controls, sets the lesson picture on both rounded images, and installs the
     * slow and pause toggles. It runs each time page2 is attached, for the per-line pass and for
     * the repeat step, so the views are looked up again.
     */
    public final void setupListenView() {
        bottomNav.setVisibility(View.VISIBLE);
        quickSwitch = findViewById(R.id.quick_switch);
        slowSwitchButton = findViewById(R.id.slow_switch);
        courseText = findViewById(R.id.course_text2_text);
        pauseMusicButton = findViewById(R.id.listen_course_pause_music);
        switchLayout = findViewById(R.id.course_switch_ll);
        sentenceContext = findViewById(R.id.sentence_context);
        imageBackgroundRow = findViewById(R.id.img_background_rl_test2_rl);
        imageBackgroundLayout = findViewById(R.id.img_background);
        backgroundImage = findViewById(R.id.img_background_rl_test2_img);

        // lessonTag must end in two digits. A number below 10 loses its leading zero, so a tag
        // ending in "05" becomes one ending in "5", and the result is used as the drawable name.
        String lessonNumberStringr = lessonTag.substring(lessonTag.length() - 2);
        int lessonNumber = Integer.parseInt(lessonNumberStringr);

        String resultLessonTag = lessonTag;
        if (lessonNumber < 10) {
            resultLessonTag = lessonTag.substring(0, lessonTag.length() - 2) + lessonNumber;
        }

        roundImage = findViewById(R.id.img_background_rl);
        roundImage.setType(1);
        roundImage.setRoundRadius(30);
        roundImage.setImageResource(ResourcesUtils.getDrawableId(this,
                resultLessonTag));

        roundImageTest2 = findViewById(R.id.img_background_rl_test2);
        roundImageTest2.setType(1);
        roundImageTest2.setRoundRadius(30);
        roundImageTest2.setImageResource(ResourcesUtils.getDrawableId(this,
                resultLessonTag));

        // Toggles between 0.75x and 1.0x speed, then reloads the lesson audio at that speed and
        // seeks to the start.
        slowSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!slowMode) {
                    slowSwitchButton.setBackground(getResources().getDrawable(R.drawable.play_slow_on));
                    playbackSpeed = 0.75f;
                    slowMode = true;
                } else {
                    slowSwitchButton.setBackground(getResources().getDrawable(R.drawable.play_slow_off));
                    playbackSpeed = 1.0f;
                    slowMode = false;
                }
                playerService.load(lessonTag, playbackSpeed, pauseMusicButton);
                playerService.seekTo(0);
            }
        });

        pauseMusicButton.setBackgroundResource(R.drawable.pause_listen_course);

        // pausedFlagBoxed records whether the user paused. Resuming restarts the service only
        // during the full listening pass (dialogueIndex -1). In the repeat step it also clears the
        // pending sentence callbacks.
        pauseMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("handlerTest2sbj", String.valueOf(pausedFlagBoxed));
                if (!pausedFlagBoxed) {
                    pauseMusicButton.setBackgroundResource(R.drawable.play_listen_course);
                    playerService.pause();
                    sentenceHandler.removeCallbacksAndMessages(null);
                    pausedFlagBoxed = true;
                } else {
                    pauseMusicButton.setBackgroundResource(R.drawable.pause_listen_course);
                    if (dialogueIndex == -1) {
                        playerService.start();
                    }
                    if ((dialogueIndex >= dialogues.size()) & answerCount == 0) {
                        sentenceHandler.removeCallbacksAndMessages(null);
                        Message msg = Message.obtain();
                        msg.arg1 = 1;
                        sentenceHandler.sendMessage(msg);
                    }
                    pausedFlagBoxed = false;
                }
            }
        });
    }

    /**
     * pausedFlagBoxed is a Boolean object that the pause listener unboxes, so it must never be set
     * to null. selectedWord holds the quiz choice tapped last and is compared with the correct
     * word on submit.
     */
    public Boolean pausedFlagBoxed = false;
    public String selectedWord = "";

    /**
     * Binds page3's quiz views and hides submit until a choice is tapped, then shows the question
     * for quizIndex.
     */
    public final void setupPracticeView() {
        wordQuizText = findViewById(R.id.course_context);
        commitChoiceButton = findViewById(R.id.handle_commit);
        nextChoiceButton = findViewById(R.id.handle_commit_countiue);
        commitChoiceButton.setVisibility(View.GONE);
        showWordQuiz();
    }

    /**
     * Builds one fill-in question. The word at quizIndex is blanked out of the first shuffled line
     * that contains it, and four buttons are laid out: the correct word plus three others from
     * sentenceList. Nothing happens when wordOptions is empty. Two wrong answers reveal the word,
     * and next moves on to the following word or, after the last one, to the grammar page.
     */
    public final void showWordQuiz() {
        Log.i("changeSbjl", String.valueOf(quizIndex));
        if (wordOptions.size() > 0) {
            String currentCorrectWord = (String) wordOptions.get(quizIndex);
            Log.i("changeSbj text3Count l", String.valueOf(quizIndex));
            Log.i("changeSbj text3size s", String.valueOf(currentCorrectWord));
            Log.i("changeSbj text3Count", String.valueOf(wrongCount));
            int sentenceIndex = 0;
            for (int k = 0; k < shuffledSentences.size(); k++) {
                // contains is a plain substring test, so the first line holding the word anywhere
                // is used.
                if (((LessonDialogueModel) shuffledSentences.get(k)).originalText.contains(currentCorrectWord)) {
                    currentSentenceText = ((LessonDialogueModel) shuffledSentences.get(k)).getOriginalText();
                    break;
                }
            }
            // The blank is five spaces, two dashes and five spaces. Its centre " -- " starts at
            // offset 4 within it, and that part gets the rounded box below.
            currentSentenceText = currentSentenceText.replaceAll(currentCorrectWord, "     --     ");
            SpannableStringBuilder placeholderBuilder = new SpannableStringBuilder(currentSentenceText);
            List placeholderIndices = findAllIndices(currentSentenceText, " -- ");
            for (int k2 = 0; k2 < placeholderIndices.size(); k2++) {
                int end1 = ((Integer) placeholderIndices.get(k2)).intValue() + " -- ".length();
                RoundedBackgroundSpan roundedSpan2 = new RoundedBackgroundSpan(this, getResources().getColor(R.color.fill_in_blank), getResources().getColor(R.color.fill_in_blank), dpToPx(textSize), dpToPx(textPadding), dpToPx(1.0f));
                placeholderBuilder.setSpan(roundedSpan2, (Integer) placeholderIndices.get(k2), end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            wordQuizText.setText(placeholderBuilder);
            // Shuffling sentenceList for every question gives a different set of wrong choices
            // each time.
            Collections.shuffle(sentenceList);
            List choiceWords = new ArrayList();
            choiceWords.add(currentCorrectWord);
            int i = 0;
            // sentenceList needs at least three non-empty words that differ from the correct one,
            // or get(i) runs past its end.
            while (choiceWords.size() < 4) {
                String dialogOriginalWord = ((LessonDialogueModel) sentenceList.get(i)).dialogOriginalWord == null ? "" : ((LessonDialogueModel) sentenceList.get(i)).dialogOriginalWord;
                if (dialogOriginalWord.contains(",")) {
                    dialogOriginalWord = dialogOriginalWord.substring(dialogOriginalWord.indexOf(",") + 1);
                }
                if (!dialogOriginalWord.equals(currentCorrectWord) && dialogOriginalWord.length() > 0) {
                    choiceWords.add(dialogOriginalWord);
                }
                i++;
            }
            // Shuffling after adding the words puts the correct one on a random button.
            Collections.shuffle(choiceWords);
            wordLayout = findViewById(R.id.word_lay_text);
            wordLayout.removeAllViews();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int wordButtonCount = choiceWords.size();
            TextView[] wordButtons = new TextView[wordButtonCount];
            int rowIndex = -1;
            for (int j = 0; j < choiceWords.size(); j++) {
                wordButtons[j] = new TextView(this);
                wordButtons[j].setGravity(Gravity.CENTER);
                // The starting size set here is replaced just below by 200 x 60 dp.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams((screenWidth - 50) / 4, 50);
                // j % 1 is always 0, so every button starts a new row with a left margin of 0 and
                // a top margin of rowIndex * 200 + 20 px: 20, 220, 420 and 620.
                int column = j % 1;
                if (column == 0) {
                    rowIndex++;
                }
                layoutParams2.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, getResources().getDisplayMetrics());
                layoutParams2.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, getResources().getDisplayMetrics());
                layoutParams2.leftMargin = (screenWidth - 40) * column;
                layoutParams2.topMargin = (rowIndex * 200) + 20;
                wordButtons[j].setText((CharSequence) choiceWords.get(j));
                wordButtons[j].setPadding(5, 5, 5, 5);
                wordButtons[j].setTextSize(14.0f);
                TextViewCompat.setAutoSizeTextTypeWithDefaults(wordButtons[j], TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                // Auto-sizing lets a long word shrink from 16 sp down to 5 sp, in 1 sp steps, to
                // fit the fixed box.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(wordButtons[j], 5, 16, 1, TypedValue.COMPLEX_UNIT_SP);
                wordButtons[j].setBackgroundResource(R.drawable.bg);
                wordButtons[j].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                wordButtons[j].setLayoutParams(layoutParams2);
                wordLayout.addView(wordButtons[j]);
            }
            final int lastIndex = wordButtonCount - 1;
            // sentenceIndex starts at 0 and the search loop never changes it, so it serves as the
            // button counter here. Each button's tag holds its index for the click listener.
            while (sentenceIndex <= lastIndex) {
                wordButtons[sentenceIndex].setTag(Integer.valueOf(sentenceIndex));
                wordButtons[sentenceIndex].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final int buttonIndex = ((Integer) view.getTag()).intValue();
                        selectedWord = (String) choiceWords.get(buttonIndex);
                        wordButtons[buttonIndex].setBackgroundResource(R.drawable.selector_search_tag);
                        wordButtons[buttonIndex].setTextColor(getResources().getColor(R.color.lineGray));
                        SpannableStringBuilder selectionBuilder = new SpannableStringBuilder();
                        // Only the " -- " centre is replaced, so the outer spaces of the blank
                        // stay around the word.
                        String sentenceWithWord = currentSentenceText.replaceAll(" -- ", " " + ((String) choiceWords.get(buttonIndex)) + " ");
                        selectionBuilder.append(sentenceWithWord);
                        List wordIndices = findAllIndices(sentenceWithWord, (String) choiceWords.get(buttonIndex));
                        for (int start = 0; start < wordIndices.size(); start++) {
                            int end = ((Integer) wordIndices.get(start)).intValue() + ((String) choiceWords.get(buttonIndex)).length();
                            RoundedBackgroundSpan wordHighlightSpan = new RoundedBackgroundSpan(ListenCourceActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark), dpToPx(textSize), dpToPx(textPadding), dpToPx(1.0f));
                            selectionBuilder.setSpan(wordHighlightSpan, (Integer) wordIndices.get(start), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        wordQuizText.setText(selectionBuilder);
                        commitChoiceButton.setVisibility(View.VISIBLE);
                        int sIndex = 0;
                        while (sIndex < wordButtons.length) {
                            if (buttonIndex != sIndex) {
                                wordButtons[sIndex].setBackgroundResource(R.drawable.bg);
                                wordButtons[sIndex].setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                            sIndex++;
                        }
                    }
                });
                sentenceIndex++;
            }
            wordLayout = findViewById(R.id.word_lay_text);
            commitChoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioPlayer audioPlayer = new AudioPlayer(ProjectApplication.getAppContext());
                    if (selectedWord.equals(currentCorrectWord)) {
                        audioPlayer.playAsset(ListenCourceActivity.this, "answer_right");
                        SpannableStringBuilder selectionBuilder2 = new SpannableStringBuilder();
                        String sentenceWithAnswer2 = currentSentenceText.replaceAll(" -- ", " " + selectedWord + " ");
                        selectionBuilder2.append(sentenceWithAnswer2);
                        List wordIndices2 = findAllIndices(sentenceWithAnswer2, selectedWord);
                        for (int i = 0; i < wordIndices2.size(); i++) {
                            int end2 = ((Integer) wordIndices2.get(i)).intValue() + selectedWord.length();
                            selectionBuilder2.setSpan(new RoundedBackgroundSpan(ListenCourceActivity.this, getResources().getColor(R.color.colorRightGreen), getResources().getColor(R.color.white), dpToPx(textSize), dpToPx(textPadding), dpToPx(1.0f)), (Integer) wordIndices2.get(i), end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        wordQuizText.setText(selectionBuilder2);
                        commitChoiceButton.setVisibility(View.GONE);
                        nextChoiceButton.setVisibility(View.VISIBLE);
                        for (TextView button : wordButtons) {
                            button.setEnabled(false);
                        }
                        wrongCount = 0;
                        return;
                    }
                    audioPlayer.playAsset(ListenCourceActivity.this, "answer_wrong");
                    SpannableStringBuilder selectionBuilder3 = new SpannableStringBuilder();
                    String sentenceWithAnswer = currentSentenceText.replaceAll(" -- ", " " + selectedWord + " ");
                    selectionBuilder3.append(sentenceWithAnswer);
                    List wordIndices3 = findAllIndices(sentenceWithAnswer, selectedWord);
                    for (int start2 = 0; start2 < wordIndices3.size(); start2++) {
                        int end3 = ((Integer) wordIndices3.get(start2)).intValue() + selectedWord.length();
                        selectionBuilder3.setSpan(new RoundedBackgroundSpan(ListenCourceActivity.this, getResources().getColor(R.color.colortest3red), getResources().getColor(R.color.white), dpToPx(textSize), dpToPx(textPadding), dpToPx(1.0f)), (Integer) wordIndices3.get(start2), end3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    wordQuizText.setText(selectionBuilder3);
                    commitChoiceButton.setVisibility(View.GONE);
                    // The red answer stays on screen for 1000 ms before either the reveal or the
                    // redraw.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wrongCount++;
                            if (wrongCount >= 2) {
                                // Second wrong answer: reveal the correct word
                                SpannableStringBuilder selectionBuilder = new SpannableStringBuilder();
                                String sentenceWithAnswer = currentSentenceText.replaceAll(" -- ", " " + currentCorrectWord + " ");
                                selectionBuilder.append(sentenceWithAnswer);
                                List wordIndices = findAllIndices(sentenceWithAnswer, currentCorrectWord);
                                for (int i2 = 0; i2 < wordIndices.size(); i2++) {
                                    int end = ((Integer) wordIndices.get(i2)).intValue() + currentCorrectWord.length();
                                    selectionBuilder.setSpan(new RoundedBackgroundSpan(ListenCourceActivity.this, getResources().getColor(R.color.colorRightGreen), getResources().getColor(R.color.white), dpToPx(textSize), dpToPx(textPadding), dpToPx(1.0f)), (Integer) wordIndices.get(i2), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                wordQuizText.setText(selectionBuilder);
                                commitChoiceButton.setVisibility(View.GONE);
                                nextChoiceButton.setVisibility(View.VISIBLE);
                                for (TextView button2 : wordButtons) {
                                    button2.setEnabled(false);
                                }
                                return;
                            }
                            // After a first miss on a word past index 2, quizIndex steps back by
                            // one, so the redrawn question uses the previous word: a miss at index
                            // 4 redraws index 3.
                            if (wrongCount == 1 && quizIndex > 2) {
                                quizIndex--;
                            }
                            // showWordQuiz creates fresh, enabled buttons and attaches all
                            // listeners again.
                            showWordQuiz();
                        }
                    }, 1000L);
                }
            });
            nextChoiceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only on page3. quizIndex moves on, and once it passes the last word,
                    // page5 opens with the grammar card at grammarIndex.
                    if (currentStep == page3) {
                        quizIndex++;
                        if (quizIndex >= wordOptions.size()) {
                            micButton.setVisibility(View.GONE);
                            playImage.setVisibility(View.GONE);
                            bottomNav.setVisibility(View.VISIBLE);
                            micButton.setVisibility(View.GONE);
                            playImage.setVisibility(View.GONE);
                            fatherCourse.removeView(currentStep);
                            currentStep = page5;
                            fatherCourse.addView(currentStep);
                            showGrammarDetail();
                            commitChoiceButton.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < wordOptions.size(); i++) {
                                Log.i("changeSbj text3 arr", Arrays.toString(wordOptions.toArray()));
                            }
                            wrongCount = 0;
                            showWordQuiz();
                        }
                        nextChoiceButton.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Sets up page4: shows the translation of a random line, and enables submit only while the
     * answer box holds text. Tapping outside the box hides the keyboard.
     */
    public final void setupTranslateInput() {
        translateLayout = findViewById(R.id.test4);
        translateDetail = findViewById(R.id.course_translate_detail);
        translateEdit = findViewById(R.id.course_translate_edit_one);
        correctAnswer = findViewById(R.id.listen_course_correct_answer);
        commitAnswerButton.setVisibility(View.VISIBLE);
        bottomNav.setVisibility(View.GONE);
        int dialogCount = dialogues.size();

        // nextInt(n) is already below n, so the modulo leaves it unchanged: with 5 lines the index
        // is 0 to 4. dialogues must not be empty, because nextInt(0) throws.
        translateIndex = new Random().nextInt(dialogCount)%(dialogCount + 1);
        // The stored translateText goes through ResourcesUtils.getStringId with the app context
        // before it is displayed.
        translateDetail.setText(ResourcesUtils.getStringId(ProjectApplication.getAppContext(),((LessonDialogueModel) dialogues.get(translateIndex)).translateText));
        translateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(ListenCourceActivity.this);
            }
        });
        activityRoot = findViewById(R.id.activity_listen_cource);
        activityRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(ListenCourceActivity.this);
            }
        });
        commitAnswerButton.setEnabled(false);
        commitAnswerButton.setBackground(getResources().getDrawable(R.drawable.button_radius_btn_gray));
        translateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any character, a space included, enables submit, and clearing the box greys it
                // out again.
                if (translateEdit.getText().toString().length() > 0) {
                    commitAnswerButton.setEnabled(true);
                    commitAnswerButton.setBackground(getResources().getDrawable(R.drawable.button_radius_btn_pink));
                    return;
                }
                commitAnswerButton.setEnabled(false);
                commitAnswerButton.setBackground(getResources().getDrawable(R.drawable.button_radius_btn_gray));
            }
        });
    }

    public String currentSentenceText = "";

    /**
     * Fills page5 with the grammar point at grammarIndex: its title, introduction and up to two
     * examples. An example's views are set only when the checked field is non-null; otherwise they
     * keep whatever text they already held.
     */
    public final void showGrammarDetail() {
        TextView exmpleText1, exmpleCh1, exmpleSpell1, exmpleText2, exmpleCh2, exmpleSpell2, grammarDetailaText;
        grammarDetailaText = findViewById(R.id.course_grammar_detail);
        TextView grammarTitle = findViewById(R.id.course_grammar_word_title);
        grammarTitle.setText(((LessonGrammarModel) grammarList.get(grammarIndex)).grammarTitle);
        grammarDetailaText.setText(ResourcesUtils.getStringId(ProjectApplication.getAppContext(),
                ((LessonGrammarModel) grammarList.get(grammarIndex)).getGrammarIntro()));
        exmpleText1 = findViewById(R.id.course_grammar_example);
        exmpleCh1 = findViewById(R.id.course_grammar_example_tran);
        exmpleSpell1 = findViewById(R.id.course_grammar_example_tranlate);
        exmpleText2 = findViewById(R.id.course_grammar_example2);
        exmpleCh2 = findViewById(R.id.course_grammar_example_tran2);
        exmpleSpell2 = findViewById(R.id.course_grammar_example_tranlate2);

        // The first example is checked by its translation and the second by its original text.
        if (((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleTranslate1 != null) {
            exmpleText1.setText("" + ((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleOriginal1);
            exmpleCh1.setText(ResourcesUtils.getStringId(ProjectApplication.getAppContext(),
                    "" + ((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleTranslate1));
            exmpleSpell1.setText("" + ((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleTransliterate1);
        }
        if (((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleOriginal2 != null) {
            exmpleText2.setText("" + ((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleOriginal2);
            exmpleCh2.setText(ResourcesUtils.getStringId(ProjectApplication.getAppContext(),
                    "" + ((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleTranslate2));
            exmpleSpell2.setText("" + ((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleTransliterate2);
        }
    }

    /**
     * Prepares the save folder, loads the lesson data, binds the playback service, inflates the
     * seven pages and wires the shared buttons. Because the buttons are reused on several pages,
     * each listener branches on currentStep, dialogueIndex or answerCount.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_cource);
        playbackConfig = SecuredPrefs.getInstance(this);
        // From API 29 recordings go to the app's own Downloads folder under its external files;
        // below that they go to a hidden folder on shared storage, which is created if missing. If
        // getExternalFilesDir returns null, saveDirectory keeps its previous value.
        if (Build.VERSION.SDK_INT >= 29) {
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                saveDirectory = externalFilesDir.getAbsolutePath() + "/";
            }
        } else {
            saveDirectory = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
            File directory = new File(saveDirectory);
            if (!directory.exists()) {
                directory.mkdir();
            }
        }
        Intent intent = getIntent();
        lessonTag = intent.getStringExtra("lessonTag");
        intent.getIntExtra("duration", 0);
        intent.getIntExtra("currentPosition", 0);
        intent.getBooleanExtra("isPlaying", false);
        // Starts before the service bind, and the two finish independently in either order.
        loadLessonData();
        try {
            // BIND_AUTO_CREATE creates the service if needed. bindService returns whether the bind
            // was accepted, and onDestroy unbinds only in that case.
            serviceBound = bindService(new Intent(this, PlayerServiceForListenCourse.class), serviceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        inflater = LayoutInflater.from(this);
        fatherCourse = findViewById(R.id.father_course);
        proRelativeLayout = findViewById(R.id.pro_rl);
        // Each page layout is inflated without a parent and its root view is looked up. The pages
        // are later swapped into fatherCourse with removeView and addView.
        page1 = (RelativeLayout) inflater.inflate(R.layout.text1, null).findViewById(R.id.test1);
        page2 = (RelativeLayout) inflater.inflate(R.layout.text2, null).findViewById(R.id.test2);
        page3 = (RelativeLayout) inflater.inflate(R.layout.text3, null).findViewById(R.id.test3);
        page4 = (RelativeLayout) inflater.inflate(R.layout.text4, null).findViewById(R.id.test4);
        page5 = (RelativeLayout) inflater.inflate(R.layout.text5, null).findViewById(R.id.test5);
        page6 = (RelativeLayout) inflater.inflate(R.layout.text6, null).findViewById(R.id.test6);
        page7 = (RelativeLayout) inflater.inflate(R.layout.text7, null).findViewById(R.id.test7);
        currentStep = page1;
        fatherCourse.addView(currentStep);
        itemInflater = LayoutInflater.from(this);
        bottomNav = findViewById(R.id.listen_course_bottom_nav);
        commitAnswerButton = findViewById(R.id.listen_course_commit);
        continueButton = findViewById(R.id.listen_course_continue);
        continueLayout = findViewById(R.id.listen_course_continue_rl);
        resayRecordButton = findViewById(R.id.listen_course_resay_record);
        recordAgainLayout = findViewById(R.id.listen_course_record_again);
        micButton = findViewById(R.id.listen_course_mic);
        setOnPlayClickListener(playClickListener);
        saveButton = findViewById(R.id.listen_course_save);
        playImage = findViewById(R.id.listen_course_play_img);
        waveLineView = findViewById(R.id.waveLineView);
        waveLayout = findViewById(R.id.waveLineView_rl);
        micButton.setVisibility(View.GONE);
        playImage.setVisibility(View.GONE);
        mainView = findViewById(R.id.main_view);
        saveQuitLayout = findViewById(R.id.save_quit);
        saveQuitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        quitMainLayout = findViewById(R.id.quit_main_view_rl);
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitMainLayout.setVisibility(View.GONE);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quitMainLayout.setVisibility(View.VISIBLE);
            }
        });
        // Every submission counts toward progress and toward answerCount, which later decides the
        // route out of the grammar cards. A match shows continue. The first miss clears the box
        // after 1000 ms for a retry, and any later miss shows the correct answer after 1000 ms and
        // locks the box.
        commitAnswerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setProgress(++progressCount);
                answerCount++;
                commitAnswerButton.setVisibility(View.GONE);
                bottomNav.setVisibility(View.GONE);
                AudioPlayer audioPlayer = new AudioPlayer(ProjectApplication.getAppContext());
                // TextHelper.equalsIgnorePunctuation compares the typed text with the original
                // text of the chosen line.
                if (TextHelper.equalsIgnorePunctuation(((LessonDialogueModel) dialogues.get(translateIndex)).originalText, translateEdit.getText().toString())) {
                    audioPlayer.playAsset(ListenCourceActivity.this,
                            "answer_right");
                    translateEdit.setTextColor(getResources().getColor(R.color.colorRightGreen));
                    continueButton.setVisibility(View.VISIBLE);
                    return;
                }
                audioPlayer.playAsset(ListenCourceActivity.this,
                        "answer_wrong");
                translateEdit.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                if (wrongAttempts < 1) {
                    translateEdit.setTextColor(getResources().getColor(R.color.colortest3red));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            translateEdit.setText("");
                            commitAnswerButton.setVisibility(View.VISIBLE);
                            commitAnswerButton.setEnabled(false);
                            commitAnswerButton.setBackground(getResources().getDrawable(R.drawable.button_radius_btn_gray));
                            translateEdit.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                        }
                    }, 1000);
                    wrongAttempts++;
                    return;
                }
                translateEdit.setTextColor(getResources().getColor(R.color.colortest3red));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        translateEdit.setTextColor(getResources().getColor(R.color.colorRightGreen));
                        translateEdit.setText(getResources().getString(R.string.correct_answer) + "\n" + ((LessonDialogueModel) dialogues.get(translateIndex)).originalText);
                        translateEdit.setEnabled(false);
                        continueButton.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            }
        });
        // Routes by page. page7 returns to page5 from grammarIndex 0, and page2 (the repeat step)
        // goes on to the translation page4. Any other page, which in this flow is page4, starts
        // role play on page7.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setProgress(++progressCount);
                continueButton.setVisibility(View.GONE);
                if (currentStep == page7) {
                    playerService.pause();
                    // Cancels the final-pass chain and the row resets so they do not fire on the
                    // grammar page.
                    playbackHandler.removeCallbacks(nextSentenceTask);
                    recordHandler.removeCallbacks(recordReset);
                    micButton.setVisibility(View.GONE);
                    playImage.setVisibility(View.GONE);
                    fatherCourse.removeView(currentStep);
                    currentStep = page5;
                    // The grammar cards start again from the first. Because answerCount is
                    // non-zero by now, finishing them leads to page6.
                    grammarIndex = 0;
                    fatherCourse.addView(currentStep);
                    bottomNav.setVisibility(View.VISIBLE);
                    showGrammarDetail();
                } else if (currentStep == page2) {
                    playerService.pause();
                    replayHandler.removeCallbacks(replayReset);
                    sentenceHandler.removeCallbacks(sentenceReset);
                    fatherCourse.removeView(currentStep);
                    currentStep = page4;
                    fatherCourse.addView(currentStep);
                    recordAgainLayout.setVisibility(View.GONE);
                    sentenceContext.setVisibility(View.GONE);
                    setupTranslateInput();
                } else {
                    resayRecordButton.setVisibility(View.GONE);
                    bottomNav.setVisibility(View.GONE);
                    fatherCourse.removeView(currentStep);
                    currentStep = page7;
                    fatherCourse.addView(currentStep);
                    // The adapter is created only here, so displayItems from buildDialogueList
                    // must already be filled.
                    adapter = new DialogueAdapter();
                    listView = findViewById(R.id.listview);
                    listView.setAdapter(adapter);
                    readAloudButton = findViewById(R.id.read_text_aloud);
                    readAloudLayout = findViewById(R.id.read_text_aloud_rl);

                    // Plays segment 0. The read-aloud control stays hidden until
                    // addDialogueItemTask shows it for the segment the user must read.
                    playNextDialogueItem();
                    readAloudLayout.setVisibility(View.GONE);
                    readAloudButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            readAloudLayout.setVisibility(View.GONE);
                            Log.i("isRecording", String.valueOf(recordingActive));
                            if (!recordingActive) {
                                // Each recording is named after dialogueCursor, the list position
                                // of the segment being read, so the second segment is saved as
                                // lessonTag + "position1.3gp".
                                startRecording(saveDirectory + lessonTag + "position" + dialogueCursor + ".3gp");
                                waveLayout.setVisibility(View.VISIBLE);
                                waveLineView.setVisibility(View.VISIBLE);
                                // waveLineView's animation starts 50 ms after the view is made
                                // visible.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        waveLineView.startAnim();
                                    }
                                }, 50);
                                recordingActive = true;
                            }
                        }
                    });
                    // This replaces the page2 listener that onCreate sets on waveLayout, since a
                    // view keeps only one click listener. From here on, a wave tap acts only on
                    // page7.
                    waveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (currentStep == page7) {
                                readAloudLayout.setVisibility(View.VISIBLE);
                                stopRecording();
                                waveLayout.setVisibility(View.GONE);
                                waveLineView.setVisibility(View.GONE);
                                waveLineView.stopAnim();
                                recordingActive = false;
                                // Stopping moves on to the next segment. If it exists, it is
                                // listed and played, and its add task then offers the segment
                                // after it for reading.
                                dialogueCursor++;
                                if (dialogueCursor < dialogueSegments.size()) {
                                    DialogueItem dialogueItem = new DialogueItem();
                                    dialogueItem.setIndex(dialogueIndex);
                                    dialogueItem.setType("张三");
                                    dialogueItem.setRole(((LessonDialogueModel) dialogueSegments.get(dialogueCursor)).roleFlag);
                                    dialogueItem.model = (LessonDialogueModel) dialogueSegments.get(dialogueCursor);
                                    displayItems.add(dialogueItem);
                                    adapter.notifyDataSetChanged();
                                    playNextDialogueItem();
                                } else {
                                    // All lines recorded: show the whole dialogue for playback
                                    clickEnabled = false;
                                    // displayItems is refilled with every segment, so list
                                    // positions equal segment indices for the highlighting and the
                                    // recording lookup.
                                    displayItems.clear();
                                    Log.i("lei2", String.valueOf(dialogueSegments.size()));
                                    for (int i2 = 0; i2 < dialogueSegments.size(); i2++) {
                                        DialogueItem dialogueItem2 = new DialogueItem();
                                        dialogueItem2.setIndex(i2);
                                        dialogueItem2.setType("张三");
                                        dialogueItem2.setRole(((LessonDialogueModel) dialogueSegments.get(i2)).roleFlag);
                                        dialogueItem2.model = (LessonDialogueModel) dialogueSegments.get(i2);
                                        displayItems.add(dialogueItem2);
                                    }
                                    // Resetting the adapter drops the recycled views inflated
                                    // while firstPass was true, so every row is inflated again in
                                    // its after-recording form.
                                    listView.setAdapter(null);
                                    listView.setAdapter(adapter);
                                    firstPass = false;
                                    readAloudLayout.setVisibility(View.GONE);
                                    // Starts the final pass, with nextDialogueIndex still at 0.
                                    playNextSentence();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Starts the repeat-step recording into lessonTag + "resay.3gp" after stopping any
        // playback of the model line. The wave tap on page2 ends it.
        resayRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerService.pause();
                replayHandler.removeCallbacks(replayReset);
                sentenceHandler.removeCallbacks(sentenceReset);
                resayRecordButton.setVisibility(View.GONE);
                waveLineView.setVisibility(View.VISIBLE);
                waveLayout.setVisibility(View.VISIBLE);
                startRecording(saveDirectory + lessonTag + "resay.3gp");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waveLineView.startAnim();
                    }
                }, 50);
                progressBar.setProgress(++progressCount);
            }
        });
        // On page2 a wave tap ends the current recording and plays it back. In the repeat step it
        // plays resay.3gp; otherwise it plays the recording for dialogueIndex and shows the bottom
        // navigation. When playback completes, playAudioFile's listener replays the model line.
        waveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentStep == page2) {
                    waveLayout.setVisibility(View.GONE);
                    waveLineView.setVisibility(View.GONE);
                    playImage.setVisibility(View.VISIBLE);
                    stopRecording();
                    waveLineView.stopAnim();
                    if ((dialogueIndex >= dialogues.size()) & (answerCount == 0)) {
                        playAudioFile(saveDirectory + lessonTag + "resay.3gp");
                    } else {
                        bottomNav.setVisibility(View.VISIBLE);
                        playAudioFile(saveDirectory + lessonTag + "test2" + dialogueIndex + ".3gp");
                    }
                    Log.i("playRecordNoImg", replayPending + "----" + "test2" + dialogueIndex + ".3gp");
                    // replayPending is set when page5 hands over to the repeat step and by
                    // playAudioFile during it. When set, the retry and continue controls are shown
                    // and the flag is cleared.
                    if (replayPending) {
                        recordAgainLayout.setVisibility(View.VISIBLE);
                        continueLayout.setVisibility(View.VISIBLE);
                        recordAgainLayout.setVisibility(View.VISIBLE);
                        continueButton.setVisibility(View.VISIBLE);
                        replayPending = false;
                    }
                }
            }
        });
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A dialogueIndex of -1 means the full listening pass, where there is no single
                // line to replay.
                if (currentStep == page2 && dialogueIndex != -1) {
                    playCurrentSentence();
                }
            }
        });
        // Records the learner reading the line at dialogueIndex into lessonTag + "test2" +
        // dialogueIndex + ".3gp". A tap while already recording does nothing, and the wave tap
        // stops the recording.
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomNav.setVisibility(View.GONE);
                Log.i("isRecording", String.valueOf(recordingActive));
                if (!recordingActive) {
                    playerService.pause();
                    replayHandler.removeCallbacks(replayReset);
                    String createdFileName = saveDirectory + lessonTag + "test2" + dialogueIndex + ".3gp";
                    startRecording(createdFileName);
                    waveLineView.setVisibility(View.VISIBLE);
                    waveLayout.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            waveLineView.startAnim();
                        }
                    }, 50);
                    recordingActive = true;
                }
            }
        });
        // Retries the repeat step: it stops the model line, hides the result controls and records
        // over resay.3gp again.
        recordAgainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playerService.pause();
                if (speakerAnimation != null) {
                    speakerAnimation.stop();
                    speakerAnimation.selectDrawable(0);
                }
                replayHandler.removeCallbacks(replayReset);
                sentenceHandler.removeCallbacks(sentenceReset);
                recordAgainLayout.setVisibility(View.GONE);
                continueButton.setVisibility(View.GONE);
                continueLayout.setVisibility(View.GONE);
                recordAgainLayout.setVisibility(View.GONE);
                sentenceContext.setVisibility(View.GONE);
                waveLayout.setVisibility(View.VISIBLE);
                waveLineView.setVisibility(View.VISIBLE);
                startRecording(saveDirectory + lessonTag + "resay.3gp");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waveLineView.startAnim();
                    }
                }, 50);
                progressBar.setProgress(++progressCount);
            }
        });
        nextButton = findViewById(R.id.listen_course_next);
        // Advances page1 to page2's full listen, steps page2 through the lines, and steps page5
        // through the grammar cards. On any other page it only counts progress.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.setProgress(++progressCount);
                if (currentStep == page1) {
                    fatherCourse.removeView(currentStep);
                    currentStep = page2;
                    fatherCourse.addView(currentStep);
                    setupListenView();
                    micButton.setVisibility(View.GONE);
                    playImage.setVisibility(View.GONE);
                    playerService.pause();

                    // The whole lesson plays from position 0 at the chosen speed.
                    playerService.load(lessonTag, playbackSpeed, pauseMusicButton);
                    playerService.start();
                    playerService.seekTo(0);
                    halfGrammarView = findViewById(R.id.half_grammar_view);
                    halfGrammarLayout = findViewById(R.id.half_grammar_rl);
                    halfGrammarLayout.bringToFront();
                    wordsOriginal = findViewById(R.id.words_original);
                    wordDefinition = findViewById(R.id.word_definition);
                    detailDefinition = findViewById(R.id.detail_definition);
                    halfGrammarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            halfGrammarLayout.setVisibility(View.GONE);
                            bottomNav.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (currentStep == page2) {
                    playerService.pause();
                    dialogueIndex++;
                    Log.i("iService123", String.valueOf(dialogueIndex));
                    // Reaching exactly dialogues.size() opens the quiz once. Further taps past
                    // that point return without doing anything.
                    if (dialogueIndex >= dialogues.size()) {
                        replayHandler.removeCallbacks(replayReset);
                        if (dialogueIndex == dialogues.size()) {
                            micButton.setVisibility(View.GONE);
                            playImage.setVisibility(View.GONE);
                            fatherCourse.removeView(currentStep);
                            currentStep = page3;
                            fatherCourse.addView(currentStep);
                            setupPracticeView();
                            bottomNav.setVisibility(View.GONE);
                            waveLayout.setVisibility(View.GONE);
                            waveLineView.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    // In the per-line mode the pause toggle is hidden and the mic and replay
                    // buttons appear.
                    pauseMusicButton.setVisibility(View.GONE);
                    micButton.setVisibility(View.VISIBLE);
                    playImage.setVisibility(View.VISIBLE);
                    playCurrentSentence();
                    courseText.setVisibility(View.VISIBLE);
                    switchLayout.setVisibility(View.GONE);
                    currentSentence = ((LessonDialogueModel) dialogues.get(dialogueIndex)).originalText;
                    currentDialogueWord = ((LessonDialogueModel) dialogues.get(dialogueIndex)).dialogOriginalWord;
                    halfGrammarLayout.setVisibility(View.GONE);

                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    sb.append(currentSentence);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.rgb(254, 58, 54));
                    // The line's key word, taken after any comma, is coloured only at its first
                    // occurrence. The orange span is set on a copy that already carries the red
                    // span over the same range.
                    if (currentDialogueWord != null) {
                        if (currentDialogueWord.contains(",")) {
                            currentDialogueWord = currentDialogueWord.substring(currentDialogueWord.indexOf(",") + 1);
                        }
                        int wordEnd = currentSentence.indexOf(currentDialogueWord) + currentDialogueWord.length();
                        sb.setSpan(redSpan, currentSentence.indexOf(currentDialogueWord), wordEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        SpannableStringBuilder sb3 = new SpannableStringBuilder();
                        sb3.append(sb);
                        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.parseColor("#F9C26B"));
                        sb3.setSpan(orangeSpan, currentSentence.indexOf(currentDialogueWord), wordEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        courseText.setText(sb3);
                        return;
                    }
                    courseText.setText(sb);
                } else if (currentStep == page5) {
                    grammarIndex++;
                    Log.i("grammatExindex", String.valueOf(grammarList.size()));
                    // After the last card, if no translation has been answered yet (answerCount
                    // 0), page2 reopens as the repeat step with a random line; otherwise page6
                    // opens.
                    if (grammarIndex >= grammarList.size()) {
                        if (answerCount == 0) {
                            replayPending = true;
                            fatherCourse.removeView(currentStep);
                            currentStep = page2;
                            fatherCourse.addView(currentStep);
                            setupListenView();
                            courseText.setVisibility(View.GONE);
                            resayRecordButton.setVisibility(View.VISIBLE);
                            bottomNav.setVisibility(View.GONE);
                            imageBackgroundLayout.setVisibility(View.GONE);
                            pauseMusicButton.setVisibility(View.VISIBLE);
                            imageBackgroundRow.setVisibility(View.VISIBLE);

                            int sentencesNumberTest = dialogues.size();
                            Random randomTest = new Random();
                            // Picks a line from 0 to dialogues.size() - 1. The modulo does not
                            // change a value that is already below the size.
                            randomSentenceIndex = randomTest.nextInt(sentencesNumberTest) % (sentencesNumberTest + 1);
                            backgroundImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    playRandomSentence();
                                }
                            });
                            playRandomSentence();
                        } else {
                            proRelativeLayout.setVisibility(View.GONE);
                            bottomNav.setVisibility(View.GONE);
                            fatherCourse.removeView(currentStep);
                            currentStep = page6;
                            fatherCourse.addView(currentStep);
                            findViewById(R.id.bt_finish).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            });
                        }
                    } else {
                        // Later grammar points show their title, intro and both examples.
                        TextView textView = findViewById(R.id.course_grammar_example);
                        TextView textView2 = findViewById(R.id.course_grammar_detail);
                        TextView textView3 = findViewById(R.id.course_grammar_word_title);
                        // showGrammarDetail, called just below, sets these same views again and
                        // also fills the example translations.
                        textView3.setText("" + ((LessonGrammarModel) grammarList.get(grammarIndex)).getGrammarTitle());
                        textView2.setText(ResourcesUtils.getStringId(ProjectApplication.getAppContext(),
                                "" + ((LessonGrammarModel) grammarList.get(grammarIndex)).getGrammarIntro()));
                        textView.setText("" + ((LessonGrammarModel) grammarList.get(grammarIndex)).grammarExampleOriginal1);
                        showGrammarDetail();
                    }
                }
            }
        });
    }

    /**
     * Plays a recording while animating the row icon, and stops the animation when playback
     * completes. An empty path or a missing file returns before playback. On API 23 and above the
     * stored player speed is applied through PlaybackParams.
     */
    public final void playAudioWithAnimation(String filePath, final ImageView imageView) {
        final AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            // reset returns the shared player to its idle state, which setDataSource requires
            // before it can take the new file.
            audioPlayer.reset();
            audioPlayer.setDataSource(filePath);
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            });
            audioPlayer.prepare();
            if (Build.VERSION.SDK_INT >= 23) {
                PlaybackParams playbackParams = audioPlayer.getPlaybackParams();
                playbackParams.setSpeed(playbackConfig.getPlayerSpeed());
                audioPlayer.setPlaybackParams(playbackParams);
            }
            audioPlayer.start();
            audioPlayer.setVolume(2.0f, 2.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a page2 recording and, on completion, replays the model line: the line at
     * dialogueIndex in the per-line mode, or in the repeat step the random line, which is then
     * also shown as text.
     */
    public final void playAudioFile(String filePath) {
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
        }
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return;
            }
            // Set before playback, so the wave tap that called this method shows the retry and
            // continue controls.
            if ((dialogueIndex >= dialogues.size()) & (answerCount == 0)) {
                replayPending = true;
            }
            audioPlayer.reset();
            audioPlayer.setDataSource(filePath);
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (currentStep == page2) {
                        if (dialogueIndex != -1) {
                            playCurrentSentence();
                        }
                        // In the repeat step the playCurrentSentence call above finds
                        // dialogueIndex past the end and only pauses, so the random line is what
                        // plays.
                        if ((dialogueIndex >= dialogues.size()) & (answerCount == 0)) {
                            playRandomSentence();
                            sentenceContext.setVisibility(View.VISIBLE);
                            sentenceContext.setText(((LessonDialogueModel) dialogues.get(randomSentenceIndex)).originalText);
                        }
                    }
                }
            });
            audioPlayer.prepare();
            if (Build.VERSION.SDK_INT >= 23) {
                PlaybackParams playbackParams = audioPlayer.getPlaybackParams();
                playbackParams.setSpeed(playbackConfig.getPlayerSpeed());
                audioPlayer.setPlaybackParams(playbackParams);
            }
            audioPlayer.start();
            audioPlayer.setVolume(2.0f, 2.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Plays the dialogue segments one after another and finally shows the continue button
    public final void playNextSentence() {
        // nextDialogueIndex is incremented after every call, including the final one. It therefore
        // ends one past the segment count, which unlocks the row callbacks that test it.
        playerService.pause();
        if (nextDialogueIndex < dialogueSegments.size()) {
            int startMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(nextDialogueIndex)).startTime);
            int durationMillis = parseTimeMillis(((LessonDialogueModel) dialogueSegments.get(nextDialogueIndex)).endTime) - startMillis;
            playerService.load(lessonTag, 1.0f, pauseMusicButton);
            playerService.start();
            playerService.seekTo(startMillis);
            adapter.notifyDataSetChanged();
            playbackHandler.postDelayed(nextSentenceTask, durationMillis);
            // Scrolling is posted so that it runs after the list has handled the data change.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPosition(nextDialogueIndex);
                }
            });
        } else {
            playbackHandler.removeCallbacks(nextSentenceTask);
            continueButton.setVisibility(View.VISIBLE);
            sentenceDone = true;
        }
        nextDialogueIndex++;
    }

    /**
     * Cancels pending work, pauses and unbinds the service, and releases both players and the
     * recorder. Each player is set to null even if releasing it throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAllHandlers();
        mainHandler.removeCallbacksAndMessages(null);
        try {
            if (playerService != null) {
                playerService.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unbinding a connection that is not bound throws IllegalArgumentException, hence the
        // serviceBound check and the catch.
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }
            serviceBound = false;
        }
        try {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
                audioPlayer.reset();
                audioPlayer.release();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        } finally {
            audioPlayer = null;
        }
        try {
            if (primaryPlayer != null) {
                if (primaryPlayer.isPlaying()) {
                    primaryPlayer.stop();
                }
                primaryPlayer.reset();
                primaryPlayer.release();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        } finally {
            primaryPlayer = null;
        }
        stopRecordingSafely();
    }

    /**
     * Passes the study time since the last onResume to ClockInTracker. It then pauses the service
     * audio, stops any recording and cancels the handlers' delayed resets as the activity leaves
     * the foreground.
     */
    @Override
    public void onPause() {
        pauseTime = System.currentTimeMillis();
        // onResume runs before every onPause, so resumeTime marks the start of this foreground
        // span.
        new ClockInTracker().recordStudyDuration(this, resumeTime, pauseTime);
        try {
            if (playerService != null) {
                playerService.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopRecordingSafely();
        cancelAllHandlers();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public boolean serviceBound = false;

    /**
     * Stores the service's binder as playerService once the bind completes. A disconnect leaves
     * the old reference in place.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            playerService = (ListenCourseControl) service;
        }

        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
    }

    /**
     * Repeats onPause's cleanup and also stops and resets both players. Any exception from
     * stopping or resetting is ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        cancelAllHandlers();
        try {
            if (playerService != null) {
                playerService.pause();
            }
        } catch (Exception e) {
        }
        stopRecordingSafely();
        try {
            // The null checks cover the case where onDestroy has already cleared the players.
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.reset();
            }
            if (primaryPlayer != null) {
                primaryPlayer.stop();
                primaryPlayer.reset();
            }
        } catch (Exception e2) {
        }
    }

    /**
     * Can be called when no recording is in progress: it stops only when a recording is active or
     * a recorder exists. If stopping throws, it still clears both fields.
     */
    public final void stopRecordingSafely() {
        try {
            if (recordingActive || recorder != null) {
                stopRecording();
            }
        } catch (Exception e) {
            e.printStackTrace();
            recorder = null;
            recordingActive = false;
        }
    }
}
