package com.quanovel.library;

import com.quanovel.library.util.NoProguard;

import java.lang.reflect.Field;

/**
 * Writes a restored object back to the field.
 */
public abstract class SaveStateListener implements NoProguard {

    /**
     * Called when a field's state has been restored.
     * @param field The field of restored object
     * @param target The object owning the field
     * @param source The stored value before restoring
     * @param result The value about to be written back to the field
     * @throws IllegalAccessException
     */
    public abstract void onRestored(Field field, Object target, Object source, Object result)
            throws IllegalAccessException;

    /**
     * Default listener for {@link SaveState} annotation.
     */
    public static class Impl extends SaveStateListener {

        /**
         * Default behaviour: writes the restored value straight into the field, ignoring the
         * stored source.
         */
        @Override
        public void onRestored(Field field, Object target, Object source, Object result)
                throws IllegalAccessException {
            field.set(target, result);
        }
    }

}
