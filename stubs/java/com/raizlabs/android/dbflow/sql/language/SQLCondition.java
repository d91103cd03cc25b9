// Stand-in for DBFlow's SQLCondition (library not served): a piece of a WHERE clause whose values go in as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLCondition {

    /** Appends this condition to the query with a '?' for each value, and the values to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
