package com.brarator;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/**
 * Puts an activity in full screen: the status and navigation bars are hidden in immersive sticky
 * mode, so a swipe from the edge shows them for a moment and they hide again by themselves. The
 * call only sets flags, so it is safe to repeat, for example in onResume and after every dialog
 * closes.
 */
public class PantallaCompleta {

    /**
     * Must run on the UI thread. A null activity, or one without a window or decor view yet, is
     * left untouched.
     */
    @SuppressWarnings("deprecation")
    public static void pantallaCompleta(Activity activity) {
        if (activity == null)
            return;

        Window window = activity.getWindow();
        if (window == null)
            return;

        View decorView = window.getDecorView();
        if (decorView == null)
            return;

        // Desde Android 11 (API 30) se usa WindowInsetsController, las banderas antiguas están
        // obsoletas
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // setDecorFitsSystemWindows is left alone on purpose: turning it off would stop
            // adjustResize from making room for the keyboard on the screens with text fields.
            WindowInsetsController controller = window.getInsetsController();
            if (controller == null)
                controller = decorView.getWindowInsetsController();
            if (controller == null)
                return;

            controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
            // The equivalent of IMMERSIVE_STICKY: a swipe shows the bars over the content and
            // they hide again on their own.
            controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            // Versiones anteriores: banderas de system UI en modo inmersivo "sticky"
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
