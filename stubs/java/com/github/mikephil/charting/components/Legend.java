// Stand-in for MPAndroidChart's components.Legend (JitPack-only, not served here): when enabled, the chart draws a
// colour square and the label of each data set along its bottom.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
