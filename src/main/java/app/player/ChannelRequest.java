package app.player;

/**
 * Immutable holder passing a session, channel and index together.
 */
public final class ChannelRequest {
    public final Channel channel;
    public final int index;
    public final Session session;

    public ChannelRequest(Session session, Channel channel, int index) {
        this.session = session;
        this.channel = channel;
        this.index = index;
    }
}
