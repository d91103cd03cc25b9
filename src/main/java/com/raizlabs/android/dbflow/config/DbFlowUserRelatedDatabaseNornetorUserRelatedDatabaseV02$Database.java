/*
 * Registers the three user-related model classes, UserBikeStation, UserTrace and UserPlace, with
 * DBFlow, following the same pattern as the precached database definition. The constructor first
 * maps each class to this definition in the shared holder, then gives each one its three inherited
 * registrations, including a new adapter. The getters fix the database as a file-backed store
 * named "GeoveloUserRelatedDatabaseV02" at schema version 104, with foreign keys, backup and
 * consistency checks all off.
 */
package com.raizlabs.android.dbflow.config;

import fr.nornetor.core.bikestations.UserBikeStation;
import fr.nornetor.core.bikestations.UserBikeStation$Adapter;
import fr.nornetor.core.common.repositories.dbflow.DbFlowUserRelatedDatabase;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.UserPlace$Adapter;
import fr.nornetor.core.usertraces.UserTrace;
import fr.nornetor.core.usertraces.UserTrace$Adapter;

public final class DbFlowUserRelatedDatabaseNornetorUserRelatedDatabaseV02$Database extends DatabaseDefinition {
  public DbFlowUserRelatedDatabaseNornetorUserRelatedDatabaseV02$Database(DatabaseHolder holder) {
    super();
    // These classes must match the three registration groups below.
    holder.putDatabaseForTable(UserBikeStation.class, this);
    holder.putDatabaseForTable(UserTrace.class, this);
    holder.putDatabaseForTable(UserPlace.class, this);

    b.add(UserBikeStation.class);
    d.put("UserBikeStation", UserBikeStation.class);
    c.put(UserBikeStation.class, new UserBikeStation$Adapter(holder, this));
    b.add(UserTrace.class);
    d.put("UserTrace", UserTrace.class);
    c.put(UserTrace.class, new UserTrace$Adapter(holder, this));
    b.add(UserPlace.class);
    d.put("UserPlace", UserPlace.class);
    c.put(UserPlace.class, new UserPlace$Adapter(holder, this));
  }

  @Override
  public final Class<DbFlowUserRelatedDatabase> getAssociatedDatabaseClassFile() {
    return DbFlowUserRelatedDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final int getDatabaseVersion() {
    // Changing this number makes DBFlow treat existing user data files as needing an upgrade.
    return 104;
  }

  @Override
  public final String getDatabaseName() {
    return "GeoveloUserRelatedDatabaseV02";
  }
}
