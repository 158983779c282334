// Stand-in for the MSA OAID SDK 1.1.3's id supplier (device).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
