/*
 * Stand-in for the native call framework (not in this repository): part of the Robolectric host,
 * which gives each test a fresh native side, as a new process would have.
 */
package com.cisco.jabber.jcf.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.annotation.internal.DoNotInstrument;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Robolectric resets every ShadowProvider after each test; this one resets NativeSystemService.
 * It provides no shadows: those are listed in robolectric.properties. Robolectric builds it before
 * it can run instrumented code, so it stays uninstrumented.
 */
@DoNotInstrument
public class NativeSystemServiceReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        NativeSystemService.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
