/*
 * Loads one page of prize records for AwardsRecordFragment. getPrizeRecord builds the request in
 * the inherited shared map and optionally adds the cached user's uid. On success it hands
 * data.data to setListData unchanged; failures are only logged.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.home.AwardsRecordFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.PrizeBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.List;

public class AwardRecordPre extends BaseFragmentPresenter<AwardsRecordFragment> {
    public AwardRecordPre(AwardsRecordFragment fragment) {
        super(fragment);
    }

    /**
     * page is forwarded as given; more is only compared with 1, so any other value means no uid
     * filter.
     */
    public void getPrizeRecord(int page,int more) {
        // Clearing keeps a uid from an earlier call with more == 1 out of a later call with
        // another value, e.g. getPrizeRecord(1, 1) followed by getPrizeRecord(2, 0).
        map.clear();
        map.put("page",page);
        // only the current user's records when more is 1
        if(more ==1){
            map.put("uid",UserInfoUtil.getUserInfoBean().getUid());
        }
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getPrizeListInfo(map))
                        .subscribe(new CustomObserver<Data<List<PrizeBean.DataDTO>>>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data<List<PrizeBean.DataDTO>> data) {
                                // The list is passed as received, with no null or empty check.
                                mFragment.setListData(data.data);

                            }
                        })

        );
    }

}
