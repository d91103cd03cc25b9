package fr.nornetor.core.common.repositories.dbflow;

/**
 * The database of the content downloaded from the web services (stations, reports, rides, POIs...), which can be
 * downloaded again. Its tables, file name and version are in DbFlowPrecachedDatabaseNornetorPrecachedDatabaseV70060$Database.
 */
public class DbFlowPrecachedDatabase {
}
