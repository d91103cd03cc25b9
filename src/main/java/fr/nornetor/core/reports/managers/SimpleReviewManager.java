/*
 * Holds the context, review client and review repository for review management; getInstance builds
 * one shared instance from the first call's arguments and returns it afterwards, ignoring later
 * arguments.
 */
package fr.nornetor.core.reports.managers;

import android.content.Context;

import fr.nornetor.core.reports.repositories.ReviewRepository;
import fr.nornetor.core.reports.webservices.ReviewClient;

public class SimpleReviewManager implements ReviewManager {

    private static SimpleReviewManager instance;
    /**
     * Fields are protected so subclasses can reach these collaborators.
     */
    protected Context context;

    protected ReviewRepository repository;
    protected ReviewClient client;

    public static SimpleReviewManager getInstance(Context context, ReviewClient client, ReviewRepository repository) {
        if (instance == null) {
            instance = new SimpleReviewManager(context, client, repository);
        }
        return instance;
    }

    public SimpleReviewManager(Context context, ReviewClient client, ReviewRepository repository) {
        this.context = context;
        this.repository = repository;
        this.client = client;
    }
}
