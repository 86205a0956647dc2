/*
 * Sends the ResultSink a fixed reply chosen by resultCode. Code 0 sends -1 when flag bit 2 is set,
 * and otherwise 0 with a bundle whose "media_item" is null. Code 1 sends -1, and any other code
 * sends 0 with no bundle.
 */
package app.player;

import android.os.Bundle;

public final class ResultRequest extends ServiceResult {
    public final ResultSink receiver;
    public final int resultCode;

    public ResultRequest(String debug, ResultSink receiver, int resultCode) {
        super(debug);
        this.resultCode = resultCode;
        this.receiver = receiver;
    }

    @Override
    public final void sendResult() {
        int code = this.resultCode;
        ResultSink sink = this.receiver;
        switch (code) {
            case 0:
                // flags comes from ServiceResult. Testing only the value 2 ignores every other
                // bit.
                if ((this.flags & 2) != 0) {
                    sink.send(-1, null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("media_item", null);
                sink.send(0, bundle);
                return;
            case 1:
                sink.send(-1, null);
                return;
            default:
                sink.send(0, null);
                return;
        }
    }
}
