/*
 * Fills a list-style view with one card per VipTaskBean. Each card shows a level's title, the
 * amount still needed to reach it, a current/target pair and a bar whose fill is proportional to
 * that pair. getView inflates or reuses a row and reads the user's current level from
 * UserInfoUtil, keeping it in nowLevel for later rows. It then computes the numbers from the
 * bean's amount, posts the bar sizing until after layout, and lets setLevelView pick the
 * background, icons, colours and bar drawables from the bean's code in bands of five.
 */
package com.cytemex.msh.ui.activit.person.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytemex.msh.R;
import com.jaldador.netword.bean.UserVipLevelBean;
import com.jaldador.netword.bean.VipTaskBean;
import com.jaldador.netword.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员权益
 */
public class VipEquitiesImageAdapter extends BaseAdapter {
    /**
     * Filled from the constructor's list. getCount, getItem and getView all index into it by
     * position.
     */
    ArrayList<VipTaskBean> list = new ArrayList<>();
    private Context context;
    private int width;
    /**
     * Loaded lazily by the first getView that finds a stored UserVipLevelBean, then kept for the
     * adapter's lifetime. A later change to the stored level is not picked up by this adapter.
     */
    private UserVipLevelBean.NowLevelDTO nowLevel;

    /**
     * images must not be null, because ArrayList.addAll(null) throws NullPointerException.
     */
    public VipEquitiesImageAdapter(Context context, List<VipTaskBean> images, int width) {
        super();
        list.addAll(images);
        // Used for inflating rows and for reading colours in setLevelView.
        this.context = context;
        this.width = width;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row has its views found once and stored as the tag. A recycled row gets them back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root's own layout_ attributes are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_equites, null);
            holder.vip_level_linear = (LinearLayout) convertView.findViewById(R.id.vip_level_linear);
            holder.vip_level_tip = (ImageView) convertView.findViewById(R.id.vip_level_tip);
            holder.vip_level_text = (TextView) convertView.findViewById(R.id.vip_level_text);
            holder.vip_level_money_00 = (TextView) convertView.findViewById(R.id.vip_level_money_00);
            holder.vip_level_money = (TextView) convertView.findViewById(R.id.vip_level_money);
            holder.vip_level_next = (TextView) convertView.findViewById(R.id.vip_level_next);
            holder.vip_level_value_01 = (TextView) convertView.findViewById(R.id.vip_level_value_01);
            holder.vip_level_value_02 = (TextView) convertView.findViewById(R.id.vip_level_value_02);
            holder.vip_level_value_arrow = (ImageView) convertView.findViewById(R.id.vip_level_value_arrow);
            holder.vip_level_frame_view_01 = (View) convertView.findViewById(R.id.vip_level_frame_view_01);
            holder.vip_level_frame_view_02 = (View) convertView.findViewById(R.id.vip_level_frame_view_02);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VipTaskBean bean = list.get(position);

        // Tries only while nowLevel is null. If no level is stored yet, each later row tries
        // again.
        if(nowLevel == null){
            UserVipLevelBean userVipLevelBean = UserInfoUtil.getUserVipLevelBean();
            if (userVipLevelBean != null)
                nowLevel = userVipLevelBean.getNowLevel();
        }

        holder.vip_level_text.setText(bean.getTitle());

        // amount is text parsed as an int. An empty or non-numeric amount throws
        // NumberFormatException and the row fails.
        int allCoins = Integer.parseInt(bean.getAmount());
        int count = allCoins;
        if(nowLevel!=null){
            // The remaining amount is this level's amount minus the current amount, for example
            // 1000 - 250 = 750. With no level known, the full amount is shown. If the current
            // amount is larger, the negative result is shown as is.
            count = (allCoins - nowLevel.getAmount());
        }

        holder.vip_level_money.setText(String.valueOf(count));

        int code = bean.getCode();
        // Code 21 reads "yuan to reach full level". Every other code names the bean's title as the
        // target.
        if (code == 21) {
            holder.vip_level_next.setText("元升至满级");
        } else {
            holder.vip_level_next.setText("元升至" + bean.getTitle());
        }

        // Both start at this row's amount, so with no level known value equals maxValue and the
        // bar is full.
        int maxValue = Integer.parseInt(bean.getAmount());
        int value = Integer.parseInt(bean.getAmount());

        if(nowLevel != null){
            // Progress is the smaller of the current amount and coins; for example, amount 250 and
            // coins 300 gives 250. It does not depend on the row, so every row shows the same
            // progress against its own target.
            if(nowLevel.getAmount() <= nowLevel.getCoins()){
                value = nowLevel.getAmount();
            }else{
                value = nowLevel.getCoins();
            }
        }

        holder.vip_level_value_01.setText(String.valueOf(value));
        holder.vip_level_value_02.setText("/" + (maxValue));

        // holder and value are assigned more than once, so they are not effectively final. Copying
        // them lets the Runnable capture them, while maxValue is captured directly.
        final ViewHolder frameHolder = holder;
        final int frameValue = value;
        // Posted so the frame width is read after layout; before the first measure it is 0. Fill
        // width = value * frameWidth / maxValue in integer maths, e.g. 250 * 400 / 1000 = 100 px.
        // A maxValue of 0 means nothing is left to reach, so the fill takes the full frame width.
        holder.vip_level_frame_view_01.post(new Runnable() {
            @Override
            public void run() {
                int widthFrame = frameHolder.vip_level_frame_view_01.getWidth();
                try {
                    ViewGroup.LayoutParams la = frameHolder.vip_level_frame_view_02.getLayoutParams();
                    // Any exception while resizing is caught and ignored, which leaves the fill at
                    // its previous width.
                    la.width = maxValue == 0 ? widthFrame : frameValue * widthFrame / maxValue;
                    frameHolder.vip_level_frame_view_02.setLayoutParams(la);
                } catch (Exception e) {
                }
            }
        });
        // Styling runs on every bind after the numbers are set, so a recycled row takes the
        // colours of its new code.
        setLevelView(code, holder);
        return convertView;
    }

    /**
     * Chooses one of five style sets by code: up to 5, 6-10, 11-15, 16-20 and above 20. For
     * example, code 12 uses the _15 set and code 21 the _25 set, while zero and negative codes
     * fall into the first band. Each set assigns the same eleven properties, so rebinding fully
     * replaces the previous style.
     */
    public void setLevelView(int code, ViewHolder holder) {
        if (code <= 5) {
            holder.vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_5);
            holder.vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_5);
            // Colour _1 is for the title and money texts, _2 for the current value, and _3 for the
            // target value and the arrow tint. The other bands follow the same pattern.
            holder.vip_level_text.setTextColor(context.getResources().getColor(R.color.deng_ji_color_5_1));
            holder.vip_level_money_00.setTextColor(context.getResources().getColor(R.color.deng_ji_color_5_1));
            holder.vip_level_money.setTextColor(context.getResources().getColor(R.color.deng_ji_color_5_1));
            holder.vip_level_next.setTextColor(context.getResources().getColor(R.color.deng_ji_color_5_1));
            holder.vip_level_value_01.setTextColor(context.getResources().getColor(R.color.deng_ji_color_5_2));
            holder.vip_level_value_02.setTextColor(context.getResources().getColor(R.color.deng_ji_color_5_3));
            // setImageTintList needs API level 21 or higher.
            holder.vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.deng_ji_color_5_3)));
            // frame_view_01's width is the full bar, and frame_view_02 is the part resized in
            // getView's posted task.
            holder.vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_5);
            holder.vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_5);
        } else if (code <= 10) {
            holder.vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_10);
            holder.vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_10);
            holder.vip_level_text.setTextColor(context.getResources().getColor(R.color.deng_ji_color_10_1));
            holder.vip_level_money_00.setTextColor(context.getResources().getColor(R.color.deng_ji_color_10_1));
            holder.vip_level_money.setTextColor(context.getResources().getColor(R.color.deng_ji_color_10_1));
            holder.vip_level_next.setTextColor(context.getResources().getColor(R.color.deng_ji_color_10_1));
            holder.vip_level_value_01.setTextColor(context.getResources().getColor(R.color.deng_ji_color_10_2));
            holder.vip_level_value_02.setTextColor(context.getResources().getColor(R.color.deng_ji_color_10_3));
            holder.vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.deng_ji_color_10_3)));
            holder.vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_10);
            holder.vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_10);
        } else if (code <= 15) {
            holder.vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_15);
            holder.vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_15);
            holder.vip_level_text.setTextColor(context.getResources().getColor(R.color.deng_ji_color_15_1));
            holder.vip_level_money_00.setTextColor(context.getResources().getColor(R.color.deng_ji_color_15_1));
            holder.vip_level_money.setTextColor(context.getResources().getColor(R.color.deng_ji_color_15_1));
            holder.vip_level_next.setTextColor(context.getResources().getColor(R.color.deng_ji_color_15_1));
            holder.vip_level_value_01.setTextColor(context.getResources().getColor(R.color.deng_ji_color_15_2));
            holder.vip_level_value_02.setTextColor(context.getResources().getColor(R.color.deng_ji_color_15_3));
            holder.vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.deng_ji_color_15_3)));
            holder.vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_15);
            holder.vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_15);
        } else if (code <= 20) {
            holder.vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_20);
            holder.vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_20);
            holder.vip_level_text.setTextColor(context.getResources().getColor(R.color.deng_ji_color_20_1));
            holder.vip_level_money_00.setTextColor(context.getResources().getColor(R.color.deng_ji_color_20_1));
            holder.vip_level_money.setTextColor(context.getResources().getColor(R.color.deng_ji_color_20_1));
            holder.vip_level_next.setTextColor(context.getResources().getColor(R.color.deng_ji_color_20_1));
            holder.vip_level_value_01.setTextColor(context.getResources().getColor(R.color.deng_ji_color_20_2));
            holder.vip_level_value_02.setTextColor(context.getResources().getColor(R.color.deng_ji_color_20_3));
            holder.vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.deng_ji_color_20_3)));
            holder.vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_20);
            holder.vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_20);
        } else if (code > 20) {
            holder.vip_level_linear.setBackgroundResource(R.mipmap.ic_deng_ji_25);
            holder.vip_level_tip.setImageResource(R.mipmap.ic_deng_ji_vip_25);
            holder.vip_level_text.setTextColor(context.getResources().getColor(R.color.deng_ji_color_25_1));
            holder.vip_level_money_00.setTextColor(context.getResources().getColor(R.color.deng_ji_color_25_1));
            holder.vip_level_money.setTextColor(context.getResources().getColor(R.color.deng_ji_color_25_1));
            holder.vip_level_next.setTextColor(context.getResources().getColor(R.color.deng_ji_color_25_1));
            holder.vip_level_value_01.setTextColor(context.getResources().getColor(R.color.deng_ji_color_25_2));
            holder.vip_level_value_02.setTextColor(context.getResources().getColor(R.color.deng_ji_color_25_3));
            holder.vip_level_value_arrow.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.deng_ji_color_25_3)));
            holder.vip_level_frame_view_01.setBackgroundResource(R.drawable.bg_deng_ji_28_25);
            holder.vip_level_frame_view_02.setBackgroundResource(R.drawable.bg_deng_ji_16_25);
        }
    }

    /**
     * The views of one row, found once on inflate and kept as the row's tag.
     */
    class ViewHolder {
        LinearLayout vip_level_linear;
        ImageView vip_level_tip;
        TextView vip_level_text;
        TextView vip_level_money_00;
        TextView vip_level_money;
        TextView vip_level_next;
        TextView vip_level_value_01;
        TextView vip_level_value_02;
        ImageView vip_level_value_arrow;

        /**
         * The width of 01 is read as the whole bar. 02 is set to the filled share of that width.
         */
        View vip_level_frame_view_01;
        View vip_level_frame_view_02;
    }
}
