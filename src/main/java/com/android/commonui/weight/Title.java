/*
 * A compound title bar that inflates its own layout into itself and keeps handles to the back
 * button, title, right text and right image. By default, back finds the hosting Activity by
 * unwrapping the context chain and finishes it. A caller can replace that behaviour through
 * setBackOnClickListener. The right-side views become visible only when content is given to them.
 */
package com.android.commonui.weight;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.commonui.R;

/**
 * Title bar: back on the left (finishes the screen unless replaced), the title in the middle,
 * an optional text or image action on the right.
 */
public class Title extends RelativeLayout {
    private final TextView backView;
    private final TextView titleText;
    private final TextView rightText;
    private final ImageView rightImage;

    public Title(Context context) {
        this(context, null);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's views directly under this
        // RelativeLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.commonui_title, this, true);
        backView = findViewById(R.id.commonui_title_back);
        titleText = findViewById(R.id.commonui_title_text);
        rightText = findViewById(R.id.commonui_title_right_text);
        rightImage = findViewById(R.id.commonui_title_right_image);
        // The Activity is looked up on each tap rather than stored, so a context wrapped by a
        // themed inflater still leads to its Activity. If none is found, the tap does nothing.
        backView.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /**
     * Walks getBaseContext() through nested ContextWrappers until it meets an Activity. It returns
     * null when the chain ends at a context that is neither, such as the application context.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitleTextContent(String text) {
        titleText.setText(text);
    }

    public TextView getTitleText() {
        return titleText;
    }

    /**
     * Replaces the default finish-on-back listener entirely. The new listener must finish the
     * screen itself if that is still wanted.
     */
    public void setBackOnClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setRightTextContent(String text) {
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
    }

    /**
     * Only sets the listener. The text stays hidden, and so cannot be tapped, until
     * setRightTextContent has been called.
     */
    public void setRightTextOnClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * res is a drawable resource id. Showing the image does not hide the right text, so both can
     * be visible at once.
     */
    public void setRightImageView(int res) {
        rightImage.setImageResource(res);
        rightImage.setVisibility(VISIBLE);
    }

    public void setRightImageViewOnClickListener(View.OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
