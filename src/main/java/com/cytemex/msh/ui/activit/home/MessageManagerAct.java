/*
 * Lists messages from MessageManagerPresenter and opens one when its row is tapped. initData asks
 * for the list, and setMessageList makes the result the adapter's rows. A tap marks the row read
 * on screen, then asks the presenter for that message's details. jumpWebFontAct hands a detail's
 * title and content to WebFontAct.
 */
package com.cytemex.msh.ui.activit.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.ui.WebFontAct;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.MessageManagerPresenter;
import com.cytemex.msh.ui.activit.home.adapter.MessageAdapter;
import com.jaldador.netword.bean.MessageBean;
import com.jaldador.netword.bean.MessageInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The message list as a screen of its own (home tile and the person tab). A row is marked read
 * and opens its article in WebFontAct.
 */
public class MessageManagerAct extends BaseActivity<MessageManagerPresenter> {

    MessageAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_message_manager;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MessageManagerPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        ((Title) findViewById(R.id.title)).setTitleTextContent("消息");
        RecyclerView ryData = findViewById(R.id.ry_data);
        ryData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field so setMessageList can replace its rows when the presenter
        // answers.
        ryData.setAdapter(adapter = new MessageAdapter());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The listener's adapter parameter shadows the field and is untyped, so the row is
            // cast to its bean.
            MessageBean.DataDTO item = (MessageBean.DataDTO) adapter.getData().get(position);
            // Setting is_read to 1 and rebinding the row makes MessageAdapter hide the unread dot
            // at once, before any request returns.
            item.setIs_read(1);
            adapter.notifyItemChanged(position);
            mPresenter.getMessageInfo(item.getId());
        });
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.smart);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.getMessageList();
            // finishRefresh runs straight after the request is started, so the spinner stops
            // without waiting for the new list.
            smartRefreshLayout.finishRefresh();
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getMessageList();
    }

    public void setMessageList(List<MessageBean.DataDTO> data) {
        adapter.setNewInstance(data);
    }

    public void jumpWebFontAct(MessageInfoBean bean) {
        WebFontAct.jump2WebFontAct1(this, bean.getTitle(), bean.getContent());
    }
}
