/*
 * Sends free-text feedback through FeedBackPresenter after checking it is not blank.
 */
package com.cytemex.msh.ui.activit.person;

import android.text.TextUtils;
import android.widget.EditText;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.FeedBackPresenter;

/**
 * Feedback: a text sent to the server; the presenter closes the screen when it is taken.
 */
public class FeedBackAct extends BaseActivity<FeedBackPresenter> {
    private EditText edContent;

    @Override
    protected int setContentView() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FeedBackPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("意见反馈");
        edContent = findViewById(R.id.ed_nav);
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            // Trimming first means an entry of only spaces counts as empty and is not sent.
            String content = edContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToast("请输入反馈内容");
                return;
            }
            // The second argument is passed as null, so only the text goes out.
            mPresenter.submitFeedback(content, null);
        });
    }
}
