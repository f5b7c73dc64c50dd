/*
 * Lets the user add to a CP balance that is read through MisAjustes.cp and written through
 * MisAjustes.setCP. When MisAjustes.plus is true, the button saves a number typed into etCP.
 * Otherwise the screen loads a rewarded ad, shows its reward, and adds that reward to the balance
 * once the user earns it. Dismissing an ad starts the next load, and each reward after the first
 * is 3% above the one before. A load failure turns the button into a retry, and a no-fill failure
 * opens AnuncioPropio. Balance and consent changes go back to the caller through setResult with
 * one shared Intent, and a preloaded interstitial is shown on back navigation.
 */
package com.brarator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.core.content.ContextCompat;

import com.brarator.na.ConsentHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.text.NumberFormat;
import java.util.Locale;

public class ObtenerCPs extends AppCompatActivity {
    TextView tvTitulo, tvDineroImaginarioActual, tvNoCarga, tvRecompensa;
    Button btnVerAnuncio;
    LinearLayout llRecompensa;
    EditText etCP;
    /**
     * Holds the ad from onAdLoaded until it is dismissed. While this is null,
     * onDisplayButtonClicked does nothing.
     */
    private RewardedAd rewardedAd;
    InterstitialAd mInterstitialAd;
    /**
     * primerAnuncio stays true until the first rewarded ad is dismissed. It decides whether the
     * reward is taken from the ad or grown from the previous amount.
     */
    boolean plus, primerAnuncio = true;
    /**
     * Kept as a double so the 3% growth compounds on the exact amount. Only the value shown and
     * the value credited are cut to int.
     */
    double recompensaOriginal = 0;
    /**
     * codigoDeErrorAd is 0 until the current rewarded load fails, and then holds the failure code,
     * which the retry click reads. codigoDeErrorAdInter holds the last interstitial failure code
     * and is reset on each interstitial load.
     */
    int codigoDeErrorAd = 0, codigoDeErrorAdInter = 0;
    /**
     * Created lazily and reused, so an extra put on it earlier, such as cambioConsentimiento, is
     * still attached when a later setResult sends it.
     */
    Intent dataParaActividadAnterior;
    ActivityResultLauncher<Intent> resultAnuncioPropio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtener_cps);
        // The callback is enabled from the start. Back always finishes the activity, and if an
        // interstitial has loaded it also calls show on it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if(mInterstitialAd != null) {
                    finish();
                    mInterstitialAd.show(ObtenerCPs.this);
                }
                else
                    finish();
            }
        });


        btnVerAnuncio = findViewById(R.id.btnVerAnuncio);
        llRecompensa = findViewById(R.id.llRecompensa);
        tvTitulo = findViewById(R.id.tvTitulo);
        tvDineroImaginarioActual = findViewById(R.id.tvDineroImaginarioActual);
        tvNoCarga = findViewById(R.id.tvNoCarga);
        tvRecompensa = findViewById(R.id.tvRecompensa);
        etCP = findViewById(R.id.etCP);

        // On Android P and later, the window may draw into a display cutout on the short edges.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        plus = MisAjustes.plus(this);

        // Plus mode loads no ads. The button becomes a green save button that reads etCP.
        if (plus) {
            tvTitulo.setVisibility(View.GONE);
            etCP.setVisibility(View.VISIBLE);
            btnVerAnuncio.setEnabled(true);
            btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.verde_button));
            btnVerAnuncio.setText(getString(R.string.guardar));
        } else {
            // Ads are loaded only when consent allows requests. Otherwise the button just shows
            // the error text and no launcher is registered.
            if (ConsentHelper.consentInformation.canRequestAds()) {
                crearInterstitial();
                cargarAnuncio();
                // When AnuncioPropio returns RESULT_OK, this starts a fresh rewarded load with the
                // button disabled while it waits. It also flags a consent change for the caller.
                resultAnuncioPropio = registerForActivityResult(
                        new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                            @Override
                            public void onActivityResult(ActivityResult result) {
                                if (result.getResultCode() == RESULT_OK) {
                                    tvNoCarga.setVisibility(View.GONE);
                                    cargarAnuncio();
                                    btnVerAnuncio.setText(getString(R.string.espera));
                                    btnVerAnuncio.setEnabled(false);
                                    btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(ObtenerCPs.this, R.color.boton_deshabilitado));
                                    avisarCambioDeConsentimiento();
                                }
                            }
                        });
            } else {
                btnVerAnuncio.setText(getString(R.string.error));
            }
        }


        // Formats with US grouping, so 12345 shows as "12,345".
        int cp = MisAjustes.cp(this);
        tvDineroImaginarioActual.setText(formato().format(cp));

        btnVerAnuncio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!plus) {
                    // The retry state is found by comparing the button text with the reintentar
                    // string, so the text set in onAdFailedToLoad also serves as the state.
                    if(btnVerAnuncio.getText().equals(getString(R.string.reintentar))) {
                        // After any failure other than no fill, the ad is reloaded. After a no
                        // fill, AnuncioPropio is opened instead.
                        if(codigoDeErrorAd != AdRequest.ERROR_CODE_NO_FILL) {
                            tvNoCarga.setVisibility(View.GONE);
                            btnVerAnuncio.setText(getString(R.string.espera));
                            btnVerAnuncio.setEnabled(false);
                            btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(ObtenerCPs.this, R.color.boton_deshabilitado));
                            cargarAnuncio();
                        }
                        else {
                            //mostrar anuncioPropio
                            Intent intent = new Intent(ObtenerCPs.this, AnuncioPropio.class);
                            resultAnuncioPropio.launch(intent);
                        }
                    }

                    else
                        onDisplayButtonClicked();
                } else {
                    // The typed value replaces the balance rather than adding to it. Empty text,
                    // text that is not a number, or a number outside int range throws
                    // NumberFormatException, which shows the no_vacios toast and leaves the
                    // balance unchanged.
                    String textoCP = etCP.getText().toString();
                    try {
                        int nuevoCP = Integer.parseInt(textoCP);
                        MisAjustes.setCP(ObtenerCPs.this, nuevoCP);

                        //actualizar tvDineroImaginarioActual
                        tvDineroImaginarioActual.setText(formato().format(nuevoCP));
                        //notificar cambio de cp
                        inicializarDataParaActividadAnterior();
                        // The screen stays open after saving. The result is delivered whenever it
                        // later finishes.
                        setResult(RESULT_OK, dataParaActividadAnterior);
                        PantallaCompleta.pantallaCompleta(ObtenerCPs.this);
                    }
                    catch(NumberFormatException nfe) {
                        Toast.makeText(ObtenerCPs.this, getString(R.string.no_vacios), Toast.LENGTH_SHORT).show();
                        nfe.printStackTrace();
                    }
                }
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including after an ad or AnuncioPropio closes.
        PantallaCompleta.pantallaCompleta(this);
    }

    /**
     * Loads asynchronously. mInterstitialAd stays null until onAdLoaded runs and is set back to
     * null on failure, so back navigation shows only an ad that has loaded.
     */
    private void crearInterstitial() {
        codigoDeErrorAdInter = 0;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, Constants.cps_I_ObtenerCPSs, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        codigoDeErrorAdInter = loadAdError.getCode();
                        mInterstitialAd = null;
                    }
                });
    }


    /**
     * The error code is reset before each load, so onAdFailedToLoad sees 0 unless a failure was
     * recorded in between.
     */
    private void cargarAnuncio() {
        codigoDeErrorAd = 0;
        // Built once per load and attached to the ad in onAdLoaded, so it applies to exactly that
        // ad.
        final FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        rewardedAd = null;
                        // After an ad is dismissed, the reward panel is hidden and the button
                        // waits disabled. Clearing primerAnuncio before reloading makes the next
                        // reward the grown amount.
                        llRecompensa.setVisibility(View.GONE);
                        btnVerAnuncio.setText(getString(R.string.espera));
                        btnVerAnuncio.setEnabled(false);
                        btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(ObtenerCPs.this, R.color.boton_deshabilitado));
                        primerAnuncio = false;
                        cargarAnuncio();
                    }
                };
        RewardedAd.load(this, Constants.cps_R_ObtenerCps,
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        llRecompensa.setVisibility(View.VISIBLE);

                        //primer anuncio: recompensa del anuncio; siguientes: recompensa + 3%
                        if(primerAnuncio)
                            recompensaOriginal = ad.getRewardItem().getAmount();
                        else
                            recompensaOriginal = recompensaOriginal + (recompensaOriginal * 0.03);
                        String recompensaNow = String.valueOf((int) recompensaOriginal);
                        tvRecompensa.setText(recompensaNow);
                        if(primerAnuncio)
                            btnVerAnuncio.setText(getString(R.string.ver_anuncio));
                        else
                            btnVerAnuncio.setText(getString(R.string.ver_otro_anuncio));
                        btnVerAnuncio.setEnabled(true);
                        btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(ObtenerCPs.this, R.color.verde_button));

                        // The reference is stored only after the UI is updated. Its callback is
                        // then set so that dismissing it starts the next load.
                        rewardedAd = ad;
                        rewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        super.onAdFailedToLoad(loadAdError);
                        // A no fill with no recorded failure opens AnuncioPropio right away.
                        // Whatever the code, the button then switches to the retry state.
                        if((codigoDeErrorAd == 0) && (loadAdError.getCode() == AdRequest.ERROR_CODE_NO_FILL)) {
                            //mostrar anuncioPropio
                            Intent intent = new Intent(ObtenerCPs.this, AnuncioPropio.class);
                            resultAnuncioPropio.launch(intent);
                        }
                        codigoDeErrorAd = loadAdError.getCode();
                        btnVerAnuncio.setEnabled(true);
                        // The reintentar text set here is what the click listener checks to choose
                        // between reloading and AnuncioPropio.
                        btnVerAnuncio.setBackgroundTintList(ContextCompat.getColorStateList(ObtenerCPs.this, R.color.color_ruletas_opcion));
                        btnVerAnuncio.setText(getString(R.string.reintentar));
                        tvNoCarga.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Shows the ad only when one is loaded. The reward credited is the integer part of
     * recompensaOriginal, not the amount reported by the RewardItem.
     */
    public void onDisplayButtonClicked() {
        if (rewardedAd != null) {
            rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    int cp = MisAjustes.cp(ObtenerCPs.this);
                    // Worked example: a balance of 500 with recompensaOriginal 106.09 becomes 606.
                    int cpFinal = cp + (int) recompensaOriginal;
                    MisAjustes.setCP(ObtenerCPs.this, cpFinal);

                    //actualizar tvDineroImaginarioActual
                    String cpFinalString = formato().format(cpFinal);

                    tvDineroImaginarioActual.setText(cpFinalString);
                    inicializarDataParaActividadAnterior();
                    //notificar cambio de cp
                    setResult(RESULT_OK, dataParaActividadAnterior);
                    // setResult runs before the dialog, so the caller receives the new balance
                    // even if the user leaves before pressing accept.
                    alertObtuvisteRecompensa(rewardItem);
                }
            });
        }
    }

    private void alertObtuvisteRecompensa(RewardItem rewardItem) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so it closes only through the accept button, which calls
        // PantallaCompleta.pantallaCompleta.
        alert.setCancelable(false);
        alert.setTitle(getString(R.string.felicidades));
        // The message joins the obtuviste string, the integer reward, a space and the ad's reward
        // type.
        alert.setMessage(getString(R.string.obtuviste) + (int)recompensaOriginal + " " + rewardItem.getType());
        alert.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PantallaCompleta.pantallaCompleta(ObtenerCPs.this);
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }


    private NumberFormat formato() {
        // Builds a new instance on each call. The US locale keeps comma grouping whatever the
        // device locale is.
        return NumberFormat.getInstance(Locale.US);
    }

    /**
     * Sets cambioConsentimiento to true on the shared Intent. Later setResult calls reuse that
     * Intent, so they still carry the flag.
     */
    private void avisarCambioDeConsentimiento() {
        inicializarDataParaActividadAnterior();
        dataParaActividadAnterior.putExtra("cambioConsentimiento", true);
        setResult(RESULT_OK, dataParaActividadAnterior);
    }

    private void inicializarDataParaActividadAnterior() {
        // Creates the Intent only once, so every result goes out on the same object.
        if(dataParaActividadAnterior == null) {
            dataParaActividadAnterior = new Intent();
        }
    }
}
