/*
 * Process-wide registry that maps page ids to pages and to one put-listener per id. Pages are held
 * through weak references, so a lookup returns null once its page has been garbage-collected.
 * Putting a page calls the listener registered under the same id with that page, so a listener set
 * before the put is called back with it.
 */
package com.lc.lib.rn.react;

import com.lc.lib.rn.react.listener.OnPagePutListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RNPageHelper {
    public final Map<String, WeakReference<IReactPage>> reactPages = new HashMap<>();
    public final Map<String, OnPagePutListener> pagePutListeners = new HashMap<>();

    /**
     * Volatile so the double-checked creation below never hands another thread a partly built
     * helper.
     */
    public static volatile RNPageHelper instance;

    public static RNPageHelper getInstance(){
        if(instance==null){
            synchronized (RNPageHelper.class){
                if(instance==null){
                    instance = new RNPageHelper();
                }
            }
        }
        return instance;
    }

    public IReactPage getReactPage(String pageID) {
        WeakReference<IReactPage> reactPageRef = reactPages.get(pageID);
        if( reactPageRef != null ) {
            return reactPageRef.get();
        }
        return null;
    }

    /**
     * If the id already has an entry, even one whose page was collected, that entry is kept and
     * the new page is not stored; the listener still receives the new page.
     */
    public void putReactPage(String pageID, IReactPage page) {
        WeakReference<IReactPage> reactPageRef = reactPages.get(pageID);
        if( reactPageRef == null ) {
            reactPageRef = new WeakReference<>(page);
            reactPages.put( pageID, reactPageRef );
        }
        OnPagePutListener pagePutListener = pagePutListeners.get( pageID );
        if( pagePutListener != null ) {
            pagePutListener.onPagePutListener( page );
        }
    }

    /**
     * Removes by the listener's page id, so whichever listener is registered under that id is
     * dropped, not necessarily this one.
     */
    public void remove(OnPagePutListener pagePutListener){
        if( pagePutListener != null ) {
            pagePutListeners.remove( pagePutListener.getPageId() );
        }
    }


    public void removePage( String pageID ){
        try{
            reactPages.remove( pageID );
        }
        catch ( Exception e ) {
        }
    }


    public void setPagePutListener( OnPagePutListener pagePutListener ) {
        if( pagePutListener == null ) {
            return;
        }
        pagePutListeners.put( pagePutListener.getPageId(), pagePutListener );
    }

}
