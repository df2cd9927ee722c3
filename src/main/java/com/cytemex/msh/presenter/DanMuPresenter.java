/*
 * Fetches a list of DanMuBean for DanMuFrament in one request with no parameters and passes the
 * response on. Failures are ignored.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.tbjgame.fragment.DanMuFrament;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.DanMuBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.List;

public class DanMuPresenter extends BaseFragmentPresenter<DanMuFrament> {
    public DanMuPresenter(DanMuFrament fragment) {
        super(fragment);
    }

    public void getDanmu() {
        mRxManage.add(
                addThreadMode(RetrofitUtils.getInstance().getDanmu())
                        .subscribe(new CustomObserver<Data<List<DanMuBean>>>() {
                            @Override
                            protected void onDefeated(String error) {
                            }

                            @Override
                            protected void onCustomNext(Data<List<DanMuBean>> data) {
                                // Unlike the other presenters here, the whole Data wrapper is
                                // passed rather than data.data, so the fragment unwraps the list
                                // itself.
                                mFragment.setListData(data);
                            }
                        })
        );
    }

}
