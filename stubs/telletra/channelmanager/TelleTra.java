// Stand-in for the maker's ad channel manager TelleTra: holds the options the AdMob channel reads.
package telletra.channelmanager;

public final class TelleTra {
    private static final TelleTra instance = new TelleTra();
    private final TelleTraOptions options = new TelleTraOptions();

    public static TelleTra getInstance() {
        return instance;
    }

    public TelleTraOptions options() {
        return options;
    }
}
