/*
 * Fills game-room cards with a cover image, titles, a multiple, the VIP level and a watcher count.
 * In isJieJi mode, per-seat status labels are drawn into a LinearLayout by setGameLinear.
 * Otherwise a room status label is shown, plus an occupant icon chosen from game_uid.
 */
package com.cytemex.msh.ui.fragment.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.GameRoomBean;

public class HomeGameRoomAdapter extends BaseQuickAdapter<GameRoomBean.DataDTO, BaseViewHolder> {
    /**
     * Selects the per-seat layout branch. Only the two-argument constructor can set it true; the
     * one-argument constructor sets it false whatever isLevel is passed.
     */
    private boolean isJieJi;
    private String mString00;
    /**
     * Positional format patterns. %1$d needs an int argument, so level codes and watcher counts
     * are boxed with Integer.valueOf.
     */
    private String mString01;
    private String mString02;
    private String mString03;

    public HomeGameRoomAdapter(int layoutResId, boolean isLevel) {
        super(layoutResId);
        this.mString00 = "不限等级";
        this.mString01 = "VIP%1$d";
        this.mString02 = "%1$d人围观中";
        this.mString03 = "%1$d币-VIP%2$d";
        this.isJieJi = isLevel;
    }

    public HomeGameRoomAdapter(boolean isLevel) {
        super(R.layout.item_home_game_room_0);
        this.mString00 = "不限等级";
        this.mString01 = "VIP%1$d";
        this.mString02 = "%1$d人围观中";
        this.mString03 = "%1$d币-VIP%2$d";
        this.isJieJi = false;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    protected void convert(BaseViewHolder baseViewHolder, GameRoomBean.DataDTO bean) {
        String imageUrl = bean.getImage();
        // An empty URL, or one containing "zsdongman", falls back to the bundled cover instead of
        // loading the image remotely.
        if (TextUtils.isEmpty(imageUrl) || imageUrl.contains("zsdongman")) {
            baseViewHolder.setImageResource(R.id.iv_room_cover, R.mipmap.item_room_01);
        } else {
            GlideUtils.getInstance().showRoomImage(getContext(), (ImageView) baseViewHolder.getView(R.id.iv_room_cover), imageUrl);
        }
        baseViewHolder.setText(R.id.tv_title, bean.getTitle());
        baseViewHolder.setText(R.id.tv_title2, bean.getSubtitle());
        baseViewHolder.setText(R.id.game_room_jin_bi, String.valueOf(bean.getMultiple()));
        // The VIP pattern turns level code 3 into "VIP3".
        baseViewHolder.setText(R.id.game_room_vip, String.format(this.mString01, Integer.valueOf(bean.getLevel_code())));
        bean.getLookers();
        baseViewHolder.setText(R.id.tv_look_count, String.format(this.mString02, Integer.valueOf(bean.getLookers())));
        // Per-seat mode returns early, so rows in this mode never touch tv_status or the occupant
        // icon.
        if (this.isJieJi) {
            setGameLinear(bean, (LinearLayout) baseViewHolder.getView(R.id.item_game_linear));
            return;
        }
        // Status -1 shows maintenance, 0 shows offline, and any other value shows idle.
        int status = bean.getStatus();
        if (status == -1) {
            baseViewHolder.setText(R.id.tv_status, "维修中");
        } else if (status == 0) {
            baseViewHolder.setText(R.id.tv_status, "离线中");
        } else {
            baseViewHolder.setText(R.id.tv_status, "空闲中");
        }
        // A nonzero game_uid blanks the status text and picks an icon by parity: even shows the
        // girl icon and odd the boy icon, so uid 1024 gets the girl icon.
        int game_uid = bean.getGame_uid();
        if (game_uid != 0) {
            baseViewHolder.setText(R.id.tv_status, "");
            baseViewHolder.setImageResource(R.id.item_room_bottom_sex, game_uid % 2 == 0 ? R.mipmap.item_room_girl : R.mipmap.item_room_boy);
            return;
        }
        // Resource 0 clears the icon, so a recycled row does not keep the previous room's icon.
        baseViewHolder.setImageResource(R.id.item_room_bottom_sex, 0);
    }

    /**
     * First hides every child, then walks the children, maps each index to a seat uid according to
     * the model, and shows that child. A return ends the walk and leaves the remaining children
     * hidden. Every child must be a TextView or the cast fails.
     */
    private void setGameLinear(GameRoomBean.DataDTO bean, LinearLayout linearLayout) {
        int gameChildCount = linearLayout.getChildCount();
        for (int i = 0; i < gameChildCount; i++) {
            ((TextView) linearLayout.getChildAt(i)).setVisibility(8);
        }
        for (int i = 0; i < gameChildCount; i++) {
            TextView tv_item = (TextView) linearLayout.getChildAt(i);
            int game_uid = 0;
            if (i == 0) {
                game_uid = bean.getGame_uid1();
            } else if (i == 1) {
                // Model 3 stops at index 1, so only the first label is shown.
                if (bean.getModel() != 3) {
                    game_uid = bean.getGame_uid2();
                } else {
                    return;
                }
            } else if (i == 2) {
                game_uid = bean.getGame_uid3();
            } else if (i == 3) {
                // At index 3, models 1 and 5 read uid4 and model 2 reads uid5. Any other model
                // keeps 0 and shows idle.
                if (bean.getModel() == 1 || bean.getModel() == 5) {
                    game_uid = bean.getGame_uid4();
                }
                if (bean.getModel() == 2) {
                    game_uid = bean.getGame_uid5();
                }
            } else if (i == 4) {
                // Models 1 and 5 stop at index 4. With six children, indices 0 to 3 are shown and
                // 4 and 5 stay hidden.
                if (bean.getModel() != 1 && bean.getModel() != 5) {
                    game_uid = bean.getGame_uid6();
                } else {
                    return;
                }
            } else if (i == 5) {
                game_uid = bean.getGame_uid7();
            }
            // A uid of 0 means a free seat with a transparent background; any other uid shows "in
            // game" on yellow.
            if (game_uid == 0) {
                tv_item.setText("空闲中");
                tv_item.setBackgroundColor(0);
            } else {
                tv_item.setText("游戏中");
                tv_item.setBackgroundColor(Color.parseColor("#FCB92D"));
            }
            tv_item.setVisibility(0);
        }
    }
}
