package com.quanovel.library;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime because fields are found and read by reflection during save and restore.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SaveState {

    /**
     * Marker for an unset target.
     */
    final class Unset {
    }

    /**
     * Extra flags, 0 by default.
     */
    int flags() default 0;

    /**
     * Class the value is stored as; {@link Unset} when none is given.
     */
    Class<?> target() default Unset.class;

    /**
     * Listener to the state restoring process.
     */
    Class<? extends SaveStateListener> listener() default SaveStateListener.Impl.class;

}
