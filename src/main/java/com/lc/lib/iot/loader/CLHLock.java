/*
 * CLH-style spin lock: each lock call appends a fresh node at the tail and busy-waits until the
 * previous tail is released, so threads acquire in arrival order. Nodes are kept in ThreadLocals,
 * so unlock must run on the locking thread, and a thread must unlock before locking again.
 */
package com.lc.lib.iot.loader;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class CLHLock {
    /**
     * Static, so it tracks this thread's latest node across every CLHLock instance, unlike
     * ownNode.
     */
    public static final ThreadLocal<CLHNode> currentNode = new ThreadLocal<>();
    public static final AtomicReferenceFieldUpdater<CLHLock, CLHNode> TAIL_UPDATER = AtomicReferenceFieldUpdater.newUpdater(CLHLock.class, CLHNode.class, "tail");
    // tail of the waiting queue
    public volatile CLHNode tail;
    // this lock's node for the current thread
    private final ThreadLocal<CLHNode> ownNode = new ThreadLocal<>();

    public static class CLHNode {
        public volatile boolean locked = true;

        public static boolean isLocked(CLHNode node) {
            return node.locked;
        }

        public static boolean setLocked(CLHNode node, boolean locked) {
            return node.locked = locked;
        }
    }

    public void lock() {
        final CLHNode node = new CLHNode();
        currentNode.set(node);
        ownNode.set(node);
        // The atomic swap makes this node the tail; a null previous tail means the lock was free.
        final CLHNode prev = TAIL_UPDATER.getAndSet(this, node);
        if (prev != null) {
            while (CLHNode.isLocked(prev)) {
            }
            currentNode.set(node);
        }

    }

    public void unlock() {
        final CLHNode node = ownNode.get();
        // If this node is still the tail nobody waits and the tail resets to null; otherwise the
        // successor spins on this node and clearing its flag releases it.
        if (!TAIL_UPDATER.compareAndSet(this, node, null)) {
            CLHNode.setLocked(node, false);
        }
    }
}
