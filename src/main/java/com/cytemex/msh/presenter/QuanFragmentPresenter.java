/*
 * Loads one page of items and reports it through a ListCallback instead of calling the fragment
 * directly. Each response or error ends in a single callback: onResult with the list and whether
 * another page may follow, or onFailed.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.fragment.QuanFragment;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.QuanBean;
import com.jaldador.netword.bean.QuanListBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

import java.util.ArrayList;
import java.util.List;

public class QuanFragmentPresenter extends BaseFragmentPresenter<QuanFragment> {
    public static final int PAGE_SIZE = 20;
    public QuanFragmentPresenter(QuanFragment mFragment) {
        super(mFragment);
    }

    public void getQuanListData(int page, ListCallback callback) {
        map.put("page",page);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getQuanListData(map)).subscribe(new CustomObserver<Data<QuanListBean>>() {
            @Override
            protected void onCustomNext(Data<QuanListBean> data) {
                List<QuanBean> dataList = data.data == null ? null : data.data.getData();
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                boolean isNext = false;
                // A full page suggests more may follow. 20 or more items gives isNext true, 19
                // gives false, and a null body or list becomes an empty list with isNext false.
                if (dataList.size() >= PAGE_SIZE) {
                    isNext = true;
                }
                callback.onResult(dataList, isNext);
            }

            @Override
            protected void onErrorCustom(Throwable throwable) {
                // Both an error and a failure message end in onFailed, so the caller can reset its
                // loading state either way.
                super.onErrorCustom(throwable);
                callback.onFailed();
            }

            @Override
            protected void onDefeated(String msg) {
                callback.onFailed();
            }
        }));
    }

    public interface ListCallback {
        void onResult(List<QuanBean> dataList, boolean isNext);
        void onFailed();
    }
}
