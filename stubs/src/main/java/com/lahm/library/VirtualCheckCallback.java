// Replacement for the device-check library com.lahm.library, which no reachable registry serves:
// own code written from the easyProtector module's calls.
package com.lahm.library;

/** Told when a virtual/cloned-app check finds that the app runs inside another one. */
public interface VirtualCheckCallback {
    void findSuspect();
}
