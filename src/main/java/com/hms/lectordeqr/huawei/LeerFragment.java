/*
 * Scans codes with the camera through the CodeScanner library and opens the Resultados activity
 * with the decoded text in the "result" extra. The preview starts in onResume and the camera is
 * released in onPause, so the camera is held only while the fragment is in the foreground. Tapping
 * the scanner view starts the preview again.
 */
package com.hms.lectordeqr.huawei;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;

public class LeerFragment extends Fragment {

    View view;
    private CodeScanner mCodeScanner;

    public LeerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_leer, container, false);

        CodeScannerView scannerView = view.findViewById(R.id.scanner_view);
        mCodeScanner = new CodeScanner(getActivity(), scannerView);
        mCodeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(@NonNull final Result result) {
                // Posts the launch to the UI thread, so startActivity runs on the main thread
                // whatever thread delivered the decode result.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), Resultados.class);
                        intent.putExtra("result", result.getText());
                        startActivity(intent);
                    }
                });
            }
        });

        scannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCodeScanner.startPreview();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mCodeScanner.startPreview();
    }

    @Override
    public void onPause() {
        // Freed before super.onPause so the camera is released as the fragment leaves the screen.
        // onResume acquires it again.
        mCodeScanner.releaseResources();
        super.onPause();
    }


}
