package com.cisco.jabber.jcf.impl;

import com.cisco.jabber.jcf.ServerAddress;
import com.cisco.jabber.jcf.ServerHealthInformation;
import com.cisco.jabber.jcf.ServiceEvent;
import com.cisco.jabber.jcf.SystemServiceObserver;
import com.cisco.jabber.jcf.UnifiedBusinessObjectObserver;

import java.util.ArrayList;

/**
 * \brief forwards system service change notifications to a SystemServiceObserver
 */
public class SystemServiceObserverDelegate extends UnifiedServiceObserverDelegate {
    
    /**
     * Assigned only in the constructor and never null afterwards, so the forwarding methods call
     * it without checks.
     */
    private SystemServiceObserver observer = null;
    
    /**
     * Returns the same object given to the constructor, typed as the base observer interface.
     */
    public UnifiedBusinessObjectObserver getObserver() {
        return this.observer;
    }
    
    /**
     * Java requires super() first, so the superclass receives argObserver before the null check
     * runs. A null argument throws RuntimeException, and an observer of another type throws
     * ClassCastException from the cast.
     */
    public SystemServiceObserverDelegate(UnifiedBusinessObjectObserver argObserver) {
        super(argObserver);
        if (null != argObserver) {
            observer = (SystemServiceObserver) argObserver;
        } else {
            throw new RuntimeException("SystemServiceDelegate() - null observer");
        }
    }

    /**
    * observe changes in system lifecycle state
    */
    public void OnLifeCycleChanged(){
        observer.OnLifeCycleChanged();
    }

    /**
    * observe changes to feature sets
    */
    public void OnFeatureSetsChanged(){observer.OnFeatureSetsChanged();}

    /**
    * observe changes to authentication handler property
    */
    public void OnAuthenticationHandlerChanged(){observer.OnAuthenticationHandlerChanged();}

    /**
    * observe changes to ManualConnectionSettings property
    */
    public void OnManualConnectionSettingsChanged(){observer.OnManualConnectionSettingsChanged();}

    /**
    * observe changes to discovery handler property
    */
    public void OnDiscoveryHandlerChanged(){observer.OnDiscoveryHandlerChanged();}

    /**
    * observe changes to startup handler property
    */
    public void OnStartupHandlerChanged(){observer.OnStartupHandlerChanged();}

    /**
    * observe changes in service events
    */
    public void OnServiceEventsChanged(long[] added, long[] removed){
        // A null array is passed on as a null list, not an empty one, so observers must handle
        // null. An empty array gives an empty list.
        ArrayList<ServiceEvent> listAdded = null;
        ArrayList<ServiceEvent> listRemoved = null;
        if ( added!= null){
            int addedsize = added.length;
            // Pre-sized to the array length. add(i, ...) appends because the list size equals i on
            // each pass, so element order matches the array.
            listAdded = new ArrayList<ServiceEvent>(addedsize);
            for(int i = 0; i < addedsize; ++i){
                // Each long goes to the ObjectFoundry singleton's forge and the result is cast to
                // ServiceEvent. A different returned type throws ClassCastException midway, and
                // the observer is then not called.
                listAdded.add(i, (ServiceEvent) com.cisco.jabber.jcf.ObjectFoundry.getInstance().forge(added[i]));
            }
        }if ( removed!= null){
            int removedsize = removed.length;
            listRemoved = new ArrayList<ServiceEvent>(removedsize);
            for(int i = 0; i < removedsize; ++i){
                listRemoved.add(i, (ServiceEvent) com.cisco.jabber.jcf.ObjectFoundry.getInstance().forge(removed[i]));
            }
        }
        // Reached only after both lists are fully built, so the observer sees added and removed
        // together in one call.
        observer.OnServiceEventsChanged(listAdded, listRemoved); 
    }

    /**
    * observe changes to service event handler property
    */
    public void OnServiceEventHandlerChanged(){observer.OnServiceEventHandlerChanged();}

    /**
    * Observe changes to system service capabilities
    */
   public void OnSystemServiceCapabilitiesChanged(){observer.OnSystemServiceCapabilitiesChanged();}

    /**
    * Observe changes to ProductInformation properties
    */
    public void OnProductInformationChanged(){observer.OnProductInformationChanged();}

    /**
    * observe changes in server health information
    */
    public void OnServerHealthInformationChanged(long[] added, long[] removed){
        // Same conversion as OnServiceEventsChanged: null stays null, order is kept, and each
        // handle goes through forge and a ServerHealthInformation cast.
        ArrayList<ServerHealthInformation> listAdded = null;
        ArrayList<ServerHealthInformation> listRemoved = null;
        if ( added!= null){
            int addedsize = added.length;
            listAdded = new ArrayList<ServerHealthInformation>(addedsize);
            for(int i = 0; i < addedsize; ++i){
                listAdded.add(i, (ServerHealthInformation) com.cisco.jabber.jcf.ObjectFoundry.getInstance().forge(added[i]));
            }
        }if ( removed!= null){
            int removedsize = removed.length;
            listRemoved = new ArrayList<ServerHealthInformation>(removedsize);
            for(int i = 0; i < removedsize; ++i){
                listRemoved.add(i, (ServerHealthInformation) com.cisco.jabber.jcf.ObjectFoundry.getInstance().forge(removed[i]));
            }
        }
        observer.OnServerHealthInformationChanged(listAdded, listRemoved); 
    }

    /**
    * observe changes in combined server health status
    */
    public void OnCombinedServerHealthStatusChanged(){observer.OnCombinedServerHealthStatusChanged();}

    /**
    * observe changes to unread errors count
    */
    public void OnUnreadErrorsCountChanged(){observer.OnUnreadErrorsCountChanged();}

    /**
    * observe changes in server addresses
    */
    public void OnServerAddressesChanged(long[] added, long[] removed){
        // Same conversion, with a ServerAddress cast.
        ArrayList<ServerAddress> listAdded = null;
        ArrayList<ServerAddress> listRemoved = null;
        if ( added!= null){
            int addedsize = added.length;
            listAdded = new ArrayList<ServerAddress>(addedsize);
            for(int i = 0; i < addedsize; ++i){
                listAdded.add(i, (ServerAddress) com.cisco.jabber.jcf.ObjectFoundry.getInstance().forge(added[i]));
            }
        }if ( removed!= null){
            int removedsize = removed.length;
            listRemoved = new ArrayList<ServerAddress>(removedsize);
            for(int i = 0; i < removedsize; ++i){
                listRemoved.add(i, (ServerAddress) com.cisco.jabber.jcf.ObjectFoundry.getInstance().forge(removed[i]));
            }
        }
        observer.OnServerAddressesChanged(listAdded, listRemoved); 
    }

    /**
    * observe changes to locale property
    */
    public void OnLocaleChanged(){observer.OnLocaleChanged();}

    /**
    * observe changes to primary configuration stores property
    */
    public void OnPrimaryConfigStoresChanged(String[] added, String[] removed){
        // Strings are copied into the lists by reference with no forge step. Null arrays still
        // yield null lists.
        ArrayList<String> listAdded = null;
        ArrayList<String> listRemoved = null;
        if ( added!= null){
            int addedsize = added.length;
            listAdded = new ArrayList<String>(addedsize);
            for(int i = 0; i < addedsize; ++i){
                listAdded.add(i, added[i]);
            }
        }if ( removed!= null){
            int removedsize = removed.length;
            listRemoved = new ArrayList<String>(removedsize);
            for(int i = 0; i < removedsize; ++i){
                listRemoved.add(i, removed[i]);
            }
        }
        observer.OnPrimaryConfigStoresChanged(listAdded, listRemoved); 
    }

    /**
    * observe changes to user profile's email address property
    */
    public void OnUserProfileEmailAddressChanged(){observer.OnUserProfileEmailAddressChanged();}

    /**
    * observe changes to suggested username property
    */
    public void OnSuggestedUsernameChanged(){observer.OnSuggestedUsernameChanged();}

    /**
    * observe changes to invalid certificate handler
    */
    public void OnInvalidCertificateHandlerChanged(){observer.OnInvalidCertificateHandlerChanged();}

    /**
    * Observe changes in history user id property
    */
    public void OnHistoryUserIdChanged(){observer.OnHistoryUserIdChanged();}

    /**
    * observe changes to global edge state
    */
    public void OnGlobalEdgeStateChanged(){observer.OnGlobalEdgeStateChanged();}

    /**
    * observe changes to configuration refetch handler
    */
    public void OnConfigRefetchHandlerChanged(){observer.OnConfigRefetchHandlerChanged();}

    /**
    * Observe changes in fast login enabled property
    */
    public void OnFastLoginEnabledChanged(){observer.OnFastLoginEnabledChanged();}

    /**
    * Observe changes in MRA policy handler property
    */
    public void OnMRAPolicyHandlerChanged(){observer.OnMRAPolicyHandlerChanged();}

    /**
    * observe changes in proxy manager
    */
    public void OnProxyManagerChanged(){observer.OnProxyManagerChanged();}
    
    /**
    * observe changes in local authentication state
    */
    public void OnLocalAuthenticationStateChanged(){observer.OnLocalAuthenticationStateChanged();}
        
}
