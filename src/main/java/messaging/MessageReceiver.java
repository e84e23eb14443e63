package messaging;

/** Receives messages handed over as strings. */
public abstract class MessageReceiver {
    public abstract void onMessage(String message);

    public static void receive(MessageReceiver receiver, String message) {
        receiver.onMessage(message);
    }
}
