/*
 * A form that turns a phone number into a tel: QR payload and shows it in QRResultadoFragment. The
 * click handler rejects a blank number after trimming. Otherwise it bundles the payload with
 * "telefono" as the type label the result fragment stores.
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

public class QRTelefonoFragment extends Fragment {
    EditText telefono;
    ImageView hacerQR;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_q_r_telefono, container, false);
        initViews();




        hacerQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only emptiness is checked, so any non-blank text is accepted, whether or not it
                // is digits.
                if (TextUtils.isEmpty(telefono.getText().toString().trim())) {
                    Toast.makeText(getActivity(),"Debes rellenar el telefono",Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle=new Bundle();
                    // A field holding 555 123 becomes tel:555 123, because trimming removes spaces
                    // only at the ends.
                    bundle.putString("message","tel:"+telefono.getText().toString().trim());
                    bundle.putString("tipo","telefono");
                    QRResultadoFragment qrResultadoFragment=new QRResultadoFragment();
                    qrResultadoFragment.setArguments(bundle);
                    replaceFragment(qrResultadoFragment,"leer");
                }
            }
        });

        return view;
    }

    private void initViews() {
        telefono=view.findViewById(R.id.telefono);
        hacerQR=view.findViewById(R.id.hacerQrTelefono);
    }

    /**
     * Replaces whatever is in the activity's frameLayout with the result fragment tagged "leer",
     * and does not add the transaction to the back stack.
     */
    private void replaceFragment(Fragment fragment, String nombre){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment, nombre);
        fragmentTransaction.commit();
    }
}
