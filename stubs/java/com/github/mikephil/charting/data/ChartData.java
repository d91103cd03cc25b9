// Stand-in for MPAndroidChart's data.ChartData (JitPack-only, not served here): the data sets a chart shows.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    protected final List<T> dataSets;

    protected ChartData(List<? extends T> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    /** Every data set type here is a DataSet. */
    public DataSet<?> getDataSetByIndex(int index) {
        return (DataSet<?>) dataSets.get(index);
    }
}
