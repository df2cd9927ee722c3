/*
 * Shows a draw dialog with four scrolling digit columns, the remaining-draws count and a flipper
 * of past prize records. The constructor binds views, then calls setImageRecycler, which fills the
 * column adapter, prepares the sound player and requests draw info; the returned ChouJiangBean
 * gates the draw button. A draw click plays the start sound and calls setChouJiang, which asks the
 * server for a number, scrolls each column to one of its digits and starts a countdown. When the
 * countdown completes it plays the second sound, opens ZhuanZhuanPrizeDialog with mSuccessNum,
 * resets the columns and re-enables the button. Dismissing the dialog releases the player and
 * cancels the countdown.
 */
package com.yp.arcadegame.weight;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.common_utils.ClickUtils;
import com.android.common_utils.XToastUtils;
import com.android.commonui.baseui.BaseActivitySimple;
import com.android.commonui.weight.CustomLayoutManager;
import com.android.commonui.weight.GlideUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.ChouJiangBean;
import com.jaldador.netword.bean.ChouJiangSuccessBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.yp.arcadegame.R;
import com.yp.arcadegame.adapter.ZhuanZhuanAdapter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZhuanZhuanDialog extends Dialog implements View.OnClickListener {
    private BaseActivitySimple baseActivity;
    ImageView zhuan_zhuan_close, zhuan_zhuan_up, zhuan_zhuan_down, zhuan_zhuan_btn, zhuan_zhuan_bei_image;
    TextView zhuan_zhuan_qian_text, zhuan_zhuan_bei_text, zhuan_zhuan_num_text;
    private RecyclerView zhuan_zhuan_recycler_01, zhuan_zhuan_recycler_02, zhuan_zhuan_recycler_03, zhuan_zhuan_recycler_04;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Format string filled with a single int, the remaining draw count from the bean.
     */
    private String mString = "剩余%1$d次";
    /**
     * Holds getBeishu() times the drawn number; it is set in a draw's success handler or in
     * setTest, and read when the countdown completes.
     */
    private int mSuccessNum = 0;

    /**
     * Both sound files are opened once and swapped in turn into the single player by
     * setPlayShengYin.
     */
    private AssetFileDescriptor mAssets00, mAssets01;
    private MediaPlayer mMediaPlayer00;
    /**
     * Ten drawables, indexed by getBeishu() only when that value is above 1, so the value must
     * stay below 10 to index this array.
     */
    private int[] images = {R.mipmap.zhuan_zhuan_0,
            R.mipmap.zhuan_zhuan_1,
            R.mipmap.zhuan_zhuan_2,
            R.mipmap.zhuan_zhuan_3,
            R.mipmap.zhuan_zhuan_4,
            R.mipmap.zhuan_zhuan_5,
            R.mipmap.zhuan_zhuan_6,
            R.mipmap.zhuan_zhuan_7,
            R.mipmap.zhuan_zhuan_8,
            R.mipmap.zhuan_zhuan_9,};

    public ZhuanZhuanDialog(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_zhuan_zhuan);

        // The context must be a BaseActivitySimple, or this cast throws; it is later passed to the
        // rule and prize dialogs.
        this.baseActivity = (BaseActivitySimple) context;

        zhuan_zhuan_close = findViewById(R.id.zhuan_zhuan_close);
        zhuan_zhuan_up = findViewById(R.id.zhuan_zhuan_up);
        zhuan_zhuan_down = findViewById(R.id.zhuan_zhuan_down);
        zhuan_zhuan_btn = findViewById(R.id.zhuan_zhuan_btn);

        zhuan_zhuan_qian_text = findViewById(R.id.zhuan_zhuan_qian_text);

        zhuan_zhuan_bei_text = findViewById(R.id.zhuan_zhuan_bei_text);
        zhuan_zhuan_bei_image = findViewById(R.id.zhuan_zhuan_bei_image);
        zhuan_zhuan_num_text = findViewById(R.id.zhuan_zhuan_num_text);

        zhuan_zhuan_close.setOnClickListener(this);
        zhuan_zhuan_btn.setOnClickListener(this);

        findViewById(R.id.zhuan_zhuan_rule).setOnClickListener(this);


        // viewFlipper must be bound before setImageRecycler, because that call starts the info
        // request whose handler adds views to it.
        viewFlipper = findViewById(R.id.nearby_flipper);

        setImageRecycler();
    }

    private void setImageRecycler() {
        zhuan_zhuan_recycler_01 = findViewById(R.id.zhuan_zhuan_recycler_01);
        zhuan_zhuan_recycler_02 = findViewById(R.id.zhuan_zhuan_recycler_02);
        zhuan_zhuan_recycler_03 = findViewById(R.id.zhuan_zhuan_recycler_03);
        zhuan_zhuan_recycler_04 = findViewById(R.id.zhuan_zhuan_recycler_04);

        zhuan_zhuan_recycler_01.setLayoutManager(new CustomLayoutManager(getContext()).setSeconds(60));
        zhuan_zhuan_recycler_02.setLayoutManager(new CustomLayoutManager(getContext()).setSeconds(60));
        zhuan_zhuan_recycler_03.setLayoutManager(new CustomLayoutManager(getContext()).setSeconds(40));
        zhuan_zhuan_recycler_04.setLayoutManager(new CustomLayoutManager(getContext()).setSeconds(20));

        // One adapter instance backs all four columns, so each column holds the same 100 items at
        // positions 0 to 99; draw targets 90 to 99 fall inside that range.
        mAdapter = new ZhuanZhuanAdapter();
        zhuan_zhuan_recycler_01.setAdapter(mAdapter);
        zhuan_zhuan_recycler_02.setAdapter(mAdapter);
        zhuan_zhuan_recycler_03.setAdapter(mAdapter);
        zhuan_zhuan_recycler_04.setAdapter(mAdapter);

        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            data.add(i);
        }
        mAdapter.setNewInstance(data);

        // The player is set up before the info request, because setPlayShengYin relies on
        // mMediaPlayer00 and both asset descriptors.
        setMediaPlayer();

        getChouJiangInfo();
    }

    private void setMediaPlayer() {
        // The null check stops repeat calls from creating a second player, though the dismiss
        // listener is replaced on each call.
        if (mMediaPlayer00 == null) {
            //初始化MediaPlayer
            mMediaPlayer00 = new MediaPlayer();
            //设置多媒体流类型
            mMediaPlayer00.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer00.setLooping(false);

            try {
                mAssets00 = getContext().getAssets().openFd("zhuanzhuan00.mp3");
                mAssets01 = getContext().getAssets().openFd("zhuanzhuan01.mp3");
                // MediaPlayer.setDataSource(AssetFileDescriptor) exists only from API 24 (N), so
                // on older versions no source is attached here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mMediaPlayer00.setDataSource(mAssets00);
                }
            } catch (IOException e) {
            }
        }

        // Stopping and releasing the player and disposing the countdown mean that a countdown
        // still pending at dismissal never opens the prize dialog or touches the released player.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mMediaPlayer00 != null) {
                    mMediaPlayer00.stop();
                    mMediaPlayer00.release();
                }

                endDownTime();
            }
        });
    }

    /**
     * Passing true plays zhuanzhuan00 and false plays zhuanzhuan01. stop and reset return the
     * player to its idle state so a new source can be set, and any exception is swallowed, so a
     * sound failure never interrupts the draw flow.
     */
    private void setPlayShengYin(boolean num) {
        try {
            mMediaPlayer00.stop();
            mMediaPlayer00.reset();
            if (num) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mMediaPlayer00.setDataSource(mAssets00);
                }
                mMediaPlayer00.prepare();
                mMediaPlayer00.start();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mMediaPlayer00.setDataSource(mAssets01);
                }
                mMediaPlayer00.prepare();
                mMediaPlayer00.start();
            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while ClickUtils.canClick() returns false.
        if (!ClickUtils.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.zhuan_zhuan_close) {
            this.dismiss();
        } else if (id == R.id.zhuan_zhuan_btn) {
            // A draw cannot start until getChouJiangInfo has delivered a bean; with zero or fewer
            // draws left, a toast is shown instead.
            if (mChouJiangBean == null) {
                return;
            }
            if (mChouJiangBean.getShengyucishu() <= 0) {
                XToastUtils.toast("剩余次数不足！");
                return;
            }

            // The up and down images swap for the spin and are swapped back when the countdown
            // completes.
            zhuan_zhuan_up.setVisibility(View.INVISIBLE);
            zhuan_zhuan_down.setVisibility(View.VISIBLE);

            setPlayShengYin(true);

            setChouJiang();
        } else if (id == R.id.zhuan_zhuan_rule) {
            ZhuanZhuanRuleDialog ruleDialog = new ZhuanZhuanRuleDialog(baseActivity);
            ruleDialog.show();
        }
    }

    ViewFlipper viewFlipper;

    /**
     * Adds one flipper view per record after any existing children. A null list adds nothing. It
     * flips once it has records.
     */
    public void setPrizeInfoData(List<ChouJiangBean.ChouJiangJiLu> data) {
        if (data == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            //取得布局文件对应的View

            View view = inflater.inflate(R.layout.item_zhuan_zhuan_prize, null);

            ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
            GlideUtils.getInstance().showImageCir(getContext(), iv_avatar,data.get(i).getAvatar());
            TextView item_zhuan_zhuan_name = view.findViewById(R.id.item_zhuan_zhuan_name);
            item_zhuan_zhuan_name.setText(data.get(i).getNickname());
            TextView item_zhuan_zhuan_coin = view.findViewById(R.id.item_zhuan_zhuan_coin);
            item_zhuan_zhuan_coin.setText("+" + data.get(i).getCoins());

            viewFlipper.addView(view);
            viewFlipper.startFlipping();
        }
    }

    // 获取抽奖信息
    private void getChouJiangInfo() {
        // The network call runs on the io scheduler and its result is handled on the main thread,
        // so the handlers can update views directly.
        RetrofitUtils.getInstance().getChouJiangInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ChouJiangBean>>() {
                    @Override
                    protected void onCustomNext(Data<ChouJiangBean> data) {
                        mChouJiangBean = data.data;
                        // is_qian also decides in setChouJiang whether column 01 spins.
                        if (mChouJiangBean.is_qian()) {
                            zhuan_zhuan_qian_text.setVisibility(View.INVISIBLE);
                        } else {
                            zhuan_zhuan_qian_text.setVisibility(View.VISIBLE);
                            zhuan_zhuan_qian_text.setText(mChouJiangBean.getJiesuomc());
                        }

                        // Above 1, the value selects a digit image from images, e.g. 3 shows
                        // images[3]; otherwise the text from getBeishumc is shown.
                        if (mChouJiangBean.getBeishu() > 1) {
                            zhuan_zhuan_bei_text.setVisibility(View.INVISIBLE);
                            zhuan_zhuan_bei_image.setImageResource(images[mChouJiangBean.getBeishu()]);
                        } else {
                            zhuan_zhuan_bei_text.setVisibility(View.VISIBLE);
                            zhuan_zhuan_bei_text.setText(mChouJiangBean.getBeishumc());
                        }

                        zhuan_zhuan_num_text.setText(String.format(mString, mChouJiangBean.getShengyucishu()));
                        setPrizeInfoData(data.data.getChoujiangjilu());
                    }

                    @Override
                    protected void onDefeated(String msg) {
                        // On failure only the button is re-enabled; mChouJiangBean stays null, so
                        // draw clicks keep returning early.
                        zhuan_zhuan_btn.setEnabled(true);
                    }
                });
    }

    private ChouJiangBean mChouJiangBean;
    private ZhuanZhuanAdapter mAdapter;
    public boolean isReward = false;

    // 抽奖
    private void setChouJiang() {
        // isReward, together with the disabled button, keeps at most one draw going, from the
        // request until the countdown opens its prize dialog.
        if (isReward) {
            return;
        }
        isReward = true;
        zhuan_zhuan_btn.setEnabled(false);
        // The button is disabled before the request, so a second tap cannot start another draw
        // while this one is pending.
        RetrofitUtils.getInstance().setChouJiang()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<Data<ChouJiangSuccessBean>>() {
                    @Override
                    protected void onCustomNext(Data<ChouJiangSuccessBean> data) {
                        // For shuzhi 456 with getBeishu() 2, mSuccessNum is 912, and columns 01 to
                        // 04 target positions 90, 94, 95 and 96 (thousands 0, hundreds 4, tens 5,
                        // ones 6).
                        int shuzhi = data.data.getShuzhi();
                        mSuccessNum = mChouJiangBean.getBeishu() * shuzhi;

                        // Column 01 scrolls only when is_qian is true; otherwise it stays where it
                        // is.
                        if (mChouJiangBean != null && mChouJiangBean.is_qian()) {
                            zhuan_zhuan_recycler_01.smoothScrollToPosition(shuzhi / 1000 % 10 + 90);
                        }
                        zhuan_zhuan_recycler_02.smoothScrollToPosition(shuzhi / 100 % 10 + 90);
                        zhuan_zhuan_recycler_03.smoothScrollToPosition(shuzhi / 10 % 10 + 90);
                        zhuan_zhuan_recycler_04.smoothScrollToPosition(shuzhi % 10 + 90);

                        // The countdown starts as soon as the scrolls begin, so the prize dialog
                        // opens a fixed time after the response, not when the scrolls end.
                        startDownTime();

                        // The remaining count is decremented locally rather than fetched again
                        // from the server.
                        mChouJiangBean.setShengyucishu(mChouJiangBean.getShengyucishu() - 1);
                        zhuan_zhuan_num_text.setText(String.format(mString, mChouJiangBean.getShengyucishu()));
                    }

                    @Override
                    protected void onDefeated(String msg) {
                        // A failed draw clears both the flag and the button, so the user can try
                        // again.
                        isReward = false;
                        zhuan_zhuan_btn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base error handling, only isReward is cleared here.
                        super.onError(e);
                        isReward = false;
                    }
                });
    }

    /**
     * 时间计数器
     */
    private io.reactivex.disposables.Disposable mDisposable;

    /**
     * Disposing any earlier countdown first keeps at most one countdown active.
     */
    private void startDownTime() {
        endDownTime();
        // interval ticks every 1000 ms and take(4) stops after four ticks, mapped to 3, 2, 1, 0,
        // so completion comes about four seconds after the start, on the main thread because of
        // observeOn. The RxJava 2 types are fully qualified because the imported schedulers belong
        // to RxJava 1.
        mDisposable = Observable
                .interval(1000, TimeUnit.MILLISECONDS, io.reactivex.schedulers.Schedulers.computation())//无限次的轮询
                .take(4)//只轮询N次
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(aLong -> 3 - aLong)//总时间减去当前执行的时间得到剩余的时间
                .doOnNext(aLong -> {
                })
                .doOnComplete(() -> {
                    setPlayShengYin(false);

                    // The prize dialog shows mSuccessNum as set by the latest successful draw.
                    ZhuanZhuanPrizeDialog zhuanZhuanPrizeDialog = new ZhuanZhuanPrizeDialog(baseActivity, mSuccessNum);
                    zhuanZhuanPrizeDialog.show();

                    // scrollToPosition jumps without animation, so each later spin scrolls from
                    // the top down to 90 plus its digit.
                    zhuan_zhuan_recycler_01.scrollToPosition(0);
                    zhuan_zhuan_recycler_02.scrollToPosition(0);
                    zhuan_zhuan_recycler_03.scrollToPosition(0);
                    zhuan_zhuan_recycler_04.scrollToPosition(0);

                    isReward = false;
                    zhuan_zhuan_btn.setEnabled(true);

                    zhuan_zhuan_up.setVisibility(View.VISIBLE);
                    zhuan_zhuan_down.setVisibility(View.INVISIBLE);
                })
                .subscribe();

    }

    /**
     * 结束计时
     */
    private void endDownTime() {
        // mDisposable is null until the first countdown starts, e.g. when the dialog is dismissed
        // before any draw.
        if (mDisposable == null) {
            return;
        }
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * Runs a spin locally with the drawn number fixed at 456, with no request and no change to the
     * count: positions 90, 94, 95 and 96, and mSuccessNum is getBeishu() times 456.
     */
    private void setTest() {
        setPlayShengYin(true);

        mSuccessNum = mChouJiangBean.getBeishu() * 456;

        if (mChouJiangBean != null && mChouJiangBean.is_qian()) {
            zhuan_zhuan_recycler_01.smoothScrollToPosition(0 + 90);
        }
        zhuan_zhuan_recycler_02.smoothScrollToPosition(4 + 90);
        zhuan_zhuan_recycler_03.smoothScrollToPosition(5 + 90);
        zhuan_zhuan_recycler_04.smoothScrollToPosition(6 + 90);
        startDownTime();
    }
}
