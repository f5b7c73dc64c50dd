/*
 * Runs a ten-prize wheel for one draw, whose id arrives in the "idSorteo" extra. Each spin charges
 * that spin's CP cost, picks an unwon prize by its percentage share, stores the spin index as the
 * prize's Costo_de_intento through Room, and spreads the winner's share over the prizes left.
 * onCreate sizes the tiles, loads the prizes, replays past wins with siguientesProbabilidades and
 * then lets cargarPremio draw the tiles and count proximoGiro. girarRuleta, selection-mode taps
 * and the undo, retry and clear buttons all change listaPremios, proximoGiro,
 * premioSorteoPorcentajeList and the won list, and parpadeoElegido ends every win. Banner and
 * interstitial ads load only for non-plus users when consent allows requests.
 */
package com.brarator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.adapter.PremioSorteoGanadoAdapter;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;
import com.brarator.na.AdaptiveBanner;
import com.brarator.na.ConsentHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The ten tiles are fixed: tile n pairs with index n-1 of listaPremios and giros and with the
 * obtener* lookups, so the code expects exactly ten prize rows for the draw.
 */
public class RuletaL extends AppCompatActivity {

    /**
     * Screen size from Calcular.listaAnchoAlto; getScreenHeight reads index 0 and getScreenWidth
     * reads index 1.
     */
    ArrayList<Integer> listaAnchoAlto;

    /**
     * Inner size of llCuadroBase after its margins are taken off. tamanoCuadroContenedor sets it,
     * the tile sizes and the won-prize adapter read it, and it stays 0 until that call.
     */
    int altoContenedor = 0, anchoContenedor = 0;
    int HORIZONTAL_MARGENES, VERTICAL_MARGENES;
    long idSorteo;
    List<PremioSorteo> listaPremios;
    AppDataBase appDataBase;
    /**
     * girandoRuleta is true from the start of a spin or purchase until parpadeoElegido finishes,
     * and while it is set undo, retry, clear, spin and tile taps do nothing or show a toast.
     * modoSeleccion makes a tile tap buy that prize instead of drawing one.
     */
    boolean girandoRuleta = false, modoSeleccion = false;

    /**
     * CP cost of each spin in order, parsed in onCreate. Between spins proximoGiro equals the
     * number of prizes won, so it runs from 0 to 10 and indexes the cost of the next spin.
     */
    int giros[] = new int[10];
    int proximoGiro = 0;

    /**
     * Id and shown percentage of each prize. cargarPremio and refreshProbabilidades rebuild it,
     * and obtenerAleatorio draws from it.
     */
    ArrayList<PremioSorteoPorcentaje> premioSorteoPorcentajeList = new ArrayList<>();
    /**
     * Index into the unwon positions that the animation highlighted last, so the next step picks a
     * different one; it is null at the start of each spin.
     */
    Integer posicionRandomAnterior = null;
    /**
     * Main-thread handler that posts the animation steps; girosRealizados counts those steps and
     * parpadeoElegido resets it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    int girosRealizados = 0;
    /**
     * Created for each animated spin and released when the winner's blink ends.
     */
    SoundPool soundPool;
    /**
     * Set when the interstitial loads and cleared when loading fails; the back handler shows it
     * only while it is set.
     */
    InterstitialAd mInterstitialAd;

    //<editor-fold desc="Vistas">
    View dividerAd;
    ImageView ivCerrarAd;
    TextView txtCargandoAdd;
    ConstraintLayout clAdSpace;
    LinearLayout leyendaCargandoAdd;
    private AdView mAdView;
    private boolean initialLayoutComplete;
    /**
     * Becomes true once the banner has loaded or failed; from then on onResume reapplies full
     * screen for non-plus users.
     */
    boolean terminoCargaRealDeAnuncio = false;
    int codigoDeErrorAd = 0;

    ImageButton ibtnBack, ibtnDeshacer, ibtnSeleccionarPremios, ibtnBorrarTodo,
            ibtnReintentar;

    TextView tvNombreSorteo, tvMasInfo, tvCPsDisponibles, tvCPTotal, tvDineroTotal,
            tvNombrePremio1, tvNombrePremio2,
            tvNombrePremio3, tvNombrePremio4, tvNombrePremio5, tvNombrePremio6,
            tvNombrePremio7, tvNombrePremio8, tvNombrePremio9, tvNombrePremio10,
            tvRecibidoPremio1, tvRecibidoPremio2, tvRecibidoPremio3, tvRecibidoPremio4,
            tvRecibidoPremio5, tvRecibidoPremio6, tvRecibidoPremio7, tvRecibidoPremio8,
            tvRecibidoPremio9, tvRecibidoPremio10,
            tvProbabilidadPremio1, tvProbabilidadPremio2,
            tvProbabilidadPremio3, tvProbabilidadPremio4, tvProbabilidadPremio5,
            tvProbabilidadPremio6, tvProbabilidadPremio7, tvProbabilidadPremio8,
            tvProbabilidadPremio9, tvProbabilidadPremio10,
            tvCostoCP, tvCostoSiguienteDinero, tvTxtPremiosObtenidos, tvTxtInversionTotal;

    ConstraintLayout clPremio1, clPremio2, clPremio3, clPremio4, clPremio5,
            clPremio6, clPremio7, clPremio8, clPremio9, clPremio10;

    ImageView ivPremio1, ivPremio2, ivPremio3, ivPremio4, ivPremio5,
            ivPremio6, ivPremio7, ivPremio8, ivPremio9, ivPremio10;

    LinearLayout linearLayout10, llCuadroBase, llGirar, llInversionTotal;

    CheckBox cbOmitirAnimacion;

    RecyclerView rvPremiosObtenidos;
    ArrayList<PremioSorteo> premiosGanadosList;
    PremioSorteoGanadoAdapter premioSorteoGanadoAdapter;

    ActivityResultLauncher<Intent> resultObtenerCPs;
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps depend on each other: views first, then sizes, database, costs, the replay of past
        // wins, tile loading and finally the listeners, which read the state built above.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruleta_l);

        // Back always finishes the activity, and a loaded interstitial is shown on the way out.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mInterstitialAd != null) {
                    finish();
                    mInterstitialAd.show(RuletaL.this);
                } else {
                    finish();
                }
            }
        });

        //<editor-fold desc="Vistas y cosas para cargar al iniciar">
        ibtnBack = findViewById(R.id.ibtnBack);
        ibtnDeshacer = findViewById(R.id.ibtnDeshacer);
        ibtnSeleccionarPremios = findViewById(R.id.ibtnSeleccionarPremios);
        ibtnBorrarTodo = findViewById(R.id.ibtnBorrarTodo);
        ibtnReintentar = findViewById(R.id.ibtnReintentar);

        tvNombreSorteo = findViewById(R.id.tvNombreCaja);
        tvCPsDisponibles = findViewById(R.id.tvCPsDisponibles);

        linearLayout10 = findViewById(R.id.linearLayout10);
        llCuadroBase = findViewById(R.id.llCuadroBase);
        llGirar = findViewById(R.id.llCPCosto);
        llInversionTotal = findViewById(R.id.llInversionTotal);

        clPremio1 = findViewById(R.id.clPermio);
        clPremio2 = findViewById(R.id.clPermio2);
        clPremio3 = findViewById(R.id.clPermio3);
        clPremio4 = findViewById(R.id.clPermio4);
        clPremio5 = findViewById(R.id.clPermio5);
        clPremio6 = findViewById(R.id.clPermio6);
        clPremio7 = findViewById(R.id.clPermio7);
        clPremio8 = findViewById(R.id.clPermio8);
        clPremio9 = findViewById(R.id.clPermio9);
        clPremio10 = findViewById(R.id.clPermio10);

        tvMasInfo = findViewById(R.id.tvMasInfo);
        tvCostoCP = findViewById(R.id.tvCPCosto);

        ivPremio1 = findViewById(R.id.ivPremio1);
        ivPremio2 = findViewById(R.id.ivPremio2);
        ivPremio3 = findViewById(R.id.ivPremio3);
        ivPremio4 = findViewById(R.id.ivPremio4);
        ivPremio5 = findViewById(R.id.ivPremio5);
        ivPremio6 = findViewById(R.id.ivPremio6);
        ivPremio7 = findViewById(R.id.ivPremio7);
        ivPremio8 = findViewById(R.id.ivPremio8);
        ivPremio9 = findViewById(R.id.ivPremio9);
        ivPremio10 = findViewById(R.id.ivPremio10);

        tvNombrePremio1 = findViewById(R.id.tvNombrePremio1);
        tvNombrePremio2 = findViewById(R.id.tvNombrePremio2);
        tvNombrePremio3 = findViewById(R.id.tvNombrePremio3);
        tvNombrePremio4 = findViewById(R.id.tvNombrePremio4);
        tvNombrePremio5 = findViewById(R.id.tvNombrePremio5);
        tvNombrePremio6 = findViewById(R.id.tvNombrePremio6);
        tvNombrePremio7 = findViewById(R.id.tvNombrePremio7);
        tvNombrePremio8 = findViewById(R.id.tvNombrePremio8);
        tvNombrePremio9 = findViewById(R.id.tvNombrePremio9);
        tvNombrePremio10 = findViewById(R.id.tvNombrePremio10);

        tvRecibidoPremio1 = findViewById(R.id.tvRecibidoPremio1);
        tvRecibidoPremio2 = findViewById(R.id.tvRecibidoPremio2);
        tvRecibidoPremio3 = findViewById(R.id.tvRecibidoPremio3);
        tvRecibidoPremio4 = findViewById(R.id.tvRecibidoPremio4);
        tvRecibidoPremio5 = findViewById(R.id.tvRecibidoPremio5);
        tvRecibidoPremio6 = findViewById(R.id.tvRecibidoPremio6);
        tvRecibidoPremio7 = findViewById(R.id.tvRecibidoPremio7);
        tvRecibidoPremio8 = findViewById(R.id.tvRecibidoPremio8);
        tvRecibidoPremio9 = findViewById(R.id.tvRecibidoPremio9);
        tvRecibidoPremio10 = findViewById(R.id.tvRecibidoPremio10);

        tvProbabilidadPremio1 = findViewById(R.id.tvProbabilidadPremio1);
        tvProbabilidadPremio2 = findViewById(R.id.tvProbabilidadPremio2);
        tvProbabilidadPremio3 = findViewById(R.id.tvProbabilidadPremio3);
        tvProbabilidadPremio4 = findViewById(R.id.tvProbabilidadPremio4);
        tvProbabilidadPremio5 = findViewById(R.id.tvProbabilidadPremio5);
        tvProbabilidadPremio6 = findViewById(R.id.tvProbabilidadPremio6);
        tvProbabilidadPremio7 = findViewById(R.id.tvProbabilidadPremio7);
        tvProbabilidadPremio8 = findViewById(R.id.tvProbabilidadPremio8);
        tvProbabilidadPremio9 = findViewById(R.id.tvProbabilidadPremio9);
        tvProbabilidadPremio10 = findViewById(R.id.tvProbabilidadPremio10);

        tvCostoSiguienteDinero = findViewById(R.id.tvCostoSiguienteDinero);
        tvTxtPremiosObtenidos = findViewById(R.id.tvTxtPremiosObtenidos);

        tvTxtInversionTotal = findViewById(R.id.tvTxtInversionTotal);
        tvCPTotal = findViewById(R.id.tvCPTotal);
        tvDineroTotal = findViewById(R.id.tvDineroTotal);

        cbOmitirAnimacion = findViewById(R.id.cbOmitirAnimacion);

        rvPremiosObtenidos = findViewById(R.id.rvPremiosObtenidos);
        // ---------------------------------------------------------------------------------

        if (!MisAjustes.plus(this) && ConsentHelper.consentInformation.canRequestAds()) {
            // Anuncios interstitial
            crearInterstitial();

            // Anuncios Banner
            initialLayoutComplete = false;
            dividerAd = findViewById(R.id.dividerAd);
            clAdSpace = findViewById(R.id.clAdSpace);
            leyendaCargandoAdd = findViewById(R.id.leyendaCargandoAdd);
            txtCargandoAdd = findViewById(R.id.txtCargandoAdd);
            ivCerrarAd = findViewById(R.id.ivCerrarAd);

            // Create an ad.
            mAdView = new AdView(this);
            // The generated id lets AdaptiveBanner place mAdView inside clAdSpace by id.
            mAdView.setId(View.generateViewId()); // Esto se usa para agregar al contenedor
            clAdSpace.addView(mAdView);
            // Es para que se espere a que el contenedor tenga tamaño
            final ViewTreeObserver observer = clAdSpace.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // initialLayoutComplete makes only the first layout pass load the banner;
                    // later passes of the same listener do nothing.
                    if (!initialLayoutComplete) {
                        initialLayoutComplete = true;
                        cargarBanner();
                    }
                }
            });
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Draw id used by every DAO query in this class.
        idSorteo = getIntent().getExtras().getLong("idSorteo");

        // The margins are computed before tamanoCuadroContenedor because it subtracts them.
        listaAnchoAlto = Calcular.listaAnchoAlto();
        HORIZONTAL_MARGENES = obtenerPixeles(18);
        VERTICAL_MARGENES = obtenerPixeles(20);

        // The container must be sized first, because every tile size is a percentage of the
        // altoContenedor and anchoContenedor values it leaves behind.
        tamanoCuadroContenedor();
        tamanoCuadroPeque(clPremio1);
        tamanoCuadroPeque(clPremio2);
        tamanoCuadroPeque(clPremio3);
        tamanoCuadroPeque(clPremio4);
        tamanoCuadroGrande(clPremio5);
        tamanoCuadroMasInfo();
        tamanoCuadroGrande(clPremio6);
        tamanoCuadroPeque(clPremio7);
        tamanoCuadroPeque(clPremio8);
        tamanoCuadroPeque(clPremio9);
        tamanoCuadroPeque(clPremio10);

        seleccionarPremio(clPremio1, 0);
        seleccionarPremio(clPremio2, 1);
        seleccionarPremio(clPremio3, 2);
        seleccionarPremio(clPremio4, 3);
        seleccionarPremio(clPremio5, 4);
        seleccionarPremio(clPremio6, 5);
        seleccionarPremio(clPremio7, 6);
        seleccionarPremio(clPremio8, 7);
        seleccionarPremio(clPremio9, 8);
        seleccionarPremio(clPremio10, 9);

        // allowMainThreadQueries lets every DAO call here run synchronously on the UI thread. The
        // handlers and timers depend on this, because they read the results at once.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        // Costs arrive as one string split on " - ". For a string such as "5 - 10 - 20 - ..."
        // giros becomes {5, 10, 20, ...}. The loop needs at least ten numeric parts, otherwise the
        // index or the parse throws.
        String costosGiro = MisAjustes.costosCPLatinoamerica(this);
        String[] costosSeparados = costosGiro.split(" - ");

        for (int i = 0; i < giros.length; i++) {
            giros[i] = Integer.parseInt(costosSeparados[i]);
        }

        // US grouping, so 12345 shows as "12,345".
        long cps = MisAjustes.cp(this);
        NumberFormat formato = formatoNumeroGrande();
        tvCPsDisponibles.setText(formato.format(cps));

        String nombreSorteo = appDataBase.sorteoDao().obtenerNombre(idSorteo);
        tvNombreSorteo.setText(nombreSorteo);

        // listaPremios must be loaded before siguientesProbabilidades rewrites its probability
        // strings in memory and before cargarPremio reads them. premiosNoGanados counts the rows
        // that still have no cost.
        refreshListaPremios();
        int premiosNoRecibidos = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo);
        if (premiosNoRecibidos != 0) {
            // Se calculan las nuevas probabilidades en caso de haber comprado alguno
            siguientesProbabilidades(0);
        }

        // Each call also appends to premioSorteoPorcentajeList and may advance proximoGiro, so
        // these run once each, after the replay above and before proximoGiro is read below.
        cargarPremio(tvNombrePremio1, 0, clPremio1, ivPremio1, tvRecibidoPremio1, tvProbabilidadPremio1);
        cargarPremio(tvNombrePremio2, 1, clPremio2, ivPremio2, tvRecibidoPremio2, tvProbabilidadPremio2);
        cargarPremio(tvNombrePremio3, 2, clPremio3, ivPremio3, tvRecibidoPremio3, tvProbabilidadPremio3);
        cargarPremio(tvNombrePremio4, 3, clPremio4, ivPremio4, tvRecibidoPremio4, tvProbabilidadPremio4);
        cargarPremio(tvNombrePremio5, 4, clPremio5, ivPremio5, tvRecibidoPremio5, tvProbabilidadPremio5);
        cargarPremio(tvNombrePremio6, 5, clPremio6, ivPremio6, tvRecibidoPremio6, tvProbabilidadPremio6);
        cargarPremio(tvNombrePremio7, 6, clPremio7, ivPremio7, tvRecibidoPremio7, tvProbabilidadPremio7);
        cargarPremio(tvNombrePremio8, 7, clPremio8, ivPremio8, tvRecibidoPremio8, tvProbabilidadPremio8);
        cargarPremio(tvNombrePremio9, 8, clPremio9, ivPremio9, tvRecibidoPremio9, tvProbabilidadPremio9);
        cargarPremio(tvNombrePremio10, 9, clPremio10, ivPremio10, tvRecibidoPremio10, tvProbabilidadPremio10);

        // With no prize left to win there is no next spin, so the last cost is shown and the money
        // line is left unset.
        if (premiosNoRecibidos != 0) {
            tvCostoCP.setText(String.valueOf(giros[proximoGiro]));
            tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(this,
                    Calcular.cpToDinero(this, giros[proximoGiro])));
        } else {
            tvCostoCP.setText(String.valueOf(giros[giros.length - 1]));
        }
        //</editor-fold>

        tvMasInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current share list and the draw id; after a spin the list is in
                // obtenerAleatorio's sorted order.
                Intent intent = new Intent(RuletaL.this, MasInformacionRuletaX.class);
                Bundle args = new Bundle();
                args.putSerializable("ARRAYLIST", premioSorteoPorcentajeList);
                intent.putExtra("BUNDLE", args);
                intent.putExtra("idSorteo", idSorteo);
                startActivity(intent);
            }
        });

        // Runs after tamanoCuadroContenedor because the adapter receives the inner sizes.
        cargarPremiosObtenidosRV();

        // Ten unwon prizes means nothing has been bought yet. Any win shows undo and clear, retry
        // shows only while some prize is still unwon, and inversionTotal(false) totals the
        // proximoGiro spins already paid.
        if (premiosNoRecibidos != 10) {
            ibtnDeshacer.setVisibility(View.VISIBLE);
            ibtnBorrarTodo.setVisibility(View.VISIBLE);

            if (premiosNoRecibidos == 0) {
                ibtnSeleccionarPremios.setVisibility(View.GONE);
            } else {
                ibtnReintentar.setVisibility(View.VISIBLE);
            }

            inversionTotal(false);
        }


        //<editor-fold desc="Botón deshacer">
        ibtnDeshacer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!girandoRuleta) {
                    // Undo always takes the last entry of premiosGanadosList. The button is hidden
                    // whenever this handler or clear empties that list.
                    int ultimoObtenido = premiosGanadosList.size() - 1;
                    long idPremioDeshacer = premiosGanadosList.get(ultimoObtenido).getId_premio();
                    int posicionDelPremio = 0;

                    // proximoGiro drops first so the cost shown below is the cost of the spin
                    // being undone. Clearing the prize's cost in the database makes it unwon
                    // again.
                    proximoGiro--;
                    appDataBase.premioSorteoDao().actualizarCosto(null, idPremioDeshacer);
                    cambioGenerado();

                    for (int i = 0; i < listaPremios.size(); i++) {

                        if (listaPremios.get(i).getId_premio() == idPremioDeshacer) {
                            posicionDelPremio = i;
                            break;
                        }
                    }

                    obtenerRecibido(posicionDelPremio).setVisibility(View.GONE);
                    // Reloading replaces the redistributed shares held in memory with the stored
                    // rows. siguientesProbabilidades(0) then replays the remaining wins in spin
                    // order, so the undone prize gets its share back. Example: with wins at spins
                    // 0, 1 and 2, undoing spin 2 replays only 0 and 1.
                    refreshListaPremios();

                    // Recalcular probabilidades
                    siguientesProbabilidades(0);
                    refreshProbabilidades();

                    premioSorteoGanadoAdapter.removeItemAtPosition(ultimoObtenido);

                    int costoSiguiente = giros[proximoGiro];
                    tvCostoCP.setText(String.valueOf(costoSiguiente));
                    tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(RuletaL.this,
                            Calcular.cpToDinero(RuletaL.this, costoSiguiente)));

                    // An empty won list means no spin is left to undo, retry or total, so every
                    // control tied to past spins is hidden.
                    if (premiosGanadosList.size() == 0) {
                        ibtnDeshacer.setVisibility(View.GONE);
                        ibtnBorrarTodo.setVisibility(View.GONE);
                        ibtnReintentar.setVisibility(View.GONE);
                        tvTxtPremiosObtenidos.setVisibility(View.GONE);
                        tvTxtInversionTotal.setVisibility(View.GONE);
                        llInversionTotal.setVisibility(View.GONE);
                    } else {
                        inversionTotal(false);
                    }

                    // The undone prize is unwon again, so selection mode can be offered again even
                    // after all ten were won.
                    ibtnSeleccionarPremios.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(RuletaL.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }
            }
        });
        //</editor-fold>

        ibtnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!girandoRuleta) {
                    // Both calls run synchronously. The undo finishes first, then llGirar spins at
                    // the cost of the undone spin, so retry swaps the last win for a fresh draw at
                    // the same cost.
                    ibtnDeshacer.callOnClick();
                    llGirar.callOnClick();
                } else {
                    Toast.makeText(RuletaL.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ibtnSeleccionarPremios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The first tap asks for confirmation before turning selection on; a second tap
                // turns it off without a dialog, and the button tint shows the mode.
                if (!modoSeleccion) {
                    AlertDialog.Builder alerta = new AlertDialog.Builder(RuletaL.this);
                    alerta.setCancelable(false);
                    alerta.setTitle(getString(R.string.informacion));
                    alerta.setMessage(getString(R.string.modo_seleccion_descripcion));
                    alerta.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            modoSeleccion = true;
                            ibtnSeleccionarPremios.setBackgroundTintList(ContextCompat.getColorStateList(RuletaL.this, R.color.verde_button));
                            PantallaCompleta.pantallaCompleta(RuletaL.this);
                        }
                    });

                    AlertDialog dialog = alerta.create();
                    dialog.show();
                } else {
                    modoSeleccion = false;
                    ibtnSeleccionarPremios.setBackgroundTintList(ContextCompat.getColorStateList(RuletaL.this, R.color.gris_default_imagebtn));
                    Toast.makeText(RuletaL.this, getString(R.string.modo_seleccion_desactivado), Toast.LENGTH_SHORT).show();
                }
            }
        });


        ibtnBorrarTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!girandoRuleta) {
                    AlertDialog.Builder alerta = new AlertDialog.Builder(RuletaL.this);
                    alerta.setCancelable(false);
                    alerta.setTitle(R.string.alerta);
                    alerta.setMessage(R.string.descripcion_borrar_todo);
                    alerta.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // One query clears every cost for this draw. No win remains to replay,
                            // so reloading and showing the stored shares is enough.
                            appDataBase.premioSorteoDao().borrarCostos(idSorteo);
                            cambioGenerado();

                            tvRecibidoPremio1.setVisibility(View.GONE);
                            tvRecibidoPremio2.setVisibility(View.GONE);
                            tvRecibidoPremio3.setVisibility(View.GONE);
                            tvRecibidoPremio4.setVisibility(View.GONE);
                            tvRecibidoPremio5.setVisibility(View.GONE);
                            tvRecibidoPremio6.setVisibility(View.GONE);
                            tvRecibidoPremio7.setVisibility(View.GONE);
                            tvRecibidoPremio8.setVisibility(View.GONE);
                            tvRecibidoPremio9.setVisibility(View.GONE);
                            tvRecibidoPremio10.setVisibility(View.GONE);

                            refreshListaPremios();
                            refreshProbabilidades();
                            // Clearing the list here matches the database, which no longer holds
                            // any won prize.
                            premiosGanadosList.clear();
                            premioSorteoGanadoAdapter.notifyDataSetChanged();

                            int costoInicial = giros[0];
                            tvCostoCP.setText(String.valueOf(costoInicial));
                            tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(RuletaL.this,
                                    Calcular.cpToDinero(RuletaL.this, costoInicial)));
                            // proximoGiro goes back to 0 so the next spin is charged giros[0] and
                            // stored as index 0.
                            proximoGiro = 0;

                            ibtnDeshacer.setVisibility(View.GONE);
                            ibtnSeleccionarPremios.setVisibility(View.VISIBLE);
                            ibtnBorrarTodo.setVisibility(View.GONE);
                            ibtnReintentar.setVisibility(View.GONE);
                            tvTxtPremiosObtenidos.setVisibility(View.GONE);
                            tvTxtInversionTotal.setVisibility(View.GONE);
                            llInversionTotal.setVisibility(View.GONE);
                            PantallaCompleta.pantallaCompleta(RuletaL.this);
                        }
                    });

                    alerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PantallaCompleta.pantallaCompleta(RuletaL.this);
                        }
                    });

                    AlertDialog dialog = alerta.create();
                    dialog.show();
                } else {
                    Toast.makeText(RuletaL.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the dispatcher so this button takes the same interstitial path as
                // system back.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        //Form launcher
        resultAnuncioPropio = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // A RESULT_OK from AnuncioPropio reloads the banner.
                            cargarBanner();
                        }
                    }
                });

        //Lanzador para Obtner CPS
        resultObtenerCPs = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // After ObtenerCPs returns RESULT_OK the balance is read again and
                            // shown.
                            long cps = MisAjustes.cp(RuletaL.this);
                            NumberFormat formato = formatoNumeroGrande();
                            tvCPsDisponibles.setText(formato.format(cps));
                        }
                    }
                });

        llGirar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The unwon count is read from the database on each tap, so no spin starts once
                // all ten are won. The balance must cover giros[proximoGiro], or the shortfall
                // dialog opens.
                int premiosNoRecibidos = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo);
                if (!girandoRuleta && premiosNoRecibidos != 0) {
                    int cpsDisponibles = MisAjustes.cp(RuletaL.this);
                    if (cpsDisponibles >= giros[proximoGiro]) {
                        girarRuleta(idSorteo);
                    } else {
                        cpInsuficientes(cpsDisponibles);
                    }
                }
            }
        });
    }



    /**
     * Plus users always get full screen here; other users get it only after the banner attempt has
     * ended.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MisAjustes.plus(this)) {
            PantallaCompleta.pantallaCompleta(this);
        } else {
            if (terminoCargaRealDeAnuncio) {
                PantallaCompleta.pantallaCompleta(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A spin still running stores its prize after this, so parpadeoElegido closes the
        // database when it ends.
        if (!girandoRuleta) {
            appDataBase.close();
        }
    }

    /**
     * Each database change reports RESULT_OK with the same "posicion" extra this activity was
     * started with. Calling it again only sets the same result.
     */
    private void cambioGenerado() {
        Intent intent = new Intent();
        intent.putExtra("posicion", getIntent().getExtras().getInt("posicion"));
        setResult(Activity.RESULT_OK, intent);
    }

    /**
     * The shortfall is the next spin's cost minus the balance, so a cost of 30 with 12 CP shows
     * 18. Accept opens ObtenerCPs through resultObtenerCPs, which refreshes the balance when it
     * returns.
     */
    private void cpInsuficientes(int cpsDisponibles) {
        AlertDialog.Builder alerta = new AlertDialog.Builder(RuletaL.this);
        alerta.setCancelable(false);
        alerta.setTitle(getString(R.string.error));
        int cpsFaltantes = giros[proximoGiro] - cpsDisponibles;
        String mensaje = getString(R.string.sin_cps) + "\n\n" + getString(R.string.cps_faltantes) + cpsFaltantes;
        alerta.setMessage(mensaje);
        alerta.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(RuletaL.this, ObtenerCPs.class);
                resultObtenerCPs.launch(intent);
            }
        });

        alerta.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PantallaCompleta.pantallaCompleta(RuletaL.this);
            }
        });

        AlertDialog dialog = alerta.create();
        dialog.show();
    }

    /**
     * Picks and stores a winner, by one of two paths, and then hands over to parpadeoElegido.
     * girandoRuleta stays true until that blink ends.
     */
    private void girarRuleta(long idSorteo) {

        girandoRuleta = true;
        boolean omitirAnimacion = cbOmitirAnimacion.isChecked();

        // Positions of prizes with no cost yet; only these can be highlighted during the
        // animation.
        ArrayList posiconNoRecibidos = new ArrayList();

        // En los de color más débil son los que elige en random. Los que ya tienen costo, no se pueden elegir.
        for (int i = 0; i < listaPremios.size(); i++) {
            if (listaPremios.get(i).getCosto_de_intento() == null) {
                posiconNoRecibidos.add(i);
            }
        }

        // Si solo queda uno, no se pone la animacion.
        if (posiconNoRecibidos.size() == 1 || omitirAnimacion) {

            // Demora de 0.25s antes de mostrar el elegido
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int posicionElegido;
                    // With one prize left the draw is skipped and that prize is taken directly.
                    if (posiconNoRecibidos.size() != 1) {
                        long idPremio = obtenerAleatorio();
                        posicionElegido = 0;
                        for (int i = 0; i < listaPremios.size(); i++) {
                            if (listaPremios.get(i).getId_premio() == idPremio) {
                                posicionElegido = i;
                                break;
                            }
                        }
                    } else {
                        posicionElegido = (int) posiconNoRecibidos.get(0);
                    }

                    Integer colorDefecto = listaPremios.get(posicionElegido).getColor_fondo();
                    long idPremioGanado = listaPremios.get(posicionElegido).getId_premio();

                    // The stored cost is the spin index proximoGiro, not a CP amount.
                    // actualizarCPs charges giros[proximoGiro] before parpadeoElegido advances the
                    // index. The row in memory gets the same value, so later loops treat it as
                    // won.
                    appDataBase.premioSorteoDao().actualizarCosto(proximoGiro, idPremioGanado);
                    cambioGenerado();
                    actualizarCPs();

                    PremioSorteo premioSorteoObtenido = listaPremios.get(posicionElegido);
                    premioSorteoObtenido.setCosto_de_intento(proximoGiro);
                    listaPremios.set(posicionElegido, premioSorteoObtenido);

                    tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
                    // Appending at the end keeps the won list in spin order. inversionTotal(true)
                    // counts this spin because proximoGiro has not advanced yet.
                    premioSorteoGanadoAdapter.addItemAtPosition(premioSorteoObtenido, premiosGanadosList.size());
                    rvPremiosObtenidos.smoothScrollToPosition(premiosGanadosList.size());
                    inversionTotal(true);
                    // Every tile goes back to its plain background before the winner blinks.
                    reiniciarColores();
                    parpadeoElegido(colorDefecto, posicionElegido);
                }
            }, 250);
        } else {

            // Number of highlight steps, from 15 to 70; a count of 30 or less uses the faster
            // timeDelayCorto table.
            int vecesRuleta = ThreadLocalRandom.current().nextInt(15, 71); // Valor máximo es excluye el valor 71

            soundPool = new SoundPool.Builder().setMaxStreams(2).build();
            int idSonidoHorno = soundPool.load(RuletaL.this, R.raw.horno, 1);

            // The winner is drawn before the animation starts. The highlighted tiles are random
            // and do not affect the result; the loop maps the drawn id to its tile position.
            long idPremioGanado = obtenerAleatorio();
            int posicionElegido = 0;
            for (int i = 0; i < listaPremios.size(); i++) {

                if (listaPremios.get(i).getId_premio() == idPremioGanado) {
                    posicionElegido = i;
                    break;
                }
            }

            int finalPosicionElegido = posicionElegido;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    // Each of the first vecesRuleta runs shows one highlight. Then a last delay
                    // from timeDelayUltimo. Then this branch stores the winner once, and
                    // girosRealizados goes past vecesRuleta, so nothing more is posted.
                    if (girosRealizados == vecesRuleta) {
                        // Same store steps as the no-animation branch, using the winner drawn
                        // before the animation.
                        appDataBase.premioSorteoDao().actualizarCosto(proximoGiro, idPremioGanado);
                        cambioGenerado();
                        actualizarCPs();

                        PremioSorteo premioSorteoObtenido = listaPremios.get(finalPosicionElegido);
                        premioSorteoObtenido.setCosto_de_intento(proximoGiro);
                        listaPremios.set(finalPosicionElegido, premioSorteoObtenido);

                        tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
                        premioSorteoGanadoAdapter.addItemAtPosition(premioSorteoObtenido, premiosGanadosList.size());
                        rvPremiosObtenidos.smoothScrollToPosition(premiosGanadosList.size());
                        inversionTotal(true);
                        reiniciarColores();
                        Integer colorDefecto = listaPremios.get(finalPosicionElegido).getColor_fondo();
                        parpadeoElegido(colorDefecto, finalPosicionElegido);
                    } else {

                        soundPool.play(idSonidoHorno, 1, 1, 0, 0, 1);
                        reiniciarColores();

                        // The retry loop needs at least two candidates. That always holds here,
                        // because a single candidate takes the other branch.
                        int posicionRandom = ThreadLocalRandom.current().nextInt(0, posiconNoRecibidos.size()); // Valor mínimo es incluido, el valor máximo es excluido

                        if (posicionRandomAnterior == null) {
                            posicionRandomAnterior = posicionRandom;
                        } else {
                            // Para que no vuelva a salir el mismo número
                            int posicionRandom2 = posicionRandom;
                            while (posicionRandom2 == posicionRandomAnterior) {
                                posicionRandom2 = ThreadLocalRandom.current().nextInt(0, posiconNoRecibidos.size());
                            }
                            posicionRandomAnterior = posicionRandom2;
                            posicionRandom = posicionRandom2;
                        }

                        int posicionNoRecibida = (int) posiconNoRecibidos.get(posicionRandom);
                        Integer color = listaPremios.get(posicionNoRecibida).getColor_fondo();
                        // Lights one unwon tile for this step; reiniciarColores above cleared the
                        // previous one.
                        obtenerConstrainLayout(posicionNoRecibida).setBackground(Figuras.rectanguloSeleccionRuleta(RuletaL.this, color));
                    }

                    girosRealizados++;

                    if (girosRealizados < vecesRuleta) {

                        // Example: with vecesRuleta 40 after step 30, 75% falls in timeDelay's "<
                        // 80" band, giving 275 or 350 ms. With vecesRuleta 20 after step 14, 70%
                        // falls in timeDelayCorto's "< 80" band, giving 200 or 250 ms.
                        float porcentajeRecorrido = ((float) girosRealizados / (float) vecesRuleta) * 100;
                        int delay;
                        if (vecesRuleta <= 30) {
                            delay = timeDelayCorto(porcentajeRecorrido);
                        } else {
                            delay = timeDelay(porcentajeRecorrido);
                        }
                        handler.postDelayed(this, delay);
                    } else if (girosRealizados == vecesRuleta) { // Más lento al último
                        handler.postDelayed(this, timeDelayUltimo());
                    }
                }
            };
            // The first step runs on the next pass of the main loop, with no delay.
            handler.post(runnable);
        }
    }

    /**
     * Charges the current spin's cost and saves the new balance; for example 100 CP with
     * giros[proximoGiro] at 30 leaves 70. It must run before parpadeoElegido advances proximoGiro.
     */
    private void actualizarCPs() {
        int cps = MisAjustes.cp(this) - giros[proximoGiro];
        MisAjustes.setCP(this, cps);

        NumberFormat formato = formatoNumeroGrande();
        tvCPsDisponibles.setText(formato.format(cps));
    }

    /**
     * Step delay for spins of 30 steps or fewer, chosen by the percent of steps done. In each
     * band, azar 30 to 99 (70%) gives the shorter delay and 0 to 29 the longer. From 80 to 90%, a
     * rapido hit gives 150 ms. From 90% on, azarDemora fixes the delay.
     */
    private int timeDelayCorto(float pr) {

        int demora = 0;
        Random rand = new Random();
        int azar = rand.nextInt(100);
        if (pr < 65) {
            if (azar >= 30) {
                demora = 75;
            } else {
                demora = 100;
            }

        } else if (pr < 70) {
            if (azar >= 30) {
                demora = 125;
            } else {
                demora = 180;
            }
        } else if (pr < 80) {
            if (azar >= 30) {
                demora = 200;
            } else {
                demora = 250;
            }
        } else if (pr < 90) {

            if (rapido()) {
                demora = 150;
            } else {
                if (azar >= 30) {
                    demora = 350;
                } else {
                    demora = 400;
                }
            }
        } else {
            // azarDemora is drawn once per spin and kept until parpadeoElegido clears it. The last
            // tenth of the spin therefore runs at a steady 200 ms (values 55 to 99) or 350 ms.
            if (azarDemora == null) {
                azarDemora = new Random().nextInt(100);
            }

            if (azarDemora >= 55) {
                demora = 200;
            } else {
                demora = 350;
            }
        }

        return demora;
    }

    /**
     * Shared by timeDelayCorto and timeDelay within one spin; null between spins.
     */
    Integer azarDemora = null;

    /**
     * Same scheme as timeDelayCorto for spins of more than 30 steps. The slowing starts at 70%,
     * and both the 80 to 85% and 85 to 90% bands give rapido a chance at 150 ms.
     */
    private int timeDelay(float pr) {

        int demora = 0;
        Random rand = new Random();
        int azar = rand.nextInt(100); //PR = porcentaje de la vuelta  - hasta 100 incluido
        if (pr < 70) {

            if (azar >= 30) {
                demora = 75;
            } else {
                demora = 100;
            }
        } else if (pr < 75) {

            if (azar >= 30) {
                demora = 150;
            } else {
                demora = 200;
            }
        } else if (pr < 80) {

            if (azar >= 30) {
                demora = 275;
            } else {
                demora = 350;
            }
        } else if (pr < 85) {
            if (rapido()) {
                demora = 150;
            } else {
                if (azar >= 30) {
                    demora = 325;
                } else {
                    demora = 380;
                }
            }
        } else if (pr < 90) {

            if (rapido()) {
                demora = 150;
            } else {
                if (azar >= 30) {
                    demora = 360;
                } else {
                    demora = 425;
                }
            }
        } else {

            if (azarDemora == null) {
                azarDemora = new Random().nextInt(100);
            }

            if (azarDemora >= 55) {
                demora = 200;
            } else {
                demora = 350;
            }
        }

        return demora;
    }

    /**
     * True for about one call in five, when nextInt(100) is below 20.
     */
    private boolean rapido() {
        Random rand = new Random();
        return rand.nextInt(100) < 20;
    }

    /**
     * Extra pause before the winner is stored: 30 ms for values 50 to 99, 200 ms for 25 to 49 and
     * 750 ms for 0 to 24.
     */
    private int timeDelayUltimo() {
        int azar = new Random().nextInt(100);
        if (azar >= 50) {
            return 30;
        } else if (azar >= 25) {
            return 200;
        } else {
            return 750;
        }
    }

    /**
     * Replaces listaPremios with fresh rows and drops any probability changes held in memory;
     * callers that need the redistributed shares run siguientesProbabilidades afterwards.
     */
    private void refreshListaPremios() {
        listaPremios = appDataBase.premioSorteoDao().obtenerPremios(idSorteo);
    }

    /**
     * Ends every win, whether from the animated spin, the quick spin or a selection-mode purchase.
     */
    private void parpadeoElegido(Integer color, int posicionElegido) {

        // Ganador
        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.ganador);
        mp.start(); // Sonido

        final int[] vecesParpadeo = {0};
        // Ticks about every 58 ms for 1157 ms. The counter rises by 100 each tick, so "% 200 == 0"
        // holds on every second tick and the tile alternates between two backgrounds.
        new CountDownTimer(1157, 58) {

            public void onTick(long millisUntilFinished) {
                vecesParpadeo[0] += 100;
                if (vecesParpadeo[0] % 200 == 0) {
                    obtenerConstrainLayout(posicionElegido).setBackground(Figuras.rectanguloSeleccionRuleta(RuletaL.this, color));
                } else {
                    obtenerConstrainLayout(posicionElegido).setBackground(Figuras.rectanguloParpadeo(RuletaL.this, color));
                }
            }

            public void onFinish() {
                obtenerConstrainLayout(posicionElegido).setBackground(Figuras.rectanguloSeleccionado(RuletaL.this, color));
                obtenerRecibido(posicionElegido).setVisibility(View.VISIBLE);

                // Only the animated spin creates soundPool, so it may be null here.
                if (soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                }

                // Resetting these gives the next spin a fresh step count, repeat check and
                // end-of-spin delay.
                girosRealizados = 0;
                posicionRandomAnterior = null;
                azarDemora = null;
                mp.stop();
                mp.release();

                // For spins 0 to 8, the shares are recomputed starting at the spin just stored, so
                // only that win is spread. proximoGiro advances afterwards because the stored
                // index is the old value. Example: proximoGiro 3 replays spin 3, then shows
                // giros[4].
                if (proximoGiro < 9) {
                    siguientesProbabilidades(proximoGiro);
                    refreshProbabilidades();
                    proximoGiro++;
                    tvCostoCP.setText(String.valueOf(giros[proximoGiro]));
                    tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(RuletaL.this,
                            Calcular.cpToDinero(RuletaL.this, giros[proximoGiro])));
                } else {
                    // The tenth win leaves nothing to draw. proximoGiro becomes 10, the tile shows
                    // 0%, selection mode is switched off through its own button, and that button
                    // is hidden.
                    proximoGiro++;
                    obtenerTvPorcentaje(posicionElegido).setText("0%");
                    if (modoSeleccion) {
                        ibtnSeleccionarPremios.callOnClick();
                    }

                    ibtnSeleccionarPremios.setVisibility(View.GONE);
                }

                // girandoRuleta is cleared only here. If the activity was destroyed during the
                // spin, onDestroy left the database open until this point.
                girandoRuleta = false;
                if (isDestroyed()) {
                    appDataBase.close();
                }
            }
        }.start();
    }

    private void reiniciarColores() {
        reiniciarColor(0, clPremio1);
        reiniciarColor(1, clPremio2);
        reiniciarColor(2, clPremio3);
        reiniciarColor(3, clPremio4);
        reiniciarColor(4, clPremio5);
        reiniciarColor(5, clPremio6);
        reiniciarColor(6, clPremio7);
        reiniciarColor(7, clPremio8);
        reiniciarColor(8, clPremio9);
        reiniciarColor(9, clPremio10);
    }

    /**
     * Restores the tile's plain background from its prize color.
     */
    private void reiniciarColor(int posicion, ConstraintLayout clPremio) {
        Integer color = listaPremios.get(posicion).getColor_fondo();
        clPremio.setBackground(Figuras.rectanguloColor(this, color));
    }

    /**
     * Returns the drawn prize's id. probabilidadAzar runs from 0.01 to 100.00 in steps of 0.01.
     */
    private long obtenerAleatorio() {

        double probabilidadAzar = (new Random().nextInt(10000) + 1) / 100.0;
        double porcentajeInicioPor2Decimales;
        double[] vecPorcentajesEntre0a100 = new double[10];

        double totalPorcentajeEntre0a100 = 100.0;
        // Sorts the field list in place, so the more-info screen and later readers see this
        // descending order.
        Collections.sort(premioSorteoPorcentajeList, Collections.reverseOrder());
        // Builds falling thresholds from 100. With sorted shares 50, 30, 20, 0 and the rest 0, the
        // thresholds are 50, 20, 0, 0 and so on. A draw of 35.00 fails ">= 50", passes ">= 20" and
        // picks the second entry. Cut shares may add to less than 100 (three of 33.33 leave 0.01),
        // so the last entry with a share, the one before a 0% entry, gets threshold 0 and takes
        // the draws below its own threshold too.
        for (int i = 0; i <= 9; i++) {
            double porcentajePremioObtenido = premioSorteoPorcentajeList.get(i).getProbabilidad();
            totalPorcentajeEntre0a100 = totalPorcentajeEntre0a100 - porcentajePremioObtenido;
            porcentajeInicioPor2Decimales = totalPorcentajeEntre0a100;
            if (i < 9 && premioSorteoPorcentajeList.get(i + 1).getProbabilidad() == 0) {
                porcentajeInicioPor2Decimales = 0;
            }
            vecPorcentajesEntre0a100[i] = porcentajeInicioPor2Decimales;
        }

        // The first threshold the draw reaches wins. An entry with a 0% share, such as a prize
        // already won, comes after the threshold 0 above and is never picked. With ten shares
        // above 0, a draw below the ninth threshold falls to the tenth entry.
        if (probabilidadAzar >= vecPorcentajesEntre0a100[0]) {
            return premioSorteoPorcentajeList.get(0).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[1]) {
            return premioSorteoPorcentajeList.get(1).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[2]) {
            return premioSorteoPorcentajeList.get(2).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[3]) {
            return premioSorteoPorcentajeList.get(3).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[4]) {
            return premioSorteoPorcentajeList.get(4).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[5]) {
            return premioSorteoPorcentajeList.get(5).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[6]) {
            return premioSorteoPorcentajeList.get(6).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[7]) {
            return premioSorteoPorcentajeList.get(7).getIdPremio();
        } else if (probabilidadAzar >= vecPorcentajesEntre0a100[8]) {
            return premioSorteoPorcentajeList.get(8).getIdPremio();
        } else {
            return premioSorteoPorcentajeList.get(9).getIdPremio();
        }
    }

    /**
     * Positions 0 to 9 pick the matching tile, and any other value falls to tile 10 through
     * default; obtenerRecibido and obtenerTvPorcentaje map positions the same way.
     */
    private ConstraintLayout obtenerConstrainLayout(int posicion) {

        switch (posicion) {

            case 0:
                return clPremio1;

            case 1:
                return clPremio2;

            case 2:
                return clPremio3;

            case 3:
                return clPremio4;

            case 4:
                return clPremio5;

            case 5:
                return clPremio6;

            case 6:
                return clPremio7;

            case 7:
                return clPremio8;

            case 8:
                return clPremio9;

            default:
            case 9:
                return clPremio10;
        }
    }

    private TextView obtenerRecibido(int posicion) {

        switch (posicion) {

            case 0:
                return tvRecibidoPremio1;

            case 1:
                return tvRecibidoPremio2;

            case 2:
                return tvRecibidoPremio3;

            case 3:
                return tvRecibidoPremio4;

            case 4:
                return tvRecibidoPremio5;

            case 5:
                return tvRecibidoPremio6;

            case 6:
                return tvRecibidoPremio7;

            case 7:
                return tvRecibidoPremio8;

            case 8:
                return tvRecibidoPremio9;

            default:
            case 9:
                return tvRecibidoPremio10;
        }
    }

    private TextView obtenerTvPorcentaje(int posicion) {

        switch (posicion) {

            case 0:
                return tvProbabilidadPremio1;

            case 1:
                return tvProbabilidadPremio2;

            case 2:
                return tvProbabilidadPremio3;

            case 3:
                return tvProbabilidadPremio4;

            case 4:
                return tvProbabilidadPremio5;

            case 5:
                return tvProbabilidadPremio6;

            case 6:
                return tvProbabilidadPremio7;

            case 7:
                return tvProbabilidadPremio8;

            case 8:
                return tvProbabilidadPremio9;

            default:
            case 9:
                return tvProbabilidadPremio10;
        }
    }

    /**
     * Outside selection mode a tap only highlights the tile. In selection mode, tapping an unwon
     * prize buys it at the current spin's cost: the spin's store steps run without the draw or the
     * animation.
     */
    private void seleccionarPremio(ConstraintLayout clPremio, int posicion) {

        clPremio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!girandoRuleta) {
                    if (modoSeleccion) {
                        if (listaPremios.get(posicion).getCosto_de_intento() == null) {

                            int cpsDisponibles = MisAjustes.cp(RuletaL.this);
                            if (cpsDisponibles >= giros[proximoGiro]) {
                                // Set before the purchase so other taps and buttons wait for
                                // parpadeoElegido.
                                girandoRuleta = true;
                                Integer colorDefecto = listaPremios.get(posicion).getColor_fondo();

                                long idPremioGanado = listaPremios.get(posicion).getId_premio();
                                appDataBase.premioSorteoDao().actualizarCosto(proximoGiro, idPremioGanado);
                                cambioGenerado();
                                actualizarCPs();

                                PremioSorteo premioSorteoObtenido = listaPremios.get(posicion);
                                premioSorteoObtenido.setCosto_de_intento(proximoGiro);
                                listaPremios.set(posicion, premioSorteoObtenido);

                                tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
                                premioSorteoGanadoAdapter.addItemAtPosition(premioSorteoObtenido, premiosGanadosList.size());
                                rvPremiosObtenidos.smoothScrollToPosition(premiosGanadosList.size());
                                inversionTotal(true);
                                reiniciarColores();
                                parpadeoElegido(colorDefecto, posicion);
                            } else {
                                cpInsuficientes(cpsDisponibles);
                            }
                        } else {
                            Toast.makeText(RuletaL.this, getString(R.string.ya_lo_tienes), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        reiniciarColores();
                        Integer color = listaPremios.get(posicion).getColor_fondo();
                        clPremio.setBackground(Figuras.rectanguloSeleccionado(RuletaL.this, color));
                    }
                } else {
                    Toast.makeText(RuletaL.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills one tile from listaPremios. It also appends the tile's share to
     * premioSorteoPorcentajeList and shows the received mark when the prize already has a cost.
     */
    private void cargarPremio(TextView tvNombre, int posicion, ConstraintLayout clPremio, ImageView ivPremio, TextView tvRecibido, TextView tvProbabilidad) {

        if (MisAjustes.mostrarNombre(this)) {
            tvNombre.setText(listaPremios.get(posicion).getNombre());
        } else {
            tvNombre.setText("");
        }

        Integer color = listaPremios.get(posicion).getColor_fondo();
        clPremio.setBackground(Figuras.rectanguloColor(RuletaL.this, color));
        ivPremio.setImageResource(Imagenes.obtenerImagen(listaPremios.get(posicion).getTipo()));
        String probabilidad = listaPremios.get(posicion).getProbabilidad();

        try {
            int limite;
            // Truncates the text without rounding. "7.123" has '.' at index 1, so the limit is 4
            // and it shows "7.12"; "18.5678" gets limit 5 and shows "18.56"; "100" is shorter than
            // 5 and stays. A one-character string such as "5" throws in charAt(1), is caught and
            // stays whole.
            if (probabilidad.charAt(1) == '.') {
                limite = 4;
            } else {
                limite = 5;
            }
            if (probabilidad.length() > limite) {
                probabilidad = probabilidad.substring(0, limite);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvProbabilidad.setTextColor(Figuras.obtenerColor(this, color));
        tvProbabilidad.setText(probabilidad + "%");
        // The truncated value, not the stored one, goes into the list the draw uses.
        premioSorteoPorcentajeList.add(new PremioSorteoPorcentaje(listaPremios.get(posicion).getId_premio(), Double.parseDouble(probabilidad)));

        // Cada premio ya obtenido adelanta el próximo giro
        Integer costoDeIntento = listaPremios.get(posicion).getCosto_de_intento();
        if (costoDeIntento != null) {
            proximoGiro++;
            tvRecibido.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replays the wins stored at spin indexes posicion to 9, in spin order. Each spreads its
     * winner's share over the other prizes in listaPremios, and indexes with no winner are
     * skipped. The new strings stay in memory and nothing is written back.
     */
    private void siguientesProbabilidades(int posicion) {

        for (; posicion <= 9; posicion++) {

            // Premio obtenido en ese giro, cuya probabilidad se reparte entre los demás
            Long idPremioAumentado = appDataBase.premioSorteoDao().obtenerIdPremioCosto(idSorteo, posicion);

            if (idPremioAumentado != null) {
                int posicionAumentada = 0;
                for (int i = 0; i < listaPremios.size(); i++) {

                    if (listaPremios.get(i).getId_premio().equals(idPremioAumentado)) {
                        posicionAumentada = i;
                        break;
                    }
                }

                // Reparte la probabilidad del premio obtenido entre los demás premios
                List<Double> nuevasProbabilidades = nuevasProbabilidadesXD(posicionAumentada);

                for (int i = 0; i < listaPremios.size(); i++) {

                    // The count comes from the database, so during the replay in onCreate it is
                    // the current total of unwon prizes, not the count at that spin.
                    int noRecibidos = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo); // Premios que aún no fueron obtenidos

                    // formato writes the full double with no exponent, so later Double.parseDouble
                    // calls can read the string back.
                    String formatoProbabilidad = formato().format(nuevasProbabilidades.get(i));

                    // Esto sucede porque en realidad es: 99,99 + 0,01 de aporte = 100
                    if (noRecibidos == 1 && formatoProbabilidad.contains("99.99")) {
                        formatoProbabilidad = "100";
                    }

                    listaPremios.get(i).setProbabilidad(formatoProbabilidad);
                }
            }
        }
    }

    // Crea una lista con los aportes de todos los premios
    private List<Double> nuevasProbabilidadesXD(int posicionAumentada) {

        // Each prize gains its own share times the winner's share over 100, and the winner keeps
        // only the part that fell on itself. The loop repeats on that leftover until it is 0.
        // Example: shares 50, 30 and 20 with the first as winner give 25, 45, 30, then 6.25,
        // 56.25, 37.5, then 0.390625, 59.765625, 39.84375, heading toward 0, 60, 40.
        List<Double> listaProbabilidades = new ArrayList<>();
        List<Double> listaSumadorPorcentajes;

        for (int i = 0; i < listaPremios.size(); i++) {

            double probabilidad = Double.parseDouble(listaPremios.get(i).getProbabilidad());
            listaProbabilidades.add(probabilidad);
        }

        double probabilidadPerdido = listaProbabilidades.get(posicionAumentada);

        listaSumadorPorcentajes = new ArrayList<>(); // Aquí se guarda la probabilidad + los aportes de cada premio

        for (int i = 0; i < listaProbabilidades.size(); i++) {

            // Each pass formats the gain and parses it back, so the gain added is the formatted
            // value.
            double probAumentada = (Double.parseDouble(listaPremios.get(i).getProbabilidad()) / 100) * probabilidadPerdido;
            String formato = formato().format(probAumentada);

            if (i != posicionAumentada) {
                double aumentadoXD = listaProbabilidades.get(i) + Double.parseDouble(formato);
                listaSumadorPorcentajes.add(aumentadoXD);
            } else {
                listaSumadorPorcentajes.add(Double.parseDouble(formato));
            }
        }

        // Esto ocurre debido a los decimales perdidos
        // Por ejemplo: algunos quedan en 18,56 y otros en 18,55. Pero al usar la probabilidad puede que se dividan sin problemas
        while (listaSumadorPorcentajes.get(posicionAumentada) != 0) {
            probabilidadPerdido = listaSumadorPorcentajes.get(posicionAumentada);
            List<Double> listaSumadorPorcentajesXD = new ArrayList<>(); // Evitar perder la información

            for (int i = 0; i < listaSumadorPorcentajes.size(); i++) {

                // The winner's fraction is squared on each pass, so its leftover shrinks quickly
                // until it reaches 0.
                double probAumentadaXD = (listaSumadorPorcentajes.get(i) / 100) * probabilidadPerdido;
                String formatoXD = formato().format(probAumentadaXD);

                if (i != posicionAumentada) {
                    double aumentadoXD = listaSumadorPorcentajes.get(i) + Double.parseDouble(formatoXD);
                    listaSumadorPorcentajesXD.add(aumentadoXD);
                } else {
                    listaSumadorPorcentajesXD.add(Double.parseDouble(formatoXD));
                }
            }
            listaSumadorPorcentajes = listaSumadorPorcentajesXD;
        }

        return listaSumadorPorcentajes;
    }

    /**
     * US grouping for large CP counts.
     */
    private NumberFormat formatoNumeroGrande() {

        return NumberFormat.getInstance(Locale.US);
    }


    /**
     * The "0" pattern with up to 340 fraction digits and English symbols prints a double in full,
     * with a '.' separator and no grouping or exponent; 0.00001 prints as "0.00001", so the result
     * parses straight back.
     */
    private DecimalFormat formato() {
        DecimalFormat decimalFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        decimalFormat.setMaximumFractionDigits(340); //340 = DecimalFormat.DOUBLE_FRACTION_DIGITS
        return decimalFormat;
    }

    /**
     * Rebuilds premioSorteoPorcentajeList and the percentage labels from listaPremios. The label
     * colors stay as cargarPremio set them.
     */
    private void refreshProbabilidades() {
        premioSorteoPorcentajeList = new ArrayList<>();

        refreshProbabilidadX(0, tvProbabilidadPremio1);
        refreshProbabilidadX(1, tvProbabilidadPremio2);
        refreshProbabilidadX(2, tvProbabilidadPremio3);
        refreshProbabilidadX(3, tvProbabilidadPremio4);
        refreshProbabilidadX(4, tvProbabilidadPremio5);
        refreshProbabilidadX(5, tvProbabilidadPremio6);
        refreshProbabilidadX(6, tvProbabilidadPremio7);
        refreshProbabilidadX(7, tvProbabilidadPremio8);
        refreshProbabilidadX(8, tvProbabilidadPremio9);
        refreshProbabilidadX(9, tvProbabilidadPremio10);
    }

    /**
     * Uses the same truncation as cargarPremio, and the truncated value feeds the draw.
     */
    private void refreshProbabilidadX(int posicion, TextView tvProbabilidad) {
        String probabilidad = listaPremios.get(posicion).getProbabilidad();

        try {
            int limite;
            if (probabilidad.charAt(1) == '.') {
                limite = 4;
            } else {
                limite = 5;
            }
            if (probabilidad.length() > limite) {
                probabilidad = probabilidad.substring(0, limite);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvProbabilidad.setText(probabilidad + "%");
        premioSorteoPorcentajeList.add(new PremioSorteoPorcentaje(listaPremios.get(posicion).getId_premio(), Double.parseDouble(probabilidad)));
    }

    private void cargarPremiosObtenidosRV() {

        premiosGanadosList = new ArrayList<>();
        // Won prizes for this draw, as the DAO returns them; the undo button takes the last of
        // these.
        List<PremioSorteo> listaObtenidos = appDataBase.premioSorteoDao().obtenerPremiosObtenidos(idSorteo);
        premiosGanadosList.addAll(listaObtenidos);

        if (premiosGanadosList.size() != 0) {
            tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
        }

        premioSorteoGanadoAdapter = new PremioSorteoGanadoAdapter(premiosGanadosList,
                RuletaL.this, altoContenedor, anchoContenedor);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(RuletaL.this);
        rvPremiosObtenidos.setLayoutManager(linearLayoutManager);
        rvPremiosObtenidos.setAdapter(premioSorteoGanadoAdapter);
    }

    /**
     * Sums the costs of the spins made, giros[0] through giros[gastado-1]. Pass true right after a
     * win, before proximoGiro advances; for example proximoGiro 2 with true sums giros[0],
     * giros[1] and giros[2]. It also resets the visibility of the buttons.
     */
    private void inversionTotal(boolean incluirPremioNuevo) {
        int cpTotal = 0;
        int gastado = proximoGiro;

        if (incluirPremioNuevo) {
            gastado++;
        }

        for (int i = 0; i < gastado; i++) {
            cpTotal += giros[i];
        }

        ibtnDeshacer.setVisibility(View.VISIBLE);
        ibtnBorrarTodo.setVisibility(View.VISIBLE);

        // Retry shows only with 1 to 9 prizes won, because a retry needs a win to undo and a prize
        // left to draw.
        if (premiosGanadosList.size() > 0 && premiosGanadosList.size() < 10) {
            ibtnReintentar.setVisibility(View.VISIBLE);
        } else {
            ibtnReintentar.setVisibility(View.GONE);
        }

        tvTxtInversionTotal.setVisibility(View.VISIBLE);
        llInversionTotal.setVisibility(View.VISIBLE);

        tvCPTotal.setText(String.valueOf(cpTotal));
        String dinero = Cantidad.cantidadConSimboloMoneda(RuletaL.this,
                Calcular.cpToDinero(RuletaL.this, cpTotal));
        tvDineroTotal.setText(dinero);
    }

    //<editor-fold desc="TAMAÑOS DE CUADROS">
    private void tamanoCuadroContenedor() {

        // The container takes 70% of the screen height and 65% of its width, and the inner size
        // then loses the margins. Example: a height of 2000 px at density 2 gives 1400, minus 40
        // leaves 1360, and a small tile is 28% of that, 380 px after truncation.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) llCuadroBase.getLayoutParams();
        altoContenedor = obtenerTamano(getScreenHeight(), 70);
        anchoContenedor = obtenerTamano(getScreenWidth(), 65);
        layoutParams.height = altoContenedor;
        layoutParams.width = anchoContenedor;
        layoutParams.setMargins(obtenerPixeles(15), obtenerPixeles(5), 0, 0);

        altoContenedor = altoContenedor - VERTICAL_MARGENES;
        anchoContenedor = anchoContenedor - HORIZONTAL_MARGENES;

        llCuadroBase.setLayoutParams(layoutParams);
    }

    private void tamanoCuadroPeque(ConstraintLayout clPermio) {

        ViewGroup.LayoutParams layoutParams = clPermio.getLayoutParams();
        // Small tiles are 28% of the inner height and 25% of the inner width; large tiles are 44%
        // and 32%.
        layoutParams.height = obtenerTamano(altoContenedor, 28);
        layoutParams.width = obtenerTamano(anchoContenedor, 25);
        clPermio.setLayoutParams(layoutParams);
    }

    private void tamanoCuadroMasInfo() {

        ViewGroup.LayoutParams layoutParams = tvMasInfo.getLayoutParams();
        layoutParams.height = obtenerTamano(altoContenedor, 40);
        // The info box gets 40% of the inner height and 36% of the inner width plus 2 dp.
        layoutParams.width = obtenerTamano(anchoContenedor + obtenerPixeles(2), 36);
        tvMasInfo.setLayoutParams(layoutParams);
    }

    private void tamanoCuadroGrande(ConstraintLayout clPermio) {

        ViewGroup.LayoutParams layoutParams = clPermio.getLayoutParams();
        layoutParams.height = obtenerTamano(altoContenedor, 44);
        layoutParams.width = obtenerTamano(anchoContenedor, 32);
        clPermio.setLayoutParams(layoutParams);
    }

    private int getScreenHeight() {
        return listaAnchoAlto.get(0);
    }

    private int getScreenWidth() {
        return listaAnchoAlto.get(1);
    }

    /**
     * Converts dp to pixels and truncates, so 18 dp at density 2.75 gives 49.
     */
    private int obtenerPixeles(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * Takes a percentage of a size and truncates toward zero, so 28% of 1360 gives 380.
     */
    private int obtenerTamano(int altoAncho, int porcentaje) {
        return (int) (altoAncho * (porcentaje / 100f));
    }
    //</editor-fold>


    // <editor-fold desc="ADS">
    private void crearInterstitial() {
        // Resets the error code before each load; the failure callback stores the new code.
        codigoDeErrorAd = 0;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, Constants.cps_I_Ruleta, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        codigoDeErrorAd = loadAdError.getCode();
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Opens AnuncioPropio only while txtCargandoAdd holds the app_gratis_ads string. The tap
     * handler is attached only on a no-fill error.
     */
    private final View.OnClickListener clickListenerBannerRojo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (txtCargandoAdd.getText().equals(getString(R.string.app_gratis_ads))) {
                Intent intent = new Intent(RuletaL.this, AnuncioPropio.class);
                resultAnuncioPropio.launch(intent);
            }
        }
    };

    ActivityResultLauncher<Intent> resultAnuncioPropio;

    /**
     * Sets the unit id and size only while the AdView has no size, because an AdView's size can be
     * set just once; a reload from resultAnuncioPropio reuses the first size. It then sizes the
     * container, shows the loading views and requests an ad.
     */
    private void cargarBanner() {

        AdSize adSize = AdaptiveBanner.getAdSize(this, clAdSpace);
        if (mAdView.getAdSize() == null) {
            mAdView.setAdUnitId(Constants.cps_B_Ruleta);
            mAdView.setAdSize(adSize);
            PantallaCompleta.pantallaCompleta(this);
        }

        AdaptiveBanner.tamanoContenedorBannerMargenInterno(this, clAdSpace, adSize.getHeight(), 3, mAdView.getId(), 1);
        // When ivCerrarAd is visible, the placeholder tap handler is removed and
        // ConsentHelper.siSeCargaElBanner receives the views before the new request.
        if (ivCerrarAd.getVisibility() == View.VISIBLE) {
            clAdSpace.setOnClickListener(null);
            ConsentHelper.siSeCargaElBanner(this, leyendaCargandoAdd, clAdSpace, txtCargandoAdd, ivCerrarAd);
        }

        dividerAd.setVisibility(View.VISIBLE);
        leyendaCargandoAdd.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // The flag lets onResume reapply full screen, whichever callback ends the attempt.
                terminoCargaRealDeAnuncio = true;
                leyendaCargandoAdd.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);
                cambiarTamanos();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                terminoCargaRealDeAnuncio = true;
                // On a no-fill error the space stays visible with a tappable placeholder. Any other
                // error hides the space.
                if (adError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    clAdSpace.setOnClickListener(clickListenerBannerRojo);
                    ConsentHelper.noSeCargaElBanner(RuletaL.this, leyendaCargandoAdd, clAdSpace, txtCargandoAdd, ivCerrarAd);
                } else {
                    dividerAd.setVisibility(View.GONE);
                    leyendaCargandoAdd.setVisibility(View.GONE);
                    AdaptiveBanner.tamanoContenedorBannerMargenInterno(RuletaL.this, clAdSpace, -2, 0, mAdView.getId(), 1);
                }
            }
        });
    }

    /**
     * Runs after a banner loads and sets the top margin of linearLayout10 and the back button's
     * padding to 0.
     */
    private void cambiarTamanos() {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearLayout10.getLayoutParams();
        layoutParams.topMargin = 0;
        linearLayout10.setLayoutParams(layoutParams);

        ibtnBack.setPadding(0, 0, 0, 0);
    }
    // </editor-fold>
}
