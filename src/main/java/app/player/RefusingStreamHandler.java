package app.player;

public final class RefusingStreamHandler extends BaseSession {
    @Override // app.player.BaseSession
    public final void process(Exchange exchange) {
        AppConfig.trace("stream", exchange);
        exchange.fail(ErrorCode.REFUSED_STREAM, null);
    }
}
