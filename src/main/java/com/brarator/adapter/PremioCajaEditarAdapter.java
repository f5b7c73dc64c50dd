/*
 * Shows a box's prizes in the editing screen as a grid of cells. Each cell has a background color,
 * an image by type, the name, the original probability and a crown for non-repeatable prizes. Cell
 * width and height are percentages of the given screen width, and top margins depend on the grid
 * row, using the same columns-minus-one rule as the other prize grid. The list is held raw, and
 * each element is cast to PremioCaja when bound.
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

import com.brarator.Figuras;
import com.brarator.Imagenes;
import com.brarator.R;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;

import java.util.List;

public class PremioCajaEditarAdapter extends RecyclerView.Adapter<PremioCajaEditarAdapter.ViewHolder> {
    /**
     * A raw List: binding casts each element to PremioCaja, so an element of another type throws
     * ClassCastException.
     */
    private List mPremiosCaja;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    int ancho;
    private int numColumnas;
    AppDataBase appDataBase;

    public PremioCajaEditarAdapter(List premiosCaja, Context context, int ancho, int numColumnas) {
        this.mPremiosCaja = premiosCaja;
        this.mContext = context;
        this.ancho = ancho;
        // Kept as columns minus one, so positions past this value are in the second row or later
        // and get a 6dp top margin.
        this.numColumnas = numColumnas - 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public ImageView ivImagenPremio;
        public TextView tvNombre;
        public TextView tvProbabilidad;
        public TextView tvCorona;

        /**
         * The item listener is read once per holder here, so setOnItemClickListener must run
         * before holders are created.
         */
        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            ivImagenPremio = itemview.findViewById(R.id.ivImagenPremio);
            tvNombre = itemview.findViewById(R.id.tvNombre);
            tvProbabilidad = itemview.findViewById(R.id.tvProbabilidad);
            tvCorona = itemview.findViewById(R.id.tvCorona);

            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
        }
    }

    @NonNull
    @Override
    public PremioCajaEditarAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewCaja = layoutInflater.inflate(R.layout.premio_caja_editar_item, parent, false);

        return new PremioCajaEditarAdapter.ViewHolder(viewCaja);
    }

    @Override
    public void onBindViewHolder(@NonNull PremioCajaEditarAdapter.ViewHolder holder, int position) {
        PremioCaja premioCaja = (PremioCaja) mPremiosCaja.get(position);

        int color_fondo = premioCaja.getColor_fondo();
        holder.itemview.setBackground(Figuras.cuadradoColor(mContext, color_fondo));

        int tipo = premioCaja.getTipo();
        int imagen = Imagenes.obtenerImagen(tipo);
        holder.ivImagenPremio.setImageResource(imagen);

        holder.tvNombre.setText(premioCaja.getNombre());

        String probabilidadOriginal = premioCaja.getProbabilidad_original();
        // Always shows the original probability as stored, with a percent sign and no
        // reformatting.
        holder.tvProbabilidad.setText(probabilidadOriginal + "%");

        if (premioCaja.getNo_repetible() != null) {
            holder.tvCorona.setVisibility(View.VISIBLE);
        } else {
            holder.tvCorona.setVisibility(View.GONE);
        }

        /** Tamaño y margenes del cuadro */
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(holder.itemView.getLayoutParams());
        int porcentajecuadro;
        int porcentajeLineas;
        // Pantallas anchas usan porcentajes menores
        if (this.ancho >= 1500) {
            porcentajecuadro = 12;
            porcentajeLineas = 10;
        } else {
            porcentajecuadro = 19;
            porcentajeLineas = 15;
        }
        layoutParams.width = obtenerTamano(this.ancho, porcentajecuadro);
        layoutParams.height = obtenerTamano(this.ancho, porcentajeLineas);
        int margenSuperior = 0;
        if (position > numColumnas) {
            margenSuperior = obtenerPixeles(6);
        }
        layoutParams.setMargins(obtenerPixeles(3), margenSuperior, 0,0);
        holder.itemview.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mPremiosCaja.size();
    }

    public void reacomodarMargenes() {
        // Rebinds the row at the current last position; on an empty list the position is -1.
        int ultimaPosicion = mPremiosCaja.size() - 1;
        notifyItemChanged(ultimaPosicion);
        notifyItemRangeChanged(ultimaPosicion, mPremiosCaja.size());
    }

    public void removeItemAtPosition(int position) {
        mPremiosCaja.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed position to the end recomputes the row-based top margins of
        // the shifted cells.
        notifyItemRangeChanged(position, mPremiosCaja.size());
    }

    // Implementar el click u otro evento que se dará en los items
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    private int obtenerPixeles(int dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density);
    }

    private int obtenerTamano(int ancho, int porcentaje) {
        // The float cast keeps porcentaje/100 from becoming 0 through integer division. For
        // example, 1080 and 19 give 1080 × 0.19 = 205.2, truncated to 205.
        return (int) (ancho * ((float) porcentaje / 100));
    }
}
