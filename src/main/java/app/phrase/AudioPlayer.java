/*
 * Plays short MP3 clips by name, trying three sources in turn. It first opens the asset's file
 * descriptor directly, then copies the asset through SystemUtil.DecFile into a cache file, then
 * copies a file under audioDir the same way. Each play method releases the previous player and
 * puts a fresh MediaPlayer in the shared player field. A later call therefore takes over from any
 * clip still playing. Exceptions drive the hand-off from one source to the next. Only the first
 * source records timing: ClockInTracker gets a start time stamped before playback and an end time
 * stamped on completion.
 */
package app.phrase;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lanrazo.koreanphrases.activity.ClockInTracker;
import com.lanrazo.koreanphrases.util.SystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AudioPlayer {
    public Context  context;
    public MediaPlayer player;
    /**
     * Base directory, with a trailing slash, that openFile prefixes to the clip name; stays null
     * if the external files directory is unavailable.
     */
    public String audioDir;
    /**
     * Set only by playAsset, together with playEndTime in its completion listener; both are
     * wall-clock milliseconds.
     */
    public long playStartTime;
    public long playEndTime;

    public AudioPlayer(Context context) {
        this.context = context;
        // The branch decides where openFile looks: an app-specific Downloads folder from Android
        // 10 on, otherwise a hidden folder at the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 沙盒存储，推荐用私有目录
            File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalDir != null) {
                audioDir = externalDir.getAbsolutePath() + "/";
            }
        } else {
            // Android 9 及以下，可以直接访问外部存储
            audioDir = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
        }
    }

    public final InputStream openAsset(String fileName,Context context){
        InputStream input=null;
        try {
            // The name gets ".mp3" appended, so "korean5" opens "korean5.mp3". On IOException the
            // trace is printed and null is returned, so callers must check for null.
            input=context.getAssets().open(fileName+".mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return input;
    }

    public final InputStream openFile(String fileName){
        InputStream input=null;
        String exactFileName = null;
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // yields null after logging the full name.
            exactFileName = fileName + ".mp3";
            File audioFile = new File(audioDir + exactFileName);
            input=new FileInputStream(audioFile);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("PlayerUtil","exactFileName: "+exactFileName);;
        }
        return input;
    }

    public void playKoreanLetter(int index, Context context){
        // Indexes up to 219 map straight to "korean<index>". Larger ones subtract 219 and add
        // "two", e.g. 225 becomes "korean6two" and 219 stays "korean219".
        if(index > 219){
            playAsset(context,"korean"+ (index-219) +"two");
        }else{
            playAsset(context,"korean"+ index);
        }
    }


    public void playAsset(Context context, String audioName) {
        try {
            // 释放之前的播放器
            if (player != null) {
                player.release();
            }
            // 创建新的 MediaPlayer

            player = new MediaPlayer();
            // openFd needs the asset stored uncompressed; if it throws, the catch below retries by
            // copying the asset stream instead.
            AssetFileDescriptor afd = context.getAssets().openFd(audioName+".mp3");

            if(player.isPlaying()){
                player.reset();
            }
            // The offset and length pick the clip out of the packaged asset data. Once
            // setDataSource returns, the caller may close the descriptor, which the next line
            // does.
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare runs synchronously and blocks the calling thread until the clip is ready.
            player.prepare();

            // The start time is taken after prepare, so loading time is not counted as study time.
            playStartTime = System.currentTimeMillis();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mp.stop(); // 停止播放
                    }
                    mp.release();  // 释放播放器资源
                    // The end time is taken when playback finishes, and the start/end pair goes to
                    // ClockInTracker to record study duration.
                    playEndTime = System.currentTimeMillis();
                    ClockInTracker recordor = new ClockInTracker();
                    recordor.recordStudyDuration(context, playStartTime, playEndTime);
                }
            });

            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here, including from openFd, setDataSource or prepare, retries the
            // same name through the asset-copy path.
            playFromAssetCopy(audioName, context);
        }
    }

    public void playFromAssetCopy(String fileName, Context context) {
        Log.i("PlayerUtil", "fileName:" + fileName);

        // 释放之前的播放器
        if (player != null) {
            player.release();
        }

        player = new MediaPlayer();

        try {
            // 从 assets 读取音频文件
            InputStream inputStream = openAsset(fileName, context);
            // A null stream means openAsset failed. This returns without reaching
            // playFromFileCopy, because that path is only reached through the catch.
            if (inputStream == null) return;

            // 写入缓存目录的临时文件
            File tempFile = new File(context.getCacheDir(), "temp.mp3");
            // Both copy paths use the same cache file "temp.mp3", so each play overwrites it; the
            // player then reads tempFile by path.
            SystemUtil.DecFile(inputStream, tempFile);

            // 配置播放器
            player.reset();
            player.setDataSource(tempFile.getAbsolutePath());
            player.prepare();

            // This listener only frees the player; no study time is recorded on the copy paths.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    mp.release();
                }
            });

            player.start();

        } catch (Exception e) {
            // Exceptions here hand the same name to the last stage, which reads from audioDir.
            e.printStackTrace();
            // 如果 assets 播放失败，尝试从外部存储播放
            playFromFileCopy(fileName, context);
        }
    }

    public void playFromFileCopy(String fileName, Context context) {
        Log.i("PlayerUtil", "fileName:" + fileName);

        // 释放之前的播放器
        if (player != null) {
            player.release();
        }

        player = new MediaPlayer();

        InputStream inputStream = openFile(fileName);
        // A null stream, e.g. when the file is missing from audioDir, ends playback here with
        // nothing played.
        if (inputStream == null) return;

        try {
            // 写入缓存目录的临时文件
            File tempFile = new File(context.getCacheDir(), "temp.mp3");
            SystemUtil.DecFile(inputStream, tempFile);

            // 配置播放器
            player.reset();
            player.setDataSource(tempFile.getAbsolutePath());
            player.prepare();

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    mp.release();
                }
            });

            player.start();

        } catch (Exception e) {
            // This is the last stage, so failures are only printed.
            e.printStackTrace();
        }
    }

}
