/*
 * Presenter for JFDHAct that loads conversion settings and history and submits a coin conversion.
 * Each method builds a request through RetrofitUtils and wraps it with addThreadMode. It registers
 * the subscription with mRxManage and passes results back to the activity through CustomObserver
 * callbacks. convert reuses the inherited map field, so it clears the map before adding its single
 * parameter. A successful conversion ends by calling initData on the activity.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.home.JFDHAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConverHistoryBean;
import com.jaldador.netword.bean.ConvertConfigBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class JFDHPresenter extends BaseActivityPresenter<JFDHAct> {
    public JFDHPresenter(JFDHAct activity) {
        super(activity);
    }

    /**
     * Failures are dropped because onDefeated is empty, so the activity keeps whatever config it
     * already had.
     */
    public void getConvertConfig() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getConvertConfig())
                .subscribe(new CustomObserver<Data<ConvertConfigBean>>() {

                    @Override
                    protected void onDefeated(String msg) {

                    }

                    @Override
                    protected void onCustomNext(Data<ConvertConfigBean> bean) {
                        mActivity.setConvertConfig(bean.data);
                    }

                }));
    }

    public void getConvertHistory() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getConvertHistory())
                .subscribe(new CustomObserver<Data<ConverHistoryBean>>() {

                    @Override
                    protected void onDefeated(String msg) {

                    }

                    @Override
                    protected void onCustomNext(Data<ConverHistoryBean> bean) {
                        // The response wraps a page object, and only its inner data list reaches
                        // the activity.
                        mActivity.setConvertHistory(bean.data.getData());
                    }

                }));
    }

    /**
     * Sends the amount as the "coins" field. Both outcomes call convertSuccess, so the activity's
     * after-request step runs whether or not the server accepted. Only success also calls
     * initData.
     */
    public void convert(int coins) {
        map.clear();
        map.put("coins", coins);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().convert(map))
                .subscribe(new CustomObserver<Data>(mActivity) {

                    @Override
                    protected void onDefeated(String msg) {
                        // A null or blank server message falls back to a fixed "conversion failed,
                        // try again later" toast. Any other message is shown as is.
                        if(msg == null || msg.trim().isEmpty()){
                            mActivity.showToast("兑换失败，请稍后重试");
                        }else {
                            mActivity.showToast(msg);
                        }
                        mActivity.convertSuccess();
                    }

                    @Override
                    protected void onCustomNext(Data bean) {
                        mActivity.showToast("兑换成功");
                        mActivity.convertSuccess();
                        mActivity.initData();
                    }
                }));
    }
}
