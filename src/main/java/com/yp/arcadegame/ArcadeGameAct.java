/*
 * Shows one arcade room's seats in a fullscreen landscape screen and opens the game start screen
 * for the seat the player taps. The room arrives as the serializable extra "data", and its model
 * picks which seat rows are shown and how positions map onto them. Seat data reaches
 * setGamePositionData from a RoomDisplaySync listener, and initData also asks the presenter for
 * it; each update clears every avatar and redraws. The sync object is created on the first
 * onResume, paused in onPause and closed in onDestroy, and it needs gameRoomBean, which initView
 * sets.
 */
package com.yp.arcadegame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.commonui.baseui.HorBaseActivity;
import com.android.commonui.weight.GlideUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.jaldador.netword.RoomDisplaySync;
import com.jaldador.netword.bean.GamePositionBean;
import com.jaldador.netword.bean.GameRoomBean;
import com.yp.arcadegame.presenter.ArcadeGamePresenter;

import java.util.ArrayList;
import java.util.List;

public class ArcadeGameAct extends HorBaseActivity<ArcadeGamePresenter> {



    ImageView ivBackGround;
    GameRoomBean.DataDTO gameRoomBean;

    /**
     * Seat rows in the order they were added, so index i in linSeats is the bottom-row seat that
     * opens play index i + 1.
     */
    ArrayList<LinearLayout> linSeats = new ArrayList<>();
    ArrayList<LinearLayout> linSeatsTop = new ArrayList<>();


    LinearLayout lin_seat,lin_seat_top;
    LinearLayout lin_seat_04;
    /**
     * Defaults to 1 until initView copies the room's model: 2 uses both rows, 5 uses its own
     * two-plus-two layout, and any other value uses the bottom row only.
     */
    private int mModel=1;

    private RoomDisplaySync roomDisplay;

    /**
     * Built lazily with the room id; the seats callback feeds straight into setGamePositionData,
     * and room-info updates are ignored here.
     */
    private RoomDisplaySync roomDisplay() {
        if (roomDisplay == null) {
            roomDisplay = new RoomDisplaySync(gameRoomBean.getId(), 1, true, new RoomDisplaySync.Listener() {
                @Override public void seats(com.jaldador.netword.bean.GamePositionBean bean) {
                    setGamePositionData(bean);
                }
                @Override public void room(com.jaldador.netword.bean.TbjGameRoomInfo r) {}
            });
        }
        return roomDisplay;
    }
    @Override protected void onResume() {
        super.onResume();
        roomDisplay().resume();
    }
    @Override protected void onPause() {
        // The null check is needed because the sync object only exists after the first onResume.
        if (roomDisplay != null) {
            roomDisplay.pause();
        }
        super.onPause();
    }
    @Override protected void onDestroy() {
        if (roomDisplay != null) roomDisplay.close();
        super.onDestroy();
    }
    /** 立即刷新一次房间展示数据。 */
    public void refreshRoomDisplay() {
        roomDisplay().refresh();
    }

    /** 递归清空头像（ImageView 卸载 Glide 并复位占位图）。 */
    private void clearSeatAvatars(View v) {
        if (v instanceof ImageView) {
            Glide.with(this).clear((ImageView) v);
            ((ImageView) v).setImageResource(R.mipmap.icon_seat_null);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) clearSeatAvatars(g.getChildAt(i));
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ArcadeGamePresenter(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_arcade_game;
    }

    @Override
    public void initView() {
        super.initView();
        setPadding(false);
        // Fullscreen with the system bars hidden, which suits the landscape game layout.
        ImmersionBar.with(this)
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        ivBackGround = findViewById(R.id.iv_back);
        // The extra must be present, because getModel is called on the result right away.
        gameRoomBean = (GameRoomBean.DataDTO) getIntent().getSerializableExtra("data");
        mModel = gameRoomBean.getModel();

        lin_seat = findViewById(R.id.lin_seat);
        lin_seat_top= findViewById(R.id.lin_seat_top);
        lin_seat_04=findViewById(R.id.lin_seat_04);
        // Example: for model 5 the else branch shows lin_seat_04, and the block below then also
        // shows the top row and lin_seat.
        if(mModel==2){
            lin_seat_top.setVisibility(View.VISIBLE);
        }else {
            lin_seat_04.setVisibility(View.VISIBLE);
        }


        //5 model
        if(mModel==5){
            lin_seat_top.setVisibility(View.VISIBLE);
            lin_seat.setVisibility(View.VISIBLE);
        }


    }




    /**
     * Reads exactly four children of lin_seat and positions 0 to 3, so the list needs at least
     * four entries; child 0 is the avatar and the label is left unchanged.
     */
    private void initLinSeat(List<GamePositionBean.PositionBean> position) {
        LinearLayout linSeat = findViewById(R.id.lin_seat);
        for (int i = 0; i < 4; i++) {
            LinearLayout childAt_ = (LinearLayout) linSeat.getChildAt(i);
            linSeats.add(childAt_);
            if(position.get(i)!=null){
                ImageView imageView = (ImageView) childAt_.getChildAt(0);
                TextView textView = (TextView) childAt_.getChildAt(1);
                GamePositionBean.PositionBean seat = position.get(i);
                showSeatAvatar(imageView, seat);
            }
            // Copied into a final local so each click lambda keeps its own seat number; the third
            // child opens play index 3.
            int index = i;
            linSeats.get(i).setOnClickListener(view -> {
                jumpGameAct(index + 1);
            });
        }
    }
    /**
     * Children are taken right to left: child 3 - i shows position 4 + i and opens play index 5 +
     * i. The avatar is child 1 in this row, unlike the bottom row.
     */
    private void initLinSeatTop(List<GamePositionBean.PositionBean>  position) {
        // Positions 4 to 6 are read below, so shorter lists skip the top row. Example: i = 2 uses
        // child 1, position 6 and play index 7.
        if (position.size() < 7) return;
        for (int i = 0; i < 3; i++) {
            LinearLayout childAt_ = (LinearLayout) lin_seat_top.getChildAt(3 - i);
            linSeatsTop.add(childAt_);
            if(position.get(4 + i)!=null)showSeatAvatar((ImageView) childAt_.getChildAt(1), position.get(4 + i));
            int index = i;
            linSeatsTop.get(i).setOnClickListener(view -> jumpGameAct(5 + index));
        }
    }
    /**
     * 座位头像按 settling 区分展示：
     * settling==1 → 机器人头像；
     * 其他 → 用户头像（用 Glide 加载）。
     */
    private void showSeatAvatar(ImageView img, GamePositionBean.PositionBean seat) {
        // Null seats leave the placeholder that clearSeatAvatars has already set.
        if (seat == null) return;
        if (seat.getSettling() == 1) {
            img.setImageResource(R.mipmap.icon_robot);
        } else {
            GlideUtils.getInstance().showImageCir(this, img, seat.getAvatar());
        }
    }

    /**
     * Hands the room, the chosen play index and the room model to the start screen, then finishes
     * so that this screen does not stay behind it.
     */
    private void jumpGameAct(int model){
        System.out.println("aaaaaaaaaaaaaaaaa:"+model);
        Intent intent = new Intent(ArcadeGameAct.this, ArcadeGameStartAct.class);
        //竞技房间要传递四个值
            intent.putExtra("roomData", gameRoomBean);
        intent.putExtra("playIndex", model);
        intent.putExtra("model", mModel);
        // Competition extras are forwarded only when the launching intent has them; the first two
        // are copied as strings, the last two as longs.
        String[] ks = {"competition_mode","competition_run"};
        for (String k : ks) if (getIntent().hasExtra(k)) intent.putExtra(k, getIntent().getStringExtra(k));
        String[] kl = {"competition_ref","competition_charge"};
        for (String k : kl) if (getIntent().hasExtra(k)) intent.putExtra(k, getIntent().getLongExtra(k, 0));
        startActivity(intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the seat positions for this room as soon as the screen is set up.
        mPresenter.getGamePosition(gameRoomBean.getId());
    }

    public void setGamePositionData(GamePositionBean gamePositionBean) {
        // 每次刷新前先清空座位头像，再按当前数据重画。
        clearSeatAvatars(lin_seat);
        clearSeatAvatars(lin_seat_top);
        GlideUtils.getInstance().showImage(this, ivBackGround, gamePositionBean.getBackground());
        // Model 5 returns early because its rows use a different child order and seat mapping.
        if (mModel == 5) {
            initLinSeatModel5(gamePositionBean.getPosition());
            return;
        }
        if (mModel == 2) {
            List<GamePositionBean.PositionBean> position = gamePositionBean.getPosition();
            // Model 2 draws the top row (positions 4 to 6) before the bottom row (positions 0 to
            // 3), so it needs seven positions.
            initLinSeatTop(position);
            initLinSeat(position);
        } else {
            initLinSeat(gamePositionBean.getPosition());
        }
    }

    /**
     * Needs at least four positions: the top row shows positions 2 and 3 as players 3 and 4, the
     * bottom row shows positions 0 and 1 as players 1 and 2, and any further children in either
     * row are hidden.
     */
    private void initLinSeatModel5(List<GamePositionBean.PositionBean> position) {
        //lin_seat_top
        LinearLayout linSeat = lin_seat_top;
        int count = linSeat.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout childAt_ = (LinearLayout) linSeat.getChildAt(i);
            // In this top row the label is child 0 and the avatar is child 1, the reverse of the
            // bottom row below.
            TextView textView = (TextView) childAt_.getChildAt(0);
            ImageView imageView = (ImageView) childAt_.getChildAt(1);

            if (i==0) {
                childAt_.setVisibility(View.VISIBLE);
                GamePositionBean.PositionBean seat = position.get(2);
                if(seat!=null)showSeatAvatar(imageView, seat);
                textView.setText("3P上机");
                childAt_.setOnClickListener(view -> jumpGameAct(3));
            } else if (i==1) {
                childAt_.setVisibility(View.VISIBLE);
                GamePositionBean.PositionBean seat = position.get(3);
                if(seat!=null)showSeatAvatar(imageView, seat);
                textView.setText("4P上机");
                childAt_.setOnClickListener(view -> jumpGameAct(4));
            }else {
                childAt_.setVisibility(View.GONE);
            }
        }

        //lin_seat
        LinearLayout linSeatNoge = lin_seat;
        int countNoge = linSeatNoge.getChildCount();
        for (int i = 0; i < countNoge; i++) {
            LinearLayout childAt_ = (LinearLayout) linSeatNoge.getChildAt(i);

            TextView textView = (TextView) childAt_.getChildAt(1);
            ImageView imageView = (ImageView) childAt_.getChildAt(0);

            // Bottom-row labels are not changed here; only the avatar and the click target are
            // set.
            if (i==0) {
                childAt_.setVisibility(View.VISIBLE);
                GamePositionBean.PositionBean seat = position.get(0);
                if(seat!=null)showSeatAvatar(imageView, seat);
                childAt_.setOnClickListener(view -> jumpGameAct(1));
            } else if (i==1) {
                childAt_.setVisibility(View.VISIBLE);
                GamePositionBean.PositionBean seat = position.get(1);
                if(seat!=null)showSeatAvatar(imageView, seat);
                childAt_.setOnClickListener(view -> jumpGameAct(2));
            }else {
                childAt_.setVisibility(View.GONE);
            }
        }
    }

}
