/*
 * Config holds read and connect timeouts in public fields. Creator keeps one Config in a final
 * field whose values can still be changed.
 */
package connection;

/**
 * Timeouts (ms) of the download connections.
 */
public class ConnectionFactory {
    public static class Config {
        public int readTimeout;
        public int connectTimeout;
    }

    public static class Creator {
        public final Config config;

        public Creator(Config config) {
            this.config = config;
        }
    }
}
