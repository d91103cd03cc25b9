// Stand-in for MPAndroidChart's interfaces.datasets.IBarDataSet (JitPack-only, not served here): the type of the
// data sets BarData takes (BarDataSet).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
