/*
 * A form that builds a Wi-Fi QR payload from a network name, a password, an encryption type and a
 * hidden-network flag, then shows it in QRResultadoFragment. Two fields carry state between
 * listeners: tipo is set by the encryption dialog and estado by the checkbox. The generate handler
 * reads both at click time. They start as WPA and TRUE, so a user who never opens the dialog or
 * taps the checkbox gets a WPA payload marked hidden.
 */
package com.hms.lectordeqr.huawei;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class QRWifiFragment extends Fragment {
    CheckBox checkBox;
    EditText ssid,pass;
    ImageView hacerQR;
    View view;
    TextView nameEncriptacion;
    ConstraintLayout cambiarEncriptacion;
    /**
     * The encryption token written after T: in the payload, which mostrarDialog sets to WPA, WEP
     * or nopass.
     */
    String tipo="WPA";
    /**
     * The value written after H:, set to TRUE or FALSE from the checkbox on each tap.
     */
    String estado="TRUE";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_q_r_wifi, container, false);
        initViews();

        cambiarEncriptacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarDialog();
            }
        });

        hacerQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network name is always required, while the password may be empty only when
                // the type is nopass.
                if (TextUtils.isEmpty(ssid.getText().toString().trim())||(!tipo.equals("nopass")&&TextUtils.isEmpty(pass.getText().toString().trim()))) {
                    Toast.makeText(getActivity(),"Debes rellenar el telefono y el mensaje",Toast.LENGTH_LONG).show();
                } else {
                    // With type WPA, password pw and network name Casa, the payload is
                    // WIFI:T:WPA;P:pw;S:Casa;H:TRUE. A password of a;b becomes P:a\;b.
                    Bundle bundle=new Bundle();
                    // A backslash escapes \ ; , : " inside the password and the network name, as scanners read them
                    bundle.putString("message","WIFI:T:"+tipo+";P:"+pass.getText().toString().trim().replaceAll("([\\\\;,:\"])","\\\\$1")+";S:"+ssid.getText().toString().trim().replaceAll("([\\\\;,:\"])","\\\\$1")+";H:"+estado);
                    bundle.putString("tipo","wifi");
                    QRResultadoFragment qrResultadoFragment=new QRResultadoFragment();
                    qrResultadoFragment.setArguments(bundle);
                    replaceFragment(qrResultadoFragment,"leer");
                }
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click has already toggled the box, so after each tap estado matches what the
                // box shows.
                if (checkBox.isChecked()) {
                    estado="TRUE";
                } else {
                    estado="FALSE";
                }
            }
        });
        return view;
    }

    private void initViews() {
        checkBox=view.findViewById(R.id.oculta);
        ssid=view.findViewById(R.id.ssid);
        pass=view.findViewById(R.id.clave);
        hacerQR=view.findViewById(R.id.hacerQrWifi);
        cambiarEncriptacion=view.findViewById(R.id.encriptacion);
        nameEncriptacion=view.findViewById(R.id.nameEncriptacion);
    }

    private void replaceFragment(Fragment fragment, String nombre){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment, nombre);
        fragmentTransaction.commit();
    }



    //Mostrar el dialogo
    private void mostrarDialog() {
        // Positions 0, 1 and 2 map to the tokens WPA, WEP and nopass, and the label for position 0
        // is shortened to WPA. Passing -1 leaves no item preselected, and choosing an item updates
        // the label and closes the dialog.
        String[] items = {"WPA/WPA2","WEP","Abierta / Open"};

        AlertDialog.Builder dialogo= new AlertDialog.Builder(getActivity());
        dialogo.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    nameEncriptacion.setText("WPA");
                    tipo="WPA";
                } else if (item == 1) {
                    nameEncriptacion.setText("WEP");
                    tipo="WEP";
                } else if (item==2){
                    nameEncriptacion.setText("Abierta / Open");
                    tipo="nopass";
                }
                dialog.dismiss();
            }});

        AlertDialog titulo=dialogo.create();
        titulo.show();
    }
}
