package com.brarator;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.adapter.CajaAdapter;
import com.brarator.db.AppDataBase;
import com.brarator.entity.Caja;
import com.brarator.entity.PremioCaja;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the boxes stored in the Room database and opens, creates, duplicates, deletes and edits
 * them. When a child activity reports "cambioConsentimiento", that flag is passed on as this
 * activity's own result.
 */
public class MisCajas extends AppCompatActivity {
    ImageButton ibtnBack;
    /**
     * RecyclerView para mostrar las cajas.
     */
    RecyclerView rvCajas;
    /**
     * TextView que avisa al usuario que no hay ninguna caja y que agregue una.
     */
    TextView tvSinCajas;
    FloatingActionButton fbtnAgregar;
    AppDataBase appDataBase;
    /**
     * RecyclerAdapter para manipular el RecyclerView de las cajas.
     */
    CajaAdapter cajaAdapter;
    /**
     * ArrayList con las cajas guardadas.
     */
    ArrayList<Caja> cajaArrayList;
    /**
     * ActivityResultLauncher para saber que resultado se tuvo al abrir una caja.
     */
    ActivityResultLauncher<Intent> resultAbrirCaja;
    /**
     * ActivityResultLauncher para saber que resultado se tuvo al crear una caja.
     */
    ActivityResultLauncher<Intent> resultCrearCaja;
    /**
     * ActivityResultLauncher para saber que resultado se tuvo al agregar multiples cajas.
     */
    ActivityResultLauncher<Intent> resultAgregarMultiplesCajas;
    /**
     * ActivityResultLauncher para saber que resultado se tuvo al editar una caja.
     */
    ActivityResultLauncher<Intent> resultEditarCaja;
    /**
     * Listener para el evento de tocar una caja que hara que se abra.
     */
    private View.OnClickListener clicAbrir = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) view.getTag();
            // The position is read at click time rather than bind time, so it still matches the
            // list after boxes were inserted at index 0.
            final int position = viewHolder.getBindingAdapterPosition();
            long idCaja = cajaArrayList.get(position).getId_caja();
            //checar porcentajes correctos
            final double sumaPorcentajes = sumaPorcentajes(idCaja);

            // A box opens only when its original probabilities, parsed, added as doubles and
            // rounded to six decimals, equal 100. Any other total goes to the error dialog,
            // including 0 for a box with no prizes.
            if (sumaPorcentajes == 100d) {
                //Abrir caja.
                abrirCaja(idCaja, position);
            } else {
                //Crear Cuadro de dialogo diciendo los porcentajes estan mal
                AlertDialog.Builder builder = new AlertDialog.Builder(MisCajas.this);
                // The dialog is not cancelable, so it closes only through one of its buttons.
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.error));
                builder.setMessage(getString(R.string.porcentajes_caja_incorrectos));

                //Boton editar.
                builder.setPositiveButton(getString(R.string.editar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Llevar a la activity de EditarPremiosCaja.
                        editarPremios(position);
                    }
                });

                //Boton cancelar
                builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Restores full screen, which the dialog may have interrupted. The Edit
                        // path instead gets it back in onResume after the edit activity returns.
                        PantallaCompleta.pantallaCompleta(MisCajas.this);
                    }
                });

                builder.create().show();
            }
        }
    };
    /**
     * Listener para los eventos generados al hacer click en la opcion de Opciones dentro del
     * ViewHolder de las cajas.
     */
    private View.OnClickListener clicOpciones = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag();
            final int position = viewHolder.getBindingAdapterPosition();

            //Crear PopupMenu
            PopupMenu pm = new PopupMenu(MisCajas.this, v);
            MenuInflater mn = pm.getMenuInflater();
            mn.inflate(R.menu.opciones_caja, pm.getMenu());
            pm.show();
            //Evento cuando  se lleguen a seleccionar las distintas opciones.
            pm.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.borrar:
                            //Crear AlertDialog para confirmar borrado de caja.
                            AlertDialog.Builder builder = new AlertDialog.Builder(MisCajas.this);
                            // The dialog is not cancelable, so the box is deleted only through the
                            // confirm button.
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.alerta));
                            builder.setMessage(R.string.borrar_confirmacion);
                            //Boton borrar.
                            builder.setPositiveButton(getString(R.string.borrar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both values are taken before the removal. Afterwards the
                                    // list is one shorter, and the index may point at a different
                                    // box or past the end.
                                    boolean eraUltima = cajaArrayList.size() - 1 == position;
                                    long idCaja = cajaArrayList.get(position).getId_caja();
                                    //Borrar de BD.
                                    appDataBase.cajaDao().eliminarCaja(idCaja);
                                    //Borrar de la lista.
                                    cajaAdapter.removeItemAtPosition(position);

                                    // The empty-list notice comes back once the last box is
                                    // removed.
                                    if (cajaArrayList.size() == 0)
                                        tvSinCajas.setVisibility(View.VISIBLE);
                                    //Reacomodar MarginEnd si se seleccionó la última caja.
                                    if (eraUltima)
                                        cajaAdapter.reacomodarMargenes();
                                    //Regresar pantalla completa.
                                    PantallaCompleta.pantallaCompleta(MisCajas.this);

                                }
                            });

                            //Boton cancelar.
                            builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Regresar pantalla completa.
                                    PantallaCompleta.pantallaCompleta(MisCajas.this);
                                }
                            });

                            builder.create().show();

                            // Returning true marks the menu item as handled. Unknown ids fall
                            // through to false.
                            return true;
                        case R.id.duplicar:
                            //Caja original.
                            Caja c = cajaArrayList.get(position);
                            //Crear nueva caja.
                            Caja copiaCaja = new Caja();
                            copiaCaja.setNombre(c.getNombre());
                            // The id is not copied. The value returned by insertarCaja becomes the
                            // parent id of every copied prize.
                            copiaCaja.setHitos(c.getHitos());
                            copiaCaja.setCosto(c.getCosto());
                            copiaCaja.setCosto_diez(c.getCosto_diez());
                            //Guardar nueva caja en BD.
                            long idCajaNueva = appDataBase.cajaDao().insertarCaja(copiaCaja);
                            //Conseguir los premios de la antigua caja.
                            List<PremioCaja> oPremios = appDataBase.premioCajaDao()
                                    .obtenerPremiosMenorAMayor(c.getId_caja());
                            for (int i = 0; i < oPremios.size(); i++) {
                                //Crear nuevos premios.
                                PremioCaja oPremio = oPremios.get(i);
                                PremioCaja copiaPremio = new PremioCaja();
                                //Copiar datos del premio original.
                                copiaPremio.setNombre(oPremio.getNombre());
                                copiaPremio.setColor_fondo(oPremio.getColor_fondo());
                                copiaPremio.setTipo(oPremio.getTipo());
                                copiaPremio.setProbabilidad_original(oPremio.getProbabilidad_original());
                                // The copy starts from the original's original probability, not
                                // its current one, so the duplicate begins unchanged by any
                                // openings of the source box.
                                copiaPremio.setProbabilidad(oPremio.getProbabilidad_original());
                                copiaPremio.setNo_repetible(oPremio.getNo_repetible());
                                //Asignar caja nueva al premio nuevo.
                                copiaPremio.setId_caja_p(idCajaNueva);
                                //Insertar nuevo premio en BD.
                                appDataBase.premioCajaDao().insertarPremio(copiaPremio);
                            }
                            //Obtener nueva caja de BD.
                            Caja nuevaCaja = appDataBase.cajaDao().obtenerCaja(idCajaNueva);
                            //Agregar caja en posición '0' del recyclerView.
                            cajaAdapter.addItemAtPosition(nuevaCaja, 0);
                            rvCajas.smoothScrollToPosition(0);

                            return true;
                        case R.id.editar_premios:
                            //Llevar a EditarPremiosCaja.
                            editarPremios(position);
                            return true;
                        case R.id.editar_informacion:
                            //Editar información.
                            editarInformacionCaja(position);
                            return true;
                    }
                    return false;
                }
            });
            //Cuando se cierre el popupMenu, darle pantalla completa.
            pm.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu pm) {
                    PantallaCompleta.pantallaCompleta(MisCajas.this);
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_cajas);

        ibtnBack = findViewById(R.id.ibtnBack);
        rvCajas = findViewById(R.id.rvCajas);
        tvSinCajas = findViewById(R.id.tvSinCajas);
        fbtnAgregar = findViewById(R.id.fbtnAgregar);

        // The cutout mode constant exists only from API 28, so older devices keep the default
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Abrir Caja.
        resultAbrirCaja = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                if (activityResult.getResultCode() == RESULT_OK) {
                    //Actualizar item de ListaCajas.
                    Intent dataResult = activityResult.getData();
                    // This relies on CajaX returning the "position" extra it was given. The id is
                    // then looked up again from the list at that index.
                    Bundle extras = dataResult.getExtras();
                    int position = extras.getInt("position");
                    long idCaja = cajaArrayList.get(position).getId_caja();
                    //Consultar en BD
                    Caja caja = appDataBase.cajaDao().obtenerCaja(idCaja);
                    // The item is replaced with a fresh copy from the database so changes made
                    // while the box was open show up.
                    cajaAdapter.updateItemAtPosition(caja, position);
                }
            }
        });

        resultCrearCaja = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                if (activityResult.getResultCode() == RESULT_OK) {
                    Intent dataResult = activityResult.getData();
                    if (dataResult != null) {
                        Bundle extras = dataResult.getExtras();
                        if (extras != null) {
                            if (extras.containsKey("cambioConsentimiento")) {
                                // This only sets the result and does not finish. The flag reaches
                                // the caller whenever this activity later finishes, unless a later
                                // setResult replaces it.
                                Intent dataRetorno = new Intent();
                                dataRetorno.putExtra("cambioConsentimiento", true);
                                setResult(RESULT_OK, dataRetorno);
                            }
                            if (extras.containsKey("idCaja")) {
                                // At least one box now exists, so the empty-list notice is hidden.
                                tvSinCajas.setVisibility(View.GONE);
                                //Obtener id Caja y consultarla en la BD.
                                final long idCaja = extras.getLong("idCaja");
                                Caja caja = appDataBase.cajaDao().obtenerCaja(idCaja);
                                //Agregar en la posicion 0.
                                cajaAdapter.addItemAtPosition(caja, 0);
                                //Deslizar
                                rvCajas.smoothScrollToPosition(0);
                                //Llevar a la nueva caja hacia EditarPremiosCaja.
                                Intent i = new Intent(MisCajas.this, EditarPremiosCaja.class);
                                i.putExtra("idCaja", idCaja);
                                resultEditarCaja.launch(i);
                            }
                        }
                    }
                }
            }
        });

        resultAgregarMultiplesCajas = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                if (activityResult.getResultCode() == RESULT_OK) {
                    //Recargar lista de cajas.
                    cargarLista();
                }
            }
        });

        resultEditarCaja = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult activityResult) {
                if (activityResult.getResultCode() == RESULT_OK) {
                    //Actualizar item de ListaCajas.
                    Intent dataResult = activityResult.getData();
                    if (dataResult != null) {
                        Bundle extras = dataResult.getExtras();
                        if (extras != null) {
                            if (extras.containsKey("cambioConsentimiento")) {
                                Intent dataRetorno = new Intent();
                                dataRetorno.putExtra("cambioConsentimiento", true);
                                setResult(RESULT_OK, dataRetorno);
                            }
                            if (extras.containsKey("idCaja")) {
                                final int position = extras.getInt("position");
                                final long idCaja = extras.getLong("idCaja");
                                Caja caja = appDataBase.cajaDao().obtenerCaja(idCaja);
                                //Actualiza item en lista de cajas.
                                cajaAdapter.updateItemAtPosition(caja, position);
                            }
                        }
                    }
                }
            }
        });

        //Conectar con base de datos.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class,
                        Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();
        //Carga lista de cajas.
        cargarLista();
        //Agregar Caja.
        fbtnAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MisCajas.this, NuevaCaja.class);
                resultCrearCaja.launch(i);
            }
        });
        fbtnAgregar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent i = new Intent(MisCajas.this,AgregarMultiplesCajas.class);
                resultAgregarMultiplesCajas.launch(i);
                return true;
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Full screen is applied again on every resume, and also after each dialog or popup
        // closes.
        PantallaCompleta.pantallaCompleta(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appDataBase.close();
    }

    /**
     * Carga las cajas guardadas en la base de datos a la ArrayList, creando un adaptador para
     * el RecyclerView. Donde a su vez, dará pie a crear los ViewHolder y mostrar las cajas.
     */
    private void cargarLista() {
        cajaArrayList = new ArrayList<>();
        cajaArrayList.addAll(appDataBase.cajaDao().obtenerCajas());
        // This only hides the empty-list notice and never shows it. When the list is empty, the
        // notice keeps its current visibility.
        if (cajaArrayList.size() != 0)
            tvSinCajas.setVisibility(View.GONE);
        // A new adapter gets the listeners attached again, since they are set on the adapter and
        // not on the RecyclerView.
        cajaAdapter = new CajaAdapter(cajaArrayList, MisCajas.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvCajas.setLayoutManager(layoutManager);
        rvCajas.setAdapter(cajaAdapter);
        //Listener al hacer click en un ViewHolder(Caja).
        cajaAdapter.setOnItemClickListener(clicAbrir);
        //Listener al hacer click en el imageButton 'opciones' en un ViewHolder.
        cajaAdapter.setClickOpcionesListener(clicOpciones);
    }

    /**
     * Suma las probabilidades guardadas en BD de los distintos premios de una caja.
     *
     * @param idCaja Caja a la que pertenecen los premios.
     * @return Suma de los porcentajes
     */
    private double sumaPorcentajes(long idCaja) {
        //Pedir Las probabilidades guardadas en la BD.
        List<String> probabilidades = appDataBase.premioCajaDao().obtenerProbabilidadesOriginales(idCaja);

        //Sumar porcentajes.
        double sumaPorcentajes = 0;
        for (int i = 0; i < probabilidades.size(); i++) {
            // Probabilities are stored as strings, and each one must parse as a number or
            // parseDouble throws. For example "50", "30" and "20" add up to 100.0.
            sumaPorcentajes += Double.parseDouble(probabilidades.get(i));
        }
        return Math.round(sumaPorcentajes * 1e6) / 1e6;
    }

    /**
     * Lleva a la Activity de NuevaCaja (editar), con la información actual de la caja.
     *
     * @param position Indice de la caja dentro de la ArrayList
     */
    private void editarInformacionCaja(final int position) {
        Intent i = new Intent(MisCajas.this, NuevaCaja.class);
        i.putExtra("position", position);
        // The "idCajaEditada" key opens NuevaCaja for editing instead of creating. Its result goes
        // to resultEditarCaja, which updates the item at "position".
        i.putExtra("idCajaEditada", cajaArrayList.get(position).getId_caja());
        resultEditarCaja.launch(i);
    }

    /**
     * Lleva a la Activity de EditarPremiosCaja (editar).
     *
     * @param position Indice de la caja dentro de la ArrayList.
     */
    private void editarPremios(final int position) {
        Intent i = new Intent(MisCajas.this, EditarPremiosCaja.class);
        i.putExtra("position", position);
        i.putExtra("idCaja", cajaArrayList.get(position).getId_caja());
        // This shares resultEditarCaja with information editing. Both rely on the returned
        // "idCaja" and "position" to refresh the item in place.
        resultEditarCaja.launch(i);
    }

    /**
     * Abre la Activity de CajaX.
     *
     * @param idCaja   Caja que se abrirá.
     * @param posicion Indice de la caja dentro de la ArrayList, para permitir su actualización.
     */
    private void abrirCaja(long idCaja, final int posicion) {
        //Abrir caja.
        Intent i = new Intent(MisCajas.this, CajaX.class);
        i.putExtra("idCaja", idCaja);
        // The index is passed along so the result can refresh the same list item.
        i.putExtra("position", posicion);
        resultAbrirCaja.launch(i);
    }
}
