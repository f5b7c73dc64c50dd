/*
 * Pairs a prize id with a probability; it is Serializable so it can travel in a Bundle, and it
 * orders by probability ascending.
 */
package com.brarator;

import java.io.Serializable;

public class PremioSorteoPorcentaje implements Comparable<PremioSorteoPorcentaje>, Serializable {
    private long idPremio;
    private double probabilidad;

    public PremioSorteoPorcentaje(long idPremio, double probabilidad) {
        this.idPremio = idPremio;
        this.probabilidad = probabilidad;
    }

    public long getIdPremio() {
        return idPremio;
    }

    public void setIdPremio(long idPremio) {
        this.idPremio = idPremio;
    }

    public Double getProbabilidad() {
        return probabilidad;
    }

    public void setProbabilidad(double probabilidad) {
        this.probabilidad = probabilidad;
    }

    @Override
    public int compareTo(PremioSorteoPorcentaje o) {
        // Uses boxed Double.compareTo and ignores ids, so NaN sorts after every number and -0.0
        // sorts before 0.0.
        return getProbabilidad().compareTo(o.getProbabilidad());
    }
}
