/*
 * Stand-in for the QR generator library's QRGContents, which no registry reached here serves.
 * Only what the app uses: the type name of a plain text code.
 */
package androidmads.library.qrgenearator;

public final class QRGContents {

    private QRGContents() {
    }

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";

        private Type() {
        }
    }
}
