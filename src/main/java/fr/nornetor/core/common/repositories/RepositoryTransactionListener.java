package fr.nornetor.core.common.repositories;

/**
 * Told when a repository's save transaction has ended.
 */
public interface RepositoryTransactionListener {

    void onTransactionEnd();
}
