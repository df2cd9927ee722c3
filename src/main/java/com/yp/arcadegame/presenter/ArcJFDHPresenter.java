/*
 * Presenter for the exchange fragment. getConvertConfig loads a ConvertConfigBean and hands it to
 * the fragment, and convert posts the chosen coin amount. After a successful exchange it shows a
 * toast, calls UserInfoUtil.getUserInfo and reloads the config so the fragment gets current
 * values. When loading the config fails, the fragment gets no signal.
 */
package com.yp.arcadegame.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConvertConfigBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.yp.arcadegame.weight.ArcJFDHFragment;

/** 兑换 */

public class ArcJFDHPresenter extends BaseFragmentPresenter<ArcJFDHFragment> {
    public ArcJFDHPresenter(ArcJFDHFragment fragment) {
        super(fragment);
    }

    //获取兑换配置参数
    public void getConvertConfig(){
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getConvertConfig())
                .subscribe(new CustomObserver<Data<ConvertConfigBean>>() {
                    @Override
                    protected void onDefeated(String msg) {

                    }

                    @Override
                    protected void onCustomNext(Data<ConvertConfigBean> data) {
                        mFragment.setConvertConfig(data.data);
                    }
                })
        );
    }

    //兑换
    public void convert(int coin){
        // The map is shared presenter state; clearing it first means only the "coins" key goes
        // with this request.
        map.clear();
        map.put("coins",coin);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().convert(map))
                        .subscribe(new CustomObserver<Data>() {
                            @Override
                            protected void onDefeated(String msg) {
                                // A null or blank server message is replaced by a generic retry
                                // text, so the toast always has content.
                                if (msg == null || msg.trim().isEmpty()) {
                                    msg = "兑换失败，请稍后重试";
                                }
                                mFragment.showToast(msg);
                            }

                            @Override
                            protected void onCustomNext(Data data) {
                                mFragment.showToast("兑换成功");
                                UserInfoUtil.getUserInfo();
                                // The config is fetched again so the fragment can redraw with the
                                // values that apply after the exchange.
                                getConvertConfig();
                            }
                        })
        );
    }
}
