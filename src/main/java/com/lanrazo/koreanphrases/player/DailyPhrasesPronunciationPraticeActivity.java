/*
 * Runs a screen where the user listens to phrase audio, records their own pronunciation and plays
 * that recording back. onCreate reads the chosen group index and a JSON array of phrases from the
 * Intent into static fields (phraseList, phraseIndex, audioDir, autoPlayed), which the static
 * PhrasesAdapter reads while binding rows. Only one row is selected at a time, and all rows share
 * the adapter's two MediaPlayers and one MediaRecorder, so each button stops the other activity
 * before starting its own. Phrase audio comes from assets or from files under audioDir, and a
 * missing local file triggers a signed request for a download URL. Completed playback and
 * recording spans are reported to ClockInTracker as study time.
 */
package com.lanrazo.koreanphrases.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.model.DailyPhrasesModel;
import com.lanrazo.koreanphrases.util.NetworkUtil;
import com.lanrazo.koreanphrases.util.SystemUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jaygoo.widget.wlv.WaveLineView;

import app.phrase.LanguageManager;
import app.phrase.OssFileUtil;
import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONObject;

/**
 * Activity that builds the list and frees the adapter's players and recorder in onDestroy. The
 * phrase data and paths live in static fields so the static adapter class can read them without
 * holding a reference to this activity.
 */
public class DailyPhrasesPronunciationPraticeActivity extends BaseActivity {

    /**
     * Raw List whose elements are DailyPhrasesModel; rows cast each element back. After onCreate
     * it is never null: it is empty when the JSON extra is missing or fails to parse.
     */
    public static List phraseList;

    public RecyclerView recyclerView;
    public PhrasesAdapter adapter;
    public ImageView settingsButton;
    /**
     * Index into the types or hangul_units string array, from the PRAME_TYPE extra with default 0.
     * It selects the title, prefixes every recording file name, and when it is 3 or more
     * openAudioStream reads phrase audio from audioDir instead of from assets.
     */
    public static int phraseIndex;
    /**
     * Cleared on every onCreate. The first bindItem call sets it after opening and playing that
     * row, so the automatic play happens once per opening of the screen, not on every rebind.
     */
    public static boolean autoPlayed;
    /**
     * Directory path ending in a slash, used for recordings and for downloaded phrase audio. It is
     * static, so on Q and later it keeps its previous value when getExternalFilesDir returns null.
     */
    public static String audioDir;
    /**
     * From the PHRASES_TYPE extra. 0 selects the types array; any other value, including the
     * default -1, selects hangul_units. The adapter receives the same value as its type.
     */
    public int phrasesType;
    public static List getPhrases() {
        return phraseList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_phrases_pronunciation_pratice);

        // Default 0 means a missing extra shows the first group rather than failing; a value past
        // the end of the chosen array throws when the title is read.
        phraseIndex = getIntent().getIntExtra("PRAME_TYPE", 0);
        phrasesType = getIntent().getIntExtra("PHRASES_TYPE", -1);
        TextView tv = findViewById(R.id.tv_title);
        // Example: PHRASES_TYPE 0 with PRAME_TYPE 2 titles the screen with the third entry of
        // types, passed through ResourcesUtils.getStringOrRaw.
        if (phrasesType == 0) {
            tv.setText(ResourcesUtils.getStringOrRaw(DailyPhrasesPronunciationPraticeActivity.this, getResources().getStringArray(R.array.types)[phraseIndex]));
        } else {
            tv.setText(ResourcesUtils.getStringOrRaw(DailyPhrasesPronunciationPraticeActivity.this, getResources().getStringArray(R.array.hangul_units)[phraseIndex]));
        }
        RelativeLayout rlBack = findViewById(R.id.rl_nav_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // From Q onward the app-specific Downloads directory is used, which needs no storage
        // permission; older versions use a hidden folder at the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (file != null) {
                audioDir = file.getAbsolutePath() + "/";
            }

        } else {
            audioDir = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
            File destDir = new File(audioDir);
            // mkdir creates only the final folder, which is enough here because the external
            // storage root already exists.
            if (!destDir.exists()) {
                destDir.mkdir(); // Create directory
                Log.i("DailyPhrasesPronunciationPraticeActivity", "创建文件：" + audioDir);
            }
        }

        // 从 Intent 获取 JSON 数据
        String json = getIntent().getStringExtra("phrasesArray");
        if (json != null) {
            // 解析 JSON 为 Java 对象
            try {
                Gson gson = new Gson();
                // Gson maps the array straight onto DailyPhrasesModel objects. Any parse error
                // falls to the catch, so a malformed extra gives an empty list rather than a
                // crash.
                DailyPhrasesModel[] phraseArray = gson.fromJson(json, DailyPhrasesModel[].class);
                // Arrays.asList gives a fixed-size list backed by the parsed array; the adapter
                // only reads it, so this is enough.
                phraseList = Arrays.asList(phraseArray);

                Log.i("DailyPhrasesPronunciationPraticeActivity", "Loaded phrases count: " + phraseList.size());
            } catch (Exception e) {
                Log.e("DailyPhrasesPronunciationPraticeActivity", "JSON parse failed", e);
                phraseList = new ArrayList<>();
            }
        } else {
            phraseList = new ArrayList<>();
        }

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the RecyclerView so it can find the holder for the selected position
        // when a recording stops or another row is tapped.
        adapter = new PhrasesAdapter(recyclerView, this, phrasesType);
        recyclerView.setAdapter(adapter);
        // autoPlayed is static and survives from an earlier visit to this screen, so it is reset
        // here before the first rows bind.
        autoPlayed = false;

        settingsButton = findViewById(R.id.ig_pronunciation_settings);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DailyPhrasesPronunciationPraticeActivity.this, DailyPhrasesPronunciationSettingsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both players are released here, but only when the adapter was created. The adapter's
        // players can't be used after this.
        if (adapter != null) {
            adapter.playPlayer.release();
            adapter.replayPlayer.release();
            // A recording still running when the screen closes is ended, and the microphone freed.
            if (adapter.recorder != null) {
                try {
                    adapter.recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.recorder.release();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("DailyPhrasesPronunciationPraticeActivity", "onStart");
        // Rebinding every row makes bindItem read the show/hide preferences and the play icon
        // state again, so a preference changed while away, for example in the settings screen
        // opened below, shows on return.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Binds phrases to expandable rows and drives audio. playPlayer plays the reference phrase and
     * replayPlayer plays the user's recording. Each play or record action first stops the other
     * two activities and updates that row's icons. Completion listeners set the icons back.
     */
    public static class PhrasesAdapter extends RecyclerView.Adapter implements MediaPlayer.OnCompletionListener {
        /**
         * -1 means no row is selected. Only ViewHolder.onClick changes it; playRecording and
         * stopRecording use it to build the recording path and to find the holder to update.
         */
        public int selectedPosition = -1;
        /**
         * Created with the adapter and reused for every phrase; each play path calls reset before
         * setDataSource, so the player is back in its idle state before it takes a new source.
         */
        public MediaPlayer playPlayer = new MediaPlayer();
        public MediaPlayer replayPlayer = new MediaPlayer();
        /**
         * Non-null only from startRecording until stopRecording, or until onDestroy stops it.
         */
        public MediaRecorder recorder = null;

        /**
         * Set true by startRecording and false by stopRecording; the play, replay and expand
         * handlers read it to end or refuse actions while recording.
         */
        public boolean recording = false;
        public RecyclerView recyclerView;
        /**
         * Start of the span later reported as study time. Every play and record start overwrites
         * it, so a reported span runs from the most recent start to the completion or stop.
         */
        public long playStartTime;
        public long playEndTime;
        public SecuredPrefs prefs;
        public Context context;
        public int type;

        public PhrasesAdapter(RecyclerView recyclerView, Context context, int type) {
            this.recyclerView = recyclerView;
            prefs = SecuredPrefs.getInstance(context);
            this.context = context;
            this.type = type;

        }

        /**
         * Turns a display phrase into a string resource name and returns that resource's text.
         * Example: "Good morning!" becomes "Good_morning!", then stripPunctuation gives
         * "Good_morning", and the underscore branch looks up good_morning. If no resource matches,
         * the normalized name itself is returned.
         */
        public String getTranslatedText(String name, Context context) {
            try {
                // Assuming the name is a string reference in R.string
                name = name.replaceAll("\\s", "_");
                name = name.trim();
                name = stripPunctuation(name);
                // A space beside removed punctuation leaves a double underscore, e.g. "Wait ...
                // ok" becomes "Wait_..._ok" then "Wait__ok"; this single pass turns one pair into
                // "Wait_ok".
                name = name.replaceAll("__", "_");
                // Get the context's resources
                Resources res = context.getResources();

                // Only names with an underscore are lowercased; a single word such as "Hello" is
                // looked up with its case kept.
                if (name.contains("_")) {
                    if (name.endsWith("_")) {
                        name = name.substring(0, name.length() - 1);
                    }
                    int resId = res.getIdentifier(name.toLowerCase(), "string", context.getPackageName());
                    // getIdentifier returns 0 for an unknown name and getString(0) throws
                    // Resources.NotFoundException; the catch then returns the name as it stood
                    // when the exception was thrown.
                    return res.getString(resId);
                } else {
                    int resId = res.getIdentifier(name, "string", context.getPackageName());
                    return res.getString(resId);
                }
            } catch (Exception e) {
                Log.e("TabListAdapter", "name=" + name + ",");
                e.printStackTrace();
            }
            return name;
        }

        /**
         * Fills one row from phraseList and sets up its three buttons. All listeners capture
         * holder and position at bind time. The replay listener is attached only when a recording
         * file for this row already exists.
         */
        public void bindItem(final ViewHolder holder, final int position) {
            // Only the selected row is drawn expanded; setExpanded with false applies the state
            // without animation, so recycled rows don't animate open or shut while scrolling.
            final boolean selected = position == selectedPosition;
            final DailyPhrasesModel phraseModel = (DailyPhrasesModel) DailyPhrasesPronunciationPraticeActivity.getPhrases().get(position);
            holder.getOriginalText().setText(phraseModel.getDetailOriginalText());
            holder.getTransliterateText().setText(phraseModel.getDetailTranscriptionText());
            holder.getTranslateText().setText(getTranslatedText(phraseModel.getDetailTranslateText(), context));
            // Shows a one-based counter, e.g. position 2 in a list of 12 reads "3/12".
            holder.getItemIdText().setText((position + 1) + "/" + phraseList.size());
            holder.getExpandButton().setSelected(selected);
            holder.getExpandableLayout().setExpanded(selected, false);

            if (prefs.isDonotShowTranslate()) {
                holder.getTranslateText().setVisibility(View.GONE);
            } else {
                holder.getTranslateText().setVisibility(View.VISIBLE);
            }
            if (prefs.isDonotShowTransliterate()) {
                holder.getTransliterateText().setVisibility(View.GONE);
            } else {
                holder.getTransliterateText().setVisibility(View.VISIBLE);
            }
            // The icon follows the single shared playPlayer, so while any phrase is playing every
            // row bound at that moment shows the stop icon.
            if (playPlayer.isPlaying()) {
                holder.getPlayButton().setImageResource(R.drawable.pronunciation_stop);
            } else {
                holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);
            }
            holder.getPlayButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the start time here means the span reported on completion begins
                    // at this tap.
                    playStartTime = System.currentTimeMillis();
                    if (replayPlayer.isPlaying()) {
                        replayPlayer.stop();
                        holder.getReplayButton().setImageResource(R.drawable.pronunciation_can_replay);
                    }
                    // A tap while phrase audio is playing only stops it; otherwise any running
                    // recording is ended first so the microphone and playback don't overlap.
                    if (playPlayer.isPlaying()) {
                        playPlayer.stop();
                        holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);

                    } else {
                        if (recording) {
                            holder.getRecordButton().setImageResource(R.drawable.pronunciation_record);
                            holder.waveView.stopAnim();
                            stopRecording();
                        }
                        // translate is false, so the plain phrase audio name is used rather than
                        // the language-suffixed one.
                        playAudio(phraseModel.getDetailVoice(), false, holder);
                    }
                }
            });

            holder.getRecordButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same button starts and stops: when not recording it stops both players,
                    // then starts recording into this row's file.
                    if (!recording) {
                        if (playPlayer.isPlaying()) {
                            playPlayer.stop();
                            holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);
                        }
                        if (replayPlayer.isPlaying()) {
                            replayPlayer.stop();
                            holder.getReplayButton().setImageResource(R.drawable.pronunciation_can_replay);

                        }
                        holder.getRecordButton().setImageResource(R.drawable.pronunciation_record_stop);
                        String[] modelNames;
                        // Same choice as the title: type 0 uses types, anything else uses
                        // hangul_units.
                        if (type == 0) {
                            modelNames = context.getResources().getStringArray(R.array.types);
                        } else {
                            modelNames = context.getResources().getStringArray(R.array.hangul_units);
                        }
                        // The file name is the group name followed by the row position, e.g. group
                        // entry "G" and position 4 give audioDir + "G4.3gp". Recording the same
                        // row again overwrites that file.
                        String filePath = audioDir
                                + modelNames[DailyPhrasesPronunciationPraticeActivity.phraseIndex] + position + ".3gp";
                        startRecording(filePath);
                        holder.waveView.setVisibility(View.VISIBLE);
                        holder.waveView.startAnim();
                        playStartTime = System.currentTimeMillis();
                    } else {
                        if (recording) {
                            holder.getRecordButton().setImageResource(R.drawable.pronunciation_record);
                            stopRecording();
                            holder.waveView.stopAnim();

                        }
                    }
                }
            });
            // The same path is rebuilt to decide whether this row already has a recording.
            String[] modelNames;
            if (type == 0) {
                modelNames = context.getResources().getStringArray(R.array.types);
            } else {
                modelNames = context.getResources().getStringArray(R.array.hangul_units);
            }

            String filePath = audioDir
                    + modelNames[DailyPhrasesPronunciationPraticeActivity.phraseIndex] + position + ".3gp";
            File audioFile = new File(filePath);
            // With no file the replay icon stays in its first form and no listener is attached
            // here; stopRecording attaches one after the first recording of the selected row.
            if (!audioFile.exists()) {
                holder.getReplayButton().setImageResource(R.drawable.pronunciation_replay);

            } else {
                holder.getReplayButton().setImageResource(R.drawable.pronunciation_can_replay);

                holder.getReplayButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (playPlayer.isPlaying()) {
                            playPlayer.stop();
                            holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);

                        }
                        // As with play, a tap during playback of the recording only stops it;
                        // otherwise a running recording is ended first.
                        if (replayPlayer.isPlaying()) {
                            replayPlayer.stop();
                            holder.getReplayButton().setImageResource(R.drawable.pronunciation_can_replay);

                        } else {
                            if (recording) {
                                holder.getRecordButton().setImageResource(R.drawable.pronunciation_record);
                                stopRecording();

                            }
                            holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);
                            // playRecording builds its path from selectedPosition, not from this
                            // row's position; the voice name passed in is only checked for
                            // emptiness.
                            playRecording(phraseModel.getDetailVoice(), holder);
                        }
                    }
                });
            }

            // Simulated taps on the first row bound after onCreate: the expand tap selects and
            // expands it, and the play tap toggles its phrase audio. The flag then stops later
            // binds from doing this again.
            if (!autoPlayed) {
                holder.getExpandButton().performClick();
                holder.getPlayButton().performClick();
                autoPlayed = !autoPlayed;
                // The wave view is made visible for this first row, matching what a manual expand
                // does.
                holder.waveView.setVisibility(View.VISIBLE);
            }

        }


        @Override
        public int getItemCount() {
            // Reads the static list each time, so the count follows whatever onCreate stored.
            return DailyPhrasesPronunciationPraticeActivity.getPhrases().size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        /**
         * Entry point for phrase audio. An empty name returns without changing the icon. Type 0
         * goes through openAudioStream and the cache file; other types try an asset file first and
         * fall back to the same cache route.
         */
        public final void playAudio(String fileName, boolean translate, ViewHolder holder) {

            if (TextUtils.isEmpty(fileName)) {
                return;
            }
            if (holder != null) {
                Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_stop)");
                // The stop icon is set before loading, so a failure while loading leaves the stop
                // icon until the next bind or completion.
                holder.getPlayButton().setImageResource(R.drawable.pronunciation_stop);
            }

            try {
                if (type == 0) {
                    playFromCache(fileName, translate, holder);
                } else {
                    playFromAssets(fileName, translate, holder);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Plays "<name>.mp3" straight from assets through a file descriptor. Any failure, such as
         * a missing asset, falls back to playFromCache with the same arguments.
         */
        public final void playFromAssets(String audioFile, boolean translate, ViewHolder holder) {
            try {
                String exactFileName;
                exactFileName = audioFile + ".mp3";
                AssetFileDescriptor afd = context.getAssets().openFd(exactFileName);
                playPlayer.reset();
                Log.i("DailyPhrasesPronunciationPraticeActivity", "fileName: " + audioFile);
                playPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // MediaPlayer lets the caller close the descriptor once setDataSource returns, so
                // the asset descriptor is closed before prepare.
                afd.close();
                // prepare is synchronous, so start below runs only after the source is fully
                // prepared.
                playPlayer.prepare();
                playStartTime = System.currentTimeMillis();
                playPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "onCompletion: ");
                        playEndTime = System.currentTimeMillis();
                        ClockInTracker clockInTracker = new ClockInTracker();
                        clockInTracker.recordStudyDuration(context, playStartTime, playEndTime);
                        if (holder != null) {
                            holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);
                            Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_play)");
                        }
                    }
                });

                // PlaybackParams exist only from API 23; on older devices the phrase plays at
                // normal speed and the stored pronunciation speed is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams params = playPlayer.getPlaybackParams();
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "sp.getPlayerSpeed(): " + prefs.getPronunciationSpeed());
                    params.setSpeed(prefs.getPronunciationSpeed());
                    playPlayer.setPlaybackParams(params);
                }

                playPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                playFromCache(audioFile, translate, holder);
            }
        }

        /**
         * Plays the user's recording for the selected row through replayPlayer, using the separate
         * player-speed preference rather than the pronunciation speed. It returns without touching
         * the icons when the voice name is empty or the file doesn't exist.
         */
        public final void playRecording(String fileName, ViewHolder holder) {
            try {
                if (TextUtils.isEmpty(fileName)) {
                    return;
                }
                String[] modelNames;
                if (type == 0) {
                    modelNames = context.getResources().getStringArray(R.array.types);
                } else {
                    modelNames = context.getResources().getStringArray(R.array.hangul_units);
                }
                // The path is built from selectedPosition; with position 4 selected and group
                // entry "G" it is audioDir + "G4.3gp".
                String outputFile = audioDir
                        + modelNames[phraseIndex] + selectedPosition + ".3gp";
                File file = new File(outputFile);
                if (!file.exists()) {
                    return;
                }
                if (holder != null) {
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_stop)");
                    holder.getReplayButton().setImageResource(R.drawable.pronunciation_stop);
                }
                replayPlayer.reset();
                replayPlayer.setDataSource(audioDir
                        + modelNames[phraseIndex] + selectedPosition + ".3gp");
                // The completion listener only sets the replay icon back; no study time is
                // recorded for listening to a recording.
                replayPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "onCompletion: ");

                        if (holder != null) {
                            holder.getReplayButton().setImageResource(R.drawable.pronunciation_can_replay);
                            Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_play)");
                        }
                    }
                });
                replayPlayer.prepare();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams params = replayPlayer.getPlaybackParams();
                    params.setSpeed(prefs.getPlayerSpeed());
                    replayPlayer.setPlaybackParams(params);
                }
                replayPlayer.start();
                replayPlayer.setVolume(2.0f, 2.0f);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns a stream of phrase audio, or null when it can't be opened. With translate true
         * the name gets "_" plus the language code, e.g. name n and code c give "n_c.mp3". For
         * phraseIndex 3 and up the file is read from audioDir; below that it comes from assets.
         */
        public final InputStream openAudioStream(String audioFile, boolean translate) {
            InputStream is = null;
            // Groups at index 3 and above aren't read from assets; their files must already be in
            // audioDir.
            if (phraseIndex >= 3) {
                String exactFileName = null;
                try {
                    if (translate) {
                        exactFileName = audioFile + "_" + LanguageManager.getLanguageCode() + ".mp3";
                        File file = new File(audioDir + audioFile + "_" + LanguageManager.getLanguageCode() + ".mp3");
                        is = new FileInputStream(file);
                    } else {
                        exactFileName = audioFile + ".mp3";
                        File file = new File(audioDir + audioFile + ".mp3");
                        is = new FileInputStream(file);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("DailyPhrasesPronunciationPraticeActivity", "exactFileName: " + exactFileName);
                    // A missing local file starts a download request and returns null, so nothing
                    // plays on this tap; the fetched file can only be used on a later attempt.
                    fetchDownloadUrl(exactFileName);

                }

            } else {
                try {
                    if (translate) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "LanguageLocale.getLanguageCode():" + LanguageManager.getLanguageCode());
                        is = context.getAssets().open(audioFile + "_" + LanguageManager.getLanguageCode() + ".mp3");
                    } else {
                        is = context.getAssets().open(audioFile + ".mp3");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return is;
        }

        /**
         * Copies the stream through SystemUtil.DecFile into temp.mp3 in the cache directory and
         * plays that file. A null stream returns at once, leaving the play icon as playAudio set
         * it.
         */
        public final void playFromCache(String audioFile, boolean translate, ViewHolder holder) {
            playStartTime = System.currentTimeMillis();
            InputStream inputStream = openAudioStream(audioFile, translate);
            if (inputStream == null) {
                return;
            }
            try {
                // A single fixed cache file is reused, so each call overwrites the previous
                // phrase's copy before playback.
                File tempFile = new File(context.getCacheDir(), "temp.mp3");
                SystemUtil.DecFile(inputStream, tempFile);
                playPlayer.reset();
                playPlayer.setDataSource(tempFile.getAbsolutePath());
                // On completion the span from playStartTime is reported as study time and the play
                // icon is restored.
                playPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.i("DailyPhrasesPronunciationPraticeActivity", "onCompletion: ");
                        playEndTime = System.currentTimeMillis();
                        ClockInTracker clockInTracker = new ClockInTracker();

                        clockInTracker.recordStudyDuration(context, playStartTime, playEndTime);

                        if (holder != null) {
                            holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);
                            Log.i("DailyPhrasesPronunciationPraticeActivity", "holder.igPlay.setImageResource(R.drawable.pronunciation_play)");
                        }
                    }
                });
                playPlayer.prepare();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams params = playPlayer.getPlaybackParams();
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "sp.getPlayerSpeed(): " + prefs.getPronunciationSpeed());
                    params.setSpeed(prefs.getPronunciationSpeed());
                    playPlayer.setPlaybackParams(params);
                }
                playPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCompletion(MediaPlayer mp) {
        }

        /**
         * Starts recording from the microphone into a 3GP file with AMR-NB encoding. playStartTime
         * is reset so the span reported by stopRecording covers this recording.
         */
        public final void startRecording(String outputFile) {
            playStartTime = System.currentTimeMillis();

            recorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then output file
            // and encoder, then prepare and start. Calling them out of order throws
            // IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(outputFile);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            try {
                recorder.prepare();
                recorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            recording = true;
        }

        /**
         * Ends the recording, reports its span as study time, then wires and fires the selected
         * row's replay button so the new recording plays back at once. It expects recorder to be
         * non-null; callers invoke it only while recording is true.
         */
        public final void stopRecording() {
            try {
                // stop throws when nothing usable was recorded. The exception is only logged, the
                // recorder is released either way, and recording is still cleared below so the
                // buttons reset.
                recorder.stop();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                e.printStackTrace();
                recorder.release();
                recorder = null;
            }
            recording = false;
            playEndTime = System.currentTimeMillis();

            ClockInTracker clockInTracker = new ClockInTracker();
            clockInTracker.recordStudyDuration(context, playStartTime, playEndTime);
            // The holder is null when the selected row is off screen; then the recording is still
            // saved but no replay listener or playback happens until the row binds again.
            ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
            Log.i("DailyPhrasesPronunciationPraticeActivity", "selectedItem:" + selectedPosition);
            DailyPhrasesModel phraseModel = (DailyPhrasesModel) DailyPhrasesPronunciationPraticeActivity.getPhrases().get(selectedPosition);
            if (holder != null) {
                holder.getReplayButton().setImageResource(R.drawable.pronunciation_can_replay);
                holder.getReplayButton().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (playPlayer.isPlaying()) {
                            playPlayer.stop();
                            holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);

                        }
                        if (replayPlayer.isPlaying()) {
                            replayPlayer.stop();
                            holder.getReplayButton().setImageResource(R.drawable.pronunciation_can_replay);
                        } else {
                            holder.getPlayButton().setImageResource(R.drawable.pronunciation_play);
                            playRecording(phraseModel.getDetailVoice(), holder);
                        }

                    }
                });
                // The simulated tap runs the listener just attached, so the fresh recording plays
                // right away.
                holder.getReplayButton().performClick();
            }
        }

        /**
         * Removes every character in the class below, ASCII symbols and full-width punctuation
         * alike, then trims. Underscores and hyphens are not in the class, e.g. "Hi,_there!"
         * becomes "Hi_there".
         */
        public String stripPunctuation(String text) {
            // 包含中文常用标点符号
            String ruleAll = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pat = Pattern.compile(ruleAll);
            Matcher mat = pat.matcher(text);
            text = mat.replaceAll("").trim();
            return text;
        }

        /**
         * Holds one row's views. It is an inner class, so its tap handler can read and change the
         * adapter's selection, players and recording state directly.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {
            public ExpandableLayout expandableLayout;
            public LinearLayout expandButton;
            public TextView originalText;
            public TextView transliterateText;
            public TextView translateText;
            public TextView itemIdText;
            public ImageView playButton;
            public ImageView recordButton;
            public ImageView replayButton;
            public WaveLineView waveView;

            public TextView getOriginalText() {
                return originalText;
            }

            public ImageView getPlayButton() {
                return playButton;
            }

            public ImageView getReplayButton() {
                return replayButton;
            }

            public ImageView getRecordButton() {
                return recordButton;
            }

            public TextView getTransliterateText() {
                return transliterateText;
            }

            public TextView getTranslateText() {
                return translateText;
            }

            public TextView getItemIdText() {
                return itemIdText;
            }

            public LinearLayout getExpandButton() {
                return expandButton;
            }

            public ExpandableLayout getExpandableLayout() {
                return expandableLayout;
            }


            public ViewHolder(View itemView) {
                super(itemView);
                // 展开布局
                expandableLayout = itemView.findViewById(R.id.expandable_layout);
                expandableLayout.setInterpolator(new OvershootInterpolator());
                // 展开布局回调
                expandableLayout.setOnExpansionUpdateListener(this);
                expandButton = itemView.findViewById(R.id.ll_expand_button);
                originalText = itemView.findViewById(R.id.tv_original_text);
                transliterateText = itemView.findViewById(R.id.tv_transliterate_text);
                translateText = itemView.findViewById(R.id.tv_translate_text);
                itemIdText = itemView.findViewById(R.id.tv_item_id);

                expandButton.setOnClickListener(this);
                playButton = itemView.findViewById(R.id.ig_play);
                recordButton = itemView.findViewById(R.id.ig_record);
                replayButton = itemView.findViewById(R.id.ig_replay);
                waveView = itemView.findViewById(R.id.waveLineView);

            }

            public int scrolled = 0;

            /**
             * Scrolls so the tapped row sits near the bottom of the visible area. Example: rows 3
             * to 8 visible gives a count of 5; tapping row 10 gives target 10 - 5 + 2 = 7, which
             * scrollToPositionWithOffset puts at the top, leaving row 10 in view below it.
             */
            public void scrollToItem() {
                if (scrolled == 0) {
                    // 获取布局管理器
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) PhrasesAdapter.this.recyclerView.getLayoutManager();
                    if (linearLayoutManager != null) {
                        // 计算可见的项目数
                        int visibleItemCount = linearLayoutManager.findLastVisibleItemPosition() - linearLayoutManager.findFirstVisibleItemPosition();

                        // 计算目标项目位置
                        int targetPosition = getAdapterPosition() - visibleItemCount + 2;

                        // 使用 LinearLayoutManager 立即滚动到目标项目
                        linearLayoutManager.scrollToPositionWithOffset(targetPosition, 0);
                    }
                }
            }


            /**
             * Handles a tap on a row's header. It is ignored during a recording. Otherwise it
             * collapses the previously selected row and stops its replay, then selects, expands
             * and plays this row and scrolls to it.
             */
            @Override
            public void onClick(View v) {
                try {
                    if (recording) {
                        return;
                    }
                    // Looked up by selectedPosition before it changes, so this is the previously
                    // selected row; null when none is selected or it is off screen.
                    ViewHolder holder = (ViewHolder) PhrasesAdapter.this.recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "selectedItem:" + selectedPosition);
                    if (holder != null) {
                        holder.expandButton.setSelected(false);
                        holder.expandableLayout.collapse();
                        holder.waveView.setVisibility(View.GONE);
                        if (replayPlayer.isPlaying()) {
                            replayPlayer.stop();
                            holder.replayButton.setImageResource(R.drawable.pronunciation_can_replay);
                        }
                        if (recording) {
                            holder.recordButton.setImageResource(R.drawable.pronunciation_record);
                            stopRecording();
                            holder.waveView.stopAnim();

                            holder.waveView.setVisibility(View.GONE);

                        }
                    }
                    // getAdapterPosition is read before selectedPosition is overwritten, so the
                    // previous row's cleanup above used the old value.
                    int position = getAdapterPosition();
                    expandButton.setSelected(true);
                    expandableLayout.expand();
                    selectedPosition = position;
                    Log.i("DailyPhrasesPronunciationPraticeActivity", "position:" + position);
                    DailyPhrasesModel phraseModel = (DailyPhrasesModel) DailyPhrasesPronunciationPraticeActivity.getPhrases().get(position);
                    // The holder is fetched again by position; when the view isn't laid out yet
                    // the lookup gives null and no audio plays for this tap.
                    holder = (ViewHolder) PhrasesAdapter.this.recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (holder != null) {
                        holder.waveView.setVisibility(View.VISIBLE);
                        playAudio(phraseModel.getDetailVoice(), false, holder);
                    }
                    scrollToItem();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                Log.d("DailyPhrasesPronunciationPraticeActivity", "State: " + state);
            }
        }

        /**
         * Asks the server for a download URL for a missing audio file and hands the URL to
         * OssFileUtil for an asynchronous download. A null name does nothing. The per-request AES
         * key is used both when signing and later when decrypting the reply.
         */
        public final void fetchDownloadUrl(String audioFile) {
            if (audioFile == null) {
                return;
            }
            // A new 16-character key per request; the handler below captures it, so the reply can
            // only be decrypted by this call's handler.
            String aeskey = RandomStringUtil.randomString(16);
            // TreeMap keeps the parameters sorted by key (accessToken, fileName, userId), so
            // RequestSigner.sign always receives them in the same order.
            TreeMap<String, String> pairsTree = new TreeMap<>();
            pairsTree.put("accessToken", prefs.getToken());
            pairsTree.put("userId", prefs.getUserId());
            pairsTree.put("fileName", audioFile);
            ArrayList param = null;
            try {
                param = RequestSigner.sign(pairsTree, aeskey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A Handler made with no Looper argument is bound to the creating thread's Looper, so
            // handleMessage runs on that thread. msg.arg1 is 0 for a failed connection and 1 for a
            // response string in msg.obj.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.arg1) {
                        case 0:
                            Log.d("DailyPhrasesPronunciationPraticeActivity", "连接失败 connect error");
                            break;

                        case 1:
                            String str = (String) msg.obj;
                            Log.d("DailyPhrasesPronunciationPraticeActivity", str);
                            try {
                                JSONObject jsonObj = new JSONObject(str);
                                int msgType = jsonObj.getInt("msg");
                                Log.d("DailyPhrasesPronunciationPraticeActivity", "msg: " + msgType);
                                // Only a response whose msg field equals 10094 is treated as
                                // carrying a URL; any other value is only logged.
                                if (msgType == 10094) {
                                    String data = jsonObj.getString("data");
                                    // The encrypted data field is decrypted with this request's
                                    // key and passed to ResponseDecoder; the resulting JSON's data
                                    // string is the URL to download.
                                    String decodedText = ResponseDecoder.decode(AesUtil.decrypt(data, aeskey));
                                    JSONObject decodedJson = new JSONObject(decodedText);
                                    String downloadUrls = decodedJson.getString("data");
                                    Log.i("DailyPhrasesPronunciationPraticeActivity", "oriDownloadUrls: " + downloadUrls);
                                    OssFileUtil.downloadFileAsync(downloadUrls);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
            // The signed parameters are posted to the getDownloadFileUrl endpoint under
            // NetworkUtil.connectURL(); the result comes back through the handler above.
            NetworkUtil.postRequest(param, NetworkUtil.connectURL() + "/sample_ssm_app/appGetRes/getDownloadFileUrl.do", handler);

        }
    }
}
