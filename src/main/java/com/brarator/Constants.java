/*
 * Holds app-wide constants that other classes read: the Room database name, a set of int codes for
 * the CPS categories, and Google Mobile Ads unit id strings. Every member is static, so callers
 * read values straight from the class. Conversor, for example, passes NOMBRE_BASE to
 * Room.databaseBuilder and cps_B_Conversor to setAdUnitId.
 */
package com.brarator;

/**
 * Has no instance state; callers read every member as Constants.NAME.
 */
public class Constants {
    // Nombre para la base de datos
    public static final String NOMBRE_BASE = "dbBraraTor";

    // CPSs disponibles
    public static final int DESCONOCIDO = 10;
    /**
     * Each code below is a distinct int, but the values are neither contiguous nor in declaration
     * order (10, 12, 11, then 22, 20), so callers must match categories by value and cannot treat
     * the codes as indexes or sort positions.
     */
    public static final int GESTO = 12;
    public static final int PERSONAJE = 11;
    public static final int AMETRALLADORA_LIGERA = 22;
    public static final int ASALTO = 20;
    public static final int ESCOPETA = 24;
    public static final int FRANCOTIRADOR = 21;
    public static final int LANZADOR = 27;
    public static final int PISTOLA = 26;
    public static final int SUBFUSIL = 23;
    public static final int TIRADOR = 25;
    public static final int CUCHILLO = 30;
    public static final int BATE = 32;
    public static final int HACHA = 31;
    public static final int GUADANA = 34;
    public static final int KATANA = 33;
    /**
     * Three-digit codes such as 315 sit in the same block as two-digit ones, so the number of
     * digits in a code does not show which block it belongs to.
     */
    public static final int LANZA = 315;
    public static final int GUANTES = 37;
    public static final int MACHETE = 39;
    public static final int CUATRIMOTO = 43;
    public static final int HELICOPTERO = 46;
    public static final int LLAVE_STILLSON = 38;
    public static final int SNOWBOARD = 49;
    public static final int TANQUE = 47;
    public static final int ANTELOPE_A20 = 40;
    public static final int DEFENSOR = 54;
    public static final int JACKAL = 411;
    public static final int TARJETA_VISTA = 73;
    public static final int REANIMACIONES = 512;
    public static final int REBOBINAR = 515;
    public static final int POTENCIADO = 516;
    public static final int DETONADOR = 517;
    public static final int ATAQUE_RAPIDO = 518;
    public static final int LANZADOR_EXPOLIADOR = 519;
    public static final int AVATAR = 74;
    public static final int MOCHILA = 75;
    public static final int AMULETO = 72;
    public static final int PARACAIDAS = 70;
    public static final int TRAJE_AEREO = 71;
    public static final int CALCOMANIA = 77;
    public static final int MARCO = 78;
    public static final int BOMBA_EN_SERIE = 66;
    public static final int GRANADA_RACIMO = 61;
    public static final int GRANADA_CEGADORA = 64;
    public static final int GRANADA_HUMO = 63;
    public static final int GRANADA_FRAGMENTACION = 60;
    public static final int GRANADA_CONMOCION = 65;
    public static final int RETRASAR_BOMBA = 67;
    public static final int MINA_PROXIMIDAD = 68;
    public static final int IMPULSO_DE_CHORRO = 523;
    public static final int DESORIENTACION = 522;
    public static final int ESTACION_CINETICA = 521;
    public static final int AEROSOL = 76;
    public static final int CUCHILLO_BALISTICO = 314;
    public static final int PALOS_DE_KALI = 312;
    public static final int KARAMBIT = 311;
    public static final int SAI = 313;
    public static final int CHACOS = 310;
    public static final int ONDA_SONICA = 520;
    public static final int MECANICO = 55;
    public static final int ESTAFADOR = 56;
    public static final int AEROTRANSPORTADO = 57;
    public static final int MAESTRO_EN_TRAMPA = 58;
    public static final int POLTERGEIST = 59;
    public static final int GAS_NOVA = 62;
    public static final int ATAQUE_DE_RACIMO = 514;
    public static final int HACKER = 511;
    public static final int DESESPERADO = 513;
    public static final int NINJA = 53;
    public static final int MEDICO = 52;
    public static final int PAYASO = 51;
    public static final int EXPLORADOR = 50;
    public static final int BOMBARDERO_DE_HUMO = 510;
    public static final int BOTE = 48;
    /**
     * GUADANA2 is its own code, 35, separate from GUADANA's 34, so code that handles one does not
     * match the other.
     */
    public static final int GUADANA2 = 35;
    public static final int PALA = 36;
    public static final int MUSCLE_CAR = 42;
    public static final int MOTOCICLETA = 44;
    public static final int CAMION = 45;
    public static final int TODOTERRENO = 41;
    public static final int AEROMOTO = 412;
    /**
     * A new code must not reuse any value already listed here, because two categories with equal
     * values could not be told apart.
     */
    public static final int COCHE_RALLY = 410;


    /**
     * Ad unit id strings in the Google Mobile Ads format. They are static but not final, so code
     * can reassign them at runtime. A reassignment only takes effect for an ad view whose unit id
     * has not been set yet.
     */
    public static String cps_I_Caja = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String cps_R_NuevaCaja = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String cps_R_ObtenerCps = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String cps_I_Ruleta = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String cps_I_ObtenerCPSs = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String cps_B_Caja = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String cps_B_Ruleta = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String cps_B_Conversor = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Conversor.cargarBanner assigns this unit to its AdView the first time it configures the
     * banner.
     */
    public static String cps_B_Principal = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
}
