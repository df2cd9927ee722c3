/*
 * Each run sends action data through the owner's activity and decrements maxNumber; once that
 * reaches zero or below, glodask is cancelled with interruption and set to null.
 */
package com.yp.arcadegame;

/**
 * 重复发送操作数据，次数用完后取消定时任务。
 */
class ArcadeGameStartActCountdown implements Runnable {
    final ArcadeGameStartAct$9 owner;
    int ticks;

    ArcadeGameStartActCountdown(ArcadeGameStartAct$9 param1) {
        this.owner = param1;
        this.ticks = 0;
    }

    @Override public void run() {
        this.owner.this$0.sendActionData2();
        this.owner.this$0.maxNumber--;
        if (this.owner.this$0.maxNumber <= 0) {
            this.owner.this$0.glodask.cancel(true);
            this.owner.this$0.glodask = null;
        }

    }
}
