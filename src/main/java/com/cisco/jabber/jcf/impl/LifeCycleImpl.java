/*
 * Java-side face of a native lifecycle object, identified by the jcfPtr handle inherited from
 * UnifiedBusinessObjectImpl. Each method forwards to a static SystemServiceModuleJNI call, passing
 * the handle and this. Results are converted back: numeric codes become LifeCycleState or
 * SingleSignOnSessionState values, and handles become objects via ObjectFoundry. Observer
 * registration goes through a per-instance LifeCycleJNI helper instead of SystemServiceModuleJNI.
 * Callback objects are passed to native code as they are, whereas ResetDataOption and the
 * authenticator id list are flattened to primitive values first.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.LifeCycle;
import com.cisco.jabber.jcf.LifeCycleCallback;
import com.cisco.jabber.jcf.LifeCycleCapabilities;
import com.cisco.jabber.jcf.LifeCycleObserver;
import com.cisco.jabber.jcf.LifeCycleState;
import com.cisco.jabber.jcf.ObjectFoundry;
import com.cisco.jabber.jcf.ProviderResetDataCallback;
import com.cisco.jabber.jcf.ProviderResetToDayZeroCallback;
import com.cisco.jabber.jcf.RefreshTokenAboutToExpirePromptCallback;
import com.cisco.jabber.jcf.ResetDataOption;
import com.cisco.jabber.jcf.SSOAuthorizationCallback;
import com.cisco.jabber.jcf.SSOBrowser;
import com.cisco.jabber.jcf.SSOSessionExpiryPromptCallback;
import com.cisco.jabber.jcf.SingleSignOnSessionState;
import com.cisco.jabber.jcf.UnsupportedAuthenticatorCallback;

import java.util.List;

public class LifeCycleImpl extends UnifiedBusinessObjectImpl implements LifeCycle {

    /**
     * addObserver and removeObserver both route through this one helper and give it jcfPtr as the
     * target.
     */
    private LifeCycleJNI myObserver = new LifeCycleJNI();

    /**
     * The superclass stores cPtr as jcfPtr, the handle that every method below passes to native
     * code.
     */
    public LifeCycleImpl(long cPtr) {
        super(cPtr);
    }

    /*
     * JNI.i: observer is object
     */

    public void addObserver(LifeCycleObserver observer) {
        this.myObserver.register(this.jcfPtr, observer);
    }

    public void removeObserver(LifeCycleObserver observer) {
        this.myObserver.remove(this.jcfPtr, observer);
    }

    /*
     * JNI.i: returnValue is long
     */

    public long getLoginAuthenticator() {
        // The authenticator is returned as a plain long id with no ObjectFoundry conversion. That
        // is the same form AuthorizeOAuthService takes as authenticatorId.
        return SystemServiceModuleJNI.LifeCycle_getLoginAuthenticator(this.jcfPtr, this);
    }

    public LifeCycleState getState() {
        // Native code returns a numeric code, which LifeCycleState.getValue maps to the matching
        // constant.
        long returnValue = SystemServiceModuleJNI.LifeCycle_getState(this.jcfPtr, this);

        return LifeCycleState.getValue(returnValue);
    }

    public SingleSignOnSessionState getSSOSessionState() {
        // Same code-to-constant mapping as getState, but using SingleSignOnSessionState.
        long returnValue = SystemServiceModuleJNI.LifeCycle_getSSOSessionState(this.jcfPtr, this);

        return SingleSignOnSessionState.getValue(returnValue);
    }

    /*
     * JNI.i: returnValue is string
     */

    public String getProductMode() {
        return SystemServiceModuleJNI.LifeCycle_getProductMode(this.jcfPtr, this);
    }

    /*
     * JNI.i: returnValue is long
     */

    public LifeCycleCapabilities getLifeCycleCapabilities() {
        // Native code returns a handle, and ObjectFoundry forges it into an object. The cast
        // throws ClassCastException if forge yields a different type.
        long returnValue = SystemServiceModuleJNI.LifeCycle_getLifeCycleCapabilities(this.jcfPtr, this);

        return (LifeCycleCapabilities) ObjectFoundry.getInstance().forge(returnValue);
    }

    /*
     * JNI.i: returnValue is boolean
     */

    public boolean getAllowEmbeddedSafariOnIos() {
        return SystemServiceModuleJNI.LifeCycle_getAllowEmbeddedSafariOnIos(this.jcfPtr, this);
    }

    public void setSSOBrowser(SSOBrowser update) {
        // The SSOBrowser argument is passed as an object with no conversion, unlike
        // ResetDataOption in ResetData.
        SystemServiceModuleJNI.LifeCycle_setSSOBrowser(this.jcfPtr, this, update);
    }

    /*
     * JNI.i: hasSucceeded is boolean
     */

    public void setLocalAuthenticationResult(boolean hasSucceeded) {
        SystemServiceModuleJNI.LifeCycle_setLocalAuthenticationResult(this.jcfPtr, this, hasSucceeded);
    }

    /*
     * JNI.i: lifeCycleCallback is object
     */

    public void Start(LifeCycleCallback lifeCycleCallback) {
        // The callback object goes to native code untouched. StartWithoutLogin below takes the
        // same callback type and differs only in the native entry point it calls.
        SystemServiceModuleJNI.LifeCycle_Start(this.jcfPtr, this, lifeCycleCallback);
    }

    /*
     * JNI.i: lifeCycleCallback is object
     */

    public void StartWithoutLogin(LifeCycleCallback lifeCycleCallback) {
        SystemServiceModuleJNI.LifeCycle_StartWithoutLogin(this.jcfPtr, this, lifeCycleCallback);
    }

    public void Stop() {
        SystemServiceModuleJNI.LifeCycle_Stop(this.jcfPtr, this);
    }

    public void RestablishSSOSession() {
        SystemServiceModuleJNI.LifeCycle_RestablishSSOSession(this.jcfPtr, this);
    }

    public void RenewOAuthSession() {
        SystemServiceModuleJNI.LifeCycle_RenewOAuthSession(this.jcfPtr, this);
    }

    public void RefreshNewAccessToken() {
        SystemServiceModuleJNI.LifeCycle_RefreshNewAccessToken(this.jcfPtr, this);
    }

    /*
     * JNI.i: authenticatorId is long
     *
     * JNI.i: ssoAuthorizationCallback is object
     */

    public void AuthorizeOAuthService(long authenticatorId, SSOAuthorizationCallback ssoAuthorizationCallback) {
        SystemServiceModuleJNI.LifeCycle_AuthorizeOAuthService(this.jcfPtr, this, authenticatorId, ssoAuthorizationCallback);
    }

    /*
     * JNI.i: lifeCycleCallback is object
     *
     * JNI.i: resetDataOption is long
     */

    public void ResetData(LifeCycleCallback lifeCycleCallback, ResetDataOption resetDataOption) {
        // A null option is sent as 0 without calling getCValue, so passing null does not throw.
        // Otherwise the option's C value is sent.
        SystemServiceModuleJNI.LifeCycle_ResetData(this.jcfPtr, this, lifeCycleCallback, (resetDataOption != null) ? resetDataOption.getCValue() : 0);
    }

    /*
     * JNI.i: resetDataCallback is object
     */

    public void RegisterResetCallback(ProviderResetDataCallback resetDataCallback) {
        SystemServiceModuleJNI.LifeCycle_RegisterResetCallback(this.jcfPtr, this, resetDataCallback);
    }

    /*
     * JNI.i: resetDataCallback is object
     */

    public void RegisterPriorityResetCallback(long priority, ProviderResetDataCallback resetDataCallback) {
        // The priority is not interpreted in Java; it goes straight to native code together with
        // the callback.
        SystemServiceModuleJNI.LifeCycle_RegisterPriorityResetCallback(this.jcfPtr, this, priority, resetDataCallback);
    }

    /*
     * JNI.i: resetDataCallback is object
     */

    public void UnregisterResetCallback(ProviderResetDataCallback resetDataCallback) {
        SystemServiceModuleJNI.LifeCycle_UnregisterResetCallback(this.jcfPtr, this, resetDataCallback);
    }

    /*
     * JNI.i: resetToDayZeroCallback is object
     */

    public void RegisterResetToDayZeroCallback(ProviderResetToDayZeroCallback resetToDayZeroCallback) {
        SystemServiceModuleJNI.LifeCycle_RegisterResetToDayZeroCallback(this.jcfPtr, this, resetToDayZeroCallback);
    }

    /*
     * JNI.i: resetToDayZeroCallback is object
     */

    public void UnregisterResetToDayZeroCallback(ProviderResetToDayZeroCallback resetToDayZeroCallback) {
        SystemServiceModuleJNI.LifeCycle_UnregisterResetToDayZeroCallback(this.jcfPtr, this, resetToDayZeroCallback);
    }

    public long getSSOSessionTimeRemaining() {
        return SystemServiceModuleJNI.LifeCycle_getSSOSessionTimeRemaining(this.jcfPtr, this);
    }

    public void CancelSingleSignOn() {
        SystemServiceModuleJNI.LifeCycle_CancelSingleSignOn(this.jcfPtr, this);
    }

    public void RefreshSSOSession() {
        SystemServiceModuleJNI.LifeCycle_RefreshSSOSession(this.jcfPtr, this);
    }

    /*
     * JNI.i: callback is object
     *
     * JNI.i: authids is long
     */

    public void limitSupport(UnsupportedAuthenticatorCallback callback, List<Long> authids) {

        /*
         * JNI.i: authids is a arrray of long
         */

        long[] authidsArray = null;
        // Each Long is unboxed into the primitive array in list order; for example, a list of 5
        // and 9 becomes long[]{5, 9}. A null list is sent as a null array. A null element inside
        // the list throws NullPointerException during unboxing.
        if (authids != null) {
            int authidsCount = authids.size();
            authidsArray = new long[authidsCount];
            for (int i = 0; i < authidsCount; i++) {
                authidsArray[i] = authids.get(i);
            }
        }

        SystemServiceModuleJNI.LifeCycle_limitSupport(this.jcfPtr, this, callback, authidsArray);
    }

    public void SuppressSSOSessionExpiryPrompt() {
        // Paired with UnsuppressSSOSessionExpiryPrompt, which takes promptIfExpired and forwards
        // it unchanged.
        SystemServiceModuleJNI.LifeCycle_SuppressSSOSessionExpiryPrompt(this.jcfPtr, this);
    }

    /*
     * JNI.i: promptIfExpired is boolean
     */

    public void UnsuppressSSOSessionExpiryPrompt(boolean promptIfExpired) {
        SystemServiceModuleJNI.LifeCycle_UnsuppressSSOSessionExpiryPrompt(this.jcfPtr, this, promptIfExpired);
    }

    /*
     * JNI.i: ssoSessionExpiryPromptCallback is object
     */

    public void RegisterSSOSessionExpiryPromptCallback(SSOSessionExpiryPromptCallback ssoSessionExpiryPromptCallback) {
        // Register and Unregister both pass the callback object itself, so unregistering hands
        // native code the same object that was registered.
        SystemServiceModuleJNI.LifeCycle_RegisterSSOSessionExpiryPromptCallback(this.jcfPtr, this, ssoSessionExpiryPromptCallback);
    }

    /*
     * JNI.i: ssoSessionExpiryPromptCallback is object
     */

    public void UnregisterSSOSessionExpiryPromptCallback(SSOSessionExpiryPromptCallback ssoSessionExpiryPromptCallback) {
        SystemServiceModuleJNI.LifeCycle_UnregisterSSOSessionExpiryPromptCallback(this.jcfPtr, this, ssoSessionExpiryPromptCallback);
    }

    /*
     * JNI.i: refreshTokenAboutToExpirePromptCallback is object
     */

    public void RegisterRefreshTokenAboutToExpirePromptCallback(RefreshTokenAboutToExpirePromptCallback refreshTokenAboutToExpirePromptCallback) {
        SystemServiceModuleJNI.LifeCycle_RegisterRefreshTokenAboutToExpirePromptCallback(this.jcfPtr, this, refreshTokenAboutToExpirePromptCallback);
    }

    /*
     * JNI.i: refreshTokenAboutToExpirePromptCallback is object
     */

    public void UnregisterRefreshTokenAboutToExpirePromptCallback(RefreshTokenAboutToExpirePromptCallback refreshTokenAboutToExpirePromptCallback) {
        SystemServiceModuleJNI.LifeCycle_UnregisterRefreshTokenAboutToExpirePromptCallback(this.jcfPtr, this, refreshTokenAboutToExpirePromptCallback);
    }

    public long GetRefreshTokenRemainingTime() {
        // The native value is returned unchanged, as with getSSOSessionTimeRemaining; no unit
        // conversion happens in Java.
        return SystemServiceModuleJNI.LifeCycle_GetRefreshTokenRemainingTime(this.jcfPtr, this);
    }

    public boolean IsTeamsUserAuthenticated() {
        return SystemServiceModuleJNI.LifeCycle_IsTeamsUserAuthenticated(this.jcfPtr, this);
    }

}
