package fr.nornetor.views.common.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DateFormatSymbols;

/**
 * Labels the bars of the all-time chart with the short name of their month (x = 0 is January),
 * followed by the year when the chart spans one year only.
 */
public class MonthXAxisFormatter implements IAxisValueFormatter {

    private int firstYear;
    private int lastYear;

    public MonthXAxisFormatter(int firstYear, int lastYear) {
        this.firstYear = firstYear;
        this.lastYear = lastYear;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String month = new DateFormatSymbols().getShortMonths()[((int) value % 12 + 12) % 12];
        return firstYear == lastYear ? month + " " + firstYear : month;
    }
}
