package fr.nornetor.core.stats;

import android.content.Context;

import fr.nornetor.core.R;

import java.util.Arrays;
import java.util.List;

/**
 * Period the trace statistics cover. The labels come from the stat_period_names array,
 * index-aligned with the constant names in stat_period_values.
 */
public enum StatPeriod {
    CURRENT_MONTH,
    LAST_MONTH,
    ALL_TIME;

    /**
     * @return the periods offered on the statistics screen, the first one shown first
     */
    public static List<StatPeriod> displayableValues() {
        return Arrays.asList(CURRENT_MONTH, LAST_MONTH, ALL_TIME);
    }

    /**
     * Falls back to the constant name when the arrays do not list it.
     */
    public String toReadableString(Context context) {
        String[] values = context.getResources().getStringArray(R.array.stat_period_values);
        String[] names = context.getResources().getStringArray(R.array.stat_period_names);
        for (int i = 0; i < values.length && i < names.length; i++) {
            if (values[i].equals(name())) {
                return names[i];
            }
        }
        return name();
    }
}
