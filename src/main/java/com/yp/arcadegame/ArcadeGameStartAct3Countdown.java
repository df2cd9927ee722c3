/*
 * Each run sends action data via the owner's activity and counts maxNumber down; act is that same
 * activity, and at zero or below glodask is cancelled with interruption and cleared.
 */
package com.yp.arcadegame;

/**
 * 重复发送操作数据，次数用完后取消定时任务。
 */
class ArcadeGameStartAct3Countdown implements Runnable
{
    final ArcadeGameStartAct3$9 owner;
    int ticks;
    
     ArcadeGameStartAct3Countdown(final ArcadeGameStartAct3$9 o) {
        this.owner = o;
        this.ticks = 0;
    }
    
    @Override
    public void run() {
        this.owner.this$0.sendActionData2();
        final ArcadeGameStartAct3 act = this.owner.this$0;
        act.maxNumber--;
        if (this.owner.this$0.maxNumber <= 0) {
            this.owner.this$0.glodask.cancel(true);
            this.owner.this$0.glodask = null;
        }
    }
}
