package com.brarator;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.brarator.db.AppDataBase;
import com.brarator.entity.Sorteo;

import java.util.List;

/**
 * Lists raffles. Each card shows how many of its ten prizes were received and the cost of the next
 * spin.
 */
public class RuletaAdapter extends RecyclerView.Adapter<RuletaAdapter.ViewHolder>{
    //Se guarda la lista de datos a mostrar en la clase
    private List mRuletas;
    private Context mContext;
    AppDataBase appDataBase;
    /**
     * The ViewHolder constructor reads both listeners when a holder is created. They must be set
     * before the first holder exists, or those holders keep null listeners.
     */
    private View.OnClickListener mOnItemClickListener, clickOpcionesListener;
    int[] giros;

    //Constructor de la clase
    public RuletaAdapter(List ruletas, Context context) {
        mRuletas = ruletas;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Obtiene el vista de la interfaz del recycler view
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.ruleta_item, parent, false);

        //Pasa el view a la clase que contiene los views para el recyclerview
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //Obtengue el widget del la posicion de la lista
        Sorteo sorteo = (Sorteo) mRuletas.get(position);

        //Oculta el botón de opciones para la ruleta con id 1
        if(sorteo.getId_sorteo() == 1L)
            holder.ibtnOpciones.setVisibility(View.INVISIBLE);
        else
            holder.ibtnOpciones.setVisibility(View.VISIBLE);

        // A null type is shown as legendary. Any non-null value, whatever it is, is shown as
        // mythic.
        Integer tipo = sorteo.getTipo();

        //Revisa si el tipo de ruleta es legendario o mitico
        if(tipo == null) {
            holder.itemview.setBackground(ContextCompat.getDrawable(
                    mContext, R.drawable.rectangulo_ruleta_legendaria));
        } else {
            holder.itemview.setBackground(ContextCompat.getDrawable(
                    mContext, R.drawable.rectangulo_ruleta_mitica));
        }

        holder.tvNombre.setText(sorteo.getNombre());

        if(tipo == null) {
            holder.tvTipoRuleta.setTextColor(ContextCompat.getColor(mContext, R.color.letra_legendario));
            holder.tvRecibidos.setTextColor(ContextCompat.getColor(mContext, R.color.letra_legendario_fuerte));
            holder.tvSiguiente.setTextColor(ContextCompat.getColor(mContext, R.color.letra_legendario_fuerte));
            holder.tvTipoRuleta.setText(mContext.getString(R.string.legendario));
        } else {
            holder.tvTipoRuleta.setTextColor(ContextCompat.getColor(mContext, R.color.letra_mitico));
            holder.tvRecibidos.setTextColor(ContextCompat.getColor(mContext, R.color.letra_mitico_fuerte));
            holder.tvSiguiente.setTextColor(ContextCompat.getColor(mContext, R.color.letra_mitico_fuerte));
            holder.tvTipoRuleta.setText(mContext.getString(R.string.mitico));
        }

        long idSorteo = sorteo.getId_sorteo();
        //Revisa si ya existe la base de datos en caso contrario la instancia
        if(appDataBase == null)
            inicializarBaseDatos();

        // This query runs on the main thread during binding. It works only because the database
        // was built with allowMainThreadQueries().
        int noGanados = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo);

        // Each raffle is treated as having ten prizes. With 0 not won it shows completed, and with
        // 10 not won it shows no count. Both cases hide the next cost.
        if(noGanados == 0) {
            holder.tvRecibidos.setText(mContext.getString(R.string.completada));
            holder.llCostoSiguienteJuego.setVisibility(View.GONE);
        } else if (noGanados == 10) {
            holder.tvRecibidos.setText("");
            holder.llCostoSiguienteJuego.setVisibility(View.GONE);
        } else {
            // For 3 prizes not won, 7 were received and the next cost is giros[7]. In this branch
            // the index is always between 1 and 9.
            int numeroPremio = 10 - noGanados;
            holder.tvRecibidos.setText(numeroPremio + mContext.getString(R.string.recibidos));
            holder.llCostoSiguienteJuego.setVisibility(View.VISIBLE);
            //Revisa si ya se obtuvieron los costos de intento del juego en caso contrario
            //los obtiene
            if(giros == null)
                llenarCostos();
            //Coloca el siguiente costo en el text view
            holder.tvCostoProximo.setText(String.valueOf(giros[numeroPremio]));
        }

        //El primer item no deja margen arriba ni abajo
        if(position == 0) {
            // Every branch sets all four margins because holders are recycled. A value left unset
            // would keep whatever the previous row used.
            RecyclerView.LayoutParams marginLayoutParams =
                    (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            marginLayoutParams.topMargin = 0;
            marginLayoutParams.leftMargin = valorDP(20);
            marginLayoutParams.rightMargin = valorDP(20);
            marginLayoutParams.bottomMargin = 0;
            holder.itemview.setLayoutParams(marginLayoutParams);
        } else if (position == (mRuletas.size() - 1)) { //El último item deja un margen arriba y abajo
            RecyclerView.LayoutParams marginLayoutParams =
                    (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            marginLayoutParams.topMargin = valorDP(15);
            marginLayoutParams.leftMargin = valorDP(20);
            marginLayoutParams.rightMargin = valorDP(20);
            // The last card gets an extra 86dp below it, leaving space after the end of the list.
            marginLayoutParams.bottomMargin = valorDP(86);
            holder.itemview.setLayoutParams(marginLayoutParams);
        } else { //Los demás dejan margen arriba
            RecyclerView.LayoutParams marginLayoutParams =
                    (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            marginLayoutParams.topMargin = valorDP(15);
            marginLayoutParams.leftMargin = valorDP(20);
            marginLayoutParams.rightMargin = valorDP(20);
            marginLayoutParams.bottomMargin = valorDP(0);
            holder.itemview.setLayoutParams(marginLayoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return mRuletas.size();
    }

    //Reacomodar margenes
    public void reacomodarMargenes() {
        // Rebinds the current last row so it picks up the last-row margins after the list changes.
        notifyItemChanged(mRuletas.size() - 1);
        notifyItemRangeChanged(mRuletas.size() - 1, mRuletas.size());
    }

    //Eliminar Item
    public void removeItemAtPosition(int position) {
        mRuletas.remove(position);
        notifyItemRemoved(position);
        // Later rows are rebound because their positions changed, and margins depend on being
        // first or last.
        notifyItemRangeChanged(position, mRuletas.size());
    }

    //Agregar Item
    public void addItemAtPosition(Sorteo ruleta, int position) {
        // The position may be between 0 and size inclusive.
        mRuletas.add(position, ruleta);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mRuletas.size());
    }

    //Actualizar Ruleta
    public void updateItemAtPosition(Sorteo ruleta, int position) {
        // The position must already exist, since List.set does not add.
        mRuletas.set(position, ruleta);
        notifyItemChanged(position);
        notifyItemRangeChanged(position, mRuletas.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llCostoSiguienteJuego;
        public TextView tvNombre, tvTipoRuleta, tvRecibidos, tvSiguiente, tvCostoProximo;
        public ImageButton ibtnOpciones;
        private View itemview;

        public ViewHolder(View itemView) {
            super(itemView);

            //Llama al item view
            itemview = itemView;

            //Asigna los datos instanciados del layout de la ruleta
            llCostoSiguienteJuego = itemView.findViewById(R.id.llCostoSiguienteJuego);
            tvNombre = itemView.findViewById(R.id.tvNombre);
            tvTipoRuleta = itemView.findViewById(R.id.tvTipoRuleta);
            tvRecibidos = itemView.findViewById(R.id.tvRecibidos);
            tvSiguiente = itemView.findViewById(R.id.tvSiguiente);
            tvCostoProximo = itemView.findViewById(R.id.tvCostoProximo);
            ibtnOpciones = itemView.findViewById(R.id.ibtnOpciones);

            // The holder is stored as the button's tag so the options listener can find which row
            // was tapped.
            ibtnOpciones.setTag(this);
            ibtnOpciones.setOnClickListener(clickOpcionesListener);

            //Manda el Holder a la vista
            itemView.setTag(this);
            // The listener is the one set when this holder was created. Changing it later does not
            // reach existing holders.
            itemview.setOnClickListener(mOnItemClickListener);
        }
    }

    //Evento para pulsar la ruleta
    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    //Evento para pulsar el botón de opciones
    public void setClickOpcionesListener(View.OnClickListener itemClickListener) {
        clickOpcionesListener = itemClickListener;
    }

    //Inicializa la base de datos
    private void inicializarBaseDatos() {
        appDataBase = Room.databaseBuilder(mContext, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries().build();
    }

    //Método que llena los costos de intentos
    private void llenarCostos() {
        String costosRuleta = MisAjustes.costosCPLatinoamerica(mContext);
        String[] costos = costosRuleta.split(" - ");
        this.giros = new int[10];
        for (int i= 0; i< this.giros.length; i++) {
            this.giros[i] = Integer.parseInt(costos[i]);
        }
    }

    //Convierte los dp a pixeles
    private int valorDP(int valor) {
        // Converts dp to pixels. At density 2.625, 20dp is 52.5px, and the cast truncates it to
        // 52.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

        float dp = valor;
        float fpixeles = metrics.density * dp;

        return (int)fpixeles;
    }
}
