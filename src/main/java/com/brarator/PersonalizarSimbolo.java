package com.brarator;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Permite cambiar el simbolo de la moneda, si va al inicio de la cantidad y si lleva un espacio.
 * Al guardar regresa RESULT_OK para que Opciones recargue el costo del paquete comun.
 */
public class PersonalizarSimbolo extends AppCompatActivity {

    EditText etSimbolo;
    CheckBox cbAlInicio, cbEspacio;
    TextView tvVistaPrevia;
    Button btnGuardar, btnCancelar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalizar_simbolo);

        etSimbolo = findViewById(R.id.etSimbolo);
        cbAlInicio = findViewById(R.id.cbAlInicio);
        cbEspacio = findViewById(R.id.cbEspacio);
        tvVistaPrevia = findViewById(R.id.tvVistaPrevia);
        btnGuardar = findViewById(R.id.btnGuardar);
        btnCancelar = findViewById(R.id.btnCancelar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        //Valores guardados actualmente
        etSimbolo.setText(MisAjustes.simboloPersonalizado(this));
        etSimbolo.setSelection(etSimbolo.getText().length());
        cbAlInicio.setChecked(MisAjustes.alInicio(this));
        cbEspacio.setChecked(MisAjustes.espacio(this));
        actualizarVistaPrevia();

        etSimbolo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                actualizarVistaPrevia();
            }
        });

        CompoundButton.OnCheckedChangeListener cambioOpcion = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actualizarVistaPrevia();
            }
        };
        cbAlInicio.setOnCheckedChangeListener(cambioOpcion);
        cbEspacio.setOnCheckedChangeListener(cambioOpcion);

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // El espacio lo decide cbEspacio, por eso se quitan los espacios escritos
                String simbolo = etSimbolo.getText().toString().trim();
                if (simbolo.isEmpty()) {
                    Toast.makeText(PersonalizarSimbolo.this, getString(R.string.simbolo_vacio), Toast.LENGTH_SHORT).show();
                    return;
                }
                MisAjustes.setSimboloPersonalizado(simbolo, PersonalizarSimbolo.this);
                MisAjustes.setAlInicio(cbAlInicio.isChecked(), PersonalizarSimbolo.this);
                MisAjustes.setEspacio(cbEspacio.isChecked(), PersonalizarSimbolo.this);
                setResult(RESULT_OK);
                finish();
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PantallaCompleta.pantallaCompleta(this);
    }

    //Muestra el costo del paquete comun con el simbolo tal como lo arma Cantidad,
    //pero con los valores de la pantalla aun sin guardar
    private void actualizarVistaPrevia() {
        String simbolo = etSimbolo.getText().toString().trim();
        String cantidad = MisAjustes.costoPaqueteComun(this);
        String espacio = cbEspacio.isChecked() ? " " : "";
        if (cbAlInicio.isChecked())
            tvVistaPrevia.setText(simbolo + espacio + cantidad);
        else
            tvVistaPrevia.setText(cantidad + espacio + simbolo);
    }
}
