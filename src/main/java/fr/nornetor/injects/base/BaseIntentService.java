package fr.nornetor.injects.base;

import android.app.IntentService;
import android.content.Context;

import fr.nornetor.injects.GraphRetriever;

/**
 * Base intent service that injects its dependencies before any intent is handled.
 */
public abstract class BaseIntentService extends IntentService {

    protected Context context;

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GraphRetriever.from(this).inject(this);
        context = this;
    }
}
