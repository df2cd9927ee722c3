/*
 * Hosts two DanMuFrament pages in a view pager with a tab indicator, one titled for barrage items
 * and one for quick phrases. Each page is created with getInstance(i + 1), so the pages receive 1
 * and 2. Each page also gets the listener passed to the constructor, through which a chosen
 * DanMuBean goes back to the caller.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.android.commonui.baseui.BaseDialogFragment;
import com.cytemex.msh.R;
import com.cytemex.msh.ui.tbjgame.fragment.DanMuFrament;
import com.jaldador.netword.bean.DanMuBean;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.EasyIndicator;

public class DanmuDialog extends BaseDialogFragment {
    private Context mContext;

    private SendDanmuListener sendDanmuListener;
    public DanmuDialog(SendDanmuListener sendDanmuListener) {
        this.sendDanmuListener=sendDanmuListener;
    }

    /**
     * Leaves sendDanmuListener null, and that null is then passed on to each page.
     */
    public DanmuDialog() {
    }

    EasyIndicator dan_mu_indicator;
    ViewPager dan_mu_view_pager;

    String[] pages=new String[]{"弹幕","快捷语"};
    @Override
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_danmu, null);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(v -> {
            dismiss();
        });
        dan_mu_indicator=view.findViewById(R.id.dan_mu_indicator);
        dan_mu_view_pager=view.findViewById(R.id.dan_mu_view_pager);
        return view;
    }

    @Override
    protected void initViews() {
        FragmentAdapter adapter = new FragmentAdapter<>(getChildFragmentManager());

            for (int i = 0; i < pages.length; i++) {
                DanMuFrament fragment = DanMuFrament.getInstance(i + 1);
                fragment.setSendDanmuListener(sendDanmuListener);
                adapter.addFragment(fragment, pages[i]);
            }

            dan_mu_view_pager.setAdapter(adapter);
            // The offscreen limit equals the page count, so both pages stay alive once they are
            // created.
            dan_mu_view_pager.setOffscreenPageLimit(pages.length);
            dan_mu_view_pager.setCurrentItem(0, false);


        // Titles come from the same array that named the adapter's fragments, so the tabs and
        // pages line up when the indicator is linked to the pager.
        dan_mu_indicator.setTabTitles(pages);
        dan_mu_indicator.setViewPager(dan_mu_view_pager, adapter);

    }

    public interface SendDanmuListener {
        void sendDanmu(DanMuBean danMu);
    }
}
