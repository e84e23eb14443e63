package app.ads;

/**
 * The Google advertising id once fetched (LogMessageBuilder); "" until then.
 */
public class AdIdHolder {
    public static volatile String adId = "";
}
