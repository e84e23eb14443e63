/*
 * Single-method callback, with no arguments, for the end of an auto-play.
 */
package listener;

public interface AutoPlayListener {
    void onFinish();
}
