/*
 * Shows the consonant screen as a three-column grid with a header row. The toolbar title is entry
 * 3 of the hangul_history array. The adapter owns the header view and reports which position holds
 * it, and the span lookup uses that report to size each cell.
 */
package com.lanrazo.koreanphrases.hangul;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;

import app.hangul.ui.ConsonantsAdapter;
import app.phrase.ResourcesUtils;

public class HangulConsonantsActivity extends BaseActivity {

    public String[] historyTitles;
    public String title;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ConsonantsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangul_consonants);
        setupToolbar();

        recyclerView = findViewById(R.id.rv_hangul_history_consonants);
        // Three spans per row; every position except the header takes one span, so letters appear
        // three to a row.
        GridLayoutManager layoutManager = new GridLayoutManager(HangulConsonantsActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);

        View headerView = LayoutInflater.from(HangulConsonantsActivity.this).inflate(R.layout.hangul_consonants_header, recyclerView, false);
        // The adapter gets the header view, and its isHeaderPosition answers decide the span sizes
        // below.
        adapter = new ConsonantsAdapter(HangulConsonantsActivity.this, headerView);

        recyclerView.setAdapter(adapter);
        // The header spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For the header position this returns 3, the full row; for any other position it
                // returns 1, one cell.
                return adapter.isHeaderPosition(position) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    private void setupToolbar() {
        titleView = findViewById(R.id.tv_title);

        RelativeLayout navBack = findViewById(R.id.rl_nav_back);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        historyTitles = getResources().getStringArray(R.array.hangul_history);
        // Position 3 of hangul_history gives this screen's title, which is used as a resource
        // name.
        title = historyTitles[3];

        Log.i("HangulConsonantsActivity", "title:"+title);
        titleView.setText(ResourcesUtils.getStringId(this, title));
    }
}
