/*
 * Shows the practice menu for one unit and launches the chosen exercise screen. onCreate reads the
 * unit index from the PRAME_TYPE extra, sets the title, image and quiz card visibility, and
 * registers the record-audio permission launcher. It then loads the unit's phrases from the
 * database on a worker thread. Only when that load succeeds does a main-thread Handler attach the
 * card click listeners, so each exercise receives the loaded phrases as a Gson JSON string extra.
 * Pronunciation practice is gated on the record-audio permission and on free space. The quiz is
 * gated on the membership and life checks on sp before it builds a list of letter indexes.
 */
package com.lanrazo.koreanphrases.practice;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.player.DailyPhrasesPronunciationPraticeActivity;
import com.lanrazo.koreanphrases.player.MatchPracticeActivity;
import com.lanrazo.koreanphrases.player.PlayerListActivity;
import com.lanrazo.koreanphrases.player.WritingPracticeActivity;
import com.google.gson.Gson;

import arrays.IntArrays;
import androidx.core.content.PermissionChecker;
import app.phrase.DisplayUtil;
import app.phrase.ResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All card views are bound in onCreate, but their listeners are set only once phrases has been
 * filled, so taps before the load completes do nothing.
 */
public class PracticeCatalogueActivity extends BaseActivity {
    public ImageView catalogueImage;
    /**
     * Unit index from the PRAME_TYPE extra, default 0. It indexes the hangul_units array, names
     * the drawable, picks the quiz ranges and is forwarded to every exercise.
     */
    public int practiceIndex;
    public CardView readingCard;
    public CardView pronunciationCard;
    public CardView writingCard;
    public CardView matchCard;
    public CardView quizCard;
    /**
     * Serialized with Gson and sent to the quiz as the errorLetterIndexArray extra.
     */
    public ArrayList<Integer> errorLetterIndexes = new ArrayList<Integer>();
    /**
     * Raw list that starts empty and is replaced on the worker thread by the DAO result for this
     * unit; each exercise gets it as JSON.
     */
    public List phrases = new ArrayList();
    /**
     * Created in onCreate and launched only from the rationale dialog's positive button; its
     * result arrives in onRecordPermissionResult.
     */
    public ActivityResultLauncher<String> permissionLauncher;
    private static final String TAG = "PracticeCatalogueActivity";
    /**
     * Invoked only from the Handler after loadPhrasesFromDb succeeds. The first four cards use
     * method references, while the quiz card uses an inline listener for its longer logic.
     */
    public final void setupCardClickListeners() {
        readingCard.setOnClickListener(this::openPlayerList);
        pronunciationCard.setOnClickListener(this::startPronunciationPractice);
        writingCard.setOnClickListener(this::openWritingPractice);
        matchCard.setOnClickListener(this::openMatchPractice);
        quizCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Members skip the gate. Others with a life count below 1 are sent to
                // PracticeNoLifeActivity, and the quiz is not opened.
                if (!sp.isMember()) {
                    int lifeCount = sp.getLifeCount();
                    if (lifeCount < 1) {
                        Intent intent = new Intent(PracticeCatalogueActivity.this, PracticeNoLifeActivity.class);
                        startActivity(intent);
                        return;
                    }
                }
                // Starts empty. An index with no matching case below keeps it empty and keeps the
                // four default bounds.
                int[] arr = new int[]{};
                // index ranges of the two letter groups the quiz draws from
                int firstFrom = 0;
                int firstTo = 219;
                int secondFrom = 219;
                int secondTo = 458;
                Log.i(TAG, "index:" + practiceIndex);
                // Each case draws from two spans of indexes and stores the same bounds for
                // buildLetterList. Spans are not strictly in case order: case 12 uses 110..120 and
                // 340..350, which sit between case 8 (99..109, 328..338) and case 9 (121..131,
                // 352..362).
                switch (practiceIndex){
                    case 0:
                        // For index 0 the two pickIndexes calls use bounds 11..21 and 232..242,
                        // with 9 and 6 as their last argument, and IntArrays.merge joins the
                        // results.
                        arr = DisplayUtil.pickIndexes(11,21,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(232,242,6));
                        // The log loop reads arr[0] through arr[14], so the merged array must hold
                        // at least 15 entries or this throws ArrayIndexOutOfBoundsException.
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 11;
                        firstTo = 21;
                        secondFrom = 232;
                        secondTo = 242;
                        break;
                    case 1:
                        arr = DisplayUtil.pickIndexes(22,32,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(244,254,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 22;
                        firstTo = 32;
                        secondFrom = 244;
                        secondTo = 254;
                        break;
                    case 2:
                        arr = DisplayUtil.pickIndexes(33,43,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(256,266,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 33;
                        firstTo = 43;
                        secondFrom = 256;
                        secondTo = 266;
                        break;
                    case 3:
                        arr = DisplayUtil.pickIndexes(44,54,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(268,278,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 44;
                        firstTo = 54;
                        secondFrom = 268;
                        secondTo = 278;
                        break;
                    case 4:
                        arr = DisplayUtil.pickIndexes(55,65,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(280,290,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 55;
                        firstTo = 65;
                        secondFrom = 280;
                        secondTo = 290;
                        break;
                    case 5:
                        arr = DisplayUtil.pickIndexes(66,76,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(292,302,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 66;
                        firstTo = 76;
                        secondFrom = 292;
                        secondTo = 302;
                        break;
                    case 6:
                        arr = DisplayUtil.pickIndexes(77,87,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(304,314,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 77;
                        firstTo = 87;
                        secondFrom = 304;
                        secondTo = 314;
                        break;
                    case 7:
                        arr = DisplayUtil.pickIndexes(88,98,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(316,326,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 88;
                        firstTo = 98;
                        secondFrom = 316;
                        secondTo = 326;
                        break;
                    case 8:
                        arr = DisplayUtil.pickIndexes(99,109,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(328,338,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 99;
                        firstTo = 109;
                        secondFrom = 328;
                        secondTo = 338;
                        break;
                    case 9:
                        arr = DisplayUtil.pickIndexes(121,131,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(352,362,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 121;
                        firstTo = 131;
                        secondFrom = 352;
                        secondTo = 362;
                        break;
                    case 10:
                        arr = DisplayUtil.pickIndexes(132,142,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(364,374,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 132;
                        firstTo = 142;
                        secondFrom = 364;
                        secondTo = 374;
                        break;
                    case 11:
                        arr = DisplayUtil.pickIndexes(143,153,9);
                        arr = IntArrays.merge(arr,DisplayUtil.pickIndexes(376,386,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 143;
                        firstTo = 153;
                        secondFrom = 376;
                        secondTo = 386;
                        break;
                    case 12:
                        arr = DisplayUtil.pickIndexes(110,120,9);
                        arr = IntArrays.merge(arr, DisplayUtil.pickIndexes(340,350,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 110;
                        firstTo = 120;
                        secondFrom = 340;
                        secondTo = 350;
                        break;
                    case 13:
                        arr = DisplayUtil.pickIndexes(154,164,9);
                        arr = IntArrays.merge(arr, DisplayUtil.pickIndexes(388,398,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 154;
                        firstTo = 164;
                        secondFrom = 388;
                        secondTo = 398;
                        break;
                    case 15:
                        arr = DisplayUtil.pickIndexes(165,175,9);
                        arr = IntArrays.merge(arr, DisplayUtil.pickIndexes(400,410,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 165;
                        firstTo = 175;
                        secondFrom = 400;
                        secondTo = 410;
                        break;
                    case 16:
                        arr = DisplayUtil.pickIndexes(176,186,9);
                        arr = IntArrays.merge(arr, DisplayUtil.pickIndexes(412,422,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 176;
                        firstTo = 186;
                        secondFrom = 412;
                        secondTo = 422;
                        break;
                    case 17:
                        arr = DisplayUtil.pickIndexes(187,197,9);
                        arr = IntArrays.merge(arr, DisplayUtil.pickIndexes(424,434,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 187;
                        firstTo = 197;
                        secondFrom = 424;
                        secondTo = 434;
                        break;
                    case 18:
                        arr = DisplayUtil.pickIndexes(198,208,9);
                        arr = IntArrays.merge(arr, DisplayUtil.pickIndexes(436,446,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        firstFrom = 198;
                        firstTo = 208;
                        secondFrom = 436;
                        secondTo = 446;
                        break;
                    case 19:
                        arr = DisplayUtil.pickIndexes(209,219,9);
                        arr = IntArrays.merge(arr, DisplayUtil.pickIndexes(448,458,6));
                        for(int i=0; i<15; i++){
                            Log.i(TAG, "arr：" + arr[i]);
                        }
                        // Only the lower bounds are set here. firstTo and secondTo keep their
                        // defaults of 219 and 458, which are exactly this unit's upper bounds.
                        firstFrom = 209;
                        secondFrom = 448;
                        break;
                }
                // Receives the four bounds chosen above together with the picked indexes; for
                // index 3 that is 44, 54, 268, 278 and the merged array.
                ArrayList letterArray = DisplayUtil.buildLetterList(firstFrom, firstTo, secondFrom, secondTo, arr);
                Intent intent = new Intent(PracticeCatalogueActivity.this, PracticeWhatYouListenLetterOneActivity.class);
                // The quiz screen starts at progress step 1 and receives the letter list as a
                // Serializable ArrayList extra.
                intent.putExtra("progressIndex",1);
                intent.putExtra("letterArray",letterArray);
                Gson gson = new Gson();
                String errorLetterIndexList = gson.toJson(errorLetterIndexes);
                intent.putExtra("errorLetterIndexArray", errorLetterIndexList);
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the reading list for this unit. Like the writing and pronunciation screens, it sends
     * PHRASES_TYPE 1 and the phrases as a JSON string under phrasesArray.
     */
    public final void openPlayerList(View view) {
        Intent intent = new Intent(PracticeCatalogueActivity.this, PlayerListActivity.class);
        intent.putExtra("PRAME_TYPE", practiceIndex);
        intent.putExtra("PHRASES_TYPE",1);
        final Gson gson = new Gson();
        final String phrasesArray = gson.toJson(phrases);
        intent.putExtra("phrasesArray",phrasesArray);
        startActivity(intent);
    }

    public final void startPronunciationPractice(View view) {
        // Free space is checked up front but only consulted when the permission is already
        // granted; the permission callback checks space again itself.
        boolean hasSpace = DisplayUtil.hasEnoughSpace();
        Log.i(TAG, "hasSpace:" + hasSpace);
        // With RECORD_AUDIO granted, low space shows the no-space notice instead of opening
        // practice. Without the permission, the rationale dialog is shown first and nothing is
        // started yet.
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            if (!hasSpace) {
                DisplayUtil.notifyNoSpace(this);
            } else {
                openDailyPronunciation();
            }
        } else {
            showPermissionRationaleDialog(this);
        }
    }

    /**
     * Shared by the card tap and the permission callback, so both routes send the same PRAME_TYPE,
     * PHRASES_TYPE 1 and JSON phrases.
     */
    public final void openDailyPronunciation() {
        Intent intent = new Intent(PracticeCatalogueActivity.this, DailyPhrasesPronunciationPraticeActivity.class);
        intent.putExtra("PRAME_TYPE", practiceIndex);
        intent.putExtra("PHRASES_TYPE",1);
        final Gson gson = new Gson();
        final String phrasesArray = gson.toJson(phrases);
        intent.putExtra("phrasesArray",phrasesArray);
        startActivity(intent);
    }

    public final void openWritingPractice(View view) {
        Intent intent = new Intent(PracticeCatalogueActivity.this, WritingPracticeActivity.class);
        intent.putExtra("PRAME_TYPE", practiceIndex);
        intent.putExtra("PHRASES_TYPE",1);
        final Gson gson = new Gson();
        final String phrasesArray = gson.toJson(phrases);
        intent.putExtra("phrasesArray",phrasesArray);
        startActivity(intent);
    }


    /**
     * Unlike the other three exercise screens, match practice is sent PHRASES_TYPE 0.
     */
    public final void openMatchPractice(View view) {
        Intent intent = new Intent(PracticeCatalogueActivity.this, MatchPracticeActivity.class);
        intent.putExtra("PRAME_TYPE", practiceIndex);
        intent.putExtra("PHRASES_TYPE",0);
        final Gson gson = new Gson();
        final String phrasesArray = gson.toJson(phrases);
        intent.putExtra("phrasesArray",phrasesArray);
        startActivity(intent);
    }

    /**
     * Explains why audio is needed. Cancel only dismisses the dialog, while OK hands off to
     * requestRecordPermission, which asks the system for RECORD_AUDIO through the launcher.
     */
    public void showPermissionRationaleDialog(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.hint))
                .setMessage(context.getString(R.string.we_need_your_audio_permission))
                .setNegativeButton(context.getString(R.string.cancel), PracticeCatalogueActivity::dismissDialog)
                .setPositiveButton("OK", this::requestRecordPermission)
                .create();
        dialog.show();
        // Button colors are set after show() because AlertDialog creates its buttons only once
        // shown; before that, getButton returns null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(context.getResources().getColor(R.color.colorPink));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(Color.GRAY);
    }

    /**
     * Static so it can serve as a DialogInterface.OnClickListener method reference; the clicked
     * button index is ignored.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Matches the dialog click listener signature. The system result is delivered asynchronously
     * to onRecordPermissionResult, not returned here.
     */
    public final void requestRecordPermission(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_catalogue);
        catalogueImage = findViewById(R.id.ig_practice_catalogue_img);
        readingCard = findViewById(R.id.cv_practice_class_reading);
        pronunciationCard = findViewById(R.id.cv_practice_class_pronunciation);
        writingCard = findViewById(R.id.cv_practice_class_writing);
        quizCard = findViewById(R.id.cv_practice_class_quiz);
        matchCard = findViewById(R.id.cv_class_match);
        // A missing extra selects unit 0. The value must be a valid index into hangul_units, since
        // it indexes that array below and on the worker thread.
        practiceIndex = getIntent().getIntExtra("PRAME_TYPE", 0);
        // Looks up a drawable by name; for example, unit 3 loads the resource named practice3.
        catalogueImage.setImageResource(ResourcesUtils.getDrawableId(this, "practice" + practiceIndex));
        Log.i(TAG, "index:" + practiceIndex);
        // Units above 19 have no quiz card; units 0 to 19 show it.
        if (practiceIndex > 19) {
            quizCard.setVisibility(View.GONE);
        } else {
            quizCard.setVisibility(View.VISIBLE);
        }

        // Each array entry is used twice: here it is turned into a string resource id for the
        // title, and in loadPhrasesFromDb it is the unit name for the DAO query.
        String[] categories = getResources().getStringArray(R.array.hangul_units);
        ((TextView) findViewById(R.id.tv_title)).setText(ResourcesUtils.getStringId(this, categories[practiceIndex]));

        RelativeLayout rlBack = this.findViewById(R.id.rl_nav_back);
        rlBack.setOnClickListener(this::onNavBackClick);

        // Registered in onCreate because registerForActivityResult must be called before the
        // activity reaches STARTED; launching it later from the dialog is allowed.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onRecordPermissionResult
        );
        // Created on the main thread, so handleMessage runs there and listeners are attached on
        // the UI thread. Any message, whatever its what value, triggers setup.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                setupCardClickListeners();
            }
        };
        // The database query runs off the main thread, and the Handler message is the only signal
        // back.
        new Thread(() -> {
            loadPhrasesFromDb(handler);
        }).start();
    }
    /**
     * Runs on the worker thread. It reads the unit name from hangul_units, queries the DAO
     * obtained through AppDataBase.getInstance, stores the result in phrases and then posts
     * message 0.
     */
    public final void loadPhrasesFromDb(Handler handler) {
        try {
            String[] arr_title = getResources().getStringArray(R.array.hangul_units);
            AppDataBase db = AppDataBase.getInstance(this);
            phrases = db.dailyPhrasesDao().findByUnitName(arr_title[practiceIndex]);
            Log.i(TAG, phrases.toString());
            // Sent only after phrases is assigned, so the listeners attached in response read the
            // loaded list rather than the initial empty one.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            // On any exception the message is never sent, so no card gets a click listener and the
            // screen offers only the back button.
            e.printStackTrace();
        }
    }
    /**
     * Back navigation just finishes this activity, returning to whatever screen started it.
     */
    public final void onNavBackClick(View view) {
        finish();
    }
    /**
     * A grant opens pronunciation practice when there is room to record, as a tap with the
     * permission already granted does. A denial is only logged and the user stays on this screen.
     */
    public final void onRecordPermissionResult(Boolean isGranted) {
        if (isGranted) {
            Log.i(TAG, "🎤 录音权限已获取");
            if (!DisplayUtil.hasEnoughSpace()) {
                DisplayUtil.notifyNoSpace(this);
            } else {
                openDailyPronunciation();
            }
        } else {
            // Nothing else changes on denial, so the next tap on the pronunciation card shows the
            // rationale dialog again and can relaunch the request.
            Log.w(TAG, "❌ 用户拒绝录音权限");
        }
    }
}
