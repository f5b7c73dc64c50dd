/*
 * Settings screen: it shows and edits the common package (a CP count and a cost) and the ten
 * roulette costs stored through MisAjustes, toggles whether the name is shown, and offers sharing,
 * contact, review, currency symbol, legal links and the ad-removal purchase. Saving the package,
 * an OK result from the symbol screen and a granted purchase all call setResult(RESULT_OK), so the
 * caller learns that settings changed. After most dialogs close, PantallaCompleta.pantallaCompleta
 * runs again to restore full screen. The purchase path runs from clickPremium, which connects a
 * BillingClient and checks existing in-app purchases, to queryAvaliableProducts, which launches
 * the buy flow. purchasesUpdatedListener, handlePurchase and acknowledgePurchaseResponseListener
 * then acknowledge the purchase and set the plus flag that editarCostosRuleta requires.
 */
package com.brarator;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.Room;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.brarator.db.AppDataBase;
import com.brarator.na.ConsentHelper;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

public class Opciones extends AppCompatActivity {
    ImageButton ibtnBack;
    ImageButton ibtnEditOpcion1;
    ImageButton ibtnRecomendar;
    ImageButton ibtnContacto;
    ImageButton ibtnPremium;
    ImageButton ibtnResena;
    ImageButton ibtnMoneda;

    ConstraintLayout clCuadrante1;

    TextView tvCPCuadrante1;
    TextView tvCostoCuadrante1;
    TextView tvPremium;
    TextView tvTerminosPrivacidadLicencias;
    TextView tvVersion;

    TextView rbOpcion1;
    CheckBox cbMostrarNombre;

    /**
     * Built in onCreate with main-thread queries allowed.
     */
    AppDataBase appDataBase;
    /**
     * Built anew on each tap of the premium button in clickPremium; the query, launch and
     * acknowledge callbacks all use whichever client was built last.
     */
    BillingClient billingClient;
    /**
     * Registered in onCreate, since registerForActivityResult has to run before the activity is
     * started.
     */
    ActivityResultLauncher<Intent> resultCambiarSimbolo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_opciones);

        ibtnBack = findViewById(R.id.ibtnBack);
        ibtnEditOpcion1 = findViewById(R.id.ibtnEditOpcion1);
        ibtnRecomendar = findViewById(R.id.ibtnRecomendar);
        ibtnContacto = findViewById(R.id.ibtnContacto);
        ibtnPremium = findViewById(R.id.ibtnPremium);
        ibtnResena = findViewById(R.id.ibtnResena);
        ibtnMoneda = findViewById(R.id.ibtnMoneda);

        clCuadrante1 = findViewById(R.id.clCuadrante1);

        tvCPCuadrante1 = findViewById(R.id.tvCPCuadrante1);
        tvCostoCuadrante1 = findViewById(R.id.tvCostoCuadrante1);
        tvPremium = findViewById(R.id.tvPremium);
        tvTerminosPrivacidadLicencias = findViewById(R.id.tvTerminosPrivacidadLicencias);
        tvVersion = findViewById(R.id.tvVersion);

        rbOpcion1 = findViewById(R.id.rbOpcion1);
        cbMostrarNombre = findViewById(R.id.cbMostrarNombre);

        // From API 28 (P), the window may lay out into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        resultCambiarSimbolo = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only an OK result counts as a symbol change: cargarPaquete rebuilds the
                        // cost text with the new symbol, and OK is passed on to this screen's
                        // caller.
                        if (result.getResultCode() == RESULT_OK) {
                            setResult(RESULT_OK);
                            cargarPaquete();
                            PantallaCompleta.pantallaCompleta(Opciones.this);
                        }
                    }
                }
        );

        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first list value becomes the quadrant's height and the second its width, each cut to
        // 25% in tamanoCuadranteX; for example, values 1000 and 2000 give a height of 250 and a
        // width of 500.
        ArrayList<Integer> anchoAlto=Calcular.listaAnchoAlto();
        tamanoCuadranteX(clCuadrante1,anchoAlto.get(0),anchoAlto.get(1));

        // allowMainThreadQueries lets Room run queries on the UI thread instead of throwing.
        appDataBase = Room.databaseBuilder(this, AppDataBase.class, Constants.NOMBRE_BASE).allowMainThreadQueries().build();

        // The quadrant is filled before its click handler is wired; that handler reads the same
        // MisAjustes values to seed its dialog.
        cargarPaquete();
        editarPaqueteComun(clCuadrante1);
        // The roulette costs are shown as one text joined by " - ", the same format that
        // editarCostosRuleta splits and rebuilds.
        rbOpcion1.setText(MisAjustes.costosCPLatinoamerica(Opciones.this));
        ibtnEditOpcion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editarCostosRuleta();
            }
        });

        // The saved state is applied before the listener is attached, so setting the initial value
        // does not write it back to settings.
        cbMostrarNombre.setChecked(MisAjustes.mostrarNombre(this));
        cbMostrarNombre.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MisAjustes.setMostrarNombre(Opciones.this, isChecked);
            }
        });

        // Users who already have plus get the premium button shrunk to 1x1 and made INVISIBLE, so
        // it still keeps its place in the layout.
        if (MisAjustes.plus(Opciones.this)) {
            tamanoBotonPremium();
            ibtnPremium.setVisibility(View.INVISIBLE);
            tvPremium.setVisibility(View.INVISIBLE);
        }

        ibtnRecomendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compartir();
            }
        });

        ibtnContacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable, so the dialog closes only through an item or the close button;
                // items index 0 and 1 match the switch cases below.
                AlertDialog.Builder builder = new AlertDialog.Builder(Opciones.this);
                builder.setTitle(getString(R.string.contacto));
                builder.setCancelable(false);
                String[] items = {"e-mail", "Facebook"};
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                enviarCorreoADesarrollador();
                                break;
                            case 1:
                                facebook();
                                break;
                        }
                    }
                });

                builder.setPositiveButton(getString(R.string.cerrar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PantallaCompleta.pantallaCompleta(Opciones.this);
                    }
                });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        ibtnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPremium();
            }
        });

        ibtnResena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirPlayStore();
            }
        });

        ibtnMoneda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Opciones.this, PersonalizarSimbolo.class);
                // Launching through the registered launcher routes the result to the callback set
                // up above.
                resultCambiarSimbolo.launch(i);
            }
        });

        tvTerminosPrivacidadLicencias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Opciones.this);
                // Each entry in this legal dialog opens a page through goSitioWeb, the consent
                // privacy form or the licences dialog.
                View view = getLayoutInflater().inflate(R.layout.alert_terminos_privacidad_licencias, null);
                builder.setView(view);
                AlertDialog alert = builder.create();
                alert.show();

                TextView tvTerminos = view.findViewById(R.id.tvTerminosYCondiciones);
                TextView tvPolitica = view.findViewById(R.id.tvPoliticaPrivacidad);
                TextView tvAdministrar = view.findViewById(R.id.tvAdministrarPrivacidad);
                TextView tvLicencias = view.findViewById(R.id.tvLicencias);

                tvTerminos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goSitioWeb("https://sites.example/terminos-y-condiciones");
                    }
                });

                tvPolitica.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goSitioWeb("https://sites.example/politica-de-privacidad");
                    }
                });
                tvAdministrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the consent privacy options form; if the form reports an error,
                        // ConsentHelper shows an error dialog instead.
                        UserMessagingPlatform.showPrivacyOptionsForm(
                                Opciones.this,
                                formError -> {
                                    if (formError != null) {
                                        ConsentHelper.alertDialogErrorPrivacidad(Opciones.this);
                                    }
                                });
                    }
                });
                tvLicencias.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        licencias();
                    }
                });
            }
        });

        // The version name is shown after the localized prefix; if the package lookup fails, the
        // stack trace is printed and the text stays as laid out.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        try {
            // API 33 (TIRAMISU) and up use the PackageInfoFlags overload; older versions use the
            // int flags overload.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            } else {
                packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            }

            String versionName = packageInfo.versionName;
            String textoCadena = getString(R.string.version);
            tvVersion.setText(textoCadena + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on every resume so full-screen mode holds after returning from another
        // activity.
        PantallaCompleta.pantallaCompleta(this);
    }

    /**
     * Refreshes the quadrant from stored settings: the CP count as a plain number, and the cost
     * formatted with the currency symbol by Cantidad.cantidadConSimboloMoneda.
     */
    private void cargarPaquete() {
        tvCPCuadrante1.setText(String.valueOf(MisAjustes.cantidadCPsPaqueteComun(Opciones.this)));
        tvCostoCuadrante1.setText(Cantidad.cantidadConSimboloMoneda(Opciones.this, MisAjustes.costoPaqueteComun(Opciones.this)));
    }

    /**
     * A tap on the quadrant opens the package editor, seeded from the stored count and cost.
     */
    private void editarPaqueteComun(ConstraintLayout clCuadrante) {
        clCuadrante.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Opciones.this);
                View view = getLayoutInflater().inflate(R.layout.editar_paquete_comun, null);
                builder.setCancelable(false);
                builder.setTitle(getString(R.string.editar_paquete));
                builder.setView(view);

                final EditText etCP = view.findViewById(R.id.etCP);
                final EditText etDinero = view.findViewById(R.id.etDinero);

                etCP.setText(String.valueOf(MisAjustes.cantidadCPsPaqueteComun(Opciones.this)));
                etDinero.setText(MisAjustes.costoPaqueteComun(Opciones.this));

                // These empty listeners only create the buttons; the real handlers are set on the
                // buttons after show(), so a failed check keeps the dialog open instead of it
                // closing on click.
                builder.setPositiveButton(getString(R.string.guardar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // getButton returns the buttons only once the dialog is shown, so the handlers are
                // replaced here, after show().
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String scp = etCP.getText().toString();
                        String scosto = etDinero.getText().toString();
                        // Empty fields are caught before parsing; for example, a blank count shows
                        // the no_vacios message.
                        if (scp.equals("") || scosto.equals("")) {
                            alertaError(getString(R.string.no_vacios));
                        } else {
                            int cp;
                            // For example, "12" and "3.50" both parse and are saved, while "12a",
                            // "3,50" or a count beyond int range throws NumberFormatException
                            // before anything is stored.
                            try {
                                cp = Integer.parseInt(scp);
                                // Only validates that the cost is a number; it is stored as text
                                Double.parseDouble(scosto);
                                MisAjustes.setCantidadCPsPaqueteComun(Opciones.this, cp);
                                MisAjustes.setCostoPaqueteComun(Opciones.this, scosto);
                                // The quadrant is refreshed and the change reported to the caller
                                // before the dialog is closed.
                                cargarPaquete();
                                setResult(RESULT_OK);
                                alertDialog.cancel();
                                PantallaCompleta.pantallaCompleta(Opciones.this);
                            }catch (NumberFormatException e){
                                alertaError(getString(R.string.verifica_campos));
                            }
                        }
                    }
                });
                // Cancel only closes the dialog and restores full screen; nothing is saved.
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.cancel();
                        PantallaCompleta.pantallaCompleta(Opciones.this);
                    }
                });
            }
        });
    }

    private void editarCostosRuleta() {
        // Cost editing is open only to plus users; everyone else gets the funcion_premium error.
        if (MisAjustes.plus(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Opciones.this);
            View view = getLayoutInflater().inflate(R.layout.editar_costos_ruleta, null);
            builder.setCancelable(false);
            builder.setTitle(getString(R.string.editar_costos));
            builder.setView(view);

            final EditText etCostoJuego1, etCostoJuego2, etCostoJuego3, etCostoJuego4, etCostoJuego5, etCostoJuego6, etCostoJuego7, etCostoJuego8, etCostoJuego9, etCostoJuego10;
            etCostoJuego1 = view.findViewById(R.id.etCostoJuego1);
            etCostoJuego2 = view.findViewById(R.id.etCostoJuego2);
            etCostoJuego3 = view.findViewById(R.id.etCostoJuego3);
            etCostoJuego4 = view.findViewById(R.id.etCostoJuego4);
            etCostoJuego5 = view.findViewById(R.id.etCostoJuego5);
            etCostoJuego6 = view.findViewById(R.id.etCostoJuego6);
            etCostoJuego7 = view.findViewById(R.id.etCostoJuego7);
            etCostoJuego8 = view.findViewById(R.id.etCostoJuego8);
            etCostoJuego9 = view.findViewById(R.id.etCostoJuego9);
            etCostoJuego10 = view.findViewById(R.id.etCostoJuego10);

            String costos = MisAjustes.costosCPLatinoamerica(Opciones.this);
            // Indices 0 to 9 are read, so the stored text must split on " - " into at least ten
            // parts; "1 - 2 - ... - 10" fills the ten fields in order.
            String[] c=costos.split(" - ");

            etCostoJuego1.setText(c[0]);
            etCostoJuego2.setText(c[1]);
            etCostoJuego3.setText(c[2]);
            etCostoJuego4.setText(c[3]);
            etCostoJuego5.setText(c[4]);
            etCostoJuego6.setText(c[5]);
            etCostoJuego7.setText(c[6]);
            etCostoJuego8.setText(c[7]);
            etCostoJuego9.setText(c[8]);
            etCostoJuego10.setText(c[9]);

            builder.setPositiveButton(getString(R.string.guardar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            builder.setNegativeButton(getString(R.string.cancelar), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Widens the shown dialog to full screen width so the ten fields fit.
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All ten fields must parse as int before any is saved; one blank or "2.5"
                    // field throws, shows only the error dialog and leaves the cost dialog open.
                    try {
                        String scj1=etCostoJuego1.getText().toString();
                        String scj2=etCostoJuego2.getText().toString();
                        String scj3=etCostoJuego3.getText().toString();
                        String scj4=etCostoJuego4.getText().toString();
                        String scj5=etCostoJuego5.getText().toString();
                        String scj6=etCostoJuego6.getText().toString();
                        String scj7=etCostoJuego7.getText().toString();
                        String scj8=etCostoJuego8.getText().toString();
                        String scj9=etCostoJuego9.getText().toString();
                        String scj10=etCostoJuego10.getText().toString();

                        // Only validates that every cost is an integer; they are stored as text
                        Integer.parseInt(scj1);
                        Integer.parseInt(scj2);
                        Integer.parseInt(scj3);
                        Integer.parseInt(scj4);
                        Integer.parseInt(scj5);
                        Integer.parseInt(scj6);
                        Integer.parseInt(scj7);
                        Integer.parseInt(scj8);
                        Integer.parseInt(scj9);
                        Integer.parseInt(scj10);

                        // Rebuilt in the same " - " joined format used by the split above and by
                        // rbOpcion1; each value keeps the user's text, so "05" is stored as "05",
                        // not "5".
                        String resultado = scj1 + " - " + scj2 + " - " + scj3 + " - " + scj4 + " - " + scj5 + " - " + scj6 + " - " + scj7 + " - " + scj8 + " - " + scj9 + " - " + scj10;
                        MisAjustes.setCostosCPLatinoamerica(Opciones.this, resultado);
                        rbOpcion1.setText(resultado);
                        alertDialog.cancel();
                        PantallaCompleta.pantallaCompleta(Opciones.this);
                    }catch (NumberFormatException e){
                        alertaError(getString(R.string.verifica_campos));
                    }
                }
            });
            // Cancel closes the dialog without saving and reapplies full screen.
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    PantallaCompleta.pantallaCompleta(Opciones.this);
                }
            });
        } else {
            alertaError(getString(R.string.funcion_premium));
        }
    }

    /**
     * Shares a plain-text invitation holding the store link for this package name, through a
     * chooser.
     */
    private void compartir() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String s = getString(R.string.invitacion) + "https://play.google.com/store/apps/details?id=" + this.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, s);

        Intent i = Intent.createChooser(intent, getString(R.string.compartir));
        startActivity(i);
    }

    private void enviarCorreoADesarrollador() {
        // The message/rfc822 type asks the chooser for apps that handle email messages; the
        // subject joins app_code, app_name and a closing parenthesis.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");

        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_code) + getString(R.string.app_name) + ")");

        startActivity(Intent.createChooser(intent, getString(R.string.enviar_correo)));
    }

    private void facebook() {
        // Tries the page link in the app set by setPackage first; if that app is not installed,
        // ActivityNotFoundException leads to the web page instead.
        Uri uri = Uri.parse("fb://page/000000000000000");
        Intent fb = new Intent(Intent.ACTION_VIEW, uri);
        fb.setPackage("com.facebook.katana");
        try {
            startActivity(fb);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.example/app-page")));
        }
    }

    /**
     * Points the store listing at the Play Store app; any exception while starting it falls back
     * to opening the same URL through goSitioWeb.
     */
    private void abrirPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        intent.setData(Uri.parse(url));
        intent.setPackage("com.android.vending");
        try {
            startActivity(intent);
        } catch (Exception e) {
            goSitioWeb(url);
        }
    }

    /**
     * Prefers a browser-specific navigate scheme; if no installed activity resolves it, the intent
     * falls back to the plain URL for the default handler.
     */
    private void goSitioWeb(String url) {
        String chromeStore = "googlechrome://navigate?url=";
        Uri uri = Uri.parse(chromeStore + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent.setData(Uri.parse(url));
        }
        startActivity(intent);
    }

    /**
     * Third-party licences dialog; its button opens the licence page of the country code picker
     * library.
     */
    private void licencias(){
        AlertDialog.Builder builder=new AlertDialog.Builder(Opciones.this);
        View view=getLayoutInflater().inflate(R.layout.alert_licencias, null);
        builder.setView(view);

        Button btnCountryCode=view.findViewById(R.id.btnCountryCode);

        final AlertDialog alert=builder.create();

        alert.show();

        btnCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://github.com/hbb20/CountryCodePickerProject/blob/master/License.txt";
                goSitioWeb(url);
            }
        });
    }

    /**
     * Each tap builds a fresh client with pending one-time purchases enabled and then connects;
     * only after setup returns OK does it look for an existing in-app purchase.
     */
    private void clickPremium() {
        billingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                        .enableOneTimeProducts().build())
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryPurchasesParams queryPurchases = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP).build();

                    billingClient.queryPurchasesAsync(queryPurchases, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                            // If the first purchase returned is PURCHASED, plus is restored
                            // without buying: the button is shrunk and set GONE, and a toast
                            // confirms it. An empty list or any other state moves on to the
                            // purchase flow.
                            if (list.size() != 0) {
                                if (list.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    MisAjustes.setPlus(Opciones.this, true);
                                    setResult(RESULT_OK);
                                    tamanoBotonPremium();
                                    ibtnPremium.setVisibility(View.GONE);
                                    tvPremium.setVisibility(View.GONE);
                                    Toast.makeText(Opciones.this, getString(R.string.pub_eliminada), Toast.LENGTH_SHORT).show();
                                } else {
                                    queryAvaliableProducts();
                                }
                            } else {
                                queryAvaliableProducts();
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Looks up the single in-app product id and launches the billing flow with the first details
     * returned; the outcome arrives later at purchasesUpdatedListener.
     */
    private void queryAvaliableProducts(){
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId("quitar_anuncios")
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build()))
                .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult billingResult2, List<ProductDetails> productDetailsList) {

                ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                        ImmutableList.of(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetailsList.get(0))
                                        .build()
                        );

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();

                // Opens the Play purchase UI over this activity.
                billingClient.launchBillingFlow(Opciones.this, billingFlowParams);
            }
        });
    }

    /**
     * Set on the client in clickPremium; only an OK result with a non-null list is handled, so
     * cancellations and errors change nothing here.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }
        }
    };

    /**
     * Only purchases that are PURCHASED and not yet acknowledged are sent for acknowledgement;
     * pending and already-acknowledged ones are skipped here.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Plus is granted only after acknowledgement returns OK; here the button becomes INVISIBLE,
     * while the restore path in clickPremium uses GONE.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                MisAjustes.setPlus(Opciones.this, true);
                setResult(RESULT_OK);
                tamanoBotonPremium();
                ibtnPremium.setVisibility(View.INVISIBLE);
                tvPremium.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Shared error dialog; its only button reapplies full screen when the dialog closes.
     */
    private void alertaError(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Opciones.this);
        builder.setCancelable(false);
        builder.setTitle(getString(R.string.error));
        builder.setMessage(mensaje);
        builder.setPositiveButton(getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PantallaCompleta.pantallaCompleta(Opciones.this);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Resizes the view to 25% of the given height and width values by way of obtenerTamano.
     */
    private void tamanoCuadranteX(ConstraintLayout clCuadrante, int alto, int ancho) {
        // Obtener los parámetros de diseño (LayoutParams) actuales de la vista.
        ViewGroup.LayoutParams params = clCuadrante.getLayoutParams();

        // Establecer el nuevo tamaño de la vista.
        params.height = obtenerTamano(alto, 25);
        params.width = obtenerTamano(ancho, 25);

        // Aplicar los nuevos parámetros de diseño a la vista.
        clCuadrante.setLayoutParams(params);
    }

    /**
     * Shrinks the premium button to 1x1 pixels; every caller also hides it right after.
     */
    private void tamanoBotonPremium(){
        ViewGroup.LayoutParams params = ibtnPremium.getLayoutParams();
        params.height = 1;
        params.width = 1;
        ibtnPremium.setLayoutParams(params);
    }

    /**
     * Takes a percentage of a dimension, truncated toward zero by the int cast; for example, 1079
     * at 25 gives 269.75, stored as 269.
     */
    private int obtenerTamano(int altoAncho, int porcentaje) {
        return (int) ((altoAncho) * (porcentaje / 100.0f));
    }
}
