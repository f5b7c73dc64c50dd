/*
 * Lets the user pick a plain-text file and turns each of its lines into a saved roulette with its
 * prizes. The picker result is read in full and split into lines, then agregarSorteos inserts rows
 * through Room on a single background thread while posting progress to the main thread. The
 * sorteosAgregados counter is shared between that worker and the final main-thread check, which
 * closes the screen with RESULT_OK or shows alertaError. The back button and outside touches are
 * ignored, so the screen ends only through the close button, a successful import or the error
 * dialog.
 */
package com.brarator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;
import com.brarator.entity.Sorteo;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AgregarMultiplesRuletas extends AppCompatActivity {

    Button btnSeleccionarTxt;
    TextView tvVerLista;
    ImageButton ibCerrar;
    ScrollView svInstrucciones;
    LinearLayout llCarga;
    ProgressBar progressBar;
    TextView tvPorcentaje;
    ActivityResultLauncher<Intent> resultSelectList;
    /**
     * Counts lines that produced a Sorteo row; it is incremented on the worker thread and read on
     * the main thread once the import ends, where zero means nothing usable was found.
     */
    int sorteosAgregados = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_multiples_ruletas);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Se ignora el botón atrás
            }
        });

        setFinishOnTouchOutside(false);

        svInstrucciones = findViewById(R.id.svInstrucciones);
        ibCerrar = findViewById(R.id.ibCerrar);
        btnSeleccionarTxt = findViewById(R.id.btnSeleccionarTxt);
        llCarga = findViewById(R.id.llCarga);
        progressBar = findViewById(R.id.progressBar);
        tvVerLista = findViewById(R.id.tvVerLista);
        tvPorcentaje = findViewById(R.id.tvPorcentaje);

        // On API 28 and later the window may draw into the display cutout area along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Must be registered in onCreate, before the activity starts, for the launcher used by
        // btnSeleccionarTxt to be valid.
        resultSelectList = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Any other result code, such as the user backing out of the picker,
                        // leaves the screen unchanged.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            Uri uri = data.getData();
                            StringBuilder stringBuilder = new StringBuilder();

                            // The descriptor, which the reader only reads through, is closed when
                            // the try ends, also when reading throws.
                            try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "r")) {
                                FileDescriptor fd = pfd.getFileDescriptor();
                                BufferedReader reader = new BufferedReader(new FileReader(fd));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    // Lines are re-joined with '\n' so the text can be split back
                                    // into one entry per line below, whatever line endings the
                                    // file used.
                                    stringBuilder.append(line).append('\n');
                                }
                                reader.close();

                                // split drops trailing empty strings, so blank lines at the end of
                                // the file produce no entries.
                                String[] sorteosImportados = stringBuilder.toString().split("\n");

                                if (sorteosImportados.length != 0) {
                                    agregarSorteos(sorteosImportados);
                                } else {
                                    alertaError();
                                }
                            } catch (IOException | SecurityException e) {
                                // The file could not be opened or read.
                                alertaError();
                            }
                        }
                    }
                }
        );

        ibCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvVerLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the prize-type list with the "soloInfo" extra set, from where the user
                // returns to this screen.
                startActivity(new Intent(AgregarMultiplesRuletas.this, SeleccionarTipoDePremio.class).putExtra("soloInfo", true));
            }
        });

        btnSeleccionarTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen document's Uri comes back through the resultSelectList callback.
                Intent chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                chooseFile.setType("text/plain");
                resultSelectList.launch(chooseFile);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so the setting is applied again after returning
        // from another screen.
        PantallaCompleta.pantallaCompleta(this);
    }

    /**
     * Each entry must look like "name,type,color>>>p1/p2/.../p10" with exactly ten prizes, each
     * "name,type,color,probability". An entry such as "Rueda,M,3>>>A,2,4,0.5/..." becomes one
     * Sorteo plus ten PremioSorteo rows linked by the inserted id; entries that break this shape
     * are skipped but still advance the progress bar.
     */
    private void agregarSorteos(String[] listaSorteos) {
        AppDataBase db = Room.databaseBuilder(
                this,
                AppDataBase.class, Constants.NOMBRE_BASE
        ).build();

        // Room queries cannot run on the main thread, so inserts go to this worker while the
        // handler brings UI updates back to the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Hiding the close and select controls keeps the user from leaving or starting a second
        // import while rows are being written.
        ibCerrar.setVisibility(View.GONE);
        svInstrucciones.setVisibility(View.GONE);
        btnSeleccionarTxt.setVisibility(View.GONE);
        llCarga.setVisibility(View.VISIBLE);

        // The bar counts entries, not inserted rows, so it reaches its maximum even when some
        // entries are skipped.
        progressBar.setMax(listaSorteos.length);


        executor.execute(() -> {
            for (int i = 0; i < listaSorteos.length; i++) {
                String[] datosSorteo = listaSorteos[i].split(">>>");

                if (datosSorteo.length == 2) {
                    String[] datosSorteoParte1 = datosSorteo[0].split(",");
                    String[] datosSorteoParte2 = datosSorteo[1].split("/");

                    if (datosSorteoParte1.length == 3) {
                        if (datosSorteoParte2.length == 10) {
                            Sorteo sorteo = new Sorteo();
                            sorteo.setNombre(datosSorteoParte1[0]);
                            // Only "M" sets type 1; any other letter leaves the Sorteo type at the
                            // value it is created with.
                            if (datosSorteoParte1[1].equals("M")) {
                                sorteo.setTipo(1);
                            }
                            try {
                                int color = Integer.parseInt(datosSorteoParte1[2]);
                                // Valid roulette colors are 1 to 9; for example "12" or "0"
                                // becomes 5, as does text that is not a number.
                                if (color < 1 || color >= 10) {
                                    color = 5;
                                }
                                sorteo.setColor(color);
                            } catch (NumberFormatException e) {
                                sorteo.setColor(5);
                            }
                            // The returned row id is needed before the prizes are inserted,
                            // because each prize stores it as its roulette reference.
                            long idSorteo = db.sorteoDao().insertarSorteo(sorteo);
                            sorteosAgregados++;
                            for (int j = 0; j < datosSorteoParte2.length; j++) {
                                String[] datosPremio = datosSorteoParte2[j].split(",");

                                // A prize with a wrong field count is still stored as an empty
                                // placeholder below, so every imported roulette keeps exactly ten
                                // prizes.
                                if (datosPremio.length == 4) {
                                    PremioSorteo premio = new PremioSorteo();
                                    premio.setNombre(datosPremio[0]);
                                    try {
                                        int color = Integer.parseInt(datosPremio[2]);
                                        // Prize colors accept 1 to 10, one wider than the roulette
                                        // range; out-of-range or non-numeric values become 8.
                                        if (color < 1 || color > 10) {
                                            color = 8;
                                        }
                                        premio.setColor_fondo(color);
                                    } catch (NumberFormatException e) {
                                        premio.setColor_fondo(8);
                                    }
                                    try {
                                        int tipoPremio = Integer.parseInt(datosPremio[1]);
                                        // Prize types not recognised by
                                        // Calcular.verificarExistencia are stored as
                                        // Constants.DESCONOCIDO rather than rejected.
                                        if (!Calcular.verificarExistencia(tipoPremio)) {
                                            tipoPremio = Constants.DESCONOCIDO;
                                        }
                                        premio.setTipo(tipoPremio);
                                    } catch (NumberFormatException e) {
                                        premio.setTipo(Constants.DESCONOCIDO);
                                    }
                                    try {
                                        // The parse only validates; the probability is stored as
                                        // the original text, so "0.50" stays "0.50", while "abc"
                                        // becomes "0".
                                        Double.parseDouble(datosPremio[3]);
                                        premio.setProbabilidad(datosPremio[3]);
                                    } catch (NumberFormatException e) {
                                        premio.setProbabilidad("0");
                                    }
                                    premio.setId_sorteo_p(idSorteo);
                                    db.premioSorteoDao().insertarPremio(premio);
                                } else {
                                    PremioSorteo premio = new PremioSorteo();
                                    premio.setNombre("");
                                    premio.setColor_fondo(8);
                                    premio.setTipo(Constants.DESCONOCIDO);
                                    premio.setProbabilidad("0");
                                    premio.setId_sorteo_p(idSorteo);
                                    db.premioSorteoDao().insertarPremio(premio);
                                }
                            }
                        }
                    }
                }

                // A separate effectively-final copy of i is needed for the lambda to capture.
                int progress = i + 1;
                handler.post(() -> {
                    progressBar.setProgress(progress);
                    // The percentage is truncated, not rounded: entry 3 of 7 gives 42.857 and
                    // shows "42%".
                    double mPorcentaje = ((double) progress / (double) listaSorteos.length) * 100;
                    int porcentaje = (int) mPorcentaje;
                    tvPorcentaje.setText(String.valueOf(porcentaje) + "%");
                });
            }
            // Closed on the worker after the last insert, since this database instance was built
            // only for this import.
            db.close();

            // Posted to the same main-thread handler as the progress updates, so the final check
            // runs after all of them already queued.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // With no roulette saved, the error dialog is shown instead and its
                            // button closes the screen without a result.
                            if (sorteosAgregados != 0) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            } else {
                                alertaError();
                            }
                        }
                    }, 0);
                }
            }, 2);
        });
        // shutdown does not cancel the queued task; it only stops new work so the thread ends once
        // the import is done.
        executor.shutdown();
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way out and it always finishes the
     * activity.
     */
    private void alertaError() {
        //ALERTA SI SURGIÓ ALGÚN ERROR
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setCancelable(false);
        builder.setMessage(getString(R.string.error));
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
