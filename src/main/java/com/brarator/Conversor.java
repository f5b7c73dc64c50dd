/*
 * Converts between a number of CP and an amount of money, using the CP count and cost of the
 * common package stored in MisAjustes. Two text fields are linked by TextWatchers: typing in one
 * fills the other, and a shared flag stops each programmatic update from re-triggering the
 * opposite watcher. When the user is not plus and consent allows ads, a banner is created and
 * loaded after the first layout pass. On a no-fill result the banner area shows a caption that can
 * open AnuncioPropio, whose OK result retries the load. Returning OK from Opciones reloads the
 * package labels and recomputes the last conversion.
 */
package com.brarator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.na.AdaptiveBanner;
import com.brarator.na.ConsentHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Conversor extends AppCompatActivity {

    ImageButton ibtnBack;
    EditText etCP, etDinero;
    TextView tvResultadoCP, tvResultadoDinero, tvCambiar, tvCPs, tvCosto;
    AppDataBase appDataBase;
    /**
     * Set to true around every setText that one watcher makes on the other field. setText runs the
     * other field's afterTextChanged synchronously, and the flag makes it return at once instead
     * of recomputing and overwriting the field the user is typing in.
     */
    boolean cambioProgramatico = false;
    private AdView mAdView;
    ConstraintLayout clAdSpace;
    /**
     * Set by both onAdLoaded and onAdFailedToLoad. onResume reads it so non-plus users only get
     * the full-screen call once a load attempt has finished.
     */
    boolean terminoCargaRealDeAnuncio = false;
    /**
     * The global layout listener fires on every layout pass, so this flag limits the banner load
     * to the first pass.
     */
    private boolean initialLayoutComplete;
    LinearLayout leyendaCargandoAdd;
    TextView txtCargandoAdd;
    ImageView ivCerrarAd;
    View dividerAd;

    ActivityResultLauncher<Intent> resultCambiarPaquete;
    ActivityResultLauncher<Intent> resultAnuncioPropio;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversor);

        ibtnBack = findViewById(R.id.ibtnBack);
        etCP = findViewById(R.id.etCP);
        etDinero = findViewById(R.id.etDinero);
        tvResultadoCP = findViewById(R.id.tvResultadoCP);
        tvResultadoDinero = findViewById(R.id.tvResultadoDinero);
        tvCambiar = findViewById(R.id.tvCambiar);
        tvCPs = findViewById(R.id.tvCPs);
        tvCosto = findViewById(R.id.tvCosto);

        // The ad views and mAdView are only assigned inside this branch. cargarBanner is reached
        // only from listeners set up here, so it never runs with those fields null.
        if (!MisAjustes.plus(this)) {
            if (ConsentHelper.consentInformation.canRequestAds()) {
                initialLayoutComplete = false;

                dividerAd = findViewById(R.id.dividerAd);
                clAdSpace = findViewById(R.id.clAdSpace);
                leyendaCargandoAdd = findViewById(R.id.leyendaCargandoAdd);
                txtCargandoAdd = findViewById(R.id.txtCargandoAdd);
                ivCerrarAd = findViewById(R.id.ivCerrarAd);

                // Create a new ad view.
                mAdView = new AdView(this);
                // tamanoContenedorBannerMargenInterno receives the view by id, so the dynamically
                // created AdView needs a generated id.
                mAdView.setId(View.generateViewId());
                clAdSpace.addView(mAdView);

                // Waits until clAdSpace has been laid out before AdaptiveBanner.getAdSize receives
                // it. The listener is never removed, so initialLayoutComplete is what stops
                // repeated loads.
                clAdSpace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!initialLayoutComplete) {
                            initialLayoutComplete = true;
                            // El diseño está completo, puedes cargar el BannerAd aquí.
                            cargarBanner();
                        }
                    }
                });
            }
        }

        // Display cutout mode exists only from API 28, so older devices skip this and use the
        // default mode.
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

        // Activity-result launchers must be registered before the activity is started, which is
        // why both are created in onCreate.
        resultAnuncioPropio = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // An OK result from AnuncioPropio retries the banner. Because the AdView
                        // already has a size, cargarBanner skips the one-time setup.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            cargarBanner();
                        }
                    }
                });

        resultCambiarPaquete = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            cargarPaqueteComun();
                            // Se vuelve a calcular el resultado mostrado con el paquete común actual
                            if (tvResultadoCP.getVisibility() == TextView.VISIBLE) {
                                etDinero.setText(etDinero.getText().toString());
                            } else if (tvResultadoDinero.getVisibility() == TextView.VISIBLE) {
                                etCP.setText(etCP.getText().toString());
                            }
                        }

                    }
                });

        // allowMainThreadQueries lets Room queries run on the UI thread without throwing.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        // Shows the stored package before any conversion happens.
        cargarPaqueteComun();

        etCP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!cambioProgramatico) {
                    try {
                        // parseInt throws on empty text, decimals or values beyond the int range.
                        // The catch then hides both result labels and clears etDinero.
                        int cps = Integer.parseInt(etCP.getText().toString());
                        tvResultadoCP.setVisibility(TextView.GONE);
                        tvResultadoDinero.setVisibility(TextView.VISIBLE);
                        cambioProgramatico = true;
                        etDinero.setText(Calcular.cpToDinero(Conversor.this, cps));
                        cambioProgramatico = false;
                    } catch (NumberFormatException nfe) {
                        tvResultadoCP.setVisibility(TextView.GONE);
                        tvResultadoDinero.setVisibility(TextView.GONE);
                        cambioProgramatico = true;
                        etDinero.setText("");
                        cambioProgramatico = false;
                    }
                }
            }
        });

        etDinero.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!cambioProgramatico) {
                    try {
                        // Example with a package of 100 CP costing 25: costoPorCP = 0.25, so 10.10
                        // gives 40.4, and the int cast truncates this to 40 CP. A cost that fails
                        // to parse lands in the same catch as bad input and clears etCP.
                        double dinero = Double.parseDouble(etDinero.getText().toString());
                        int cantidadCPsPaqueteComun = MisAjustes.cantidadCPsPaqueteComun(Conversor.this);
                        double costoPaqueteComun = Double.parseDouble(MisAjustes.costoPaqueteComun(Conversor.this));
                        // cantidadCPsPaqueteComun is widened to double here, so a count of 0 gives
                        // Infinity rather than an exception, and the CP result becomes 0. A cost
                        // of 0 makes costoPorCP 0, so any positive amount casts to
                        // Integer.MAX_VALUE.
                        double costoPorCP = costoPaqueteComun / cantidadCPsPaqueteComun;

                        int cps = (int) (dinero / costoPorCP);
                        tvResultadoCP.setVisibility(TextView.VISIBLE);
                        tvResultadoDinero.setVisibility(TextView.GONE);
                        cambioProgramatico = true;
                        etCP.setText(String.valueOf(cps));
                        cambioProgramatico = false;
                    } catch (NumberFormatException nfe) {
                        tvResultadoCP.setVisibility(TextView.GONE);
                        tvResultadoDinero.setVisibility(TextView.GONE);
                        cambioProgramatico = true;
                        etCP.setText("");
                        cambioProgramatico = false;
                    }
                }
            }
        });

        tvCambiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Conversor.this, Opciones.class);
                // The callback registered in resultCambiarPaquete handles the refresh when
                // Opciones returns OK.
                resultCambiarPaquete.launch(intent);
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Plus users always get the full-screen call. Other users get it only after an ad load has
        // finished, which keeps the banner setup undisturbed while the load is still pending.
        if (!MisAjustes.plus(this)) {
            if (terminoCargaRealDeAnuncio)
                PantallaCompleta.pantallaCompleta(this);
        } else {
            PantallaCompleta.pantallaCompleta(this);
        }
    }

    /**
     * The pattern "#.00" always prints two decimals and no leading zero: 3.5 becomes "3.50" and
     * 0.5 becomes ".50".
     */
    private NumberFormat formatoNumeroPequeno() {
        return new DecimalFormat("#.00");
    }

    private void cargarPaqueteComun() {
        // The cost goes through Cantidad, so the currency symbol's position and spacing follow the
        // user's settings.
        tvCPs.setText(MisAjustes.cantidadCPsPaqueteComun(this) + " CP");
        tvCosto.setText(Cantidad.cantidadConSimboloMoneda(this, MisAjustes.costoPaqueteComun(this)));
    }

    private void cargarBanner() {
        // The size is recomputed on each call, but only its height is used after the first call.
        AdSize adSize = AdaptiveBanner.getAdSize(this, clAdSpace);
        // An AdView accepts its ad size and unit id only once, so a retry after AnuncioPropio
        // skips this block and reuses the size set the first time.
        if (mAdView.getAdSize() == null) {
            mAdView.setAdUnitId(Constants.cps_B_Conversor);
            mAdView.setAdSize(adSize);
            PantallaCompleta.pantallaCompleta(this);
        }
        // Sizes the container to the banner height with an inner margin of 3. The failure path
        // below later resets it to AUTO_HEIGHT with a margin of 0.
        AdaptiveBanner.tamanoContenedorBannerMargenInterno(this, clAdSpace, adSize.getHeight(), 3, mAdView.getId(), 1);

        // On a retry after an earlier failure, the close icon is visible, so the red-banner click
        // handler is dropped and siSeCargaElBanner runs before the new request.
        if (ivCerrarAd.getVisibility() == View.VISIBLE) {
            clAdSpace.setOnClickListener(null);
            ConsentHelper.siSeCargaElBanner(Conversor.this, leyendaCargandoAdd, clAdSpace, txtCargandoAdd, ivCerrarAd);
        }
        dividerAd.setVisibility(LinearLayout.VISIBLE);
        leyendaCargandoAdd.setVisibility(LinearLayout.VISIBLE);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Both callbacks set this flag, so onResume treats success and failure alike as a
                // finished load.
                terminoCargaRealDeAnuncio = true;
                leyendaCargandoAdd.setVisibility(LinearLayout.GONE);
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                terminoCargaRealDeAnuncio = true;
                // Only a no-fill failure keeps the area visible as a clickable caption. Any other
                // error collapses the divider, the caption and the container.
                if (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                    clAdSpace.setOnClickListener(clickListenerBannerRojo);
                    ConsentHelper.noSeCargaElBanner(Conversor.this, leyendaCargandoAdd, clAdSpace, txtCargandoAdd, ivCerrarAd);
                } else {
                    dividerAd.setVisibility(View.GONE);
                    leyendaCargandoAdd.setVisibility(View.GONE);
                    // Como no se cargó por otra razón que no fuera la falta de anuncios, el contenedor
                    // del banner se ajusta a su contenido y sin margen interno.
                    AdaptiveBanner.tamanoContenedorBannerMargenInterno(Conversor.this, clAdSpace, AdSize.AUTO_HEIGHT, 0, mAdView.getId(), 1);
                }
            }
        });
    }

    private final View.OnClickListener clickListenerBannerRojo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The caption is compared with the app_gratis_ads string, so clicks while any other
            // caption is showing do nothing. An OK result from AnuncioPropio reloads the banner
            // through resultAnuncioPropio.
            if (txtCargandoAdd.getText().equals(getString(R.string.app_gratis_ads))) {
                Intent intent = new Intent(Conversor.this, AnuncioPropio.class);
                resultAnuncioPropio.launch(intent);
            }
        }
    };

}
