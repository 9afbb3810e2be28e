/*
 * Runs a four-slide walkthrough on AppIntro that explains how to place the app's home-screen
 * widget. onCreate builds four SliderPage objects with step titles, descriptions and images. It
 * then adds four slide fragments and sets the bar and separator colours, the fade transition and
 * the progress button. The skip and done handlers let the library run its own handling first and
 * then end the activity.
 */
package com.telneren.realtimeweather;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.telneren.realtimeweather.Fragments.FirstSlideFragment;
import com.telneren.realtimeweather.Fragments.ForthSlideFragment;
import com.telneren.realtimeweather.Fragments.SecondSlideFragment;
import com.telneren.realtimeweather.Fragments.ThirdSlideFragment;

/**
 * Onboarding walkthrough for adding the home-screen widget, shown as four fragment slides;
 * finishing it with Done, or leaving it with Skip, closes the activity.
 */
public class WidgetGuideActivity extends AppIntro {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate to run before the activity sets anything else
        // up.
        super.onCreate(savedInstanceState);

        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle("Step 1");
        sliderPage1.setDescription("Tap and hold empty space on home screen, you will see Widget option at the bottom of the screen");
        sliderPage1.setImageDrawable(R.drawable.guide_step_0);

        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle("Step 2");
        sliderPage2.setDescription("Tap the Widgets icon to go to the Widgets list.");
        sliderPage2.setImageDrawable(R.drawable.guide_step_1);

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle("Step 3");
        // The step 3 text takes the app name from the string resources, so it changes along with
        // that resource.
        sliderPage3.setDescription("Tap and hold Widget of \"" + getResources().getString(R.string.app_name) + "\" then drag it on an empty area on a home screen.");
        sliderPage3.setImageDrawable(R.drawable.guide_step_2);


        SliderPage sliderPage4 = new SliderPage();
        sliderPage4.setTitle("Step 4");
        sliderPage4.setDescription("The Weather Widget has been added to the home screen");
        sliderPage4.setImageDrawable(R.drawable.guide_step_3);


        // Slides appear in the order they are added here, one fragment per step.
        addSlide(new FirstSlideFragment());
        addSlide(new SecondSlideFragment());
        addSlide(new ThirdSlideFragment());
        addSlide(new ForthSlideFragment());


        // Colours are parsed from hex strings, and a malformed string would make parseColor throw.
        setBarColor(Color.parseColor("#3F51B5"));
        setSeparatorColor(Color.parseColor("#2196F3"));
        setFadeAnimation();

        // Turns on the Next/Done button so the user can move through the slides and finish.
        setProgressButtonEnabled(true);

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        // The library's skip handling runs before finish() closes the activity.
        super.onSkipPressed(currentFragment);
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        // As with skip, the base handler runs first and finish() closes the walkthrough
        // afterwards.
        super.onDonePressed(currentFragment);

        finish();

    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        // Only passes the slide change on to AppIntro, with nothing added here.
        super.onSlideChanged(oldFragment, newFragment);
    }
}
