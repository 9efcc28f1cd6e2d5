/*
 * Handles alarm broadcasts while holding a partial wake lock. For the START_ALARM_FILTER action
 * with extras, it stops the alarm whose id arrives in the long extra "id". It then builds one
 * notification that opens SliderActivity and shows the MSG extra. That notification is posted
 * under each of the four reminder slots whose NOTIFID extra equals the slot's id and whose EXPDATE
 * extra equals the slot's time key. A time-change broadcast is only logged, and boot completion
 * does nothing here. Any exception is printed, and the wake lock is still released.
 */
package com.cyvitro.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.gc.materialdesign.R;
import com.cyvitro.global.Consts;
import com.cyvitro.global.Global;
import com.branorix.oilfieldcertificates.MyAlarmManager;
import com.branorix.oilfieldcertificates.SliderActivity;

/**
 * Broadcastreceiver for fetching alarm details from MyAlarmManager Class.
 * When alarm expires this class fetch notification id and calls for notification.
 *
 */

public class AlarmBroadcastReceiver extends BroadcastReceiver {

	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// A partial wake lock keeps the CPU running while the notifications are built. It is
		// released in the finally block, also when building them fails.
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE); 
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag"); 
		wl.acquire(); 
		try {
			
			// when system time changes , this intent is fetched 
			if(intent!=null && intent.getAction().compareTo(Intent.ACTION_TIME_CHANGED)==0){
				Log.e("DateChange", "DateChange");
			}
			
			// alarm will fire 				
			if(intent!=null && intent.getAction().compareTo(Consts.START_ALARM_FILTER)==0){
				
					if(intent.getExtras() != null){		
						
						Log.v("","inside startalarm receiver : " + intent.getStringExtra("MSG"));
						
						MyAlarmManager objMyAlarmManager = new MyAlarmManager(context);
						// The id arrives as a long and is narrowed to int, so values beyond the
						// int range keep only their low 32 bits.
						objMyAlarmManager.StopAlarm((int) intent.getExtras().getLong("id"));				
					
						Intent intentnotification = new Intent(context,SliderActivity.class);
						// Request code 0 with FLAG_UPDATE_CURRENT means every notification from
						// here shares one PendingIntent, which is updated in place.
						PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intentnotification, PendingIntent.FLAG_UPDATE_CURRENT); 						
						
						NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(context)         
				        .setSmallIcon(R.drawable.ic_launcher)          
				        .setContentTitle("OildFieldCertificates")
				        .setContentText(intent.getStringExtra("MSG"))
				        .setContentIntent(contentIntent);
						nBuilder.setAutoCancel(true);

						// Gets an instance of the NotificationManager service
						NotificationManager mNotificationManager =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

						Log.e("First",""+intent.getStringExtra("NOTIFIDFIRST"));
						Log.e("Second",""+intent.getStringExtra("NOTIFIDSECOND"));
						Log.e("Third",""+intent.getStringExtra("NOTIFIDTHIRD"));
						Log.e("Fourth",""+intent.getStringExtra("NOTIFIDFOURTH"));

						Log.e("Expire Date Days Diff", ""+intent.getStringExtra("EXPDATE"));
						// Example: NOTIFIDFIRST "2001" with EXPDATE "FIRSTALARMTIME" posts under
						// id 2001. A missing NOTIFID extra is null, so equals throws; the catch
						// below absorbs it and the later slots are skipped. With the time keys as
						// initialized, one intent matches at most one slot.
						if(intent.getStringExtra("NOTIFIDFIRST").equals(""+Global.ALARMONEID) && intent.getStringExtra("EXPDATE").equals(""+Global.FIRSTALARMTIME)){
							Log.e("FisrtNotif","FisrtNotif");
							mNotificationManager.notify(Global.ALARMONEID, nBuilder.build());
						}
						// Each matching slot posts under its own id, so a notification from one
						// slot does not replace another's.
						if(intent.getStringExtra("NOTIFIDSECOND").equals(""+Global.ALARMTWOID) && intent.getStringExtra("EXPDATE").equals(""+Global.SECONDALARMTIME)){
							Log.e("SecondNotif","SecondNotif");
							mNotificationManager.notify(Global.ALARMTWOID, nBuilder.build());
						}
						if(intent.getStringExtra("NOTIFIDTHIRD").equals(""+Global.ALARMTHREEID) && intent.getStringExtra("EXPDATE").equals(""+Global.THIRDALARMTIME)){
							Log.e("ThirdNotif","ThirdNotif");
							mNotificationManager.notify(Global.ALARMTHREEID, nBuilder.build());
						}
						if(intent.getStringExtra("NOTIFIDFOURTH").equals(""+Global.ALARMFOURTHID) && intent.getStringExtra("EXPDATE").equals(""+Global.FOURTHALARMTIME)){
							Log.e("FourthNotif","FourthNotif");
						    mNotificationManager.notify(Global.ALARMFOURTHID, nBuilder.build());

						}
					}
										
			}else{				
				if(intent!=null && intent.getAction().compareTo(Intent.ACTION_BOOT_COMPLETED)==0){
				}
			}	
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			wl.release();
		}
	}	
	
	
	
	
}
