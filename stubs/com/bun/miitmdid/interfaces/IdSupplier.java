// Stand-in for the MSA OAID SDK 1.2.5's id supplier (device).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
