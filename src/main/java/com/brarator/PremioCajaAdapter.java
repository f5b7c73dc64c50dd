/*
 * Fills a grid of prize squares for a box from a list of PremioCaja objects, giving each square a
 * fixed side length, its background color, image, optional name, probability text and, for raffle
 * prizes, a crown and a received marker. A parallel list of flags records which squares are
 * selected and switches their background. The click listener must be set with setmOnClickListener
 * before any view holder is created, because each holder copies the field when it is built. The
 * database is opened on the first bind and queried on the calling thread.
 */
package com.brarator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PremioCajaAdapter extends RecyclerView.Adapter<PremioCajaAdapter.ViewHolder> {

    /**
     * Opened by inicializarBase on the first bind and reused by every later bind.
     */
    AppDataBase appDataBase;

    private List mPremios;
    private Context mContext;
    View.OnClickListener mOnClickListener;
    /**
     * Holds the column count minus one, which is the last position of the first row; with 4
     * columns it is 3.
     */
    private int numColumnas;
    private int tamanoCuadro;
    /**
     * One flag per prize, all false at construction and indexed like mPremios.
     */
    private List<Boolean> mSeleccionados;

    public PremioCajaAdapter(List _premiosCaja, Context _context, int _tamano, int _numColumnas){
        this.mPremios = _premiosCaja;
        this.mContext = _context;
        this.tamanoCuadro = _tamano;
        this.numColumnas = _numColumnas-1;
        mSeleccionados = new ArrayList<>();
        for(int i=0; i<mPremios.size(); i++){
            mSeleccionados.add(false);
        }
    }

    @Override
    public PremioCajaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.premio_caja_item, parent, false);
        return new PremioCajaAdapter.ViewHolder(view);
    }

    // Esta clase se le asignara a cada uno de los premios
    public class ViewHolder extends RecyclerView.ViewHolder {

        // variables privadas
        private View itemview;

        // Declarar los elementos que se crearon dentro del archivo premio_caja_item
        public TextView tvNombre, tvCorona, tvRecibido, tvProbabilidad;
        public ImageView ivImagenPremio;

        // Conectar archivo con codigo de java
        public ViewHolder(View itemView){
            super(itemView);
            // The holder is stored as the tag so the shared listener can get it back from the
            // clicked view.
            itemView.setTag(this);
            // Reads mOnClickListener at this moment, so a listener set after this holder exists
            // never reaches it.
            itemView.setOnClickListener(mOnClickListener);

            itemview = itemView;
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvCorona = (TextView) itemView.findViewById(R.id.tvCorona);
            tvRecibido = (TextView) itemView.findViewById(R.id.tvRecibido);
            tvProbabilidad = (TextView) itemView.findViewById(R.id.tvProbabilidad);
            ivImagenPremio = (ImageView) itemView.findViewById(R.id.ivImagenPremio);
        }
    }

    @Override
    public void onBindViewHolder(PremioCajaAdapter.ViewHolder holder, int position) {
        PremioCaja premioCaja = (PremioCaja) mPremios.get(position);

        // Variable para el color
        int color;

        // Cambiar color
        color = premioCaja.getColor_fondo();
        // A selected prize gets the selected square drawable in its own background color instead
        // of the plain one.
        if(mSeleccionados.get(position)){
            holder.itemview.setBackground(Figuras.cuadradoSeleccionado(mContext, color));
        } else{
            holder.itemview.setBackground(Figuras.cuadradoColor(mContext, color));
        }


        // Mostrar el nombre solo si esta activado en los ajustes
        if(MisAjustes.mostrarNombre(mContext)) {
            holder.tvNombre.setText(premioCaja.getNombre());
        } else {
            holder.tvNombre.setText("");
        }

        // A prize counts as a raffle prize whenever no_repetible is non-null, whatever its value.
        boolean sorteo = premioCaja.getNo_repetible() != null;

        // Variables para obtener informacion de la base de datos
        long idPremio;
        String probabilidad;
        int numeroVecesObtenido;
        int tipo;

        // Inicializar la base de datos
        if(appDataBase == null){
            inicializarBase();
        }

        // Codigos si la caja es rifa
        if(sorteo){
            // Poner la corona que indica que el sorteo va sin remplazo
            holder.tvCorona.setVisibility(View.VISIBLE);
            // Raffle prizes show the current probability, while prizes of normal boxes show
            // probabilidad_original.
            probabilidad = premioCaja.getProbabilidad();
            idPremio = premioCaja.getId_premio();
            numeroVecesObtenido = appDataBase.premioObtenidoDao().numeroVecesObtenido(idPremio);
            // The received marker appears once the database holds at least one obtained record for
            // this prize id.
            if(numeroVecesObtenido == 0){
                holder.tvRecibido.setVisibility(View.GONE);
            } else {
                holder.tvRecibido.setVisibility(View.VISIBLE);
            }
        }
        else{
            // Quitar la corona del sorteo y obtener datos de cajas normales
            holder.tvCorona.setVisibility(View.GONE);
            // Quitar el texto de recibido
            holder.tvRecibido.setVisibility(View.GONE);
            probabilidad = premioCaja.getProbabilidad_original();
        }

        // Fuera de los condicionales
        tipo = premioCaja.getTipo();
        holder.ivImagenPremio.setImageResource(Imagenes.obtenerImagen(tipo));

        // Codigo para convertir una probabilidad 1.0000 en 1
        if(probabilidad == null){
            // A missing probability is shown as "0%".
            probabilidad = "0";
        }
        else{
            double numeroDouble = Double.parseDouble(probabilidad);
            // Whole values lose their decimals: "1.0000" parses to 1.0, the remainder is 0, and
            // "1" is shown.
            if(numeroDouble % 1 == 0){
                probabilidad = String.valueOf((int)numeroDouble);
            }
            else {
                // Strings of up to 5 characters, such as "2.5", are shown as stored. Longer ones
                // are cut to two decimals, so "12.3456" becomes "12.34" and "0.12345" becomes
                // "0.12".
                if(probabilidad.length() > 5){
                    NumberFormat formatoNumero = formatoNumeroPequeno();
                    String numeroPequeno = formatoNumero.format(numeroDouble);
                    // The formatter uses the default locale, which may write a comma as decimal
                    // separator; the replace keeps a dot.
                    probabilidad = numeroPequeno.replace(",", ".");
                }
            }
        }
        holder.tvProbabilidad.setText(probabilidad + "%");

        // Copies the current params so other settings survive, then forces a square of
        // tamanoCuadro pixels.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(holder.itemView.getLayoutParams());
        layoutParams.width = this.tamanoCuadro;
        layoutParams.height = this.tamanoCuadro;

        int margenSuperior = 0;
        // Only squares past the first row get a top margin: with numColumnas 3, positions 0 to 3
        // get 0 and position 4 gets 6dp.
        if(position > numColumnas){
            margenSuperior = obtenerPixeles(6);
        }
        layoutParams.setMargins(obtenerPixeles(3), margenSuperior, 0, 0);
        holder.itemview.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mPremios.size();
    }

    public void setmOnClickListener(View.OnClickListener listener){
        this.mOnClickListener = listener;
    }

    /**
     * Writes the flag and the prize at the same index so both lists stay in step.
     */
    public void updateSeleccionAtPosition(PremioCaja premiosCaja, int position, boolean seleccion) {
        mSeleccionados.set(position, seleccion);
        mPremios.set(position, premiosCaja);
        notifyItemChanged(position);
        // Rebinds from this position to the end of the list.
        notifyItemRangeChanged(position, mPremios.size());
    }

    public void updateItemAtPosition(PremioCaja premioCaja, int position) {
        mPremios.set(position, premioCaja);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mPremios.size());
    }

    private void inicializarBase(){
        appDataBase = Room.databaseBuilder(mContext, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Truncates dp times screen density: 6dp at density 2.75 gives 16.5, returned as 16.
     */
    private int obtenerPixeles(int dp){
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    /**
     * The pattern "0.00" with RoundingMode.DOWN cuts instead of rounding, so 0.129 becomes "0.12".
     */
    private NumberFormat formatoNumeroPequeno(){
        DecimalFormat formatoNumero = new DecimalFormat("0.00");
        formatoNumero.setRoundingMode(RoundingMode.DOWN);
        return formatoNumero;
    }
}
