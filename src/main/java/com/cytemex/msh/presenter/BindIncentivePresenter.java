/*
 * Checks and binds an invitation code for BindIncentiveAct. checkInviteCode asks the server for
 * the current invite state and passes it to setCheckInvite. BindInvitationCode sends the entered
 * code. On success it shows the success tip, calls checkInviteCode again and refreshes cached user
 * info with getUserInfo2. On failure it toasts the error text and shows the failure tip.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.fragment.person.BindIncentiveAct;
import com.luck.picture.lib.tools.ToastUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.CheckInviteBean;
import com.jaldador.netword.bean.GameRecordBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

public class BindIncentivePresenter extends BaseActivityPresenter<BindIncentiveAct> {
   public BindIncentivePresenter(BindIncentiveAct activity) {
        super(activity);
    }

    /**
     * Takes no parameters and leaves the shared map untouched.
     */
    public void checkInviteCode() {
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().checkInviteCode())
                        .subscribe(new CustomObserver<Data<CheckInviteBean>>() {
                            @Override
                            protected void onDefeated(String error) {
                            }

                            @Override
                            protected void onCustomNext(Data<CheckInviteBean> data) {
                                // data.data is passed on without a null check.
                                mActivity.setCheckInvite(data.data);
                            }
                        })
        );
    }
    public void BindInvitationCode(String code) {
        map.clear();
        map.put("code",code);
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().BindInvitationCode(map))
                        .subscribe(new CustomObserver<Data>() {
                            @Override
                            protected void onDefeated(String error) {
                                // error is the text handed to onDefeated, shown to the user as-is.
                                ToastUtils.s(mActivity,error);
                                mActivity.setFileTipShow(true);
                            }

                            @Override
                            protected void onCustomNext(Data data) {
                                mActivity.setSuccessTipShow(true);
                                // Re-querying after a successful bind lets the activity redraw
                                // from the server's new invite state.
                                checkInviteCode();
                                UserInfoUtil.getUserInfo2();
                            }
                        })

        );
    }

}
