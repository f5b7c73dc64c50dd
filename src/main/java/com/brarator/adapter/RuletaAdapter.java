/*
 * Shows each Sorteo as a card whose label, background and progress come from the entity and from a
 * database count of prizes not yet won. On bind, that count picks one of three outcomes: a
 * completed label, a blank label when the count is 10, or an "N received" label plus the next spin
 * cost. That cost comes from a ten-entry table parsed once from settings. Card margins depend on
 * position, so the insert, remove, update and reacomodarMargenes methods notify ranges to make the
 * affected cards rebind. Both click listeners are attached when holders are built, so their
 * setters must be called before the RecyclerView creates views.
 */
package com.brarator.adapter;

import android.content.Context;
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

import com.brarator.Constants;
import com.brarator.Figuras;
import com.brarator.MisAjustes;
import com.brarator.R;
import com.brarator.db.AppDataBase;
import com.brarator.entity.Sorteo;

import java.util.List;

public class RuletaAdapter extends RecyclerView.Adapter<RuletaAdapter.ViewHolder>{
    private List<Sorteo> mRuletas;
    private Context mContext;
    private View.OnClickListener mOnItemClickListener;
    private View.OnClickListener clickOpcionesListener;

    //Base de datos
    AppDataBase appDataBase;
    /**
     * Next-spin cost indexed by the number of prizes received; it is built on the first bind that
     * reaches the received branch.
     */
    int[] giros;

    public RuletaAdapter(List ruletas, Context context){
        this.mRuletas = ruletas;
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View itemview;
        public ImageButton ibtnOpciones;
        public LinearLayout llCostoSiguienteJuego;
        public TextView tvNombre;
        public TextView tvTipoRuleta;
        public TextView tvRecibidos;
        public TextView tvSiguiente;
        public TextView tvCostoProximo;

        public ViewHolder (@NonNull View itemView) {
            super(itemView);
            itemview = itemView;
            this.llCostoSiguienteJuego = itemView.findViewById(R.id.llCostoSiguienteJuego);
            this.tvNombre = itemView.findViewById(R.id.tvNombre);
            this.tvTipoRuleta = itemView.findViewById(R.id.tvTipoRuleta);
            this.tvRecibidos  = itemView.findViewById(R.id.tvRecibidos);
            this.tvSiguiente  = itemView.findViewById(R.id.tvSiguiente);
            this.tvCostoProximo  = itemView.findViewById(R.id.tvCostoProximo);
            this.ibtnOpciones = itemView.findViewById(R.id.ibtnOpciones);
            // The holder is stored as the button's tag so a listener can read the holder back from
            // the clicked view.
            this.ibtnOpciones.setTag(this);
            // The listener field is read at construction time, so a holder built before
            // setClickOpcionesListener keeps a null listener.
            this.ibtnOpciones.setOnClickListener(clickOpcionesListener);
            //Tag a la vista
            itemView.setTag(this);
            itemView.setOnClickListener(mOnItemClickListener);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflar vista
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ruleta_item, parent, false);
        //devolver el viewholder con la vista
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //conseguir la ruleta en la posicion del recycler view
        final Sorteo ruleta = mRuletas.get(position);
        Integer colorFigura = ruleta.getColor();
        Integer tipo = ruleta.getTipo();
        long idSorteo = ruleta.getId_sorteo();

        // The sorteo with id 1 gets no options button; INVISIBLE keeps its space so the row does
        // not shift. Both branches set visibility because holders are recycled.
        if(idSorteo == 1){
            holder.ibtnOpciones.setVisibility(View.INVISIBLE);
        }else{
            holder.ibtnOpciones.setVisibility(View.VISIBLE);
        }

        // A null tipo marks a legendary roulette, and any non-null value marks a mythic one.
        if(tipo == null){
            holder.tvTipoRuleta.setText(mContext.getString(R.string.legendario));
        }else{
            holder.tvTipoRuleta.setText(mContext.getString(R.string.mitico));
        }

        // A stored colour overrides the type's default drawable; without one, the drawable follows
        // the same null check on tipo as the label.
        if(colorFigura == null){
            if(tipo == null){
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangulo_ruleta_legendaria));
            }else{
                holder.itemview.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rectangulo_ruleta_mitica));
            }
        }else{
            holder.itemview.setBackground(Figuras.cuadradoColor(mContext, colorFigura));
        }

        holder.tvNombre.setText(ruleta.getNombre());

        int premiosNoGanados = 0;
        int recibidos;

        // The database is built on the first bind. Main-thread queries are allowed because the
        // count below runs inside onBindViewHolder.
        if(appDataBase == null) {
            inicializarBaseDatos();
        }

        premiosNoGanados = appDataBase.premioSorteoDao().premiosNoGanados(idSorteo);
        if(premiosNoGanados == 0){
            holder.tvRecibidos.setText(mContext.getString(R.string.completada));
            holder.llCostoSiguienteJuego.setVisibility(View.GONE);
        }else if(premiosNoGanados == 10){
            holder.tvRecibidos.setText("");
            holder.llCostoSiguienteJuego.setVisibility(View.GONE);
        }else{
            // With a count between 1 and 9, recibidos is 9..1; e.g. 3 not won gives 7 received,
            // and the cost shown is giros[7].
            recibidos = 10 - premiosNoGanados;
            holder.tvRecibidos.setText(recibidos + mContext.getString(R.string.recibidos));
            holder.llCostoSiguienteJuego.setVisibility(View.VISIBLE);

            //Asignar costo del proximo juego
            if(giros == null) {
                llenarCostos();
            }
            holder.tvCostoProximo.setText(String.valueOf(giros[recibidos]));
        }


        // The first card has no top margin and the last gets 86 dp at the bottom. With a single
        // item, the first-item branch wins and no bottom margin is added. Every branch resets all
        // four margins because holders are recycled.
        if(position == 0){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = 0;
            params.leftMargin = valorDP(20);
            params.rightMargin = valorDP(20);
            params.bottomMargin = 0;
            holder.itemview.setLayoutParams(params);
        }else if(position == (mRuletas.size() - 1)){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(15);
            params.leftMargin = valorDP(20);
            params.rightMargin = valorDP(20);
            params.bottomMargin = valorDP(86);
            holder.itemview.setLayoutParams(params);
        }else{
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemview.getLayoutParams();
            params.topMargin = valorDP(15);
            params.leftMargin = valorDP(20);
            params.rightMargin = valorDP(20);
            params.bottomMargin = valorDP(0);
            holder.itemview.setLayoutParams(params);
        }
    }

    @Override
    public int getItemCount() {
        return mRuletas.size();
    }

    /**
     * Rebinds the card at the last position so it picks up the last-item margins.
     */
    public void reacomodarMargenes(){
        //redefinir margen inferior
        notifyItemChanged(mRuletas.size() - 1);
        //notificar recycler view para repintar
        notifyItemRangeChanged(mRuletas.size() -1, mRuletas.size());
    }

    public void removeItemAtPosition(int position){
        mRuletas.remove(position);
        notifyItemRemoved(position);
        // Rebinds from the position to the end, since margins depend on position and a removal can
        // create a new first or last card.
        notifyItemRangeChanged(position, mRuletas.size());
    }

    public void addItemAtPosition(Sorteo ruleta, int position){
        mRuletas.add(position, ruleta);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mRuletas.size());
    }

    public void updateItemAtPosition(Sorteo ruleta, int position){
        mRuletas.set(position, ruleta);
        notifyItemChanged(position);
        // The entry is replaced in the caller's list, and the later cards are rebound as well.
        notifyItemRangeChanged(position, mRuletas.size());
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public void setClickOpcionesListener(View.OnClickListener itemClickListener) {
        clickOpcionesListener = itemClickListener;
    }

    private void inicializarBaseDatos() {
        appDataBase = Room.databaseBuilder(mContext, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries()
                .build();
    }

    private void llenarCostos() {
        // Same parsing rule as in the prize adapter: at least ten " - "-separated integers are
        // needed, and any extra entries are ignored.
        String[] costos = MisAjustes.costosCPLatinoamerica(mContext).split(" - ");
        //definir el tamano de los giros
        giros = new int[10];
        for(int i = 0 ; i < giros.length ; i++){
            giros[i] = Integer.parseInt(costos[i]);
        }
    }

    /**
     * Converts dp to pixels by screen density, truncating: at density 2.75, 15 dp gives 41 px.
     */
    private int valorDP(int dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }
}
