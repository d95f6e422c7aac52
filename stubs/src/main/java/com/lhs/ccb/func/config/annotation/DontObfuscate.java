/*
 * Stand-in for the framework annotation com.lhs.ccb.func.config.annotation.DontObfuscate:
 * marks a method whose name must be kept.
 */
package com.lhs.ccb.func.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DontObfuscate {
}
