/*
 * Lets the user create a new box or edit an existing one, storing its name, the cost of opening
 * one and of opening ten, and a dash-joined list of milestone counts through the Room DAO, then
 * returning the box id to the caller as the activity result. An "idCajaEditada" extra other than 0
 * makes onCreate load the stored values instead of default costs, and the save click then updates
 * the box instead of inserting one. Unless MisAjustes.plus returns true, the cost fields start
 * locked. A rewarded ad loaded by cargarAnuncio and shown by onDisplayButtonClicked unlocks them
 * once the reward is earned, and AnuncioPropio is launched on load error code 3. The save path and
 * the consent notice share one result Intent, so extras from both reach the caller.
 */
package com.brarator;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.Caja;
import com.brarator.na.ConsentHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class NuevaCaja extends AppCompatActivity{

    Button btnGuardar, btnAgregarHito, btnVerAnuncio;
    TextView tvNombreCaja,tvHitos,tvBorrar,tvMensajeNoPremium;
    LinearLayout llCambiarCostoCajaAnuncio;
    ImageButton ibtnBack;
    EditText etNombreCaja, etCostoAbrir1, etCostoAbrir10, etNumeroHito;
    /**
     * Milestone counts added so far, joined with "-", for example "10-25"; null means none, and
     * when editing that null is also written to the database.
     */
    String hitos;

    AppDataBase appDataBase;
    /**
     * Id of the box being edited, read from the launching Intent; 0 means a new box is being
     * created.
     */
    long idCajaEditada;
    /**
     * Result Intent, created lazily by inicializarDataParaActividadAnterior and reused, so extras
     * put by different paths build up on one object.
     */
    Intent dataParaActividadAnterior;
    /**
     * Registered only when the user is not plus and ads can be requested; its callback starts a
     * new ad load after AnuncioPropio returns RESULT_OK.
     */
    ActivityResultLauncher<Intent> resultAnuncioPropio;

    private RewardedAd rewardedAd;
    /**
     * Last ad load error code; 0 means no failure yet in the current load cycle, which decides
     * whether code 3 opens AnuncioPropio by itself or only on the retry click.
     */
    int codigoDeErrorAd = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nueva_caja);

        ibtnBack = findViewById(R.id.ibtnBack);

        etNombreCaja = findViewById(R.id.etNombreCaja);
        etCostoAbrir1 = findViewById(R.id.etCostoAbrir1);
        etCostoAbrir10 = findViewById(R.id.etCostoAbrir10);
        etNumeroHito = findViewById(R.id.etNumeroHito);
        btnAgregarHito = findViewById(R.id.btnAgregarHito);
        btnGuardar = findViewById(R.id.btnGuardar);
        btnVerAnuncio = findViewById(R.id.btnVerAnuncio);

        tvNombreCaja = findViewById(R.id.tvNombreCaja);
        tvHitos = findViewById(R.id.tvHitos);
        tvBorrar = findViewById(R.id.tvBorrar);

        tvMensajeNoPremium = findViewById(R.id.tvMensajeNoPremium);
        llCambiarCostoCajaAnuncio = findViewById(R.id.llCambiarCostoCajaAnuncio);

        // On Android P and later the window may draw into the short-edge display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Plus users get the cost fields enabled at once and the ad panel hidden; other users must
        // earn a reward first.
        if (!MisAjustes.plus(NuevaCaja.this)) {
            if (ConsentHelper.consentInformation.canRequestAds()) {
                cargarAnuncio();
                // registerForActivityResult has to be called while the activity is being created,
                // before it is started, which is why the launcher is registered here rather than
                // where AnuncioPropio is launched.
                resultAnuncioPropio = registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(),
                        new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                // A RESULT_OK return starts a new load, puts the button in its
                                // waiting state and flags a consent change in the result for the
                                // caller.
                                if (result.getResultCode() == Activity.RESULT_OK) {
                                    cargarAnuncio();
                                    btnVerAnuncio.setText(getString(R.string.espera));
                                    btnVerAnuncio.setEnabled(false);
                                    btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(NuevaCaja.this, R.color.boton_deshabilitado));
                                    avisarCambioDeConsentimiento();
                                }
                            }
                        });
            } else {
                // Ads cannot be requested, so no ad is loaded and the button only shows the error
                // text.
                btnVerAnuncio.setText(getString(R.string.error));
            }
        } else {
            etCostoAbrir1.setEnabled(true);
            etCostoAbrir10.setEnabled(true);
            llCambiarCostoCajaAnuncio.setVisibility(View.GONE);
        }

        btnAgregarHito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String stringNumeroHito = etNumeroHito.getText().toString();
                    // The parse only validates the input; the raw text is what gets stored, so
                    // "007" is kept as "007", not "7".
                    Integer.parseInt(stringNumeroHito); //si no hay un numero ingresado, salta el NumberFormatException
                    // The first milestone starts the string and later ones are appended after a
                    // dash, so entering 10 and then 25 gives "10-25".
                    if (hitos == null) {
                        hitos = stringNumeroHito;
                    } else {
                        hitos = hitos + "-" + stringNumeroHito;
                    }
                    tvHitos.setText(getString(R.string.premio_asegurado_) + hitos + getString(R.string._cajas));
                    etNumeroHito.setText("");
                    tvBorrar.setVisibility(View.VISIBLE);
                    PantallaCompleta.pantallaCompleta(NuevaCaja.this);
                } catch (NumberFormatException e) {
                    Toast.makeText(NuevaCaja.this, getString(R.string.verifica_campos), Toast.LENGTH_SHORT).show();
                }
            }
        });

        tvBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets the list back to null, not to an empty string, so the next
                // milestone starts the list without a leading dash.
                hitos = null;
                tvHitos.setText("");
                tvBorrar.setVisibility(View.GONE);
            }
        });

        btnVerAnuncio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button text doubles as the state. Only the retry label leads to a reload or
                // to AnuncioPropio; any other enabled label shows the loaded ad.
                if (btnVerAnuncio.getText().equals(getString(R.string.reintentar))) {
                    if (codigoDeErrorAd != 3) { //con un error distinto de 3 se reintenta la carga
                        btnVerAnuncio.setText(getString(R.string.espera));
                        btnVerAnuncio.setEnabled(false);
                        btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(NuevaCaja.this, R.color.boton_deshabilitado));
                        cargarAnuncio();
                    } else {
                        // With code 3, a retry click opens AnuncioPropio instead of loading again.
                        Intent intent = new Intent(NuevaCaja.this, AnuncioPropio.class);
                        resultAnuncioPropio.launch(intent);
                    }

                } else {
                    onDisplayButtonClicked();
                }
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombreCaja = etNombreCaja.getText().toString();
                String costoCaja = etCostoAbrir1.getText().toString();
                String costoDiezCajas = etCostoAbrir10.getText().toString();
                // Empty fields are checked in the order name, single cost, ten cost, and only the
                // first empty one is reported.
                if (nombreCaja.equals("")) {
                    Toast.makeText(NuevaCaja.this, getString(R.string.ingresa_el_nombre_sorteo), Toast.LENGTH_SHORT).show();
                } else {
                    if (costoCaja.equals("")) {
                        Toast.makeText(NuevaCaja.this, getString(R.string.ingresa_costo_caja), Toast.LENGTH_SHORT).show();
                    } else {
                        if (costoDiezCajas.equals("")) {
                            Toast.makeText(NuevaCaja.this, getString(R.string.ingresa_costo_10_cajas), Toast.LENGTH_SHORT).show();
                        } else {
                            try { //como en el hito, un costo que no cabe en un int salta el NumberFormatException
                                Integer.parseInt(costoCaja);
                                Integer.parseInt(costoDiezCajas);
                            } catch (NumberFormatException e) {
                                Toast.makeText(NuevaCaja.this, getString(R.string.verifica_campos), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // A new box gets its id from the insert, and the caller receives it
                            // under "idCaja"; milestones stay unset when none were added.
                            if (idCajaEditada == 0) { //crear una caja
                                Caja caja = new Caja();
                                caja.setNombre(nombreCaja);
                                if (hitos != null) {
                                    caja.setHitos(hitos);
                                }
                                caja.setCosto(Integer.parseInt(costoCaja));
                                caja.setCosto_diez(Integer.parseInt(costoDiezCajas));
                                long lastId = appDataBase.cajaDao().insertarCaja(caja);

                                inicializarDataParaActividadAnterior();
                                dataParaActividadAnterior.putExtra("idCaja", lastId);
                                setResult(RESULT_OK, dataParaActividadAnterior);
                            } else { //editar una caja
                                // Editing writes each column with its own DAO call. hitos is
                                // written even when null, so stored milestones are removed after
                                // Borrar was used.
                                appDataBase.cajaDao().actualizarNombreCaja(nombreCaja, idCajaEditada);
                                appDataBase.cajaDao().actualizarCosto1Caja(Integer.parseInt(costoCaja), idCajaEditada);
                                appDataBase.cajaDao().actualizarCosto10Cajas(Integer.parseInt(costoDiezCajas), idCajaEditada);
                                appDataBase.cajaDao().actualizarHitosCaja(hitos, idCajaEditada);

                                inicializarDataParaActividadAnterior();
                                // The "position" extra is read from the launching Intent and sent
                                // back with the id; this line needs that extra to be present
                                // whenever idCajaEditada is not 0.
                                dataParaActividadAnterior.putExtra("position", getIntent().getExtras().getInt("position"));
                                dataParaActividadAnterior.putExtra("idCaja", idCajaEditada);
                                setResult(RESULT_OK, dataParaActividadAnterior);
                            }
                            finish();
                        }
                    }
                }
            }
        });

        // The database is opened after the click listeners are set, which works because no click
        // can arrive before onCreate returns. Main-thread queries are allowed because every DAO
        // call here runs synchronously on the UI thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        idCajaEditada = getIntent().getLongExtra("idCajaEditada", 0);

        if (idCajaEditada == 0) { //caja nueva
            // New boxes start with a cost of 45 for one and 450 for ten.
            etCostoAbrir1.setText(String.valueOf(45));
            etCostoAbrir10.setText(String.valueOf(450));
        } else { //caja existente a editar
            String nombreCaja = appDataBase.cajaDao().obtenerNombre(idCajaEditada);
            etNombreCaja.setText(nombreCaja);
            tvNombreCaja.setText(getString(R.string.editar_) + nombreCaja);
            etCostoAbrir1.setText(String.valueOf(appDataBase.cajaDao().obtenerCostoCaja(idCajaEditada)));
            etCostoAbrir10.setText(String.valueOf(appDataBase.cajaDao().obtenerCosto10Cajas(idCajaEditada)));
            // Stored milestones are loaded into the field, so new additions are appended to them
            // and a save without changes writes them back as they were.
            hitos = appDataBase.cajaDao().obtenerHitos(idCajaEditada);
            if (hitos != null) {
                tvHitos.setText(getString(R.string.premio_asegurado_) + hitos + getString(R.string._cajas));
                tvBorrar.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full-screen mode is applied again each time the activity comes to the front; adding a
        // milestone also applies it.
        PantallaCompleta.pantallaCompleta(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        appDataBase.close();
    }

    private void cargarAnuncio() {

        // Resetting to 0 starts a new load cycle, so a code 3 failure of this load can open
        // AnuncioPropio once without a click.
        codigoDeErrorAd = 0;
        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Código que se ejecuta cuando el anuncio se muestra.
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Código se ejecuta cuando se descarta el anuncio.
                    }
                };

        // On success the button becomes the green "ver anuncio" action, and the ad is kept for
        // onDisplayButtonClicked.
        RewardedAd.load(NuevaCaja.this, Constants.cps_R_NuevaCaja,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        btnVerAnuncio.setEnabled(true);
                        btnVerAnuncio.setText(getString(R.string.ver_anuncio));
                        btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(NuevaCaja.this, R.color.verde_button));
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Only the first failure in a cycle opens AnuncioPropio by itself. For
                        // example, a load that fails with code 3 while the stored code is 0
                        // launches it; the code then becomes 3, the button reads retry, and a
                        // retry click opens AnuncioPropio directly.
                        if (codigoDeErrorAd == 0 && loadAdError.getCode() == 3) {
                            Intent intent = new Intent(NuevaCaja.this, AnuncioPropio.class);
                            resultAnuncioPropio.launch(intent);
                        }
                        codigoDeErrorAd = loadAdError.getCode();

                        btnVerAnuncio.setEnabled(true);
                        btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(NuevaCaja.this, R.color.color_ruletas_opcion));
                        btnVerAnuncio.setText(getString(R.string.reintentar));
                    }
                });

    }

    public void onDisplayButtonClicked() {
        // Nothing happens if no ad has been loaded.
        if (rewardedAd != null) {
            rewardedAd.show(NuevaCaja.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Earning the reward unlocks both cost fields and hides the ad panel, the same
                    // state plus users start in.
                    etCostoAbrir1.setEnabled(true);
                    etCostoAbrir10.setEnabled(true);
                    llCambiarCostoCajaAnuncio.setVisibility(View.GONE);
                }
            });
        }
    }

    private void avisarCambioDeConsentimiento(){
        // Uses the same result Intent as the save path, so a later save keeps the
        // "cambioConsentimiento" flag next to the id.
        inicializarDataParaActividadAnterior();
        dataParaActividadAnterior.putExtra("cambioConsentimiento", true);
        setResult(RESULT_OK, dataParaActividadAnterior);
    }

    private void inicializarDataParaActividadAnterior() {
        // Created only once, so later calls keep the extras already put.
        if (dataParaActividadAnterior == null) {
            dataParaActividadAnterior = new Intent();
        }
    }

}
