/*
 * A mutable holder with no behavior that groups one player slot's views, its ExoPlayer, a muted
 * flag, an index and a StreamItem. Every field is public and non-final, and stays null, false or 0
 * until something assigns it.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.selvara.player2030.data.models.StreamItem;

public final class PlayerViewState {
    public View container;
    public TextView channelName;
    public ImageView changeChannelButton;
    public TextView audioBadge;
    public ExoPlayer player;
    public PlayerView playerView;
    public ImageView fullscreenButton;
    public boolean muted;
    public int index;
    public StreamItem stream;
    public ImageView closeButton;
    public ProgressBar bufferingBar;
    public View emptyState;
}
