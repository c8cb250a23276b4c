/*
 * DialogFragment base with the same reflection-based lifecycle wiring as the plain fragment base.
 * Fields chosen by StateUtils.getStateFields are restored in onCreate and saved in
 * onSaveInstanceState, keyed by field name. The final onCreateView creates a TaskManager and, when
 * the host is a BaseActivity, a RequestManager; it then hands view creation to createContentView.
 * onViewCreated injects @ViewId fields, and onDestroy cancels the executor's tasks and clears the
 * manager.
 */
package com.quanovel.library;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.task.TaskManager;
import com.quanovel.library.util.StateUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

abstract public class BaseSupportFragment extends DialogFragment {

    /**
     * Shared with the RequestManager, so cancelling it in onDestroy stops requests made through
     * that manager.
     */
    private TaskManager requestExecutor;
    /**
     * Null before onCreateView, when the host is not a BaseActivity, and after onDestroy.
     */
    @Nullable
    private RequestManager requestManager;
    private boolean destroyed;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // state restoration
        if (savedInstanceState != null) {
            Field[] fields = StateUtils.getStateFields(this);
            for (Field field : fields) {
                SaveState saveState = field.getAnnotation(SaveState.class);
                try {
                    // The key is the field name, matching onSaveInstanceState. Reflection failures
                    // are printed and only that field is skipped.
                    StateUtils.restore(savedInstanceState, field.getName(), field, this, saveState);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Final, so every subclass gets the executor and manager set up; subclasses supply their view
     * through createContentView.
     */
    @Override
    @Nullable
    final public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        requestExecutor = new TaskManager();
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            // Reuses the host activity's loading dialog for progress display.
            requestManager = new RequestManager(requestExecutor, ((BaseActivity) activity).getLoadingDialog());
        }
        return createContentView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the root created above by this point, so id lookups succeed.
        injectViews();
    }

    /**
     * find all views and inject, only called from {@link #onViewCreated(View, Bundle)}
     */
    private void injectViews() {
        Class<?> fragmentClass = getClass();
        // Includes superclass fields, stopping at Object, so inherited @ViewId fields are filled
        // as well.
        while (fragmentClass != Object.class) {
            Field[] fields = fragmentClass.getDeclaredFields();
            for (Field field : fields) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId != null) {
                    injectView(field, viewId);
                }
            }
            fragmentClass = fragmentClass.getSuperclass();
        }
    }

    /**
     * inject view by field and annotation
     */
    private void injectView(Field field, ViewId annotation) {
        // Throws a RuntimeException for a field whose type is not a View.
        checkViewField(field, annotation);
        try {
            // make field accessible
            field.setAccessible(true);
            // An id missing from the layout leaves the field null.
            field.set(this, findView(annotation.value()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * check the field type
     */
    private void checkViewField(Field field, Annotation annotation) {
        if (!View.class.isAssignableFrom(field.getType())) {
            throw new RuntimeException(field.getName() + " is not a view, cannot define annotation " + annotation);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save instance state
        Field[] fields = StateUtils.getStateFields(this);
        for (Field field : fields) {
            SaveState saveState = field.getAnnotation(SaveState.class);
            try {
                StateUtils.save(outState, field.getName(), field, this, saveState);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancels every task from this fragment's executor; requestExecutor is only set in onCreateView,
        // so it stays null if that never ran.
        if (requestExecutor != null) {
            requestExecutor.cancel(null);
        }
        // After destroy, getRequestManager returns null.
        requestManager = null;
    }

    /**
     * Looks up a view by id in this fragment's root view; null when there is no root view.
     */
    final public View findView(@IdRes int viewId) {
        View view = getView();
        return view == null ? null : view.findViewById(viewId);
    }

    /**
     * Null in the cases listed on the field.
     */
    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * Stays true once onDestroy has run.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    @Nullable
    abstract public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
}
