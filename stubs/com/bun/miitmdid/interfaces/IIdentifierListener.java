// Stand-in for the MSA OAID SDK 1.2.5's listener (device).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
