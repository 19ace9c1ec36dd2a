/*
 * A form that builds an SMS QR payload from a phone number and a message, then opens
 * QRResultadoFragment to display it. The click handler trims both fields and rejects empty ones
 * with a toast. Otherwise it passes the payload under "message" and the label "SMS" under "tipo",
 * the two keys the result fragment reads.
 */
package com.hms.lectordeqr.huawei;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class QRSmsFragment extends Fragment {
    ImageView hacerQR;
    EditText mensaje,telefono;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_q_r_sms, container, false);

        // initViews looks up widgets in the view field, so it must run after the inflate call
        // above.
        initViews();

        hacerQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (TextUtils.isEmpty(telefono.getText().toString().trim()) || TextUtils.isEmpty(mensaje.getText().toString().trim())) {
                    Toast.makeText(getActivity(),"Debes rellenar el telefono y el mensaje",Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle=new Bundle();
                    // A phone of 555 and a text of hola give sms:555?body=hola. The text is
                    // inserted as typed, with no URL encoding.
                    bundle.putString("message","sms:"+telefono.getText().toString().trim()+"?body="+mensaje.getText().toString().trim());
                    bundle.putString("tipo","SMS");
                    QRResultadoFragment qrResultadoFragment=new QRResultadoFragment();
                    qrResultadoFragment.setArguments(bundle);
                    replaceFragment(qrResultadoFragment,"leer");
                }
            }
        });
        return view;
    }

    private void initViews() {
        hacerQR=view.findViewById(R.id.hacerQrSms);
        telefono=view.findViewById(R.id.destinatarioTel);
        mensaje=view.findViewById(R.id.mensajeSms);
    }

    /**
     * Replaces the activity's frameLayout content with the given fragment under the given tag, and
     * commits without adding a back-stack entry.
     */
    private void replaceFragment(Fragment fragment, String nombre){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment, nombre);
        fragmentTransaction.commit();
    }
}
