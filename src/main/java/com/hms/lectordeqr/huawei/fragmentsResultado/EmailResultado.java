package com.hms.lectordeqr.huawei.fragmentsResultado;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.hms.lectordeqr.huawei.DbTransacciones;
import com.hms.lectordeqr.huawei.HistorialFragment;
import com.hms.lectordeqr.huawei.R;

public class EmailResultado extends Fragment {
    Button enviar, contacto, guardar, compartir;
    ImageView qrImage;
    EditText resultado;
    View view;
    DbTransacciones dbTransacciones;
    Bitmap bitmap;
    ImageView eliminar;
    private AdView mAdView;

    public EmailResultado() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_email_resultado, container, false);
        final String text = getArguments().getString("message");
        final int idEliminar = getArguments().getInt("id");

        eliminar = view.findViewById(R.id.eliminarQREmail);
        if(idEliminar == -1){
            eliminar.setVisibility(View.INVISIBLE);
        }else{
            eliminar.setVisibility(View.VISIBLE);
        }

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = view.findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        qrImage = view.findViewById(R.id.qrVerEmail);
        dbTransacciones = new DbTransacciones(getActivity());
        enviar = view.findViewById(R.id.enviarEmail);
        contacto = view.findViewById(R.id.añadirContactoEmail);
        compartir = view.findViewById(R.id.compartirQREmail);
        guardar = view.findViewById(R.id.guardarQREmail);
        resultado = view.findViewById(R.id.textoIngresadoEmail);
        resultado.setText(text);


        //generar el qr y ponerlo en el view al crearlo!!
        QRGEncoder qrgEncoder = new QRGEncoder(text, null, "TEXT_TYPE", 2000);
        qrgEncoder.setColorBlack(Color.BLACK);
        qrgEncoder.setColorWhite(Color.WHITE);
        bitmap = qrgEncoder.getBitmap();
        qrImage.setImageBitmap(bitmap);

        enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder(text);
                String resultado = stringBuilder.substring(stringBuilder.indexOf(":")+1);
                String direccion = resultado.substring(0, resultado.indexOf("?"));
                String asunto = stringBuilder.substring(stringBuilder.indexOf("=")+1);
                asunto = asunto.substring(0, asunto.indexOf("&"));

                String mensaje = stringBuilder.substring(stringBuilder.indexOf("&")+1);
                mensaje = mensaje.substring(mensaje.indexOf("=")+1);
                Intent intent = new Intent (Intent.ACTION_SENDTO);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{direccion});
                intent.putExtra(Intent.EXTRA_SUBJECT, asunto);
                intent.putExtra(Intent.EXTRA_TEXT, mensaje);
                intent.setData(Uri.parse("mailto:"));
                startActivity(intent);
            }
        });

        contacto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder stringBuilder = new StringBuilder(text);
                String resultado = stringBuilder.substring(stringBuilder.indexOf(":") + 1);
                String direccion = resultado.substring(0, resultado.indexOf("?"));

                addContact("",direccion,"");
            }
        });

        eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences Settings = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
                String msgPregunta;
                String msgConfirmar;
                String msgSi;
                String msgCancelar;
                if(Settings.getString("my_lang", "").equalsIgnoreCase("en")){
                    msgConfirmar = "Confirm";
                    msgPregunta = "Are you sure?";
                    msgSi = "Yes";
                    msgCancelar = "Cancel";
                }else{
                    msgConfirmar = "Confirmar";
                    msgPregunta = "¿Estas seguro?";
                    msgSi = "Si";
                    msgCancelar = "Cancelar";
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(msgPregunta)
                        .setTitle(msgConfirmar)
                        .setPositiveButton(msgSi, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {



                                dbTransacciones.eliminarTransaccion(idEliminar);
                                if(Settings.getString("my_lang", "").equalsIgnoreCase("en")){
                                    Toast.makeText(getActivity(), "Transaction deleted", Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(getActivity(), "Transaccion eliminada", Toast.LENGTH_LONG).show();
                                }
                                replaceFragment(new HistorialFragment(),"historial");
                            }
                        })
                        .setNegativeButton(msgCancelar, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
// Create the AlertDialog object and show it
                builder.create();
                builder.show();

            }
        });

        guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultadoBase.guardar(EmailResultado.this, bitmap);
            }
        });

        compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ResultadoBase.compartir(EmailResultado.this, bitmap);
            }
        });


        return view;
    }

    public void replaceFragment(Fragment fragment, String id) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment,id);
        fragmentTransaction.commit();
    }

    /**
     * este metodo cre el intent implicito para agregar un contacto telefonico
     *
     * @param name el nombre del contacto
     * @param email el correo para el contacto
     * @param phone el numero para el contacto
     */

    private void addContact(String name, String email, String phone) {

        Intent intent = new Intent(
                Intent.ACTION_INSERT);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
                .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
                .putExtra(ContactsContract.Intents.Insert.EMAIL, email);

        startActivity(intent);
    }
}
