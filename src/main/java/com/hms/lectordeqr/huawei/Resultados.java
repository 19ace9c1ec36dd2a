package com.hms.lectordeqr.huawei;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hms.lectordeqr.huawei.fragmentsResultado.ContactoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.EmailResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.SmsResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.TextoResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.UbicacionResultado;
import com.hms.lectordeqr.huawei.fragmentsResultado.WifiResultado;

public class Resultados extends AppCompatActivity {

    public Resultados() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resultados);

        // The checks below are case-sensitive substring tests anywhere in the text, not prefix
        // tests, so their order decides which fragment opens.
        String result = getIntent().getExtras().getString("result");

        if(result.contains("BEGIN:VCARD\nVERSION:3.0\nN:")){
            Bundle bundle = new Bundle();
            bundle.putString("message", result);
            // An id of -1 makes the fragment hide its delete icon, because this result has no
            // stored row to pass to eliminarTransaccion.
            bundle.putInt("id", -1);
            ContactoResultado contactoResultado = new ContactoResultado();
            contactoResultado.setArguments(bundle);

            replaceFragment(contactoResultado, "texto");
        }

        else if (result.contains("mailto:")){
            Bundle bundle = new Bundle();
            bundle.putString("message", result);
            bundle.putInt("id", -1);
            EmailResultado emailResultado = new EmailResultado();
            emailResultado.setArguments(bundle);

            replaceFragment(emailResultado, "texto");
        }
        else if (result.contains("geo:")){
            Bundle bundle = new Bundle();
            bundle.putString("message", result);
            bundle.putInt("id", -1);
            UbicacionResultado ubicacionResultado = new UbicacionResultado();
            ubicacionResultado.setArguments(bundle);

            replaceFragment(ubicacionResultado, "texto");
        }
        else if (result.contains("tel:")){
            Bundle bundle = new Bundle();
            // ContactoResultado reads a vCard: the number goes under TEL:, as AdapterHistorial does
            bundle.putString("message", "BEGIN:VCARD\nVERSION:3.0\nN:\nORG:\nADR:\nTEL:" + result.substring(result.indexOf("tel:") + 4) + "\nEMAIL:\nNOTE:\nEND:VCARD");
            bundle.putInt("id", -1);
            ContactoResultado contactoResultado = new ContactoResultado();
            contactoResultado.setArguments(bundle);

            replaceFragment(contactoResultado, "texto");
        }
        else if (result.contains("sms:")){
            Bundle bundle = new Bundle();
            bundle.putString("message", result);
            bundle.putInt("id", -1);
            SmsResultado smsResultado = new SmsResultado();
            smsResultado.setArguments(bundle);

            replaceFragment(smsResultado, "texto");
        }
        else if (result.contains("WIFI:T:")){
            Bundle bundle = new Bundle();
            bundle.putString("message", result);
            bundle.putInt("id", -1);
            WifiResultado wifiResultado = new WifiResultado();
            wifiResultado.setArguments(bundle);

            replaceFragment(wifiResultado, "texto");
        }
        else {
            // Anything that matches no marker, plain text or a web address for instance, falls
            // through to the plain text view.
            Bundle bundle = new Bundle();
            bundle.putString("message", result);
            bundle.putInt("id", -1);
            TextoResultado textoResultado = new TextoResultado();
            textoResultado.setArguments(bundle);

            replaceFragment(textoResultado, "texto");
        }
    }

    /**
     * Replaces whatever fragment sits in frameLayoutEscaneo and tags it with id; every call in
     * onCreate passes "texto". commit is asynchronous, so the fragment builds its view after
     * onCreate returns.
     */
    public void replaceFragment(Fragment fragment, String id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayoutEscaneo, fragment, id);
        fragmentTransaction.commit();
    }
}
