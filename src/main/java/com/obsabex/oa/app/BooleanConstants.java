/*
 * Holds shared boxed Boolean constants; DEFAULT_TRUE refers to the same object as TRUE.
 */
package com.obsabex.oa.app;

/**
 *
 * <p>title:Boolean常量</p>
 */
public final class BooleanConstants {

    public static final Boolean TRUE = true;

    public static final Boolean FALSE = false;

    public static final Boolean DEFAULT_TRUE = TRUE;

}
