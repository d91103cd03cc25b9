// Stand-in for DBFlow's BaseModel (library not served): a stored model that saves itself through its table's adapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class BaseModel {

    @SuppressWarnings("unchecked")
    public void save() {
        ((ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass())).save(this);
    }

    /** Saves on the given database, inside the transaction that runs on it. */
    @SuppressWarnings("unchecked")
    public void save(DatabaseWrapper databaseWrapper) {
        ((ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass())).save(this, databaseWrapper);
    }
}
