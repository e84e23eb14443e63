/*
 * Starts a StringBuilder holding the given text, for building log lines.
 */
package android.coloring.tm.monetize;

public class LogMessageBuilder {
    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }
}
