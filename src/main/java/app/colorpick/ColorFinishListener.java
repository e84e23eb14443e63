/*
 * Receives a colour, given as a string, through onColorFinished.
 */
package app.colorpick;

public interface ColorFinishListener {
    void onColorFinished(String color);
}
