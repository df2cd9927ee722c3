package com.jaldador.netword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jaldador.netword.bean.UserInfoBean;
import com.jaldador.netword.bean.XyBean;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.queries.CustomObserver;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import stub.server.Account;

@RunWith(RobolectricTestRunner.class)
public class CustomObserverTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Records which way the observer routed a reply. */
    static class Recorder<T> extends CustomObserver<T> {
        T next;
        String defeated;
        boolean login;

        @Override
        protected void onCustomNext(T t) {
            next = t;
        }

        @Override
        protected void onDefeated(String message) {
            defeated = message;
        }

        @Override
        protected void gotoLoginBy401() {
            login = true;
            super.gotoLoginBy401();
        }

        boolean done() {
            return next != null || defeated != null || login;
        }
    }

    private static <T> Recorder<T> run(Observable<T> call) throws InterruptedException {
        Recorder<T> recorder = new Recorder<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(recorder);
        ServerRule.await(recorder::done);
        return recorder;
    }

    @Test
    public void code200ReachesOnCustomNextWithTheBearerUser() throws Exception {
        Account account = rule.login();
        Recorder<Data<UserInfoBean>> recorder = run(RetrofitUtils.getInstance().getUserInfo());
        assertEquals(account.uid, recorder.next.data.getUid());
        assertEquals("1000", recorder.next.data.getInfo().getGold());
    }

    @Test
    public void businessErrorGoesToOnDefeatedWithTheServerMessage() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 999);
        Recorder<Data<XyBean>> recorder = run(RetrofitUtils.getInstance().getXy(map));
        assertEquals("文章不存在", recorder.defeated);
        assertNull(recorder.next);
    }

    @Test
    public void code401LogsOutAndGoesToLogin() throws Exception {
        UserInfoUtil.setToken("expired");
        Recorder<Data<UserInfoBean>> recorder = run(RetrofitUtils.getInstance().getUserInfo());
        assertEquals(true, recorder.login);
        assertNull(recorder.next);
        assertNull(recorder.defeated);
        assertNull(UserInfoUtil.getToken());
    }
}
