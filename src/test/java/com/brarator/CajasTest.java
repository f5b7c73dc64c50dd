/*
 * Exercises the box screens end to end from MainActivity, which seeds example boxes 1 and 2.
 * Robolectric only records started activities, so the helpers chain screens by hand: siguiente
 * pops the next recorded intent and checks its target, crear builds that activity with it, and
 * devolver hands the finished child's result to its parent. A second Room handle on the dbBraraTor
 * file seeds rows before screens open and reads results back. The steps share the main looper, the
 * latest dialog, toast and popup shadows, MisAjustes settings, and
 * BillingClient.ownedPurchasesForTests, which cerrar resets.
 */
package com.brarator;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.brarator.adapter.CajaAdapter;
import com.brarator.db.AppDataBase;
import com.brarator.entity.Caja;
import com.brarator.entity.PremioCaja;
import com.brarator.entity.PremioObtenido;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cajas: lista, crear, premios, menu de fila, abrir e importar, desde MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class CajasTest {

    private Application app;
    /**
     * Opened fresh in preparar and closed in cerrar; allowMainThreadQueries is needed because Room
     * rejects queries on the main thread and the test calls DAOs from it.
     */
    private AppDataBase db;

    @Before
    public void preparar() {
        app = RuntimeEnvironment.getApplication();
        // Stores a region before any activity is built, so each test starts from the same stored
        // value.
        MisAjustes.setRegion("MX", app);
        // Gives every data source a length of 1000 ms and no preparation delay, so any sound the
        // screens play can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Uses the same file name as the app's database, so rows inserted here are the ones the
        // screens show.
        db = Room.databaseBuilder(app, AppDataBase.class, "dbBraraTor").allowMainThreadQueries().build();
    }

    @After
    public void cerrar() {
        db.close();
        // The static purchase list outlives a single test, so it is emptied after each one.
        BillingClient.ownedPurchasesForTests = Collections.emptyList();
    }

    // La lista, sus contadores, y tocar una caja (100 % abre CajaX, otra suma da el dialogo).
    @Test
    public void lista_muestraCajasYAbreLaCajaOElDialogo() {
        MainActivity main = iniciar();
        // One recorded win of a purple prize of box 1 is what makes its row read "Received: 1/6"
        // and "Boxes opened: 1".
        obtenido(db.premioCajaDao().obtenerPremiosMorados(1).get(0).getId_premio());
        // Its only prize is 50 %, so its percentages cannot sum to 100.
        long rota = caja("Rota", null, 45, 450);
        premio(rota, "A", "50", false);
        MisCajas mis = abrirMisCajas(main);

        // Rows come newest first: the box just inserted, then example 2, then example 1.
        String[] nombres = {"Rota", "Example 2", "Example"};
        for (int i = 0; i < 3; i++) {
            assertEquals(nombres[i], texto(fila(mis, i).tvNombre));
            // Only the test's own box shows the options button; example rows keep it INVISIBLE,
            // which still holds its space.
            assertEquals(i == 0 ? View.VISIBLE : View.INVISIBLE, fila(mis, i).ibtnOpciones.getVisibility());
        }
        CajaAdapter.ViewHolder f2 = fila(mis, 2);
        assertEquals("Received: 1/6", texto(f2.tvRecibidos));
        assertEquals("Boxes opened: 1", texto(f2.tvCajasAbiertas));

        // Example 1's prizes sum to 100, so the tap goes straight to CajaX with idCaja 1.
        f2.itemView.performClick();
        assertEquals(1L, siguiente(mis, CajaX.class).getLongExtra("idCaja", 0));

        fila(mis, 0).itemView.performClick();
        assertEquals(app.getString(R.string.porcentajes_caja_incorrectos), mensaje(dialogo()));
        // Accepting the wrong-percentages dialog sends the user to that box's prize editor instead
        // of opening the box.
        aceptar(dialogo());
        assertEquals(rota, siguiente(mis, EditarPremiosCaja.class).getLongExtra("idCaja", 0));
    }

    // Porcentajes con decimales que suman 100 (28.4 + 35.8 + 35.8 da 99.99999999999999 en double):
    // la suma de premios muestra 100 % y la caja se abre.
    @Test
    public void porcentajesDecimalesQueSuman100_abrenLaCaja() {
        MainActivity main = iniciar();
        long id = caja("Decimales", null, 45, 450);
        premio(id, "A", "28.4", false);
        premio(id, "B", "35.8", false);
        premio(id, "C", "35.8", false);
        MisCajas mis = abrirMisCajas(main);
        // Item 2 of the row menu is the prize editor; opcion indexes the popup list from 0.
        opcion(mis, 0, 2); // editar premios
        EditarPremiosCaja premios = crear(EditarPremiosCaja.class, siguiente(mis, EditarPremiosCaja.class));
        assertEquals("100%", texto(premios.tvSumaPorcentajes));
        fila(mis, 0).itemView.performClick();
        // Opening accepts the same sum, so the tap reaches CajaX instead of the wrong-percentages
        // dialog.
        assertEquals(id, siguiente(mis, CajaX.class).getLongExtra("idCaja", 0));
    }

    // Crear una caja (anuncio que abre los costos, hitos, toasts) y pasar a sus premios.
    @Test
    public void crear_guardaLaCajaArribaYAbreSusPremios() {
        MisCajas mis = abrirMisCajas(iniciar());
        mis.fbtnAgregar.performClick();
        Intent pedido = siguiente(mis, NuevaCaja.class);
        NuevaCaja nueva = crear(NuevaCaja.class, pedido);
        EditText costo1 = nueva.etCostoAbrir1, costo10 = nueva.etCostoAbrir10;
        // Both cost fields stay locked until the ad button is used.
        assertFalse(costo1.isEnabled());
        nueva.btnVerAnuncio.performClick();
        assertTrue(costo1.isEnabled() && costo10.isEnabled());
        // Once the costs are unlocked, the row offering the ad is hidden.
        assertEquals(View.GONE, nueva.llCambiarCostoCajaAnuncio.getVisibility());

        // Each save surfaces the next failing check in order: name, single cost, cost for ten,
        // then the range check.
        guardarConToast(nueva, R.string.ingresa_el_nombre_sorteo);
        nueva.etNombreCaja.setText("Nueva");
        costo1.setText("");
        guardarConToast(nueva, R.string.ingresa_costo_caja);
        costo1.setText("30");
        costo10.setText("");
        guardarConToast(nueva, R.string.ingresa_costo_10_cajas);
        // 99999999999 is above Integer.MAX_VALUE; saving it gives verifica_campos and the activity
        // stays open.
        costo10.setText("99999999999");
        guardarConToast(nueva, R.string.verifica_campos);
        assertFalse(nueva.isFinishing());
        costo10.setText("300");

        // Two milestones show as one 10-30 range; tvBorrar empties the list, so only milestone 5
        // is saved.
        hito(nueva, "10");
        hito(nueva, "30");
        assertEquals("Guaranteed prize at 10-30 boxes", texto(nueva.tvHitos));
        nueva.tvBorrar.performClick();
        assertEquals("", texto(nueva.tvHitos));
        hito(nueva, "5");
        nueva.btnGuardar.performClick();
        // On the returned result MisCajas puts the new box in row 0 and goes on to its prize
        // editor.
        devolver(pedido, nueva, mis);

        assertEquals("Nueva", texto(fila(mis, 0).tvNombre));
        long id = mis.cajaArrayList.get(0).getId_caja();
        Caja guardada = db.cajaDao().obtenerCaja(id);
        // Joined into one string so a single assertion covers the cost, the cost for ten and the
        // milestones.
        assertEquals("30 300 5", guardada.getCosto() + " " + guardada.getCosto_diez() + " " + guardada.getHitos());
        assertEquals(id, siguiente(mis, EditarPremiosCaja.class).getLongExtra("idCaja", 0));
    }

    // Agregar (con tipo y morado), editar y borrar un premio; al volver se actualiza su fila.
    @Test
    public void premios_agregarEditarYBorrar() {
        MainActivity main = iniciar();
        long mia = caja("Mia", null, 45, 450);
        // Inserted after Mia, so Otra is row 0 and Mia is row 1.
        caja("Otra", null, 45, 450);
        MisCajas mis = abrirMisCajas(main);
        // Mia has no prizes, so the tap shows the wrong-percentages dialog; accepting it opens
        // Mia's prize editor.
        fila(mis, 1).itemView.performClick();
        aceptar(dialogo());
        Intent pedidoPremios = siguiente(mis, EditarPremiosCaja.class);
        EditarPremiosCaja premios = crear(EditarPremiosCaja.class, pedidoPremios);
        // An empty list shows "0.0%", while a full 100 later shows "100%".
        assertEquals("0.0%", texto(premios.tvSumaPorcentajes));
        assertEquals(View.VISIBLE, premios.tvSinPremios.getVisibility());

        premios.fabAdd.performClick();
        Intent pedidoNuevo = siguiente(premios, EditarPremioCaja.class);
        EditarPremioCaja nuevo = crear(EditarPremioCaja.class, pedidoNuevo);
        // When adding, EditarPremioCaja starts the type chooser by itself during setup, with no
        // click.
        Intent pedidoTipo = siguiente(nuevo, SeleccionarTipoDePremio.class);
        SeleccionarTipoDePremio tipos = crear(SeleccionarTipoDePremio.class, pedidoTipo);
        tipos.findViewById(R.id.llMoto).performClick();
        devolver(pedidoTipo, tipos, nuevo);
        // The chosen type fills the name, trailing space included.
        assertEquals("Motorcycle ", texto(nuevo.etNombre));
        nuevo.etPorcentaje.setText("100");
        nuevo.cbRepetible.setChecked(false);
        // Unchecking repetible makes the prize purple, and the red swatch is stored as color_fondo
        // 1.
        nuevo.vColorRojo.performClick();
        nuevo.btnGuardar.performClick();
        devolver(pedidoNuevo, nuevo, premios);

        assertEquals("100%", texto(premios.tvSumaPorcentajes));
        PremioCaja p = db.premioCajaDao().obtenerPremiosMenorAMayor(mia).get(0);
        // Reads as tipo 44 from the motorcycle choice, color_fondo 1, no_repetible 1 and
        // probabilidad 100.
        assertEquals("44 1 1 100", p.getTipo() + " " + p.getColor_fondo() + " " + p.getNo_repetible() + " " + p.getProbabilidad());

        // Tapping an existing prize opens the same editor, now filled from that row.
        celda(premios.rvPremios, 0).performClick();
        Intent pedidoEditar = siguiente(premios, EditarPremioCaja.class);
        EditarPremioCaja editar = crear(EditarPremioCaja.class, pedidoEditar);
        // The editor reflects the purple state as an unchecked repetible box.
        assertFalse(editar.cbRepetible.isChecked());
        editar.etNombre.setText("Moto X");
        editar.etPorcentaje.setText("60");
        editar.btnGuardar.performClick();
        devolver(pedidoEditar, editar, premios);
        assertEquals("60.0%", texto(premios.tvSumaPorcentajes));
        p = db.premioCajaDao().obtenerPremio(p.getId_premio());
        // Editing a purple prize's percentage updates both its original and its current
        // probability.
        assertEquals("Moto X 60 60", p.getNombre() + " " + p.getProbabilidad_original() + " " + p.getProbabilidad());

        celda(premios.rvPremios, 0).performClick();
        Intent pedidoBorrar = siguiente(premios, EditarPremioCaja.class);
        EditarPremioCaja borrar = crear(EditarPremioCaja.class, pedidoBorrar);
        // Deleting asks for confirmation first; accepting it finishes the editor.
        borrar.btnEliminar.performClick();
        aceptar(dialogo());
        devolver(pedidoBorrar, borrar, premios);
        assertEquals(View.VISIBLE, premios.tvSinPremios.getVisibility());
        assertTrue(db.premioCajaDao().obtenerPremiosMenorAMayor(mia).isEmpty());

        // Al volver, MisCajas actualiza la fila de la caja editada (1), no la primera.
        premios.ibtnBack.performClick();
        devolver(pedidoPremios, premios, mis);
        assertEquals("Otra", texto(fila(mis, 0).tvNombre));
        assertEquals("Mia", texto(fila(mis, 1).tvNombre));
    }

    // Menu de fila: duplicar, editar premios, editar informacion y borrar.
    @Test
    public void menuDeFila_duplicarEditarYBorrar() {
        MainActivity main = iniciar();
        // Box with milestone 10; Oro is purple at 40 % and Plata is repeatable at 60 %.
        long mia = caja("Mia", "10", 45, 450);
        long oro = premio(mia, "Oro", "40", true);
        premio(mia, "Plata", "60", false);
        obtenido(oro);
        // Nulling Oro's current probability after one recorded win gives the state a real purple
        // win leaves, as the draw test shows.
        db.premioCajaDao().actualizarProbabilidad(null, oro);
        MisCajas mis = abrirMisCajas(main);

        // Item 1 duplicates; the copy lands in row 0 with Mia's name and no wins, hence "Received:
        // 0/1".
        opcion(mis, 0, 1); // duplicar
        long copia = mis.cajaArrayList.get(0).getId_caja();
        assertEquals("Mia", texto(fila(mis, 0).tvNombre));
        assertEquals("Received: 0/1", texto(fila(mis, 0).tvRecibidos));
        // Four rows: the copy, Mia and the two examples.
        assertEquals(4, mis.cajaArrayList.size());
        assertEquals(2, db.premioCajaDao().obtenerPremiosMenorAMayor(copia).size());
        // The copy's purple prize is back at 40 even though Oro's current value is null.
        assertEquals("40", db.premioCajaDao().obtenerPremiosMorados(copia).get(0).getProbabilidad());

        opcion(mis, 1, 2); // editar premios
        Intent premios = siguiente(mis, EditarPremiosCaja.class);
        assertEquals(mia, premios.getLongExtra("idCaja", 0));
        // The row position is passed along with the box id.
        assertEquals(1, premios.getIntExtra("position", -1));

        opcion(mis, 1, 3); // editar informacion
        Intent pedido = siguiente(mis, NuevaCaja.class);
        NuevaCaja info = crear(NuevaCaja.class, pedido);
        // When editing, NuevaCaja opens filled with the box's name and single cost.
        assertEquals("Mia 45", texto(info.etNombreCaja) + " " + texto(info.etCostoAbrir1));
        info.etNombreCaja.setText("Mia bis");
        // Adding 20 to the stored milestone 10 saves the range string "10-20".
        hito(info, "20");
        info.btnGuardar.performClick();
        devolver(pedido, info, mis);
        assertEquals("Mia bis", texto(fila(mis, 1).tvNombre));
        // Only row 1 is renamed; the copy in row 0 keeps "Mia".
        assertEquals("Mia", texto(fila(mis, 0).tvNombre));
        assertEquals("10-20", db.cajaDao().obtenerHitos(mia));

        // Item 0 deletes after confirmation; the rows close up, so Example 2 moves to row 1.
        opcion(mis, 1, 0); // borrar
        aceptar(dialogo());
        assertEquals(3, mis.cajaArrayList.size());
        assertEquals("Example 2", texto(fila(mis, 1).tvNombre));
        // The box goes together with its purple prizes and the wins recorded for them.
        assertNull(db.cajaDao().obtenerCaja(mia));
        assertEquals(0, db.premioCajaDao().numeroDePremiosMorados(mia));
        assertEquals(0, db.premioObtenidoDao().numeroVecesObtenido(oro));
    }

    // Abrir 1 y 10 cajas, reabrir, sin CP suficientes, y la fila al volver a la lista.
    @Test
    public void abrir_cobraSorteaYMuestraLoGanado() {
        // Starts with 1000 CP; row 1 is example box 1, whose single open costs 45 and ten opens
        // cost 450.
        MisAjustes.setCP(app, 1000);
        MisCajas mis = abrirMisCajas(iniciar());
        fila(mis, 1).itemView.performClick();
        Intent pedidoCaja = siguiente(mis, CajaX.class);
        CajaX caja = crear(CajaX.class, pedidoCaja);
        // The balance is shown with a grouping separator.
        assertEquals("1,000", texto(caja.tvCPsDisponibles));

        caja.llComprarCaja.performClick();
        assertEquals(955, MisAjustes.cp(app));
        Intent pedidoUno = siguiente(caja, Obtuviste.class);
        // The won prize id comes back as the idPremioObtenido extra and belongs to box 1.
        PremioCaja ganado = db.premioCajaDao().obtenerPremio(pedidoUno.getLongExtra("idPremioObtenido", 0));
        assertEquals(Long.valueOf(1), ganado.getId_caja_p());
        Obtuviste uno = crear(Obtuviste.class, pedidoUno);
        assertEquals(ganado.getNombre(), texto(uno.tvNombre1));
        // The crown shows only for a prize that cannot repeat.
        assertEquals(ganado.getNo_repetible() != null ? View.VISIBLE : View.GONE, uno.tvCorona1.getVisibility());
        // Reopening finishes Obtuviste and makes CajaX open one more box at once: 955 − 45 = 910.
        uno.btnReabrir.performClick();
        devolver(pedidoUno, uno, caja);
        siguiente(caja, Obtuviste.class);
        assertEquals(910, MisAjustes.cp(app));

        // Ten boxes at once cost 450, so 910 − 450 = 460, and their prize ids arrive as a list
        // inside the BUNDLE extra.
        caja.llComprar10Cajas.performClick();
        assertEquals(460, MisAjustes.cp(app));
        Intent pedidoDiez = siguiente(caja, Obtuviste.class);
        @SuppressWarnings("unchecked")
        List<Long> ids = (List<Long>) pedidoDiez.getBundleExtra("BUNDLE").getSerializable("idsPremios");
        Obtuviste diez = crear(Obtuviste.class, pedidoDiez);
        assertEquals(db.premioCajaDao().obtenerPremio(ids.get(9)).getNombre(), texto(diez.tvNombre10));
        diez.btnCerrar.performClick();
        devolver(pedidoDiez, diez, caja);
        // 1 + 1 + 10 boxes gives 12 opened, and 45 + 45 + 450 gives the 540 CP spent in total.
        assertEquals("Boxes opened: 12", texto(caja.tvNumCajasCompradas));
        assertEquals(12, caja.pbCajasCompradas.getProgress());
        assertEquals(30, caja.pbCajasCompradas.getMax());
        assertEquals("540", texto(caja.tvCPTotal));
        assertEquals(View.VISIBLE, caja.llInversionTotal.getVisibility());

        MisAjustes.setCP(app, 10);
        caja.llComprarCaja.performClick();
        AlertDialog sinCP = dialogo();
        // With 10 CP a 45 box lacks 35, and the message ends with that amount; accepting it leads
        // to ObtenerCPs.
        assertTrue(mensaje(sinCP).endsWith(app.getString(R.string.cps_faltantes) + 35));
        aceptar(sinCP);
        siguiente(caja, ObtenerCPs.class);

        caja.ibtnBack.performClick();
        // Going back sets a result carrying position 1, so MisCajas rebinds only that row: 12
        // there and 0 on row 0.
        assertEquals(1, shadowOf(caja).getResultIntent().getIntExtra("position", -1));
        devolver(pedidoCaja, caja, mis);
        assertEquals("Boxes opened: 12", texto(fila(mis, 1).tvCajasAbiertas));
        assertEquals("Boxes opened: 0", texto(fila(mis, 0).tvCajasAbiertas));
    }

    // Lo ganado en CajaX, con texto medido de verdad: el cuadro muestra el nombre y, arriba, "x3".
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ganados_muestranNombreYVecesEnElCuadro() {
        // Native graphics makes text really measured, so the widths, line counts and bounds below
        // are real.
        MisCajas mis = abrirMisCajas(iniciar());
        PremioCaja premio = db.premioCajaDao().obtenerPremiosMenorAMayor(1).get(0);
        // Three recorded wins of one prize make the count read x3.
        for (int i = 0; i < 3; i++)
            obtenido(premio.getId_premio());
        fila(mis, 1).itemView.performClick();
        CajaX caja = crear(CajaX.class, siguiente(mis, CajaX.class));

        View fila = celda(caja.rvPremiosObtenidos, 0), cuadro = fila.findViewById(R.id.clPermio);
        TextView nombre = fila.findViewById(R.id.tvNombrePremio), veces = fila.findViewById(R.id.tvProbabilidadPremio);
        assertEquals(premio.getNombre(), texto(nombre));
        // The width goes into the failure message; the name must take at least a third of the box.
        assertTrue(nombre.getWidth() + " px", nombre.getWidth() >= cuadro.getWidth() / 3);
        assertEquals("x3", texto(veces));
        assertEquals(1, veces.getLineCount());
        // The count must end above the prize image, not overlap it.
        assertTrue(veces.getBottom() <= fila.findViewById(R.id.ivImagenPremio).getTop());
    }

    // Pulsacion larga real en el boton agregar, elegir un txt, progreso y lista recargada.
    @Test
    public void importar_pulsacionLargaYArchivoDeCajas() throws Exception {
        MisCajas mis = abrirMisCajas(iniciar());
        // A real long press rather than performLongClick, so the button's own touch handling
        // decides between long press and click.
        pulsacionLarga(mis.fbtnAgregar);
        Intent pedido = siguiente(mis, AgregarMultiplesCajas.class);
        assertNull("la pulsacion larga no debe abrir tambien NuevaCaja", shadowOf(mis).getNextStartedActivity());

        AgregarMultiplesCajas importar = crear(AgregarMultiplesCajas.class, pedido);
        // The first line yields box Oro with color 3, cost 45 and milestones 10-20, plus two
        // prizes after >>> separated by /; the second line has no >>> and adds nothing.
        elegirArchivo(importar, "Oro,3,45,450,10-20>>>Espada,20,8,40,N/Escudo,54,2,60,R\nlinea sin premios\n");
        assertEquals(View.VISIBLE, importar.llCarga.getVisibility());
        // The import completes after the file pick returns, so the test polls until the activity
        // finishes.
        esperar(importar::isFinishing);
        assertEquals(2, importar.progressBar.getProgress());
        assertEquals("100%", texto(importar.tvPorcentaje));
        devolver(pedido, importar, mis);

        // Oro plus the two examples; Oro is newest, so it is row 0.
        assertEquals(3, mis.cajaArrayList.size());
        assertEquals("Oro", texto(fila(mis, 0).tvNombre));
        assertEquals("Received: 0/1", texto(fila(mis, 0).tvRecibidos));
        Caja oro = db.cajaDao().obtenerCaja(mis.cajaArrayList.get(0).getId_caja());
        assertEquals("10-20 3 45", oro.getHitos() + " " + oro.getColor() + " " + oro.getCosto());
        assertEquals(2, db.premioCajaDao().obtenerPremiosMenorAMayor(oro.getId_caja()).size());
    }

    // Reglas del sorteo: el morado ganado sale y reparte su parte, no se repite en seleccion,
    // el hito garantiza el morado que falta, la marca de repetido, y borrar todo restablece.
    @Test
    public void sorteo_moradosHitosRepetidosYBorrarTodo() {
        MisAjustes.setCP(app, 1000);
        MainActivity main = iniciar();
        // Milestone 2 and single cost 10; A and B are purple at 1 % each, and C is repeatable at
        // 98 %.
        long id = caja("Hitos", "2", 10, 100);
        long a = premio(id, "A", "1", true), b = premio(id, "B", "1", true), c = premio(id, "C", "98", false);
        MisCajas mis = abrirMisCajas(main);
        fila(mis, 0).itemView.performClick();
        CajaX caja = crear(CajaX.class, siguiente(mis, CajaX.class));

        // Selection mode, once confirmed, lets a tap buy the chosen prize for the single cost:
        // 1000 − 10 = 990.
        caja.ibtnSeleccionarPremios.performClick();
        aceptar(dialogo());
        premioEnCaja(caja, "A").performClick();
        assertEquals(990, MisAjustes.cp(app));
        assertEquals(1, db.premioObtenidoDao().numeroVecesObtenido(a));
        // A's share passes to the remaining purple prize, so B goes from 1 to 2 while A becomes
        // null.
        assertNull(db.premioCajaDao().obtenerProbabilidad(a));
        assertEquals(2.0, Double.parseDouble(db.premioCajaDao().obtenerProbabilidad(b)), 1e-9);
        // A second tap on a won purple prize is refused with a dialog and records no win.
        premioEnCaja(caja, "A").performClick();
        assertEquals(app.getString(R.string.no_se_puede_repetir), mensaje(dialogo()));
        assertEquals(1, db.premioObtenidoDao().numeroVecesObtenido(a));
        aceptar(dialogo());

        // La caja 2 es hito: sale B, el unico morado que falta (fuera del hito tendria un 2 %).
        caja.llComprarCaja.performClick();
        Intent pedido = siguiente(caja, Obtuviste.class);
        assertEquals(b, pedido.getLongExtra("idPremioObtenido", 0));
        Obtuviste ob = crear(Obtuviste.class, pedido);
        assertEquals(View.VISIBLE, ob.tvCorona1.getVisibility());
        assertEquals(View.GONE, ob.tvRepetido1.getVisibility());
        // Sin morados por ganar, solo queda C; la segunda vez se marca repetido.
        for (int vez = 1; vez <= 2; vez++) {
            ob.btnReabrir.performClick();
            devolver(pedido, ob, caja);
            pedido = siguiente(caja, Obtuviste.class);
            assertEquals(c, pedido.getLongExtra("idPremioObtenido", 0));
            ob = crear(Obtuviste.class, pedido);
            assertEquals(View.GONE, ob.tvCorona1.getVisibility());
            assertEquals(vez == 2 ? View.VISIBLE : View.GONE, ob.tvRepetido1.getVisibility());
        }

        // Clearing everything deletes the box's wins and restores A and B to their original "1".
        caja.ibtnBorrarTodo.performClick();
        aceptar(dialogo());
        assertEquals(0, db.premioObtenidoDao().numeroCajasAbiertas(id));
        assertEquals("1", db.premioCajaDao().obtenerProbabilidad(a));
        assertEquals("1", db.premioCajaDao().obtenerProbabilidad(b));
        assertEquals("Boxes opened: 0", texto(caja.tvNumCajasCompradas));
    }

    // Un premio repetible que se edita a morado (mismo %) entra en el reparto: ganar el otro morado
    // le pasa su parte en vez de fallar con su probabilidad vacia.
    @Test
    public void editarPremio_deRepetibleAMoradoEntraEnElReparto() {
        MainActivity main = iniciar();
        long id = caja("Mia", null, 10, 100);
        // R is repeatable and M is purple, at 50 % each.
        long repetible = premio(id, "R", "50", false), morado = premio(id, "M", "50", true);
        MisCajas mis = abrirMisCajas(main);
        opcion(mis, 0, 2); // editar premios
        EditarPremiosCaja premios = crear(EditarPremiosCaja.class, siguiente(mis, EditarPremiosCaja.class));
        // The editor's list order is not assumed; R's row is found by its id.
        int posicion = premios.premioCajaArrayList.get(0).getId_premio() == repetible ? 0 : 1;
        celda(premios.rvPremios, posicion).performClick();
        Intent pedido = siguiente(premios, EditarPremioCaja.class);
        EditarPremioCaja editar = crear(EditarPremioCaja.class, pedido);
        editar.cbRepetible.setChecked(false);
        // Saving R as purple fills its current probability with its 50.
        editar.btnGuardar.performClick();
        devolver(pedido, editar, premios);
        assertEquals("50", db.premioCajaDao().obtenerProbabilidad(repetible));

        premios.ibtnBack.performClick();
        fila(mis, 0).itemView.performClick();
        CajaX caja = crear(CajaX.class, siguiente(mis, CajaX.class));
        caja.ibtnSeleccionarPremios.performClick();
        aceptar(dialogo());
        premioEnCaja(caja, "M").performClick();
        // M's 50 goes to R, the only other purple prize: 50 + 50 = 100.
        assertNull(db.premioCajaDao().obtenerProbabilidad(morado));
        assertEquals(100.0, Double.parseDouble(db.premioCajaDao().obtenerProbabilidad(repetible)), 1e-9);
    }

    // Con plus (compra real del stand-in) los costos se abren sin anuncio; un hito no numerico da el toast.
    @Test
    public void nuevaCaja_conPlusCostosAbiertosYHitoInvalido() {
        // An owned purchase set before MainActivity starts is what turns plus on in MisAjustes by
        // the time MisCajas opens.
        BillingClient.ownedPurchasesForTests = Collections.singletonList(new Purchase("token", false));
        MisCajas mis = abrirMisCajas(iniciar());
        assertTrue(MisAjustes.plus(app));
        mis.fbtnAgregar.performClick();
        NuevaCaja nueva = crear(NuevaCaja.class, siguiente(mis, NuevaCaja.class));
        // With plus both costs are editable from the start and the ad row stays hidden.
        assertTrue(nueva.etCostoAbrir1.isEnabled() && nueva.etCostoAbrir10.isEnabled());
        assertEquals(View.GONE, nueva.llCambiarCostoCajaAnuncio.getVisibility());
        // A non-numeric milestone is refused with verifica_campos and nothing is added.
        hito(nueva, "diez");
        assertEquals(app.getString(R.string.verifica_campos), ShadowToast.getTextOfLatestToast());
        assertEquals("", texto(nueva.tvHitos));
    }

    // Un archivo sin ninguna linea valida muestra el error y no recarga la lista.
    @Test
    public void importar_archivoSinLineasValidasMuestraError() throws Exception {
        MisCajas mis = abrirMisCajas(iniciar());
        pulsacionLarga(mis.fbtnAgregar);
        Intent pedido = siguiente(mis, AgregarMultiplesCajas.class);
        AgregarMultiplesCajas importar = crear(AgregarMultiplesCajas.class, pedido);
        elegirArchivo(importar, "sin separador\nUna,1,45,450,10>>>solo,10,5,100,N\n");
        // The error follows the import finishing, so the test polls until its dialog shows.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog error = dialogo();
        assertEquals(app.getString(R.string.error), mensaje(error));
        aceptar(error);
        assertTrue(importar.isFinishing());
        // A canceled result is why MisCajas does not reload, and only the two example boxes
        // remain.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(importar).getResultCode());
        assertEquals(2, db.cajaDao().obtenerCajas().size());
    }

    // ---- ayudas ----

    private MainActivity iniciar() {
        // Drains the work MainActivity posts while starting up before the test goes on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private MisCajas abrirMisCajas(MainActivity main) {
        // Tapping the boxes tile starts MisCajas, which is then built from that recorded intent.
        main.findViewById(R.id.tvMisCajas).performClick();
        return crear(MisCajas.class, siguiente(main, MisCajas.class));
    }

    private static <T extends Activity> T crear(Class<T> clase, Intent intent) {
        // Builds through setup() and drains the looper, so posted work, such as a child started
        // during onCreate, is recorded before the caller looks.
        T actividad = Robolectric.buildActivity(clase, intent).setup().get();
        idle();
        return actividad;
    }

    private static Intent siguiente(Activity desde, Class<?> clase) {
        // Pops the oldest unconsumed started intent; it throws NullPointerException if nothing was
        // started, and the assertion fails if the target class differs.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Entrega al padre el resultado con que termino la hija. */
    private static void devolver(Intent pedido, Activity hija, Activity padre) {
        // The child must already have finished, so its result code and intent are final.
        assertTrue(hija.isFinishing());
        // receiveResult finds the request code recorded for pedido and calls the parent's
        // onActivityResult with it.
        shadowOf(padre).receiveResult(pedido, shadowOf(hija).getResultCode(), shadowOf(hija).getResultIntent());
        idle();
    }

    private static void idle() {
        // Advances the looper clock by 100 ms, running tasks posted or delayed within that window;
        // longer delays stay pending.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void esperar(BooleanSupplier condicion) throws InterruptedException {
        // Up to 500 rounds of 10 ms real sleep plus 100 ms of looper time each before the final
        // check fails.
        for (int i = 0; i < 500 && !condicion.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condicion.getAsBoolean());
    }

    private static String texto(TextView vista) {
        return vista.getText().toString();
    }

    private static AlertDialog dialogo() {
        // Returns null when no dialog was created, and throws ClassCastException if the latest
        // dialog is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void aceptar(AlertDialog dialogo) {
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String mensaje(AlertDialog dialogo) {
        return texto(dialogo.findViewById(android.R.id.message));
    }

    private static View celda(RecyclerView rv, int posicion) {
        // Scrolls, measures at the current size and lays out, so a holder exists for the position;
        // findViewHolderForAdapterPosition gives null for a position that was not laid out.
        rv.scrollToPosition(posicion);
        idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    private static CajaAdapter.ViewHolder fila(MisCajas mis, int posicion) {
        return (CajaAdapter.ViewHolder) mis.rvCajas.getChildViewHolder(celda(mis.rvCajas, posicion));
    }

    private static View premioEnCaja(CajaX caja, String nombre) {
        // Finds the prize row by exact name and fails with that name when no prize matches.
        for (int i = 0; i < caja.premioCajaArrayList.size(); i++)
            if (caja.premioCajaArrayList.get(i).getNombre().equals(nombre))
                return celda(caja.rvPremios, i);
        throw new AssertionError(nombre);
    }

    /** Abre el menu de opciones de una fila y elige su elemento numero {@code item}. */
    private void opcion(MisCajas mis, int posicion, int item) {
        // The row's options button shows a popup; its ListView is found by descending first
        // children, and the item is clicked with its row id.
        fila(mis, posicion).ibtnOpciones.performClick();
        idle();
        ListView lista = buscarLista(shadowOf(app).getLatestPopupWindow().getContentView());
        lista.performItemClick(null, item, lista.getItemIdAtPosition(item));
        idle();
    }

    private static ListView buscarLista(View vista) {
        // Follows only child 0 at each level and throws ClassCastException if it reaches a
        // non-group first.
        while (!(vista instanceof ListView))
            vista = ((ViewGroup) vista).getChildAt(0);
        return (ListView) vista;
    }

    private void guardarConToast(NuevaCaja nueva, int mensaje) {
        nueva.btnGuardar.performClick();
        assertEquals(app.getString(mensaje), ShadowToast.getTextOfLatestToast());
    }

    private static void hito(NuevaCaja nueva, String numero) {
        nueva.etNumeroHito.setText(numero);
        // Types into the milestone field and presses add; the result shows in tvHitos.
        nueva.btnAgregarHito.performClick();
    }

    /** Mantiene pulsado el boton con eventos tactiles reales, como el dedo del usuario. */
    private static void pulsacionLarga(View boton) {
        long inicio = SystemClock.uptimeMillis();
        // Touches at the button's centre, in the button's own coordinates.
        float x = boton.getWidth() / 2f, y = boton.getHeight() / 2f;
        boton.dispatchTouchEvent(MotionEvent.obtain(inicio, inicio, MotionEvent.ACTION_DOWN, x, y, 0));
        // 1500 ms of looper time passes the system long-press timeout, so the long-press callback
        // runs before the release.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The release shares the press's downTime, so the view treats both as one gesture.
        boton.dispatchTouchEvent(MotionEvent.obtain(inicio, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private void elegirArchivo(AgregarMultiplesCajas importar, String contenido) throws Exception {
        importar.btnSeleccionarTxt.performClick();
        Intent pedido = shadowOf(importar).getNextStartedActivity();
        // The picker request must be ACTION_OPEN_DOCUMENT for text/plain; it is answered with a
        // file URI to a temp file holding the content in UTF-8.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pedido.getAction());
        assertEquals("text/plain", pedido.getType());
        File archivo = File.createTempFile("cajas", ".txt");
        Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
        shadowOf(importar).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(archivo)));
    }

    private long caja(String nombre, String hitos, int costo, int costoDiez) {
        // The id is left null, and the returned long is what callers use as the box id.
        return db.cajaDao().insertarCaja(new Caja(null, nombre, hitos, costo, costoDiez, null, null));
    }

    /** Premio de tipo 44; morado = no repetible, con su probabilidad actual. */
    private long premio(long idCaja, String nombre, String porcentaje, boolean morado) {
        // A purple prize gets the percentage in both probability slots and no_repetible 1; a
        // repeatable one gets null in both of those.
        return db.premioCajaDao().insertarPremio(new PremioCaja(null, nombre, morado ? 8 : 5, 44, porcentaje,
                morado ? porcentaje : null, morado ? 1 : null, idCaja));
    }

    private void obtenido(long idPremio) {
        // Records one win of the prize with a null id; each call adds one more.
        db.premioObtenidoDao().insertarPremioObtenido(new PremioObtenido(null, 1, idPremio));
    }
}
