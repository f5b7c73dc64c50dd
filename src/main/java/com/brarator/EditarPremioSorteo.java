/*
 * Lets the user edit one raffle prize, loaded from the Room database when the caller sends
 * "idPremio" or otherwise taken as a serialized object from a nested bundle. onCreate fills the
 * name, color, type and percentage fields from that prize, then wires the color swatches, the type
 * picker and the save and cancel buttons. The fields colorFondo and tipo hold the current choices:
 * swatch clicks and the picker result change them, and save reads them. On save, a stored prize is
 * updated in the database and its id returned, while an in-memory prize is changed and returned
 * inside a bundle; both results also carry the caller's "posicion".
 */
package com.brarator;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;

import java.util.ArrayList;

public class EditarPremioSorteo extends AppCompatActivity {

    EditText etNombre;
    View vColorRojo , vColorNaranja,vColorCafe,vColorAmarillo,vColorVerde,vColorAzulClaro,vColorAzulOscuro,vColorMorado,vColorRosa;
    ImageView ivTipo;
    EditText etPorcentaje;
    TextView btnCancelar,btnGuardar;

    AppDataBase appDataBase;
    ActivityResultLauncher<Intent> resultCambiarTipo;

    /**
     * Color codes 1 to 9 follow the swatch order wired in onCreate, from red to pink; onCreate
     * always replaces this value with the prize's own color.
     */
    int colorFondo=8;//morado por default
    /**
     * Index of the prize image, turned into a drawable by Imagenes.obtenerImagen and replaced by
     * whatever the type picker returns.
     */
    int tipo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_premio_sorteo);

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
        btnCancelar =findViewById(R.id.btnCancelar);
        btnGuardar = findViewById(R.id.btnGuardar);

        // Registered during onCreate, because the Activity Result API only accepts registration
        // before the activity is started.
        resultCambiarTipo = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled picker leaves the previous type and image untouched.
                if(result.getResultCode()==Activity.RESULT_OK){
                    // The picker must put an int extra named "tipo" in its result, or this call
                    // reads the default 0.
                    tipo = result.getData().getExtras().getInt("tipo");
                    ivTipo.setImageResource(Imagenes.obtenerImagen(tipo));
                }
            }
        });

        //abrimos la base de datos
        appDataBase= Room.databaseBuilder(this,AppDataBase.class,Constants.NOMBRE_BASE)
                .allowMainThreadQueries().build();

        PremioSorteo premioAEditar ;
        Intent i = getIntent();

        //si existe en el bundle entonces proviene de la base de datos
        if(i.getExtras().containsKey("idPremio")) {

            long idPremio =
                    i.getExtras().getLong("idPremio");
            // A database prize is fetched by id on the main thread, which allowMainThreadQueries
            // permits.
            premioAEditar = appDataBase.premioSorteoDao().obtenerPremio(idPremio);

            //sino proviene de un premio que esta en memoria
        }else{
            // An in-memory prize travels inside a nested bundle stored under "BUNDLE", keyed
            // "premio".
            Bundle bundle = i.getBundleExtra("BUNDLE");
            // The typed getSerializable(key, Class) exists only from API 33, so older releases use
            // the untyped call plus a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                premioAEditar = bundle.getSerializable("premio", PremioSorteo.class);
            } else {
                premioAEditar = (PremioSorteo) bundle.getSerializable("premio");
            }
        }

        etNombre.setText(premioAEditar.getNombre());
        // colorFondo must be set before the two calls below, because both read the field and not
        // the prize.
        colorFondo = premioAEditar.getColor_fondo();
        cargarSeleccionado();
        fondoEjemplo();
        tipo=premioAEditar.getTipo();
        ivTipo.setImageResource(Imagenes.obtenerImagen(tipo));
        etPorcentaje.setText(premioAEditar.getProbabilidad());

        // Each swatch gets its own code, and a click writes that code into premioAEditar right
        // away, not only when the user saves.
        clickColor(vColorRojo,1,premioAEditar);
        clickColor(vColorNaranja,2,premioAEditar);
        clickColor(vColorCafe,3,premioAEditar);
        clickColor(vColorAmarillo,4,premioAEditar);
        clickColor(vColorVerde,5,premioAEditar);
        clickColor(vColorAzulClaro,6,premioAEditar);
        clickColor(vColorAzulOscuro,7,premioAEditar);
        clickColor(vColorMorado,8,premioAEditar);
        clickColor(vColorRosa,9,premioAEditar);

        ivTipo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditarPremioSorteo.this,SeleccionarTipoDePremio.class);
                resultCambiarTipo.launch(intent);
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //boton guardar
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String textoNombre = etNombre.getText().toString();
                // Only the exact empty string is rejected; a name made of spaces still passes.
                if(!textoNombre.equals("")){ //solo acepta si es distinto a vacio

                    //obtenemos y validamos el porcentaje
                    String textoPorcentaje = etPorcentaje.getText().toString();
                    try{
                        // The parsed value is discarded and only validates the text, so the raw
                        // string is what gets stored. For example, "12.5" passes, while "12,5" or
                        // an empty field throws and shows the toast.
                        Double.parseDouble(textoPorcentaje); //revisa si el porcentaje solo son numeros
                        Intent i = new Intent();
                        //verificamos si proviene de la base de datos o esta en memoria
                        if(getIntent().getExtras().containsKey("idPremio")){//viene de base de datos, actualiza en db
                            // Each field is written by its own DAO call using the id sent by the
                            // caller, and the same id is echoed back so the caller can reload that
                            // row.
                            long id = getIntent().getExtras().getLong("idPremio");
                            appDataBase.premioSorteoDao().actualizarNombre(textoNombre,id);
                            appDataBase.premioSorteoDao().actualizarColor(colorFondo,id);
                            appDataBase.premioSorteoDao().actualizarTipo(tipo,id);
                            appDataBase.premioSorteoDao().actualizarProbabilidad(textoPorcentaje,id);

                            //enviamos el id del premio editado
                            i.putExtra("idPremio",id);

                        }else{ //viene en memoria, lo devolvemos actualizado
                            // The fields are set on the object read in onCreate, which is then
                            // sent back in a new bundle under "premioResult" inside the extra
                            // "bundleResult".
                            premioAEditar.setNombre(textoNombre);
                            premioAEditar.setColor_fondo(colorFondo);
                            premioAEditar.setTipo(tipo);
                            premioAEditar.setProbabilidad(textoPorcentaje);

                            //queremos pasar nuestro premio por un bundle ya que nuestro objeto premio implementa Serializable
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("premioResult",premioAEditar);
                            i.putExtra("bundleResult",bundle);
                        }
                        //posicion para saber donde estaba dado y acomodarlo
                        i.putExtra("posicion",getIntent().getExtras().getInt("posicion"));
                        // "posicion" is copied from the caller's extras, reading 0 if none was
                        // sent, so the caller knows which list entry to refresh; setResult has to
                        // come before finish for the caller to receive it.
                        setResult(RESULT_OK,i);
                        finish();

                    }catch (NumberFormatException e){ //cath porcentaje incorrecto
                        Toast.makeText(EditarPremioSorteo.this, getString(R.string.verifica_campos), Toast.LENGTH_SHORT).show();
                    }

                }else{//cath nombre vacio
                    Toast.makeText(EditarPremioSorteo.this, getString(R.string.ingresa_el_nombre_del_premio), Toast.LENGTH_SHORT).show();
                }

            }
        });

        //SETEAMOS LA MEDIDA DE PANTALLA
        ArrayList<Integer> listaMedidas = Calcular.listaAnchoAlto();
        // listaAnchoAlto gives the height at index 0 and the width at index 1. A 1080 by 2400
        // screen gives a window of (int)(1080*0.95)=1026 wide and (int)(2400*0.85)=2040 high.
        int ancho = listaMedidas.get(1);
        int alto = listaMedidas.get(0);
        getWindow().setLayout((int)(ancho * 0.95), (int)(alto * 0.85));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is applied again on every resume, not only on creation.
        PantallaCompleta.pantallaCompleta(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate, so DAO calls must not run after this activity is
        // destroyed.
        appDataBase.close();
    }

    /**
     * Only the swatch matching colorFondo gets its selected drawable and no other swatch is reset
     * here, so a click handler calls colorOriginal first. A code outside 1 to 9 highlights
     * nothing.
     */
    private void cargarSeleccionado() {
        if (colorFondo == 1){
            vColorRojo.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_rojo_seleccionado));
        }else if(colorFondo == 2){
            vColorNaranja.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_naranja_seleccionado));
        }else if(colorFondo == 3){
            vColorCafe.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_cafe_seleccionado));
        }else if(colorFondo == 4){
            vColorAmarillo.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_amarillo_seleccionado));
        }else if(colorFondo == 5){
            vColorVerde.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_verde_seleccionado));
        }else if(colorFondo == 6){
            vColorAzulClaro.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_azul_claro_seleccionado));
        }else if(colorFondo == 7){
            vColorAzulOscuro.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_azul_oscuro_seleccionado));
        }else if(colorFondo == 8){
            vColorMorado.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_morado_seleccionado));
        }else if(colorFondo == 9){
            vColorRosa.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_rosa_seleccionado));
        }
    }

    //logica click color
    private void clickColor(View v,final int  color,final PremioSorteo premioSorteo) {
        // The click steps run in this order: store the code, reset all swatches, highlight the
        // chosen one, then repaint the preview behind the prize image.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorFondo = color;
                premioSorteo.setColor_fondo(colorFondo);
                colorOriginal(); //regresa a original a todos
                cargarSeleccionado();//carga seleccionado el color bueno
                fondoEjemplo();
            }
        });
    }

    private void colorOriginal() {
        vColorRojo.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_rojo));
        vColorNaranja.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_naranja));
        vColorCafe.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_cafe));
        vColorAmarillo.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_amarillo));
        vColorVerde.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_verde));
        vColorAzulClaro.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_azul_claro));
        vColorAzulOscuro.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_azul_oscuro));
        vColorMorado.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_morado));
        vColorRosa.setBackground(ContextCompat.getDrawable(this,R.drawable.cuadrado_rosa));
    }

    //funcion para actualizar el ejemplo con su fondo
    private void fondoEjemplo(){
        // Stays 0, a fully transparent ARGB value, when colorFondo is outside 1 to 9, so the
        // preview background is cleared in that case.
        int color = 0;
        if (colorFondo == 1){
            color = ContextCompat.getColor(this,R.color.premio_rojo);
        }else if(colorFondo == 2){
            color = ContextCompat.getColor(this,R.color.premio_naranja);
        }else if(colorFondo == 3){
            color = ContextCompat.getColor(this,R.color.premio_cafe);
        }else if(colorFondo == 4){
            color = ContextCompat.getColor(this,R.color.premio_amarillo);
        }else if(colorFondo == 5){
            color = ContextCompat.getColor(this,R.color.premio_verde);
        }else if(colorFondo == 6){
            color = ContextCompat.getColor(this,R.color.premio_azul_claro);
        }else if(colorFondo == 7){
            color = ContextCompat.getColor(this,R.color.premio_azul_oscuro);
        }else if(colorFondo == 8){
            color = ContextCompat.getColor(this,R.color.premio_morado);
        }else if(colorFondo == 9){
            color = ContextCompat.getColor(this,R.color.premio_rosa);
        }
        ivTipo.setBackgroundColor(color);
    }
}
