/*
 * Shows a box's prizes as fixed-size squares in a grid. Each square has a background color, an
 * optional name, an image by type, a formatted probability and, for non-repeatable prizes, a crown
 * plus a received marker from a Room query. A parallel list of selection flags, one per prize at
 * construction time and indexed by position, decides whether the background uses the selected
 * shape. updateSeleccionAtPosition and updateItemAtPosition replace entries and rebind from that
 * position to the end.
 */
package com.brarator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.Constants;
import com.brarator.Figuras;
import com.brarator.Imagenes;
import com.brarator.MisAjustes;
import com.brarator.R;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class PremioCajaAdapter extends RecyclerView.Adapter<PremioCajaAdapter.ViewHolder> {
    private List<PremioCaja> mPremios;
    private Context mContext;
    View.OnClickListener mOnClickListener;
    private int tamanoCuadro;
    private int numColumnas;
    private List<Boolean> mSeleccionados;
    AppDataBase appDataBase;

    public PremioCajaAdapter(List premiosCaja, Context context, int tamanoCuadro, int numColumnas) {
        this.mPremios = premiosCaja;
        mContext = context;
        this.tamanoCuadro = tamanoCuadro;
        // Stores columns minus one, so `position > numColumnas` is true from the second grid row
        // on. With 4 columns the value is 3: positions 0 to 3 get no top margin, and 4 onward get
        // 6dp.
        this.numColumnas = numColumnas - 1;

        /** Inicializar los datos de la seleccion de la caja*/
        mSeleccionados = new ArrayList<>();
        // One false flag per prize at construction. The flags are only ever replaced by position,
        // so their count never changes.
        for (int i = 0; i < mPremios.size(); i++) {
            mSeleccionados.add(false);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView tvNombre;
        public TextView tvCorona;
        public TextView tvRecibido;
        public TextView tvProbabilidad;
        public ImageView ivImagenPremio;

        /**
         * The click listener is read here, so setmOnClickListener has to run before the holders
         * are created to take effect on them.
         */
        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;

            itemview.setTag(this);
            itemview.setOnClickListener(mOnClickListener);

            tvNombre = itemview.findViewById(R.id.tvNombre);
            tvCorona = itemview.findViewById(R.id.tvCorona);
            tvRecibido = itemview.findViewById(R.id.tvRecibido);
            tvProbabilidad = itemview.findViewById(R.id.tvProbabilidad);
            ivImagenPremio = itemview.findViewById(R.id.ivImagenPremio);
        }
    }

    @NonNull
    @Override
    public PremioCajaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewPremio = layoutInflater.inflate(R.layout.premio_caja_item, parent, false);

        return new PremioCajaAdapter.ViewHolder(viewPremio);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PremioCaja premio = mPremios.get(position);

        /** Color */
        int colorFondo = premio.getColor_fondo();
        if (mSeleccionados.get(position)) {
            holder.itemview.setBackground(Figuras.cuadradoSeleccionado(mContext, colorFondo));
        } else {
            holder.itemview.setBackground(Figuras.cuadradoColor(mContext, colorFondo));
        }

        /** Nombre */
        boolean muestraNombre = MisAjustes.mostrarNombre(mContext);
        if (muestraNombre) {
            holder.tvNombre.setText(premio.getNombre());
        } else {
            holder.tvNombre.setText("");
        }

        /** Corona y recibido */
        String probabilidad;
        // Any non-null value of getNo_repetible marks the prize as non-repeatable.
        boolean esNoRepetible = premio.getNo_repetible() != null;

        if (appDataBase == null) {
            inicializarBase();
        }

        if (esNoRepetible) {
            /** Mostrar corona **/
            holder.tvCorona.setVisibility(View.VISIBLE);
            int vecesObtenido = appDataBase.premioObtenidoDao().numeroVecesObtenido(premio.getId_premio());
            // The received marker appears once the prize has been obtained at least once.
            if (vecesObtenido == 0) {
                holder.tvRecibido.setVisibility(View.GONE);
            } else {
                /** Mostrar recibido */
                holder.tvRecibido.setVisibility(View.VISIBLE);
            }

            // Non-repeatable prizes show getProbabilidad, while repeatable ones show
            // getProbabilidad_original.
            probabilidad = premio.getProbabilidad();
        } else {
            /** No mostrar corona **/
            holder.tvCorona.setVisibility(View.GONE);
            holder.tvRecibido.setVisibility(View.GONE);

            probabilidad = premio.getProbabilidad_original();
        }

        /** Imagen */
        int tipo = premio.getTipo();
        int imagen = Imagenes.obtenerImagen(tipo);
        holder.ivImagenPremio.setImageResource(imagen);

        /** Probabilidad */
        if (probabilidad == null) {
            // Null shows as 0%. Any other value has to parse as a double, or parseDouble throws
            // NumberFormatException.
            probabilidad = "0";
        } else {
            double probDouble = Double.parseDouble(probabilidad);
            // Whole values lose their decimals, so "25.0" becomes "25". Other values longer than
            // five characters are cut to two decimals, rounding down, so "0.123456" becomes
            // "0.12". Shorter ones such as "12.5" stay as given.
            if (probDouble % 1.0 == 0) {
                /** No tiene numeros decimales */
                int probInt = (int) probDouble;
                probabilidad = String.valueOf(probInt);
            } else {
                if (probabilidad.length() > 5) {
                    // DecimalFormat uses the locale's decimal separator, which may be a comma, so
                    // it is replaced with a dot.
                    probabilidad = formatoNumeroPequeno().format(probDouble).replace(",", ".");
                }
            }
        }
        holder.tvProbabilidad.setText(probabilidad + "%");


        /** Tamaño */
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(holder.itemView.getLayoutParams());
        layoutParams.width = tamanoCuadro;
        layoutParams.height = tamanoCuadro;
        int margenSuperior = 0;
        if (position > numColumnas) {
            margenSuperior = obtenerPixeles(6);
        }
        layoutParams.setMargins(obtenerPixeles(3), margenSuperior, 0,0);
        holder.itemview.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mPremios.size();
    }

    public void setmOnClickListener(View.OnClickListener itemClickListener) {
        mOnClickListener = itemClickListener;
    }

    /**
     * Replaces both the flag and the prize at the position, then rebinds from there to the end so
     * the new background is drawn.
     */
    public void updateSeleccionAtPosition(PremioCaja premio, int position, boolean seleccionado) {
        mSeleccionados.set(position, seleccionado);
        mPremios.set(position, premio);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mPremios.size());
    }

    public void updateItemAtPosition(PremioCaja premio, int position) {
        mPremios.set(position, premio);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mPremios.size());
    }

    private void inicializarBase() {
        appDataBase = Room.databaseBuilder(
                mContext, AppDataBase.class, Constants.NOMBRE_BASE
        ).allowMainThreadQueries().build();
    }

    private int obtenerPixeles(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density);
    }

    private NumberFormat formatoNumeroPequeno() {
        // The pattern "0.00" with RoundingMode.DOWN truncates instead of rounding, so 0.129
        // becomes 0.12.
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        return df;
    }
}
