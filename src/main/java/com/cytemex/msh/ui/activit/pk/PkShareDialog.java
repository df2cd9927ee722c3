/*
 * Shows a centered share card built from a bitmap supplied through setBitmap, the user's nickname
 * and a QR code, with buttons to save the card to the gallery or share a link to WeChat.
 * createView first draws a QR code for a fixed path under RetrofitUtils.baseUrl3. initViews then
 * requests the config, and on success getConfig redraws the QR code from the config's share URL
 * and keeps the ConfigBean. The WeChat button reads that ConfigBean, so it does nothing until the
 * request has succeeded. The save button captures pk_share_linear as drawn and inserts it into the
 * media store.
 */
package com.cytemex.msh.ui.activit.pk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.commonui.baseui.BaseDialogFragment;
import com.android.commonui.utils.QRCodeUtil;
import com.cytemex.msh.R;
import com.luck.picture.lib.tools.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ConfigBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.wxutils.WxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PkShareDialog extends BaseDialogFragment implements View.OnClickListener {

    LinearLayout pk_share_linear;
    RoundedImageView pk_share_image;
    ImageView pk_share_qr_code;
    /**
     * Card image. It must be set through setBitmap before createView runs, because it is only
     * applied there; a null or recycled bitmap leaves the image view empty.
     */
    Bitmap bitmap;
    /**
     * Stays null until getConfig succeeds. onClick checks it before sharing.
     */
    ConfigBean configBean;
    private Disposable mDisposable;

    public PkShareDialog() {
        setCenter(true);
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pk_share_dialog, null);
        pk_share_linear = view.findViewById(R.id.pk_share_linear);
        pk_share_image = view.findViewById(R.id.pk_share_image);
        if (bitmap != null && !bitmap.isRecycled() && pk_share_image != null) {
            pk_share_image.setImageBitmap(bitmap);
        }

        pk_share_qr_code = view.findViewById(R.id.pk_share_qr_code);
        // A 190 dp square code for baseUrl3 + "/dw". It is shown until the config response, if
        // any, draws over it at the same size.
        Bitmap bmp = QRCodeUtil.createQRCodeBitmap(RetrofitUtils.baseUrl3 + "/dw", DensityUtil.dp2px(190f), DensityUtil.dp2px(190f));
        if (bmp != null) {
            pk_share_qr_code.setImageBitmap(bmp);
        }

        view.findViewById(R.id.pk_share_down).setOnClickListener(this);
        view.findViewById(R.id.pk_share_wei_xin).setOnClickListener(this);
        TextView pk_share_name = view.findViewById(R.id.pk_share_name);
        pk_share_name.setText(UserInfoUtil.getUserInfoBean().getNickname());
        return view;
    }

    @Override
    protected void initViews() {
        // Starts the config request whose result fills configBean and replaces the QR code.
        getConfig();
    }

    private void getConfig() {
        // The request runs on the io scheduler and the callbacks are delivered on the main thread,
        // so onCustomNext may touch pk_share_qr_code directly.
        RetrofitUtils.getInstance().getConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())//订阅主线程
                .subscribe(new CustomObserver<Data<ConfigBean>>() {
                    @Override
                    protected void onCustomNext(Data<ConfigBean> data) {
                        configBean = data.data;
                        // Overwrites the QR code drawn in createView. It uses the same 190 dp
                        // size, so the layout does not shift.
                        Bitmap bmp = QRCodeUtil.createQRCodeBitmap(configBean.getShare_url(), DensityUtil.dp2px(190f), DensityUtil.dp2px(190f));
                        if (bmp != null) {
                            pk_share_qr_code.setImageBitmap(bmp);
                        }
                    }

                    @Override
                    protected void onDefeated(String msg) {

                    }
                });
    }

    /**
     * Call before the dialog's view is created, because createView reads the field once.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pk_share_down:
                // Caches the whole card container, not just the image, so the saved picture
                // includes the nickname and QR code as they appear on screen.
                pk_share_linear.buildDrawingCache();//开启图像缓存
                Bitmap bitmap = pk_share_linear.getDrawingCache();//获得缓存图像
                String url = MediaStore.Images.Media.insertImage(getContext().getContentResolver(), bitmap, "鲁班八号", "鲁班八号分享");
                // insertImage returns the new item's URI string, or null when it fails. The toast
                // appears only on success; a failure gives no feedback.
                if (!TextUtils.isEmpty(url)) {
                    ToastUtils.s(getContext(), "已保存到相册");
                }

                break;
            case R.id.pk_share_wei_xin:
                // A tap before the config has loaded is silently ignored.
                if (configBean != null) {
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    WxUtil.getWeChatShareUtils().shareUrl(configBean.getShare_url(), getString(R.string.app_name), logo, configBean.getShare_desc(), 0);
                }
                break;

        }
    }


    private void startDownTime(Bitmap bitmap) {
        endDownTime();

        mDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation()).take(2)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(aLong -> 1 - aLong)
                .doOnNext(aLong -> {

                })
                .doOnComplete(() -> {
                    WxUtil.getWeChatShareUtils().sharePic(bitmap, 0);
                })
                .subscribe();

    }

    private void endDownTime() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
