/*
 * Checks, under Robolectric, how Util turns weather condition codes into drawables. getImage and
 * getMainBackgroundImage are compared with the expected resources for sample codes, including
 * 3200, 48 and -1. loadWeatherAnimation is run on three real ImageViews to see which icon it sets,
 * which frame animations run and which views it hides. The second test reuses the same views
 * across calls, so each call starts from the state the previous one left.
 */
package com.telneren.realtimeweather.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telneren.realtimeweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void conditionCodesPickIconAndBackground() {
        // Codes 3200, 48 and -1 all expect the placeholder image, so they share one fallback.
        // Codes 4 and 45 share the thunderstorm icon, and 34 and 44 share the cloudy one.
        assertEquals(Arrays.asList(R.drawable.tornado_img, R.drawable.thunderstorm, R.drawable.thunderstorm, R.drawable.cloudy,
                R.drawable.cloudy, R.drawable.sun, R.drawable.no_image_available, R.drawable.no_image_available, R.drawable.no_image_available),
                Arrays.asList(Util.getImage(0), Util.getImage(4), Util.getImage(45), Util.getImage(34), Util.getImage(44),
                        Util.getImage(32), Util.getImage(3200), Util.getImage(48), Util.getImage(-1)));
        // For backgrounds, 3200 expects bg_search_location, not the placeholder that 48 and -1
        // get; getImage treats 3200 differently.
        assertEquals(Arrays.asList(R.drawable.tornado_bg_img, R.drawable.sleet_bg, R.drawable.cloudy_day_bg, R.drawable.isolated_thunderstorm_bg,
                R.drawable.bg_search_location, R.drawable.no_image_available, R.drawable.no_image_available),
                Arrays.asList(Util.getMainBackgroundImage(0), Util.getMainBackgroundImage(18), Util.getMainBackgroundImage(44),
                        Util.getMainBackgroundImage(45), Util.getMainBackgroundImage(3200), Util.getMainBackgroundImage(48),
                        Util.getMainBackgroundImage(-1)));
    }

    @Test
    public void stormCodesRunFrameAnimationsAndClearCodesHideOverlays() {
        Context context = RuntimeEnvironment.getApplication();
        ImageView icon = new ImageView(context), effect = new ImageView(context), back = new ImageView(context);

        Util.loadWeatherAnimation(context, 4, icon, effect, back);
        assertEquals(R.drawable.cloud, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Code 4 expects both overlay views to hold a running AnimationDrawable as background.
        // Each cast throws ClassCastException if that background is another kind of drawable.
        assertTrue(((AnimationDrawable) effect.getBackground()).isRunning() && ((AnimationDrawable) back.getBackground()).isRunning());

        Util.loadWeatherAnimation(context, 31, icon, effect, back);
        assertEquals(R.drawable.moon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Clear code 31 expects both overlays hidden with GONE while the icon stays VISIBLE.
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(icon.getVisibility(), effect.getVisibility(), back.getVisibility()));

        // The moon is expected again. Because the views are reused, this holds whether 3200 keeps
        // the icon that code 31 left or sets the moon itself.
        Util.loadWeatherAnimation(context, 3200, icon, effect, back);
        assertEquals(R.drawable.moon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
