/*
 * Gives JGCallObserver a concrete, stateless base whose callbacks all return at once, so events
 * may arrive in any order and an override never needs to call super.
 */
package com.cisco.jabber.guest.sdk.jcf;

import com.cisco.jabber.jcf.JGCallObserver;
import com.cisco.jabber.jcf.JabberCRestWaitEvent;

import java.util.List;

/**
 * A JGCallObserver that ignores every event. Observers override only the events they handle.
 */
public class BaseJGCallObserver implements JGCallObserver {
    @Override
    public void OnCallStateChanged() {
    }

    /**
     * The only callback here with arguments, the wait events added and removed; this base reads
     * neither list, so an override handles them entirely itself.
     */
    @Override
    public void OnEventChanged(List<JabberCRestWaitEvent> added, List<JabberCRestWaitEvent> removed) {
    }

    @Override
    public void OnSentDTMFChanged() {
    }

    @Override
    public void OnAudioOutMuteStateChanged() {
    }

    @Override
    public void OnVideoOutMuteStateChanged() {
    }

    @Override
    public void OnVideoInMuteStateChanged() {
    }

    @Override
    public void OnCameraSwitchedChanged() {
    }

    @Override
    public void OnVideoLicenseActivatedChanged() {
    }

    @Override
    public void OnServerConfigurationPreparedChanged() {
    }

    @Override
    public void OnAutoCallPreparedChanged() {
    }

    @Override
    public void OnAutoCallExecutedChanged() {
    }

    @Override
    public void OnRemoteDisplayNameChanged() {
    }

    @Override
    public void OnRemoteScreenShareActiveChanged() {
    }

    @Override
    public void OnVideoControlEnabledChanged() {
    }
}
