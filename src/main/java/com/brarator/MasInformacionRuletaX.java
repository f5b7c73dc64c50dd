/*
 * Shows details for up to ten prizes of one raffle in a window sized to the screen. onCreate finds
 * the ten rows of image, name and probability views, opens the Room database and sizes each image
 * square. It then calls cargarProba, which loads the prizes for the raffle id in the launching
 * intent, orders them by a parsed probability and passes each position to llenarInfo. llenarInfo
 * fills one row from DAO lookups and from a serialized percentage list in the intent's "BUNDLE"
 * extra. The database stays open until onDestroy closes it.
 */
package com.brarator;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MasInformacionRuletaX extends AppCompatActivity {

    /**
     * Row n of the layout uses the views ending in n; row n shows the prize at index n-1 of the
     * sorted list.
     */
    ImageView ivPremio1, ivPremio2, ivPremio3, ivPremio4, ivPremio5, ivPremio6, ivPremio7, ivPremio8, ivPremio9, ivPremio10;
    TextView tvNombre1, tvNombre2, tvNombre3, tvNombre4, tvNombre5, tvNombre6, tvNombre7, tvNombre8, tvNombre9, tvNombre10;
    TextView tvProbabilidad1, tvProbabilidad2, tvProbabilidad3, tvProbabilidad4, tvProbabilidad5, tvProbabilidad6, tvProbabilidad7, tvProbabilidad8, tvProbabilidad9, tvProbabilidad10;

    /**
     * Opened in onCreate and closed in onDestroy, so it is only valid between those two calls.
     */
    AppDataBase appDataBase;

    /**
     * Filled only by cargarProba; after sorting, its order decides which prize appears in which
     * row.
     */
    ArrayList<PremioSorteoPorcentaje> premioSorteoPorcentajeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mas_informacion_ruleta_x);

        ivPremio1 = findViewById(R.id.ivPremio1);
        ivPremio2 = findViewById(R.id.ivPremio2);
        ivPremio3 = findViewById(R.id.ivPremio3);
        ivPremio4 = findViewById(R.id.ivPremio4);
        ivPremio5 = findViewById(R.id.ivPremio5);
        ivPremio6 = findViewById(R.id.ivPremio6);
        ivPremio7 = findViewById(R.id.ivPremio7);
        ivPremio8 = findViewById(R.id.ivPremio8);
        ivPremio9 = findViewById(R.id.ivPremio9);
        ivPremio10 = findViewById(R.id.ivPremio10);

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

        tvProbabilidad1 = findViewById(R.id.tvProbabilidad1);
        tvProbabilidad2 = findViewById(R.id.tvProbabilidad2);
        tvProbabilidad3 = findViewById(R.id.tvProbabilidad3);
        tvProbabilidad4 = findViewById(R.id.tvProbabilidad4);
        tvProbabilidad5 = findViewById(R.id.tvProbabilidad5);
        tvProbabilidad6 = findViewById(R.id.tvProbabilidad6);
        tvProbabilidad7 = findViewById(R.id.tvProbabilidad7);
        tvProbabilidad8 = findViewById(R.id.tvProbabilidad8);
        tvProbabilidad9 = findViewById(R.id.tvProbabilidad9);
        tvProbabilidad10 = findViewById(R.id.tvProbabilidad10);

        // allowMainThreadQueries lets the synchronous DAO calls in cargarProba and llenarInfo run
        // on the UI thread during onCreate.
        appDataBase = Room.databaseBuilder(MasInformacionRuletaX.this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        // Only two elements are read: index 0 sizes the prize images and index 1 sizes the window
        // width.
        ArrayList<Integer> lista = Calcular.listaAnchoAlto();
        int alto = lista.get(0);

        tamanoCuadro(ivPremio1, alto);
        tamanoCuadro(ivPremio2, alto);
        tamanoCuadro(ivPremio3, alto);
        tamanoCuadro(ivPremio4, alto);
        tamanoCuadro(ivPremio5, alto);
        tamanoCuadro(ivPremio6, alto);
        tamanoCuadro(ivPremio7, alto);
        tamanoCuadro(ivPremio8, alto);
        tamanoCuadro(ivPremio9, alto);
        tamanoCuadro(ivPremio10, alto);

        // Must come after the database is built and the views are found, because it queries the
        // DAO and writes into those views.
        cargarProba();

        int ancho = lista.get(1);
        ancho = obtenerTamano(ancho, 90);

        // The width is 90% of lista.get(1), so a value of 1080 gives 972; the height follows the
        // content.
        getWindow().setLayout(ancho, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PantallaCompleta.pantallaCompleta(MasInformacionRuletaX.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appDataBase.close();
    }


    private void cargarProba(){

        Bundle extras = getIntent().getExtras();

        // The intent must carry extras with "idSorteo"; getLong returns 0 if that key is absent.
        long idSorteo = extras.getLong("idSorteo");
        List<PremioSorteo> premioSorteoList = appDataBase.premioSorteoDao().obtenerPremios(idSorteo);

        for (int i = 0; i < premioSorteoList.size(); i++) {
            String prob = premioSorteoList.get(i).getProbabilidad();
            try{
                // Keeps at most five characters, or four when the second one is a dot: "12.3456"
                // becomes "12.34" and "7.12345" becomes "7.12".
                int max = 5;
                if (prob.charAt(1) == '.'){
                    max = 4;
                }
                if (prob.length() > max){
                    prob = prob.substring(0, max);
                }
            }catch (Exception e){
                // A string shorter than two characters throws at charAt(1) and is kept unchanged
                // before parsing.
                e.printStackTrace();
            }

            // The parsed value is used only to order the rows; the percentage shown on screen
            // comes from the serialized list in llenarInfo.
            premioSorteoPorcentajeList.add(new PremioSorteoPorcentaje(premioSorteoList.get(i).getId_premio(), Double.parseDouble(prob)));
        }

        // Uses the natural ordering of PremioSorteoPorcentaje, so the first row holds whichever
        // prize that comparison puts first.
        Collections.sort(premioSorteoPorcentajeList);

        // Fills exactly ten rows, so at least ten prizes are needed or get(posicion) throws; any
        // prizes after the tenth are not shown.
        llenarInfo(0, tvNombre1, tvProbabilidad1, ivPremio1);
        llenarInfo(1, tvNombre2, tvProbabilidad2, ivPremio2);
        llenarInfo(2, tvNombre3, tvProbabilidad3, ivPremio3);
        llenarInfo(3, tvNombre4, tvProbabilidad4, ivPremio4);
        llenarInfo(4, tvNombre5, tvProbabilidad5, ivPremio5);
        llenarInfo(5, tvNombre6, tvProbabilidad6, ivPremio6);
        llenarInfo(6, tvNombre7, tvProbabilidad7, ivPremio7);
        llenarInfo(7, tvNombre8, tvProbabilidad8, ivPremio8);
        llenarInfo(8, tvNombre9, tvProbabilidad9, ivPremio9);
        llenarInfo(9, tvNombre10, tvProbabilidad10, ivPremio10);

    }

    /**
     * Fills one row: name, color and type come from the DAO by prize id, and the percentage comes
     * from the intent's "BUNDLE" extra.
     */
    private void llenarInfo(int posicion, TextView tvNombre, TextView tvProbabilidad, ImageView imageView){

        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        ArrayList<PremioSorteoPorcentaje> listaPorcentajes;

        // From API 33 the typed getSerializable is used; older versions fall back to the untyped
        // call and an unchecked cast.
        if (Build.VERSION.SDK_INT >= 33) {
            listaPorcentajes = bundle.getSerializable("ARRAYLIST", ArrayList.class);
        } else {
            listaPorcentajes = (ArrayList<PremioSorteoPorcentaje>) bundle.getSerializable("ARRAYLIST");
        }

        long idPremio = premioSorteoPorcentajeList.get(posicion).getIdPremio();

        tvNombre.setText(appDataBase.premioSorteoDao().obtenerNombre(idPremio));

        Integer color = appDataBase.premioSorteoDao().obtenerColor(idPremio);
        int tipo = appDataBase.premioSorteoDao().obtenerTipo(idPremio);
        
        // Takes the first entry with the same prize id; if none matches, the probability text is
        // left unchanged.
        for (int i = 0; i < listaPorcentajes.size(); i++) {
            if (idPremio == listaPorcentajes.get(i).getIdPremio()){
                tvProbabilidad.setText(getString(R.string.probabilidad_) + listaPorcentajes.get(i).getProbabilidad() + "%");
                break;
            }
        }


        imageView.setBackground(Figuras.cuadradoColor(MasInformacionRuletaX.this, color));
        imageView.setImageResource(Imagenes.obtenerImagen(tipo));


    }

    private void tamanoCuadro(ImageView imageView, int tamano){
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // The side is 18% of the given size, so 600 gives 108; width and height are equal.
        int tamanoImg = obtenerTamano(tamano, 18);
        params.height = tamanoImg;
        params.width = tamanoImg;
        imageView.setLayoutParams(params);
    }

    private int obtenerTamano(int tamano, int porcentaje){
        // Multiplies in float and then truncates toward zero: 333 at 18% is 59.94, which becomes
        // 59.
        return (int) (tamano * (porcentaje / 100f));
    }

}
