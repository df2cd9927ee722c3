/*
 * Builds a SpannableString that colors one character range of a string, through a shared stateless
 * instance.
 */
package com.android.common_utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本工具。
 */
public class SpanUtils {

    private static final SpanUtils INSTANCE = new SpanUtils();

    public static SpanUtils getInstance() {
        return INSTANCE;
    }

    /** text 中 [start, end) 一段显示为 color（ARGB）；范围不合法时原样返回。 */
    public CharSequence toColorSpan(String text, int start, int end, int color) {
        // null text yields an empty CharSequence rather than null.
        if (text == null) return "";
        // Bad ranges return the plain String: for "abcd", [1,3) colors "bc", but [2,2) or an end
        // of 5 changes nothing.
        if (start < 0 || end > text.length() || start >= end) return text;
        SpannableString span = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the range uncolored.
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
