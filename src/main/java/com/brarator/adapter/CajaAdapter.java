/*
 * Shows a list of Caja entries in a RecyclerView. Each card gets its name, a received/total count
 * and an opened-boxes count, read from a Room database that the adapter builds on first bind and
 * queries on the main thread. Click listeners for the card and its options button are stored by
 * setters and attached when each ViewHolder is constructed, so they only reach holders created
 * after the setter call. The add, remove and update methods edit the shared list in place, then
 * notify from the changed position to the end, so position-dependent margins are recomputed.
 */
package com.brarator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.Constants;
import com.brarator.Figuras;
import com.brarator.R;
import com.brarator.db.AppDataBase;
import com.brarator.entity.Caja;

import java.util.List;

public class CajaAdapter extends RecyclerView.Adapter<CajaAdapter.ViewHolder> {
    /**
     * The list passed in is kept, not copied, so the add, remove and update methods change the
     * caller's list too.
     */
    private List<Caja> mCajas;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener clickOpcionesListener;
    /**
     * Stays null until the first onBindViewHolder builds it through inicializarBaseDatos.
     */
    AppDataBase appDataBase;

    public CajaAdapter(List cajas, Context context) {
        this.mCajas = cajas;
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public TextView tvNombre;
        public TextView tvRecibidos;
        public TextView tvCajasAbiertas;
        public ImageButton ibtnOpciones;

        /**
         * The holder is stored as the tag of both the card and the options button, so a shared
         * listener can get it back from the clicked view. The listener fields are read here, once
         * per holder, so a later setter call does not change holders that already exist.
         */
        public ViewHolder(View itemview) {
            super(itemview);
            this.itemview = itemview;
            tvNombre = itemview.findViewById(R.id.tvNombre);
            tvRecibidos = itemview.findViewById(R.id.tvRecibidos);
            tvCajasAbiertas = itemview.findViewById(R.id.tvCajasAbiertas);
            ibtnOpciones = itemview.findViewById(R.id.ibtnOpciones);
            ibtnOpciones.setTag(this);
            ibtnOpciones.setOnClickListener(clickOpcionesListener);

            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View viewCaja = layoutInflater.inflate(R.layout.caja_item, parent, false);

        return new ViewHolder(viewCaja);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Caja caja = mCajas.get(position);

        // Entries with id 1 or 2 keep their space in the layout but hide the options button; every
        // other id shows it. The visibility is set in both branches because recycled holders may
        // carry the other state.
        if (caja.getId_caja() == 1 || caja.getId_caja() == 2) {
            holder.ibtnOpciones.setVisibility(View.INVISIBLE);
        } else {
            holder.ibtnOpciones.setVisibility(View.VISIBLE);
        }

        Integer color = caja.getColor();
        // A null color falls back to the default rectangle drawable instead of a generated colored
        // shape.
        if (color == null) {
            holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.caja_rectangulo_item));
        } else {
            holder.itemview.setBackground(Figuras.cuadradoColor(mContext, color));
        }

        holder.tvNombre.setText(caja.getNombre());

        long id_caja = caja.getId_caja();
        // Lazy initialization: the database is built on the first bind and reused for every later
        // row.
        if (appDataBase == null) {
            inicializarBaseDatos();
        }

        // Three DAO queries run for every bound row, on the UI thread, which
        // allowMainThreadQueries permits. The label is the resource prefix followed by
        // obtained/total, for example 3/7.
        int numeroMoradosTotal = appDataBase.premioCajaDao().numeroDePremiosMorados(id_caja);
        int numeroMoradosObtenido = appDataBase.premioObtenidoDao().numeroDePremiosMoradosObtenidos(id_caja);
        String stringRecibidos = mContext.getString(R.string.recibidos_) + numeroMoradosObtenido + "/" + numeroMoradosTotal;
        holder.tvRecibidos.setText(stringRecibidos);

        int cajasAbiertas = appDataBase.premioObtenidoDao().numeroCajasAbiertas(id_caja);
        String stringCajasAbiertas = mContext.getString(R.string.cajas_abiertas) + cajasAbiertas;
        holder.tvCajasAbiertas.setText(stringCajasAbiertas);

        // Margins depend on position. The first row has no top margin, the last row gets an extra
        // 86dp bottom margin, and the rest get 15dp on top. With a single item, position 0 is
        // checked first, so that row gets no 86dp bottom margin.
        if (position == 0) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = valorDP(20);
            layoutParams.rightMargin = valorDP(20);
            layoutParams.bottomMargin = 0;
            holder.itemview.setLayoutParams(layoutParams);
        } else if (position == mCajas.size() - 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            layoutParams.topMargin = valorDP(15);
            layoutParams.leftMargin = valorDP(20);
            layoutParams.rightMargin = valorDP(20);
            layoutParams.bottomMargin = valorDP(86);
            holder.itemview.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            layoutParams.topMargin = valorDP(15);
            layoutParams.leftMargin = valorDP(20);
            layoutParams.rightMargin = valorDP(20);
            layoutParams.bottomMargin = valorDP(0);
            holder.itemview.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return mCajas.size();
    }

    public void reacomodarMargenes() {
        // Rebinds the row at the current last position so it picks up the last-row margins. On an
        // empty list the position is -1.
        int ultimaPosicion = mCajas.size() - 1;
        notifyItemChanged(ultimaPosicion);
        notifyItemRangeChanged(ultimaPosicion, mCajas.size());
    }

    public void removeItemAtPosition(int position) {
        mCajas.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed position to the end lets the shifted rows recompute their
        // position-based margins.
        notifyItemRangeChanged(position, mCajas.size());
    }

    public void addItemAtPosition(Caja caja, int position) {
        mCajas.add(position, caja);
        notifyItemInserted(position);
        // Rebinds every row from the inserted position onward, because their positions and margins
        // shifted.
        notifyItemRangeChanged(position, mCajas.size());
        if (position > 0 && position == mCajas.size() - 1) notifyItemChanged(position - 1); // la que era ultima pierde sus 86dp
    }

    public void updateItemAtPosition(Caja caja, int position) {
        mCajas.set(position, caja);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mCajas.size());
    }

    // Implementar el click u otro evento que se dará en los items
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setClickOpcionesListener(View.OnClickListener itemClickListener) {
        clickOpcionesListener = itemClickListener;
    }

    /**
     * The database is built from the adapter's context with the shared name from Constants, and
     * main-thread queries are enabled because bind calls the DAOs synchronously.
     */
    private void inicializarBaseDatos() {
        appDataBase = Room.databaseBuilder(
                mContext, AppDataBase.class, Constants.NOMBRE_BASE
        ).allowMainThreadQueries().build();
    }

    private int valorDP(int valor) {
        // Converts dp to pixels with the screen density, truncating. For example, 15dp at density
        // 2.75 is 41.25, which becomes 41 px.
        return (int) (valor * mContext.getResources().getDisplayMetrics().density);
    }
}
