// Replacement for the device-check library com.lahm.library, which no reachable registry serves:
// own code written from the easyProtector module's calls.
package com.lahm.library;

public interface EmulatorCheckCallback {
    /** Told on every emulator check: what the check read and its verdict. */
    void findEmulator(String emulatorInfo);
}
