// Stand-in for the Tencent LiteAV live SDK (not served by Maven Central): only the definitions
// the app's live-player code uses.
package com.tencent.live2;

public class V2TXLiveDef {

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeScaleFill
    }

    public enum V2TXLiveRotation {
        V2TXLiveRotation90,
        V2TXLiveRotation180
    }

    /** Playback statistics handed to V2TXLivePlayerObserver.onStatisticsUpdate. */
    public static class V2TXLivePlayerStatistics {
        public int fps;
        public int videoBitrate;
    }
}
