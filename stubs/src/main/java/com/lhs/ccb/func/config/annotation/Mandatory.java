/*
 * Stand-in for the framework annotation com.lhs.ccb.func.config.annotation.Mandatory:
 * marks a setter whose property the wiring must set.
 */
package com.lhs.ccb.func.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Mandatory {
}
