/*
 * Runs a windowed form that creates or edits one prize of a box and stores it through Room. The
 * caller's "idPremio" extra selects edit mode, which loads that row; otherwise a new prize is
 * built from the "color_fondo", "porcentaje" and "idCaja" extras and only inserted on save. The
 * colorFondo and tipo fields hold the form's current choices; the nine swatches and the type
 * picker change them, and ivTipo shows both. Saving checks the name and percentage, writes the
 * row, then returns RESULT_OK with the prize id and the caller's "position". Deleting writes
 * nothing here and returns only a "borrar" flag with the position.
 */
package com.brarator;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;

import java.util.ArrayList;
import java.util.List;

public class EditarPremioCaja extends AppCompatActivity {

    /**
     * Checked means repeatable, which is stored as a null no_repetible; unchecked is stored as 1.
     */
    CheckBox cbRepetible;
    EditText etNombre;
    View vColorRojo, vColorNaranja, vColorCafe, vColorAmarillo, vColorVerde, vColorAzulClaro, vColorAzulOscuro, vColorMorado, vColorRosa;
    ImageView ivTipo;
    EditText etPorcentaje;
    TextView btnEliminar, btnCancelar, btnGuardar;

    /**
     * Color code from 1 to 9, matching the numbers given to the swatches in clickColor; onCreate
     * replaces the default 8 with the prize's stored color.
     */
    int colorFondo = 8;
    /**
     * Prize type code, first taken from the prize and then from the type picker's result; it is
     * written to the database only on save.
     */
    int tipo = 0;

    ActivityResultLauncher<Intent> resultCambiarTipo;
    /**
     * Opened in onCreate and closed in onDestroy; every DAO call in this class runs synchronously
     * on the UI thread.
     */
    AppDataBase appDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_premio_caja);

        cbRepetible = findViewById(R.id.cbRepetible);
        etNombre = findViewById(R.id.etNombre);
        vColorRojo = findViewById(R.id.vColorRojo);
        vColorNaranja = findViewById(R.id.vColorNaranja);
        vColorCafe = findViewById(R.id.vColorCafe);
        vColorAmarillo = findViewById(R.id.vColorAmarillo);
        vColorVerde = findViewById(R.id.vColorVerde);
        vColorAzulClaro = findViewById(R.id.vColorAzulClaro);
        vColorAzulOscuro = findViewById(R.id.vColorAzulOscuro);
        vColorMorado = findViewById(R.id.vColorMorado);
        vColorRosa = findViewById(R.id.vColorRosa);
        ivTipo = findViewById(R.id.ivTipo);
        etPorcentaje = findViewById(R.id.etPorcentaje);
        btnEliminar = findViewById(R.id.btnEliminar);
        btnCancelar = findViewById(R.id.btnCancelar);
        btnGuardar = findViewById(R.id.btnGuardar);

        // The launcher is registered in onCreate because the Activity Result API requires
        // registration before the activity reaches STARTED.
        resultCambiarTipo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled picker leaves tipo and the image unchanged.
                        if(result.getResultCode() == Activity.RESULT_OK){
                            Intent data = result.getData();
                            tipo = data.getExtras().getInt("tipo");
                            // A name the user already typed is kept, so only an empty field gets
                            // the type's default name, as when a new prize first opens the picker.
                            if(etNombre.getText().toString().equals("")){
                                etNombre.setText(Calcular.nombre(EditarPremioCaja.this, tipo));
                            }
                            ivTipo.setImageResource(Imagenes.obtenerImagen(tipo));
                        }
                    }
                });

        // allowMainThreadQueries lets the synchronous DAO calls below run from click handlers
        // without a background thread.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        Intent intent = getIntent();
        PremioCaja premioCaja;

        // The same presence check on "idPremio" decides the mode again when saving and when
        // deciding whether to open the picker at start.
        if(intent.getExtras().containsKey("idPremio")){
            long idPremio = intent.getExtras().getLong("idPremio");
            premioCaja = appDataBase.premioCajaDao().obtenerPremio(idPremio);
            // The delete button is made visible only for an existing prize.
            btnEliminar.setVisibility(View.VISIBLE);
        }else{
            // The new prize lives only in memory until save; it starts with an empty name and the
            // DESCONOCIDO type.
            premioCaja = new PremioCaja();
            premioCaja.setNombre("");
            premioCaja.setColor_fondo(intent.getExtras().getInt("color_fondo"));
            premioCaja.setTipo(Constants.DESCONOCIDO);

            String probabilidad = intent.getExtras().getString("porcentaje");
            // Both the original and the working probability start as the caller's percentage
            // string.
            premioCaja.setProbabilidad_original(probabilidad);
            premioCaja.setProbabilidad(probabilidad);
        }

        etNombre.setText(premioCaja.getNombre());
        cbRepetible.setChecked(premioCaja.getNo_repetible() == null);
        colorFondo = premioCaja.getColor_fondo();
        // No colorOriginal call is made first, because this is the initial highlight of the loaded
        // color.
        cargarSeleccionado();
        fondoEjemplo();
        tipo = premioCaja.getTipo();
        ivTipo.setImageResource(Imagenes.obtenerImagen(tipo));
        // The field shows the original probability, not the working one.
        etPorcentaje.setText(premioCaja.getProbabilidad_original());

        // These swatch numbers must stay in step with the branches in cargarSeleccionado and
        // fondoEjemplo.
        clickColor(vColorRojo, 1, premioCaja);
        clickColor(vColorNaranja, 2, premioCaja);
        clickColor(vColorCafe, 3, premioCaja);
        clickColor(vColorAmarillo, 4, premioCaja);
        clickColor(vColorVerde, 5, premioCaja);
        clickColor(vColorAzulClaro, 6, premioCaja);
        clickColor(vColorAzulOscuro, 7, premioCaja);
        clickColor(vColorMorado, 8, premioCaja);
        clickColor(vColorRosa, 9, premioCaja);

        ivTipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditarPremioCaja.this, SeleccionarTipoDePremio.class);
                resultCambiarTipo.launch(intent);
            }
        });

        btnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borrar();
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nombre = etNombre.getText().toString();
                if(!nombre.equals("")){
                    String porcentaje = etPorcentaje.getText().toString();
                    try {
                        // The parse only validates, and the percentage is stored as the typed
                        // string; "12.5" passes, while "" or "abc" throws and shows the
                        // verifica_campos toast.
                        Double.parseDouble(porcentaje);

                        Intent intent = new Intent();
                        if(getIntent().getExtras().containsKey("idPremio")){
                            long idPremio = getIntent().getExtras().getLong("idPremio");
                            // Edit mode updates each column by its own DAO call instead of saving
                            // the loaded object.
                            appDataBase.premioCajaDao().actualizarNombre(nombre, idPremio);
                            appDataBase.premioCajaDao().actualizarColor(colorFondo, idPremio);
                            appDataBase.premioCajaDao().actualizarTipo(tipo, idPremio);

                            boolean checkRepetible = cbRepetible.isChecked();
                            appDataBase.premioCajaDao().actualizarNoRepetible(!checkRepetible ? 1 : null, idPremio);

                            // For a non-repeatable prize, the stored original probability is read
                            // before it is overwritten, because the old and new values are
                            // compared. If they differ or the prize was repeatable, every obtained prize of the box is
                            // deleted. Each prize returned by obtenerPremiosMorados then gets its
                            // working probability reset to its original value.
                            if(!checkRepetible){
                                String probabilidad = appDataBase.premioCajaDao().obtenerProbabilidadOriginal(idPremio);
                                appDataBase.premioCajaDao().actualizarProbabilidadOriginal(porcentaje, idPremio);
                                // The comparison is on strings, so a stored "10" and an entered
                                // "10.0" count as different and trigger the reset.
                                // getNo_repetible() reflects the state loaded when the form
                                // opened, so switching a repeatable prize to non-repeatable also
                                // resets.
                                if(!probabilidad.equals(porcentaje) || premioCaja.getNo_repetible() == null){
                                    long idCaja = appDataBase.premioCajaDao().obtenerIDCaja(idPremio);
                                    appDataBase.premioObtenidoDao().eliminarPremiosObtenidos(idCaja);

                                    List<PremioCaja> premioCajaList = appDataBase.premioCajaDao().obtenerPremiosMorados(idCaja);

                                    for(int i = 0; i < premioCajaList.size(); i++){
                                        String probabilidadOriginalPremio = premioCajaList.get(i).getProbabilidad_original();
                                        appDataBase.premioCajaDao().actualizarProbabilidad(probabilidadOriginalPremio, premioCajaList.get(i).getId_premio());
                                    }
                                }
                            }else{
                                // For a repeatable prize, only the original probability changes;
                                // the working probability and the obtained prizes stay untouched.
                                appDataBase.premioCajaDao().actualizarProbabilidadOriginal(porcentaje, idPremio);
                            }

                            intent.putExtra("idPremio", idPremio);
                        }else{
                            premioCaja.setNombre(nombre);
                            boolean checkRepetible = cbRepetible.isChecked();
                            // The new row uses the same null-or-1 encoding for no_repetible as the
                            // edit path.
                            premioCaja.setNo_repetible(checkRepetible ? null : 1);
                            premioCaja.setColor_fondo(colorFondo);
                            premioCaja.setTipo(tipo);
                            premioCaja.setProbabilidad_original(porcentaje);
                            // A non-repeatable prize gets a working probability equal to the
                            // entered percentage; a repeatable one gets null.
                            if(!checkRepetible){
                                premioCaja.setProbabilidad(porcentaje);
                            }else{
                                premioCaja.setProbabilidad(null);
                            }
                            premioCaja.setId_caja_p(getIntent().getExtras().getLong("idCaja"));

                            // The id returned by the insert is sent back as "idPremio", and the
                            // entered percentage goes back under "porcentajeXD" only when a prize
                            // is created.
                            long id = appDataBase.premioCajaDao().insertarPremio(premioCaja);
                            intent.putExtra("idPremio", id);
                            intent.putExtra("porcentajeXD", porcentaje);
                        }

                        // The caller's "position" extra is echoed unchanged in both modes.
                        intent.putExtra("position", getIntent().getExtras().getInt("position"));

                        // The activity finishes only after a successful save; on either validation
                        // toast it stays open with the user's input.
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }catch (NumberFormatException e){
                        Toast.makeText(EditarPremioCaja.this, getString(R.string.verifica_campos), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(EditarPremioCaja.this, getString(R.string.ingresa_el_nombre_del_premio), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ArrayList<Integer> anchoAlto = Calcular.listaAnchoAlto();
        // The code reads index 1 as width and index 0 as height. At 1080 by 2340, the window
        // becomes 1026 by 1989, which is 95 percent and 85 percent.
        int width = anchoAlto.get(1);
        int height = anchoAlto.get(0);
        // dar tamaño a la ventana
        getWindow().setLayout((int) (width * 0.95), (int) (height * 0.85));

        if(!intent.getExtras().containsKey("idPremio")){
            // When creating, callOnClick runs ivTipo's listener, so the type picker opens right
            // away.
            ivTipo.callOnClick();
        }

    }

    @Override
    protected void onResume(){
        super.onResume();
        // Full-screen mode is applied again each time the activity comes back to the foreground,
        // including after the type picker closes.
        PantallaCompleta.pantallaCompleta(EditarPremioCaja.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appDataBase.close();
    }

    /**
     * Only the swatch matching colorFondo gets its selected drawable, and the others are left as
     * they are, so a change of color calls colorOriginal first. A value outside 1 to 9 highlights
     * nothing.
     */
    private void cargarSeleccionado(){
        if(colorFondo == 1){
            vColorRojo.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_rojo_seleccionado));
        }else if(colorFondo == 2){
            vColorNaranja.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_naranja_seleccionado));
        }else if(colorFondo == 3){
            vColorCafe.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_cafe_seleccionado));
        }else if(colorFondo == 4){
            vColorAmarillo.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_amarillo_seleccionado));
        }else if(colorFondo == 5){
            vColorVerde.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_verde_seleccionado));
        }else if(colorFondo == 6){
            vColorAzulClaro.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_azul_claro_seleccionado));
        }else if(colorFondo == 7){
            vColorAzulOscuro.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_azul_oscuro_seleccionado));
        }else if(colorFondo == 8){
            vColorMorado.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_morado_seleccionado));
        }else if(colorFondo == 9){
            vColorRosa.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_rosa_seleccionado));
        }
    }

    /**
     * Each listener captures its color number and the prize object. It updates both colorFondo and
     * the in-memory prize, then redraws the swatches and ivTipo's background. In edit mode, the
     * save path writes colorFondo, not this object.
     */
    private void clickColor(View view, int color, PremioCaja premioCaja){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorFondo = color;
                premioCaja.setColor_fondo(colorFondo);
                colorOriginal();
                cargarSeleccionado();
                fondoEjemplo();
            }
        });
    }

    /**
     * Resets all nine swatches to their unselected drawables, so that cargarSeleccionado can then
     * highlight exactly one.
     */
    private void colorOriginal(){
        vColorRojo.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_rojo));
        vColorNaranja.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_naranja));
        vColorCafe.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_cafe));
        vColorAmarillo.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_amarillo));
        vColorVerde.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_verde));
        vColorAzulClaro.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_azul_claro));
        vColorAzulOscuro.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_azul_oscuro));
        vColorMorado.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_morado));
        vColorRosa.setBackground(ContextCompat.getDrawable(EditarPremioCaja.this, R.drawable.cuadrado_rosa));
    }

    private void fondoEjemplo(){
        // If colorFondo is outside 1 to 9, color stays 0, which as an ARGB value is fully
        // transparent.
        int color = 0;
        if(colorFondo == 1){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_rojo);
        }else if(colorFondo == 2){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_naranja);
        }else if(colorFondo == 3){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_cafe);
        }else if(colorFondo == 4){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_amarillo);
        }else if(colorFondo == 5){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_verde);
        }else if(colorFondo == 6){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_azul_claro);
        }else if(colorFondo == 7){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_azul_oscuro);
        }else if(colorFondo == 8){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_morado);
        }else if(colorFondo == 9){
            color = ContextCompat.getColor(EditarPremioCaja.this,R.color.premio_rosa);
        }

        ivTipo.setBackgroundColor(color);
    }

    /**
     * The dialog cannot be dismissed by tapping outside it, so the user must choose a button.
     * Confirming returns RESULT_OK with "borrar" set to true and the position, with no database
     * change here.
     */
    private void borrar(){
        AlertDialog.Builder builder = new AlertDialog.Builder(EditarPremioCaja.this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.alerta));
        builder.setMessage(R.string.borrar_confirmacion);
        builder.setPositiveButton(getString(R.string.borrar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.putExtra("borrar", true);
                intent.putExtra("position", getIntent().getExtras().getInt("position"));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only re-applies full-screen mode and leaves the form open as it was.
                PantallaCompleta.pantallaCompleta(EditarPremioCaja.this);
            }
        });
        Dialog dialog = builder.create();
        dialog.show();
    }
}
