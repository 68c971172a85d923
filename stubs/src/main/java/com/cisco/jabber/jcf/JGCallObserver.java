/* Stand-in for the native call module (not in this repository). */
package com.cisco.jabber.jcf;

import java.util.List;

/**
 * Stand-in for the native call module's call observer. The engine tells its observers, in order
 * and on the dispatcher's thread (see JcfDispatcher), that a property of the call changed; the
 * observer reads the new value from the JGCall getter named in each method.
 */
public interface JGCallObserver {
    /** getCallState(). */
    void OnCallStateChanged();

    /**
     * The call server raised events; "error" and "bye" carry a JabberCRestWaitError.
     *
     * @param added the new events, never empty
     * @param removed the events that no longer stand
     */
    void OnEventChanged(List<JabberCRestWaitEvent> added, List<JabberCRestWaitEvent> removed);

    /** getSentDTMF(): the digits just sent. */
    void OnSentDTMFChanged();

    /** getAudioOutMuteState(), getAudioOutMuted(). */
    void OnAudioOutMuteStateChanged();

    /** getVideoOutMuteState(), getVideoOutMuted(). */
    void OnVideoOutMuteStateChanged();

    /** getVideoInUnmuted(): the far end's video started or stopped. */
    void OnVideoInMuteStateChanged();

    /** getIsFrontCamera(). */
    void OnCameraSwitchedChanged();

    /** getVideoLicenseActivated(). */
    void OnVideoLicenseActivatedChanged();

    /** getServerConfigurationPrepared(): the server's configuration for the link was received. */
    void OnServerConfigurationPreparedChanged();

    /** getAutoCallPrepared(), getAutoCallDelayTime(): an auto call is counting down, or was cancelled. */
    void OnAutoCallPreparedChanged();

    /** getAutoCallExecuted(): the auto call's delay ran out; the call is to be started now. */
    void OnAutoCallExecutedChanged();

    /** getRemoteDisplayName(). */
    void OnRemoteDisplayNameChanged();

    /** getRemoteScreenShareActive(). */
    void OnRemoteScreenShareActiveChanged();

    /** getVideoControlEnabled(). */
    void OnVideoControlEnabledChanged();
}
