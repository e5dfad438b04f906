/*
 * Stand-in for the Baidu TTS SDK's listener (com.baidu.tts), a speech engine that can't be had here.
 * The engine stand-in (MySyntherizer) reports the start and end of each utterance through it.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSpeechStart(String utteranceId);

    void onSpeechFinish(String utteranceId);

    void onError(String utteranceId, String message);
}
