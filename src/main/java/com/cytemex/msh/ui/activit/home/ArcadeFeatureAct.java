/*
 * A single screen that renders one of three pages ("rescue", "mail", "circle") as plain views
 * built in code inside a scrolling column. load() clears the column and rebuilds the chosen page
 * from one request. showMail temporarily swaps the column for one mail, and claimed() toasts and
 * calls load() again. Every network call goes through request(), which runs it on the io
 * scheduler, parses the JSON on the main thread and passes only the "data" object to the page's
 * callback. Any other page value leaves the column empty.
 */
package com.cytemex.msh.ui.activit.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivitySimple;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One screen for three later features, picked by the "page" extra: "rescue" (bankruptcy relief
 * tiers to claim), "mail" (the mailbox: read a mail, claim its coins) and "circle" (one circle
 * post by "id", with block and report). The endpoints answer raw JSON {code, message, data}.
 */
public class ArcadeFeatureAct extends BaseActivitySimple {

    /**
     * The only container that text() and button() add to. Clearing it is how each page and the
     * mail view replace the previous one.
     */
    private LinearLayout content;
    /**
     * Read once from the intent. load() consults it on every rebuild, so claiming or returning
     * stays on the same page.
     */
    private String page;

    /**
     * Allowed to throw so callbacks can use JSONArray.getJSONObject directly. request() turns any
     * exception into the "数据错误" toast.
     */
    interface DataCallback {
        void onData(JSONObject data) throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#2A1B4F"));
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(16), dp(16), dp(16));
        scrollView.addView(content);
        setContentView(scrollView);
        page = getIntent().getStringExtra("page");
        load();
    }

    /**
     * Clears first, then adds the heading right away. The data rows are appended later, when the
     * request answers on the main thread.
     */
    private void load() {
        content.removeAllViews();
        if ("rescue".equals(page)) {
            text("破产救助", 20, "#FFFFFF");
            request(RetrofitUtils.getInstance().rescueStatus(), data -> {
                JSONArray tiers = data.optJSONArray("tiers");
                // A missing "tiers" array renders no tiers, since the null check sits in the loop
                // condition.
                for (int i = 0; tiers != null && i < tiers.length(); i++) {
                    JSONObject tier = tiers.getJSONObject(i);
                    text(tier.optString("title") + "  +" + tier.optInt("coins") + "金币", 15, "#FFFFFF");
                    if (tier.optBoolean("available")) {
                        // The claim button appears only for tiers marked available. The lambda
                        // captures this tier, so each button claims its own id.
                        button("领取", v -> request(RetrofitUtils.getInstance().rescueClaim(tier.optInt("id")), this::claimed));
                    }
                }
                // The optional server message goes under the tiers, but only when it is non-empty.
                if (!TextUtils.isEmpty(data.optString("message"))) {
                    text(data.optString("message"), 13, "#CCFFFFFF");
                }
            });
        } else if ("mail".equals(page)) {
            text("我的邮箱", 20, "#FFFFFF");
            request(RetrofitUtils.getInstance().mailIndex(), data -> {
                JSONArray list = data.optJSONArray("list");
                // An empty or missing list shows "暂无邮件". The loop below then does nothing, since
                // its condition also guards against null.
                if (list == null || list.length() == 0) {
                    text("暂无邮件", 14, "#CCFFFFFF");
                }
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject mail = list.getJSONObject(i);
                    // An is_read of 0 puts a "● " dot before the title to mark the mail as unread.
                    // text() returns the row so it can become clickable.
                    TextView row = text((mail.optInt("is_read") == 0 ? "● " : "") + mail.optString("title"), 15, "#FFFFFF");
                    row.setOnClickListener(v -> showMail(mail.optInt("id")));
                }
            });
        } else if ("circle".equals(page)) {
            // The circle page has no heading. A missing "id" extra defaults to 0.
            int id = getIntent().getIntExtra("id", 0);
            request(RetrofitUtils.getInstance().circleShow(id), data -> {
                JSONObject user = data.optJSONObject("user_info");
                // Without user_info, uid falls back to 0 and the name to "玩家". The block and
                // report buttons then send that 0.
                int uid = user == null ? 0 : user.optInt("uid");
                text(user == null ? "玩家" : user.optString("nickname"), 16, "#FFE082");
                text(data.optString("time"), 12, "#CCFFFFFF");
                text(data.optString("content"), 15, "#FFFFFF");
                text("赞 " + data.optInt("likes"), 13, "#CCFFFFFF");
                JSONArray comments = data.optJSONArray("comments");
                for (int i = 0; comments != null && i < comments.length(); i++) {
                    JSONObject comment = comments.getJSONObject(i);
                    JSONObject commentUser = comment.optJSONObject("user_info");
                    text((commentUser == null ? "玩家" : commentUser.optString("nickname")) + "：" + comment.optString("content"), 13, "#E0FFFFFF");
                }
                button("屏蔽此人", v -> request(RetrofitUtils.getInstance().contentBlock(uid), result -> showToast("已屏蔽")));
                // Sends the author's uid, the post id and the fixed reason "不良信息". On success it
                // only toasts, leaving the page as it is.
                button("举报", v -> request(RetrofitUtils.getInstance().contentReport(uid, id, "不良信息"), result -> showToast("举报已提交")));
            });
        }
    }

    /**
     * Replaces the list only once the mail arrives, so a failed request leaves the list on screen.
     */
    private void showMail(int id) {
        request(RetrofitUtils.getInstance().mailShow(id), data -> {
            content.removeAllViews();
            text(data.optString("title"), 18, "#FFFFFF");
            text(data.optString("content"), 14, "#E0FFFFFF");
            // The claim button appears only when the mail carries coins and has not been claimed.
            // For example, coins 50 with claimed 0 gives "领取50金币".
            if (data.optInt("coins") > 0 && data.optInt("claimed") == 0) {
                button("领取" + data.optInt("coins") + "金币", v -> request(RetrofitUtils.getInstance().mailClaim(id), this::claimed));
            }
            button("返回邮箱", v -> load());
        });
    }

    /**
     * Used for both rescue and mail claims. The reload goes back to the current page, so a mail
     * claim lands back on the mailbox list.
     */
    private void claimed(JSONObject data) {
        showToast("领取成功");
        load();
    }

    private void request(Observable<ResponseBody> call, DataCallback callback) {
        // The request runs on the io scheduler, and the result is delivered on the main thread so
        // the callbacks can touch views.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseBody>() {
                    @Override
                    protected void onCustomNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            // Any code other than 200 shows the server's message and skips the
                            // callback.
                            if (json.optInt("code") != 200) {
                                showToast(json.optString("message"));
                                return;
                            }
                            JSONObject data = json.optJSONObject("data");
                            // A missing or non-object "data" becomes an empty object, so callbacks
                            // see opt defaults instead of null.
                            callback.onData(data == null ? new JSONObject() : data);
                        } catch (Exception e) {
                            showToast("数据错误");
                        }
                    }

                    @Override
                    protected void onDefeated(String message) {
                        showToast(message);
                    }
                });
    }

    /**
     * Creates a row with the given sp size and an #RRGGBB or #AARRGGBB color, adds it to content
     * and returns it. For example, "#CCFFFFFF" is white with alpha 0xCC.
     */
    private TextView text(String value, int sp, String color) {
        TextView textView = new TextView(this);
        textView.setText(value);
        textView.setTextSize(sp);
        textView.setTextColor(Color.parseColor(color));
        textView.setPadding(0, dp(6), 0, dp(6));
        content.addView(textView);
        return textView;
    }

    /**
     * A button is just a text row that is centred and filled with gold, with a click listener
     * attached.
     */
    private void button(String label, View.OnClickListener listener) {
        TextView button = text(label, 15, "#FFFFFF");
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.parseColor("#E0A400"));
        button.setOnClickListener(listener);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, dp(16) is (int)(44.5) = 44.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
