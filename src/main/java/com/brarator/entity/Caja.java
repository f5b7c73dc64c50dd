/*
 * Plain data holder for one row of the Caja table: a mutable object filled either through the
 * all-fields constructor or through the empty constructor plus setters, with a getter and setter
 * for each field. The static table name and id column constant let callers name the table without
 * repeating string literals.
 */
package com.brarator.entity;

import android.provider.BaseColumns;

public class Caja {
    //TABLE name and column names
    public static final String TABLE_NAME = "Caja";
    /**
     * Reuses the platform's standard "_id" column name from BaseColumns, which cursor-based
     * Android adapters look for.
     */
    public static final String COLUMN_ID = BaseColumns._ID;


    // DDL details for caja table
    public Long id_caja;
    private String nombre;
    private String hitos;
    /**
     * costo and costo_diez are primitives and default to 0 after the empty constructor, while
     * color may be null.
     */
    private int costo;
    private int costo_diez;
    private Integer color;
    private String mas_info;

    public Caja() {
    }

    public Caja(Long id_caja, String nombre, String hitos, int costo, int costo_diez, Integer color, String mas_info) {
        this.id_caja = id_caja;
        this.nombre = nombre;
        this.hitos = hitos;
        this.costo = costo;
        this.costo_diez = costo_diez;
        this.color = color;
        this.mas_info = mas_info;
    }

    public Long getId_caja() {
        return id_caja;
    }

    public void setId_caja(Long id_caja) {
        this.id_caja = id_caja;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getHitos() {
        return hitos;
    }

    public void setHitos(String hitos) {
        this.hitos = hitos;
    }

    public int getCosto() {
        return costo;
    }

    public void setCosto(int costo) {
        this.costo = costo;
    }

    public int getCosto_diez() {
        return costo_diez;
    }

    public void setCosto_diez(int costo_diez) {
        this.costo_diez = costo_diez;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }

    public String getMas_info() {
        return mas_info;
    }

    public void setMas_info(String mas_info) {
        this.mas_info = mas_info;
    }
}
