/*
 * Handles the distributor application through FenXiaoShangPresenter. initData asks for any stored
 * application, and setEditView(bean) fills the four fields from it and locks the form. The button
 * sends the four trimmed values when none is blank, and setEditView() is the success path that
 * locks the form after a toast.
 */
package com.cytemex.msh.ui.fragment.person;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.FenXiaoShangPresenter;
import com.jaldador.netword.bean.FenXiaoShangBean;

/**
 * Distributor application: name, mobile, WeChat and ID number; a sent one is shown, read-only.
 */
public class FenXiaoShangAct extends BaseActivity<FenXiaoShangPresenter> {
    private EditText edName;
    private EditText edPhone;
    private EditText edWeiXin;
    private EditText edCard;
    private TextView tvNext;

    @Override
    protected int setContentView() {
        return R.layout.activity_fen_xiao_yuan;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FenXiaoShangPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("分销商");
        edName = findViewById(R.id.ed_name);
        edPhone = findViewById(R.id.ed_phone);
        edWeiXin = findViewById(R.id.ed_wei_xin);
        edCard = findViewById(R.id.ed_card);
        tvNext = findViewById(R.id.tv_next);
        tvNext.setOnClickListener(v -> {
            String name = edName.getText().toString().trim();
            String phone = edPhone.getText().toString().trim();
            String wechat = edWeiXin.getText().toString().trim();
            String card = edCard.getText().toString().trim();
            // The four fields are only checked for being blank; the phone and ID formats are not
            // checked.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(wechat) || TextUtils.isEmpty(card)) {
                showToast("请填写完整信息");
                return;
            }
            mPresenter.distributor(name, phone, wechat, card);
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.findDistributor();
    }

    /** The form was taken. */
    public void setEditView() {
        showToast("提交成功");
        // Locks the form with the submitted values still in the inputs.
        setEditEnabled(false);
    }

    /** The stored application, if any. */
    public void setEditView(FenXiaoShangBean fenXiaoShangBean) {
        // A null bean means there is nothing to show, and the form stays editable.
        if (fenXiaoShangBean == null) {
            return;
        }
        edName.setText(fenXiaoShangBean.getName());
        edPhone.setText(fenXiaoShangBean.getPhone());
        edWeiXin.setText(fenXiaoShangBean.getWechat());
        edCard.setText(fenXiaoShangBean.getCardid());
        // Locking here means a stored application cannot be sent again from this screen.
        setEditEnabled(false);
    }

    /**
     * One switch covers all four inputs and the button, so the form is either fully editable or
     * fully read-only, and the button text follows the same state.
     */
    private void setEditEnabled(boolean enabled) {
        edName.setEnabled(enabled);
        edPhone.setEnabled(enabled);
        edWeiXin.setEnabled(enabled);
        edCard.setEnabled(enabled);
        tvNext.setEnabled(enabled);
        tvNext.setText(enabled ? "提交" : "已提交");
    }
}
