/*
 * Lists game rooms for one category, chosen by the int extra passed to startActivity, under a
 * horizontal strip of sub-types. initView reads mType and builds both lists. initData asks the
 * presenter for the sub-types, and the answer comes back through setHomeType. setHomeType selects
 * the first sub-type into t_type and requests rooms, which arrive through setAdapterList. A strip
 * tap and a refresh each re-request rooms for the current t_type. A room tap runs the real-name,
 * status and level checks before the presenter is asked to enter. Settlement events show a dialog
 * only while the screen is resumed.
 */
package com.cytemex.msh.ui.activit;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.socket.bean.JieSuanEvent;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.dialog.DialogOnClickListener;
import com.android.commonui.dialog.GameJieSuanDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.HomeListPresenter;
import com.cytemex.msh.ui.fragment.adapter.HomeGameRoomAdapter;
import com.cytemex.msh.ui.fragment.adapter.HomeListAdapter;
import com.cytemex.msh.ui.fragment.person.AutonymAct;
import com.cytemex.msh.ui.tbjgame.dialog.TbjShiMingDialog;
import com.cytemex.msh.weight.TipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.HomeRecyclerBean;
import com.jaldador.netword.bean.HomeTypeBean;
import com.jaldador.netword.utils.UserInfoUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeListActivity extends BaseActivity<HomeListPresenter> {
    private static String HOME_LIST_TYPE = "HOME_LIST_TYPE";

    /**
     * The extra is stored under HOME_LIST_TYPE, and initView reads it back with 0 as the default,
     * so a missing extra behaves like type 0.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, HomeListActivity.class);
        intent.putExtra(HOME_LIST_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_home_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomeListPresenter(this);
    }

    @BindView(R.id.tv_user_gold)
    TextView tv_user_gold;
    @BindView(R.id.tv_user_zuan_shi)
    TextView tv_user_zuan_shi;
    @BindView(R.id.tv_user_ji_fen)
    TextView tv_user_ji_fen;

    @BindView(R.id.home_list_type)
    RecyclerView home_list_type;
    @BindView(R.id.home_list_recycler)
    RecyclerView home_list_recycler;

    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;


    public int mType = 0;
    HomeGameRoomAdapter adapter;  //房间列表

    private HomeListAdapter homeListAdapter;//游戏类型

    @Override
    public void initView() {
        super.initView();
        // This must run before initRecycler, which picks the grid or linear layout from mType.
        mType = getIntent().getIntExtra(HOME_LIST_TYPE, 0);

        initRecycler();
        initRefreshListener();
    }

    private void initRefreshListener(){

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // t_type stays -1 until a sub-type is known, so a refresh before that point sends no
            // request.
            if(t_type > -1){
                // 类型 4 的游戏类型同样按 4 请求
                int mTgame_type = mType + 1 == 5 ? 4 : mType + 1;
                mPresenter.getGameRoomList(mTgame_type, t_type);
            }

            // The indicator is closed at once, whether or not a request was sent; it does not wait
            // for setAdapterList.
            smartRefreshLayout.finishRefresh();
        });

    }

    private void initRecycler() {
        home_list_type.setLayoutManager(new LinearLayoutManager(HomeListActivity.this, RecyclerView.HORIZONTAL, false));

        //tbj
        if (mType == 0) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(HomeListActivity.this, 3);
            home_list_recycler.setLayoutManager(gridLayoutManager);
            adapter = new HomeGameRoomAdapter(R.layout.item_home_game_room_0, false);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeListActivity.this);
            home_list_recycler.setLayoutManager(linearLayoutManager);
            adapter = new HomeGameRoomAdapter(R.layout.item_home_game_room, true);
        }
        home_list_recycler.setAdapter(adapter);

        homeListAdapter = new HomeListAdapter();
        home_list_type.setAdapter(homeListAdapter);
        homeListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // The tapped sub-type's id replaces t_type, so later refreshes reuse this choice.
                homeListAdapter.setSelectPosition(position);
                HomeRecyclerBean recyclerBean= (HomeRecyclerBean) adapter.getData().get(position);
                t_type=recyclerBean.getId();
                int mTgame_type = mType + 1 == 5 ? 4 : mType + 1;
                mPresenter.getGameRoomList(mTgame_type, t_type);

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!ClickUtils.canClick()) {
                    return;
                }
                // If reading the user info throws, the exception is dropped and the tap goes on to
                // the room checks.
                try {
                    if (UserInfoUtil.getUserInfoBean().getInfo().getAuth_status() == 2) {  //未实名
                        setAutonymDialog();  //弹出实名认证
                        return;
                    }
                } catch (Exception e) {
                }
                GameRoomBean.DataDTO dataDTO = (GameRoomBean.DataDTO) adapter.getData().get(position);

                // Status -1 and status 0 each show a tip dialog and stop; any other status goes on
                // to the level check.
                if (dataDTO.getStatus() == -1) {
                    TipDialog tipDialog = new TipDialog(HomeListActivity.this);
                    tipDialog.show();
                    tipDialog.setString("机器故障，暂时无法进入房间");
                    tipDialog.setTvCannal("我知道了");
                    tipDialog.setTitle("提示");
                } else if (dataDTO.getStatus() == 0) {
                    TipDialog tipDialog = new TipDialog(HomeListActivity.this);
                    tipDialog.show();
                    tipDialog.setString("机器离线，暂时无法进入房间");
                    tipDialog.setTvCannal("我知道了");
                    tipDialog.setTitle("提示");
                } else {
                    String created_at = UserInfoUtil.getUserInfoBean().getInfo().getCreated_at();
                    // Entry is refused only when the account is more than 24 hours old and the
                    // room's level_code is above the user's parsed one. For example, room 3
                    // against user level 2 is refused for an old account, while a newer account
                    // passes.
                    if (isMoreThan24Hours(created_at) && dataDTO.getLevel_code() > Integer.parseInt(UserInfoUtil.getUserInfoBean().getInfo().getLevel_code())) {
                        TipDialog tipDialog = new TipDialog(HomeListActivity.this);
                        tipDialog.show();
                        tipDialog.setString("进入失败，请升级更高级会员");
                        tipDialog.setTvCannal("选择其他房间");
                        tipDialog.setTitle("提示");
                    } else {
                        //请求进入房间
                        mPresenter.is_enter(mType, dataDTO);
                    }
                }
            }
        });
    }

    /**
     * Id of the selected sub-type, or -1 until setHomeType or a strip tap sets it.
     */
    private int t_type = -1;

    @Override
    public void initData() {
        super.initData();
        mPresenter.getHomeType();
    }

    /**
     * mType 0, 1, 2 and 4 each pick one list. For 3 or any other value, no list is chosen and
     * t_type keeps its current value.
     */
    public void setHomeType(HomeTypeBean homeTypeBean) {
        ArrayList<HomeRecyclerBean> recyclerBeans = null;
        if (mType == 0) {
            recyclerBeans = homeTypeBean.getTbj();
        } else if (mType == 1) {
            recyclerBeans = homeTypeBean.getJj();
        } else if (mType == 2) {
            recyclerBeans = homeTypeBean.getXx();
        }else if(mType==4){
            recyclerBeans=homeTypeBean.getMg();
        }
        // Only a non-empty list replaces the strip and resets t_type; a null or empty list leaves
        // both unchanged.
        if (recyclerBeans != null && recyclerBeans.size() > 0) {
            homeListAdapter.setNewInstance(recyclerBeans);
            t_type=recyclerBeans.get(0).getId();//默认选择第一个
        }

        // The game type is mType + 1, except that 4 + 1 = 5 maps back to 4. So mType 0 sends 1,
        // and mType 3 and mType 4 both send 4.
        int mTgame_type = mType + 1 == 5 ? 4 : mType + 1;

        mPresenter.getGameRoomList(mTgame_type, t_type);
    }

    public void setAdapterList(List<GameRoomBean.DataDTO> beanList) {

        // The empty view is set before the list is applied, so it is in place when the list is
        // null or has no rooms.
        if(beanList == null || beanList.size() == 0){
            adapter.setEmptyView(2131493335);
        }
        adapter.setNewInstance(beanList);
    }

    @OnClick({R.id.home_list_back, R.id.list_refresh, R.id.iv_user_add})
    public void onClick(View view) {
        if (!ClickUtils.canClick()) {
            return;
        }
        // Only the back id and the refresh id have cases here. autoRefresh runs the listener set
        // in initRefreshListener.
        switch (view.getId()) {
            case R.id.home_list_back:
                this.finish();
                break;
            case R.id.list_refresh:
                smartRefreshLayout.autoRefresh();
                break;
        }

    }

    //设置实名弹窗
    public void setAutonymDialog() {
        try {
            // The status is checked again here, so a verified user sees nothing. Any exception
            // while reading the status is swallowed, and then no dialog appears.
            if (UserInfoUtil.getUserInfoBean().getInfo().getAuth_status() == 2) {  //未实名
                //弹出实名认证
                TbjShiMingDialog tbjShiMingDialog = new TbjShiMingDialog(this, new TbjShiMingDialog.OnCloseClickListener() {
                    @Override
                    public void onListener(boolean isAddAuto) {
                        if (isAddAuto) {
                            startActivity(new Intent(HomeListActivity.this, AutonymAct.class));
                        }
                    }
                });
                tbjShiMingDialog.setCancelable(true);
                tbjShiMingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    /**
     * This flag is set in onResume and cleared in onPause, and jieSuanEvent reads it.
     */
    private boolean isOnResume = false;

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jieSuanEvent(JieSuanEvent event) {
        if (!isOnResume) {  //只在界面处于前台时弹窗
            return;
        }
        // The text is integral_win followed by 积分, so 50 becomes "50积分". The dialog's button
        // callback does nothing.
        GameJieSuanDialog gameJieSuanDialog = new GameJieSuanDialog(this, event.getIntegral_win() + "积分",
                new DialogOnClickListener() {
                    @Override
                    public void onClick(boolean isOk) {

                    }
                });
        gameJieSuanDialog.show();
    }
    /**
     * Returns true when timeStr is null or empty, or when more than 86,400,000 ms separate it from
     * now; for example, 25 hours back gives 90,000,000 ms and true. A future time gives a negative
     * difference and false, and text that does not fit the pattern is logged and gives false.
     */
    public boolean isMoreThan24Hours(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return true;
        }
        // 定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // 将时间字符串转换为Date对象
            Date time = sdf.parse(timeStr);
            // 获取当前时间
            Date currentTime = new Date();
            // 计算时间差（毫秒）
            long timeDiff = currentTime.getTime() - time.getTime();
            // 判断时间差是否大于24小时（24 * 60 * 60 * 1000 毫秒）
            return timeDiff > 24 * 60 * 60 * 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;  // 如果解析出错，则返回false
    }
}
