/*
 * Carries one boolean analytics change as a ListenerSet.Event; invoke casts each listener to
 * AnalyticsListener and calls the callback that eventType selects, passing the stored event time
 * and flag.
 */
package app.player;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

/**
 * One class serves four callbacks; eventType picks which listener callback receives
 * the time and flag.
 */
public final class AnalyticsEvent implements ListenerSet.Event {
	public final int eventType;
	public final AnalyticsListener.EventTime eventTime;
	public final boolean flag;
	public AnalyticsEvent(AnalyticsListener.EventTime eventTime,int eventType,boolean flag) {
		this.eventType = eventType;
		this.eventTime = eventTime;
		this.flag = flag;
	}
	@Override public final void invoke(java.lang.Object listenerObject){
		AnalyticsListener.EventTime eventTime = this.eventTime;
		boolean flag = this.flag;
		AnalyticsListener listener = (AnalyticsListener)listenerObject;
		switch (this.eventType) {
			case 0: {
				// Type 0 reaches both the older onLoadingChanged and onIsLoadingChanged, so a
				// listener overriding either one sees the change.
				listener.onLoadingChanged(eventTime, flag);
				listener.onIsLoadingChanged(eventTime, flag);
				return;
			}
			case 1: {
				listener.onSkipSilenceEnabledChanged(eventTime, flag);
				return;
			}
			case 2: {
				listener.onShuffleModeChanged(eventTime, flag);
				return;
			}
			// Every type other than 0, 1 and 2 lands here, so 3 and -1 alike reach
			// onIsPlayingChanged.
			default: {
				listener.onIsPlayingChanged(eventTime, flag);
				return;
			}
		}
	}
}
