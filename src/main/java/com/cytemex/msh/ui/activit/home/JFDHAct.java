/*
 * A points-exchange screen. On start, the presenter fetches the exchange config and the history in
 * parallel. The config sets the maximum coins the current points can buy, which the input is
 * checked against before the presenter is asked to convert. History arrives as a list of maps
 * shown through the adapter, and a successful conversion clears the input.
 */
package com.cytemex.msh.ui.activit.home;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.JFDHPresenter;
import com.jaldador.netword.bean.ConvertConfigBean;

import java.util.List;
import java.util.Map;

/**
 * Points exchange: turns points into coins at the configured rate, and lists past exchanges.
 */
public class JFDHAct extends BaseActivity<JFDHPresenter> {

    private TextView room_ji_fen;
    private TextView tv_desc;
    private EditText edNav;
    /**
     * Stays 0 until setConvertConfig runs, so any positive amount entered before then is refused
     * as too large.
     */
    private int canConverGold;

    private final BaseQuickAdapter<Map<String, Object>, BaseViewHolder> historyAdapter =
            new BaseQuickAdapter<Map<String, Object>, BaseViewHolder>(R.layout.item_jfdh_record) {
                @Override
                protected void convert(BaseViewHolder holder, Map<String, Object> item) {
                    // Each history item is a map read by the keys "integral", "created_at" and
                    // "coins". Missing keys print as "null".
                    holder.setText(R.id.tv_title, "消耗" + item.get("integral") + "积分");
                    holder.setText(R.id.tv_time, String.valueOf(item.get("created_at")));
                    holder.setText(R.id.tv_money, "+" + item.get("coins") + "金币");
                }
            };

    @Override
    protected int setContentView() {
        return R.layout.activity_jfdhact;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new JFDHPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        ((Title) findViewById(R.id.title)).setTitleTextContent("积分兑换");
        room_ji_fen = findViewById(R.id.room_ji_fen);
        tv_desc = findViewById(R.id.tv_desc);
        edNav = findViewById(R.id.ed_nav);
        RecyclerView ryData = findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(this));
        ryData.setAdapter(historyAdapter);
        // "All" fills the field with the computed maximum.
        findViewById(R.id.jfdh_all).setOnClickListener(v -> edNav.setText(String.valueOf(canConverGold)));
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            // A tap is ignored when ClickUtils.canClick() returns false.
            if (!ClickUtils.canClick()) return;
            String trim = edNav.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                showToast("请输入兑换数量");
                return;
            }
            int count;
            try {
                // Input that Integer.parseInt cannot read, such as a number beyond int range, gets
                // the same message as an amount above the limit.
                count = Integer.parseInt(trim);
            } catch (NumberFormatException e) {
                showToast("所输入大于可兑换数量");
                return;
            }
            if (count > canConverGold) {
                showToast("所输入大于可兑换数量");
                return;
            }
            // Zero or a negative value passes the checks above but is ignored without a message.
            if (count > 0) {
                mPresenter.convert(count);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getConvertConfig();
        mPresenter.getConvertHistory();
    }

    public void setConvertConfig(ConvertConfigBean convertConfigBean) {
        // The maximum is the points divided by the rate, cast to int. For example, 1050 points at
        // a rate of 100 gives 10 coins.
        canConverGold = (int) (convertConfigBean.getIntegral() / convertConfigBean.getConvert_rate());
        // The points are shown cast to long, so any fractional part is dropped on display.
        room_ji_fen.setText(String.valueOf((long) convertConfigBean.getIntegral()));
        tv_desc.setText("积分兑换比例为" + convertConfigBean.getConvert_rate() + ":1\n可兑换" + canConverGold + "金币");
    }

    @SuppressWarnings("unchecked")
    public void setConvertHistory(Object data) {
        // Anything other than a List is ignored, leaving the history as it was.
        if (data instanceof List) {
            historyAdapter.setNewInstance((List<Map<String, Object>>) data);
        }
    }

    /**
     * Only clears the input. The displayed points and maximum are not refreshed here.
     */
    public void convertSuccess() {
        edNav.setText("");
    }
}
