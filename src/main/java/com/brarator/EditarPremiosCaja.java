package com.brarator;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.adapter.PremioCajaEditarAdapter;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the prizes of one box (idCaja), with the running sum of their percentages. It opens
 * EditarPremioCaja to add or edit a prize.
 */
public class EditarPremiosCaja extends AppCompatActivity {

    ImageButton ibtnBack,ibtnSeleccionarPremios;
    TextView tvNombreCaja,tvSumaPorcentajes,tvSinPremios;
    RecyclerView rvPremios;
    PremioCajaEditarAdapter premioCajaEditarAdapter;
    ArrayList<PremioCaja> premioCajaArrayList;
    FloatingActionButton fabAdd;
    ActivityResultLauncher<Intent> resultCrearPremio,resultEditarPremio;
    AppDataBase appDataBase;
    /**
     * Percentage text prefilled for the next new prize. The ".5" default is used when the box has
     * no prizes; parseDouble reads it as 0.5.
     */
    String porcentajeUltimoPremioAgregado=".5";

    int ancho;

    long idCaja;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_premios_caja);

        ibtnBack = findViewById(R.id.ibtnBack);
        ibtnSeleccionarPremios = findViewById(R.id.ibtnSeleccionarPremios);
        tvNombreCaja = findViewById(R.id.tvNombreCaja);
        tvSumaPorcentajes = findViewById(R.id.tvSumaPorcentajes);
        tvSinPremios = findViewById(R.id.tvSinPremios);
        rvPremios = findViewById(R.id.rvPremios);
        fabAdd = findViewById(R.id.fabAdd);

        //usar el area del recorte de pantalla en android 9 o superior
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, lets the window draw into the display cutout on short edges.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        //abrimos la base de datos
        appDataBase= Room.databaseBuilder(this,AppDataBase.class,Constants.NOMBRE_BASE)
                .allowMainThreadQueries().build();

        ArrayList<Integer> listaMedidas = Calcular.listaAnchoAlto();
        ancho = listaMedidas.get(1);

        //id caja para saber que premios mostrar
        idCaja = getIntent().getExtras().getLong("idCaja");

        //obtenemos el nombre de la caja y se lo asignamos
        String nombreCaja =appDataBase.cajaDao().obtenerNombre(idCaja);
        tvNombreCaja.setText(getString(R.string.premios_)+nombreCaja);


        resultCrearPremio = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if(result.getResultCode()==Activity.RESULT_OK){

                    Intent intent = result.getData();

                    if(intent !=null){
                        Bundle extras = intent.getExtras();
                        // Only replaces the prefill when the editor returned "porcentajeXD";
                        // otherwise the last value is kept.
                        if(extras.containsKey("porcentajeXD")){
                            //obtenemos el porcentaje del ultimo premio agregado
                            porcentajeUltimoPremioAgregado =result.getData().getExtras().getString("porcentajeXD");
                        }
                    }

                    tvSinPremios.setVisibility(View.GONE);
                    cargarPremios();


                }
            }
        });

        resultEditarPremio = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if(result.getResultCode()== Activity.RESULT_OK){
                    int position=result.getData().getExtras().getInt("position");

                    //si existe "borrar" entonces se elimino el premio
                    if (result.getData().getExtras().containsKey("borrar")) {

                        //si se borra el ultimo premio hay que reacomodar los margenes
                        boolean eraUltimo = false;
                        // Computed before removal, since the list shrinks afterwards and this
                        // index test would then mean something else.
                        if (premioCajaArrayList.size() - 1 == position) {
                            eraUltimo = true;
                        }

                        //obtenemos su ID y borramos de la base de datos
                        long id_premio = premioCajaArrayList.get(position).getId_premio();
                        appDataBase.premioCajaDao().eliminarPremio(id_premio);

                        //actualizazmos el recyclerview
                        premioCajaEditarAdapter.removeItemAtPosition(position);

                        //en caso de no tener premios volvemos a activr al agregar
                        if (premioCajaArrayList.size() == 0) {
                            // With no prizes left, the prefill returns to its empty-box default.
                            porcentajeUltimoPremioAgregado = ".5";
                            tvSinPremios.setVisibility(View.VISIBLE);
                        }

                        //reacomodamos los margenes si era el ultimo
                        if (eraUltimo) {
                            premioCajaEditarAdapter.reacomodarMargenes();
                        }
                        PantallaCompleta.pantallaCompleta(EditarPremiosCaja.this);
                        calcularSumaPorcentajes();
                    } else {//en caso contrario se edito, actualizamos
                        //actualizamos el recyclerview
                        cargarPremios();

                        Intent intent = new Intent();
                        // Only the edit path sets a result for the caller; a delete leaves the
                        // caller's result untouched.
                        intent.putExtra("position",getIntent().getExtras().getInt("position"));
                        intent.putExtra("idCaja",getIntent().getExtras().getLong("idCaja"));
                        setResult(Activity.RESULT_OK,intent);

                    }
                }
            }
        });


        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //cargamos todos los premios que tenemos guardados
        cargarPremios();

        //obtenemos el borecntaje del ultimo premio
        if(premioCajaArrayList.size()!=0){
            // Must run after cargarPremios, which creates the list. Prizes come in ascending
            // order, so this takes the last one's percentage.
            porcentajeUltimoPremioAgregado=premioCajaArrayList.get(premioCajaArrayList.size()-1).getProbabilidad_original();
        }

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditarPremiosCaja.this, EditarPremioCaja.class);
                //comprobamos que ya haya premios
                if(premioCajaArrayList.size()!=0){

                    // The new prize's color defaults to the last prize's color; an empty box uses
                    // code 8.
                    int ultimaPosicion =premioCajaArrayList.size()-1;

                    //obtenemos el color del ultimo premio
                    intent.putExtra("color_fondo",premioCajaArrayList.get(ultimaPosicion).getColor_fondo());
                    intent.putExtra("porcentaje",porcentajeUltimoPremioAgregado);

                    //sino mandamos como color fondo el morado
                }else{
                    intent.putExtra("color_fondo",8);
                    intent.putExtra("porcentaje",porcentajeUltimoPremioAgregado);
                }

                /*==================
                            PASAR CAJA
                            =======================*/
                intent.putExtra("idCaja",idCaja);
                resultCrearPremio.launch(intent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PantallaCompleta.pantallaCompleta(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appDataBase.close();
    }

     //on click para abrir de un premio existente
    private View.OnClickListener clicAbrir = new View.OnClickListener() {
        @Override
        public void onClick(View view) {


            // Position is taken from the ViewHolder the adapter stores as the view's tag.
            int position = ((RecyclerView.ViewHolder)view.getTag()).getBindingAdapterPosition();
            //obtenemos el id del premio para enviarlo al activity y lo carge
            long id_premio = premioCajaArrayList.get(position).getId_premio();
            Intent i = new Intent(EditarPremiosCaja.this, EditarPremioCaja.class);
            i.putExtra("position",position);//enviamos posicion
            i.putExtra("idPremio",id_premio);

            resultEditarPremio.launch(i);
        }
    };

    //obtener todos lo premios
    private void  cargarPremios(){

        // Each call builds a new list and adapter from the database. Anything still holding the
        // previous list sees stale data.
        premioCajaArrayList = new ArrayList<>();
        List<PremioCaja> listaPremios =appDataBase.premioCajaDao().obtenerPremiosMenorAMayor(idCaja);
        premioCajaArrayList.addAll(listaPremios);


        //si existe al menos uno ocultamos el texto
        if(premioCajaArrayList.size()!=0) {
            tvSinPremios.setVisibility(View.GONE);
        }



        //calculamos la cantidad de lugares segun el ancho de la pantalla
        int lugares = 8;
        // Grid columns: 8 when the width is at least 1500 px, else 5. For example, 1080 gives 5
        // and 1600 gives 8.
        if(ancho<1500){
            lugares = 5;
        }


        premioCajaEditarAdapter = new PremioCajaEditarAdapter(premioCajaArrayList,this,ancho,lugares);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,lugares);
        rvPremios.setLayoutManager(gridLayoutManager);
        rvPremios.setAdapter(premioCajaEditarAdapter);


        premioCajaEditarAdapter.setOnItemClickListener(clicAbrir);

        calcularSumaPorcentajes();

    }

    /**
     * Sums the stored percentage strings. The sum is rounded to six decimals, so a total of 100
     * whose decimals leave a floating point remainder still shows the check icon.
     */
    private void calcularSumaPorcentajes() {
        double sumaPorcentajes = 0;

        //recorremos la lista de premios y sumamos todos los porcentajes
        for(int i =0; i<premioCajaArrayList.size();i++){
            sumaPorcentajes += Double.parseDouble(premioCajaArrayList.get(i).getProbabilidad_original());
        }
        sumaPorcentajes = Math.round(sumaPorcentajes * 1e6) / 1e6;
        if(sumaPorcentajes !=100){
            // Shows the raw double, for example 50 + 25 prints "75.0%".
            tvSumaPorcentajes.setText(String.valueOf(sumaPorcentajes)+"%");
            tvSumaPorcentajes.setTextColor(ContextCompat.getColor(this, R.color.rojo_incorrecto));
            ibtnSeleccionarPremios.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_baseline_warning_24));
        }else{
            tvSumaPorcentajes.setText("100%");
            tvSumaPorcentajes.setTextColor(ContextCompat.getColor(this,R.color.gris_original));
            ibtnSeleccionarPremios.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_baseline_check_circle_24));

        }
    }



}
