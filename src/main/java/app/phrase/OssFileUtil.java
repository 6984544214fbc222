/*
 * Static download helpers. downloadFileAsync derives a local name from the URL, completes relative
 * keys with the fixed files host, and runs downloadFile on a new thread. downloadFile streams the
 * response into a storage folder chosen by API level. Unlike DownloadManager, nothing here reports
 * a result or supports cancelling; failures are only printed.
 */
package app.phrase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lanrazo.koreanphrases.util.NetworkUtil;
import com.lanrazo.koreanphrases.util.ProjectApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import app.compat.PermissionHelper;

public abstract class OssFileUtil {
    /**
     * Blocking, so it must run off the main thread. A .nomedia marker is added so media scanners
     * skip the folder.
     */
    public static void downloadFile(final String downloadUrl, final String fileName) {
        try {
            URL urlObj = new URL(downloadUrl);
            URLConnection con = urlObj.openConnection();
            InputStream in = con.getInputStream();
            Log.i("AliyunOssUtil", "contentLength2 = " +  con.getContentLength() );

            // 与读取处一致：Android 10 起存到应用自己的 Downloads 目录
            String dirName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? ProjectApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" : Environment.getExternalStorageDirectory()+"/.KoreanLetter/";

            Log.i("AliyunOssUtil", "dirName2 = " +  dirName );
            File f = new File(dirName);

            if(!f.exists()){
                // Only the last directory level is created and the result is not checked, so a
                // failure appears later as an exception when writing.
                f.mkdir();
                Log.i("AliyunOssUtil", "创建文件：" +  dirName );
            }
            File nomediaFile = new File(dirName+"/.nomedia");
            if (!nomediaFile.exists()) {
                try {
                    nomediaFile.createNewFile();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            // dirName already ends with "/", so the name is appended directly; the doubled slash
            // in the .nomedia path is collapsed by File.
            String filePath = dirName + fileName;
            Log.i("AliyunOssUtil", "fileNameOut2: " + filePath);

            File file = new File(filePath);
            if (!isInsideDir(f, file)) {
                // The stream is closed here because the outer try has no finally; the IOException
                // then ends in printStackTrace.
                in.close();
                throw new IOException("Invalid file name: " + fileName);
            }

            if(file.exists()){
                file.delete();
            }

            byte[] tmp_buffer = new byte[1024];
            int num;
            OutputStream out = new FileOutputStream(filePath);
            try {
                while ((num = in.read(tmp_buffer)) != -1) {
                    out.write(tmp_buffer, 0, num);
                }
            } finally {
                // Both streams close even when a read or write throws.
                out.close();
                in.close();
            }
            Log.e("AliyunOssUtil", "download-finish");

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public static void downloadFileAsync(final String downloadUrl) {
        String fileName = getFileName(downloadUrl);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Relative keys get the files host prefix; the test uses contains, so any value
                // that mentions a scheme anywhere is used unchanged.
                if (!downloadUrl.contains("http://") && !downloadUrl.contains("https://")) {
                    String url = "http://" + "files.example/" + downloadUrl;
                    downloadFile(url, fileName);
                } else {
                    downloadFile(downloadUrl, fileName);
                }
            }
        }).start();
    }

    public static String getFileName(String downloadUrl) {
        Log.i("AliyunOssUtil", "downloadUrl: " + downloadUrl);
        String fileName = "";
        try {
            int end = downloadUrl.indexOf("?Expires");
            fileName = end == -1 ? downloadUrl : downloadUrl.substring(0, end);
            fileName = fileName.replace("%20", " ");
            if (fileName.contains("http://")) {
                fileName = fileName.replace(NetworkUtil.connectURL() + "/", "");
            }
            if (fileName.contains("https://")) {
                fileName = fileName.replace("https://files.example/postFeed/", "");
            }
            if (fileName.contains("postFeed/")) {
                fileName = fileName.replace("postFeed/", "");
            }
            Log.i("AliyunOssUtil", "fileName: " + fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }


    public static boolean hasPermission(Context activity, String permission) {
        return PermissionHelper.checkPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same canonical-prefix containment check as in DownloadManager.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
}
