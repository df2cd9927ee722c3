/*
 * Gold exchange page for points. initData requests the config from the presenter, and
 * setConvertConfig turns points and rate into canConverGold and shows them. The submit handler
 * checks the typed amount against canConverGold before calling convert. The limit is 0 until the
 * config callback runs, so every positive input is rejected with a toast until then. There is no
 * method here for clearing the input after a conversion.
 */
package com.yp.arcadegame.weight;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseFragment;
import com.jaldador.netword.bean.ConvertConfigBean;
import com.yp.arcadegame.R;
import com.yp.arcadegame.presenter.ArcJFDHPresenter;

/**
 * 街机积分兑换金币。
 */
public class ArcJFDHFragment extends BaseFragment<ArcJFDHPresenter> {
    private TextView room_ji_fen_num, room_ji_fen_text;
    private EditText ed_nav;
    /** 可兑换金币数，配置返回前为 0 */
    private int canConverGold;

    @Override
    protected int setContentView() {
        return R.layout.fragment_arc_jfdh;
    }

    @Override
    protected void initPersent() {
        mPresenter = new ArcJFDHPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        room_ji_fen_num = view.findViewById(R.id.room_ji_fen_num);
        room_ji_fen_text = view.findViewById(R.id.room_ji_fen_text);
        ed_nav = view.findViewById(R.id.ed_nav);
        // The all button copies the current limit into the input, which is 0 before the config
        // arrives.
        view.findViewById(R.id.jfdh_all).setOnClickListener(v -> ed_nav.setText(String.valueOf(canConverGold)));
        view.findViewById(R.id.tv_next).setOnClickListener(v -> {
            if (!ClickUtils.canClick()) return;
            String trim = ed_nav.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) return;
            int count;
            try {
                // Non-numeric text, or a number beyond the int range, falls into the catch and
                // reuses the over-limit toast.
                count = Integer.parseInt(trim);
            } catch (NumberFormatException e) {
                showToast("所输入大于可兑换数量");
                return;
            }
            if (count > canConverGold) {
                showToast("所输入大于可兑换数量");
                return;
            }
            // A value of 0 is silently ignored.
            if (count > 0) mPresenter.convert(count);
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getConvertConfig();
    }

    public void setConvertConfig(ConvertConfigBean convertConfigBean) {
        // Truncating division: 999 points at rate 100 give 9 gold, and the remaining 99 points
        // cannot be chosen.
        canConverGold = (int) (convertConfigBean.getIntegral() / convertConfigBean.getConvert_rate());
        room_ji_fen_num.setText(convertConfigBean.getIntegral() + "");
        room_ji_fen_text.setText("积分兑换比例为" + convertConfigBean.getConvert_rate() + ":1\n可兑换" + canConverGold + "金币");
    }
}
