/*
 * Stand-in for the WindView library's view, which no registry here serves. It writes the pressure
 * with its unit and trend, and the wind speed with its unit, beside a blade that start() sets
 * turning at a pace set by the wind speed.
 */
package com.github.ahmadnemati.wind;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.github.ahmadnemati.wind.enums.TrendType;

public class WindView extends View {

    /** Degrees the blade turns per second for each unit of wind speed. */
    private static final float DEGREES_PER_SPEED_UNIT = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float pressure;
    private String pressureUnit = "";
    private TrendType trendType = TrendType.NONE;
    private float windSpeed;
    private String windSpeedUnit = "";
    private boolean running;
    private float angle;
    private long lastFrame;

    public WindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void start() {
        running = true;
        lastFrame = SystemClock.uptimeMillis();
        invalidate();
    }

    public void setPressure(float pressure) {
        this.pressure = pressure;
        invalidate();
    }

    public void setPressureUnit(String pressureUnit) {
        this.pressureUnit = pressureUnit;
        invalidate();
    }

    public void setTrendType(TrendType trendType) {
        this.trendType = trendType;
        invalidate();
    }

    public void setWindSpeed(float windSpeed) {
        this.windSpeed = windSpeed;
        invalidate();
    }

    public void setWindSpeedUnit(String windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
        invalidate();
    }

    /** What the view writes: the pressure line and the wind line. */
    public String getText() {
        String trend = trendType == TrendType.UP ? " \u2191" : trendType == TrendType.DOWN ? " \u2193" : "";
        return "Pressure: " + pressure + " " + pressureUnit.trim() + trend + "\nWind: " + (windSpeed + " " + windSpeedUnit.trim()).trim();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (paint.getTextSize() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        if (running) {
            long now = SystemClock.uptimeMillis();
            angle = (angle + windSpeed * DEGREES_PER_SPEED_UNIT * (now - lastFrame) / 1000f) % 360f;
            lastFrame = now;
            postInvalidateOnAnimation();
        }
        canvas.save();
        canvas.rotate(angle, radius, radius);
        canvas.drawRect(radius * 0.2f, radius * 0.9f, radius * 1.8f, radius * 1.1f, paint);
        canvas.restore();
        float y = paint.getTextSize();
        for (String line : getText().split("\n")) {
            canvas.drawText(line, radius * 2.5f, y, paint);
            y += paint.getTextSize() * 1.3f;
        }
    }
}
