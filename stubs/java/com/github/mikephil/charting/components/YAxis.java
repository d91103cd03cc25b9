// Stand-in for MPAndroidChart's components.YAxis (JitPack-only, not served here): a vertical axis on the left or
// the right of the chart, its range from zero or from the data, with space left above the highest value.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private boolean startAtZero = true;
    private float spaceTop = 10f;

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    /** @param percent space above the highest value, in percent of the range */
    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(startAtZero ? Math.min(0, dataMin) : dataMin, dataMax);
        axisMaximum += (axisMaximum - axisMinimum) * spaceTop / 100f;
    }
}
