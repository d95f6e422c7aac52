/*
 * Stand-in for the framework annotation com.lhs.ccb.func.validation.constraints.NotNull:
 * marks a DTO field that must not be null.
 */
package com.lhs.ccb.func.validation.constraints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
}
