/*
 * Runs the PremioObtenidoDao statements on a RoomDatabase: one insert through a reusable adapter,
 * six Count(*) reads and one bulk delete. Reads go through DBUtil.performBlocking as read-only
 * work without a transaction. The insert and the delete run as writable work inside a transaction.
 * Each read binds its id as parameter 1, steps once, and narrows the count to int. Every statement
 * is closed in finally, even when binding or stepping throws.
 */
package com.brarator.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import com.brarator.entity.PremioObtenido;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PremioObtenidoDao_Impl implements PremioObtenidoDao {
  // This is the handle shared by every query method.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by insertarPremioObtenido.
  private final EntityInsertAdapter<PremioObtenido> __insertAdapterOfPremioObtenido;

  public PremioObtenidoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPremioObtenido = new EntityInsertAdapter<PremioObtenido>() {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order matches bind indexes 1 to 3. OR ABORT turns a constraint conflict into
        // a failed insert instead of a replacement.
        return "INSERT OR ABORT INTO `PremioObtenido` (`_id`,`costo`,`id_premio_po`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PremioObtenido entity) {
        // A null id_premio_obtenido is bound as NULL, so SQLite can assign the key when _id is an
        // INTEGER PRIMARY KEY.
        if (entity.id_premio_obtenido == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_premio_obtenido);
        }
        // A null costo is stored as NULL. That makes the row count in numeroVecesObtenido10Cajas
        // and not in numeroVecesObtenido1Caja.
        if (entity.getCosto() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getCosto());
        }
        // If id_premio_po is null or points to no prize, the inner joins never match this row. The
        // box counts and the bulk delete then skip it, although numeroVecesObtenido still depends
        // on the stored value.
        if (entity.getId_premio_po() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getId_premio_po());
        }
      }
    };
  }

  @Override
  public long insertarPremioObtenido(final PremioObtenido premioObtenido) {
    // Returns the new row id from the writable, transactional insert.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPremioObtenido.insertAndReturnId(_connection, premioObtenido);
    });
  }

  @Override
  public int numeroCajasAbiertas(final long idCaja) {
    final String _sql = "SELECT Count(*) FROM PremioObtenido\n"
            + "INNER JOIN PremioCaja ON PremioObtenido.id_premio_po=PremioCaja._id\n"
            + "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n"
            + "WHERE Caja._id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _result;
        // Count(*) always produces one row, so the 0 fallback is not reached in practice. For
        // example, a box with 7 linked records returns 7.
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
  public int numeroDePremiosMoradosObtenidos(final long idCaja) {
    // Every obtained row is counted, so a prize obtained twice adds 2. Only prizes with
    // no_repetible set contribute.
    final String _sql = "SELECT Count(*) FROM PremioObtenido\n"
            + "INNER JOIN PremioCaja ON PremioObtenido.id_premio_po=PremioCaja._id\n"
            + "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n"
            + "WHERE Caja._id=?\n"
            + "AND  PremioCaja.no_repetible IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _result;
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
  public int numeroDeCajasAbiertas(final long idCaja) {
    final String _sql = "SELECT Count(*) FROM PremioObtenido\n"
            + "INNER JOIN PremioCaja ON PremioObtenido.id_premio_po=PremioCaja._id\n"
            + "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n"
            + "WHERE Caja._id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _result;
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
  public int numeroVecesObtenido(final long idPremio) {
    final String _sql = "SELECT Count(*) FROM PremioObtenido WHERE id_premio_po=?";
    // For example, 3 records with a costo and 2 without give 5 here.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final int _result;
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
  public int numeroVecesObtenido1Caja(final long idPremio) {
    final String _sql = "SELECT Count(*) FROM PremioObtenido WHERE id_premio_po=? AND costo IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final int _result;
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
  public int numeroVecesObtenido10Cajas(final long idPremio) {
    // The query has to use costo IS NULL, because costo = NULL is never true in SQL and would
    // always count 0.
    final String _sql = "SELECT Count(*) FROM PremioObtenido WHERE id_premio_po=? AND costo IS NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final int _result;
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
  public void eliminarPremiosObtenidos(final long idCaja) {
    final String _sql = "DELETE FROM PremioObtenido\n"
            + "WHERE PremioObtenido.id_premio_po IN\n"
            + "(SELECT PremioCaja._id FROM PremioCaja\n"
            + "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n"
            + "WHERE Caja._id=?)";
    // One step runs the whole DELETE in a writable transaction and removes every matching row at
    // once. An idCaja with no prizes, or with no Caja row, removes nothing.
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

  // Returns an empty list: no converter classes are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
