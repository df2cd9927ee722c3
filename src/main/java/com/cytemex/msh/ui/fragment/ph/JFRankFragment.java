/*
 * Shows a ranking screen: a RecyclerView list of RankBean entries, a header with the signed-in
 * user's nickname and avatar, and a panel with the user's own rank and prize. The "type" argument
 * from getInstance is read in initView. It decides whether the first load runs in initData (type
 * 2) or in lazyLoad (any other type). Every load goes through refresh, which asks
 * RandFragmentPresenter for a list chosen by the current tab. setRankData and setMyRankInfo are
 * the public entry points that put fetched results on screen. myRankId, set by setMyRankInfo,
 * gates the prize-claim click.
 */
package com.cytemex.msh.ui.fragment.ph;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.ScrollAlwaysTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.RandFragmentPresenter;
import com.cytemex.msh.ui.fragment.ph.adapter.Rankadapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldador.netword.bean.MyRankInfo;
import com.jaldador.netword.bean.RankBean;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JFRankFragment extends BaseFragment<RandFragmentPresenter> {

    @BindView(R.id.ry_data)
    RecyclerView ryData;
    @BindView(R.id.lin_rank_top)
    FrameLayout linRankTop;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_dz)
    TextView tvDz;
    @BindView(R.id.tv_ji_fen)
    TextView tv_ji_fen;
    @BindView(R.id.tv_dian_zan)
    TextView tv_dian_zan;
    @BindView(R.id.tv_user_rank)
    TextView tVUserRank;
    @BindView(R.id.tv_prize)
    TextView tvPrize;
    @BindView(R.id.tv_get)
    TextView tvGetPrize;
    @BindView(R.id.tv_z_view)
    View tv_z_view;
    @BindView(R.id.tv_r_view)
    View tv_r_view;
    @BindView(R.id.tv_s_z_view)
    View tv_s_z_view;
    @BindView(R.id.ph_ri_bang_btn)
    TextView ph_ri_bang_btn;
    @BindView(R.id.ph_zhou_bang_btn)
    TextView ph_zhou_bang_btn;
    @BindView(R.id.ph_s_z_bang_btn)
    TextView ph_s_z_bang_btn;

    @BindView(R.id.ph_jfrank_shang_zhou)
    FrameLayout ph_jfrank_shang_zhou;

    @BindView(R.id.ph_linear_01)
    LinearLayout ph_linear_01;
    @BindView(R.id.ph_linear_02)
    LinearLayout ph_linear_02;
    @BindView(R.id.ph_linear_03)
    LinearLayout ph_linear_03;

    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;


    @BindView(R.id.tv_jl_type)
    TextView tvJlType;
    @BindView(R.id.tv_user_rank_text)
    TextView tv_user_rank_text;

    Rankadapter rankadapter;
    /**
     * Copied from the "type" argument in initView. It is passed unchanged as the first argument of
     * every getRandList call, and it chooses which lifecycle hook does the first load.
     */
    private int type;

    /**
     * Id from the last MyRankInfo. It stays 0 until setMyRankInfo runs, and while it is 0 the
     * claim click shows a toast instead of calling getMyRankPrize.
     */
    private int myRankId;

    /**
     * Selected tab. onClick sets it to 2, 1 or 3, and setViewPh and refresh read it. It starts at
     * 2, so the first refresh requests list kind 1.
     */
    private int randType = 2;// 1 = 上周排行， 2 = 昨日排行


    /**
     * initView calls getArguments() without a null check, so the fragment needs to be created
     * here, where the Bundle with "type" is attached.
     */
    public static JFRankFragment getInstance(int type) {
        JFRankFragment jfRankFragment = new JFRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        jfRankFragment.setArguments(bundle);
        return jfRankFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_ph_jfrank;
    }

    @Override
    protected void initPersent() {
        mPresenter = new RandFragmentPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        type = getArguments().getInt("type");

        View lin_userinfo = rootView.findViewById(R.id.lin_userinfo);
        // Sets the background drawable's alpha to 125 of 255, roughly half transparent.
        // lin_userinfo must have a background, or getBackground() returns null.
        lin_userinfo.getBackground().setAlpha(125);

        ryData.setLayoutManager(new LinearLayoutManager(getContext()));
        ryData.setAdapter(rankadapter = new Rankadapter());

        // Fills the header once from the cached user. Passing null works because the method never
        // reads its argument.
        getNewUserInfo(null);

        rankadapter.setEmptyView(2131493335);

        // finishRefresh runs as soon as the request is started, so the pull indicator closes
        // without waiting for the results.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
            smartRefreshLayout.finishRefresh();
        });
        smartRefreshLayout.setEnableRefresh(true);
        // Only pull-to-refresh is on; each load replaces the whole list, with no paging.
        smartRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "-=---------------------------000000000000000000");
    }

    /**
     * Each tab case sets randType, updates the highlight and then reloads. randType must be set
     * first because both setViewPh and refresh read it.
     */
    @OnClick({R.id.tv_get, R.id.ph_ri_bang_btn, R.id.ph_zhou_bang_btn, R.id.ph_s_z_bang_btn})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_get:
                if (myRankId == 0) {// 返回 0 则无数据，不能领取
                    ToastUtils.s(getContext(), "您还没有排行榜数据,暂无法领取");
                } else {
                    // The id stored by the last setMyRankInfo names the rank entry to claim.
                    mPresenter.getMyRankPrize(myRankId);
                }
                break;

            case R.id.ph_ri_bang_btn://日榜单点击事件
                randType = 2;
                setViewPh();
                refresh();
                break;

            case R.id.ph_zhou_bang_btn://周榜单点击事件
                randType = 1;
                setViewPh();
                refresh();
                break;

            case R.id.ph_s_z_bang_btn://s_z 榜单点击事件
                // Tab 3 has its own indicator in setViewPh. In refresh, however, it leaves the
                // labels unchanged and sends list kind 1, the same as tab 2.
                randType = 3;
                setViewPh();
                refresh();
                break;
        }
    }

    //进行榜单选择
    private void setViewPh() {
        // Exactly one of the three underline views is visible. The others become INVISIBLE rather
        // than GONE, so they keep their space in the layout.
        tv_r_view.setVisibility(randType == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_z_view.setVisibility(randType == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_s_z_view.setVisibility(randType == 3 ? View.VISIBLE : View.INVISIBLE);

        // White with alpha 0x80 (128 of 255), the dimmed text colour for the two unselected tabs.
        int white = Color.parseColor("#80ffffff");
        ph_ri_bang_btn.setTextColor(randType == 2 ? Color.WHITE : white);
        ph_zhou_bang_btn.setTextColor(randType == 1 ? Color.WHITE : white);
        ph_s_z_bang_btn.setTextColor(randType == 3 ? Color.WHITE : white);
    }

    @Override
    public void initData() {
        super.initData();
        if (mPresenter == null) return;

        // For type 2 the first load happens here. Other types load in lazyLoad, so the two hooks
        // split the initial refresh by type.
        if (type == 2) {
            refresh();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (type != 2) {
            refresh();
        }
    }

    /**
     * Sets the reward and rank labels for randType 1 or 2, then requests the list. The second
     * argument maps the tab to a list kind: randType 1 sends 2, while 2 or 3 sends 1. Example:
     * after the week tab is tapped, randType is 1 and the call is getRandList(type, 2).
     */
    public void refresh() {
        if (mPresenter == null) return;

        if (randType == 1) {
            tvJlType.setText("上周奖励");
            tv_user_rank_text.setText("上周排行");
        } else if (randType == 2) {
            tvJlType.setText("昨日奖励");
            tv_user_rank_text.setText("昨日排行");
        }

        mPresenter.getRandList(type, randType == 1 ? 2 : 1);
    }

    /**
     * Resets each child of linRankTop to placeholder values. Every child must be a FrameLayout
     * with the structure setLinTopRankData expects, or the casts throw ClassCastException.
     */
    private void clearTopData() {
        for (int i = 0; i < linRankTop.getChildCount(); i++) {
            FrameLayout frameLayout = (FrameLayout) linRankTop.getChildAt(i);
            setLinTopRankData(frameLayout);
        }
    }

    /**
     * Works purely by child position. The frame's child 1 is a LinearLayout whose children 0 to 4
     * are the avatar frame, the name, a value row, a row with values at positions 1 and 3, and the
     * like row. It also drops the tag and click listeners, so no old entry or like action stays
     * attached.
     */
    private void setLinTopRankData(FrameLayout frameLayout) {

        frameLayout.setTag(null);
        frameLayout.setOnClickListener(null);

        LinearLayout linTop = (LinearLayout) frameLayout.getChildAt(1);

        FrameLayout frameLayoutTOp00 = (FrameLayout) linTop.getChildAt(0);

        RoundedImageView ivAvatar = (RoundedImageView) frameLayoutTOp00.getChildAt(0);
        ivAvatar.setImageResource(R.mipmap.icon_test_head);

        LinearLayout linLevel = (LinearLayout) frameLayoutTOp00.getChildAt(2);
        TextView tvLevel = (TextView) linLevel.getChildAt(1);
        tvLevel.setText("VIP0");

        TextView tvName = (TextView) linTop.getChildAt(1);
        tvName.setText("暂无");

        LinearLayout linjf = (LinearLayout) linTop.getChildAt(2);
        ScrollAlwaysTextView tvJf = (ScrollAlwaysTextView) linjf.getChildAt(1);
        tvJf.setText("0");

        LinearLayout linTicket = (LinearLayout) linTop.getChildAt(3);
        ScrollAlwaysTextView tvTicket = (ScrollAlwaysTextView) linTicket.getChildAt(1);
        tvTicket.setText("0");

        ScrollAlwaysTextView tvScore = (ScrollAlwaysTextView) linTicket.getChildAt(3);
        tvScore.setText("0");

        LinearLayout linDz = (LinearLayout) linTop.getChildAt(4);
        ImageView ivDz = (ImageView) linDz.getChildAt(0);
        ivDz.setImageResource(R.mipmap.icon_dz);

        TextView tvDz = (TextView) linDz.getChildAt(1);
        tvDz.setText("0");
        linDz.setOnClickListener(null);


    }

    /**
     * An empty list is swapped for a new ArrayList. The item listener is set again on every call,
     * replacing the previous one.
     */
    public void setRankData(List<RankBean> list) {

        if (list.size() > 0)
            rankadapter.setNewInstance(list);
        else
            rankadapter.setNewInstance(new ArrayList<>());


        rankadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RankBean rankBean = (RankBean) adapter.getData().get(position);
                // Only entries with getIs_like of 0 send rankDz; tapping an entry already liked
                // does nothing.
                if (rankBean.getIs_like() == 0)
                    mPresenter.rankDz(rankBean.getId());
            }
        });


    }

    /**
     * Fills one top slot using the same child positions as setLinTopRankData. The first and fourth
     * value fields both show getIntegral.
     */
    private void setTopViewData(FrameLayout frameLayout, RankBean rankBean, int index) {
        LinearLayout linTop = (LinearLayout) frameLayout.getChildAt(1);

        FrameLayout frameLayoutTOp00 = (FrameLayout) linTop.getChildAt(0);

        RoundedImageView ivAvatar = (RoundedImageView) frameLayoutTOp00.getChildAt(0);
        // The placeholder is set first, so the slot keeps it when getUser() is null. In that case
        // the name text is left as it was.
        ivAvatar.setImageResource(R.mipmap.icon_test_head);

        LinearLayout linLevel = (LinearLayout) frameLayoutTOp00.getChildAt(2);
        TextView tvLevel = (TextView) linLevel.getChildAt(1);
        // getUserInfo() is dereferenced directly, so it must be non-null for every entry shown
        // here.
        tvLevel.setText("VIP" + rankBean.getUserInfo().getLevel_code());

        if (rankBean.getUser() != null)
            GlideUtils.getInstance().showImageCir(getContext(), ivAvatar, rankBean.getUser().getAvatar());

        linTop.setTag(rankBean);

        TextView tvName = (TextView) linTop.getChildAt(1);
        if (rankBean.getUser() != null)
            tvName.setText(rankBean.getUser().getNickname());

        LinearLayout linjf = (LinearLayout) linTop.getChildAt(2);
        ScrollAlwaysTextView tvJf = (ScrollAlwaysTextView) linjf.getChildAt(1);
        tvJf.setText("" + rankBean.getIntegral());

        LinearLayout linTicket = (LinearLayout) linTop.getChildAt(3);
        ScrollAlwaysTextView tvTicket = (ScrollAlwaysTextView) linTicket.getChildAt(1);
        tvTicket.setText("" + rankBean.getCoins());

        ScrollAlwaysTextView tvScore = (ScrollAlwaysTextView) linTicket.getChildAt(3);
        tvScore.setText("" + rankBean.getIntegral());

        LinearLayout linDz = (LinearLayout) linTop.getChildAt(4);
        ImageView ivDz = (ImageView) linDz.getChildAt(0);
        TextView tvDz = (TextView) linDz.getChildAt(1);
        tvDz.setText("" + rankBean.getLikes());

        // Only an entry not yet liked gets a click listener and icon_dz. A liked entry shows
        // icon_dzed, and this method sets no listener for it.
        if (rankBean.getIs_like() == 0) {
            linDz.setOnClickListener(view -> {
                mPresenter.rankDz(rankBean.getId());
            });
            ivDz.setImageResource(R.mipmap.icon_dz);
        } else
            ivDz.setImageResource(R.mipmap.icon_dzed);
    }

    /**
     * As an EventBus subscriber it runs on the main thread. It re-reads UserInfoUtil instead of
     * the event, which is why initView can pass null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getNewUserInfo(GetNewUserInfoBus bus) {
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();

        if (userInfoBean != null) {
            tvNickName.setText(userInfoBean.getNickname());
            GlideUtils.getInstance().showImageCir(getContext(), ivAvatar, userInfoBean.getAvatar());
        }
    }

    /**
     * userInfoBean and its getInfo() are used without null checks, so the cached user must exist.
     * The claim button is hidden when getCoins is 0. Otherwise getIs_receive of 0 shows an enabled
     * claim label, and any other value shows a disabled claimed label. Example: coins 5 and
     * is_receive 1 show "x5" with a disabled button.
     */
    public void setMyRankInfo(MyRankInfo rankInfo) {

        // Stored first so the claim click in onClick uses this entry's id.
        myRankId = rankInfo.getId();

        UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();

        tvDz.setText(userInfoBean.getInfo().getIntegral() + "积分  " + rankInfo.getLikes() + "点赞");

        tv_ji_fen.setText(userInfoBean.getInfo().getIntegral());
        tv_dian_zan.setText(String.valueOf(rankInfo.getLikes()));
        tVUserRank.setText(rankInfo.getRanking() + "");

        tvPrize.setText("x" + rankInfo.getCoins());

        if (rankInfo.getCoins() == 0) {
            tvGetPrize.setVisibility(View.GONE);
        } else {
            tvGetPrize.setVisibility(View.VISIBLE);
            tvGetPrize.setText(rankInfo.getIs_receive() == 0 ? "领取" : "已领取");
            tvGetPrize.setEnabled(rankInfo.getIs_receive() == 0);
        }

    }
}
