/*
 * Paces permit requests on a microsecond timeline: f is the earliest moment the next request may
 * go, c the permits saved while idle, d their cap and e the microseconds per permit. Each
 * reservation through k first credits idle time to c via n, then charges stored permits at the
 * subclass price o and fresh ones at e, pushing f forward and returning its previous value.
 * Subclass c prices stored permits on a rising slope, while b hands them out free.
 */
package com.google.common.util.concurrent;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.math.LongMath;

import java.util.concurrent.TimeUnit;

@GwtIncompatible
public abstract class h extends RateLimiter {
    public double c;
    public double d;
    public double e;
    public long f = 0L;

    public h(RateLimiter.a timeSource) {
        super(timeSource);
    }

    public abstract void m(double rate, double intervalMicros);

    // Microseconds needed to regain one stored permit
    public abstract double l();

    @Override
    public final double e() {
        return (double)TimeUnit.SECONDS.toMicros(1L) / this.e;
    }

    @Override
    public final void f(double rate, long nowMicros) {
        // Credit idle time before e changes, so that time earns permits at the old rate.
        this.n(nowMicros);
        // For example, a rate of 5 per second gives 1,000,000 / 5 = 200,000 microseconds per
        // permit.
        double intervalMicros = (double)TimeUnit.SECONDS.toMicros(1L) / rate;
        this.e = intervalMicros;
        this.m(rate, intervalMicros);
    }

    @Override
    public final long h(long nowMicros) {
        return this.f;
    }

    @Override
    public final long k(int requiredPermits, long nowMicros) {
        this.n(nowMicros);
        long previousFree = this.f;
        double required = (double)requiredPermits;
        double fromStored = Math.min(required, this.c);
        // For b with c = 2, e = 200,000 and 5 permits asked: 2 come from storage at no cost and 3
        // × 200,000 = 600,000 is added to f.
        long waitMicros = this.o(this.c, fromStored) + (long)((required - fromStored) * this.e);
        // saturatedAdd stops at Long.MAX_VALUE instead of wrapping negative.
        this.f = LongMath.saturatedAdd(this.f, waitMicros);
        this.c -= fromStored;
        return previousFree;
    }

    // Wait time for taking the given number of permits out of the stored ones
    public abstract long o(double storedPermits, double permitsToTake);

    // Adds the permits stored up since the last free moment, capped at the maximum
    public void n(long nowMicros) {
        long lastFree = this.f;
        if (nowMicros > lastFree) {
            // For b, where l() is e = 200,000, an idle gap of 1,000,000 adds 5 permits, never past
            // d.
            this.c = Math.min(this.d, this.c + (double)(nowMicros - lastFree) / this.l());
            this.f = nowMicros;
        }
    }

    public static final class c extends h {
        public final long g;
        public double h;
        public double i;
        public double j;

        public c(RateLimiter.a timeSource, long warmupPeriod, TimeUnit unit, double coldFactor) {
            super(timeSource);
            this.g = unit.toMicros(warmupPeriod);
            this.j = coldFactor;
        }

        @Override
        public void m(double rate, double intervalMicros) {
            double oldMax = this.d;
            double coldIntervalMicros = this.j * intervalMicros;
            // With g = 2,000,000, e = 200,000 and j = 3, this gives i = 5, then d = 4,000,000 /
            // 800,000 + 5 = 10 and h = 400,000 / 5 = 80,000, so the price climbs from e at i
            // permits to j × e at d.
            this.i = (double)this.g * 0.5D / intervalMicros;
            this.d = (double)this.g * 2.0D / (intervalMicros + coldIntervalMicros) + this.i;
            this.h = (coldIntervalMicros - intervalMicros) / (this.d - this.i);
            // An infinite old cap starts with no stored permits, a zero cap starts full, and any
            // other cap keeps the same fill ratio.
            if (oldMax == Double.POSITIVE_INFINITY) {
                this.c = 0.0D;
            } else {
                this.c = oldMax == 0.0D ? this.d : this.c * this.d / oldMax;
            }

        }

        @Override
        public double l() {
            // Refills the whole store over one warm-up period, e.g. 2,000,000 / 10 = 200,000.
            return (double)this.g / this.d;
        }

        @Override
        public long o(double storedPermits, double permitsToTake) {
            long waitMicros = 0L;
            double aboveThreshold = storedPermits - this.i;
            if (aboveThreshold > 0.0D) {
                double taken = Math.min(aboveThreshold, permitsToTake);
                double takenAbove = taken;
                // Area of the trapezoid under the warm-up slope
                waitMicros = (long)((this.p(aboveThreshold) + this.p(aboveThreshold - takenAbove)) * taken / 2.0D);
                permitsToTake -= takenAbove;
            }

            return waitMicros + (long)(this.e * permitsToTake);
        }

        public final double p(double permits) {
            return this.e + permits * this.h;
        }
    }

    public static final class b extends h {
        public final double g;

        public b(RateLimiter.a timeSource, double maxBurstSeconds) {
            super(timeSource);
            this.g = maxBurstSeconds;
        }

        @Override
        public void m(double rate, double intervalMicros) {
            double oldMax = this.d;
            this.d = this.g * rate;
            if (oldMax == Double.POSITIVE_INFINITY) {
                this.c = this.d;
            } else {
                // An infinite old cap starts full and a zero cap starts empty.
                this.c = oldMax != 0.0D ? this.c * this.d / oldMax : 0.0D;
            }

        }

        @Override
        public double l() {
            return this.e;
        }

        @Override
        public long o(double storedPermits, double permitsToTake) {
            // Stored permits cost nothing, so up to d permits go through without delay.
            return 0L;
        }
    }
}
