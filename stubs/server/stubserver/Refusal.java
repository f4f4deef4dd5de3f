package stubserver;

/** A call the server refuses: answered with this code and message instead of "200". */
public class Refusal extends Exception {
    public final String code;

    public Refusal(String code, String message) {
        super(message);
        this.code = code;
    }
}
