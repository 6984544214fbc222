/*
 * Shows the language names from LanguageManager in a vertical list, with the saved language index
 * passed to LanguageAdapter as the current choice.
 */
package com.lanrazo.koreanphrases.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;

import app.lesson.ui.LanguageAdapter;
import app.phrase.LanguageManager;

public class LanguageActivity extends BaseActivity {

    LanguageAdapter languageListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        RecyclerView languageListView = findViewById(R.id.list);
        // Returning 300 asks the manager to lay out 300 extra pixels beyond the visible area, so
        // rows just off screen are ready before scrolling.
        languageListView.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        });
        languageListAdapter = new LanguageAdapter(this);
        languageListAdapter.setData(LanguageManager.languageNames, LanguageManager.getSavedLanguageIndex());
        languageListView.setAdapter(languageListAdapter);
    }

}
