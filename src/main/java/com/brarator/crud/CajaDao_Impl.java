/*
 * Carries out each CajaDao query against a RoomDatabase. Each method prepares a SQLite statement,
 * binds its arguments by position, steps it, and maps the columns back into plain values or Caja
 * objects. Reads go through DBUtil.performBlocking as read-only work without a transaction. The
 * insert, the delete and the updates run as writable work inside a transaction. Every statement is
 * closed in a finally block, so an error thrown while binding or reading still releases it. The
 * only state the calls share is the database handle and one insert adapter built in the
 * constructor.
 */
package com.brarator.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.brarator.entity.Caja;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CajaDao_Impl implements CajaDao {
  // This is the handle that every query method passes to DBUtil.performBlocking. It is set once in
  // the constructor.
  private final RoomDatabase __db;

  // Holds the INSERT text and the rule for binding one Caja to it. insertarCaja reuses it on every
  // call.
  private final EntityInsertAdapter<Caja> __insertAdapterOfCaja;

  public CajaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCaja = new EntityInsertAdapter<Caja>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The columns are listed in the same order as the bind indexes 1 to 7 below. Changing the
        // order of one without the other would put values into the wrong columns. OR ABORT makes a
        // constraint conflict, such as an _id already in use, fail the insert instead of
        // overwriting the row.
        return "INSERT OR ABORT INTO `Caja` (`_id`,`nombre`,`hitos`,`costo`,`costo_diez`,`color`,`mas_info`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final Caja entity) {
        // A null id_caja is bound as SQL NULL, which lets SQLite pick the key when _id is an
        // INTEGER PRIMARY KEY. An id that is set is inserted as given.
        if (entity.id_caja == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_caja);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        if (entity.getHitos() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getHitos());
        }
        // costo and costo_diez are bound without a null check, because they are read back as
        // primitive ints below.
        statement.bindLong(4, entity.getCosto());
        statement.bindLong(5, entity.getCosto_diez());
        // color and mas_info are nullable, so each is checked and stored as NULL when absent.
        if (entity.getColor() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getColor());
        }
        if (entity.getMas_info() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getMas_info());
        }
      }
    };
  }

  @Override
  public long insertarCaja(final Caja caja) {
    // Runs as a writable transaction and returns the row id that SQLite reports for the insert,
    // for example 42. Callers can use that id as idCaja in the other methods.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfCaja.insertAndReturnId(_connection, caja);
    });
  }

  @Override
  public int existeCajaEjemplo(final long idCaja) {
    final String _sql = "SELECT Count(*) FROM Caja WHERE _id=?";
    // Count(*) always yields one row, so the 0 in the else branch is only a fallback. When _id is
    // unique, the count is 0 or 1.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _result;
        if (_stmt.step()) {
          final int _tmp;
          // The count arrives as a long and is narrowed to int.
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
  public List<Caja> obtenerCajas() {
    final String _sql = "SELECT * FROM Caja ORDER BY _id DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before any row is stepped.
        // getColumnIndexOrThrow fails if any of the seven columns is missing, so a schema mismatch
        // shows up here and not as misplaced data.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfHitos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hitos");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfCostoDiez = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo_diez");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfMasInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mas_info");
        // An empty table gives an empty list, never null.
        final List<Caja> _result = new ArrayList<Caja>();
        while (_stmt.step()) {
          final Caja _item;
          final Long _tmpId_caja;
          // Each nullable column is checked with isNull first. This way a NULL becomes a Java null
          // and not 0 or empty text.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId_caja = null;
          } else {
            _tmpId_caja = _stmt.getLong(_columnIndexOfId);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpHitos;
          if (_stmt.isNull(_columnIndexOfHitos)) {
            _tmpHitos = null;
          } else {
            _tmpHitos = _stmt.getText(_columnIndexOfHitos);
          }
          final int _tmpCosto;
          // These two columns are read with no null check and narrowed from long to int. For
          // example, a stored 3000000000 would come back as -1294967296.
          _tmpCosto = (int) (_stmt.getLong(_columnIndexOfCosto));
          final int _tmpCosto_diez;
          _tmpCosto_diez = (int) (_stmt.getLong(_columnIndexOfCostoDiez));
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
          // The argument order must match the Caja constructor: id, nombre, hitos, costo,
          // costo_diez, color, mas_info.
          _item = new Caja(_tmpId_caja,_tmpNombre,_tmpHitos,_tmpCosto,_tmpCosto_diez,_tmpColor,_tmpMas_info);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public Caja obtenerCaja(final long idCaja) {
    final String _sql = "SELECT * FROM Caja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfHitos = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hitos");
        final int _columnIndexOfCosto = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo");
        final int _columnIndexOfCostoDiez = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo_diez");
        final int _columnIndexOfColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color");
        final int _columnIndexOfMasInfo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mas_info");
        final Caja _result;
        // At most the first matching row is read. When no row matches, the method returns null, so
        // callers must check the result before using it.
        if (_stmt.step()) {
          final Long _tmpId_caja;
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId_caja = null;
          } else {
            _tmpId_caja = _stmt.getLong(_columnIndexOfId);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final String _tmpHitos;
          if (_stmt.isNull(_columnIndexOfHitos)) {
            _tmpHitos = null;
          } else {
            _tmpHitos = _stmt.getText(_columnIndexOfHitos);
          }
          final int _tmpCosto;
          _tmpCosto = (int) (_stmt.getLong(_columnIndexOfCosto));
          final int _tmpCosto_diez;
          _tmpCosto_diez = (int) (_stmt.getLong(_columnIndexOfCostoDiez));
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
          _result = new Caja(_tmpId_caja,_tmpNombre,_tmpHitos,_tmpCosto,_tmpCosto_diez,_tmpColor,_tmpMas_info);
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
  public String obtenerNombre(final long idCaja) {
    final String _sql = "SELECT nombre FROM Caja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final String _result;
        // A missing row and a row whose nombre is NULL both return null, and the result cannot
        // tell the two apart.
        if (_stmt.step()) {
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
  public int obtenerCostoCaja(final long idCaja) {
    final String _sql = "SELECT costo FROM Caja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _result;
        // An unknown idCaja falls through to 0, the same value as a stored cost of 0.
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
  public int obtenerCosto10Cajas(final long idCaja) {
    final String _sql = "SELECT costo_diez FROM Caja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _result;
        // As in obtenerCostoCaja, an idCaja with no row gives 0.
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
  public String obtenerHitos(final long idCaja) {
    final String _sql = "SELECT hitos FROM Caja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final String _result;
        // Returns null both for a missing row and for a NULL hitos.
        if (_stmt.step()) {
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
  public void eliminarCaja(final long idCaja) {
    final String _sql = "DELETE FROM Caja WHERE _id=?";
    // One step runs the whole DELETE inside a writable transaction. An _id with no row deletes
    // nothing and raises no error.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarNombreCaja(final String nombre, final long idCaja) {
    final String _sql = "UPDATE Caja SET nombre=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Parameters are bound in SQL order, with the new value at 1 and the _id at 2. A null
        // nombre stores NULL.
        if (nombre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nombre);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idCaja);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarCosto1Caja(final int costo, final long idCaja) {
    final String _sql = "UPDATE Caja SET costo=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The int costo is widened to long for binding. The other columns of the row are left
        // unchanged.
        _stmt.bindLong(_argIndex, costo);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idCaja);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarCosto10Cajas(final int costo_diez, final long idCaja) {
    final String _sql = "UPDATE Caja SET costo_diez=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, costo_diez);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idCaja);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void actualizarHitosCaja(final String hitos, final long idCaja) {
    final String _sql = "UPDATE Caja SET hitos=? WHERE _id=?";
    // A null hitos clears the column to NULL. The same two-parameter order applies: value first,
    // _id second.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (hitos == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, hitos);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idCaja);
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns an empty list, meaning no converter classes are listed, because every column here maps
  // directly to a SQLite type.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
