/*
 * Hosts two pages for one room in a ViewPager with an EasyIndicator tab bar: JPFrament first,
 * TbjRankFragment second, both built with the room id read from the arguments. createView finds
 * the views and the room id; initViews then builds the pager.
 */
package com.cytemex.msh.ui.tbjgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.commonui.baseui.BaseDialogFragment;
import com.cytemex.msh.R;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

/**
 * Room rankings: the jackpot winners and the prize records of one room.
 */
public class ManitoDialog extends BaseDialogFragment {
    private int roomId;
    /**
     * Tab titles; their order must match the order pages are added in initViews.
     */
    private String[] pages = new String[]{"大奖榜", "获奖记录"};
    private EasyIndicator easy_indicator;
    private ViewPager view_pager;

    public ManitoDialog() {
        setCenter(true);
    }

    /** roomId is kept in the arguments, so a rebuilt dialog shows the same room. */
    public ManitoDialog(int roomId) {
        this();
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", roomId);
        setArguments(bundle);
    }

    @Override
    protected View createView() {
        // initViews uses roomId, so it depends on this read happening here first.
        roomId = getArguments().getInt("room_id");
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tbj_manito, null);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        easy_indicator = view.findViewById(R.id.easy_indicator);
        view_pager = view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    protected void initViews() {
        // Child fragment manager ties the pages to this dialog's lifecycle.
        FragmentAdapter adapter = new FragmentAdapter<>(getChildFragmentManager());
        adapter.addFragment(JPFrament.getInstance(roomId), pages[0]);
        adapter.addFragment(TbjRankFragment.getInstance(roomId), pages[1]);
        view_pager.setAdapter(adapter);
        // With the limit equal to the page count, both pages stay alive and neither reloads when
        // the user swipes back.
        view_pager.setOffscreenPageLimit(pages.length);
        view_pager.setCurrentItem(0, false);
        easy_indicator.setTabTitles(pages);
        easy_indicator.setViewPager(view_pager, adapter);
    }
}
