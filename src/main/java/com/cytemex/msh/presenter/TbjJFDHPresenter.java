/*
 * Loads the exchange configuration and submits a coin exchange for TbjJFDHFragment. A successful
 * exchange also refreshes the user info and reloads the configuration.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.tbjgame.fragment.TbjJFDHFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConvertConfigBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

public class TbjJFDHPresenter extends BaseFragmentPresenter<TbjJFDHFragment> {
    public TbjJFDHPresenter(TbjJFDHFragment mFragment) {
        super(mFragment);
    }

    public void getConvertConfig() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getConvertConfig()).subscribe(new CustomObserver<Data<ConvertConfigBean>>() {

            @Override
            protected void onCustomNext(Data<ConvertConfigBean> data) {
                mFragment.setConvertConfig(data.data);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void convert(int i) {
        this.map.clear();
        map.put("coins",i);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().convert(map)).subscribe(new CustomObserver<Data>(mFragment) {

            @Override
            protected void onDefeated(String msg) {
                // A null or blank server message is replaced by a fixed fallback text, so the
                // failure toast always has content.
                mFragment.showToast(msg== null ||msg.trim().isEmpty()? "兑换失败，请稍后重试":msg); // 兑换失败
                // convertSuccess runs on this failure path as well as on success, so the
                // fragment's post-exchange step happens after both outcomes.
                mFragment.convertSuccess();
            }

            @Override
            protected void onCustomNext(Data data) {
                mFragment.showToast("兑换成功");
                mFragment.convertSuccess();
                UserInfoUtil.getUserInfo();
                // The configuration is fetched again so that setConvertConfig receives the
                // server's values after the exchange.
                getConvertConfig();
            }
        }));

    }
}
