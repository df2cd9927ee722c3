/*
 * Shows three sound switches seeded from TBJGameAct's static flags and reports each toggle to the
 * listener passed in, leaving storage to the caller. One listener method serves each switch.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Switch;

import com.android.commonui.baseui.BaseDialogFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.tbjgame.TBJGameAct;

/**
 * Room settings: video sound, local sound effects and background music. The switches start from
 * TBJGameAct's flags; changes are only reported, the room stores them.
 */
public class TbjSettingDialog extends BaseDialogFragment {
    /**
     * Receives every toggle; it must be non-null because the switch callbacks call it without a
     * check.
     */
    private OnStatusChangeListener listener;

    public TbjSettingDialog(OnStatusChangeListener listener) {
        this.listener = listener;
        setCenter(true);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tbj_setting, null);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        Switch swZj = view.findViewById(R.id.sw_zj);
        Switch swYx = view.findViewById(R.id.sw_yx);
        Switch swDanMu = view.findViewById(R.id.sw_dan_mu);
        // Initial states are set before the listeners are attached, so opening the dialog reports
        // nothing back.
        swZj.setChecked(TBJGameAct.AudioFlag);
        swYx.setChecked(TBJGameAct.AudioLocationFlag);
        swDanMu.setChecked(TBJGameAct.AudioDanMu);
        // sw_zj maps to onCheckChange, sw_yx to onLocationVideoCheckChange, sw_dan_mu to
        // onDanMuCheckChange.
        swZj.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onCheckChange(isChecked));
        swYx.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onLocationVideoCheckChange(isChecked));
        swDanMu.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onDanMuCheckChange(isChecked));
        return view;
    }

    @Override
    protected void initViews() {

    }

    public interface OnStatusChangeListener {
        void onCheckChange(boolean isChecked);

        void onLocationVideoCheckChange(boolean isChecked);

        void onDanMuCheckChange(boolean isChecked);
    }
}
