/*
 * Runtime-retained method annotation with an int max that defaults to 3, which every Api method
 * uses unchanged.
 */
package com.norvonor.embeddedupi.network;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Retry {

    int max() default 3;
}
