/*
 * Stand-in for the Baidu TTS sample's UiMessageListener (com.baidu.tts): turns engine events into
 * Messages for a UI Handler, with the texts 播放开始 / 播放结束 / 错误发生 in msg.obj and what = 0.
 */
package com.baidu.tts.sample.listener;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechSynthesizerListener;

public class UiMessageListener implements SpeechSynthesizerListener {
    private final Handler mainHandler;

    public UiMessageListener(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        send("播放开始回调, 序列号:" + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        send("播放结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, String message) {
        send("错误发生：" + message + "，序列号:" + utteranceId);
    }

    private void send(String text) {
        if (mainHandler != null) {
            mainHandler.sendMessage(Message.obtain(mainHandler, 0, text));
        }
    }
}
