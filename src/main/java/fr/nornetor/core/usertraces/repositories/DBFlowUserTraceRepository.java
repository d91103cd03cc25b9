/*
 * Persists user traces by logging each trace and then asking the trace to save itself, behind a
 * lazily created shared instance. The repository keeps no storage of its own, only the context it
 * was first given.
 */
package fr.nornetor.core.usertraces.repositories;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.usertraces.UserTrace;

public class DBFlowUserTraceRepository implements UserTraceRepository
{

    private static DBFlowUserTraceRepository instance;

    /**
     * The context from the first call is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static DBFlowUserTraceRepository getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DBFlowUserTraceRepository(context);
        }
        return instance;
    }

    protected Context context;
    protected DBFlowUserTraceRepository(Context context)
    {
        this.context = context;
    }

    @Override
    public void save(UserTrace userTrace)
    {
        Logs.method(this, "userTrace: " + userTrace);
        // Storage is delegated entirely to UserTrace's own save method.
        userTrace.save();
    }

}
