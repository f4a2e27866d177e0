/*
 * Stand-in for the analytics service's listener, told that a session started.
 */
package com.flurry.android;

public interface b {
    void a();
}
