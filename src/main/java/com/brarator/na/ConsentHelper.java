/*
 * Switches the banner area between two looks: an error state with an app message and a visible
 * close icon, and a loading state that hides the icon. Both methods set the same five view
 * properties, so either one fully overrides the other whichever order they are called in. It also
 * holds a shared consent-information reference and shows a one-button error dialog.
 */
package com.brarator.na;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarator.R;
import com.google.android.ump.ConsentInformation;

public class ConsentHelper {
    // Instancia para comprobar el consentimiento que dio el usuario
    public static ConsentInformation consentInformation;

    public static void noSeCargaElBanner(Context context, LinearLayout cajaCargandoAdd, ConstraintLayout contenedorMasAnuncio, TextView textCargandoAdd, ImageView ivCerrarAd) {
        // Converts 15 dp start padding and 50 dp end padding to pixels, which widens the end side
        // while the close icon is visible.
        cajaCargandoAdd.setPadding(ConversorUnidades.valorDP(context, 15), 0, ConversorUnidades.valorDP(context, 50), 0);
        contenedorMasAnuncio.setBackgroundColor(Color.parseColor("#f7d7d7"));
        textCargandoAdd.setText(context.getString(R.string.app_gratis_ads));
        textCargandoAdd.setTextColor(Color.parseColor("#303030"));
        textCargandoAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // A null family with a style applies that style to the default typeface.
        textCargandoAdd.setTypeface(null, Typeface.BOLD);
        ivCerrarAd.setVisibility(View.VISIBLE);
    }

    public static void siSeCargaElBanner(Context context, LinearLayout cajaCargandoAdd, ConstraintLayout contenedorMasAnuncio, TextView textCargandoAdd, ImageView ivCerrarAd) {
        cajaCargandoAdd.setPadding(0,0, 0, 0);
        contenedorMasAnuncio.setBackgroundColor(Color.parseColor("#fafafa"));
        textCargandoAdd.setText(context.getString(R.string.cargando_anuncio));
        textCargandoAdd.setTextColor(Color.parseColor("#303030"));
        textCargandoAdd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textCargandoAdd.setTypeface(null, Typeface.NORMAL);
        ivCerrarAd.setVisibility(View.GONE);
    }

    // Se manda llamar si hay error con la protección de datos personales
    public static void alertDialogErrorPrivacidad(Context context) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getString(R.string.error));
        alertDialog.setMessage(context.getString(R.string.ads_no_internet));
        // The listener does nothing; the dialog closes itself when the button is pressed.
        alertDialog.setPositiveButton(context.getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The context must be able to host a dialog window, such as an Activity.
        alertDialog.create().show();
    }
}
