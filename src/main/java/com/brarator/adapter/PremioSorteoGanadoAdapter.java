/*
 * Binds a list of won PremioSorteo items into fixed-size tiles. Each tile is sized as a share of
 * the container dimensions given to the constructor, then gets its background colour, image and
 * name. It also shows the attempt cost, looked up in a ten-entry cost table, and that cost as
 * money. The cost table is parsed from the settings string on the first bind and reused by every
 * later bind. The list passed in is held by reference, so removeItemAtPosition and
 * addItemAtPosition change the caller's list before notifying the RecyclerView.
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

import com.brarator.Calcular;
import com.brarator.Cantidad;
import com.brarator.Constants;
import com.brarator.Figuras;
import com.brarator.Imagenes;
import com.brarator.MisAjustes;
import com.brarator.R;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;

import java.util.List;

public class PremioSorteoGanadoAdapter extends RecyclerView.Adapter<PremioSorteoGanadoAdapter.ViewHolder>{
    private List<PremioSorteo> mPremiosGanados;
    private Context mContext;
    /**
     * Container height and width in the same units as the layout params; tile sizes are taken as
     * percentages of these.
     */
    private int ALTO_CONTENEDOR;
    private int ANCHO_CONTENEDOR;
    //Base de datos
    AppDataBase appDataBase;
    /**
     * Cost per attempt index, filled lazily by llenarCostos; it stays null until the first bind.
     */
    int[] giros;

    public PremioSorteoGanadoAdapter(List premiosGanados, Context context, int AltoContenedor, int AnchoContenedor){
        this.mPremiosGanados = premiosGanados;
        this.mContext = context;
        this.ALTO_CONTENEDOR = AltoContenedor;
        this.ANCHO_CONTENEDOR = AnchoContenedor;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public ConstraintLayout clPermio;
        public ImageView ivPremio;
        public TextView tvProbabilidadPremio;
        public TextView tvNombrePremio;
        public TextView tvCP;
        public TextView tvDinero;

        public ViewHolder (@NonNull View itemView) {
            super(itemView);
            this.itemview = itemView;
            this.clPermio = itemView.findViewById(R.id.clPermio);
            this.ivPremio = itemView.findViewById(R.id.ivImagenPremio);
            this.tvProbabilidadPremio = itemView.findViewById(R.id.tvProbabilidadPremio);
            this.tvNombrePremio = itemView.findViewById(R.id.tvNombrePremio);
            this.tvCP = itemView.findViewById(R.id.tvCP);
            this.tvDinero = itemView.findViewById(R.id.tvDinero);
            //Tag a la vista
            itemView.setTag(this);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflar vista
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.premio_ganado_sorteo_item, parent, false);
        //devolver el viewholder con la vista
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        //conseguir el premio en la posicion del recycler view
        final PremioSorteo premio = mPremiosGanados.get(position);

        // The tile is resized on every bind because a recycled view keeps whatever params it had
        // before. The size is 20% of the container height by 17% of its width.
        tamanoCuadroPeque(holder.clPermio);

        //color de fondo
        int colorFondo = premio.getColor_fondo();
        holder.clPermio.setBackground(Figuras.rectanguloColor(mContext, colorFondo));

        //imagen de la modalidad
        holder.ivPremio.setImageResource(Imagenes.obtenerImagen(premio.getTipo()));
        //nombre del premio
        holder.tvNombrePremio.setText(premio.getNombre());

        //Llenar costos del CP
        if(giros == null) {
            llenarCostos();
        }

        if(appDataBase == null) {
            inicializarBaseDatos();
        }

        //costo del intento
        int costoIntento = premio.getCosto_de_intento();
        // costo_de_intento is used directly as an index into the ten-entry table, so it must lie
        // in 0..9; e.g. index 3 shows the fourth number of the settings string.
        int costo = giros[costoIntento];
        holder.tvCP.setText(String.valueOf(costo));
        //Dinero del costo del intento
        holder.tvDinero.setText(Cantidad.cantidadConSimboloMoneda(mContext, Calcular.cpToDinero(mContext, costo)));
    }

    @Override
    public int getItemCount() {
        return mPremiosGanados.size();
    }

    public void removeItemAtPosition(int position){
        mPremiosGanados.remove(position);
        notifyItemRemoved(position);
        // Rebinds from the removed position to the end so the later tiles refresh for their
        // shifted positions.
        notifyItemRangeChanged(position, mPremiosGanados.size());
    }

    public void addItemAtPosition(PremioSorteo premio, int position){
        mPremiosGanados.add(position, premio);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mPremiosGanados.size());
    }

    private void tamanoCuadroPeque(ConstraintLayout clPermio) {
        //obtener layoutParams del item
        ViewGroup.LayoutParams params = clPermio.getLayoutParams();
        //asignation de tamano
        params.height = obtenerTamano(ALTO_CONTENEDOR, 20);
        params.width = obtenerTamano(ANCHO_CONTENEDOR, 17);
        clPermio.setLayoutParams(params);
    }

    private void inicializarBaseDatos() {
        appDataBase = Room.databaseBuilder(mContext, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();
    }

    private void llenarCostos() {
        // Expects at least ten integers separated by " - ". Fewer entries throw
        // ArrayIndexOutOfBoundsException, a non-numeric entry throws NumberFormatException, and
        // entries after the tenth are ignored.
        String[] costos = MisAjustes.costosCPLatinoamerica(mContext).split(" - ");
        //definir el tamano de los giros
        giros = new int[10];
        for(int i = 0 ; i < giros.length ; i++){
            giros[i] = Integer.parseInt(costos[i]);
        }
    }

    /**
     * Turns a percentage into a size, truncating the fraction: 1000 at 20 gives 200, and 600 at 17
     * gives 102.
     */
    private int obtenerTamano(int tamanoAltoAncho, int porcentaje) {
        //tamano = ancho * porcentaje / 100
        return (int) (tamanoAltoAncho * (porcentaje / 100f));
    }
}
