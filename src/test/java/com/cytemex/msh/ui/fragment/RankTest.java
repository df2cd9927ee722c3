/*
 * Exercises the ranking fragment PHFragment against the game server held by GameServerRule. open()
 * first loads the signed-in user's info and waits for it, because the fragment is built only once
 * that info is cached. The tests check the day list with the player's rank and prize, claiming the
 * prize and liking a row; the page count when the version code is 20000; and that the help button
 * opens the rules screen.
 */
package com.cytemex.msh.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytemex.msh.R;
import stub.server.GameServerRule;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.Account;

@RunWith(RobolectricTestRunner.class)
public class RankTest {
    @Rule
    public GameServerRule serverRule = new GameServerRule();

    /**
     * getUserInfo2 starts loading the user info; the wait lasts until it is cached, and the final
     * idle lets the fragment's first requests go out.
     */
    private PHFragment open() throws InterruptedException {
        UserInfoUtil.getUserInfo2();
        GameServerRule.await(() -> UserInfoUtil.getUserInfoBean() != null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PHFragment fragment = new PHFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void dayListWithMyRankPrizeAndLike() throws Exception {
        Account me = serverRule.login();
        // The score is set on the server account before the fragment loads, so the day ranking is
        // computed with 1000 points.
        me.integral = 1000;
        PHFragment ph = open();
        // The first child fragment is the day page, which holds the list and the claim button.
        View page = ph.getChildFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.ry_data);
        TextView get = page.findViewById(R.id.tv_get);
        // The claim button becomes visible only once the ranking has arrived, so waiting on it
        // gates every assertion below.
        GameServerRule.await(() -> get.getVisibility() == View.VISIBLE);
        // three rivals (1500, 900, 400 points) and me: second place, 300 coins to receive
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_user_rank)).getText().toString());
        assertEquals("x300", ((TextView) page.findViewById(R.id.tv_prize)).getText().toString());
        assertEquals("领取", get.getText().toString());

        int gold = me.gold;
        // Claiming credits the 300 coins on the server, turns the button to its claimed label and
        // disables it, so it cannot be claimed twice.
        get.performClick();
        GameServerRule.await(() -> "已领取".contentEquals(get.getText()));
        assertEquals(gold + 300, me.gold);
        assertFalse(get.isEnabled());
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // liking the leader's row counts once and shows on the refreshed row
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Tapping the leader's row sends the like; the count is read again from the holder at
        // position 0 after the list refreshes.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        GameServerRule.await(() -> "1".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_dz_num)).getText()));

        // The week tab changes the reward label, and its own prize has to show the claim label
        // again although the day prize was already claimed.
        page.findViewById(R.id.ph_zhou_bang_btn).performClick();
        assertEquals("上周奖励", ((TextView) page.findViewById(R.id.tv_jl_type)).getText().toString());
        GameServerRule.await(() -> "领取".contentEquals(get.getText()));
    }

    @Test
    public void versionCode20000ShowsThreeTitlesOverThreePages() throws Exception {
        serverRule.login();
        // The version code is set before open(), so the fragment reads 20000 when it builds its
        // pages.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 20000;
        PHFragment ph = open();
        ViewPager pager = ph.getView().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) ph.getView().findViewById(R.id.easy_indicator2)).getChildCount());
        // With three pages and three indicator titles, the fourth item is hidden.
        assertEquals(View.GONE, ph.getView().findViewById(R.id.ph_item_4).getVisibility());
    }

    @Test
    public void helpOpensTheRankingRules() throws Exception {
        serverRule.login();
        PHFragment ph = open();
        ph.getView().findViewById(R.id.ph_help).performClick();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The rules screen is started from the application, so the check reads the application's
        // started activities rather than an activity's.
        GameServerRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        android.content.Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(com.android.commonui.ui.WebFontAct.class.getName(), help.getComponent().getClassName());
        assertEquals("排行榜说明", help.getStringExtra("title"));
    }
}
