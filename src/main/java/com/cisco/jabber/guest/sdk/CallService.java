package com.cisco.jabber.guest.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

public class CallService extends Service implements SensorEventListener {

    public static final String ARG_PENDING_INTENT_FOR_NOTIFICATION = "pending-intent-for-notification";

    private int mStartId = -1;
    private boolean mIsNotificationVisible = false;
    private PendingIntent mPendingIntent;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private Handler mHandler;
    // Sometimes the proximity sensor reports proximity change upon app starts.
    // When this occurs, the value is either 0.0 or far value.
    // In this case, we want to ingnore it. Use this variable to keep track of
    // the first progimity changed event reported.
    private long mFirstProximityChangedEvent = 0;
    // flag indicating we have muted video thru proximity detection automatically. 
    // only in when this flag is set, we can unmute video thru proximity detection
    private boolean mProximityTriggeredMute = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK call events come through JabberGuestCall, while phone state changes come through
        // this context. onDestroy must unregister the receiver in both places.
        JabberGuestCall.registerReceiver(getApplicationContext(), mBroadcastReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mStartId = startId;
        // A START_STICKY restart delivers a null intent. In that case the pending intent is not
        // read.
        if(intent != null){
            mPendingIntent = intent.getParcelableExtra(ARG_PENDING_INTENT_FOR_NOTIFICATION);
            // onCreate's receiver posts the notification before this intent arrives: post it again
            // with the intent that brings the call back.
            if (mIsNotificationVisible) {
                setCallNotification();
            }
        }

        // Listen to device proximity sensor to mute video
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mHandler = new Handler();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        //we may need to clear call notification
        if (mIsNotificationVisible) {
            clearCallNotification();
        }

        JabberGuestCall.unregisterReceiver(mBroadcastReceiver);
        unregisterReceiver(mBroadcastReceiver);
        mSensorManager.unregisterListener(this);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (JabberGuestCall.ACTION_INSTANCE_AVAILABLE.equals(action)) {
                processNewInstanceAvailable(intent);
            } else if (JabberGuestCall.ACTION_CALL_STATE_CHANGED.equals(action)) {
                processCallStateChanged(intent);
            } else if (JabberGuestCall.ACTION_CALL_CONTROL_EVENT.equals(action)) {
                processCallControlEvent(intent);
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Off-hook means a cellular call was answered or dialed, so the guest call is
                // ended.
                if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState)) {
                    JabberGuestCall call = JabberGuestCall.getInstance();
                    if (call != null) {
                        call.end();
                    }
                }
            } else if (JabberGuestCall.ACTION_CALL_ERROR_EVENT.equals(action)) {
                processCallErrorEvent(intent);
            } else if (JabberGuestCall.ACTION_REMOTE_DISPLAY_NAME_CHANGED.equals(action)) {
                processRemoteDisplayNameChanged();
            }
        }
    };

    private void processNewInstanceAvailable(Intent intent) {
        JabberGuestCall call = JabberGuestCall.getInstance();
        updateNewJabberGuestCallState(call, call.getState());
    }

    private void processCallStateChanged(Intent intent) {
        JabberGuestCall.State state = (JabberGuestCall.State) intent.getSerializableExtra(JabberGuestCall.ARG_CALL_STATE_VALUE);
        JabberGuestCall call = JabberGuestCall.getInstance();
        updateNewJabberGuestCallState(call, state);
    }

    private void processRemoteDisplayNameChanged() {
        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call != null) {
            updateNewJabberGuestCallState(call, call.getState());
        }
    }

    private void updateNewJabberGuestCallState(JabberGuestCall call, JabberGuestCall.State state) {
        switch (state) {
            case GuestCallStateConnecting:
                // start notification
                setCallNotification();
                break;

            case GuestCallStateDisconnecting:
                // stopSelf leads to onDestroy. Because the notification is cleared first,
                // mIsNotificationVisible is false there and stopForeground is not called twice.
                clearCallNotification();
                stopSelf();
                break;

            default:
                break;
        }
    }

    private void processCallControlEvent(Intent intent) {
        JabberGuestCall call = JabberGuestCall.getInstance();
        // Once video is unmuted by any means, the proximity mute no longer applies, so a later far
        // reading must not act on it.
        if (call != null && !call.isVideoMuted()) {
            // if video is muted thru other means, it is not triggered by proximity detection
            mProximityTriggeredMute = false;
        }
    }

    private void processCallErrorEvent(Intent intent) {

    }

    protected void setCallNotification() {

        JabberGuestCall call = JabberGuestCall.getInstance();

        String appName = getResources().getString(getApplicationInfo().labelRes);
        // With no call the name is empty, so the text still formats.
        String toName = call != null ? call.getToDisplayName() : "";

        CharSequence name = getResources().getString(getApplicationInfo().labelRes);

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id must match the one given to the builder below, or the notification
            // has no channel on API 26+.
            NotificationChannel channel = new NotificationChannel("Jabber Guest", name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Jabber Guest");
        builder.setContentTitle(appName);
        builder.setContentText(String.format(getString(R.string.jgsdk_call_with), toName));
        builder.setSmallIcon(R.drawable.jgsdk_ic_stat_notify_jabber_guest);
        builder.setContentIntent(mPendingIntent);
        builder.setOngoing(true);

        // The latest start id serves as the notification id.
        startForeground(mStartId, builder.build());
        mIsNotificationVisible = true;
    }

    protected void clearCallNotification() {
        stopForeground(true);
        mIsNotificationVisible = false;
    }

    // SensorEventListener methods
    // //////////////////////////////////////////////////////////////////////

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // no need to do anything
    }

    public void onSensorChanged(SensorEvent event) {

        JabberGuestCall call = JabberGuestCall.getInstance();
        if (call == null) {
            return;
        }

        float distance = event.values[0];
        float maxRange = event.sensor.getMaximumRange();

        // On these models event.sensor.getMaximumRange() is not correct. Hardcode
        // max range to 5.0. This is inaccurate but we have our best effort
        if (Build.MODEL.startsWith("SM-G800") || Build.MODEL.equals("XP7700") || Build.MODEL.equals("Smart-Ex 01")) {
            maxRange = 5.0f;
        }

        long time = SystemClock.elapsedRealtime();
        // The first event only records its time. After that, a reading of 0 within 500 ms of that
        // first event is dropped as a start-up report, while nonzero readings are always
        // processed.
        if (0 == mFirstProximityChangedEvent) {
            mFirstProximityChangedEvent = time;
        } else if (distance == 0) {
            if (time - mFirstProximityChangedEvent < 500) {
                // Don't process it
                return;
            }
        }

        // Any reading below the maximum range counts as near. For example, with maxRange 5.0, a
        // distance of 0.0 mutes and 5.0 unmutes.
        if (distance < maxRange) {
            // mute video
            mHandler.removeCallbacks(mMuteVideoRunnable);
            mHandler.postDelayed(mMuteVideoRunnable, 1000);

        } else {
            // un-mute video
            mHandler.removeCallbacks(mMuteVideoRunnable);
            // This leaves alone a mute the user made, because only mMuteVideoRunnable sets
            // mProximityTriggeredMute.
            if (call.isVideoMuted() && mProximityTriggeredMute) {
                // only un-mute if video was muted by proximity detection
                call.unmuteVideo();
            }
        }
    }

    /**
     * Runs 1 s after the last near reading. It mutes only if video is still unmuted, and marks the
     * mute as proximity-triggered so a later far reading may undo it.
     */
    Runnable mMuteVideoRunnable = new Runnable() {

        @Override
        public void run() {
            JabberGuestCall call = JabberGuestCall.getInstance();
            if (call == null) {
                return;
            }

            if (!call.isVideoMuted()) {

                mProximityTriggeredMute = true;
                call.muteVideo();
            }
        }
    };
}
