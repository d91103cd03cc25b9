/*
 * Declares how a single user trace is persisted.
 */
package fr.nornetor.core.usertraces.repositories;

import fr.nornetor.core.usertraces.UserTrace;

public interface UserTraceRepository
{

    void save(UserTrace userTrace);
}
