/*
 * Eagerly created single shared NetworkService instance, with no members of its own.
 */
package network;

public class NetworkService {
    public static final NetworkService instance = new NetworkService();
}
