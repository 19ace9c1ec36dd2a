/*
 * Shows a settings screen that displays the current language, loads a banner ad and lets the user
 * switch between Spanish and English. Picking a language saves "my_lang" in the "Settings"
 * preferences and updates the locale on the activity's base resources. It also marks "language" as
 * true in "onBoard", then relaunches Camera and finishes the current task's activities so the
 * whole app reads the new setting.
 */
package com.hms.lectordeqr.huawei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Locale;

public class AjustesFragment extends Fragment {

    LinearLayout ayudanos;
    TextView nameIdioma;
    private AdView mAdView;

    LinearLayout cambiarIdioma;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_ajustes, container, false);

        ayudanos = view.findViewById(R.id.ayudanos);
        nameIdioma = view.findViewById(R.id.nameIdioma);

        // Must run after nameIdioma is looked up, because getLang writes into it.
        getLang();

        // The listener is empty and the ad request below is sent at once, without waiting for
        // initialization to complete.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = view.findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        cambiarIdioma = view.findViewById(R.id.cambiarIdioma);

        cambiarIdioma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeLanguageDialog();
            }
        });

        ayudanos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        return view;
    }


    private void showChangeLanguageDialog() {
        // The order matters: index 0 must be Spanish and index 1 English to match the checks in
        // the click handler.
        final String[] listItems = {"Español", "English"};
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle("Idioma (Language)");
        // -1 leaves no item preselected, so any tap on either entry counts as a new choice.
        mBuilder.setSingleChoiceItems(listItems, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (i == 0) {
                    nameIdioma.setText("Español");
                    setLanguage("es");
                    // The label is set and the language saved before restart, because restart
                    // finishes the activity. dismiss runs afterwards on the dialog of the
                    // finishing activity.
                    restart();
                } else if (i == 1) {
                    nameIdioma.setText("English");
                    setLanguage("en");
                    restart();
                }
                dialogInterface.dismiss();
            }
        });
        AlertDialog mDialog = mBuilder.create();
        mDialog.show();
    }

    /**
     * "es" maps to the Spanish (Mexico) locale, and any other code is used as a bare language.
     * commit writes synchronously, so "my_lang" is stored before restart launches the new Camera
     * activity.
     */
    private void setLanguage(String language) {

        if (language.equalsIgnoreCase("es")) {

            Locale locale = new Locale("es","MX");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            // Changes the configuration only on the base context resources of this activity, so
            // the relaunch is what makes other screens pick it up.
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

            SharedPreferences.Editor editor = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
            editor.putString("my_lang", language);
            editor.commit();
        } else {

            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getActivity().getBaseContext().getResources().updateConfiguration(config, getActivity().getBaseContext().getResources().getDisplayMetrics());

            SharedPreferences.Editor editor = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit();
            editor.putString("my_lang", language);
            editor.commit();
        }
        // Runs for both languages and records in "onBoard" that a language has been chosen.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("onBoard", Context.MODE_PRIVATE).edit();
        editor.putBoolean("language", true);
        editor.commit();
    }

    private void getLang() {
        SharedPreferences prefs = getActivity().getSharedPreferences("Settings", Context.MODE_PRIVATE);
        // Camera stores "" until a language is chosen, and the app shows Spanish for every value
        // other than "en", so only "en" is shown as English.
        String idioma = prefs.getString("my_lang", "es");
        if (!idioma.equalsIgnoreCase("en")) {
            nameIdioma.setText("Español");
        } else {
            nameIdioma.setText("English");
        }
    }

    public void restart() {
        // A fresh Camera activity is started first. finishAffinity then closes this activity and
        // the ones below it in the task, leaving only the new one, which reads the saved language.
        Intent i = new Intent(getActivity(), Camera.class);
        getActivity().startActivity(i);
        getActivity().finishAffinity();
    }


}
