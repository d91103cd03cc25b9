package fr.nornetor.core.common.repositories.dbflow;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import fr.nornetor.core.common.repositories.RepositoryTransactionListener;

import java.util.List;

/**
 * Saves lists of models, batchSize models per transaction: a batch is written whole or, when a save in it fails,
 * not at all (the exception is passed on and the following batches are not run).
 */
public class DBFlowTransactions {

    public static <T extends BaseModel> void batch(int batchSize, List<T> models) {
        batch(batchSize, models, null);
    }

    /**
     * The listener is told once every batch has been written. A null list saves nothing.
     */
    public static <T extends BaseModel> void batch(int batchSize, List<T> models, RepositoryTransactionListener listener) {
        if (models != null) {
            for (int start = 0; start < models.size(); start += batchSize) {
                final List<T> batch = models.subList(start, Math.min(start + batchSize, models.size()));
                FlowManager.getDatabaseForTable(batch.get(0).getClass()).executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        for (T model : batch) {
                            model.save(databaseWrapper);
                        }
                    }
                });
            }
        }
        if (listener != null) {
            listener.onTransactionEnd();
        }
    }
}
