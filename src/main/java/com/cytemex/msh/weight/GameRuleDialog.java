/*
 * Shows a dialog whose body is HTML rules text fetched from the server and drawn in a transparent
 * WebView. createView inflates the layout, wires the close icon to dismiss, and stores the WebView
 * in a field. initViews then configures that WebView and requests the content with id 4 on the IO
 * scheduler, handing the result back on the main thread. initViews reads the webView field, so it
 * relies on createView having run first.
 */
package com.cytemex.msh.weight;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.commonui.baseui.ActivityManager;
import com.android.commonui.baseui.BaseDialogFragment;
import com.cytemex.msh.R;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.XyBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GameRuleDialog extends BaseDialogFragment {

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_tbj_rule, null);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(view1 -> dismiss());
        tbj_rule_text = view.findViewById(R.id.tbj_rule_text);
        webView = (WebView) view.findViewById(R.id.web_font);
        // Colour 0 is fully transparent. The background drawable's alpha is also set to 0 so the
        // dialog's own backdrop shows through behind the page.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        return view;
    }

    WebView webView;

    @Override
    protected void initViews() {
        WebSettings webSettings = webView.getSettings();
        //获取配置
        android.webkit.WebSettings webSettings1 = webView.getSettings();
        webSettings1.setAllowFileAccessFromFileURLs(true);
        webSettings1.setAllowUniversalAccessFromFileURLs(true);
        webSettings1.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport plus overview mode makes the page lay out at its own viewport width, then
        // zoom out to fit the WebView's width.
        webSettings1.setUseWideViewPort(true);
        webSettings1.setLoadWithOverviewMode(true);
        webSettings1.setBlockNetworkImage(false);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", 4);
        RetrofitUtils.getInstance().getXy(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<XyBean>>(ActivityManager.getLastActivity()) {
                    @Override
                    protected void onCustomNext(Data<XyBean> xyBeanData) {
                        // The response content is loaded as an HTML string with a null base URL,
                        // so relative links and resources resolve against about:blank.
                        webView.loadDataWithBaseURL(null, xyBeanData.data.getContent(), "text/html", "utf-8", null);
                    }

                    @Override
                    protected void onDefeated(String s) {

                    }
                });
    }

    TextView tbj_rule_text;

}
