package com.ralviria.totalvideoconverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launches() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("ACTIONBAR " + a.getSupportActionBar());
    }
}
