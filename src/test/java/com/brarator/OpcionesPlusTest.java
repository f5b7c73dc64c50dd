/*
 * Exercises the CP balance screen, the options screen, the plus purchase, the app's own ad screen
 * and the prize type picker by walking real navigation under Robolectric. Helpers click a view and
 * drain the main looper so posted callbacks run. They then read the started intent, build the
 * target activity after checking its class, and hand a finished child's result back to its parent.
 * A Mexico region is stored before each test so no first-run dialog opens, and the static purchase
 * list on BillingClient is emptied after each test. Plus state is read and written through
 * MisAjustes, which every screen shares.
 */
package com.brarator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** CPs, options, plus, the app's own ad screen and the prize type picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class OpcionesPlusTest {

    /**
     * Application context used for settings and for resolving string and resource names.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void region() {
        MisAjustes.setRegion("MX", app);
    }

    @After
    public void sinCompras() {
        // Static state on BillingClient outlives a single test, so it is reset here; tests that
        // set purchases rely on this cleanup.
        BillingClient.ownedPurchasesForTests = Collections.emptyList();
    }

    // ---- helpers ----

    private static void idle() {
        // Runs every task already queued on the main looper, so posted work such as ad or billing
        // callbacks finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity inicio() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Clicks a view and returns the intent of the screen it started. */
    private static Intent click(Activity desde, int idVista) {
        desde.findViewById(idVista).performClick();
        idle();
        // getNextStartedActivity removes the intent from the queue, and it returns null when the
        // click started nothing.
        return shadowOf(desde).getNextStartedActivity();
    }

    private static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
        // Guards against building the wrong screen from an intent; an intent without a component
        // would fail here with a NullPointerException.
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(clase, intent).setup().get();
        idle();
        return activity;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    private static void devolver(Activity padre, Intent intent, Activity hijo) {
        // The child must already be finishing, so the result code and data it set are final before
        // they are handed on.
        assertTrue(hijo.isFinishing());
        // The result intent is passed too, so extras such as the consent-change flag reach the
        // parent's result handler.
        shadowOf(padre).receiveResult(intent, shadowOf(hijo).getResultCode(), shadowOf(hijo).getResultIntent());
        idle();
    }

    /** My roulettes, then a tap on the example wheel (prizes summing 100%). */
    private static RuletaL ruletaDeEjemplo(MainActivity main) {
        MisRuletas mis = abrir(MisRuletas.class, click(main, R.id.tvMisRuletas));
        RecyclerView rv = mis.findViewById(R.id.rvRuletas);
        // Position 0 is expected to be the example wheel. Its holder exists because the list was
        // laid out during setup and idle.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return abrir(RuletaL.class, shadowOf(mis).getNextStartedActivity());
    }

    private static AlertDialog dialogo() {
        // The cast requires the newest dialog to be an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String texto(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String s(int id) {
        return app.getString(id);
    }

    // ---- ObtenerCPs ----

    @Test
    public void obtenerCPsSinPlusElAnuncioPagaYCadaOtroPaga3PorCiento() {
        MainActivity main = inicio();
        Intent intent = click(main, R.id.tvDinero);
        ObtenerCPs cps = abrir(ObtenerCPs.class, intent);
        // A Mexico start begins with 20,000 CP, shown with a grouping comma. Without plus, the
        // reward row and the watch-ad button are visible.
        assertEquals("20,000", texto(cps, R.id.tvDineroImaginarioActual));
        assertEquals(View.VISIBLE, cps.llRecompensa.getVisibility());
        assertEquals(s(R.string.ver_anuncio), cps.btnVerAnuncio.getText().toString());

        // The ad completes during the click, crediting 1 CP and opening a dialog whose message is
        // the prefix string followed by the amount.
        cps.btnVerAnuncio.performClick();
        assertEquals(20001, MisAjustes.cp(app));
        assertEquals("20,001", texto(cps, R.id.tvDineroImaginarioActual));
        AlertDialog felicidades = dialogo();
        assertEquals(s(R.string.obtuviste) + "1 CP", texto(felicidades, android.R.id.message));
        felicidades.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        idle(); // the next ad loads and pays 3% more
        // The reward is a double, hence the tight tolerance for 1 × 1.03. The button label
        // switches to the watch-another text.
        assertEquals(1.03, cps.recompensaOriginal, 1e-9);
        assertEquals(s(R.string.ver_otro_anuncio), cps.btnVerAnuncio.getText().toString());

        assertNotNull(cps.mInterstitialAd);
        // Back finishes ObtenerCPs with RESULT_OK so the parent refreshes its balance.
        cps.getOnBackPressedDispatcher().onBackPressed();
        devolver(main, intent, cps);
        assertEquals(Activity.RESULT_OK, shadowOf(cps).getResultCode());
    }

    @Test
    public void obtenerCPsConPlusGuardaElSaldoEscritoYRechazaLoQueNoEsNumero() {
        // Plus is set before the screen opens, so it shows the editable balance field instead of
        // the reward row.
        MisAjustes.setPlus(app, true);
        ObtenerCPs cps = abrir(ObtenerCPs.class, click(inicio(), R.id.tvDinero));
        EditText etCP = cps.etCP;
        assertEquals(View.VISIBLE, etCP.getVisibility());

        // Both the empty string and text containing a letter get the same toast, and the balance
        // stays at 20000.
        for (String malo : new String[]{"", "12a"}) {
            etCP.setText(malo);
            cps.btnVerAnuncio.performClick();
            assertEquals(s(R.string.no_vacios), ShadowToast.getTextOfLatestToast());
            assertEquals(20000, MisAjustes.cp(app));
        }
        // A valid value replaces the balance rather than adding to it, giving 1500, not 21500.
        etCP.setText("1500");
        cps.btnVerAnuncio.performClick();
        assertEquals(1500, MisAjustes.cp(app));
        assertEquals("1,500", texto(cps, R.id.tvDineroImaginarioActual));
        assertEquals(Activity.RESULT_OK, shadowOf(cps).getResultCode());
    }

    @Test
    public void ruletaLMuestraElNuevoSaldoAlVolverDeObtenerCPs() {
        // Starts from zero CP. The positive button of the dialog the spin opens starts ObtenerCPs.
        MisAjustes.setCP(app, 0);
        RuletaL ruleta = ruletaDeEjemplo(inicio());
        assertEquals("0", texto(ruleta, R.id.tvCPsDisponibles));

        ruleta.llGirar.performClick();
        dialogo().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(ruleta).getNextStartedActivity();
        ObtenerCPs cps = abrir(ObtenerCPs.class, intent);
        // One ad credits 1 CP; once the result is returned, the wheel rereads the balance and
        // shows "1".
        cps.btnVerAnuncio.performClick();
        cps.getOnBackPressedDispatcher().onBackPressed();
        devolver(ruleta, intent, cps);
        assertEquals("1", texto(ruleta, R.id.tvCPsDisponibles));
    }

    // ---- Opciones ----

    @Test
    public void opcionesQuitarNombresLosQuitaDeLaRuleta() {
        MainActivity main = inicio();
        Opciones opciones = abrir(Opciones.class, click(main, R.id.tvOpciones));
        CheckBox cb = opciones.cbMostrarNombre;
        assertTrue(cb.isChecked());
        // Unchecking stores the setting at once, so no save step is needed before leaving.
        cb.performClick();
        assertFalse(MisAjustes.mostrarNombre(app));
        opciones.ibtnBack.performClick();

        RuletaL ruleta = ruletaDeEjemplo(main);
        // The wheel is opened from the same MainActivity, reads the setting, and leaves the first
        // prize name blank.
        assertEquals("", texto(ruleta, R.id.tvNombrePremio1));
    }

    @Test
    public void opcionesCostosDeGiroSoloConPlusYSoloNumerosEnteros() {
        Opciones sinPlus = abrir(Opciones.class, click(inicio(), R.id.tvOpciones));
        // Without plus, the edit button only opens the premium-feature message.
        sinPlus.ibtnEditOpcion1.performClick();
        assertEquals(s(R.string.funcion_premium), texto(dialogo(), android.R.id.message));

        MisAjustes.setPlus(app, true);
        // A new Opciones is opened because the first one was built before plus was stored.
        Opciones opciones = abrir(Opciones.class, click(inicio(), R.id.tvOpciones));
        opciones.ibtnEditOpcion1.performClick();
        AlertDialog costos = dialogo();
        EditText tercero = costos.findViewById(R.id.etCostoJuego3);
        assertEquals("80", tercero.getText().toString());
        // Costs must be whole numbers: 9.5 brings up the check-fields alert, and the costs dialog
        // stays open.
        tercero.setText("9.5");
        costos.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(s(R.string.verifica_campos), texto(dialogo(), android.R.id.message));
        assertTrue(costos.isShowing());

        tercero.setText("90");
        costos.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saved costs are joined with " - ". Only the third value changed, from 80 to 90, and the
        // radio button label shows the same string.
        String esperado = "20 - 55 - 90 - 210 - 350 - 560 - 900 - 1400 - 1900 - 3200";
        assertEquals(esperado, MisAjustes.costosCPLatinoamerica(app));
        assertEquals(esperado, opciones.rbOpcion1.getText().toString());
        assertFalse(costos.isShowing());
    }

    @Test
    public void opcionesAbreSusIntentsYDialogosYMuestraLaVersion() {
        Opciones o = abrir(Opciones.class, click(inicio(), R.id.tvOpciones));
        assertEquals(s(R.string.version) + "1.0.12", texto(o, R.id.tvVersion));

        // Sharing wraps an ACTION_SEND intent in a chooser; the shared text ends with the store
        // details path of this package.
        Intent compartir = click(o, R.id.ibtnRecomendar);
        assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
        Intent enviado = compartir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, enviado.getAction());
        assertTrue(enviado.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.brarator"));

        o.ibtnContacto.performClick();
        AlertDialog contacto = dialogo();
        // The contact dialog is a list. Item 0 starts a chooser around an email intent, and item 1
        // starts an intent bound to a fixed app package. Each button tap opens a fresh dialog.
        contacto.getListView().performItemClick(null, 0, 0);
        Intent correo = shadowOf(o).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", correo.getType());
        o.ibtnContacto.performClick();
        dialogo().getListView().performItemClick(null, 1, 1);
        assertEquals("com.facebook.katana", shadowOf(o).getNextStartedActivity().getPackage());

        // The review intent targets the store app's package, with the app's store page as its
        // data.
        Intent resena = click(o, R.id.ibtnResena);
        assertEquals("com.android.vending", resena.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.brarator", resena.getDataString());

        // The privacy and terms rows open their pages straight from the dialog. The licences row
        // opens a second dialog, which is checked to be a new instance that is showing.
        o.tvTerminosPrivacidadLicencias.performClick();
        AlertDialog textos = dialogo();
        textos.findViewById(R.id.tvPoliticaPrivacidad).performClick();
        assertEquals("https://sites.example/politica-de-privacidad", shadowOf(o).getNextStartedActivity().getDataString());
        textos.findViewById(R.id.tvTerminosYCondiciones).performClick();
        assertEquals("https://sites.example/terminos-y-condiciones", shadowOf(o).getNextStartedActivity().getDataString());
        textos.findViewById(R.id.tvLicencias).performClick();
        AlertDialog licencias = dialogo();
        assertTrue(licencias != textos && licencias.isShowing());
        licencias.findViewById(R.id.btnCountryCode).performClick();
        assertTrue(shadowOf(o).getNextStartedActivity().getDataString().endsWith("License.txt"));
    }

    // ---- Plus ----

    @Test
    public void premiumSinPagoTerminaCanceladoYPlusSigueApagado() {
        Opciones o = abrir(Opciones.class, click(inicio(), R.id.tvOpciones));
        // With no purchase set up in ownedPurchasesForTests, plus stays off and the premium button
        // stays visible.
        o.ibtnPremium.performClick();
        idle();
        assertFalse(MisAjustes.plus(app));
        assertEquals(View.VISIBLE, o.ibtnPremium.getVisibility());
    }

    @Test
    public void premiumCompradoEnElFlujoSeReconoceActivaPlusYQuitaElBanner() {
        MainActivity main = inicio();
        assertEquals(View.VISIBLE, main.clAdSpace.getVisibility());
        // The user buys during the flow: Opciones' query finds nothing, the flow returns the purchase.
        BillingClient.ownedPurchasesForTests = new ArrayList<Purchase>(List.of(new Purchase("token", false))) {
            boolean consultada;

            @Override
            public Object[] toArray() {
                if (consultada)
                    return super.toArray();
                consultada = true;
                return new Object[0];
            }
        };
        Intent intent = click(main, R.id.tvOpciones);
        Opciones o = abrir(Opciones.class, intent);
        o.ibtnPremium.performClick();
        idle();
        // This purchase was created with its flag false, which leaves the button INVISIBLE. When
        // the flag is true, as in the next test, the button ends GONE.
        assertTrue(MisAjustes.plus(app));
        assertEquals(View.INVISIBLE, o.ibtnPremium.getVisibility()); // set by the acknowledge listener
        assertEquals(View.INVISIBLE, o.tvPremium.getVisibility());
        o.ibtnBack.performClick();
        // Opciones returns its result to MainActivity, which hides its banner space once plus is
        // on.
        devolver(main, intent, o);
        assertEquals(View.GONE, main.clAdSpace.getVisibility());
    }

    @Test
    public void compraYaHechaLaEncuentraPremiumYQuitaElBanner() {
        MainActivity main = inicio();
        // A purchase with the flag true is already owned when Opciones queries, so it shows the
        // removed-ads toast and hides the button as GONE.
        BillingClient.ownedPurchasesForTests = List.of(new Purchase("token", true));
        Intent intent = click(main, R.id.tvOpciones);
        Opciones o = abrir(Opciones.class, intent);
        o.ibtnPremium.performClick();
        idle();
        assertTrue(MisAjustes.plus(app));
        assertEquals(View.GONE, o.ibtnPremium.getVisibility());
        assertEquals(s(R.string.pub_eliminada), ShadowToast.getTextOfLatestToast());
        o.ibtnBack.performClick();
        devolver(main, intent, o);
        assertEquals(View.GONE, main.clAdSpace.getVisibility());
    }

    @Test
    public void elInicioConCompraActivaPonePlusYConPlusNingunaPantallaCargaAnuncios() {
        BillingClient.ownedPurchasesForTests = List.of(new Purchase("token", true));
        // This first MainActivity only runs the start-up query that turns plus on; a second one is
        // needed to observe a start with plus already set.
        inicio();
        assertTrue(MisAjustes.plus(app)); // MainActivity's start query

        MainActivity conPlus = inicio();
        // With plus on at start, ads are never initialised and the banner space stays null, so the
        // later checks compare with null.
        assertFalse(conPlus.anunciosInicializados);
        assertNull(conPlus.clAdSpace);
        Opciones o = abrir(Opciones.class, click(conPlus, R.id.tvOpciones));
        assertEquals(View.INVISIBLE, o.ibtnPremium.getVisibility());
        // ObtenerCPs loads no interstitial and hides its reward row, and Conversor also leaves its
        // banner space null.
        ObtenerCPs cps = abrir(ObtenerCPs.class, click(conPlus, R.id.tvDinero));
        assertNull(cps.mInterstitialAd);
        assertEquals(View.GONE, cps.llRecompensa.getVisibility());
        Conversor conversor = abrir(Conversor.class, click(conPlus, R.id.tvConversor));
        assertNull(conversor.clAdSpace);
        // a child reporting a consent change finds no banner to reload, and no crash
        Intent aCajas = click(conPlus, R.id.tvMisCajas);
        // The result carries the cambioConsentimiento extra, which otherwise makes MainActivity
        // reload its banner.
        shadowOf(conPlus).receiveResult(aCajas, Activity.RESULT_OK, new Intent().putExtra("cambioConsentimiento", true));
        idle();
        assertNull(conPlus.clAdSpace);
    }

    // ---- AnuncioPropio ----

    @Test
    public void anuncioPropioCambiaLaPrivacidadYElAvisoLlegaAMainActivity() {
        MainActivity main = inicio();
        // Advancing the clock two seconds lets the banner finish loading, so its loading legend is
        // hidden before the flow starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.leyendaCargandoAdd.getVisibility());
        Intent aCps = click(main, R.id.tvDinero);
        ObtenerCPs cps = abrir(ObtenerCPs.class, aCps);
        // The stand-in never fails a load; this is the state ObtenerCPs is left in by a no-fill (code 3).
        cps.codigoDeErrorAd = 3;
        // With error code 3 and the retry label set, tapping the button opens AnuncioPropio
        // instead of an ad.
        cps.btnVerAnuncio.setText(s(R.string.reintentar));
        Intent aPropio = click(cps, R.id.btnVerAnuncio);

        AnuncioPropio cerrar = abrir(AnuncioPropio.class, aPropio);
        // The read-more link opens a page. Closing with the X finishes the screen with
        // RESULT_CANCELED and no consent flag.
        assertEquals("https://consent.example/privacy", click(cerrar, R.id.tvLeerMas).getDataString());
        cerrar.ibCerrar.performClick();
        assertTrue(cerrar.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cerrar).getResultCode());

        // A second instance is built from the same intent to take the other exit.
        AnuncioPropio propio = abrir(AnuncioPropio.class, aPropio);
        // Changing the configuration finishes AnuncioPropio with a result, and once that result is
        // returned, ObtenerCPs copies the consent flag into its own result intent.
        propio.btnCambiarConfiguracion.performClick();
        idle();
        devolver(cps, aPropio, propio);
        assertTrue(shadowOf(cps).getResultIntent().getBooleanExtra("cambioConsentimiento", false));

        cps.getOnBackPressedDispatcher().onBackPressed();
        // Back hands the flag on to MainActivity.
        devolver(main, aCps, cps);
        assertEquals(View.VISIBLE, main.leyendaCargandoAdd.getVisibility()); // the banner reloads
    }

    // ---- SeleccionarTipoDePremio ----

    @Test
    public void elTipoElegidoVuelveAEditarPremioSorteoYCambiaLaImagen() {
        MisRuletas mis = abrir(MisRuletas.class, click(inicio(), R.id.tvMisRuletas));
        // Tapping the add button opens a list dialog, and its first item starts NuevaRuletaL.
        mis.fbtnAgregar.performClick();
        dialogo().getListView().performItemClick(null, 0, 0);
        NuevaRuletaL nueva = abrir(NuevaRuletaL.class, shadowOf(mis).getNextStartedActivity());
        EditarPremioSorteo editar = abrir(EditarPremioSorteo.class, click(nueva, R.id.clPermio));
        Intent aTipos = click(editar, R.id.ivTipo);
        SeleccionarTipoDePremio tipos = abrir(SeleccionarTipoDePremio.class, aTipos);
        // Choosing a row finishes the picker with that row's code in the "tipo" extra.
        tipos.findViewById(R.id.llHelicoptero).performClick();
        assertEquals(46, shadowOf(tipos).getResultIntent().getIntExtra("tipo", 0));
        devolver(editar, aTipos, tipos);
        assertEquals(46, editar.tipo);
        // The editor keeps the returned code and loads the matching drawable, checked by resource
        // id through Imagenes.obtenerImagen.
        assertEquals(Imagenes.obtenerImagen(46), shadowOf(editar.ivTipo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void laListaInformativaMuestraElCodigoDeCadaTipo() {
        MisRuletas mis = abrir(MisRuletas.class, click(inicio(), R.id.tvMisRuletas));
        // A long click starts AgregarMultiplesRuletas, whereas a plain click opens the add dialog.
        mis.fbtnAgregar.performLongClick();
        idle();
        AgregarMultiplesRuletas agregar = abrir(AgregarMultiplesRuletas.class, shadowOf(mis).getNextStartedActivity());
        SeleccionarTipoDePremio info = abrir(SeleccionarTipoDePremio.class, click(agregar, R.id.tvVerLista));
        assertEquals("312", texto(info, R.id.tvPalosDeKaliIdTipo));
        assertEquals("46", texto(info, R.id.tvHelicopteroIdTipo));
        assertEquals("59", texto(info, R.id.tvPoltergeistIdTipo));
        assertEquals("513", texto(info, R.id.tvDesesperadoIdTipo));
        List<TextView> codigos = new ArrayList<>();
        // Walks the whole window to collect every code label. The count pins the number of types
        // at 81, and a failure names the empty label by its resource name.
        juntarCodigos(info.getWindow().getDecorView(), codigos);
        assertEquals(81, codigos.size());
        for (TextView codigo : codigos)
            assertFalse(app.getResources().getResourceEntryName(codigo.getId()), codigo.getText().toString().isEmpty());

        info.findViewById(R.id.llHelicoptero).performClick();
        assertFalse(info.isFinishing()); // info mode: rows are not choices
    }

    /**
     * Depth-first walk that collects TextViews whose resource entry name ends in "IdTipo"; views
     * with NO_ID are skipped because they have no resource name to look up.
     */
    private void juntarCodigos(View v, List<TextView> codigos) {
        if (v instanceof TextView && v.getId() != View.NO_ID
                && app.getResources().getResourceEntryName(v.getId()).endsWith("IdTipo"))
            codigos.add((TextView) v);
        // Recurses into each child of a ViewGroup, so labels nested at any depth are found.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                juntarCodigos(((ViewGroup) v).getChildAt(i), codigos);
    }
}
