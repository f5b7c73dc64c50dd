/*
 * Plain data holder for one row of the PremioSorteo table, built with either constructor and read
 * or changed through getter and setter pairs. It implements Serializable, so instances can go
 * through Java serialization, for example into an Android Bundle or Intent extra. id_sorteo_p
 * holds a Long with the same type as Sorteo's id.
 */
package com.brarator.entity;

import android.provider.BaseColumns;

import java.io.Serializable;

public class PremioSorteo implements Serializable {

    public static final String TABLE_NAME = "PremioSorteo";
    /**
     * Reuses the platform's standard "_id" column name from BaseColumns.
     */
    public static final String COLUMN_ID = BaseColumns._ID;

    /**
     * Public and boxed, so it can be read directly and is null until set.
     */
    public Long id_premio;
    private String nombre;
    private int color_fondo;
    private int tipo;
    /**
     * Kept as text, so callers must parse it before doing any arithmetic with it.
     */
    private String probabilidad;
    /**
     * Boxed, so an unset cost is null rather than 0.
     */
    private Integer costo_de_intento;
    /**
     * Long id of the same type as Sorteo.id_sorteo.
     */
    private Long id_sorteo_p;

    public PremioSorteo(Long id_premio, String nombre, int color_fondo, int tipo, String probabilidad, Integer costo_de_intento, Long id_sorteo_p) {
        this.id_premio = id_premio;
        this.nombre = nombre;
        this.color_fondo = color_fondo;
        this.tipo = tipo;
        this.probabilidad = probabilidad;
        this.costo_de_intento = costo_de_intento;
        this.id_sorteo_p = id_sorteo_p;
    }

    public PremioSorteo() {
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

    public String getProbabilidad() {
        return probabilidad;
    }

    public void setProbabilidad(String probabilidad) {
        this.probabilidad = probabilidad;
    }

    public Integer getCosto_de_intento() {
        return costo_de_intento;
    }

    public void setCosto_de_intento(Integer costo_de_intento) {
        this.costo_de_intento = costo_de_intento;
    }

    public Long getId_sorteo_p() {
        return id_sorteo_p;
    }

    public void setId_sorteo_p(Long id_sorteo_p) {
        this.id_sorteo_p = id_sorteo_p;
    }
}
