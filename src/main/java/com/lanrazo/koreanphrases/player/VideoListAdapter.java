/*
 * Binds each VideoPhrasesModel in the list to a row that holds a video player and three text views
 * for the original phrase, its transcription and its translation. Binding sizes the player from
 * the aspect ratio of a cover image stored locally, points the player at a local mp4 and loads the
 * cover into the poster with Glide. When the cover cannot be read, a background thread with its
 * own Looper sends a signed request for a download address, decrypts the answer and queues the
 * file on the DownloadManager. All media paths start with downloadDir, which the constructor picks
 * by Android version.
 */
package com.lanrazo.koreanphrases.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.model.VideoPhrasesModel;
import com.lanrazo.koreanphrases.util.JzvdStdMp4;
import com.lanrazo.koreanphrases.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;
import util.DensityUtil;
import app.phrase.DownloadManager;
import app.phrase.ResourcesUtils;
import app.phrase.SecuredPrefs;

import org.json.JSONObject;

/**
 * 视频列表适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final  LayoutInflater inflater;
    /**
     * Raw list; bindVideoItem casts every element to VideoPhrasesModel, so any other element type
     * throws ClassCastException when its row is bound.
     */
    public List videoList;
    public SecuredPrefs userSession;

    public OnVideoActionListener listener;

    public DownloadManager downloader;

    /**
     * Ends with a slash so that file names can be appended directly; it stays null on Q and above
     * when getExternalFilesDir returns null.
     */
    public String downloadDir;

    public interface OnVideoActionListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
    public int[] indexes ={0,1,2,3,4,5,6,7,8,9};
    public boolean enabled =false;

    public VideoListAdapter(Context context, List videoList , OnVideoActionListener listener, DownloadManager downloader) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videoList = videoList;
        this.listener = listener;
        this.downloader = downloader;

        // Supplies the access token and user id that requestDownloadUrl puts into each signed
        // request.
        this.userSession = SecuredPrefs.getInstance(context);

        // 如果android 版本大于9.0 那么为/sdcard/Android/data/包名/files/Download
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File fileDir  = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (fileDir!= null) {
                downloadDir = fileDir.getAbsolutePath() + "/";
            }
        } else {
            // Below Q, files go to a hidden folder at the root of external storage.
            downloadDir = Environment.getExternalStorageDirectory()+"/.KoreanLetter/";
        }

    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public JzvdStdMp4 player;
        public LinearLayout textBackground;
        public TextView originalText;
        public TextView transliterationText;
        public TextView translationText;

        public VideoViewHolder(View listItem) {
            super(listItem);
            player = listItem.findViewById(R.id.jzvd_video_list_player);
            textBackground = listItem.findViewById(R.id.ll_item_text_bg);
            originalText = listItem.findViewById(R.id.tv_video_list_ori);
            transliterationText = listItem.findViewById(R.id.tv_video_list_transliterate);
            translationText = listItem.findViewById(R.id.tv_video_list_tra);
        }
    }

    /**
     * Fills one row: click handlers, the three texts, the player height taken from the cover, then
     * the player source and the poster image.
     */
    public void bindVideoItem(VideoViewHolder holder, int position) {

        VideoPhrasesModel videoPhrasesModel = (VideoPhrasesModel) this.videoList.get(position);
        Log.i("VideoListAdapter", videoPhrasesModel.toString());
        // Handlers are attached only when a listener exists, and each one captures the position
        // passed to this bind.
        if (listener!= null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    try {
                        listener.onItemClick(position);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    listener.onItemLongClick(position);


                    // Returning false leaves the long press unconsumed, so the view may also
                    // deliver a normal click when the finger is lifted.
                    return false;
                }
            });
        }
        try {

            holder.originalText.setText(videoPhrasesModel.getDetailOriginalText());
            holder.transliterationText.setText(videoPhrasesModel.getDetailTranscriptionText());
            holder.translationText.setText(ResourcesUtils.getStringOrRaw(context, videoPhrasesModel.getDetailTranslateText()));

        }catch (Exception exception) {
            exception.printStackTrace();
        }

        // Both names are model base names plus a fixed extension, looked up directly under
        // downloadDir.
        String videoName = videoPhrasesModel.getDetailVideo()+".mp4";
        final String coverName = videoPhrasesModel.getDetailImage()+".png";
        Log.i("VideoListAdapter", "videoName:" + videoName +", coverName:" + coverName);

        holder.player.setVisibility( View.VISIBLE);
        // 视频高度
        int videoHeightDp = 232;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidthDp = DensityUtil.pxToDp(context, dm.widthPixels);
        Log.i("VideoListAdapter", "width2 : "+DensityUtil.pxToDp(context, dm.widthPixels));
        try {
            //读取图片
            Bitmap bitmap = BitmapFactory.decodeFile(downloadDir+coverName);
            double originalHeight = bitmap.getHeight();
            double originalWidth = bitmap.getWidth();
            double proportion = originalWidth/originalHeight;
            // Height keeps the cover's ratio at full screen width, e.g. 360 dp wide with a
            // 1280x720 cover gives 1.777… and 202 dp; a 720x1280 cover gives 640 dp, which is
            // capped to 400.
            videoHeightDp = (int)(screenWidthDp /proportion);
            Log.e("VideoListAdapter","width:"+originalWidth+",height:"+originalHeight+",proportion:"+proportion+",videoHeight:"+videoHeightDp);
            if(videoHeightDp > 400) videoHeightDp = 400;

            Log.i("VideoListAdapter", "视频封面存在，从本地读取");
        }catch (Exception exception){
            Log.i("VideoListAdapter", "视频封面不存在，从网络读取");

            // The cover is only requested here, so this bind keeps the 232 dp default; the
            // downloaded file is read on a later bind.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // prepare must come before the download request, because the Handler created
                    // there binds to this thread's Looper. loop() then delivers the response on
                    // this thread, and the handler quits the Looper once it is handled.
                    Looper.prepare();
                    startDownload(VideoListAdapter.this,"KoreanLetterVideo/" + coverName);
                    Looper.loop();
                }
            }).start();
        }
        try {
            //改变播放器的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.player.getLayoutParams();

            // 把dp转换为像素值
            int height =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, videoHeightDp,
                    this.context.getResources().getDisplayMetrics());
            params.height = height;
            holder.player.setLayoutParams(params);

            // The player always gets the local path; the existence check that follows only logs.
            holder.player.setUp(downloadDir+videoName,"",0);
            File file = new File(downloadDir+videoName);
            if(file.exists()) {
                Log.i("VideoListAdapter", "视频文件存在，从本地读取:"+downloadDir+videoName);
            }
            // 视频封面

            Glide.with(holder.player.getContext()).load(downloadDir+coverName).into(holder.player.posterImageView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = inflater.inflate(R.layout.video_list_item, parent, false);
        return new VideoViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindVideoItem((VideoViewHolder) holder, position);
    }

    /**
     * Static accessor that returns the adapter's listener.
     */
    public static OnVideoActionListener getListener(VideoListAdapter videoListAdapter) {
        return videoListAdapter.listener;
    }

    /**
     * Static entry point used from the download thread in bindVideoItem.
     */
    public static void startDownload(VideoListAdapter videoListAdapter, String fileName) {
        videoListAdapter.requestDownloadUrl(fileName);

    }

    /**
     * Does nothing for a null name. The same 16-character random string is used to sign the
     * request and later as the key that decrypts the answer, so both steps must share it.
     */
    public final void requestDownloadUrl(final String fileName)  {
        if (fileName == null) {
            return;
        }
        ArrayList params = null;
        String randomString = RandomStringUtil.randomString(16);
        // TreeMap hands the pairs to the signer in key order: accessToken, fileName, userId.
        TreeMap<String, String> pairsTree = new TreeMap<>();
        pairsTree.put("accessToken", userSession.getToken());
        pairsTree.put("userId", userSession.getUserId());
        pairsTree.put("fileName", fileName);

        try {
            params = RequestSigner.sign(pairsTree, randomString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        @SuppressLint("HandlerLeak") final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 of 0 is logged as a connect error; arg1 of 1 carries the response text in
                // obj.
                switch (msg.arg1) {

                    case 0: {
                        Log.d("VideoListAdapter", "连接失败 connect error");
                    }
                    break;
                    case 1: {
                        String responseString = (String) msg.obj;
                        Log.d("VideoListAdapter", responseString);

                        try {

                            JSONObject jsonObject = new JSONObject(responseString);
                            int msgType = jsonObject.getInt("msg");
                            Log.d("VideoListAdapter", "msg: "+msgType);
                            // Only this msg value leads to a download; any other value is logged
                            // and dropped.
                            if (msgType == 10094) {
                                String encryptedText = jsonObject.getString("data");
                                String decryptedText = AesUtil.decrypt(encryptedText, randomString);
                                String outputText = ResponseDecoder.decode(decryptedText);

                                JSONObject outputJson = new JSONObject(outputText);
                                String oriDownloadUrls = outputJson.getString("data");
                                // substring(18) removes the 18-character "KoreanLetterVideo/"
                                // prefix, so "KoreanLetterVideo/abc.png" is queued as "abc.png",
                                // the name bindVideoItem reads; callers must pass that prefix.
                                Log.i("VideoListAdapter","oriDownloadUrls: "+ oriDownloadUrls+"fileName:"+fileName.substring(18));

                                downloader.queueDownload(oriDownloadUrls,fileName.substring(18));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    default:
                        break;
                }
                // The request's single answer is handled; the thread that waits for it may end.
                getLooper().quit();
            }
        };
        // The answer reaches the handler on the Looper of the thread that calls this method.
        NetworkUtil.postRequest(params, (NetworkUtil.connectURL() + "/example_ssm_app/appGetRes/getDownloadFileUrl.do"), handler);

    }
}
