/*
 * Submits user text from FeedBackAct to one of two endpoints. submitFeedback sends content with an
 * optional images string, and submitCircle sends content with an optional list of image strings.
 * Both build the request in the inherited shared map and leave images out when it is null. On
 * success they show a toast and finish the activity; failures are only logged, so the form stays
 * open.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.ui.activit.person.FeedBackAct;
import com.jaldador.netword.Data;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.ArrayList;

public class FeedBackPresenter extends BaseActivityPresenter<FeedBackAct> {
    public FeedBackPresenter(FeedBackAct activity){
        super(activity);
    }

    public void submitFeedback(String content,String images) {
        map.clear();
        map.put("content",content);
        // A null images value leaves the key out instead of sending null; the clear() above
        // ensures no images key remains from an earlier call.
        if(images!= null){
            map.put("images",images);
        }
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().submitFeedback(map))
                        .subscribe(new CustomObserver<Data>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data data) {
                                mActivity.showToast("反馈成功");
                                // Finishing right after the toast closes the form once the server
                                // accepts the submission.
                                mActivity.finish();

                            }
                        })

        );
    }
    public void submitCircle(String content, ArrayList<String> images) {
        map.clear();
        map.put("content",content);
        // Here images is a list, so the shared map holds a String under this key in one method and
        // an ArrayList in the other.
        if(images!= null){
            map.put("images",images);
        }
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().submitCircle(map))
                        .subscribe(new CustomObserver<Data>() {
                            @Override
                            protected void onDefeated(String error) {
                                Log.i("TAG", "111111111111111111111");
                            }

                            @Override
                            protected void onCustomNext(Data data) {
                                mActivity.showToast("发布成功，请耐心等待审核");
                                // As in submitFeedback, the activity closes only on success.
                                mActivity.finish();

                            }
                        })

        );
    }

}
