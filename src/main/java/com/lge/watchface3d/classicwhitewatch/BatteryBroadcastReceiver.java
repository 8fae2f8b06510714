/*
 * Follows the battery charge for the classic-white face. The constructor registers for the sticky
 * ACTION_BATTERY_CHANGED broadcast, whose last intent comes back at once and gives the current
 * level; later broadcasts update it. getBatteryLevel returns it in percent, and destroy
 * unregisters.
 */
package com.lge.watchface3d.classicwhitewatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryBroadcastReceiver extends BroadcastReceiver {

	private Context mContext = null;
	/**
	 * Written on the main thread by onReceive and read on the GL thread.
	 */
	private volatile int mBatteryLevel = 0;

	public BatteryBroadcastReceiver(Context context) {
		mContext = context;
		Intent sticky = mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (sticky != null) {
			onReceive(mContext, sticky);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Level is out of scale; for example level 57 of scale 100 gives 57, and 114 of 200 also
		// gives 57.
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		mBatteryLevel = level * 100 / scale;
	}

	public int getBatteryLevel() {
		return mBatteryLevel;
	}

	public void destroy() {
		mContext.unregisterReceiver(this);
		mContext = null;
	}
}
