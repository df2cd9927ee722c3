/*
 * Presenter for MessageManagerAct that loads the message list and a single message's detail. The
 * list path branches on BusinessUtils.isUpApp. When that is true, messages whose title contains 街机
 * are dropped before display; otherwise the list passes through unchanged. Detail is fetched by id
 * and handed to jumpWebFontAct.
 */
package com.cytemex.msh.presenter;

import android.text.TextUtils;

import com.android.common_utils.BusinessUtils;
import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.home.MessageManagerAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.MessageBean;
import com.jaldador.netword.bean.MessageInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.ArrayList;
import java.util.List;

public class MessageManagerPresenter extends BaseActivityPresenter<MessageManagerAct> {
    public MessageManagerPresenter(MessageManagerAct activity) {
        super(activity);
    }

    public void getMessageList() {
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMessage())
                .subscribe(new CustomObserver<Data<MessageBean>>() {
                    @Override
                    protected void onCustomNext(Data<MessageBean> data) {
                        if (BusinessUtils.isUpApp(mActivity)) {   // 去除街机专栏

                            // Filtering copies into a new list instead of removing in place, which
                            // keeps the server's order. Example: titles "街机活动", null and "公告" give
                            // a list holding the null-titled message and "公告".
                            List<MessageBean.DataDTO> list = data.data.getData();
                            List<MessageBean.DataDTO> list2 = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {

                                MessageBean.DataDTO dt = list.get(i);

                                String title = dt.getTitle();
                                // Messages with a null or empty title are kept. isEmpty is checked
                                // first, so contains is never called on null.
                                if (TextUtils.isEmpty(title) || !title.contains("街机")) {
                                    list2.add(dt);
                                }
                            }

                            mActivity.setMessageList(list2);
                        }else {
                            mActivity.setMessageList(data.data.getData());
                        }
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

    /**
     * Sends only "id" in the cleared shared map, and failures are ignored.
     */
    public void getMessageInfo(int id) {
        map.clear();
        map.put("id", id);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getMessageInfo(map))
                .subscribe(new CustomObserver<Data<MessageInfoBean>>() {
                    @Override
                    protected void onCustomNext(Data<MessageInfoBean> data) {
                        mActivity.jumpWebFontAct(data.data);
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }
}
