/*
 * Maps an integer weather condition code to drawable resources and view animations. Two lookups,
 * getImage and getMainBackgroundImage, return resource ids for an icon and a full-screen
 * background. Each falls back to no_image_available for codes it does not list.
 * loadWeatherAnimation instead changes three ImageViews passed in by the caller: it sets images or
 * frame-animation backgrounds, hides the views a condition does not use, and starts frame,
 * rotation or sliding animations. The class keeps no state apart from one constant, so the methods
 * can be called in any order, but repeated calls on the same views pile up whatever earlier calls
 * set.
 */
package com.telneren.realtimeweather.Utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.telneren.realtimeweather.R;

/**
 * Holds only static members and reads no instance state, so callers never need an object of this
 * class.
 */
public class Util {

    /**
     * A static final String initialised with a literal is a compile-time constant, so Java inlines
     * its value into every class that reads it; changing it means recompiling those readers, not
     * just this file.
     */
    public static final String API_KEY = "YOUR_API_KEY";

    /**
     * Each code from 0 to 47 matches exactly one case; any other value, 3200 included, matches
     * none and leaves all three views untouched. No branch sets a view back to VISIBLE, clears a
     * background or cancels a running animation, so a caller that reuses the same views for a new
     * code must reset them first. The views must be touched on the UI thread that owns them, as
     * with any Android view.
     */
    public static void loadWeatherAnimation(Context context, int code, ImageView iconeffect, ImageView effectImage, ImageView backImge){
        switch (code) {
            //  Tornado, Hurricane
            case 0:
            case 2:
                iconeffect.setImageResource(R.drawable.ic_wind_gusts);

                // The background is set before it is read back, so getBackground returns this
                // frame animation; the cast succeeds only if the resource is an animation-list,
                // and any other drawable type throws ClassCastException here.
                backImge.setBackgroundResource(R.drawable.rain_anim);
                effectImage.setBackgroundResource(R.drawable.electricity_anim);
                AnimationDrawable electricity = (AnimationDrawable) effectImage.getBackground();
                // A frame animation shows only its first frame until start is called; both the
                // lightning layer and the rain layer are started, so they run together.
                electricity.start();

                AnimationDrawable rain = (AnimationDrawable) backImge.getBackground();
                rain.start();

                Animation rotate_clockwise = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                rotate_clockwise.setRepeatMode(Animation.INFINITE);
                break;
            //  Storms, Drizzle and Thunder
            case 1:
            case 3:
            case 4:
            case 8:
            case 9:
            case 10:
            case 38:
            case 39:
            case 45:
            case 47:
                // Uses the same rain-plus-lightning layering as the tornado and hurricane case,
                // but shows a cloud in the icon view instead of the wind-gust drawable.
                iconeffect.setImageResource(R.drawable.cloud);
                backImge.setBackgroundResource(R.drawable.rain_anim);
                effectImage.setBackgroundResource(R.drawable.electricity_anim);
                AnimationDrawable stormElectricity = (AnimationDrawable) effectImage.getBackground();
                stormElectricity.start();
                AnimationDrawable stormRain = (AnimationDrawable) backImge.getBackground();
                stormRain.start();

                Animation clock_ROTATION = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                clock_ROTATION.setRepeatMode(Animation.INFINITE);
                break;
            //  Blustery, Isolated Thunderstorms
            case 23:
            case 37:
                // This branch starts the same two frame animations as the storm branch before it;
                // the two translations below only configure their motion and timing.
                iconeffect.setImageResource(R.drawable.cloud);
                backImge.setBackgroundResource(R.drawable.rain_anim);
                effectImage.setBackgroundResource(R.drawable.electricity_anim);
                AnimationDrawable blusteryElectricity = (AnimationDrawable) effectImage.getBackground();
                blusteryElectricity.start();

                AnimationDrawable blusteryRain = (AnimationDrawable) backImge.getBackground();
                blusteryRain.start();

                Animation clockwise = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                clockwise.setRepeatMode(Animation.INFINITE);

                // Deltas are in pixels relative to the view: x runs from -500 to +500, so the view
                // moves 1000 px in 7000 ms, about 143 px/s, at constant speed because of the
                // linear interpolator; an infinite repeat count restarts it from -500 each time.
                TranslateAnimation moveIt1 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                moveIt1.setDuration(7000);
                moveIt1.setRepeatCount(Animation.INFINITE);
                moveIt1.setInterpolator(new LinearInterpolator());
                moveIt1.setFillAfter(true);

                // Moves along y instead of x: from +500 to -500, so 1000 px upward in 10000 ms,
                // which is 100 px/s.
                TranslateAnimation moveIt2 = new TranslateAnimation(0.000f, 0.0f, 500.0f, -500.0f);
                moveIt2.setDuration(10000);
                moveIt2.setRepeatCount(Animation.INFINITE);
                moveIt2.setInterpolator(new LinearInterpolator());
                moveIt2.setFillAfter(true);
                break;
            //  Mixed Rain and Snow / Sleet
            case 5:
            case 6:
                // Only the background frame animation is needed for mixed rain and snow, so the
                // effect view is hidden; GONE also frees its layout space, unlike INVISIBLE.
                effectImage.setVisibility(View.GONE);
                iconeffect.setImageResource(R.drawable.cloud);
                // snow_rain must be an animation-list, since the cast on the next line depends on
                // it.
                backImge.setBackgroundResource(R.drawable.snow_rain);
                AnimationDrawable falling = (AnimationDrawable) backImge.getBackground();
                falling.start();
                break;
            //  Showers
            case 11:
            case 12:
                // Showers reuse rain_anim without the lightning layer, which is why the effect
                // view is hidden rather than given electricity_anim.
                effectImage.setVisibility(View.GONE);
                iconeffect.setImageResource(R.drawable.cloud);
                backImge.setBackgroundResource(R.drawable.rain_anim);
                AnimationDrawable shower1 = (AnimationDrawable) backImge.getBackground();
                shower1.start();
                break;
            //  Snow
            case 7:
            case 13:
            case 14:
            case 15:
            case 16:
            case 43:
                // Both foreground views are hidden before their images are set; a GONE view draws
                // nothing, so only the snow frame animation on backImge shows, though the cloud
                // images stay set on the hidden views.
                iconeffect.setVisibility(View.GONE);
                effectImage.setVisibility(View.GONE);

                iconeffect.setImageResource(R.drawable.cloud);
                effectImage.setImageResource(R.drawable.cloud);
                backImge.setBackgroundResource(R.drawable.snow_anim);
                AnimationDrawable snowfall = (AnimationDrawable) backImge.getBackground();
                snowfall.start();

                // Same timing as the blustery case: 1000 px in 7000 ms, about 143 px/s, left to
                // right.
                TranslateAnimation translateIt5 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                translateIt5.setDuration(7000);
                translateIt5.setRepeatCount(Animation.INFINITE);
                translateIt5.setInterpolator(new LinearInterpolator());
                translateIt5.setFillAfter(true);

                // Runs the opposite way, +500 to -500, over 10000 ms, so 100 px/s right to left.
                TranslateAnimation translateIt6 = new TranslateAnimation(500.0f, -500.0f, 0.0f, 0.0f);
                translateIt6.setDuration(10000);
                translateIt6.setRepeatCount(Animation.INFINITE);
                translateIt6.setInterpolator(new LinearInterpolator());
                translateIt6.setFillAfter(true);
                break;
            //  Sleet, Cold and Snow Showers
            case 18:
            case 25:
            case 40:
            case 41:
            case 42:
            case 46:
                // Same layering as the snow case above, with the same snow_anim background, but
                // without building any sliding animations.
                iconeffect.setVisibility(View.GONE);
                effectImage.setVisibility(View.GONE);

                iconeffect.setImageResource(R.drawable.cloud);
                effectImage.setImageResource(R.drawable.cloud);
                backImge.setBackgroundResource(R.drawable.snow_anim);
                AnimationDrawable blizzard5 = (AnimationDrawable) backImge.getBackground();
                blizzard5.start();
                break;
            //  Hail
            case 17:
                // Hail shows only its own frame animation on backImge, so the effect view is
                // hidden while the icon view keeps a cloud.
                effectImage.setVisibility(View.GONE);
                iconeffect.setImageResource(R.drawable.cloud);
                backImge.setBackgroundResource(R.drawable.hail_anim);
                AnimationDrawable hail = (AnimationDrawable) backImge.getBackground();
                hail.start();
                break;
            //  Rain Hail
            case 35:
                effectImage.setVisibility(View.GONE);
                iconeffect.setImageResource(R.drawable.cloud);
                // Rain hail uses its own animation-list, rain_hail_anim, rather than combining
                // rain_anim and hail_anim on two views.
                backImge.setBackgroundResource(R.drawable.rain_hail_anim);
                AnimationDrawable rainHail = (AnimationDrawable) backImge.getBackground();
                rainHail.start();
                break;
            //  Dust, Haze, Smoke
            case 19:
            case 21:
            case 22:
                iconeffect.setImageResource(R.drawable.cloud);
                // From here on the layers get their picture through setImageResource rather than
                // as a background, so any frame-animation background left by an earlier call on
                // the same view stays drawn behind the new image.
                effectImage.setImageResource(R.drawable.dust_new);
                backImge.setImageResource(R.drawable.dust_new);

                Animation rotateClockwise1 = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                rotateClockwise1.setRepeatMode(Animation.INFINITE);

                // 1000 px in 15000 ms gives about 67 px/s. The layer below moves at the same speed
                // the other way, so the two copies of the dust image, both starting at once, meet
                // in the centre after 7.5 s (-500 + 66.7 × 7.5 = 0 = 500 - 66.7 × 7.5).
                TranslateAnimation translateIt1 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                translateIt1.setDuration(15000);
                translateIt1.setRepeatCount(Animation.INFINITE);
                translateIt1.setInterpolator(new LinearInterpolator());
                translateIt1.setFillAfter(true);
                // startAnimation attaches the animation to the view and begins it at once; the
                // animation changes only where the view is drawn, not its layout position.
                effectImage.startAnimation(translateIt1);

                TranslateAnimation translateIt2 = new TranslateAnimation(500.0f, -500.0f, 0.0f, 0.0f);
                translateIt2.setDuration(15000);
                translateIt2.setRepeatCount(Animation.INFINITE);
                translateIt2.setInterpolator(new LinearInterpolator());
                translateIt2.setFillAfter(true);
                // backImge runs the mirror movement, right to left, so it crosses the effect
                // layer.
                backImge.startAnimation(translateIt2);
                break;
            //  Fog
            case 20:
                iconeffect.setImageResource(R.drawable.cloud);
                // Fog uses the same two-layer crossing motion and the same 15000 ms timing as
                // dust, with fog_new on both layers.
                effectImage.setImageResource(R.drawable.fog_new);
                backImge.setImageResource(R.drawable.fog_new);

                Animation rotateClockwise2 = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                rotateClockwise2.setRepeatMode(Animation.INFINITE);

                // Same numbers as the dust layer: -500 to +500 px over 15000 ms, about 67 px/s.
                TranslateAnimation translateIt3 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                translateIt3.setDuration(15000);
                translateIt3.setRepeatCount(Animation.INFINITE);
                translateIt3.setInterpolator(new LinearInterpolator());
                translateIt3.setFillAfter(true);
                effectImage.startAnimation(translateIt3);

                TranslateAnimation translateIt4 = new TranslateAnimation(500.0f, -500.0f, 0.0f, 0.0f);
                translateIt4.setDuration(15000);
                translateIt4.setRepeatCount(Animation.INFINITE);
                translateIt4.setInterpolator(new LinearInterpolator());
                translateIt4.setFillAfter(true);
                backImge.startAnimation(translateIt4);
                break;
            //  Windy
            case 24:
                iconeffect.setImageResource(R.drawable.cloud);
                // Windy uses leaves on both layers, with the same opposite 15000 ms slides as dust
                // and fog.
                effectImage.setImageResource(R.drawable.leaves);
                backImge.setImageResource(R.drawable.leaves);

                Animation rotateClockwise3 = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                rotateClockwise3.setRepeatMode(Animation.INFINITE);

                TranslateAnimation translateIt7 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                translateIt7.setDuration(15000);
                translateIt7.setRepeatCount(Animation.INFINITE);
                translateIt7.setInterpolator(new LinearInterpolator());
                translateIt7.setFillAfter(true);
                effectImage.startAnimation(translateIt7);

                // Right to left at the same 67 px/s, so the leaves on the two layers cross in the
                // centre.
                TranslateAnimation translateIt8 = new TranslateAnimation(500.0f, -500.0f, 0.0f, 0.0f);
                translateIt8.setDuration(15000);
                translateIt8.setRepeatCount(Animation.INFINITE);
                translateIt8.setInterpolator(new LinearInterpolator());
                translateIt8.setFillAfter(true);
                backImge.startAnimation(translateIt8);
                break;
            //  Cloudy
            case 26:
                // Only in this case does the icon view get hidden, while the effect view and
                // backImge both carry the cloud image.
                iconeffect.setVisibility(View.GONE);
                effectImage.setImageResource(R.drawable.cloud);
                backImge.setImageResource(R.drawable.cloud);

                // The rotation's duration and angles come from the rotate_clockwise anim resource,
                // not from this code.
                Animation CLOCKWISE_ROTATION4 = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                CLOCKWISE_ROTATION4.setRepeatMode(Animation.INFINITE);
                iconeffect.startAnimation(CLOCKWISE_ROTATION4);

                // The two cloud layers move at different speeds: 1000 px per 7000 ms on the effect
                // layer, about 143 px/s, and 1000 px per 10000 ms on backImge, 100 px/s, so their
                // spacing keeps changing instead of repeating in step.
                TranslateAnimation transIt8 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                transIt8.setDuration(7000);
                transIt8.setRepeatCount(Animation.INFINITE);
                transIt8.setInterpolator(new LinearInterpolator());
                transIt8.setFillAfter(true);
                effectImage.startAnimation(transIt8);

                TranslateAnimation transIt9 = new TranslateAnimation(500.0f, -500.0f, 0.0f, 0.0f);
                transIt9.setDuration(10000);
                transIt9.setRepeatCount(Animation.INFINITE);
                transIt9.setInterpolator(new LinearInterpolator());
                transIt9.setFillAfter(true);
                backImge.startAnimation(transIt9);
                break;
            //  Cloudy night
            case 27:
            case 29:
            case 33:
                // Night codes show a rotating moon over two clouds sliding at the same two speeds
                // as the cloudy case.
                iconeffect.setImageResource(R.drawable.moon);
                effectImage.setImageResource(R.drawable.cloud);
                backImge.setImageResource(R.drawable.cloud);

                Animation CLOCKWISE_ROTATION1 = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                CLOCKWISE_ROTATION1.setRepeatMode(Animation.INFINITE);
                iconeffect.startAnimation(CLOCKWISE_ROTATION1);

                TranslateAnimation transIt2 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                transIt2.setDuration(7000);
                transIt2.setRepeatCount(Animation.INFINITE);
                transIt2.setInterpolator(new LinearInterpolator());
                transIt2.setFillAfter(true);
                effectImage.startAnimation(transIt2);

                TranslateAnimation transIt3 = new TranslateAnimation(500.0f, -500.0f, 0.0f, 0.0f);
                transIt3.setDuration(10000);
                transIt3.setRepeatCount(Animation.INFINITE);
                transIt3.setInterpolator(new LinearInterpolator());
                transIt3.setFillAfter(true);
                backImge.startAnimation(transIt3);
                break;
            //  Cloudy day
            case 28:
            case 30:
            case 34:
            case 44:
                // Day codes differ from the night group above only in showing a sun in the icon
                // view.
                iconeffect.setImageResource(R.drawable.sun);

                effectImage.setImageResource(R.drawable.cloud);
                backImge.setImageResource(R.drawable.cloud);

                Animation CLOCKWISE_ROTATION3 = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                CLOCKWISE_ROTATION3.setRepeatMode(Animation.INFINITE);
                iconeffect.startAnimation(CLOCKWISE_ROTATION3);

                TranslateAnimation transIt4 = new TranslateAnimation(-500.0f, 500.0f, 0.0f, 0.0f);
                transIt4.setDuration(7000);
                transIt4.setRepeatCount(Animation.INFINITE);
                transIt4.setInterpolator(new LinearInterpolator());
                transIt4.setFillAfter(true);
                effectImage.startAnimation(transIt4);

                TranslateAnimation transIt5 = new TranslateAnimation(500.0f, -500.0f, 0.0f, 0.0f);
                transIt5.setDuration(10000);
                transIt5.setRepeatCount(Animation.INFINITE);
                transIt5.setInterpolator(new LinearInterpolator());
                transIt5.setFillAfter(true);
                backImge.startAnimation(transIt5);
                break;
            //  Moon
            case 31:
                iconeffect.setImageResource(R.drawable.moon);

                // Both cloud layers are hidden so only the rotating moon remains.
                effectImage.setVisibility(View.GONE);
                backImge.setVisibility(View.GONE);

                Animation CLOCKWISE_ROTATION2 = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                CLOCKWISE_ROTATION2.setRepeatMode(Animation.INFINITE);
                iconeffect.startAnimation(CLOCKWISE_ROTATION2);
                break;
            //  Sunny, Hot
            case 32:
            case 36:
                iconeffect.setImageResource(R.drawable.sun);
                // Sunny and hot hide both layers and rotate the sun icon, the daytime match of the
                // moon case above.
                effectImage.setVisibility(View.GONE);
                backImge.setVisibility(View.GONE);
                Animation CLOCKWISE_ROTATION = AnimationUtils.loadAnimation(context, R.anim.rotate_clockwise);
                CLOCKWISE_ROTATION.setRepeatMode(Animation.INFINITE);
                iconeffect.startAnimation(CLOCKWISE_ROTATION);
                break;
        }
    }

    /**
     * The switch has no default branch: a code it does not list falls out of the switch and
     * reaches the return after it. For example getImage(48) and getImage(-1) both give
     * no_image_available, and 27, 29 and 33 all give night_cloudy. Labels are not in numeric
     * order, which does not change the lookup, but a repeated label would not compile.
     */
    public static int getImage(int code) {
        switch (code) {
            case 0:
                return R.drawable.tornado_img;
            case 1:
                return R.drawable.tropical_strom_img;
            case 2:
                return R.drawable.hurricane_img;
            case 3:
                return R.drawable.severe_thunder_storm_img;
            case 5:
                return R.drawable.snow_and_rain;
            case 6:
                return R.drawable.rain_sleet_img;
            case 7:
                return R.drawable.snow_sleet_img;
            case 8:
                return R.drawable.freezing_drizzle_img;
            case 9:
                return R.drawable.drizzle_img;
            case 10:
                return R.drawable.freezing_rain_img;
            case 13:
                return R.drawable.snow_flurries_img;

            // Codes 19 to 22 each map to their own drawable here, while loadWeatherAnimation
            // groups 19, 21 and 22 under one case.
            case 19:
                return R.drawable.dusty;
            case 20:
                return R.drawable.fogy;
            case 21:
                return R.drawable.haze;
            case 22:
                return R.drawable.smoky;
            case 23:
                return R.drawable.blustry;
            case 24:
                return R.drawable.wind;
            case 25:
                return R.drawable.cold;
            case 26:
                return R.drawable.ic_cloudy_min;
            case 27:
                return R.drawable.night_cloudy;
            case 28:
                return R.drawable.cloudy;
            case 29:
                return R.drawable.night_cloudy;
            case 30:
                return R.drawable.cloudy;
            case 31:
                return R.drawable.moon;
            case 32:
                return R.drawable.sun;
            case 33:
                return R.drawable.night_cloudy;
            // 28, 30, 34 and 44 all return the same cloudy drawable, so these codes show the same
            // icon.
            case 34:
            case 44:
                return R.drawable.cloudy;
            case 36:
                return R.drawable.hot;
            // 3200 is listed on its own but returns the same drawable as the fallback after the
            // switch, so getImage(3200) and an unlisted code give the same result.
            case 3200:
                return R.drawable.no_image_available;
            case 38:
            case 39:
                return R.drawable.scattered_thunderstorm_img;
            // Code 4 is placed next to 45, so both give the same thunderstorm drawable even though
            // 4 comes well before it in numeric order.
            case 4:
            case 45:
                return R.drawable.thunderstorm;
            case 40:
                return R.drawable.scattered_shower_img;
            case 42:
                return R.drawable.scattered_snow_shower_img;
            case 46:
                return R.drawable.snow_shower_img;
            case 47:
                return R.drawable.isolated_thundrstrom_img;
            case 11:
            case 12:
                return R.drawable.shower;
            case 41:
            case 43:
                return R.drawable.heavy_snow_img;
            case 14:
                return R.drawable.light_snow_shower_img;
            case 16:
                return R.drawable.snow;
            case 35:
                return R.drawable.mixed_rain_hail_img;
            case 17:
                return R.drawable.hail;
            case 15:
                return R.drawable.blowing_snow_img;
            case 18:
                return R.drawable.sleet;
            case 37:
                return R.drawable.isolated_thunderstorm_img;
        }

        // Reached only by codes with no case above; together the cases cover 0 to 47 and 3200.
        return R.drawable.no_image_available;
    }

    /**
     * Unlike getImage, this lookup ends with an explicit default inside the switch, and 3200 gets
     * bg_search_location instead of the fallback. Several codes share backgrounds: 26 and 28 both
     * give cloudy2_bg, 30 and 44 give cloudy_day_bg, and 17 and 35 give hail_bg.
     */
    public static int getMainBackgroundImage(int code) {
        switch (code) {
            case 0:
                return R.drawable.tornado_bg_img;
            case 1:
                return R.drawable.tropical_storm_bg;
            case 2:
                return R.drawable.hurricane_bg;
            // 3 and 4 share thunderstorm_bg, while getImage gives them different icons.
            case 3:
            case 4:
                return R.drawable.thunderstorm_bg;
            case 5:
            case 6:
                return R.drawable.rain_snow_bg;
            case 7:
            case 18:
                return R.drawable.sleet_bg;
            case 8:
                return R.drawable.freezing_drizzle_bg;
            case 9:
                return R.drawable.drizzle_bg;
            case 10:
                return R.drawable.freezing_rain_bg;
            case 11:
            case 12:
                return R.drawable.shower_bg;
            case 13:
            case 46:
                return R.drawable.snow_flurries_bg;
            case 14:
            case 42:
                return R.drawable.snow_bg;
            case 16:
            case 41:
            case 43:
                return R.drawable.snow_bg2;
            case 15:
                return R.drawable.blowing_snow_bg;
            case 17:
            case 35:
                return R.drawable.hail_bg;
            case 19:
                return R.drawable.dusty_bg;
            case 20:
                return R.drawable.fog_bg;
            case 21:
                return R.drawable.haze_bg;
            case 22:
                return R.drawable.smoky_bg;
            case 23:
                return R.drawable.blustery_bg;
            case 24:
                return R.drawable.wind_bg;
            case 25:
                return R.drawable.cold_bg;
            case 26:
                return R.drawable.cloudy2_bg;
            case 27:
                return R.drawable.cloudy_night_bg;
            case 28:
                return R.drawable.cloudy2_bg;
            case 29:
                return R.drawable.partly_cloudy_night_bg;
            case 30:
                return R.drawable.cloudy_day_bg;
            case 31:
                return R.drawable.clear_night_bg;
            case 32:
                return R.drawable.sunny_bg;
            case 33:
                return R.drawable.fair_night_bg;
            case 34:
                return R.drawable.fair_day_bg;
            case 36:
                return R.drawable.hot_bg;
            // 3200 is the only code that returns bg_search_location.
            case 3200:
                return R.drawable.bg_search_location;
            case 38:
            case 39:
               return R.drawable.scattered_thunderstorm_bg;
            case 40:
                return R.drawable.rain_bg;
            case 44:
                return R.drawable.cloudy_day_bg;
            case 47:
            case 45:
            case 37:
                return R.drawable.isolated_thunderstorm_bg;
            // Any code not listed, such as 48 or a negative value, returns the same
            // no_image_available drawable that getImage uses as its fallback.
            default:
                return R.drawable.no_image_available;
        }
    }

}
