package com.brarator.na;

import android.content.Context;

public class ConversorUnidades {
    // Convierte las unidades en pixeles.
    public static int valorDP(Context context, int dp) {
        float px = dp * context.getResources().getDisplayMetrics().density;
        return (int) px;
    }
}
