// Stand-in for the GDT action SDK's privacy controller (unserved SDK).
package com.qq.gdt.action;

public interface PrivateController {
    boolean isCanUsePhoneState();

    String getDevImei();
}
