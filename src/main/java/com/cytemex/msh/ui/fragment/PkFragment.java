package com.cytemex.msh.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.weight.PasswordDialog;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.PkPresenter;
import com.cytemex.msh.ui.activit.pk.PkCreateActivity;
import com.cytemex.msh.ui.activit.pk.PkInfoActivity;
import com.cytemex.msh.ui.competition.CompetitionActivity;
import com.cytemex.msh.ui.fragment.adapter.PkAdapter;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.PkItemBean;
import com.jaldador.netword.eventbus.PkCreateEndBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 竞技: the open (status 1) and finished PK challenges, each list paged on its own, joining and
 * creating a challenge, and the entries to the official, tower and personal competitions.
 */
public class PkFragment extends BaseFragment<PkPresenter> {

    /** Pages of the open and of the finished list that the presenter asks for. */
    public int page = 1, page2 = 1;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView ryData;
    private TextView pk_tab_ing, pk_tab_ed;
    private final PkAdapter pkAdapter = new PkAdapter();
    private final PkAdapter pkAdapter2 = new PkAdapter();
    /** 0 shows the open challenges, 1 the finished ones. */
    private int tab;
    /** A page of the shown list has been asked for and not answered yet. */
    private boolean loading;

    @Override
    protected int setContentView() {
        return R.layout.fragment_pk;
    }

    @Override
    protected void initPersent() {
        mPresenter = new PkPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        smartRefreshLayout = view.findViewById(R.id.smart);
        ryData = view.findViewById(R.id.ry_data);
        pk_tab_ing = view.findViewById(com.android.commonui.R.id.pk_tab_ing);
        pk_tab_ed = view.findViewById(com.android.commonui.R.id.pk_tab_ed);
        pkAdapter.setOnItemClickListener((adapter, v, position) -> onPkItemClick(v, pkAdapter.getItem(position)));
        pkAdapter2.setOnItemClickListener((adapter, v, position) -> onPkItemClick(v, pkAdapter2.getItem(position)));
        selectTab(0);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        ryData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The bottom reached: the next page of the shown list.
                if (dy > 0 && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    if (tab == 0) {
                        page++;
                        mPresenter.getQuanListData(1);
                    } else {
                        page2++;
                        mPresenter.getQuanListData(2);
                    }
                }
            }
        });
        pk_tab_ing.setOnClickListener(v -> selectTab(0));
        pk_tab_ed.setOnClickListener(v -> selectTab(1));
        view.findViewById(com.android.commonui.R.id.pk_create_btn).setOnClickListener(v -> {
            if (!ClickUtils.canClick()) return;
            PkCreateActivity.startActivity(getContext());
        });
        view.findViewById(com.android.commonui.R.id.pk_competition_official).setOnClickListener(v -> CompetitionActivity.open(getContext(), "official"));
        view.findViewById(com.android.commonui.R.id.pk_competition_tower).setOnClickListener(v -> CompetitionActivity.open(getContext(), "tower"));
        view.findViewById(com.android.commonui.R.id.pk_competition_personal).setOnClickListener(v -> CompetitionActivity.open(getContext(), "personal"));
    }

    /** The shown list from its first page (the presenter shares one parameter map, so one list at a time). */
    private void refresh() {
        loading = true;
        if (tab == 0) {
            page = 1;
            mPresenter.getQuanListData(1);
        } else {
            page2 = 1;
            mPresenter.getQuanListData(2);
        }
    }

    private void selectTab(int index) {
        tab = index;
        pk_tab_ing.setBackgroundResource(index == 0 ? R.mipmap.pk_btn_ing_1 : R.mipmap.pk_btn_ing_0);
        pk_tab_ed.setBackgroundResource(index == 1 ? R.mipmap.pk_btn_ed_1 : R.mipmap.pk_btn_ed_0);
        PkAdapter adapter = index == 0 ? pkAdapter : pkAdapter2;
        ryData.setAdapter(adapter);
        // The empty view inflates against the attached RecyclerView.
        if (adapter.getEmptyLayout() == null) adapter.setEmptyView(com.android.commonui.R.layout.un_emptyview_4);
        refresh();
    }

    /** The row's button joins an open challenge not joined yet; anything else shows its details. */
    private void onPkItemClick(View view, PkItemBean item) {
        if (!ClickUtils.canClick()) return;
        if (view.getId() != R.id.pk_item_btn || item.getStatus() != 1 || item.getIs_cy() == 1) {
            PkInfoActivity.startActivity(getContext(), item.getId());
            return;
        }
        if (item.getIs_pwd() == 1) {
            new PasswordDialog(getContext(), "房间密码输入", value -> mPresenter.addtzrw(item, value)).show();
        } else {
            mPresenter.addtzrw(item, "");
        }
    }

    public void setPkData(List<PkItemBean> list) {
        setPage(pkAdapter, page, list);
        if (list == null || list.isEmpty()) page = Math.max(1, page - 1);
    }

    public void setPkData2(List<PkItemBean> list) {
        setPage(pkAdapter2, page2, list);
        if (list == null || list.isEmpty()) page2 = Math.max(1, page2 - 1);
    }

    /** The first page replaces the rows, a later one adds to them. */
    private void setPage(PkAdapter adapter, int number, List<PkItemBean> list) {
        loading = false;
        smartRefreshLayout.finishRefresh();
        if (number == 1) {
            adapter.setNewInstance(list);
        } else if (list != null && !list.isEmpty()) {
            adapter.addData(list);
        }
    }

    /** The joined challenge's row now offers its details. */
    public void setAddEndItemView(PkItemBean item) {
        item.setIs_cy(1);
        int position = pkAdapter.getItemPosition(item);
        if (position >= 0) pkAdapter.notifyItemChanged(position);
    }

    /** Into the joined challenge's room: type 1 is a coin pusher, any other an arcade machine. */
    public void pkAddEndToRoom(PkItemBean item) {
        GameRoomBean.DataDTO dataDTO = new GameRoomBean.DataDTO();
        dataDTO.setId(item.getRoom_id());
        dataDTO.setTitle(item.getRoom_title());
        dataDTO.setModel(1);
        mPresenter.is_enter(item.getType() == 1 ? 0 : 1, dataDTO);
    }

    /** A challenge was created: the shown list again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkCreateEnd(PkCreateEndBus bus) {
        refresh();
    }

    /**
     * MainActivity's BACK while this tab shows: from the finished list back to the open one;
     * false leaves the key to MainActivity.
     */
    public boolean handleBack() {
        if (tab == 1) {
            selectTab(0);
            return true;
        }
        return false;
    }
}
