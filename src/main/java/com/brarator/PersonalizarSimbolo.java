package com.brarator;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Cambia el simbolo de la moneda, si va al inicio de la cantidad y si lleva un espacio, que lee
 * Cantidad. Al guardar regresa RESULT_OK para que Opciones recargue el costo del paquete comun.
 */
public class PersonalizarSimbolo extends AppCompatActivity {

    EditText etSimbolo;
    CheckBox cbAlInicio, cbEspacio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalizar_simbolo);

        etSimbolo = findViewById(R.id.etSimbolo);
        cbAlInicio = findViewById(R.id.cbAlInicio);
        cbEspacio = findViewById(R.id.cbEspacio);

        etSimbolo.setText(MisAjustes.simboloPersonalizado(this));
        cbAlInicio.setChecked(MisAjustes.alInicio(this));
        cbEspacio.setChecked(MisAjustes.espacio(this));

        findViewById(R.id.btnGuardar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MisAjustes.setSimboloPersonalizado(etSimbolo.getText().toString(), PersonalizarSimbolo.this);
                MisAjustes.setAlInicio(cbAlInicio.isChecked(), PersonalizarSimbolo.this);
                MisAjustes.setEspacio(cbEspacio.isChecked(), PersonalizarSimbolo.this);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
