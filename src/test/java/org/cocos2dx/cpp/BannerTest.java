/*
 * Drives the banner façade through two activities with Robolectric. It runs Init and Load with
 * MoPub weighted, then Show unweighted and weighted, HideNoFacebook against Hide, and SetPosition,
 * and finally starts a second activity that replays setup. Host.pass advances the main looper so
 * posted SDK callbacks arrive, and Host.events reads what the game was told. Weights are always
 * changed before the Show they are meant to steer, and each section hides first so its Show starts
 * from no visible banner.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.seltenix.advertisement.BannerAd;
import com.seltenix.advertisement.Protocol;
import com.seltenix.advertisement.model.AdmobAd;
import com.seltenix.advertisement.model.FacebookAd;
import com.seltenix.advertisement.model.MopubAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void showHideMoveAndReplay() {
        // The controller is kept so this activity can be paused, stopped and destroyed before the
        // second one starts.
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        // MoPub weighted before Init, as the online weight list is: Init attaches its banners.
        Protocol.SetAdViewWeight(Protocol.MOPUB, 10);
        BannerAd.Init();
        BannerAd.Load();
        // Ten seconds of looper time lets the posted load callbacks run before any banner view is
        // read.
        Host.pass(10);
        // These references are kept to the end, so the last check shows the same Facebook view now
        // hanging under the new activity's window.
        View admob = (View) AdmobAd.getInstance().getBannerView();
        View facebook = (View) FacebookAd.getInstance().getBannerView();
        View mopub = (View) MopubAd.getInstance().getBannerView();

        // Unweighted: the platform found ready is the one shown, in the layout at banner size.
        BannerAd.Show();
        assertTrue(Host.events().contains("onBannerAdShow Mopub"));
        // MoPub is the one shown here because it was given weight before Init.
        assertShownWithSize(mopub);
        assertNotEquals(View.VISIBLE, facebook.getVisibility());

        // Weighted: a loaded banner with weight shows, with no interstitial ready.
        Protocol.ClearAllAdViewWeight();
        Protocol.SetAdViewWeight(Protocol.ADMOB, 10);
        // Weighting is switched on only after the first Show, which is why that Show ran
        // unweighted.
        Protocol.EnableAdViewWeight(true, 0);
        BannerAd.Hide();
        assertNotEquals(View.VISIBLE, mopub.getVisibility());
        Host.clearEvents();
        BannerAd.Show();
        assertTrue(Host.events().contains("onBannerAdShow Admob"));
        assertShownWithSize(admob);

        // HideNoFacebook keeps Facebook's banner, Hide hides it too.
        Protocol.ClearAllAdViewWeight();
        Protocol.SetAdViewWeight(Protocol.FACEBOOK, 10);
        BannerAd.Hide();
        BannerAd.Show();
        // Only Facebook carries weight now, so it is the banner shown, and the size check proves
        // it was laid out.
        assertShownWithSize(facebook);
        BannerAd.HideNoFacebook();
        assertEquals(View.VISIBLE, facebook.getVisibility());
        BannerAd.Hide();
        assertNotEquals(View.VISIBLE, facebook.getVisibility());

        // Checked on AdMob's view, which is not the one last shown. Passing false gives bottom
        // alignment with top alignment cleared, and the 5 and 7 come back unchanged as the left
        // and top margins.
        BannerAd.SetPosition(5, 7, false);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) admob.getLayoutParams();
        assertEquals(5, params.leftMargin);
        assertEquals(7, params.topMargin);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);

        // A new activity replays Init and Load, and shows the banners on itself.
        game.pause().stop().destroy();
        Host.clearEvents();
        AppActivity next = Host.start();
        Host.pass(10);
        // No Load was called after the restart, so this receive event shows the new activity
        // replayed it.
        assertTrue(Host.events().contains("onBannerAdReceive Admob"));
        BannerAd.Show();
        // The Facebook weight set before the restart is still in force, so Facebook is shown
        // again.
        assertShownWithSize(facebook);
        assertEquals(next.getWindow().getDecorView(), facebook.getRootView());
    }

    /** Laid out on screen, at a size that can be seen. */
    private static void assertShownWithSize(View banner) {
        // One second lets the layout pass run. Without it the view could be attached but still
        // have zero width or height.
        Host.pass(1);
        assertTrue(banner.isShown());
        assertTrue(banner.getWidth() > 0 && banner.getHeight() > 0);
    }
}
