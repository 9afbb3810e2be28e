/*
 * Stand-in for AppIntro's SliderPage, which came after 4.1.0, the newest AppIntro served here:
 * the title, description and image of one slide.
 */
package com.github.paolorotolo.appintro.model;

/**
 * There are no getters here, unlike AppIntro's.
 */
public class SliderPage {

    private CharSequence title;
    private CharSequence description;
    private int imageDrawable;

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setDescription(CharSequence description) {
        this.description = description;
    }

    public void setImageDrawable(int imageDrawable) {
        this.imageDrawable = imageDrawable;
    }
}
