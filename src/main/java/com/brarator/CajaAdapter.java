package com.brarator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.Caja;

import java.util.List;

/**
 * Lists the boxes. Every bind runs Room queries on the calling thread to fill in the counters.
 */
public class CajaAdapter extends RecyclerView.Adapter<CajaAdapter.ViewHolder> {

    AppDataBase appDataBase;

    // variables provate
    private Context mContext;
    /**
     * This is the caller's list, held by reference, so the add, remove and update methods below
     * change it directly. Its elements must be Caja because bind casts them.
     */
    private List mCajas;
    /**
     * Both listeners are read only when a ViewHolder is constructed. Set them before the
     * RecyclerView creates holders; holders built earlier keep the value they saw.
     */
    private android.view.View.OnClickListener mOnItemClickListener;
    private android.view.View.OnClickListener clickOpcionesListener;

    // constructor
    public CajaAdapter(List _cajas, Context _mContext){
        this.mCajas = _cajas;
        this.mContext = _mContext;
    }

    @Override
    public CajaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.caja_item, parent, false);
        return new CajaAdapter.ViewHolder(view);
    }

    // Esta clase se le asignara a cada uno de los elementos del archivo caja_item
    public class ViewHolder extends RecyclerView.ViewHolder {

        // variables provate
        private View itemview;

        // Declarar los elementos que se crearon dentro del archivo caja_item
        public TextView tvNombre, tvRecibidos, tvCajasAbiertas;
        public ImageButton ibtnOpciones;

        // Conectar archivo con codigo de java
        public ViewHolder(View itemView){
            super(itemView);
            itemview = itemView;
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvRecibidos = (TextView) itemView.findViewById(R.id.tvRecibidos);
            tvCajasAbiertas = (TextView) itemView.findViewById(R.id.tvCajasAbiertas);
            ibtnOpciones = (ImageButton) itemView.findViewById(R.id.ibtnOpciones);
            // The tag carries the holder so a click listener can get back to the row and its
            // position from the clicked view.
            ibtnOpciones.setTag(this);
            ibtnOpciones.setOnClickListener(clickOpcionesListener);
            itemview.setTag(this);
            itemview.setOnClickListener(mOnItemClickListener);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Caja caja = (Caja) mCajas.get(position);

        // Obtener informacion de la base de datos
        long idCaja = caja.getId_caja();
        int cajasAbiertas;
        int premiosMoradosObtenidos;
        int premiosMorados;

        String recibidos;
        String cajasAbiertasTexto;

        // Las cajas con id 1 y 2 no tienen boton de opciones
        if(caja.getId_caja() != 1 && caja.getId_caja() != 2){
            holder.ibtnOpciones.setVisibility(View.VISIBLE);
        }
        else{
            // INVISIBLE rather than GONE keeps the button's space, so rows with and without
            // options stay aligned.
            holder.ibtnOpciones.setVisibility(View.INVISIBLE);
        }

        // Asigna a cada elemento de la lista su respectivo nombre
        holder.tvNombre.setText(caja.getNombre());

        // Codigo para obtner informacion de la base de datos en cada una de las cajas
        // Inicializar la base de datos
        if(appDataBase == null){
            // The database is built once per adapter, on the first bind. allowMainThreadQueries is
            // what permits the DAO calls below during binding on the UI thread.
            inicializarBaseDatos();
        }
        // Obtner el numero de premios morados y premios morados obtenidos en cada una de las cajas
        premiosMorados = appDataBase.premioCajaDao().numeroDePremiosMorados(idCaja);
        premiosMoradosObtenidos = appDataBase.premioObtenidoDao().numeroDePremiosMoradosObtenidos(idCaja);
        // For example, 2 of 5 purple prizes obtained gives the recibidos_ text followed by "2/5".
        recibidos = mContext.getString(R.string.recibidos_) + premiosMoradosObtenidos + "/" + premiosMorados;
        holder.tvRecibidos.setText(recibidos);
        // Obtener cuantas cajas se han abierto en cada caja
        cajasAbiertas = appDataBase.premioObtenidoDao().numeroCajasAbiertas(idCaja);
        cajasAbiertasTexto = mContext.getString(R.string.cajas_abiertas) + cajasAbiertas;
        holder.tvCajasAbiertas.setText(cajasAbiertasTexto);

        // Separar entre cada una de las cajas
        if(position == 0){
            // Obtain the view (e.g., a CardView or LinearLayout)
            View itemView = holder.itemview;

            // Change the margins programmatically
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Every branch sets all four margins because holders are recycled across positions. A
            // margin left over from a previous position would otherwise stay. With a single item
            // this branch wins, so that row gets no 86dp bottom margin.
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = valorDP(20);
            layoutParams.rightMargin = valorDP(20);
            layoutParams.bottomMargin = 0;

            // Apply the modified layout parameters
            itemView.setLayoutParams(layoutParams);
        } else if(position == mCajas.size() - 1){
            // Obtain the view (e.g., a CardView or LinearLayout)
            View itemView = holder.itemview;

            // Change the margins programmatically
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = valorDP(15);
            layoutParams.leftMargin = valorDP(20);
            layoutParams.rightMargin = valorDP(20);
            // The extra bottom space applies only to the last row.
            layoutParams.bottomMargin = valorDP(86);

            // Apply the modified layout parameters
            itemView.setLayoutParams(layoutParams);
        } else{
            // Obtain the view (e.g., a CardView or LinearLayout)
            View itemView = holder.itemview;

            // Change the margins programmatically
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = valorDP(15);
            layoutParams.leftMargin = valorDP(20);
            layoutParams.rightMargin = valorDP(20);
            layoutParams.bottomMargin = valorDP(0);

            // Apply the modified layout parameters
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {return mCajas.size();}

    public void reacomodarMargenes(){
        // Rebinds from the last index so that row's margins are recomputed against the current
        // list size.
        int ultimaCajaPosicion = mCajas.size() -1;
        notifyItemChanged(ultimaCajaPosicion);
        notifyItemRangeChanged(ultimaCajaPosicion, mCajas.size());
    }

    public void removeItemAtPosition(int position) {
        // Rows from the removed position onward are rebound so their first, middle or last margins
        // follow the new positions.
        mCajas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mCajas.size());
    }

    public void addItemAtPosition(Caja caja, int position) {
        mCajas.add(position, caja);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mCajas.size());
        if (position > 0 && position == mCajas.size() - 1) notifyItemChanged(position - 1); // la que era ultima pierde sus 86dp
    }

    public void updateItemAtPosition(Caja caja, int position) {
        mCajas.set(position, caja);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mCajas.size());
    }

    public void setOnItemClickListener(android.view.View.OnClickListener itemClickListener){
        this.mOnItemClickListener = itemClickListener;
    }

    public void setClickOpcionesListener(android.view.View.OnClickListener itemClickListener){
        this.clickOpcionesListener = itemClickListener;
    }


    // Codigo base de datos
    private void inicializarBaseDatos(){
        // Uses the same database file name as the other adapters, but each adapter builds its own
        // instance.
        appDataBase = Room.databaseBuilder(mContext, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();
    }

    // Convertir de dp a pixeles
    private int valorDP(int valor){
        // Converts dp to pixels and truncates toward zero. At density 2.75, 20dp gives 55px and
        // 15dp gives 41px (41.25 truncated).
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (valor * scale);
    }
}
