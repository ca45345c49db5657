package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import com.seltenix.advertisement.Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRegistersTheTenPlatforms() {
        Host.online("admob_appkey", "online-interstitial");
        Host.start();

        assertEquals("[AdColony, Admob, Applovin, Chartboost, Facebook, IronSource, Mopub, Tapjoy, Unity3d, Vungle]",
                new TreeSet<>(Protocol.managerAds.keySet()).toString());
        assertEquals("online-interstitial", Protocol.sAdmobAppKey);
        assertEquals("admob-low-appkey", Protocol.sAdmobAppKey2);
        System.out.println(Host.events());
    }
}
