/*
 * A centered confirm dialog fragment with a title, a message, a confirm button and a close icon,
 * reporting taps to a DialogOnClick. The views are created in createView, and setMsgStr and
 * setNextButtonText change them only after that has run. isShow reports whether the view was
 * created and the fragment not yet destroyed.
 */
package com.cytemex.msh.weight;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.baseui.BaseDialogFragment;
import com.cytemex.msh.R;

public class GameCommDialog extends BaseDialogFragment {
    /**
     * Set true in createView and false in onDestroy.
     */
    private boolean isShow;
    private Context context;

    private DialogOnClick dialogOnClick;


    private String title;
    private String msg;
    private String cannlStr;
    private String sureStr;

    private TextView tvNav;
    private TextView tvSure;
    public GameCommDialog(Context context, DialogOnClick dialogOnClick, String title, String msg, String cannlStr, String sureStr) {
        super();
        this.context = context;
        this.dialogOnClick = dialogOnClick;
        this.title = title;
        this.msg = msg;
        this.cannlStr = cannlStr;
        this.sureStr = sureStr;
        // Asks BaseDialogFragment to lay the dialog out centered.
        setCenter(true);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected View createView() {
        isShow = true;
        // Inflating with a null parent means the root layout params come from the dialog, not from
        // the XML.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_comm, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvNav = (TextView) view.findViewById(R.id.tv_nav);
        ImageView tvCannel = (ImageView) view.findViewById(R.id.tv_cannel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);

        tvTitle.setText(title);
        tvNav.setText(msg);
        tvSure.setText(sureStr);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the callback before dismissing, while cancel dismisses first and
                // then calls onCannalBtn.
                dialogOnClick.onClick();
                dismiss();
            }
        });
        tvCannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                dialogOnClick.onCannalBtn();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShow = false;
    }

    public interface DialogOnClick {
        void onClick();

        void onCannalBtn();
    }

    /**
     * Reflects isShow, not the fragment's own visibility state.
     */
    public boolean isShowing(){
        return isShow;
    }

    /**
     * Ignored before createView; the msg field is not updated, so a later createView still shows
     * the constructor message.
     */
    public void setMsgStr(String msg) {
        if (tvNav != null) {
            tvNav.setText(msg);
        }
    }

    public void setNextButtonText(String btnText) {
        // Empty or null text is ignored, keeping the current label.
        if (tvSure != null && !TextUtils.isEmpty(btnText)) {
            tvSure.setText(btnText);
        }
    }
}
