/*
 * Splash screen that waits 2.5 seconds and then, on API 23 and up, checks the camera permission.
 * If it is granted, Camera opens; otherwise the permission is requested with request code 1.
 * onRequestPermissionsResult completes the flow: it opens Camera on a grant, or shows a toast and
 * closes the task on a denial.
 */
package com.hms.lectordeqr.huawei;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The no-argument Handler binds to the looper of onCreate's thread, so the runnable runs
        // on the UI thread after 2500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (getApplicationContext().checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
                        Intent intent = new Intent(MainActivity.this, Camera.class);
                        startActivity(intent);
                    }else{
                        // Request code 1 must match the check in onRequestPermissionsResult.
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 1);
                    }
                }
            }
        },2500);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1){
            // An empty result array, which the platform sends when the request is interrupted,
            // counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startActivity(new Intent(MainActivity.this, Camera.class));
            }else{
                Toast.makeText(getApplicationContext(),"Permissions Denied", Toast.LENGTH_LONG).show();
                finishAffinity();
            }
        }
    }
}
