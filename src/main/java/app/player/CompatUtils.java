/*
 * Static wrappers around three platform calls: the allowed audio capture policy on an attributes
 * builder, saving styleable attribute data for a coordinator layout, and turning on TLS session
 * tickets for a socket.
 */
package app.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.selvara.player2030.R;

import javax.net.ssl.SSLSocket;

public abstract class CompatUtils {
    public static void setCapturePolicy(AudioAttributes.Builder builder, int policy) {
        builder.setAllowedCapturePolicy(policy);
    }

    public static void saveStyleableAttributes(CoordinatorLayout self, Context context, int[] attrs, AttributeSet attrSet, TypedArray values) {
        // Uses R.attr.coordinatorLayoutStyle as the default style attribute and 0 as the default
        // style resource.
        self.saveAttributeDataForStyleable(context, attrs, attrSet, values, R.attr.coordinatorLayoutStyle, 0);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
