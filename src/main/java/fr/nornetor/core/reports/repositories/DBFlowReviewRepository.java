/*
 * Holds a context for review storage and hands out one lazily created shared instance; the
 * constructor is protected, so code outside the package goes through getInstance or a subclass.
 */
package fr.nornetor.core.reports.repositories;

import android.content.Context;

public class DBFlowReviewRepository implements ReviewRepository {

    private static DBFlowReviewRepository instance;
    protected Context context;

    public static DBFlowReviewRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DBFlowReviewRepository(context);
        }
        return instance;
    }

    protected DBFlowReviewRepository(Context context) {
        this.context = context;
    }

}
