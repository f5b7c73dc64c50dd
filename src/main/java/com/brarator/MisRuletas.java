/*
 * Lists the saved sorteos from a Room database in a RecyclerView and sends each user action either
 * to another activity or to a direct database change. onCreate binds the views, registers four
 * result launchers, opens the database and fills the list through cargarLista. Each launcher's
 * callback re-reads the affected Sorteo by id and then inserts, updates or reloads rows through
 * RuletaAdapter. Tapping a row opens it only when its prize probabilities total 100, and otherwise
 * offers to edit it. The options menu edits, deletes or duplicates a sorteo together with its
 * prizes. sorteoArrayList and ruletaAdapter are shared by all callbacks and are replaced together
 * whenever the list is reloaded.
 */
package com.brarator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

import com.brarator.adapter.RuletaAdapter;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;
import com.brarator.entity.Sorteo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class MisRuletas extends AppCompatActivity {

    ImageButton ibtnBack;
    TextView tvSinRuletas;
    RecyclerView rvRuletas;
    FloatingActionButton fbtnAgregar;

    /**
     * Both are replaced on each cargarLista call, so callbacks read these fields at the moment
     * they run; the positions passed between activities index into sorteoArrayList.
     */
    RuletaAdapter ruletaAdapter;
    ArrayList<Sorteo> sorteoArrayList;
    /**
     * Opened in onCreate and closed in onDestroy; every launcher callback and listener below uses
     * it once onCreate has finished.
     */
    AppDataBase appDataBase;
    /**
     * Each launcher reads back the extras its starter sends: abrirSorteo sends posicion and
     * editarSorteo sends position, and the matching callbacks read those same keys from the
     * returned Intent.
     */
    ActivityResultLauncher<Intent> resultCrearSorteo;
    ActivityResultLauncher<Intent> resultEditarSorteo;
    ActivityResultLauncher<Intent> resultAbrirSorteo;
    ActivityResultLauncher<Intent> resultAgregarMultiplesSorteos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_ruletas);

        ibtnBack = findViewById(R.id.ibtnBack);
        rvRuletas = findViewById(R.id.rvRuletas);
        tvSinRuletas = findViewById(R.id.tvSinRuletas);
        fbtnAgregar = findViewById(R.id.fbtnAgregar);
        // layoutInDisplayCutoutMode exists from API 28; SHORT_EDGES lets the window content extend
        // into a display cutout on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode  = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All four launchers are registered in onCreate because AndroidX requires registration
        // before the activity reaches STARTED. They are registered before appDataBase is assigned,
        // which is safe since the callbacks only fire after a child activity returns.
        resultAbrirSorteo = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // The child must return the posicion it was given, and a RESULT_OK
                            // without a data Intent or extras throws NullPointerException here;
                            // the row is then reloaded from the database so it shows what is
                            // stored.
                            int posicion = result.getData().getExtras().getInt("posicion");
                            // The id is taken from the activity's list at that position rather
                            // than from the result, so the row must still sit at the same index
                            // when the child returns.
                            long idSorteo = sorteoArrayList.get(posicion).getId_sorteo();
                            Sorteo sorteo = appDataBase.sorteoDao().obtenerSorteo(idSorteo);
                            ruletaAdapter.updateItemAtPosition(sorteo,posicion);
                        }
                    }
                });

        resultCrearSorteo = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK){
                            // A newly created sorteo means the list is no longer empty, so the
                            // empty label is hidden before the row is added.
                            tvSinRuletas.setVisibility(View.GONE);
                            // The creating activity must return the new row's id under idSorteo;
                            // the stored row is read back, put at index 0, and the list scrolls up
                            // to show it.
                            long idSorteo = result.getData().getExtras().getLong("idSorteo");
                            Sorteo sorteo = appDataBase.sorteoDao().obtenerSorteo(idSorteo);
                            ruletaAdapter.addItemAtPosition(sorteo,0);
                            rvRuletas.smoothScrollToPosition(0);
                        }
                    }
                });

        resultAgregarMultiplesSorteos = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK){
                            // Several sorteos may have been added at once, so the whole list is
                            // rebuilt from the database instead of inserting rows one by one.
                            cargarLista();
                        }
                    }
                });

        resultEditarSorteo = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK){
                            // Edit results carry both keys: position, echoed from editarSorteo,
                            // picks the row, and idSorteo picks the record reloaded into it.
                            int posicion = result.getData().getExtras().getInt("position");
                            long idSorteo = result.getData().getExtras().getLong("idSorteo");
                            Sorteo sorteo = appDataBase.sorteoDao().obtenerSorteo(idSorteo);
                            ruletaAdapter.updateItemAtPosition(sorteo,posicion);
                        }
                    }
                });

        // The database must be built before cargarLista, which queries it immediately;
        // allowMainThreadQueries lets every DAO call in this class run on the UI thread, which
        // Room otherwise rejects with IllegalStateException.
        appDataBase = Room.databaseBuilder(this,AppDataBase.class,Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();

        cargarLista();

        fbtnAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MisRuletas.this);
                // Not cancelable, so the dialog closes only through Cancel or by choosing an item,
                // and both paths call PantallaCompleta.pantallaCompleta.
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.tipo));
                String[] items = {getString(R.string.legendario), getString(R.string.mitico)};
                builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PantallaCompleta.pantallaCompleta(MisRuletas.this);
                    }
                });
                // Item 0 starts NuevaRuletaL and item 1 starts NuevaRuletaM, both through
                // resultCrearSorteo, so the new sorteo lands at the top of the list either way.
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                Intent intentL = new Intent(MisRuletas.this,NuevaRuletaL.class);
                                resultCrearSorteo.launch(intentL);
                                break;
                            case 1:
                                Intent intentM = new Intent(MisRuletas.this,NuevaRuletaM.class);
                                resultCrearSorteo.launch(intentM);
                                break;
                        }
                        // Runs after either choice, and also for any index outside 0 and 1, which
                        // launches nothing.
                        PantallaCompleta.pantallaCompleta(MisRuletas.this);
                    }
                });
                builder.create().show();
            }
        });

        // A long press skips the type dialog and opens AgregarMultiplesRuletas; returning true
        // consumes the event, so the normal click listener does not also fire.
        fbtnAgregar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(MisRuletas.this,AgregarMultiplesRuletas.class);
                resultAgregarMultiplesSorteos.launch(intent);
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same call is made again after each dialog or popup in this class closes, so it is
        // reapplied after child activities and after every overlay.
        PantallaCompleta.pantallaCompleta(MisRuletas.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the databaseBuilder call in onCreate, releasing the connection when the
        // activity goes away.
        appDataBase.close();
    }

    /*
     *   Métodos inicio
     * */
    private void cargarLista(){
        // A fresh list and adapter are built on every call and the click listeners are attached
        // again, so a reload replaces every row rather than merging into the old ones.
        sorteoArrayList = new ArrayList<Sorteo>();
        sorteoArrayList.addAll(appDataBase.sorteoDao().obtenerSorteos());
        // The empty label is only hidden here when rows exist; this method never sets it visible.
        if (sorteoArrayList.size() != 0){
            tvSinRuletas.setVisibility(View.GONE);
        }
        ruletaAdapter = new RuletaAdapter(sorteoArrayList,MisRuletas.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MisRuletas.this);
        rvRuletas.setLayoutManager(layoutManager);
        rvRuletas.setAdapter(ruletaAdapter);
        // clicAbrir and clicOpciones are field initializers, so they already exist when onCreate
        // calls this method.
        ruletaAdapter.setOnItemClickListener(clicAbrir);
        ruletaAdapter.setClickOpcionesListener(clicOpciones);
    }

    /**
     * Probabilities are stored as strings and parsed here. A non-numeric value throws
     * NumberFormatException, and no prizes gives 0.0. For example, "50", "30" and "20" add up to
     * 100.0. The total is rounded to six decimals, so "0.1", "66.6" and "33.3" also give 100.0.
     */
    private double sumaPorcentajes(long idSorteo){
        List<String> probabilidades = appDataBase.premioSorteoDao().obtenerProbabilidades(idSorteo);
        double resultado = 0.0;
        for (int i = 0; i < probabilidades.size(); i++) {
            resultado = resultado + Double.parseDouble(probabilidades.get(i));
        }
        // Multiplying by 1e6 and dividing back keeps six decimals: 99.99999999 becomes
        // 99999999.99, rounds to 100000000, and returns 100.0.
        resultado = Math.round(resultado * 1e6) / 1e6;
        return resultado;
    }

    /**
     * A null tipo selects the NuevaRuletaL editor and any other tipo selects NuevaRuletaM, the
     * same split the add dialog uses; the editor receives the row position and the sorteo id under
     * idRuletaEditada.
     */
    private void editarSorteo(int position){
        Class seleccionado = null;
        if (sorteoArrayList.get(position).getTipo() == null){
            seleccionado = NuevaRuletaL.class;
        }else {
            seleccionado = NuevaRuletaM.class;
        }
        Intent intent = new Intent(MisRuletas.this,seleccionado);
        intent.putExtra("position",position);
        intent.putExtra("idRuletaEditada",sorteoArrayList.get(position).getId_sorteo());
        resultEditarSorteo.launch(intent);
    }
    /**
     * Opens RuletaL when tipo is null and RuletaM otherwise; idSorteo comes from the caller while
     * the type check reads the list at position, so both must describe the same row.
     */
    private void abrirSorteo(long idSorteo,int position){
        Class seleccionado = null;
        if (sorteoArrayList.get(position).getTipo() == null){
            seleccionado = RuletaL.class;
        }else {
            seleccionado = RuletaM.class;
        }
        Intent intent = new Intent(MisRuletas.this,seleccionado);
        intent.putExtra("idSorteo",idSorteo);
        intent.putExtra("posicion",position);
        resultAbrirSorteo.launch(intent);
    }


    /*
     *   Métodos final
     * */


    /*
     *   Listener de los items inicio
     * */
    private View.OnClickListener clicAbrir = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Row views must carry their RecyclerView.ViewHolder as tag; getBindingAdapterPosition
            // gives the row's current index, which can differ from the index it was bound at after
            // inserts or removals.
            RecyclerView.ViewHolder tag = (RecyclerView.ViewHolder) v.getTag();
            int position = tag.getBindingAdapterPosition();
            long idSorteo = sorteoArrayList.get(position).getId_sorteo();

            double resultado = sumaPorcentajes(idSorteo);
            // Only a total of 100.0 (rounded to six decimals) opens the sorteo. Any other total,
            // including a sorteo with no prizes, shows the error dialog offering to edit.
            if (resultado == 100.0){
                abrirSorteo(idSorteo,position);
            }else {
                // This dialog closes only through Editar, which goes straight to editarSorteo for
                // the same row, or through Cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(MisRuletas.this);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.error));
                builder.setMessage(getString(R.string.porcentajes_sorteo_incorrectos));
                builder.setPositiveButton(getString(R.string.editar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position was captured when the row was tapped and is used unchanged,
                        // even if the list changes while the dialog is open.
                        editarSorteo(position);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PantallaCompleta.pantallaCompleta(MisRuletas.this);
                    }
                });
                builder.create().show();

            }

        }
    };

    private View.OnClickListener clicOpciones = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder viewHolder= (RecyclerView.ViewHolder) v.getTag();
            // Captured once, so the edit, delete and duplicate actions below all act on the row
            // that was tapped when the menu opened.
            final int position = viewHolder.getBindingAdapterPosition();
            PopupMenu popupMenu = new PopupMenu(MisRuletas.this,v);
            popupMenu.getMenuInflater().inflate(R.menu.opciones_mi_ruleta_creada,popupMenu.getMenu());
            // The menu is shown before its listeners are set, but both are assigned in this same
            // call, before any menu click can be dispatched.
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()){
                        case R.id.editar:
                            editarSorteo(position);
                            return true;
                        case R.id.borrar:
                            AlertDialog.Builder builder = new AlertDialog.Builder(MisRuletas.this);
                            builder.setCancelable(false);
                            builder.setTitle(getString(R.string.alerta));
                            builder.setMessage(R.string.borrar_confirmacion);
                            builder.setPositiveButton(getString(R.string.borrar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Checked before removal because the size shrinks afterwards:
                                    // with three rows, deleting position 2 gives 3-1 == 2, so
                                    // reacomodarMargenes runs, while deleting position 0 does not.
                                    boolean esUltimoRegistro = sorteoArrayList.size()-1 == position;
                                    long idSorteo = sorteoArrayList.get(position).getId_sorteo();
                                    // The database row is deleted first and the adapter row after;
                                    // the list size is then read again so the empty label appears
                                    // once the last sorteo is gone.
                                    appDataBase.sorteoDao().eliminarSorteo(idSorteo);
                                    ruletaAdapter.removeItemAtPosition(position);
                                    if (sorteoArrayList.size() == 0){
                                        tvSinRuletas.setVisibility(View.VISIBLE);
                                    }
                                    if(esUltimoRegistro){
                                        ruletaAdapter.reacomodarMargenes();
                                    }
                                    PantallaCompleta.pantallaCompleta(MisRuletas.this);
                                }
                            });
                            builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PantallaCompleta.pantallaCompleta(MisRuletas.this);
                                }
                            });
                            builder.create().show();
                            return true;
                        case R.id.duplicar:

                            // Duplicating copies only nombre and tipo into a new Sorteo;
                            // insertarSorteo returns the new row id, which every copied prize then
                            // uses through setId_sorteo_p.
                            Sorteo sorteoActual = sorteoArrayList.get(position);
                            Sorteo sorteoNuevo = new Sorteo();
                            sorteoNuevo.setNombre(sorteoActual.getNombre());
                            sorteoNuevo.setTipo(sorteoActual.getTipo());
                            long idNuevoSorteo = appDataBase.sorteoDao().insertarSorteo(sorteoNuevo);

                            // Each prize of the original is copied field by field into a new
                            // PremioSorteo and inserted, so the original sorteo keeps its own
                            // prize rows untouched.
                            List<PremioSorteo> premiosActuales = appDataBase.premioSorteoDao().obtenerPremios(sorteoActual.getId_sorteo());
                            for (int i = 0; i < premiosActuales.size(); i++) {
                                PremioSorteo premio = premiosActuales.get(i);
                                PremioSorteo premioNuevo = new PremioSorteo();
                                premioNuevo.setNombre(premio.getNombre());
                                premioNuevo.setColor_fondo(premio.getColor_fondo());
                                premioNuevo.setTipo(premio.getTipo());
                                premioNuevo.setProbabilidad(premio.getProbabilidad());
                                premioNuevo.setCosto_de_intento(premio.getCosto_de_intento());
                                premioNuevo.setId_sorteo_p(idNuevoSorteo);
                                appDataBase.premioSorteoDao().insertarPremio(premioNuevo);
                            }

                            // The saved row is read back by id, so the adapter receives the stored
                            // Sorteo and not the object built above; it is placed at the top like
                            // a newly created one.
                            Sorteo sorteoGuardado = appDataBase.sorteoDao().obtenerSorteo(idNuevoSorteo);
                            ruletaAdapter.addItemAtPosition(sorteoGuardado,0);
                            rvRuletas.smoothScrollToPosition(0);
                            return  true;
                    }
                    // Any other menu item is left unhandled, so the menu's default handling
                    // applies.
                    return false;
                }
            });
            // Dismissal fires after every menu close, including after an item is chosen, so
            // PantallaCompleta.pantallaCompleta is reapplied whether or not an action ran.
            popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                @Override
                public void onDismiss(PopupMenu menu) {
                    PantallaCompleta.pantallaCompleta(MisRuletas.this);
                }
            });
        }
    };

    /*
     *   Listener de los items fin
     * */

}
