/*
 * Sizes and places an anchored adaptive banner inside a ConstraintLayout container. getAdSize
 * works out the ad width in dp from the container or the window and asks AdSize for the matching
 * banner. The two container-sizing methods convert dp values with ConversorUnidades before writing
 * layout params. The inner-margin variant then pins the ad view to the top or bottom edge through
 * the two ConstraintSet helpers.
 */
package com.brarator.na;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.ads.AdSize;

public class AdaptiveBanner {

    // Determina el ancho del banner adaptable.
    public static AdSize getAdSize(Activity activity, ConstraintLayout clAdSpace) {

        int anchoDisponibleConUnidadesDP;
        // Window bounds in pixels; they are used only when the container has no width yet.
        Rect adBounds;

        // API 30 and later read the bounds from WindowMetrics. Older versions fall back to the
        // Display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            adBounds = windowMetrics.getBounds();
        } else {
            WindowManager manager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            Display displayBanner = manager.getDefaultDisplay();
            Point size = new Point();
            displayBanner.getSize( size);
            int anchoEnPixeles = size.x;
            adBounds = new Rect();
            // getRectSize fills adBounds; the Point filled above is not used for the result.
            manager.getDefaultDisplay().getRectSize( adBounds);
        }

        // getWidth returns 0 before the container has been laid out, which the check below
        // handles.
        float anchoDisponibleEnPixeles = clAdSpace.getWidth();

        // Si el contenedor tiene ancho, se usa ese; de lo contrario, se usa el de la ventana.
        if(anchoDisponibleEnPixeles == 0f) {
            anchoDisponibleEnPixeles = adBounds.width();
        }

        float densidadDeDispositivo = activity.getResources().getDisplayMetrics().density;
        // Pixels are turned into dp and truncated. For example, a 1080 px window at density 2.75
        // gives 392 dp.
        anchoDisponibleConUnidadesDP = (int) (anchoDisponibleEnPixeles / densidadDeDispositivo);

        // The banner height is chosen for the current orientation at that dp width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, anchoDisponibleConUnidadesDP);
    }

    /**
     * Sets the container to full width and to a height of pixelesDP, and replaces only the top and
     * bottom margins. All three dp values become pixels, so 50 dp at density 3 is 150 px.
     */
    public static void tamanoContenedorBannerMargenExterno(Context context, ConstraintLayout clAdSpace, int pixelesDP, int pixelesDPMarginTop, int pixelesDPMarginBottom) {

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clAdSpace.getLayoutParams();

        // Ajusta el contenedor del banner al tamaño deseado.
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        params.height = ConversorUnidades.valorDP(context, pixelesDP);

        //Margen externo: separación entre el banner y el componente
        int startMargin = Math.round(params.getMarginStart());
        int endMargin = Math.round(params.getMarginEnd());

        int convValTop = ConversorUnidades.valorDP(context, pixelesDPMarginTop);
        int convValBottom = ConversorUnidades.valorDP(context, pixelesDPMarginBottom);

        params.setMargins(startMargin , convValTop, endMargin, convValBottom);

        // The changed params must be set again so the view requests a new layout.
        clAdSpace.setLayoutParams(params);
    }

    /**
     * The container height is the banner height plus extra space. idAdView must be the id of a
     * child of clAdSpace, and a null id throws when unboxed.
     */
    public static void tamanoContenedorBannerMargenInterno(Context context, ConstraintLayout clAdSpace, int pixelesDP, int pixelesDPMargenInterno, Integer idAdView, int posicionBanner) {

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clAdSpace.getLayoutParams();

        // Ajusta el contenedor del banner al tamaño deseado.
        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // Each term is converted and truncated on its own, so 50 dp plus 10 dp at density 2 gives
        // 100 + 20 = 120 px.
        params.height = ConversorUnidades.valorDP(context, pixelesDP) + ConversorUnidades.valorDP(context, pixelesDPMargenInterno);
        clAdSpace.setLayoutParams(params);

        // Ancla el banner arriba (1) o abajo del contenedor.
        if(posicionBanner == 1) {
            // Any position other than 1 anchors the banner to the bottom.
            setConstraintTopToTopOfParent(clAdSpace, idAdView);
        } else {
            setConstraintBottomToBottomOfParent(clAdSpace, idAdView);
        }
    }

    /**
     * Clones the container's current constraints so other children keep theirs. It links the
     * view's start and end to the parent's, which centres it horizontally, pins its top, and
     * writes the result back with applyTo.
     */
    public static void setConstraintTopToTopOfParent(ConstraintLayout clAdSpace, Integer sentIdAdView){
        ConstraintSet set = new ConstraintSet();
        set.clone(clAdSpace);

        set.connect(sentIdAdView, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(sentIdAdView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(sentIdAdView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        set.applyTo(clAdSpace);
    }

    /**
     * Mirrors the top variant, but joins the view's bottom to the parent's bottom.
     */
    public static void setConstraintBottomToBottomOfParent(ConstraintLayout clAdSpace, Integer sentIdAdView){
        ConstraintSet set = new ConstraintSet();
        set.clone(clAdSpace);

        set.connect(sentIdAdView, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(sentIdAdView, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(sentIdAdView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        set.applyTo(clAdSpace);
    }
}
