/*
 * Hosts a single fragment in frameLayoutGenerar, chosen by the "key" string extra of the starting
 * intent. Every key from "1" to "9" currently loads AjustesFragment. Any other key, or an intent
 * without extras, leaves the container empty.
 */
package com.hms.lectordeqr.huawei;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class GenerarTexto extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generar_texto);

        Bundle extras = getIntent().getExtras();

        if (extras != null){
            // When extras exist they must hold "key", because a switch on a null String throws
            // NullPointerException.
            switch (extras.getString("key")){
                case "1":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "2":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "3":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "4":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "5":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "6":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "7":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "8":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
                case "9":
                    replaceFragment(new AjustesFragment(), "ajustes");
                    break;
            }
        }

    }

    /**
     * Does the same replace-and-commit as Camera.replaceFragment, but into this activity's own
     * container and with no back stack entry.
     */
    private void replaceFragment(Fragment fragment, String tag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTrasnsaction = fragmentManager.beginTransaction();
        fragmentTrasnsaction.replace(R.id.frameLayoutGenerar, fragment, tag);
        fragmentTrasnsaction.commit();
    }
}
