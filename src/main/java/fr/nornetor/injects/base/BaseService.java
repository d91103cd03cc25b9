package fr.nornetor.injects.base;

import android.app.Service;
import android.content.Context;

import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;

import javax.inject.Inject;

/**
 * Base service that injects its dependencies and keeps the service on the bus from onCreate to
 * onDestroy.
 */
public abstract class BaseService extends Service {

    protected Context context;

    @Inject
    protected AppBus bus;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must run before the register below, because bus is an injected field.
        GraphRetriever.from(this).inject(this);
        context = this;
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }
}
