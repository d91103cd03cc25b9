// Stand-in for MPAndroidChart's data.PieEntry (JitPack-only, not served here): one slice, its value as y.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    public PieEntry(float value, Object data) {
        super(0f, value);
        setData(data);
    }
}
