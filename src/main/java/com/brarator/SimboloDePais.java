package com.brarator;

import android.content.Context;
import android.icu.util.ULocale;
import android.os.Build;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Guarda en MisAjustes el simbolo de la moneda del pais elegido, si va antes de la cantidad y si
 * lleva un espacio, tal como se escribe el dinero en ese pais. Ej. "US" da "$" al inicio y sin
 * espacio ("$1.00"), "ES" da "€" al final con espacio ("1,00 €").
 */
public class SimboloDePais {

    public static void guardarSimboloSegunPais(Context context, String codigoPais) {
        // Valores por defecto si no se encuentra nada: "$", al inicio y sin espacio
        String simbolo = "$";
        boolean alInicio = true;
        boolean espacio = false;
        String codigoDivisa = null;

        try {
            String pais = codigoPais.trim().toUpperCase(Locale.ROOT);
            Locale locale = buscarLocale(pais);
            // Null para territorios sin moneda (ej. Antartida)
            Currency divisa = Currency.getInstance(new Locale("", pais));
            if (divisa != null) {
                codigoDivisa = divisa.getCurrencyCode();
                simbolo = codigoDivisa;
                String simboloLocal = quitarEspacios(limpiar(divisa.getSymbol(locale)));
                if (!simboloLocal.isEmpty())
                    simbolo = simboloLocal;

                // Se formatea 1 como lo escribe ese pais, ej. "$1.00", "1,00 €", "R$ 1,00"
                NumberFormat formato = NumberFormat.getCurrencyInstance(locale);
                formato.setCurrency(divisa);
                String muestra = limpiar(formato.format(1));

                int primerDigito = -1;
                int ultimoDigito = -1;
                for (int i = 0; i < muestra.length(); i++) {
                    if (Character.isDigit(muestra.charAt(i))) {
                        if (primerDigito == -1)
                            primerDigito = i;
                        ultimoDigito = i;
                    }
                }

                if (primerDigito != -1) {
                    String antes = muestra.substring(0, primerDigito);
                    String despues = muestra.substring(ultimoDigito + 1);
                    if (!quitarEspacios(antes).isEmpty()) {
                        alInicio = true;
                        espacio = esEspacio(antes.charAt(antes.length() - 1));
                        // Si el formato usa otro simbolo se toma el del formato
                        if (!antes.contains(simbolo))
                            simbolo = quitarEspacios(antes);
                    } else if (!quitarEspacios(despues).isEmpty()) {
                        alInicio = false;
                        espacio = esEspacio(despues.charAt(0));
                        if (!despues.contains(simbolo))
                            simbolo = quitarEspacios(despues);
                    }
                }
            }
        } catch (Exception e) {
            // Cualquier error deja el codigo de la moneda (o "$"), al inicio y sin espacio
            simbolo = codigoDivisa != null ? codigoDivisa : "$";
            alInicio = true;
            espacio = false;
        }

        if (simbolo.isEmpty())
            simbolo = "$";

        MisAjustes.setSimboloPersonalizado(simbolo, context);
        MisAjustes.setAlInicio(alInicio, context);
        MisAjustes.setEspacio(espacio, context);
    }

    // Busca un Locale de ese pais, prefiriendo el idioma principal del pais,
    // luego el idioma del dispositivo y luego cualquiera de ese pais
    private static Locale buscarLocale(String pais) {
        String idiomaPrincipal = idiomaPrincipal(pais);
        String idiomaDispositivo = Locale.getDefault().getLanguage();
        Locale localeDispositivo = null;
        Locale primero = null;

        for (Locale l : Locale.getAvailableLocales()) {
            if (!pais.equals(l.getCountry()) || !l.getVariant().isEmpty())
                continue;
            if (l.getLanguage().equals(idiomaPrincipal))
                return l;
            if (localeDispositivo == null && l.getLanguage().equals(idiomaDispositivo))
                localeDispositivo = l;
            // Se prefieren los Locale sin escritura indicada (ej. "fr_BF" antes que "ff_Adlm_BF")
            if (primero == null || (!primero.getScript().isEmpty() && l.getScript().isEmpty()))
                primero = l;
        }

        if (localeDispositivo != null)
            return localeDispositivo;
        if (primero != null)
            return primero;
        return new Locale(idiomaPrincipal, pais);
    }

    // Idioma mas probable del pais segun ICU (ej. "MX" -> "es"); vacio si no se puede saber
    private static String idiomaPrincipal(String pais) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                String idioma = ULocale.addLikelySubtags(new ULocale("und_" + pais)).getLanguage();
                if (idioma != null && !idioma.equals("und"))
                    return idioma;
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    // Quita los caracteres que no se ven: marcas de direccion de texto (arabe, hebreo) y
    // espacios de ancho cero (ej. Cabo Verde usa uno como simbolo)
    private static String limpiar(String texto) {
        if (texto == null)
            return "";
        return texto.replaceAll("[\\u200B-\\u200F\\u061C\\u202A-\\u202E\\u2066-\\u2069\\uFEFF]", "");
    }

    private static String quitarEspacios(String texto) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < texto.length(); i++) {
            if (!esEspacio(texto.charAt(i)))
                sb.append(texto.charAt(i));
        }
        return sb.toString();
    }

    // Incluye el espacio normal y los espacios que no se separan (como los que usa el formato)
    private static boolean esEspacio(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
