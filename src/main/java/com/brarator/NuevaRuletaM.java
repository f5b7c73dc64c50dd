/*
 * Lets the user build a ten-prize roulette or rename an existing one, showing each prize as a
 * tappable tile with its name, background color, image and probability. onCreate sizes the tiles
 * and wires each one to open the prize editor. It then either loads the roulette's prizes and name
 * from a Room database, when a non-zero id arrives in the launching intent, or creates ten default
 * prizes. Edited prizes come back through a single activity-result launcher, which replaces the
 * entry at the returned position in listaPremios, redraws that tile and recomputes the probability
 * total. Saving either inserts a new roulette with all its prizes or only renames the edited one,
 * and returns the roulette id to the caller.
 */
package com.brarator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;
import com.brarator.entity.Sorteo;

import java.util.ArrayList;
import java.util.List;

public class NuevaRuletaM extends AppCompatActivity {
    ConstraintLayout principal, clPremio1, clPremio2, clPremio3, clPremio4, clPremio5, clPremio6, clPremio7, clPremio8, clPremio9, clPremio10;
    LinearLayout llCuadroBase;
    ImageView ivPremio1, ivPremio2, ivPremio3, ivPremio4, ivPremio5, ivPremio6, ivPremio7, ivPremio8, ivPremio9, ivPremio10;
    TextView tvNombreSorteo, tvNombrePremio1, tvNombrePremio2, tvNombrePremio3, tvNombrePremio4, tvNombrePremio5, tvNombrePremio6, tvNombrePremio7,
            tvNombrePremio8, tvNombrePremio9, tvNombrePremio10, tvMasInfo, tvProbabilidadPremio1, tvProbabilidadPremio2, tvProbabilidadPremio3, tvProbabilidadPremio4,
            tvProbabilidadPremio5, tvProbabilidadPremio6, tvProbabilidadPremio7, tvProbabilidadPremio8, tvProbabilidadPremio9, tvProbabilidadPremio10, tvSumaPorcentajes;
    ImageButton ibtnBack, ibtnSeleccionarPremios;
    EditText etNombreSorteo;
    Button btnGuardar;
    AppDataBase appDataBase;
    /**
     * Prizes in tile order, where index i feeds tile i+1. Edit mode replaces the whole list with
     * the database rows, and the result callback replaces single entries.
     */
    List<PremioSorteo> listaPremios = new ArrayList<>();
    /**
     * Obtained from Calcular; entry 0 scales tile heights and entry 1 scales tile widths.
     */
    ArrayList<Integer> listaAnchoAlto;
    ActivityResultLauncher<Intent> resultEditarPremio;
    /**
     * Zero means a new roulette. Any other value switches loading, the editor extras, saving and
     * exiting into edit mode.
     */
    long idRuletaEditada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sends the system back action through the same confirmation as the back button, so a new
        // roulette is not dropped without asking.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmacionSalir();
            }
        });

        setContentView(R.layout.activity_nueva_ruleta_m);

        ibtnBack = findViewById(R.id.ibtnBack);
        ibtnSeleccionarPremios = findViewById(R.id.ibtnSeleccionarPremios);
        tvNombreSorteo = findViewById(R.id.tvNombreCaja);
        llCuadroBase = findViewById(R.id.llCuadroBase);
        principal = findViewById(R.id.principal);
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
        tvMasInfo = findViewById(R.id.tvMasInfo);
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
        tvSumaPorcentajes = findViewById(R.id.tvSumaPorcentajes);

        etNombreSorteo = findViewById(R.id.etNombreSorteo);
        btnGuardar = findViewById(R.id.btnGuardar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) getWindow().getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        // Registered in onCreate because a launcher must be registered before the activity reaches
        // the STARTED state.
        resultEditarPremio = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == RESULT_OK) {
                    // Falls back to position 0 if the reply carries no position.
                    int posicion = result.getData().getIntExtra("posicion", 0);
                    PremioSorteo premioSorteo;
                    // The reply comes in one of two shapes: for a new roulette the edited prize
                    // arrives serialized inside bundleResult; otherwise only its id arrives, and
                    // the prize is read back from the database.
                    if (result.getData().getExtras().containsKey("bundleResult")) {
                        Bundle bundleResult = result.getData().getExtras().getBundle("bundleResult");
                        // From API 33 the typed getSerializable overload is used; older versions
                        // use the untyped call and a cast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            premioSorteo = bundleResult.getSerializable("premioResult", PremioSorteo.class);
                        } else premioSorteo = (PremioSorteo) bundleResult.getSerializable("premioResult");
                    } else {
                        long idPremio = result.getData().getExtras().getLong("idPremio");
                        premioSorteo = appDataBase.premioSorteoDao().obtenerPremio(idPremio);
                    }
                    // Replace first, then redraw and re-sum, because both later steps read
                    // listaPremios.
                    listaPremios.set(posicion, premioSorteo);
                    cargarInformacionPremio(posicion);
                    calcularSumaPorcentajes();
                }
            }
        });

        listaAnchoAlto = Calcular.listaAnchoAlto();

        // Tiles 3 and 8 get the large size; all the others get the small size.
        tamanoCuadroPeque(clPremio1);
        tamanoCuadroPeque(clPremio2);
        tamanoCuadroGrande(clPremio3);
        tamanoCuadroPeque(clPremio4);
        tamanoCuadroPeque(clPremio5);
        tamanoCuadroPeque(clPremio6);
        tamanoCuadroPeque(clPremio7);
        tamanoCuadroGrande(clPremio8);
        tamanoCuadroPeque(clPremio9);
        tamanoCuadroPeque(clPremio10);

        // Tile n edits index n-1. Each listener reads listaPremios only when clicked, so it sees
        // entries replaced by earlier edits.
        editarPremio(clPremio1, 0);
        editarPremio(clPremio2, 1);
        editarPremio(clPremio3, 2);
        editarPremio(clPremio4, 3);
        editarPremio(clPremio5, 4);
        editarPremio(clPremio6, 5);
        editarPremio(clPremio7, 6);
        editarPremio(clPremio8, 7);
        editarPremio(clPremio9, 8);
        editarPremio(clPremio10, 9);

        // Built after the tile listeners are set, which is fine because they only reach the
        // database on click. allowMainThreadQueries lets the DAO calls below run on the UI thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        idRuletaEditada = getIntent().getLongExtra("idRuletaEditada", 0);
        if (idRuletaEditada != 0) {
            // Expects at least ten prizes, since all ten tiles are filled by index right after.
            listaPremios = appDataBase.premioSorteoDao().obtenerPremios(idRuletaEditada);
            String nombreSorteo = appDataBase.sorteoDao().obtenerNombre(idRuletaEditada);
            tvNombreSorteo.setText(getString(R.string.editar_) + nombreSorteo);
            etNombreSorteo.setText(nombreSorteo);
            // Save stays hidden until the name is changed. The setText above runs before the text
            // watcher is attached, so it does not reveal the button.
            btnGuardar.setVisibility(View.GONE);
        } else {
            // Ten defaults at "10" each add up to exactly 100, so a new roulette starts with the
            // check icon.
            for (int i = 1; i <= 10; i++) {
                PremioSorteo premioSorteo = new PremioSorteo();
                premioSorteo.setNombre(getString(R.string.premio_) + i);
                premioSorteo.setColor_fondo(8);
                premioSorteo.setTipo(Constants.DESCONOCIDO);
                premioSorteo.setProbabilidad("10");
                listaPremios.add(premioSorteo);
            }
        }

        calcularSumaPorcentajes();

        cargarInformacionPremio(0);
        cargarInformacionPremio(1);
        cargarInformacionPremio(2);
        cargarInformacionPremio(3);
        cargarInformacionPremio(4);
        cargarInformacionPremio(5);
        cargarInformacionPremio(6);
        cargarInformacionPremio(7);
        cargarInformacionPremio(8);
        cargarInformacionPremio(9);
        cargarInformacionPremio(10);

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmacionSalir();
            }
        });

        etNombreSorteo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, even clearing the field, shows the button; an empty name is rejected
                // only on click.
                btnGuardar.setVisibility(View.VISIBLE);
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombreSorteo = etNombreSorteo.getText().toString();
                // With an empty name, a toast is shown and the activity stays open.
                if (!nombreSorteo.equals("")) {
                    Intent intent = new Intent();
                    if (idRuletaEditada == 0) {
                        Sorteo sorteo = new Sorteo();
                        sorteo.setNombre(nombreSorteo);
                        sorteo.setTipo(1);
                        // The id returned by the insert becomes the parent id of every prize
                        // inserted below.
                        long idSorteo = appDataBase.sorteoDao().insertarSorteo(sorteo);

                        for (int i = 0; i < listaPremios.size(); i++) {
                            PremioSorteo premioSorteo = listaPremios.get(i);
                            premioSorteo.setId_sorteo_p(idSorteo);
                            appDataBase.premioSorteoDao().insertarPremio(premioSorteo);
                        }
                        intent.putExtra("idSorteo", idSorteo);
                    } else {
                        // Edit mode writes only the new name; prizes are not written from here.
                        appDataBase.sorteoDao().actualizarNombre(nombreSorteo, idRuletaEditada);
                        // Passes the caller's "position" extra back unchanged, together with the
                        // roulette id.
                        intent.putExtra("position", getIntent().getExtras().getInt("position"));
                        intent.putExtra("idSorteo", idRuletaEditada);
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else Toast.makeText(NuevaRuletaM.this, getString(R.string.ingresa_el_nombre_sorteo), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the prize editor.
        PantallaCompleta.pantallaCompleta(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database instance built in onCreate.
        appDataBase.close();
    }

    /**
     * Sums the string probabilities of every prize, rounded to six decimals so that "0.1", "66.6"
     * and "33.3" give 100. Only a sum equal to 100 shows the check icon; any other total is shown
     * in red with a warning. A non-numeric probability makes parseDouble throw.
     */
    private void calcularSumaPorcentajes() {
        double porcentaje = 0;
        for (int i = 0; i < listaPremios.size(); i++) porcentaje += Double.parseDouble(listaPremios.get(i).getProbabilidad());
        porcentaje = Math.round(porcentaje * 1e6) / 1e6;
        if (porcentaje != 100) {
            tvSumaPorcentajes.setText(porcentaje + "%");
            tvSumaPorcentajes.setTextColor(ContextCompat.getColor(this, R.color.rojo_incorrecto));
            ibtnSeleccionarPremios.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_warning_24));
        } else {
            tvSumaPorcentajes.setText("100%");
            tvSumaPorcentajes.setTextColor(ContextCompat.getColor(this, R.color.gris_original));
            ibtnSeleccionarPremios.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_check_circle_24));
        }
    }

    /**
     * Maps an index from 0 to 9 to the views of its tile; any other value changes nothing.
     */
    private void cargarInformacionPremio(int i) {
        if (i == 0) cargarPremio(0, clPremio1, ivPremio1, tvNombrePremio1, tvProbabilidadPremio1); else {
            if (i == 1) cargarPremio(1, clPremio2, ivPremio2, tvNombrePremio2, tvProbabilidadPremio2); else {
                if (i == 2) cargarPremio(2, clPremio3, ivPremio3, tvNombrePremio3, tvProbabilidadPremio3); else {
                    if (i == 3) cargarPremio(3, clPremio4, ivPremio4, tvNombrePremio4, tvProbabilidadPremio4); else {
                        if (i == 4) cargarPremio(4, clPremio5, ivPremio5, tvNombrePremio5, tvProbabilidadPremio5); else {
                            if (i == 5) cargarPremio(5, clPremio6, ivPremio6, tvNombrePremio6, tvProbabilidadPremio6); else {
                                if (i == 6) cargarPremio(6, clPremio7, ivPremio7, tvNombrePremio7, tvProbabilidadPremio7); else {
                                    if (i == 7) cargarPremio(7, clPremio8, ivPremio8, tvNombrePremio8, tvProbabilidadPremio8); else {
                                        if (i == 8) cargarPremio(8, clPremio9, ivPremio9, tvNombrePremio9, tvProbabilidadPremio9); else {
                                            if (i == 9) cargarPremio(9, clPremio10, ivPremio10, tvNombrePremio10, tvProbabilidadPremio10);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills one tile from listaPremios.get(i): its name, a background built from the color id, an
     * image chosen by the prize type, and the probability drawn in the color of that same color
     * id.
     */
    private void cargarPremio(int i, ConstraintLayout constraintLayout, ImageView imageView, TextView tvNombrePremio, TextView tvProbabilidadPremio) {
        tvNombrePremio.setText(listaPremios.get(i).getNombre());
        int colorId = listaPremios.get(i).getColor_fondo();
        constraintLayout.setBackground(Figuras.rectanguloColor(this, colorId));
        imageView.setImageResource(Imagenes.obtenerImagen(listaPremios.get(i).getTipo()));
        String probabilidad = listaPremios.get(i).getProbabilidad();
        try {
            // Keeps at most five characters, or four when the second one is a dot. For example
            // "33.3333" becomes "33.33", "5.12345" becomes "5.12", and "100" is left as is. A
            // one-character value such as "5" makes charAt(1) throw; the exception is caught and
            // the value is shown whole.
            int limite = 5;
            if (probabilidad.charAt(1) == '.') limite = 4;
            if (probabilidad.length() > limite) probabilidad = probabilidad.substring(0, limite);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvProbabilidadPremio.setTextColor(Figuras.obtenerColor(this, colorId));
        tvProbabilidadPremio.setText(probabilidad + "%");
    }

    /**
     * Sets the tile's click to open EditarPremioSorteo through resultEditarPremio, so the reply
     * reaches the callback registered in onCreate along with the position i.
     */
    private void editarPremio(ConstraintLayout cl, int i) {
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NuevaRuletaM.this, EditarPremioSorteo.class);
                // An edited roulette's prize is sent by id only. A prize of a new roulette has no
                // row yet, so the whole object is serialized under "BUNDLE".
                if (idRuletaEditada != 0) intent.putExtra("idPremio", listaPremios.get(i).getId_premio()); else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("premio", listaPremios.get(i));
                    intent.putExtra("BUNDLE", bundle);
                }
                intent.putExtra("posicion", i);
                resultEditarPremio.launch(intent);

            }
        });
    }

    /**
     * A small tile is 12% of entry 0 high and 16% of entry 1 wide. For example, an entry 0 of 2000
     * gives a height of 240.
     */
    private void tamanoCuadroPeque(ConstraintLayout cl) {
        ViewGroup.LayoutParams params = cl.getLayoutParams();
        params.height = obtenerTamano(listaAnchoAlto.get(0), 12);
        params.width = obtenerTamano(listaAnchoAlto.get(1), 16);
        cl.setLayoutParams(params);
    }

    /**
     * A large tile is 21% of entry 0 high and 17% of entry 1 wide. For example, an entry 1 of 1000
     * gives a width of 170.
     */
    private void tamanoCuadroGrande(ConstraintLayout cl) {
        ViewGroup.LayoutParams params = cl.getLayoutParams();
        params.height = obtenerTamano(listaAnchoAlto.get(0), 21);
        params.width = obtenerTamano(listaAnchoAlto.get(1), 17);
        cl.setLayoutParams(params);
    }

    /**
     * A new roulette asks before leaving, because nothing has been stored yet; in edit mode the
     * activity finishes at once.
     */
    private void confirmacionSalir () {
        if (idRuletaEditada == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.alerta));
            builder.setMessage(getString(R.string.advertencia_no_guardado));
            // Leaving from here finishes without inserting anything.
            builder.setPositiveButton(getString(R.string.salir_sin_guardar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            // Both cancelling and tapping outside the dialog reapply full-screen mode and keep the
            // activity open.
            builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PantallaCompleta.pantallaCompleta(NuevaRuletaM.this);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
            // Attached after show; it still fires, because a cancel can only happen later, on user
            // input.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() { // TOCASO AFUERRA DEL DIALOG
                @Override
                public void onCancel(DialogInterface dialog) {
                    PantallaCompleta.pantallaCompleta(NuevaRuletaM.this);
                }
            });
        } else finish();
    }

    /**
     * Returns porcentaje percent of altoAncho, truncated toward zero. For example, 1000 with 12
     * gives 120.
     */
    private int obtenerTamano(int altoAncho, int porcentaje) {
        return (int) (altoAncho * (porcentaje / 100f));
    }

}
