/*
 * Shows the detail screen for one Hangul letter, chosen by the integer extra in the launching
 * intent. onCreate reads the letter number, picks a storage directory and sets the title. It then
 * loads all letter rows from the database on a background thread. When the load finishes,
 * refreshHandler runs the setup methods on the main thread, and they fill the letter image,
 * pronunciation tip and video, origin image, writing video and example rows. Both videos are read
 * from local mp4 files named after the letter number. When a file is missing, downloadVideo asks
 * the server for a signed download URL and queues it with fileDownloader, whose handler rebinds
 * the players after a successful download.
 */
package com.lanrazo.koreanphrases.hangul;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.lesson.data.LettersDao;
import app.phrase.AudioPlayer;
import app.phrase.DisplayUtil;
import app.phrase.DownloadManager;
import app.phrase.ResourcesUtils;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.lanrazo.koreanphrases.R;
import com.lanrazo.koreanphrases.activity.BaseActivity;
import com.lanrazo.koreanphrases.dao.AppDataBase;
import com.lanrazo.koreanphrases.model.LettersModel;
import com.lanrazo.koreanphrases.util.JzvdStdMp4;
import com.lanrazo.koreanphrases.util.NetworkUtil;

import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class HangulVowelConsonantsDetailActivity extends BaseActivity {
    /**
     * Key of the intent extra that holds the letter number; onCreate falls back to -1 when the
     * extra is absent.
     */
    public String selectLetterExtra = "SELECT_LETTER";
    /**
     * Display names from the letters string array, indexed directly by selectedLetter to set the
     * title.
     */
    public List<String> letterNames = new ArrayList<String>();
    /**
     * Letter number from the intent. Database rows are read at selectedLetter-1, while resource
     * and file names use the number itself; for example, letter 5 reads row index 4 and the files
     * letter_strokes_5 and letter_pronunciation_5.
     */
    public int selectedLetter;
    private static final String TAG = "HangulVowelConsonantsDetailActivity";
    public TextView titleView;
    public AudioPlayer audioPlayer;
    public JzvdStdMp4 pronunciationPlayer;
    public JzvdStdMp4 strokesPlayer;
    public DownloadManager fileDownloader;
    /**
     * Raw list of LettersModel rows, filled on the background thread in onCreate. It stays null
     * until then, so the setup methods that read it only run once refreshHandler has received its
     * message.
     */
    public List letterModels;
    public ImageView strokesDownloadIcon;
    public ImageView pronunciationDownloadIcon;
    /**
     * Folder for downloaded videos, always ending in a slash so that file names can be appended;
     * on Q and later it stays null if the external files directory is unavailable.
     */
    public String localDirectory;
    /**
     * Base names without extension; the local .mp4 file, the server path under letterdetail/ and
     * the poster drawable are all derived from them.
     */
    public String strokesFileName,pronunciationFileName;
    /**
     * Created during construction on the main thread, so handleMessage runs there. It is the only
     * caller of the setup methods, and it runs them after letterModels has been loaded.
     * setupLetterDetail and setupExamples catch their own errors, but an exception from
     * setupPronunciation, setupOrigin or setupWriting skips every step after it.
     */
    public Handler refreshHandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try{
                setupLetterDetail();
                setupPronunciation();
                setupOrigin();
                setupWriting();
                setupExamples();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangul_vowel_consonants_detail);
        Intent intent = getIntent();
        selectedLetter = intent.getIntExtra(selectLetterExtra,-1);
        Log.i(TAG, "selectLetter: " + selectedLetter);
        // From Android Q on, videos go to the app-specific Downloads directory; earlier versions
        // use a hidden folder at the root of shared external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File externalFilesDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (externalFilesDir != null) {
                localDirectory = externalFilesDir.getAbsolutePath()+"/";
            }
        } else {
            localDirectory = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
        }
        strokesFileName="letter_strokes_"+selectedLetter;
        pronunciationFileName="letter_pronunciation_"+selectedLetter;
        String[] letters = getResources().getStringArray(R.array.letters);
        letterNames = Arrays.asList(letters);
        audioPlayer=new AudioPlayer(this);
        titleView=findViewById(R.id.tv_title);
        titleView.setText(letterNames.get(selectedLetter));
        RelativeLayout backBt=findViewById(R.id.rl_nav_back);
        backBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The database query runs off the main thread, and the result goes back through
        // refreshHandler because views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LettersDao lettersDao= AppDataBase.getInstance(HangulVowelConsonantsDetailActivity.this).lettersDao();
                    letterModels=lettersDao.getAll();
                    Log.i(TAG, letterModels.toString());
                    // The message content is ignored; only its arrival matters.
                    refreshHandler.sendEmptyMessage(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
        // Called when a queued download ends, with arg1 of 1 meaning success. Both video files are
        // rechecked rather than only the one named in msg.obj, which is just logged. Each player
        // whose file now exists is bound to it and has its download icon hidden.
        fileDownloader=new DownloadManager(this, new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                int result = msg.arg1;
                Log.i(TAG, "downloadFinish fileName:"+ msg.obj+" ,result:"+result);
                // The dialog closes whatever the result; a failed download leaves both icons and
                // players as they were.
                loadingDialog.dismiss();
                if (result == 1) {
                    File file=new File(localDirectory+pronunciationFileName+".mp4");
                    if (file.exists()){
                        Log.i(TAG,"视频文件存在，从本地读取:"+localDirectory+pronunciationFileName+".mp4");
                        pronunciationPlayer.setUp(localDirectory + pronunciationFileName + ".mp4","",0);
                        pronunciationDownloadIcon.setVisibility(View.GONE);
                    }else
                        pronunciationDownloadIcon.setVisibility(View.VISIBLE);
                    file=new File(localDirectory+strokesFileName+".mp4");
                    if (file.exists()){
                        Log.i(TAG,"视频文件存在，从本地读取:"+localDirectory+strokesFileName+".mp4");
                        strokesPlayer.setUp(localDirectory + strokesFileName + ".mp4","",0);
                        strokesDownloadIcon.setVisibility(View.GONE);
                    }else
                        strokesDownloadIcon.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills up to three example rows from the letter's database row. Row one shows when its
     * original text is non-empty, and rows two and three when their text is non-null. Rows that
     * don't qualify keep the visibility set by the layout. Translations are stored as resource
     * names and resolved to string ids, and tapping a row's click text plays that row's voice
     * asset.
     */
    public final void setupExamples(){
        try{
            RelativeLayout example1Layout=findViewById(R.id.rl_ex1);
            RelativeLayout example2Layout=findViewById(R.id.rl_ex2);
            RelativeLayout example3Layout=findViewById(R.id.rl_ex3);
            TextView example1Origin=findViewById(R.id.tv_ex1_origin);
            TextView example2Origin=findViewById(R.id.tv_ex2_origin);
            TextView example3Origin=findViewById(R.id.tv_ex3_origin);
            TextView example1Translate=findViewById(R.id.tv_ex1_translate);
            TextView example2Translate=findViewById(R.id.tv_ex2_translate);
            TextView example3Translate=findViewById(R.id.tv_ex3_translate);
            TextView example1Click=findViewById(R.id.tv_ex1_click);
            TextView example2Click=findViewById(R.id.tv_ex2_click);
            TextView example3Click=findViewById(R.id.tv_ex3_click);
            // If the row is missing or letterModels is null, this throws and the catch below
            // leaves every example row untouched.
            LettersModel letterModel=(LettersModel)letterModels.get(selectedLetter-1);
            Log.i(TAG, "LetterModel "+selectedLetter+": "+letterModel);
            if (!letterModel.getLetterExamplesOriginal().equals("")){
                example1Layout.setVisibility(View.VISIBLE);
                Log.i(TAG,"letterModel.getLetterExamplesOriginal(): "+letterModel.getLetterExamplesOriginal());
                example1Origin.setText(letterModel.getLetterExamplesOriginal());
                example1Translate.setText(ResourcesUtils.getStringId(this,letterModel.getLetterExamplesTranslate()));
                example1Click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audioPlayer.playAsset(HangulVowelConsonantsDetailActivity.this,letterModel.getLetterExamplesOriginalVoice());
                    }
                });
            }
            if (letterModel.getLetterExamplesOriginal2()!=null){
                Log.i(TAG,"letterModel.getLetterExamplesOriginal2(): "+letterModel.getLetterExamplesOriginal2());
                example2Layout.setVisibility(View.VISIBLE);
                example2Origin.setText(letterModel.getLetterExamplesOriginal2());
                example2Translate.setText(ResourcesUtils.getStringId(this,letterModel.getLetterExamplesTranslate2()));
                example2Click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audioPlayer.playAsset(HangulVowelConsonantsDetailActivity.this,letterModel.getLetterExamplesOriginalVoice2());
                    }
                });
            }
            if (letterModel.getLetterExamplesOriginal3()!=null){
                Log.i(TAG,"letterModel.getLetterExamplesOriginal3(): "+letterModel.getLetterExamplesOriginal3());
                example3Layout.setVisibility(View.VISIBLE);
                example3Origin.setText(letterModel.getLetterExamplesOriginal3());
                example3Translate.setText(ResourcesUtils.getStringId(this,letterModel.getLetterExamplesTranslate3()));
                example3Click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        audioPlayer.playAsset(HangulVowelConsonantsDetailActivity.this,letterModel.getLetterExamplesOriginalVoice3());
                    }
                });
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Binds the letter image and two tap targets. Tapping the letter plays an asset named from the
     * letter number, and tapping its name plays the row's name voice when one is set. The image is
     * a drawable looked up by name, so letter 7 uses letter_detail_7.
     */
    public final void setupLetterDetail(){
        try{
            ImageView letterImage=findViewById(R.id.ig_vowels_consonats_detail_letter);
            TextView letterClick=findViewById(R.id.vowels_consonats_detail_letter_click);
            TextView letterName=findViewById(R.id.vowels_consonats_detail_letter_name_click);
            String letterImageName="letter_detail_"+selectedLetter;
            letterClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // letters past 219 reuse the audio of the first set with a "two" suffix
                    if(selectedLetter>219){
                        // For example, letter 221 plays korean2two, while letter 40 plays
                        // korean40.
                        audioPlayer.playAsset(HangulVowelConsonantsDetailActivity.this,"korean"+(selectedLetter-219)+"two");
                    }else {
                        audioPlayer.playAsset(HangulVowelConsonantsDetailActivity.this,"korean"+selectedLetter );
                    }

                }
            });
            // The row is fetched after the letter listener is set. A missing row therefore still
            // leaves the letter sound working, while the catch skips the name tap and the image.
            LettersModel letterModel=(LettersModel)letterModels.get(selectedLetter-1);
            letterName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (letterModel.getLetterNameVoice()!=null){
                        audioPlayer.playAsset(HangulVowelConsonantsDetailActivity.this,letterModel.getLetterNameVoice());
                    }
                }
            });
            letterImage.setImageResource(DisplayUtil.getResourceId("drawable",letterImageName,this));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Sets the pronunciation tip from the row's resource name, binds the pronunciation video to
     * its local file and sets a poster from the drawable with the same base name. If the file is
     * absent, it starts a download, keeps the download icon visible and still points the player at
     * the expected local path.
     */
    public final void setupPronunciation(){
        TextView pronunciation=findViewById(R.id.tv_cv_detail_pronunciation_skill);
        pronunciationPlayer=findViewById(R.id.jzvd_cv_detail_pronunciation_player);
        LettersModel letterModel=(LettersModel)letterModels.get(selectedLetter-1);
        pronunciation.setText(ResourcesUtils.getStringId(this,letterModel.getLetterSpellSkill()));
        pronunciationDownloadIcon=findViewById(R.id.ig_hangul_pronunciation_download_file);
        // Checks the network and the storage permission before requesting the file. The check
        // right after downloadVideo covers a file that is already on disk; the download result
        // itself is handled by fileDownloader's handler in onCreate.
        pronunciationDownloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkConnected(HangulVowelConsonantsDetailActivity.this)) {
                    DisplayUtil.showNoNetworkToast(HangulVowelConsonantsDetailActivity.this);
                    return;
                }
                if (!fileDownloader.hasPermission(HangulVowelConsonantsDetailActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    DisplayUtil.showPermissionDeniedToast(HangulVowelConsonantsDetailActivity.this);
                    return;
                }
                loadingDialog.show();
                downloadVideo("letterdetail/"+ pronunciationFileName+".mp4");
                File file=new File(localDirectory+pronunciationFileName+".mp4");
                if (file.exists()){
                    Log.i(TAG,"视频文件存在，从本地读取:"+localDirectory+pronunciationFileName+".mp4");
                    pronunciationPlayer.setUp(localDirectory + pronunciationFileName + ".mp4","",0);
                    pronunciationDownloadIcon.setVisibility(View.GONE);
                    showOkToast();
                }else
                    pronunciationDownloadIcon.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
            }
        });
        // Initial binding, run each time refreshHandler calls this method.
        File file=new File(localDirectory+pronunciationFileName+".mp4");
        if (file.exists()){
            Log.i(TAG,"视频文件存在，从本地读取:"+localDirectory+pronunciationFileName+".mp4");
            pronunciationPlayer.setUp(localDirectory + pronunciationFileName + ".mp4","",0);
            pronunciationDownloadIcon.setVisibility(View.GONE);
        }else{
            pronunciationDownloadIcon.setVisibility(View.VISIBLE);
            downloadVideo("letterdetail/"+ pronunciationFileName+".mp4");
            pronunciationPlayer.setUp(localDirectory + pronunciationFileName + ".mp4","",0);
        }
        // The poster is a drawable named like the video, such as letter_pronunciation_5, and the
        // player shows it before playback starts.
        Glide.with(pronunciationPlayer.getContext())
                .load(ResourcesUtils.getDrawableId(this,pronunciationFileName))
                .into(pronunciationPlayer.posterImageView);
    }

    /**
     * Shows the origin image, a drawable named from the letter number, such as letter_origin_5.
     */
    public final void setupOrigin(){
        ImageView origin=findViewById(R.id.ig_vowels_consonats_detail_origin);
        origin.setImageResource(DisplayUtil.getResourceId("drawable","letter_origin_"+selectedLetter,this));
    }
    /**
     * Follows the same local-file-or-download pattern as the pronunciation section for the
     * stroke-order video, and adds a button that opens the handwriting popup. Its download icon
     * checks only the network before requesting the file, not the storage permission.
     */
    public final void setupWriting(){
        strokesPlayer=findViewById(R.id.jzvd_cv_detail_writing_player);
        strokesDownloadIcon=findViewById(R.id.ig_hangul_writing_download_file);
        strokesDownloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isNetworkConnected(HangulVowelConsonantsDetailActivity.this)) {
                    DisplayUtil.showNoNetworkToast(HangulVowelConsonantsDetailActivity.this);
                    return;
                }
                downloadVideo("letterdetail/"+strokesFileName+".mp4");
                File file=new File(localDirectory+strokesFileName+".mp4");
                if (file.exists()){
                    Log.i(TAG,"视频文件存在，从本地读取:"+localDirectory+strokesFileName+".mp4");
                    strokesPlayer.setUp(localDirectory + strokesFileName + ".mp4","",0);
                    strokesDownloadIcon.setVisibility(View.GONE);
                    showOkToast();
                }else
                    strokesDownloadIcon.setVisibility(View.VISIBLE);
            }
        });
        File file=new File(localDirectory+strokesFileName+".mp4");
        if (file.exists()){
            Log.i(TAG,"视频文件存在，从本地读取:"+localDirectory+strokesFileName+".mp4");
            strokesPlayer.setUp(localDirectory + strokesFileName + ".mp4","",0);
            strokesDownloadIcon.setVisibility(View.GONE);
        }else{
            downloadVideo("letterdetail/"+ strokesFileName+".mp4");
            strokesPlayer.setUp(localDirectory + strokesFileName + ".mp4","",0);
            strokesDownloadIcon.setVisibility(View.VISIBLE);

        }
        // The poster drawable shares the video's base name, such as letter_strokes_5.
        Glide.with(strokesPlayer.getContext())
                .load(ResourcesUtils.getDrawableId(this,strokesFileName))
                .into(strokesPlayer.posterImageView);

        // A new popup is built on every tap.
        Button handwritingButton=findViewById(R.id.bt_handwriting);
        handwritingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandwritingPopup handwritingPopup=new HandwritingPopup(HangulVowelConsonantsDetailActivity.this);
                handwritingPopup.showPopupWindow();
            }
        });
    }

    /**
     * Asks the server for a download URL for a path under letterdetail/ and queues that URL with
     * fileDownloader. The access token, user id and path go into a TreeMap, so RequestSigner
     * receives the keys in sorted order, signed together with a fresh 16-character nonce. The
     * handler below captures that same nonce, because it is also the key used to decrypt the
     * reply.
     */
    public final void downloadVideo(String fileName){
        loadingDialog.show();
        if (fileName==null)
            return;
        ArrayList urlParams;
        String nonce= RandomStringUtil.randomString(16);
        TreeMap<String,String> data=new TreeMap<>();
        data.put("accessToken",sp.getToken());
        data.put("userId",sp.getUserId());
        data.put("fileName",fileName);
        try{
            urlParams =RequestSigner.sign(data,nonce);
        }catch (Exception e){
            e.printStackTrace();
            urlParams=null;
        }
        Handler mHandler=new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                String oriDownloadUrlStr;
                switch (msg.arg1){
                    // An arg1 of 1 carries the response body in msg.obj. Only a msg value of 10094
                    // leads to a download; any other closes the dialog.
                    case 1:
                        String response=(String) msg.obj;
                        Log.d(TAG,response);
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            int msgId = jsonObject.getInt("msg");
                            Log.d(TAG, "msg: " + msgId);
                            if (msgId==10094){
                                String dataStr = jsonObject.getString("data");

                                // The data field is decrypted with this request's nonce, then
                                // decoded by ResponseDecoder into JSON whose own data field holds
                                // the URL.
                                dataStr = AesUtil.decrypt(dataStr,nonce);

                                dataStr= ResponseDecoder.decode(dataStr);
                                JSONObject dataObject=new JSONObject(dataStr);
                                oriDownloadUrlStr=dataObject.getString("data");
                                // substring(13) strips the "letterdetail/" prefix
                                Log.i(TAG,"oriDownloadUrls: "+oriDownloadUrlStr+"fileName:"+fileName.substring(13));

                                // For example, letterdetail/letter_strokes_5.mp4 is queued as
                                // letter_strokes_5.mp4, the name that the file checks in this
                                // screen look for.
                                fileDownloader.queueDownload(oriDownloadUrlStr,fileName.substring(13));
                            }else {
                                // no download follows, so nothing else closes the dialog
                                loadingDialog.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            loadingDialog.dismiss();
                        }
                        break;
                    // An arg1 of 0 means the request itself failed, so the dialog closes and a
                    // centred connect-error toast is shown.
                    case 0:
                        Log.d(TAG,"连接失败 connect error");
                        loadingDialog.dismiss();
                        Toast toast = Toast.makeText(HangulVowelConsonantsDetailActivity.this, getResources().getString(R.string.connect_error), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        break;
                }
            }
        };

        // Posts the signed parameters to the download-URL endpoint under the base returned by
        // NetworkUtil.connectURL; the reply arrives in mHandler.
        NetworkUtil.postRequest(urlParams, NetworkUtil.connectURL()+"/example_ssm_app/appGetRes/getDownloadFileUrl.do",mHandler);

    }

    /**
     * Short centred confirmation, shown after a download tap when the video is found on disk.
     */
    public void showOkToast(){
        Toast toast=Toast.makeText(HangulVowelConsonantsDetailActivity.this,"OK",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    /**
     * When Jzvd reports that it handled the back press, such as leaving fullscreen, the activity
     * stays open; otherwise the screen closes as usual.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    /**
     * Releases all Jzvd players when the screen is paused, so video playback stops in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
