/*
 * Summarises a finished contract. It shows the signed-in user's avatar and nickname from
 * UserInfoUtil, the room title from the TbjGameRoomInfo, and the title, coin, integral and content
 * fields of the ContractEndBus. Both the tv_next button and the iv_dissmiss icon only dismiss the
 * dialog.
 */
package com.cytemex.msh.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.common_utils.socket.bean.ContractEndBus;
import com.android.commonui.weight.GlideUtils;
import com.cytemex.msh.R;
import com.jaldador.netword.bean.TbjGameRoomInfo;
import com.jaldador.netword.utils.UserInfoUtil;

public class ContractEndDialog extends Dialog {

    public ContractEndDialog(Context context, ContractEndBus contractEndBus, TbjGameRoomInfo tbjGameRoomInfo) {
        super(context);
        Window win = getWindow();
        if(win != null){
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            win.setDimAmount(0.5f);
        }
        setContentView(R.layout.dialog_contract_end);
        ImageView iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_room_name = (TextView) findViewById(R.id.tv_room_name);
        TextView tv_tc = (TextView) findViewById(R.id.tv_tc);
        TextView tv_gold = (TextView) findViewById(R.id.tv_gold);
        TextView tv_jf = (TextView) findViewById(R.id.tv_jf);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        // UserInfoUtil.getUserInfoBean() is called twice and must return non-null both times, or
        // these lines throw.
        GlideUtils.getInstance().showImageCir(context, iv_avatar, UserInfoUtil.getUserInfoBean().getAvatar());
        tv_name.setText(UserInfoUtil.getUserInfoBean().getNickname());
        tv_room_name.setText(tbjGameRoomInfo.getTitle());
        tv_tc.setText(contractEndBus.getTitle());
        // Prefixing "" turns the number into a string; passing a bare int to setText would be
        // treated as a resource id.
        tv_gold.setText(""+contractEndBus.getCoin());
        tv_jf.setText(""+contractEndBus.getIntegral());
        tv_content.setText(contractEndBus.getContent());
        findViewById(R.id.tv_next).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.iv_dissmiss).setOnClickListener(v -> {
            dismiss();
        });
    }
}
