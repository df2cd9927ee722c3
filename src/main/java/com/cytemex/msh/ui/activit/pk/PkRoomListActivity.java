/*
 * Lists the rooms the user can pick from for a given type and ID and returns the tapped room
 * through a static callback. startActivity puts type and ID in the intent, and initData reads them
 * and asks PkRoomListPresenter for rooms. The result arrives in setRecycler01, which fills the
 * list and installs the tap handler. A tap passes the item to onSelectItemListener, if one was
 * set, and then closes the screen.
 */
package com.cytemex.msh.ui.activit.pk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.PkRoomListPresenter;
import com.cytemex.msh.ui.activit.pk.adapter.PkRoomAdapter;
import com.jaldador.netword.bean.PkRoomItemBean;

import java.util.List;

public class PkRoomListActivity extends BaseActivity<PkRoomListPresenter> {

    /** 标题 */
    @BindView(R.id.title)
    Title title;
    /** PkRoomAdapter Recycler1 */
    @BindView(R.id.pk_room_recycler)
    RecyclerView pk_room_recycler;

    private static final String PK_ROOM_LIST_TYPE = "PK_ROOM_LIST_TYPE";
    private static final String PK_ROOM_LIST_ID = "PK_ROOM_LIST_ID";

    public static void startActivity(Context context, int type, int id){
        Intent intent = new Intent(context,PkRoomListActivity.class);
        intent.putExtra(PK_ROOM_LIST_TYPE,type);
        intent.putExtra(PK_ROOM_LIST_ID,id);
        context.startActivity(intent);
    }

    public interface OnSelectItemListener{
        void itemClick(PkRoomItemBean pkRoomItemBean);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_pk_room_list;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PkRoomListPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        title.setTitleTextContent("选择机器");
    }

    /**
     * Each call creates and attaches a new adapter, so a second result replaces the list and its
     * click handler rather than adding to them.
     */
    public void setRecycler01(List<PkRoomItemBean> pkRoomItemBeans){
        pkRoomAdapter = new PkRoomAdapter();
        pk_room_recycler.setAdapter(pkRoomAdapter);
        pkRoomAdapter.setNewInstance(pkRoomItemBeans);
        pkRoomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Taps rejected by ClickUtils.canClick are ignored entirely, so no item is
                // delivered and the screen stays open.
                if (!ClickUtils.canClick()){
                    return;
                }
                if (onSelectItemListener != null){
                    onSelectItemListener.itemClick(pkRoomAdapter.getItem(position));
                }
                // The screen closes after any accepted tap, even when no listener was registered.
                finish();
            }
        });
    }


    private PkRoomAdapter pkRoomAdapter;

    /** 房间类型 */
    private int mType;
    /** ID */
    private int mChargeId;

    @Override
    public void initData() {
        super.initData();
        // 房间类型
        mType = getIntent().getIntExtra(PK_ROOM_LIST_TYPE,0);
        // ID
        mChargeId = getIntent().getIntExtra(PK_ROOM_LIST_ID,0);
        // 获取房间
        mPresenter.getpkroom(mType,mChargeId);
    }


    /** 回调监听 */
    private static OnSelectItemListener onSelectItemListener;

    /**
     * The listener is static, so it outlives any one instance. The caller must set it before the
     * tap, and it stays registered, holding whatever it references, until it is replaced.
     */
    public static void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        PkRoomListActivity.onSelectItemListener = onSelectItemListener;
    }
}
