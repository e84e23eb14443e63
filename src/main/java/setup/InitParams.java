/*
 * Wraps a Builder holding one ConnectionFactory.Creator; the constructor keeps that same Builder
 * object.
 */
package setup;

import connection.ConnectionFactory;

public class InitParams {
    public final Builder builder;

    public InitParams(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public ConnectionFactory.Creator connectionCreator;
    }
}
