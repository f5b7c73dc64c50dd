/*
 * Implements the Room database for the five tables Caja, PremioCaja, PremioObtenido, PremioSorteo
 * and Sorteo. Room calls createOpenDelegate to get the hooks it runs around a connection: building
 * every table and index in a new file, dropping them for a destructive migration, enabling foreign
 * keys and invalidation tracking on open, and checking that the tables on disk match the expected
 * layout. The invalidation tracker and clearAllTables work on the same five table names. Each DAO
 * accessor creates its implementation lazily, once per database, and passes this database so all
 * DAOs share it.
 */
package com.brarator.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.brarator.crud.CajaDao;
import com.brarator.crud.CajaDao_Impl;
import com.brarator.crud.PremioCajaDao;
import com.brarator.crud.PremioCajaDao_Impl;
import com.brarator.crud.PremioObtenidoDao;
import com.brarator.crud.PremioObtenidoDao_Impl;
import com.brarator.crud.PremioSorteoDao;
import com.brarator.crud.PremioSorteoDao_Impl;
import com.brarator.crud.SorteoDao;
import com.brarator.crud.SorteoDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies every abstract DAO accessor of AppDataBase, plus the open, tracking, clearing and
 * converter hooks that RoomDatabase asks a subclass for.
 */
@SuppressWarnings({"deprecation", "removal"})
public final class AppDataBase_Impl extends AppDataBase {
  // Each of the five DAO fields starts null and is set at most once by its accessor; volatile lets
  // the unsynchronized null check in another thread see that write, which the double-checked
  // locking in the accessors relies on.
  private volatile CajaDao _cajaDao;

  private volatile PremioCajaDao _premioCajaDao;

  private volatile PremioObtenidoDao _premioObtenidoDao;

  private volatile PremioSorteoDao _premioSorteoDao;

  private volatile SorteoDao _sorteoDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version Room compares with the version stored in the file.
    // The first hash string is the same value that createAllTables writes into room_master_table,
    // so a file built by this code carries a matching identity.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "f2e615b2a60a1a35452a5cc2d101c2e4", "8444f2bccf05367944985ce46f42bbf7") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Only costo and costo_diez are NOT NULL, so an insert leaving either null fails while
        // every other column accepts null. AUTOINCREMENT stops SQLite from reusing an _id after
        // rows are deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Caja` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `hitos` TEXT, `costo` INTEGER NOT NULL, `costo_diez` INTEGER NOT NULL, `color` INTEGER, `mas_info` TEXT)");
        // onValidateSchema expects this index under exactly this name, non-unique and ascending,
        // so renaming or removing it here fails validation on the next open.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Caja__id` ON `Caja` (`_id`)");
        // id_caja_p ties each prize to a Caja; with foreign keys turned on in onOpen, deleting a
        // Caja deletes its PremioCaja rows, and the cascade on the next table then removes their
        // PremioObtenido rows. A null id_caja_p is not checked against Caja.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PremioCaja` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `color_fondo` INTEGER NOT NULL, `tipo` INTEGER NOT NULL, `probabilidad_original` TEXT, `probabilidad` TEXT, `no_repetible` INTEGER, `id_caja_p` INTEGER, FOREIGN KEY(`id_caja_p`) REFERENCES `Caja`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_PremioCaja__id` ON `PremioCaja` (`_id`)");
        // Indexing the foreign key column lets cascading deletes and lookups by box find child
        // rows without scanning the whole table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_PremioCaja_id_caja_p` ON `PremioCaja` (`id_caja_p`)");
        // Every PremioObtenido row points at one PremioCaja; deleting that prize, directly or
        // through its Caja, deletes the rows that reference it.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PremioObtenido` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `costo` INTEGER, `id_premio_po` INTEGER, FOREIGN KEY(`id_premio_po`) REFERENCES `PremioCaja`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_PremioObtenido__id` ON `PremioObtenido` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_PremioObtenido_id_premio_po` ON `PremioObtenido` (`id_premio_po`)");
        // Sorteo is created further down; SQLite accepts a foreign key naming a table that does
        // not exist yet and checks it only when rows are written, so this order works.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `PremioSorteo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `color_fondo` INTEGER NOT NULL, `tipo` INTEGER NOT NULL, `probabilidad` TEXT, `costo_de_intento` INTEGER, `id_sorteo_p` INTEGER, FOREIGN KEY(`id_sorteo_p`) REFERENCES `Sorteo`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_PremioSorteo__id` ON `PremioSorteo` (`_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_PremioSorteo_id_sorteo_p` ON `PremioSorteo` (`id_sorteo_p`)");
        // Sorteo has no foreign keys and, apart from the key, no NOT NULL columns, so a row can be
        // inserted with every field null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `Sorteo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `nombre` TEXT, `tipo` INTEGER, `color` INTEGER, `mas_info` TEXT)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_Sorteo__id` ON `Sorteo` (`_id`)");
        // room_master_table keeps the identity hash that Room reads on later opens to spot a
        // schema change; INSERT OR REPLACE on a fixed id keeps it to a single row if this runs
        // again.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2e615b2a60a1a35452a5cc2d101c2e4')");
      }

      // Only the five app tables are dropped: SQLite removes each table's indices along with it,
      // and room_master_table is left in place.
      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Caja`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PremioCaja`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PremioObtenido`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `PremioSorteo`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `Sorteo`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // SQLite leaves foreign key enforcement off by default and does not keep the setting, so
        // it is turned on for every connection. Without it the ON DELETE CASCADE clauses above
        // never fire.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        // Registers this connection with the invalidation tracker so that later writes to the
        // tracked tables can be reported to observers.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text sync triggers before a migration runs; the shadow-table map in
        // createInvalidationTracker is empty, so this schema lists no such tables of its own.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      // Checks the tables in a fixed order and returns at the first mismatch, so the message names
      // only that table; a valid result needs all five to match. For example, if a file's Caja
      // lacked hitos, the Caja check fails and the other four tables are never read.
      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        final Map<String, TableInfo.Column> _columnsCaja = new HashMap<String, TableInfo.Column>(7);
        // In each Column the boolean is the NOT NULL flag and the integer is the position in the
        // primary key, 0 meaning outside it. _id is the only key column and reads as nullable
        // because its CREATE clause carries no NOT NULL.
        _columnsCaja.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaja.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaja.put("hitos", new TableInfo.Column("hitos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These true flags mirror the NOT NULL on costo and costo_diez in the Caja CREATE
        // statement; the SQL and these flags must change together or validation fails.
        _columnsCaja.put("costo", new TableInfo.Column("costo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaja.put("costo_diez", new TableInfo.Column("costo_diez", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaja.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCaja.put("mas_info", new TableInfo.Column("mas_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The capacity is 0 because Caja has no foreign keys; the empty set must still equal what
        // TableInfo.read finds, so a key added only in SQL would fail the check.
        final Set<TableInfo.ForeignKey> _foreignKeysCaja = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCaja = new HashSet<TableInfo.Index>(1);
        _indicesCaja.add(new TableInfo.Index("index_Caja__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        final TableInfo _infoCaja = new TableInfo("Caja", _columnsCaja, _foreignKeysCaja, _indicesCaja);
        // Reads the live layout from the connection; equals compares columns, foreign keys and
        // indices, so an extra, missing or retyped item makes the table invalid.
        final TableInfo _existingCaja = TableInfo.read(connection, "Caja");
        if (!_infoCaja.equals(_existingCaja)) {
          // The message names the table and its entity class, then prints the expected and found
          // layouts one after the other for comparison.
          return new RoomOpenDelegate.ValidationResult(false, "Caja(com.brarator.entity.Caja).\n"
                  + " Expected:\n" + _infoCaja + "\n"
                  + " Found:\n" + _existingCaja);
        }
        final Map<String, TableInfo.Column> _columnsPremioCaja = new HashMap<String, TableInfo.Column>(8);
        _columnsPremioCaja.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioCaja.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioCaja.put("color_fondo", new TableInfo.Column("color_fondo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioCaja.put("tipo", new TableInfo.Column("tipo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioCaja.put("probabilidad_original", new TableInfo.Column("probabilidad_original", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioCaja.put("probabilidad", new TableInfo.Column("probabilidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioCaja.put("no_repetible", new TableInfo.Column("no_repetible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioCaja.put("id_caja_p", new TableInfo.Column("id_caja_p", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPremioCaja = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, delete action, update action, then child and parent
        // columns, matching the FOREIGN KEY clause of the PremioCaja CREATE statement.
        _foreignKeysPremioCaja.add(new TableInfo.ForeignKey("Caja", "CASCADE", "NO ACTION", Arrays.asList("id_caja_p"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesPremioCaja = new HashSet<TableInfo.Index>(2);
        _indicesPremioCaja.add(new TableInfo.Index("index_PremioCaja__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesPremioCaja.add(new TableInfo.Index("index_PremioCaja_id_caja_p", false, Arrays.asList("id_caja_p"), Arrays.asList("ASC")));
        final TableInfo _infoPremioCaja = new TableInfo("PremioCaja", _columnsPremioCaja, _foreignKeysPremioCaja, _indicesPremioCaja);
        final TableInfo _existingPremioCaja = TableInfo.read(connection, "PremioCaja");
        if (!_infoPremioCaja.equals(_existingPremioCaja)) {
          return new RoomOpenDelegate.ValidationResult(false, "PremioCaja(com.brarator.entity.PremioCaja).\n"
                  + " Expected:\n" + _infoPremioCaja + "\n"
                  + " Found:\n" + _existingPremioCaja);
        }
        final Map<String, TableInfo.Column> _columnsPremioObtenido = new HashMap<String, TableInfo.Column>(3);
        _columnsPremioObtenido.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Unlike Caja.costo, this costo is nullable, as in the PremioObtenido CREATE statement.
        _columnsPremioObtenido.put("costo", new TableInfo.Column("costo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioObtenido.put("id_premio_po", new TableInfo.Column("id_premio_po", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPremioObtenido = new HashSet<TableInfo.ForeignKey>(1);
        // Must stay equal to the PremioObtenido FOREIGN KEY clause; changing the cascade action in
        // the SQL alone would make this table fail validation.
        _foreignKeysPremioObtenido.add(new TableInfo.ForeignKey("PremioCaja", "CASCADE", "NO ACTION", Arrays.asList("id_premio_po"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesPremioObtenido = new HashSet<TableInfo.Index>(2);
        _indicesPremioObtenido.add(new TableInfo.Index("index_PremioObtenido__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesPremioObtenido.add(new TableInfo.Index("index_PremioObtenido_id_premio_po", false, Arrays.asList("id_premio_po"), Arrays.asList("ASC")));
        final TableInfo _infoPremioObtenido = new TableInfo("PremioObtenido", _columnsPremioObtenido, _foreignKeysPremioObtenido, _indicesPremioObtenido);
        final TableInfo _existingPremioObtenido = TableInfo.read(connection, "PremioObtenido");
        if (!_infoPremioObtenido.equals(_existingPremioObtenido)) {
          return new RoomOpenDelegate.ValidationResult(false, "PremioObtenido(com.brarator.entity.PremioObtenido).\n"
                  + " Expected:\n" + _infoPremioObtenido + "\n"
                  + " Found:\n" + _existingPremioObtenido);
        }
        final Map<String, TableInfo.Column> _columnsPremioSorteo = new HashMap<String, TableInfo.Column>(7);
        _columnsPremioSorteo.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioSorteo.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioSorteo.put("color_fondo", new TableInfo.Column("color_fondo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioSorteo.put("tipo", new TableInfo.Column("tipo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioSorteo.put("probabilidad", new TableInfo.Column("probabilidad", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioSorteo.put("costo_de_intento", new TableInfo.Column("costo_de_intento", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremioSorteo.put("id_sorteo_p", new TableInfo.Column("id_sorteo_p", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysPremioSorteo = new HashSet<TableInfo.ForeignKey>(1);
        // Mirrors the PremioSorteo FOREIGN KEY clause, with the same CASCADE on delete and NO
        // ACTION on update.
        _foreignKeysPremioSorteo.add(new TableInfo.ForeignKey("Sorteo", "CASCADE", "NO ACTION", Arrays.asList("id_sorteo_p"), Arrays.asList("_id")));
        final Set<TableInfo.Index> _indicesPremioSorteo = new HashSet<TableInfo.Index>(2);
        _indicesPremioSorteo.add(new TableInfo.Index("index_PremioSorteo__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        _indicesPremioSorteo.add(new TableInfo.Index("index_PremioSorteo_id_sorteo_p", false, Arrays.asList("id_sorteo_p"), Arrays.asList("ASC")));
        final TableInfo _infoPremioSorteo = new TableInfo("PremioSorteo", _columnsPremioSorteo, _foreignKeysPremioSorteo, _indicesPremioSorteo);
        final TableInfo _existingPremioSorteo = TableInfo.read(connection, "PremioSorteo");
        if (!_infoPremioSorteo.equals(_existingPremioSorteo)) {
          return new RoomOpenDelegate.ValidationResult(false, "PremioSorteo(com.brarator.entity.PremioSorteo).\n"
                  + " Expected:\n" + _infoPremioSorteo + "\n"
                  + " Found:\n" + _existingPremioSorteo);
        }
        final Map<String, TableInfo.Column> _columnsSorteo = new HashMap<String, TableInfo.Column>(5);
        _columnsSorteo.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSorteo.put("nombre", new TableInfo.Column("nombre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSorteo.put("tipo", new TableInfo.Column("tipo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSorteo.put("color", new TableInfo.Column("color", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSorteo.put("mas_info", new TableInfo.Column("mas_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSorteo = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSorteo = new HashSet<TableInfo.Index>(1);
        // Sorteo carries only the _id index; it has no foreign key column to index.
        _indicesSorteo.add(new TableInfo.Index("index_Sorteo__id", false, Arrays.asList("_id"), Arrays.asList("ASC")));
        final TableInfo _infoSorteo = new TableInfo("Sorteo", _columnsSorteo, _foreignKeysSorteo, _indicesSorteo);
        final TableInfo _existingSorteo = TableInfo.read(connection, "Sorteo");
        if (!_infoSorteo.equals(_existingSorteo)) {
          return new RoomOpenDelegate.ValidationResult(false, "Sorteo(com.brarator.entity.Sorteo).\n"
                  + " Expected:\n" + _infoSorteo + "\n"
                  + " Found:\n" + _existingSorteo);
        }
        // Reached only after all five comparisons pass, so no message is needed.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views, so the
    // tracker watches the five named tables directly.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above; a write to any of them marks it changed for
    // observers registered through the tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Caja","PremioCaja","PremioObtenido","PremioSorteo","Sorteo");
  }

  @Override
  public void clearAllTables() {
    // The true flag tells Room that the schema has foreign keys, which it takes into account while
    // deleting the rows of all five tables listed.
    super.performClear(true, "Caja", "PremioCaja", "PremioObtenido", "PremioSorteo", "Sorteo");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation needs; Room checks these
    // against the converters supplied when the database is built.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CajaDao.class, CajaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PremioCajaDao.class, PremioCajaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PremioObtenidoDao.class, PremioObtenidoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PremioSorteoDao.class, PremioSorteoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SorteoDao.class, SorteoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this database declares no auto-migration specs.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so moving an older file to this version relies on whatever
    // the database builder is given.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CajaDao cajaDao() {
    // Fast path returns an existing DAO without locking; the synchronized block checks again so
    // two threads arriving together still create only one CajaDao_Impl.
    if (_cajaDao != null) {
      return _cajaDao;
    } else {
      synchronized(this) {
        if(_cajaDao == null) {
          // The DAO receives this database and runs its queries through it.
          _cajaDao = new CajaDao_Impl(this);
        }
        return _cajaDao;
      }
    }
  }

  @Override
  public PremioCajaDao premioCajaDao() {
    // Same lazy pattern as cajaDao, guarded by the same lock on this database, yielding one
    // PremioCajaDao_Impl per database.
    if (_premioCajaDao != null) {
      return _premioCajaDao;
    } else {
      synchronized(this) {
        if(_premioCajaDao == null) {
          _premioCajaDao = new PremioCajaDao_Impl(this);
        }
        return _premioCajaDao;
      }
    }
  }

  @Override
  public PremioObtenidoDao premioObtenidoDao() {
    // Same double-checked creation, yielding one PremioObtenidoDao_Impl per database.
    if (_premioObtenidoDao != null) {
      return _premioObtenidoDao;
    } else {
      synchronized(this) {
        if(_premioObtenidoDao == null) {
          _premioObtenidoDao = new PremioObtenidoDao_Impl(this);
        }
        return _premioObtenidoDao;
      }
    }
  }

  @Override
  public PremioSorteoDao premioSorteoDao() {
    // Same double-checked creation, yielding one PremioSorteoDao_Impl per database.
    if (_premioSorteoDao != null) {
      return _premioSorteoDao;
    } else {
      synchronized(this) {
        if(_premioSorteoDao == null) {
          _premioSorteoDao = new PremioSorteoDao_Impl(this);
        }
        return _premioSorteoDao;
      }
    }
  }

  @Override
  public SorteoDao sorteoDao() {
    // Same double-checked creation, yielding one SorteoDao_Impl per database; all five accessors
    // share the lock on this object.
    if (_sorteoDao != null) {
      return _sorteoDao;
    } else {
      synchronized(this) {
        if(_sorteoDao == null) {
          _sorteoDao = new SorteoDao_Impl(this);
        }
        return _sorteoDao;
      }
    }
  }
}
