package com.brarator.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.brarator.entity.PremioSorteo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the PremioSorteo table. Each method runs one SQL statement on a connection
 * taken from __db and blocks the calling thread until the statement finishes. The SQL here is
 * written against the PremioSorteo table as created in AppDataBase_Impl: a prize belongs to its
 * draw through id_sorteo_p, its colour is color_fondo, and costo_de_intento holds the giro index
 * (0 to 9) at which it was won, or NULL while it has not been won.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PremioSorteoDao_Impl implements PremioSorteoDao {
  private final RoomDatabase __db;

  private final EntityInsertAdapter<PremioSorteo> __insertAdapterOfPremioSorteo;

  public PremioSorteoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // One adapter is built per DAO and reused for every insert. The column list in createQuery and
    // the bind positions 1 to 7 below must stay in the same order, or values land in the wrong
    // columns.
    this.__insertAdapterOfPremioSorteo = new EntityInsertAdapter<PremioSorteo>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate _id or an id_sorteo_p with no
        // Sorteo row, abort this statement and throw. No existing row is replaced or skipped.
        return "INSERT OR ABORT INTO `PremioSorteo` (`_id`,`nombre`,`color_fondo`,`tipo`,`probabilidad`,`costo_de_intento`,`id_sorteo_p`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final PremioSorteo entity) {
        // A null id binds NULL to _id, so SQLite assigns the next rowid. Any non-null id is
        // written as given.
        if (entity.id_premio == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.id_premio);
        }
        if (entity.getNombre() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getNombre());
        }
        // color_fondo and tipo are primitive ints on the entity, so they are always bound as
        // numbers and never as NULL.
        statement.bindLong(3, entity.getColor_fondo());
        statement.bindLong(4, entity.getTipo());
        if (entity.getProbabilidad() == null) {
          statement.bindNull(5);
        } else {
          // The probability is bound as text, exactly as the caller typed it.
          statement.bindText(5, entity.getProbabilidad());
        }
        // A NULL costo_de_intento means the prize has not been won. A duplicated draw copies the
        // won index along with the prize.
        if (entity.getCosto_de_intento() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getCosto_de_intento());
        }
        if (entity.getId_sorteo_p() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getId_sorteo_p());
        }
      }
    };
  }

  @Override
  public long insertarPremio(final PremioSorteo premioSorteo) {
    // The flags open a writable connection inside a transaction. The returned value is the row id
    // of the inserted row.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPremioSorteo.insertAndReturnId(_connection, premioSorteo);
    });
  }

  @Override
  public List<PremioSorteo> obtenerPremios(final long idSorteo) {
    // Every prize of the draw, won or not, in insertion order. The roulette screens place the
    // prizes in their ten boxes by position in this list, so the order must stay fixed.
    return leerPremios("SELECT * FROM PremioSorteo WHERE id_sorteo_p=? ORDER BY _id", idSorteo);
  }

  @Override
  public List<PremioSorteo> obtenerPremiosObtenidos(final long idSorteo) {
    // Only the prizes already won, in the order they were won: costo_de_intento holds the giro
    // index, so the last element is the most recent win, which is the one undo removes.
    return leerPremios("SELECT * FROM PremioSorteo WHERE id_sorteo_p=? AND costo_de_intento IS NOT NULL ORDER BY costo_de_intento", idSorteo);
  }

  @Override
  public List<String> obtenerProbabilidades(final long idSorteo) {
    // Same order as obtenerPremios. Null entries are kept in the list, and a draw with no prizes
    // yields an empty list, not null.
    final String _sql = "SELECT probabilidad FROM PremioSorteo WHERE id_sorteo_p=? ORDER BY _id";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSorteo);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public String obtenerNombre(final long idPremio) {
    final String _sql = "SELECT nombre FROM PremioSorteo WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final String _result;
        // A missing prize and a prize whose nombre is NULL both return null, so callers cannot
        // tell these two cases apart.
        if (_stmt.step()) {
          final String _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(0);
          }
          _result = _tmp;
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
  public int obtenerTipo(final long idPremio) {
    final String _sql = "SELECT tipo FROM PremioSorteo WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final int _result;
        // tipo is NOT NULL in the table. If no prize has this id, the result is 0, not an
        // exception.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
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
  public Integer obtenerColor(final long idPremio) {
    // The colour column of this table is color_fondo.
    final String _sql = "SELECT color_fondo FROM PremioSorteo WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final Integer _result;
        // color_fondo is NOT NULL, so null here means no prize has this id. Callers that unbox
        // the result must check for that first.
        if (_stmt.step()) {
          final Integer _tmp;
          if (_stmt.isNull(0)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(0));
          }
          _result = _tmp;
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
  public void llenarCostos(final int costoActual, final long idSorteo) {
    // Adds one placeholder row for the draw: tipo 3, probabilidad '0', the cost as won index, as
    // colour and as name text. The row counts as won (costo_de_intento is set), so it shows up in
    // obtenerPremios and obtenerPremiosObtenidos like any other won prize. Nothing calls this.
    final String _sql = "INSERT INTO PremioSorteo (id_sorteo_p, nombre, color_fondo, costo_de_intento, probabilidad, tipo) VALUES (?, ?, ?, ?, '0', 3)";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSorteo);
        _argIndex = 2;
        _stmt.bindText(_argIndex, String.valueOf(costoActual));
        _argIndex = 3;
        _stmt.bindLong(_argIndex, costoActual);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, costoActual);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public Long obtenerIdPremioCosto(final long idSorteo, final int costoActual) {
    // Finds the prize of this draw won at giro index costoActual. Only the first row is read, so
    // if several prizes share the index, the one with the lowest _id is returned.
    final String _sql = "SELECT _id FROM PremioSorteo WHERE id_sorteo_p=? AND costo_de_intento=? ORDER BY _id";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSorteo);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, costoActual);
        final Long _result;
        // No prize won at that index gives null, which the replay loops skip.
        if (_stmt.step()) {
          if (_stmt.isNull(0)) {
            _result = null;
          } else {
            _result = _stmt.getLong(0);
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
  public int premiosNoGanados(final long idSorteo) {
    // Counts the prizes of the draw still in play, meaning those with no won index. A draw with
    // no prizes yields 0, not an error.
    final String _sql = "SELECT COUNT(*) FROM PremioSorteo WHERE id_sorteo_p=? AND costo_de_intento IS NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSorteo);
        final int _result;
        // COUNT(*) without GROUP BY always yields exactly one row, so the else branch is only a
        // fallback.
        if (_stmt.step()) {
          _result = (int) (_stmt.getLong(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up a single prize by its id; null when no prize has this id.
  @Override
  public PremioSorteo obtenerPremio(final long idPremio) {
    final List<PremioSorteo> _result = leerPremios("SELECT * FROM PremioSorteo WHERE _id=?", idPremio);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public void borrarCostos(final long idSorteo) {
    // Un-wins every prize of the draw by clearing its won index. The prizes themselves stay, with
    // their names, colours, types and probabilities unchanged.
    final String _sql = "UPDATE PremioSorteo SET costo_de_intento=NULL WHERE id_sorteo_p=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idSorteo);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void actualizarNombre(final String nombreSorteo, final long idPremio) {
    // Each update below writes one column of the row matching _id. An unknown id changes no rows
    // and raises no error.
    final String _sql = "UPDATE PremioSorteo SET nombre=? WHERE _id=?";
    // Writes run on a writable connection inside a transaction, so each single UPDATE is applied
    // completely or not at all.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nombreSorteo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nombreSorteo);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idPremio);
        // step() executes the UPDATE. Nothing is returned, so the number of affected rows is not
        // reported.
        _stmt.step();
      } finally {
        // The statement is closed in finally, so a failed bind or step still releases it.
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void actualizarTipo(final int tipo, final long idPremio) {
    final String _sql = "UPDATE PremioSorteo SET tipo=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tipo);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idPremio);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void actualizarColor(final Integer color, final long idPremio) {
    final String _sql = "UPDATE PremioSorteo SET color_fondo=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null color is bound as NULL. color_fondo is NOT NULL, so the UPDATE then fails with a
        // constraint error instead of storing it.
        if (color == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, color);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idPremio);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void actualizarProbabilidad(final String probabilidad, final long idPremio) {
    final String _sql = "UPDATE PremioSorteo SET probabilidad=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The value is stored exactly as given, as text.
        if (probabilidad == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, probabilidad);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idPremio);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void actualizarCosto(final Integer costo, final long idPremio) {
    final String _sql = "UPDATE PremioSorteo SET costo_de_intento=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A giro index marks the prize as won at that giro. Passing null un-wins it, so it counts
        // again in premiosNoGanados and obtenerIdPremioCosto no longer finds it.
        if (costo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, costo);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idPremio);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Runs a SELECT * on PremioSorteo with one bound id and maps every row to a PremioSorteo.
  private List<PremioSorteo> leerPremios(final String _sql, final long id) {
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        // Columns are located by name, so the SELECT * order does not matter. A missing column
        // throws here, before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfCostoDeIntento = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "costo_de_intento");
        final int _columnIndexOfIdSorteoP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_sorteo_p");
        // A mutable list, because the edit screens replace entries in place with set().
        final List<PremioSorteo> _result = new ArrayList<PremioSorteo>();
        while (_stmt.step()) {
          final PremioSorteo _item;
          final Long _tmpId;
          // Nullable columns are checked first and mapped to null, instead of reading NULL as 0 or
          // as an empty string.
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId);
          }
          final String _tmpNombre;
          if (_stmt.isNull(_columnIndexOfNombre)) {
            _tmpNombre = null;
          } else {
            _tmpNombre = _stmt.getText(_columnIndexOfNombre);
          }
          final int _tmpColor_fondo;
          _tmpColor_fondo = (int) (_stmt.getLong(_columnIndexOfColorFondo));
          final int _tmpTipo;
          _tmpTipo = (int) (_stmt.getLong(_columnIndexOfTipo));
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpCosto_de_intento;
          // NULL must stay null here: callers read a null costo_de_intento as "not won yet".
          if (_stmt.isNull(_columnIndexOfCostoDeIntento)) {
            _tmpCosto_de_intento = null;
          } else {
            _tmpCosto_de_intento = (int) (_stmt.getLong(_columnIndexOfCostoDeIntento));
          }
          final Long _tmpId_sorteo_p;
          if (_stmt.isNull(_columnIndexOfIdSorteoP)) {
            _tmpId_sorteo_p = null;
          } else {
            _tmpId_sorteo_p = _stmt.getLong(_columnIndexOfIdSorteoP);
          }
          // The constructor arguments follow the entity's field order, not the query's column
          // order.
          _item = new PremioSorteo(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad,_tmpCosto_de_intento,_tmpId_sorteo_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Every column maps directly to a long, int, String or boxed number, so no type converters are
  // needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
