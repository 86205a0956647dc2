/*
 * Result sink over one of two targets: a Messenger for send and getBinder, or a
 * MediaBrowserService.Result for sendResult. Each method casts the target, so calling one meant
 * for the other type throws ClassCastException. sendResult turns a list of parcels into
 * MediaBrowser items, or one parcel into a single item, and passes it to the platform result.
 */
package app.player;

import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

public final class ResultSender implements ResultSink {
    public final Object target;

    public ResultSender(Object target) {
        this.target = target;
    }

    /** Sends the code and bundle to the Messenger; a client that is gone is not told. */
    @Override
    public void send(int resultCode, Bundle resultData) {
        Message message = Message.obtain();
        message.what = resultCode;
        message.setData(resultData);
        try {
            ((Messenger) this.target).send(message);
        } catch (RemoteException e) {
            // The message is recycled only when sending fails; on success it has been handed to
            // the receiver.
            message.recycle();
        }
    }

    public IBinder getBinder() {
        return ((Messenger) this.target).getBinder();
    }

    public void sendResult(Object result) {
        boolean isList = result instanceof List;
        Object items = null;
        MediaBrowserService.Result platformResult = (MediaBrowserService.Result) this.target;
        if (isList) {
            List list = (List) result;
            if (list != null) {
                ArrayList itemList = new ArrayList(list.size());
                for (Parcel parcel : (List<Parcel>) list) {
                    // Each parcel is rewound to read from its start and recycled once its item is
                    // built.
                    parcel.setDataPosition(0);
                    itemList.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    parcel.recycle();
                }
                items = itemList;
            }
        } else {
            if (result instanceof Parcel) {
                Parcel parcel2 = (Parcel) result;
                parcel2.setDataPosition(0);
                platformResult.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel2));
                parcel2.recycle();
                return;
            }
        }
        // Reached for lists and for results that are neither List nor Parcel; the latter send a
        // null list.
        platformResult.sendResult((List) items);
    }
}
