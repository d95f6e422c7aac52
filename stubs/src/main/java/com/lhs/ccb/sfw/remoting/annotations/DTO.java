/*
 * Stand-in for the framework annotation com.lhs.ccb.sfw.remoting.annotations.DTO:
 * marks a class as a data transfer object of commands.
 */
package com.lhs.ccb.sfw.remoting.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DTO {
}
