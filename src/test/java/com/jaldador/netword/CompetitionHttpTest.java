package com.jaldador.netword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jaldador.netword.competition.CompetitionHttp;
import com.jaldador.netword.modules.ApiService;
import com.jaldador.netword.modules.RetrofitUtils;
import com.jaldador.netword.utils.UserInfoUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class CompetitionHttpTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static <T> CompetitionHttp.Failure fail(Observable<Data<T>> call) throws InterruptedException {
        CompetitionHttp.Failure[] failure = new CompetitionHttp.Failure[1];
        CompetitionHttp.mutate(call, value -> {
            throw new AssertionError("succeeded");
        }, f -> failure[0] = f);
        ServerRule.await(() -> failure[0] != null);
        return failure[0];
    }

    @Test
    public void failuresTellRejectionUncertainAndSilentApart() throws Exception {
        rule.login();
        ApiService api = RetrofitUtils.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("id", 999);

        // The server answered no: nothing happened, the message is shown.
        CompetitionHttp.Failure rejected = fail(api.getXy(map));
        assertEquals("文章不存在", rejected.message);
        assertFalse(rejected.uncertain);
        assertFalse(rejected.silent);

        // No answer at all: the server may have applied it.
        rule.server.stop();
        CompetitionHttp.Failure unknown = fail(api.getUserInfo());
        assertTrue(unknown.uncertain);
        assertFalse(unknown.silent);
        rule.server.start();
        RetrofitUtils.baseUrl = rule.server.apiUrl();

        // An expired session: login opens, nothing to show here.
        UserInfoUtil.setToken("expired");
        CompetitionHttp.Failure expired = fail(RetrofitUtils.getInstance().getUserInfo());
        assertTrue(expired.silent);
        assertFalse(expired.uncertain);
    }
}
