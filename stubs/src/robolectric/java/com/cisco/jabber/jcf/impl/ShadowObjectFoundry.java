/*
 * Stand-in for the native call framework (not in this repository): a Robolectric shadow for
 * ObjectFoundry's native forge.
 */
package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ObjectFoundry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Forges through NativeSystemService, which knows what each of its handles stands for.
 */
@Implements(ObjectFoundry.class)
public class ShadowObjectFoundry {

    @Implementation
    protected Object forge(long handle) {
        return NativeSystemService.forge(handle);
    }
}
