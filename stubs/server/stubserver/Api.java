package stubserver;

/**
 * One area of the stub server's API. handle answers the data of a call it serves, Api.NONE for a
 * call that answers no data, null for a call it doesn't serve, or throws a Refusal.
 */
public interface Api {
    Object NONE = new Object();

    Object handle(Call call) throws Exception;
}
