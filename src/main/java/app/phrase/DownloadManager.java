/*
 * Downloads remote files on background threads and reports each result to the caller's Handler as
 * a Message: arg1 is 1 for success or 0 for failure, and obj is the file name. On API 29 and later
 * files go to the app-specific Downloads folder; on older versions they go to a hidden folder on
 * shared external storage. A download starts in one of two ways: queueDownload with a known name,
 * or requestDownloadUrl, which posts a signed request, decodes the returned URL on the main looper
 * and passes it to startDownload. Every worker thread is kept in tasks and checks the shared
 * volatile cancelled flag. Nothing shown ever resets that flag, so after cancelAll the instance
 * stays inert.
 */
package app.phrase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.compat.PermissionHelper;
import crypto.AesUtil;
import crypto.RandomStringUtil;
import crypto.RequestSigner;
import crypto.ResponseDecoder;

import com.lanrazo.koreanphrases.util.NetworkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class DownloadManager {

    /**
     * Raw list of every worker Thread started by queueDownload and startDownload, kept so that
     * cancelAll can interrupt them; only cancelAll clears it.
     */
    public final List tasks = new ArrayList();
    /**
     * Volatile so that a write by cancelAll on one thread is seen by the copy loops on worker
     * threads at their next check.
     */
    public volatile boolean cancelled = false;
    public final Handler handler;
    public final Context context;
    /**
     * Supplies the access token and user id that requestDownloadUrl signs into its request.
     */
    public final SecuredPrefs session;

    public DownloadManager(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
        this.session = SecuredPrefs.getInstance(context);

    }

    /**
     * Static accessor used by the anonymous Handler in requestDownloadUrl to read its enclosing
     * instance's flag.
     */
    public static boolean isCancelled(DownloadManager manager) {
        return manager.cancelled;
    }

    public void queueDownload(final String downloadUrl, final String fileName) {
        // Runs the whole download off the calling thread, because downloadToExternal and
        // downloadToFilesDir do blocking network and file I/O.
        Thread t = new Thread(() -> runDownload(downloadUrl, fileName));
        tasks.add(t);
        t.start();
    }

    public void cancelAll() {
        // Set before interrupting, since the copy loops poll this flag between reads; a thread
        // stops once its current read returns and deletes its partial file.
        cancelled = true;
        for (Object o : tasks) {
            try {
                Thread thread = (Thread) o;
                thread.interrupt();
            } catch (Exception ignored) {}
        }
        // Drops the references only; threads still running end on their own after they next see
        // the flag.
        tasks.clear();
        Log.i("AliyunOssUtil", "🚫 cancelAllTasks() — 已停止全部下载线程");
    }



    /**
     * Streams fileURL into .KoreanLetter on shared storage. It sends exactly one Message unless
     * cancelled: arg1 1 on completion, or arg1 0 on any exception (bad URL, network error, I/O
     * error or invalid name). No timeouts are set on this path.
     */
    public final void downloadToExternal(String fileURL, String fileName) {
        if (cancelled) return;

        InputStream in = null;
        FileOutputStream out = null;
        try {
            URL urlObj = new URL(fileURL);
            URLConnection conn = urlObj.openConnection();
            in = conn.getInputStream();

            String dirName = Environment.getExternalStorageDirectory() + "/.KoreanLetter/";
            File dir = new File(dirName);
            if (!dir.exists()) {
                // Only the last directory level is created and the result is not checked, so a
                // failure surfaces later as an exception and a failure Message.
                dir.mkdir();
            }

            File targetFile = new File(dirName + fileName);
            // Rejects names such as "../x" whose canonical path leaves dir; the thrown IOException
            // is caught below and reported as a failure.
            if (!isInsideDir(dir, targetFile)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            out = new FileOutputStream(targetFile);

            byte[] buf = new byte[8192];
            // The flag is checked before every 8192-byte read, so a cancel takes effect within one
            // buffer.
            while (!cancelled) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }

            // Separates a cancelled stop from end of stream: the partial file is deleted and no
            // Message is sent, so the Handler never hears about cancelled files.
            if (cancelled) {
                Log.w("AliyunOssUtil", "❌ 下载中断 file=" + fileName);
                targetFile.delete();
                return;
            }

            // arg1 1 marks success, and obj carries the name the caller passed in, not the full
            // path.
            Message result = Message.obtain();
            result.arg1 = 1;
            result.obj = fileName;
            handler.sendMessage(result);

        } catch (Exception e) {
            Message result = Message.obtain();
            result.arg1 = 0;
            result.obj = fileName;
            handler.sendMessage(result);
        } finally {
            // Each close has its own try, so a failure closing the input still lets the output
            // close.
            try { if (in != null) in.close(); } catch (Exception ignored) {}
            try { if (out != null) out.close(); } catch (Exception ignored) {}
        }
    }

    /**
     * Build.VERSION.SDK_INT >= 29
     */
    public final void downloadToFilesDir(String fileURL, String fileName) {
        // Same flow and Message protocol as downloadToExternal, but the target is
        // getExternalFilesDir(DIRECTORY_DOWNLOADS) and 60-second connect and read timeouts are
        // set. A stalled server therefore ends in a failure Message instead of blocking
        // indefinitely.
        if (cancelled) return;

        InputStream in = null;
        FileOutputStream out = null;
        try {
            URL urlObj = new URL(fileURL);
            URLConnection conn = urlObj.openConnection();
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            in = conn.getInputStream();

            String dirName = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            // The slash is added because getAbsolutePath has no trailing separator.
            File targetFile = new File(dirName + "/" + fileName);
            if (!isInsideDir(new File(dirName), targetFile)) {
                throw new IOException("Invalid file name: " + fileName);
            }
            if (targetFile.exists()) {
                targetFile.delete();
            }
            out = new FileOutputStream(targetFile);

            byte[] buf = new byte[8192];
            while (!cancelled) {
                int len = in.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }

            if (cancelled) {
                Log.w("AliyunOssUtil", "❌ 下载中断 file=" + fileName);
                targetFile.delete();
                return;
            }

            Message result = Message.obtain();
            result.arg1 = 1;
            result.obj = fileName;
            handler.sendMessage(result);

        } catch (Exception e) {
            Message result = Message.obtain();
            result.arg1 = 0;
            result.obj = fileName;
            handler.sendMessage(result);
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) {}
            try { if (out != null) out.close(); } catch (Exception ignored) {}
        }
    }


    /**
     * Asks the server for a download URL for fileName, then starts that download when a matching
     * reply arrives. The nonce stays in a final local so the reply handler can use it for
     * decryption. Returns without sending any Message if cancelled or if signing throws.
     */
    public void requestDownloadUrl(String fileName) {
        if(cancelled) return;
        final String nonce = RandomStringUtil.randomString(16);
        // The TreeMap keeps keys sorted (accessToken, fileName, userId), so RequestSigner always
        // receives them in the same order.
        TreeMap<String, Object> params = new TreeMap<String, Object>();
        params.put("accessToken", session.getToken());
        params.put("userId", session.getUserId());
        params.put("fileName", fileName);
        ArrayList list;
        try {
            list = RequestSigner.sign(params, nonce);
        } catch (Exception ignored) {
            return;
        }

        // Bound to the main looper, so the reply is parsed on the UI thread; replies that arrive
        // after cancelAll are ignored.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (isCancelled(DownloadManager.this)) {
                    return;
                }
                // Only arg1 1 is processed; any other value falls through and nothing is reported
                // to handler.
                switch (msg.arg1) {
                    case 1:
                        try {
                            JSONObject jsonObject = new JSONObject((String) msg.obj);
                            int code = jsonObject.getInt("msg");
                            // Any other code ends silently, with neither a download nor a failure
                            // Message.
                            if (code == 10094) {
                                String enc = jsonObject.getString("data");
                                // Decrypted with the same nonce that was signed into the request,
                                // then passed through ResponseDecoder; the data field of the
                                // resulting JSON is the URL to fetch.
                                String plain = AesUtil.decrypt(enc, nonce);
                                String realJson = ResponseDecoder.decode(plain);
                                JSONObject data = new JSONObject(realJson);
                                final String url = data.getString("data");
                                DownloadManager.this.startDownload(url);
                            }
                        } catch (Exception e) {
                            // Parsing, decryption or decoding errors are reported as a failure for
                            // the requested fileName.
                            Message result = Message.obtain();
                            result.arg1 = 0;
                            result.obj = fileName;
                            handler.sendMessage(result);
                        }
                        break;
                }
            }
        };

        NetworkUtil.postRequest(list, NetworkUtil.connectURL() + "/example_ssm_app/appGetRes/getDownloadFileUrl.do", h);
    }

    /**
     * The local name is derived from the URL itself; the cancelled check happens later, inside
     * dispatchDownload.
     */
    public void startDownload(final String downloadUrl) {
        final String fileName = getFileName(downloadUrl);
        Thread t = new Thread(() -> dispatchDownload(downloadUrl, fileName));
        tasks.add(t);
        t.start();
    }

    public final String getFileName(String downloadUrl) {
        String fileName = "";
        try {
            int end = downloadUrl.indexOf("?Expires");
            fileName = end == -1 ? downloadUrl : downloadUrl.substring(0, end);
            fileName = fileName.replace("%20", " ");
            if (fileName.contains("http://")) {
                fileName = fileName.replace(NetworkUtil.connectURL() + "/", "");
            }
        } catch (Exception e) {
            return "";
        }
        return fileName;
    }


    public boolean hasPermission(Context activity, String permission) {
        return PermissionHelper.checkPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Compares canonical paths, which resolve "..", "." and symlinks. The separator is appended
     * before the prefix test so a sibling such as "/a/dirX" is not taken as inside "/a/dir".
     * getCanonicalPath may throw IOException, which callers report as a failure.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    public final void dispatchDownload(String downloadUrl, String fileName) {
        if(cancelled) return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (!downloadUrl.contains("http://") && !downloadUrl.contains("https://")) {
                String url = "http://files.example/" + downloadUrl;
                downloadToFilesDir(url, fileName);
            } else {
                downloadToFilesDir(downloadUrl, fileName);
            }
        }
        else {
            if (!downloadUrl.contains("http://") && !downloadUrl.contains("https://")) {
                String url = "http://files.example/" + downloadUrl;
                downloadToExternal(url, fileName);
            } else {
                downloadToExternal(downloadUrl, fileName);
            }
        }
    }


    /**
     * Same routing as dispatchDownload; queueDownload uses this entry with a caller-supplied name,
     * while startDownload uses dispatchDownload with a name derived from the URL.
     */
    public final void runDownload(String downloadUrl, String fileName) {
        if(cancelled) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!downloadUrl.contains("http://") && !downloadUrl.contains("https://")) {
                String url = "http://files.example/" + downloadUrl;
                downloadToFilesDir(url, fileName);
            } else {
                downloadToFilesDir(downloadUrl, fileName);
            }
        } else {
            if (!downloadUrl.contains("http://") && !downloadUrl.contains("https://")) {
                String url = "http://files.example/" + downloadUrl;
                downloadToExternal(url, fileName);
            } else {
                downloadToExternal(downloadUrl, fileName);
            }
        }
    }


}
