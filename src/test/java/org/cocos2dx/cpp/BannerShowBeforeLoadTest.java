/*
 * Checks which AppLovin banner zone ends up visible when Show is called before any banner has
 * loaded.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.model.AppLovinMyAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerShowBeforeLoadTest {
    @Test
    public void theFirstBannerToLoadAfterShowIsTheOneShown() {
        // Turns the AdMob banner off by online parameter before start, so it takes no part.
        Host.online("enable_admob_banner_ad", "false");
        Host.start();
        BannerAd.Init();
        BannerAd.Load();
        BannerAd.Show();
        // Ten seconds of virtual time let the pending banner loads finish.
        Host.pass(10);

        // AppLovin's second zone loads first.
        assertTrue(((View) AppLovinMyAd.getInstance().getBannerView2()).isShown());
        // getVisibility is checked rather than isShown, so the first zone must not be VISIBLE at
        // all.
        assertNotEquals(View.VISIBLE, ((View) AppLovinMyAd.getInstance().getBannerView()).getVisibility());
    }
}
