/*
 * Imports boxes and their prizes from a plain-text file the user picks, storing them in the Room
 * database. The select button opens the document picker, and the result callback reads every line
 * of the chosen file and passes them to agregarCajas. That method parses and inserts each line on
 * one background thread and posts progress back to the main thread. When it finishes, the activity
 * returns RESULT_OK if at least one box was stored; otherwise it shows an error dialog that closes
 * the screen. While the screen is open, back presses do nothing and touches outside the window do
 * not finish it.
 */
package com.brarator;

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
import com.brarator.entity.Caja;
import com.brarator.entity.PremioCaja;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AgregarMultiplesCajas extends AppCompatActivity {
    ScrollView svInstrucciones;
    ImageButton ibCerrar;
    Button btnSeleccionarTxt;
    LinearLayout llCarga;
    ProgressBar progressBar;
    TextView tvVerLista, tvPorcentaje;
    ActivityResultLauncher<Intent> resultSelectList;
    /**
     * Count of box rows inserted during the import. The worker thread increments it, and the main
     * thread reads it afterwards to choose between success and the error dialog.
     */
    int cajasAgregadas = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_multiples_cajas);

        //deshabilitar boton atras
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
        setFinishOnTouchOutside(false);

        svInstrucciones = findViewById(R.id.svInstrucciones);
        ibCerrar = findViewById(R.id.ibCerrar);
        btnSeleccionarTxt = findViewById(R.id.btnSeleccionarTxt);
        llCarga = findViewById(R.id.llCarga);
        progressBar = findViewById(R.id.progressBar);
        tvVerLista = findViewById(R.id.tvVerLista);
        tvPorcentaje = findViewById(R.id.tvPorcentaje);

        // On Android P and later, the window is allowed to extend into the display cutout along
        // the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The launcher is registered during onCreate because the Activity Result API requires
        // registration before the activity is started.
        resultSelectList = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // The Intent returned by the picker carries the Uri of the chosen
                            // document.
                            Uri uri = result.getData().getData();

                            StringBuilder sb = new StringBuilder();
                            // Try-with-resources closes the file descriptor even when reading
                            // fails.
                            try (ParcelFileDescriptor pfd = getContentResolver()
                                        .openFileDescriptor(uri, "r")) {
                                FileDescriptor fd = pfd.getFileDescriptor();

                                BufferedReader reader = new BufferedReader(new FileReader(fd));
                                String linea;
                                while ((linea = reader.readLine()) != null) {
                                    sb.append(linea);
                                    sb.append('\n');
                                }
                                reader.close();

                                // Lines are rejoined with newlines and split again. split drops
                                // trailing empty strings, so a file made only of empty lines gives
                                // length 0 and shows the error. A completely empty file gives [""]
                                // with length 1, so it reaches agregarCajas, inserts nothing and
                                // also ends in the error dialog.
                                String[] listaCajas = (sb.toString()).split("\n");
                                if (listaCajas.length != 0) {
                                    agregarCajas(listaCajas);
                                } else {
                                    alertaError();
                                }

                            } catch (IOException e) {
                                // A read failure shows the same error dialog as an empty list.
                                alertaError();
                            }
                        }
                    }
                }
        );

        ibCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvVerLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the prize type list with the "soloInfo" extra set to true.
                startActivity(new Intent(AgregarMultiplesCajas.this, SeleccionarTipoDePremio.class)
                        .putExtra("soloInfo", true));
            }
        });

        btnSeleccionarTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is limited to text/plain documents, and its result arrives in
                // resultSelectList.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.setType("text/plain");
                resultSelectList.launch(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full-screen mode is reapplied on every resume.
        PantallaCompleta.pantallaCompleta(AgregarMultiplesCajas.this);
    }

    /**
     * Each line is expected as name,color,cost,costTen,milestones>>>prize/prize/... where each
     * prize is name,type,color,probability,flag. Lines that do not match are skipped but still
     * advance the progress bar.
     */
    private void agregarCajas(String[] listaCajas) {
        // A separate database instance is opened for this import and closed by the worker once
        // every line is processed.
        AppDataBase db = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).build();

        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        // Hiding the close and select controls prevents closing the screen or starting a second
        // import while one runs. The progress maximum equals the number of lines.
        ibCerrar.setVisibility(View.GONE);
        svInstrucciones.setVisibility(View.GONE);
        btnSeleccionarTxt.setVisibility(View.GONE);
        llCarga.setVisibility(View.VISIBLE);
        progressBar.setMax(listaCajas.length);

        executorService.execute(() -> {
            for (int i = 0; i < listaCajas.length; i++) {
                // The line must split into exactly two parts on ">>>". For example,
                // "A,3,45,450,10-20>>>P,1,2,0.5,N/Q,2,3,0.5,S" gives a header and a prize list.
                String[] cajaPremios = listaCajas[i].split(">>>");
                if (cajaPremios.length == 2) {
                    String[] cajaInfo = cajaPremios[0].split(",");
                    String[] premios = cajaPremios[1].split("/");

                    // The header needs exactly five fields, and the prize part needs at least one
                    // "/", meaning two or more prizes. A single prize is not enough.
                    if (cajaInfo.length == 5 && premios.length > 1) {
                        Caja caja = new Caja();
                        caja.setNombre(cajaInfo[0]);

                        //Color
                        try {
                            int color = Integer.parseInt(cajaInfo[1]);
                            // The box color is kept only when it is between 1 and 9; anything
                            // else, including non-numbers, becomes 5.
                            if (!(color >= 1 && color < 10)) color = 5;
                            caja.setColor(color);
                        } catch (NumberFormatException e) {
                            caja.setColor(5);
                        }

                        //Costo
                        try {
                            int costo = Integer.parseInt(cajaInfo[2]);
                            // A cost of zero or less, or one that does not parse, becomes 45. The
                            // ten-pull cost below falls back to 450 the same way.
                            if (costo <= 0) costo = 45;
                            caja.setCosto(costo);
                        } catch (NumberFormatException e) {
                            caja.setCosto(45);
                        }

                        //Costo diez
                        try {
                            int costo_diez = Integer.parseInt(cajaInfo[3]);
                            if (costo_diez <= 0) costo_diez = 450;
                            caja.setCosto_diez(costo_diez);
                        } catch (NumberFormatException e) {
                            caja.setCosto_diez(450);
                        }

                        //Hitos
                        String hitos = cajaInfo[4];
                        // Milestones are stored only when every dash-separated piece parses as an
                        // int. "10-20" is kept, while "10-x-30" (2 of 3 numeric) and "10--20" (an
                        // empty piece) leave them unset. A bare "-" splits to length 0 and is also
                        // left unset.
                        if (hitos.contains("-")) {
                            String[] hitosLista = hitos.split("-");
                            if (hitosLista.length != 0) {
                                int hitosNumericos = 0;
                                for (int j = 0; j < hitosLista.length; j++) {
                                    try {
                                        Integer.parseInt(hitosLista[j]);
                                        hitosNumericos++;
                                    } catch (NumberFormatException e) {
                                    }
                                }

                                if (hitosNumericos == hitosLista.length) {
                                    caja.setHitos(hitos);
                                }
                            }
                        } else {
                            try {
                                Integer.parseInt(hitos);
                                caja.setHitos(hitos);
                            } catch (NumberFormatException e) {
                            }
                        }

                        // The generated row id becomes the foreign key of every prize below. The
                        // box counts as added even if its prizes are malformed.
                        long idCaja = db.cajaDao().insertarCaja(caja);
                        cajasAgregadas++;

                        for (int j = 0; j < premios.length; j++) {
                            String[] infoPremio = (premios[j]).split(",");
                            PremioCaja premioCaja;
                            // Only prizes with five fields are parsed. Any other segment still
                            // inserts a placeholder row, so each "/" segment produces exactly one
                            // prize row.
                            if (infoPremio.length == 5) {
                                premioCaja = new PremioCaja();
                                premioCaja.setNombre(infoPremio[0]);

                                //Numero de tipo
                                try {
                                    int tipo = Integer.parseInt(infoPremio[1]);
                                    // The type is kept only when Calcular.verificarExistencia
                                    // accepts it; otherwise it is Constants.DESCONOCIDO.
                                    if (!Calcular.verificarExistencia(tipo)) tipo = Constants.DESCONOCIDO;
                                    premioCaja.setTipo(tipo);
                                } catch (NumberFormatException e) {
                                    premioCaja.setTipo(Constants.DESCONOCIDO);
                                }

                                //Color
                                int color = 5;
                                try {
                                    color = Integer.parseInt(infoPremio[2]);
                                    // The prize color accepts 1 to 10; any other value, or one
                                    // that does not parse, stays at 5.
                                    if (!(color >= 1 && color <= 10)) color = 5;
                                } catch (NumberFormatException e) {
                                }
                                premioCaja.setColor_fondo(color);

                                //Probabilidad
                                String probabilidad = "0";
                                // The probability is stored as its original text once it parses as
                                // a double, so "0.25" is kept as written and "abc" becomes "0".
                                try {
                                    Double.parseDouble(infoPremio[3]);
                                    probabilidad = infoPremio[3];
                                } catch (NumberFormatException e) {
                                }
                                premioCaja.setProbabilidad_original(probabilidad);

                                //NoRepetible
                                if (infoPremio[4].equals("N")) {
                                    premioCaja.setNo_repetible(1);
                                    premioCaja.setProbabilidad(probabilidad);
                                }

                                premioCaja.setId_caja_p(idCaja);
                                db.premioCajaDao().insertarPremio(premioCaja);
                            } else {
                                premioCaja = new PremioCaja();
                                premioCaja.setNombre("");
                                premioCaja.setColor_fondo(5);
                                premioCaja.setTipo(Constants.DESCONOCIDO);
                                premioCaja.setProbabilidad_original("0");
                                premioCaja.setNo_repetible(null);

                                premioCaja.setId_caja_p(idCaja);
                                db.premioCajaDao().insertarPremio(premioCaja);
                            }
                        }
                    }
                }

                final int progreso = i + 1;
                handler.post(() -> {
                    //Mostrar progreso
                    progressBar.setProgress(progreso);

                    double porcentajeDouble = (double) progreso / listaCajas.length * 100;
                    int porcentaje = (int) porcentajeDouble;
                    tvPorcentaje.setText(porcentaje + "%");
                });
            }
            // The database is closed on the worker after the last insert and before the final
            // decision is posted.
            db.close();

            // This post goes onto the same main looper after all the progress posts, so the result
            // decision runs after the last progress update.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If at least one box was inserted, the caller receives RESULT_OK. If
                            // none was, the error dialog is shown, and it finishes the screen
                            // without that result.
                            if (cajasAgregadas != 0) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                alertaError();
                            }
                        }
                    }, 0);
                }
            }, 2);

        });
        // shutdown lets the already submitted import task run to the end and accepts no new tasks.
        executorService.shutdown();
    }

    /**
     * The dialog cannot be dismissed by cancelling. Pressing its button finishes the activity, so
     * every error path ends the screen.
     */
    private void alertaError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AgregarMultiplesCajas.this);
        builder.setCancelable(false);
        builder.setMessage(getString(R.string.error));
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
