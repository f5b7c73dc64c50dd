package com.brarator.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.brarator.entity.Sorteo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements SorteoDao over a RoomDatabase. The flags passed to DBUtil.performBlocking are
 * (isReadOnly, inTransaction): reads pass (true, false), and writes pass (false, true) so each
 * write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SorteoDao_Impl implements SorteoDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<Sorteo> __insertAdapterOfSorteo;

  public SorteoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSorteo = new EntityInsertAdapter<Sorteo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Column order here fixes the bind indexes 1 to 5 below, so both must change together. OR
        // ABORT makes a constraint violation, such as a second row with _id 1, throw instead of
        // skipping the row.
        return "INSERT OR ABORT INTO `Sorteo` (`_id`,`nombre`,`tipo`,`color`,`mas_info`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Sorteo entity) {
        // A set id is written as given, which is how the example draw gets _id 1. A null id is
        // bound as NULL, and SQLite then assigns the next rowid.
        if (entity.id_sorteo == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_sorteo);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        // tipo is a boxed Integer, and NULL is meaningful: it marks the L (legendary) draws.
        if (entity.getTipo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getTipo());
        }
        if (entity.getColor() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getColor());
        }
        if (entity.getMas_info() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getMas_info());
        }
      }
    };
  }

  @Override
  public long insertarSorteo(final Sorteo sorteo) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the rowid of the inserted row. A constraint violation throws rather than
      // returning.
      return __insertAdapterOfSorteo.insertAndReturnId(_connection, sorteo);
    });
  }

  @Override
  public int existeSorteoEjemplo() {
    // The example draw always has _id 1, so there is nothing to bind.
    final String _sql = "SELECT Count(*) FROM Sorteo WHERE _id=1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _result;
        // Count(*) always yields exactly one row, so the else branch only keeps the result
        // defined.
        if (_stmt.step()) {
          final int _tmp;
          _tmp = (int) (_stmt.getLong(0));
          _result = _tmp;
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public List<Sorteo> obtenerSorteos() {
    return leerSorteos("SELECT * FROM Sorteo ORDER BY _id DESC", null);
  }

  // Callers get null when no draw has this id and must check for it.
  @Override
  public Sorteo obtenerSorteo(final long idSorteo) {
    final List<Sorteo> _result = leerSorteos("SELECT * FROM Sorteo WHERE _id=?", idSorteo);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public String obtenerNombre(final long idSorteo) {
    final String _sql = "SELECT nombre FROM Sorteo WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSorteo);
        final String _result;
        if (_stmt.step()) {
          // A NULL nombre and a missing row both return null, so callers cannot tell them apart.
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getText(0);
          }
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarNombre(final String nombre, final long idSorteo) {
    final String _sql = "UPDATE Sorteo SET nombre=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Passing null clears nombre to NULL instead of skipping the update.
        if (nombre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nombre);
        }
        // Placeholder order follows the SQL: the new value is bound at 1 and the id at 2.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idSorteo);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void eliminarSorteo(final long idSorteo) {
    final String _sql = "DELETE FROM Sorteo WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSorteo);
        // step() runs the DELETE. The draw's PremioSorteo rows are removed by ON DELETE CASCADE,
        // which works because onOpen turns PRAGMA foreign_keys on. An unknown id passes silently.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  /** Reads every row of a SELECT * on Sorteo; id, when given, binds its one parameter. */
  private List<Sorteo> leerSorteos(final String _sql, final Long id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        if (id != null) {
          _stmt.bindLong(1, id);
        }
        // Column indexes are resolved by name once, before the loop. The call throws if SELECT *
        // no longer returns that column.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfMasInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mas_info");
        final List<Sorteo> _result = new ArrayList<Sorteo>();
        // With no rows the loop never runs and an empty list is returned, never null.
        while (_stmt.step()) {
          final Sorteo _item;
          final Long _tmpId_sorteo;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId_sorteo = null;
          } else {
            _tmpId_sorteo = _stmt.getLong(_columnIndexOfId);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final Integer _tmpTipo;
          // tipo keeps its NULL, because callers tell L and M draws apart by tipo == null.
          if (_stmt.isNull(_columnIndexOfTipo)) {
            _tmpTipo = null;
          } else {
            _tmpTipo = (int) (_stmt.getLong(_columnIndexOfTipo));
          }
          final Integer _tmpColor;
          if (_stmt.isNull(_columnIndexOfColor)) {
            _tmpColor = null;
          } else {
            _tmpColor = (int) (_stmt.getLong(_columnIndexOfColor));
          }
          final String _tmpMas_info;
          if (_stmt.isNull(_columnIndexOfMasInfo)) {
            _tmpMas_info = null;
          } else {
            _tmpMas_info = _stmt.getText(_columnIndexOfMasInfo);
          }
          // Argument order must match the Sorteo constructor: id, nombre, tipo, color, mas_info.
          _item = new Sorteo(_tmpId_sorteo,_tmpNombre,_tmpTipo,_tmpColor,_tmpMas_info);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // No type converters are required because every column maps to a boxed number or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
