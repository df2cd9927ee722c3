/*
 * Exercises the recharge screens against the game server held by GameServerRule, with WeChat
 * payment simulated on both ends. A payment sends a WeChat request; weChatAnswers then builds the
 * WXPayEntryActivity the app starts, as WeChat's reply would, and the static
 * WXAPIFactory.StandIn.paid flag decides whether the reply is paid. With the flag false the order
 * ends unpaid and a cancel toast shows; with it true the test also credits the newest order on the
 * server through RankRechargeEndpoints. Other tests cover the card lists, the continuous-recharge
 * dialog, the countdown format and MainActivity's jumps to the recharge tab.
 */
package com.cytemex.msh.ui.fragment.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.commonui.R;
import com.cytemex.msh.MainActivity;
import com.cytemex.msh.ui.activit.person.MyBillAct;
import com.cytemex.msh.event.JumpRechargeBus;
import com.cytemex.msh.ui.fragment.RechargeFragment;
import com.cytemex.msh.weight.ContinuousRechargeDialog;
import com.cytemex.msh.wxapi.WXPayEntryActivity;
import com.jaldador.netword.bean.ContinuousRechargeBean;
import com.jaldador.netword.modules.RetrofitUtils;
import stub.server.GameServerRule;
import com.jaldador.netword.utils.UserInfoUtil;
import com.jaldador.netword.weight.PayDialog;
import com.jaldador.netword.wxutils.WxUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.Account;
import stub.server.RankRechargeEndpoints;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Rule
    public GameServerRule serverRule = new GameServerRule();

    private AppCompatActivity activity;

    /**
     * The paid flag is static and would carry into the next test, so it is reset after each one.
     */
    @After
    public void unpaid() {
        WXAPIFactory.StandIn.paid = false;
    }

    /**
     * User info must be cached before any screen loads, and WxUtil is set up with the activity
     * before any payment is tried.
     */
    private void open() throws InterruptedException {
        UserInfoUtil.getUserInfo2();
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WxUtil.initUtils(activity);
    }

    /**
     * commitNow and an idle of the main looper let the fragment post its first requests before the
     * test starts waiting on them.
     */
    private <T extends Fragment> T host(T fragment) throws InterruptedException {
        open();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** WeChat answers by starting the app's WXPayEntryActivity, as the real app would be started. */
    private void weChatAnswers() throws InterruptedException {
        // The entry activity is started from the application, so the wait reads the application's
        // started activities; building it with that same intent is what delivers WeChat's reply to
        // the app.
        GameServerRule.await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goldItemOrderEndsUnpaid() throws Exception {
        Account me = serverRule.login();
        RechargeListFragment list = host(RechargeListFragment.getInstance(1));
        RecyclerView rows = list.getView().findViewById(R.id.ry_data);
        GameServerRule.await(() -> rows.getAdapter().getItemCount() == 4); // 3 gold packages and the footer
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The first gold package opens the pay dialog in the list fragment's child fragment
        // manager under the tag payDialog.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PayDialog pay = (PayDialog) list.getChildFragmentManager().findFragmentByTag("payDialog");
        View view = pay.getView();
        GameServerRule.await(() -> "6".contentEquals(((TextView) view.findViewById(R.id.tv_money)).getText()));
        // The countdown starts at 30 minutes, and its first tick reads 00:29:59; the prefix
        // accepts any tick from 00:29:59 down to 00:29:50.
        GameServerRule.await(() -> ((TextView) view.findViewById(R.id.tv_time)).getText().toString().startsWith("剩余支付时间：00:29:5"));

        // The agreement box starts ticked: one click clears it and the WeChat button is refused
        // with the agreement toast; a second click ticks it again.
        view.findViewById(R.id.pay_check).performClick();
        view.findViewById(R.id.pay_wei_xin).performClick();
        assertEquals("请阅读并同意《用户充值协议》", ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.pay_check).performClick();

        int gold = me.gold;
        view.findViewById(R.id.pay_wei_xin).performClick();
        weChatAnswers();
        // With the paid flag false the order is cancelled: gold is unchanged and the pay dialog is
        // dismissed.
        assertEquals("支付已取消，订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(gold, me.gold);
        assertNull(list.getChildFragmentManager().findFragmentByTag("payDialog"));
    }

    @Test
    public void paidDailyTierClosesOnWxPayBusAndRefreshes() throws Exception {
        Account me = serverRule.login();
        DailyContinuousFragment daily = host(DailyContinuousFragment.newInstance());
        View page = daily.getView();
        TextView buy = page.findViewById(com.cytemex.msh.R.id.tv_daily_buy);
        // The buy label reads the price and the purchase count, here ¥6 for the first purchase.
        GameServerRule.await(() -> buy.getText().toString().startsWith("¥6 · 购买第1次"));
        assertEquals(3, ((RecyclerView) page.findViewById(com.cytemex.msh.R.id.rv_daily_tiers)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) page.findViewById(com.cytemex.msh.R.id.rv_daily_steps)).getAdapter().getItemCount());

        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayDialog pay = (PayDialog) daily.getChildFragmentManager().findFragmentByTag("payDialogDaily");
        View view = pay.getView();
        // The next button shows only once the order details have loaded.
        GameServerRule.await(() -> view.findViewById(R.id.tv_next).getVisibility() == View.VISIBLE);

        // Set to true only here; the @After method resets it.
        WXAPIFactory.StandIn.paid = true;
        view.findViewById(R.id.lin_wx).performClick();
        view.findViewById(R.id.tv_next).performClick();
        // the payment service tells the server the order is paid, then WeChat answers the app
        List<String> orders = RankRechargeEndpoints.orders(serverRule.server);
        // Once the app has started the entry activity, the newest order is the one this payment
        // created, and it is credited before the reply is delivered.
        GameServerRule.await(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        RankRechargeEndpoints.credit(serverRule.server, orders.get(orders.size() - 1));
        // Gold is read after the credit, so it already holds the credited amount; the cached user
        // info must catch up to it after the refresh.
        int gold = me.gold;
        weChatAnswers();

        assertNull(daily.getChildFragmentManager().findFragmentByTag("payDialogDaily"));
        // A paid purchase dismisses the dialog and moves the label to the second purchase, while
        // the status shows 1 of 3 done.
        GameServerRule.await(() -> buy.getText().toString().startsWith("¥6 · 购买第2次"));
        GameServerRule.await(() -> String.valueOf(gold).equals(UserInfoUtil.getUserInfoBean().getInfo().getGold()));
        assertTrue(((TextView) page.findViewById(com.cytemex.msh.R.id.tv_selected_status)).getText().toString().contains("1/3"));

        // 我的账单's recharge page lists the paid order.
        ViewPager bills = Robolectric.buildActivity(MyBillAct.class).setup().get().findViewById(com.cytemex.msh.R.id.view_pager);
        // Page 2 of the bill screen lists recharges; jumping there without smooth scrolling and
        // idling creates its fragment, whose list must then show the one paid order at ¥6.
        bills.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView charges = ((FragmentPagerAdapter) bills.getAdapter()).getItem(2).getView().findViewById(com.cytemex.msh.R.id.ry_data);
        GameServerRule.await(() -> charges.getChildCount() == 1);
        assertEquals("轻享档", ((TextView) charges.getChildAt(0).findViewById(com.cytemex.msh.R.id.tv_title)).getText().toString());
        assertEquals("6元", ((TextView) charges.getChildAt(0).findViewById(com.cytemex.msh.R.id.tv_price_2)).getText().toString());
    }

    @Test
    public void cardsTabListsTheDayCardsOfTheGoldList() throws Exception {
        serverRule.login();
        // Tab 4 lists the week and month cards followed by the footer row.
        RechargeListFragment cards = host(RechargeListFragment.getInstance(4));
        RecyclerView rows = cards.getView().findViewById(R.id.ry_data);
        GameServerRule.await(() -> rows.getAdapter().getItemCount() == 3); // week and month card, footer
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        TextView text = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_money_to_coin);
        assertEquals("连续7日每日再领200币", text.getText().toString());
    }

    @Test
    public void continuousRechargeDialogOrdersTodaysStep() throws Exception {
        serverRule.login();
        open();
        // toBlocking().first() fetches the continuous-recharge data synchronously, so the dialog
        // is built from the server's answer.
        ContinuousRechargeBean bean = RetrofitUtils.getInstance().getContinuousRecharge().toBlocking().first().data;
        new ContinuousRechargeDialog(activity, bean).show();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's next button opens the pay dialog in the activity's own fragment manager,
        // priced at 6 for today's step.
        ShadowDialog.getLatestDialog().findViewById(com.cytemex.msh.R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getSupportFragmentManager().findFragmentByTag("payDialog").getView();
        GameServerRule.await(() -> "6".contentEquals(((TextView) view.findViewById(R.id.tv_money)).getText()));
    }

    @Test
    public void countdownShowsWholeHoursAndMinutes() {
        // Seconds turn into hours, minutes and seconds: 3660 is 1 hour with 60 seconds left, which
        // is 1 minute, giving 01:01:00; 1799 is 29 minutes and 59 seconds.
        assertEquals("01:00:00", PayDialog.timeConversion(3600));
        assertEquals("01:01:00", PayDialog.timeConversion(3660));
        assertEquals("00:29:59", PayDialog.timeConversion(1799));
    }

    /** The recharge tab as MainActivity hosts it; the shown sub-tab's page. */
    private static RechargeFragment rechargeTab(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the shown tab is laid out
        // MainActivity tags each tab fragment with Main followed by its tab constant; isVisible
        // confirms the recharge tab is the one shown.
        RechargeFragment tab = (RechargeFragment) main.getSupportFragmentManager().findFragmentByTag("Main" + MainActivity.TAB_RECHARGE);
        assertTrue(tab.isVisible());
        return tab;
    }

    @Test
    public void jumpToRechargeShowsBalancesAndTheAskedSubTab() throws Exception {
        Account me = serverRule.signIn(false);
        me.gold = 1234;
        me.diamond = 56;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // jumpToRecharge starts an intent for MainActivity, and passing it back through newIntent
        // delivers it to the same running instance, asking for sub-tab 1.
        MainActivity.jumpToRecharge(main, 1);
        controller.newIntent(shadowOf(main).getNextStartedActivity());
        View tab = rechargeTab(main).getView();
        // The balance labels follow the server account, which was set to 1234 gold and 56 diamonds
        // before the activity was built.
        GameServerRule.await(() -> "1234".contentEquals(((TextView) tab.findViewById(com.cytemex.msh.R.id.tv_user_gold)).getText()));
        assertEquals("56", ((TextView) tab.findViewById(com.cytemex.msh.R.id.tv_user_diamond)).getText().toString());
        assertEquals(1, ((ViewPager) tab.findViewById(com.cytemex.msh.R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void jumpRechargeBusOpensThePkCardPage() throws Exception {
        serverRule.signIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With MainActivity alive, posting the bus with index 3 brings up the recharge tab on
        // sub-tab 3, where two PK cards and the footer are listed.
        EventBus.getDefault().post(new JumpRechargeBus(3));
        RechargeFragment tab = rechargeTab(main);
        ViewPager pager = tab.getView().findViewById(com.cytemex.msh.R.id.view_pager);
        assertEquals(3, pager.getCurrentItem());
        RecyclerView rows = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.ry_data);
        GameServerRule.await(() -> rows.getAdapter().getItemCount() == 3); // two PK cards, footer
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("PK卡周卡", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coin)).getText().toString());
    }

    @Test
    public void contractPaidByWeChatEndsUnpaid() throws Exception {
        serverRule.login();
        open();
        // Arguments 2, 1, 1 open the contract order, priced at 30; paying by WeChat with the paid
        // flag false ends the order unpaid.
        PayDialog pay = new PayDialog(activity, 2, entity -> {
        }, 1, 1); // the 30-minute contract of room 1, as TBJGameAct opens it
        pay.show(activity.getSupportFragmentManager(), "payDialog");
        shadowOf(Looper.getMainLooper()).idle();
        View view = pay.getView();
        GameServerRule.await(() -> "30".contentEquals(((TextView) view.findViewById(R.id.tv_money)).getText()));
        view.findViewById(R.id.lin_wx).performClick();
        view.findViewById(R.id.tv_next).performClick();
        weChatAnswers();
        assertEquals("支付已取消，订单未支付", ShadowToast.getTextOfLatestToast());
    }
}
