/*
 * Collects a recipient, subject and body and turns them into a mailto link for a QR code. When all
 * three are filled, it passes the link with tipo "email" to a new QRResultadoFragment, which
 * replaces this one in the host's frameLayout. Otherwise a toast asks for every field.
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

public class QREmailFragment extends Fragment {

    View view;
    ImageView hacerQr;
    EditText email, asunto, mensaje;

    public QREmailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_q_r_email, container, false);

        initViews();

        hacerQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are trimmed before the check, so whitespace alone does not
                // pass.
                if (!TextUtils.isEmpty(email.getText().toString().trim()) &&
                        !TextUtils.isEmpty(asunto.getText().toString().trim()) &&
                        !TextUtils.isEmpty(mensaje.getText().toString().trim())){
                    Bundle bundle = new Bundle();
                    // Joins the trimmed fields into
                    // mailto:<recipient>?subject=<subject>&body=<body> exactly as typed. For
                    // example, recipient "u", subject "s" and body "m" give
                    // mailto:u?subject=s&body=m.
                    bundle.putString("message", "mailto:"+ email.getText().toString().trim() +
                            "?subject="+ asunto.getText().toString().trim() +
                            "&body="+ mensaje.getText().toString().trim());
                    bundle.putString("tipo","email");
                    QRResultadoFragment qrResultadoFragment = new QRResultadoFragment();
                    qrResultadoFragment.setArguments(bundle);
                    replaceFragment(qrResultadoFragment,"leer");
                }else{
                    Toast.makeText(getActivity(),"Debes rellenar todos los campos", Toast.LENGTH_LONG).show();
                }
            }
        });

        return view;
    }

    /**
     * Must run after inflation and before the click listener is set on hacerQr.
     */
    private void initViews() {
        hacerQr = view.findViewById(R.id.hacerQrEmail);
        email = view.findViewById(R.id.destinatarioEmail);
        asunto = view.findViewById(R.id.asuntoEmail);
        mensaje = view.findViewById(R.id.mensajeEmail);
    }

    private void replaceFragment(Fragment fragment, String tag){
        // Needs a host activity with R.id.frameLayout, such as Camera. The swap is not added to
        // the back stack.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTrasnsaction = fragmentManager.beginTransaction();
        fragmentTrasnsaction.replace(R.id.frameLayout, fragment, tag);
        fragmentTrasnsaction.commit();
    }
}
