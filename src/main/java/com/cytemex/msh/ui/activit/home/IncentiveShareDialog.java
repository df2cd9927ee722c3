/*
 * Centered dialog showing a share card with the user's avatar, nickname, invite code and a QR
 * code. The QR first encodes a fixed download address, then getConfig replaces it with the
 * config's share URL, and the same config enables WeChat link sharing. The save button snapshots
 * the card layout into the photo gallery. A separate timer path, startDownTime, shares a given
 * bitmap as a picture after two one-second ticks.
 */
package com.cytemex.msh.ui.activit.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common_utils.ImageUtil;
import com.android.commonui.baseui.BaseDialogFragment;
import com.android.commonui.utils.QRCodeUtil;
import com.android.commonui.weight.GlideUtils;
import com.cytemex.msh.R;
import com.luck.picture.lib.tools.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.wxutils.WxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IncentiveShareDialog extends BaseDialogFragment implements View.OnClickListener {
    LinearLayout pk_share_linear;
    ImageView pk_share_qr_code;
    RoundedImageView incentive_share_image;
    /**
     * Bitmap supplied by the caller through setBitmap.
     */
    Bitmap bitmap;

    public IncentiveShareDialog() {
        // Sets the centered layout at construction, before any view is built.
        setCenter(true);
    }

    @Override
    protected View createView() {
        // Inflated without a parent, so the dialog supplies the window.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.incentive_share_dialog, null);
        pk_share_linear = inflate.findViewById(R.id.pk_share_linear);
        incentive_share_image = inflate.findViewById(R.id.incentive_share_image);
        pk_share_qr_code = inflate.findViewById(R.id.pk_share_qr_code);
        //下载二维码
        Bitmap bitmap =  QRCodeUtil.createQRCodeBitmap(RetrofitUtils.baseUrl3+"/dw", DensityUtil.dp2px(190), DensityUtil.dp2px(190));
        // The local bitmap shadows the field and encodes RetrofitUtils.baseUrl3 plus "/dw" in a
        // 190 dp square; a null result leaves the layout's image in place.
        if (bitmap != null)
            pk_share_qr_code.setImageBitmap(bitmap);
        inflate.findViewById(R.id.pk_share_down).setOnClickListener(this);
        inflate.findViewById(R.id.pk_share_wei_xin).setOnClickListener(this);

        TextView incentive_share_name = inflate.findViewById(R.id.incentive_share_name);
        TextView incentive_share_code = inflate.findViewById(R.id.incentive_share_code);
        UserInfoBean userInfoBean = UserInfoUtil.getUserInfoBean();
        // Without stored user info, the name, code and avatar keep their layout defaults.
        if (userInfoBean!=null){
            incentive_share_name.setText(userInfoBean.getNickname());
            incentive_share_code.setText(userInfoBean.getInvite_code());
            GlideUtils.getInstance().showImage(getContext(),incentive_share_image,userInfoBean.getAvatar());
        }
        return inflate;
    }

    @Override
    protected void initViews() {
        // Config is fetched again each time the views are set up; no cache is read here, unlike
        // IncentiveAct.
        getConfig();
    }

    ConfigBean configBean;

    private void getConfig() {
        RetrofitUtils.getInstance().getConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ConfigBean>>() {
                    @Override
                    protected void onCustomNext(Data<ConfigBean> data) {
                        configBean = data.data;
                        // Once config arrives, the QR is rebuilt from its share URL, replacing the
                        // download-address code drawn in createView.
                        Bitmap bitmap =  QRCodeUtil.createQRCodeBitmap(configBean.getShare_url(), DensityUtil.dp2px(190), DensityUtil.dp2px(190));
                        if (bitmap != null)
                            pk_share_qr_code.setImageBitmap(bitmap);
                    }

                    // On failure the first QR stays and configBean stays null, so the WeChat
                    // button does nothing.
                    @Override
                    protected void onDefeated(String errorMessage) {

                    }
                });
    }

    public void setBitmap(Bitmap pkBitmap) {
         this.bitmap = pkBitmap;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Holds the countdown from startDownTime so that endDownTime can cancel it.
     */
    private Disposable mDisposable;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Shares only after getConfig has succeeded, sending the share URL, the app name, the
            // logo and the share description.
            case R.id.pk_share_wei_xin://分享微信
                if(configBean!=null)
                    WxUtil.getWeChatShareUtils().shareUrl(configBean.getShare_url(), getString(R.string.app_name), BitmapFactory.decodeResource(getResources(), R.mipmap.logo), configBean.getShare_desc(),0);
                break;
            case R.id.pk_share_down:
                // Captures pk_share_linear as drawn, including the QR and avatar, into a bitmap.
                pk_share_linear.buildDrawingCache();
                Bitmap viewBitmap = ImageUtil.getViewBitmap(pk_share_linear);
                // insertImage returns the new image's URI string or null; only a non-empty result
                // shows the saved toast, and a failure stays silent.
                String insertImage = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), viewBitmap, "鲁班八号", "鲁班八号分享");
                if (!TextUtils.isEmpty(insertImage)){
                    ToastUtils.s(getContext(), "已保存到相册");
                }
                break;
        }
    }

    /**
     * The timer emits at 1000 ms and 2000 ms, and take(2) stops after the values 0 and 1, which
     * map to 1 and 0. Completion then shares the bitmap to WeChat on the main thread.
     */
    private void startDownTime(Bitmap bitmap) {
        // Cancels any running countdown first, so only one share stays pending.
        endDownTime();
        mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())
                .take(2)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(aLong -> 1 - aLong)
                .doOnNext(aLong -> {

                })
                .doOnComplete(() -> {
                    WxUtil.getWeChatShareUtils().sharePic(bitmap, 0);
                })
                .subscribe();
    }

    /**
     * 结束计时任务
     */
    private void endDownTime() {
        // Skips disposal when nothing is running or the countdown has already finished.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
