/*
 * Plain data holder for one row of the Sorteo table, with an empty constructor, an all-fields
 * constructor and a getter and setter for each field. The static table name and "_id" column
 * constant come from the class itself and BaseColumns.
 */
package com.brarator.entity;

import android.provider.BaseColumns;

public class Sorteo {
    //TABLE name and column names
    public static final String TABLE_NAME = "Sorteo";
    public static final String COLUMN_ID = BaseColumns._ID;


    // DDL details for Sorteo table
    public Long id_sorteo;
    private String nombre;
    /**
     * tipo is a boxed Integer here, unlike the primitive int tipo in PremioSorteo, so it can be
     * null.
     */
    private Integer tipo;
    private Integer color;
    private String mas_info;

    public Sorteo() {
    }

    public Sorteo(Long id_sorteo, String nombre, Integer tipo, Integer color, String mas_info) {
        this.id_sorteo = id_sorteo;
        this.nombre = nombre;
        this.tipo = tipo;
        this.color = color;
        this.mas_info = mas_info;
    }

    public Long getId_sorteo() {
        return id_sorteo;
    }

    public void setId_sorteo(Long id_sorteo) {
        this.id_sorteo = id_sorteo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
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
