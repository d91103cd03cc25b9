package fr.nornetor.injects;

import android.content.Context;

import dagger.ObjectGraph;

import fr.nornetor.injects.base.BaseApplication;

/**
 * Reaches the application's object graph from any context of the app.
 */
public class GraphRetriever {

    public static ObjectGraph from(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getObjectGraph();
    }
}
