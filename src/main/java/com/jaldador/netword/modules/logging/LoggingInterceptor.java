/*
 * Logs each HTTP exchange through the builder's Logger as two entries: one before the request goes
 * on, and one after the response returns, with the elapsed time. The builder's level decides
 * whether headers and bodies are added. The interceptor keeps the Builder itself and reads its
 * fields on every call, so changing that Builder after build() changes the output.
 */
package com.jaldador.netword.modules.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Writes requests and responses to a Logger. When not loggable, or at Level.NONE, it only passes
 * the request on.
 */
public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Returns before any strings are built, so a disabled interceptor costs only the proceed
        // call.
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder text = new StringBuilder(request.method()).append(' ').append(request.url());
        // Every level past BASIC includes headers; NONE never reaches this point.
        if (builder.level != Level.BASIC) {
            text.append('\n').append(request.headers());
        }
        if (builder.level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // Writing the body into a separate Buffer leaves the request unchanged for proceed;
            // the text is decoded as UTF-8 whatever the content type.
            request.body().writeTo(buffer);
            text.append('\n').append(buffer.readUtf8());
        }
        builder.logger.log(builder.type, builder.requestTag, text.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds divided by 1_000_000 give whole milliseconds, truncated: 2_499_999 ns logs
        // as 2ms.
        long tookMs = (System.nanoTime() - start) / 1_000_000;
        text = new StringBuilder().append(response.code()).append(' ').append(request.url())
                .append(" (").append(tookMs).append("ms)");
        if (builder.level != Level.BASIC) {
            text.append('\n').append(response.headers());
        }
        if (builder.level == Level.BODY) {
            // peekBody copies at most 1 MiB (1_048_576 bytes) of the body, so the caller can still
            // read the returned response in full.
            ResponseBody peeked = response.peekBody(1024 * 1024);
            text.append('\n').append(peeked.string());
        }
        builder.logger.log(builder.type, builder.responseTag, text.toString());
        return response;
    }

    public static class Builder {
        private boolean loggable;
        /**
         * loggable defaults to false, so nothing is logged until loggable(true) is called.
         */
        private Level level = Level.BASIC;
        private int type;
        private String requestTag = "Request";
        private String responseTag = "Response";
        private Logger logger = Logger.DEFAULT;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /**
         * The platform log level (e.g. Platform.INFO) the lines are written at.
         */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
