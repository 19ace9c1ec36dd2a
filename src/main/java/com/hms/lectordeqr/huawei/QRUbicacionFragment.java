/*
 * A form that builds a geo: QR payload from a latitude, a longitude and a place query, then opens
 * QRResultadoFragment to show it. The click handler requires all three trimmed fields to be
 * non-empty. It then passes the payload as "message" and "ubicacion" as the type.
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

public class QRUbicacionFragment extends Fragment {
    EditText latitud,longitud,consulta;
    ImageView hacerQR;
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_q_r_ubicacion, container, false);
        initViews();




       hacerQR.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               // Only emptiness is checked, and the coordinates are never parsed, so any text
               // passes as long as all three fields contain something.
               if (TextUtils.isEmpty(latitud.getText().toString().trim()) || TextUtils.isEmpty(longitud.getText().toString().trim())||TextUtils.isEmpty(consulta.getText().toString().trim())) {
                   Toast.makeText(getActivity(),"Debes rellenar todos los datos",Toast.LENGTH_LONG).show();
               } else {
                   Bundle bundle=new Bundle();
                   // Latitude 40.4, longitude -3.7 and query Centro give geo:40.4,-3.7?q=Centro.
                   // The query is appended as typed, with no URL encoding.
                   bundle.putString("message","geo:"+latitud.getText().toString().trim()+","+longitud.getText().toString().trim()+"?q="+consulta.getText().toString().trim());
                   bundle.putString("tipo","ubicacion");
                   QRResultadoFragment qrResultadoFragment=new QRResultadoFragment();
                   qrResultadoFragment.setArguments(bundle);
                   replaceFragment(qrResultadoFragment,"leer");
               }
           }
       });

        return view;
    }

    private void initViews() {
        latitud=view.findViewById(R.id.latitud);
        longitud=view.findViewById(R.id.longitud);
        consulta=view.findViewById(R.id.nombreConsulta);
        hacerQR=view.findViewById(R.id.hacerQrUbicacion);
    }

    /**
     * Replaces the activity's frameLayout content with the given fragment under the given tag, and
     * the commit adds no back-stack entry.
     */
    private void replaceFragment(Fragment fragment, String nombre){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fragment, nombre);
        fragmentTransaction.commit();
    }

}
