package fr.nornetor.injects;

import android.content.Context;

import dagger.ObjectGraph;

/**
 * Reaches the application's object graph from any context of the app. The application hands it
 * out as a system service under the graph's class name (see BaseApplication.getSystemService).
 */
public class GraphRetriever {

    public static ObjectGraph from(Context context) {
        return (ObjectGraph) context.getApplicationContext().getSystemService(ObjectGraph.class.getName());
    }
}
