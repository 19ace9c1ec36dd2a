/*
 * Stand-in for the code scanner library's DecodeCallback (no registry reached here serves it):
 * what the scanner calls with each decoded code.
 */
package com.budiyev.android.codescanner;

import androidx.annotation.NonNull;

import com.google.zxing.Result;

public interface DecodeCallback {
    void onDecoded(@NonNull Result result);
}
