/*
 * Lets the user turn points into gold coins. createView inflates the layout, wires the buttons and
 * asks the server for the current points and rate. setConvertConfig stores the convertible maximum
 * in canConverGold and renders it. The confirm button checks the typed count against that maximum
 * and calls convert. Both convert outcomes refresh user info and re-read the config, so the
 * maximum follows the server. Requests run on the io scheduler and report on the main thread.
 */
package com.yp.arcadegame.weight;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.XToastUtils;
import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseDialogFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConvertConfigBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.yp.arcadegame.R;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JiFenDuiHuanDialog extends BaseDialogFragment {
    /**
     * Largest coin count that may be entered; it is 0 until the first config reply arrives, so any
     * positive input is rejected before then.
     */
    private int canConverGold;

    public JiFenDuiHuanDialog() {
        setCenter(true);
    }

    @Override
    protected View createView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ji_fen_dui_huan, null);
        room_ji_fen_num=inflate.findViewById(R.id.room_ji_fen_num);
        room_ji_fen_text=inflate.findViewById(R.id.room_ji_fen_text);
        edNAv = inflate.findViewById(R.id.ed_nav);

        inflate.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inflate.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtils.canClick() is false.
                if (!ClickUtils.canClick()) return;
                String trim = edNAv.getText().toString().trim();
                // The field is cleared before validation, so a rejected value has to be typed
                // again.
                edNAv.setText("");
                if (!TextUtils.isEmpty(trim)) {
                    int count;
                    // A string that is not a valid int, including one too large for int, gets the
                    // same toast as an over-limit count.
                    try {
                        count = Integer.parseInt(trim);
                    } catch (NumberFormatException e) {
                        XToastUtils.toast("所输入大于可兑换数量");
                        return;
                    }
                    if(count>canConverGold){
                        XToastUtils.toast("所输入大于可兑换数量");
                        return;
                    }
                    // Zero and negative counts send nothing and show no message.
                    if (count > 0) {
                        convert(count);
                    }
                }
            }
        });
        inflate.findViewById(R.id.jfdh_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edNAv.setText(String.valueOf(canConverGold));
            }
        });
        // Called after the views are bound, because the reply writes into room_ji_fen_num and
        // room_ji_fen_text.
        getConvertConfig();
        return inflate;
    }

    private TextView room_ji_fen_num;
    private TextView room_ji_fen_text;
    private EditText edNAv;

    /**
     * 获取积分配置
     */
    public void getConvertConfig() {
        RetrofitUtils.getInstance().getConvertConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ConvertConfigBean>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onDefeated(String errMsg) {
                        XToastUtils.toast(errMsg==null||errMsg.trim().isEmpty()?"获取积分配置失败，请稍后重试":errMsg);
                    }

                    @Override
                    protected void onCustomNext(Data<ConvertConfigBean> convertConfigBeanData) {
                        setConvertConfig(convertConfigBeanData.data);
                    }
                });
    }

    public void setConvertConfig(ConvertConfigBean convertConfigBean){
        // The int cast drops any fraction: integral 250 at rate 100 gives 2 coins. This needs
        // createView to have run, since it writes the bound text views.
        canConverGold=(int) (convertConfigBean.getIntegral()/convertConfigBean.getConvert_rate());
        room_ji_fen_num.setText(convertConfigBean.getIntegral()+"");
        //设置文本，可兑换数量高亮
        String cllistMonthStr = "积分兑换比例为"+convertConfigBean.getConvert_rate()+":1\n可兑换"+canConverGold+"金币";
        SpannableString stringBuilder = new SpannableString(cllistMonthStr);
        // The span runs from just after the last 换 to just before the last 金, which in the second
        // line wraps only the count: for 可兑换2金币 it colours the 2.
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCC41")),
                cllistMonthStr.lastIndexOf("换")+1, cllistMonthStr.lastIndexOf("金"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        room_ji_fen_text.setText(stringBuilder);
    }

    @Override
    protected void initViews() {

    }

    public void convert(int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("coins",count);
        RetrofitUtils.getInstance().convert(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onDefeated(String errMsg) {
                        XToastUtils.toast(errMsg==null||errMsg.trim().isEmpty()?"兑换失败，请稍后重试":errMsg);
                        UserInfoUtil.getUserInfo2();
                        getConvertConfig();
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                        XToastUtils.toast("兑换成功");
                        UserInfoUtil.getUserInfo2();
                        getConvertConfig();
                    }
                });
    }
}
