/*
 * Runs the app's main screen, where a four-tab bottom bar swaps a reader, creator, history or
 * settings fragment into R.id.frameLayout. Before the layout is inflated, it reapplies the
 * language saved under "my_lang" in the "Settings" preferences. The tab listener and the
 * fragments' own navigation all go through replaceFragment, and currentFragment records which tab
 * is showing. Back presses check two flags to return to the create or history tab, and otherwise
 * close the whole task.
 */
package com.hms.lectordeqr.huawei;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Locale;

import nl.joery.animatedbottombar.AnimatedBottomBar;

public class Camera extends AppCompatActivity {

    AnimatedBottomBar bottomBar;
    /**
     * Number of the tab being shown, counted from 1: tab index 0 maps to 1 and index 3 maps to 4.
     * It starts at 1 because onCreate opens the reader tab.
     */
    int currentFragment = 1;
    /**
     * Read by onBackPressed. While this is true, back returns to the create tab instead of
     * leaving. It is checked before editandoQR, so it wins if both flags are set.
     */
    boolean generandoQR = false;
    /**
     * Read by onBackPressed. While this is true and generandoQR is false, back returns to the
     * history tab.
     */
    boolean editandoQR = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView so the layout is inflated with the resources of the
        // restored locale.
        getLang();
        setContentView(R.layout.activity_camera);

        bottomBar = findViewById(R.id.bottom_bar);

        // Shows the reader first, which matches the starting value of currentFragment.
        replaceFragment(new LeerFragment(),"leer");

        bottomBar.setOnTabSelectListener(new AnimatedBottomBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int lastIndex, @Nullable AnimatedBottomBar.Tab lastTab, int newIndex, @NotNull AnimatedBottomBar.Tab newTab) {
            // Each newIndex gets a new fragment and sets currentFragment to newIndex plus one.
            // Indexes outside 0 to 3 change nothing.
            switch (newIndex){
                case 0:
                    replaceFragment(new LeerFragment(),"leer");
                    currentFragment = 1;
                    break;
                case 1:
                    replaceFragment(new CrearFragment(),"crear");
                    currentFragment = 2;
                    break;
                case 2:
                    replaceFragment(new HistorialFragment(),"historial");
                    currentFragment = 3;
                    break;
                case 3:
                    replaceFragment(new AjustesFragment(),"ajustes");
                    currentFragment = 4;
                    break;
                default:
                    break;
            }
            }

            @Override
            public void onTabReselected(int i, @NotNull AnimatedBottomBar.Tab tab) {
            switch (i){
                case 0:
                    if (currentFragment != 1){
                        replaceFragment(new LeerFragment(),"leer");
                        currentFragment = 1;
                    }
                    break;
                case 1:
                    replaceFragment(new CrearFragment(),"crear");
                    currentFragment = 2;
                    break;
                case 2:
                    replaceFragment(new HistorialFragment(),"historial");
                    currentFragment = 3;
                    break;
                case 3:
                    replaceFragment(new AjustesFragment(),"ajustes");
                    currentFragment = 4;
                    break;
                default:
                    break;
            }
            }
        });

    }

    /**
     * Replaces whatever sits in frameLayout. The transaction is not added to the back stack, so
     * the back button never pops it, and onBackPressed decides instead.
     */
    public void replaceFragment(Fragment fragment, String tag){
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTrasnsaction = fragmentManager.beginTransaction();
        fragmentTrasnsaction.replace(R.id.frameLayout, fragment, tag);
        fragmentTrasnsaction.commit();
    }

    @Override
    public void onBackPressed(){
        if (generandoQR){
            replaceFragment(new CrearFragment(), "crear");
        }else if (editandoQR){
            replaceFragment(new HistorialFragment(), "historial");
        }
        else {
            // finishAffinity also finishes the activities below this one in the task, such as the
            // splash screen that launched it. Back therefore leaves the app instead of returning
            // there.
            super.onBackPressed();
            finishAffinity();
        }
    }

    /**
     * "es" in any case maps to the Spanish Mexico variant, and any other value is taken as a bare
     * language code. Both branches set the JVM default locale, push it into the base context's
     * resources and store the value back under "my_lang".
     */
    private void setLanguage(String lang_extra){
        if (lang_extra.equalsIgnoreCase("es")){
            Locale locale = new Locale("es","MX");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                    .getResources().getDisplayMetrics());

//Save the lang
            SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("my_lang", lang_extra);
            // commit writes synchronously, so the value is stored before the method returns.
            editor.commit();
        }else{
            Locale locale = new Locale(lang_extra);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getBaseContext().getResources().updateConfiguration(config, getBaseContext()
                    .getResources().getDisplayMetrics());

//Save the lang
            SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("my_lang", lang_extra);
            editor.commit();
        }

    }

    /**
     * Called from every onCreate, so the stored language is reapplied whenever the activity is
     * recreated, for example after rotation.
     */
    private void getLang() {
        SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
        String my_lang = preferences.getString("my_lang", "");
        setLanguage(my_lang);
    }
}
