package app.player;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * One class serves four callbacks; eventType picks which DefaultAnalyticsCollector helper receives
 * the time, flag and listener.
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
				DefaultAnalyticsCollector.b(evE, evFlag, anL);
				return;
			}
			case 1: {
				DefaultAnalyticsCollector.s(evE, evFlag, anL);
				return;
			}
			case 2: {
				DefaultAnalyticsCollector.q(evE, evFlag, anL);
				return;
			}
			// Any eventType other than 0 to 2 goes to this helper.
			default: {
				DefaultAnalyticsCollector.c(evE, evFlag, anL);
				return;
			}
		}
	}
}
