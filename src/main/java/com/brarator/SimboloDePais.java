package com.brarator;

import android.content.Context;
import android.icu.util.ULocale;
import android.os.Build;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Guarda en MisAjustes el simbolo de la moneda del pais elegido, si va antes de la cantidad y si
 * lleva un espacio, tal como se escribe el dinero en ese pais. Ej. "US" da "$" al inicio y sin
 * espacio ("$1.00"), "ES" da "€" al final con espacio ("1,00 €").
 */
public class SimboloDePais {

    public static void guardarSimboloSegunPais(Context context, String codigoPais) {
        // Si no se encuentra nada: "$", al inicio y sin espacio
        String simbolo = "$";
        boolean alInicio = true;
        boolean espacio = false;
        try {
            // Un territorio sin moneda (ej. Antartida) o un codigo que no conoce termina en el catch
            Currency divisa = Currency.getInstance(new Locale("", codigoPais));
            simbolo = divisa.getCurrencyCode();
            // Se formatea 1 como lo escribe ese pais, ej. "$1.00", "1,00 €", "R$ 1,00", sin las
            // marcas de direccion del texto (arabe, hebreo) ni espacios de ancho cero
            NumberFormat formato = NumberFormat.getCurrencyInstance(buscarLocale(codigoPais));
            formato.setCurrency(divisa);
            String muestra = formato.format(1).replaceAll("[\\u200B-\\u200F\\u061C\\u202A-\\u202E\\u2066-\\u2069\\uFEFF]", "");
            // Lo que va antes del primer digito y despues del ultimo (tambien digitos arabes, etc.)
            Matcher m = Pattern.compile("^(\\P{Nd}*)\\p{Nd}(?:.*\\p{Nd})?(\\P{Nd}*)$").matcher(muestra);
            if (m.matches()) {
                String antes = m.group(1), despues = m.group(2);
                if (!sinEspacios(antes).isEmpty()) {
                    simbolo = sinEspacios(antes);
                    espacio = sinEspacios(antes.substring(antes.length() - 1)).isEmpty();
                } else if (!sinEspacios(despues).isEmpty()) {
                    simbolo = sinEspacios(despues);
                    alInicio = false;
                    espacio = sinEspacios(despues.substring(0, 1)).isEmpty();
                }
            }
        } catch (Exception e) {
            // Se guarda lo obtenido hasta aqui
        }
        MisAjustes.setSimboloPersonalizado(simbolo, context);
        MisAjustes.setAlInicio(alInicio, context);
        MisAjustes.setEspacio(espacio, context);
    }

    // Un Locale de ese pais en su idioma principal, si no el primero de ese pais
    private static Locale buscarLocale(String pais) {
        String idioma = "";
        // Idioma mas probable del pais segun ICU (ej. "MX" -> "es")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            idioma = ULocale.addLikelySubtags(new ULocale("und_" + pais)).getLanguage();
        Locale primero = null;
        for (Locale l : Locale.getAvailableLocales()) {
            if (!pais.equals(l.getCountry()) || !l.getVariant().isEmpty())
                continue;
            if (l.getLanguage().equals(idioma))
                return l;
            // Se prefieren los Locale sin escritura indicada (ej. "fr_BF" antes que "ff_Adlm_BF")
            if (primero == null || (!primero.getScript().isEmpty() && l.getScript().isEmpty()))
                primero = l;
        }
        return primero != null ? primero : new Locale(idioma, pais);
    }

    // Quita espacios, incluidos los que no se separan que usan los formatos
    private static String sinEspacios(String texto) {
        return texto.replaceAll("[\\s\\p{Z}]", "");
    }
}
