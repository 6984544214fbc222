/*
 * Shows one topic from the Hangul history list: an intent extra picks an entry of the
 * hangul_history string array, and that entry names both the toolbar title and the string
 * resources shown below it. onCreate sets up the toolbar first, because it fills title and
 * selectedIndex, then binds the views, then calls showDetail, which reads all three. showDetail
 * builds each resource name from the title plus a suffix. It reveals extra text blocks and images
 * only for indexes 0, 1 and 5.
 */
package com.lanrazo.koreanphrases.hangul;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;

import app.phrase.ResourcesUtils;

public class AboutHangulDetailActivity extends BaseActivity {

    /**
     * Loaded from R.array.hangul_history; selectedIndex picks the entry that becomes title.
     */
    public String[] historyTitles;
    public String title;
    /**
     * Comes from the HISTORY_DETAIL_SELECT_INDEX extra, or 0 when the extra is missing; a value
     * outside the array bounds makes historyTitles[selectedIndex] throw.
     */
    public int selectedIndex;
    public TextView descText, desc2Text, desc3Text, desc4Text, desc5Text, desc6Text, desc7Text;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public LinearLayout desc2Layout, desc5Layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_hangul_detail);
        setupToolbar();
        initViews();

        showDetail();
    }

    public final void setupToolbar() {
        TextView titleView = findViewById(R.id.tv_title);

        RelativeLayout navBack = findViewById(R.id.rl_nav_back);
        navBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Title
        selectedIndex = getIntent().getIntExtra("HISTORY_DETAIL_SELECT_INDEX", 0);
        historyTitles = getResources().getStringArray(R.array.hangul_history);
        title = historyTitles[selectedIndex];

        Log.i("AboutHangulDetailActivity", "title:"+title);

        // The title string is used as a resource name, not shown as text;
        // ResourcesUtils.getStringId turns it into the id that setText receives.
        titleView.setText(ResourcesUtils.getStringId(this, title));
    }

    private void initViews() {
        descText = findViewById(R.id.tv_hangul_detail_desc);

        desc2Text = findViewById(R.id.tv_hangul_detail_desc2);
        desc2Layout = findViewById(R.id.ll_hangul_detail_desc2);

        desc3Text = findViewById(R.id.tv_hangul_detail_desc3);
        desc4Text = findViewById(R.id.tv_hangul_detail_desc4);

        desc5Layout = findViewById(R.id.ll_hangul_detail_desc5);
        desc5Text = findViewById(R.id.tv_hangul_detail_desc5);
        desc6Text = findViewById(R.id.tv_hangul_detail_desc6);
        desc7Text = findViewById(R.id.tv_hangul_detail_desc7);

        firstImage = findViewById(R.id.tv_hangul_detail_img);
        secondImage = findViewById(R.id.tv_hangul_detail_img2);
        thirdImage = findViewById(R.id.tv_hangul_detail_img3);

    }

    public final void showDetail(){
        // Every index shows the main description, named title + "_desc"; for example, with a title
        // T the key is "T_desc".
        descText.setText(ResourcesUtils.getStringId(this, title+"_desc"));

        // Indexes not listed here, such as 2, 3 and 4, show only the main description.
        switch (selectedIndex){
            // Only the first image is shown, with a fixed drawable and no extra text.
            case 0:
                firstImage.setVisibility(View.VISIBLE);
                firstImage.setImageResource(R.drawable.xun_ming_zheng_yin);
                break;
            // This branch reveals both wrapper layouts and all six extra text views, filled from
            // T_desc2 through T_desc7, plus three images.
            case 1:
                desc2Layout.setVisibility(View.VISIBLE);
                desc5Layout.setVisibility(View.VISIBLE);
                desc2Text.setText(ResourcesUtils.getStringId(this, title+"_desc2"));
                desc3Text.setText(ResourcesUtils.getStringId(this, title+"_desc3"));
                desc4Text.setText(ResourcesUtils.getStringId(this, title+"_desc4"));
                desc5Text.setText(ResourcesUtils.getStringId(this, title+"_desc5"));
                desc6Text.setText(ResourcesUtils.getStringId(this, title+"_desc6"));
                desc7Text.setText(ResourcesUtils.getStringId(this, title+"_desc7"));

                firstImage.setVisibility(View.VISIBLE);
                firstImage.setImageResource(R.drawable.sky_land_body);

                secondImage.setVisibility(View.VISIBLE);
                secondImage.setImageResource(R.drawable.consonants_organs);

                thirdImage.setVisibility(View.VISIBLE);
                thirdImage.setImageResource(R.drawable.consonants_kk);

                desc2Text.setVisibility(View.VISIBLE);
                desc3Text.setVisibility(View.VISIBLE);
                desc4Text.setVisibility(View.VISIBLE);
                desc5Text.setVisibility(View.VISIBLE);
                desc6Text.setVisibility(View.VISIBLE);
                desc7Text.setVisibility(View.VISIBLE);
                break;
            // The text named T_desc2 is shown in desc4Text, which is the only extra view made
            // visible here.
            case 5:
                firstImage.setVisibility(View.VISIBLE);
                firstImage.setImageResource(R.drawable.hangul_syllable_blocks);
                desc4Text.setVisibility(View.VISIBLE);
                desc4Text.setText(ResourcesUtils.getStringId(this, title+"_desc2"));
                break;
            default:
                break;
        }
    }
}
