/*
 * Shows a full-screen notice that the user can dismiss only through its close button or by
 * updating privacy choices. When the launching intent sets "cuentaRegresiva", the close button
 * appears only after a countdown; otherwise it is shown immediately. The settings button opens the
 * consent library's privacy options form and, if the form reports no error, returns RESULT_OK to
 * the caller; an error shows a dialog from ConsentHelper and keeps the screen open. The read-more
 * link opens the privacy page in a browser.
 */
package com.brarator;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.brarator.na.ConsentHelper;
import com.google.android.ump.UserMessagingPlatform;

public class AnuncioPropio extends AppCompatActivity {

    ImageButton ibCerrar;
    TextView tvCuentaRegresiva;
    TextView tvLeerMas;
    ProgressBar progressBar;
    Button btnCambiarConfiguracion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Se ignora el botón atrás
            }
        });
        setContentView(R.layout.activity_anuncio_propio);

        ibCerrar = findViewById(R.id.ibCerrar);
        tvCuentaRegresiva = findViewById(R.id.tvCuentaRegresiva);
        tvLeerMas = findViewById(R.id.tvLeerMas);
        progressBar = findViewById(R.id.progressBar);
        btnCambiarConfiguracion = findViewById(R.id.btnCambiarConfiguracion);

        // Together with the ignored back button, this leaves the close button and the settings
        // form as the only exits.
        setFinishOnTouchOutside(false);

        ibCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvLeerMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sitio_web = "https://consent.example/privacy";
                goSitioWeb(sitio_web);
            }
        });

        btnCambiarConfiguracion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMessagingPlatform.showPrivacyOptionsForm(AnuncioPropio.this, formError -> {
                    // On error the screen stays open so the user can still close it or try again.
                    if (formError != null) {
                        ConsentHelper.alertDialogErrorPrivacidad(AnuncioPropio.this);
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });

        // Uses the system display size rather than this window's size, so the window covers the
        // whole screen.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        getWindow().setLayout(width, height);

        if (getIntent().getBooleanExtra("cuentaRegresiva", false)) {
            // Runs for six seconds, ticking each second, with the close button hidden until
            // onFinish.
            new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds are truncated to whole seconds, e.g. 4300 shows "4";
                    // the last tick under one second gives 0, where the number is replaced by the
                    // progress bar.
                    long mSegundos = millisUntilFinished / 1000;
                    if (mSegundos == 0) {
                        tvCuentaRegresiva.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        String segundos = String.valueOf(mSegundos);
                        tvCuentaRegresiva.setText(segundos);
                    }
                }

                @Override
                public void onFinish() {
                    // Hides both countdown views, in case the last tick did not arrive, before
                    // revealing the close button.
                    tvCuentaRegresiva.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    ibCerrar.setVisibility(View.VISIBLE);
                }
            }.start();
        } else {
            tvCuentaRegresiva.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ibCerrar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tries a browser-specific URI that wraps the address first; if no installed app handles it,
     * the plain address is used so any browser can open it.
     */
    private void goSitioWeb(String sitio_web) {
        Uri webpage = Uri.parse("googlechrome://navigate?url="+sitio_web);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setData(Uri.parse(sitio_web));
        }
        startActivity(intent);
    }
}
