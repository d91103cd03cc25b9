/*
 * Declares sending a user trace remotely, with success or failure reported through a callback.
 */
package fr.nornetor.core.usertraces.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.usertraces.UserTrace;

public interface UserTraceClient
{
    void send(UserTrace userTrace, NornetorCallback<UserTrace> callback);
}
