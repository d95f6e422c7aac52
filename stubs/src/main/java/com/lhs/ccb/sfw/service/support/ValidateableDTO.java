/*
 * Stand-in for the framework interface com.lhs.ccb.sfw.service.support.ValidateableDTO:
 * a command input that checks itself.
 */
package com.lhs.ccb.sfw.service.support;

public interface ValidateableDTO {

    void validate();

    /** Throws when a mandatory value is missing; nothing to check by default. */
    default void checkMandatoryPatameters() {
    }
}
