/*
 * Drives the app's region, currency and CP-to-money converter flows under Robolectric, and checks
 * both the values stored through MisAjustes and the text the screens show. Each test builds
 * activities itself and passes results between them by hand. A click queues an intent, and the
 * test reads it from the shadow and builds the target activity from it. Later it gives the child's
 * result code back with receiveResult so the parent refreshes. Settings are shared between
 * screens, so a test stores a region before MainActivity starts when it needs to skip the
 * first-run dialog.
 */
package com.brarator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/** Region, currency and the CP converter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class DivisaConversorTest {

    /**
     * Application context used to read and write the same settings the activities under test use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** A region already chosen, so the first-run dialog does not cover the main screen. */
    private MainActivity arrancarConRegionMX() {
        MisAjustes.setRegion("MX", context);
        // The symbol is stored alongside the region so that amounts in later assertions render as
        // "$900".
        MisAjustes.setSimboloPersonalizado("$", context);
        // setup() runs create, start and resume, so views are bound and the tile texts are filled
        // before the method returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent siguiente(Activity activity) {
        // Only an activity started for a result is found here, so this also checks that
        // startActivityForResult was used; if none was started that way the shadow returns null
        // and reading .intent throws.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static String texto(Activity activity, int id) {
        // The cast requires the id to belong to a TextView or subclass in the activity's current
        // layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The first-run dialog stores region, rate, symbol and pack price; the tile shows the symbol.
    @Test
    public void primeraEjecucionGuardaRegionDivisaYSimbolo() {
        // No region is stored in this test, so building MainActivity shows the first-run dialog,
        // which the next line fetches as the latest dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertTrue(dialogo.isShowing());

        ((CountryCodePicker) dialogo.findViewById(R.id.ccpRegion)).setCountryForNameCode("US");
        ((Button) dialogo.findViewById(R.id.btnGuardar)).performClick();

        // Saving with the picker on US dismisses the dialog and writes the defaults checked below:
        // rate "1", "$" placed first with no space, and a pack price of "49".
        assertFalse(dialogo.isShowing());
        assertEquals("US", MisAjustes.region(context));
        assertEquals("1", MisAjustes.vecesDolar(context));
        assertEquals("$", MisAjustes.simboloPersonalizado(context));
        assertTrue(MisAjustes.alInicio(context));
        assertFalse(MisAjustes.espacio(context));
        assertEquals("49", MisAjustes.costoPaqueteComun(context));
        // The tile text embeds the stored symbol, so it changes whenever the symbol does.
        assertEquals("CP - $ Converter", main.tvConversor.getText().toString());
    }

    // How countries write money, their rates, and countries without a currency or unknown.
    @Test
    public void divisaYSimboloSegunPais() {
        // Rate and symbol are stored by two separate calls. For Spain the symbol follows the
        // amount after a space, and the rate need only be within 0.2 of 1.1.
        CrearActualizarDivisa.crearActualizarSeleccion(context, "ES");
        SimboloDePais.guardarSimboloSegunPais(context, "ES");
        assertEquals("1.00 €", Cantidad.cantidadConSimboloMoneda(context, "1.00"));
        assertEquals(1.1, Double.parseDouble(MisAjustes.vecesDolar(context)), 0.2);

        // The settings' default pack price (900) is Mexico's: 48.60 / rate rounds to about 900
        CrearActualizarDivisa.crearActualizarSeleccion(context, "MX");
        // With a tolerance of 50, the check passes for any stored rate between about 0.0512 (48.60
        // / 950) and 0.0572 (48.60 / 850).
        assertEquals(900, 48.60 / Double.parseDouble(MisAjustes.vecesDolar(context)), 50);

        // Only the symbol is stored for Brazil, so the rate from the Mexico call stays in place.
        // The symbol goes first, followed by a space.
        SimboloDePais.guardarSimboloSegunPais(context, "BR");
        assertEquals("R$ 1.00", Cantidad.cantidadConSimboloMoneda(context, "1.00"));

        // Arabic formats write their own digits; the symbol is still found, not the ISO code
        SimboloDePais.guardarSimboloSegunPais(context, "SA");
        // The symbol must not fall back to the three-letter code, and it must contain no character
        // the regex treats as a digit.
        assertNotEquals("SAR", MisAjustes.simboloPersonalizado(context));
        assertFalse(MisAjustes.simboloPersonalizado(context).matches(".*\\d.*"));

        // Antarctica has no currency and "ZZ" is no country: both keep working as dollars
        for (String pais : Arrays.asList("AQ", "ZZ")) {
            // A non-dollar rate is set first so the assertion proves the call resets it to "1"
            // rather than leaving it untouched; the message argument names the failing code.
            MisAjustes.setVecesDolar(context, "0.5");
            CrearActualizarDivisa.crearActualizarSeleccion(context, pais);
            SimboloDePais.guardarSimboloSegunPais(context, pais);
            assertEquals(pais, "1", MisAjustes.vecesDolar(context));
            assertEquals(pais, "$", MisAjustes.simboloPersonalizado(context));
        }
    }

    // Every code in CC gets a usable rate and symbol; only dollar currencies are worth "1".
    @Test
    public void todosLosPaisesDeCCTienenValorYSimbolo() throws Exception {
        // These currencies trade at par with the US dollar, so a rate of "1" is expected for them.
        List<String> igualAlDolar = Arrays.asList("USD", "PAB", "BSD", "BMD");
        // Reads every public field of CC by reflection; get(null) works because the fields are
        // static, and each value is cast to a String country code.
        for (Field campo : CC.class.getFields()) {
            String pais = (String) campo.get(null);
            CrearActualizarDivisa.crearActualizarSeleccion(context, pais);
            SimboloDePais.guardarSimboloSegunPais(context, pais);
            double valor = Double.parseDouble(MisAjustes.vecesDolar(context));
            assertTrue(pais, valor > 0);
            assertFalse(pais, MisAjustes.simboloPersonalizado(context).trim().isEmpty());
            // Currency.getInstance returns null for a country with no currency, and such codes
            // skip the not-"1" check.
            Currency divisa = Currency.getInstance(new Locale("", pais));
            if (divisa != null && !igualAlDolar.contains(divisa.getCurrencyCode()))
                assertNotEquals(pais + " " + divisa, "1", MisAjustes.vecesDolar(context));
        }
    }

    // The converter works both ways, shows the pack, and recomputes after Opciones changes it.
    @Test
    public void conversorConvierteYRecalculaConElNuevoPaquete() {
        // Opening the converter from a Mexico start shows the defaults: 5000 CP for $900.
        MainActivity main = arrancarConRegionMX();
        main.tvConversor.performClick();
        Conversor conversor = Robolectric.buildActivity(Conversor.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("5000 CP", texto(conversor, R.id.tvCPs));
        assertEquals("$900", texto(conversor, R.id.tvCosto));

        // Typing in one field fills the other through the pack ratio: 2500 × 900 / 5000 = 450.00,
        // shown with two decimals.
        conversor.etCP.setText("2500");
        assertEquals("450.00", conversor.etDinero.getText().toString());
        assertEquals(View.VISIBLE, conversor.tvResultadoDinero.getVisibility());

        // The reverse direction gives 90 × 5000 / 900 = 500 CP, written as a whole number.
        conversor.etDinero.setText("90");
        assertEquals("500", conversor.etCP.getText().toString());
        assertEquals(View.VISIBLE, conversor.tvResultadoCP.getVisibility());

        // tvCambiar opens Opciones for a result. The test builds Opciones from that same intent so
        // receiveResult below matches the request.
        conversor.tvCambiar.performClick();
        Intent aOpciones = siguiente(conversor);
        Opciones opciones = Robolectric.buildActivity(Opciones.class, aOpciones).setup().get();
        guardarPaquete(opciones, "1000", "100");
        opciones.finish();
        // Returning Opciones' result code makes the converter reload the pack. Money was the last
        // field typed, so it is kept and CP is recomputed: 90 × 1000 / 100 = 900.
        shadowOf(conversor).receiveResult(aOpciones, shadowOf(opciones).getResultCode(), null);

        assertEquals("1000 CP", texto(conversor, R.id.tvCPs));
        assertEquals("$100", texto(conversor, R.id.tvCosto));
        assertEquals("900", conversor.etCP.getText().toString());
    }

    // Conversor's error path: input that is not a number clears the other field and hides both results.
    @Test
    public void conversorConEntradaNoNumerica() {
        MainActivity main = arrancarConRegionMX();
        main.tvConversor.performClick();
        Conversor conversor = Robolectric.buildActivity(Conversor.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // A valid value is typed first so the other field holds text, which makes its clearing
        // observable.
        conversor.etCP.setText("2500");
        conversor.etCP.setText("");
        assertEquals("", conversor.etDinero.getText().toString());
        conversor.etDinero.setText("90");
        // A lone dot is not empty, yet it does not parse as a number, so it takes the same error
        // path as an empty field.
        conversor.etDinero.setText(".");
        assertEquals("", conversor.etCP.getText().toString());
        assertEquals(View.GONE, conversor.tvResultadoCP.getVisibility());
        assertEquals(View.GONE, conversor.tvResultadoDinero.getVisibility());
    }

    /** Opens the common pack dialog of Opciones, types the values and taps Save; returns the dialog. */
    private static AlertDialog guardarPaquete(Opciones opciones, String cp, String costo) {
        // Each call taps the tile again and so opens a fresh pack dialog, which getLatestDialog
        // then returns.
        opciones.clCuadrante1.performClick();
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.etCP)).setText(cp);
        ((EditText) dialogo.findViewById(R.id.etDinero)).setText(costo);
        // On invalid input, the positive button opens an error alert that becomes the latest
        // dialog, while the pack dialog stays open.
        dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialogo;
    }

    private static String mensajeDelUltimoDialogo() {
        // Reads the newest dialog, which after a rejected save is the error alert rather than the
        // pack dialog.
        AlertDialog alerta = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) alerta.findViewById(android.R.id.message)).getText().toString();
    }

    // The pack dialog rejects empty and non-numeric values, then saves valid ones.
    @Test
    public void opcionesValidaYGuardaElPaqueteComun() {
        MainActivity main = arrancarConRegionMX();
        main.tvOpciones.performClick();
        Opciones opciones = Robolectric.buildActivity(Opciones.class, siguiente(main)).setup().get();
        assertEquals("$900", opciones.tvCostoCuadrante1.getText().toString());

        AlertDialog paquete = guardarPaquete(opciones, "", "100");
        assertEquals(opciones.getString(R.string.no_vacios), mensajeDelUltimoDialogo());
        assertTrue(paquete.isShowing());

        // A comma decimal is rejected, and both stored values keep their Mexico defaults of 5000
        // CP and "900".
        paquete = guardarPaquete(opciones, "1000", "1,5");
        assertEquals(opciones.getString(R.string.verifica_campos), mensajeDelUltimoDialogo());
        assertEquals(5000, MisAjustes.cantidadCPsPaqueteComun(context));
        assertEquals("900", MisAjustes.costoPaqueteComun(context));

        // A dot decimal is accepted and stored as typed, so the tile shows "$99.5" without padding
        // to two decimals. RESULT_OK tells the caller to refresh.
        paquete = guardarPaquete(opciones, "1000", "99.5");
        assertFalse(paquete.isShowing());
        assertEquals(1000, MisAjustes.cantidadCPsPaqueteComun(context));
        assertEquals("99.5", MisAjustes.costoPaqueteComun(context));
        assertEquals("1000", opciones.tvCPCuadrante1.getText().toString());
        assertEquals("$99.5", opciones.tvCostoCuadrante1.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(opciones).getResultCode());
    }

    // PersonalizarSimbolo edits the symbol; Opciones and the main tile show the new one.
    @Test
    public void personalizarSimboloLlegaHastaLaPantallaPrincipal() {
        MainActivity main = arrancarConRegionMX();
        main.tvOpciones.performClick();
        Intent aOpciones = siguiente(main);
        Opciones opciones = Robolectric.buildActivity(Opciones.class, aOpciones).setup().get();

        // The currency button opens PersonalizarSimbolo for a result. That screen starts from the
        // stored symbol, with prefix on and space off.
        opciones.ibtnMoneda.performClick();
        Intent aPersonalizar = siguiente(opciones);
        PersonalizarSimbolo personalizar = Robolectric.buildActivity(PersonalizarSimbolo.class, aPersonalizar)
                .setup().get();
        assertEquals("$", personalizar.etSimbolo.getText().toString());
        assertTrue(personalizar.cbAlInicio.isChecked());
        assertFalse(personalizar.cbEspacio.isChecked());

        personalizar.etSimbolo.setText("€");
        personalizar.cbAlInicio.setChecked(false);
        personalizar.cbEspacio.setChecked(true);
        personalizar.findViewById(R.id.btnGuardar).performClick();
        assertTrue(personalizar.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(personalizar).getResultCode());

        // The result climbs one screen at a time: Opciones reformats the price as "900 €" and
        // marks its own result OK, so MainActivity in turn rebuilds the tile text.
        shadowOf(opciones).receiveResult(aPersonalizar, Activity.RESULT_OK, null);
        assertEquals("900 €", opciones.tvCostoCuadrante1.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(opciones).getResultCode());

        opciones.finish();
        shadowOf(main).receiveResult(aOpciones, shadowOf(opciones).getResultCode(), null);
        assertEquals("CP - € Converter", main.tvConversor.getText().toString());
    }
}
