/*
 * Lets the user pick how many coins each tick places and how fast ticks come, then runs a
 * fixed-rate task on WsUtils' shared scheduler whose ticks hop to the main thread and report each
 * amount through CoinListence. The run state lives in the static isSwitch01 and autoTbTask, so it
 * outlives the dialog and stopAutoTask can end it from anywhere. The done button toggles: it
 * starts a run when none is active, otherwise stops it, and it closes the dialog either way.
 */
package com.cytemex.msh.ui.tbjgame.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.android.common_utils.XToastUtils;
import com.android.common_utils.socket.WsUtils;
import com.android.commonui.baseui.BaseDialogFragment;
import com.cytemex.msh.R;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Auto coin: places the chosen number of coins at the chosen pace until stopped or until the
 * coins the balance allows (maxAutoCount) are used up. With conversion on, the room converts
 * points when the balance runs short, so the cap does not apply.
 */
public class TbjAutoDialog extends BaseDialogFragment {
    /**
     * True while auto coining runs; the room resets it for every new game screen.
     */
    public static boolean isSwitch01 = false;
    /**
     * Handle of the running tick task, null when idle; each start replaces it and stopAutoTask
     * clears it.
     */
    public static ScheduledFuture autoTbTask;
    /**
     * Paired by index with the option views: amountViews[i] offers AMOUNTS[i], speedViews[i] runs
     * at SPEEDS_MS[i] labelled SPEED_NAMES[i]; the defaults pick 1 coin at 2000 ms.
     */
    private static final int[] AMOUNTS = new int[]{1, 3, 5};
    private static final int[] SPEEDS_MS = new int[]{3000, 2000, 1000};
    private static final String[] SPEED_NAMES = new String[]{"慢", "中", "快"};

    private final int maxAutoCount;
    private final int multiple;
    private final boolean canConvert;
    private final CoinListence coinListence;
    private int amountIndex = 0;
    private int speedIndex = 1;
    private boolean convertEnabled = false;
    private TextView tvAutoPlan;
    private TextView tvAutoDone;
    private TextView[] amountViews;
    private TextView[] speedViews;

    /**
     * maxAutoCount caps a capped run and is shown in the plan text; multiple only scales the cost
     * shown there.
     */
    public TbjAutoDialog(int roomId, int uid, int maxAutoCount, int multiple, boolean canConvert, CoinListence coinListence) {
        this.maxAutoCount = maxAutoCount;
        this.multiple = multiple;
        this.canConvert = canConvert;
        this.coinListence = coinListence;
        setCenter(true);
    }

    /**
     * Both must hold; the switch row is hidden when canConvert is false, and this check still
     * guards a switch left on.
     */
    public boolean isConvertEnabled() {
        return canConvert && convertEnabled;
    }

    /**
     * Cancels with interruption and clears the flag; a tick already posted to the main thread can
     * still run, which is why each tick rechecks isSwitch01. With no task it only clears the flag.
     */
    public static void stopAutoTask() {
        if (autoTbTask != null) {
            autoTbTask.cancel(true);
            autoTbTask = null;
        }
        isSwitch01 = false;
    }

    @Override
    protected View createView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_tbj_auto, null);
        view.findViewById(R.id.iv_dissmiss).setOnClickListener(v -> dismiss());
        tvAutoPlan = view.findViewById(R.id.tv_auto_plan);
        tvAutoDone = view.findViewById(R.id.tv_auto_done);
        amountViews = children(view.findViewById(R.id.auto_amounts));
        speedViews = children(view.findViewById(R.id.auto_speeds));
        for (int i = 0; i < amountViews.length; i++) {
            final int index = i;
            amountViews[i].setText(AMOUNTS[i] + "币/次");
            // Picking an option only moves the index and highlight; a run already going keeps the
            // amount and pace it started with.
            amountViews[i].setOnClickListener(v -> {
                amountIndex = index;
                showPlan();
            });
        }
        for (int i = 0; i < speedViews.length; i++) {
            final int index = i;
            speedViews[i].setText(SPEED_NAMES[i]);
            speedViews[i].setOnClickListener(v -> {
                speedIndex = index;
                showPlan();
            });
        }
        view.findViewById(R.id.auto_convert_row).setVisibility(canConvert ? View.VISIBLE : View.GONE);
        Switch swAutoConvert = view.findViewById(R.id.sw_auto_convert);
        // convertEnabled follows the switch and is read only when a run starts.
        swAutoConvert.setOnCheckedChangeListener((buttonView, isChecked) -> convertEnabled = isChecked);
        tvAutoDone.setOnClickListener(v -> {
            // While running, the button stops the run and reports 0 to the listener; otherwise it
            // tries to start one. The dialog closes in both cases, even when start refuses for low
            // balance.
            if (isSwitch01) {
                stopAutoTask();
                coinListence.onClick(0);
            } else {
                startAuto();
            }
            dismiss();
        });
        showPlan();
        return view;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Casts every child to TextView, so the containers must hold only TextViews; child order sets
     * the index into AMOUNTS or SPEEDS_MS.
     */
    private static TextView[] children(ViewGroup group) {
        TextView[] views = new TextView[group.getChildCount()];
        for (int i = 0; i < views.length; i++) views[i] = (TextView) group.getChildAt(i);
        return views;
    }

    private void showPlan() {
        for (int i = 0; i < amountViews.length; i++) {
            amountViews[i].setBackgroundResource(i == amountIndex ? R.drawable.bg_kong_xian_1 : R.drawable.bg_kong_xian_0);
        }
        for (int i = 0; i < speedViews.length; i++) {
            speedViews[i].setBackgroundResource(i == speedIndex ? R.drawable.bg_kong_xian_1 : R.drawable.bg_kong_xian_0);
        }
        // Cost is coins times multiple: 3 coins with multiple 10 reads 30 gold.
        tvAutoPlan.setText("每次投" + AMOUNTS[amountIndex] + "币(消耗" + AMOUNTS[amountIndex] * multiple + "金币)，余额可投" + maxAutoCount + "币");
        tvAutoDone.setText(isSwitch01 ? "停止自动投币" : "开始自动投币");
    }

    private void startAuto() {
        // Ends any earlier run first so two tasks never tick together.
        stopAutoTask();
        final int amount = AMOUNTS[amountIndex];
        // Read once, so toggling conversion later does not change a run in progress.
        final boolean uncapped = isConvertEnabled();
        // A capped run that cannot afford even one tick reports 0, toasts and never sets the flag.
        if (!uncapped && maxAutoCount < amount) {
            coinListence.onClick(0);
            XToastUtils.toast("余额不足,请充值!");
            return;
        }
        isSwitch01 = true;
        final Handler main = new Handler(Looper.getMainLooper());
        // One-element array so the lambda can update the count; it is only touched on the main
        // thread.
        final int[] placed = new int[]{0};
        // Initial delay 0 places the first amount at once, then every SPEEDS_MS[speedIndex] ms;
        // posting to the main looper keeps listener calls and the count on the UI thread.
        autoTbTask = WsUtils.getScheduledExecutor().scheduleAtFixedRate(() -> main.post(() -> {
            if (!isSwitch01) return;
            // Example: maxAutoCount 10, amount 3: ticks place 3, 6, 9, then 9 + 3 = 12 > 10 stops
            // the run and reports 0, so 9 coins go in and 1 is left.
            if (!uncapped && placed[0] + amount > maxAutoCount) {
                stopAutoTask();
                coinListence.onClick(0);
                return;
            }
            placed[0] += amount;
            coinListence.onClick(amount);
        }), 0, SPEEDS_MS[speedIndex], TimeUnit.MILLISECONDS);
    }

    public interface CoinListence {
        void onClick(int coinNub);
    }
}
