/*
 * Plays the phrases passed in the intent as JSON, one after another, driven by MediaPlayer
 * completion callbacks. onCreate builds the title, phrase list, controls and a DownloadManager.
 * onStart reads the translation setting, creates the player and starts the current phrase; onStop
 * cancels downloads and releases the player. playPhrase sends a sound to the cache-file or asset
 * path depending on PHRASES_TYPE, and a missing file starts a download whose handler replays the
 * current phrase. onCompletion uses isAltVoice, playCount and playType to pick the next sound, and
 * playState mirrors the play button icon.
 */
package com.lanrazo.koreanphrases.player;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;
import com.lanrazo.koreanphrases.util.SystemUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.phrase.DownloadManager;
import app.phrase.LanguageManager;
import app.phrase.ResourcesUtils;
import app.phrase.UserSettings;

/**
 * Plays a list of phrases one after another. Each phrase plays its translation once (unless
 * skipTranslation), then the main audio twice, then moves on according to playType.
 */
public class PlayerListActivity extends BaseActivity implements View.OnClickListener
      , MediaPlayer.OnCompletionListener
      , PhraseAdapter.VoiceSelectListener{
   private static final String TAG = "PlayerListActivity";

   public LinearLayoutManager layoutManager;
   public RecyclerView recyclerView;
   public PhraseAdapter adapter;
   /**
    * Holds DailyPhrasesModel items and is handed to the adapter; loadPhrases replaces the list
    * object, so it has to run before initRecyclerView.
    */
   public List phrases = new ArrayList<>();
   public ImageView settingsButton;

   public MediaPlayer mediaPlayer;
   public ImageView playButton;
   public ImageView stopButton;
   public ImageView playTypeButton;
   /**
    * True while the sound that is playing is the translation pass; onCompletion reads it to decide
    * whether the main audio comes next.
    */
   public boolean isAltVoice;
   /**
    * One of the MODE_* values, restored from and saved to the KEY_SPEAK_TYPE setting.
    */
   public int playType = 0;
   public final int MODE_ORDER = 0;
   public final int MODE_REPEAT_ALL = 1;
   public final int MODE_REPEAT_ONE = 2;
   public final int STATE_IDLE  = 0;
   public final int STATE_PLAYING = 1;
   public final int STATE_PAUSED = 2;

   /**
    * Read from PRAME_TYPE; it indexes the title arrays, and at 3 or more it makes openAudioStream
    * read from downloadDir instead of assets.
    */
   public int typeIndex;
   public long playStartTime;
   public long playEndTime;
   public TextView titleView;
   /**
    * Ends with "/" because file names are appended to it directly.
    */
   public String downloadDir;
   public DownloadManager downloader;
   public boolean skipTranslation;
   /**
    * 0 停止状态<br/>
    * 1 播放状态<br/>
    * 2 暂停状态<br/>
    */
   public int playState = 0;
   //用来标记当前播放了几次
   public int playCount = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_player_list);
      initTitleBar();
      loadPhrases();
      initControls();
      initRecyclerView();
      //按键发声，判断是否评分
      if (!sp.isRate()) {//没有评过分，累计点击次数
         // The counter cycles from 0 to 17: at 17 it goes back to 0, otherwise it grows by one
         // each time this screen is created and no rating has been given.
         if (sp.getClickLetterTime() > 16) {
            sp.setClickLetterTime(0);
         } else {
            sp.setClickLetterTime(sp.getClickLetterTime() + 1);
         }
      }

      // API 29 and later use the app's own Downloads folder; if that folder is unavailable
      // downloadDir stays unset.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         // 在较高版本（API 29及以上）中，不能直接使用getExternalStorageDirectory()
         // 我们将文件保存到外部存储的私有目录中
         File appSpecificExternalDir = getExternalFilesDir(
                 Environment.DIRECTORY_DOWNLOADS);
         if (appSpecificExternalDir != null) {
            downloadDir = appSpecificExternalDir.getAbsolutePath() + "/";
         }
      } else {
         // 在较低版本中，直接使用getExternalStorageDirectory()
         downloadDir = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
      }

         // Created in onCreate on the main thread, so messages arrive on the main looper. arg1 ==
         // 1 means the file arrived: the current phrase restarts from its translation pass and
         // openAudioStream now finds the file. Any other result only closes the dialog.
         downloader = new DownloadManager(this, new Handler() {
            @Override
            public void
            handleMessage(Message msg) {
               super.handleMessage(msg);
               int result = msg.arg1;
               String fileName = (String) msg.obj;
               Log.i(TAG, "downloadFinish fileName:" + fileName + " ,result:" + result);

               loadingDialog.dismiss();
               if (result == 1) {
                  playPhrase(adapter.getCurrentVoice(), true);
               }
            }
         });
   }



   @Override
   public void onStart() {
      super.onStart();
      // The setting can skip translation audio. Modules other than PHRASES_TYPE 0, and language
      // index 4 or higher, always skip it.
      skipTranslation = sp.isDonotSpeakTranslate();
      if (getIntent().getIntExtra("PHRASES_TYPE", -1) != 0
              || LanguageManager.getSavedLanguageIndex() >= 4) {
         skipTranslation = true;
      }
      initMediaPlayer();
      // onStop cancelled the downloader; this visit may need downloads again.
      downloader.cancelled = false;

      // Each time the screen becomes visible, the current phrase restarts from its beginning.
      playPhrase(adapter.getCurrentVoice(), true);
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onStop() {
      super.onStop();
      if (downloader != null) {
         downloader.cancelAll();//取消下载；
      }
      // stop() is only valid once a sound is loaded, so it runs only while playing; reset() and
      // release() are valid in every state. Nulling the field lets initMediaPlayer build a fresh
      // player.
      try{
         if (mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
               mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
         }
      }catch (Exception e){

      }

   }

   /**播放句子
    * @param isTranslation  是播放常规的，还是播放翻译的
    * */
   public final void playPhrase(String fileName, boolean isTranslation){
      // An empty name returns before any timing or playCount change.
      if(TextUtils.isEmpty(fileName)){
         return;
      }
      // Each main-audio pass records the span from the phrase's start (set by the translation
      // call) to now.
      if(!isTranslation ){
         //播放结束计时,每播放一次，就记录下时间段
         playEndTime = System.currentTimeMillis();
         ClockInTracker clockInTracker = new ClockInTracker();
         clockInTracker.recordStudyDuration(this, playStartTime, playEndTime);
      }else{
         //播放开始计时
         playStartTime = System.currentTimeMillis();
      }
      if(!isTranslation){
         playCount++;
      }else{
         // playCount decides how often the main audio plays (see onCompletion). Starting at 1 with
         // skipTranslation keeps two main plays, as the skipped translation pass does not count.
         playCount = skipTranslation ? 1 : 0;
      }
      // Rewriting the flag makes the sound play as main audio, so onCompletion never sees a
      // translation pass for this phrase.
      if(isTranslation && skipTranslation){ // 不播放翻译音频
         isTranslation = false;
      }
      if(getIntent().getIntExtra("PHRASES_TYPE", -1) == 0) {
         //常用句子模块，是从本地下载文件播放
         playFromCacheFile(fileName, isTranslation);
      } else{
         //别的模块，从assets文件夹里面播放
         playFromAssets(fileName, isTranslation);
      }
   }
   /**
    * Plays fileName.mp3 from an asset descriptor; the flag is only stored in isAltVoice for
    * onCompletion. Any exception falls back to playFromCacheFile, which can start a download.
    */
   public final void playFromAssets(String fileName, boolean isAltVoice) {
      initMediaPlayer();
      try {
         AssetFileDescriptor afd;
         afd = getAssets().openFd(fileName + ".mp3");
         this.isAltVoice = isAltVoice;
         // stopPlayback sets the state to idle and the icon to play; both are then switched to
         // playing, but only when playButton exists.
         stopPlayback();
         if(playButton != null){
            playButton.setImageResource(R.drawable.tool_pause);
            playState = STATE_PLAYING;
         }

         mediaPlayer.reset();
         // The offset and length are needed because the asset lies inside the package file; the
         // descriptor can be closed once setDataSource has taken it.
         mediaPlayer.setDataSource(afd.getFileDescriptor()
                 , afd.getStartOffset(), afd.getLength());
         afd.close();
         mediaPlayer.prepare();
         mediaPlayer.setOnCompletionListener(this);
         // Speed control needs API 23; older versions play at normal speed.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(sp.getPlayerSpeed());
            mediaPlayer.setPlaybackParams(params);
         }
         mediaPlayer.start();

      } catch (Exception e) {
         e.printStackTrace();
         playFromCacheFile(fileName, isAltVoice);
      }
   }

   /**
    * Fetches the sound through openAudioStream, writes it with SystemUtil.DecFile to a cache file
    * and plays that file. A null stream means a download has just been requested, so nothing plays
    * yet.
    */
   public final void playFromCacheFile(String fileName, boolean isAltVoice) {
      initMediaPlayer();
      InputStream input = openAudioStream(fileName, isAltVoice);
      if(input == null) return;
      try {
         // Every phrase uses the same cache path, so the next call writes over the file of the
         // previous one.
         File tempAudioFile = new File(getCacheDir(), "temp.mp3");
         SystemUtil.DecFile(input, tempAudioFile);

         this.isAltVoice = isAltVoice;
         stopPlayback();
         if(playButton != null){
            playButton.setImageResource(R.drawable.tool_pause);
            playState = STATE_PLAYING;
         }
         mediaPlayer.reset();
         mediaPlayer.setDataSource(tempAudioFile.getAbsolutePath());
         mediaPlayer.setOnCompletionListener(this);
         mediaPlayer.prepare();
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(sp.getPlayerSpeed());
            mediaPlayer.setPlaybackParams(params);
         }
         mediaPlayer.start();

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void initMediaPlayer(){
      if (mediaPlayer == null) {
         mediaPlayer = new MediaPlayer();
      }
   }

   /** 从下载的文件或assets里面拿，取不到时开始下载
    */
   public final InputStream openAudioStream(String fileName, boolean isAltVoice) {
      InputStream input = null;
      try {
         if (typeIndex >= 3) {
            String audioFile = isAltVoice ?
                 fileName + "_" + LanguageManager.getLanguageCode() + ".mp3": fileName + ".mp3";
            File downloadedFile  = new File(downloadDir + audioFile);
            input = new FileInputStream(downloadedFile);
         } else {
            input = isAltVoice ? getAssets().open(fileName + "_" + LanguageManager.getLanguageCode() + ".mp3"):
               getAssets().open(fileName + ".mp3");
         }
      } catch (IOException e) {
         e.printStackTrace();
         //没拿到，开始下载
         String audioFile = isAltVoice ?
                 fileName + "_" + LanguageManager.getLanguageCode() + ".mp3": fileName + ".mp3";
         // The same name is requested for download; the dialog and the stopped state stay until
         // the download handler from onCreate runs, and null is returned.
         downloader.requestDownloadUrl(audioFile);
         loadingDialog.show();
         stopPlayback();
      }
      return input;
   }

   public final void initControls() {
      playButton = findViewById(R.id.tool_play);
      stopButton = findViewById(R.id.tool_stop);
      playTypeButton = findViewById(R.id.play_type);
      settingsButton = findViewById(R.id.ig_player_settings);
      int phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);
      settingsButton.setOnClickListener(v -> openSettings(phrasesType, v));

      playButton
              .setOnClickListener(this);
      playTypeButton.setOnClickListener(this);
      stopButton
              .setOnClickListener(this);
      // Defaults to MODE_ORDER; it has to be read before updatePlayTypeIcon, which shows it.
      playType = UserSettings.getInstance().getIntSetting("KEY_SPEAK_TYPE", 0);
      updatePlayTypeIcon();
   }

   /**
    * Values other than MODE_ORDER and MODE_REPEAT_ALL get the repeat-once icon.
    */
   public final void updatePlayTypeIcon() {
      if (playType == MODE_ORDER) {
         playTypeButton.setImageResource(R.drawable.tool_order);
      } else  if (playType == MODE_REPEAT_ALL) {
         playTypeButton.setImageResource(R.drawable.tool_repeat);
      } else {
         playTypeButton.setImageResource(R.drawable.tool_repeat_once);
      }
   }

   public final void initRecyclerView() {
      recyclerView = findViewById(R.id.rvFeed);
      layoutManager = new LinearLayoutManager(this) {
         @Override
         public int getExtraLayoutSpace(RecyclerView.State state) {
            // Lays out 300 extra pixels beyond the visible area, so nearby rows are built before
            // they scroll in.
            return 300;
         }
      };
      recyclerView.setLayoutManager(layoutManager);
      adapter = new PhraseAdapter(this, recyclerView, phrases);
      recyclerView.setAdapter(adapter);
      // Taps on an item come back through onVoiceSelected.
      adapter.setItemClickListener(this);
   }

   /**
    * A missing extra or unparsable JSON leaves an empty list instead of throwing.
    */
   public final void loadPhrases() {
      String phrasesJson = getIntent().getStringExtra("phrasesArray");
      if (TextUtils.isEmpty(phrasesJson)) {
         phrases = new ArrayList<>();
         return;
      }
      try {
         Gson gson = new Gson();
         DailyPhrasesModel[] arr = gson.fromJson(phrasesJson, DailyPhrasesModel[].class);
         phrases = new ArrayList<>(Arrays.asList(arr));
         Log.i(TAG, "Loaded models: " + phrases.size());
      } catch (Exception e) {
         Log.e(TAG, "Failed to parse phrasesArray JSON", e);
         phrases = new ArrayList<>();
      }
   }


   public final void initTitleBar() {
      titleView =  findViewById(R.id.tv_title);
      // typeIndex has to be a valid index into whichever title array is used below, or
      // getStringArray(...)[typeIndex] throws.
      typeIndex = getIntent().getIntExtra("PRAME_TYPE", 0);
      if(getIntent().getIntExtra("PHRASES_TYPE", -1) == 0) {
         //常用句子模块的标题加载
         String titleStr = ResourcesUtils.getStringOrRaw(this, getResources().getStringArray(R.array.types)[typeIndex]);
         titleView.setText(titleStr);
      }else{
//         其他模块的标题加载
         String titleStr = ResourcesUtils.getStringOrRaw(this, getResources().getStringArray(R.array.hangul_units)[typeIndex]);
         titleView.setText(titleStr);
      }

      findViewById(R.id.rl_nav_back).setOnClickListener(v -> onBackClick(v));
   }

   @Override
   public void onVoiceSelected(String fileName) {
      playPhrase(fileName, true);
   }

   @Override
   public void onClick(View v) {
      //一次点击，会停再会播，toggle一下
      if (v == playButton) { // play, pause, resume
         // Pause and resume share this button. A paused player is resumed; otherwise the
         // current phrase starts from the beginning.
         if (playState == STATE_PLAYING) {
            pausePlayback();
         } else{
            // mediaPlayer is null between onStop and onStart, so resuming also needs a live
            // player.
            if(mediaPlayer != null && playState == STATE_PAUSED) {
               mediaPlayer.start();
               playButton.setImageResource(R.drawable.tool_pause);
               playState = STATE_PLAYING;
            }else{
               playPhrase(adapter.getCurrentVoice(), true);
            }

         }
      } else if(v == playTypeButton) { // play mode
         // Modes cycle order, repeat all, repeat one and back to order, and each change is saved
         // at once.
         if (playType == MODE_ORDER) { // from order to repeat all
            playType = MODE_REPEAT_ALL;
            Toast.makeText(this, R.string.all_repeat, Toast.LENGTH_SHORT).show();
         } else if(playType == MODE_REPEAT_ALL) { // from repeat all to single
            playType = MODE_REPEAT_ONE;
            Toast.makeText(this, R.string.once, Toast.LENGTH_SHORT).show();
         } else { // from single to order

            playType = MODE_ORDER;
            Toast.makeText(this, R.string.order, Toast.LENGTH_SHORT).show();
         }
         UserSettings.getInstance().putIntSetting("KEY_SPEAK_TYPE", playType);
         updatePlayTypeIcon();
      } else if(v == stopButton) { // stop
         stopPlayback();
      } else {
         finish(); // back
      }
   }

   /**
    * mediaPlayer must already exist here. Setting the idle state makes onCompletion ignore a late
    * callback; playCount is not reset, so the next play starts over from the translation pass.
    */
   public void stopPlayback(){
      playState = STATE_IDLE;
      if(mediaPlayer.isPlaying()) {
         mediaPlayer.stop();
      }
      if(playButton != null) playButton.setImageResource(R.drawable.tool_play);
   }

   public void pausePlayback(){
      playState = STATE_PAUSED;
      if(mediaPlayer.isPlaying()) {
         mediaPlayer.pause();
      }
      if(playButton != null) playButton.setImageResource(R.drawable.tool_play);
   }

   public final void openSettings(int phrasesType, View v){
      Intent intent = new Intent(this, PlayListSettingActivity.class);
      intent.putExtra("PHRASES_TYPE", phrasesType);
      startActivity(intent);
      // When the settings screen closes, onStart reads the settings again and restarts the current
      // phrase.
      stopPlayback();
   }

   /**
    * 导航返回按钮点击事件
    */
   public final void onBackClick(View v) {
      finish();
   }

   @Override
   public void onCompletion(MediaPlayer mp) {
      // Pausing or stopping changes playState, so a completion after that does not start the next
      // sound.
      if(playState != STATE_PLAYING) return;
      if (isAltVoice) {
         playPhrase(adapter.getCurrentVoice(), false);
         return;
      }
      // Trace without skipping: translation ends, main plays with playCount 1; it ends, main plays
      // again with playCount 2; that end passes this check and moves on. With skipTranslation
      // playCount starts at 1, so the main audio also plays twice.
      if(playCount <= 1){//播1次，跳到下一个播。这是最后的结束条件
         playPhrase(adapter.getCurrentVoice(), false);
         return;
      }
      if (playType == MODE_ORDER) {
         // In order mode nothing plays after the last item, and the player shows it stopped.
         if(!adapter.isLastItem()){
            playPhrase(adapter.advanceToNextVoice(), true);
         }else{
            stopPlayback();
         }

      } else if(playType == MODE_REPEAT_ALL) {
         // Repeat all moves to the next item even after the last one; repeat one replays the
         // current item.
         playPhrase(adapter.advanceToNextVoice(), true);
      } else {
         playPhrase(adapter.getCurrentVoice(), true);
      }
   }
}
