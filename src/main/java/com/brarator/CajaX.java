/*
 * Runs the screen for one box, whose "idCaja" comes from the launching intent. It shows the box
 * name, the CP balance, milestone progress, a grid of possible prizes and a list of prizes already
 * won, and it lets the user buy 1 or 10 boxes or, in selection mode, record a chosen prize
 * directly. A purchase flows through obtenerPremio, which checks whether the box number hits a
 * milestone, draws a prize by weight in obtenerAleatorio and inserts a PremioObtenido row.
 * repartirProbabilidadMorados then hands a won non-repeatable prize's weight to the ones still
 * missing, and actualizarCPs deducts the cost. The results appear in Obtuviste, and on return the
 * lists are rebuilt. All methods share one Room database allowed to query on the main thread; it
 * is closed in onDestroy, and each recorded or cleared prize sets RESULT_OK with the caller's
 * "position" extra.
 */
package com.brarator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.adapter.PremioCajaAdapter;
import com.brarator.adapter.PremioCajaGanadoAdapter;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;
import com.brarator.entity.PremioObtenido;
import com.brarator.na.AdaptiveBanner;
import com.brarator.na.ConsentHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class CajaX extends AppCompatActivity {
    ImageButton ibtnBack, ibtnDeshacer, ibtnSeleccionarPremios, ibtnBorrarTodo;
    LinearLayout linearLayout10, llCuadroBase, llComprarCaja, llComprar10Cajas, llInversionTotal;
    TextView tvNombreCaja, tvCPsDisponibles, tvHitos, tvNumCajasCompradas, tvCPCostoCaja, tvCPCosto10Cajas,
                tvTxtPremiosObtenidos, tvTxtInversionTotal, tvCPTotal, tvDineroTotal;
    ProgressBar pbCajasCompradas;
    RecyclerView rvPremios, rvPremiosObtenidos;

    /**
     * Read once from the intent extras in onCreate; every DAO query on this screen is filtered by
     * it.
     */
    long idCaja;
    AppDataBase appDataBase;
    /**
     * Pixel size of the prize box, filled by tamanoCuadroContenedor; anchoContenedor must be set
     * before refreshAdapterPremiosList runs, because the grid's column count and item width are
     * derived from it.
     */
    int altoContenedor = 0, anchoContenedor = 0;
    /**
     * Screen measurements from Calcular: index 0 is used as the height basis of the box and index
     * 1 as the width basis, both for the box and for the won-prizes adapter.
     */
    ArrayList<Integer> listaAnchoAlto;

    PremioCajaAdapter premioCajaAdapter;
    ArrayList<PremioCaja> premioCajaArrayList, premioCajaObtenidosArrayList;
    PremioCajaGanadoAdapter premioCajaGanadoAdapter;

    /**
     * Grid index of the currently highlighted prize; it starts at 0, so the first click
     * un-highlights item 0 before highlighting the clicked one.
     */
    Integer seleccionAnterior = 0;
    boolean modoSeleccion = false; // false -> comprar premios | true -> seleccionar ganados (premios posibles registrados).

    //Activity Result Callback -----------------------------------------------------------------------------------------------------------
    ActivityResultLauncher<Intent> resultMostarPremiosGanados;
    ActivityResultLauncher<Intent> resultObtenerCPs;

    /**
     * Shared click handler for grid items; the adapter is expected to store each item's ViewHolder
     * as the view tag, which is how the clicked position is recovered. In selection mode the click
     * records that prize as won instead of just highlighting it.
     */
    private View.OnClickListener clickPremio = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = ((RecyclerView.ViewHolder) v.getTag()).getBindingAdapterPosition();
            if (modoSeleccion){
                // A non-null no_repetible marks a prize that may be won only once, so a nonzero
                // count of earlier wins blocks the pick with a dialog and nothing is recorded or
                // charged.
                if (premioCajaArrayList.get(position).getNo_repetible() != null){
                    long idPremioElegido = premioCajaArrayList.get(position).getId_premio();
                    int conteoPorPremio = appDataBase.premioObtenidoDao().numeroVecesObtenido(idPremioElegido);
                    if (conteoPorPremio != 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(CajaX.this);
                        builder.setCancelable(false);
                        builder.setTitle(getString(R.string.error));
                        builder.setMessage(R.string.no_se_puede_repetir);
                        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Called after each dialog button so the full-screen mode set by
                                // PantallaCompleta is applied again once the dialog is gone.
                                PantallaCompleta.pantallaCompleta(CajaX.this);
                            }
                        });
                        final AlertDialog dialog = builder.create();
                        dialog.show();
                        return;
                    }
                    obtenerConClick(position);
                    return;
                }
                // Si no es "repetible" es porque no es morado
                obtenerConClick(position);
                return;
            }

            // Efecto selección al click en items RV Premios ========================
            premioCajaAdapter.updateSeleccionAtPosition(premioCajaArrayList.get( seleccionAnterior ), seleccionAnterior, false);
            premioCajaAdapter.updateSeleccionAtPosition(premioCajaArrayList.get( position ), position, true);
            seleccionAnterior = position;
        }
    };

    // =========================================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caja_x);
        // Back always finishes the activity; when an interstitial has finished loading it is shown
        // on top as the screen closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (mInterstitialAd!= null){
                    finish();
                    mInterstitialAd.show(CajaX.this);
                }else{
                    finish();
                }
            }
        });

        //Id's ==========================================================
        ibtnBack = findViewById(R.id.ibtnBack);
        ibtnDeshacer = findViewById(R.id.ibtnDeshacer);
        ibtnSeleccionarPremios = findViewById(R.id.ibtnSeleccionarPremios);
        ibtnBorrarTodo = findViewById(R.id.ibtnBorrarTodo);


        linearLayout10 = findViewById(R.id.linearLayout10);
        llCuadroBase = findViewById(R.id.llCuadroBase);

        llComprarCaja = findViewById(R.id.llComprarCaja);
        llComprar10Cajas = findViewById(R.id.llComprar10Cajas);
        llInversionTotal = findViewById(R.id.llInversionTotal);

        tvNombreCaja = findViewById(R.id.tvNombreCaja);
        tvCPsDisponibles = findViewById(R.id.tvCPsDisponibles);
        tvHitos = findViewById(R.id.tvHitos);
        tvNumCajasCompradas = findViewById(R.id.tvNumCajasCompradas);
        tvCPCostoCaja = findViewById(R.id.tvCPCostoCaja);
        tvCPCosto10Cajas = findViewById(R.id.tvCPCosto10Cajas);
        tvTxtPremiosObtenidos = findViewById(R.id.tvTxtPremiosObtenidos);
        tvTxtInversionTotal = findViewById(R.id.tvTxtInversionTotal);
        tvCPTotal = findViewById(R.id.tvCPTotal);
        tvDineroTotal = findViewById(R.id.tvDineroTotal);

        pbCajasCompradas = findViewById(R.id.pbCajasCompradas);

        rvPremios = findViewById(R.id.rvPremios);
        rvPremiosObtenidos = findViewById(R.id.rvPremiosObtenidos);
        //==========================================================================================

        // ModeloAdd -----------------------------------------------------------------------------------------
        if (!MisAjustes.plus(CajaX.this) ){
            // Ad views are only looked up and created in this branch, so for plus users or without
            // consent the ad fields stay null and cargarBanner is never reached.
            if (ConsentHelper.consentInformation.canRequestAds()) {
                crearInterstitial();

                //Id's------------------------------------------------
                initialLayoutComplete = false;
                dividerAd = findViewById(R.id.dividerAd);
                clAdSpace = findViewById(R.id.clAdSpace);
                leyendaCargandoAdd = findViewById(R.id.leyendaCargandoAdd);
                txtCargandoAdd = findViewById(R.id.txtCargandoAdd);
                ivCerrarAd = findViewById(R.id.ivCerrarAd);

                mAdView = new AdView(CajaX.this); // Creación banner obj.
                mAdView.setId(View.generateViewId());//id unico para "mAdView" | sección cargar banner.

                clAdSpace.addView(mAdView);

                // The global layout listener fires on every layout pass; the flag makes
                // cargarBanner run only on the first, after clAdSpace has a measured size that
                // AdaptiveBanner can use.
                clAdSpace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true;
                            cargarBanner();
                        }
                    }
                });
            }
        }
        //------------------------------------------------------------------------------------------------------------------------------

        //  ----------------------------------------------------------------------------------------------------------------------------------
        // Notches
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets the layout extend into the display cutout on the short edges, from API 28
            // upward.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The launching intent must carry extras; getExtras() returning null would throw here.
        idCaja = getIntent().getExtras().getLong("idCaja");
        listaAnchoAlto = Calcular.listaAnchoAlto();

        // allowMainThreadQueries makes every DAO call in this class run synchronously on the UI
        // thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        tvNombreCaja.setText( appDataBase.cajaDao().obtenerNombre(idCaja) );
        tvCPsDisponibles.setText( formatoNumeroGrande().format(MisAjustes.cp(CajaX.this)) );

        String hitos = appDataBase.cajaDao().obtenerHitos(idCaja);
        // The milestone string is either null (no milestones: the label is hidden and the bar's
        // max is 100), one number, or numbers joined by "-". Each part must parse as an int.
        if (hitos != null){
            if ( hitos.contains("-") ){
                ArrayList<Integer> list = new ArrayList<>();
                String[] strs = hitos.split("-");
                for (int i=0; i < strs.length; i++) {
                    list.add(Integer.parseInt(strs[i]));
                }
                //Ordena de menor a mayor.
                Collections.sort(list);

                String txtHitos = "";
                for (int i=0; i<list.size(); i++){
                    //Arma el texto
                    txtHitos += list.get(i);
                    if (i != list.size() -1){ txtHitos += "-"; }
                }

                pbCajasCompradas.setMax( list.get(list.size()-1) );
                tvHitos.setText(getString(R.string.recompensa_segura) + txtHitos);
            }else{
                pbCajasCompradas.setMax( Integer.parseInt(hitos) );
                tvHitos.setText(getString(R.string.recompensa_segura) + hitos);
            }
        }else{
            tvHitos.setVisibility(View.GONE);
            pbCajasCompradas.setMax(100);
        }

        /*Cajas Abiertas. Se actualiza el "numCajas" en el layout, se obtiene el numero de registros que tengan el
         * idCaja*/
        actualizarCajasAbiertas();
        // Must run before refreshAdapterPremiosList below, which reads anchoContenedor to size the
        // grid.
        tamanoCuadroContenedor();

        appDataBase.close();
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();

        costoCajas();
        refreshAdapterPremiosList();
        cargarPremiosObtenidosRV();

        llComprarCaja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirCaja();
            }
        });

        llComprar10Cajas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrir10Cajas();
            }
        });

        // Registered in onCreate, as the Activity Result API requires registration before the
        // activity starts. On RESULT_OK every count and list is refreshed; if Obtuviste returns
        // "reintentar", the same kind of purchase is repeated: a 10-box purchase when "10premios"
        // is also present, otherwise a single box.
        resultMostarPremiosGanados = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            tvCPsDisponibles.setText( formatoNumeroGrande().format(MisAjustes.cp(CajaX.this)) );
                            actualizarCajasAbiertas();
                            refreshAdapterPremiosList();
                            cargarPremiosObtenidosRV();
                            if ( result.getData() != null ) {
                                Intent data = result.getData();
                                Bundle bundle = data.getExtras();
                                if ( bundle.containsKey("reintentar") ) {
                                    if ( bundle.containsKey("10premios") ) {
                                        abrir10Cajas();
                                    } else {
                                        abrirCaja();
                                    }
                                }

                            }
                        }
                    }
                });

        /* Al volver de "ObtenerCPs", abierto desde "cpInsuficientes()". */
        resultObtenerCPs = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only the CP label is refreshed after coming back from ObtenerCPs; the
                        // purchase that lacked CPs is not retried automatically.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            tvCPsDisponibles.setText( formatoNumeroGrande().format(MisAjustes.cp(CajaX.this)) );
                        }
                    }
                });

        ibtnDeshacer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long numeroDeCajasAbiertas = appDataBase.premioObtenidoDao().numeroDeCajasAbiertas(idCaja);
                if ( numeroDeCajasAbiertas >= 10) {
                    // Disponibilidad para elegir la apertura de ultimas 1 o 10 cajas.
                    AlertDialog.Builder builder = new AlertDialog.Builder(CajaX.this);
                    String[] elements = { getString(R.string.deshacer), getString(R.string.deshacer_10) };
                    builder.setItems(elements, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PantallaCompleta.pantallaCompleta(CajaX.this);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            PantallaCompleta.pantallaCompleta(CajaX.this);
                        }
                    });
                }
            }
        });

        // Click "seleccionar premios" --------------------------------------------------------------------
        ibtnSeleccionarPremios.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering selection mode needs the user to accept the explanation dialog, and the
                // flag is set only in that button. Leaving is immediate and is confirmed with a
                // toast; the button's tint shows which mode is active.
                if (!modoSeleccion){
                    AlertDialog.Builder builder = new AlertDialog.Builder(CajaX.this);
                    builder.setCancelable(false);
                    builder.setTitle(getString(R.string.informacion));
                    builder.setMessage(getString(R.string.modo_seleccion_descripcion) );
                    builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            modoSeleccion = true;
                            ibtnSeleccionarPremios.setBackgroundTintList(ContextCompat.getColorStateList(CajaX.this, R.color.verde_button));
                            PantallaCompleta.pantallaCompleta(CajaX.this);
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();

                }else{
                    modoSeleccion = false;
                    ibtnSeleccionarPremios.setBackgroundTintList(ContextCompat.getColorStateList(CajaX.this, R.color.gris_default_imagebtn));
                    Toast.makeText(CajaX.this, getString(R.string.modo_seleccion_desactivado), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Click en borrar todo --------------------------------------------------------------------------------
        ibtnBorrarTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(CajaX.this);
                builder.setCancelable(false);
                builder.setTitle(R.string.alerta);
                builder.setMessage(R.string.descripcion_borrar_todo);
                builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Elimina todo registro de "obtenido".
                        appDataBase.premioObtenidoDao().eliminarPremiosObtenidos(idCaja);

                        // Restablece los porcentajes originales de las probabilidades
                        List<PremioCaja> list = appDataBase.premioCajaDao().obtenerPremiosMorados(idCaja);
                        // Restores each purple prize's weight from probabilidad_original, which
                        // undoes every redistribution done by repartirProbabilidadMorados, since
                        // the wins that caused them have just been deleted.
                        for (int i=0; i<list.size(); i++){
                            String probabilidadOriginal = list.get(i).getProbabilidad_original();
                            appDataBase.premioCajaDao().actualizarProbabilidad(probabilidadOriginal, list.get(i).getId_premio());
                        }

                        // Refreshing runs after the deletes and resets so the views read the
                        // cleared state.
                        actualizarCajasAbiertas();
                        refreshAdapterPremiosList();
                        cargarPremiosObtenidosRV();

                        // Hidden explicitly because cargarPremiosObtenidosRV and inversionTotal
                        // only ever make these views visible, never hide them.
                        tvTxtPremiosObtenidos.setVisibility(View.GONE);
                        tvTxtInversionTotal.setVisibility(View.GONE);
                        llInversionTotal.setVisibility(View.GONE);

                        // Returns the "position" extra received at launch together with RESULT_OK.
                        Intent enviarPosition = new Intent();
                        enviarPosition.putExtra("position", getIntent().getExtras().getInt("position"));
                        setResult(Activity.RESULT_OK, enviarPosition);

                        PantallaCompleta.pantallaCompleta(CajaX.this);
                    }
                });

                builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       PantallaCompleta.pantallaCompleta(CajaX.this);
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    private AdView mAdView;
    View dividerAd;
    LinearLayout leyendaCargandoAdd;
    ImageView ivCerrarAd;
    TextView txtCargandoAdd;
    ConstraintLayout clAdSpace;
    InterstitialAd mInterstitialAd;
    private boolean initialLayoutComplete;
    @Override
    protected void onResume() {
        super.onResume();
        // Plus users always get full screen on resume; others get it only once the banner has
        // either loaded or failed, since cargarBanner applies it itself while the ad is still
        // being set up.
        if (MisAjustes.plus(CajaX.this)) {
            PantallaCompleta.pantallaCompleta(CajaX.this);
        } else {
            if (terminoCargaRealDeAnuncio) {
                PantallaCompleta.pantallaCompleta(CajaX.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database instance held at the moment of destruction, which is the one opened
        // in onCreate after the first was closed.
        appDataBase.close();
    }

    /**
     * Shows both prices as plain integers from the box row, without the US grouping used for the
     * CP balance.
     */
    private void costoCajas(){
        String costo1Caja = String.valueOf(appDataBase.cajaDao().obtenerCostoCaja(idCaja));
        tvCPCostoCaja.setText(costo1Caja);
        String costo10Cajas = String.valueOf(appDataBase.cajaDao().obtenerCosto10Cajas(idCaja));
        tvCPCosto10Cajas.setText(costo10Cajas);
    }

    /**
     * Builds a new list and a new adapter on every call, so any highlight is dropped while
     * seleccionAnterior keeps its old index. A box 850 px wide or more gets 6 columns, otherwise
     * 4. Example: a 648 px box at density 2.75 subtracts 80 dp = 220 px, and 428 / 4.5 gives items
     * 95 px wide.
     */
    private void refreshAdapterPremiosList(){
        premioCajaArrayList = new ArrayList<>();
        List<PremioCaja> list = appDataBase.premioCajaDao().obtenerPremiosMenorAMayor(idCaja);

        premioCajaArrayList.addAll(list);

        int columnaGrid;
        double ancho;
        if ( anchoContenedor >= 850 ){
            columnaGrid = 6;
            ancho = ( (anchoContenedor-obtenerPixeles(80)) / 6.5 );
        }else{
            columnaGrid = 4;
            ancho = ( (anchoContenedor-obtenerPixeles(80)) / 4.5 );
        }

        premioCajaAdapter = new PremioCajaAdapter(premioCajaArrayList, CajaX.this, (int)ancho, columnaGrid);
        GridLayoutManager glm = new GridLayoutManager(CajaX.this, columnaGrid);
        rvPremios.setLayoutManager(glm);
        rvPremios.setAdapter(premioCajaAdapter);

        // The click handler has to be attached again because each call creates a fresh adapter.
        premioCajaAdapter.setmOnClickListener(clickPremio);
    }


    // Efecto "onclick" en "premios posibles" ----------------------------------------------
    private void obtenerConClick(int position){
        int cpsDisponibles, costoCaja;
        cpsDisponibles = MisAjustes.cp(CajaX.this);
        costoCaja = appDataBase.cajaDao().obtenerCostoCaja(idCaja);

        if (cpsDisponibles >= costoCaja){
            PremioObtenido premioObtenido = new PremioObtenido();
            premioObtenido.setCosto(1);
            premioObtenido.setId_premio_po( premioCajaArrayList.get(position).getId_premio() );
            appDataBase.premioObtenidoDao().insertarPremioObtenido( premioObtenido );

            Intent enviarPosition = new Intent();
            enviarPosition.putExtra("position", getIntent().getExtras().getInt("position"));
            setResult(Activity.RESULT_OK, enviarPosition);

            repartirProbabilidadMorados(premioCajaArrayList.get(position).getId_premio());
            actualizarCPs(costoCaja);
            tvCPsDisponibles.setText( formatoNumeroGrande().format(MisAjustes.cp(CajaX.this)) );
            actualizarCajasAbiertas();
            refreshAdapterPremiosList();
            cargarPremiosObtenidosRV();
        }else{
            cpInsuficientes(cpsDisponibles, costoCaja);
        }

    }

    // Actualiza el numero de cajas compradas y a su vez el progreBar simultaneamente. --------------------
    private void actualizarCajasAbiertas(){
        // The bar's progress is the count of opened boxes against the max set from the milestones
        // in onCreate. A zero count hides both the undo and clear-all buttons; a nonzero count
        // shows only clear-all.
        int cajasAbiertas = appDataBase.premioObtenidoDao().numeroDeCajasAbiertas(idCaja);
        tvNumCajasCompradas.setText(getString(R.string.abriste_) + cajasAbiertas);
        pbCajasCompradas.setProgress( cajasAbiertas );
        if (cajasAbiertas != 0){
            ibtnBorrarTodo.setVisibility(View.VISIBLE);
        }else{
            ibtnDeshacer.setVisibility(View.GONE);
            ibtnBorrarTodo.setVisibility(View.GONE);
        }
    }


    /**
     * obtenerPremio inserts the win row before the CPs are deducted and the weights redistributed;
     * Obtuviste then receives the single prize id.
     */
    private void abrirCaja(){
        int cpsDisponibles, costoCaja;
        cpsDisponibles = MisAjustes.cp(CajaX.this);
        costoCaja = appDataBase.cajaDao().obtenerCostoCaja(idCaja);

        if (cpsDisponibles >= costoCaja){
            long idPremioObtenido = obtenerPremio(1);
            actualizarCPs(costoCaja);
            repartirProbabilidadMorados(idPremioObtenido);
            Intent intent = new Intent(CajaX.this, Obtuviste.class);
            intent.putExtra("idPremioObtenido", idPremioObtenido);
            resultMostarPremiosGanados.launch(intent);
        }else{
            cpInsuficientes(cpsDisponibles, costoCaja);
        }
    }

    /**
     * The 10-box price is checked and charged once. Each of the 10 draws inserts its row and
     * redistributes weights before the next draw, so the box number for the milestone check
     * advances by one per draw, and a purple prize won in one draw leaves the pool for the later
     * ones. The ids reach Obtuviste as a serialized list inside a "BUNDLE" bundle.
     */
    private void abrir10Cajas(){
        int cpsDisponibles, costoCaja;
        cpsDisponibles = MisAjustes.cp(CajaX.this);
        costoCaja = appDataBase.cajaDao().obtenerCosto10Cajas(idCaja);

        if (cpsDisponibles >= costoCaja){
            List<Long> idsPremiosObtenidos = new ArrayList<>();
            for (int cont=1; cont <= 10; cont++){
                long idPremioObtenido = obtenerPremio(10);
                repartirProbabilidadMorados(idPremioObtenido);
                idsPremiosObtenidos.add(idPremioObtenido);
            }
            actualizarCPs(costoCaja);

            Intent intent = new Intent(CajaX.this, Obtuviste.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("idsPremios", (Serializable) idsPremiosObtenidos);
            intent.putExtra("BUNDLE", bundle);

            resultMostarPremiosGanados.launch(intent);
        }else{
            cpInsuficientes(cpsDisponibles, costoCaja);
        }
    }


    /**
     * Draws one prize and stores it as won. The cantidadDeCajas argument only decides the costo
     * value saved with the row.
     */
    private long obtenerPremio(int cantidadDeCajas){
        // Arma conjunto de Hitos -------------------------------------------------------------------------------------
        String hitos = appDataBase.cajaDao().obtenerHitos(idCaja);
        if (hitos == null){
            hitos = "";
        }

        boolean seRecibioHito = false;
        // The number of the box about to be opened. Example: with milestones "10-30" and 29 boxes
        // opened, this is 30, which hits a milestone.
        int numeroDeCaja = appDataBase.premioObtenidoDao().numeroDeCajasAbiertas(idCaja) +1;

        int numeroPremiosMorados = appDataBase.premioCajaDao().numeroDePremiosMorados(idCaja);
        int numeroPremiosMoradosObtenidos = appDataBase.premioObtenidoDao().numeroDePremiosMoradosObtenidos(idCaja);
        // Milestones only count while some purple prize is still missing; once all have been won,
        // every draw uses the normal pool.
        if (numeroPremiosMoradosObtenidos < numeroPremiosMorados) {

            // Comprueba si la caja actual coincide con algún hito -------------------------------------
            if ( hitos.contains("-") || hitos.equals("") ) {
                //Obtenido de los hitos ----------------------------------------------
                if ( hitos.contains("-") ){
                    String[] strs = hitos.split("-");
                    for (int i=0; i< strs.length; i++) {
                        int hito = Integer.parseInt( strs[i] );
                        if ( numeroDeCaja == hito ) {
                            seRecibioHito = true;
                            break;
                        }
                    }
                }
            } else {
                if (numeroDeCaja == Integer.parseInt(hitos)) {
                    seRecibioHito = true;
                }
            }

        }


        long idPremioElegido = 0;
        if (seRecibioHito){
            // On a milestone the range is the combined weight of the missing purple prizes, and
            // only those are in the pool, so a missing purple prize is the result unless the
            // stored weights fail to add up to that total.
            idPremioElegido = obtenerAleatorio(seRecibioHito, appDataBase.premioCajaDao().obtenerProbabilidadTotalPremiosMoradosNoObtenidos(idCaja));
        } else {
            // A normal draw uses a range of 100 percent and is repeated while obtenerAleatorio
            // returns 0, which happens when no item's cumulative weight covers the random number.
            while (idPremioElegido == 0){
                idPremioElegido = obtenerAleatorio(seRecibioHito, 100);
            }
        }

        PremioObtenido premioObtenido = new PremioObtenido();
        // costo marks how the row was bought: 1 for a single box, null for a draw inside a 10-box
        // purchase.
        premioObtenido.setCosto( cantidadDeCajas == 10 ? null : 1 );
        premioObtenido.setId_premio_po( idPremioElegido );
        appDataBase.premioObtenidoDao().insertarPremioObtenido( premioObtenido );

        Intent enviarPosition = new Intent();
        enviarPosition.putExtra("position", getIntent().getExtras().getInt("position"));
        setResult(Activity.RESULT_OK, enviarPosition);

        return  idPremioElegido;
    }

    /**
     * Weights are percentages stored as strings and are scaled by 100, so two decimals become
     * integers. A number from 1 to the scaled range is drawn, then each item's weight is
     * subtracted from a counter in list order, and the first item whose counter falls to or below
     * the number wins. Example: range 100 and weights 60, 30, 10 give counters 4000, 1000 and 0,
     * so 4000 to 10000 picks the first item. If nothing matches, 0 is returned.
     */
    private long obtenerAleatorio(boolean seRecibioHito, double rangoProbabilidadTotal){
        long idPremioElegido = 0;
        int numeroAleatorio;
        rangoProbabilidadTotal *= 100;
        double rangoContadorProbabilidad = rangoProbabilidadTotal;

        //lista_ordenada_de_mayor_a_menor_-ponderada-
        List<PremioCaja> lista_ordenada_de_mayor_a_menor;
        lista_ordenada_de_mayor_a_menor = new ArrayList<>();

        // Si no es caja de hito, también entran los premios repetibles.
        if (!seRecibioHito){
            // Repeatable prizes use probabilidad_original, because only purple prizes have their
            // current probabilidad changed by redistribution.
            lista_ordenada_de_mayor_a_menor.addAll( appDataBase.premioCajaDao().obtenerPremiosRepetiblesDeMayorAMenor(idCaja) );
        }
        /*Se agregan los morados que aún no se han obtenido, ya sea que se obtuviera la lista anterior o no. */
        lista_ordenada_de_mayor_a_menor.addAll( appDataBase.premioCajaDao().obtenerPremiosMoradosNoObtenidosDeMayorAMenor(idCaja) );

        // Asignación porcentual --------------------------------------------------------------
        numeroAleatorio = new Random().nextInt((int) rangoContadorProbabilidad) + 1;

        for (int i=0; i < lista_ordenada_de_mayor_a_menor.size(); i++){

            if (lista_ordenada_de_mayor_a_menor.get(i).getNo_repetible() != null){
                rangoContadorProbabilidad -= ( Double.parseDouble( lista_ordenada_de_mayor_a_menor.get(i).getProbabilidad() ) ) * 100;
            }else{
                rangoContadorProbabilidad -= ( Double.parseDouble( lista_ordenada_de_mayor_a_menor.get(i).getProbabilidad_original() ) ) * 100;
            }

            if ( numeroAleatorio >= rangoContadorProbabilidad ){
                idPremioElegido = lista_ordenada_de_mayor_a_menor.get(i).getId_premio();
                break;
            }

        }

        return idPremioElegido;

    }

    /**
     * Keeps the combined weight of the purple prizes steady as they are won. The won prize's
     * weight is cleared to null and split equally among the purple prizes still missing. Example:
     * winning a 6 percent prize while three others hold 2 each raises each to 4, so the total
     * stays at 12.
     */
    private void repartirProbabilidadMorados(long idPremioObtenido){

        //Se valida que el premio obtenido es morado si no lo es se omite el método.
        long esMorado = appDataBase.premioCajaDao().elPremioEsMorado( idPremioObtenido );
        // A zero from elPremioEsMorado means the prize is not purple, and nothing changes.
        if (esMorado != 0){
            //** Se usa la lista de "no obtenidos"
            List<PremioCaja> listMNOs = appDataBase.premioCajaDao().obtenerPremiosMoradosNoObtenidos(idCaja);

            if (listMNOs.size() != 0){
                // Read before the weight is cleared to null on the next line; reading it
                // afterwards would return that null.
                String probabilidad = appDataBase.premioCajaDao().obtenerProbabilidad( idPremioObtenido );

                // La probabilidad del premio obtenido se anula y se reparte entre "listMNOs"
                appDataBase.premioCajaDao().actualizarProbabilidad(null, idPremioObtenido);

                //Divide probabilidad entre "listMNOs".
                double probabilidadDada = Double.parseDouble(probabilidad) / listMNOs.size();


                for (int i=0; i<listMNOs.size(); i++){
                    double probabilidad2 = Double.parseDouble(listMNOs.get(i).getProbabilidad());
                    // Se suma la "probabilidad" anterior a la "probabilidadDada" ---------------------------
                    probabilidad2 = probabilidad2 + probabilidadDada;
                    // Actualiza probabilidad ----------------------------------------
                    appDataBase.premioCajaDao().actualizarProbabilidad(String.valueOf(probabilidad2), listMNOs.get(i).getId_premio());
                }

            }else{
                appDataBase.premioCajaDao().actualizarProbabilidad(null, idPremioObtenido);
            }
        }

    }

    // Actualiza -----------------------------------------------------------------------------------------------------
    private void actualizarCPs(int costoCaja){
        // Subtracts in a long and stores back as an int through MisAjustes.
        long nuevaCantidadCPs = MisAjustes.cp(CajaX.this); // Obtiene los CPs actuales.
        nuevaCantidadCPs = nuevaCantidadCPs - costoCaja;
        //Guarda la nueva cantidad de CPs
        MisAjustes.setCP(CajaX.this, (int) nuevaCantidadCPs);
    }

    // Cuando los CPs no son suficientes se toma el valor disponible y se le resta el costo faltante "cp - costoCaja";
    private void cpInsuficientes(int cpsDisponibles, int costoCaja){
        AlertDialog.Builder builder = new AlertDialog.Builder(CajaX.this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.error));
        // Shows the shortfall, for example a cost of 50 with 35 CPs held gives 15. Accepting opens
        // ObtenerCPs, whose result only refreshes the balance label.
        builder.setMessage( getString(R.string.sin_cps) + "\n\n" + getString(R.string.cps_faltantes) + (costoCaja - cpsDisponibles) );
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(CajaX.this, ObtenerCPs.class);
                resultObtenerCPs.launch(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PantallaCompleta.pantallaCompleta(CajaX.this);
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
    }


    // Premios Ganados.
    private void cargarPremiosObtenidosRV(){
        // Rebuilds the won-prizes list and its adapter each time, sizing items from the width
        // basis in listaAnchoAlto, and then recomputes the total spent from the new list.
        premioCajaObtenidosArrayList = new ArrayList<>();
        List<PremioCaja> list = appDataBase.premioCajaDao().obtenerPremiosObtenidos(idCaja);

        premioCajaObtenidosArrayList.addAll(list);

        if (premioCajaObtenidosArrayList.size() != 0){
            tvTxtPremiosObtenidos.setVisibility(View.VISIBLE);
        }

        premioCajaGanadoAdapter = new PremioCajaGanadoAdapter(premioCajaObtenidosArrayList, CajaX.this, listaAnchoAlto.get(1));
        LinearLayoutManager llm = new LinearLayoutManager(CajaX.this);
        rvPremiosObtenidos.setLayoutManager(llm);
        rvPremiosObtenidos.setAdapter(premioCajaGanadoAdapter);
        inversionTotal();
    }


    /**
     * For each won prize, adds its single-box win count times the single price, plus its 10-box
     * win count times the 10-box price divided by 10 in integer math. Example: prices 5 and 45
     * with 2 single and 3 pack wins give 10 + 135 / 10 = 23. Both prices are queried again on
     * every iteration.
     */
    private void inversionTotal(){ int cpInvertidos = 0;
        for (int i=0; i< premioCajaObtenidosArrayList.size(); i++){
            long id_premio = premioCajaObtenidosArrayList.get(i).getId_premio();
            int costo1Caja = appDataBase.cajaDao().obtenerCostoCaja(idCaja);
            int costo10Caja = appDataBase.cajaDao().obtenerCosto10Cajas(idCaja);
            cpInvertidos += (appDataBase.premioObtenidoDao().numeroVecesObtenido1Caja(id_premio) * costo1Caja) + ( (appDataBase.premioObtenidoDao().numeroVecesObtenido10Cajas(id_premio) * costo10Caja) / 10 );
        }
        // The total panels appear only when something was spent, and the CP total is also
        // converted to money through Calcular.cpToDinero.
        if (cpInvertidos != 0){
            tvTxtInversionTotal.setVisibility(View.VISIBLE);
            llInversionTotal.setVisibility(View.VISIBLE);
            tvCPTotal.setText( String.valueOf(cpInvertidos) );
            tvDineroTotal.setText( Cantidad.cantidadConSimboloMoneda(CajaX.this, Calcular.cpToDinero(CajaX.this, cpInvertidos)) );
        }
    }


    //  _obtenerProporcion______________________________________________
    private void tamanoCuadroContenedor(){
        // The box takes 70 percent of the height basis and 60 percent of the width basis. Example:
        // 2400 by 1080 gives 1680 by 648 px.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) llCuadroBase.getLayoutParams();
        int height = listaAnchoAlto.get(0);

        altoContenedor = obtenerTamano( height, 70 );
        anchoContenedor = obtenerTamano( listaAnchoAlto.get(1), 60 );

        lp.height = altoContenedor;
        lp.width = anchoContenedor;

        llCuadroBase.setLayoutParams(lp);
    }

    private int obtenerTamano(int altoAncho, int porcentaje){
        // Uses float math and truncates, so 1080 at 60 percent gives 648.
        return (int) (altoAncho * (porcentaje / 100.0f));
    }

    private int obtenerPixeles(int dp){
        // Converts dp to px with the display density, truncating the fraction.
        final float escalaDeLaPantalla = getResources().getDisplayMetrics().density;
        return (int) (dp * escalaDeLaPantalla);
    }

    /**
     * Always groups digits the US way, for example 12345 becomes "12,345", whatever the device
     * locale is.
     */
    private NumberFormat formatoNumeroGrande(){
        // Formato de numero grandes en ingles, asi 99,999
        return NumberFormat.getInstance(Locale.US);
    }

    // -- CargarAd.. --
    int codigoDeErrorAd = 0;
    /**
     * Loads the interstitial asynchronously; mInterstitialAd stays null until onAdLoaded runs, so
     * the back handler simply finishes if the ad is not ready. A failure stores the error code and
     * clears the field.
     */
    private void crearInterstitial(){

        codigoDeErrorAd = 0;
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(CajaX.this, Constants.cps_I_Caja, adRequest, new InterstitialAdLoadCallback() {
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


    // **** CargarBanner() ****
    private void cargarBanner() {
        // The adaptive size is computed from clAdSpace, which is why this only runs after the
        // first layout pass.
        AdSize adSize = AdaptiveBanner.getAdSize(CajaX.this, clAdSpace);

        // The unit and size are set only while the AdView has no size yet, because an AdView
        // accepts its ad size a single time.
        if (mAdView.getAdSize() == null) {
            mAdView.setAdUnitId(Constants.cps_B_Caja);
            mAdView.setAdSize(adSize);
            //Oculta barra de navegación al cargarse el banner.
            PantallaCompleta.pantallaCompleta(CajaX.this);
        }
        // Establece el tamaño del contenedor del banner ----------------------------------------
        AdaptiveBanner.tamanoContenedorBannerMargenInterno(CajaX.this, clAdSpace, adSize.getHeight(), 3, mAdView.getId(), 1);
        // When the close icon is visible, the container's click listener is cleared and
        // ConsentHelper.siSeCargaElBanner handles the loading and close legends.
        if (ivCerrarAd.getVisibility() == View.VISIBLE){
            clAdSpace.setOnClickListener(null);
            // Control de cargar add, aparezcan las leyendas pertinentes (cargando, solicitar cerrar add)
            ConsentHelper.siSeCargaElBanner(CajaX.this, leyendaCargandoAdd ,clAdSpace, txtCargandoAdd, ivCerrarAd);
        }
        dividerAd.setVisibility(View.VISIBLE);
        leyendaCargandoAdd.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Either outcome sets terminoCargaRealDeAnuncio, which lets onResume apply full
                // screen again for non-plus users.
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
                // Se cambia el lp después de que todo haya sido cargado.
                AdaptiveBanner.tamanoContenedorBannerMargenInterno(CajaX.this, clAdSpace, ViewGroup.LayoutParams.WRAP_CONTENT, 0, mAdView.getId(), 1);
            }
        });

    }// ******************************** Cargar Banner

    /**
     * Once a banner is shown, the header's top margin and the back button's padding are removed to
     * make room for it.
     */
    private void cambiarTamanos(){
        // altura
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) linearLayout10.getLayoutParams();
        lp.topMargin = 0;
        linearLayout10.setLayoutParams(lp);
        // Flecha regresar
        ibtnBack.setPadding(0, 0, 0, 0);
    }

    /**
     * Stays false until the banner finishes loading or fails; onResume checks it for non-plus
     * users.
     */
    boolean terminoCargaRealDeAnuncio = false;
    private final View.OnClickListener clickListenerBannerRojo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // AnuncioPropio opens only when the legend currently shows the app_gratis_ads text, so
            // clicks during other legend states do nothing.
            if (txtCargandoAdd.getText().equals(getString(R.string.app_gratis_ads))) {
                Intent intent = new Intent(CajaX.this, AnuncioPropio.class);
                resultAnuncioPropio.launch(intent);
            }
        }
    };

    ActivityResultLauncher<Intent> resultAnuncioPropio;

}
