/*
 * Presenter for MainActivity that sends a client id to the server through onBindClientId, logs
 * success and ignores failure.
 */
package com.cytemex.msh.presenter;

import android.util.Log;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.cytemex.msh.MainActivity;
import com.jaldador.netword.Data;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;

public class MainPresenter extends BaseActivityPresenter<MainActivity> {
    public MainPresenter(MainActivity activity) {
        super(activity);
    }

    /**
     * The id goes as the "client_id" field after the shared map is cleared. Success only writes a
     * log line, so nothing in the activity depends on the result.
     */
    public void onBindClientId(String clientid) {
        map.clear();
        map.put("client_id",clientid);
        mRxManage.add(addThreadMode(RetrofitUtils.getInstance().onBindClientId(map))
                .subscribe(new CustomObserver<Data>() {
                    @Override
                    protected void onCustomNext(Data data) {
                        Log.i("TAG","绑定成功");
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                }));
    }

}
