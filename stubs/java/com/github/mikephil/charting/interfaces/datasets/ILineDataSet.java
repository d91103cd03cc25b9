// Stand-in for MPAndroidChart's interfaces.datasets.ILineDataSet (JitPack-only, not served here): the type of the
// data sets LineData takes (LineDataSet).
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
