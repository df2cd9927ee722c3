/*
 * Logging callback; the default forwards messages to OkHttp's platform log and ignores the tag.
 */
package com.jaldador.netword.modules.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {
    Logger DEFAULT = (level, tag, msg) -> Platform.get().log(msg, level, null);

    void log(int level, String tag, String msg);
}
