/*
 * Maps a numeric item identifier to the drawable resource ID of its image, using only static
 * methods and no shared state. obtenerImagen reads the first decimal digit of the identifier to
 * pick a category, then passes the whole identifier to that category's switch, which must match it
 * exactly. Categories with more than ten items use three-digit identifiers that keep the category
 * digit in front, such as 311 in armasBlancas or 516 in habilidades, so they route the same way as
 * their two-digit siblings. Any identifier that no switch knows yields 0 instead of an image.
 */
package com.brarator;

/**
 * Holds no fields and needs no instance; each method is static and its result depends only on its
 * argument.
 */
public class Imagenes {

    /**
     * Returns an R.drawable ID, or 0 when the chosen category has no matching case; it needs no
     * Context because it only returns the ID and never loads the image. Example: 519 becomes the
     * string "519", its first character "5" parses to 5, and habilidades(519) returns
     * f_lanzador_expoilador.
     */
    public static int obtenerImagen(int objetoRecibido) {
        // The digit comes from the decimal string, so a negative identifier has "-" as its first
        // character and Integer.parseInt throws NumberFormatException instead of returning.
        int objetoFinal;
        // El primer dígito del identificador indica la categoría
        int secuencia = Integer.parseInt(Integer.toString(objetoRecibido).substring(0,1));
        // Only digits 1 to 6 have their own branch; 0, 7, 8 and 9 all fall through to inutiles,
        // whose cases are only the 7x values, so 0 or 85 end up as 0. A single digit such as 4 is
        // routed to vehiculos but matches no case there.
        if (secuencia == 1) {
            //VARIOS
            objetoFinal = varios(objetoRecibido);

        } else if (secuencia == 2) {
            //ARMAS DE BALAS
            objetoFinal = armasBalas(objetoRecibido);

        } else if (secuencia == 3) {
            //ARMAS BLANCAS
            objetoFinal = armasBlancas(objetoRecibido);

        } else if (secuencia == 4) {
            //VEHICULOS
            objetoFinal = vehiculos(objetoRecibido);

        } else if (secuencia == 5) {
            //HABILIDADES
            objetoFinal = habilidades(objetoRecibido);

        } else if (secuencia == 6) {
            //OBJETOS
            objetoFinal = objetos(objetoRecibido);

        } else {
            //OBJETOS INUTILES
            objetoFinal = inutiles(objetoRecibido);

        }

        // Nothing here checks for 0, so an unmatched identifier reaches the caller as 0, which is
        // never a valid Android resource ID.
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------

    //---SWITCH DE VARIOS---//
    private static int varios(int objetoRecibido) {
        // Starts at 0 so that an unmatched identifier returns 0; all six category methods follow
        // this pattern, and none of their switches has a default branch.
        int objetoFinal = 0;

        // Cases compare the whole identifier, not its trailing digits, so 10, 11 and 12 are the
        // only hits here; 1 or 13 return 0.
        switch (objetoRecibido) {
            case 10:
                //DESCONOCIDO
                objetoFinal = R.drawable.f_desconocido;
                break;
            case 11:
                //PERSONAJE
                objetoFinal = R.drawable.f_personaje;
                break;
            case 12:
                //EMOTE
                objetoFinal = R.drawable.f_emote;
                break;
        }
        // Example: 11 routes here through its first digit 1 and returns f_personaje.
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------

    //---SWITCH DE ARMAS BALAS---//
    private static int armasBalas(int objetoRecibido) {
        int objetoFinal = 0;

        // Only 20 to 27 are mapped; 28, 29 and any three-digit 2xx value return 0.
        switch (objetoRecibido) {
            case 20:
                //ASALTO
                objetoFinal = R.drawable.f_asalto;
                break;
            case 21:
                //FRANCOTIRADOR
                objetoFinal = R.drawable.f_sniper;
                break;
            case 22:
                //AMETRALLADORA
                objetoFinal = R.drawable.f_ametralladora_ligera;
                break;
            case 23:
                //MP5
                objetoFinal = R.drawable.f_mp5_silueta;
                break;
            case 24:
                //ESCOPETA
                objetoFinal = R.drawable.f_escopeta;
                break;
            case 25:
                //SKS
                objetoFinal = R.drawable.f_sks;
                break;
            case 26:
                //PISTOLA
                objetoFinal = R.drawable.f_pistola;
                break;
            case 27:
                //RPG
                objetoFinal = R.drawable.f_lanzacohetes;
                break;
        }
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------

    //---SWITCH DE ARMAS BLANCAS---//
    private static int armasBlancas(int objetoRecibido) {
        int objetoFinal = 0;

        // Holds two-digit 30 to 39 and three-digit 310 to 315; the order of the cases does not
        // matter because each label is an exact value, so 311, placed between 30 and 31, never
        // clashes with 31.
        switch (objetoRecibido) {
            case 30:
                //CUCHILLO
                objetoFinal = R.drawable.f_cuchillo;
                break;
            case 311:
                //KARAMBIT
                objetoFinal = R.drawable.f_karambit;
                break;
            case 31:
                //HACHA
                objetoFinal = R.drawable.f_hacha_de_combate_2;
                break;
            case 32:
                //BATE
                objetoFinal = R.drawable.f_bate;
                break;
            case 33:
                //KATANA
                objetoFinal = R.drawable.f_katana;
                break;
            // Cases 34 and 35 both return the same f_guadana image.
            case 34:
                //HOZ
                objetoFinal = R.drawable.f_guadana;
                break;
            case 35:
                //GUADAÑA
                objetoFinal = R.drawable.f_guadana;
                break;
            case 36:
                //PALA
                objetoFinal = R.drawable.f_pala;
                break;
            case 37:
                //GUANTE
                objetoFinal = R.drawable.f_guante;
                break;
            case 38:
                //STILSON
                objetoFinal = R.drawable.f_stilson;
                break;
            case 39:
                //MACHETE
                objetoFinal = R.drawable.f_machete;
                break;
            case 312:
                //GARROTE
                objetoFinal = R.drawable.f_palos_de_kali;
                break;
            case 310:
                //CHAKOS
                objetoFinal = R.drawable.f_chacos;
                break;
            case 313:
                //SAI
                objetoFinal = R.drawable.f_sai;
                break;
            case 314:
                //CUCHILLO BALISTICO
                objetoFinal = R.drawable.f_cuchillo_balistico;
                break;
            case 315:
                //LANZA
                objetoFinal = R.drawable.f_lanza;
                break;
        }
        // Example: 312 returns f_palos_de_kali, while 316 starts with 3 and reaches this switch,
        // but matches nothing and returns 0.
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------

    //---SWITCH DE HABILIDADES---//
    private static int habilidades(int objetoRecibido) {
        int objetoFinal = 0;

        // Spans 50 to 59 and then 510 to 523; all the three-digit values begin with 5, which is
        // what lets obtenerImagen route them here.
        switch (objetoRecibido) {
            case 50:
                //EXPLORADOR
                objetoFinal = R.drawable.f_explorador;
                break;
            case 51:
                //EXTINTORES
                objetoFinal = R.drawable.f_payaso;
                break;
            case 52:
                //MEDICO
                objetoFinal = R.drawable.f_medico;
                break;
            case 53:
                //NINJA
                objetoFinal = R.drawable.f_ninja;
                break;
            case 54:
                //DEFENSOR
                objetoFinal = R.drawable.f_defensor;
                break;
            case 55:
                //MECANICO
                objetoFinal = R.drawable.f_mecanico;
                break;
            case 56:
                //ESTAFADOR
                objetoFinal = R.drawable.f_estafador;
                break;
            case 57:
                //AEROTRANSPORTE
                objetoFinal = R.drawable.f_aerotransportado;
                break;
            case 58:
                //MAESTRO TRAMPA
                objetoFinal = R.drawable.f_maestro_trampa;
                break;
            case 59:
                //POLTERGEIST
                objetoFinal = R.drawable.f_poltergeist;
                break;
            case 510:
                //BOMBARDERO HUMO
                objetoFinal = R.drawable.f_bombardero_humo;
                break;
            case 511:
                //HACKER
                objetoFinal = R.drawable.f_hacker;
                break;
            case 512:
                //REANIMACIONES
                objetoFinal = R.drawable.f_reanimaciones;
                break;
            case 513:
                //DESESPERADO
                objetoFinal = R.drawable.f_desesperado_is_good_silueta;
                break;
            case 514:
                //ATAQUE RACIMO
                objetoFinal = R.drawable.f_ataque_racimo;
                break;
            case 515:
                //REBOBINAR
                objetoFinal = R.drawable.f_rebobinar;
                break;
            case 516:
                //JET PACK
                objetoFinal = R.drawable.f_jetpack;
                break;
            case 517:
                //DETONADOR C4
                objetoFinal = R.drawable.f_detonador;
                break;
            case 518:
                //ATAQUE RAPIDO
                objetoFinal = R.drawable.f_ataque_rapido;
                break;
            case 519:
                //LANZADOR EXPOLADOR
                objetoFinal = R.drawable.f_lanzador_expoilador;
                break;
            case 520:
                //ONDA SONICA
                objetoFinal = R.drawable.f_onda_sonica;
                break;
            case 521:
                //ESTACION CINETICA
                objetoFinal = R.drawable.f_estacion_cinetica;
                break;
            case 522:
                //DESORIENTADOR
                objetoFinal = R.drawable.f_desorientacion;
                break;
            case 523:
                //IMPULSO DE CHORRO
                objetoFinal = R.drawable.f_impulso_de_chorro;
                break;
        }
        // A 5xx value above 523, or a four-digit 5xxx value, also arrives here and returns 0.
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------

    //---SWITCH DE OBJETOS INUTILES---//
    private static int inutiles(int objetoRecibido) {
        // Receives every identifier whose first digit is outside 1 to 6, yet it only matches 70 to
        // 78, so for example 80, 9 or 0 return 0.
        int objetoFinal = 0;

        switch (objetoRecibido) {
            case 70:
                //PARACAIDAS
                objetoFinal = R.drawable.f_paracaidas;
                break;
            case 71:
                //TRAJE AEREO
                objetoFinal = R.drawable.f_traje_aereo;
                break;
            case 72:
                //LLAVERO
                objetoFinal = R.drawable.f_llavero;
                break;
            case 73:
                //PRISMATICOS
                objetoFinal = R.drawable.f_tarjeta_de_vista;
                break;
            case 74:
                //AVATAR
                objetoFinal = R.drawable.f_avatar;
                break;
            case 75:
                //MOCHILA
                objetoFinal = R.drawable.f_mochila;
                break;
            case 76:
                //AEROSOL
                objetoFinal = R.drawable.f_aerosol;
                break;
            case 77:
                //CALCOMANIA
                objetoFinal = R.drawable.f_calcomania;
                break;
            case 78:
                //MARCO
                objetoFinal = R.drawable.f_marco;
                break;
        }
        // Example: 76 gives first digit 7, goes to the else branch of obtenerImagen, and returns
        // f_aerosol.
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------

    //---SWITCH DE OBJETOS UTILES---//
    private static int objetos(int objetoRecibido) {
        // Covers 60 to 68; cases 67 and 68 have no labels and return the same f_desconocido image
        // as case 10 in varios.
        int objetoFinal = 0;

        switch (objetoRecibido) {
            case 60:
                //GRANADA FRAGMENTACION
                objetoFinal = R.drawable.f_granada_fragmentacion;
                break;
            case 61:
                //GRANADA RACIMO
                objetoFinal = R.drawable.f_granada_racimo;
                break;
            // 62, 63, 65 and 66 have no image of their own and show the flash grenade's (64).
            case 62:
                //GAS NOVA
                objetoFinal = R.drawable.f_granada_cegadora;
                break;
            case 63:
                //GRANADA DE HUMO
                objetoFinal = R.drawable.f_granada_cegadora;
                break;
            case 64:
                //GRANADA CEGADORA
                objetoFinal = R.drawable.f_granada_cegadora;
                break;
            case 65:
                //GRANADA DE CONMOCION
                objetoFinal = R.drawable.f_granada_cegadora;
                break;
            case 66:
                //BOMBA EN SERIE
                objetoFinal = R.drawable.f_granada_cegadora;
                break;
            case 67:
                objetoFinal = R.drawable.f_desconocido;
                break;
            case 68:
                objetoFinal = R.drawable.f_desconocido;
                break;
        }
        // Example: 63 gives first digit 6, reaches this switch, and returns f_granada_cegadora.
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------

    //---SWITCH DE VEHICULOS---//
    private static int vehiculos(int objetoRecibido) {
        // Mixes 40 to 49 with 410 to 412; case 410 follows case 42 in the switch, which has no
        // effect because each case is an exact value.
        int objetoFinal = 0;

        switch (objetoRecibido) {
            case 40:
                //ANTILOPE
                objetoFinal = R.drawable.f_antelope_silueta;
                break;
            case 41:
                //TODOTERRENO
                objetoFinal = R.drawable.f_todoterreno_silueta;
                break;
            case 42:
                //TAXI
                objetoFinal = R.drawable.f_deportivo_silueta;
                break;
            case 410:
                //RALLY CAR
                objetoFinal = R.drawable.f_rally_car;
                break;
            case 43:
                //CUATRIMOTO
                objetoFinal = R.drawable.f_cuatrimoto;
                break;
            case 44:
                //MOTO
                objetoFinal = R.drawable.f_moto;
                break;
            case 45:
                //CAMION
                objetoFinal = R.drawable.f_camion;
                break;
            case 46:
                //HELICOPTERO
                objetoFinal = R.drawable.f_helicoptero;
                break;
            case 47:
                //TANQUE
                objetoFinal = R.drawable.f_tanque;
                break;
            case 48:
                //BOTE
                objetoFinal = R.drawable.f_bote;
                break;
            case 49:
                //TABLA DE NIEVE
                objetoFinal = R.drawable.f_snowboard;
                break;
            case 411:
                //JACKAL
                objetoFinal = R.drawable.f_jackal;
                break;
            case 412:
                //AEROMOTO
                objetoFinal = R.drawable.f_aeromoto;
                break;
        }
        // Example: 412 routes here through its first digit 4 and returns f_aeromoto, while 413
        // matches nothing and returns 0.
        return objetoFinal;
    }

    //----------------------------------------------------------------------------------------------
}
