/*
 * Keeps a small properties file beside the APK, at the same path plus ".resume", holding the URL,
 * strong ETag and total length that identify a partial download, and checks server range headers
 * against it. load returns resume data only when all of these match and the partial file is
 * non-empty and no longer than the total. save writes through a temp file and rename, while reset
 * deletes both the metadata and the APK.
 */
package com.cytemex.msh.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ApkDownloadState {
    /**
     * Content-Range of a 206: first byte, last byte (inclusive) and full length.
     */
    private static final Pattern PARTIAL = Pattern.compile(
            "bytes (\\d+)-(\\d+)/(\\d+)");
    /**
     * Content-Range of a 416, giving only the full length.
     */
    private static final Pattern UNSATISFIED = Pattern.compile("bytes \\*/(\\d+)");

    private ApkDownloadState() {}

    static ResumeInfo load(File apk, String url) {
        try (FileInputStream input = new FileInputStream(metadataFile(apk))) {
            Properties properties = new Properties();
            properties.load(input);
            String savedUrl = properties.getProperty("url");
            String etag = properties.getProperty("etag");
            // A missing total defaults to 0, which fails the total > 0 test below.
            long total = Long.parseLong(properties.getProperty("total", "0"));
            if (url.equals(savedUrl) && isStrongETag(etag) && total > 0
                    && apk.isFile() && apk.length() > 0 && apk.length() <= total) {
                return new ResumeInfo(etag, total);
            }
        } catch (IOException | IllegalArgumentException ignored) {
            // 读取或格式错误都视为无有效断点，由调用方清理后从头下载。
        }
        return null;
    }

    static void save(File apk, String url, String etag, long total) throws IOException {
        // Old metadata is cleared first, so a weak ETag or unknown total leaves no metadata and
        // the next load returns null.
        clearMetadata(apk);
        if (!isStrongETag(etag) || total <= 0) return;
        Properties properties = new Properties();
        properties.setProperty("url", url);
        properties.setProperty("etag", etag);
        properties.setProperty("total", Long.toString(total));
        // The .resume file only appears through the rename, after the properties are fully
        // written.
        File temp = new File(metadataFile(apk).getPath() + ".tmp");
        try {
            try (FileOutputStream output = new FileOutputStream(temp)) {
                properties.store(output, "APK resume identity");
            }
            if (!temp.renameTo(metadataFile(apk))) {
                throw new IOException("无法保存下载进度信息");
            }
        } finally {
            // Removes the temp file when the write threw or the rename failed.
            if (temp.exists()) temp.delete();
        }
    }

    static void reset(File apk) throws IOException {
        clearMetadata(apk);
        if (apk.exists() && !apk.delete()) {
            throw new IOException("无法清理旧安装包");
        }
    }

    private static void clearMetadata(File apk) throws IOException {
        File metadata = metadataFile(apk);
        if (metadata.exists() && !metadata.delete()) {
            throw new IOException("无法清理旧下载进度信息");
        }
    }

    private static File metadataFile(File apk) {
        return new File(apk.getPath() + ".resume");
    }

    /**
     * A strong ETag is quoted; a weak one begins with W/ and fails the quote test; CR and LF are
     * refused because the value is sent back in a header.
     */
    private static boolean isStrongETag(String etag) {
        return etag != null && etag.length() >= 2 && etag.startsWith("\"")
                && etag.endsWith("\"") && !etag.contains("\r") && !etag.contains("\n");
    }

    static final class ResumeInfo {
        final String etag;
        final long total;

        ResumeInfo(String etag, long total) {
            this.etag = etag;
            this.total = total;
        }

        Range partialRange(long start, String responseEtag, String contentRange,
                           long reportedLength) {
            // The resume point must lie strictly inside the file: 0 < start < total.
            if (start <= 0 || start >= total || !etag.equals(responseEtag) || contentRange == null) {
                return null;
            }
            Matcher matcher = PARTIAL.matcher(contentRange);
            if (!matcher.matches()) return null;
            try {
                long responseStart = Long.parseLong(matcher.group(1));
                long responseEnd = Long.parseLong(matcher.group(2));
                long responseTotal = Long.parseLong(matcher.group(3));
                // Example: start 3000, total 5000, "bytes 3000-4999/5000" passes; an end of 5000
                // or a total of 6000 fails.
                if (responseStart != start || responseEnd < responseStart || responseEnd >= total
                        || responseTotal != total) return null;
                long expectedLength = responseEnd - responseStart + 1L;
                // -1 means the body length is unknown and is accepted; a known length must equal
                // the span, here 2000.
                if (reportedLength < -1 || reportedLength >= 0 && reportedLength != expectedLength) {
                    return null;
                }
                return new Range(responseEnd, expectedLength);
            } catch (NumberFormatException ignored) {
                return null;
            }
        }

        boolean completedRange(long start, String responseEtag, String contentRange) {
            // start equal to total means every byte is already on disk.
            if (start != total || !etag.equals(responseEtag) || contentRange == null) {
                return false;
            }
            Matcher matcher = UNSATISFIED.matcher(contentRange);
            if (!matcher.matches()) return false;
            try {
                return Long.parseLong(matcher.group(1)) == total;
            } catch (NumberFormatException ignored) {
                return false;
            }
        }
    }

    static final class Range {
        /**
         * Index of the last byte in the response, inclusive.
         */
        final long end;
        final long length;

        Range(long end, long length) {
            this.end = end;
            this.length = length;
        }
    }
}
