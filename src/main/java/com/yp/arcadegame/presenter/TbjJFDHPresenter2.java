/*
 * Presenter for the exchange fragment. getConvertConfig loads the exchange configuration and
 * passes it to the fragment, and convert posts a coin amount to exchange. After a successful
 * exchange it shows a toast, notifies the fragment, refreshes user info and reloads the
 * configuration, so the fragment receives the server's updated values.
 */
package com.yp.arcadegame.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConvertConfigBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.yp.arcadegame.fragment.TbjJFDHFragment2;

public class TbjJFDHPresenter2 extends BaseFragmentPresenter<TbjJFDHFragment2> {

    public TbjJFDHPresenter2(TbjJFDHFragment2 mFragment) {
        super(mFragment);
    }


    //请求兑换配置数据
    public void getConvertConfig() {
        mRxManage.add(addThreadMode(
                        RetrofitUtils.getInstance().getConvertConfig())
                .subscribe(new CustomObserver<Data<ConvertConfigBean>>() {

                    @Override
                    protected void onCustomNext(Data<ConvertConfigBean> data) {
                        mFragment.setConvertConfig(data.data);
                    }

                    @Override
                    protected void onDefeated(String message) {
                    }
                }));
    }

    //兑换游戏币
    public void convert(int coins) {
        // The map is cleared first so that keys left by earlier requests through this presenter
        // are not sent with the exchange.
        map.clear();
        map.put("coins", coins);
        mRxManage.add(addThreadMode(
                        RetrofitUtils.getInstance().convert(map))
                .subscribe(new CustomObserver<Data>(mFragment) {

                    @Override
                    protected void onCustomNext(Data newsBeanData) {
                        mFragment.showToast("兑换成功");
                        mFragment.convertSuccess();
                        //刷新个人信息
                        UserInfoUtil.getUserInfo();
                        // The configuration is reloaded after every successful exchange, and
                        // setConvertConfig runs again when it arrives.
                        getConvertConfig();
                    }

                    @Override
                    protected void onDefeated(String message) {
                        // 优先展示服务端 message；为空时给兜底提示
                        mFragment.showToast(message == null || message.trim().isEmpty()
                                ? "兑换失败，请稍后重试"
                                : message);
                        // convertSuccess is called on failure as well, so the fragment gets the
                        // same completion call whether the exchange succeeded or failed.
                        mFragment.convertSuccess();
                    }
                }));
    }
}
