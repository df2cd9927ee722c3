package com.jaldador.netword;

import static org.junit.Assert.assertEquals;

import com.jaldador.netword.eventbus.GetNewUserInfoBus;
import com.jaldador.netword.eventbus.VipWeightBus;
import com.jaldador.netword.utils.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Account;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilTest {
    @Rule
    public ServerRule rule = new ServerRule();

    public static class Screen {
        int userEvents;
        int vipEvents;

        @Subscribe
        public void onUser(GetNewUserInfoBus bus) {
            userEvents++;
        }

        @Subscribe
        public void onVip(VipWeightBus bus) {
            vipEvents++;
        }
    }

    @Test
    public void refreshKeepsTheServerUserAndTellsTheScreens() throws Exception {
        Account account = rule.login();
        account.charge = 120;
        Screen screen = new Screen();
        EventBus.getDefault().register(screen);
        try {
            UserInfoUtil.getUserInfo();
            ServerRule.await(() -> screen.userEvents == 1 && screen.vipEvents == 1);
            assertEquals(String.valueOf(account.uid), UserInfoUtil.getUuid());
            assertEquals("1000", UserInfoUtil.getUserInfoBean().getInfo().getGold());
            assertEquals("120", UserInfoUtil.getUserVipLevelBean().getCharge());

            // The wallet refresh is not throttled: a spend on the server shows at once.
            account.spend(300);
            UserInfoUtil.getUserInfo2();
            ServerRule.await(() -> screen.userEvents == 2);
            assertEquals("700", UserInfoUtil.getUserInfoBean().getInfo().getGold());
        } finally {
            EventBus.getDefault().unregister(screen);
        }
    }
}
