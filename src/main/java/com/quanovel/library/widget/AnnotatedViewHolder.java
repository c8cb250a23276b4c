/*
 * Fills each field marked with ViewId with the view found under the annotated id in the item view,
 * using reflection over the holder's own class and every superclass up to Object.
 */
package com.quanovel.library.widget;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanovel.library.ViewId;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

/**
 * 用于通过注解注入View的ViewHolder<br>
 */
public class AnnotatedViewHolder extends RecyclerView.ViewHolder {

    public AnnotatedViewHolder(View view) {
        super(view);
        // Runs from the base constructor, before subclass field initializers, so an annotated
        // field given an explicit initializer is overwritten after injection.
        injectViews(view);
    }

    public View findView(@IdRes int viewId) {
        return itemView.findViewById(viewId);
    }

    private void injectViews(View view) {
        Class<?> type = getClass();

        // getDeclaredFields returns only one class's own fields, so the loop climbs the hierarchy
        // to reach inherited private ones too.
        while (type != Object.class) {

            Field[] fields = type.getDeclaredFields();

            for (Field field : fields) {
                ViewId annotation = field.getAnnotation(ViewId.class);
                if (annotation != null) {
                    bindField(view, field, annotation);
                }
            }

            type = type.getSuperclass();

        }
    }

    private void bindField(View view, Field field, ViewId annotation) {
        checkViewType(field, annotation);

        try {
            field.setAccessible(true);
            // An id absent from the item view gives null from findViewById, and the field is set
            // to null.
            field.set(this, view.findViewById(annotation.value()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void checkViewType(Field field, Annotation annotation) {
        if (!View.class.isAssignableFrom(field.getType())) {
            throw new RuntimeException(field.getName() + " is not a view, cannot define annotation " + annotation);
        }
    }


}
