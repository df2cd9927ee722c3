/*
 * Loads four sound clips into one SoundPool at construction and plays them on request, gated by
 * the global TBJGameAct.AudioLocationFlag. The second clip can also be started looping for a
 * prize; isLoopPlay keeps repeated start calls from stacking loops until a stop pauses the pool.
 * onDestroy releases the pool, so no other method should be called after it.
 */
package com.cytemex.msh.ui.tbjgame.utils;

import android.content.Context;
import android.media.SoundPool;
import android.util.Log;

import com.cytemex.msh.R;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;

public class MediaUtils {
    SoundPool soundPool;
    boolean isLoopPlay;
    private int soundId1;
    private int soundId2;
    private int soundId3;
    private int soundId4;

    public MediaUtils (Context context){
        soundPool = new SoundPool.Builder().setMaxStreams(6).build();
        isLoopPlay = false;
        // SoundPool loads asynchronously: the ID is returned at once, but a play issued before
        // loading finishes may be silent.
        soundId1 = soundPool.load(context, R.raw.a1, 1);
        soundId2 = soundPool.load(context, R.raw.a2, 1);
        soundId3 = soundPool.load(context, R.raw.a3, 1);
        soundId4 = soundPool.load(context, R.raw.a4, 1);
    }

    //播放对应编号的音效
    public void onLoadMp3(Context activity, int statues) {
        if (!TBJGameAct.AudioLocationFlag){
            return;
        }
        int soundId;
        soundId = 0;
        // Statuses 1 to 4 select the four clips; any other value leaves soundId at 0.
        if (statues == 1){
            soundId = soundId1;
        }else if (statues == 2){
            soundId = soundId2;
        }else if (statues == 3){
            soundId = soundId3;
        }else if (statues == 4){
            soundId = soundId4;
        }

        // Loop 0 plays once; rate 1 is normal speed.
        soundPool.play(soundId,1 , 1, 1, 0, 1);

    }
    /**
     * 开始循环播放领奖时的音效
     */
    public void playPrizeVideo() {
        if (!TBJGameAct.AudioLocationFlag){
            return;
        }
        if (!isLoopPlay){
            // Loop -1 repeats until the stream is paused or stopped.
            soundPool.play(soundId2,1 , 1, 1, -1, 1);
        }
        isLoopPlay = true;
    }

    /**
     * 停止播放领奖时的音效
     */
    public void stopPrizeVideo() {
        //暂停只针对使用play()加载的音频，且在该音频并没有播放完毕的前提下才生效
        if (!TBJGameAct.AudioLocationFlag && !isLoopPlay){
            return;
        }
        isLoopPlay = false;
        // autoPause pauses every active stream in the pool, not only the prize loop.
        soundPool.autoPause();
        Log.i("TAG", "-----------------暂停播放--------------------");
    }

    public void onDestroy() {
        //在停止使用的时候记得要使用release()来释放资源
        soundPool.autoPause();
        soundPool.unload(soundId1);
        soundPool.unload(soundId2);
        soundPool.unload(soundId3);
        soundPool.unload(soundId4);
        soundPool.release();
    }

}
