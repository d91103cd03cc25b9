package fr.nornetor.injects.base;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

import dagger.ObjectGraph;

import fr.nornetor.injects.modules.MainModule;

/**
 * Base application that opens the databases, builds the object graph from MainModule and injects
 * the application before the subclass goes on with its own start-up.
 */
public class BaseApplication extends Application {

    protected ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // The repositories reach their tables as soon as they are provided, so the databases are
        // opened before the graph exists.
        FlowManager.init(this);
        // MainModule hands this context to the modules that keep one before the graph builds them.
        objectGraph = ObjectGraph.create(new MainModule(this));
        objectGraph.inject(this);
    }

    /**
     * GraphRetriever asks for the graph under its class name, so the classes that are injected
     * need to know nothing of this class or of its modules.
     */
    @Override
    public Object getSystemService(String name) {
        if (ObjectGraph.class.getName().equals(name)) {
            return objectGraph;
        }
        return super.getSystemService(name);
    }
}
