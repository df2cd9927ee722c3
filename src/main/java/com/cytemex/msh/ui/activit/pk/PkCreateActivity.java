/*
 * Screen for creating a PK challenge from three list choices (a PK card, a number option and a
 * machine type), each held as the last tapped item of its list. The user also picks a room on a
 * separate screen and can set an optional password. initView builds the number and machine lists
 * locally, initData asks the presenter for the user's cards, and setRecycler01 fills the card
 * list. Picking a room requires a card, and creating requires a card with a nonzero count and a
 * room before the presenter is called. pkCreateEnd then broadcasts an event and asks the presenter
 * to enter the room.
 */
package com.cytemex.msh.ui.activit.pk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common_utils.BusinessUtils;
import com.android.common_utils.ClickUtils;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.PkCreatePresenter;
import com.cytemex.msh.ui.activit.pk.adapter.PkKaAdapter;
import com.cytemex.msh.ui.activit.pk.adapter.PkSelectAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldador.netword.bean.GameRoomBean;
import com.jaldador.netword.bean.PkCreateItemBean;
import com.jaldador.netword.bean.PkRoomItemBean;
import com.jaldador.netword.eventbus.PkCreateEndBus;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * pk创建
 */
public class PkCreateActivity extends BaseActivity<PkCreatePresenter> {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.pk_create_recycler_01)
    RecyclerView pk_create_recycler_01;
    @BindView(R.id.pk_create_recycler_02)
    RecyclerView pk_create_recycler_02;
    @BindView(R.id.pk_create_recycler_03)
    RecyclerView pk_create_recycler_03;
    @BindView(R.id.pk_room_image)
    RoundedImageView pk_room_image;
    @BindView(R.id.pk_room_title)
    TextView pk_room_title;
    @BindView(R.id.pk_room_type)
    TextView pk_room_type;
    @BindView(R.id.pk_room_multiple)
    TextView pk_room_multiple;
    @BindView(R.id.pk_create_cb)
    CheckBox pk_create_cb;
    @BindView(R.id.pk_create_password)
    EditText pk_create_password;

    /**
     * Current picks of the three lists; 02 and 03 start at the first entry, while 01 stays null
     * until a non-empty card list arrives.
     */
    private PkCreateItemBean pkCreateItemBean01;
    private PkCreateItemBean pkCreateItemBean02;
    private PkCreateItemBean pkCreateItemBean03;
    private PkKaAdapter pkKaAdapter;
    private PkSelectAdapter pkSelectAdapter;
    private PkSelectAdapter pkSelectAdapter03;
    private PkRoomItemBean pkRoomItemBean;
    private String password;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PkCreateActivity.class));
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_pk_create;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PkCreatePresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        title.setTitleTextContent("创建挑战赛");
        setRecycler02();
        setRecycler03();
    }

    /**
     * Receives the card list from outside this class; on null or empty input the adapter keeps its
     * empty view and pkCreateItemBean01 is left unchanged.
     */
    public void setRecycler01(ArrayList<PkCreateItemBean> list) {
        /**设置pk卡*/
        pkKaAdapter = new PkKaAdapter();
        pk_create_recycler_01.setAdapter(pkKaAdapter);
        pkKaAdapter.setEmptyView(com.android.commonui.R.layout.un_emptyview_4);
        FrameLayout emptyLayout = pkKaAdapter.getEmptyLayout();
        if (emptyLayout != null) { // 设置点击事件
            emptyLayout.setOnClickListener(v -> {
                if (!ClickUtils.canClick()) return;

            });
        }
        if (list == null || list.size() == 0) {
            return;
        }
        pkKaAdapter.setNewInstance(list);
        // The first card is preselected, so the room and create buttons work without a tap.
        pkCreateItemBean01 = list.get(0);
        pkKaAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 处理卡片点击事件
            if (!ClickUtils.canClick()) return;
            pkCreateItemBean01 = pkKaAdapter.getItem(position);
        });
    }

    /**
     * Fixed option list; the title of the chosen entry, "2" by default, is sent as the second
     * argument of createtzrw.
     */
    private void setRecycler02() {
        ArrayList<PkCreateItemBean> list = new ArrayList<>();
        list.add(new PkCreateItemBean("2"));
        list.add(new PkCreateItemBean("3"));
        list.add(new PkCreateItemBean("4"));
        list.add(new PkCreateItemBean("5"));
        list.add(new PkCreateItemBean("6"));
        list.add(new PkCreateItemBean("8"));
        list.add(new PkCreateItemBean("10"));
        list.add(new PkCreateItemBean("15"));
        list.add(new PkCreateItemBean("20"));
        list.add(new PkCreateItemBean("不限制"));
        pkSelectAdapter = new PkSelectAdapter();
        pk_create_recycler_02.setAdapter(pkSelectAdapter);
        pkSelectAdapter.setNewInstance(list);
        pkCreateItemBean02 = list.get(0);
        pkSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtils.canClick()) return;
            pkCreateItemBean02 = pkSelectAdapter.getItem(position);
        });
    }

    private void setRecycler03() {
        ArrayList<PkCreateItemBean> list = new ArrayList<>();
        list.add(new PkCreateItemBean("推币机", 1));
        // The second machine type is offered only when isUpApp returns false, so the list always
        // has the first entry and pkCreateItemBean03 is never null.
        if (!BusinessUtils.isUpApp(this)) {
            list.add(new PkCreateItemBean("街机", 2));
        }
        pkSelectAdapter03 = new PkSelectAdapter();
        pk_create_recycler_03.setAdapter(pkSelectAdapter03);
        pkSelectAdapter03.setNewInstance(list);
        pkCreateItemBean03 = list.get(0);
        pkSelectAdapter03.setOnItemClickListener((adapter, view, position) -> {
            if (!ClickUtils.canClick()) return;
            pkCreateItemBean03 = pkSelectAdapter03.getItem(position);

        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.userpkcards();
    }

    @OnClick({R.id.pk_create_next, R.id.pk_create_room})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pk_create_room: // 选择pk房间
                // The room list is queried with the card's charge id, so a card must be picked
                // first.
                if (pkCreateItemBean01 == null) {
                    showToast("暂无Pk卡选项！");
                    return;
                }
                // The callback is stored statically on PkRoomListActivity before that screen
                // starts, and it removes itself after the first pick so this activity is no longer
                // referenced.
                PkRoomListActivity.setOnSelectItemListener(new PkRoomListActivity.OnSelectItemListener() {
                    @Override
                    public void itemClick(PkRoomItemBean t) {
                        pkRoomItemBean = t;
                        setPkRoomView();
                        PkRoomListActivity.setOnSelectItemListener(null);
                    }
                });
                // Passes the chosen machine type and the card's charge id.
                PkRoomListActivity.startActivity(this, pkCreateItemBean03.getType(), pkCreateItemBean01.getCharge_id());
                break;
            case R.id.pk_create_next: // 创建
                pkCreateNext();
                break;
        }

    }

    private void setPkRoomView() {
        GlideUtils.getInstance().showImage(this, pk_room_image, pkRoomItemBean.getImage());
        pk_room_title.setText(pkRoomItemBean.getTitle());
        pk_room_multiple.setText(pkRoomItemBean.getMultiple());
        // Type 1 gets the coin-pusher label and any other value gets the arcade label.
        pk_room_type.setText(pkRoomItemBean.getType() == 1 ? "推币机" : "街机");
    }

    private void pkCreateNext() {
        // A selected card whose num is 0 cannot be used.
        if (pkCreateItemBean01 == null || pkCreateItemBean01.getNum() == 0) {
            showToast("暂无该Pk卡！");
            return;
        }
        if (pkRoomItemBean == null) {
            showToast("请选择Pk房间！");
            return;
        }
        // With the box ticked, the trimmed password must have at least 4 characters; unticked,
        // null is sent, so text typed earlier is dropped.
        if (pk_create_cb.isChecked()) {
            password = pk_create_password.getText().toString().trim();
            if (TextUtils.isEmpty(password) || password.length() < 4) {
                showToast("请输入正确的4位房间密码");
                return;
            }
        } else {
            // 未勾选密码时不带上之前输入的密码
            password = null;
        }
        mPresenter.createtzrw(pkRoomItemBean.getType(), pkCreateItemBean02.getTitle(), pkCreateItemBean01.getCharge_id(), pkRoomItemBean.getId(), password);


    }

    /**
     * Shows success, posts PkCreateEndBus on the default EventBus, then builds a minimal room bean
     * (id, title, model 1) to enter the chosen room; room type 1 is passed to is_enter as 0 and
     * any other type as 1.
     */
    public void pkCreateEnd() {
        showToast("挑战赛创建成功!");
        EventBus.getDefault().post(new PkCreateEndBus());
        if (pkRoomItemBean != null) {
            GameRoomBean.DataDTO item = new GameRoomBean.DataDTO();
            item.setId(pkRoomItemBean.getId());
            item.setTitle(pkRoomItemBean.getTitle());
            item.setModel(1);
            mPresenter.is_enter(pkRoomItemBean.getType() == 1 ? 0 : 1, item);
        }
    }
}
