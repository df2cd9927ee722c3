/*
 * Customer-service screen that shows an image whose address comes from the app config. initView
 * gives the title a transparent background, finds the image view and then starts the config
 * request, so the view exists before the reply arrives. The request runs on the io scheduler, and
 * the reply is handled on the main thread, where the kefu address is loaded into the image with
 * Glide. A failed request is ignored and leaves the image as it was. The request's subscription is
 * kept so onDestroy can cancel it.
 */
package com.yp.arcadegame;

import android.graphics.Color;
import android.widget.ImageView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.GlideUtils;
import com.android.commonui.weight.Title;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.presenter.KeFuPresenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在线客服页面
 */
public class KeFuAct extends BaseActivity<KeFuPresenter> {
    Title title;
    ImageView ke_fu_image;
    /**
     * Kept only so onDestroy can cancel a request that is still running.
     */
    private Subscription configSubscription;


    @Override protected void initPresenter() {
        mPresenter = new KeFuPresenter(this);
    }

    @Override protected int setContentView() {return R.layout.activity_ke_fu;}

    @Override public void initView() {
        super.initView();
        title = findViewById(R.id.title);
        title.setBackgroundColor(Color.TRANSPARENT);
        title.setTitleTextContent("在线客服");
        ke_fu_image = findViewById(R.id.ke_fu_image);
        title.setBackgroundColor(Color.TRANSPARENT);

        getConfig();
    }

    //获取配置
    private void getConfig() {
        configSubscription = RetrofitUtils.getInstance().getConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ConfigBean>>() {
                    @Override protected void onCustomNext(Data<ConfigBean> data) {
                        String kefu = data.data.getKefu();

                        // Assumes the response carries a config object, since getKefu is called on
                        // data.data without a null check.
                        GlideUtils.getInstance().showImage(KeFuAct.this, ke_fu_image, data.data.getKefu());
                    }

                    @Override protected void onDefeated(String message) {}
                });


    }

    @Override protected void onDestroy() {
        // Unsubscribing stops a late reply from loading into the views of a destroyed screen; the
        // null check covers a destroy before getConfig has run.
        if (configSubscription != null) {
            configSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
