package stubserver;

/** Filled by its area. */
public class GroupApi implements Api {

    @Override
    public Object handle(Call c) throws Exception {
        return null;
    }
}
