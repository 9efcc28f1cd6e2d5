/*
 * Re-registers the app's recurring alarm through MyAlarmManager.setRecurringAlarm for any
 * broadcast it receives, without checking the intent's action.
 */
package com.cyvitro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branorix.oilfieldcertificates.MyAlarmManager;

public class RebootReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		MyAlarmManager.setRecurringAlarm(context);
	}
}
