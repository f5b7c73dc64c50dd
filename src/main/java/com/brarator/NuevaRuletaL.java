/*
 * Lets the user build a new prize roulette of ten prizes, or rename an existing one, on a screen
 * of ten boxes sized from the screen measurements. onCreate sizes the boxes, then fills
 * listaPremios either with ten default prizes or with the prizes stored for idRuletaEditada, and
 * draws each box through cargarInformacionPremio. Tapping a box opens EditarPremioSorteo through
 * resultEditarPremio. Its callback replaces that list entry, redraws the box and checks again that
 * the probabilities add up to 100. The save button writes through the Room database and returns
 * the roulette id to the caller, and leaving an unsaved new roulette asks for confirmation first.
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

public class NuevaRuletaL extends AppCompatActivity {

    ImageButton ibtnBack;
    ImageButton ibtnSeleccionarPremios;
    TextView    tvNombreSorteo;

    LinearLayout llCuadroBase;
    ConstraintLayout principal, clPremio1, clPremio2, clPremio3, clPremio4, clPremio5, clPremio6, clPremio7, clPremio8, clPremio9, clPremio10;

    //Para obtener el alto y el ancho del dispositivo
    ArrayList<Integer> listaAnchoAlto;

    //Para mis elementos en base a porcentajes del dispositivo
    int altoContenedor = 0;
    /**
     * Hold the container size minus the margins, set by tamanoCuadroContenedor; every box size is
     * a percentage of these, so they stay 0 until that method has run.
     */
    int anchoContenedor = 0;
    /**
     * Margins in pixels, converted from dp in onCreate before tamanoCuadroContenedor subtracts
     * them from the container size.
     */
    int HORIZONTAL_MARGENES;
    int VERTICAL_MARGENES ;

    TextView tvMasInfo;

    TextView tvNombrePremio1, tvNombrePremio2, tvNombrePremio3, tvNombrePremio4, tvNombrePremio5, tvNombrePremio6, tvNombrePremio7, tvNombrePremio8, tvNombrePremio9, tvNombrePremio10;
    ImageView ivPremio1, ivPremio2, ivPremio3, ivPremio4, ivPremio5, ivPremio6, ivPremio7, ivPremio8, ivPremio9, ivPremio10;

    TextView tvProbabilidadPremio1, tvProbabilidadPremio2, tvProbabilidadPremio3, tvProbabilidadPremio4, tvProbabilidadPremio5, tvProbabilidadPremio6, tvProbabilidadPremio7, tvProbabilidadPremio8, tvProbabilidadPremio9, tvProbabilidadPremio10;

    EditText etNombreSorteo;
    Button btnGuardar;
    /**
     * Entry i is drawn in box i+1 (index 0 goes to clPremio1); in edit mode the whole list is
     * replaced by the prizes read from the database.
     */
    List<PremioSorteo> listaPremios = new ArrayList<>();

    AppDataBase appDataBase;
    /**
     * 0 means a new roulette; any other value is the id of the roulette being edited, and it
     * changes how saving, box taps and the exit prompt behave.
     */
    long idRuletaEditada;

    TextView tvSumaPorcentajes;

    ActivityResultLauncher<Intent> resultEditarPremio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


         //PresionarBotonAtras y ejecutar metodo modificado
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() { confirmacionSalir(); }
        });


        setContentView(R.layout.activity_nueva_ruleta_l);

        ibtnBack                = findViewById(R.id.ibtnBack);
        ibtnSeleccionarPremios  = findViewById(R.id.ibtnSeleccionarPremios);

        tvNombreSorteo          = findViewById(R.id.tvNombreCaja);
        llCuadroBase            = findViewById(R.id.llCuadroBase);
        principal               = findViewById(R.id.principal);

        //Cuadros para premios
        clPremio1   = findViewById(R.id.clPermio);
        clPremio2   = findViewById(R.id.clPermio2);
        clPremio3   = findViewById(R.id.clPermio3);
        clPremio4   = findViewById(R.id.clPermio4);
        clPremio5   = findViewById(R.id.clPermio5);
        clPremio6   = findViewById(R.id.clPermio6);
        clPremio7   = findViewById(R.id.clPermio7);
        clPremio8   = findViewById(R.id.clPermio8);
        clPremio9   = findViewById(R.id.clPermio9);
        clPremio10  = findViewById(R.id.clPermio10);

        tvMasInfo = findViewById(R.id.tvMasInfo);

       //Apartado de la informacion de cada premio
        tvNombrePremio1  = findViewById(R.id.tvNombrePremio1);
        tvNombrePremio2  = findViewById(R.id.tvNombrePremio2);
        tvNombrePremio3  = findViewById(R.id.tvNombrePremio3);
        tvNombrePremio4  = findViewById(R.id.tvNombrePremio4);
        tvNombrePremio5  = findViewById(R.id.tvNombrePremio5);
        tvNombrePremio6  = findViewById(R.id.tvNombrePremio6);
        tvNombrePremio7  = findViewById(R.id.tvNombrePremio7);
        tvNombrePremio8  = findViewById(R.id.tvNombrePremio8);
        tvNombrePremio9  = findViewById(R.id.tvNombrePremio9);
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

        tvProbabilidadPremio1  = findViewById(R.id.tvProbabilidadPremio1);
        tvProbabilidadPremio2  = findViewById(R.id.tvProbabilidadPremio2);
        tvProbabilidadPremio3  = findViewById(R.id.tvProbabilidadPremio3);
        tvProbabilidadPremio4  = findViewById(R.id.tvProbabilidadPremio4);
        tvProbabilidadPremio5  = findViewById(R.id.tvProbabilidadPremio5);
        tvProbabilidadPremio6  = findViewById(R.id.tvProbabilidadPremio6);
        tvProbabilidadPremio7  = findViewById(R.id.tvProbabilidadPremio7);
        tvProbabilidadPremio8  = findViewById(R.id.tvProbabilidadPremio8);
        tvProbabilidadPremio9  = findViewById(R.id.tvProbabilidadPremio9);
        tvProbabilidadPremio10 = findViewById(R.id.tvProbabilidadPremio10);

        tvSumaPorcentajes = findViewById(R.id.tvSumaPorcentajes);

        etNombreSorteo = findViewById(R.id.etNombreSorteo);
        btnGuardar     = findViewById(R.id.btnGuardar);



        //Permite dibujar en la zona del recorte de pantalla (notch)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // The launcher is registered inside onCreate because the Activity Result API requires
        // registration before the activity is started.
        resultEditarPremio = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            // posicion echoes the index that editarPremio put into the request,
                            // and falls back to 0 if the extra is missing.
                            int posicion = result.getData().getIntExtra("posicion", 0);

                            PremioSorteo premioSorteo;
                            // A "bundleResult" extra carries the edited prize object itself;
                            // without it, the prize is read again from the database by the
                            // returned idPremio.
                            if (result.getData().getExtras().containsKey("bundleResult")){
                                Bundle bundle = result.getData().getExtras().getBundle("bundleResult");
                                // API 33 and later use the typed getSerializable overload; older
                                // releases only have the untyped one, hence the cast.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                                    premioSorteo = bundle.getSerializable("premioResult", PremioSorteo.class);
                                else
                                    premioSorteo = (PremioSorteo) bundle.getSerializable("premioResult");
                            } else {
                                long idPremio = result.getData().getExtras().getLong("idPremio");
                                premioSorteo = appDataBase.premioSorteoDao().obtenerPremio(idPremio);
                            }

                            // set rather than add keeps the list at ten entries and keeps each
                            // index tied to the same box.
                            listaPremios.set(posicion, premioSorteo);
                            cargarInformacionPremio(posicion);
                            calcularSumaPorcentajes();

                        }
                    }
                });

        //Obtenemos las medidas de la pantalla
        listaAnchoAlto = Calcular.listaAnchoAlto();

        // At a density of 2.0, 18 dp becomes 36 px and 20 dp becomes 40 px; both must exist before
        // tamanoCuadroContenedor subtracts them.
        HORIZONTAL_MARGENES = obtenerPixeles(18);
        VERTICAL_MARGENES   = obtenerPixeles(20);

        // The container is sized first because it sets altoContenedor and anchoContenedor, and
        // every box below takes a percentage of them.
        tamanoCuadroContenedor();
        tamanoCuadroPeque(clPremio1);
        tamanoCuadroPeque(clPremio2);
        tamanoCuadroPeque(clPremio3);
        tamanoCuadroPeque(clPremio4);
        tamanoCuadroGrande(clPremio5);
        tamanoCuadroMasInfo();
        tamanoCuadroGrande(clPremio6);
        tamanoCuadroPeque(clPremio7);
        tamanoCuadroPeque(clPremio8);
        tamanoCuadroPeque(clPremio9);
        tamanoCuadroPeque(clPremio10);
        // Each box gets a tap listener bound to its list index; the database is built right after,
        // still before any tap can reach the result callback that may query it.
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

        // allowMainThreadQueries permits the DAO calls in this class, all of which are made on the
        // UI thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class,
                Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();

        //RECIBO DATOS DE LA ACTIVITY ANTERIOR
        idRuletaEditada = getIntent().getLongExtra("idRuletaEditada", 0);

        // In edit mode the stored prizes and name replace the defaults, and the save button stays
        // hidden until the name text changes.
        if (idRuletaEditada != 0) {
            listaPremios = appDataBase.premioSorteoDao().obtenerPremios(idRuletaEditada);
            String nombreSorteo = appDataBase.sorteoDao().obtenerNombre(idRuletaEditada);

            tvNombreSorteo.setText(getString(R.string.editar_) + nombreSorteo);
            etNombreSorteo.setText(nombreSorteo);
            btnGuardar.setVisibility(View.GONE);
        } else {
            // A new roulette starts with ten prizes named from the premio_ string plus 1 to 10,
            // each with probability "10", so the total starts at exactly 100.
            for (int i = 1; i <= 10; i ++) {
                    PremioSorteo premioSorteo = new PremioSorteo();
                    premioSorteo.setNombre(getString(R.string.premio_) + i);
                    premioSorteo.setColor_fondo(8);
                    premioSorteo.setTipo(Constants.DESCONOCIDO);
                    premioSorteo.setProbabilidad("10");
                    listaPremios.add(premioSorteo);
            }
        }

        // Runs after the list is filled, since the sum reads every entry.
        calcularSumaPorcentajes();

        // cargarInformacionPremio only matches indexes 0 to 9, so the call with 10 draws nothing.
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

        // The watcher is added after the edit-mode setText above, so loading the stored name does
        // not reveal the save button, but any later edit does.
        etNombreSorteo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                btnGuardar.setVisibility(View.VISIBLE);
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String nombreSorteo = etNombreSorteo.getText().toString();

                // An empty name only shows a toast and keeps the screen open.
                if (!nombreSorteo.equals("")) {
                    long idSorteo;
                    Intent intent = new Intent();

                    // The Sorteo row is inserted first because its generated id is needed as
                    // id_sorteo_p on every prize row inserted after it.
                    if (idRuletaEditada == 0) {
                        Sorteo sorteo = new Sorteo();
                        sorteo.setNombre(nombreSorteo);
                        idSorteo = appDataBase.sorteoDao().insertarSorteo(sorteo);

                        for (int i = 0; i < listaPremios.size(); i++) {

                            PremioSorteo premioSorteo = listaPremios.get(i);
                            premioSorteo.setId_sorteo_p(idSorteo);

                            appDataBase.premioSorteoDao().insertarPremio(premioSorteo);
                        }

                        intent.putExtra("idSorteo", idSorteo);

                    }
                    else {
                        // When editing, only the name is written here; the position from the
                        // launching intent is sent back together with the id so the caller can
                        // find its entry.
                        appDataBase.sorteoDao().actualizarNombre(nombreSorteo, idRuletaEditada);
                        Bundle bundle = getIntent().getExtras();
                        int position = bundle.getInt("position");
                        intent.putExtra("position", position);
                        intent.putExtra("idSorteo", idRuletaEditada);
                    }

                    // The result is set before finish so the caller receives RESULT_OK with these
                    // extras.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(NuevaRuletaL.this, getString(R.string.ingresa_el_nombre_sorteo), Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        PantallaCompleta.pantallaCompleta(NuevaRuletaL.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appDataBase.close();
    }

    /**
     * Adds the probability strings of all prizes. An exact 100 shows a grey "100%" and a check
     * icon; any other total shows the rounded value in red with a warning icon. An empty list
     * totals 0 and is shown as wrong.
     */
    private void calcularSumaPorcentajes() {
        double probabilidadTotal = 0;
        for (int i = 0; i < listaPremios.size(); i++) {
           probabilidadTotal += Double.parseDouble(listaPremios.get(i).getProbabilidad());
        }
        probabilidadTotal = Math.round(probabilidadTotal * 1e6) / 1e6;

        // The total is rounded to six decimals, so "0.1", "66.6" and "33.3" count as 100.0, and
        // only a total of 100.0 counts as correct. Double.parseDouble throws on a probability that
        // is not a number.
        if (probabilidadTotal != 100){
            tvSumaPorcentajes.setText(probabilidadTotal + "%");
            tvSumaPorcentajes.setTextColor(ContextCompat.getColor(this, R.color.rojo_incorrecto));
            ibtnSeleccionarPremios.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_warning_24));
        } else {
            tvSumaPorcentajes.setText("100%");
            tvSumaPorcentajes.setTextColor(ContextCompat.getColor(this, R.color.gris_original));
            ibtnSeleccionarPremios.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_check_circle_24));
        }
    }

    /**
     * Maps list index 0 to 9 to the matching box and its image, name and probability views; any
     * other index does nothing.
     */
    private void cargarInformacionPremio(int posicion) {
        if (posicion == 0) cargarPremio(0, clPremio1, ivPremio1, tvNombrePremio1, tvProbabilidadPremio1);
        else if (posicion == 1) cargarPremio(1, clPremio2, ivPremio2, tvNombrePremio2, tvProbabilidadPremio2);
        else if (posicion == 2) cargarPremio(2, clPremio3, ivPremio3, tvNombrePremio3, tvProbabilidadPremio3);
        else if (posicion == 3) cargarPremio(3, clPremio4, ivPremio4, tvNombrePremio4, tvProbabilidadPremio4);
        else if (posicion == 4) cargarPremio(4, clPremio5, ivPremio5, tvNombrePremio5, tvProbabilidadPremio5);
        else if (posicion == 5) cargarPremio(5, clPremio6, ivPremio6, tvNombrePremio6, tvProbabilidadPremio6);
        else if (posicion == 6) cargarPremio(6, clPremio7, ivPremio7, tvNombrePremio7, tvProbabilidadPremio7);
        else if (posicion == 7) cargarPremio(7, clPremio8, ivPremio8, tvNombrePremio8, tvProbabilidadPremio8);
        else if (posicion == 8) cargarPremio(8, clPremio9, ivPremio9, tvNombrePremio9, tvProbabilidadPremio9);
        else if (posicion == 9) cargarPremio(9, clPremio10, ivPremio10, tvNombrePremio10, tvProbabilidadPremio10);
    }

    /**
     * Draws one prize: its name, background and text colour from color_fondo, and icon from tipo.
     * The probability is shortened for display only, and the value in the list keeps its full
     * text.
     */
    private void cargarPremio(int posicion, ConstraintLayout clPremio, ImageView ivPremio, TextView tvNombre, TextView tvProbabilidad) {
        tvNombre.setText(listaPremios.get(posicion).getNombre());

        int color_fondo = listaPremios.get(posicion).getColor_fondo();

        clPremio.setBackground(Figuras.rectanguloColor(this, color_fondo));

        ivPremio.setImageResource(Imagenes.obtenerImagen(listaPremios.get(posicion).getTipo()));

        String probabilidad      =  listaPremios.get(posicion).getProbabilidad();
        // Keeps at most four characters when the dot sits at index 1, otherwise five. For example,
        // "5.12345" becomes "5.12" and "33.3333" becomes "33.33", while "100" is shorter than the
        // limit and stays as is. A one-character value such as "5" makes charAt(1) throw, which is
        // caught, so "5" is shown unchanged.
        try {
            int limite;
            if (probabilidad.charAt(1) == '.') limite = 4;
            else limite = 5;

            if (probabilidad.length() > limite) probabilidad= probabilidad.substring(0, limite);
        } catch (Exception e) {
            e.printStackTrace();
        }

        tvProbabilidad.setTextColor(Figuras.obtenerColor(this, color_fondo));
        tvProbabilidad.setText(probabilidad + "%");
    }

    /**
     * Opens EditarPremioSorteo for the prize at posicion when the box is tapped; the answer comes
     * back through resultEditarPremio with the same posicion.
     */
    private void editarPremio(ConstraintLayout clPremio, int posicion) {
        clPremio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NuevaRuletaL.this, EditarPremioSorteo.class);

                // A stored roulette sends only the prize id, while a new one sends the whole
                // unsaved prize serialized inside the "BUNDLE" extra.
                if (idRuletaEditada != 0)
                    intent.putExtra("idPremio", listaPremios.get(posicion).getId_premio());
                else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("premio", listaPremios.get(posicion));
                    intent.putExtra("BUNDLE", bundle);
                }

                intent.putExtra("posicion", posicion);
                resultEditarPremio.launch(intent);
            }
        });
    }

    /**
     * Sets the container height to 70% of listaAnchoAlto index 0 and its width to 65% of index 1,
     * then keeps those sizes minus the margins for the boxes. For example, 2000 and 1000 px at
     * density 2.0 give a 1400 x 650 px container, stored as 1360 x 614.
     */
    private void tamanoCuadroContenedor () {

        //Se extraen los parametros originales
        ConstraintLayout.LayoutParams parametrosOriginales = (ConstraintLayout.LayoutParams) llCuadroBase.getLayoutParams();

        //Se redimensionan los parametros al 70% de alto y 65% de ancho
        altoContenedor = obtenerTamano(listaAnchoAlto.get(0), 70);
        anchoContenedor = obtenerTamano(listaAnchoAlto.get(1), 65);

        parametrosOriginales.height = altoContenedor;
        parametrosOriginales.width = anchoContenedor;

        int margenSuperior      = obtenerPixeles(25);
        parametrosOriginales.setMargins(obtenerPixeles(15), margenSuperior, 0, 0);

        altoContenedor -= VERTICAL_MARGENES;
        anchoContenedor -= HORIZONTAL_MARGENES;

        //Aplicar parametrosOriginales (nuevos parametros) al contenedor
        llCuadroBase.setLayoutParams(parametrosOriginales);
    }
    
    /**
     * A small box takes 28% of the stored height and 25% of the stored width; with 1360 x 614 that
     * is 380 x 153 px after truncation.
     */
    private void tamanoCuadroPeque(ConstraintLayout clPermio) {
        ViewGroup.LayoutParams layoutParams = clPermio.getLayoutParams();
        layoutParams.height = obtenerTamano(altoContenedor, 28);
        layoutParams.width = obtenerTamano(anchoContenedor, 25);
        
        clPermio.setLayoutParams(layoutParams);
    }

    /**
     * Adds 2 dp to the width before taking 36%; with 614 px at density 2.0 that is (614 + 4) x
     * 0.36 = 222 px, and the height is 40% of 1360 = 544 px.
     */
    private void tamanoCuadroMasInfo() {
        ViewGroup.LayoutParams layoutParams = tvMasInfo.getLayoutParams();
        layoutParams.height = obtenerTamano(altoContenedor, 40);
        layoutParams.width = obtenerTamano(anchoContenedor + obtenerPixeles(2), 36);

        tvMasInfo.setLayoutParams(layoutParams);
    }

    /**
     * A large box takes 44% of the stored height and 32% of the width; with 1360 x 614 that is 598
     * x 196 px.
     */
    private void tamanoCuadroGrande(ConstraintLayout clPermio) {
        ViewGroup.LayoutParams layoutParams = clPermio.getLayoutParams();
        layoutParams.height = obtenerTamano(altoContenedor, 44);
        layoutParams.width = obtenerTamano(anchoContenedor, 32);

        clPermio.setLayoutParams(layoutParams);
    }



    /**
     * The fraction is truncated toward zero, so 1360 at 28% gives 380 rather than 381.
     */
    private int obtenerTamano(int altoAncho, int porcentaje) {
        return (int) (altoAncho *  (porcentaje / 100f));
    }

    /**
     * Multiplies dp by the display density and truncates the result; 25 dp at a density of 2.75
     * gives 68 px.
     */
    private int obtenerPixeles(int dp) {
        float pixelDensity = getResources().getDisplayMetrics().density;
        return (int) (dp * pixelDensity);
    }

    /**
     * A new roulette, which has nothing stored yet, asks before closing; when editing, the
     * activity finishes at once.
     */
    private void confirmacionSalir() {
        if (idRuletaEditada == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(NuevaRuletaL.this);
            alertDialog.setTitle(getString(R.string.alerta));
            alertDialog.setMessage(getString(R.string.advertencia_no_guardado));

            alertDialog.setPositiveButton(getString(R.string.salir_sin_guardar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });

            alertDialog.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Choosing cancel applies the full-screen mode of PantallaCompleta again, as
                    // onResume does.
                    PantallaCompleta.pantallaCompleta(NuevaRuletaL.this);
                }
            });

            AlertDialog dialog = alertDialog.create();
            dialog.show();

            // Closing the dialog by back or by touching outside it also applies the full-screen
            // mode again; the listener is set after show, which still happens before any cancel
            // can occur.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PantallaCompleta.pantallaCompleta(NuevaRuletaL.this);
                }
            });
        } else finish();
    }
}
