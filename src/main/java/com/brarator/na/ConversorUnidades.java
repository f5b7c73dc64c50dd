/*
 * Converts dp to whole pixels by multiplying by screen density and truncating, so 15 dp at density
 * 2.75 gives 41 px.
 */
package com.brarator.na;

import android.content.Context;

public class ConversorUnidades {
    // Convierte las unidades en pixeles.
    public static int valorDP(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
