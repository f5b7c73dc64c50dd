/*
 * These Robolectric tests drive the draw screens end to end. Each test seeds draws and prizes
 * straight into the database through the main activity, opens the list from MainActivity, and
 * moves from screen to screen in the same way each time: it reads the intent that the parent
 * started, builds the child activity with that intent, acts on the child's views, and hands the
 * child's result back with devolver. Work posted to the main looper, such as spin animations and
 * list reloads, runs only when esperar advances the clock, so each action is followed by a wait.
 * The helpers at the end lay out RecyclerView rows, pick dialog and popup items, and read texts.
 */
package com.brarator;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;
import com.brarator.entity.Sorteo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test runs with the landscape w800dp-h400dp qualifiers, so resources and layouts resolve
 * for that screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class RuletasTest {

    /**
     * Shared by all tests for strings, colors, the cache directory and the MisAjustes settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt before each test; its appDataBase is where the seeding helpers write, and the tests
     * rely on those rows being visible to every activity opened later.
     */
    private MainActivity main;

    @Before
    public void antes() {
        // The region is set before MainActivity is built, so every screen starts with it; the
        // formatted amounts asserted below, such as 19,980, are written for this region.
        MisAjustes.setRegion("MX", app);
        // Gives every media source a 1000 ms duration with no preparation delay, so the sound
        // player created for a win can be prepared and played in the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // setup runs the whole create, start and resume sequence, so the activity's views are
        // ready to be clicked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // The list, newest first, its rows, and a tap that opens the draw or offers to edit it.
    @Test
    public void lista() {
        // These shares add to 20 + 6×10 + 5 + 5 + 0 = 90, not 100, so tapping this row later
        // brings up the wrong-percentages dialog instead of the draw.
        long id = sorteo("Mia", 1, "20", "10", "10", "10", "10", "10", "10", "5", "5", "0");
        // Three boxes won is what the row shows as 3 recibidos, together with a next cost of 210.
        ganar(id, 0, 1, 2);
        MisRuletas lista = abrirLista();

        // Row 0 is the draw seeded here and row 1 is the example, which has id 1 according to the
        // intent asserted below.
        View mia = fila(lista, 0), ejemplo = fila(lista, 1);
        assertEquals("Mia", texto(mia, R.id.tvNombre));
        assertEquals(app.getString(R.string.mitico), texto(mia, R.id.tvTipoRuleta));
        assertEquals("3" + app.getString(R.string.recibidos), texto(mia, R.id.tvRecibidos));
        assertEquals("210", texto(mia, R.id.tvCostoProximo));
        assertEquals(View.VISIBLE, mia.findViewById(R.id.ibtnOpciones).getVisibility());
        assertEquals(app.getString(R.string.ejemplo), texto(ejemplo, R.id.tvNombre));
        assertEquals(app.getString(R.string.legendario), texto(ejemplo, R.id.tvTipoRuleta));
        // The example has no wins yet, so its received text is empty and its options button is
        // hidden.
        assertEquals("", texto(ejemplo, R.id.tvRecibidos));
        assertEquals(View.INVISIBLE, ejemplo.findViewById(R.id.ibtnOpciones).getVisibility());

        // The example has type legendario, so tapping it opens RuletaL with its id.
        ejemplo.performClick();
        Intent ruleta = pedido(lista);
        assertEquals(RuletaL.class.getName(), ruleta.getComponent().getClassName());
        assertEquals(1L, ruleta.getLongExtra("idSorteo", 0));

        // Because the shares add to 90, the tap shows the error dialog, and its positive button
        // opens NuevaRuletaM to edit this draw.
        mia.performClick();
        AlertDialog error = dialogo();
        assertEquals(app.getString(R.string.porcentajes_sorteo_incorrectos), mensaje(error));
        pulsar(error, DialogInterface.BUTTON_POSITIVE);
        Intent editar = pedido(lista);
        assertEquals(NuevaRuletaM.class.getName(), editar.getComponent().getClassName());
        assertEquals(id, editar.getLongExtra("idRuletaEditada", 0));
    }

    // Create a legendary draw, edit one prize on the way, save, and find it on top.
    @Test
    public void crear() {
        MisRuletas lista = abrirLista();
        lista.fbtnAgregar.performClick();
        // Item 0 of the type chooser opens the legendary editor NuevaRuletaL; item 1, used further
        // down, opens NuevaRuletaM.
        elegir(dialogo(), 0);
        Intent pedidoNueva = pedido(lista);
        NuevaRuletaL nueva = abrir(NuevaRuletaL.class, pedidoNueva);
        // A new draw starts with ten placeholder prizes named from R.string.premio_ plus their
        // number, and their shares add to 100%.
        assertEquals(app.getString(R.string.premio_) + "10", txt(nueva.tvNombrePremio10));
        assertEquals("100%", txt(nueva.tvSumaPorcentajes));

        nueva.clPremio1.performClick();
        Intent pedidoPremio = pedido(nueva);
        EditarPremioSorteo editor = abrir(EditarPremioSorteo.class, pedidoPremio);
        // Saving is blocked first by the empty name and then by a share that does not parse as a
        // number; the toast differs in each case.
        editor.etNombre.setText("");
        editor.btnGuardar.performClick();
        assertEquals(app.getString(R.string.ingresa_el_nombre_del_premio), ShadowToast.getTextOfLatestToast());
        editor.etNombre.setText("Oro");
        editor.etPorcentaje.setText("quince");
        editor.btnGuardar.performClick();
        assertEquals(app.getString(R.string.verifica_campos), ShadowToast.getTextOfLatestToast());
        editor.etPorcentaje.setText("15");
        // Red is stored as color_fondo 1, and the Asalto entry of the type screen is stored as
        // tipo 20, as the database assertions below show.
        editor.vColorRojo.performClick();
        editor.ivTipo.performClick();
        Intent pedidoTipo = pedido(editor);
        SeleccionarTipoDePremio tipos = abrir(SeleccionarTipoDePremio.class, pedidoTipo);
        tipos.findViewById(R.id.llAsalto).performClick();
        devolver(editor, pedidoTipo, tipos);
        editor.btnGuardar.performClick();
        devolver(nueva, pedidoPremio, editor);

        assertEquals("Oro", txt(nueva.tvNombrePremio1));
        assertEquals("15%", txt(nueva.tvProbabilidadPremio1));
        // Box 1 goes from 10 to 15, so the sum becomes 100 − 10 + 15 = 105, which is shown as
        // 105.0% in the error color.
        assertEquals("105.0%", txt(nueva.tvSumaPorcentajes));
        assertEquals(app.getColor(R.color.rojo_incorrecto), nueva.tvSumaPorcentajes.getCurrentTextColor());

        // A draw with no name is not saved, and leaving with changes asks first; the negative
        // button keeps the editor open.
        nueva.btnGuardar.performClick();
        assertEquals(app.getString(R.string.ingresa_el_nombre_sorteo), ShadowToast.getTextOfLatestToast());
        nueva.ibtnBack.performClick();
        assertEquals(app.getString(R.string.advertencia_no_guardado), mensaje(dialogo()));
        pulsar(dialogo(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(nueva.isFinishing());

        // Once it has a name the draw is saved and the editor finishes, even though its shares add
        // to 105.
        nueva.etNombreSorteo.setText("Nueva");
        nueva.btnGuardar.performClick();
        devolver(lista, pedidoNueva, nueva);

        View fila = fila(lista, 0);
        assertEquals("Nueva", texto(fila, R.id.tvNombre));
        assertEquals(app.getString(R.string.legendario), texto(fila, R.id.tvTipoRuleta));
        // The newest draw sits at index 0 of sorteoArrayList. Its first prize holds the edits made
        // above, and the probability is stored as the string 15.
        long id = lista.sorteoArrayList.get(0).getId_sorteo();
        List<PremioSorteo> premios = lista.appDataBase.premioSorteoDao().obtenerPremios(id);
        assertEquals(10, premios.size());
        assertEquals("Oro", premios.get(0).getNombre());
        assertEquals(1, premios.get(0).getColor_fondo());
        assertEquals(20, premios.get(0).getTipo());
        assertEquals("15", premios.get(0).getProbabilidad());

        // The second round creates a mythic draw with all its defaults, and it too is stored with
        // ten prizes.
        lista.fbtnAgregar.performClick();
        elegir(dialogo(), 1);
        pedidoNueva = pedido(lista);
        NuevaRuletaM nuevaM = abrir(NuevaRuletaM.class, pedidoNueva);
        assertEquals(app.getString(R.string.premio_) + "1", txt(nuevaM.tvNombrePremio1));
        nuevaM.etNombreSorteo.setText("Mitica");
        nuevaM.btnGuardar.performClick();
        devolver(lista, pedidoNueva, nuevaM);
        assertEquals("Mitica", texto(fila(lista, 0), R.id.tvNombre));
        assertEquals(app.getString(R.string.mitico), texto(fila(lista, 0), R.id.tvTipoRuleta));
        assertEquals(10, lista.appDataBase.premioSorteoDao().obtenerPremios(lista.sorteoArrayList.get(0).getId_sorteo()).size());
    }

    // The row menu: edit (prize edits stored at once, then rename), duplicate, delete.
    @Test
    public void menuDeFila() {
        // The ten shares of 10 add to 100, so this draw opens normally.
        long id = sorteo("Mia", 1, "10", "10", "10", "10", "10", "10", "10", "10", "10", "10");
        // The prize id is taken before editing, so the test can check that the new name reaches
        // the database before the editor returns.
        long idPremio2 = main.appDataBase.premioSorteoDao().obtenerPremios(id).get(1).getId_premio();
        MisRuletas lista = abrirLista();

        // Menu item 0 opens the editor for an existing draw, where the save button starts out
        // hidden.
        menu(lista, 0, 0);
        Intent pedidoEditar = pedido(lista);
        NuevaRuletaM editar = abrir(NuevaRuletaM.class, pedidoEditar);
        assertEquals(View.GONE, editar.btnGuardar.getVisibility());
        editar.clPremio2.performClick();
        Intent pedidoPremio = pedido(editar);
        EditarPremioSorteo editor = abrir(EditarPremioSorteo.class, pedidoPremio);
        editor.etNombre.setText("Plata");
        editor.btnGuardar.performClick();
        // The prize is already stored as Plata before devolver runs, which means the edit is
        // written at once and not only when the draw is saved.
        assertEquals("Plata", lista.appDataBase.premioSorteoDao().obtenerNombre(idPremio2));
        devolver(editar, pedidoPremio, editor);
        assertEquals("Plata", txt(editar.tvNombrePremio2));
        editar.etNombreSorteo.setText("Renombrada");
        editar.btnGuardar.performClick();
        devolver(lista, pedidoEditar, editar);
        assertEquals("Renombrada", texto(fila(lista, 0), R.id.tvNombre));

        // Item 2 duplicates the top row. The copy goes on top and keeps the type and the edited
        // prize, so the list now holds the renamed draw, its copy and the example.
        menu(lista, 0, 2);
        assertEquals(3, lista.rvRuletas.getAdapter().getItemCount());
        long copia = lista.sorteoArrayList.get(0).getId_sorteo();
        assertEquals(app.getString(R.string.mitico), texto(fila(lista, 0), R.id.tvTipoRuleta));
        List<PremioSorteo> premiosCopia = lista.appDataBase.premioSorteoDao().obtenerPremios(copia);
        assertEquals(10, premiosCopia.size());
        assertEquals("Plata", premiosCopia.get(1).getNombre());

        // Item 1 deletes the top row, which is the copy, once the dialog is confirmed; both the
        // draw and its prizes are gone afterwards.
        menu(lista, 0, 1);
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, lista.rvRuletas.getAdapter().getItemCount());
        assertEquals(id, (long) lista.sorteoArrayList.get(0).getId_sorteo());
        assertNull(lista.appDataBase.sorteoDao().obtenerSorteo(copia));
        assertEquals(0, lista.appDataBase.premioSorteoDao().obtenerPremios(copia).size());
    }

    // On RuletaL: the example, one animated spin and one at once; the list row follows.
    @Test
    public void jugarL() {
        MisRuletas lista = abrirLista();
        // No draw is seeded here, so row 0 is the example.
        fila(lista, 0).performClick();
        Intent pedidoRuleta = pedido(lista);
        RuletaL ruleta = abrir(RuletaL.class, pedidoRuleta);
        assertEquals("20", txt(ruleta.tvCostoCP));

        ruleta.llGirar.performClick();
        // Sixty seconds covers the whole animated spin. The balance falls by the first cost of 20,
        // and the next cost becomes 55, which is also shown converted through Calcular.
        esperar(60000);
        assertEquals(19980, MisAjustes.cp(app));
        assertEquals("19,980", txt(ruleta.tvCPsDisponibles));
        assertEquals("55", txt(ruleta.tvCostoCP));
        assertEquals(Cantidad.cantidadConSimboloMoneda(app, Calcular.cpToDinero(app, 55)),
                txt(ruleta.tvCostoSiguienteDinero));
        assertEquals(1, ruleta.appDataBase.premioSorteoDao().obtenerPremiosObtenidos(1).size());
        // A box whose costo_de_intento is null has not been won, so the first non-null box is the
        // one won by this spin.
        int caja = 0;
        while (costo(1, caja) == null)
            caja++;
        // The won box is marked as received and drops to 0%, while the shares of all ten boxes
        // still add to 100 within 0.01.
        assertEquals(View.VISIBLE, v(ruleta, "tvRecibidoPremio", caja).getVisibility());
        assertEquals("0%", txt(v(ruleta, "tvProbabilidadPremio", caja)));
        assertEquals(100.0, suma(ruleta.listaPremios), 0.01);
        View ganado = vista(ruleta.rvPremiosObtenidos, 0), imagen = ganado.findViewById(R.id.ivImagenPremio);
        assertEquals("20", texto(ganado, R.id.tvCP));
        // The image must be centered vertically in its row, because its top margin counted twice
        // plus its height equals the container's height, and the name must start to the right of
        // it.
        assertEquals(ganado.findViewById(R.id.clPermio).getHeight(), imagen.getHeight() + imagen.getTop() * 2);
        assertTrue(ganado.findViewById(R.id.tvNombrePremio).getLeft() >= imagen.getRight());
        assertEquals("20", txt(ruleta.tvCPTotal));

        // With the animation skipped, two seconds are enough. The balance goes 19980 − 55 = 19925,
        // the next cost becomes 80 and the total spent is 20 + 55 = 75.
        ruleta.cbOmitirAnimacion.setChecked(true);
        ruleta.llGirar.performClick();
        esperar(2000);
        assertEquals(19925, MisAjustes.cp(app));
        assertEquals("80", txt(ruleta.tvCostoCP));
        assertEquals(2, ruleta.appDataBase.premioSorteoDao().obtenerPremiosObtenidos(1).size());
        assertEquals("75", txt(ruleta.tvCPTotal));

        // Going back finishes RuletaL, and the list row then shows two wins and the next cost.
        ruleta.ibtnBack.performClick();
        devolver(lista, pedidoRuleta, ruleta);
        assertEquals("2" + app.getString(R.string.recibidos), texto(fila(lista, 0), R.id.tvRecibidos));
        assertEquals("80", texto(fila(lista, 0), R.id.tvCostoProximo));
    }

    // On RuletaM: one animated spin, one prize bought in selection mode, the rest at once
    // until all ten are won; the list row then reads completada. Each win's sound is released.
    @Test
    public void jugarM() {
        // Every MediaPlayer shadow created during the test is recorded, so the end of the test can
        // check that each one was released.
        List<ShadowMediaPlayer> sonidos = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((mp, sombra) -> sonidos.add(sombra));
        sorteo("Mia", 1, "10", "10", "10", "10", "10", "10", "10", "10", "10", "10");
        MisRuletas lista = abrirLista();
        fila(lista, 0).performClick();
        Intent pedidoRuleta = pedido(lista);
        RuletaM ruleta = abrir(RuletaM.class, pedidoRuleta);

        ruleta.llGirar.performClick();
        esperar(60000);
        assertEquals(19980, MisAjustes.cp(app));
        assertEquals("55", txt(ruleta.tvCostoCP));

        // Selection mode is turned on after a confirmation. The test picks box 2 if the first spin
        // left it free, and box 3 otherwise.
        ruleta.ibtnSeleccionarPremios.performClick();
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        int libre = ruleta.listaPremios.get(2).getCosto_de_intento() == null ? 2 : 3;
        // Buying the free box records it as the second win (costo_de_intento 1) and charges the
        // current cost, so 19980 − 55 = 19925.
        v(ruleta, "clPermio", libre).performClick();
        esperar(2000);
        assertEquals(1, (int) ruleta.appDataBase.premioSorteoDao()
                .obtenerPremio(ruleta.listaPremios.get(libre).getId_premio()).getCosto_de_intento());
        assertEquals(19925, MisAjustes.cp(app));
        // Tapping a box that is already won only shows the toast; the second click on the
        // selection button turns the mode back off.
        v(ruleta, "clPermio", libre).performClick();
        assertEquals(app.getString(R.string.ya_lo_tienes), ShadowToast.getTextOfLatestToast());
        ruleta.ibtnSeleccionarPremios.performClick();

        ruleta.cbOmitirAnimacion.setChecked(true);
        // Two boxes are already won, so eight more spins with the animation skipped win the other
        // eight, and none is left.
        for (int i = 0; i < 8; i++) {
            ruleta.llGirar.performClick();
            esperar(2000);
        }
        assertEquals(0, ruleta.appDataBase.premioSorteoDao().premiosNoGanados(ruleta.idSorteo));
        // The total shown must equal the whole amount taken from the starting balance of 20000,
        // and the selection button hides once the draw is complete.
        assertEquals(20000 - 8675, MisAjustes.cp(app));
        assertEquals("8675", txt(ruleta.tvCPTotal));
        assertEquals(View.GONE, ruleta.ibtnSeleccionarPremios.getVisibility());
        // Ten players in all means one sound for each win, and each must reach END, which is the
        // state a released player is in.
        assertEquals(10, sonidos.size());
        for (ShadowMediaPlayer sonido : sonidos)
            assertEquals(ShadowMediaPlayer.State.END, sonido.getState());

        ruleta.ibtnBack.performClick();
        devolver(lista, pedidoRuleta, ruleta);
        // A completed draw shows completada on its row instead of a count and hides the next-cost
        // area.
        assertEquals(app.getString(R.string.completada), texto(fila(lista, 0), R.id.tvRecibidos));
        assertEquals(View.GONE, fila(lista, 0).findViewById(R.id.llCostoSiguienteJuego).getVisibility());
    }

    // Shares with decimals that add to 100 (0.1 + 66.6 + 33.3 as doubles is 99.99999999999999)
    // open the draw from the list, and its editor shows 100%.
    @Test
    public void porcentajesConDecimales() {
        sorteo("Tercios", 1, "0.1", "66.6", "33.3", "0", "0", "0", "0", "0", "0", "0");
        MisRuletas lista = abrirLista();
        fila(lista, 0).performClick();
        // No dialog appears, so the decimal shares pass the list's sum check, and the tap goes
        // straight to RuletaM.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(RuletaM.class.getName(), pedido(lista).getComponent().getClassName());
        menu(lista, 0, 0);
        NuevaRuletaM editar = abrir(NuevaRuletaM.class, pedido(lista));
        assertEquals("100%", txt(editar.tvSumaPorcentajes));
    }

    // More info lists the ten prizes with their current percentages, from L and from M.
    @Test
    public void masInformacion() {
        long idM = sorteo("Mia", 1, "10", "10", "10", "10", "10", "10", "10", "10", "10", "10");
        MisRuletas lista = abrirLista();
        // Row 1 is the example; one spin with the animation skipped moves the shares away from
        // their starting values before the info screen is opened.
        fila(lista, 1).performClick();
        RuletaL ruletaL = abrir(RuletaL.class, pedido(lista));
        ruletaL.cbOmitirAnimacion.setChecked(true);
        girar(ruletaL.llGirar);
        ruletaL.tvMasInfo.performClick();
        // The more-info screens are started with startActivity and not for a result, so the intent
        // is read with getNextStartedActivity.
        MasInformacionRuletaX info = abrir(MasInformacionRuletaX.class, shadowOf(ruletaL).getNextStartedActivity());
        // The info rows are searched by name, so the check does not depend on their order. A box
        // that shows 12% must appear as 12.0%, because the expected text goes through
        // Double.parseDouble.
        for (int caja = 0; caja < 10; caja++) {
            String nombre = ruletaL.listaPremios.get(caja).getNombre();
            String mostrado = txt(v(ruletaL, "tvProbabilidadPremio", caja)).replace("%", "");
            int fila = 0;
            while (!txt(v(info, "tvNombre", fila)).equals(nombre))
                fila++;
            assertEquals(app.getString(R.string.probabilidad_) + Double.parseDouble(mostrado) + "%",
                    txt(v(info, "tvProbabilidad", fila)));
        }

        // The list is still alive, so row 0, the seeded mythic draw, can be opened next. Its
        // untouched shares show as 10.0%.
        fila(lista, 0).performClick();
        RuletaM ruletaM = abrir(RuletaM.class, pedido(lista));
        ruletaM.ibtnMasInfo.performClick();
        Intent pedidoInfo = shadowOf(ruletaM).getNextStartedActivity();
        assertEquals(idM, pedidoInfo.getLongExtra("idSorteo", 0));
        info = abrir(MasInformacionRuletaX.class, pedidoInfo);
        assertEquals("P1", txt(info.tvNombre1));
        assertEquals(app.getString(R.string.probabilidad_) + "10.0%", txt(info.tvProbabilidad10));
    }

    // A long press on the add button opens the import screen (and only that); a text file
    // adds its valid lines as draws and the list reloads; a file with no valid line shows the
    // error dialog; tvVerLista opens the list of type codes.
    @Test
    public void importar() throws Exception {
        MisRuletas lista = abrirLista();
        View boton = lista.fbtnAgregar;
        // A real long press is simulated: a touch down, a wait past the long-press timeout, then a
        // touch up. The missing dialog proves the type chooser that a short click opens was not
        // shown.
        long t = SystemClock.uptimeMillis();
        float x = boton.getWidth() / 2f, y = boton.getHeight() / 2f;
        boton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        esperar(ViewConfiguration.getLongPressTimeout() + 100);
        boton.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        esperar(0);
        assertNull(ShadowDialog.getLatestDialog());
        Intent pedidoImportar = pedido(lista);
        AgregarMultiplesRuletas importar = abrir(AgregarMultiplesRuletas.class, pedidoImportar);

        // tvVerLista opens the type screen for viewing only, marked by the soloInfo extra, and
        // that screen shows 20 as the Asalto code.
        importar.tvVerLista.performClick();
        Intent pedidoTipos = shadowOf(importar).getNextStartedActivity();
        assertTrue(pedidoTipos.hasExtra("soloInfo"));
        SeleccionarTipoDePremio tipos = abrir(SeleccionarTipoDePremio.class, pedidoTipos);
        assertEquals("20", txt(tipos.findViewById(R.id.tvAsaltoIdTipo)));

        // Uno is mythic with color 3 and ten prizes, some of them with odd fields. The bare middle
        // line is dropped. Dos is legendary, and its tenth prize is a name with nothing after it.
        cargarArchivo(importar, "Uno,M,3>>>A,20,1,10/B,21,2,10/C,999,11,10/D,x,y,10/E,10,8,10/F,10,8,10/G,10,8,10/H,10,8,10/I,10,8,10/J,10,8,10\n"
                + "linea sin formato\n"
                + "Dos,L,12>>>a,10,8,50/b,10,8,50/c,10,8,0/d,10,8,0/e,10,8,0/f,10,8,0/g,10,8,0/h,10,8,0/i,10,8,0/suelto\n");
        // After the import the loading panel stays visible and shows 100% before the screen
        // finishes.
        assertEquals(View.VISIBLE, importar.llCarga.getVisibility());
        assertEquals("100%", txt(importar.tvPorcentaje));
        devolver(lista, pedidoImportar, importar);

        // Each imported draw becomes a row, newest first: Dos, Uno, then the example.
        assertEquals(3, lista.rvRuletas.getAdapter().getItemCount());
        assertEquals("Dos", texto(fila(lista, 0), R.id.tvNombre));
        assertEquals(app.getString(R.string.legendario), texto(fila(lista, 0), R.id.tvTipoRuleta));
        assertEquals("Uno", texto(fila(lista, 1), R.id.tvNombre));
        assertEquals(app.getString(R.string.mitico), texto(fila(lista, 1), R.id.tvTipoRuleta));
        Sorteo dos = lista.sorteoArrayList.get(0), uno = lista.sorteoArrayList.get(1);
        // Dos is stored with color 5 although its line says 12. In Uno, box 2's type 999 and color
        // 11 are stored as 10 and 8, while box 1's type 21 is kept.
        assertEquals(Integer.valueOf(5), dos.getColor());
        assertEquals(Integer.valueOf(3), uno.getColor());
        List<PremioSorteo> premiosUno = lista.appDataBase.premioSorteoDao().obtenerPremios(uno.getId_sorteo());
        assertEquals(21, premiosUno.get(1).getTipo());
        assertEquals(10, premiosUno.get(2).getTipo());
        assertEquals(8, premiosUno.get(2).getColor_fondo());
        List<PremioSorteo> premiosDos = lista.appDataBase.premioSorteoDao().obtenerPremios(dos.getId_sorteo());
        assertEquals(10, premiosDos.size());
        // The tenth prize of Dos, which had only a name token, is stored with an empty name and
        // probability 0.
        assertEquals("", premiosDos.get(9).getNombre());
        assertEquals("0", premiosDos.get(9).getProbabilidad());

        // performLongClick reaches the same import screen without building touch events.
        lista.fbtnAgregar.performLongClick();
        pedidoImportar = pedido(lista);
        importar = abrir(AgregarMultiplesRuletas.class, pedidoImportar);
        // The only line with a draw header here has a single prize, so nothing is valid, and the
        // error dialog appears. Confirming it cancels the screen, and the count of three draws
        // stays the same.
        cargarArchivo(importar, "nada que importar\nUno,M,3>>>A,20,1,10\n");
        assertEquals(app.getString(R.string.error), mensaje(dialogo()));
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(importar.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(importar).getResultCode());
        assertEquals(3, lista.appDataBase.sorteoDao().obtenerSorteos().size());
    }

    // Rules on RuletaL: the draw follows the shown percentages (a 99.99% prize beats a 0.01% one
    // on every draw), a win shares its percentage out among the rest, and undo removes the last
    // win and replays the others.
    @Test
    public void sorteoPorPorcentajesYDeshacer() {
        // A null tipo still opens RuletaL. Box 5 holds 99.99 and box 2 holds 0.01.
        long id = sorteo("Peso", null, "0", "0", "0.01", "0", "0", "99.99", "0", "0", "0", "0");
        MisRuletas lista = abrirLista();
        fila(lista, 0).performClick();
        Intent pedidoRuleta = pedido(lista);
        RuletaL ruleta = abrir(RuletaL.class, pedidoRuleta);
        ruleta.cbOmitirAnimacion.setChecked(true);

        // The first spin must win box 5, at spin index 0. Box 5 then shows 0% and box 2 shows
        // 99.99%, so the second spin wins box 2 at index 1.
        girar(ruleta.llGirar);
        assertEquals(Integer.valueOf(0), costo(id, 5));
        assertEquals("0%", txt(v(ruleta, "tvProbabilidadPremio", 5)));
        assertEquals("99.99%", txt(v(ruleta, "tvProbabilidadPremio", 2)));
        girar(ruleta.llGirar);
        assertEquals(Integer.valueOf(1), costo(id, 2));

        // Reopened, the draw replays both wins; undo then takes back the later one.
        ruleta.ibtnBack.performClick();
        devolver(lista, pedidoRuleta, ruleta);
        fila(lista, 0).performClick();
        ruleta = abrir(RuletaL.class, pedido(lista));
        // A next cost of 80 after reopening shows that both wins were reloaded. Undo clears box 2,
        // keeps box 5, brings back a cost of 55 and restores box 2's display.
        assertEquals("80", txt(ruleta.tvCostoCP));
        ruleta.ibtnDeshacer.performClick();
        assertNull(costo(id, 2));
        assertEquals(Integer.valueOf(0), costo(id, 5));
        assertEquals("55", txt(ruleta.tvCostoCP));
        assertEquals("99.99%", txt(v(ruleta, "tvProbabilidadPremio", 2)));
        assertEquals(View.GONE, v(ruleta, "tvRecibidoPremio", 2).getVisibility());
        assertEquals(1, ruleta.rvPremiosObtenidos.getAdapter().getItemCount());
        assertEquals("20", txt(ruleta.tvCPTotal));
    }

    // Rules on RuletaM: retry undoes the last win and spins again at the same cost, clear all
    // un-wins everything, and a spin without enough CP offers ObtenerCPs.
    @Test
    public void reintentarBorrarTodoYSinCP() {
        // This is the same weighting as the previous test, but tipo 1 opens RuletaM instead.
        long id = sorteo("Peso", 1, "0", "0", "0.01", "0", "0", "99.99", "0", "0", "0", "0");
        MisRuletas lista = abrirLista();
        fila(lista, 0).performClick();
        RuletaM ruleta = abrir(RuletaM.class, pedido(lista));
        ruleta.cbOmitirAnimacion.setChecked(true);

        girar(ruleta.llGirar);
        // Retry charges the same 20 again, so 20000 − 20 − 20 = 19960. Box 5 is won again at index
        // 0, and only one win remains, so the total spent stays 20.
        ruleta.ibtnReintentar.performClick();
        esperar(2000);
        assertEquals(Integer.valueOf(0), costo(id, 5));
        assertEquals(1, ruleta.appDataBase.premioSorteoDao().obtenerPremiosObtenidos(id).size());
        assertEquals(19960, MisAjustes.cp(app));
        assertEquals("55", txt(ruleta.tvCostoCP));
        assertEquals("20", txt(ruleta.tvCPTotal));

        // Clearing everything after confirmation leaves all ten boxes unwon. The first cost and
        // the seeded shares come back, and undo is hidden.
        ruleta.ibtnBorrarTodo.performClick();
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(10, ruleta.appDataBase.premioSorteoDao().premiosNoGanados(id));
        assertEquals("20", txt(ruleta.tvCostoCP));
        assertEquals("99.99%", txt(ruleta.tvProbabilidadPremio6));
        assertEquals("0.01%", txt(ruleta.tvProbabilidadPremio3));
        assertEquals(View.GONE, ruleta.ibtnDeshacer.getVisibility());

        // With a balance of 10 against a cost of 20, the dialog ends with the 10 that is missing.
        // Its positive button starts ObtenerCPs for a result.
        MisAjustes.setCP(app, 10);
        ruleta.llGirar.performClick();
        assertTrue(mensaje(dialogo()).endsWith(app.getString(R.string.cps_faltantes) + "10"));
        pulsar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(ObtenerCPs.class.getName(), pedido(ruleta).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    private long sorteo(String nombre, Integer tipo, String... porcentajes) {
        // The draw is inserted first so its generated id can link each prize. Prizes are named P1
        // upwards, their colors cycle from 1 to 9 (box 9 gets 1 again), and their type is always
        // 10. The tests index prizes by box and rely on obtenerPremios returning them in this
        // insertion order.
        AppDataBase db = main.appDataBase;
        Sorteo s = new Sorteo();
        s.setNombre(nombre);
        s.setTipo(tipo);
        long id = db.sorteoDao().insertarSorteo(s);
        for (int i = 0; i < porcentajes.length; i++) {
            PremioSorteo p = new PremioSorteo();
            p.setNombre("P" + (i + 1));
            p.setColor_fondo(1 + i % 9);
            p.setTipo(10);
            p.setProbabilidad(porcentajes[i]);
            p.setId_sorteo_p(id);
            db.premioSorteoDao().insertarPremio(p);
        }
        return id;
    }

    /** Marks the prizes in these boxes as won at spins 0, 1, 2... */
    private void ganar(long idSorteo, int... cajas) {
        // The prize list is read again on each pass, and the spin index is written as the prize's
        // cost. That is how costo later reads a win: 0 for the first spin, 1 for the second.
        for (int giro = 0; giro < cajas.length; giro++) {
            PremioSorteo p = main.appDataBase.premioSorteoDao().obtenerPremios(idSorteo).get(cajas[giro]);
            main.appDataBase.premioSorteoDao().actualizarCosto(giro, p.getId_premio());
        }
    }

    private MisRuletas abrirLista() {
        // The list is started with startActivity and not for a result, so getNextStartedActivity
        // returns its intent. Each call builds a fresh MisRuletas.
        main.findViewById(R.id.tvMisRuletas).performClick();
        return abrir(MisRuletas.class, shadowOf(main).getNextStartedActivity());
    }

    private static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        // The intent is checked to target the expected screen, then passed to the builder so the
        // screen's extras reach it. Idling afterwards runs the work that setup posted.
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        T actividad = Robolectric.buildActivity(clase, intent).setup().get();
        esperar(0);
        return actividad;
    }

    private static Intent pedido(Activity actividad) {
        // This takes the next intent started for a result from the shadow's queue, so each call
        // uses up one start. If nothing was started this way, the call fails.
        return shadowOf(actividad).getNextStartedActivityForResult().intent;
    }

    /** Hands the finished child's result back to the parent that launched it. */
    private static void devolver(Activity padre, Intent pedido, Activity hijo) {
        // The child must have finished. Passing back the same intent the parent started lets the
        // parent match the result to its request, and idling lets the parent reload.
        assertTrue(hijo.isFinishing());
        shadowOf(padre).receiveResult(pedido, shadowOf(hijo).getResultCode(), shadowOf(hijo).getResultIntent());
        esperar(0);
    }

    private static View fila(MisRuletas lista, int posicion) {
        return vista(lista.rvRuletas, posicion);
    }

    private static View vista(RecyclerView rv, int posicion) {
        // An exact 1600×4000 measure and layout makes the RecyclerView bind its rows without a
        // real window. Repeating it on every call picks up data changed since the last call. If
        // the position is not laid out, the holder is null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1600, 4000);
        return rv.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** Opens the row's options menu and picks an item (0 editar, 1 borrar, 2 duplicar). */
    private static void menu(MisRuletas lista, int posicion, int opcion) {
        fila(lista, posicion).findViewById(R.id.ibtnOpciones).performClick();
        esperar(0);
        // The row menu opens as a window of its own. The view added last to the window manager is
        // searched for its ListView, and the item is clicked with a view taken from the adapter.
        List<View> ventanas = ((ShadowWindowManagerImpl) Shadow.extract(lista.getWindowManager())).getViews();
        ListView lv = buscarLista(ventanas.get(ventanas.size() - 1));
        lv.performItemClick(lv.getAdapter().getView(opcion, null, lv), opcion, opcion);
        esperar(0);
    }

    private static ListView buscarLista(View vista) {
        // The search is depth-first, so the first ListView found wins; if there is none, null is
        // returned.
        if (vista instanceof ListView)
            return (ListView) vista;
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                ListView lv = buscarLista(((ViewGroup) vista).getChildAt(i));
                if (lv != null)
                    return lv;
            }
        return null;
    }

    /** Picks a text file with this content and waits for the import to end. */
    private void cargarArchivo(AgregarMultiplesRuletas importar, String contenido) throws Exception {
        // The same cache file is overwritten on each call. The test checks that the screen asks to
        // open a plain-text document and answers it with a file Uri.
        File archivo = new File(app.getCacheDir(), "ruletas.txt");
        Files.write(archivo.toPath(), contenido.getBytes(StandardCharsets.UTF_8));
        importar.btnSeleccionarTxt.performClick();
        Intent pedidoArchivo = pedido(importar);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pedidoArchivo.getAction());
        assertEquals("text/plain", pedidoArchivo.getType());
        shadowOf(importar).receiveResult(pedidoArchivo, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(archivo)));
        // The loop sleeps in real time and also advances the looper, so the import can finish
        // whether its work runs on another thread or is posted to the main thread. It stops when
        // the screen finishes or an AlertDialog appears, and gives up after 500 rounds of 10 ms.
        for (int i = 0; i < 500 && !importar.isFinishing() && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            Thread.sleep(10);
            esperar(10);
        }
    }

    private static void girar(View llGirar) {
        // Two seconds is enough only with cbOmitirAnimacion checked; the animated spins above wait
        // 60000 ms instead.
        llGirar.performClick();
        esperar(2000);
    }

    private Integer costo(long idSorteo, int caja) {
        // Null means the box has not been won; a number is the index of the spin that won it.
        return main.appDataBase.premioSorteoDao().obtenerPremios(idSorteo).get(caja).getCosto_de_intento();
    }

    private static double suma(List<PremioSorteo> premios) {
        double suma = 0;
        // Each share is a string and is parsed here, so text that is not a number throws.
        for (PremioSorteo p : premios)
            suma += Double.parseDouble(p.getProbabilidad());
        return suma;
    }

    /** The view named prefijo + (indice + 1), e.g. tvRecibidoPremio1 for box 0. */
    private static View v(Activity a, String prefijo, int indice) {
        // The id is looked up by name at run time, so box 2 with the prefix clPermio resolves to
        // clPermio3.
        return a.findViewById(a.getResources().getIdentifier(prefijo + (indice + 1), "id", a.getPackageName()));
    }

    private static String texto(View vista, int id) {
        return txt(vista.findViewById(id));
    }

    private static String txt(View vista) {
        return ((TextView) vista).getText().toString();
    }

    private static void pulsar(AlertDialog dialogo, int boton) {
        // Idling after the press lets the dialog close and runs whatever the button starts.
        dialogo.getButton(boton).performClick();
        esperar(0);
    }

    private static void elegir(AlertDialog dialogo, int opcion) {
        // The item view comes from the dialog's own adapter, so the list's click listener gets the
        // same position, view and id it would get from a real tap.
        ListView lv = dialogo.getListView();
        lv.performItemClick(lv.getAdapter().getView(opcion, null, lv), opcion, opcion);
        esperar(0);
    }

    private static String mensaje(AlertDialog dialogo) {
        return ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
    }

    private static AlertDialog dialogo() {
        // This returns the last dialog shown anywhere in the test, so it is called right after the
        // action that opens the wanted dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void esperar(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then; with 0, only
        // tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
