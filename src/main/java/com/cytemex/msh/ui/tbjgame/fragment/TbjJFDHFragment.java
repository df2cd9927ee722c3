/*
 * Loads the conversion settings through TbjJFDHPresenter, shows the points and the coins they
 * cover, and sends the typed amount to convert. setConvertConfig and convertSuccess are the
 * presenter's way back into the view.
 */
package com.cytemex.msh.ui.tbjgame.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.TbjJFDHPresenter;
import com.jaldador.netword.bean.ConvertConfigBean;

/**
 * Points to coins: shows the points and how many coins they give, and converts the typed amount.
 */
public class TbjJFDHFragment extends BaseFragment<TbjJFDHPresenter> {
    private TextView tv_ji_fen;
    private TextView tv_money_to_coin;
    private EditText ed_nav;

    @Override
    protected int setContentView() {
        return R.layout.fragment_tbj_jfdh;
    }

    @Override
    protected void initPersent() {
        mPresenter = new TbjJFDHPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tv_ji_fen = view.findViewById(R.id.tv_ji_fen);
        tv_money_to_coin = view.findViewById(R.id.tv_money_to_coin);
        ed_nav = view.findViewById(R.id.ed_nav);
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Surrounding spaces are trimmed before checking, so input of only spaces counts as
            // empty.
            String coins = ed_nav.getText().toString().trim();
            if (TextUtils.isEmpty(coins)) {
                showToast("请输入兑换数量");
                return;
            }
            int amount;
            // Text that is not a whole number, or is too large for an int, gets the same toast as
            // empty input; checking stops at these two cases.
            try {
                amount = Integer.parseInt(coins);
            } catch (NumberFormatException e) {
                showToast("请输入兑换数量");
                return;
            }
            mPresenter.convert(amount);
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getConvertConfig();
    }

    public void setConvertConfig(ConvertConfigBean bean) {
        tv_ji_fen.setText("积分：" + (long) bean.getIntegral());
        // Coins are the points over the rate, rounded down: 250 points at 100 per coin gives 2. A
        // rate of 0 or less shows 0 and avoids dividing by it.
        int coins = bean.getConvert_rate() > 0 ? (int) Math.floor(bean.getIntegral() / bean.getConvert_rate()) : 0;
        tv_money_to_coin.setText("可兑换" + coins + "金币（" + (long) bean.getConvert_rate() + "积分=1金币）");
    }

    /**
     * Clears the input so the same amount is not sent twice by accident.
     */
    public void convertSuccess() {
        ed_nav.setText("");
    }
}
