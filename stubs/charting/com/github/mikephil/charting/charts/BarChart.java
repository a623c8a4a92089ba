/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. A
 * chart renderer is not rebuilt: these classes keep the data and settings they are given.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {
    private int animationMillis;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateY(int durationMillis) {
        animationMillis = durationMillis;
    }
}
