package com.brarator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Every method here is static and keyed by the same small integer. Values 1 to 8 pick a fixed
 * color family in the order red, orange, brown, yellow, green, light blue, dark blue and purple.
 * Every other value, including 0, 9 and negatives, falls through to pink. The color swatch and all
 * shape variants only match if every method keeps that same order.
 */
public class Figuras {

    /**
     * Clase que devuelve el color std de cada objeto, idenfiticando los objetos con un tipo
     *
     * @param tipo identificador del tipo std
     * @return elemento color para un objeto
     */
    public static int obtenerColor(Context contexto, int tipo) {
        // The result is a resolved ARGB color read through the given context, not an R.color id.
        // It follows that context's resources, so it must not be passed where a resource id is
        // expected.
        int color;
        if (tipo == 1) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_rojo);
        } else if (tipo == 2) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_naranja);
        } else if (tipo == 3) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_cafe);
        } else if (tipo == 4) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_amarillo);
        } else if (tipo == 5) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_verde);
        } else if (tipo == 6) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_azul_claro);
        } else if (tipo == 7) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_azul_oscuro);
        } else if (tipo == 8) {
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_morado);
        } else {
            // This branch is reached for 9 and for any out-of-range number, so a bad code shows
            // pink instead of failing.
            color = ContextCompat.getColor(contexto, R.color.probabilidad_premio_rosa);
        }

        return color;
    }


    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve el drawable de la figura rellena de cada premio
     *
     * @param contexto Contexto
     * @param color Identificador del tipo std
     * @return elemento drawable para el color std de un objeto
     */
    public static Drawable cuadradoColor(Context contexto, int color) {
        // Each call creates a new Drawable from the resource. Instances from the same resource
        // share constant state, so call mutate() before changing one if other views must keep the
        // original look.
        Drawable drawable;
        if (color == 1) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_rojo);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_naranja);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_cafe);
        } else if (color == 4) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_amarillo);
        } else if (color == 5) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_verde);
        } else if (color == 6) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_azul_claro);
        } else if (color == 7) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_azul_oscuro);
        } else if (color == 8) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_morado);
        } else {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_rosa);
        }

        return drawable;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve el drawable de la figura rellena de cada premio seleccionado
     *
     * @param contexto Contexto
     * @param color Identificador del tipo std
     * @return elemento drawable para el color std de un objeto seleccionado
     */
    public static Drawable cuadradoSeleccionado(Context contexto, int color) {
        // This uses the same number-to-color order as cuadradoColor, so switching a square between
        // plain and selected never changes its color.
        Drawable drawable;
        if (color == 1) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_rojo_seleccionado);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_naranja_seleccionado);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_cafe_seleccionado);
        } else if (color == 4) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_amarillo_seleccionado);
        } else if (color == 5) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_verde_seleccionado);
        } else if (color == 6) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_azul_claro_seleccionado);
        } else if (color == 7) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_azul_oscuro_seleccionado);
        } else if (color == 8) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_morado_seleccionado);
        } else {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.cuadrado_rosa_seleccionado);
        }

        return drawable;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve el drawable de la figura rellena de cada premio
     *
     * @param contexto Contexto
     * @param color Identificador del tipo std
     * @return elemento drawable para el color std de un objeto
     */
    public static Drawable rectanguloColor(Context contexto, int color) {
        // The number-to-color order matches obtenerColor. A rectangle therefore takes the same
        // color as the swatch for the same code.
        Drawable drawable;
        if (color == 1) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rojo);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_naranja);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_cafe);
        } else if (color == 4) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_amarillo);
        } else if (color == 5) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_verde);
        } else if (color == 6) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_claro);
        } else if (color == 7) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_oscuro);
        } else if (color == 8) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_morado);
        } else {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rosa);
        }

        return drawable;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve el drawable de la figura rellena de cada premio
     *
     * @param contexto Contexto
     * @param color Identificador del tipo std
     * @return elemento drawable para el color std de un objeto
     */
    public static Drawable rectanguloParpadeo(Context contexto, int color) {
        // Only the resource family differs from rectanguloColor. A view can swap between the two
        // without a change of color.
        Drawable drawable;
        if (color == 1) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rojo_parpadeo);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_naranja_parpadeo);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_cafe_parpadeo);
        } else if (color == 4) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_amarillo_parpadeo);
        } else if (color == 5) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_verde_parpadeo);
        } else if (color == 6) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_claro_parpadeo);
        } else if (color == 7) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_oscuro_parpadeo);
        } else if (color == 8) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_morado_parpadeo);
        } else {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rosa_parpadeo);
        }

        return drawable;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve el drawable de la figura rellena de cada premio
     *
     * @param contexto Contexto
     * @param color Identificador del tipo std
     * @return elemento drawable para el color std de un objeto
     */
    public static Drawable rectanguloSeleccionRuleta(Context contexto, int color) {
        // This follows the same order and pink fallback as the other rectangle variants, so one
        // code picks one color family across all of them.
        Drawable drawable;
        if (color == 1) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rojo_seleccion_ruleta);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_naranja_seleccion_ruleta);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_cafe_seleccion_ruleta);
        } else if (color == 4) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_amarillo_seleccion_ruleta);
        } else if (color == 5) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_verde_seleccion_ruleta);
        } else if (color == 6) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_claro_seleccion_ruleta);
        } else if (color == 7) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_oscuro_seleccion_ruleta);
        } else if (color == 8) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_morado_seleccion_ruleta);
        } else {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rosa_seleccion_ruleta);
        }

        return drawable;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve el drawable de la figura rellena de cada premio
     *
     * @param contexto Contexto
     * @param color Identificador del tipo std
     * @return elemento drawable para el color std de un objeto
     */
    public static Drawable rectanguloSeleccionado(Context contexto, int color) {
        // Selection keeps the color of rectanguloColor for the same number, including the pink
        // fallback for unknown values.
        Drawable drawable;
        if (color == 1) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rojo_seleccionado);
        } else if (color == 2) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_naranja_seleccionado);
        } else if (color == 3) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_cafe_seleccionado);
        } else if (color == 4) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_amarillo_seleccionado);
        } else if (color == 5) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_verde_seleccionado);
        } else if (color == 6) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_claro_seleccionado);
        } else if (color == 7) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_azul_oscuro_seleccionado);
        } else if (color == 8) {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_morado_seleccionado);
        } else {
            drawable = ContextCompat.getDrawable(contexto, R.drawable.rectangulo_rosa_seleccionado);
        }

        return drawable;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve un rectángulo con degradado vertical y esquinas redondeadas
     *
     * @param contexto Contexto
     * @param colorSuperior color superior del rectangulo
     * @param colorInferior color inferior del rectangulo
     * @return Objeto rectángulo
     */
    public static GradientDrawable rectanguloSinMargen(Context contexto, int colorSuperior, int colorInferior) {
        // With TOP_BOTTOM, the first array entry is drawn at the top edge and the second at the
        // bottom. Swapping the two arguments flips the gradient.
        GradientDrawable estiloRectangulo = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {colorSuperior, colorInferior});
        estiloRectangulo.setShape(GradientDrawable.RECTANGLE);
        // The 2 dp radius is converted for the screen: at density 3.0 it becomes 6 px per corner.
        float radioEsquinas = obtenerPixeles(contexto, 2);
        // setCornerRadii takes eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left. Equal values give the same circular
        // corner on all four sides.
        estiloRectangulo.setCornerRadii(new float[] { radioEsquinas, radioEsquinas, radioEsquinas, radioEsquinas,  radioEsquinas, radioEsquinas, radioEsquinas, radioEsquinas });
        return estiloRectangulo;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Clase que devuelve un rectángulo con degradado vertical, borde y esquinas redondeadas
     *
     * @param contexto Contexto
     * @param colorSuperior color superior del rectangulo
     * @param colorInferior color inferior del rectangulo
     * @param borde color del borde
     * @return Objeto rectángulo
     */
    public static GradientDrawable rectanguloConMargen(Context contexto, int colorSuperior, int colorInferior, int borde) {
        GradientDrawable estiloRectangulo = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {colorSuperior, colorInferior});
        estiloRectangulo.setShape(GradientDrawable.RECTANGLE);
        // setStroke takes the width in raw pixels, and this value does not go through
        // obtenerPixeles. The border stays 2 px wide at every density while the corners scale.
        estiloRectangulo.setStroke(2, borde);
        float radioEsquinas = obtenerPixeles(contexto, 2);
        estiloRectangulo.setCornerRadii(new float[] { radioEsquinas, radioEsquinas, radioEsquinas, radioEsquinas,  radioEsquinas, radioEsquinas, radioEsquinas, radioEsquinas });
        return estiloRectangulo;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Pasar un valor dado en DP a PIXELES
     *
     * @param contexto Contexto
     * @param dp cantidad a transformar a pixeles
     * @return valor del tamaño en pixeles
     */
    static int obtenerPixeles(Context contexto, int dp) {
        // density is the dp-to-pixel factor: 1.0 on a baseline 160 dpi screen and 2.0 at 320 dpi.
        float escala = contexto.getResources().getDisplayMetrics().density;
        // The cast truncates toward zero instead of rounding. For example, 2 dp at density 2.625
        // gives 5.25 and returns 5, and at density 0.75 gives 1.5 and returns 1.
        return (int) (dp * escala);
    }
}
