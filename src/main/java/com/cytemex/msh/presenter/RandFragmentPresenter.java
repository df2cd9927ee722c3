/*
 * Drives a ranking fragment: it loads a rank list, then the current user's own rank entry, and
 * handles prize claims and likes. Every request clears the inherited map first, fills it, and
 * registers the subscription with mRxManage. Both list loaders call getMyRankInfo only after their
 * list arrives, so the fragment gets setRankData before setMyRankInfo. Prize claims and likes
 * reload or refresh the fragment on success.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.ph.JFRankFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.MyRankInfo;
import com.jaldador.netword.bean.RankBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.List;

public class RandFragmentPresenter extends BaseFragmentPresenter<JFRankFragment> {
    public RandFragmentPresenter(JFRankFragment mFragment) {
        super(mFragment);
    }

    public void getRandList(int type, int day_type) {
        this.map.clear();
        map.put("type",type);
        map.put("day_type",day_type);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getRandListData(map)).subscribe(new CustomObserver<Data<List<RankBean>>>() {

            @Override
            protected void onCustomNext(Data<List<RankBean>> data) {
                // The user's own rank is requested with the same type and day_type as the list
                // just shown.
                mFragment.setRankData(data.data);
                getMyRankInfo(type,day_type);
            }
            @Override
            protected void onErrorCustom(Throwable throwable) {
                super.onErrorCustom(throwable);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getRandIncomeData(int type) {
        map.clear();
        map.put("type", type);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getRandIncomeData(map)).subscribe(new CustomObserver<Data<List<RankBean>>>() {
            @Override
            protected void onCustomNext(Data<List<RankBean>> data) {
                mFragment.setRankData(data.data);
                // The income list takes no day_type of its own, so the follow-up rank request
                // always uses day_type 2.
                getMyRankInfo(type, 2);
            }
            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getMyRankInfo(int type, int day_type) {
        this.map.clear();
        map.put("type",type);
        map.put("day_type",day_type);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMyRankInfo(map)).subscribe(new CustomObserver<Data<MyRankInfo>>() {

            @Override
            protected void onCustomNext(Data<MyRankInfo> data) {
                mFragment.setMyRankInfo(data.data);
            }
            @Override
            protected void onErrorCustom(Throwable throwable) {
                super.onErrorCustom(throwable);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void getMyRankPrize(int id) {
        this.map.clear();
        map.put("id",id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMyRankPrize(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {
                mFragment.showToast("领取成功");
                // After the success toast, initData reloads the fragment so the claimed prize
                // shows its new state.
                mFragment.initData();
            }
            @Override
            protected void onErrorCustom(Throwable throwable) {
                super.onErrorCustom(throwable);
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    public void rankDz(int id) {
        this.map.clear();
        map.put("id",id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().rankDz(map)).subscribe(new CustomObserver<Data>() {

            @Override
            protected void onCustomNext(Data data) {
                // The fragment is refreshed before the toast is shown.
                mFragment.refresh();
                mFragment.showToast("点赞成功");
            }

            @Override
            protected void onDefeated(String msg) {

            }
        }));
    }

    /**
     * Sends the same request as rankDz(int), but the caller supplies the observer and so decides
     * how success and failure update the screen.
     */
    public void rankDz(int id, CustomObserver<Data> observer){
        this.map.clear();
        map.put("id",id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().rankDz(map)).subscribe(observer));
    }


}
