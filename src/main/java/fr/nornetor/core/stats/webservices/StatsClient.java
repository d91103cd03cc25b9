package fr.nornetor.core.stats.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.stats.StatPeriod;
import fr.nornetor.core.stats.StatUnit;
import fr.nornetor.core.stats.UserTraceStat;

public interface StatsClient {

    /**
     * Statistics of the signed-in user's traces over a period, by day or by month.
     */
    void getTracesStats(StatPeriod period, StatUnit unit, NornetorCallback<UserTraceStat> callback);
}
