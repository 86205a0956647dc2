package app.player;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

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
		AnalyticsListener.EventTime evE;
		boolean evFlag;
		AnalyticsListener anL;
				 
		int id = this.eventType;
		evE = this.eventTime;
		evFlag = this.flag;
		anL = (AnalyticsListener)listenerObject;
		switch (id) {
			case 0: {
				anL.onLoadingChanged(evE, evFlag);
				anL.onIsLoadingChanged(evE, evFlag);
				return;
			}
			case 1: {
				anL.onSkipSilenceEnabledChanged(evE, evFlag);
				return;
			}
			case 2: {
				anL.onShuffleModeChanged(evE, evFlag);
				return;
			}
			// Any eventType other than 0 to 2 goes to this helper.
			default: {
				anL.onIsPlayingChanged(evE, evFlag);
				return;
			}
		}
	}
}
