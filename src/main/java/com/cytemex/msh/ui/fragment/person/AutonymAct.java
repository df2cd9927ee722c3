/*
 * Runs the real-name verification screen with AutonymPresenter. initData requests the stored
 * state, and the submit button validates the input locally before sending it. setLinearShow and
 * setAutoSuccessShow then update the form and result panels, masking the ID number.
 */
package com.cytemex.msh.ui.fragment.person;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.commonui.baseui.BaseActivity;
import com.android.commonui.weight.Title;
import com.cytemex.msh.R;
import com.cytemex.msh.presenter.AutonymPresenter;

/**
 * Real-name verification: name and ID number sent once; a verified player sees the stored ones.
 */
public class AutonymAct extends BaseActivity<AutonymPresenter> {
    private EditText edName;
    private EditText edCard;
    /**
     * The form container and the result container; setLinearShow decides which of them is visible.
     */
    private View formLinear;
    private View resultLinear;
    private TextView statusText;
    private TextView nameText;
    private TextView cardText;

    @Override
    protected int setContentView() {
        return R.layout.activity_autonym;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AutonymPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();
        Title title = findViewById(R.id.title);
        title.setTitleTextContent("实名认证");
        edName = findViewById(R.id.ed_name);
        edCard = findViewById(R.id.ed_card);
        formLinear = findViewById(R.id.autonym_linear_bottom);
        resultLinear = findViewById(R.id.lin_data);
        statusText = findViewById(R.id.autonym_text_02);
        nameText = findViewById(R.id.ed_name_text);
        cardText = findViewById(R.id.ed_card_text);
        // Checks only that the name is not blank and that the trimmed ID number is exactly 18
        // characters long; its characters themselves are not checked.
        findViewById(R.id.btn_ti_jiao).setOnClickListener(v -> {
            String name = edName.getText().toString().trim();
            String card = edCard.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入真实姓名");
                return;
            }
            if (card.length() != 18) {
                showToast("请输入正确的身份证号");
                return;
            }
            mPresenter.getAutonymInfo(name, card, "");
        });
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.upAutonymInfo();
    }

    /** 1 the form, 2 submitted and passed, 3 refused (the form stays), 4 already verified. */
    public void setLinearShow(int state) {
        // The form shows for states 1 and 3, and the result panel shows for every state except 1.
        // So state 3 shows both, and an unknown code shows only the result panel.
        formLinear.setVisibility(state == 1 || state == 3 ? View.VISIBLE : View.GONE);
        resultLinear.setVisibility(state == 1 ? View.GONE : View.VISIBLE);
        switch (state) {
            case 2:
                statusText.setText("认证成功");
                nameText.setText(edName.getText().toString().trim());
                // Case 2 takes its values from the inputs just submitted, not from a stored
                // record.
                cardText.setText(maskCard(edCard.getText().toString().trim()));
                break;
            case 3:
                statusText.setText("认证失败，请核对姓名和身份证号");
                nameText.setText("");
                cardText.setText("");
                break;
            // Case 4 only sets the status; the name and number come from setAutoSuccessShow.
            case 4:
                statusText.setText("已实名认证");
                break;
            default:
                break;
        }
    }

    public void setAutoSuccessShow(String name, String idCard) {
        nameText.setText(name);
        cardText.setText(maskCard(idCard));
    }

    /**
     * Keeps the first and last four characters with ten asterisks between, whatever the length:
     * "123456789012345678" becomes "1234**********5678", and a 10-character input also comes out
     * 18 characters long. Null and inputs shorter than 8 characters are returned unchanged.
     */
    private static String maskCard(String idCard) {
        if (idCard == null || idCard.length() < 8) {
            return idCard;
        }
        return idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4);
    }
}
