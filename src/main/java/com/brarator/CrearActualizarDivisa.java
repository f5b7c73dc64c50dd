package com.brarator;

import android.content.Context;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Guarda en MisAjustes cuantos dolares estadounidenses vale una unidad de la moneda del pais
 * elegido. MainActivity divide 48.60 entre ese valor para obtener el costo del paquete comun en
 * moneda local.
 */
public class CrearActualizarDivisa {

    // Valor aproximado en dolares de una unidad de cada moneda, por su codigo ISO 4217.
    // Siempre con punto decimal, porque se lee con Double.parseDouble, y nunca 0.
    private static final Map<String, String> DOLARES_POR_UNIDAD = new HashMap<>();

    static {
        // Dolar y monedas fijadas al dolar
        DOLARES_POR_UNIDAD.put("USD", "1");
        DOLARES_POR_UNIDAD.put("PAB", "1");
        DOLARES_POR_UNIDAD.put("BSD", "1");
        DOLARES_POR_UNIDAD.put("BMD", "1");
        DOLARES_POR_UNIDAD.put("CUC", "1");
        DOLARES_POR_UNIDAD.put("BBD", "0.5");
        DOLARES_POR_UNIDAD.put("BZD", "0.5");
        DOLARES_POR_UNIDAD.put("XCD", "0.37");
        DOLARES_POR_UNIDAD.put("AWG", "0.56");
        DOLARES_POR_UNIDAD.put("ANG", "0.56");
        DOLARES_POR_UNIDAD.put("XCG", "0.56");
        DOLARES_POR_UNIDAD.put("KYD", "1.2");
        DOLARES_POR_UNIDAD.put("SVC", "0.114");

        // Euro y monedas fijadas al euro
        DOLARES_POR_UNIDAD.put("EUR", "1.08");
        DOLARES_POR_UNIDAD.put("XOF", "0.00165");
        DOLARES_POR_UNIDAD.put("XAF", "0.00165");
        DOLARES_POR_UNIDAD.put("XPF", "0.00905");
        DOLARES_POR_UNIDAD.put("KMF", "0.0022");
        DOLARES_POR_UNIDAD.put("CVE", "0.0098");
        DOLARES_POR_UNIDAD.put("BAM", "0.552");
        DOLARES_POR_UNIDAD.put("BGN", "0.552");
        DOLARES_POR_UNIDAD.put("STN", "0.0441");
        DOLARES_POR_UNIDAD.put("DKK", "0.145");
        // Kuna croata: algunos dispositivos antiguos aun la reportan para Croacia
        DOLARES_POR_UNIDAD.put("HRK", "0.143");

        // America
        DOLARES_POR_UNIDAD.put("MXN", "0.054");
        DOLARES_POR_UNIDAD.put("CAD", "0.73");
        DOLARES_POR_UNIDAD.put("ARS", "0.00085");
        DOLARES_POR_UNIDAD.put("BOB", "0.145");
        DOLARES_POR_UNIDAD.put("BRL", "0.18");
        DOLARES_POR_UNIDAD.put("CLP", "0.00105");
        DOLARES_POR_UNIDAD.put("COP", "0.00024");
        DOLARES_POR_UNIDAD.put("CRC", "0.0019");
        DOLARES_POR_UNIDAD.put("CUP", "0.042");
        DOLARES_POR_UNIDAD.put("DOP", "0.017");
        DOLARES_POR_UNIDAD.put("GTQ", "0.13");
        DOLARES_POR_UNIDAD.put("GYD", "0.0048");
        DOLARES_POR_UNIDAD.put("HTG", "0.0076");
        DOLARES_POR_UNIDAD.put("HNL", "0.039");
        DOLARES_POR_UNIDAD.put("JMD", "0.0064");
        DOLARES_POR_UNIDAD.put("NIO", "0.027");
        DOLARES_POR_UNIDAD.put("PYG", "0.000128");
        DOLARES_POR_UNIDAD.put("PEN", "0.27");
        DOLARES_POR_UNIDAD.put("SRD", "0.028");
        DOLARES_POR_UNIDAD.put("TTD", "0.147");
        DOLARES_POR_UNIDAD.put("UYU", "0.025");
        DOLARES_POR_UNIDAD.put("VES", "0.02");
        // Bolivar anterior: el usuario paga en bolivares actuales
        DOLARES_POR_UNIDAD.put("VEF", "0.02");
        DOLARES_POR_UNIDAD.put("FKP", "1.27");

        // Europa (fuera del euro)
        DOLARES_POR_UNIDAD.put("GBP", "1.27");
        DOLARES_POR_UNIDAD.put("GIP", "1.27");
        DOLARES_POR_UNIDAD.put("SHP", "1.27");
        DOLARES_POR_UNIDAD.put("CHF", "1.13");
        DOLARES_POR_UNIDAD.put("NOK", "0.093");
        DOLARES_POR_UNIDAD.put("SEK", "0.095");
        DOLARES_POR_UNIDAD.put("ISK", "0.0073");
        DOLARES_POR_UNIDAD.put("PLN", "0.25");
        DOLARES_POR_UNIDAD.put("CZK", "0.043");
        DOLARES_POR_UNIDAD.put("HUF", "0.0027");
        DOLARES_POR_UNIDAD.put("RON", "0.22");
        DOLARES_POR_UNIDAD.put("RSD", "0.0092");
        DOLARES_POR_UNIDAD.put("MKD", "0.0176");
        DOLARES_POR_UNIDAD.put("ALL", "0.011");
        DOLARES_POR_UNIDAD.put("MDL", "0.056");
        DOLARES_POR_UNIDAD.put("UAH", "0.024");
        DOLARES_POR_UNIDAD.put("BYN", "0.31");
        // Rublo bielorruso anterior: mismo simbolo, se toma el valor actual
        DOLARES_POR_UNIDAD.put("BYR", "0.31");
        DOLARES_POR_UNIDAD.put("RUB", "0.011");
        DOLARES_POR_UNIDAD.put("TRY", "0.027");
        DOLARES_POR_UNIDAD.put("GEL", "0.37");
        DOLARES_POR_UNIDAD.put("AMD", "0.0026");
        DOLARES_POR_UNIDAD.put("AZN", "0.59");

        // Asia y Medio Oriente
        DOLARES_POR_UNIDAD.put("AFN", "0.014");
        DOLARES_POR_UNIDAD.put("AED", "0.2723");
        DOLARES_POR_UNIDAD.put("BHD", "2.65");
        DOLARES_POR_UNIDAD.put("BDT", "0.0082");
        DOLARES_POR_UNIDAD.put("BTN", "0.012");
        DOLARES_POR_UNIDAD.put("BND", "0.74");
        DOLARES_POR_UNIDAD.put("CNY", "0.138");
        DOLARES_POR_UNIDAD.put("HKD", "0.128");
        DOLARES_POR_UNIDAD.put("MOP", "0.124");
        DOLARES_POR_UNIDAD.put("TWD", "0.031");
        DOLARES_POR_UNIDAD.put("INR", "0.012");
        DOLARES_POR_UNIDAD.put("IDR", "0.000062");
        DOLARES_POR_UNIDAD.put("IRR", "0.0000238");
        DOLARES_POR_UNIDAD.put("IQD", "0.00076");
        DOLARES_POR_UNIDAD.put("ILS", "0.27");
        DOLARES_POR_UNIDAD.put("JPY", "0.0067");
        DOLARES_POR_UNIDAD.put("JOD", "1.41");
        DOLARES_POR_UNIDAD.put("KZT", "0.002");
        DOLARES_POR_UNIDAD.put("KWD", "3.25");
        DOLARES_POR_UNIDAD.put("KGS", "0.0115");
        DOLARES_POR_UNIDAD.put("KHR", "0.000245");
        DOLARES_POR_UNIDAD.put("KPW", "0.0011");
        DOLARES_POR_UNIDAD.put("KRW", "0.00073");
        DOLARES_POR_UNIDAD.put("LAK", "0.000046");
        DOLARES_POR_UNIDAD.put("LBP", "0.0000112");
        DOLARES_POR_UNIDAD.put("LKR", "0.0033");
        DOLARES_POR_UNIDAD.put("MMK", "0.00048");
        DOLARES_POR_UNIDAD.put("MNT", "0.00029");
        DOLARES_POR_UNIDAD.put("MVR", "0.065");
        DOLARES_POR_UNIDAD.put("MYR", "0.22");
        DOLARES_POR_UNIDAD.put("NPR", "0.0075");
        DOLARES_POR_UNIDAD.put("OMR", "2.6");
        DOLARES_POR_UNIDAD.put("PHP", "0.0175");
        DOLARES_POR_UNIDAD.put("PKR", "0.0036");
        DOLARES_POR_UNIDAD.put("QAR", "0.275");
        DOLARES_POR_UNIDAD.put("SAR", "0.2667");
        DOLARES_POR_UNIDAD.put("SGD", "0.74");
        DOLARES_POR_UNIDAD.put("SYP", "0.000077");
        DOLARES_POR_UNIDAD.put("THB", "0.028");
        DOLARES_POR_UNIDAD.put("TJS", "0.092");
        DOLARES_POR_UNIDAD.put("TMT", "0.285");
        DOLARES_POR_UNIDAD.put("UZS", "0.000078");
        DOLARES_POR_UNIDAD.put("VND", "0.00004");
        DOLARES_POR_UNIDAD.put("YER", "0.004");

        // Africa
        DOLARES_POR_UNIDAD.put("AOA", "0.0011");
        DOLARES_POR_UNIDAD.put("BIF", "0.00034");
        DOLARES_POR_UNIDAD.put("BWP", "0.074");
        DOLARES_POR_UNIDAD.put("CDF", "0.00035");
        DOLARES_POR_UNIDAD.put("DJF", "0.0056");
        DOLARES_POR_UNIDAD.put("DZD", "0.0074");
        DOLARES_POR_UNIDAD.put("EGP", "0.02");
        DOLARES_POR_UNIDAD.put("ERN", "0.067");
        DOLARES_POR_UNIDAD.put("ETB", "0.008");
        DOLARES_POR_UNIDAD.put("GHS", "0.07");
        DOLARES_POR_UNIDAD.put("GMD", "0.014");
        DOLARES_POR_UNIDAD.put("GNF", "0.000116");
        DOLARES_POR_UNIDAD.put("KES", "0.0077");
        DOLARES_POR_UNIDAD.put("LRD", "0.005");
        DOLARES_POR_UNIDAD.put("LSL", "0.055");
        DOLARES_POR_UNIDAD.put("LYD", "0.19");
        DOLARES_POR_UNIDAD.put("MAD", "0.1");
        DOLARES_POR_UNIDAD.put("MGA", "0.00022");
        DOLARES_POR_UNIDAD.put("MRU", "0.025");
        // Ouguiya anterior: mismo simbolo, se toma el valor actual
        DOLARES_POR_UNIDAD.put("MRO", "0.025");
        DOLARES_POR_UNIDAD.put("MUR", "0.022");
        DOLARES_POR_UNIDAD.put("MWK", "0.00058");
        DOLARES_POR_UNIDAD.put("MZN", "0.0157");
        DOLARES_POR_UNIDAD.put("NAD", "0.055");
        DOLARES_POR_UNIDAD.put("NGN", "0.00065");
        DOLARES_POR_UNIDAD.put("RWF", "0.00072");
        DOLARES_POR_UNIDAD.put("SCR", "0.07");
        DOLARES_POR_UNIDAD.put("SDG", "0.0017");
        DOLARES_POR_UNIDAD.put("SLE", "0.044");
        // Leone anterior: mismo simbolo, se toma el valor actual
        DOLARES_POR_UNIDAD.put("SLL", "0.044");
        DOLARES_POR_UNIDAD.put("SOS", "0.00175");
        DOLARES_POR_UNIDAD.put("SSP", "0.0003");
        // Dobra anterior: mismo simbolo, se toma el valor actual
        DOLARES_POR_UNIDAD.put("STD", "0.0441");
        DOLARES_POR_UNIDAD.put("SZL", "0.055");
        DOLARES_POR_UNIDAD.put("TND", "0.32");
        DOLARES_POR_UNIDAD.put("TZS", "0.00038");
        DOLARES_POR_UNIDAD.put("UGX", "0.00027");
        DOLARES_POR_UNIDAD.put("ZAR", "0.055");
        DOLARES_POR_UNIDAD.put("ZMW", "0.037");
        DOLARES_POR_UNIDAD.put("ZWG", "0.037");
        DOLARES_POR_UNIDAD.put("ZWL", "0.037");

        // Oceania
        DOLARES_POR_UNIDAD.put("AUD", "0.65");
        DOLARES_POR_UNIDAD.put("NZD", "0.6");
        DOLARES_POR_UNIDAD.put("FJD", "0.44");
        DOLARES_POR_UNIDAD.put("PGK", "0.26");
        DOLARES_POR_UNIDAD.put("SBD", "0.12");
        DOLARES_POR_UNIDAD.put("TOP", "0.42");
        DOLARES_POR_UNIDAD.put("VUV", "0.0084");
        DOLARES_POR_UNIDAD.put("WST", "0.36");
    }

    // Guarda el valor en dolares de la moneda del pais (codigo ISO 3166 de CC, ej. "MX").
    // Un pais sin moneda (ej. Antartida), que no se conoce o que falta en la tabla queda como el dolar.
    public static void crearActualizarSeleccion(Context context, String codigoPais) {
        String valor = null;
        try {
            valor = DOLARES_POR_UNIDAD.get(Currency.getInstance(new Locale("", codigoPais)).getCurrencyCode());
        } catch (Exception e) {
            // Currency da null o lanza IllegalArgumentException para esos paises
        }
        MisAjustes.setVecesDolar(context, valor != null ? valor : "1");
    }
}
