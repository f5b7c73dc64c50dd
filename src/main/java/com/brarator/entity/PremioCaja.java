/*
 * Plain data holder for one row of the PremioCaja table, built either with the all-fields
 * constructor or with the empty constructor followed by setters. Each field has a matching getter
 * and setter. The only link to another entity is the Long id in id_caja_p, which has the same type
 * as Caja's id.
 */
package com.brarator.entity;

import android.provider.BaseColumns;

public class PremioCaja {
    //TABLE name and column names
    public static final String TABLE_NAME = "PremioCaja";
    /**
     * Reuses the platform's standard "_id" column name from BaseColumns.
     */
    public static final String COLUMN_ID = BaseColumns._ID;


    // DDL details for PremioCaja table
    public Long id_premio;
    private String nombre;
    private int color_fondo;
    private int tipo;
    /**
     * Both probability values are kept as text, so they must be parsed before any arithmetic.
     * Keeping two of them lets the original value be stored alongside the current one.
     */
    private String probabilidad_original;
    private String probabilidad;
    /**
     * Boxed Integer rather than boolean, so null, 0 and other values are all possible states.
     */
    private Integer no_repetible;
    /**
     * Long id with the same type as Caja.id_caja; nothing here checks that it matches an existing
     * row.
     */
    private Long id_caja_p;

    public PremioCaja() {
    }

    public PremioCaja(Long id_premio, String nombre, int color_fondo, int tipo, String probabilidad_original, String probabilidad, Integer no_repetible, Long id_caja_p) {
        this.id_premio = id_premio;
        this.nombre = nombre;
        this.color_fondo = color_fondo;
        this.tipo = tipo;
        this.probabilidad_original = probabilidad_original;
        this.probabilidad = probabilidad;
        this.no_repetible = no_repetible;
        this.id_caja_p = id_caja_p;
    }

    public Long getId_premio() {
        return id_premio;
    }

    public void setId_premio(Long id_premio) {
        this.id_premio = id_premio;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getColor_fondo() {
        return color_fondo;
    }

    public void setColor_fondo(int color_fondo) {
        this.color_fondo = color_fondo;
    }

    public int getTipo() {
        return tipo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public String getProbabilidad_original() {
        return probabilidad_original;
    }

    public void setProbabilidad_original(String probabilidad_original) {
        this.probabilidad_original = probabilidad_original;
    }

    public String getProbabilidad() {
        return probabilidad;
    }

    public void setProbabilidad(String probabilidad) {
        this.probabilidad = probabilidad;
    }

    public Integer getNo_repetible() {
        return no_repetible;
    }

    public void setNo_repetible(Integer no_repetible) {
        this.no_repetible = no_repetible;
    }

    public Long getId_caja_p() {
        return id_caja_p;
    }

    public void setId_caja_p(Long id_caja_p) {
        this.id_caja_p = id_caja_p;
    }
}
