/*
 * Fetches the home screen's data through RetrofitUtils and pushes each result into HomeFragment,
 * adding every subscription to mRxManage. getBannerList starts a chain: after the banner call it
 * runs getPrizeRecord, which in turn runs getConfig. Each step moves on from both onCustomNext and
 * onErrorCustom but not from onDefeated. Several calls send null to the fragment on failure paths,
 * so its setters for recharge, daily tiers and version data must accept null. The three badge
 * requests run independently and deliver raw response bodies for the fragment to parse.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.HomeFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.AppVersionCodeBean;
import com.jaldador.netword.bean.BannerBean;
import com.jaldador.netword.bean.CheckInviteBean;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.ContinuousRechargeBean;
import com.jaldador.netword.bean.DailyTierCatalogBean;
import com.jaldador.netword.bean.HomeRecyclerBean;
import com.jaldador.netword.bean.MessageCountBean;
import com.jaldador.netword.bean.PrizeBean;
import com.jaldador.netword.bean.SignListInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.CacheDataUtils;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.List;

import okhttp3.ResponseBody;

public class HomeFragmentPresenter extends BaseFragmentPresenter<HomeFragment> {
    public HomeFragmentPresenter(HomeFragment homeFragment) {
        super(homeFragment);
    }

    // 获取轮播图
    public void getBannerList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getBannerList()).subscribe(new CustomObserver<Data<List<BannerBean>>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<List<BannerBean>> data) {
                mFragment.setBannerListData(data.data);
                getPrizeRecord();
            }

            @Override
            protected void onErrorCustom(Throwable e) {
                super.onErrorCustom(e);
                // getPrizeRecord is called here as well, so the chain continues when the banner
                // request errors. onDefeated above only logs, so that path stops before prize
                // records and config are loaded.
                getPrizeRecord();
            }


        }));
    }


    /**
     * The result is not given to the fragment; it is stored through CacheDataUtils under the key
     * "getConfig", which readers of the cache must use too.
     */
    public void getConfig() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getConfig()).subscribe(new CustomObserver<Data<ConfigBean>>() {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(Data<ConfigBean> data) {
                CacheDataUtils.setCache("getConfig", data.data);
            }

        }));
    }

    /**
     * Every path reaches setContinuousRecharge: it gets the bean on success, and null when the
     * response is null or when either failure callback fires.
     */
    public void getContinuousRecharge() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getContinuousRecharge()).subscribe(new CustomObserver<Data<ContinuousRechargeBean>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
                mFragment.setContinuousRecharge(null);
            }

            @Override
            protected void onCustomNext(Data<ContinuousRechargeBean> data) {
                // data itself may be null here, so data.data is read only behind a check.
                mFragment.setContinuousRecharge(data != null ? data.data : null);
            }

            @Override
            protected void onErrorCustom(Throwable e) {
                super.onErrorCustom(e);
                mFragment.setContinuousRecharge(null);
            }
        }));
    }

    /**
     * showWhenLoaded is passed through to setDailyTiers on success. On failure the fragment gets
     * (null, false) only when showWhenLoaded is false. So getDailyTiers(true) that fails leaves
     * the fragment untouched, while getDailyTiers(false) that fails calls setDailyTiers(null,
     * false).
     */
    public void getDailyTiers(final boolean showWhenLoaded) {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getDailyTiers()).subscribe(new CustomObserver<Data<DailyTierCatalogBean>>() {
            @Override
            protected void onDefeated(String str) {
                if (!showWhenLoaded) {
                    mFragment.setDailyTiers(null, false);
                }
            }

            @Override
            protected void onCustomNext(Data<DailyTierCatalogBean> data) {
                mFragment.setDailyTiers(data.data, showWhenLoaded);
            }

            @Override
            protected void onErrorCustom(Throwable e) {
                super.onErrorCustom(e);
                if (!showWhenLoaded) {
                    mFragment.setDailyTiers(null, false);
                }
            }
        }));
    }

    // 今日签到查询
    public void getSginListInfo() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getSginListInfo()).subscribe(new CustomObserver<Data<List<SignListInfoBean>>>() {
            @Override
            protected void onDefeated(String str) {
                Log.i("TAG", "111111111111111111111");
            }

            @Override
            protected void onCustomNext(Data<List<SignListInfoBean>> data) {

            }

            @Override
            protected void onErrorCustom(Throwable e) {
                super.onErrorCustom(e);

            }

        }));
    }

    /**
     * Clears the shared map and sends page=1 as the only parameter, so only the first page of
     * prize records is loaded. getConfig then runs after onCustomNext or onErrorCustom, as the
     * last link of the chain begun by getBannerList.
     */
    public void getPrizeRecord() {
        map.clear();
        map.put("page", 1);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getPrizeListInfo(map))
                .subscribe(new CustomObserver<Data<List<PrizeBean.DataDTO>>>() {
                    @Override
                    protected void onDefeated(String str) {
                        Log.i("TAG", "111111111111111111111");
                    }

                    @Override
                    protected void onCustomNext(Data<List<PrizeBean.DataDTO>> data) {
                        mFragment.setPrizeInfoData(data.data);
                        getConfig();
                    }

                    @Override
                    protected void onErrorCustom(Throwable e) {
                        super.onErrorCustom(e);
                        getConfig();
                    }
                }));
    }


    /**
     * Follows the same null-on-failure pattern as getContinuousRecharge: setVersionData gets the
     * bean, or null from a null response, from onDefeated or from onErrorCustom. The map is
     * cleared even though this request takes none.
     */
    public void getOnLineVersionCode() {
        map.clear();
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getOnLineVersionCode())
                .subscribe(new CustomObserver<Data<AppVersionCodeBean>>() {
                    @Override
                    protected void onDefeated(String str) {
                        mFragment.setVersionData(null);
                    }

                    @Override
                    protected void onCustomNext(Data<AppVersionCodeBean> data) {
                        mFragment.setVersionData(data != null ? data.data : null);
                    }

                    @Override
                    protected void onErrorCustom(Throwable e) {
                        super.onErrorCustom(e);
                        mFragment.setVersionData(null);
                    }

                }));
    }

    /**
     * The count reaches the fragment only on success; failures leave setMessageCountBean uncalled.
     */
    public void getMessageCount() {
        map.clear();
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMessageCount())
                .subscribe(new CustomObserver<Data<MessageCountBean>>() {
                    @Override
                    protected void onDefeated(String str) {
                    }

                    @Override
                    protected void onCustomNext(Data<MessageCountBean> data) {
                        mFragment.setMessageCountBean(data.data);
                    }

                }));
    }

    /*菜单栏目*/
    public void getHomeRecycler() {
        // The list goes to setRecyclerAdapter only on success; neither failure callback calls the
        // fragment.
        map.clear();
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getHomeRecycler())
                .subscribe(new CustomObserver<Data<List<HomeRecyclerBean>>>() {
                    @Override
                    protected void onDefeated(String str) {
                    }

                    @Override
                    protected void onCustomNext(Data<List<HomeRecyclerBean>> data) {
                        mFragment.setRecyclerAdapter(data.data);
                    }

                    @Override
                    protected void onErrorCustom(Throwable e) {
                        super.onErrorCustom(e);

                    }
                }));
    }

    /*推广绑定*/
    public void BindInvitationCode(String code) {
        // The code string is the only parameter. On success the response is not read;
        // UserInfoUtil.getUserInfo2 is called instead of updating the fragment.
        map.clear();
        map.put("code", code);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().BindInvitationCode(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onDefeated(String str) {
                    }

                    @Override
                    protected void onCustomNext(Data data) {
                        UserInfoUtil.getUserInfo2();

                    }
                }));
    }

    /*获取邀请码*/
    public void checkInviteCode() {
        // The CheckInviteBean reaches setCheckInvite only on success.
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().checkInviteCode())
                .subscribe(new CustomObserver<Data<CheckInviteBean>>() {
                    @Override
                    protected void onDefeated(String str) {

                    }

                    @Override
                    protected void onCustomNext(Data<CheckInviteBean> data) {
                        mFragment.setCheckInvite(data.data);
                    }
                }));
    }

    /**
     * Fires three independent requests whose callbacks can arrive in any order. Each passes its
     * raw ResponseBody to showLiveBadge tagged "mail", "kefu" or "rescue", so the fragment must
     * parse the body and tell the sources apart by that key. Because each is a separate
     * subscription, a failure in one does not stop the others.
     */
    public void loadLiveBadges() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().mailUnread()).subscribe(new CustomObserver<ResponseBody>() {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(ResponseBody responseBody) {
                mFragment.showLiveBadge("mail", responseBody);
            }
        }));
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().kefuUnread()).subscribe(new CustomObserver<ResponseBody>() {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(ResponseBody responseBody) {
                mFragment.showLiveBadge("kefu", responseBody);
            }
        }));
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().rescueCount()).subscribe(new CustomObserver<ResponseBody>() {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(ResponseBody responseBody) {
                mFragment.showLiveBadge("rescue", responseBody);
            }
        }));
    }

    /**
     * Passes a fixed first argument of 1 ahead of type, code and name, and neither callback reads
     * the response, so the caller gets no result back.
     */
    public void reportInstalledVersion(int type, int code, String name) {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().reportAppVersion(1, type, code, name))
                .subscribe(new CustomObserver<ResponseBody>() {
                    @Override
                    protected void onDefeated(String str) {
                    }

                    @Override
                    protected void onCustomNext(ResponseBody responseBody) {
                    }
                }));
    }

    /**
     * The raw body from kefuEntry is handed to openKefuBody, which must interpret it; nothing
     * happens on failure.
     */
    public void openKefu() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().kefuEntry()).subscribe(new CustomObserver<ResponseBody>() {
            @Override
            protected void onDefeated(String str) {
            }

            @Override
            protected void onCustomNext(ResponseBody responseBody) {
                mFragment.openKefuBody(responseBody);
            }
        }));
    }


}
