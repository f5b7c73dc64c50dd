/*
 * Resolves the app's own launcher activity through the package manager, as a home screen would,
 * and builds it through its full lifecycle at a landscape 800x400 dp size. After the main looper
 * drains, the window's view tree is printed depth first and drawn into a PNG under target/. The
 * latest dialog gets the same steps if it is still showing.
 */
package com.brarator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Arranca la app como Android: la Application del manifiesto y luego la actividad MAIN/LAUNCHER,
 * imprime los textos de la primera pantalla y guarda un PNG de la ventana y del dialogo encima.
 * Se ejecuta con: mvn -q test -Dtest=Arrancar
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
public class Arrancar {

    @Test
    public void arrancar() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> actividades = app.getPackageManager().queryIntentActivities(lanzador, 0);
        // Throws IndexOutOfBoundsException if no MAIN/LAUNCHER activity matches this package, and
        // ClassCastException if the match does not extend Activity.
        Class<? extends Activity> clase = Class.forName(actividades.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        System.out.println("Application: " + app.getClass().getName() + ", actividad: " + clase.getName());
        Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();
        // Work posted during startup runs only when the main looper drains, so skipping this could
        // capture the screen before it changes.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View ventana = actividad.getWindow().getDecorView();
        System.out.println("== Pantalla");
        imprimirTextos(ventana);
        guardar(ventana, "target/pantalla.png");
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // getLatestDialog gives null when no dialog was created, and isShowing skips one already
        // dismissed.
        if (dialogo != null && dialogo.isShowing()) {
            View vistaDialogo = dialogo.getWindow().getDecorView();
            System.out.println("== Dialogo");
            imprimirTextos(vistaDialogo);
            guardar(vistaDialogo, "target/dialogo.png");
        }
    }

    private static void imprimirTextos(View vista) {
        // An INVISIBLE or GONE view stops the walk, so its children are never printed.
        if (vista.getVisibility() != View.VISIBLE)
            return;
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0)
            System.out.println(((TextView) vista).getText());
        if (vista instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++)
                imprimirTextos(((ViewGroup) vista).getChildAt(i));
    }

    private static void guardar(View vista, String ruta) throws Exception {
        // createBitmap throws on a zero width or height, which a view that was never laid out has;
        // the floor of 1 gives a 1x1 image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, vista.getWidth()), Math.max(1, vista.getHeight()),
                Bitmap.Config.ARGB_8888);
        vista.draw(new Canvas(bitmap));
        // FileOutputStream throws if target/ does not exist under the working directory.
        try (FileOutputStream salida = new FileOutputStream(new File(ruta))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("PNG: " + new File(ruta).getAbsolutePath());
    }
}
