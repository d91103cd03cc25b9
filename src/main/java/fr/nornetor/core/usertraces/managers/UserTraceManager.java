/*
 * Declares a first-launch entry point and an empty listener interface for it.
 */
package fr.nornetor.core.usertraces.managers;

public interface UserTraceManager
{
    public void firstLaunch(UserTraceManagerListener listener);

    public interface UserTraceManagerListener
    {
    }
}
