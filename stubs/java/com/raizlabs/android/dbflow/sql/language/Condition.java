// Stand-in for DBFlow's Condition (library not served): one comparison of a column with a value.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;
import java.util.List;

public class Condition implements SQLCondition {

    private final String column;
    private final String operation;
    private final Object value;

    public Condition(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append('`').append(column).append('`');
        if (value == null) {
            query.append(" IS NULL");
        } else if (value instanceof Collection) {
            query.append(" IN (");
            String separator = "";
            for (Object item : (Collection<?>) value) {
                query.append(separator).append('?');
                args.add(toArg(item));
                separator = ",";
            }
            query.append(')');
        } else {
            query.append(' ').append(operation).append(" ?");
            args.add(toArg(value));
        }
    }

    /**
     * A value is stored as the adapters store it: through the registered converter of its class, booleans as 1 or 0,
     * enums by name.
     */
    @SuppressWarnings("unchecked")
    private static String toArg(Object value) {
        TypeConverter converter = FlowManager.getTypeConverterForClass(value.getClass());
        if (converter != null) {
            return String.valueOf(converter.getDBValue(value));
        } else if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }
}
