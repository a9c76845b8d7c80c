package com.google.android.gms.common.stats;

public class e 
{
	private final android.support.v4.util.SimpleArrayMap<java.lang.String, java.lang.Long> c;
	private final int b;
	private final long a;
	
	public e() 
	{
		this.a = 60000;
		this.b = 10;
		this.c = new android.support.v4.util.SimpleArrayMap<java.lang.String, java.lang.Long>(10);
	}
	
	public e(final int n, final long thresholdMillis) 
	{
		this.a = thresholdMillis;
		this.b = n;
		this.c = new android.support.v4.util.SimpleArrayMap<java.lang.String, java.lang.Long>();
	}
	
	/**
	 * n is the age limit in milliseconds and n2 the reference time, both on the elapsedRealtime
	 * clock passed in by the caller.
	 */
	private void a(final long n, final long n2) 
	{
		for (int i = this.c.size() - 1; i >= 0; --i) 
		{
			if (n2 - this.c.valueAt(i) >= n) 
			{
				this.c.removeAt(i);
			}
		}
	}
	
	public Long a(final java.lang.String s) 
	{
		final long elapsedRealtime = android.os.SystemClock.elapsedRealtime();
		long n = this.a;
		synchronized (this) 
		{
			// Evict old entries with a shrinking threshold until there is room
			while (this.c.size() >= this.b) 
			{
				this.a(n, elapsedRealtime);
				// The limit halves on every pass, e.g. 60000 ms, then 30000, then 15000.
				n /= 2;
				android.util.Log.w("ConnectionTracker", "The max capacity " + this.b + " is not enough. Current durationThreshold is: " + n);
			}
			return this.c.put(s, elapsedRealtime);
		}
	}
	
	/**
	 * Returns false when remove yields null for s, true otherwise.
	 */
	public boolean b(final java.lang.String s) 
	{
		synchronized (this) 
		{
			if (this.c.remove(s) == null) 
			{
				return false;
			}
		}
		return true;
	}
}
