/*
 * Stand-in for the Baidu OCR SDK's sign-in (com.baidu.ocr), a cloud service that can't be had here.
 * initAccessToken answers as the service does for the licence file named: an error when the app's
 * assets hold no such file, otherwise a token derived from the file. The app ships no licence file.
 */
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, String licenseFile, Context context) {
        try {
            InputStream in = context.getAssets().open(licenseFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            if (out.size() == 0) {
                listener.onError(new OCRError("license file is empty: " + licenseFile));
            } else {
                listener.onResult(new AccessToken(Integer.toHexString(java.util.Arrays.hashCode(out.toByteArray()))));
            }
        } catch (IOException e) {
            listener.onError(new OCRError("[283506] Load license error: " + licenseFile + " not found"));
        }
    }
}
