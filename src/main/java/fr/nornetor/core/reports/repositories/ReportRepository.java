/*
 * Contract for report storage: bulk save with a transaction listener, single save, lookup by
 * string id, an emptiness check and a query for reports within map bounds.
 */
package fr.nornetor.core.reports.repositories;

import fr.nornetor.core.common.repositories.RepositoryTransactionListener;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.reports.Report;

import java.util.List;

public interface ReportRepository {

    public List<Report> all();

    public void save(List<Report> reports, RepositoryTransactionListener listener);
    public void save(Report report);

    public Report get(String id);
    public boolean isEmpty();

    public List<Report> inBounds(Bounds bounds);
}
