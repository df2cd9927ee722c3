/*
 * Synchronized idle deadline plus a generation counter; restart issues a new ticket and isCurrent
 * says if a ticket is still the latest.
 */
package com.yp.arcadegame;

final class ArcadeIdleClock {

    private long deadline;
    private long generation;

    synchronized void renew(long now, int seconds) {
        deadline = now + Math.max(0, seconds) * 1000L;
    }

    synchronized int remaining(long now) {
        // Rounds up: 1500 ms left gives 2 seconds, and a passed deadline gives 0.
        return (int) Math.max(0, (deadline - now + 999L) / 1000L);
    }

    synchronized long restart() {
        return ++generation;
    }

    synchronized boolean isCurrent(long ticket) {
        return ticket == generation;
    }
}
