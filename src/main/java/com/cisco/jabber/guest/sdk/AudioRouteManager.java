/*
 * Keeps the current audio route in mAudioRoute on top of the system AudioManager. The constructor
 * reads the starting route and registers a receiver for headset plug and Bluetooth SCO state
 * broadcasts, which re-read the route whenever the system changes it. setAudioRoute applies a
 * chosen route to the AudioManager. Both paths end in routeChanged, which stores the new route and
 * forwards it to the call.
 */
package com.cisco.jabber.guest.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes the call's audio to the speaker, the earphone (earpiece or wired headset) or a Bluetooth
 * headset. Every change of route, chosen here or made by plugging a headset in or out, reaches
 * the current call's audioRouteUpdated.
 */
public class AudioRouteManager {
    private final AudioManager mAudioManager;
    private JabberGuestCall.AudioRouteType mAudioRoute;

    public AudioRouteManager(Context appContext) {
        mAudioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        mAudioRoute = readAudioRoute();
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        // The intent's extras are ignored; each headset or SCO broadcast re-reads the route from
        // the AudioManager flags.
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                routeChanged(readAudioRoute());
            }
        }, filter);
    }

    /**
     * @return speaker and earphone, and bluetooth while a Bluetooth headset is connected
     */
    public List<JabberGuestCall.AudioRouteType> getAudioRoutes() {
        List<JabberGuestCall.AudioRouteType> routes = new ArrayList<>();
        routes.add(JabberGuestCall.AudioRouteType.speaker);
        routes.add(JabberGuestCall.AudioRouteType.earphone);
        // getDevices exists only from API 23, so older devices are offered only speaker and
        // earphone.
        if (Build.VERSION.SDK_INT >= 23) {
            for (AudioDeviceInfo device : mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    routes.add(JabberGuestCall.AudioRouteType.bluetooth);
                    // Stopping at the first SCO output keeps bluetooth in the list at most once.
                    break;
                }
            }
        }
        return routes;
    }

    public JabberGuestCall.AudioRouteType getAudioRoute() {
        return mAudioRoute;
    }

    public void setAudioRoute(JabberGuestCall.AudioRouteType route) {
        boolean bluetooth = route == JabberGuestCall.AudioRouteType.bluetooth;
        // Speakerphone is on only for speaker, so both earphone and bluetooth turn it off.
        mAudioManager.setSpeakerphoneOn(route == JabberGuestCall.AudioRouteType.speaker);
        if (bluetooth) {
            mAudioManager.startBluetoothSco();
        } else {
            mAudioManager.stopBluetoothSco();
        }
        mAudioManager.setBluetoothScoOn(bluetooth);
        // The requested route is recorded at once, and a later SCO broadcast re-reads the flags
        // and may replace it.
        routeChanged(route);
    }

    private JabberGuestCall.AudioRouteType readAudioRoute() {
        // Bluetooth is checked first, so it wins when SCO and speakerphone are both on.
        if (mAudioManager.isBluetoothScoOn()) {
            return JabberGuestCall.AudioRouteType.bluetooth;
        }
        return mAudioManager.isSpeakerphoneOn() ? JabberGuestCall.AudioRouteType.speaker
                : JabberGuestCall.AudioRouteType.earphone;
    }

    private void routeChanged(JabberGuestCall.AudioRouteType route) {
        // Repeats are dropped, so setting speaker twice notifies the call once.
        if (route == mAudioRoute) {
            return;
        }
        mAudioRoute = route;
        JabberGuestCall call = JabberGuestCall.getInstance();
        // Without a call the route is still stored, and it is read back through getAudioRoute.
        if (call != null) {
            call.audioRouteUpdated(route);
        }
    }
}
