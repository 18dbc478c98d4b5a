/*
 * Runnable that, when run, sets the backPressedOnce flag of the given Last_activity back to false.
 */
package com.ralviria.totalvideoconverter;

class ResetFlagTask implements Runnable {
    final Last_activity activity;

    ResetFlagTask(Last_activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
