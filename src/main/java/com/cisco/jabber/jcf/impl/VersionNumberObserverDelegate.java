package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;
import com.cisco.jabber.jcf.VersionNumberObserver;

/**
 * \brief forwards version number change notifications to a VersionNumberObserver
 */
public class VersionNumberObserverDelegate extends UnifiedBusinessObjectObserverDelegate {
    
    /**
     * Set only in the constructor and never null after it.
     */
    private VersionNumberObserver observer = null;
    
    public UnifiedBusinessObjectObserver getObserver() {
        return this.observer;
    }
    
    /**
     * super() runs before the null check, so the superclass sees a null argument before
     * RuntimeException is thrown. An argument that is not a VersionNumberObserver throws
     * ClassCastException.
     */
    public VersionNumberObserverDelegate(UnifiedBusinessObjectObserver argObserver) {
        super(argObserver);
        if (null != argObserver) {
            observer = (VersionNumberObserver) argObserver;
        } else {
            throw new RuntimeException("VersionNumberDelegate() - null observer");
        }
    }

    /**
    * event indicating change to Major value
    */
    public void OnMajorChanged(){observer.OnMajorChanged();}

    /**
    * event indicating change to Middle value
    */
    public void OnMiddleChanged(){observer.OnMiddleChanged();}

    /**
    * event indicating change to Minor value
    */
    public void OnMinorChanged(){observer.OnMinorChanged();}

    /**
    * event indicating change to Build value
    */
    public void OnBuildChanged(){observer.OnBuildChanged();}
        
}
