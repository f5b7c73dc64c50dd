/*
 * Declares the Room queries on the Caja table. They cover an insert, lookups by _id for a whole
 * row or a single column, a list of all rows, a delete, and one update per editable column. Every
 * lookup, update and delete is keyed by _id, so an _id that has no row makes updates and deletes
 * change nothing.
 */
package com.brarator.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brarator.entity.Caja;

import java.util.List;

@Dao
public interface CajaDao {
    /**
     * Returns the row id of the new box. An insert that breaks a table constraint fails and does
     * not replace the existing row.
     */
    @Insert
    long insertarCaja (Caja caja);

    //Verificar si existe la caja ejemplo
    @Query(value = "SELECT Count(*) FROM Caja WHERE _id=:idCaja")//El id de la caja de ejemplo
    int existeCajaEjemplo(long idCaja);

    /**
     * Rows come back with the highest _id first.
     */
    @Query(value = "SELECT * FROM Caja ORDER BY _id DESC")
    List<Caja> obtenerCajas();

    /**
     * Returns null when no row has this _id.
     */
    @Query(value = "SELECT * FROM Caja WHERE _id=:idCaja")
    Caja obtenerCaja(long idCaja);

    @Query(value="SELECT nombre FROM Caja WHERE _id=:idCaja")
    String obtenerNombre(long idCaja);

    /**
     * An unknown idCaja gives 0, which looks the same as a stored cost of 0.
     */
    @Query(value="SELECT costo FROM Caja WHERE _id=:idCaja")
    int obtenerCostoCaja(long idCaja);

    @Query(value="SELECT costo_diez FROM Caja WHERE _id=:idCaja")
    int obtenerCosto10Cajas(long idCaja);

    @Query(value="SELECT hitos FROM Caja WHERE _id=:idCaja")
    String obtenerHitos(long idCaja);

    /**
     * Deletes at most the rows with this _id and touches no other table.
     */
    @Query(value="DELETE FROM Caja WHERE _id=:idCaja")
    void eliminarCaja(long idCaja);

    @Query(value="UPDATE Caja SET nombre=:nombre WHERE _id=:idCaja")
    void actualizarNombreCaja(String nombre, long idCaja);

    @Query(value="UPDATE Caja SET costo=:costo WHERE _id=:idCaja")
    void actualizarCosto1Caja(int costo, long idCaja);

    @Query(value="UPDATE Caja SET costo_diez=:costo_diez WHERE _id=:idCaja")
    void actualizarCosto10Cajas(int costo_diez, long idCaja);

    @Query(value="UPDATE Caja SET hitos=:hitos WHERE _id=:idCaja")
    void actualizarHitosCaja(String hitos, long idCaja);
}
