/*
 * Connects the views of a WriteOffVerAct screen to its fields and sends clicks on two views to its
 * onClick, then undoes this in unbind. The constructor looks up each view in a source view, which
 * defaults to the window's decor view, and casts it where the target field has a type. It also
 * keeps the two clickable views so that unbind can clear their listeners. unbind may run only
 * once: a second call finds target null and throws.
 */
package com.cytemex.msh.ui.activit.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

public class WriteOffVerAct_ViewBinding implements Unbinder {
    private WriteOffVerAct target;

    private View tvNextView;
    private View zhuXiaoBtnView;

    public WriteOffVerAct_ViewBinding(WriteOffVerAct target) {
        // The activity's content must already be set, because findRequired lookups throw when a
        // view id is absent from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WriteOffVerAct_ViewBinding(final WriteOffVerAct target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Title.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.vcet1 = Utils.findRequiredViewAsType(source, R.id.vcet_1, "field 'vcet1'", VerifyCodeEditText.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvSendSMS' and method 'onClick'");
        target.tvSendSMS = Utils.castView(view, R.id.tv_next, "field 'tvSendSMS'", TextView.class);
        tvNextView = view;
        // The debouncing listener stops a fast double tap from reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This view has no field on the target. It is kept only in zhuXiaoBtnView so that unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.zhu_xiao_btn, "method 'onClick'");
        zhuXiaoBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WriteOffVerAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a repeated unbind hits the check above and
        // throws.
        this.target = null;

        target.title = null;
        target.tvPhone = null;
        target.vcet1 = null;
        target.tvSendSMS = null;

        tvNextView.setOnClickListener(null);
        tvNextView = null;
        zhuXiaoBtnView.setOnClickListener(null);
        zhuXiaoBtnView = null;
    }
}
