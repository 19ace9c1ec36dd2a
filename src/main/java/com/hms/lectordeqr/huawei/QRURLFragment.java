/*
 * A form that validates a web address and opens QRResultadoFragment to encode it. The click
 * handler trims the field and tests it with isURL. On success it passes the address unchanged as
 * "message" with "url" as the type, and otherwise it shows a format toast.
 */
package com.hms.lectordeqr.huawei;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class QRURLFragment extends Fragment {
    EditText url;
    ImageView hacerQr;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_q_r_u_r_l, container, false);

        initViews();


        hacerQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The trimmed text is both what gets validated and what gets encoded.
                if (isURL(url.getText().toString().trim())) {
                    Bundle bundle=new Bundle();
                    bundle.putString("message",url.getText().toString().trim());
                    bundle.putString("tipo","url");
                    QRResultadoFragment qrResultadoFragment=new QRResultadoFragment();
                    qrResultadoFragment.setArguments(bundle);
                    replaceFragment(qrResultadoFragment,"leer");

                } else {
                    Toast.makeText(getActivity(),"Tu url no es valida, asegurate de tener el formato correcto",Toast.LENGTH_LONG).show();
                }

            }
        });

        return view;
    }


    private void initViews() {
        hacerQr=view.findViewById(R.id.hacerQrURL);
        url=view.findViewById(R.id.url);
    }

    //Funcion para verificar si es una URL valida
    private boolean isURL(String url) {
        // The whole string must match Android's WEB_URL pattern, which does not require a scheme.
        // For example, example.com passes and is encoded exactly as typed, while an empty string
        // fails.
        return Patterns.WEB_URL.matcher(url).matches();
    }

    /**
     * Replaces the frameLayout content with the given fragment under the given tag, and commits
     * without adding to the back stack.
     */
    private void replaceFragment(Fragment fragment, String nombre){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment, nombre);
        fragmentTransaction.commit();
    }
}
