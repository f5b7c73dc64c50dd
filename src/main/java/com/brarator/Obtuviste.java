/*
 * Shows the result of a prize draw as either one prize tile or ten tiles, each filled from the
 * Room database by prize id. onCreate binds the views, sizes every tile and opens the database. It
 * then picks the mode from the launching intent: a single long extra "idPremioObtenido", or a list
 * "idsPremios" inside the "BUNDLE" bundle. cargarPremio paints each tile and, for non-repeatable
 * prizes, calls parpadeoMorado to play a sound and flash the tile. Both result paths report
 * RESULT_OK, and the retry button adds extras that tell the caller which mode was shown; the
 * database opened in onCreate is closed in onDestroy.
 */
package com.brarator;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;

import java.util.ArrayList;
import java.util.List;

public class Obtuviste extends AppCompatActivity {

    /**
     * Hidden in single-prize mode, together with tiles 2 to 5.
     */
    LinearLayout llSegundaFila;
    /**
     * The ten tiles in display order; the view fields below that share a suffix belong to the same
     * tile and are passed together to cargarPremio.
     */
    ConstraintLayout clPremio1, clPremio2, clPremio3, clPremio4, clPremio5, clPremio6, clPremio7, clPremio8, clPremio9, clPremio10;
    /**
     * Overlays made visible on a tile when its prize has been obtained more than once.
     */
    View oscurecer1, oscurecer2, oscurecer3, oscurecer4, oscurecer5, oscurecer6, oscurecer7, oscurecer8, oscurecer9, oscurecer10;
    TextView tvNombre1, tvNombre2, tvNombre3, tvNombre4, tvNombre5, tvNombre6, tvNombre7, tvNombre8, tvNombre9, tvNombre10;
    /**
     * Made visible only for prizes whose no_repetible value is non-null.
     */
    TextView tvCorona1, tvCorona2, tvCorona3, tvCorona4, tvCorona5, tvCorona6, tvCorona7, tvCorona8, tvCorona9, tvCorona10;
    TextView tvRepetido1, tvRepetido2, tvRepetido3, tvRepetido4, tvRepetido5, tvRepetido6, tvRepetido7, tvRepetido8, tvRepetido9, tvRepetido10;
    ImageView ivImagenPremio1, ivImagenPremio2, ivImagenPremio3, ivImagenPremio4, ivImagenPremio5, ivImagenPremio6, ivImagenPremio7, ivImagenPremio8, ivImagenPremio9, ivImagenPremio10;
    Button btnCerrar, btnReabrir;
    /**
     * Built in onCreate and closed in onDestroy; every cargarPremio lookup goes through it on the
     * main thread.
     */
    AppDataBase appDataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obtuviste);

        llSegundaFila = findViewById(R.id.llSegundaFila);

        clPremio1 = findViewById(R.id.clPremio1);
        clPremio2 = findViewById(R.id.clPremio2);
        clPremio3 = findViewById(R.id.clPremio3);
        clPremio4 = findViewById(R.id.clPremio4);
        clPremio5 = findViewById(R.id.clPremio5);
        clPremio6 = findViewById(R.id.clPremio6);
        clPremio7 = findViewById(R.id.clPremio7);
        clPremio8 = findViewById(R.id.clPremio8);
        clPremio9 = findViewById(R.id.clPremio9);
        clPremio10 = findViewById(R.id.clPremio10);

        oscurecer1 = findViewById(R.id.oscurecer1);
        oscurecer2 = findViewById(R.id.oscurecer2);
        oscurecer3 = findViewById(R.id.oscurecer3);
        oscurecer4 = findViewById(R.id.oscurecer4);
        oscurecer5 = findViewById(R.id.oscurecer5);
        oscurecer6 = findViewById(R.id.oscurecer6);
        oscurecer7 = findViewById(R.id.oscurecer7);
        oscurecer8 = findViewById(R.id.oscurecer8);
        oscurecer9 = findViewById(R.id.oscurecer9);
        oscurecer10 = findViewById(R.id.oscurecer10);

        tvNombre1 = findViewById(R.id.tvNombre1);
        tvNombre2 = findViewById(R.id.tvNombre2);
        tvNombre3 = findViewById(R.id.tvNombre3);
        tvNombre4 = findViewById(R.id.tvNombre4);
        tvNombre5 = findViewById(R.id.tvNombre5);
        tvNombre6 = findViewById(R.id.tvNombre6);
        tvNombre7 = findViewById(R.id.tvNombre7);
        tvNombre8 = findViewById(R.id.tvNombre8);
        tvNombre9 = findViewById(R.id.tvNombre9);
        tvNombre10 = findViewById(R.id.tvNombre10);

        tvCorona1 = findViewById(R.id.tvCorona1);
        tvCorona2 = findViewById(R.id.tvCorona2);
        tvCorona3 = findViewById(R.id.tvCorona3);
        tvCorona4 = findViewById(R.id.tvCorona4);
        tvCorona5 = findViewById(R.id.tvCorona5);
        tvCorona6 = findViewById(R.id.tvCorona6);
        tvCorona7 = findViewById(R.id.tvCorona7);
        tvCorona8 = findViewById(R.id.tvCorona8);
        tvCorona9 = findViewById(R.id.tvCorona9);
        tvCorona10 = findViewById(R.id.tvCorona10);

        tvRepetido1 = findViewById(R.id.tvRepetido1);
        tvRepetido2 = findViewById(R.id.tvRepetido2);
        tvRepetido3 = findViewById(R.id.tvRepetido3);
        tvRepetido4 = findViewById(R.id.tvRepetido4);
        tvRepetido5 = findViewById(R.id.tvRepetido5);
        tvRepetido6 = findViewById(R.id.tvRepetido6);
        tvRepetido7 = findViewById(R.id.tvRepetido7);
        tvRepetido8 = findViewById(R.id.tvRepetido8);
        tvRepetido9 = findViewById(R.id.tvRepetido9);
        tvRepetido10 = findViewById(R.id.tvRepetido10);

        ivImagenPremio1 = findViewById(R.id.ivImagenPremio1);
        ivImagenPremio2 = findViewById(R.id.ivImagenPremio2);
        ivImagenPremio3 = findViewById(R.id.ivImagenPremio3);
        ivImagenPremio4 = findViewById(R.id.ivImagenPremio4);
        ivImagenPremio5 = findViewById(R.id.ivImagenPremio5);
        ivImagenPremio6 = findViewById(R.id.ivImagenPremio6);
        ivImagenPremio7 = findViewById(R.id.ivImagenPremio7);
        ivImagenPremio8 = findViewById(R.id.ivImagenPremio8);
        ivImagenPremio9 = findViewById(R.id.ivImagenPremio9);
        ivImagenPremio10 = findViewById(R.id.ivImagenPremio10);

        btnCerrar = findViewById(R.id.btnCerrar);
        btnReabrir = findViewById(R.id.btnReabrir);

        // Default result, so leaving through btnCerrar or Back still returns RESULT_OK, but
        // without the "reintentar" extra that btnReabrir adds.
        setResult(RESULT_OK);

        // The first value of Calcular.listaAnchoAlto() is the reference length; each tile becomes
        // a square of 20% of it, so 720 gives 144 by 144.
        int anchoAlto = Calcular.listaAnchoAlto().get(0);
        tamanoCuadroPeque(clPremio1, anchoAlto);
        tamanoCuadroPeque(clPremio2, anchoAlto);
        tamanoCuadroPeque(clPremio3, anchoAlto);
        tamanoCuadroPeque(clPremio4, anchoAlto);
        tamanoCuadroPeque(clPremio5, anchoAlto);
        tamanoCuadroPeque(clPremio6, anchoAlto);
        tamanoCuadroPeque(clPremio7, anchoAlto);
        tamanoCuadroPeque(clPremio8, anchoAlto);
        tamanoCuadroPeque(clPremio9, anchoAlto);
        tamanoCuadroPeque(clPremio10, anchoAlto);

        // allowMainThreadQueries lets cargarPremio run its DAO queries synchronously during
        // onCreate; without it Room throws on these main-thread calls.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries().build();

        Intent intent = getIntent();

        // The mode depends on whether the key is present, not on its value; getExtras() is used
        // without a null check, so the activity must be started with at least one extra.
        if (intent.getExtras().containsKey("idPremioObtenido")) {
            btnReabrir.setText(getString(R.string.reintentar_1));
            // Only tile 1 stays: the second row and tiles 2 to 5 are set to GONE so they take no
            // space in the layout.
            llSegundaFila.setVisibility(View.GONE);
            clPremio2.setVisibility(View.GONE);
            clPremio3.setVisibility(View.GONE);
            clPremio4.setVisibility(View.GONE);
            clPremio5.setVisibility(View.GONE);
            cargarPremio(intent.getExtras().getLong("idPremioObtenido"), clPremio1, oscurecer1, tvNombre1, tvCorona1, tvRepetido1, ivImagenPremio1);
        } else {
            btnReabrir.setText(getString(R.string.reintentar_10));

            // Ten-prize mode reads indexes 0 to 9 of the list, so it needs at least ten ids; any
            // further entries are ignored.
            Bundle args = getIntent().getBundleExtra("BUNDLE");
            List<Long> idsPremios;

            // From API 33 the class-checked getSerializable overload is used, and older versions
            // fall back to the one-argument form; either way the elements are taken as Long
            // unchecked.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                idsPremios = (ArrayList<Long>)args.getSerializable("idsPremios", ArrayList.class);
            } else {
                idsPremios = (List<Long>)args.getSerializable("idsPremios");
            }

            // Index i fills tile i+1, so list order is on-screen order.
            cargarPremio(idsPremios.get(0), clPremio1, oscurecer1, tvNombre1, tvCorona1, tvRepetido1, ivImagenPremio1);
            cargarPremio(idsPremios.get(1), clPremio2, oscurecer2, tvNombre2, tvCorona2, tvRepetido2, ivImagenPremio2);
            cargarPremio(idsPremios.get(2), clPremio3, oscurecer3, tvNombre3, tvCorona3, tvRepetido3, ivImagenPremio3);
            cargarPremio(idsPremios.get(3), clPremio4, oscurecer4, tvNombre4, tvCorona4, tvRepetido4, ivImagenPremio4);
            cargarPremio(idsPremios.get(4), clPremio5, oscurecer5, tvNombre5, tvCorona5, tvRepetido5, ivImagenPremio5);
            cargarPremio(idsPremios.get(5), clPremio6, oscurecer6, tvNombre6, tvCorona6, tvRepetido6, ivImagenPremio6);
            cargarPremio(idsPremios.get(6), clPremio7, oscurecer7, tvNombre7, tvCorona7, tvRepetido7, ivImagenPremio7);
            cargarPremio(idsPremios.get(7), clPremio8, oscurecer8, tvNombre8, tvCorona8, tvRepetido8, ivImagenPremio8);
            cargarPremio(idsPremios.get(8), clPremio9, oscurecer9, tvNombre9, tvCorona9, tvRepetido9, ivImagenPremio9);
            cargarPremio(idsPremios.get(9), clPremio10, oscurecer10, tvNombre10, tvCorona10, tvRepetido10, ivImagenPremio10);
        }

        btnCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Sends "reintentar"=true and, only in ten-prize mode, "10premios"=true, so the result
        // tells the caller which kind of draw was shown.
        btnReabrir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("reintentar", true);
                // getIntent() is needed here because the local intent is the new result intent,
                // which shadows the one read in onCreate.
                if (!getIntent().getExtras().containsKey("idPremioObtenido")) {
                    intent.putExtra("10premios", true);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each activity instance builds its own database object, so it is closed together with the
        // activity.
        appDataBase.close();
    }

    /**
     * Fills one tile from the PremioCaja row with the given id: background from its color, name,
     * image by tipo, crown and flashing for non-repeatable prizes, and overlay plus repeated label
     * when the obtained count exceeds one. Views are only switched to VISIBLE here, so their
     * hidden defaults come from the layout.
     */
    private void cargarPremio(long id, ConstraintLayout clPremio, View oscurecer, TextView tvNombre, TextView tvCorona, TextView tvRepetido, ImageView ivImagenPremio){
        // The row is used without a null check, so the id must exist in the table.
        PremioCaja premioCaja = appDataBase.premioCajaDao().obtenerPremio(id);

        int color = premioCaja.getColor_fondo();

        clPremio.setBackground(Figuras.cuadradoColor(this, color));

        tvNombre.setText(premioCaja.getNombre());

        // Any non-null no_repetible value triggers sound and flashing for that tile, so in
        // ten-prize mode several can play at once.
        if(premioCaja.getNo_repetible() != null){
            tvCorona.setVisibility(View.VISIBLE);
            parpadeoMorado(color, clPremio);
        }

        // A count of 0 or 1 leaves the overlay hidden; 2 or more shows it.
        if(appDataBase.premioObtenidoDao().numeroVecesObtenido(id) > 1){
            oscurecer.setVisibility(View.VISIBLE);
            tvRepetido.setVisibility(View.VISIBLE);
        }

        ivImagenPremio.setImageResource(Imagenes.obtenerImagen(premioCaja.getTipo()));
    }

    /**
     * Plays R.raw.ganador and flashes the tile between two backgrounds for about 1157 ms, then
     * restores the plain colored square that cargarPremio set.
     */
    private void parpadeoMorado(Integer color, ConstraintLayout clPremio){

        MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.ganador);
        mp.start();

        // Ticks roughly every 58 ms over 1157 ms, which gives about twenty background switches.
        new CountDownTimer(1157, 58) {

            // Each timer holds its own counter, so tiles that flash at the same time do not
            // interfere.
            int y = 0;

            public void onTick(long millisUntilFinished) {

                // y goes 100, 200, 300, and so on. Only whether y % 200 is 0 matters, so the two
                // backgrounds alternate on each tick, starting with rectanguloParpadeo.
                y = y + 100; // DE 100 EN 100

                if (y % 200 == 0) {
                    clPremio.setBackground(Figuras.rectanguloSeleccionRuleta(Obtuviste.this, color));
                } else {
                    clPremio.setBackground(Figuras.rectanguloParpadeo(Obtuviste.this, color));
                }
            }

            @Override
            public void onFinish() {
                // Volver a ponerlo como estba
                clPremio.setBackground(Figuras.cuadradoColor(Obtuviste.this, color));

                // The player is stopped and freed only when the timer reaches onFinish.
                mp.stop();
                mp.release();
            }
        }.start();

    }

    /**
     * Width and height come from the same call, so the tile is always square; getLayoutParams()
     * must be non-null for this to work.
     */
    private void tamanoCuadroPeque(ConstraintLayout clPermio, int anchoAlto) {
        ViewGroup.LayoutParams layoutParams = clPermio.getLayoutParams();
        layoutParams.width = obtenerTamano(anchoAlto, 20);
        layoutParams.height = obtenerTamano(anchoAlto, 20);
        clPermio.setLayoutParams(layoutParams);
    }

    /**
     * Returns porcentaje percent of anchoAlto, truncated toward zero. For example, (1080, 20)
     * gives 216 and (1001, 20) gives 200.
     */
    private int obtenerTamano(int anchoAlto, int porcentaje) {
        return (int) (anchoAlto * (porcentaje / 100f));
    }

}
