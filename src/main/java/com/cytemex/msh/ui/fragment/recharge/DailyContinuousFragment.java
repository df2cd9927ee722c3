/*
 * Shows a daily recharge tier catalog: a horizontal tier strip, a detail card and step list for
 * the chosen tier, a gift PK bar, and a buy button that opens PayDialog with the chosen tier id.
 * loadData fetches the catalog on lazy load, on pull-to-refresh, on resume after a first success,
 * on onWxPaySuccess and after a failed order. bindCatalog then refills the adapters and picks a
 * tier, and selectTier fills every detail view from it. selectedTier is the shared state: the buy
 * click pays for it, and bindCatalog uses it to keep the user's choice across reloads.
 */
package com.cytemex.msh.ui.fragment.recharge;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.dialog.BottomDialogAdapter;
import com.android.commonui.entity.BottomDialogEntity;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.fragment.recharge.adapter.DailyStepAdapter;
import com.cytemex.msh.ui.fragment.recharge.adapter.DailyTierAdapter;
import com.luck.picture.lib.tools.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.DailyTierCatalogBean;
import com.jaldador.netword.eventbus.WxPayBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.weight.PayDialog;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日连充档位页：顶部横滚档位条、中部阶梯进度、底部购买按钮。
 * 自身带 SmartRefreshLayout 下拉刷新，并监听微信支付结果以重新拉取。
 */
public class DailyContinuousFragment extends BaseFragment {

    @BindView(R.id.smart_daily)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_daily_tiers)
    RecyclerView rvTiers;
    @BindView(R.id.iv_selected_tier)
    ImageView ivSelectedTier;
    @BindView(R.id.tv_selected_title)
    TextView tvSelectedTitle;
    @BindView(R.id.tv_selected_status)
    TextView tvSelectedStatus;
    @BindView(R.id.tv_vip_hint)
    TextView tvVipHint;
    @BindView(R.id.rv_daily_steps)
    RecyclerView rvSteps;
    @BindView(R.id.ll_daily_gift_pk)
    View llGiftPk;
    @BindView(R.id.tv_daily_buy)
    TextView tvBuy;

    private DailyTierAdapter tierAdapter;
    private DailyStepAdapter stepAdapter;

    private DailyTierCatalogBean catalogBean;
    /**
     * The tier shown in the detail card and charged by the buy button. It is null before the first
     * bind and after an empty catalog, and in both cases the buy click does nothing.
     */
    private DailyTierCatalogBean.TierItem selectedTier;
    /**
     * Set only when a response succeeds, so onResume requests nothing until some load has
     * succeeded.
     */
    private boolean hasLoadedOnce = false;

    public static DailyContinuousFragment newInstance() {
        return new DailyContinuousFragment();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_daily_continuous;
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);

        // The tier strip scrolls horizontally and the step list uses the default vertical layout.
        rvTiers.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        tierAdapter = new DailyTierAdapter();
        rvTiers.setAdapter(tierAdapter);

        rvSteps.setLayoutManager(new LinearLayoutManager(getContext()));
        stepAdapter = new DailyStepAdapter();
        rvSteps.setAdapter(stepAdapter);

        // The clicked position is passed along as the index, which selectTier uses only to choose
        // the tier icon.
        tierAdapter.setOnItemClickListener((adapter, view, position) -> {
            DailyTierCatalogBean.TierItem tier = tierAdapter.getItem(position);
            selectTier(tier, position);
        });

        // Load-more is off because the whole catalog comes from one getDailyTiers call; each
        // pull-down simply reruns loadData.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());

        tvBuy.setOnClickListener(v -> {
            // A sold-out tier shows a toast instead of opening the payment dialog.
            if (selectedTier == null) return;
            if (selectedTier.isSold_out()) {
                ToastUtils.s(getContext(), "该档位今日次数已购完，明日0点重置");
                return;
            }
            // After a failed order, loadData runs through setOnOrderFailed; after a WeChat
            // payment, the reload comes through onWxPaySuccess instead.
            PayDialog payDialog = new PayDialog(
                    getActivity(),
                    10,
                    new BottomDialogAdapter.DialogSelectListance() {
                        @Override
                        public void select(BottomDialogEntity entity) {
                        }
                    },
                    selectedTier.getId());
            payDialog.setOnOrderFailed(this::loadData);
            payDialog.show(getChildFragmentManager(), "payDialogDaily");
        });
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        loadData();
    }

    @Override
    protected void initPersent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasLoadedOnce) {
            // 恢复时静默刷新一次
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxPaySuccess(WxPayBus bus) {
        // User info is refreshed together with the catalog, so both reflect the completed payment.
        UserInfoUtil.getUserInfo();
        loadData();
    }

    /**
     * The request runs on the io scheduler and delivers on the main thread, where views may be
     * touched. Every outcome calls finishRefresh, so the pull-down spinner cannot hang.
     */
    private void loadData() {
        RetrofitUtils.getInstance().getDailyTiers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<DailyTierCatalogBean>>() {
                    @Override
                    protected void onDefeated(String message) {
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    protected void onCustomNext(Data<DailyTierCatalogBean> data) {
                        hasLoadedOnce = true;
                        // The bound views may already be cleared by unbind when a late response
                        // arrives. hasLoadedOnce is still set, but no view is touched.
                        if (smartRefreshLayout == null) return;
                        smartRefreshLayout.finishRefresh();
                        bindCatalog(data.data);
                    }
                });
    }

    private void bindCatalog(DailyTierCatalogBean catalog) {
        // A null payload leaves the current UI and selection as they are.
        if (catalog == null) return;
        catalogBean = catalog;

        // VIP 加赠提示
        if (catalog.getGive_rate() > 0) {
            tvVipHint.setText("VIP" + catalog.getVip_level() + " 加赠 +" + formatRate(catalog.getGive_rate()) + "%");
        } else {
            tvVipHint.setText("享VIP充值加赠");
        }

        // 档位列表
        List<DailyTierCatalogBean.TierItem> tiers = catalog.getTiers() != null
                ? catalog.getTiers() : Collections.emptyList();
        tierAdapter.setNewInstance(tiers);

        if (tiers.isEmpty()) {
            selectedTier = null;
            stepAdapter.setNewInstance(Collections.emptyList());
            return;
        }

        // 保持用户之前选中的档位（如果还在列表里）；否则优先第一个未购完的
        DailyTierCatalogBean.TierItem keepTier = selectedTier;
        int selectIndex = -1;
        if (keepTier != null) {
            for (int i = 0; i < tiers.size(); i++) {
                if (tiers.get(i).getId() == keepTier.getId()) {
                    selectIndex = i;
                    break;
                }
            }
        }
        if (selectIndex < 0) {
            for (int i = 0; i < tiers.size(); i++) {
                if (!tiers.get(i).isSold_out()) {
                    selectIndex = i;
                    break;
                }
            }
        }
        if (selectIndex < 0) selectIndex = 0;
        selectTier(tiers.get(selectIndex), selectIndex);
    }

    /**
     * Sets the state first and then renders every part of the detail area from this one tier. A
     * null tier changes nothing.
     */
    private void selectTier(DailyTierCatalogBean.TierItem tier, int index) {
        if (tier == null) return;
        selectedTier = tier;
        // The strip highlights the chosen tier by id, so the highlight survives a reload that
        // reorders the list.
        tierAdapter.setSelectedTierId(tier.getId());

        // 顶部详情卡：小图标 / 标题 / 计数
        ivSelectedTier.setImageResource(DailyTierAdapter.resolveTierIconRes(tier.getPrice(), index));
        tvSelectedTitle.setText(tier.getTitle());
        // For example, with today_purchased 2 and daily_limit 5, this shows "今日已购 2/5 次 · 每日 0
        // 点重置".
        tvSelectedStatus.setText(tier.isSold_out()
                ? "该档位今日已购完，明日 0 点重置"
                : "今日已购 " + tier.getToday_purchased() + "/" + tier.getDaily_limit() + " 次 · 每日 0 点重置");

        // 阶梯进度
        stepAdapter.setNewInstance(tier.getSteps() != null ? tier.getSteps() : Collections.emptyList());

        // 礼物 PK 展示条
        DailyTierAdapter.bindGiftPkBar(llGiftPk, tier);

        // 底部购买按钮
        if (tier.isSold_out()) {
            tvBuy.setBackgroundResource(R.drawable.bg_daily_buy_btn_disabled);
            tvBuy.setTextColor(Color.parseColor("#B8B2E8"));
            tvBuy.setText("今日已购完 · 明日 0 点重置");
        } else {
            tvBuy.setBackgroundResource(R.drawable.bg_daily_buy_btn);
            tvBuy.setTextColor(Color.parseColor("#2B1600"));
            // A missing next_step is shown as the first purchase. The label combines the formatted
            // price, that step number and the coins from getNext_total_coins.
            int nextStep = tier.getNext_step() != null ? tier.getNext_step() : 1;
            tvBuy.setText("¥" + DailyTierAdapter.formatPrice(tier.getPrice())
                    + " · 购买第" + nextStep + "次（得"
                    + DailyTierAdapter.formatCoins(tier.getNext_total_coins()) + "币）");
        }
    }

    /**
     * A rate within 0.01 of a whole number prints as that integer. For example, 4.996 gives "5",
     * while 5.5 and 5.25 print unchanged.
     */
    private String formatRate(double rate) {
        if (Math.abs(rate - Math.rint(rate)) < 0.01) {
            return String.valueOf((int) Math.rint(rate));
        }
        return String.valueOf(rate);
    }

}
