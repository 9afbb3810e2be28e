package com.telneren.realtimeweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetGuideActivityTest {

    @Test
    public void guideStepsThroughFourSlidesAndDoneClosesIt() {
        WidgetGuideActivity guide = Robolectric.buildActivity(WidgetGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());

        List<String> titles = new ArrayList<>();
        for (int slide = 0; slide < 4; slide++) {
            Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            titles.add(Host.texts(shown.getView()).get(0));
            if (slide < 3) {
                guide.findViewById(R.id.next).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(Arrays.asList("Step 1", "Step 2", "Step 3", "Step 4"), titles);
        assertEquals(3, pager.getCurrentItem());

        guide.findViewById(R.id.done).performClick();
        assertTrue(guide.isFinishing());
    }
}
