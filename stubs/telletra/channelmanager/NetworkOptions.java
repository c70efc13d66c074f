// Stand-in for TelleTra's base of a network's options.
package telletra.channelmanager;

public abstract class NetworkOptions<B extends NetworkOptions.Builder> {
    public NetworkOptions(B builder) {
    }

    public abstract static class Builder {
        public abstract NetworkOptions build();
    }
}
