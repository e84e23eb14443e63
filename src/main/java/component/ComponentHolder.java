package component;

import setup.InitParams;

/**
 * The download components' settings; the cached parts are rebuilt after new params are set.
 */
public class ComponentHolder {
    public InitParams initParams;
    public Object cachedConnection;
    public Object cachedOutput;
    public Object cachedAdapter;
    public Object cachedGenerator;

    public static class Holder {
        public static final ComponentHolder INSTANCE = new ComponentHolder();
    }
}
