package com.brarator;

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

import com.brarator.db.AppDataBase;
import com.brarator.entity.PremioSorteo;

import java.util.List;

/**
 * Shows the prizes already won. Each cell is sized from the container's height and width, and each
 * prize's spin cost is looked up in a table of ten values.
 */
public class PremioSorteoGanadoAdapter extends RecyclerView.Adapter<PremioSorteoGanadoAdapter.ViewHolder>{
    //Se guarda la lista de datos a mostrar en la clase
    private List mPremiosGanados;
    private Context mContext;
    AppDataBase appDataBase;
    int[] giros;
    private int ALTO_CONTENEDOR;
    private int ANCHO_CONTENEDOR;

    //Constructor de la clase
    public PremioSorteoGanadoAdapter(List premiosGanados, Context context, int alto_contenedor, int ancho_contenedor) {
        // The caller's list is stored, not copied, so removeItemAtPosition and addItemAtPosition
        // also change the caller's list.
        mPremiosGanados = premiosGanados;
        mContext = context;
        ALTO_CONTENEDOR = alto_contenedor;
        ANCHO_CONTENEDOR = ancho_contenedor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Obtiene el vista de la interfaz del recycler view
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.premio_ganado_sorteo_item, parent, false);

        //Pasa el view a la clase que contiene los views para el recyclerview
        return new ViewHolder(itemView);
    }

    /**
     * The cost table is filled on the first bind. getCosto_de_intento() is used as an index into
     * it, so it must be between 0 and 9 or the lookup throws.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //Obtengue el widget del la posicion de la lista
        PremioSorteo premioSorteo = (PremioSorteo) mPremiosGanados.get(position);

        //Ajusta el cuadro a un porcentaje del alto y ancho del contenedor
        tamanoCuadroPeque(holder.clPermio);

        int color = premioSorteo.getColor_fondo();
        holder.clPermio.setBackground(Figuras.rectanguloColor(mContext, color));

        //Obtiene la id de la imagen del premio
        int idImagen = Imagenes.obtenerImagen(premioSorteo.getTipo());

        //La coloca en el view
        holder.ivPremio.setImageResource(idImagen);

        holder.tvNombrePremio.setText(premioSorteo.getNombre());

        //Revisa si ya se obtuvieron los costos de intento del juego en caso contrario
        //los obtiene
        if(giros == null)
            llenarCostos();

        //Revisa si ya existe la base de datos en caso contrario la instancia
        if(appDataBase == null)
            inicializarBaseDatos();

        //Obtiene el costo de intento del premio
        int costoDeIntento = premioSorteo.getCosto_de_intento();
        //Obtiene los giros por cada costo
        int giro = giros[costoDeIntento];

        //Coloca el costo del premio en cp
        holder.tvCP.setText(String.valueOf(giro));
        //Coloca el costo del premio en denero
        holder.tvDinero.setText(Calcular.simboloMoneda(mContext) + Calcular.cpToDinero(mContext, giro));
    }

    @Override
    public int getItemCount() {
        return mPremiosGanados.size();
    }

    //Eliminar Item
    public void removeItemAtPosition(int position) {
        // The position must be between 0 and size-1. An int argument selects List.remove(int
        // index), not remove(Object).
        mPremiosGanados.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the given position onward, because their indexes shifted.
        notifyItemRangeChanged(position, mPremiosGanados.size());
    }

    //Agregar Item
    public void addItemAtPosition(PremioSorteo premioSorteo, int position) {
        // The position may be between 0 and size inclusive. Inserting at size appends.
        mPremiosGanados.add(position, premioSorteo);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, mPremiosGanados.size());
    }

    //Modifica el alto y ancho del cuadro de datos que únie el nombre y la barra de probabilidad
    private void tamanoCuadroPeque(ConstraintLayout clPermio) {
        ViewGroup.LayoutParams layoutParams = clPermio.getLayoutParams();

        //20% del alto y 17% del ancho del contenedor
        layoutParams.height = obtenerTamano(ALTO_CONTENEDOR, 20);
        // For a 1000x500 container the cell is 200 high and 85 wide.
        layoutParams.width = obtenerTamano(ANCHO_CONTENEDOR, 17);

        clPermio.setLayoutParams(layoutParams);
    }

    //Inicializa la base de datos
    private void inicializarBaseDatos() {
        appDataBase = Room.databaseBuilder(mContext, AppDataBase.class, Constants.NOMBRE_BASE)
                .allowMainThreadQueries().build();
    }

    //Método que llena los costos de intentos
    private void llenarCostos() {
        // The settings string must hold at least ten integers joined by " - ". Fewer values throws
        // ArrayIndexOutOfBoundsException, and a non-integer throws NumberFormatException. Values
        // after the tenth are ignored.
        String costosRuleta = MisAjustes.costosCPLatinoamerica(mContext);
        String[] costos = costosRuleta.split(" - ");
        this.giros = new int[10];
        for (int i= 0; i< this.giros.length; i++) {
            this.giros[i] = Integer.parseInt(costos[i]);
        }
    }

    //Obtiene la medida de un alto o ancho por su porcentaje
    private int obtenerTamano(int altoAncho, int porcentaje) {
        // Dividing by 100.0f keeps the fraction. Integer division would give 0 for any percentage
        // below 100.
        float porcentajeFloat = porcentaje / 100.0f;
        // The cast truncates. 17% of 1080 is 183.6, which becomes 183.
        return (int)(altoAncho * porcentajeFloat);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout clPermio;
        public ImageView ivPremio;
        public TextView tvProbabilidadPremio, tvNombrePremio, tvCP, tvDinero;
        private View itemview;

        public ViewHolder(View itemView) {
            super(itemView);

            //Llama la vista del item
            itemview = itemView;

            //Asigna los datos instanciados del layout del premio
            clPermio = itemView.findViewById(R.id.clPermio);
            ivPremio = itemView.findViewById(R.id.ivImagenPremio);
            tvProbabilidadPremio = itemView.findViewById(R.id.tvProbabilidadPremio);
            tvNombrePremio = itemView.findViewById(R.id.tvNombrePremio);
            tvCP = itemView.findViewById(R.id.tvCP);
            tvDinero = itemView.findViewById(R.id.tvDinero);
            //Manda el Holder a la vista
            itemView.setTag(this);
        }
    }
}
