/*
 * Stand-in for the framework annotation com.lhs.ccb.sfw.remoting.soi.annotations.SOICommand:
 * marks a service method as the command of that name and version.
 */
package com.lhs.ccb.sfw.remoting.soi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SOICommand {

    /** The command name, e.g. ROLE.CREATE. */
    String name();

    /** The command version; a comma list names several. */
    String version();
}
