/*
 * Runs a ten-prize roulette for one draw: the draw id comes from the launching intent, its prizes
 * load from a Room database into ten fixed tiles, and each spin charges a rising CP cost read from
 * a settings string. A spin either animates random tiles on a main-thread Handler or skips
 * straight to the result; a weighted draw in aleatorio picks an unwon prize, its spin index is
 * written to the database, the CP balance drops, and parpadeoElegido flashes the tile and advances
 * proximoGiro. Each win spreads that prize's percentage over the rest, so listaPremios holds live
 * odds in memory while the database keeps the stored percentages, which undo and clear-all reload
 * and replay. The girandoRuleta flag blocks spinning, undo, retry, clear-all and tile taps until
 * parpadeoElegido finishes. Outside plus mode, and when consent allows, an interstitial shows on
 * leaving and an adaptive banner loads once its container is first laid out.
 */
package com.brarator;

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

public class RuletaM extends AppCompatActivity{

    ImageButton ibtnBack, ibtnMasInfo, ibtnDeshacer, ibtnSeleccionarPremios, ibtnBorrarTodo, ibtnReintentar;
    AppDataBase appDataBase;
    TextView tvNombreSorteo, tvCPsDisponibles, tvCostoCP, tvCostoSiguienteDinero, tvTxtPremiosObtenidos, tvCPTotal, tvDineroTotal,
            tvTxtInversionTotal;
    LinearLayout linearLayout10, llSegundaFila, llGirar, llInversionTotal;
    ConstraintLayout clPremio1, clPremio2, clPremio3, clPremio4, clPremio5, clPremio6, clPremio7, clPremio8, clPremio9, clPremio10;
    TextView tvNombrePremio1, tvNombrePremio2, tvNombrePremio3, tvNombrePremio4, tvNombrePremio5, tvNombrePremio6,
            tvNombrePremio7, tvNombrePremio8, tvNombrePremio9, tvNombrePremio10;
    TextView tvProbabilidadPremio1, tvProbabilidadPremio2, tvProbabilidadPremio3, tvProbabilidadPremio4, tvProbabilidadPremio5,
            tvProbabilidadPremio6, tvProbabilidadPremio7, tvProbabilidadPremio8, tvProbabilidadPremio9, tvProbabilidadPremio10;
    ImageView ivPremio1, ivPremio2, ivPremio3, ivPremio4, ivPremio5, ivPremio6, ivPremio7, ivPremio8, ivPremio9, ivPremio10;
    TextView tvRecibidoPremio1, tvRecibidoPremio2, tvRecibidoPremio3, tvRecibidoPremio4, tvRecibidoPremio5, tvRecibidoPremio6,
            tvRecibidoPremio7, tvRecibidoPremio8, tvRecibidoPremio9, tvRecibidoPremio10;
    CheckBox cbOmitirAnimacion;
    /**
     * Id and displayed percentage of each prize, built in tile order by cargarPremio and
     * refreshProbabilidades. aleatorio sorts it in place before drawing, and the info screen
     * receives it as a Serializable.
     */
    ArrayList<PremioSorteoPorcentaje> premioSorteoPorcentajeList = new ArrayList<>();

    PremioSorteoGanadoAdapter premioSorteoGanadoAdapter;
    /**
     * Prizes already won, filled from the database and handed to the RecyclerView adapter. Its
     * size is the count that undo and the retry button check.
     */
    ArrayList<PremioSorteo> premiosGanadosList;
    RecyclerView rvPremiosObtenidos;

    /**
     * The draw's prizes in tile order, replaced by refreshListaPremios. Their probability strings
     * are rewritten in memory as prizes are won. Indices 0 to 9 are read directly throughout, so
     * ten entries are needed.
     */
    List<PremioSorteo> listaPremios;
    long idSorteo;
    /**
     * Index of the next spin, equal to the number of prizes won. cargarPremio counts wins on load,
     * parpadeoElegido adds one after each win and undo subtracts one. It indexes giros and is the
     * value stored as a prize's costo_de_intento.
     */
    int proximoGiro;
    /**
     * CP cost of each of the ten spins by spin index, parsed in onCreate from the first ten values
     * of a settings string split on " - ".
     */
    int[] giros = new int[10];

    /**
     * Screen size from Calcular; index 0 is read as the height and index 1 as the width.
     */
    ArrayList<Integer> listaAnchoAlto;
    /**
     * Sizes passed to the won-prizes adapter: 60% of the screen height and 55% of the width.
     */
    int altoContenedor, anchoContenedor;
    /**
     * girandoRuleta is true from the start of a spin or direct pick until parpadeoElegido's
     * onFinish. modoSeleccion makes a tile tap award that prize instead of only highlighting it.
     */
    boolean girandoRuleta, modoSeleccion;
    /**
     * Created for each animated spin to play the tick sound, and released in parpadeoElegido's
     * onFinish.
     */
    SoundPool soundPool;
    /**
     * posicionRandomAnterior is the index into the unwon list that was lit last, so the next step
     * picks another. delayAleatorio is drawn once per spin when the animation passes 90%, so those
     * steps share one delay. Both are reset to null after each spin.
     */
    Integer posicionRandomAnterior, delayAleatorio;
    /**
     * Main-looper handler that runs the animation steps, so every step and its database write
     * happen on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Animation steps done in the current spin, compared with the spin's random limit and reset to
     * 0 in parpadeoElegido.
     */
    int girosRealizados;
    /**
     * Loaded interstitial, or null until it loads or after it fails; the back callback shows it
     * when present.
     */
    InterstitialAd mInterstitialAd;
    ActivityResultLauncher<Intent> resultObtenerCPs;

    //BANNER
    ActivityResultLauncher<Intent> resultAnuncioPropio;
    /**
     * Set once the banner load either succeeds or fails; after that, onResume re-enters full
     * screen.
     */
    private boolean terminoCargaRealDeAnuncio;
    /**
     * Error code of the last failed interstitial load, reset to 0 when a new load starts.
     */
    int codigoDeErrorAd;
    private AdView mAdView;
    ConstraintLayout clAdSpace;
    LinearLayout leyendaCargandoAdd;
    TextView txtCargandoAdd;
    ImageView ivCerrarAd;
    View dividerAd;
    /**
     * Lets the global layout listener load the banner only on the first layout pass.
     */
    private boolean initialLayoutComplete;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruleta_m);

        // Leaving the screen finishes the activity and, if an interstitial has loaded, shows it.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mInterstitialAd != null) {
                    finish();
                    mInterstitialAd.show(RuletaM.this);
                } else {
                    finish();
                }
            }
        };
        this.getOnBackPressedDispatcher().addCallback(this, callback);

        girosRealizados = 0;
        girandoRuleta = false;
        modoSeleccion = false;
        terminoCargaRealDeAnuncio = false;
        codigoDeErrorAd = 0;
        delayAleatorio = null;
        posicionRandomAnterior = null;

        ibtnBack = findViewById(R.id.ibtnBack);
        ibtnMasInfo = findViewById(R.id.ibtnMasInfo);
        ibtnDeshacer = findViewById(R.id.ibtnDeshacer);
        ibtnSeleccionarPremios = findViewById(R.id.ibtnSeleccionarPremios);
        ibtnBorrarTodo = findViewById(R.id.ibtnBorrarTodo);
        ibtnReintentar = findViewById(R.id.ibtnReintentar);

        tvNombreSorteo = findViewById(R.id.tvNombreCaja);
        tvCPsDisponibles = findViewById(R.id.tvCPsDisponibles);

        linearLayout10 = findViewById(R.id.linearLayout10);
        llSegundaFila = findViewById(R.id.llSegundaFila);
        llGirar = findViewById(R.id.llCPCosto);
        llInversionTotal = findViewById(R.id.llInversionTotal);

        clPremio1 = findViewById(R.id.clPermio1);
        clPremio2 = findViewById(R.id.clPermio2);
        clPremio3 = findViewById(R.id.clPermio3);
        clPremio4 = findViewById(R.id.clPermio4);
        clPremio5 = findViewById(R.id.clPermio5);
        clPremio6 = findViewById(R.id.clPermio6);
        clPremio7 = findViewById(R.id.clPermio7);
        clPremio8 = findViewById(R.id.clPermio8);
        clPremio9 = findViewById(R.id.clPermio9);
        clPremio10 = findViewById(R.id.clPermio10);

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

        // Ads load only outside plus mode and when the consent state allows requests.
        if (!MisAjustes.plus(this)) {
            if (ConsentHelper.consentInformation.canRequestAds()) {
                crearInterstitial();

                initialLayoutComplete = false;
                dividerAd = findViewById(R.id.dividerAd);
                clAdSpace = findViewById(R.id.clAdSpace);
                leyendaCargandoAdd = findViewById(R.id.leyendaCargandoAdd);
                txtCargandoAdd = findViewById(R.id.txtCargandoAdd);
                ivCerrarAd = findViewById(R.id.ivCerrarAd);

                // The AdView is built in code and given a generated id, so AdaptiveBanner can size
                // the container around it by that id.
                mAdView = new AdView(this);
                mAdView.setId(View.generateViewId());
                clAdSpace.addView(mAdView);
                ViewTreeObserver viewTreeObserver = clAdSpace.getViewTreeObserver();
                // The adaptive size depends on the container width, which is known only after
                // layout, so the banner waits for the first global layout.
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true;
                            // The layout is complete, load the banner ad
                            cargarBanner();
                        }
                    }
                });
            }
        }

        //ESTO ES PARA MOSTRAR LA CAMARA DE SELFIE EN LANDSCAPE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The screen size must be read before margenSegundaFila and the tile sizing, which take
        // percentages of it.
        listaAnchoAlto = Calcular.listaAnchoAlto();
        margenSegundaFila();

        altoContenedor = obtenerTamano(getScreenHeight(), 60);
        anchoContenedor = obtenerTamano(getScreenWidth(), 55);

        // The launching intent must carry idSorteo as a long.
        idSorteo = getIntent().getExtras().getLong("idSorteo");
        // Tiles 3 and 8 use the large size, and the other eight use the small one.
        tamanoCuadroPeque(clPremio1);tamanoCuadroPeque(clPremio2);
        tamanoCuadroGrande(clPremio3);
        tamanoCuadroPeque(clPremio4);tamanoCuadroPeque(clPremio5);tamanoCuadroPeque(clPremio6);tamanoCuadroPeque(clPremio7);
        tamanoCuadroGrande(clPremio8);
        tamanoCuadroPeque(clPremio9);tamanoCuadroPeque(clPremio10);

        // Tile listeners are bound by position 0 to 9, matching the order of listaPremios.
        seleccionarPremio(clPremio1, 0);seleccionarPremio(clPremio2, 1);seleccionarPremio(clPremio3, 2);seleccionarPremio(clPremio4, 3);seleccionarPremio(clPremio5, 4);
        seleccionarPremio(clPremio6, 5);seleccionarPremio(clPremio7, 6);seleccionarPremio(clPremio8, 7);seleccionarPremio(clPremio9, 8);seleccionarPremio(clPremio10, 9);

        // Main-thread queries are allowed, so every DAO call here and in the listeners runs
        // synchronously on the UI thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        // The settings string needs at least ten integer values; fewer values, or non-numeric
        // ones, throw here.
        String[] costos =  MisAjustes.costosCPLatinoamerica(this).split(" - ");
        for(int i=0; i<giros.length; i++){
            giros[i] = Integer.parseInt(costos[i]);
        }

        // The balance is shown with US grouping, for example 12345 as 12,345.
        tvCPsDisponibles.setText(formatoNumeroGrande().format(MisAjustes.cp(this)));
        String nombreSorteo = appDataBase.sorteoDao().obtenerNombre(idSorteo);
        tvNombreSorteo.setText(nombreSorteo);
        // listaPremios must be loaded before the odds replay and the tile filling below.
        refreshListaPremios();

        int premiosNoGanados = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo);

        // Replays every recorded win from spin index 0, so listaPremios shows the current odds.
        // When all ten prizes are won, the stored percentages are left as they are.
        if(premiosNoGanados != 0){
            siguientesProbabilidades(0);
        }

        // cargarPremio also counts won prizes into proximoGiro, so the cost display after this
        // block depends on all ten calls having run.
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

        // With prizes left, show the next spin's cost in CP and in money. With none left, show the
        // last spin's cost and leave the money text unset.
        if(premiosNoGanados != 0){
            tvCostoCP.setText(String.valueOf(giros[proximoGiro]));
            tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(this, Calcular.cpToDinero(this, giros[proximoGiro])));
        } else {
            tvCostoCP.setText(String.valueOf(giros[giros.length-1]));
        }

        ibtnMasInfo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent = new Intent(RuletaM.this, MasInformacionRuletaX.class);
                Bundle args = new Bundle();
                // The info screen receives the current odds list in a Bundle, together with the
                // draw id.
                args.putSerializable("ARRAYLIST",premioSorteoPorcentajeList);
                intent.putExtra("BUNDLE",args);
                intent.putExtra("idSorteo", idSorteo);
                startActivity(intent);
            }
        });

        // Must follow the prize loading, because it builds premiosGanadosList, which undo and
        // inversionTotal read.
        cargarPremiosObtenidosRV();

        if(premiosNoGanados != giros.length){ //Esto es pa las cosas de inversion total, preguntar si ha empezado o no a tirar la ruleta verdad
            // With at least one win recorded, undo and clear-all appear. Retry appears only while
            // prizes remain, and the selection button hides once all ten are won.
            ibtnDeshacer.setVisibility(View.VISIBLE);
            ibtnBorrarTodo.setVisibility(View.VISIBLE);
            if(premiosNoGanados == 0){
                ibtnSeleccionarPremios.setVisibility(View.GONE);
            } else {
                ibtnReintentar.setVisibility(View.VISIBLE);
            }
            inversionTotal(false);
        }

        ibtnDeshacer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!girandoRuleta){

                    // Undo takes the last entry of premiosGanadosList and clears its stored spin
                    // index, so the next spin reuses that index and its cost.
                    int posicionBorrar = premiosGanadosList.size() - 1;
                    long idPremio = premiosGanadosList.get(posicionBorrar).getId_premio();
                    proximoGiro--;
                    // Passing null marks the prize as not won again.
                    appDataBase.premioSorteoDao().actualizarCosto(null, idPremio);
                    cambioGenerado();

                    //ESTAS DOS LINEAS SON PARA ANULAR (ocultar) EL RECIBIDO
                    int posicionListaPremios = 0;
                    // Finds the tile of the undone prize; if the id is absent, it falls back to
                    // tile 0.
                    for(int y=0; y < listaPremios.size(); y++){
                        if(listaPremios.get(y).getId_premio() == idPremio){
                            posicionListaPremios = y;
                            break;
                        }
                    }
                    // Hides the won marker of that tile.
                    TextView tvRecibido = obtenerRecibido(posicionListaPremios);
                    tvRecibido.setVisibility(View.GONE);

                    // The odds are rebuilt from scratch: reload the stored percentages, then
                    // replay the remaining wins from index 0 and refresh the labels and the draw
                    // list.
                    refreshListaPremios();

                    siguientesProbabilidades(0);
                    refreshProbabilidades();

                    // The size test below reads the list that was handed to the adapter in
                    // cargarPremiosObtenidosRV.
                    premioSorteoGanadoAdapter.removeItemAtPosition(posicionBorrar);

                    // proximoGiro has already been lowered, so this is the cost of the undone
                    // spin, which is the next spin again.
                    int costo = giros[proximoGiro];
                    tvCostoCP.setText(String.valueOf(costo));
                    tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(RuletaM.this, Calcular.cpToDinero(RuletaM.this, costo)));

                    if(premiosGanadosList.size() == 0){
                        ibtnDeshacer.setVisibility(View.GONE);
                        ibtnBorrarTodo.setVisibility(View.GONE);
                        ibtnReintentar.setVisibility(View.GONE);

                        tvTxtPremiosObtenidos.setVisibility(View.GONE);
                        tvTxtInversionTotal.setVisibility(View.GONE);
                        llInversionTotal.setVisibility(View.GONE);
                    } else {
                        inversionTotal(false);
                    }

                    // With at least one prize unwon again, direct selection is available.
                    ibtnSeleccionarPremios.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(RuletaM.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ibtnReintentar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retry is undo followed by a new spin at the same index and cost; the spin still
                // checks the balance.
                if(!girandoRuleta){
                    ibtnDeshacer.callOnClick();
                    llGirar.callOnClick();
                } else {
                    Toast.makeText(RuletaM.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }

            }
        });

        ibtnSeleccionarPremios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Turning selection mode on needs confirmation in a dialog; turning it off is
                // immediate and shows a message.
                if(!modoSeleccion){
                    AlertDialog.Builder builder = new AlertDialog.Builder(RuletaM.this);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.informacion));
                    builder.setMessage(getString(R.string.modo_seleccion_descripcion));
                    builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                            modoSeleccion = true;
                            ibtnSeleccionarPremios.setBackgroundTintList(ContextCompat.getColorStateList(RuletaM.this, R.color.verde_button));
                            // pantallaCompleta is called again after each dialog closes, here and
                            // in the other dialogs.
                            PantallaCompleta.pantallaCompleta(RuletaM.this);

                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    modoSeleccion = false;
                    ibtnSeleccionarPremios.setBackgroundTintList(ContextCompat.getColorStateList(RuletaM.this, R.color.gris_default_imagebtn));
                    Toast.makeText(RuletaM.this, getString(R.string.modo_seleccion_desactivado), Toast.LENGTH_SHORT).show();
                }

            }
        });

        ibtnBorrarTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!girandoRuleta){
                    AlertDialog.Builder builder = new AlertDialog.Builder(RuletaM.this);
                    builder.setCancelable(false);
                    builder.setTitle(R.string.alerta);
                    builder.setMessage(R.string.descripcion_borrar_todo);
                    builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Clears the spin index of every prize in the draw, then resets the
                            // screen to its no-win state.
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

                            // Reloading restores the stored percentages, and with no wins there is
                            // nothing to replay.
                            refreshListaPremios();
                            refreshProbabilidades();

                            // The list is cleared in place because the adapter was given this same
                            // list, and it is then notified.
                            premiosGanadosList.clear();
                            premioSorteoGanadoAdapter.notifyDataSetChanged();

                            int costo = giros[0];
                            tvCostoCP.setText(String.valueOf(costo));
                            tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(RuletaM.this, Calcular.cpToDinero(RuletaM.this, costo)));
                            // The next spin is index 0 again.
                            proximoGiro = 0;

                            ibtnDeshacer.setVisibility(View.GONE);
                            ibtnSeleccionarPremios.setVisibility(View.VISIBLE);
                            ibtnBorrarTodo.setVisibility(View.GONE);
                            ibtnReintentar.setVisibility(View.GONE);
                            tvTxtPremiosObtenidos.setVisibility(View.GONE);
                            tvTxtInversionTotal.setVisibility(View.GONE);
                            llInversionTotal.setVisibility(View.GONE);

                            PantallaCompleta.pantallaCompleta(RuletaM.this);
                        }
                    });

                    builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PantallaCompleta.pantallaCompleta(RuletaM.this);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    Toast.makeText(RuletaM.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }

            }
        });

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the dispatcher, so the back callback and its interstitial run.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // Registered in onCreate, as the Activity Result API requires before the activity starts.
        // The balance text refreshes only when the CP screen returns RESULT_OK.
        resultObtenerCPs = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            tvCPsDisponibles.setText(formatoNumeroGrande().format(MisAjustes.cp(RuletaM.this)));
                        }
                    }
                });

        llGirar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The unwon count is re-read from the database. The tap does nothing while a spin
                // runs or once every prize is won, and opens the shortfall dialog when the balance
                // is below the next cost.
                int premiosNoGanados = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo);
                if(!girandoRuleta && premiosNoGanados!= 0){
                    int cpDisponibles = MisAjustes.cp(RuletaM.this);
                    if(cpDisponibles >= giros[proximoGiro]){
                        girarRuleta(idSorteo);
                    } else {
                        cpInsuficientes(cpDisponibles);
                    }
                }
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // In plus mode no banner loads, so full screen is restored right away. Otherwise it is
        // restored only after the banner has loaded or failed.
        if (MisAjustes.plus(this)) {
            PantallaCompleta.pantallaCompleta(this);
            return;
        }

        if(terminoCargaRealDeAnuncio){
            PantallaCompleta.pantallaCompleta(this);
        }

    }

    /**
     * A spin still running stores its prize after this, so parpadeoElegido closes the database
     * when it ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!girandoRuleta){
            appDataBase.close();
        }
    }

    /**
     * Sets RESULT_OK with the position the caller passed in, so the caller can tell which of its
     * items changed. Called after every write to the prize costs.
     */
    private void cambioGenerado(){
        Intent intent = new Intent();
        intent.putExtra("posicion", getIntent().getExtras().getInt("posicion"));
        setResult(RESULT_OK, intent);
    }

    /**
     * Shows how many CP are missing for the next spin; for example, a cost of 60 with 45 available
     * shows 15. Accepting opens the screen for getting more CP through resultObtenerCPs.
     */
    private void cpInsuficientes(int cpDisponibles){
        AlertDialog.Builder builder = new AlertDialog.Builder(RuletaM.this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.error));
        int cpFaltantes = (giros[proximoGiro] - cpDisponibles);
        builder.setMessage(getString(R.string.sin_cps) + "\n\n" + getString(R.string.cps_faltantes) + cpFaltantes);
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

                Intent intent = new Intent(RuletaM.this, ObtenerCPs.class);
                resultObtenerCPs.launch(intent);

            }
        });

        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                PantallaCompleta.pantallaCompleta(RuletaM.this);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sets the spin lock and records the tiles of unwon prizes. With one prize left, or the skip
     * box checked, the result is applied after a 250 ms pause. Otherwise the winner is drawn
     * first, and a chain of handler steps lights random unwon tiles before the same result steps
     * run. Both paths end in parpadeoElegido, which releases the lock.
     */
    private void girarRuleta(long idSorteo){
        girandoRuleta = true;
        boolean omitirAnimacion = cbOmitirAnimacion.isChecked();

        // Positions in listaPremios whose spin index is null, that is, prizes not yet won.
        ArrayList<Integer> posiconNoRecibidos = new ArrayList<>();
        for(int i=0; i < listaPremios.size(); i++){
            if(listaPremios.get(i).getCosto_de_intento() == null){
                posiconNoRecibidos.add(i);
            }
        }

        if(posiconNoRecibidos.size() == 1 || omitirAnimacion){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    //Obtengo la posicion elegida al azar o similar
                    int posicionElegido = 0;
                    // The weighted draw runs only when several prizes remain; the last remaining
                    // prize is taken directly.
                    if(posiconNoRecibidos.size() != 1){
                        long idPremio = aleatorio();
                        for(int i=0; i<listaPremios.size(); i++){
                            if(listaPremios.get(i).getId_premio() == idPremio){
                                posicionElegido = i;
                                break;
                            }
                        }
                    } else {
                        posicionElegido = posiconNoRecibidos.get(0); //La ultima que tenia es la numero 0
                    }

                    Integer colorElegido = listaPremios.get(posicionElegido).getColor_fondo();
                    long idPremio = listaPremios.get(posicionElegido).getId_premio();
                    // Stores proximoGiro as the prize's spin index. actualizarCPs must run before
                    // proximoGiro advances in parpadeoElegido, so that it charges this spin's
                    // cost.
                    appDataBase.premioSorteoDao().actualizarCosto(proximoGiro, idPremio);
                    cambioGenerado();
                    actualizarCPs();

                    // The in-memory entry gets the same index, so later checks of costo_de_intento
                    // treat it as won without a reload.
                    PremioSorteo premioGanado = listaPremios.get(posicionElegido);
                    premioGanado.setCosto_de_intento(proximoGiro);
                    listaPremios.set(posicionElegido, premioGanado);

                    tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
                    premioSorteoGanadoAdapter.addItemAtPosition(premioGanado, premiosGanadosList.size());
                    rvPremiosObtenidos.smoothScrollToPosition(premiosGanadosList.size());
                    // Passes true because proximoGiro still points at this spin; inversionTotal
                    // adds one to include it.
                    inversionTotal(true);

                    // Clears any highlight before the winner flashes.
                    reiniciarColores();
                    parpadeoElegido(colorElegido, posicionElegido, idSorteo);
                }
            }, 250);
        } else {
            // The winner is fixed before the animation starts; the tiles lit during the animation
            // are only for show.
            long idPremio = aleatorio();
            int posicionElegido =0;
            for(int i=0; i<listaPremios.size(); i++){
                if(listaPremios.get(i).getId_premio() == idPremio){
                    posicionElegido = i;
                    break;
                }
            }

            // Number of animation steps, from 15 to 70 inclusive.
            int limite = ThreadLocalRandom.current().nextInt(15, 70 + 1);

            soundPool = new SoundPool.Builder().setMaxStreams(2).build();
            int soundId = soundPool.load(this, R.raw.horno, 1);
            final int posicionGanadora = posicionElegido;
            // Each run lights one tile and reschedules itself. The run that finds girosRealizados
            // equal to limite stores the winner instead and schedules nothing more, because the
            // counter then passes limite. For example, with limite 15, runs 0 to 14 light tiles
            // and run 15 stores the result.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {

                    if (girosRealizados == limite) {

                        appDataBase.premioSorteoDao().actualizarCosto(proximoGiro, idPremio);
                        cambioGenerado();
                        actualizarCPs();

                        PremioSorteo premioGanado = listaPremios.get(posicionGanadora);
                        premioGanado.setCosto_de_intento(proximoGiro);
                        listaPremios.set(posicionGanadora, premioGanado);

                        tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
                        premioSorteoGanadoAdapter.addItemAtPosition(premioGanado, premiosGanadosList.size());
                        rvPremiosObtenidos.smoothScrollToPosition(premiosGanadosList.size());
                        inversionTotal(true);

                        reiniciarColores();

                        Integer colorElegido = listaPremios.get(posicionGanadora).getColor_fondo();
                        parpadeoElegido(colorElegido, posicionGanadora, idSorteo);
                    } else {

                        // The tick sound plays on every lit step.
                        soundPool.play(soundId, 1, 1, 0, 0, 1);
                        reiniciarColores();

                        //Aqui podemos obtener al azar una posicion con esos premios no conseguidos

                        int posicionNoRecibidoObteniendo = ThreadLocalRandom.current().nextInt(0, posiconNoRecibidos.size());
                        // Picks a different unwon tile from the previous step. This path runs only
                        // with two or more unwon prizes, so the loop always finds one.
                        if(posicionRandomAnterior == null){
                            posicionRandomAnterior = posicionNoRecibidoObteniendo;
                        } else {
                            while (posicionNoRecibidoObteniendo == posicionRandomAnterior){
                                posicionNoRecibidoObteniendo = ThreadLocalRandom.current().nextInt(0, posiconNoRecibidos.size());
                            }
                            posicionRandomAnterior = posicionNoRecibidoObteniendo;
                        }

                        int randomPremioNoconseguido = posiconNoRecibidos.get(posicionNoRecibidoObteniendo);
                        Integer colorEncendido = listaPremios.get(randomPremioNoconseguido).getColor_fondo();
                        ConstraintLayout premioAEncender = obtenerConstrainLayout(randomPremioNoconseguido);
                        premioAEncender.setBackground(Figuras.rectanguloSeleccionRuleta(RuletaM.this, colorEncendido));

                    }

                    girosRealizados++;
                    if (girosRealizados < limite) {
                        // Progress in percent; for example, 12 of 40 steps gives 30. Limits of 30
                        // or fewer use the shorter schedule.
                        float recorrido = (float) girosRealizados/ (float)  limite * 100;
                        int delay;
                        if(limite <=30){
                            delay = timeDelayCorto(recorrido);
                        } else {
                            delay = timeDelay(recorrido);
                        }
                        handler.postDelayed(this, delay);
                    } else if (girosRealizados == limite){
                        // After the last lit step, one more run follows a random final pause and
                        // stores the winner.
                        handler.postDelayed(this, timeDelayUltimo());
                    }
                }
            };
            handler.post(runnable);
        }
    }
    /**
     * Charges the cost of spin proximoGiro to the stored balance and shows the new balance. The
     * balance was checked against the same cost before the spin began.
     */
    private void actualizarCPs(){
        int dineroACobrar = giros[proximoGiro];
        int cpDisponibles = MisAjustes.cp(this);
        cpDisponibles = cpDisponibles - dineroACobrar;
        MisAjustes.setCP(this, cpDisponibles);
        tvCPsDisponibles.setText(formatoNumeroGrande().format(cpDisponibles));
    }

    /**
     * Delay in ms before the next step, for spins of at most 30 steps, growing as progress rises.
     * Each band returns its first value with 70% chance (numeroAleatorio 30 to 99) and its second
     * with 30%. For example, progress 72 gives 200 or 250 ms.
     */
    private int timeDelayCorto(float recorrido){
        Random random = new Random();
        int numeroAleatorio = random.nextInt(100);
        if(recorrido < 65f){
            if(numeroAleatorio >= 30){
                return 75;
            } else {
                return 100;
            }
        } else if(recorrido < 70f){
            if(numeroAleatorio >= 30){
                return 125;
            } else {
                return 180;
            }
        } else if (recorrido < 80f){
            if(numeroAleatorio >= 30){
                return 200;
            } else {
                return 250;
            }
        } else if (recorrido < 90f) {
            // Between 80% and 90%, rapido first has a 20% chance of a quick 150 ms step.
            if(rapido()){
                return 150;
            }
            if(numeroAleatorio >= 30){
                return 350;
            } else {
                return 400;
            }
        } else {
            // The last band draws one value per spin, so every step past 90% uses the same delay:
            // 200 ms with 45% chance, otherwise 350 ms.
            if(delayAleatorio == null){
                delayAleatorio = new Random().nextInt(100);
            }
            if(delayAleatorio >= 55){
                return 200;
            } else {
                return 350;
            }
        }
    }
    /**
     * The same scheme for spins longer than 30 steps, with more bands. Steps are quick until 70%,
     * then slow to as much as 425 ms by 90%, with a 20% chance of a quick 150 ms step between 80%
     * and 90%. The last band shares delayAleatorio as in timeDelayCorto.
     */
    private int timeDelay(float recorrido){
        Random random = new Random();
        int numeroAleatorio = random.nextInt(100);
        if(recorrido < 70f){
            if(numeroAleatorio >= 30){
                return 75;
            } else {
                return 100;
            }
        } else if(recorrido < 75f){
            if(numeroAleatorio >= 30){
                return 150;
            } else {
                return 200;
            }
        } else if (recorrido < 80f){
            if(numeroAleatorio >= 30){
                return 275;
            } else {
                return 350;
            }
        } else if (recorrido < 85f) {
            if(rapido()){
                return 150;
            }
            if(numeroAleatorio >= 30){
                return 325;
            } else {
                return 380;
            }
        } else if (recorrido < 90f) {
            if(rapido()){
                return 150;
            }
            if(numeroAleatorio >= 30){
                return 360;
            } else {
                return 425;
            }
        } else {
            if(delayAleatorio == null){
                delayAleatorio = new Random().nextInt(100);
            }
            if(delayAleatorio >= 55){
                return 200;
            } else {
                return 350;
            }
        }
    }
    /**
     * Returns true with 20% chance.
     */
    private boolean rapido(){
        if(new Random().nextInt(100) < 20){
            return true;
        }
        return false;
    }
    /**
     * Pause before the winner is stored: 30 ms half the time, 200 ms a quarter of the time and 750
     * ms a quarter of the time.
     */
    private int timeDelayUltimo(){
        Random random = new Random();
        int numero = random.nextInt(100);
        if(numero >= 50){
            return 30;
        } else if (numero >= 25){
            return 200;
        } else {
            return 750;
        }
    }
    /**
     * Replaces listaPremios with a fresh list from the database, which drops any odds changed in
     * memory.
     */
    private void refreshListaPremios(){
        listaPremios = appDataBase.premioSorteoDao().obtenerPremios(idSorteo);
    }
    /**
     * Plays the winning sound and flashes the chosen tile, then finishes the spin. It marks the
     * tile as won, releases the sounds, resets the per-spin state, removes the prize's share from
     * the odds and moves proximoGiro on. The caller has already done the database write and the
     * charge.
     */
    private void parpadeoElegido(final Integer colorElegido, final int posicionElegido, final long idSorteo){

        MediaPlayer mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ganador);
        mediaPlayer.start();
        // Ticks about every 58 ms over 1157 ms. numero grows by 100 per tick, so the ticks
        // alternate between the selection and blink backgrounds.
        new CountDownTimer(1157, 58) {
            int numero = 0;

            @Override
            public void onTick(long l) {
                numero = numero + 100;
                if(numero % 200 == 0){

                    ConstraintLayout clPremio = obtenerConstrainLayout(posicionElegido);
                    clPremio.setBackground(Figuras.rectanguloSeleccionRuleta(RuletaM.this, colorElegido));

                } else {
                    ConstraintLayout clPremio = obtenerConstrainLayout(posicionElegido);
                    clPremio.setBackground(Figuras.rectanguloParpadeo(RuletaM.this, colorElegido));
                }
            }

            @Override
            public void onFinish() {
                ConstraintLayout clPremio = obtenerConstrainLayout(posicionElegido);
                // The winner keeps the selected look after flashing.
                clPremio.setBackground(Figuras.rectanguloSeleccionado(RuletaM.this, colorElegido));

                TextView tvRecibido = obtenerRecibido(posicionElegido);
                tvRecibido.setVisibility(View.VISIBLE);

                if(soundPool != null){
                    soundPool.release();
                    soundPool = null;
                }
                // Per-spin state is reset, so the next spin starts a new step count, tile history
                // and last-band delay.
                girosRealizados = 0;
                posicionRandomAnterior = null;
                delayAleatorio = null;
                mediaPlayer.stop();
                mediaPlayer.release();
                // Spin indices run from 0 to 9. Before the tenth win, the won prize's share is
                // spread over the others and the next cost is shown. After it, proximoGiro becomes
                // 10, giros is not read, and only the tile's percentage text changes.
                if(proximoGiro < 9){
                    // Passing proximoGiro replays only the win just stored at that index.
                    siguientesProbabilidades(proximoGiro);
                    refreshProbabilidades();

                    proximoGiro++;

                    tvCostoCP.setText(String.valueOf(giros[proximoGiro]));
                    tvCostoSiguienteDinero.setText(Cantidad.cantidadConSimboloMoneda(RuletaM.this, Calcular.cpToDinero(RuletaM.this, giros[proximoGiro])));
                } else {
                    proximoGiro++;
                    //PERO ADEMAS, OCULTAR EL PROBABILIDAD Y COMO TE DIGO, DESACTIVAR EL SWICH SI ES QUE SE CONSIGUIO
                    TextView tvProb = obtenerTvPorcentaje(posicionElegido);
                    tvProb.setText("0%");
                    // Leaves selection mode through the button's own handler, so its color also
                    // resets and the message shows.
                    if(modoSeleccion){
                        ibtnSeleccionarPremios.callOnClick();
                    }
                    ibtnSeleccionarPremios.setVisibility(View.GONE);
                }
                // Releasing the lock last keeps taps blocked until all of the spin's state is
                // settled.
                girandoRuleta = false;
                if(isDestroyed()){
                    appDataBase.close();
                }
            }
        }.start();
    }
    /**
     * Restores the plain colored background of all ten tiles, clearing highlight, animation and
     * selection looks.
     */
    private void reiniciarColores(){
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
    private void reiniciarColor(int posicionPremio, ConstraintLayout clPremio){
        Integer color = listaPremios.get(posicionPremio).getColor_fondo();
        clPremio.setBackground(Figuras.rectanguloColor(RuletaM.this, color));
    }

    /**
     * Weighted draw that returns a prize id. azar runs from 0.01 to 100.00 in steps of 0.01. The
     * sorted shares are subtracted from 100 to make descending thresholds, and the first threshold
     * azar reaches picks that entry. For example, shares 50, 30, 20 and seven zeros give
     * thresholds 50, 20 and 0: azar from 50.00 to 100.00 picks the first, 20.00 to 49.99 the
     * second, and anything lower the third.
     */
    private long aleatorio(){
        Random random = new Random();
        double azar = random.nextInt(10000) + 1;
        azar = azar / 100.00;

        double sumaLimite = 100.00;
        double[] vectorPosibilidades = new double[10];

        // Sorts in place by the reverse of PremioSorteoPorcentaje's natural order, so afterwards
        // the list no longer follows tile order until refreshProbabilidades rebuilds it.
        Collections.sort(premioSorteoPorcentajeList, Collections.<PremioSorteoPorcentaje>reverseOrder());
        for(int y=0; y<=9; y++){
            sumaLimite = sumaLimite - premioSorteoPorcentajeList.get(y).getProbabilidad();
            vectorPosibilidades[y] = sumaLimite;
            // Cut shares may add to less than 100, so the last entry with a share, the one before
            // a 0% entry such as a prize already won, takes the draws below its threshold too.
            if(y < 9 && premioSorteoPorcentajeList.get(y + 1).getProbabilidad() == 0){
                vectorPosibilidades[y] = 0;
            }
        }
        if(azar >= vectorPosibilidades[0]){
            return premioSorteoPorcentajeList.get(0).getIdPremio();
        } else if(azar >= vectorPosibilidades[1]){
            return premioSorteoPorcentajeList.get(1).getIdPremio();
        } else if(azar >= vectorPosibilidades[2]){
            return premioSorteoPorcentajeList.get(2).getIdPremio();
        } else if(azar >= vectorPosibilidades[3]){
            return premioSorteoPorcentajeList.get(3).getIdPremio();
        } else if(azar >= vectorPosibilidades[4]){
            return premioSorteoPorcentajeList.get(4).getIdPremio();
        } else if(azar >= vectorPosibilidades[5]){
            return premioSorteoPorcentajeList.get(5).getIdPremio();
        } else if(azar >= vectorPosibilidades[6]){
            return premioSorteoPorcentajeList.get(6).getIdPremio();
        } else if(azar >= vectorPosibilidades[7]){
            return premioSorteoPorcentajeList.get(7).getIdPremio();
        } else if(azar >= vectorPosibilidades[8]){
            return premioSorteoPorcentajeList.get(8).getIdPremio();
        } else {
            return premioSorteoPorcentajeList.get(9).getIdPremio();
        }
    }

    /**
     * Maps a tile index to its layout; any index other than 0 to 8 gives tile 10.
     */
    private ConstraintLayout obtenerConstrainLayout(int posicion){
        if(posicion == 0){
            return clPremio1;
        } else if(posicion == 1){
            return clPremio2;
        } else if(posicion == 2){
            return clPremio3;
        } else if(posicion == 3){
            return clPremio4;
        } else if(posicion == 4){
            return clPremio5;
        }else if(posicion == 5){
            return clPremio6;
        } else if(posicion == 6){
            return clPremio7;
        } else if(posicion == 7){
            return clPremio8;
        } else if(posicion == 8){
            return clPremio9;
        } else {
            return clPremio10;
        }
    }
    /**
     * Maps a tile index to its won marker; any index other than 0 to 8 gives tile 10.
     */
    private TextView obtenerRecibido(int posicion){
        if(posicion == 0){
            return tvRecibidoPremio1;
        } else if(posicion == 1){
            return tvRecibidoPremio2;
        } else if(posicion == 2){
            return tvRecibidoPremio3;
        } else if(posicion == 3){
            return tvRecibidoPremio4;
        } else if(posicion == 4){
            return tvRecibidoPremio5;
        }else if(posicion == 5){
            return tvRecibidoPremio6;
        } else if(posicion == 6){
            return tvRecibidoPremio7;
        } else if(posicion == 7){
            return tvRecibidoPremio8;
        } else if(posicion == 8){
            return tvRecibidoPremio9;
        } else {
            return tvRecibidoPremio10;
        }
    }
    /**
     * Maps a tile index to its percentage label; any index other than 0 to 8 gives tile 10.
     */
    private TextView obtenerTvPorcentaje(int posicion){
        if(posicion == 0){
            return tvProbabilidadPremio1;
        } else if(posicion == 1){
            return tvProbabilidadPremio2;
        } else if(posicion == 2){
            return tvProbabilidadPremio3;
        } else if(posicion == 3){
            return tvProbabilidadPremio4;
        } else if(posicion == 4){
            return tvProbabilidadPremio5;
        }else if(posicion == 5){
            return tvProbabilidadPremio6;
        } else if(posicion == 6){
            return tvProbabilidadPremio7;
        } else if(posicion == 7){
            return tvProbabilidadPremio8;
        } else if(posicion == 8){
            return tvProbabilidadPremio9;
        } else {
            return tvProbabilidadPremio10;
        }
    }
    /**
     * Binds a tile tap. Outside selection mode it only highlights the tile. In selection mode, an
     * unwon prize is awarded directly when the balance covers the next cost, skipping the draw and
     * the animation but going through the same storing, charging and flashing steps as a spin. A
     * prize already won gets a message instead.
     */
    private void seleccionarPremio(final ConstraintLayout clPremio, final int posicion){
        clPremio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!girandoRuleta) {
                    if (modoSeleccion) {
                        if(listaPremios.get(posicion).getCosto_de_intento() == null){
                            int cpDisponibles = MisAjustes.cp(RuletaM.this);
                            if(cpDisponibles >= giros[proximoGiro]){
                                // Locks like a spin; parpadeoElegido's onFinish releases the lock.
                                girandoRuleta = true;
                                //Seleccionado
                                Integer colorElegido = listaPremios.get(posicion).getColor_fondo();
                                long idPremio = listaPremios.get(posicion).getId_premio();
                                appDataBase.premioSorteoDao().actualizarCosto(proximoGiro, idPremio);
                                cambioGenerado();
                                actualizarCPs();

                                PremioSorteo premioGanado = listaPremios.get(posicion);
                                premioGanado.setCosto_de_intento(proximoGiro);
                                listaPremios.set(posicion, premioGanado);

                                tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
                                premioSorteoGanadoAdapter.addItemAtPosition(premioGanado, premiosGanadosList.size());
                                rvPremiosObtenidos.smoothScrollToPosition(premiosGanadosList.size());
                                inversionTotal(true);

                                reiniciarColores();
                                parpadeoElegido(colorElegido, posicion, idSorteo);
                            } else {
                                cpInsuficientes(cpDisponibles);
                            }
                        } else {
                            Toast.makeText(RuletaM.this, getString(R.string.ya_lo_tienes), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        // Highlight only; reiniciarColores first clears any earlier highlight.
                        reiniciarColores();
                        //Seleccionando
                        Integer color = listaPremios.get(posicion).getColor_fondo();
                        clPremio.setBackground(Figuras.rectanguloSeleccionado(RuletaM.this, color));
                    }
                } else {
                    Toast.makeText(RuletaM.this, getString(R.string.espera_a_que_termine_sorteo), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Fills one tile from listaPremios at posicion: the name when the setting allows it, the
     * background, the type image and the percentage cut for display. It also adds the cut
     * percentage to premioSorteoPorcentajeList. For a won prize it shows the marker and adds one
     * to proximoGiro, which is how the win count is rebuilt on load.
     */
    private void cargarPremio(TextView tvNombrePremioX, int posicion, ConstraintLayout clPremioX, ImageView ivPremioX,
                              TextView tvRecibidoX, TextView tvProbabilidadX){

        if(MisAjustes.mostrarNombre(this)){
            tvNombrePremioX.setText(listaPremios.get(posicion).getNombre());
        } else {
            tvNombrePremioX.setText("");
        }
        int color = listaPremios.get(posicion).getColor_fondo();
        clPremioX.setBackground(Figuras.rectanguloColor(this, color));
        ivPremioX.setImageResource(Imagenes.obtenerImagen(listaPremios.get(posicion).getTipo()));

        String probabilidad = listaPremios.get(posicion).getProbabilidad();
        try{
            // Keeps at most two decimals for values under 100: "12.3456" becomes "12.34" and
            // "3.14159" becomes "3.14". A one-character value such as "0" makes charAt(1) throw,
            // and the catch leaves the value unchanged.
            int max = 5;
            if(probabilidad.charAt(1) == '.'){
                max = 4;
            }

            if(probabilidad.length() > max){
                probabilidad = probabilidad.substring(0,max);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        tvProbabilidadX.setTextColor(Figuras.obtenerColor(this, color));
        tvProbabilidadX.setText(probabilidad + "%");

        // The draw uses this cut value, not the full string kept in listaPremios.
        premioSorteoPorcentajeList.add(new PremioSorteoPorcentaje(listaPremios.get(posicion).getId_premio(),Double.parseDouble(probabilidad)));
        if(listaPremios.get(posicion).getCosto_de_intento() != null){
            proximoGiro++;
            tvRecibidoX.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replays wins from spin index posicion up to 9. For each index with a recorded prize, that
     * prize's share is spread over the others by nuevasProbabilidadesXD, and the results are
     * written back into listaPremios as plain decimal strings. Running it from 0 after a reload
     * rebuilds the odds for all wins in spin order.
     */
    private void siguientesProbabilidades(int posicion){
        for(int i=posicion; i<=9; i++){
            // Asks for the prize stored with spin index i, the value actualizarCosto writes; null
            // means that spin has not happened.
            Long id_premio = appDataBase.premioSorteoDao().obtenerIdPremioCosto(idSorteo, i);
            if(id_premio != null){
                int posicionProbabilidadDesaparece = 0;
                for(int y=0; y < listaPremios.size(); y++){
                    if(listaPremios.get(y).getId_premio().equals(id_premio)){
                        posicionProbabilidadDesaparece = y;
                        break;
                    }
                }
                // Works on the strings already updated, so each later removal starts from the odds
                // left by the earlier ones.
                List<Double> probabilidadesNuevas = nuevasProbabilidadesXD(posicionProbabilidadDesaparece);
                for(int x=0; x<listaPremios.size(); x++){
                    int cuantos = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo);
                    String probabilidadNumero = formato().format(probabilidadesNuevas.get(x));

                    // With one prize left, its share ends just under 100, for example 99.9999, and
                    // is shown as 100.
                    if(cuantos == 1){
                        if(probabilidadNumero.contains("99.99")){
                            probabilidadNumero = "100";
                        }
                    }
                    listaPremios.get(x).setProbabilidad(probabilidadNumero);
                }
            }
        }
    }
    /**
     * Moves the removed prize's share p onto the others in proportion to their shares, in rounds.
     * Each round, every other prize gains share·p/100 and the removed one keeps p·p/100. For
     * example, 50, 30, 20 with 20 removed gives 60, 36, 4, then 62.4, 37.44, 0.16, then 62.49984,
     * 37.499904, 0.000256. The results tend to 62.5 and 37.5, each share divided by 0.8.
     */
    private List<Double> nuevasProbabilidadesXD(int posicionProbabilidadDesaparece){
        List<Double> listaProbabilidad = new ArrayList<>();
        for(int i=0; i<listaPremios.size(); i++){
            listaProbabilidad.add(Double.parseDouble(listaPremios.get(i).getProbabilidad()));
        }

        double probabilidadQueSeVaAlDiablo = listaProbabilidad.get(posicionProbabilidadDesaparece);
        List<Double> lista1 = new ArrayList<>();
        for(int aumentarProb=0; aumentarProb<listaProbabilidad.size(); aumentarProb++){
            double algo = Double.parseDouble(listaPremios.get(aumentarProb).getProbabilidad());
            algo = algo / 100d;
            algo = algo * probabilidadQueSeVaAlDiablo;

            // Each share passes through formato and back, which turns it into its plain decimal
            // form.
            String probSuelta = formato().format(algo);
            if(aumentarProb != posicionProbabilidadDesaparece){
                double algo2 = listaProbabilidad.get(aumentarProb);
                algo = algo2 + Double.parseDouble(probSuelta);
                lista1.add(algo);
            } else {
                algo = Double.parseDouble(probSuelta);
                lista1.add(algo); //Dejar la del 0

            }
        }
        //Si el valor de la probabilidad que desapareció queda cero, se detiene
        while (lista1.get(posicionProbabilidadDesaparece) != 0){
            double algo3 = lista1.get(posicionProbabilidadDesaparece); //esto es mejor hacerlo cada vuelta del while, por que los valores en el array van a cambiar a cada rato.
            List<Double> lista2 = new ArrayList<>();
            for(int aumentarProb1=0; aumentarProb1<lista1.size(); aumentarProb1++){

                double algo4 = lista1.get(aumentarProb1);
                algo4 = algo4 / 100d;
                algo4 = algo4 * algo3;

                String probSuelta1 = formato().format(algo4);
                if(aumentarProb1 != posicionProbabilidadDesaparece){
                    double algo5 = lista1.get(aumentarProb1);
                    algo4 = algo5 + Double.parseDouble(probSuelta1);
                    lista2.add(algo4);
                } else {
                    algo4 = Double.parseDouble(probSuelta1);
                    lista2.add(algo4); //Dejar la del 0

                }
            }
            // The new round becomes the base for the next. For p under 100, the remainder squares
            // down each round (20, 4, 0.16, 0.000256) until it reaches 0, which ends the loop.
            lista1 = lista2;
        }

        return lista1;
    }

    /**
     * US grouping for CP balances, for example 1234567 as 1,234,567.
     */
    private NumberFormat formatoNumeroGrande(){
        return NumberFormat.getInstance(Locale.US);
    }
    /**
     * Formats a double as a plain decimal with '.' and no grouping or exponent, whatever the
     * device locale. For example, it gives 0.000256 rather than 2.56E-4, so Double.parseDouble can
     * read the result back.
     */
    private DecimalFormat formato(){
        //Symbols de US o ENGLISH
        DecimalFormat formatea = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        formatea.setMaximumFractionDigits(340);
        return formatea;
    }
    /**
     * Rebuilds premioSorteoPorcentajeList in tile order from listaPremios and updates the ten
     * percentage labels. Call it after listaPremios changes and before the next draw.
     */
    private void refreshProbabilidades(){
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
     * Applies the same display cut as cargarPremio, without touching the color, name, image or win
     * count.
     */
    private void refreshProbabilidadX(int posicion, TextView tvProbabilidadX){

        String probabilidad = listaPremios.get(posicion).getProbabilidad();
        try{
            int max = 5;
            if(probabilidad.charAt(1) == '.'){
                max = 4;
            }

            if(probabilidad.length() > max){
                probabilidad = probabilidad.substring(0,max);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        tvProbabilidadX.setText(probabilidad + "%");
        premioSorteoPorcentajeList.add(new PremioSorteoPorcentaje(listaPremios.get(posicion).getId_premio(),Double.parseDouble(probabilidad)));
    }

    /**
     * Builds premiosGanadosList from the draw's won prizes and attaches it to the RecyclerView
     * through a new adapter. The heading shows only when something has been won.
     */
    private void cargarPremiosObtenidosRV() {
        premiosGanadosList = new ArrayList<>();
        List<PremioSorteo> premios = appDataBase.premioSorteoDao().obtenerPremiosObtenidos(idSorteo);

        premiosGanadosList.addAll(premios);

        if(premiosGanadosList.size() != 0){
            tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
        }

        premioSorteoGanadoAdapter = new PremioSorteoGanadoAdapter(premiosGanadosList, this, altoContenedor, anchoContenedor);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvPremiosObtenidos.setLayoutManager(linearLayoutManager);
        rvPremiosObtenidos.setAdapter(premioSorteoGanadoAdapter);
    }

    /**
     * Sums the CP cost of the spins done so far and shows it with its money value. It also shows
     * undo and clear-all, and shows retry while 1 to 9 prizes are won. giroNuevo is true right
     * after a win, before proximoGiro moves on, so that spin is included. For example, with giros
     * starting 10, 20, 30, proximoGiro 2 and giroNuevo true, the total is 60.
     */
    private void inversionTotal(boolean giroNuevo){

        int cantidad = proximoGiro;
        if(giroNuevo){
            cantidad ++;
        }
        int totalCPs = 0;
        for(int i=0; i<cantidad; i++){
            totalCPs += giros[i];
        }

        ibtnDeshacer.setVisibility(View.VISIBLE);
        ibtnBorrarTodo.setVisibility(View.VISIBLE);

        if(premiosGanadosList.size() > 0 && premiosGanadosList.size() < 10){
            ibtnReintentar.setVisibility(View.VISIBLE);
        } else {
            ibtnReintentar.setVisibility(View.GONE);
        }

        tvTxtInversionTotal.setVisibility(View.VISIBLE);
        llInversionTotal.setVisibility(View.VISIBLE);

        tvCPTotal.setText(String.valueOf(totalCPs));
        tvDineroTotal.setText(Cantidad.cantidadConSimboloMoneda(this, Calcular.cpToDinero(this, totalCPs)));

    }

    /**
     * Indents the second tile row by 25% of the screen width, for example 270 px on a 1080 px wide
     * screen.
     */
    private void margenSegundaFila(){

        ConstraintLayout.LayoutParams ll = (ConstraintLayout.LayoutParams) llSegundaFila.getLayoutParams();
        int margen = obtenerTamano(getScreenWidth(), 25);
        ll.setMarginStart(margen);
        llSegundaFila.setLayoutParams(ll);
    }

    /**
     * Small tile, 12% of the screen height by 16% of its width; for example, a 1080 px width gives
     * 172 px after truncation.
     */
    private void tamanoCuadroPeque(ConstraintLayout clPermio){
        ViewGroup.LayoutParams clParams = clPermio.getLayoutParams();
        clParams.height = obtenerTamano(getScreenHeight(),12);
        clParams.width = obtenerTamano(getScreenWidth(),16);
        clPermio.setLayoutParams(clParams);
    }
    /**
     * Large tile, 21% of the screen height by 17% of its width.
     */
    private void tamanoCuadroGrande(ConstraintLayout clPermio){
        ViewGroup.LayoutParams clParams = clPermio.getLayoutParams();
        clParams.height = obtenerTamano(getScreenHeight(),21);
        clParams.width = obtenerTamano(getScreenWidth(),17);
        clPermio.setLayoutParams(clParams);
    }

    private int getScreenHeight(){
        return listaAnchoAlto.get(0);
    }
    private int getScreenWidth(){
        return listaAnchoAlto.get(1);
    }
    /**
     * Converts dp to pixels by the display density, truncating; 10 dp at density 2.75 gives 27.
     */
    private int obtenerPixeles(int dps){
        return (int)(dps * getResources().getDisplayMetrics().density);
    }

    /**
     * Starts an interstitial load. The callback either stores the ad for the back handler or
     * records the error code and leaves the ad null.
     */
    private void crearInterstitial(){
        codigoDeErrorAd = 0;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,Constants.cps_I_Ruleta, adRequest,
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


    //BANNER
    private final View.OnClickListener clickListenerBannerRojo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only when the loading legend shows the free-app text, and then opens the
            // in-house ad screen through resultAnuncioPropio.
            if(txtCargandoAdd.getText().equals(getString(R.string.app_gratis_ads))){
                Intent intent = new Intent(RuletaM.this, AnuncioPropio.class);
                resultAnuncioPropio.launch(intent);
            }
        }
    };

    /**
     * Sizes and loads the banner. The ad unit and the adaptive size are set only while the AdView
     * has no size yet. The container is sized to the banner height and the loading legend shows
     * until the load ends. The listener then either shows the ad and tightens the header, or hides
     * the divider and lets the container wrap its content.
     */
    private void cargarBanner() {
        AdSize adSize = AdaptiveBanner.getAdSize(this, clAdSpace);
        if(mAdView.getAdSize() == null){
            mAdView.setAdUnitId(Constants.cps_B_Ruleta);
            mAdView.setAdSize(adSize);

            PantallaCompleta.pantallaCompleta(this);
        }

        AdaptiveBanner.tamanoContenedorBannerMargenInterno(this, clAdSpace, adSize.getHeight(), 3, mAdView.getId(),1);

        // When the close icon is showing, the container's click handler is removed and
        // ConsentHelper updates the legend views.
        if(ivCerrarAd.getVisibility() == View.VISIBLE){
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

                // Set on success and on failure alike, so onResume treats both as a finished load.
                terminoCargaRealDeAnuncio = true;

                leyendaCargandoAdd.setVisibility(View.GONE);
                mAdView.setVisibility(View.VISIBLE);

                cambiarTamanos();
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                terminoCargaRealDeAnuncio = true;

                dividerAd.setVisibility(View.GONE);
                leyendaCargandoAdd.setVisibility(View.GONE);
                AdaptiveBanner.tamanoContenedorBannerMargenInterno(RuletaM.this, clAdSpace, ConstraintLayout.LayoutParams.WRAP_CONTENT, 0, mAdView.getId(),1);

            }
        });
    }

    /**
     * Removes the header's top margin and the back button's padding to make room once a banner is
     * shown.
     */
    private void cambiarTamanos(){

        ConstraintLayout.LayoutParams paramX = (ConstraintLayout.LayoutParams) linearLayout10.getLayoutParams();
        paramX.topMargin = 0;
        linearLayout10.setLayoutParams(paramX);
        ibtnBack.setPadding(0,0,0,0);

    }

    /**
     * Whole pixels for a percentage of a length, truncated; for example, 1920 at 60 gives 1152.
     */
    private int obtenerTamano(int altoAncho, int porciento){
        return (int) (altoAncho * (porciento / 100f));
    }
}
