package com.brarator.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brarator.entity.Sorteo;

import java.util.List;

/**
 * Room DAO for the Sorteo table; every method runs synchronously on the calling thread. The prizes
 * of a draw live in PremioSorteo and point at it through id_sorteo_p.
 */
@Dao
public interface SorteoDao {
    /**
     * A set id_sorteo is stored as given (the example draw uses 1). A null one lets SQLite assign
     * the next id, which is returned.
     */
    @Insert
    long insertarSorteo (Sorteo sorteo);

    //Verificar si existe el sorteo ejemplo
    @Query(value = "SELECT Count(*) FROM Sorteo WHERE _id=1")//El id del sorteo de ejemplo
    int existeSorteoEjemplo();

    /**
     * Newest draws come first because rows are ordered by _id descending. An empty table gives an
     * empty list.
     */
    @Query(value = "SELECT * FROM Sorteo ORDER BY _id DESC")
    List<Sorteo> obtenerSorteos();

    /**
     * Returns null when no draw has that id.
     */
    @Query(value = "SELECT * FROM Sorteo WHERE _id=:idSorteo")
    Sorteo obtenerSorteo(long idSorteo);

    @Query(value = "SELECT nombre FROM Sorteo WHERE _id=:idSorteo")
    String obtenerNombre(long idSorteo);

    @Query(value = "UPDATE Sorteo SET nombre=:nombre WHERE _id=:idSorteo")
    void actualizarNombre(String nombre, long idSorteo);

    /**
     * The draw's PremioSorteo rows go with it through the foreign key's ON DELETE CASCADE. Deleting
     * an id that does not exist changes nothing and raises no error.
     */
    @Query(value = "DELETE FROM Sorteo WHERE _id=:idSorteo")
    void eliminarSorteo(long idSorteo);
}
