/*
 * Collects contact fields and turns them into vCard 3.0 text for a QR code. When crear is tapped
 * it requires a name and a phone, builds the text, and passes it with tipo "contacto" in the
 * arguments of a new QRResultadoFragment. That fragment replaces this one in the host activity's
 * frameLayout. If either field is missing, a toast asks for both.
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

public class QRContactoFragment extends Fragment {

    View view;
    EditText nombre, organizacion, direccion, telefono, email, notas;
    ImageView crear;

    public QRContactoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_q_r_contacto, container, false);

        initViews();

        crear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks use trimmed text, so a field holding only spaces counts as empty.
                // Organization, address, email and notes are optional.
                if (!TextUtils.isEmpty(nombre.getText().toString().trim()) && !TextUtils.isEmpty(telefono.getText().toString().trim())){
                    Bundle bundle = new Bundle();
                    // Every line is written even when its field is empty. With nombre "A",
                    // telefono "1" and the rest blank, the message is BEGIN:VCARD, VERSION:3.0,
                    // N:A, ORG:, ADR:, TEL:1, EMAIL:, NOTE: and END:VCARD, joined by newlines.
                    bundle.putString("message","BEGIN:VCARD" +
                            "\nVERSION:3.0" +
                            "\nN:"+ nombre.getText().toString().trim() +
                            "\nORG:"+ organizacion.getText().toString().trim() +
                            "\nADR:"+ direccion.getText().toString().trim() +
                            "\nTEL:"+ telefono.getText().toString().trim() +
                            "\nEMAIL:"+ email.getText().toString().trim() +
                            "\nNOTE:"+ notas.getText().toString().trim() +
                            "\nEND:VCARD");
                    bundle.putString("tipo","contacto");
                    QRResultadoFragment qrResultadoFragment = new QRResultadoFragment();
                    qrResultadoFragment.setArguments(bundle);
                    replaceFragment(qrResultadoFragment,"leer");
                }else{
                    Toast.makeText(getActivity(),"Debes rellenar minimo nombre y telefono", Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    /**
     * Must run after inflation in onCreateView, since each lookup searches the inflated view.
     */
    private void initViews() {
        nombre = view.findViewById(R.id.nombreCompletoContacto);
        organizacion = view.findViewById(R.id.organizacionContacto);
        direccion = view.findViewById(R.id.direccionContacto);
        telefono = view.findViewById(R.id.telefonoContacto);
        email = view.findViewById(R.id.emailContacto);
        notas = view.findViewById(R.id.notasContacto);
        crear = view.findViewById(R.id.hacerQrContacto);
    }

    private void replaceFragment(Fragment fragment, String tag){
        // Uses the activity's fragment manager and R.id.frameLayout, so this works only while the
        // fragment is hosted by an activity with that container, such as Camera. No back stack
        // entry is added.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTrasnsaction = fragmentManager.beginTransaction();
        fragmentTrasnsaction.replace(R.id.frameLayout, fragment, tag);
        fragmentTrasnsaction.commit();
    }
}
