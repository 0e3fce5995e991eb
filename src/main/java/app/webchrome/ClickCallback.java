/*
 * Callback for a click; AdClickListener implements it to track ad clicks.
 */
package app.webchrome;

public interface ClickCallback {
    void onClick();
}
