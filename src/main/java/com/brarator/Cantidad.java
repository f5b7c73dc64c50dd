package com.brarator;

import android.content.Context;

public class Cantidad {

    //Regresa la cantidad junto con el símbolo de la moneda almacenado en MisAjustes
    public static String cantidadConSimboloMoneda(Context context, String string_cantidad) {

        String simbolo = MisAjustes.simboloPersonalizado(context);
        boolean espacio = MisAjustes.espacio(context);
        boolean al_inicio = MisAjustes.alInicio(context);

        // Example: amount "9.99", symbol "€", space on, not at start gives "9.99 €".
        if (al_inicio) {
            return simbolo + (espacio ? " " : "") + string_cantidad;
        } else {
            return string_cantidad + (espacio ? " " : "") + simbolo;
        }
    }
}
