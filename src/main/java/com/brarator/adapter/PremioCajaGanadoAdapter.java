/*
 * Lists the prizes won, each in a square box sized from the screen width. Each row shows how many
 * times the prize was obtained from single and ten-box openings, the cost that spending
 * represents, and that cost converted to money. The counts and box prices come from a Room
 * database that the adapter builds on first bind and queries on the main thread. Rows have no
 * click listener, and removeItemAtPosition is the only mutator.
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
import com.brarator.R;
import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioCaja;

import java.util.List;

public class PremioCajaGanadoAdapter extends RecyclerView.Adapter<PremioCajaGanadoAdapter.ViewHolder> {
    private List<PremioCaja> mPremiosGanados;
    private Context mContext;
    private int ancho;
    AppDataBase appDataBase;

    public PremioCajaGanadoAdapter(List premiosGanados, Context context, int ancho) {
        this.mPremiosGanados = premiosGanados;
        mContext = context;
        this.ancho = ancho;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public ConstraintLayout clPermio;
        public ImageView ivPremio;
        public TextView tvVecesPremio;
        public TextView tvNombrePremio;
        public TextView tvCP;
        public TextView tvDinero;

        /**
         * clPermio and ivPremio are looked up on the RecyclerView itemView field, which is the
         * same view passed in here.
         */
        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            clPermio =  itemView.findViewById(R.id.clPermio);
            ivPremio =  itemView.findViewById(R.id.ivImagenPremio);
            tvVecesPremio = itemview.findViewById(R.id.tvProbabilidadPremio);
            tvNombrePremio = itemview.findViewById(R.id.tvNombrePremio);
            tvCP = itemview.findViewById(R.id.tvCP);
            tvDinero = itemview.findViewById(R.id.tvDinero);

            itemview.setTag(this);
        }
    }

    @NonNull
    @Override
    public PremioCajaGanadoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewPremioGanado = layoutInflater.inflate(R.layout.premio_ganado_sorteo_item, parent, false);

        return new PremioCajaGanadoAdapter.ViewHolder(viewPremioGanado);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PremioCaja premioGanadoCaja = mPremiosGanados.get(position);

        // Sets the box size and margins before the background is applied, on every bind.
        tamanoCuadroPeque(holder.clPermio);

        int colorFondo = premioGanadoCaja.getColor_fondo();
        holder.clPermio.setBackground(Figuras.rectanguloColor(mContext, colorFondo));

        int tipo = premioGanadoCaja.getTipo();
        int imagen = Imagenes.obtenerImagen(tipo);
        holder.ivPremio.setImageResource(imagen);

        holder.tvNombrePremio.setText(premioGanadoCaja.getNombre());

        if (appDataBase == null) {
            inicializarBaseDatos();
        }

        long id_premio = premioGanadoCaja.getId_premio();
        /** Veces recibida */
        int vecesPremio1Caja = appDataBase.premioObtenidoDao().numeroVecesObtenido1Caja(id_premio);
        int vecesPremio10Cajas = appDataBase.premioObtenidoDao().numeroVecesObtenido10Cajas(id_premio);
        int vecesPremio = vecesPremio1Caja + vecesPremio10Cajas;
        // A single win shows no multiplier. Any other count, including 0, shows "x" plus the
        // count.
        if (vecesPremio == 1) {
            holder.tvVecesPremio.setText("");
        } else {
            holder.tvVecesPremio.setText("x" + vecesPremio);
        }

        /** Costo */
        long id_caja_p = premioGanadoCaja.getId_caja_p();
        // Cost is the single price times single wins, plus a per-box share of the ten-box price
        // for each ten-box win. For example, single 100 × 2 = 200, and ten-box 900 × 3 / 10 = 270,
        // for 470 in total.
        int costo = appDataBase.cajaDao().obtenerCostoCaja(id_caja_p);
        costo = costo * vecesPremio1Caja;
        int costo10cajas = appDataBase.cajaDao().obtenerCosto10Cajas(id_caja_p);
        // Multiplying before dividing keeps precision until the integer division, which still
        // truncates, so 1 × 905 / 10 gives 90.
        costo += (vecesPremio10Cajas * costo10cajas) / 10;
        holder.tvCP.setText(String.valueOf(costo));

        // The same cost is shown again as money through Calcular.cpToDinero and formatted with the
        // currency symbol.
        holder.tvDinero.setText(Cantidad.cantidadConSimboloMoneda(mContext, Calcular.cpToDinero(mContext, costo)));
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

    private void tamanoCuadroPeque(ConstraintLayout clPermio) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(clPermio.getLayoutParams());
        int porcentajeAncho;
        // Pantallas anchas usan un porcentaje menor
        if (this.ancho >= 1500) {
            porcentajeAncho = 7;
        } else {
            porcentajeAncho = 10;
        }
        layoutParams.height = layoutParams.width = obtenerTamano(ancho, porcentajeAncho);
        // These margins are raw pixels, not converted from dp, so their visual size varies with
        // screen density.
        layoutParams.setMargins(0, 30, 0, 34);
        clPermio.setLayoutParams(layoutParams);
    }

    private void inicializarBaseDatos() {
        appDataBase = Room.databaseBuilder(
                mContext, AppDataBase.class, Constants.NOMBRE_BASE
        ).allowMainThreadQueries().build();
    }

    private int obtenerTamano(int ancho, int porcentaje) {
        // The float cast avoids integer division of porcentaje by 100. For example, 1080 and 10
        // give 108.
        return (int) (ancho * ((float) porcentaje / 100));
    }
}
