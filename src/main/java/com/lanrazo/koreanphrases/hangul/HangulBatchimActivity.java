/*
 * Lists selected final-consonant letters in a vertical RecyclerView. onCreate starts a background
 * thread that reads every letter row through LettersDao, then posts message 0 to uiHandler. The
 * handler runs on the main thread, where it inflates a header, picks seven fixed positions from
 * the full list and installs the adapter. The list field lettersAll is written by the worker
 * thread and read only after that message arrives.
 */
package com.lanrazo.koreanphrases.hangul;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LettersModel;

import app.lesson.data.LettersDao;
import app.hangul.ui.BatchimLetterAdapter;
import app.phrase.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class HangulBatchimActivity extends BaseActivity {

    public TextView titleView;
    public String[] historyTitles;
    public String title;
    public RecyclerView recyclerView;
    public BatchimLetterAdapter adapter;
    /**
     * Holds every letter row returned by dao.getAll(); stays null if the query throws.
     */
    public List<LettersModel> lettersAll;
    public List<LettersModel> batchimLetters;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangul_batchim);
        setupToolbar();

        // The database query runs off the main thread, and the result is handed back through
        // uiHandler.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LettersDao dao = AppDataBase.getInstance(HangulBatchimActivity.this).lettersDao();
                            lettersAll = dao.getAll();

                            Log.i("HangulBatchimActivity", lettersAll.toString());

                            // This is sent only after lettersAll is assigned, so the handler never
                            // reads a null list; if getAll throws, no message is sent and no
                            // adapter is ever set.
                            uiHandler.sendEmptyMessage(0);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).start();

        // The thread may already be running, but the handler cannot run until onCreate returns on
        // the main thread, so recyclerView is set before handleMessage uses it.
        recyclerView = findViewById(R.id.rv_hangul_history_batchim);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void setupToolbar() {

        titleView = findViewById(R.id.tv_title);

        historyTitles = getResources().getStringArray(R.array.hangul_history);
        // Position 4 of hangul_history is used as the title for this screen.
        title = historyTitles[4];

        Log.i("HangulBatchimActivity", "title:"+title);
        titleView.setText(ResourcesUtils.getStringId(this, title));


        RelativeLayout navBack = findViewById(R.id.rl_nav_back);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The header is inflated with recyclerView as parent but not attached, so the
                // adapter can place it itself.
                View headerView = LayoutInflater.from(HangulBatchimActivity.this).inflate(R.layout.hangul_batchim_header, recyclerView, false);
                adapter = new BatchimLetterAdapter(HangulBatchimActivity.this, headerView, buildBatchimList());
                recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Takes the rows at fixed positions 10, 21, 32, 43, 54, 65 and 87, in that order. lettersAll
     * must hold at least 88 rows, or get throws IndexOutOfBoundsException. The field is replaced
     * on each call.
     */
    public final List<LettersModel> buildBatchimList() {
        batchimLetters = new ArrayList<>();

        batchimLetters.add(lettersAll.get(10));
        batchimLetters.add(lettersAll.get(21));
        batchimLetters.add(lettersAll.get(32));
        batchimLetters.add(lettersAll.get(43));
        batchimLetters.add(lettersAll.get(54));
        batchimLetters.add(lettersAll.get(65));
        batchimLetters.add(lettersAll.get(87));

        Log.i("HangulBatchimActivity", batchimLetters.toString());
        return batchimLetters;

    }
}
