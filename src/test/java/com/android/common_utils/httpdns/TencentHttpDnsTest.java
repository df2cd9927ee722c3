package com.android.common_utils.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * No test reaches TencentHttpDns.fetch (its fixed entry IP): hosts are either outside the list,
 * served from cache, or inside the failure window.
 */
@RunWith(RobolectricTestRunner.class)
public class TencentHttpDnsTest {

    private static final String HOST = "app.host-one.example";
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A fresh instance bound to the test context, without init() and its prefetch.
        staticField("sInstance").set(null, null);
        staticField("sContext").set(null, context);
    }

    @Test
    public void parsesAnswers() throws Exception {
        Method parse = TencentHttpDns.class.getDeclaredMethod("parse", String.class, String.class);
        parse.setAccessible(true);
        TencentHttpDns dns = TencentHttpDns.getInstance();
        long now = System.currentTimeMillis();

        Object entry = parse.invoke(dns, HOST, " 1.1.1.1;bad;1.0.0.1,300 ");
        assertEquals(Arrays.asList("1.1.1.1", "1.0.0.1"), field(entry, "ips"));
        assertEquals(300_000L, (long) field(entry, "expireAt") - now, 1000);
        // TTL below 60 s is raised to 60 s; no TTL keeps the 10-minute default.
        assertEquals(60_000L, (long) field(parse.invoke(dns, HOST, "2.2.2.2,10"), "expireAt") - now, 1000);
        assertEquals(600_000L, (long) field(parse.invoke(dns, HOST, "2.2.2.2"), "expireAt") - now, 1000);
        assertNull(parse.invoke(dns, HOST, "0"));
        assertNull(parse.invoke(dns, HOST, ""));
        assertNull(parse.invoke(dns, HOST, "0.0.0.0;300.1.1.1,300"));
    }

    @Test
    public void hostRulesAndCache() throws Exception {
        HttpDnsResolver resolver = new HttpDnsResolver();
        // Outside the list: no HTTPDNS answer, the system resolver answers.
        assertTrue(TencentHttpDns.getInstance().lookup("localhost").isEmpty());
        assertTrue(resolver.lookup("localhost").get(0).isLoopbackAddress());

        long future = System.currentTimeMillis() + 60_000L;
        context.getSharedPreferences("httpdns_cache", Context.MODE_PRIVATE).edit()
                .putString(HOST, "10.0.0.1;10.0.0.2|" + future)
                .putString("app.host-two.example", "10.0.0.9|1")
                .commit();
        // A fresh disk entry is served, for any spelling of the host.
        List<InetAddress> cached = resolver.lookup("App.Host-One.Example.");
        assertEquals(2, cached.size());
        assertEquals("10.0.0.1", cached.get(0).getHostAddress());
        assertEquals("App.Host-One.Example.", cached.get(0).getHostName());

        // An expired entry is still served while the host is in its failure window.
        @SuppressWarnings("unchecked")
        Map<String, Long> negative = (Map<String, Long>) field(TencentHttpDns.getInstance(), "mNegativeUntil");
        negative.put("app.host-two.example", System.currentTimeMillis() + 30_000L);
        assertEquals(Arrays.asList("10.0.0.9"), TencentHttpDns.getInstance().lookup("app.host-two.example"));
    }

    private static Field staticField(String name) throws Exception {
        Field f = TencentHttpDns.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
