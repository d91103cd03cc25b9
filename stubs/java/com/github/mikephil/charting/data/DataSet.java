// Stand-in for MPAndroidChart's data.DataSet (JitPack-only, not served here): a labelled list of entries with the
// colours, highlight colour and axis the charts draw them with.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class DataSet<E extends Entry> {

    protected final List<E> entries;
    protected final String label;
    protected final List<Integer> colors = new ArrayList<>();
    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    protected int highLightColor = Color.rgb(255, 187, 115);
    protected boolean drawValues = true;

    public DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
        colors.add(ColorTemplate.getHoloBlue());
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** One colour per entry, used in turn when there are fewer colours than entries. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /** The colour of the entry at index. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
