/*
 * Implements the PremioCaja data-access interface on a Room database: one insert, a set of read
 * queries, six single-column updates and a delete, each keyed by a prize `_id` or a box id held in
 * `id_caja_p`. Every DAO method runs its work through DBUtil.performBlocking on the shared
 * database, with a read-only connection for reads and a transaction for writes, and each query
 * method closes its prepared statement in a finally block. Row-returning reads find columns by
 * name and rebuild PremioCaja objects in constructor order, the same column order the insert
 * binds. Many queries split a box's prizes on whether no_repetible is NULL, and sort or sum the
 * text columns probabilidad and probabilidad_original by casting them to NUMERIC.
 */
package com.brarator.crud;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.brarator.entity.PremioCaja;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stateless apart from the two final fields set in the constructor, so one instance can serve
 * every call; each method prepares its own statement and shares nothing between calls beyond the
 * database handle.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PremioCajaDao_Impl implements PremioCajaDao {
  // Database handle passed to DBUtil.performBlocking by every DAO method, which obtains a
  // connection from it for the length of one call.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by each insertarPremio call, so the insert SQL and
  // the binding rules live in one place.
  private final EntityInsertAdapter<PremioCaja> __insertAdapterOfPremioCaja;

  // The database must be open and hold the PremioCaja table with the eight columns named in the
  // SQL below; a missing column makes row reads throw from getColumnIndexOrThrow.
  public PremioCajaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPremioCaja = new EntityInsertAdapter<PremioCaja>() {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a constraint conflict aborts this statement and surfaces as an exception
        // instead of replacing or skipping the row. The eight placeholders follow the column list,
        // and bind must fill them in exactly this order.
        return "INSERT OR ABORT INTO `PremioCaja` (`_id`,`nombre`,`color_fondo`,`tipo`,`probabilidad_original`,`probabilidad`,`no_repetible`,`id_caja_p`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Maps one entity onto the eight placeholders. Positions are 1-based and match the column
      // list in createQuery, so adding, removing or reordering a column means changing both
      // methods together.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          final PremioCaja entity) {
        // The id is read straight from the id_premio field rather than through a getter; a null id
        // binds SQL NULL, leaving the value of `_id` to the table's own rules.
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
        // color_fondo and tipo are bound with no null check, unlike the other six columns, so
        // their getters must yield a value; both are written as integers.
        statement.bindLong(3, entity.getColor_fondo());
        statement.bindLong(4, entity.getTipo());
        // The two probability columns are stored as text, not numbers; the queries that sort or
        // sum them cast to NUMERIC at read time.
        if (entity.getProbabilidad_original() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getProbabilidad_original());
        }
        if (entity.getProbabilidad() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getProbabilidad());
        }
        // NULL versus non-NULL in no_repetible is what splits a box's prizes in the queries below,
        // so a null getter here puts the new prize in the group tested with IS NULL.
        if (entity.getNo_repetible() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getNo_repetible());
        }
        if (entity.getId_caja_p() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getId_caja_p());
        }
      }
    };
  }

  @Override
  public long insertarPremio(final PremioCaja premioCaja) {
    // Writable connection inside a transaction; insertAndReturnId returns the row id SQLite
    // assigned to the new row, which callers can use as the prize id.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPremioCaja.insertAndReturnId(_connection, premioCaja);
    });
  }

  // Returns how many rows have this `_id` with no_repetible not NULL. Since the match is on a
  // single `_id`, the result is normally 0 or 1 and works as a yes or no.
  @Override
  public int elPremioEsMorado(final long idPremio) {
    // IS NOT NULL tests only presence, so a stored no_repetible of 0 still counts; only SQL NULL
    // is excluded.
    final String _sql = "SELECT COUNT(*) FROM PremioCaja WHERE _id=? AND no_repetible IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final int _result;
        // COUNT(*) with no GROUP BY always returns exactly one row, so step() succeeds and the
        // count is read from column 0, giving 0 when nothing matches.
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

  // Counts the prizes in box idCaja whose no_repetible is not NULL; with three such prizes and two
  // where it is NULL, the result is 3.
  @Override
  public int numeroDePremiosMorados(final long idCaja) {
    // Same filter as obtenerPremiosMorados and numeroDePremiosMorados share, so this count equals
    // the size of the list that method returns for the same box.
    final String _sql = "SELECT COUNT(*) FROM PremioCaja WHERE id_caja_p=? AND no_repetible IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _result;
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

  // Returns every prize of box idCaja, sorted by probabilidad_original as a number from smallest
  // to largest; an empty box gives an empty list, never null.
  @Override
  public List<PremioCaja> obtenerPremiosMenorAMayor(final long idCaja) {
    // The cast makes the order numeric rather than alphabetical: values "9", "10" and "2.5" sort
    // as 2.5, 9, 10, whereas a text sort would give "10", "2.5", "9". Non-numeric text casts to 0,
    // and NULL stays NULL, which SQLite places first in ascending order.
    final String _sql = "SELECT * FROM PremioCaja WHERE id_caja_p=? ORDER BY CAST(probabilidad_original AS NUMERIC)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        // Indexes are looked up by column name, so the order SELECT * returns columns in does not
        // matter; a missing column throws before any row is read.
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final List<PremioCaja> _result = new ArrayList<PremioCaja>();
        // Each step() advances one row and returns false after the last, so the loop adds one
        // PremioCaja per matching row.
        while (_stmt.step()) {
          final PremioCaja _item;
          final Long _tmpId;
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
          // color_fondo and tipo are read as long and narrowed to int; a stored value outside the
          // int range wraps, for example 4294967296 becomes 0.
          _tmpColor_fondo = (int) (_stmt.getLong(_columnIndexOfColorFondo));
          final int _tmpTipo;
          _tmpTipo = (int) (_stmt.getLong(_columnIndexOfTipo));
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          // NULL in no_repetible is kept as a null Integer rather than turned into 0, which
          // preserves the NULL versus non-NULL split the queries rely on.
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          // Arguments follow the constructor order id, nombre, color_fondo, tipo,
          // probabilidad_original, probabilidad, no_repetible, id_caja_p, the same order the
          // insert binds columns.
          _item = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the prizes of box idCaja whose no_repetible is NULL, highest numeric
  // probabilidad_original first; this is the complement of the group the morado queries select.
  @Override
  public List<PremioCaja> obtenerPremiosRepetiblesDeMayorAMenor(final long idCaja) {
    // With DESC, NULL probabilidad_original values sort last in SQLite, and text that is not a
    // number casts to 0, so it lands just before them.
    final String _sql = "SELECT * FROM PremioCaja\nWHERE id_caja_p=?\nAND no_repetible IS NULL\nORDER BY CAST(probabilidad_original AS NUMERIC) DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final List<PremioCaja> _result = new ArrayList<PremioCaja>();
        while (_stmt.step()) {
          final PremioCaja _item;
          final Long _tmpId;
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
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          _item = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the prizes of box idCaja whose no_repetible and probabilidad are both not NULL,
  // highest numeric probabilidad first. It does not consult PremioObtenido; here a prize counts as
  // not obtained only by a non-NULL probabilidad.
  @Override
  public List<PremioCaja> obtenerPremiosMoradosNoObtenidosDeMayorAMenor(final long idCaja) {
    // Unlike the two queries above, this sorts on probabilidad, not probabilidad_original:
    // probabilities "40", "15" and "7.5" come back in that order.
    final String _sql = "SELECT * FROM PremioCaja\nWHERE id_caja_p=?\nAND no_repetible IS NOT NULL\nAND probabilidad IS NOT NULL\nORDER BY CAST(probabilidad AS NUMERIC) DESC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final List<PremioCaja> _result = new ArrayList<PremioCaja>();
        while (_stmt.step()) {
          final PremioCaja _item;
          final Long _tmpId;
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
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          _item = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Adds up, as numbers, the probabilidad of the same rows
  // obtenerPremiosMoradosNoObtenidosDeMayorAMenor returns, so it matches summing that list: "10"
  // and "2.5" give 12.5.
  @Override
  public double obtenerProbabilidadTotalPremiosMoradosNoObtenidos(final long idCaja) {
    // SUM over the cast values adds integers and reals alike; any text that is not a number adds
    // 0. With no matching rows SUM yields SQL NULL instead of a number.
    final String _sql = "SELECT SUM(CAST(probabilidad AS NUMERIC))\nFROM PremioCaja\nWHERE id_caja_p=?\nAND no_repetible IS NOT NULL\nAND probabilidad IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final double _result;
        // The aggregate always returns one row, so step() succeeds and the total, or the NULL from
        // an empty set, is read from column 0 with getDouble without an isNull check.
        if (_stmt.step()) {
          _result = (double) (_stmt.getDouble(0));
        } else {
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the prizes of box idCaja that have at least one PremioObtenido row pointing at them,
  // each prize once, sorted by numeric probabilidad from lowest to highest.
  @Override
  public List<PremioCaja> obtenerPremiosObtenidos(final long idCaja) {
    // The joins go from PremioObtenido to its prize, then to the Caja row that owns it, so a prize
    // only appears if its box row exists. DISTINCT collapses a prize obtained several times into
    // one entry.
    final String _sql = "SELECT DISTINCT PremioCaja.* FROM PremioObtenido\nINNER JOIN PremioCaja ON PremioObtenido.id_premio_po=PremioCaja._id\nINNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\nWHERE Caja._id=?\nORDER BY CAST(PremioCaja.probabilidad AS NUMERIC)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final List<PremioCaja> _result = new ArrayList<PremioCaja>();
        while (_stmt.step()) {
          final PremioCaja _item;
          final Long _tmpId;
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
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          _item = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns every prize of box idCaja whose no_repetible is not NULL, whether obtained or not, in
  // no set order.
  @Override
  public List<PremioCaja> obtenerPremiosMorados(final long idCaja) {
    // There is no ORDER BY, so the row order is whatever SQLite produces and callers should not
    // depend on it.
    final String _sql = "SELECT * FROM PremioCaja\nWHERE  id_caja_p=?\nAND no_repetible IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final List<PremioCaja> _result = new ArrayList<PremioCaja>();
        while (_stmt.step()) {
          final PremioCaja _item;
          final Long _tmpId;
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
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          _item = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the prizes of box idCaja that have a non-NULL no_repetible and at least one
  // PremioObtenido row. With no DISTINCT, each matching PremioObtenido row yields one entry, so a
  // prize recorded twice appears twice.
  @Override
  public List<PremioCaja> obtenerPremiosMoradosObtenidos(final long idCaja) {
    // SELECT PremioCaja.* limits the result to the prize columns, so the name-based index lookups
    // below see only PremioCaja fields even though the join brings in PremioObtenido.
    final String _sql = "SELECT PremioCaja.* FROM PremioCaja\nINNER JOIN PremioObtenido ON PremioCaja._id=PremioObtenido.id_premio_po\nWHERE  id_caja_p=?\nAND no_repetible IS NOT NULL";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final List<PremioCaja> _result = new ArrayList<PremioCaja>();
        while (_stmt.step()) {
          final PremioCaja _item;
          final Long _tmpId;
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
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          _item = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the prizes of box idCaja with a non-NULL no_repetible and no PremioObtenido row at
  // all, in no set order; together with obtenerPremiosMoradosObtenidos, and ignoring its
  // duplicates, it covers all of obtenerPremiosMorados.
  @Override
  public List<PremioCaja> obtenerPremiosMoradosNoObtenidos(final long idCaja) {
    // The correlated NOT EXISTS is checked per prize row: one PremioObtenido row referencing the
    // prize is enough to drop it, and the number of such rows does not matter.
    final String _sql = "SELECT * FROM PremioCaja\nWHERE  id_caja_p=?\nAND no_repetible IS NOT NULL\nAND NOT EXISTS (SELECT * FROM PremioObtenido WHERE PremioCaja._id=PremioObtenido.id_premio_po)";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final List<PremioCaja> _result = new ArrayList<PremioCaja>();
        while (_stmt.step()) {
          final PremioCaja _item;
          final Long _tmpId;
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
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          _item = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Looks up a single prize by `_id`; only the first row is read.
  @Override
  public PremioCaja obtenerPremio(final long idPremio) {
    final String _sql = "SELECT * FROM PremioCaja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "_id");
        final int _columnIndexOfNombre = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nombre");
        final int _columnIndexOfColorFondo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "color_fondo");
        final int _columnIndexOfTipo = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tipo");
        final int _columnIndexOfProbabilidadOriginal = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad_original");
        final int _columnIndexOfProbabilidad = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "probabilidad");
        final int _columnIndexOfNoRepetible = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "no_repetible");
        final int _columnIndexOfIdCajaP = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id_caja_p");
        final PremioCaja _result;
        // A single step() reads at most one row, so with a unique `_id` this is the whole match.
        if (_stmt.step()) {
          final Long _tmpId;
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
          final String _tmpProbabilidad_original;
          if (_stmt.isNull(_columnIndexOfProbabilidadOriginal)) {
            _tmpProbabilidad_original = null;
          } else {
            _tmpProbabilidad_original = _stmt.getText(_columnIndexOfProbabilidadOriginal);
          }
          final String _tmpProbabilidad;
          if (_stmt.isNull(_columnIndexOfProbabilidad)) {
            _tmpProbabilidad = null;
          } else {
            _tmpProbabilidad = _stmt.getText(_columnIndexOfProbabilidad);
          }
          final Integer _tmpNo_repetible;
          if (_stmt.isNull(_columnIndexOfNoRepetible)) {
            _tmpNo_repetible = null;
          } else {
            _tmpNo_repetible = (int) (_stmt.getLong(_columnIndexOfNoRepetible));
          }
          final Long _tmpId_caja_p;
          if (_stmt.isNull(_columnIndexOfIdCajaP)) {
            _tmpId_caja_p = null;
          } else {
            _tmpId_caja_p = _stmt.getLong(_columnIndexOfIdCajaP);
          }
          _result = new PremioCaja(_tmpId,_tmpNombre,_tmpColor_fondo,_tmpTipo,_tmpProbabilidad_original,_tmpProbabilidad,_tmpNo_repetible,_tmpId_caja_p);
        } else {
          // No row with that `_id` gives null rather than an exception, so callers must check the
          // result before using it.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Returns the current probabilidad text of the prize with this `_id`.
  @Override
  public String obtenerProbabilidad(final long idPremio) {
    final String _sql = "SELECT probabilidad FROM PremioCaja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final String _result;
        // null comes back both when no row matches and when the column holds NULL, and callers
        // cannot tell the two apart from the result.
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

  // Same lookup and null rules as obtenerProbabilidad, but for probabilidad_original, the value
  // the ordering queries sort on.
  @Override
  public String obtenerProbabilidadOriginal(final long idPremio) {
    final String _sql = "SELECT probabilidad_original FROM PremioCaja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final String _result;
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

  // Returns the probabilidad_original text of every prize in box idCaja as stored, unsorted and
  // uncast; an empty box gives an empty list.
  @Override
  public List<String> obtenerProbabilidadesOriginales(final long idCaja) {
    final String _sql = "SELECT probabilidad_original FROM PremioCaja WHERE id_caja_p=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idCaja);
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // A NULL column is added to the list as a null element, so the list size always equals
          // the number of prizes in the box.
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

  // Returns the box id held in id_caja_p for the prize with this `_id`.
  @Override
  public long obtenerIDCaja(final long idPremio) {
    final String _sql = "SELECT id_caja_p FROM PremioCaja WHERE _id=?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremio);
        final long _result;
        if (_stmt.step()) {
          _result = _stmt.getLong(0);
        } else {
          // When no row matches, the result is 0, the same value a prize stored with box id 0
          // would give.
          _result = 0;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Renames one prize; a null nombre writes SQL NULL into the column.
  @Override
  public void actualizarNombre(final String nombre, final long idPremio) {
    final String _sql = "UPDATE PremioCaja SET nombre=? WHERE _id=?";
    // Writable connection inside a transaction, the same mode insertarPremio and the other update
    // methods use.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (nombre == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, nombre);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, idPremio);
        // One step() runs the UPDATE. The number of rows changed is not read, so an `_id` that
        // matches nothing changes nothing and raises no error.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Sets color_fondo for one prize; a null color writes SQL NULL, which the row readers then read
  // back through getLong with no null check.
  @Override
  public void actualizarColor(final Integer color, final long idPremio) {
    final String _sql = "UPDATE PremioCaja SET color_fondo=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The Integer is unboxed only in the else branch, so a null argument cannot throw here.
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

  // Sets tipo for one prize; the primitive int parameter cannot be null, so no null branch is
  // needed.
  @Override
  public void actualizarTipo(final int tipo, final long idPremio) {
    final String _sql = "UPDATE PremioCaja SET tipo=? WHERE _id=?";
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

  // Writes probabilidad_original as text, so any string is accepted; the value only takes numeric
  // meaning when the queries cast it.
  @Override
  public void actualizarProbabilidadOriginal(final String probabilidad_original,
      final long idPremio) {
    final String _sql = "UPDATE PremioCaja SET probabilidad_original=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (probabilidad_original == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, probabilidad_original);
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

  // Writes probabilidad as text. A null value removes the prize from
  // obtenerPremiosMoradosNoObtenidosDeMayorAMenor and from the total probability sum, which both
  // require a non-NULL probabilidad.
  @Override
  public void actualizarProbabilidad(final String probabilidad, final long idPremio) {
    final String _sql = "UPDATE PremioCaja SET probabilidad=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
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

  // Sets no_repetible for one prize. Passing null moves it into the group
  // obtenerPremiosRepetiblesDeMayorAMenor returns; any non-null value, 0 included, moves it into
  // the morado group.
  @Override
  public void actualizarNoRepetible(final Integer noRepetible, final long idPremio) {
    final String _sql = "UPDATE PremioCaja SET no_repetible=? WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL rather than 0 matters because the queries test IS NULL and IS NOT NULL, not
        // the stored number.
        if (noRepetible == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, noRepetible);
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

  // Deletes the prize with this `_id`; an id that matches nothing deletes nothing and raises no
  // error.
  @Override
  public void eliminarPremio(final long idPremioCaja) {
    final String _sql = "DELETE FROM PremioCaja WHERE _id=?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, idPremioCaja);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Returns an empty list because every column here maps to long or text directly, so no type
  // converters are required.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
