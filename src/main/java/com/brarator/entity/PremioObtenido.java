/*
 * Plain data holder for one row of the PremioObtenido table. It pairs a cost with the Long id of a
 * prize, and each field has a getter and setter alongside the empty and all-fields constructors.
 */
package com.brarator.entity;

import android.provider.BaseColumns;

public class PremioObtenido {
    //TABLE name and column names
    public static final String TABLE_NAME = "PremioObtenido";
    public static final String COLUMN_ID = BaseColumns._ID;


    // DDL details for PremioObtenido table
    public Long id_premio_obtenido;
    /**
     * Boxed, so a missing cost is null rather than 0.
     */
    private Integer costo;
    /**
     * Long id of the same type as the prize entities' id_premio fields.
     */
    private Long id_premio_po;


    public PremioObtenido() {
    }

    public PremioObtenido(Long id_premio_obtenido, Integer costo, Long id_premio_po) {
        this.id_premio_obtenido = id_premio_obtenido;
        this.costo = costo;
        this.id_premio_po = id_premio_po;
    }

    public Long getId_premio_obtenido() {
        return id_premio_obtenido;
    }

    public void setId_premio_obtenido(Long id_premio_obtenido) {
        this.id_premio_obtenido = id_premio_obtenido;
    }

    public Integer getCosto() {
        return costo;
    }

    public void setCosto(Integer costo) {
        this.costo = costo;
    }

    public Long getId_premio_po() {
        return id_premio_po;
    }

    public void setId_premio_po(Long id_premio_po) {
        this.id_premio_po = id_premio_po;
    }
}
