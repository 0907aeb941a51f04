package com.velrivel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() throws Exception {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        PRActivity a = HostStart.follow(logo);
        HostStart.surface(a, 1280, 720);
        HostStart.frame(a);
        HostStart.frame(a);
    }
}
