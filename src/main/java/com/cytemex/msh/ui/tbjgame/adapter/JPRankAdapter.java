/*
 * Shows a ranked list of users with a masked nickname, score, reward coins and a claim button. The
 * button is visible only on the row whose uid matches the logged-in user from UserInfoUtil. When
 * that row's status is 1, a tap sends a reward request, and on success the row's status becomes 0
 * and the button shows the claimed label. Network calls go through RetrofitUtils on the io
 * scheduler and report on the Android main thread to a CustomObserver bound to the last activity.
 */
package com.cytemex.msh.ui.tbjgame.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.luck.picture.lib.tools.ToastUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.SuperiorUserBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JPRankAdapter extends BaseQuickAdapter<SuperiorUserBean.DataDTO, BaseViewHolder> {

    public JPRankAdapter() {
        super(R.layout.item_jp_prize);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SuperiorUserBean.DataDTO dataDTO) {
        ImageView iv_avatar = baseViewHolder.getView(R.id.iv_avatar);
        GlideUtils.getInstance().showImageCir(getContext(), iv_avatar, dataDTO.getUser_info().getAvatar());
        // Mask the nickname, keeping only its first and last characters
        String nickname = dataDTO.getUser_info().getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            // Length 1 stays as is, 'ab' becomes 'a*', 'abc' becomes 'a*c', and four or more
            // characters such as 'abcdef' become 'a**f', so a long name's length is hidden.
            if (nickname.length() != 1) {
                if (nickname.length() == 2) {
                    nickname = nickname.substring(0, 1) + "*";
                } else if (nickname.length() == 3) {
                    nickname = nickname.substring(0, 1) + "*" + nickname.substring(2, 3);
                } else {
                    nickname = nickname.substring(0, 1) + "**" + nickname.substring(nickname.length() - 1, nickname.length());
                }
            }
        } else {
            // TextUtils.isEmpty is true for both null and "", so either case ends up shown as an
            // empty string.
            nickname = "";
        }
        // Rank is the item's list position plus one, so the top item shows 1.
        baseViewHolder.setText(R.id.tv_rank, "" + (getItemPosition(dataDTO) + 1));
        baseViewHolder.setText(R.id.tv_nickname, nickname);
        baseViewHolder.setText(R.id.tv_jf, dataDTO.getAmount() + "分");
        baseViewHolder.setText(R.id.tv_gold, dataDTO.getReward_amount() + "币");
        final TextView tv_gen = baseViewHolder.findView(R.id.tv_gen);
        // Rows are recycled, so every branch sets the click listener, either to the claim action
        // or to null, and a reused view never keeps another row's claim action.
        if (UserInfoUtil.getUserInfoBean().getUid() == dataDTO.getUid()) {
            baseViewHolder.setVisible(R.id.tv_gen, true);
            if (dataDTO.getStatus() == 1) {
                baseViewHolder.setText(R.id.tv_gen, "领取");
                tv_gen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reward(dataDTO.getId(), dataDTO, tv_gen);
                    }
                });
            } else {
                tv_gen.setOnClickListener(null);
                baseViewHolder.setText(R.id.tv_gen, "已领取");
            }
        } else {
            tv_gen.setOnClickListener(null);
            baseViewHolder.setVisible(R.id.tv_gen, false);
        }
        // The prize image is hidden on every row, whatever the data holds.
        ImageView jp_prize_image = baseViewHolder.findView(R.id.jp_prize_image);
        jp_prize_image.setVisibility(View.GONE);
    }

    /**
     * Posts the given id to the rankDz endpoint; both the success and the failure callbacks are
     * empty, so the caller learns nothing of the result.
     */
    public void rankDz(int id) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", id);
        RetrofitUtils.getInstance().rankDz(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data o) {

                    }

                    @Override
                    protected void onDefeated(String error) {
                    }
                });
    }

    /**
     * Posts the record id to the reward endpoint. On success the given item and button are changed
     * in place rather than through a notify call, and the status of 0 makes any later rebind show
     * the claimed text with no listener.
     */
    public void reward(int id, final SuperiorUserBean.DataDTO dataDTO, final TextView tv_gen) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", id);
        RetrofitUtils.getInstance().reward(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data o) {
                        dataDTO.setStatus(0);
                        tv_gen.setText("已领取");
                        ToastUtils.s(getContext(), "领取成功");
                    }

                    @Override
                    protected void onDefeated(String error) {
                    }
                });
    }
}
