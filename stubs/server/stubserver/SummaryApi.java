package stubserver;

/** Filled by its area. */
public class SummaryApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        return null;
    }
}
