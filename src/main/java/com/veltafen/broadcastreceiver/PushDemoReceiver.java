/*
 * Turns incoming push broadcasts into system notifications. onReceive stores the context in a
 * field and acknowledges payload messages through PushManager. Unless the isfirst flag in the
 * env_info preferences is true, it then hands the decoded payload to showNotification.
 * showNotification splits the payload on '$' into a type code and fields, builds an Intent for the
 * matching detail screen, and posts a notification that opens that screen when tapped.
 * showNotification reads the context field, so it can only run after onReceive has assigned it.
 */
package com.veltafen.broadcastreceiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.veltafen.moa.R;
import com.veltafen.model.Notice;
import com.veltafen.ui.TodoDetailActivity;
import com.veltafen.ui.circulate.CirculateReceiveActivity;
import com.veltafen.ui.mail.MailDetailActivity;
import com.veltafen.ui.notice.NoticeDetailActivity;
import com.veltafen.ui.schedule.ScheduleCreateActivity;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

//处理个推消息的类。
@SuppressLint("NewApi")
public class PushDemoReceiver extends BroadcastReceiver
{

	/**
	 * Set at the start of every onReceive and read by showNotification for system services and
	 * Intents.
	 */
	private Context context;
	private Gson converter = new Gson();
	/**
	 * Joins the current HHmmss time with a random 0–99 suffix: at 14:30:05 with 7 drawn the text
	 * is 1430057, and with 42 drawn it is 14300542. The text is at most eight digits, so parseInt
	 * always fits in an int.
	 */
	private int createNotificationId(){
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
		String time = sdf.format(date);
		Random random = new Random();
		return Integer.parseInt(time+random.nextInt(100));
	}
	
	
	private void showNotification(String message, Bundle bundle) {
		Intent intent = null;
		String messageType = "";
		String[] arrMsg = null;
		// Payload fields are separated by '$': field 0 picks the screen, field 1 is the text shown
		// in the notification and field 2 is an id. An empty payload leaves arrMsg null.
		if(!message.equals("")){ 
			arrMsg = message.split("\\$");
			if (arrMsg.length > 0) {
				messageType = arrMsg[0];
			}
		}
		// A type and a text are both required before any branch reads arrMsg[1].
		if (arrMsg == null || arrMsg.length < 2) {
			return;
		}
		
		NotificationManager m = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		
		// Each branch first checks that every index it reads exists. For example, type 1 reads up
		// to arrMsg[4], so it needs five fields such as 1$title$id$date$step; a shorter payload
		// posts nothing.
		if(messageType.equals("0")){
			if (arrMsg.length < 3) {
				return;
			}
			intent = new Intent(context,NoticeDetailActivity.class);
			Notice.NoticeList entity = new Notice().new NoticeList();
			entity.setId(arrMsg[2]);
			entity.setActionId("001;402880301d896864011d8987b92c0001");
			entity.setName(arrMsg[1]);
			intent.putExtra("entity", converter.toJson(entity));
			intent.putExtra("ispull", true);
		}else if(messageType.equals("1")){
			if (arrMsg.length < 5) {
				return;
			}
			intent = new Intent(context,TodoDetailActivity.class);
			intent.putExtra("docId", arrMsg[2]);
			intent.putExtra("title", arrMsg[1]);
			intent.putExtra("date", datePart(arrMsg[3]));
			intent.putExtra("nextStep", arrMsg[4]);
			intent.putExtra("ispull", true);
		}else if(messageType.equals("2")){
			if (arrMsg.length < 4) {
				return;
			}
			intent = new Intent(context,MailDetailActivity.class);
			intent.putExtra("oid", arrMsg[2]);
			intent.putExtra("type", "Inbox");
			intent.putExtra("actionId", "001;402880301d7abe9a011d7b1f91350002");
			intent.putExtra("date", datePart(arrMsg[3]));
			intent.putExtra("delete", "402880301e6ba9ef011e6c15ef810003");
			intent.putExtra("markunread", "402880301e6c41d1011e6c8fe5b50002");
			intent.putExtra("ispull", true);
		}else if(messageType.equals("3")){
			if (arrMsg.length < 3) {
				return;
			}
			intent = new Intent(context,ScheduleCreateActivity.class);
			intent.putExtra("id", arrMsg[2]);
			intent.putExtra("ispull", true);
		}else if(messageType.equals("4")){
			if (arrMsg.length < 4) {
				return;
			}
			intent = new Intent(context,CirculateReceiveActivity.class);
			intent.putExtra("docId", arrMsg[2]);
			intent.putExtra("circulateId", "false");
			intent.putExtra("title", arrMsg[1]);
			// Unlike types 1 and 2, the circulate date is passed without being cut by datePart.
			intent.putExtra("date", arrMsg[3]);
			intent.putExtra("ispull", true);
		}else {
			intent = null;
		}
		if (intent == null) {
			return;
		}
		// The request code comes from its own createNotificationId call, separate from the
		// notification id drawn below.
		PendingIntent pintent = PendingIntent.getActivity(context, createNotificationId(), intent, PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder notificationbuilder = new Notification.Builder(context)
		.setAutoCancel(true)
		.setTicker("消息")
		.setSmallIcon(R.drawable.push)
		.setContentTitle("全景协同")
		.setContentText(arrMsg[1])
		.setDefaults(
			Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS
		)  
		.setContentIntent(pintent);
		Notification notification = null;
		// build() exists from Jelly Bean on, and older systems use getNotification(). The notify
		// call after this if/else runs on both branches.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)   
			notification = notificationbuilder.build();    
		else  
			notification = notificationbuilder.getNotification();  
			m.notify(createNotificationId(), notification);
	}

	/**
	 * Keeps the first ten characters, so a sixteen-character timestamp is cut to a ten-character
	 * prefix; shorter values pass through unchanged.
	 */
	private static String datePart(String value) {
		return value.length() > 10 ? value.substring(0, 10) : value;
	}
    
	
	/**
	 * True when getRunningTasks reports at least two tasks out of the up to 100 requested; a null
	 * list gives false.
	 */
	private boolean isAppRunning(final Context context) {
	    final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    List<ActivityManager.RunningTaskInfo> runningProcesses = activityManager.getRunningTasks(100);
	     
	    if (runningProcesses != null) {
	        return runningProcesses.size() >= 2;
	       
    }
	 return false;
 }
		
    
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Must be stored before showNotification runs, because showNotification reads this field.
		this.context = context;
		
		isAppRunning(context);
		
		Bundle bundle = intent.getExtras();
		Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
		
		switch (bundle.getInt("action"))
		{
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				// taskid and messageid identify the delivered message for the feedback call below.
				String taskid = bundle.getString("taskid");
				String messageid = bundle.getString("messageid");
				
				// 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

				
				
				// Starts empty, so a missing payload reaches showNotification as an empty string,
				// which it ignores.
				String data = "";
				if (payload != null)
				{
					data = new String(payload);
					Log.d("GetuiSdkDemo", "receiver payload : " + data);
				}
				
				SharedPreferences pref = context.getSharedPreferences("env_info", Context.MODE_PRIVATE);
				// Notifications are posted only when isfirst is false or absent in env_info, the
				// same preferences file EnvConfig loads and saves.
				boolean flag = pref.getBoolean("isfirst", false);
				if(flag == false){
					showNotification(data,bundle);
				}
				
				break;

			case 10002:
				// 获取ClientID(CID)
				bundle.getString("clientid");


				break;

			default:
				break;
		}
	}	
}
