/*
 * A form that turns free text into a QR code. The button checks that the trimmed text is not
 * empty, then opens QRResultadoFragment with that text as "message" and "texto" as the type.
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

public class QRTextoFragment extends Fragment {
    ImageView hacerQrTexto;
    EditText texto;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_q_r_texto, container, false);

        hacerQrTexto=view.findViewById(R.id.hacerQrTexto);
        texto=view.findViewById(R.id.textoIngresado);

        hacerQrTexto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is trimmed first, so whitespace-only input counts as empty and shows
                // the toast instead of producing a blank code.
                if (TextUtils.isEmpty(texto.getText().toString().trim())) {
                    Toast.makeText(getActivity(),"No hay texto para generar",Toast.LENGTH_LONG).show();
                } else {

                    Bundle bundle=new Bundle();
                    //Le paso el texto tecleado
                    bundle.putString("message",texto.getText().toString().trim());
                    bundle.putString("tipo","texto");

                    // The bundle is the result fragment's only source of data, and it is attached
                    // before the transaction commits so that onCreateView can read it.
                    QRResultadoFragment qrResultadoFragment=new QRResultadoFragment();
                    qrResultadoFragment.setArguments(bundle);
                    replaceFragment(qrResultadoFragment,"leer");
                }
            }
        });
        return view;
    }
    /**
     * Puts the fragment into the activity's frameLayout in place of this one under the given tag,
     * with no back-stack entry.
     */
    private void replaceFragment(Fragment fragment, String nombre){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment, nombre);
        fragmentTransaction.commit();
    }
}
