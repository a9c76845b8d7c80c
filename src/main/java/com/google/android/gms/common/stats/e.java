package com.google.android.gms.common.stats;

import android.os.SystemClock;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

public class e 
{
	private final SimpleArrayMap<String, Long> entries;
	private final int maxCapacity;
	private final long thresholdMillis;
	
	public e() 
	{
		this.thresholdMillis = 60000;
		this.maxCapacity = 10;
		this.entries = new SimpleArrayMap<String, Long>(10);
	}
	
	public e(final int maxCapacity, final long thresholdMillis) 
	{
		this.thresholdMillis = thresholdMillis;
		this.maxCapacity = maxCapacity;
		this.entries = new SimpleArrayMap<String, Long>();
	}
	
	/**
	 * maxAgeMillis is the age limit in milliseconds and now the reference time, both on the
	 * elapsedRealtime clock passed in by the caller.
	 */
	private void evictOlderThan(final long maxAgeMillis, final long now) 
	{
		for (int i = this.entries.size() - 1; i >= 0; --i) 
		{
			if (now - this.entries.valueAt(i) >= maxAgeMillis) 
			{
				this.entries.removeAt(i);
			}
		}
	}
	
	public Long a(final String key) 
	{
		final long elapsedRealtime = SystemClock.elapsedRealtime();
		long threshold = this.thresholdMillis;
		synchronized (this) 
		{
			// Evict old entries with a shrinking threshold until there is room
			while (this.entries.size() >= this.maxCapacity) 
			{
				this.evictOlderThan(threshold, elapsedRealtime);
				// The limit halves on every pass, e.g. 60000 ms, then 30000, then 15000.
				threshold /= 2;
				Log.w("ConnectionTracker", "The max capacity " + this.maxCapacity + " is not enough. Current durationThreshold is: " + threshold);
			}
			return this.entries.put(key, elapsedRealtime);
		}
	}
	
	/**
	 * Returns false when remove yields null for key, true otherwise.
	 */
	public boolean b(final String key) 
	{
		synchronized (this) 
		{
			if (this.entries.remove(key) == null) 
			{
				return false;
			}
		}
		return true;
	}
}
