/*
 * Shows a three-column grid of Hangul vowels supplied by VowelsAdapter, with a header view
 * inflated from its own layout placed across the full row width. The title bar's back button
 * closes the screen. The title text is the string resource named by the third entry of the
 * hangul_history array.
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

import app.hangul.ui.VowelsAdapter;
import app.phrase.ResourcesUtils;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;

public class HangulVowelsActivity extends BaseActivity {

    public TextView titleView;
    public String title;
    public RecyclerView historyList;
    public String [] historyTitles;
    public VowelsAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangul_vowels);
        initTitleBar();
        historyList=findViewById(R.id.rv_hangul_history);
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        historyList.setLayoutManager(layoutManager);
        // Inflated with the list as parent but not attached, so it gets layout params from the
        // RecyclerView while the adapter decides where it appears.
        View header= LayoutInflater.from(this).inflate(R.layout.hangul_vowels_header,historyList,false);
        adapter=new VowelsAdapter(this,header);
        historyList.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // the header spans the whole row
                return adapter.isHeaderPosition(i) ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    private void initTitleBar() {
        titleView=findViewById(R.id.tv_title);
        RelativeLayout backBt=findViewById(R.id.rl_nav_back);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The array holds resource names rather than text; getStringId turns the name at index 2
        // into a string id for the title.
        historyTitles=getResources().getStringArray(R.array.hangul_history);
        title=historyTitles[2];
        Log.i("HangulVowelsActivity","title:"+title);
        titleView.setText(ResourcesUtils.getStringId(this,title));
    }
}
