/*
 * Answers a WebView's competition API requests through a native OkHttp client. intercept returns
 * null for anything outside the base URL's scheme, host, port and path, or outside the listed
 * route families, so the WebView loads it itself. Listed routes are checked exactly, preflights
 * are answered locally, and only GET is fetched, synchronously, with the body capped and wrapped
 * with CORS headers. Rejections and failures become a 503 JSON envelope. close marks the instance
 * closed and cancels in-flight calls tracked in a shared set.
 */
package com.cytemex.msh.ui.competition;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.jaldador.netword.modules.RetrofitUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class CompetitionWebRequests {
  /**
   * 2 MiB, that is 2,097,152 bytes.
   */
  private static final int MAX_BYTES = 2 * 1024 * 1024;
  /**
   * A concurrent set, so intercept and close can add, remove and cancel calls from different
   * threads.
   */
  private final Set<Call> calls = Collections.newSetFromMap(new ConcurrentHashMap<>());
  private volatile boolean closed;

  public WebResourceResponse intercept(WebResourceRequest request) {
    HttpUrl base = HttpUrl.parse(RetrofitUtils.baseUrl);
    HttpUrl requestUrl = HttpUrl.parse(request.getUrl().toString());
    // HttpUrl.port yields the scheme's default when none is written, so an explicit default port
    // still matches an implied one.
    if (base == null
        || requestUrl == null
        || !base.scheme().equals(requestUrl.scheme())
        || !base.host().equals(requestUrl.host())
        || base.port() != requestUrl.port()) {
      return null;
    }
    String basePath = base.encodedPath();
    // The trailing slash keeps the prefix test on a segment boundary; base path "/api" would
    // otherwise accept "/apix/...".
    if (!basePath.endsWith("/")) {
      basePath += "/";
    }
    if (!requestUrl.encodedPath().startsWith(basePath)) {
      return null;
    }
    String route = requestUrl.encodedPath().substring(basePath.length());
    // Only these families are handled here; within them, routes that fail the exact check below
    // get an error instead of passing through.
    if (!route.startsWith("game/competitions/")
        && !route.equals("game/room/is_enter")
        && !route.equals("game/room/show")
        && !route.equals("market/charge/pkcard")
        && !route.equals("game/tiaozhan/userpkcards")) {
      return null;
    }
    // User info or a fragment in the URL also makes the request invalid.
    if (!requestUrl.username().isEmpty()
        || !requestUrl.password().isEmpty()
        || requestUrl.fragment() != null
        || !allowedRoute(route)) {
      return error("比赛请求路径无效");
    }
    // Preflight gets an empty 204 with the CORS headers and no network call.
    if ("OPTIONS".equals(request.getMethod())) return response(204, new byte[0]);
    if (!"GET".equals(request.getMethod())) return error("比赛网页仅支持查询请求");
    if (closed) return error("比赛页面已关闭");
    Call call = RetrofitUtils.competitionWebClient()
        .newCall(new Request.Builder().url(requestUrl).get().build());
    calls.add(call);
    try {
      // Rechecks after registering, so a close that ran between the earlier check and add still
      // cancels this call; execute then throws and the network error is returned.
      if (closed) call.cancel();
      try (Response response = call.execute()) {
        // Redirect statuses become an error instead of being passed back to the page.
        if (response.code() >= 300 && response.code() < 400) {
          return error("比赛接口地址发生变化，请稍后重试");
        }
        if (response.body() == null) return error("比赛接口响应为空");
        try (InputStream in = response.body().byteStream();
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
          byte[] buffer = new byte[8192];
          int read;
          while ((read = in.read(buffer)) != -1) {
            // Checked before writing: with 2,097,000 bytes buffered, another 8,192-byte read
            // exceeds the cap and throws, ending in the network error.
            if (out.size() + read > MAX_BYTES) throw new IOException("response too large");
            out.write(buffer, 0, read);
          }
          // The upstream status code is kept, but the content type is always application/json.
          return response(response.code(), out.toByteArray());
        }
      }
    } catch (IOException exception) {
      return error("比赛网络暂不可用，请重新加载");
    } finally {
      // Unregistered on every exit path, including errors.
      calls.remove(call);
    }
  }

  private static boolean allowedRoute(String route) {
    // String.matches needs the whole route to match; ids must start with 1 to 9, so
    // "tournaments/12/rooms" passes while "tournaments/012" or "runs/0" fail.
    return route.matches(
        "game/competitions/(tournaments(/[1-9][0-9]*(/(leaderboard|rooms))?)?|"
            + "personal(/leaderboard)?|tower|rooms|gate|runs(/(active|[1-9][0-9]*))?)")
        || route.equals("game/room/is_enter")
        || route.equals("game/room/show")
        || route.equals("market/charge/pkcard")
        || route.equals("game/tiaozhan/userpkcards");
  }

  private static WebResourceResponse error(String message) {
    // The body's code field and the HTTP status are both 503.
    return response(503,
        ("{\"status\":\"fail\",\"code\":503,\"message\":\"" + message
            + "\",\"data\":null,\"error\":{}}").getBytes(StandardCharsets.UTF_8));
  }

  private static WebResourceResponse response(int code, byte[] body) {
    Map<String, String> headers = new HashMap<>();
    headers.put("Access-Control-Allow-Origin", "*");
    headers.put("Access-Control-Allow-Methods", "GET, OPTIONS");
    headers.put("Access-Control-Allow-Headers", "Authorization, Accept, Content-Type");
    headers.put("Cache-Control", "no-store");
    return new WebResourceResponse("application/json", "UTF-8", code,
        code >= 400 ? "Request Failed" : "OK", headers, new ByteArrayInputStream(body));
  }

  public void close() {
    // Set before cancelling, so later intercept calls return an error without starting a request.
    closed = true;
    for (Call call : calls) call.cancel();
    calls.clear();
  }
}
