// Stand-in for the MSA OAID SDK 1.1.3's listener (device).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
