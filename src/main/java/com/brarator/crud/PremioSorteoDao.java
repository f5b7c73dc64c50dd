/*
 * Declares Room queries over PremioSorteo rows, which are tied to a box by id_caja_ps. Besides
 * ordinary prizes, the table holds cost rows written by llenarCostos with tipo 3 and probabilidad
 * '0'. obtenerIdPremioCosto finds those cost rows again, and borrarCostos removes them all
 * together. A probabilidad above '0' marks a prize still in play, which obtenerPremios lists and
 * premiosNoGanados counts.
 */
package com.brarator.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brarator.entity.PremioSorteo;

import java.util.List;

@Dao
public interface PremioSorteoDao {
    @Insert
    long insertarPremio(PremioSorteo premio);

    /**
     * The lowest probabilidad comes first. Cost rows are excluded because their probabilidad is
     * '0'.
     */
    @Query(value = "SELECT * FROM PremioSorteo WHERE id_caja_ps=:idCaja AND probabilidad > '0' ORDER by probabilidad ASC")
    List<PremioSorteo> obtenerPremios(long idCaja);

    /**
     * Returns only tipo 1 rows whose probabilidad is exactly '0'. The tipo 3 cost rows also have
     * probabilidad '0', but the tipo filter leaves them out.
     */
    @Query(value = "SELECT * FROM PremioSorteo WHERE id_caja_ps=:idCaja AND probabilidad = '0' AND tipo = 1")
    List<PremioSorteo> obtenerPremiosObtenidos(long idCaja);

    @Query(value = "SELECT probabilidad FROM PremioSorteo WHERE id_caja_ps=:idCaja")
    List<String> obtenerProbabilidades(long idCaja);

    @Query(value = "SELECT nombre FROM PremioSorteo WHERE _id=:idPremio")
    String obtenerNombre(long idPremio);

    @Query(value = "SELECT tipo FROM PremioSorteo WHERE _id=:idPremio")
    int obtenerTipo(long idPremio);

    @Query(value = "SELECT color FROM PremioSorteo WHERE _id=:idPremio")
    Integer obtenerColor(long idPremio);

    //Se llena la tabla con los números necesarios (en números)
    @Query(value = "INSERT INTO PremioSorteo (id_caja_ps, nombre, color, costo,probabilidad, probabilidad_original, tipo)" +
            " VALUES (:idCaja, :costoActual, :costoActual, :costoActual, '0', :costoActual, 3)")//El cero en probabilidad y el tipo
    void llenarCostos (int costoActual, long idCaja);

    /**
     * Finds a cost row by its costo value. For costoActual 50, llenarCostos stores 50 in nombre,
     * color, costo and probabilidad_original, and this lookup finds that row by costo = 50.
     */
    @Query(value = "SELECT _id FROM PremioSorteo WHERE id_caja_ps=:idCaja AND costo=:costoActual")
    Long obtenerIdPremioCosto (long idCaja, int costoActual);

    @Query(value = "SELECT Count(*) FROM PremioSorteo WHERE id_caja_ps=:idCaja AND probabilidad > '0'")
    int premiosNoGanados (long idCaja);

    @Query(value = "SELECT * FROM PremioSorteo WHERE _id=:idPremio")
    PremioSorteo obtenerPremio (long idPremio);

    /**
     * Deletes only the tipo 3 rows of the box, so ordinary prizes stay.
     */
    @Query(value = "DELETE FROM PremioSorteo WHERE id_caja_ps=:idCaja AND tipo = 3")
    void borrarCostos (long idCaja);

    @Query(value = "UPDATE PremioSorteo SET nombre =:nombreSorteo WHERE _id=:idPremio")
    void actualizarNombre(String nombreSorteo, long idPremio);

    @Query(value = "UPDATE PremioSorteo SET tipo =:tipo WHERE _id=:idPremio")
    void actualizarTipo(int tipo, long idPremio);

    @Query(value = "UPDATE PremioSorteo SET color =:color WHERE _id=:idPremio")
    void actualizarColor(Integer color, long idPremio);

    @Query(value = "UPDATE PremioSorteo SET probabilidad =:probabilidad WHERE _id=:idPremio")
    void actualizarProbabilidad(String probabilidad, long idPremio);

    @Query(value = "UPDATE PremioSorteo SET costo =:costo WHERE _id=:idPremio")
    void actualizarCosto(Integer costo, long idPremio);
}
