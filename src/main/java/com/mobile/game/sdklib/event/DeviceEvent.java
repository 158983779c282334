/*
 * Carries the results of the anti-cheat SDK's device checks: emulator status with its name, and
 * root status. It is a mutable bean filled through setters.
 */
package com.mobile.game.sdklib.event;

/**
 * EventBus event with the anti-cheat SDK's device checks.
 */
public class DeviceEvent {
    private boolean emulator;
    private String emulatorName;
    private boolean root;

    public boolean isEmulator() {
        return emulator;
    }

    public void setEmulator(boolean emulator) {
        this.emulator = emulator;
    }

    public String getEmulatorName() {
        return emulatorName;
    }

    public void setEmulatorName(String emulatorName) {
        this.emulatorName = emulatorName;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    @Override
    public String toString() {
        // An unset emulatorName is printed as 'null' inside the quotes.
        return "DeviceEvent{emulator=" + emulator + ", emulatorName='" + emulatorName + "', root=" + root + "}";
    }
}
