// Stand-in for the Tencent LiteAV live SDK (not served by Maven Central). Video decoding is a
// device/renderer concern: this player accepts the calls the app makes and shows its render view
// when play starts, but decodes nothing, so no observer callback fires.
package com.tencent.live2.impl;

import android.content.Context;
import android.view.View;

import com.tencent.liteav.txcvodplayer.renderer.SurfaceRenderView;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

public class V2TXLivePlayerImpl extends V2TXLivePlayer {

    /** Error code for an empty URL. */
    private static final int ERROR_INVALID_PARAMETER = -2;

    private SurfaceRenderView renderView;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
    }

    @Override
    public void setRenderView(SurfaceRenderView view) {
        renderView = view;
    }

    @Override
    public void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
    }

    @Override
    public void setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
    }

    @Override
    public void setCacheParams(float minTime, float maxTime) {
    }

    @Override
    public int startLivePlay(String url) {
        if (url == null || url.trim().isEmpty()) return ERROR_INVALID_PARAMETER;
        if (renderView != null) renderView.setVisibility(View.VISIBLE);
        return 0;
    }

    @Override
    public void stopPlay() {
    }

    @Override
    public void pauseAudio() {
    }

    @Override
    public void resumeAudio() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }
}
