/*
 * Fills an editing grid of prize squares from a list of PremioCaja objects, showing each prize's
 * color, image, name, original probability and a crown for raffle prizes. Square width and height
 * are percentages of the width passed to the constructor, and only squares past the first row get
 * a top margin. The item click listener must be set before any view holder is created, since each
 * holder copies it when built. removeItemAtPosition and reacomodarMargenes rebind items so margins
 * follow the new positions.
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

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;

import java.util.List;

public class PremioCajaEditarAdapter extends RecyclerView.Adapter<PremioCajaEditarAdapter.ViewHolder>  {

    AppDataBase appDataBase;

    private List mPremiosCaja;
    private Context mContext;
    private android.view.View.OnClickListener mOnItemClickListener;
    private int numColumnas;
    int ancho;


    public PremioCajaEditarAdapter(List _premiosCaja, Context _context, int _ancho, int _numColumnas){
        this.mPremiosCaja = _premiosCaja;
        this.mContext = _context;
        this.ancho = _ancho;
        // Stored as the last position of the first row; with 5 columns it is 4.
        this.numColumnas = _numColumnas-1;
    }

    @Override
    public PremioCajaEditarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.premio_caja_editar_item, parent, false);
        return new PremioCajaEditarAdapter.ViewHolder(view);
    }

    // Esta clase se le asignara a cada uno de los premios
    public class ViewHolder extends RecyclerView.ViewHolder {

        // variables privadas
        private View itemview;
        public ImageView ivImagenPremio;
        public TextView tvNombre, tvProbabilidad, tvCorona;

        // Conectar archivo con codigo de java
        public ViewHolder(View itemView){
            super(itemView);
            itemview = itemView;
            // Definir TextView e ImagenPremio
            ivImagenPremio = (ImageView) itemView.findViewById(R.id.ivImagenPremio);
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvProbabilidad = (TextView) itemView.findViewById(R.id.tvProbabilidad);
            tvCorona = (TextView) itemView.findViewById(R.id.tvCorona);
            itemview.setTag(this);
            // Takes the listener value at creation time; holders built before
            // setOnItemClickListener keep the earlier value.
            itemview.setOnClickListener(mOnItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(PremioCajaEditarAdapter.ViewHolder holder, int position) {
        PremioCaja premioCaja = (PremioCaja) mPremiosCaja.get(position);
        String probabilidad;
        int tipo, color;

        // Obtener el color del layout
        color = premioCaja.getColor_fondo();
        // Cambiar color
        holder.itemview.setBackground(Figuras.cuadradoColor(mContext, color));


        // Obtener imagen del premio
        tipo = premioCaja.getTipo();
        holder.ivImagenPremio.setImageResource(Imagenes.obtenerImagen(tipo));
        // Poner el nombre del premio en el TextView
        holder.tvNombre.setText(premioCaja.getNombre());
        // Poner la probabilidad original
        probabilidad = premioCaja.getProbabilidad_original();
        // Always shows the original probability, not the current one.
        holder.tvProbabilidad.setText(probabilidad + "%");

        // Poner la corona si es un sorteo
        boolean sorteo = premioCaja.getNo_repetible() != null;
        // The crown marks raffle prizes, those whose no_repetible is non-null.
        if(sorteo){
            holder.tvCorona.setVisibility(View.VISIBLE);
        } else{
            holder.tvCorona.setVisibility(View.GONE);
        }


        // Layout Params de las imagenes de premiosCaja
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(holder.itemView.getLayoutParams());
        int anchoCuadro;
        int altoCuadro;

        int porcentajeAnchoCuadro;
        int porcentajeAltoCuadro;

        // Wide screens use smaller percentages: a width of 1600 gives 192 by 160 pixels, while
        // 1080 gives 205 by 162.
        if(ancho >= 1500){
            porcentajeAnchoCuadro = 12;
            porcentajeAltoCuadro = 10;
        }
        else{
            porcentajeAnchoCuadro = 19;
            porcentajeAltoCuadro = 15;
        }

        anchoCuadro = obtenerTamano(ancho, porcentajeAnchoCuadro);
        // Height is also taken from the width, so squares keep a fixed aspect on any screen
        // height.
        altoCuadro = obtenerTamano(ancho, porcentajeAltoCuadro);
        layoutParams.width = anchoCuadro;
        layoutParams.height = altoCuadro;
        int margenSuperior = 0;
        // Squares in the first row get no top margin, the rest 6dp.
        if(position > numColumnas){
            margenSuperior = obtenerPixeles(6);
        }

        layoutParams.setMargins(obtenerPixeles(3), margenSuperior, 0, 0);
        holder.itemview.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        return mPremiosCaja.size();
    }

    /**
     * Rebinds the last item so its layout is recalculated, for example after the list changed
     * size.
     */
    public void reacomodarMargenes(){
        int ultimaCajaPosicion = mPremiosCaja.size() -1;
        notifyItemChanged(ultimaCajaPosicion);
        notifyItemRangeChanged(ultimaCajaPosicion, mPremiosCaja.size());
    }

    public void removeItemAtPosition(int position) {
        mPremiosCaja.remove(position);
        notifyItemRemoved(position);
        // Items after the removed one shift up a position, so rebinding them recalculates which
        // ones fall in the first row.
        notifyItemRangeChanged(position, mPremiosCaja.size());
    }

    public void setOnItemClickListener(android.view.View.OnClickListener itemClickListener){
        this.mOnItemClickListener = itemClickListener;
    }

    private int obtenerPixeles(int dp){
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    // Obtener un porcentaje de un tamaño de la pantalla
    private int obtenerTamano(int tamanoActual, int porcentaje){
        // Uses a float fraction so 19 percent is 0.19 rather than integer zero; the product is
        // then truncated.
        float fraccion = ((float)porcentaje/100);
        float tamano = tamanoActual * fraccion;
        return (int)tamano;
    }
}
