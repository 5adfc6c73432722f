package com.brataren.fanyiruanjian.core.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：子线程下载，进度和结果回到主线程
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static DownloadManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 开始下载
     *
     * @param url      文件地址
     * @param dirPath  保存目录
     * @param fileName 保存文件名
     */
    public void start(Context context, String url, String dirPath, String fileName) {
        Context appContext = context.getApplicationContext();
        ProgressListener listener = progressListener;
        File file = new File(dirPath, fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError(appContext, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    writeFile(body, file, listener);
                    mainHandler.post(() -> listener.progressCompleted(file.getAbsolutePath()));
                } catch (IOException e) {
                    onError(appContext, e);
                }
            }
        });
    }

    private void writeFile(ResponseBody body, File file, ProgressListener listener) throws IOException {
        long total = body.contentLength();
        long sum = 0;
        int lastPercent = -1;
        file.getParentFile().mkdirs();
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                sum += len;
                if (total > 0) {
                    int percent = (int) (sum * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(() -> listener.progressChanged(percent));
                    }
                }
            }
        }
    }

    private void onError(Context context, IOException e) {
        Log.e(TAG, "download: " + e.getMessage());
        mainHandler.post(() -> Toast.makeText(context, "文件下载失败，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    public interface ProgressListener {
        void progressChanged(int percent);

        void progressCompleted(String path);
    }
}
