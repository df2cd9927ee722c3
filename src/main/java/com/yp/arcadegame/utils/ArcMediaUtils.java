/*
 * Plays short system tones for numbered room events through one ToneGenerator created in the
 * constructor. If creation throws, the generator stays null and every later play call does
 * nothing.
 */
package com.yp.arcadegame.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 街机房间按键音效。模块没有音频资源，用系统提示音播放：1 投币，2 中奖，3 按键，4 结算。
 */
public class ArcMediaUtils {
    private ToneGenerator toneGenerator;

    public ArcMediaUtils(Context context) {
        try {
            // 80 is the volume on ToneGenerator's 0 to 100 scale.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        } catch (RuntimeException e) {
            toneGenerator = null;
        }
    }

    //播放对应编号的音效
    public void onLoadMp3(Context activity, int statues) {
        if (toneGenerator == null) return;
        int tone;
        if (statues == 1) {
            tone = ToneGenerator.TONE_PROP_ACK;
        } else if (statues == 2) {
            tone = ToneGenerator.TONE_PROP_BEEP2;
        } else if (statues == 3) {
            tone = ToneGenerator.TONE_PROP_BEEP;
        } else if (statues == 4) {
            tone = ToneGenerator.TONE_PROP_PROMPT;
        } else {
            // Codes outside 1 to 4 play nothing.
            return;
        }
        // Each tone lasts 80 ms.
        toneGenerator.startTone(tone, 80);
    }
}
