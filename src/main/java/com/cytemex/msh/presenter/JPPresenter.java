/*
 * Presenter for JPFrament that loads one page of SuperiorUserBean entries for a room and hands the
 * list to the fragment.
 */
package com.cytemex.msh.presenter;

import com.android.commonui.baseui.BaseFragmentPresenter;
import com.cytemex.msh.ui.tbjgame.fragment.JPFrament;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.SuperiorUserBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class JPPresenter extends BaseFragmentPresenter<JPFrament> {
    public JPPresenter(JPFrament frament) {
        super(frament);
    }

    /**
     * room_id, type and page go as form fields of the same names. The shared map is cleared first
     * so keys from an earlier request are not sent again. Only the inner data list is passed on,
     * and failures leave the list as it was.
     */
    public void getSuperiorUser(int room_id,int type, int page) {
        map.clear();
        map.put("room_id",room_id);
        map.put("type",type);
        map.put("page",page);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().getSuperiorUser(map))
                .subscribe(new CustomObserver<Data<SuperiorUserBean>>() {

                    @Override
                    protected void onDefeated(String msg) {

                    }

                    @Override
                    protected void onCustomNext(Data<SuperiorUserBean> bean) {
                        mFragment.setListData(bean.data.getData());
                    }
                }));
    }
}
