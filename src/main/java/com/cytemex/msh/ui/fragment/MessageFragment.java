/*
 * Shows the message list in a vertical list. The first fetch happens the first time the fragment
 * is un-hidden, and a pull gesture fetches again. Tapping a message marks it read on screen and
 * asks MessageFragmentPresenter for its details. The presenter feeds back setMessageList for the
 * list and jumpWebFontAct to open the detail page.
 */
package com.cytemex.msh.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.commonui.baseui.BaseFragment;
import com.android.commonui.ui.WebFontAct;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.MessageFragmentPresenter;
import com.cytemex.msh.ui.activit.home.adapter.MessageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.jaldador.netword.bean.MessageBean;
import com.jaldador.netword.bean.MessageInfoBean;

import java.util.List;

public class MessageFragment extends BaseFragment<MessageFragmentPresenter> {

    @BindView(R.id.title)
    Title title;
    @BindView(R.id.ry_data)
    RecyclerView ryData;
    @BindView(R.id.smart)
    SmartRefreshLayout smartRefreshLayout;
    @Override
    protected int setContentView() {
        return R.layout.activity_message_manager;
    }

    @Override
    protected void initPersent() {
        mPresenter = new MessageFragmentPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        ryData.setLayoutManager(new LinearLayoutManager(getContext()));
        ryData.setAdapter(adapter = new MessageAdapter());
        // The read mark is set locally and only that row is redrawn before the detail request is
        // sent, so the row updates even before the server replies.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            MessageBean.DataDTO item = (MessageBean.DataDTO)adapter.getData().get(position);
            item.setIs_read(1);
            adapter.notifyItemChanged(position);
            mPresenter.getMessageInfo(item.getId());
        });
        smartRefreshLayout.setOnRefreshListener(
                refreshLayout -> {
                    //更新数据
                    mPresenter.getMessageList();
                    // The refresh indicator is stopped right after the request is started, not
                    // when setMessageList receives the data.
                    smartRefreshLayout.finishRefresh();
                }
        );
    }

    @Override
    public void initData() {
        super.initData();
    }

    MessageAdapter adapter;
    /**
     * Makes the automatic fetch happen only on the first un-hide; later ones rely on pull to
     * refresh.
     */
    private boolean isFristLoad = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only on show/hide changes and initData fetches nothing, so the
        // list stays empty until the fragment is first shown after being hidden.
        if(!hidden){
            if(isFristLoad){
                isFristLoad= false;
                mPresenter.getMessageList();
            }
        }

    }

    /**
     * setNewInstance replaces the whole list with data.
     */
    public void setMessageList(List<MessageBean.DataDTO> data) {
        adapter.setNewInstance(data);
    }

    /**
     * Opens the detail page with the title and content from the message info.
     */
    public void jumpWebFontAct(MessageInfoBean bean){
        WebFontAct.jump2WebFontAct1(getContext(),bean.getTitle(),bean.getContent());
    }
}
