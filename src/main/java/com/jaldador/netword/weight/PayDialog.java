/*
 * Shows a bottom payment dialog that creates a server order as soon as its views are set up, then
 * lets the user pay that order through WxUtil or ZFBUtils. initViews picks the order request from
 * type (1 uses createOrder, 10 uses createDailyTierOrder, 2 uses createContractOrder with
 * room_id). It stores the returned order_no and starts a once-per-second countdown from 1800
 * seconds. Both payment paths, toPay and the tvNext click, need a non-empty order_no and a
 * selectType of 1 or 2, which they post as order_no and pay_type. A failed order closes the dialog
 * and then runs onOrderFailed, and the countdown closes it when it reaches zero.
 */
package com.jaldador.netword.weight;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.commonui.R;
import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.baseui.BaseDialogFragment;
import com.android.commonui.dialog.BottomDialogAdapter;
import com.android.commonui.ui.WebFontAct;
import com.luck.picture.lib.tools.ToastUtils;
import com.jaldador.netword.Data;
import com.jaldador.netword.bean.Pay1Bean;
import com.jaldador.netword.bean.PayBean;
import com.jaldador.netword.bean.RechargeContralOrderBean;
import com.jaldador.netword.bean.RechargeOrderBean;
import com.jaldador.netword.eventbus.WxPayBus;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.GsonUtils;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.wxutils.WxUtil;
import com.jaldador.netword.wxutils.ZFBUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayDialog extends BaseDialogFragment {
    /**
     * One pool of 16 threads shared by every PayDialog; it only drives the countdown ticks, which
     * hop back to the UI thread before touching views.
     */
    public static ScheduledExecutorService scheduledExecutor = new ScheduledThreadPoolExecutor(16);
    /**
     * Static, so it holds the timer most recently started by any PayDialog instance; dismiss and
     * closeAfterOrderFailed cancel this one, while ownTimer lets each instance's ticks stop their
     * own schedule.
     */
    private static ScheduledFuture timerTask;
    /**
     * The timer started by this instance; it cancels itself once this dialog is gone or expired.
     */
    private ScheduledFuture ownTimer;

    RecyclerView rySelect;
    BottomDialogAdapter adapter;
    ImageView ivWx, ivZFB;
    //是否点击外部取消弹窗
    private boolean isOnClickOutSide = true;

    private View.OnClickListener photoListener;

    //选中的事件发送给后台充值付款使用
    private int selectType = -1;
    private View.OnClickListener listListener;
    TextView tvMoney, tvTime, tvNext;
    /**
     * Remaining payment time in seconds, 1800 being thirty minutes; startTimeer lowers it by one
     * per tick and closes the dialog at zero.
     */
    private int time = 1800;
    private boolean isJieJi = false;
    LinearLayout linWX, linZFB;
    private String order_no;
    Activity context;
    ImageView pay_zhi_fu_bao, pay_wei_xin, pay_check;
    TextView pay_xie_yi;
    boolean isCheck = true;
    int id_2;
    BottomDialogAdapter.DialogSelectListance listance;
    private int roomId;
    private int type;//1充值，2包月,10:包日

    /**
     * roomId stays 0 with this constructor; it is only sent by the type 2 contract order request.
     */
    public PayDialog(Activity context, int type, BottomDialogAdapter.DialogSelectListance listance, int id_2) {
        this.context = context;
        this.listance = listance;
        this.type = type;
        this.id_2 = id_2;//充值金额id，或充值套餐id  type如果是1就是充值，2是包月套餐
    }

    public PayDialog(Activity context, int type, BottomDialogAdapter.DialogSelectListance listance, int id_2, int roomId) {
        this.context = context;
        this.listance = listance;
        this.type = type;
        this.id_2 = id_2;//充值金额id，或充值套餐id  type如果是1就是充值，2是包月套餐
        this.roomId = roomId;
    }

    private Runnable onOrderFailed;//创建订单失败后的回调，走完回调后该对话框立即消失

    /**
     * 创建订单失败后的回调，走完回调后该对话框立即消失
     */
    public void setOnOrderFailed(Runnable onOrderFailed) {
        this.onOrderFailed = onOrderFailed;
    }

    /**
     * The timer is cancelled with interruption before anything else so no tick keeps running for a
     * dialog that is going away. dismissAllowingStateLoss is only attempted while the fragment is
     * still added, because the network reply can arrive after the dialog has already been closed.
     * The caller's callback runs last, after the dialog is gone.
     */
    private void closeAfterOrderFailed() {
        if (timerTask != null) {
            timerTask.cancel(true);//需要中断从而结束所有周期任务，否则对话框被销毁后定时器仍然在执行
            timerTask = null;
        }
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
        if (onOrderFailed != null) {
            onOrderFailed.run();
        }
    }

    /**
     * 当前订单是否可用，可用（已创建）的话才可以去支付
     */
    private boolean orderReady() {
        // order_no is filled only by the create-order success callbacks in initViews, so taps that
        // come before the server answers, or after a failed create, get a toast and are refused.
        if (TextUtils.isEmpty(order_no)) {
            ToastUtils.s(getContext(), "订单创建中，请稍候");
            return false;
        }
        return true;
    }

    public void setJieJi(boolean isJieJi) {
        this.isJieJi = isJieJi;
    }

    @Override
    protected View createView() {
        int layoutBottom = R.layout.layout_bottom;
        // isJieJi must be set through setJieJi before the view is created, since the layout is
        // picked only here.
        if (isJieJi == true) {
            layoutBottom = R.layout.layout_bottom2;
        }


        View view = LayoutInflater.from(getActivity()).inflate(layoutBottom, null);
        //设置点击事件，如果不想点击外部弹窗关闭设为null
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(isOnClickOutSide ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
        tvMoney = view.findViewById(R.id.tv_money);
        tvTime = view.findViewById(R.id.tv_time);
        tvNext = view.findViewById(R.id.tv_next);
        linZFB = view.findViewById(R.id.lin_zfb);
        linWX = view.findViewById(R.id.lin_wx);
        ivZFB = view.findViewById(R.id.iv_zfb);
        ivWx = view.findViewById(R.id.iv_wx);
        pay_zhi_fu_bao = view.findViewById(R.id.pay_zhi_fu_bao);
        pay_wei_xin = view.findViewById(R.id.pay_wei_xin);
        pay_check = view.findViewById(R.id.pay_check);
        pay_xie_yi = view.findViewById(R.id.pay_xie_yi);

        return view;
    }


    @Override
    protected void initViews() {
        // The two payment icons record the method and pay at once through toPay, while the rows
        // below only record the choice and wait for tvNext.
        pay_zhi_fu_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 1;
                toPay();
            }
        });

        pay_wei_xin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = 2;
                toPay();
            }
        });

        pay_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCheck starts true; toPay refuses to pay while it is false.
                isCheck = !isCheck;
                pay_check.setImageResource(isCheck ? R.mipmap.icon_checked : R.mipmap.icon_clock_in);
            }
        });

        pay_xie_yi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoUtil.getXy1(getActivity(), 8);
            }
        });
        // Swaps the two row icons so only this row carries icon_unchecked, and records 1 without
        // sending any request.
        linZFB.setOnClickListener(v -> {
            ivWx.setImageResource(R.mipmap.icon_clock_in);
            ivZFB.setImageResource(R.mipmap.icon_unchecked);
            selectType = 1;
        });
        linWX.setOnClickListener(v -> {
            ivZFB.setImageResource(R.mipmap.icon_clock_in);
            ivWx.setImageResource(R.mipmap.icon_unchecked);
            selectType = 2;
        });
        // Any type other than 1, 10 or 2 creates no order, so order_no stays empty and both
        // payment paths stop at orderReady.
        if (type == 1 || type == 10) {//充值
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("id", id_2);
            Observable<Data<RechargeOrderBean>> observable;
            if (type == 10) {//包日
                observable = RetrofitUtils.getInstance().createDailyTierOrder(parmas);
            } else {//充值
                observable = RetrofitUtils.getInstance().createOrder(parmas);
            }
            // The request runs on the io scheduler and its result is handled on the main thread,
            // which the view updates and timer start below rely on. A server-side refusal
            // (onDefeated) and a transport error (onError) both end in closeAfterOrderFailed.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<RechargeOrderBean>>() {
                @Override
                protected void onDefeated(String s) {
                    closeAfterOrderFailed();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    closeAfterOrderFailed();
                }

                @Override
                protected void onCustomNext(Data<RechargeOrderBean> data) {
                    // On success the price is shown, tvNext becomes visible, and the order number
                    // is kept for the pay call before the countdown starts.
                    tvMoney.setText(data.data.getCharge_price());
                    tvNext.setVisibility(View.VISIBLE);
                    order_no = data.data.getOrder_no();
                    startTimeer();
                }
            });
        } else if (type == 2) {//包月
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("id", id_2);
            parmas.put("room_id", roomId);
            // The contract order carries room_id as well as id, and its price comes from
            // getContract_price rather than getCharge_price.
            RetrofitUtils.getInstance().createContractOrder(parmas).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<RechargeContralOrderBean>>() {
                @Override
                protected void onDefeated(String s) {
                    closeAfterOrderFailed();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    closeAfterOrderFailed();
                }

                @Override
                protected void onCustomNext(Data<RechargeContralOrderBean> data) {
                    tvMoney.setText(data.data.getContract_price());
                    tvNext.setVisibility(View.VISIBLE);
                    order_no = data.data.getOrder_no();
                    startTimeer();
                }
            });
        }

        // Pays through the row selection. It checks the selection before orderReady, so with
        // nothing chosen it returns without the toast. It does not look at isCheck, and it leaves
        // the dialog open after the request.
        tvNext.setOnClickListener(v -> {
            if (selectType == -1) {
                return;
            }
            if (!orderReady()) {
                return;//判断未创建订单时跳出
            }
            Map<String, Object> parmas = new HashMap<>();
            parmas.put("order_no", order_no);
            parmas.put("pay_type", selectType);
            Observable<Data<Object>> observable;
            // Types 1 and 10 pay through payOrder, and every other type through payGameOrder;
            // toPay makes the same choice.
            if (this.type == 1 || this.type == 10) {
                observable = RetrofitUtils.getInstance().payOrder(parmas);
            } else {
                observable = RetrofitUtils.getInstance().payGameOrder(parmas);
            }
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<Object>>() {
                @Override
                protected void onDefeated(String s) {

                }

                @Override
                protected void onCustomNext(Data<Object> data) {
                    if (selectType == 2) {//微信
                        // data.data is typed Object, so Gson has parsed it into a generic map;
                        // writing it back to JSON and reading it as PayBean turns that map into
                        // the typed bean.
                        PayBean payBean = GsonUtils.getInstance().fromJson(GsonUtils.getInstance().toJson(data.data), PayBean.class);
                        WxUtil.getWeChatShareUtils().wxPay(payBean.getPayInfo());
                    } else {
                        Pay1Bean bean = GsonUtils.getInstance().fromJson(GsonUtils.getInstance().toJson(data.data), Pay1Bean.class);

                        String payInfo = bean.getPayInfo();
                        // A payInfo that holds an HTML form is shown in a web page titled for the
                        // payment, and any other payInfo string is handed to ZFBUtils to start the
                        // payment there.
                        if (!TextUtils.isEmpty(payInfo) && payInfo.contains("<form")) {
                            //跳转至WebView支付
                            WebFontAct.jump2WebFontAct1(getContext(), "支付宝支付", payInfo);
                        } else {
                            new ZFBUtils((BaseActivity) getActivity(), new ZFBUtils.ZfbListener() {
                                @Override
                                public void paySuccess() {
                                    Log.i("TAG", "支付成功");
                                }

                                @Override
                                public void payFial() {
                                }
                            }).startPayy(bean.getPayInfo());
                        }
                    }
                }
            });
        });
    }

    /**
     * Checks run in the order agreement box, then order existence, then selection; only the
     * agreement failure and the missing order show a toast.
     */
    private void toPay() {
        if (!isCheck) {
            ToastUtils.s(getContext(), "请阅读并同意《用户充值协议》");
            return;
        }
        if (!orderReady()) {
            return;//判断未创建订单时跳出
        }
        if (selectType == -1) {
            return;
        }
        int type = this.type;
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("order_no", order_no);
        parmas.put("pay_type", selectType);
        Observable<Data<Object>> observable;
        if (type == 1 || type == 10) {
            observable = RetrofitUtils.getInstance().payOrder(parmas);
        } else {
            observable = RetrofitUtils.getInstance().payGameOrder(parmas);
        }
        // Unlike the tvNext path, once the payment has been launched this notifies listance with
        // null and then dismisses the dialog. That dismiss also cancels the static timer, and it
        // happens without waiting for the payment result.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CustomObserver<Data<Object>>() {
            @Override
            protected void onDefeated(String s) {

            }

            @Override
            protected void onCustomNext(Data<Object> data) {
                if (selectType == 2) {//微信
                    PayBean payBean = GsonUtils.getInstance().fromJson(GsonUtils.getInstance().toJson(data.data), PayBean.class);
                    WxUtil.getWeChatShareUtils().wxPay(payBean.getPayInfo());
                } else {
                    Pay1Bean bean = GsonUtils.getInstance().fromJson(GsonUtils.getInstance().toJson(data.data), Pay1Bean.class);
                    // The ZFBUtils result only logs on success and toasts on failure; the try
                    // block keeps that toast from throwing once the dialog has been dismissed.
                    new ZFBUtils((AppCompatActivity) getActivity(), new ZFBUtils.ZfbListener() {

                        @Override
                        public void paySuccess() {
                            Log.i("TAG", "支付成功");
                        }

                        @Override
                        public void payFial() {
                            try {
                                ToastUtils.s(getContext(), "支付失败");
                            } catch (Exception e) {
                            }
                        }
                    }).startPayy(bean.getPayInfo());
                }
                if (listance != null) {
                    listance.select(null);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns early when the order reply arrives after the fragment was detached, so no timer is
     * started for a dead dialog.
     */
    private void startTimeer() {
        if (!isAdded()) {
            return;
        }
        // The first tick fires with no delay, so 1800 drops to 1799 at once and shows
        // "剩余支付时间：00:29:59". Ticks then follow every 1000 ms. Each tick is posted to the Activity
        // given to the constructor so the view work happens on the UI thread.
        ownTimer = timerTask = scheduledExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!isAdded() || time <= 0) {
                            // Cancelled without interruption because this runs on the UI thread,
                            // not inside the pool task.
                            ownTimer.cancel(false);
                            return;
                        }
                        --time;
                        tvTime.setText("剩余支付时间：" + timeConversion(time));
                        if (time <= 0) {
                            // Reaching zero stops the schedule first and then closes the dialog,
                            // with state loss allowed since a tick may land after the Activity has
                            // saved its state.
                            ownTimer.cancel(false);
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Because timerTask is static, this cancels the timer started most recently by any
        // PayDialog instance, with interruption, and clears the reference.
        if (timerTask != null) {
            timerTask.cancel(true);//需要中断从而结束所有周期任务，否则对话框被销毁后定时器仍然在执行
            timerTask = null;
        }
    }

    public void jumpRechargeFragment(WxPayBus wxPayBus) {
        dismiss();
    }

    /**
     * When a WxPayBus event arrives on the main thread, the dialog closes, which also stops the
     * countdown through dismiss.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dissMissDialog(WxPayBus wxPayBus) {
        dismiss();
    }

    public void setPhotoListener(View.OnClickListener photoListener) {
        this.photoListener = photoListener;
    }

    public void setListListener(View.OnClickListener listListener) {
        this.listListener = listListener;
    }


    /**
     * Splits seconds into zero-padded hours, minutes and seconds. For example, 3725 gives temp
     * 125, so hour 1, minute 2 and second 5 make "01:02:05". 1800 takes the under-an-hour branch
     * and gives "00:30:00", and 0 gives "00:00:00".
     */
    public static String timeConversion(int times) {
        int time_hour = 0;
        int time_min = 0;
        int time_sec = 0;
        int temp = times % 3600;
        if (times >= 3600) {
            time_hour = times / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    time_min = temp / 60;
                    if (temp % 60 != 0) {
                        time_sec = temp % 60;
                    }
                } else {
                    time_sec = temp;
                }
            }
        } else {
            time_min = times / 60;
            if (times % 60 != 0) {
                time_sec = times % 60;
            }
        }
        // Padding only adds a leading zero below 10, so a count of 100 hours or more prints with
        // three or more hour digits.
        String hourString = time_hour < 10 ? "0" + time_hour : time_hour + "";
        String minuteString = time_min < 10 ? "0" + time_min : time_min + "";
        String secondWhat = time_sec < 10 ? "0" + time_sec : time_sec + "";
        return hourString + ":" + minuteString + ":" + secondWhat;
    }
}
