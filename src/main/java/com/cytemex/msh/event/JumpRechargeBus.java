package com.cytemex.msh.event;

/**
 * Asks the main screen to open its recharge tab on one sub-tab: 0 gold, 1 diamond, 3 PK card.
 */
public class JumpRechargeBus {
    private final int index;

    public JumpRechargeBus(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
