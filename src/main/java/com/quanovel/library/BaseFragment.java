/*
 * Base Fragment that wires reflection-based state saving and view injection into the lifecycle.
 * onCreate restores the fields listed by StateUtils.getStateFields from the saved bundle, and
 * onSaveInstanceState writes them back under their field names. onCreateView creates a TaskManager
 * and, when the host is a BaseActivity, a RequestManager that uses the activity's loading dialog;
 * it then delegates to createContentView. onViewCreated fills every @ViewId field from the root
 * view. onDestroy cancels the executor and drops the request manager.
 */
package com.quanovel.library;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovel.library.task.TaskManager;
import com.quanovel.library.util.StateUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

abstract public class BaseFragment extends Fragment {

    /**
     * Created in onCreateView and passed to the RequestManager, so cancelling it in onDestroy also
     * stops requests submitted through that manager.
     */
    private TaskManager requestExecutor;
    /**
     * Null before onCreateView, when the host activity is not a BaseActivity, and after onDestroy.
     */
    @Nullable
    private RequestManager requestManager;
    /**
     * Set once in onDestroy and never reset.
     */
    private boolean destroyed;
    /**
     * Starts true, so getUserVisibleHint() reports visible until setUserVisibleHint(boolean) is called.
     */
    private boolean userVisible = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // state restoration
        if (savedInstanceState != null) {
            // Each field is read back under its own name, the same key used when saving. A failure
            // is printed and that field is skipped, so the other fields are still restored.
            Field[] fields = StateUtils.getStateFields(this);
            for (Field field : fields) {
                SaveState saveState = field.getAnnotation(SaveState.class);
                try {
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new executor is created every time the view is created.
        requestExecutor = new TaskManager();
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            // The activity's loading dialog becomes the manager's progress dialog; the
            // progress-message submit paths need it.
            requestManager = new RequestManager(requestExecutor, ((BaseActivity) activity).getLoadingDialog());
        }
        // Subclasses build their view in createContentView rather than overriding this method.
        return createContentView(inflater, container, savedInstanceState);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super; getView() already returns the new root here, so findView can resolve
        // ids.
        injectViews();
    }

    /**
     * find all views and inject, only called from {@link #onViewCreated(View, Bundle)}
     */
    private void injectViews() {
        Class<?> fragmentClass = getClass();
        // Walks up the class chain so @ViewId fields declared in superclasses are injected too; it
        // stops at Object.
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
        // A field that is not a View type fails fast with a RuntimeException before anything is
        // written.
        checkViewField(field, annotation);
        try {
            // make field accessible
            field.setAccessible(true);
            // If the id is not found, null is written into the field.
            field.set(this, findView(annotation.value()));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * check the field type
     */
    private void checkViewField(Field field, Annotation annotation) {
        // Example: a TextView field passes this check, while a String field throws.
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
    public void setUserVisibleHint(boolean visible) {
        // Recorded before the superclass call so getUserVisibleHint() returns the latest value.
        userVisible = visible;
        super.setUserVisibleHint(visible);
    }

    @Override
    public boolean getUserVisibleHint() {
        return userVisible;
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
        // Cleared so getRequestManager returns null once the fragment is destroyed.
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
     * May return null; see the field.
     */
    public RequestManager getRequestManager() {
        return requestManager;
    }

    /**
     * True from onDestroy onward; callbacks can check it before touching the UI.
     */
    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * May return null for a fragment with no UI.
     */
    @Nullable
    abstract public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
}
