/*
 * Shows the video phrases of one drama unit, picked by SELECT_INDEX, and downloads the missing
 * videos and covers. Rows are read from AppDataBase on a background thread, and the main-thread
 * handler then builds the adapter. On the first load, and again on the download button,
 * hasMissingFiles checks each model's files in downloadDir; if any are missing, a signed request
 * asks for URLs, the reply is decrypted with the request's nonce, and the files are queued.
 * Finished downloads are counted to close the dialog and refresh the list. Jzvd players are
 * released on pause and get the first chance at back presses.
 */
package com.lanrazo.koreanphrases.player;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.VideoPhrasesModel;
import com.lanrazo.koreanphrases.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.phrase.DisplayUtil;
import app.phrase.DownloadManager;

import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import org.json.JSONObject;

public class VideoListActivity extends BaseActivity implements VideoListAdapter.OnVideoActionListener{
   private static final String TAG = "VideoListAct";
   public RecyclerView recyclerView;
   public VideoListAdapter adapter;
   public List phrases = new ArrayList<>();
   public int finishedCount = 0;
   public TextView titleView;
   public int selectIndex;
   public ImageView downloadButton;
   public DownloadManager downloader;
   public boolean isDataLoaded = false;
   public String downloadDir;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_video_list);
      initViews();
      // Used both as the index into DramaPhrasesTypes and as the resId of the download request.
      selectIndex = getIntent().getIntExtra("SELECT_INDEX", 0);
      loadTitleAndPhrases();
   }

   /**加载标题与短语*/
   public final void loadTitleAndPhrases(){
      String [] titles = getResources().getStringArray(R.array.DramaPhrasesTypes);
      titleView.setText(titles[selectIndex]);
      // The database query runs off the main thread; the handler puts its result on screen.
      new Thread(()->{
         loadPhrases(titles);
      }).start();
   }
   public final void loadPhrases(String[] titles){
      try {
         // If the query throws, no message is sent and the list stays without an adapter.
         phrases = AppDataBase.getInstance(this).videoPhrasesByUnitDao().getVideoPhrasesByUnit(titles[selectIndex]);
         handler.sendEmptyMessage(0);
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   @Override
   public void onBackPressed() {
      // Jzvd returns true when its player handled the back press, so the activity stays open.
      if (Jzvd.backPress()) {
         return;
      }
      super.onBackPressed();
   }


   @Override
   public void onPause() {
      super.onPause();
      Jzvd.releaseAllVideos();
   }

   @Override
   public void onStop() {
      super.onStop();
      if(downloader != null) {
         downloader.cancelAll();
      }
   }

   /**
    * Each message builds a new adapter from the current phrases and downloader. On the first
    * message the downloader is still null, since it is created only when download URLs arrive.
    * isDataLoaded makes the automatic download check run once per activity instance.
    */
   public Handler handler = new Handler(Looper.getMainLooper()){
      @Override
      public void handleMessage(Message msg) {
         //加载页面显示
         adapter = new VideoListAdapter(VideoListActivity.this,phrases,VideoListActivity.this,downloader);
         recyclerView.setAdapter(adapter);

         if (!isDataLoaded) {
            isDataLoaded = true;
            startDownloadIfNeeded();
         }
      }
   };

   public final void initViews(){
      titleView = findViewById(R.id.tv_title);
      downloadButton = findViewById(R.id.ig_nav_right_btn);
      recyclerView = findViewById(R.id.rv_video_list);
      downloadButton.setVisibility(View.VISIBLE);
      downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_nav_download_file));
      downloadButton.setOnClickListener(this::onDownloadClick);
      findViewById(R.id.rl_nav_back).setOnClickListener(this::onNavBackClick);
      // 平台标准，各版本文件存储的路径不一样
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         File appSpecificExternalDir = getExternalFilesDir(
                 Environment.DIRECTORY_DOWNLOADS);
         if (appSpecificExternalDir != null) {
            downloadDir = appSpecificExternalDir.getAbsolutePath() + "/";
         }
      } else {
         // 在较低版本中，直接使用getExternalStorageDirectory()
         downloadDir = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
      }
      recyclerView.setLayoutManager(new LinearLayoutManager(this));
   }

   public final void onDownloadClick(View v) {
      if (!NetworkUtil.isNetworkConnected(this)) {
         DisplayUtil.showNoNetwork(this);
         return;
      }
      startDownloadIfNeeded();
   }
   public final void onNavBackClick(View v) {
      finish();
   }

   /**
    * 检查视频与封面文件是否齐全，缺失时请求下载地址并开始下载。
    */
   public final void startDownloadIfNeeded() {
      if (!NetworkUtil.isNetworkConnected(this)) {
         DisplayUtil.showNoNetwork(this);
         return;
      }
      boolean needDownload = hasMissingFiles();
      if(!needDownload){
         Log.i(TAG, "所有文件已存在，无需下载");
         return;
      }
      loadingDialog.show();
      requestDownloadUrls();
   }

   /**
    *   查看 downloadDir目录文件是否存在
    */
   public final boolean hasMissingFiles() {
      for (Object obj : phrases) {
         VideoPhrasesModel model = (VideoPhrasesModel) obj;
         File videoFile = new File(downloadDir + model.getDetailVideo() + ".mp4");
         File detailImage  = new File(downloadDir + model.getDetailImage() + ".png");
         if (!videoFile.exists() || !detailImage.exists()) {
            return true;
         }
      }
      return false;

   }


   /**
    * 签名请求下载地址，解密返回的视频与封面地址后逐个下载。
    */
   public final void requestDownloadUrls() {
      // The nonce signs the request and later serves as the key that decrypts the reply, so each
      // request keeps its own.
      final String nonce = RandomStringUtil.randomString(16);
      // TreeMap keeps the parameters sorted by key when they are passed to the signer.
      TreeMap<String,Object> params = new TreeMap<>();
      params.put("accessToken", sp.getToken());
      params.put("userId", sp.getUserId());
      params.put("resId",selectIndex);

      ArrayList<String> headerList;
      try {
         headerList = RequestSigner.sign(params, nonce);
      } catch (Exception e) {
         // If signing fails no request is sent, so the dialog shown by startDownloadIfNeeded is
         // closed here.
         loadingDialog.dismiss();
         return;
      }
      Handler replyHandler = new Handler(Looper.getMainLooper()) {
         @Override
         public void handleMessage(Message msg) {
            try {
               if (msg.arg1 == 1) {
                  JSONObject resultJson = new JSONObject((String) msg.obj);
                  // Only a msg value of 10099 is handled as a list of URLs; any other reply goes
                  // to the dismissal below.
                  if (resultJson.getInt("msg") == 10099) {
                     String encrypted = resultJson.getString("data");
                     String decrypted = AesUtil.decrypt(encrypted,nonce);
                     String decoded = ResponseDecoder.decode(decrypted);
                     JSONObject urls = new JSONObject(decoded);
                     List<String> videoUrls = JSON.parseArray(urls.getString("videoUrls"), String.class);
                     List<String> coverUrls = JSON.parseArray(urls.getString("coverUrls"), String.class);
                     // Reset before queuing, so the count covers only this batch.
                     finishedCount = 0;

                     Handler downloadHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                           finishedCount++;
                           // Every download counts once it has ended, done or failed. With 5
                           // videos and 5 covers, the dialog closes after the 10th.
                           if (finishedCount >= videoUrls.size() + coverUrls.size()) {
                              loadingDialog.dismiss();
                              adapter.notifyDataSetChanged();
                           }
                        }
                     };
                     // Each reply makes a new DownloadManager; onStop cancels only the latest one.
                     downloader = new DownloadManager(VideoListActivity.this, downloadHandler);
                     //按照列表顺序，对应phrases的文件名，下载对应的内容视频
                     for (int i = 0; i < videoUrls.size(); i++) {
                        // The i-th URL is saved under the i-th phrase's name, so the server lists
                        // must follow the order of phrases and be no longer than it.
                        String fileName = ((VideoPhrasesModel)phrases.get(i)).getDetailVideo()  + ".mp4";
                        downloader.queueDownload(videoUrls.get(i), fileName);
                     }
                     for (int i = 0; i < coverUrls.size(); i++) {
                        String fileName = ((VideoPhrasesModel)phrases.get(i)).getDetailImage()  + ".png";
                        downloader.queueDownload(coverUrls.get(i), fileName);
                     }
                     // downloadHandler closes the dialog once the downloads have ended.
                     if (videoUrls.size() + coverUrls.size() > 0) {
                        return;
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
            // No download was started: a failed connection, another msg, empty lists or an error.
            loadingDialog.dismiss();
         }
      };
      // The reply reaches replyHandler on the main looper through postRequest.
      String rurl = NetworkUtil.connectURL() + "/chaojia_ssm_app/appGetRes/getVideoDownloadUrl.do";
      NetworkUtil.postRequest(headerList, rurl, replyHandler);
   }

   @Override
   public void onItemClick(int position) {

   }

   @Override
   public void onItemLongClick(int position) {

   }
}
