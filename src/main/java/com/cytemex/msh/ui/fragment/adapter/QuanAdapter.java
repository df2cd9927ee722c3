/*
 * Binds each circle post to an item_quan row: avatar with an optional level frame, nickname, VIP
 * badge, time, text, up to three images, a like row, and up to three comment lines with an
 * optional "view all" link. Taps on the text, the card, the comment button, the comment lines and
 * the link all go through openDetail, which opens ArcadeFeatureAct for the post id. Image taps go
 * to the listener passed to setOnClickListener. Likes update the bean and the views first, then
 * call the server, and undo the change if the call fails. likingIds is shared by every row and
 * blocks a second request for a post while one is pending.
 */
package com.cytemex.msh.ui.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common_utils.XToastUtils;
import com.android.commonui.weight.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.activit.home.ArcadeFeatureAct;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.QuanBean;
import com.jaldador.netword.modules.ApiService;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuanAdapter extends BaseQuickAdapter<QuanBean, BaseViewHolder> {

    /**
     * ARGB colours: MUTED is white with partial alpha, HOT marks a liked state and review tags,
     * and GOLD is used for the "view all" link.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int MUTED = 0x9EFFFFFF;
    private static final int HOT = 0xFFFF735C;
    private static final int GOLD = 0xFFEDCC87;

    /**
     * Read when bindImages runs, so it only reaches rows bound after it is set.
     */
    private View.OnClickListener imageClickListener;
    // 点赞进行中的圈子 id，防连点重复请求
    private final Set<Integer> likingIds = new HashSet<>();

    public QuanAdapter() {
        super(R.layout.item_quan);
    }

    /**
     * The tapped image view's tag holds its URL, so the listener can tell which image was tapped.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.imageClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanBean item) {
        QuanBean.UserDTO user = item.getUser_info();

        // 头像 + 等级光环
        ImageView avatar = helper.getView(R.id.quan_item_avatar);
        ImageView frame = helper.getView(R.id.quan_item_avatar_frame);
        // A frame shrinks the avatar from 44dp to 30dp. The size is set on every bind because a
        // recycled row may still carry the other size.
        String frameUrl = user == null ? null : user.getLevel_image();
        boolean hasFrame = !TextUtils.isEmpty(frameUrl);
        int avatarSize = dp(hasFrame ? 30 : 44);
        ViewGroup.LayoutParams ap = avatar.getLayoutParams();
        ap.width = avatarSize;
        ap.height = avatarSize;
        avatar.setLayoutParams(ap);
        GlideUtils.getInstance().showImageCir(getContext(), avatar, user == null ? "" : user.getAvatar());
        if (hasFrame) {
            frame.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().showImage(getContext(), frame, frameUrl);
        } else {
            frame.setVisibility(View.INVISIBLE); // 占位不塌陷
        }

        // 昵称
        helper.setText(R.id.quan_item_name,
                user == null || TextUtils.isEmpty(user.getNickname()) ? "玩家" : user.getNickname());

        // VIP 标签：有等级才显示
        int vip = user == null ? 0 : user.getLevel_code();
        // The badge text is only rewritten when the badge is shown, so a recycled row's old text
        // stays hidden behind a level of 0.
        helper.setVisible(R.id.quan_item_vip_ll, vip > 0);
        if (vip > 0) helper.setText(R.id.quan_item_vip_text, "VIP" + vip);

        // 时间
        String time = item.getTime();
        helper.setText(R.id.quan_item_time, TextUtils.isEmpty(time) ? "" : time);

        // 正文：点正文进详情
        TextView content = helper.getView(R.id.quan_item_content);
        content.setText(item.getContent());
        content.setOnClickListener(v -> openDetail(item));
        // 点整条卡片也进详情（图片/楼层/赞/评论区有自己的点击，会拦截）
        helper.itemView.setOnClickListener(v -> openDetail(item));

        // 图片（动态宽高）
        bindImages(helper, item);

        // 互动行
        bindLike(helper, item);
        helper.setText(R.id.quan_item_comment_text, String.valueOf(item.getComment_count()));
        // 评论按钮也可进详情
        helper.getView(R.id.quan_item_comment_ll).setOnClickListener(v -> openDetail(item));

        // 评论片段：一行一条「昵称: 内容」，最多 3 条，末尾「查看全部 N 条评论」
        bindSnippets(helper, item);
    }

    // ───────────── 跳详情 ─────────────

    /** 跳圈子详情 */
    private void openDetail(final QuanBean item) {
        // The detail screen gets page "circle" and the post id as extras.
        Intent intent = new Intent(getContext(), ArcadeFeatureAct.class);
        intent.putExtra("page", "circle");
        intent.putExtra("id", item.getId());
        getContext().startActivity(intent);
    }

    // ───────────── 图片 ─────────────

    /** 图片：最多 3 张排成一行，单张按比例缩放 */
    private void bindImages(BaseViewHolder helper, QuanBean item) {
        LinearLayout box = helper.getView(R.id.quan_item_images);
        // The row may be recycled from another post, so old image views are dropped before new
        // ones are built.
        box.removeAllViews();
        ArrayList<String> images = item.getImages();
        if (images == null || images.isEmpty()) {
            box.setVisibility(View.GONE);
            return;
        }
        box.setVisibility(View.VISIBLE);

        // Sizing example with a 1080px screen at density 3: the side insets are 96px each, so
        // contentWidth is 888. One image is min(888, 720) = 720 wide and 480 high. Two images are
        // (888-18)/2 = 435 square, and three are (888-36)/3 = 284 square.
        int n = Math.min(3, images.size());
        int spaceBetween = dp(6);
        int boxLeft = dp(32);
        int boxRight = dp(32);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int contentWidth = screenWidth - boxLeft - boxRight;

        for (int i = 0; i < n; i++) {
            String url = images.get(i);
            // An empty URL is skipped, but the sizes still use n slots, so the row keeps its gaps.
            // If every URL is empty, the box is hidden at the end.
            if (TextUtils.isEmpty(url)) continue;
            RoundedImageView iv = new RoundedImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setCornerRadius(dp(12));
            int w, h;
            if (n == 1) {
                // 单图给个最大宽，高按比例 + CENTER_CROP 裁切
                w = Math.min(contentWidth, dp(240));
                h = (int) (w / 1.5f);
            } else {
                w = (contentWidth - spaceBetween * (n - 1)) / n;
                h = w;
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            if (i > 0) lp.leftMargin = spaceBetween;
            iv.setLayoutParams(lp);
            GlideUtils.getInstance().showImage(getContext(), iv, url);
            // 图片可点：由外层监听器处理（tag=url）
            iv.setTag(url);
            iv.setOnClickListener(imageClickListener);
            box.addView(iv);
        }
        if (box.getChildCount() == 0) box.setVisibility(View.GONE);
    }

    // ───────────── 点赞 ─────────────

    private void bindLike(BaseViewHolder helper, QuanBean item) {
        ImageView heart = helper.getView(R.id.quan_item_zan_image);
        TextView count = helper.getView(R.id.quan_item_zan_text);
        // The bound bean is stored under a view-id tag key. rollback compares it by identity to
        // see whether the row still shows this post.
        applyLike(item, heart, count);
        // 记录当前绑定的圈子，回调时判断视图是否已复用给别的条目
        heart.setTag(R.id.quan_item_zan_image, item);

        helper.getView(R.id.quan_item_zan_ll).setOnClickListener(v -> {
            // The id stays in the set until the request succeeds (onCustomNext) or fails
            // (rollback), so taps in between are ignored.
            if (likingIds.contains(item.getId())) return;
            likingIds.add(item.getId());

            final boolean wasLike = item.getIs_like();
            // Optimistic toggle: the count moves by one and is clamped at 0, so unliking at 0
            // likes stays at 0.
            item.setIs_like(!wasLike);
            item.setLikes(Math.max(0, item.getLikes() + (wasLike ? -1 : 1)));
            applyLike(item, heart, count);

            HashMap<String, Object> params = new HashMap<>();
            params.put("cid", item.getId());
            ApiService api = RetrofitUtils.getInstance();
            (wasLike ? api.cancelQuanDz(params) : api.quanDz(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomObserver<Data>() {
                        @Override
                        protected void onDefeated(String message) {
                            // Called with a server-side failure message; treated the same as a
                            // transport error.
                            rollback(item, wasLike, heart, count);
                        }

                        @Override
                        protected void onCustomNext(Data data) {
                            likingIds.remove(item.getId());
                            XToastUtils.toast(wasLike ? "已取消点赞" : "点赞成功");
                        }

                        @Override
                        protected void onErrorCustom(Throwable e) {
                            super.onErrorCustom(e);
                            rollback(item, wasLike, heart, count);
                        }
                    });
        });
    }

    /**
     * Restores the flag and reverses the count change. For example, a like that took 5 to 6 goes
     * back to 5. The bean is always corrected, but the views are redrawn only if the heart is
     * still tagged with this same item; otherwise the next bind shows the restored state.
     */
    private void rollback(QuanBean item, boolean wasLike, ImageView heart, TextView count) {
        likingIds.remove(item.getId());
        item.setIs_like(wasLike);
        item.setLikes(Math.max(0, item.getLikes() + (wasLike ? 1 : -1)));
        if (heart.getTag(R.id.quan_item_zan_image) == item) applyLike(item, heart, count);
    }

    private void applyLike(QuanBean item, ImageView heart, TextView count) {
        // The icon, tint, count text and count colour all come from the bean, so one call makes
        // the row match the bean.
        boolean like = item.getIs_like();
        // 点赞用「桃心」图标
        heart.setImageResource(like ? R.drawable.ic_quan_heart_fill : R.drawable.ic_quan_heart_outline);
        heart.setColorFilter(like ? HOT : MUTED);
        count.setText(String.valueOf(item.getLikes()));
        count.setTextColor(like ? HOT : MUTED);
    }

    // ───────────── 评论片段（昵称: 内容 一行一条） ─────────────

    private void bindSnippets(BaseViewHolder helper, QuanBean item) {
        // The row may be recycled, so the old comment lines are removed before rebuilding.
        LinearLayout box = helper.getView(R.id.quan_item_comments);
        box.removeAllViews();
        ArrayList<QuanBean.CommentDTO> list = item.getComments();
        if (list == null || list.isEmpty()) {
            box.setVisibility(View.GONE);
            return;
        }
        box.setVisibility(View.VISIBLE);
        // At most the first three comments are shown, each capped at two lines with an ellipsis.
        int n = Math.min(3, list.size());
        for (int i = 0; i < n; i++) {
            QuanBean.CommentDTO snip = list.get(i);
            TextView line = new TextView(getContext());
            line.setMaxLines(2);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            line.setLineSpacing(dp(2), 1f);

            String name = snip.getUser_info() == null || TextUtils.isEmpty(snip.getUser_info().getNickname())
                    ? "玩家" : snip.getUser_info().getNickname();
            // Each span covers the text added since its start index was taken: the name is bold
            // white, then "：" and the content are muted. An empty content still gets the colon.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int s1 = sb.length();
            sb.append(name);
            sb.setSpan(new StyleSpan(Typeface.BOLD), s1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(WHITE), s1, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int s2 = sb.length();
            sb.append("：").append(snip.getContent() == null ? "" : snip.getContent());
            sb.setSpan(new ForegroundColorSpan(MUTED), s2, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 待审 / 不通过角标
            String tag = "";
            // Review status 0 appends a pending tag and 2 a rejected tag, both in HOT. Any other
            // status adds nothing.
            if (snip.getExamined_status() == 0) tag = "  审核中";
            else if (snip.getExamined_status() == 2) tag = "  未通过";
            if (!tag.isEmpty()) {
                int s3 = sb.length();
                sb.append(tag);
                sb.setSpan(new ForegroundColorSpan(HOT), s3, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            line.setText(sb);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i > 0) lp.topMargin = dp(6);
            line.setLayoutParams(lp);
            // 点评论片段也跳详情
            line.setOnClickListener(v -> openDetail(item));
            box.addView(line);
        }

        // 总数 > 展示数时，末尾加「查看全部 N 条评论」
        int total = item.getComment_count();
        // The link depends on comment_count compared with the size of the delivered list, not the
        // three shown. For example, a total of 12 with 3 delivered adds "查看全部 12 条评论", while a
        // total of 3 with 3 delivered adds nothing.
        if (total > list.size()) {
            TextView more = new TextView(getContext());
            more.setText("查看全部 " + total + " 条评论");
            more.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            more.setTextColor(GOLD);
            more.setTypeface(more.getTypeface(), Typeface.BOLD);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(6);
            more.setLayoutParams(lp);
            more.setOnClickListener(v -> openDetail(item));
            box.addView(more);
        }
    }

    // ───────────── 工具 ─────────────

    private int dp(int v) {
        // Converts dp to pixels, adding 0.5 before the cast to round to the nearest pixel. For
        // example, 6dp at density 2.75 is 16.5 + 0.5, which gives 17.
        return (int) (v * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
