// Stand-in for the Qiniu Android SDK's UploadManager (an image upload service). put() sends the
// file, on a background thread, as POST http://<zone upload host>/?key=...&token=... with the
// file's bytes as an application/octet-stream body, then calls the handler on the main thread
// with the key, the status and the JSON the host answered (null when there is none).
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UploadManager {
    private final Configuration config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * The options argument is never read in this stub, whereas the Qiniu SDK uses UploadOptions
     * for the MIME type, progress reporting and cancellation.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                JSONObject response = null;
                try {
                    byte[] file = readAll(new FileInputStream(filePath));
                    // Here the key and token travel in the query string and the file goes as a raw
                    // octet-stream body, whereas the Qiniu SDK posts a multipart form and uploads
                    // large files in chunks.
                    HttpURLConnection conn = (HttpURLConnection) new URL("http://" + config.zone.upHost
                            + "/?key=" + URLEncoder.encode(key, "UTF-8")
                            + "&token=" + URLEncoder.encode(token, "UTF-8")).openConnection();
                    conn.setConnectTimeout(config.connectTimeout * 1000);
                    conn.setReadTimeout(config.responseTimeout * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = conn.getOutputStream();
                    out.write(file);
                    out.close();
                    status = conn.getResponseCode();
                    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                    if (in != null) {
                        String body = new String(readAll(in), "UTF-8");
                        if (body.trim().startsWith("{")) {
                            response = new JSONObject(body);
                        }
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    Log.e("UploadManager", "upload of " + filePath + " failed", e);
                    status = -1;
                }
                final ResponseInfo info = new ResponseInfo(status, filePath);
                final JSONObject res = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        completionHandler.complete(key, info, res);
                    }
                });
            }
        }).start();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
