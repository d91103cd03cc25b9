package fr.nornetor.core.reports.repositories;

import fr.nornetor.core.reports.ReportType;

import java.util.List;

/**
 * Report type storage. allAllowed keeps only the types that can be reported here.
 */
public interface ReportTypeRepository {

    public List<ReportType> all();

    public void save(List<ReportType> reportTypes);

    public ReportType get(long id);
    public boolean isEmpty();

    public List<ReportType> allAllowed();
    public ReportType getFromCode(String code);
}
