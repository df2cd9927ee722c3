// Stand-in for the Tencent LiteAV SDK's video render view (not served by Maven Central): a plain
// black view where the live picture would be drawn.
package com.tencent.liteav.txcvodplayer.renderer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class SurfaceRenderView extends View {

    public SurfaceRenderView(Context context) {
        this(context, null);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }
}
