/*
 * Gathers stateless static helpers that read either the system display metrics or values stored
 * through MisAjustes. The screen helper returns both display sides sorted, so callers get the
 * short side first. The price helper takes the common package's cost and CP count, works out a
 * per-CP rate, scales it by the amount asked for and formats it with two decimals and a dot. Two
 * lookups dispatch on the same set of integer item codes: one returns a localized label, the other
 * only whether the code is known, so the two lists have to stay in step.
 */
package com.brarator;

import android.content.Context;
import android.content.res.Resources;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Every member is static and the class keeps no fields, so callers call Calcular methods directly;
 * results depend only on the arguments, the display metrics and the settings read through
 * MisAjustes.
 */
public class Calcular {

    /**
     * Returns a two-element list of the screen's pixel width and height, sorted ascending, so
     * index 0 is always the shorter side and index 1 the longer, whatever the orientation. For a
     * 1080 by 2340 display held in landscape, width 2340 and height 1080 are added and sorting
     * yields [1080, 2340]; a square screen gives two equal entries.
     */
    public static ArrayList<Integer> listaAnchoAlto() {
        ArrayList<Integer> pixeles = new ArrayList<Integer>();
        pixeles.add(getScreenWidth());
        pixeles.add(getScreenHeight());
        // Sorting discards which value was the width, so the list alone cannot tell portrait from
        // landscape.
        Collections.sort(pixeles);

        return pixeles;
    }

    /**
     * Reads through Resources.getSystem(), which needs no Context, so this works even where no
     * activity or application context is at hand.
     */
    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    /**
     * Converts cp units into money text at the common package's rate: the package cost divided by
     * its CP count, then times cp. With a cost of "10" and 1000 CP per package, cp 250 gives 10 /
     * 1000 * 250 = 2.5 and returns "2.50". A cp of 50 gives 0.5, which the "#.00" pattern prints
     * as ".50" with no leading zero; a negative cp gives negative text.
     */
    public static String cpToDinero(Context contexto, int cp){

        // When this count is 0, the double division below does not throw. It gives Infinity, or
        // NaN if the cost is also 0, and that value goes on to the formatter in place of a real
        // amount.
        int cantidadCPsPaqueteComun = MisAjustes.cantidadCPsPaqueteComun(contexto);

        // Double.parseDouble throws NumberFormatException when the stored cost is not numeric and
        // NullPointerException when it is null; neither is caught here, so the exception reaches
        // the caller.
        double dinero = Double.parseDouble(MisAjustes.costoPaqueteComun(contexto));

        //Divide el costo del paquete entre sus CP:
        //me deja el costo individual de cada CP
        dinero = dinero / cantidadCPsPaqueteComun;

        //Multiplica por la cantidad de CP pedida
        dinero *= cp;

        // DecimalFormat uses the default locale's symbols, so in a locale whose decimal separator
        // is a comma the text comes out as "2,50" and the replace turns it into "2.50". The
        // pattern has no grouping, so any comma here can only be the decimal separator. Rounding
        // follows DecimalFormat's default half-even mode.
        return formatoNumeroPequeno().format(dinero).replace(",", ".");
    }

    /**
     * Returns the currency symbol the user set, read through MisAjustes.simboloPersonalizado. It
     * is "" when none was set. Callers put it straight before cpToDinero's text, with no space.
     */
    public static String simboloMoneda(Context context){
        return MisAjustes.simboloPersonalizado(context);
    }

    /**
     * A fresh instance on each call means no DecimalFormat is shared between threads, which
     * matters because DecimalFormat is not safe for concurrent use. The pattern always prints
     * exactly two decimals and drops a zero integer part.
     */
    private static NumberFormat formatoNumeroPequeno() {
        return new DecimalFormat("#.00");
    }

    /**
     * Maps an item code to its localized label from the string resources followed by one space, or
     * to "" for any code it does not list. Codes are grouped by leading digit, and three-digit
     * codes continue a group past 9, as 310 to 315 follow 39. Matching is exact integer equality,
     * so 311 gives the karambit label while 31 gives the hacha label, and the order of the checks
     * does not matter. The trailing space lets a caller append the next word directly.
     */
    public static String nombre(Context context, int c){

        if ( c == 10 ) {
            return context.getString(R.string.premio) + " ";
        } else if ( c == 11 ) {
            return context.getString(R.string.personaje) + " ";
        } else if ( c == 12 ) {
            return context.getString(R.string.gesto) + " ";
        }
        else if ( c == 20 ) {
            return context.getString(R.string.asalto) + " ";
        } else if ( c == 21 ) {
            return context.getString(R.string.francotirador) + " ";
        } else if ( c == 22 ) {
            return context.getString(R.string.ametralladora_ligera) + " ";
        } else if ( c == 23 ) {
            return context.getString(R.string.subfusil) + " ";
        } else if ( c == 24 ) {
            return context.getString(R.string.escopeta) + " ";
        } else if ( c == 25 ) {
            return context.getString(R.string.tirador) + " ";
        } else if ( c == 26 ) {
            return context.getString(R.string.pistola) + " ";
        } else if ( c == 27 ) {
            return context.getString(R.string.lanzador) + " ";
        }
        else if ( c == 30 ) {
            return context.getString(R.string.cuchillo) + " ";
        } else if ( c == 311 ) {
            return context.getString(R.string.karambit) + " ";
        } else if ( c == 31 ) {
            return context.getString(R.string.hacha) + " ";
        } else if ( c== 32 ) {
            return context.getString(R.string.bate) + " ";
        } else if ( c== 33 ) {
            return context.getString(R.string.katana) + " ";
        } else if ( c== 34 ) {
            return context.getString(R.string.guadana) + " ";
        } else if ( c== 35 ) {
            // Code 35 returns the same guadana string as 34, so the two codes print identical
            // labels.
            return context.getString(R.string.guadana) + " ";
        }else if ( c== 36 ) {
            return context.getString(R.string.pala) + " ";
        }else if ( c== 37 ) {
            return context.getString(R.string.guantes) + " ";
        }else if ( c== 312 ) {
            return context.getString(R.string.palos_de_kali) + " ";
        }else if ( c== 310 ) {
            return context.getString(R.string.chacos) + " ";
        }else if ( c== 39 ) {
            return context.getString(R.string.machete) + " ";
        }else if ( c== 38 ) {
            return context.getString(R.string.llave) + " ";
        }
        else if ( c== 313 ) {
            return context.getString(R.string.sai) + " ";
        }else if ( c== 314 ) {
            return context.getString(R.string.cuchillo_balistico) + " ";
        } else if ( c== 315 ) {
            return context.getString(R.string.lanza) + " ";
        }
        else if ( c == 40 ) {
            return context.getString(R.string.antelope_a20) + " ";
        } else if ( c == 41 ) {
            return context.getString(R.string.todoterreno) + " ";
        } else if ( c == 42 ) {
            return context.getString(R.string.deportivo) + " ";
        } else if ( c == 43 ) {
            return context.getString(R.string.cuatrimoto) + " ";
        } else if ( c == 44 ) {
            return context.getString(R.string.moto) + " ";
        } else if ( c == 45 ) {
            return context.getString(R.string.camion) + " ";
        } else if ( c == 46 ) {
            return context.getString(R.string.helicoptero) + " ";
        } else if ( c == 47 ) {
            return context.getString(R.string.tanque) + " ";
        } else if ( c == 48 ) {
            return context.getString(R.string.bote) + " ";
        } else if ( c == 49 ) {
            return context.getString(R.string.snowboard) + " ";
        }
        else if ( c == 411 ) {
            return context.getString(R.string.jackal) + " ";
        } else if ( c == 412 ) {
            return context.getString(R.string.aeromoto) + " ";
        }
        else if ( c == 50 ) {
            return context.getString(R.string.explorador) + " ";
        } else if ( c == 51 ) {
            return context.getString(R.string.payaso) + " ";
        } else if ( c == 52 ) {
            return context.getString(R.string.medico) + " ";
        } else if ( c == 53 ) {
            return context.getString(R.string.ninja) + " ";
        } else if ( c == 54 ) {
            return context.getString(R.string.defensor) + " ";
        } else if ( c == 55 ) {
            return context.getString(R.string.mecanico) + " ";
        } else if ( c == 56 ) {
            return context.getString(R.string.estafador) + " ";
        } else if ( c == 57 ) {
            return context.getString(R.string.aerotransportado) + " ";
        } else if ( c == 58 ) {
            return context.getString(R.string.maestro_en_trampa) + " ";
        } else if ( c == 59 ) {
            return context.getString(R.string.poltergeist) + " ";
        }
        else if ( c == 510 ) {
            return context.getString(R.string.bombardero_de_humo) + " ";
        } else if ( c == 511 ) {
            return context.getString(R.string.hacker) + " ";
        } else if ( c == 512 ) {
            return context.getString(R.string.reanimaciones) + " ";
        } else if ( c == 513 ) {
            return context.getString(R.string.desesperado) + " ";
        } else if ( c == 514 ) {
            return context.getString(R.string.ataque_racimo) + " ";
        } else if ( c == 515 ) {
            return context.getString(R.string.rebobinar) + " ";
        } else if ( c == 517 ) {
            // No branch matches 516, so nombre(context, 516) returns "" and
            // verificarExistencia(516) returns false.
            return context.getString(R.string.detonador) + " ";
        } else if ( c == 518 ) {
            return context.getString(R.string.ataque_rapido) + " ";
        } else if ( c == 519 ) {
            return context.getString(R.string.lanzador_expoliador) + " ";
        } else if ( c == 520 ) {
            return context.getString(R.string.onda_sonica) + " ";
        } else if ( c == 521 ) {
            return context.getString(R.string.estacion_cinetica) + " ";
        } else if ( c == 522 ) {
            return context.getString(R.string.desorientacion) + " ";
        } else if ( c == 523 ) {
            return context.getString(R.string.impulso_de_chorro) + " ";
        }
        else if ( c == 60 ) {
            return context.getString(R.string.granada_fragmentacion) + " ";
        } else if ( c == 61 ) {
            return context.getString(R.string.granada_racimo) + " ";
        } else if ( c == 62 ) {
            return context.getString(R.string.gas_nova) + " ";
        } else if ( c == 63 ) {
            return context.getString(R.string.granada_humo) + " ";
        } else if ( c == 64 ) {
            return context.getString(R.string.granada_cegadora) + " ";
        } else if ( c == 65 ) {
            return context.getString(R.string.granada_conmocion) + " ";
        } else if ( c == 66 ) {
            return context.getString(R.string.bomba_serie) + " ";
        } else if ( c == 67 ) {
            return context.getString(R.string.retrasar_bomba) + " ";
        } else if ( c == 68 ) {
            return context.getString(R.string.mina_proximidad) + " ";
        }
        else if ( c == 70 ) {
            return context.getString(R.string.paracaidas) + " ";
        } else if ( c == 71 ) {
            return context.getString(R.string.traje_aereo) + " ";
        } else if ( c == 72 ) {
            return context.getString(R.string.amuleto) + " ";
        } else if ( c == 73 ) {
            return context.getString(R.string.tarjeta_vista) + " ";
        } else if ( c == 74 ) {
            return context.getString(R.string.avatar) + " ";
        } else if ( c == 75 ) {
            return context.getString(R.string.mochila) + " ";
        } else if ( c == 76 ) {
            return context.getString(R.string.aerosol) + " ";
        } else if ( c == 77 ) {
            return context.getString(R.string.calcomania) + " ";
        } else if ( c == 78 ) {
            return context.getString(R.string.marco) + " ";
        }
        else {
            // Unknown codes, including 0, negatives and gaps such as 13 or 28, end here with an
            // empty string rather than null, so callers can concatenate the result without a null
            // check and an unknown code adds nothing to the text.
            return "";
        }
    }

    /**
     * Returns true for exactly the codes nombre maps to a label and false for all others, and
     * needs no Context. The two methods keep separate copies of the code list, so a code added to
     * or removed from one must be changed in the other as well, or a code could pass this check
     * yet print as an empty name.
     */
    public static boolean verificarExistencia(int c) {

        if ( c == 10 ) {
            return true;
        } else if ( c == 11 ) {
            return true;
        } else if ( c == 12 ) {
            return true;
        }
        else if ( c == 20 ) {
            return true;
        } else if ( c == 21 ) {
            return true;
        } else if ( c == 22 ) {
            return true;
        } else if ( c == 23 ) {
            return true;
        } else if ( c == 24 ) {
            return true;
        } else if ( c == 25 ) {
            return true;
        } else if ( c == 26 ) {
            return true;
        } else if ( c == 27 ) {
            return true;
        }
        else if ( c == 30 ) {
            return true;
        } else if ( c == 311 ) {
            return true;
        } else if ( c == 31 ) {
            return true;
        } else if ( c== 32 ) {
            return true;
        } else if ( c== 33 ) {
            return true;
        } else if ( c== 34 ) {
            return true;
        } else if ( c== 35 ) {
            return true;
        }else if ( c== 36 ) {
            return true;
        }else if ( c== 37 ) {
            return true;
        }else if ( c== 312 ) {
            return true;
        }else if ( c== 310 ) {
            return true;
        }else if ( c== 39 ) {
            return true;
        }else if ( c== 38 ) {
            return true;
        }
        else if ( c== 313 ) {
            return true;
        }else if ( c== 314 ) {
            return true;
        } else if ( c== 315 ) {
            return true;
        }
        else if ( c == 40 ) {
            return true;
        } else if ( c == 41 ) {
            return true;
        } else if ( c == 42 ) {
            return true;
        } else if ( c == 43 ) {
            return true;
        } else if ( c == 44 ) {
            return true;
        } else if ( c == 45 ) {
            return true;
        } else if ( c == 46 ) {
            return true;
        } else if ( c == 47 ) {
            return true;
        } else if ( c == 48 ) {
            return true;
        } else if ( c == 49 ) {
            return true;
        }
        else if ( c == 411 ) {
            return true;
        } else if ( c == 412 ) {
            return true;
        }
        else if ( c == 50 ) {
            return true;
        } else if ( c == 51 ) {
            return true;
        } else if ( c == 52 ) {
            return true;
        } else if ( c == 53 ) {
            return true;
        } else if ( c == 54 ) {
            return true;
        } else if ( c == 55 ) {
            return true;
        } else if ( c == 56 ) {
            return true;
        } else if ( c == 57 ) {
            return true;
        } else if ( c == 58 ) {
            return true;
        } else if ( c == 59 ) {
            return true;
        }
        else if ( c == 510 ) {
            return true;
        } else if ( c == 511 ) {
            return true;
        } else if ( c == 512 ) {
            return true;
        } else if ( c == 513 ) {
            return true;
        } else if ( c == 514 ) {
            return true;
        } else if ( c == 515 ) {
            return true;
        } else if ( c == 517 ) {
            return true;
        } else if ( c == 518 ) {
            return true;
        } else if ( c == 519 ) {
            return true;
        } else if ( c == 520 ) {
            return true;
        } else if ( c == 521 ) {
            return true;
        } else if ( c == 522 ) {
            return true;
        } else if ( c == 523 ) {
            return true;
        }
        else if ( c == 60 ) {
            return true;
        } else if ( c == 61 ) {
            return true;
        } else if ( c == 62 ) {
            return true;
        } else if ( c == 63 ) {
            return true;
        } else if ( c == 64 ) {
            return true;
        } else if ( c == 65 ) {
            return true;
        } else if ( c == 66 ) {
            return true;
        } else if ( c == 67 ) {
            return true;
        } else if ( c == 68 ) {
            return true;
        }
        else if ( c == 70 ) {
            return true;
        } else if ( c == 71 ) {
            return true;
        } else if ( c == 72 ) {
            return true;
        } else if ( c == 73 ) {
            return true;
        } else if ( c == 74 ) {
            return true;
        } else if ( c == 75 ) {
            return true;
        } else if ( c == 76 ) {
            return true;
        } else if ( c == 77 ) {
            return true;
        } else if ( c == 78 ) {
            return true;
        }
        else {
            // Reached for the same codes that make nombre return "", such as 516, 13, 0 or any
            // value not listed above.
            return false;
        }
    }

}
