// Stand-in for the Tencent LiteAV live SDK (not served by Maven Central): the live player API
// the app calls. The implementation is V2TXLivePlayerImpl.
package com.tencent.live2;

import com.tencent.liteav.txcvodplayer.renderer.SurfaceRenderView;

public abstract class V2TXLivePlayer {

    public abstract void setObserver(V2TXLivePlayerObserver observer);

    public abstract void setRenderView(SurfaceRenderView view);

    public abstract void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    public abstract void setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    public abstract void setCacheParams(float minTime, float maxTime);

    /** Returns 0 when playback starts, a negative code otherwise. */
    public abstract int startLivePlay(String url);

    public abstract void stopPlay();

    public abstract void pauseAudio();

    public abstract void resumeAudio();

    public abstract void pauseVideo();

    public abstract void resumeVideo();
}
