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
import com.brarator.entity.PremioSorteo;

import java.util.List;

/**
 * Lists the prizes won, each with how many times it was obtained and what that cost.
 */
public class PremioCajaGanadoAdapter extends RecyclerView.Adapter<PremioCajaGanadoAdapter.ViewHolder> {

    AppDataBase appDataBase;

    /**
     * Bind casts every element to PremioCaja.
     */
    private List mPremiosGanados;
    private Context mContext;
    private int ancho;

    public PremioCajaGanadoAdapter(List _premiosGanados, Context _mContext, int _ancho){
        this.mPremiosGanados = _premiosGanados;
        this.mContext = _mContext;
        this.ancho = _ancho;
    }

    @Override
    public PremioCajaGanadoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.premio_ganado_sorteo_item, parent, false);
        return new PremioCajaGanadoAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PremioCajaGanadoAdapter.ViewHolder holder, int position) {
        PremioCaja premioCaja = (PremioCaja) mPremiosGanados.get(position);
        int tipo, color;

        // Cambiamos el tamaño del cuadro
        tamanoCuadroPeque(holder.clPermio);

        // Obtener el color del layout
        color = premioCaja.getColor_fondo();
        // Cambiar color
        holder.clPermio.setBackground(Figuras.rectanguloColor(mContext, color));

        // Obtener la imagen del premio
        tipo = premioCaja.getTipo();
        holder.ivPremio.setImageResource(Imagenes.obtenerImagen(tipo));
        // Obtener el nombre del premio
        holder.tvNombrePremio.setText(premioCaja.getNombre());

        // Built lazily on the first bind; main-thread queries are allowed for the DAO calls below.
        if(appDataBase == null){
            inicializarBaseDatos();
        }
        // Obtener el id del premio
        long idPremio = premioCaja.getId_premio();
        // Obtener el numero de veces que se ha obtenido en una caja
        int vecesObtenidoUnaCaja = appDataBase.premioObtenidoDao().numeroVecesObtenido1Caja(idPremio);
        // Obtener el numero de veces que se ha obtenido en diez cajas
        int vecesObtenidoDiezCajas = appDataBase.premioObtenidoDao().numeroVecesObtenido10Cajas(idPremio);

        // Poner el numero de veces que se ha obtenido el premio
        int vecesObtenidoTotal = vecesObtenidoUnaCaja+vecesObtenidoDiezCajas;
        // A single win shows no counter. Any other total shows as "x" plus the count, for example
        // "x3".
        if(vecesObtenidoTotal == 1){
            // No poner texto
            holder.tvVecesPremio.setText("");
        }
        else{
            String vecesTexto = "x" + vecesObtenidoTotal;
            holder.tvVecesPremio.setText(vecesTexto);
        }

        // Obtener el id de las cajas en la base de datos
        long idCaja = premioCaja.getId_caja_p();
        // Obtener el costo de la caja
        int costoUnaCaja = appDataBase.cajaDao().obtenerCostoCaja(idCaja);
        // Obtener el costo de 10 cajas
        int costoDiezCajas = appDataBase.cajaDao().obtenerCosto10Cajas(idCaja);

        // Obtener cuanto cuesto recibir el material
        int costoTotal = vecesObtenidoUnaCaja * costoUnaCaja + vecesObtenidoDiezCajas*costoDiezCajas/10;

        // Cambiar a String
        String costoCP = String.valueOf(costoTotal);
        holder.tvCP.setText(costoCP);


        // Simbolo de moneda
        String costoDinero = Calcular.simboloMoneda(mContext) + Calcular.cpToDinero(mContext, costoTotal);
        holder.tvDinero.setText(costoDinero);
    }

    @Override
    public int getItemCount() {
        return mPremiosGanados.size();
    }

    public void removeItemAtPosition(int position) {
        mPremiosGanados.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mPremiosGanados.size());
    }

    public void addItemAtPosition(PremioSorteo premioGanado, int position) {
        mPremiosGanados.add(position, premioGanado);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mPremiosGanados.size());
    }

    // Esta clase se le asignara a cada uno de los elementos del archivo premio_ganado_sorteo_item
    public class ViewHolder extends RecyclerView.ViewHolder {

        // Variables privadas
        private View itemview;

        // Declarar los elementos que se crearon dentro del archivo premio_ganado_sorteo_item
        public ImageView ivPremio;
        public TextView tvNombrePremio, tvVecesPremio, tvCP, tvDinero;
        public ConstraintLayout clPermio;

        // Conectar archivo con codigo de java
        public ViewHolder(View itemView){
            super(itemView);
            itemview = itemView;
            // Conectar con elementos en java
            clPermio = (ConstraintLayout) itemView.findViewById(R.id.clPermio);
            ivPremio = (ImageView) itemView.findViewById(R.id.ivImagenPremio);
            // The win counter is shown in the view with id tvProbabilidadPremio.
            tvVecesPremio = (TextView) itemView.findViewById(R.id.tvProbabilidadPremio);
            tvNombrePremio = (TextView) itemView.findViewById(R.id.tvNombrePremio);
            tvCP = (TextView) itemView.findViewById(R.id.tvCP);
            tvDinero = (TextView) itemView.findViewById(R.id.tvDinero);
            itemview.setTag(this);
        }
    }

    // Funciones
    private void tamanoCuadroPeque(ConstraintLayout clPremio){
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(clPremio.getLayoutParams());
        int controlAncho;
        // The square is 7% of ancho from 1500 up and 10% below. For example, 1080 gives 108 and
        // 1600 gives 112.
        if(ancho >= 1500){
            controlAncho = 7;
        }
        else{
            controlAncho = 10;
        }
        layoutParams.width = obtenerTamano(ancho, controlAncho);
        layoutParams.height = obtenerTamano(ancho, controlAncho);
        // These margins are raw pixels, not converted from dp, so they look smaller on denser
        // screens.
        layoutParams.setMargins(0, 30, 0, 34);
        clPremio.setLayoutParams(layoutParams);
    }

    private void inicializarBaseDatos(){
        appDataBase = Room.databaseBuilder(mContext, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * The result is truncated toward zero, as in the edit adapter.
     */
    private int obtenerTamano(int tamanoActual, int porcentaje){
        float fraccion = ((float)porcentaje/100);
        float tamano = tamanoActual * fraccion;
        return (int)tamano;
    }

}
