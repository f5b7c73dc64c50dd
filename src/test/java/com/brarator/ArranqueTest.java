/*
 * Builds MainActivity once on a fresh database and checks what first launch leaves behind: a
 * showing dialog holding a CountryCodePicker, the five menu tiles visible with text, and the
 * seeded example data.
 */
package com.brarator;

import android.app.Dialog;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h400dp-land")
public class ArranqueTest {

    @Test
    public void primerArranqueMuestraRegionLosCincoCuadrosYLosEjemplos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains tasks posted during startup so the dialog and tiles are in their settled state.
        shadowOf(main.getMainLooper()).idle();

        Dialog region = ShadowDialog.getLatestDialog();
        assertTrue(region.isShowing());
        assertNotNull(region.findViewById(R.id.ccpRegion));
        assertTrue(region.findViewById(R.id.ccpRegion) instanceof CountryCodePicker);

        int[] cuadros = {R.id.tvMisRuletas, R.id.tvMisCajas, R.id.tvDinero, R.id.tvConversor, R.id.tvOpciones};
        for (int id : cuadros) {
            TextView cuadro = main.findViewById(id);
            // isShown is true only when the view and every ancestor are visible and attached to a
            // window.
            assertTrue(cuadro.isShown());
            assertTrue(cuadro.getText().length() > 0);
        }

        assertEquals(1, main.appDataBase.sorteoDao().existeSorteoEjemplo());
        // The example data is one draw with _id 1 carrying ten prizes, plus example boxes with ids
        // 1 and 2.
        assertEquals(10, main.appDataBase.premioSorteoDao().obtenerPremios(1L).size());
        assertEquals(1, main.appDataBase.cajaDao().existeCajaEjemplo(1L));
        assertEquals(1, main.appDataBase.cajaDao().existeCajaEjemplo(2L));
    }
}
