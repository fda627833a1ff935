package com.misavio.sharecar.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.misavio.sharecar.AppTestCase;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.login.activity.GuideActivity;
import com.misavio.sharecar.login.activity.PhoneLoginActivity;
import com.misavio.sharecar.login.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestCase {

    /** The splash leads to the guide, whose last page's skip leads to login. */
    @Test
    public void splashThenGuideThenLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the splash to finish", welcome::isFinishing);
        GuideActivity guide = openNext(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        View skip = guide.findViewById(R.id.btn_skip);
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, skip.getVisibility());
        click(skip);
        openNext(PhoneLoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    /** With one start page from the server, that page is the last and shows skip. */
    @Test
    public void oneStartPageShowsSkip() {
        UserHelper.get().getStartPages().clear();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the start pages", () -> UserHelper.get().getStartPages().size() == 3);
        UserHelper.get().getStartPages().subList(1, 3).clear();
        waitFor("the splash to finish", welcome::isFinishing);
        GuideActivity guide = openNext(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.btn_skip).getVisibility());
        // The guide still shows this list: told of the change, a late redraw of it finds no page missing.
        UserHelper.get().getStartPages().clear();
        pager.getAdapter().notifyDataSetChanged();
    }
}
