/*
 * Loads one article by id and shows it. The static starter puts the id in the intent; initData
 * reads it back, requests the article from RetrofitUtils off the main thread, and on the main
 * thread puts the title in the bar and the content into the WebView as HTML.
 */
package com.cytemex.msh.ui.activit.person;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.MessageInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows one article (agreement, policy) by its id: its title in the bar and its HTML below.
 */
public class WebFontContentAct extends BaseActivity {
    private static final String EXTRA_ID = "id";

    private Title title;
    private WebView webContent;

    /**
     * The starter is named like the class and is the way callers pass the article id.
     */
    public static void WebFontContentAct(Context context, int id) {
        Intent intent = new Intent(context, WebFontContentAct.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_web_font_content;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        super.initView();
        title = findViewById(R.id.title);
        webContent = findViewById(R.id.web_content);
    }

    @Override
    public void initData() {
        super.initData();
        Map<String, Object> map = new HashMap<>();
        // Without the extra the request is sent with id 0.
        map.put("id", getIntent().getIntExtra(EXTRA_ID, 0));
        // The request runs on the IO scheduler. Results come back on the main thread, so the
        // callbacks can set views directly.
        RetrofitUtils.getInstance().getMessageInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<MessageInfoBean>>(this) {
                    @Override
                    protected void onCustomNext(Data<MessageInfoBean> data) {
                        title.setTitleTextContent(data.data.getTitle());
                        // The content is loaded as text/html in utf-8 with no base URL.
                        webContent.loadDataWithBaseURL(null, data.data.getContent(), "text/html", "utf-8", null);
                    }

                    @Override
                    protected void onDefeated(String error) {
                        // On failure the error is only toasted; the title and the WebView stay
                        // empty.
                        showToast(error);
                    }
                });
    }
}
