/*
 * Stand-in for the code scanner library's CodeScanner (no registry reached here serves it). There is
 * no camera here: the stand-in camera "sees" the picture file named by the system property
 * camera.frame (none set: it sees nothing). startPreview decodes that picture with zxing and hands
 * the Result to the decode callback on the main thread; releaseResources stops it.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class CodeScanner {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private DecodeCallback decodeCallback;
    private final Runnable decode = new Runnable() {
        @Override
        public void run() {
            Result result = decodeFrame(System.getProperty("camera.frame"));
            if (result != null && decodeCallback != null) {
                decodeCallback.onDecoded(result);
            }
        }
    };

    public CodeScanner(Context context, CodeScannerView scannerView) {
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public void startPreview() {
        handler.removeCallbacks(decode);
        handler.post(decode);
    }

    public void releaseResources() {
        handler.removeCallbacks(decode);
    }

    /** The QR code in the picture file, or null when there is no file or no code in it. */
    private static Result decodeFrame(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            return new QRCodeReader().decode(bitmap);
        } catch (IOException | ReaderException e) {
            return null;
        }
    }
}
