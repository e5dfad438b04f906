/*
 * Stand-in for the Baidu OCR sample's RecognizeService (com.baidu.ocr): general-basic recognition is
 * done by Debian's tesseract (English) instead of Baidu's cloud, and answered on the main thread in
 * the general_basic JSON shape ({"words_result":[{"words":...}],"words_result_num":n}); null on failure.
 */
package com.baidu.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recGeneralBasic(Context ctx, final File image, final ServiceListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = recognize(image);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }

    private static String recognize(File image) {
        try {
            Process p = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "eng", "--psm", "6")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            InputStream in = p.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            if (p.waitFor() != 0) {
                return null;
            }
            JSONArray words = new JSONArray();
            for (String line : out.toString("utf-8").split("\n")) {
                if (!line.trim().isEmpty()) {
                    words.put(new JSONObject().put("words", line.trim()));
                }
            }
            // In this stub log_id is the local clock in milliseconds, whereas the Baidu service
            // returns its own request id. words_result_num counts the non-empty output lines.
            return new JSONObject().put("log_id", System.currentTimeMillis())
                    .put("words_result_num", words.length()).put("words_result", words).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
