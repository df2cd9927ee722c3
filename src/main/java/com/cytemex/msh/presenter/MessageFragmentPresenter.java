/*
 * Presenter for MessageFragment with two requests. The message list is unwrapped to its inner data
 * list and shown. A single message's detail is fetched by id and handed to jumpWebFontAct.
 * Failures in either request are dropped without feedback. MessageManagerPresenter makes the same
 * two calls for an activity and may also filter the list.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.MessageFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.MessageBean;
import com.jaldador.netword.bean.MessageInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class MessageFragmentPresenter extends BaseFragmentPresenter<MessageFragment> {
    public MessageFragmentPresenter(MessageFragment fragment) {
        super(fragment);
    }

    public void getMessageList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMessage())
                .subscribe(new CustomObserver<Data<MessageBean>>() {
                    @Override
                    protected void onCustomNext(Data<MessageBean> data) {
                        mFragment.setMessageList(data.data.getData());
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

    /**
     * Detail is requested on demand, with the id sent as the "id" field. The whole
     * MessageInfoBean, not an inner list, goes to the fragment.
     */
    public void getMessageInfo(int id) {
        map.clear();
        map.put("id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMessageInfo(map))
                .subscribe(new CustomObserver<Data<MessageInfoBean>>() {
                    @Override
                    protected void onCustomNext(Data<MessageInfoBean> data) {
                        mFragment.jumpWebFontAct(data.data);
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }
}
