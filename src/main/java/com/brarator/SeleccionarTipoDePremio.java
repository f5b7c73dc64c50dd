/*
 * Lets the user pick one prize type from a fixed list of rows. When it is opened with a "soloInfo"
 * extra, it instead only shows the numeric code of each type. onCreate inflates one layout and
 * then takes one of two branches, depending on the launching intent's extras. The info branch
 * writes codes into TextViews; the other branch attaches a tap handler to each LinearLayout row
 * through click. A tap puts that row's code in the "tipo" extra of a result intent, sets RESULT_OK
 * and finishes, so the caller must start this screen for a result to read the choice.
 */
package com.brarator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Keeps no fields. Every view reference is a local in onCreate, and the only state that outlives
 * onCreate is the code captured by each row's listener.
 */
public class SeleccionarTipoDePremio extends AppCompatActivity {

    /**
     * Both branches hard-code the same code for each item; for example, Karambit is 311 in the
     * info text and 311 in its click call. A code changed in one list must be changed in the
     * other, or the screen will show one number and return another.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The super call must come first so the AppCompat activity is set up before setContentView
        // inflates the layout.
        super.onCreate(savedInstanceState);
        // The layout must contain every tv...IdTipo and ll... id looked up below. findViewById
        // returns null for a missing id, and the setText or setOnClickListener call that follows
        // would then throw NullPointerException.
        setContentView(R.layout.activity_seleccionar_tipo_de_premio);

        // getExtras returns null when the launching intent carries no extras, which is why the
        // condition checks for null before containsKey. In that case, as when the extras lack the
        // key, the selectable branch runs. Only the presence of "soloInfo" matters and its value
        // is never read, so even a false boolean puts the screen in info mode.
        Bundle extras = getIntent().getExtras();
        //Modo informativo: solo muestra el id de cada tipo de premio.
        if((extras!=null) && (extras.containsKey("soloInfo"))){
            // In this branch no row gets a listener, so taps do nothing and setResult is never
            // called. A caller waiting for a result gets RESULT_CANCELED with no data once the
            // user leaves with back.
            TextView tvDesconocido = findViewById(R.id.tvDesconocidoIdTipo);
            TextView tvPersonaje = findViewById(R.id.tvPersonajeIdTipo);
            TextView tvEmote = findViewById(R.id.tvEmoteIdTipo);
            TextView tvAsalto = findViewById(R.id.tvAsaltoIdTipo);
            TextView tvFrancotirador = findViewById(R.id.tvFrancotiradorIdTipo);
            TextView tvAmetralladoraLigera = findViewById(R.id.tvAmetralladoraLigeraIdTipo);
            TextView tvSubfusil = findViewById(R.id.tvSubfusilIdTipo);
            TextView tvEscopeta = findViewById(R.id.tvEscopetaIdTipo);
            TextView tvTirador = findViewById(R.id.tvTiradorIdTipo);
            TextView tvPistola = findViewById(R.id.tvPistolaIdTipo);
            TextView tvLanzador = findViewById(R.id.tvLanzadorIdTipo);
            TextView tvCuchillo = findViewById(R.id.tvCuchilloIdTipo);
            TextView tvKarambit = findViewById(R.id.tvKarambitIdTipo);
            TextView tvHacha = findViewById(R.id.tvHachaIdTipo);
            TextView tvBate = findViewById(R.id.tvBateIdTipo);
            TextView tvKatana = findViewById(R.id.tvKatanaIdTipo);
            TextView tvGuadana = findViewById(R.id.tvGuadanaIdTipo);
            TextView tvPala = findViewById(R.id.tvPalaIdTipo);
            TextView tvGuantes = findViewById(R.id.tvGuantesIdTipo);
            TextView tvLlave = findViewById(R.id.tvLlaveIdTipo);
            TextView tvMachete = findViewById(R.id.tvMacheteIdTipo);
            TextView tvPalosDeKali = findViewById(R.id.tvPalosDeKaliIdTipo);
            TextView tvChacos = findViewById(R.id.tvChacosIdTipo);
            TextView tvSai = findViewById(R.id.tvSaiIdTipo);
            TextView tvCuchilloBalistico = findViewById(R.id.tvCuchilloBalisticoIdTipo);
            TextView tvLanza = findViewById(R.id.tvLanzaIdTipo);
            TextView tvAntelopeA20 = findViewById(R.id.tvAntelopeA20IdTipo);
            TextView tvTodoterreno = findViewById(R.id.tvTodoterrenoIdTipo);
            TextView tvDeportivo = findViewById(R.id.tvDeportivoIdTipo);
            TextView tvRallyCar = findViewById(R.id.tvRallyCarIdTipo);
            TextView tvCuatrimoto = findViewById(R.id.tvCuatrimotoIdTipo);
            TextView tvMoto = findViewById(R.id.tvMotoIdTipo);
            TextView tvCamion = findViewById(R.id.tvCamionIdTipo);
            TextView tvHelicoptero = findViewById(R.id.tvHelicopteroIdTipo);
            TextView tvTanque = findViewById(R.id.tvTanqueIdTipo);
            TextView tvBote = findViewById(R.id.tvBoteIdTipo);
            TextView tvSnowboard = findViewById(R.id.tvSnowboardIdTipo);
            TextView tvJackal = findViewById(R.id.tvJackalIdTipo);
            TextView tvAeromoto = findViewById(R.id.tvAeromotoIdTipo);
            TextView tvExplorador = findViewById(R.id.tvExploradorIdTipo);
            TextView tvPayaso = findViewById(R.id.tvPayasoIdTipo);
            TextView tvMedico = findViewById(R.id.tvMedicoIdTipo);
            TextView tvNinja = findViewById(R.id.tvNinjaIdTipo);
            TextView tvDefensor = findViewById(R.id.tvDefensorIdTipo);
            TextView tvMecanico = findViewById(R.id.tvMecanicoIdTipo);
            TextView tvEstafador = findViewById(R.id.tvEstafadorIdTipo);
            TextView tvAerotransportado = findViewById(R.id.tvAerotransportadoIdTipo);
            TextView tvMaestroEnTrampa = findViewById(R.id.tvMaestroEnTrampaIdTipo);
            TextView tvPoltergeist = findViewById(R.id.tvPoltergeistIdTipo);
            TextView tvBombarderoDeHumo = findViewById(R.id.tvBombarderoDeHumoIdTipo);
            TextView tvHacker = findViewById(R.id.tvHackerIdTipo);
            TextView tvReanimaciones = findViewById(R.id.tvReanimacionesIdTipo);
            TextView tvDesesperado = findViewById(R.id.tvDesesperadoIdTipo);
            TextView tvAtaqueRacimo = findViewById(R.id.tvAtaqueRacimoIdTipo);
            TextView tvRebobinar = findViewById(R.id.tvRebobinarIdTipo);
            TextView tvPotenciado = findViewById(R.id.tvPotenciadoIdTipo);
            TextView tvDetonador = findViewById(R.id.tvDetonadorIdTipo);
            TextView tvAtaqueRapido = findViewById(R.id.tvAtaqueRapidoIdTipo);
            TextView tvLanzadorExpoliador = findViewById(R.id.tvLanzadorExpoliadorIdTipo);
            TextView tvOndaSonica = findViewById(R.id.tvOndaSonicaIdTipo);
            TextView tvEstacionCinetica = findViewById(R.id.tvEstacionCineticaIdTipo);
            TextView tvDesorientacion = findViewById(R.id.tvDesorientacionIdTipo);
            TextView tvImpulsoDeChorro = findViewById(R.id.tvImpulsoDeChorroIdTipo);
            TextView tvGranadaFragmentacion = findViewById(R.id.tvGranadaFragmentacionIdTipo);
            TextView tvGranadaRacimo = findViewById(R.id.tvGranadaRacimoIdTipo);
            TextView tvGasNova = findViewById(R.id.tvGasNovaIdTipo);
            TextView tvGranadaHumo = findViewById(R.id.tvGranadaHumoIdTipo);
            TextView tvGranadaCegadora = findViewById(R.id.tvGranadaCegadoraIdTipo);
            TextView tvGranadaConmocion = findViewById(R.id.tvGranadaConmocionIdTipo);
            TextView tvBombaEnSerie = findViewById(R.id.tvBombaEnSerieIdTipo);
            TextView tvRetrasarBomba = findViewById(R.id.tvRetrasarBombaIdTipo);
            TextView tvMinaProximidad = findViewById(R.id.tvMinaProximidadIdTipo);
            TextView tvParacaidas = findViewById(R.id.tvParacaidasIdTipo);
            TextView tvTrajeAereo = findViewById(R.id.tvTrajeAereoIdTipo);
            TextView tvAmuleto = findViewById(R.id.tvAmuletoIdTipo);
            TextView tvTarjetaVista = findViewById(R.id.tvTarjetaVistaIdTipo);
            TextView tvAvatar = findViewById(R.id.tvAvatarIdTipo);
            TextView tvMochila = findViewById(R.id.tvMochilaIdTipo);
            TextView tvAerosol = findViewById(R.id.tvAerosolIdTipo);
            TextView tvCalcomania = findViewById(R.id.tvCalcomaniaIdTipo);
            TextView tvMarco = findViewById(R.id.tvMarcoIdTipo);

            // Each code goes through String.valueOf because TextView.setText(int) would treat a
            // bare int as a string resource id and look it up instead of printing the number.
            tvDesconocido.setText(String.valueOf(10));
            tvPersonaje.setText(String.valueOf(11));
            tvEmote.setText(String.valueOf(12));
            // Codes come in blocks of consecutive values, such as 20 to 27 here, each block
            // starting at a multiple of ten.
            tvAsalto.setText(String.valueOf(20));
            tvFrancotirador.setText(String.valueOf(21));
            tvAmetralladoraLigera.setText(String.valueOf(22));
            tvSubfusil.setText(String.valueOf(23));
            tvEscopeta.setText(String.valueOf(24));
            tvTirador.setText(String.valueOf(25));
            tvPistola.setText(String.valueOf(26));
            tvLanzador.setText(String.valueOf(27));
            tvCuchillo.setText(String.valueOf(30));
            // The statements are not in numeric order: 311 sits between 30 and 31, and 310 comes
            // after 312. Find an item by its name rather than by scanning the numbers.
            tvKarambit.setText(String.valueOf(311));
            tvHacha.setText(String.valueOf(31));
            tvBate.setText(String.valueOf(32));
            tvKatana.setText(String.valueOf(33));
            tvGuadana.setText(String.valueOf(34));
            tvPala.setText(String.valueOf(36));
            tvGuantes.setText(String.valueOf(37));
            tvLlave.setText(String.valueOf(38));
            tvMachete.setText(String.valueOf(39));
            tvPalosDeKali.setText(String.valueOf(312));
            tvChacos.setText(String.valueOf(310));
            tvSai.setText(String.valueOf(313));
            tvCuchilloBalistico.setText(String.valueOf(314));
            tvLanza.setText(String.valueOf(315));
            tvAntelopeA20.setText(String.valueOf(40));
            tvTodoterreno.setText(String.valueOf(41));
            tvDeportivo.setText(String.valueOf(42));
            // Three-digit codes also appear among the two-digit ones here (410, and later 411 and
            // 412), so a code's width alone does not tell where its item is listed.
            tvRallyCar.setText(String.valueOf(410));
            tvCuatrimoto.setText(String.valueOf(43));
            tvMoto.setText(String.valueOf(44));
            tvCamion.setText(String.valueOf(45));
            tvHelicoptero.setText(String.valueOf(46));
            tvTanque.setText(String.valueOf(47));
            tvBote.setText(String.valueOf(48));
            tvSnowboard.setText(String.valueOf(49));
            tvJackal.setText(String.valueOf(411));
            tvAeromoto.setText(String.valueOf(412));
            tvExplorador.setText(String.valueOf(50));
            tvPayaso.setText(String.valueOf(51));
            tvMedico.setText(String.valueOf(52));
            tvNinja.setText(String.valueOf(53));
            tvDefensor.setText(String.valueOf(54));
            tvMecanico.setText(String.valueOf(55));
            tvEstafador.setText(String.valueOf(56));
            tvAerotransportado.setText(String.valueOf(57));
            tvMaestroEnTrampa.setText(String.valueOf(58));
            tvPoltergeist.setText(String.valueOf(59));
            // From here the codes run 510 through 523 in steps of one, continuing straight after
            // 59.
            tvBombarderoDeHumo.setText(String.valueOf(510));
            tvHacker.setText(String.valueOf(511));
            tvReanimaciones.setText(String.valueOf(512));
            tvDesesperado.setText(String.valueOf(513));
            tvAtaqueRacimo.setText(String.valueOf(514));
            tvRebobinar.setText(String.valueOf(515));
            tvPotenciado.setText(String.valueOf(516));
            tvDetonador.setText(String.valueOf(517));
            tvAtaqueRapido.setText(String.valueOf(518));
            tvLanzadorExpoliador.setText(String.valueOf(519));
            tvOndaSonica.setText(String.valueOf(520));
            tvEstacionCinetica.setText(String.valueOf(521));
            tvDesorientacion.setText(String.valueOf(522));
            tvImpulsoDeChorro.setText(String.valueOf(523));
            tvGranadaFragmentacion.setText(String.valueOf(60));
            tvGranadaRacimo.setText(String.valueOf(61));
            tvGasNova.setText(String.valueOf(62));
            tvGranadaHumo.setText(String.valueOf(63));
            tvGranadaCegadora.setText(String.valueOf(64));
            tvGranadaConmocion.setText(String.valueOf(65));
            tvBombaEnSerie.setText(String.valueOf(66));
            tvRetrasarBomba.setText(String.valueOf(67));
            tvMinaProximidad.setText(String.valueOf(68));
            // The 70 to 78 block closes the list; together the two branches cover the same items
            // in the same order.
            tvParacaidas.setText(String.valueOf(70));
            tvTrajeAereo.setText(String.valueOf(71));
            tvAmuleto.setText(String.valueOf(72));
            tvTarjetaVista.setText(String.valueOf(73));
            tvAvatar.setText(String.valueOf(74));
            tvMochila.setText(String.valueOf(75));
            tvAerosol.setText(String.valueOf(76));
            tvCalcomania.setText(String.valueOf(77));
            tvMarco.setText(String.valueOf(78));
        } else {
            // In selection mode the code TextViews are never filled, so whatever they show comes
            // from the layout alone.
            LinearLayout llDesconocido = findViewById(R.id.llDesconocido);
            LinearLayout llPersonaje = findViewById(R.id.llPersonaje);
            LinearLayout llEmote = findViewById(R.id.llEmote);
            LinearLayout llAsalto = findViewById(R.id.llAsalto);
            LinearLayout llFrancotirador = findViewById(R.id.llFrancotirador);
            LinearLayout llAmetralladoraLigera = findViewById(R.id.llAmetralladoraLigera);
            LinearLayout llSubfusil = findViewById(R.id.llSubfusil);
            LinearLayout llEscopeta = findViewById(R.id.llEscopeta);
            LinearLayout llTirador = findViewById(R.id.llTirador);
            LinearLayout llPistola = findViewById(R.id.llPistola);
            LinearLayout llLanzador = findViewById(R.id.llLanzador);
            LinearLayout llCuchillo = findViewById(R.id.llCuchillo);
            LinearLayout llKarambit = findViewById(R.id.llKarambit);
            LinearLayout llHacha = findViewById(R.id.llHacha);
            LinearLayout llBate = findViewById(R.id.llBate);
            LinearLayout llKatana = findViewById(R.id.llKatana);
            LinearLayout llGuadana = findViewById(R.id.llGuadana);
            LinearLayout llPala = findViewById(R.id.llPala);
            LinearLayout llGuantes = findViewById(R.id.llGuantes);
            LinearLayout llLlave = findViewById(R.id.llLlave);
            LinearLayout llMachete = findViewById(R.id.llMachete);
            LinearLayout llPalosDeKali = findViewById(R.id.llPalosDeKali);
            LinearLayout llChacos = findViewById(R.id.llChacos);
            LinearLayout llSai = findViewById(R.id.llSai);
            LinearLayout llCuchilloBalistico = findViewById(R.id.llCuchilloBalistico);
            LinearLayout llLanza = findViewById(R.id.llLanza);
            LinearLayout llAntelopeA20 = findViewById(R.id.llAntelopeA20);
            LinearLayout llTodoterreno = findViewById(R.id.llTodoterreno);
            LinearLayout llDeportivo = findViewById(R.id.llDeportivo);
            LinearLayout llRallyCar = findViewById(R.id.llRallyCar);
            LinearLayout llCuatrimoto = findViewById(R.id.llCuatrimoto);
            LinearLayout llMoto = findViewById(R.id.llMoto);
            LinearLayout llCamion = findViewById(R.id.llCamion);
            LinearLayout llHelicoptero = findViewById(R.id.llHelicoptero);
            LinearLayout llTanque = findViewById(R.id.llTanque);
            LinearLayout llBote = findViewById(R.id.llBote);
            LinearLayout llSnowboard = findViewById(R.id.llSnowboard);
            LinearLayout llJackal = findViewById(R.id.llJackal);
            LinearLayout llAeromoto = findViewById(R.id.llAeromoto);
            LinearLayout llExplorador = findViewById(R.id.llExplorador);
            LinearLayout llPayaso = findViewById(R.id.llPayaso);
            LinearLayout llMedico = findViewById(R.id.llMedico);
            LinearLayout llNinja = findViewById(R.id.llNinja);
            LinearLayout llDefensor = findViewById(R.id.llDefensor);
            LinearLayout llMecanico = findViewById(R.id.llMecanico);
            LinearLayout llEstafador = findViewById(R.id.llEstafador);
            LinearLayout llAerotransportado = findViewById(R.id.llAerotransportado);
            LinearLayout llMaestroEnTrampa = findViewById(R.id.llMaestroEnTrampa);
            LinearLayout llPoltergeist = findViewById(R.id.llPoltergeist);
            LinearLayout llBombarderoDeHumo = findViewById(R.id.llBombarderoDeHumo);
            LinearLayout llHacker = findViewById(R.id.llHacker);
            LinearLayout llReanimaciones = findViewById(R.id.llReanimaciones);
            LinearLayout llDesesperado = findViewById(R.id.llDesesperado);
            LinearLayout llAtaqueRacimo = findViewById(R.id.llAtaqueRacimo);
            LinearLayout llRebobinar = findViewById(R.id.llRebobinar);
            LinearLayout llPotenciado = findViewById(R.id.llPotenciado);
            LinearLayout llDetonador = findViewById(R.id.llDetonador);
            LinearLayout llAtaqueRapido = findViewById(R.id.llAtaqueRapido);
            LinearLayout llLanzadorExpoliador = findViewById(R.id.llLanzadorExpoliador);
            LinearLayout llOndaSonica = findViewById(R.id.llOndaSonica);
            LinearLayout llEstacionCinetica = findViewById(R.id.llEstacionCinetica);
            LinearLayout llDesorientacion = findViewById(R.id.llDesorientacion);
            LinearLayout llImpulsoDeChorro = findViewById(R.id.llImpulsoDeChorro);
            LinearLayout llGranadaFragmentacion = findViewById(R.id.llGranadaFragmentacion);
            LinearLayout llGranadaRacimo = findViewById(R.id.llGranadaRacimo);
            LinearLayout llGasNova = findViewById(R.id.llGasNova);
            LinearLayout llGranadaHumo = findViewById(R.id.llGranadaHumo);
            LinearLayout llGranadaCegadora = findViewById(R.id.llGranadaCegadora);
            LinearLayout llGranadaConmocion = findViewById(R.id.llGranadaConmocion);
            LinearLayout llBombaEnSerie = findViewById(R.id.llBombaEnSerie);
            LinearLayout llRetrasarBomba = findViewById(R.id.llRetrasarBomba);
            LinearLayout llMinaProximidad = findViewById(R.id.llMinaProximidad);
            LinearLayout llParacaidas = findViewById(R.id.llParacaidas);
            LinearLayout llTrajeAereo = findViewById(R.id.llTrajeAereo);
            LinearLayout llAmuleto = findViewById(R.id.llAmuleto);
            LinearLayout llTarjetaVista = findViewById(R.id.llTarjetaVista);
            LinearLayout llAvatar = findViewById(R.id.llAvatar);
            LinearLayout llMochila = findViewById(R.id.llMochila);
            LinearLayout llAerosol = findViewById(R.id.llAerosol);
            LinearLayout llCalcomania = findViewById(R.id.llCalcomania);
            LinearLayout llMarco = findViewById(R.id.llMarco);

            // Each call below registers one listener. Because setOnClickListener replaces any
            // earlier listener on the same view, calling click twice for a row would leave only
            // the later code in effect. Worked example: tapping the llDesconocido row returns an
            // intent whose "tipo" extra is the int 10.
            click(llDesconocido, 10);
            click(llPersonaje, 11);
            click(llEmote, 12);
            click(llAsalto, 20);
            click(llFrancotirador, 21);
            click(llAmetralladoraLigera, 22);
            click(llSubfusil, 23);
            click(llEscopeta, 24);
            click(llTirador, 25);
            click(llPistola, 26);
            click(llLanzador, 27);
            click(llCuchillo, 30);
            // Same ordering as the info branch: Karambit returns 311 although it is registered
            // between Cuchillo (30) and Hacha (31).
            click(llKarambit, 311);
            click(llHacha, 31);
            click(llBate, 32);
            click(llKatana, 33);
            click(llGuadana, 34);
            click(llPala, 36);
            click(llGuantes, 37);
            click(llLlave, 38);
            click(llMachete, 39);
            click(llPalosDeKali, 312);
            click(llChacos, 310);
            click(llSai, 313);
            click(llCuchilloBalistico, 314);
            click(llLanza, 315);
            click(llAntelopeA20, 40);
            click(llTodoterreno, 41);
            click(llDeportivo, 42);
            // The rally car returns 410, a three-digit code placed between 42 and 43.
            click(llRallyCar, 410);
            click(llCuatrimoto, 43);
            click(llMoto, 44);
            click(llCamion, 45);
            click(llHelicoptero, 46);
            click(llTanque, 47);
            click(llBote, 48);
            click(llSnowboard, 49);
            click(llJackal, 411);
            click(llAeromoto, 412);
            click(llExplorador, 50);
            click(llPayaso, 51);
            click(llMedico, 52);
            click(llNinja, 53);
            click(llDefensor, 54);
            click(llMecanico, 55);
            click(llEstafador, 56);
            click(llAerotransportado, 57);
            click(llMaestroEnTrampa, 58);
            click(llPoltergeist, 59);
            // Codes 510 to 523 follow, one per row, continuing after 59.
            click(llBombarderoDeHumo, 510);
            click(llHacker, 511);
            click(llReanimaciones, 512);
            click(llDesesperado, 513);
            click(llAtaqueRacimo, 514);
            click(llRebobinar, 515);
            click(llPotenciado, 516);
            click(llDetonador, 517);
            click(llAtaqueRapido, 518);
            click(llLanzadorExpoliador, 519);
            click(llOndaSonica, 520);
            click(llEstacionCinetica, 521);
            click(llDesorientacion, 522);
            click(llImpulsoDeChorro, 523);
            // The same code blocks as the info branch follow: 60 to 68, then 70 to 78.
            click(llGranadaFragmentacion, 60);
            click(llGranadaRacimo, 61);
            click(llGasNova, 62);
            click(llGranadaHumo, 63);
            click(llGranadaCegadora, 64);
            click(llGranadaConmocion, 65);
            click(llBombaEnSerie, 66);
            click(llRetrasarBomba, 67);
            click(llMinaProximidad, 68);
            click(llParacaidas, 70);
            click(llTrajeAereo, 71);
            click(llAmuleto, 72);
            click(llTarjetaVista, 73);
            click(llAvatar, 74);
            click(llMochila, 75);
            click(llAerosol, 76);
            click(llCalcomania, 77);
            // Marco, with 78, is the last row. An item added to the layout needs a lookup and a
            // click call here, plus a matching lookup and setText in the info branch.
            click(llMarco, 78);
        }
    }

    /**
     * Runs after onCreate and again after every pause, so the helper call below is repeated each
     * time the activity comes back to the foreground, not only at first launch.
     */
    @Override
    protected void onResume() {
        // The superclass call is required in each lifecycle callback; Android throws
        // SuperNotCalledException if it is left out.
        super.onResume();
        // Passes the activity itself, after its own resume work has finished in the super call;
        // what the helper does with it is defined in PantallaCompleta.
        PantallaCompleta.pantallaCompleta(this);
    }

    //Devuelve el tipo elegido a la actividad que abrió esta pantalla.
    private void click(LinearLayout llTipo, final int tipo) {
        // The anonymous listener captures tipo, which is why the parameter is declared final. Each
        // row thus keeps its own code, fixed at the moment click was called from onCreate.
        llTipo.setOnClickListener(new View.OnClickListener() {
            // onClick ignores its View argument: the code to return comes from the captured tipo,
            // not from the tapped view.
            @Override
            public void onClick(View v) {
                // The intent has no component or action. It only carries the result extra and is
                // never used to start anything.
                Intent intent = new Intent();
                // Stored as an int extra, so the caller reads it with getIntExtra("tipo", ...) and
                // must supply its own default for a missing key.
                intent.putExtra("tipo", tipo);
                // setResult must run before finish, because the result set when the activity
                // finishes is what the caller's result callback receives, here paired with
                // RESULT_OK.
                setResult(RESULT_OK, intent);
                // Closes this screen right after the first tap, so only one type can be chosen per
                // launch, and control goes back to the activity that started this one.
                finish();
            }
        });
    }
}
