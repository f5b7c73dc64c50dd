/*
 * Declares Room queries over PremioCaja rows, which belong to a box through id_caja_p. Several of
 * the queries inner-join PremioObtenido to pick out prizes that have already been drawn. The
 * filters are built from the same pieces: tipo = 1, no_repetible being set or above zero, and
 * probabilidad above '0'. probabilidad and probabilidad_original are written as strings through
 * the update methods.
 */
package com.brarator.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brarator.entity.PremioCaja;

import java.util.List;

@Dao
public interface PremioCajaDao {
    @Insert
    long insertarPremio(PremioCaja premio);

    /**
     * Returns only prizes with probabilidad above '0'. Higher tipo comes first, and within one
     * tipo the lower probabilidad comes first.
     */
    @Query(value = "SELECT * FROM PremioCaja WHERE id_caja_p=:idCaja AND probabilidad > '0' ORDER by tipo DESC, probabilidad ASC")
    List<PremioCaja> obtenerPremiosMenorAMayor(long idCaja);

    /**
     * Returns one entry per prize of the box, with no ORDER BY.
     */
    @Query(value = "SELECT probabilidad_original FROM PremioCaja WHERE id_caja_p=:idCaja")
    List<String> obtenerProbabilidadesOriginales(long idCaja);

    @Query(value = "SELECT probabilidad_original FROM PremioCaja WHERE _id=:idPremio")
    String obtenerProbabilidadOriginal(long idPremio);

    @Query(value = "SELECT probabilidad FROM PremioCaja WHERE _id=:idPremio")
    String obtenerProbabilidad(long idPremio);

    @Query(value = "UPDATE PremioCaja SET probabilidad =:probabilidad WHERE _id=:idPremio")
    void actualizarProbabilidad(String probabilidad, long idPremio);

    @Query(value = "UPDATE PremioCaja SET probabilidad_original =:probabilidadOriginal WHERE _id=:idPremio")
    void actualizarProbabilidadOriginal(String probabilidadOriginal, long idPremio);

    /**
     * Returns the raw tipo value, not a boolean. The queries below single out tipo = 1.
     */
    @Query(value = "SELECT tipo FROM PremioCaja WHERE _id=:idPremio")
    int elPremioEsMorado(long idPremio);

    //Obtiene los premios morados que aún se pueden repetir, de mayor a menor probabilidad original
    @Query(value = "SELECT * FROM PremioCaja " +
        " INNER JOIN PremioObtenido ON PremioObtenido.id_premio_po = PremioCaja._id " +
        "WHERE id_caja_p=:idCaja AND (no_repetible IS NOT NULL AND no_repetible > 0 AND tipo = 1) AND probabilidad > '0' " +
        "ORDER BY probabilidad_original DESC")
    List<PremioCaja> obtenerPremiosRepetiblesDeMayorAMenor(long idCaja);

    /**
     * Because of the inner join, a prize appears once for each PremioObtenido row. A prize drawn
     * three times is listed three times, and a prize never drawn is absent.
     */
    @Query(value = "SELECT * FROM PremioCaja INNER JOIN PremioObtenido ON PremioObtenido.id_premio_po = PremioCaja._id" +
        " WHERE id_caja_p=:idCaja AND tipo = 1")//Tambien toma en cuenta los ceros y los premios obtenidos
    List<PremioCaja> obtenerPremiosMoradosObtenidos(long idCaja);

    /**
     * There is no join here, so tipo 1 prizes with no_repetible set are returned whether or not
     * they were obtained, highest _id first.
     */
    @Query(value = "SELECT * FROM PremioCaja WHERE id_caja_p=:idCaja AND no_repetible IS NOT NULL AND tipo = 1" +
        "  ORDER BY _id DESC")
    List<PremioCaja> obtenerPremiosMoradosNoObtenidosDeMayorAMenor(long idCaja);

    /**
     * Uses the same filter as obtenerPremiosMorados, so this count equals the size of that list.
     */
    @Query(value = "SELECT Count(*) FROM PremioCaja WHERE id_caja_p=:idCaja AND tipo = 1 AND no_repetible IS NOT NULL")
    int numeroDePremiosMorados(long idCaja);

    @Query(value = "SELECT * FROM PremioCaja WHERE id_caja_p=:idCaja AND tipo = 1 AND no_repetible IS NOT NULL")
    List<PremioCaja> obtenerPremiosMorados(long idCaja);

    @Query(value = "SELECT * FROM PremioCaja INNER JOIN PremioObtenido ON PremioObtenido.id_premio_po = PremioCaja._id" +
        " WHERE id_caja_p=:idCaja")
    List<PremioCaja> obtenerPremiosObtenidos(long idCaja);

    /**
     * Filters only on probabilidad above '0'; tipo is not checked.
     */
    @Query(value = "SELECT * FROM PremioCaja WHERE id_caja_p=:idCaja AND probabilidad > '0'")
    List<PremioCaja> obtenerPremiosMoradosNoObtenidos(long idCaja);

    @Query(value = "SELECT * FROM PremioCaja WHERE _id=:idPremio")
    PremioCaja obtenerPremio(long idPremio);

    @Query(value = "SELECT id_caja_p FROM PremioCaja WHERE _id=:idPremio")
    long obtenerIDCaja(long idPremio);

    @Query(value = "DELETE FROM PremioCaja WHERE _id=:idPremio")
    void eliminarPremio (long idPremio);

    @Query(value = "UPDATE PremioCaja SET nombre =:nombre WHERE _id=:idPremio")
    void actualizarNombre(String nombre, long idPremio);

    @Query(value = "UPDATE PremioCaja SET tipo =:tipo WHERE _id=:idPremio")
    void actualizarTipo(int tipo, long idPremio);

    @Query(value = "UPDATE PremioCaja SET color =:color WHERE _id=:idPremio")
    void actualizarColor(Integer color, long idPremio);

    /**
     * Passing null stores NULL, which removes the prize from every no_repetible IS NOT NULL filter
     * in this interface.
     */
    @Query(value = "UPDATE PremioCaja SET no_repetible =:noRepetible WHERE _id=:idPremio")
    void actualizarNoRepetible(Integer noRepetible, long idPremio);

    /**
     * Sums probabilidad_original over the same rows that obtenerPremiosRepetiblesDeMayorAMenor
     * filters, but without its join or its probabilidad check. In SQL, a SUM over no matching rows
     * yields NULL.
     */
    @Query(value = "SELECT SUM(probabilidad_original) FROM PremioCaja WHERE id_caja_p =:idCaja AND (no_repetible IS NOT NULL AND no_repetible > 0 AND tipo = 1)")
    double obtenerProbabilidadTotalPremiosMoradosNoObtenidos(long idCaja);
}
