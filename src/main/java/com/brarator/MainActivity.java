/*
 * Runs the app's home screen: it sizes and wires the menu tiles, seeds the database with example
 * rows, and manages the banner ad and Google Play purchase state around them. On first launch,
 * onCreate shows a region dialog that cannot be dismissed, and the consent check waits until the
 * user saves a region; later launches run the consent check at once. The consent flow then starts
 * the ads SDK, which builds the AdView and loads it through cargarBanner once layout is done.
 * Purchase callbacks and the Opciones result switch the plus flag on and take the banner down, and
 * onResume reads that flag and terminoCargaRealDeAnuncio to choose full screen mode.
 */
package com.brarator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.brarator.db.AppDataBase;
import com.brarator.entity.Caja;
import com.brarator.entity.PremioCaja;
import com.brarator.entity.PremioSorteo;
import com.brarator.entity.Sorteo;
import com.brarator.na.AdaptiveBanner;
import com.brarator.na.ConsentHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.hbb20.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {


    /**
     * Built in onCreate with main-thread queries allowed, so the example-row checks and inserts
     * below run synchronously on the UI thread.
     */
    AppDataBase appDataBase;
    TextView tvMisRuletas, tvMisCajas, tvDinero, tvConversor, tvOpciones;
    /**
     * Set to true when the banner loads, fails to load, or consent does not allow ads; onResume
     * goes full screen only once this is true, unless the user has plus.
     */
    boolean terminoCargaRealDeAnuncio = false;
    //ADD
    View dividerAd;
    /**
     * Host container for the banner; it stays null until the ads SDK finishes initializing, which
     * is why the purchase and options paths check it for null before hiding it.
     */
    ConstraintLayout clAdSpace;
    LinearLayout leyendaCargandoAdd;
    TextView txtCargandoAdd;
    ImageView ivCerrarAd;
    /**
     * Created only in inicializarAnuncios, so a null value means ads were never started;
     * cargarBanner returns early in that case.
     */
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * Makes sure only the first global layout pass of clAdSpace loads the banner, because the
     * layout listener is never removed and runs on every later pass.
     */
    private boolean initialLayoutComplete;
    int codigoDeErrorAd = 0;

    //Base de datos migracion
    Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            //agrega la nueva columna color en la tabla sorteo y caja
            database.execSQL("ALTER TABLE Sorteo ADD COLUMN color INTEGER");
            database.execSQL("ALTER TABLE Caja ADD COLUMN color INTEGER");
            database.execSQL("UPDATE Caja SET hitos = REPLACE(hitos, ', ', '-')");
        }
    };
    //Inicializacion de launcher
    ActivityResultLauncher<Intent> resultAnuncioPropio, resultNuevaCaja, resultObtenerCPs, resultOpciones;
    BillingClient billingClient;
    /**
     * Receives purchase updates from the BillingClient built in verificarCompras; it passes each
     * purchase to handlePurchase only when the response is OK and the list is not null.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    };
    /**
     * Runs after handlePurchase asks Play to acknowledge a purchase; on success it turns plus on
     * and removes the banner immediately, without waiting for a restart.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Activar plus y quitar el banner
                MisAjustes.setPlus(MainActivity.this, true);
                if (mAdView != null)
                    mAdView.destroy();
                if (clAdSpace != null)
                    clAdSpace.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Set to true at the start of inicializarAnuncios; the consent callback checks it so it does
     * not start the SDK a second time.
     */
    boolean anunciosInicializados = false;
    // abre el anuncio propio si el banner muestra la leyenda de app gratis
    private final View.OnClickListener clickListenerBannerRojo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (txtCargandoAdd.getText().equals(getString(R.string.app_gratis_ads))) {
                Intent intent = new Intent(MainActivity.this, AnuncioPropio.class);
                resultAnuncioPropio.launch(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the light theme before the layout is inflated, so the views are created with day
        // resources.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        setContentView(R.layout.activity_main);
        tvMisRuletas = findViewById(R.id.tvMisRuletas);
        tvMisCajas = findViewById(R.id.tvMisCajas);
        tvDinero = findViewById(R.id.tvDinero);
        tvConversor = findViewById(R.id.tvConversor);
        tvOpciones = findViewById(R.id.tvOpciones);
        // habilitar el cutout - notch en android P
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Reloads the banner when the child screen sends back any extras containing the
        // "cambioConsentimiento" key; only the key's presence is checked, not its value.
        resultNuevaCaja = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                Bundle b = data.getExtras();
                                if (b != null && b.containsKey("cambioConsentimiento")) {
                                    cargarBanner();
                                }
                            }
                        }
                    }
                });
        resultObtenerCPs = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                Bundle b = data.getExtras();
                                if (b != null && b.containsKey("cambioConsentimiento")) {
                                    cargarBanner();
                                }
                            }
                        }
                    }
                });

        // On an OK result, plus may have been bought inside Opciones, so the banner is destroyed
        // and hidden if it now applies; the conversor label is rebuilt from the current settings
        // either way.
        resultOpciones = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            if (MisAjustes.plus(MainActivity.this)) {
                                if (mAdView != null)
                                    mAdView.destroy();
                                if (clAdSpace != null)
                                    clAdSpace.setVisibility(View.GONE);
                            }
                            textoConversorCP();
                        }
                    }
                });
        // seleccionar region local ( por primera y unica vez )
        if (MisAjustes.region(this).equals("")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            View viewSeleccionarRegion = getLayoutInflater().inflate(R.layout.alert_seleccionar_region, null);
            builder.setView(viewSeleccionarRegion);
            AlertDialog dialog = builder.create();
            dialog.show();
            CountryCodePicker ccpRegion = viewSeleccionarRegion.findViewById(R.id.ccpRegion);
            Button btnGuardar = viewSeleccionarRegion.findViewById(R.id.btnGuardar);
            // In right-to-left languages, the picker gets full width, wrap-content height and 10dp
            // side margins with a 25dp top margin, each converted to pixels by pixeles.
            if (escrituraDerechaAIzquierda()) {
                LinearLayout.LayoutParams layoutParamsCCP = new LinearLayout.LayoutParams(
                        ccpRegion.getLayoutParams());
                layoutParamsCCP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParamsCCP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParamsCCP.setMargins(
                        pixeles(10),
                        pixeles(25),
                        pixeles(10),
                        0);
                ccpRegion.setLayoutParams(layoutParamsCCP);
            }

            // The order of these steps matters: the region is saved first, then the divisa and
            // symbol settings are derived from the same country code, and only after that are
            // vecesDolar and the symbol read to compute the cost and label.
            btnGuardar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //guarda el pais seleccionado
                    String codigoPais = ccpRegion.getSelectedCountryNameCode();
                    MisAjustes.setRegion(codigoPais, MainActivity.this);
                    //seleccionar una divisa por el pais escogido
                    CrearActualizarDivisa.crearActualizarSeleccion(MainActivity.this, codigoPais);
                    // seleccionar simbolo
                    SimboloDePais.guardarSimboloSegunPais(MainActivity.this, codigoPais);
                    //calcular el costo paquete comun
                    double costoPaqueteComunCalculado = 48.60D / Double.parseDouble(MisAjustes.vecesDolar(MainActivity.this));
                    MisAjustes.setCostoPaqueteComun(MainActivity.this, String.valueOf(Math.round(costoPaqueteComunCalculado)));
                    //actualizar texto conversor
                    textoConversorCP();
                    dialog.cancel();
                    // Consent is requested only after the region dialog closes, so the consent
                    // form never appears on top of it.
                    verificarConsentimiento();
                }
            });
        } else
            verificarConsentimiento();
        // se crea el launcher del anuncio propio
        // y un billing de Google Play para gestionar compras
        if (!MisAjustes.plus(this)) {
            // Asynchronously checks for an existing in-app purchase and may set plus for the next
            // launch; it does not change the current screen.
            verificarCompras();
            resultAnuncioPropio = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                cargarBanner();
                            }
                        }
                    });
        }
        // Construir la bd
        appDataBase = Room.databaseBuilder(MainActivity.this,
                        AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries().addMigrations(MIGRATION_1_2).build();
        //Tamaños btn
        tamanoCuadranteX(tvMisRuletas, 40);
        tamanoCuadranteX(tvMisCajas, 40);
        tamanoCuadranteX(tvDinero, 80);
        tamanoCuadranteX(tvConversor, 40);
        tamanoCuadranteX(tvOpciones, 40);

        tvMisRuletas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MisRuletas.class);
                startActivity(intent);
            }
        });

        // MisCajas and ObtenerCPs are opened through launchers so a consent change made there can
        // reload the banner here.
        tvMisCajas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MisCajas.class);
                resultNuevaCaja.launch(intent);
            }
        });

        tvDinero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ObtenerCPs.class);
                resultObtenerCPs.launch(intent);
            }
        });
        tvConversor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Conversor.class);
                startActivity(intent);
            }
        });
        tvOpciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Opciones.class);
                resultOpciones.launch(intent);
            }
        });
        textoConversorCP();

        //Verificar si existen las cajas y sorteos por defecto
        boolean existeSorteoModoBasico,
                existeCajaModoBasico,
                existeCajaModoExperto;
        // Each example is looked up by its fixed id (Sorteo 1, Caja 1 and Caja 2), and a missing
        // one is inserted again, so deleting an example brings it back on the next launch.
        existeSorteoModoBasico = appDataBase.sorteoDao().existeSorteoEjemplo() == 1;
        existeCajaModoBasico = appDataBase.cajaDao().existeCajaEjemplo(1L) == 1;
        existeCajaModoExperto = appDataBase.cajaDao().existeCajaEjemplo(2L) == 1;

        if (!existeSorteoModoBasico)
            agregarSorteoEjemplo();
        if (!existeCajaModoBasico)
            agregarCajaEjemplo();
        if (!existeCajaModoExperto)
            agregarCajaEjemplo2();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is applied immediately for plus users; otherwise it waits until the ad flow
        // has settled, so the system bars are not hidden while the banner is still loading.
        if (MisAjustes.plus(this))
            PantallaCompleta.pantallaCompleta(this);
        else if (terminoCargaRealDeAnuncio)
            PantallaCompleta.pantallaCompleta(this);
    }

    /**
     * Builds the conversor tile label from the device language code and
     * MisAjustes.simboloPersonalizado; for example, language "es" with the symbol "€" gives
     * "Conversor CP - €". Any language without its own branch gets the English label.
     */
    private void textoConversorCP() {
        String idioma = Locale.getDefault().getLanguage();
        if (idioma.equals("de"))
            tvConversor.setText("CP - " + MisAjustes.simboloPersonalizado(this) + " Umrechner");
        else if (idioma.equals("es"))
            tvConversor.setText("Conversor CP - " + MisAjustes.simboloPersonalizado(this));
        else if (idioma.equals("fr"))
            tvConversor.setText("CP - " + MisAjustes.simboloPersonalizado(this) + " Convertisseur");
        else if (idioma.equals("it"))
            tvConversor.setText("CP - " + MisAjustes.simboloPersonalizado(this) + " Convertitore");
        else if (idioma.equals("ja"))
            tvConversor.setText("CP - " + MisAjustes.simboloPersonalizado(this) + " コンバーター");
        else if (idioma.equals("pt"))
            tvConversor.setText("Conversor CP - " + MisAjustes.simboloPersonalizado(this));
        else if (idioma.equals("ru"))
            tvConversor.setText("Конвертер CP - " + MisAjustes.simboloPersonalizado(this));
        else if (idioma.equals("tr"))
            tvConversor.setText("CP - " + MisAjustes.simboloPersonalizado(this) + " Dönüştürücü");
        else {
            tvConversor.setText("CP - " + MisAjustes.simboloPersonalizado(this) + " Converter");
        }
    }

    /**
     * Sets the tile's width to porcentaje percent of entry 1 and its height to 15 percent of entry
     * 0 of Calcular.listaAnchoAlto. For example, with entries 2000 and 1080, a 40 percent tile is
     * 432 by 300 pixels.
     */
    private void tamanoCuadranteX(TextView tvOpcion, int porcentaje) {
        ArrayList<Integer> anchoAlto = Calcular.listaAnchoAlto();
        int tamanoX = obtenerTamano(anchoAlto.get(1), porcentaje);
        // The 80 percent tile gets an extra 10dp, so it also covers the gap between the two 40
        // percent tiles beside it; at density 2.75 that is 864 + 27 = 891 pixels.
        if (porcentaje == 80)
            tamanoX += obtenerPixeles(10);
        int tamanoY = obtenerTamano(anchoAlto.get(0), 15);
        ViewGroup.LayoutParams lp = tvOpcion.getLayoutParams();
        lp.height = tamanoY;
        lp.width = tamanoX;
        tvOpcion.setLayoutParams(lp);
    }

    /**
     * Converts dp to pixels using the display density and truncates the result; 10dp at density
     * 2.75 gives 27.
     */
    private int obtenerPixeles(int dp) {
        float escala = getResources().getDisplayMetrics().density;
        return (int) (dp * escala);
    }

    //Crea la caja de ejemplo con sus premios
    private void agregarCajaEjemplo() {
        Caja nuevaCaja = new Caja();
        nuevaCaja.setId_caja(1L);
        nuevaCaja.setNombre(getString(R.string.ejemplo));
        nuevaCaja.setHitos("10-30");
        nuevaCaja.setCosto(45);
        nuevaCaja.setCosto_diez(450);

        long nuevoIdInsertado = appDataBase.cajaDao().insertarCaja(nuevaCaja);

        // The first six rows pass individual = 1, so agregarPremioCaja also copies their
        // probability into probabilidad; the rows that pass null keep only probabilidad_original.
        agregarPremioCaja(getString(R.string.deportivo), 8, 42, "0.5", 1, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.snowboard), 8, 49, "0.5", 1, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.helicoptero), 8, 46, "0.5", 1, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.todoterreno), 8, 41, "0.5", 1, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.moto), 8, 44, "0.5", 1, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.aerosol), 8, 76, "1", 1, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.paracaidas), 7, 70, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.traje_aereo), 7, 71, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.antelope_a20), 7, 40, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.bote), 7, 48, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.moto), 7, 44, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.desesperado), 7, 513, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.reanimaciones), 7, 512, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.tarjeta_vista), 7, 73, "4", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.paracaidas), 5, 70, "8", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.traje_aereo), 5, 71, "8", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.explorador), 5, 50, "8", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.medico), 5, 52, "8", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.mecanico), 5, 55, "8", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.ninja), 5, 53, "8", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.payaso), 5, 51, "8", null, nuevoIdInsertado);
        agregarPremioCaja(getString(R.string.defensor), 5, 54, "8.5", null, nuevoIdInsertado);
    }

    /**
     * Inserts Caja id 2 with milestones "10-30-60-100" and the same costs as the first example,
     * and then its 36 PremioCaja rows; the first ten of those rows pass individual = 1.
     */
    private void agregarCajaEjemplo2() {
        Caja nuevaCaja2 = new Caja();
        nuevaCaja2.setId_caja(2L);
        nuevaCaja2.setNombre(getString(R.string.ejemplo_2));
        nuevaCaja2.setHitos("10-30-60-100");
        nuevaCaja2.setCosto(45);
        nuevaCaja2.setCosto_diez(450);

        long nuevoIdInsertado2 = appDataBase.cajaDao().insertarCaja(nuevaCaja2);

        agregarPremioCaja(getString(R.string.personaje), 8, 11, "0.3", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.llave), 8, 38, "0.3", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.asalto), 8, 20, "0.5", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.cuchillo), 8, 30, "0.8", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.granada_racimo), 8, 61, "0.8", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.granada_cegadora), 8, 64, ".8", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.paracaidas), 8, 70, ".8", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.traje_aereo), 8, 71, ".8", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.aerosol), 8, 76, "1", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.amuleto), 8, 72, "1", 1, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.asalto), 7, 20, "2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.subfusil), 7, 23, "2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.pistola), 7, 26, "2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.mochila), 7, 75, "2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.gesto), 7, 12, "2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.helicoptero), 7, 46, "2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.tarjeta_vista), 7, 73, "2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.avatar), 7, 74, "2.5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.calcomania), 7, 77, "2.5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.marco), 7, 78, "2.5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.asalto), 5, 20, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.francotirador), 5, 21, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.asalto), 5, 20, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.pistola), 5, 26, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.lanzador), 5, 27, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.cuchillo), 5, 30, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.granada_fragmentacion), 5, 60, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.granada_conmocion), 5, 65, "4", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.granada_cegadora), 5, 64, "4.2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.mochila), 5, 75, "5.2", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.bote), 5, 48, "5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.todoterreno), 5, 41, "5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.traje_aereo), 5, 71, "5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.paracaidas), 5, 70, "5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.payaso), 5, 51, "5", null, nuevoIdInsertado2);
        agregarPremioCaja(getString(R.string.medico), 5, 52, "5", null, nuevoIdInsertado2);
    }

    /**
     * Builds and inserts one PremioCaja row. Probabilities are stored as text, as given, and
     * probabilidad is filled only when individual is not null; individual itself is stored as
     * no_repetible, including when it is null.
     */
    private void agregarPremioCaja(String nombre,
                                   int colorFondo,
                                   int tipo,
                                   String probabilidad_original,
                                   Integer individual, long id_caja) {
        PremioCaja nuevoPremio = new PremioCaja();
        nuevoPremio.setNombre(nombre);
        nuevoPremio.setColor_fondo(colorFondo);
        nuevoPremio.setTipo(tipo);
        nuevoPremio.setProbabilidad_original(probabilidad_original);
        if (individual != null)
            nuevoPremio.setProbabilidad(probabilidad_original);
        nuevoPremio.setNo_repetible(individual);
        nuevoPremio.setId_caja_p(id_caja);

        appDataBase.premioCajaDao().insertarPremio(nuevoPremio);
    }

    /**
     * Inserts Sorteo id 1 with a null tipo, then its ten PremioSorteo rows, each holding its
     * probability as a decimal string.
     */
    private void agregarSorteoEjemplo() {
        //Agrega sorteo
        Sorteo nuevoSorteo = new Sorteo();
        nuevoSorteo.setId_sorteo(1L);
        nuevoSorteo.setNombre(getString(R.string.ejemplo));
        nuevoSorteo.setTipo(null);
        long nuevoIdInsertado = appDataBase.sorteoDao().insertarSorteo(nuevoSorteo);

        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.paracaidas), 8, 70, "29");
        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.amuleto), 2, 72, "10");
        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.gesto), 8, 12, "4.67");
        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.hacha), 8, 31, "11");
        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.personaje), 8, 11, "1.25");
        agregarPremioSorteo(nuevoIdInsertado, "AK 47", 2, 20, "0.08");
        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.tarjeta_vista), 2, 73, "5.5");
        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.granada_racimo), 8, 61, "28");
        agregarPremioSorteo(nuevoIdInsertado, "M4", 8, 20, "4");
        agregarPremioSorteo(nuevoIdInsertado, getString(R.string.camion), 8, 45, "6.5");
    }

    /**
     * Builds one PremioSorteo row linked to id_Sorteo and inserts it; the probability text is
     * stored without being parsed.
     */
    private void agregarPremioSorteo(long id_Sorteo, String nombre, int colorFondo, int tipo, String probabilidad) {
        PremioSorteo nuevoPremio = new PremioSorteo();
        nuevoPremio.setNombre(nombre);
        nuevoPremio.setColor_fondo(colorFondo);
        nuevoPremio.setTipo(tipo);
        nuevoPremio.setProbabilidad(probabilidad);
        nuevoPremio.setId_sorteo_p(id_Sorteo);
        appDataBase.premioSorteoDao().insertarPremio(nuevoPremio);
    }

    /**
     * Builds the BillingClient with purchasesUpdatedListener and pending one-time purchases
     * enabled, and then connects asynchronously. Once the connection is OK, it queries existing
     * in-app purchases; an empty list leaves plus unchanged, and only the first purchase's state
     * decides whether plus is set.
     */
    private void verificarCompras() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts()
                        .build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    billingClient.queryPurchasesAsync(
                            QueryPurchasesParams
                                    .newBuilder()
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build(), new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(@NonNull BillingResult resultado, @NonNull List<Purchase> list) {
                                    if (list.size() == 0) {
                                        return;
                                    }
                                    if (list.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                        MisAjustes.setPlus(MainActivity.this, true);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    //Reconocer la compra si aun no esta reconocida
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    //METODO Verificar si es idioma escribe de derecha o izquierda
    private boolean escrituraDerechaAIzquierda() {
        String language = Locale.getDefault().getLanguage();
        return language.equals("ar")
                || language.equals("iw") ||
                language.equals("fa") ||
                language.equals("ur");
    }

    /**
     * Same dp-to-pixel conversion as obtenerPixeles, with truncation toward zero.
     */
    private int pixeles(int dp) {
        float escala = getResources().getDisplayMetrics().density;
        return (int) (dp * escala);
    }

    /**
     * Determina si se requiere el formulario de opciones de privacidad.
     */
    public boolean isPrivacyOptionsRequired() {
        return ConsentHelper.consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Users with plus skip both consent and ads. Otherwise two paths can start the ads: the
     * callback after a fresh consent update, and the direct check at the end that reuses consent
     * from an earlier session. anunciosInicializados keeps the callback from starting the SDK when
     * the direct check has already started it.
     */
    private void verificarConsentimiento() {
        // Si tiene plus no se requieren anuncios
        if (!MisAjustes.plus(this)) {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .build();

            ConsentHelper.consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () ->
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    this,
                                    loadAndShowError -> {
                                        if (loadAndShowError != null) {
                                            Log.w(ContentValues.TAG, String.format("%s: %s",
                                                    loadAndShowError.getErrorCode(),
                                                    loadAndShowError.getMessage()));
                                        }
                                        // Consent has been gathered.
                                        if (ConsentHelper.consentInformation.canRequestAds()) {
                                            if (!anunciosInicializados)
                                                inicializarAnuncios();
                                        } else {
                                            terminoCargaRealDeAnuncio = true;
                                            PantallaCompleta.pantallaCompleta(this);
                                        }
                                        if (isPrivacyOptionsRequired()) {
                                            invalidateOptionsMenu();
                                        }
                                    }
                            ),
                    requestConsentError -> {
                        // Consent gathering failed.
                        Log.w(ContentValues.TAG, String.format("%s: %s",
                                requestConsentError.getErrorCode(),
                                requestConsentError.getMessage()));
                    }
            );

            // Check if you can initialize the Google Mobile Ads SDK in parallel
            // while checking for new consent information. Consent obtained in
            // the previous session can be used to request ads.
            if (ConsentHelper.consentInformation.canRequestAds()) {
                inicializarAnuncios();
            }
        }
    }

    /**
     * The global request configuration is set before MobileAds.initialize, so it applies to every
     * ad request. After initialization, the ad views are looked up and a new AdView with a
     * generated id is added to clAdSpace; that id is needed to position the AdView inside the
     * container. The first banner load waits for a layout pass, because AdaptiveBanner sizes the
     * ad from clAdSpace's measured width.
     */
    private void inicializarAnuncios() {
        // Marked at the start, so a consent answer that arrives before the SDK finishes starting
        // does not start it a second time with a second banner.
        anunciosInicializados = true;
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_T)
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                .build();
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                initialLayoutComplete = false;
                dividerAd = findViewById(R.id.dividerAd);
                clAdSpace = findViewById(R.id.clAdSpace);
                leyendaCargandoAdd = findViewById(R.id.leyendaCargandoAdd);
                txtCargandoAdd = findViewById(R.id.txtCargandoAdd);
                ivCerrarAd = findViewById(R.id.ivCerrarAd);
                mAdView = new AdView(MainActivity.this);
                mAdView.setId(View.generateViewId());
                clAdSpace.addView(mAdView);

                ViewTreeObserver viewTreeObserver = clAdSpace.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true;
                            cargarBanner();
                        }
                    }
                });
            }
        });
    }

    /**
     * Can run several times: after initialization, and again when a child screen reports a consent
     * change or AnuncioPropio returns OK. The ad unit and size are set only on the first call,
     * while later calls just resize the container and request a new ad.
     */
    private void cargarBanner() {
        // No banner when the ads were never started (plus, or consent refused).
        if (mAdView == null) return;
        // Fire off a request for an ad banner.
        AdSize adSize = AdaptiveBanner.getAdSize(this, clAdSpace);
        // si es la primera vez insertar adsize y unitid
        if (mAdView.getAdSize() == null) {
            //id unico del anuncio
            mAdView.setAdUnitId(Constants.cps_B_Principal);
            mAdView.setAdSize(adSize);
            // Intentar quitar cualquier barra de sistema como la barra de estado
            PantallaCompleta.pantallaCompleta(this);
        }
        // Sizes the container to the adaptive banner's height before the ad arrives, so the layout
        // does not jump when it loads.
        AdaptiveBanner.tamanoContenedorBannerMargenInterno(this,
                clAdSpace,
                adSize.getHeight(),
                0, mAdView.getId(), 2);
        // When the close icon is showing, the container's click handler is cleared before
        // ConsentHelper.siSeCargaElBanner updates the legend, icon and container.
        if (ivCerrarAd.getVisibility() == View.VISIBLE) {
            clAdSpace.setOnClickListener(null);
            ConsentHelper.siSeCargaElBanner(this, leyendaCargandoAdd, clAdSpace, txtCargandoAdd, ivCerrarAd);
        }
        dividerAd.setVisibility(View.VISIBLE);
        leyendaCargandoAdd.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The listener is replaced on every call, so only the latest request's callbacks update
        // the legend and the container.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                terminoCargaRealDeAnuncio = true;
                // After a load succeeds, the loading legend stays visible for 1200 ms before the
                // ad is shown in its place.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        leyendaCargandoAdd.setVisibility(View.GONE);
                        mAdView.setVisibility(View.VISIBLE);
                    }
                }, 1200);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // On failure, the divider and legend are hidden and the container shrinks to wrap
                // content, freeing the space that was reserved for the ad.
                terminoCargaRealDeAnuncio = true;
                dividerAd.setVisibility(View.GONE);
                leyendaCargandoAdd.setVisibility(View.GONE);
                AdaptiveBanner.tamanoContenedorBannerMargenInterno(MainActivity.this,
                        clAdSpace, ViewGroup.LayoutParams.WRAP_CONTENT,
                        0, mAdView.getId(), 2);
            }
        });
    }

    //METODO obtener un porcentaje de una medida
    private int obtenerTamano(int altoAncho, int porcentaje) {
        return ((int) (altoAncho * (porcentaje / (float) 100)));
    }

}
