/*
 * Stand-in for the framework annotation com.lhs.ccb.sfw.remoting.soi.annotations.SOICommandAdapter:
 * marks a service type whose @SOICommand methods are commands.
 */
package com.lhs.ccb.sfw.remoting.soi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SOICommandAdapter {
}
