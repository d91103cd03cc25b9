/*
 * Keeps a context, an account manager, a user-trace client and a user-trace repository for a
 * user-trace manager, and offers one lazily created shared instance through getInstance. The
 * firstLaunch implementation has an empty body, so the listener it receives is never called.
 */
package fr.nornetor.core.usertraces.managers;

import android.content.Context;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.usertraces.repositories.UserTraceRepository;
import fr.nornetor.core.usertraces.webservices.UserTraceClient;

public class SimpleUserTraceManager implements UserTraceManager
{
    private static SimpleUserTraceManager instance;
    private Context context;
    private UserTraceClient userTraceClient;
    private UserTraceRepository userTraceRepository;
    private AccountManager accountManager;

    /**
     * Only the first call's arguments build the instance; every later call returns that same
     * object and ignores the arguments passed to it.
     */
    public static SimpleUserTraceManager getInstance(Context context, AccountManager accountManager, UserTraceClient userTraceClient, UserTraceRepository userTraceRepository)
    {
        if (instance == null)
        {
            instance = new SimpleUserTraceManager(context, accountManager, userTraceClient, userTraceRepository);
        }
        return instance;
    }

    /**
     * Being public, the constructor also lets callers build separate instances that getInstance
     * will not return.
     */
    public SimpleUserTraceManager(Context context, AccountManager accountManager, UserTraceClient userTraceClient, UserTraceRepository userTraceRepository)
    {
        this.context = context;
        this.accountManager = accountManager;
        this.userTraceClient = userTraceClient;
        this.userTraceRepository = userTraceRepository;
    }

    @Override
    public void firstLaunch(UserTraceManagerListener listener)
    {
    }

}
