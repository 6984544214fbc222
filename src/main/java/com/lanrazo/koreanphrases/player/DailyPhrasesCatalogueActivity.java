/*
 * Shows one phrase category's catalogue screen and opens its four practice screens, each behind a
 * permission check. onCreate binds the views and reads the category index, then registers the
 * permission launcher, then queries the category's phrases on a new thread. messageHandler wires
 * the four cards only after that query returns. A card click hands its opener to
 * requirePermission, which keeps it in pendingAction and runs it at once, after the rationale
 * dialog and system request, or not at all. Each opener serializes the loaded phrases to JSON and
 * passes them to the next screen.
 */
package com.lanrazo.koreanphrases.player;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.phrase.ResourcesUtils;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class DailyPhrasesCatalogueActivity extends BaseActivity {

    public ImageView catalogueImage;
    public RelativeLayout backLayout;
    public CardView readingCard;
    public CardView pronunciationCard;
    public CardView writingCard;
    public CardView matchCard;
    public TextView titleView;

    /**
     * Folder path ending in a slash, set in initViews; on Android 10 and later it stays null if
     * the app-specific downloads directory is unavailable.
     */
    public String downloadPath;

    /**
     * Index into R.array.types from the PRAME_TYPE extra, default 0; it picks the title, the
     * icon_<index> drawable and the unit name used in the phrase query.
     */
    public int category;

    public List phrases;

    /**
     * Set once the user taps OK in the rationale dialog; after that requirePermission skips the
     * dialog and goes straight to the system request for the life of this instance.
     */
    public boolean rationaleAccepted = false;
    /**
     * Opener to run when the system grants a permission; replaced on every card click and cleared
     * only when the rationale is cancelled.
     */
    public Runnable pendingAction = null;

    public ActivityResultLauncher<String> permissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_phrases_catalogue);
        initViews();
        // Registration happens in onCreate because registerForActivityResult must be called before
        // the activity is started.
        registerPermissionLauncher();
        loadPhrasesAsync();
    }

    // The cards become clickable once the phrases have been loaded
    public Handler messageHandler = new Handler(){
        // Any message binds the cards, whatever its what value; loadPhrases sends 0.
        @Override
        public void handleMessage(Message msg) {
            bindCardClicks();
        }
    };

    private void initViews(){
        titleView=findViewById(R.id.tv_title);
        catalogueImage=findViewById(R.id.ig_catalogue_img);
        backLayout=findViewById(R.id.rl_nav_back);
        readingCard=findViewById(R.id.cv_class_reading);
        pronunciationCard=findViewById(R.id.cv_class_pronunciation);
        writingCard=findViewById(R.id.cv_class_writing);
        matchCard=findViewById(R.id.cv_class_match);
        category=getIntent().getIntExtra("PRAME_TYPE",0);
        String[] type=getResources().getStringArray(R.array.types);
        // A category outside the array's range makes this index throw.
        titleView.setText(type[category]);
        catalogueImage.setImageResource(ResourcesUtils.getDrawableId(DailyPhrasesCatalogueActivity.this, "icon_"+category));
        // Android 10 and later use the app-specific downloads directory; older versions use a
        // hidden folder at the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir != null) downloadPath = dir.getAbsolutePath() + "/";
        } else {
            downloadPath = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
        }
        backLayout.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view){
        finish();
    }


    /**
     * Asks for READ_MEDIA_AUDIO on Android 13 and later and READ_EXTERNAL_STORAGE below that. It
     * runs the action at once if that permission is held; otherwise the action waits in
     * pendingAction for onPermissionResult.
     */
    public final void requirePermission(Runnable action) {

        pendingAction = action;

        String perm;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perm = Manifest.permission.READ_MEDIA_AUDIO;
        } else {
            perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        // The permission is already granted
        if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED) {

            Log.i("DPCatalogue", "已有系统权限 → 不再弹窗，直接进入");
            action.run();
            return;
        }

        // The first request in this instance goes through the dialog, whose OK button sets
        // rationaleAccepted and calls requestStoragePermission.
        if (!rationaleAccepted) {
            showPermissionRationale();
            return;
        }

        requestStoragePermission();
    }

    public final void bindCardClicks() {

        readingCard.setOnClickListener(v -> onReadingClicked(v));
        pronunciationCard.setOnClickListener(v -> onPronunciationClicked(v));
        writingCard.setOnClickListener(v -> onWritingClicked(v));
        matchCard.setOnClickListener(v -> onMatchClicked(v));

    }

    public final void registerPermissionLauncher() {
        permissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(),
                        this::onPermissionResult
                );
    }

    public final void onReadingClicked(View v) {
        requirePermission(this::openPlayerList);
    }

    public final void onPronunciationClicked(View v) {
        requirePermission(this::openPronunciationPractice);
    }

    public final void onWritingClicked(View v) {
        requirePermission(this::openWritingPractice);
    }

    public final void onMatchClicked(View v) {
        requirePermission(this::openMatchPractice);
    }

    /**
     * Runs pendingAction only on a grant; a denial only logs, and tapping a card asks again.
     */
    public final void onPermissionResult(Boolean granted) {

        if (granted) {
            Log.i("DPCatalogue", "系统权限已允许");
            if (pendingAction != null) {
                pendingAction.run();
            }
        } else {
            Log.i("DPCatalogue", "系统权限被拒绝");
        }
    }

    /**
     * Runs on the worker thread from loadPhrasesAsync. If the query throws, no message is sent and
     * the cards never get click listeners.
     */
    public final void loadPhrases() {
        try {
            String[] type=getResources().getStringArray(R.array.types);
            phrases= AppDataBase.getInstance(this).dailyPhrasesDao().findByUnitName(type[category]);
            messageHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With pendingAction null, a later grant result has nothing to run.
     */
    public final void onRationaleCancelled(DialogInterface dialogInterface, int i) {
        pendingAction = null;
        dialogInterface.dismiss();
    }

    public final void onRationaleAccepted(DialogInterface dialogInterface, int i) {
        rationaleAccepted = true;
        dialogInterface.dismiss();
        requestStoragePermission();
    }
    public final void loadPhrasesAsync() {
        new Thread(this::loadPhrases).start();
    }


    /**
     * Each of the four openers passes the same extras: the category, PHRASES_TYPE 0, and the
     * phrase list as a Gson JSON string under phrasesArray.
     */
    public final void openMatchPractice() {
        startActivity(new Intent(this, MatchPracticeActivity.class)
                .putExtra("PRAME_TYPE", category)
                .putExtra("PHRASES_TYPE", 0)
                .putExtra("phrasesArray", new Gson().toJson(phrases))
        );
    }
    /**
     * Example: storage is granted, so onPermissionResult runs this method. Without the microphone
     * it puts itself back in pendingAction and requests RECORD_AUDIO. A second grant calls it
     * again, and it now passes the check and starts the screen.
     */
    public final void openPronunciationPractice() {
        // The practice records the user, so it also needs the microphone.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            pendingAction = this::openPronunciationPractice;
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO);
            return;
        }
        startActivity(new Intent(this, DailyPhrasesPronunciationPraticeActivity.class)
                .putExtra("PRAME_TYPE", category)
                .putExtra("PHRASES_TYPE", 0)
                .putExtra("phrasesArray", new Gson().toJson(phrases))
        );
    }
    public final void openPlayerList() {
        startActivity(new Intent(this, PlayerListActivity.class)
                .putExtra("PRAME_TYPE", category)
                .putExtra("PHRASES_TYPE", 0)
                .putExtra("phrasesArray", new Gson().toJson(phrases))
        );
    }
    public final void openWritingPractice() {
        startActivity(new Intent(this, WritingPracticeActivity.class)
                .putExtra("PRAME_TYPE", category)
                .putExtra("PHRASES_TYPE", 0)
                .putExtra("phrasesArray", new Gson().toJson(phrases))
        );
    }

    /**
     * Uses the same version split as requirePermission; the result arrives in onPermissionResult.
     */
    public final void requestStoragePermission() {
        String perm;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perm = Manifest.permission.READ_MEDIA_AUDIO;
        } else {
            perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        permissionLauncher.launch(perm);
    }

    /**
     * Both buttons close the dialog; cancel forgets the pending opener, while OK marks the
     * rationale accepted and asks the system.
     */
    public final void showPermissionRationale() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(R.string.we_need_your_store_permission)
                .setNegativeButton(R.string.cancel, this::onRationaleCancelled)
                .setPositiveButton("OK", this::onRationaleAccepted)
                .create()
                .show();
    }

}
