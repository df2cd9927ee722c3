/*
 * Lists game rooms for one category in a two-column grid and decides what happens when a room is
 * tapped. The "Type" argument (0, 1 or 2) picks the category: refresh maps it to list id 1, 2 or 3
 * and asks GameRoomPresenter for that list, and the presenter hands the result back through
 * setGameRoomData. Type 0 loads from initData, while the other types wait for lazyLoad. The
 * iDleFirst flag is kept between requests and is sent with every refresh. changeIsDelFrist sets it
 * and refreshData clears it, and each then reloads.
 */
package com.cytemex.msh.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.GameRoomPresenter;
import com.cytemex.msh.ui.fragment.adapter.HomeGameRoomAdapter;
import com.cytemex.msh.ui.fragment.person.AutonymAct;
import com.cytemex.msh.ui.tbjgame.dialog.TbjShiMingDialog;
import com.cytemex.msh.weight.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.utils.UserInfoUtil;

public class GameRoomFragment extends BaseFragment<GameRoomPresenter> {

    @BindView(R.id.ry_data)
    RecyclerView ryData;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    private int type;
    private boolean iDleFirst = false;
    @Override
    protected int setContentView() {
        return 2131493331;
    }

    /**
     * initView reads the "Type" key back, so the fragment must be created here or given a Bundle
     * with the same key.
     */
    public static GameRoomFragment getInstance(int type) {
        GameRoomFragment sf = new GameRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Type", type);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected void initPersent() {
        mPresenter = new GameRoomPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Read once per view creation, and used for every later request and room entry.
        type=  this.getArguments().getInt("Type");

        ryData.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if(type==0){
            adapter = new HomeGameRoomAdapter(R.layout.item_home_game_room_0,false);
        }else{
            adapter = new HomeGameRoomAdapter(R.layout.item_home_game_room_0,false);
        }
        ryData.setAdapter(adapter);
        // Checks run in order: tap debounce, then identity status, then machine status; only a
        // room that passes all three reaches the presenter.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
           if(!ClickUtils.canClick()) return;
            // Any exception while reading the user info is caught and ignored, so the tap falls
            // through to the machine status checks instead of being blocked.
            try {
                if(UserInfoUtil.getUserInfoBean().getInfo().getAuth_status()==2){
                    setAutonymDialog();
                    return;
                }
            } catch (Exception e) {
            }

            GameRoomBean.DataDTO item = (GameRoomBean.DataDTO)adapter.getData().get(position);
            //-1故障 0离线
            if(item.getStatus()==-1){
                // Status -1 and status 0 only show a tip dialog with a different message; any
                // other status value goes on to the entry request.
                TipDialog tipDialog = new TipDialog(getActivity());
                tipDialog.show();
                tipDialog.setString("机器故障，暂时无法进入房间");
                tipDialog.setTvCannal("我知道了");
                tipDialog.setTitle("提示");
            }else  if(item.getStatus()==0){
                TipDialog tipDialog = new TipDialog(getActivity());
                tipDialog.show();
                tipDialog.setString("机器离线，暂时无法进入房间");
                tipDialog.setTvCannal("我知道了");
                tipDialog.setTitle("提示");
            }else {
                // Passes the raw type (0 to 2), not the list id 1 to 3 used by refresh.
                mPresenter.is_enter(type,item);
            }
        });
        // Pull refresh and load-more are both switched off just below, so a pull gesture will not
        // reach this listener while they stay disabled.
        smartRefreshLayout.setOnRefreshListener(
                refreshLayout -> {
                   getData();
                }
        );
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);
        if(type!=0){
            adapter.setEmptyView(2131493335);
        }else {
            adapter.setEmptyView(2131493335);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // Type 0 sets the BaseFragment field isVisible and requests at once instead of waiting for
        // lazyLoad.
        if(type==0){
            isVisible=true;
            refresh();
        }
    }
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Type 0 is skipped here because initData has already requested it.
        if(type!=0){
            refresh();
        }

    }

    /**
     * Example: type 1 calls getGameRoomList(2, iDleFirst). A type outside 0 to 2 sends no request.
     */
    private void refresh(){
        if(type ==0){
            mPresenter.getGameRoomList(1,iDleFirst);
        }else if(type ==1){
            mPresenter.getGameRoomList(2,iDleFirst);
        }else if(type ==2){
            mPresenter.getGameRoomList(3,iDleFirst);
        }
    }

    /**
     * finishRefresh runs right after the request is started, before the reply arrives;
     * setGameRoomData calls it again when the data comes back.
     */
    public void getData(){
        refresh();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * The flag stays true for every later refresh until refreshData resets it.
     */
    public void changeIsDelFrist(){
        iDleFirst=true;
        refresh();
    }

    public void refreshData(){
        iDleFirst=false;
        refresh();
    }

    HomeGameRoomAdapter adapter;
    /**
     * setNewInstance replaces the whole adapter list with the returned rooms, and the refresh
     * indicator is stopped first.
     */
    public void setGameRoomData(GameRoomBean bean) {
        smartRefreshLayout.finishRefresh();
        adapter.setNewInstance(bean.getData());
    }

    /**
     * Re-checks the status itself, so it shows nothing unless the status is 2. Any exception while
     * reading it means no dialog is shown.
     */
    public void setAutonymDialog() {
        // 认证状态为 2 时弹窗，确认后跳转到认证页面
        try {
            if(UserInfoUtil.getUserInfoBean().getInfo().getAuth_status()==2) {
                TbjShiMingDialog shiMingDialog = new TbjShiMingDialog(getContext(), new TbjShiMingDialog.OnCloseClickListener() {
                    @Override
                    public void onListener(boolean confirm) {
                        if (confirm) {
                            Intent intent = new Intent(getContext(), AutonymAct.class);
                            startActivity(intent);
                        }

                    }
                });
                // A cancelled or unconfirmed dialog just closes, and only confirm true starts
                // AutonymAct.
                shiMingDialog.setCancelable(true);
                shiMingDialog.show();
            }
        } catch (Exception e) {

        }
    }
}
