package fr.nornetor.core.common.repositories.dbflow;

/**
 * The database of the user's own data (favorite stations, traces, places), kept in a file of its own. Its tables,
 * file name and version are in DbFlowUserRelatedDatabaseNornetorUserRelatedDatabaseV02$Database.
 */
public class DbFlowUserRelatedDatabase {
}
