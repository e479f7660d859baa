/*
 * Supplies six init objects through provideInits, each carrying a priority, an async flag and the
 * init periods it runs in. Every Recording run appends "name@period" to the shared RUNS list, so a
 * test can read back which inits ran, in which period and in what order. The "broken" init records
 * its run and then throws, while FailingAsyncInit throws without recording anything. The two async
 * ones have priority 0, and the rest have priorities 1, 9, 5 and 7.
 */
package com.lc.lf.configs;

import android.app.Application;

import com.lc.lf.api.init.AbstractAppInit;
import com.lc.lf.api.init.IAppInit;
import com.lc.lf.api.init.IInitContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A module's init container as the generated ones are, with inits that record their runs.
 */
public final class Lf$$Container$$Init$$foundationtest implements IInitContainer {
    /**
     * Static and shared by every instance, and nothing in this file clears it, so entries build up
     * across runs. The synchronized wrapper lets inits running on other threads add to it without
     * corrupting the list.
     */
    public static final List<String> RUNS = Collections.synchronizedList(new ArrayList<>());

    @Override
    public Collection<IAppInit> provideInits() {
        // A fresh list is built on each call, in insertion order rather than priority order (1, 9,
        // 5, 7, 0, 0).
        List<IAppInit> inits = new ArrayList<>();
        inits.add(new Recording("low", 1, false, IAppInit.APP_AND_SPLASH));
        inits.add(new Recording("high", 9, false, IAppInit.DEFAULT_APP_INIT));
        inits.add(new Recording("splash", 5, false, IAppInit.SPLASH_ONLY));
        inits.add(new Recording("broken", 7, false, IAppInit.DEFAULT_APP_INIT));
        inits.add(new AsyncInit());
        inits.add(new FailingAsyncInit());
        return inits;
    }

    public static class Recording extends AbstractAppInit {
        final String name;
        final int priority;
        final boolean async;
        final int[] periods;

        Recording(String name, int priority, boolean async, int[] periods) {
            this.name = name;
            this.priority = priority;
            this.async = async;
            this.periods = periods;
        }

        @Override
        public boolean doInit(Application context, int period) {
            // The run is added before the name check, so the "broken" init still leaves an entry
            // such as "broken@p" before it throws.
            RUNS.add(name + "@" + period);
            if (name.equals("broken")) {
                throw new IllegalStateException("broken init");
            }
            return true;
        }

        @Override
        public int priority() {
            return priority;
        }

        @Override
        public boolean canAsync() {
            return async;
        }

        @Override
        public int[] initPeriod() {
            return periods;
        }
    }

    public static class AsyncInit extends Recording {
        AsyncInit() {
            super("async", 0, true, IAppInit.DEFAULT_APP_INIT);
        }
    }

    public static class FailingAsyncInit extends Recording {
        FailingAsyncInit() {
            super("failing", 0, true, IAppInit.DEFAULT_APP_INIT);
        }

        @Override
        public boolean doInit(Application context, int period) {
            // Throws before touching RUNS, so unlike "broken" a run of this init leaves no entry.
            throw new IllegalStateException("no network");
        }
    }
}
