/*
 * Checks the first-start flow: the first launch past the splash lands on GuideActivity, whose
 * begin button stays hidden until the pager reaches page 2, and tapping it opens login and
 * finishes the guide. A second launch must go straight to LoginActivity, so the guide's shown-once
 * state has to persist between starts.
 */
package com.talmedor.gaokaotong.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talmedor.gaokaotong.AppRun;
import com.talmedor.gaokaotong.R;
import com.talmedor.gaokaotong.module.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** J1: the first start shows the guide once; its last page leads to login, and later starts skip it. */
    @Test
    public void firstStartShowsGuideOnceThenLogin() throws Exception {
        Activity guide = AppRun.pastSplash();
        assertEquals(GuideActivity.class, guide.getClass());
        View begin = guide.findViewById(R.id.btn_begin);
        assertEquals(View.GONE, begin.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // Idles a second after the page jump so the page change settles before the button must be
        // visible.
        AppRun.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, begin.getVisibility());
        begin.performClick();
        assertEquals(LoginActivity.class, AppRun.next().getClass());
        assertTrue(guide.isFinishing());

        assertEquals(LoginActivity.class, AppRun.pastSplash().getClass());
    }
}
