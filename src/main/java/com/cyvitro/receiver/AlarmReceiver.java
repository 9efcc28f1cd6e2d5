/*
 * Checks every stored ticket against the reminder settings and posts a notification for each one
 * that is due. onReceive loads all rows from OilCertificateDetailTable and turns each row with a
 * non-empty expiry date into a ShowNotificationBean. Each bean carries its days to expiry from
 * CommonUtils.getExpireDays and the result of ShowNotification. onReceive then walks the beans and
 * calls sendNotification for the flagged ones. ShowNotification reads four on/off flags and four
 * day counts from Preferences. mArrayList is an instance field and is never cleared here, so
 * another onReceive on the same instance appends to the earlier run's beans.
 */
package com.cyvitro.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.gc.materialdesign.R;
import com.cyvitro.global.Preferences;
import com.cyvitro.database.OilCertificateDetailTable;
import com.cyvitro.entity.OilCertificateDetailTableEntity;
import com.cyvitro.entity.ShowNotificationBean;
import com.cyvitro.global.CommonUtils;
import com.cyvitro.global.Global;
import com.branorix.oilfieldcertificates.SliderActivity;

import java.util.ArrayList;

public class AlarmReceiver extends BroadcastReceiver {

    // Variables..
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    /**
     * The first reminder's id. Each reminder of a run adds its index to it, so every due ticket's
     * message stays visible.
     */
    public static final int NOTIFICATION_ID = 27;
    public static String TAG = "AlarmReceiver";

    private OilCertificateDetailTable mDetailTable;

    // DB list
    public ArrayList<OilCertificateDetailTableEntity> mTicketEntity = new ArrayList<OilCertificateDetailTableEntity>();
    public ArrayList<ShowNotificationBean> mArrayList = new ArrayList<ShowNotificationBean>();


    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e(TAG,"onReceive");

        // Initialize DB
        mDetailTable= new OilCertificateDetailTable(context);

        // Get all details from the table
        mTicketEntity = mDetailTable.get_alloilcertificatedetail_fromtable();

        Log.i(TAG, "DB Array Size.."+mTicketEntity.size());

        if(mTicketEntity != null && mTicketEntity.size() > 0){

            for(int i =0;i<mTicketEntity.size();i++){

                // A row is skipped when its expiry string is empty. The day count and the due flag
                // are both computed from that same string.
                if(!mTicketEntity.get(i).getDateExpired().equals("")){

                    // Add to ArrayList ,if expireddate contains some value
                    mArrayList.add(new ShowNotificationBean(mTicketEntity.get(i).getFolderName(),
                            mTicketEntity.get(i).getTicketName(),mTicketEntity.get(i).getDateCompleted(),
                            mTicketEntity.get(i).getDateExpired(),mTicketEntity.get(i).getFrontImagePath(),
                            mTicketEntity.get(i).getBackImagePath(),mTicketEntity.get(i).getId(),
                            CommonUtils.getExpireDays(mTicketEntity.get(i).getDateExpired()),
                            ShowNotification(mTicketEntity.get(i).getDateExpired(),context)));

                }
            }

        }

        if(mArrayList != null && mArrayList.size() > 0){

            for(int i =0;i<mArrayList.size();i++){

                Log.e(TAG,"isShowNotification.."+mArrayList.get(i).isShowNotification());

                if(mArrayList.get(i).isShowNotification()){

                    // The id is NOTIFICATION_ID plus the index in mArrayList, not in the table, so
                    // the third bean (i = 2) posts as 29. The text uses the stored day count: 7
                    // gives "Your ticket will expire in 7 days. ".
                    sendNotification("Your ticket will expire in "+mArrayList.get(i).getDaydifference()+" days. ",NOTIFICATION_ID + i,context);
                }
            }
        }

    }

    /**
     * Returns true when the days to expiry equal the day count of any enabled slot. For example,
     * with the second slot on and its value "7", a ticket 7 days out returns true even if the
     * other slots are off.
     */
    public boolean ShowNotification(String expiredDate, Context mContext){

        int days = CommonUtils.getExpireDays(expiredDate);

        Log.e(TAG,"days.."+days);

        Log.e("IsFirstOn---",""+Preferences.getPreference_boolean(mContext, Global.ISFIRSTON));
        Log.e("IsSecondOn---",""+Preferences.getPreference_boolean(mContext,Global.ISSECONDON));
        Log.e("IsThirdOn---",""+Preferences.getPreference_boolean(mContext,Global.ISTHIRDON));
        Log.e("IsFourthOn---",""+Preferences.getPreference_boolean(mContext,Global.ISFOURTHON));
        // Integer.valueOf runs for all four values here, enabled or not. A stored value that isn't
        // an integer string therefore throws NumberFormatException, which nothing in this receiver
        // catches.
        Log.e("IsFirstValue---",""+Integer.valueOf(Preferences.getPreference(mContext, Global.FIRSTALARMVALUE)));
        Log.e("IsSecondValue---",""+Integer.valueOf(Preferences.getPreference(mContext, Global.SECONDALARMVALUE)));
        Log.e("IsThirdValue---",""+Integer.valueOf(Preferences.getPreference(mContext, Global.THIRDALARMVALUE)));
        Log.e("IsFourthValue---",""+Integer.valueOf(Preferences.getPreference(mContext, Global.FOURTHALARMVALUE)));

        // Each && skips parsing a disabled slot's value. The == unboxes the Integer, so the
        // comparison is by number, not by reference.
        if((Preferences.getPreference_boolean(mContext, Global.ISFIRSTON)
                && days == Integer.valueOf(Preferences.getPreference(mContext, Global.FIRSTALARMVALUE)))
                || (Preferences.getPreference_boolean(mContext, Global.ISSECONDON)
                && days == Integer.valueOf(Preferences.getPreference(mContext, Global.SECONDALARMVALUE)))
                || (Preferences.getPreference_boolean(mContext, Global.ISTHIRDON)
                && days == Integer.valueOf(Preferences.getPreference(mContext, Global.THIRDALARMVALUE)))
                || (Preferences.getPreference_boolean(mContext, Global.ISFOURTHON)
                && days == Integer.valueOf(Preferences.getPreference(mContext, Global.FOURTHALARMVALUE)))) {

            return true;
        }

        return false;
    }


    /**
     * Posts msg under the given id, choosing the builder by platform version. Any exception is
     * printed and that notification is not posted.
     */
    @SuppressLint("NewApi")
    private void sendNotification(String msg, int id, Context c) {
        try {
            // Fetched on each call and kept in the field; only this method uses it.
            mNotificationManager = (NotificationManager)
                    c.getSystemService(Context.NOTIFICATION_SERVICE);

            // Request code 0 and flags 0 give every reminder the same PendingIntent to
            // SliderActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
                    new Intent(c, SliderActivity.class), 0);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The exact-Lollipop test must come before the >= HONEYCOMB test, or Lollipop would
            // take the third branch. The two NotificationCompat branches build the same
            // notification.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                        c).setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(c.getString(R.string.app_name))
                        .setSound(alarmSound).setAutoCancel(true).setStyle(
                                new NotificationCompat.BigTextStyle()
                                        .bigText(msg)).setContentText(msg);

                mBuilder.setContentIntent(contentIntent);
                mNotificationManager.notify(id, mBuilder.build());
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop the platform builder adds a large icon but sets neither auto-cancel
                // nor the big-text style, so the notification stays after it is tapped.
                Notification.Builder builder = new Notification.Builder(c);
                builder.setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(c.getString(R.string.app_name))
                        .setLargeIcon(BitmapFactory.decodeResource(c.getResources(),
                                R.drawable.ic_launcher)).setSound(alarmSound)
                        .setContentText(msg);
                Notification n = builder.build();
                mNotificationManager.notify(id, n);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                        c).setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle(c.getString(R.string.app_name))
                        .setSound(alarmSound).setAutoCancel(true).setStyle(
                                new NotificationCompat.BigTextStyle()
                                        .bigText(msg)).setContentText(msg);

                mBuilder.setContentIntent(contentIntent);
                mNotificationManager.notify(id, mBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
