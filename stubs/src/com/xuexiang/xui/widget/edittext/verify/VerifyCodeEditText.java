// Stand-in for XUI's VerifyCodeEditText (not served by Maven Central), written from the
// project's callers (WriteOffVerAct's binding): an input for an N-digit code (android:maxLength,
// 6 if not set) that tells its listener of each change, of a complete code and of clearing.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

public class VerifyCodeEditText extends EditText {

    private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    private final int codeLength;
    private OnInputListener onInputListener;

    public VerifyCodeEditText(Context context) {
        this(context, null);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The code length here comes only from android:maxLength, defaulting to 6, whereas XUI's
        // VerifyCodeEditText takes its digit count from its own XML attribute.
        codeLength = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NAMESPACE, "maxLength", 6);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(0.5f);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onInputListener == null) {
                    return;
                }
                String input = s.toString();
                if (input.isEmpty()) {
                    onInputListener.onClear();
                } else if (input.length() == codeLength) {
                    onInputListener.onComplete(input);
                } else {
                    onInputListener.onChange(input);
                }
            }
        });
    }

    /** The digits typed so far. */
    public String getInputValue() {
        return getText().toString();
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }

    public interface OnInputListener {
        void onComplete(String input);

        void onChange(String input);

        void onClear();
    }
}
