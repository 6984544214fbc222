/*
 * Walks ListenCourceActivity through a whole course for lesson01, with
 * PlayerServiceForListenCourse bound directly and every medium lasting 12000 ms. setUp waits until
 * progressBar is set, which shows that the worker thread has read the lesson. After each section
 * the test records course.currentStep, then compares the recorded page views at the end, so the
 * order page1, page2, page3, page5, page2, page4, page7, page5, page6 is what is checked. Every
 * tap goes through click(), which idles the main looper so the posted work of each step finishes
 * before the next assertion.
 */
package com.lanrazo.koreanphrases.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LessonDialogueModel;
import com.lanrazo.koreanphrases.service.PlayerServiceForListenCourse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The listening course of a lesson, opened as the lesson's "study the course" button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ListenCourceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlayerServiceForListenCourse service;
    private ListenCourceActivity course;

    @Before
    public void setUp() throws Exception {
        // Clears the static database instance so the activity does not reuse one left by another
        // test.
        AppDataBase.instance = null;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        service = Robolectric.buildService(PlayerServiceForListenCourse.class).create().get();
        // bindService from the course now connects to this service instance, whose fields the test
        // reads.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlayerServiceForListenCourse.class),
                new ComponentName(app, PlayerServiceForListenCourse.class), service.onBind(null));
        course = Robolectric.buildActivity(ListenCourceActivity.class,
                new Intent(app, ListenCourceActivity.class).putExtra("lessonTag", "lesson01")).setup().get();
        // The lesson is read on a worker thread.
        for (int i = 0; i < 100 && course.progressBar == null; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @After
    public void tearDown() {
        AppDataBase.instance = null;
    }

    @Test
    public void stepsGoListenQuizGrammarReviewTranslateRolePlayGrammarFinish() {
        List<View> steps = new ArrayList<>();
        steps.add(course.currentStep);
        // The introduction ends with the lesson's two grammar patterns.
        assertTrue(text(R.id.course_introduction_detail).endsWith("  저는 ~예요/이에요  ~에서 왔어요"));
        click(R.id.listen_course_next);
        steps.add(course.currentStep);
        // The first next press loads lesson01 into the service.
        assertEquals("lesson01", service.currentPath);
        for (int line = 0; line <= 4; line++) {
            click(R.id.listen_course_next);
            if (line == 1) { // the second line plays from its own start, 00:02.50, and is shown
                assertEquals("만나서 반가워요. 저는 지나예요.", text(R.id.course_text2_text));
                assertEquals(2500, service.mediaPlayer.getCurrentPosition());
                assertTrue(service.mediaPlayer.isPlaying());
            }
        }
        steps.add(course.currentStep);

        // Word quiz: pick the right word for each blank, then go on.
        for (int guard = 0; course.currentStep == course.page3 && guard < 10; guard++) {
            String word = (String) course.wordOptions.get(course.quizIndex);
            ViewGroup choices = course.findViewById(R.id.word_lay_text);
            for (int i = 0; i < choices.getChildCount(); i++) {
                if (((TextView) choices.getChildAt(i)).getText().toString().equals(word)) {
                    choices.getChildAt(i).performClick();
                }
            }
            click(R.id.handle_commit);
            click(R.id.handle_commit_countiue);
        }
        steps.add(course.currentStep);
        click(R.id.listen_course_next);
        // The second grammar example is shown with its English translation.
        assertEquals("I came from America.", text(R.id.course_grammar_example_tran2));
        click(R.id.listen_course_next);
        steps.add(course.currentStep);

        // Review: say a line, stop the recording, continue.
        click(R.id.listen_course_resay_record);
        click(R.id.waveLineView_rl);
        click(R.id.listen_course_continue);
        steps.add(course.currentStep);

        // Translation: the Korean of the line shown is right.
        ((EditText) course.findViewById(R.id.course_translate_edit_one))
                .setText(((LessonDialogueModel) course.dialogues.get(course.translateIndex)).originalText);
        click(R.id.listen_course_commit);
        assertEquals(View.VISIBLE, course.findViewById(R.id.listen_course_continue).getVisibility());
        click(R.id.listen_course_continue);
        steps.add(course.currentStep);

        // Role-play: the app says lines 1 and 3, the user records 2 and 4, then all four play.
        for (int turn = 0; turn < 2; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            click(R.id.read_text_aloud);
            click(R.id.waveLineView_rl);
        }
        // Fifteen seconds let the playback of all four lines finish before continuing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        click(R.id.listen_course_continue);
        steps.add(course.currentStep);
        click(R.id.listen_course_next);
        click(R.id.listen_course_next);
        steps.add(course.currentStep);

        // page2 and page5 appear twice, so the course returns to the listening and grammar pages.
        assertEquals(Arrays.asList(course.page1, course.page2, course.page3, course.page5, course.page2,
                course.page4, course.page7, course.page5, course.page6), steps);
        click(R.id.bt_finish);
        // The finish button closes the course.
        assertTrue(course.isFinishing());
    }

    private void click(int id) {
        course.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) course.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
