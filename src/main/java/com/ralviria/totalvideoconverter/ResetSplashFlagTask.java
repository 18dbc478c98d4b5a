/*
 * Runnable that, when run, sets the backPressedOnce flag of the given SplashActivity back to
 * false.
 */
package com.ralviria.totalvideoconverter;

class ResetSplashFlagTask implements Runnable {
    final SplashActivity activity;

    ResetSplashFlagTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
    }
}
