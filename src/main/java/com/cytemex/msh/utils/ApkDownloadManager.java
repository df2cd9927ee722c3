/*
 * Downloads an APK into a target file on OkHttp's executor threads, resuming a partial file when
 * ApkDownloadState holds a matching URL, strong ETag and total length. Each download is a Session;
 * starting a new one cancels the old, and every worker step and main-thread callback checks
 * isActive, so a superseded session stops writing and reporting. A failed attempt is retried after
 * a delay, up to three attempts in all, and then onError is posted. Attempts run under one static
 * lock so writes to the file never overlap, and every Listener call arrives on the main looper.
 */
package com.cytemex.msh.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.android.common_utils.httpdns.HttpDnsResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 管理应用更新 APK 下载：失败保留同版本续传标识，网络中断时自动重试。
 */
public class ApkDownloadManager {

    /**
     * Called on the main thread only while the session is still active; total can be -1 when a
     * full response has no declared length.
     */
    public interface Listener {
        void onProgress(long received, long total, float speedBytesPerSecond);

        void onSuccess(File apkFile);

        void onError(String message);
    }

    /**
     * Counts the first attempt, so at most two retries, each 1.2 s after a failure.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final long RETRY_DELAY_MS = 1200L;
    /**
     * Static, so attempts from every manager instance run one at a time.
     */
    private static final Object FILE_LOCK = new Object();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .dns(new HttpDnsResolver())
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because worker threads read it while callers and the main thread replace it.
     */
    private volatile Session activeSession;

    /**
     * 取消当前下载并开始新的下载。
     */
    public void download(String url, File target, Listener listener) {
        // Marks the previous session canceled and aborts its call before the new one becomes
        // active.
        cancel();
        Session session = new Session(url, target, listener);
        activeSession = session;
        attempt(session, 1);
    }

    private boolean isActive(Session session) {
        return activeSession == session && !session.canceled;
    }

    private void attempt(Session session, int attemptNumber) {
        if (!isActive(session)) return;
        client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (FILE_LOCK) {
                    // Checked again inside the lock because the session may have been canceled
                    // while waiting for it.
                    if (!isActive(session)) return;
                    try {
                        downloadAttempt(session);
                    } catch (IOException | IllegalArgumentException error) {
                        // Only these two exception types lead to a retry; OkHttp throws
                        // IllegalArgumentException for a URL it cannot parse.
                        retryOrFail(session, attemptNumber);
                    }
                }
            }
        });
    }

    private void downloadAttempt(Session session) throws IOException {
        File target = session.target;
        File parent = target.getParentFile();
        // The second isDirectory check accepts a directory created by another thread between the
        // first check and mkdirs.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("无法创建下载目录");
        }
        ApkDownloadState.ResumeInfo resume = ApkDownloadState.load(target, session.url);
        if (resume == null) {
            // Without valid resume data the partial file and metadata are deleted, so the request
            // starts at byte 0.
            ApkDownloadState.reset(target);
        }
        long start = resume == null ? 0L : target.length();
        Request.Builder request = new Request.Builder()
                .url(session.url)
                .header("Accept-Encoding", "identity");
        if (start > 0) {
            // If-Range asks for a 206 only while the entity still has the saved ETag; otherwise
            // the server sends a full 200, handled below by starting over.
            request.header("Range", "bytes=" + start + "-").header("If-Range", resume.etag);
        }
        Call call = client.newCall(request.build());
        // Stored so cancel() can abort the blocking execute; the check after it covers a cancel
        // that ran before the call was stored.
        session.call = call;
        if (!isActive(session)) {
            call.cancel();
            return;
        }
        try (Response response = call.execute()) {
            if (!isActive(session)) return;
            int code = response.code();
            if (code == 416) {
                if (resume == null || !target.isFile() || target.length() != start
                        || !resume.completedRange(start, response.header("ETag"),
                        response.header("Content-Range"))) {
                    ApkDownloadState.reset(target);
                    throw new IOException("断点无效，需要重新下载");
                }
                postSuccess(session);
                return;
            }
            ResponseBody body = response.body();
            if (!(code == 200 || code == 206) || body == null) {
                throw new IOException("下载失败（" + code + "）");
            }
            String contentEncoding = response.header("Content-Encoding");
            // A server that encodes despite the identity request breaks the byte mapping, so the
            // state is dropped.
            if (contentEncoding != null && !"identity".equalsIgnoreCase(contentEncoding)) {
                ApkDownloadState.reset(target);
                throw new IOException("下载响应编码不支持续传");
            }
            boolean partial = code == 206;
            long total;
            // 本次响应写完后文件应达到的长度
            long expectedEnd;
            ApkDownloadState.Range validatedRange = null;
            if (partial) {
                // Example: file 3000 bytes, total 5000, Content-Range "bytes 3000-4999/5000",
                // length 2000 gives end 4999, so expectedEnd is 5000.
                if (resume != null) validatedRange = resume.partialRange(start, response.header("ETag"),
                        response.header("Content-Range"), body.contentLength());
                if (validatedRange == null) {
                    ApkDownloadState.reset(target);
                    throw new IOException("续传文件或范围已变化");
                }
                total = resume.total;
                expectedEnd = validatedRange.end + 1L;
            } else {
                // A 200 carries the whole file, so old data is deleted and writing starts at
                // offset 0 without appending.
                ApkDownloadState.reset(target);
                total = body.contentLength();
                expectedEnd = total;
                start = 0L;
            }
            try (FileOutputStream output = new FileOutputStream(target, partial)) {
                if (!partial) {
                    // Metadata is written before the body so an interrupted transfer can resume;
                    // save stores nothing when the ETag is weak or the length unknown.
                    ApkDownloadState.save(target, session.url, response.header("ETag"), total);
                }
                writeBody(session, body, output, start, total, expectedEnd);
            }
            if (!isActive(session)) return;
            // With total -1 the length comparison is skipped, but an empty file is still rejected.
            if (target.length() == 0L || total >= 0 && target.length() != total) {
                throw new IOException("安装包尚未下载完整");
            }
            postSuccess(session);
        } finally {
            session.call = null;
        }
    }

    private void writeBody(Session session, ResponseBody body, FileOutputStream output,
                           long start, long total, long expectedEnd) throws IOException {
        // received starts at the resume offset, so progress reports bytes in the whole file, not
        // in this response.
        byte[] buffer = new byte[8192];
        long received = start;
        long sampleStartAt = SystemClock.elapsedRealtime();
        long sampleStartBytes = start;
        long lastProgressAt = 0L;
        float speed = 0f;
        postProgress(session, received, total, speed);
        try (InputStream input = body.byteStream()) {
            int count;
            while ((count = input.read(buffer)) != -1) {
                // Cancellation ends the loop quietly; the caller sees the inactive session and
                // returns without reporting.
                if (!isActive(session)) return;
                // Rejects more bytes than the range declared, e.g. expectedEnd 5000, received 4990
                // and a 20-byte read.
                if (expectedEnd >= 0 && count > expectedEnd - received) {
                    throw new IOException("下载内容超出声明长度");
                }
                output.write(buffer, 0, count);
                received += count;
                long now = SystemClock.elapsedRealtime();
                long elapsed = now - sampleStartAt;
                // Speed is recalculated over windows of at least 500 ms: 600000 bytes in 600 ms
                // gives 1000000 bytes per second.
                if (elapsed >= 500) {
                    speed = (received - sampleStartBytes) * 1000f / elapsed;
                    sampleStartAt = now;
                    sampleStartBytes = received;
                }
                // Progress posts are limited to one per 100 ms to keep the main queue short.
                if (now - lastProgressAt >= 100) {
                    postProgress(session, received, total, speed);
                    lastProgressAt = now;
                }
            }
            output.flush();
        }
        if (!isActive(session)) return;
        // A stream that ends early throws, which triggers a retry; the partial file and metadata
        // stay in place so the next attempt resumes.
        if (expectedEnd >= 0 && received != expectedEnd) {
            throw new IOException("网络中断，安装包尚未下载完整");
        }
    }

    /**
     * Retries are scheduled on the main handler and then queued back onto the executor by attempt.
     */
    private void retryOrFail(Session session, int attemptNumber) {
        if (!isActive(session)) return;
        if (attemptNumber < MAX_ATTEMPTS) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attempt(session, attemptNumber + 1);
                }
            }, RETRY_DELAY_MS);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isActive(session)) {
                        session.listener.onError("下载失败，请检查网络后重试；有效进度会自动续传");
                    }
                }
            });
        }
    }

    public void cancel() {
        Session session = activeSession;
        // Cleared first so every pending callback and worker check sees the session as inactive.
        activeSession = null;
        if (session != null) {
            session.canceled = true;
            Call call = session.call;
            if (call != null) {
                // Aborting the call makes a blocked execute or read throw; retryOrFail then
                // ignores the failure because the session is inactive.
                call.cancel();
            }
        }
    }

    private void postProgress(Session session, long received, long total, float speed) {
        // Values are captured when posted; the listener is skipped if the session ended before the
        // message runs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isActive(session)) {
                    session.listener.onProgress(received, total, speed);
                }
            }
        });
    }

    private void postSuccess(Session session) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isActive(session)) {
                    session.listener.onSuccess(session.target);
                }
            }
        });
    }

    /**
     * One per download call; call and canceled are volatile because the caller, the worker and the
     * main thread all touch them.
     */
    private static final class Session {
        final String url;
        final File target;
        final Listener listener;
        volatile Call call;
        volatile boolean canceled;

        Session(String url, File target, Listener listener) {
            this.url = url;
            this.target = target;
            this.listener = listener;
        }
    }
}
