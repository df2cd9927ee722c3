/*
 * Shows room rules in a centred dialog with a close icon that dismisses it. The rules markup
 * stored in the arguments is wrapped by getHtmlData in a minimal page and loaded into a WebView.
 * createView reads the arguments and binds the WebView before initWebView uses it.
 */
package com.yp.arcadegame.weight;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.commonui.baseui.BaseDialogFragment;
import com.yp.arcadegame.R;

public class RoomGuiZeDialog extends BaseDialogFragment {
    private String msg;

    public RoomGuiZeDialog() {
        setCenter(true);
    }

    /**
     * msg is inserted into the page as markup, not as escaped text. It is kept in the arguments,
     * so a rebuilt dialog shows the same rules.
     */
    public RoomGuiZeDialog(String msg) {
        this();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        setArguments(bundle);
    }

    @Override
    protected View createView() {
        // Needs the arguments set by the String constructor; the no-argument constructor sets
        // none, so getArguments() would return null here.
        msg = getArguments().getString("msg");
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_room_gui_ze_2, null);
        inflate.findViewById(R.id.iv_dissmiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        room_gui_ze = (WebView) inflate.findViewById(R.id.room_gui_ze);
        initWebView(msg);
        return inflate;
    }

    private WebView room_gui_ze;


    @Override
    protected void initViews() {

    }


    private void initWebView(String str) {
        WebSettings settings = room_gui_ze.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A wide viewport together with overview mode fits the page to the WebView width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        // Pages loaded from file URLs may reach neither other file URLs nor other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 以 HTML 片段形式展示规则内容
        room_gui_ze.loadDataWithBaseURL(null, getHtmlData(str), "text/html", "utf-8",null);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta sizes the page to the device width and turns off pinch zoom; the img
        // rule caps images at the page width and keeps their aspect ratio.
        String head = "<html>" +
                "<head>" +
                "<meta name=\"viewport\" " +
                "content=\"width=device-width, " +
                "initial-scale=1.0, " +
                "user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>" +
                "</head>" +
                "<body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

}
