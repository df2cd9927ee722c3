/*
 * Shows a VIP center screen with four parts: a header with the user's current level and progress
 * to the next, a horizontal strip of levels, a detail card for the selected level, and a
 * three-column grid of that level's benefits. initData calls loadAll, which asks the presenter for
 * the user's level and for the level list. The presenter answers through
 * onUserLevelLoaded/onUserLevelFinished and onVipLevelsLoaded/onVipLevelsFailed. Every render
 * builds a fresh VipCenterLogic.ProgressSnapshot from the shared fields sortedLevels,
 * latestLevelBean and selectedLevelCode. Two pending flags make pull-to-refresh stop only after
 * both requests have reported.
 */
package com.cytemex.msh.ui.activit.person;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.Title;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.VipEquitiesPresenter;
import com.cytemex.msh.ui.activit.person.adapter.VipBenefitAdapter;
import com.cytemex.msh.ui.activit.person.adapter.VipLevelStripAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.bean.UserVipLevelBean;
import com.jaldador.netword.bean.VipTaskBean;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.Collections;
import java.util.List;

/**
 * VIP 中心：
 * Hero + 水平等级条 + 选中等级详情 + 专属权益。
 */
public class VipEquitiesAct extends BaseActivity<VipEquitiesPresenter> {

    /**
     * Body modes switched by showBodyState, which leaves exactly one of the four body layouts
     * visible.
     */
    private enum BodyState { LOADING, ERROR, EMPTY, CONTENT }

    // ---------- Hero ----------
    private TextView tvNickname, tvVipLevel, tvVipTitlePill;
    private ImageView ivAvatar, ivAvatarFrame;
    private TextView tvChargeText;
    private TextView tvNeedMoney, tvLeftLevel, tvRightLevel;
    private ProgressBar progressBar;
    private View btnHeroRecharge;

    // ---------- 页面状态 ----------
    private View layoutLoading, layoutError, layoutEmpty, layoutContent;
    private TextView tvError;

    // ---------- 等级条 ----------
    private RecyclerView rvLevels;
    private VipLevelStripAdapter levelStripAdapter;
    private LinearLayoutManager levelLayoutManager;

    // ---------- 等级要求 ----------
    private View cardRequirement;
    private TextView tvReqStatus, tvReqDesc;
    private View btnReqRecharge;
    private View layoutReqExtras;
    private View layoutExtraCoins, layoutExtraLottery, layoutExtraFrame;
    private TextView tvExtraCoins, tvExtraLottery;
    private ImageView ivExtraFrame;

    // ---------- 福利 ----------
    private TextView tvBenefitsTitle, tvBenefitsSubtitle;
    private RecyclerView rvBenefits;
    private VipBenefitAdapter benefitAdapter;

    private Title title;
    private SmartRefreshLayout refreshLayout;

    /**
     * Starts as an empty list rather than null, so the isEmpty checks work before the first load;
     * it is only replaced by the output of VipCenterLogic.sortLevels.
     */
    private List<VipTaskBean> sortedLevels = Collections.emptyList();
    /**
     * Newest level from the presenter, seeded from the UserInfoUtil cache in initView;
     * currentSnapshot falls back to that cache while this is null.
     */
    private UserVipLevelBean latestLevelBean;
    /**
     * Boxed so that null means no explicit choice yet, in which case the user's current level is
     * used.
     */
    private Integer selectedLevelCode;
    /**
     * Makes the strip auto-center only after the first successful level load, so later refreshes
     * don't move it away from where the user scrolled.
     */
    private boolean hasAutoScrolled = false;
    /**
     * Both flags are set in loadAll and cleared by the presenter callbacks; stopRefreshIfDone
     * needs both to be false.
     */
    private boolean pendingLevels = false;
    private boolean pendingUserLevel = false;

    @Override
    protected int setContentView() {
        return R.layout.activity_vip_equities;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new VipEquitiesPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before anything below, because every render method and listener setup uses the
        // bound fields.
        bindViews();
        title.setTitleTextContent("会员中心");
        title.getTitleText().setTextColor(Color.WHITE);
        title.setBackgroundColor(Color.TRANSPARENT);
        title.setBackOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) { finish(); }
        });
        findViewById(R.id.vip_task_shuo_ming).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                UserInfoUtil.getXy1(VipEquitiesAct.this, 5);
            }
        });

        // Both recharge buttons share this listener; it opens recharge through MainActivity and
        // finishes this screen, so the back action does not return here.
        View.OnClickListener toRecharge = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.jumpToRecharge(VipEquitiesAct.this, 0);
                finish();
            }
        };
        btnHeroRecharge.setOnClickListener(toRecharge);
        btnReqRecharge.setOnClickListener(toRecharge);

        // Retry passes false, so the loading body shows again, but only when no levels are cached
        // yet.
        findViewById(R.id.btn_vip_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { loadAll(false); }
        });

        // Pull-to-refresh passes true, so the body stays as it is; the spinner is stopped by
        // stopRefreshIfDone once both requests report.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) { loadAll(true); }
        });

        levelLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvLevels.setLayoutManager(levelLayoutManager);
        // Tapping a level changes only the selection and the detail card; the header always
        // reflects the user's own level, not the selected one.
        levelStripAdapter = new VipLevelStripAdapter(new VipLevelStripAdapter.OnLevelSelectedListener() {
            @Override
            public void onLevelSelected(VipTaskBean level, int position) {
                if (level == null) return;
                selectedLevelCode = level.getCode();
                levelStripAdapter.setSelectedCode(selectedLevelCode);
                scrollLevelIntoCenter(position);
                renderSelectedLevel();
            }
        });
        rvLevels.setAdapter(levelStripAdapter);

        // The span count of 3 here must match the decoration's span count, or the spacing math in
        // GridSpacingDecoration puts gaps on the wrong columns.
        rvBenefits.setLayoutManager(new GridLayoutManager(this, 3));
        rvBenefits.addItemDecoration(new GridSpacingDecoration(3, dp(10)));
        benefitAdapter = new VipBenefitAdapter();
        rvBenefits.setAdapter(benefitAdapter);

        // Uses the cached level so the header has values before any network reply arrives.
        latestLevelBean = UserInfoUtil.getUserVipLevelBean();
        renderHeader();
    }

    @Override
    public void initData() {
        super.initData();
        loadAll(false);
    }

    private void bindViews() {
        title = findViewById(R.id.title);
        refreshLayout = findViewById(R.id.refresh_layout);

        ivAvatar = findViewById(R.id.iv_avatar);
        ivAvatarFrame = findViewById(R.id.vip_equities_image_01);
        tvNickname = findViewById(R.id.tv_nickname);
        tvVipLevel = findViewById(R.id.tv_vip_level);
        tvVipTitlePill = findViewById(R.id.tv_vip_title_pill);
        tvChargeText = findViewById(R.id.vip_equities_cheng_zhang);
        tvNeedMoney = findViewById(R.id.tv_need_money);
        progressBar = findViewById(R.id.sb_pro);
        tvLeftLevel = findViewById(R.id.tv_need_vip_1);
        tvRightLevel = findViewById(R.id.tv_need_vip_2);
        btnHeroRecharge = findViewById(R.id.btn_hero_recharge);

        layoutLoading = findViewById(R.id.layout_vip_loading);
        layoutError = findViewById(R.id.layout_vip_error);
        tvError = findViewById(R.id.tv_vip_error);
        layoutEmpty = findViewById(R.id.layout_vip_empty);
        layoutContent = findViewById(R.id.layout_vip_content);

        rvLevels = findViewById(R.id.rv_vip_levels);
        cardRequirement = findViewById(R.id.card_vip_requirement);
        tvReqStatus = findViewById(R.id.tv_req_status);
        tvReqDesc = findViewById(R.id.tv_req_desc);
        btnReqRecharge = findViewById(R.id.btn_req_recharge);

        layoutReqExtras = findViewById(R.id.layout_req_extras);
        layoutExtraCoins = findViewById(R.id.layout_extra_coins);
        tvExtraCoins = findViewById(R.id.tv_extra_coins);
        layoutExtraLottery = findViewById(R.id.layout_extra_lottery);
        tvExtraLottery = findViewById(R.id.tv_extra_lottery);
        layoutExtraFrame = findViewById(R.id.layout_extra_frame);
        ivExtraFrame = findViewById(R.id.iv_extra_frame);

        tvBenefitsTitle = findViewById(R.id.tv_benefits_title);
        tvBenefitsSubtitle = findViewById(R.id.tv_benefits_subtitle);
        rvBenefits = findViewById(R.id.rv_vip_benefits);
    }

    private void loadAll(boolean showRefreshLoading) {
        // The flags are set before the requests start, so a callback that arrives early cannot
        // finish the refresh while the other request is still pending.
        pendingLevels = true;
        pendingUserLevel = true;
        // The loading body appears only for a non-refresh load with nothing cached; a retry after
        // content exists keeps the content on screen.
        if (!showRefreshLoading && sortedLevels.isEmpty()) {
            showBodyState(BodyState.LOADING, null);
        }
        mPresenter.refreshUserLevel();
        mPresenter.getVipTask();
    }

    /** 获取最新等级回调。 */
    public void onUserLevelLoaded(UserVipLevelBean levelBean) {
        // Ignores results that arrive after the activity is finishing or destroyed.
        if (isDestroyedSafe()) return;
        latestLevelBean = levelBean;
        renderHeader();
        // The strip is re-fed only when levels exist, so that its current-level marker follows the
        // new level; an unset selection follows the current level.
        if (!sortedLevels.isEmpty()) {
            VipCenterLogic.ProgressSnapshot snapshot = currentSnapshot();
            int sel = selectedLevelCode != null ? selectedLevelCode : snapshot.currentLevel;
            levelStripAdapter.updateData(sortedLevels, snapshot.currentLevel, sel);
            renderSelectedLevel();
        }
    }

    /** 用户等级请求结束后调用。 */
    public void onUserLevelFinished() {
        // Only clears the flag; the level data itself arrives through onUserLevelLoaded.
        pendingUserLevel = false;
        stopRefreshIfDone();
    }

    public void onVipLevelsLoaded(List<VipTaskBean> list) {
        // The flag is cleared and the refresh stopped before the destroyed guard, so the pending
        // state is reset on every reply.
        pendingLevels = false;
        stopRefreshIfDone();
        if (isDestroyedSafe()) return;
        sortedLevels = VipCenterLogic.sortLevels(list);
        // An empty or missing list shows the empty body; the header is still rendered from the
        // cached level.
        if (sortedLevels.isEmpty()) {
            showBodyState(BodyState.EMPTY, null);
            renderHeader();
            return;
        }
        VipCenterLogic.ProgressSnapshot snapshot = currentSnapshot();
        // A selection survives a refresh only if its code is still in the new list. For example,
        // if VIP7 was selected and the list now ends at VIP5, the selection resets to the current
        // level.
        if (selectedLevelCode == null || findSelectedLevel(selectedLevelCode) == null) {
            selectedLevelCode = snapshot.currentLevel;
        }
        showBodyState(BodyState.CONTENT, null);
        renderHeader();
        levelStripAdapter.updateData(sortedLevels, snapshot.currentLevel, selectedLevelCode);
        renderSelectedLevel();
        if (!hasAutoScrolled) {
            hasAutoScrolled = true;
            final int target = VipCenterLogic.indexForLevel(sortedLevels, selectedLevelCode);
            if (target >= 0) {
                // Posted so the scroll runs after layout; before layout getWidth is 0, and
                // scrollLevelIntoCenter would use an offset of max(0, -cell/2) = 0 instead of
                // centering.
                rvLevels.post(new Runnable() {
                    @Override
                    public void run() { scrollLevelIntoCenter(target); }
                });
            }
        }
    }

    public void onVipLevelsFailed(String msg) {
        pendingLevels = false;
        stopRefreshIfDone();
        if (isDestroyedSafe()) return;
        // A failure replaces the body only when no levels are cached; with content already shown,
        // the old content stays. An empty or null message gets a default text.
        if (sortedLevels.isEmpty()) {
            String tip = TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg;
            showBodyState(BodyState.ERROR, tip);
        }
    }

    private void stopRefreshIfDone() {
        if (!pendingLevels && !pendingUserLevel && refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    private VipCenterLogic.ProgressSnapshot currentSnapshot() {
        // Built on every call rather than stored, so each render reflects the newest bean, the
        // cached user info and the current sortedLevels.
        UserVipLevelBean level = latestLevelBean != null
                ? latestLevelBean : UserInfoUtil.getUserVipLevelBean();
        return VipCenterLogic.ProgressSnapshot.compute(
                level, UserInfoUtil.getUserInfoBean(), sortedLevels);
    }

    // ================= Hero =================

    private void renderHeader() {
        UserInfoBean userInfo = UserInfoUtil.getUserInfoBean();
        if (userInfo != null) {
            // An empty nickname falls back to a default label; an empty avatar URL skips loading
            // and leaves whatever image is already in the view.
            tvNickname.setText(TextUtils.isEmpty(userInfo.getNickname()) ? "用户" : userInfo.getNickname());
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                GlideUtils.getInstance().showImageCir(this, ivAvatar, userInfo.getAvatar());
            }
            // INVISIBLE rather than GONE keeps the frame's space, so the avatar does not shift
            // when there is no frame.
            String frame = userInfo.getInfo() == null ? null : userInfo.getInfo().getLevel_image();
            if (!TextUtils.isEmpty(frame)) {
                ivAvatarFrame.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().showImage(this, ivAvatarFrame, frame);
            } else {
                // 无头像框时隐藏
                ivAvatarFrame.setVisibility(View.INVISIBLE);
            }
        }

        VipCenterLogic.ProgressSnapshot s = currentSnapshot();
        tvVipLevel.setText("VIP " + s.currentLevel);
        // The title pill is hidden when it only restates the level, compared case-insensitively.
        // At level 3, "vip3" or "Vip 3" hides the pill, while "Gold" shows it.
        String titleUpper = s.currentTitle.toUpperCase();
        if (!TextUtils.isEmpty(s.currentTitle)
                && !titleUpper.equals("VIP" + s.currentLevel)
                && !titleUpper.equals("VIP " + s.currentLevel)) {
            tvVipTitlePill.setVisibility(View.VISIBLE);
            tvVipTitlePill.setText(s.currentTitle);
        } else {
            tvVipTitlePill.setVisibility(View.GONE);
        }
        tvChargeText.setText("· 累计 ¥" + VipCenterLogic.formatCurrency(s.charge));

        tvLeftLevel.setText("VIP" + s.currentLevel);
        // At the top level, or when there is no next level, the bar is filled to 1000 and the
        // recharge button is hidden.
        if (s.isMaxLevel || s.nextLevelCode == null) {
            tvNeedMoney.setText("已达最高等级");
            tvRightLevel.setText("MAX");
            progressBar.setProgress(1000);
            btnHeroRecharge.setVisibility(View.GONE);
        } else {
            tvNeedMoney.setText("距 VIP" + s.nextLevelCode + " 还需 ¥"
                    + VipCenterLogic.formatCurrency(s.remainingToNext));
            tvRightLevel.setText("VIP" + s.nextLevelCode);
            // The bar uses a 0–1000 scale and is clamped to at least 25, so some progress is
            // always visible. For example, 0.004 gives 4, shown as 25, and 0.4567 gives 457.
            int progress = (int) Math.round(s.progress * 1000);
            progressBar.setProgress(Math.max(25, Math.min(1000, progress)));
            btnHeroRecharge.setVisibility(View.VISIBLE);
        }
    }

    // ================= 选中等级详情 =================

    private void renderSelectedLevel() {
        // Nothing to show until levels exist; the header alone is handled by renderHeader.
        if (sortedLevels.isEmpty()) return;
        VipCenterLogic.ProgressSnapshot s = currentSnapshot();
        int code = selectedLevelCode != null ? selectedLevelCode : s.currentLevel;
        VipTaskBean level = findSelectedLevel(code);
        // If the selected code is no longer in the list, the first sorted level is shown and
        // stored as the selection.
        if (level == null) {
            level = sortedLevels.get(0);
            code = level.getCode();
            selectedLevelCode = code;
        }

        // The current level also counts as unlocked; the badge below tests isCurrent first so it
        // wins over the plain unlocked state.
        boolean isCurrent = code == s.currentLevel;
        boolean isUnlocked = code <= s.currentLevel;

        // 卡片背景
        cardRequirement.setBackgroundResource(isUnlocked
                ? R.drawable.bg_vip_surface_card : R.drawable.bg_vip_surface_card_gold);

        // 状态徽章
        if (isCurrent) {
            tvReqStatus.setText("当前等级");
            tvReqStatus.setTextColor(Color.parseColor("#C4F54A"));
            tvReqStatus.setBackgroundResource(R.drawable.bg_vip_pill_current);
        } else if (isUnlocked) {
            tvReqStatus.setText("已解锁");
            tvReqStatus.setTextColor(Color.parseColor("#BFB0FA"));
            tvReqStatus.setBackgroundResource(R.drawable.bg_vip_pill_unlocked);
        } else {
            tvReqStatus.setText("未解锁");
            tvReqStatus.setTextColor(Color.parseColor("#EDCC87"));
            tvReqStatus.setBackgroundResource(R.drawable.bg_vip_pill_locked);
        }

        // 需求描述
        double needRecharge = VipCenterLogic.parseAmount(level);
        // A requirement of zero or less is described as the base level, whether or not it is
        // unlocked.
        if (needRecharge <= 0) {
            tvReqDesc.setText("注册即可享用的基础等级");
        } else if (isUnlocked) {
            tvReqDesc.setText("累计充值满 ¥" + VipCenterLogic.formatCurrency(needRecharge) + " · 已达成");
        } else {
            // The snapshot works out how much is still missing for this particular level, not only
            // for the next one.
            double remain = s.remainingFor(level);
            tvReqDesc.setText("累计充值满 ¥" + VipCenterLogic.formatCurrency(needRecharge)
                    + " 解锁 · 还需 ¥" + VipCenterLogic.formatCurrency(remain));
        }
        // The recharge button appears only on locked levels.
        btnReqRecharge.setVisibility(isUnlocked ? View.GONE : View.VISIBLE);

        // 升级礼包徽章
        boolean hasCoins = level.getCoins() > 0;
        // A multiplier of 1 or less shows no lottery badge.
        boolean hasLottery = level.getBeishu() > 1;
        boolean hasFrame = VipCenterLogic.hasText(level.getImage());
        // The whole extras row collapses when no gift applies; otherwise each badge is shown or
        // hidden on its own.
        if (!hasCoins && !hasLottery && !hasFrame) {
            layoutReqExtras.setVisibility(View.GONE);
        } else {
            layoutReqExtras.setVisibility(View.VISIBLE);
            if (hasCoins) {
                layoutExtraCoins.setVisibility(View.VISIBLE);
                tvExtraCoins.setText("升级礼 +"
                        + VipCenterLogic.formatGrouped(level.getCoins()) + " 金币");
            } else {
                layoutExtraCoins.setVisibility(View.GONE);
            }
            if (hasLottery) {
                layoutExtraLottery.setVisibility(View.VISIBLE);
                tvExtraLottery.setText("摇奖 " + level.getBeishu() + " 倍");
            } else {
                layoutExtraLottery.setVisibility(View.GONE);
            }
            if (hasFrame) {
                layoutExtraFrame.setVisibility(View.VISIBLE);
                GlideUtils.getInstance().showImage(this, ivExtraFrame, level.getImage());
            } else {
                layoutExtraFrame.setVisibility(View.GONE);
            }
        }

        // 专属权益列表
        List<VipCenterLogic.BenefitItem> benefits = VipCenterLogic.buildBenefits(level);
        // The subtitle counts only enabled items. For example, 6 benefits with 4 enabled gives "享
        // 4 项".
        int unlockedCount = 0;
        for (VipCenterLogic.BenefitItem it : benefits) {
            if (it.enabled) unlockedCount++;
        }
        tvBenefitsTitle.setText("VIP" + code + " 专属权益");
        String cmpState = isCurrent ? "当前等级" : (isUnlocked ? "已解锁" : "未解锁");
        tvBenefitsSubtitle.setText(cmpState + " · 享 " + unlockedCount + " 项");
        benefitAdapter.updateBenefits(benefits);
    }

    /**
     * Linear search by code that returns null when absent; if codes repeat, the first match in
     * sorted order wins.
     */
    private VipTaskBean findSelectedLevel(int code) {
        for (VipTaskBean bean : sortedLevels) {
            if (bean.getCode() == code) return bean;
        }
        return null;
    }

    private void scrollLevelIntoCenter(int position) {
        if (rvLevels == null || levelLayoutManager == null) return;
        // Bounds are checked against sortedLevels, which the strip adapter was last given.
        if (position < 0 || position >= sortedLevels.size()) return;
        // Assumes each strip cell is 86dp wide. With an offset of (width − cell)/2, a 1080px list
        // at density 3 gives a 258px cell and an offset of 411px.
        int cellWidth = dp(86);
        int centerOffset = Math.max(0, (rvLevels.getWidth() - cellWidth) / 2);
        levelLayoutManager.scrollToPositionWithOffset(position, centerOffset);
    }

    private void showBodyState(BodyState state, String errorMsg) {
        // Exactly one layout is visible after this call; the error text changes only for ERROR
        // with a non-null message.
        layoutLoading.setVisibility(state == BodyState.LOADING ? View.VISIBLE : View.GONE);
        layoutError.setVisibility(state == BodyState.ERROR ? View.VISIBLE : View.GONE);
        layoutEmpty.setVisibility(state == BodyState.EMPTY ? View.VISIBLE : View.GONE);
        layoutContent.setVisibility(state == BodyState.CONTENT ? View.VISIBLE : View.GONE);
        if (state == BodyState.ERROR && errorMsg != null) {
            tvError.setText(errorMsg);
        }
    }

    private boolean isDestroyedSafe() {
        // True once the activity is finishing or destroyed; callbacks use it to stop touching
        // views.
        return isFinishing() || isDestroyed();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 is 27.5, which becomes
        // 28.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** 网格水平/垂直间距。 */
    private static final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Number of columns; must match the GridLayoutManager it decorates.
         */
        private final int spanCount;
        private final int spacing;

        GridSpacingDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With spacing 30 and span 3, the offsets are: column 0, left 0 and right 20; column
            // 1, left 10 and right 10; column 2, left 20 and right 0. Every inner gap is 30 and
            // the outer edges are 0.
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position, such as one being removed, gets no offsets.
            if (position == RecyclerView.NO_POSITION) return;
            int column = position % spanCount;
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top spacing, so the grid starts flush at its top edge.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
