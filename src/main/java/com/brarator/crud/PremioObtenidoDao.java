/*
 * Declares Room queries over PremioObtenido, which holds one row per prize obtained. Each row
 * links to a PremioCaja through id_premio_po and, through that prize, to a Caja. The box-level
 * counts and the bulk delete join through Caja, so they see only rows whose prize still belongs to
 * an existing Caja row.
 */
package com.brarator.crud;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.brarator.entity.PremioObtenido;

@Dao
public interface PremioObtenidoDao {
    @Insert
    long insertarPremioObtenido (PremioObtenido premioObtenido);

    @Query(value = "SELECT Count(*) FROM PremioObtenido\n" +
            "INNER JOIN PremioCaja ON PremioObtenido.id_premio_po=PremioCaja._id\n" +
            "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n" +
            "WHERE Caja._id=:idCaja")
    int numeroCajasAbiertas (long idCaja);

    /**
     * Checks only that no_repetible is set; tipo is not filtered here.
     */
    @Query(value = "SELECT Count(*) FROM PremioObtenido\n" +
            "INNER JOIN PremioCaja ON PremioObtenido.id_premio_po=PremioCaja._id\n" +
            "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n" +
            "WHERE Caja._id=:idCaja\n" +
            "AND  PremioCaja.no_repetible IS NOT NULL")
    int numeroDePremiosMoradosObtenidos (long idCaja);

    /**
     * Runs the same SQL as numeroCajasAbiertas.
     */
    @Query(value = "SELECT Count(*) FROM PremioObtenido\n" +
            "INNER JOIN PremioCaja ON PremioObtenido.id_premio_po=PremioCaja._id\n" +
            "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n" +
            "WHERE Caja._id=:idCaja")
    int numeroDeCajasAbiertas (long idCaja);

    /**
     * Counts every record for the prize, whatever costo holds.
     */
    @Query(value = "SELECT Count(*) FROM PremioObtenido WHERE id_premio_po=:idPremio")
    int numeroVecesObtenido (long idPremio);

    /**
     * Rows with a costo are counted here, and rows with NULL costo are counted in
     * numeroVecesObtenido10Cajas. Together the two equal numeroVecesObtenido.
     */
    @Query(value = "SELECT Count(*) FROM PremioObtenido WHERE id_premio_po=:idPremio AND costo IS NOT NULL")
    int numeroVecesObtenido1Caja (long idPremio);

    @Query(value = "SELECT Count(*) FROM PremioObtenido WHERE id_premio_po=:idPremio AND costo IS NULL")
    int numeroVecesObtenido10Cajas (long idPremio);

    /**
     * The subquery joins Caja, so this delete must run before the Caja row is deleted. Run
     * afterwards, it would match nothing.
     */
    @Query(value = "DELETE FROM PremioObtenido\n" +
    "WHERE PremioObtenido.id_premio_po IN\n" +
    "(SELECT PremioCaja._id FROM PremioCaja\n" +
    "INNER JOIN Caja ON PremioCaja.id_caja_p=Caja._id\n" +
    "WHERE Caja._id=:idCaja)")
    void eliminarPremiosObtenidos (long idCaja);

}
