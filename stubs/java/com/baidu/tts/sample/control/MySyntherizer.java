/*
 * Stand-in for the Baidu TTS sample's MySyntherizer (com.baidu.tts): the speech engine can't be had,
 * so speaking produces no sound. speak() reports 播放开始 at once and 播放结束 when the utterance's
 * time (120 ms a character) has passed, on the main thread; stop() ends the current utterance silently.
 */
package com.baidu.tts.sample.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.client.SpeechSynthesizerListener;

public class MySyntherizer {
    private static final long MS_PER_CHAR = 120;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private Runnable finish;

    public MySyntherizer(Context context, SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    //更换回调
    public void getmSpeechSynthesizer(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int speak(String text) {
        return speak(text, "0");
    }

    public int speak(final String text, final String utteranceId) {
        stop();
        final SpeechSynthesizerListener l = listener;
        if (text == null || text.trim().isEmpty()) {
            if (l != null) {
                l.onError(utteranceId, "文本为空");
            }
            return -1;
        }
        if (l != null) {
            l.onSpeechStart(utteranceId);
        }
        finish = new Runnable() {
            @Override
            public void run() {
                finish = null;
                if (l != null) {
                    l.onSpeechFinish(utteranceId);
                }
            }
        };
        main.postDelayed(finish, MS_PER_CHAR * text.length());
        return 0;
    }

    public int stop() {
        if (finish != null) {
            main.removeCallbacks(finish);
            finish = null;
        }
        return 0;
    }
}
