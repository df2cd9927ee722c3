/*
 * Tabbed recharge dialog with three pages in a ViewPager: gold offers, PK card offers and the
 * points exchange page. createView stores three tab labels and their underlines in matching arrays
 * and wires each label to its page. initViews installs the adapter and keeps the tab highlight in
 * step with the current page. tabs, tabLines and getCount all assume exactly three pages, so
 * adding a page means changing all three together.
 */
package com.yp.arcadegame.weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.commonui.baseui.BaseDialogFragment;
import com.android.commonui.dialog.BottomDialogAdapter;
import com.android.commonui.entity.BottomDialogEntity;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.RechargeListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.weight.PayDialog;
import com.yp.arcadegame.R;
import com.yp.arcadegame.fragment.TbjJFDHFragment2;
import com.yp.arcadegame.fragment.recharge.adapter.RechargeKaAdapter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房间内充值：金币、PK卡两个充值列表和积分兑换；点选档位即下单支付（PayDialog type 1）。
 */
public class RechargeDialog2 extends BaseDialogFragment {

    /**
     * tabs and tabLines are filled in the same order, so index i of each belongs to page i.
     */
    private TextView[] tabs;
    private View[] tabLines;
    private ViewPager view_pager22;

    public RechargeDialog2() {
        setCenter(true);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tbj_recharge2, null);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        tabs = new TextView[]{view.findViewById(R.id.tbj_recharge_text_01), view.findViewById(R.id.tbj_recharge_text_02), view.findViewById(R.id.tbj_recharge_text_03)};
        tabLines = new View[]{view.findViewById(R.id.tbj_recharge_view_01), view.findViewById(R.id.tbj_recharge_view_02), view.findViewById(R.id.tbj_recharge_view_03)};
        view_pager22 = view.findViewById(R.id.view_pager22);
        for (int i = 0; i < tabs.length; i++) {
            // A copy of i is needed because the lambda can only capture an effectively final
            // variable.
            int index = i;
            tabs[i].setOnClickListener(v -> view_pager22.setCurrentItem(index));
        }
        return view;
    }

    @Override
    protected void initViews() {
        // With this behaviour only the visible page reaches the resumed state. Neighbouring pages
        // are still created, and the list pages load in onCreateView, so an adjacent page fetches
        // its data as soon as it is created.
        view_pager22.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Page 2 is the exchange page; pages 0 and 1 become list fragments whose type
                // argument equals their position.
                if (position == 2) return new TbjJFDHFragment2();
                RechargeListFragment fragment = new RechargeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        view_pager22.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTab(position);
            }
        });
        // Highlights tab 0 at start, matching the pager's default first page.
        setTab(0);
    }

    /**
     * Selects the label at position and shows only its underline. Other underlines are INVISIBLE
     * rather than GONE, so the tab row keeps its height.
     */
    private void setTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabLines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 充值档位列表：type 0 金币（market/charge/gold），1 PK卡（market/charge/pkcard）。
     */
    public static class RechargeListFragment extends Fragment {

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_recharge_info_room, container, false);
            RecyclerView ry_data_ka = view.findViewById(R.id.ry_data_ka);
            ry_data_ka.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            RechargeKaAdapter adapter = new RechargeKaAdapter();
            ry_data_ka.setAdapter(adapter);
            // 点选档位即下单
            adapter.setOnItemClickListener((a, v, position) -> new PayDialog(requireActivity(), 1, new BottomDialogAdapter.DialogSelectListance() {
                @Override
                public void select(BottomDialogEntity entity) {
                }
            }, adapter.getData().get(position).getId()).show(requireActivity().getSupportFragmentManager(), "payDialog"));
            // With no arguments, or any type other than 1, the gold list is requested, so type 0
            // and a missing bundle behave the same.
            Observable<Data<List<RechargeListBean>>> list = getArguments() != null && getArguments().getInt("type") == 1
                    ? RetrofitUtils.getInstance().getPkCardList() : RetrofitUtils.getInstance().getGoldList();
            // The request is sent again each time the pager recreates this page's view. The
            // response replaces the whole list, and onDefeated leaves it unchanged.
            list.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Data<List<RechargeListBean>>>() {
                        @Override
                        protected void onCustomNext(Data<List<RechargeListBean>> data) {
                            adapter.setNewInstance(data.data);
                        }

                        @Override
                        protected void onDefeated(String message) {
                        }
                    });
            return view;
        }
    }
}
