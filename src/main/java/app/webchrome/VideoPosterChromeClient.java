/*
 * Replaces the WebView's default video poster with a screen-sized bitmap.
 */
package app.webchrome;

import android.graphics.Bitmap;
import android.webkit.WebChromeClient;

import app.ulid.AppLazies;

public final class VideoPosterChromeClient extends WebChromeClient {
    public VideoPosterChromeClient() {}

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The lazily computed screen sizes are read as numbers and cut down to whole pixels; a
        // size of zero or less makes createBitmap throw.
        return Bitmap.createBitmap(
                (int) ((Number) AppLazies.screenWidth.getValue()).doubleValue(),
                (int) ((Number) AppLazies.screenHeight.getValue()).doubleValue(),
                Bitmap.Config.ARGB_8888
        );
    }
}
