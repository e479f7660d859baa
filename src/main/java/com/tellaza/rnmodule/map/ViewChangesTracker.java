/*
 * Keeps a shared list of markers and, every 40 ms on one handler thread, asks each marker to
 * refresh itself. Markers are dropped once their refresh reports that they no longer need
 * tracking. The loop stops by itself when the list empties, and adding a marker starts it again.
 */
package com.tellaza.rnmodule.map;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

/**
 * description: periodically refreshes tracked markers until they stop tracking view changes<br>
 */
public class ViewChangesTracker {
    public final long updateIntervalMs = 40L;
    public final LinkedList<AirMapMarker> markers = new LinkedList<>();
    public final LinkedList<AirMapMarker> pendingRemovals = new LinkedList<>();
    /**
     * Set while the update runnable is already posted, so that adding several markers posts it
     * only once.
     */
    public boolean scheduled = false;
    /**
     * Bound to the looper of the thread that constructs the tracker, so every update runs on that
     * thread.
     */
    public final Handler handler = new Handler(Looper.myLooper());
    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared before updating so that a marker added during the update can
            // post a new run. The task posts itself again only while markers remain.
            ViewChangesTracker.this.scheduled = false;
            ViewChangesTracker.this.update();
            if (ViewChangesTracker.this.markers.size() > 0) {
                ViewChangesTracker.this.scheduled = true;
                ViewChangesTracker.this.handler.postDelayed(ViewChangesTracker.this.updateRunnable, 40L);
            }

        }
    };
    public static ViewChangesTracker instance;

    /**
     * Creates the shared tracker lazily on the first call and returns that same instance on later
     * calls.
     */
    public static ViewChangesTracker getInstance() {
        if (instance == null) {
            synchronized (ViewChangesTracker.class) {
                instance = new ViewChangesTracker();
            }
        }

        return instance;
    }

    public ViewChangesTracker() {
    }

    public void addMarker(AirMapMarker marker) {
        this.markers.add(marker);
        if (!this.scheduled) {
            this.scheduled = true;
            this.handler.postDelayed(this.updateRunnable, 40L);
        }

    }

    public boolean containsMarker(AirMapMarker marker) {
        return this.markers.contains(marker);
    }

    public void removeMarker(AirMapMarker marker) {
        this.markers.remove(marker);
    }

    /**
     * A marker whose refresh returns false is collected in pendingRemovals and removed after the
     * loop, because removing it while iterating would break the iteration. For example, with three
     * markers where one returns false, two remain and the next run follows 40 ms later.
     */
    public void update() {
        for (AirMapMarker marker : this.markers) {
            boolean stillTracking = marker.updateCustomForTracking();
            if (!stillTracking) {
                this.pendingRemovals.add(marker);
            }
        }

        if (this.pendingRemovals.size() > 0) {
            this.markers.removeAll(this.pendingRemovals);
            this.pendingRemovals.clear();
        }

    }
}
