/*
 * Activity presenter whose getGamePosition ignores the id and only asks ArcadeGameAct to refresh
 * its room display.
 */
package com.yp.arcadegame.presenter;

import com.android.commonui.baseui.BaseActivityPresenter;
import com.yp.arcadegame.ArcadeGameAct;

/**游戏内页面 控制器*/
public class ArcadeGamePresenter extends BaseActivityPresenter<ArcadeGameAct> {
    public ArcadeGamePresenter(ArcadeGameAct activity) {
        super(activity);
    }

    public void getGamePosition(int id) {
        mActivity.refreshRoomDisplay();
    }
}
