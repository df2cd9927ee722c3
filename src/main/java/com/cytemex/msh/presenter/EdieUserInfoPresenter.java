/*
 * Saves profile edits and account binding for EdieUserInfoAct. upUserInfo sends a field map built
 * by the caller; on success it refetches cached user info and shows a toast. bindWx sends an open
 * id, avatar and nickname; on success it updates the activity's label and sets bind_wechat to 1 in
 * the cached user info. Failures of both are ignored.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.EdieUserInfoAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.GameRecordBean;
import com.jaldador.netword.bean.LoginBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.HashMap;

public class EdieUserInfoPresenter extends BaseActivityPresenter<EdieUserInfoAct> {
    public EdieUserInfoPresenter(EdieUserInfoAct activity) {
        super(activity);
    }

    /**
     * The caller's map is sent as given; the inherited shared map is not used.
     */
    public void upUserInfo(HashMap<String, Object> fileMap) {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().upUserInfo(fileMap))
                .subscribe(new CustomObserver<Data>() {

                    @Override
                    protected void onCustomNext(Data data) {
                        UserInfoUtil.getUserInfo();
                        mActivity.showToast("修改成功");
                    }

                    @Override
                    protected void onDefeated(String error) {

                    }
                })
        );
    }

    public void bindWx(String openid, String img, String name) {
        // A new local map is built instead of the shared one, so this request cannot disturb or be
        // disturbed by parameters of other calls.
        HashMap<String, Object> fileMap = new HashMap<>();
        fileMap.put("open_id", openid);
        fileMap.put("avatar", img);
        fileMap.put("nickname", name);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().bindWx(fileMap))
                .subscribe(new CustomObserver<Data<LoginBean>>() {

                    @Override
                    protected void onCustomNext(Data<LoginBean> data) {

                        mActivity.setTv_wxcode();
                        // Only the local cache changes; the LoginBean in the response is not read.
                        UserInfoUtil.getUserInfoBean().setBind_wechat(1);
                    }

                    @Override
                    protected void onDefeated(String error) {

                    }
                })
        );
    }

}
