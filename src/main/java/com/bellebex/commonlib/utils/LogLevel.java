package com.bellebex.commonlib.utils;

/**
 * Log levels, lowest first. A message is written when its level is at or above the current one.
 */
public enum LogLevel {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    SAFETY,
    ERROR;

    public boolean isAllowed(LogLevel current) {
        return ordinal() >= current.ordinal();
    }
}
