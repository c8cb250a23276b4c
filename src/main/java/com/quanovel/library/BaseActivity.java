package com.quanovel.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;

import com.quanovel.library.activity.ResultHandler;
import com.quanovel.library.image.ImageLoader;
import com.quanovel.library.task.LoadingDialog;
import com.quanovel.library.task.TaskManager;
import com.quanovel.library.util.StateUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Base of every activity: holds the RequestManager and its LoadingDialog, restores and saves
 * {@link SaveState} fields, injects {@link ViewId} fields once the content view is set, and hands
 * each activity result to the {@link ResultHandler} registered for its request code.
 */
public class BaseActivity extends AppCompatActivity {

    private TaskManager requestExecutor;
    private LoadingDialog loadingDialog;
    private RequestManager requestManager;
    /**
     * Keyed by the low 16 bits of the request code, the part an activity result carries back.
     */
    private final SparseArray<ResultHandler> resultHandlers = new SparseArray<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restored before super.onCreate, so fragments brought back there see the activity's state.
        if (savedInstanceState != null) {
            // A field that fails to restore is logged and skipped, keeping its initial value,
            // while the remaining fields are still restored.
            for (Field field : StateUtils.getStateFields(this)) {
                try {
                    StateUtils.restore(savedInstanceState, field.getName(), field, this, field.getAnnotation(SaveState.class));
                } catch (IllegalAccessException | NoSuchMethodException | InstantiationException
                        | InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so these are still null during the restore above and in
        // anything super.onCreate calls. getRequestManager returns null until this point.
        requestExecutor = new TaskManager();
        loadingDialog = TaskManager.createDialog(this, null, true);
        requestManager = new RequestManager(requestExecutor, loadingDialog);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each SaveState field is stored under its bare field name, the same key onCreate restores
        // from. A failure skips only that field.
        for (Field field : StateUtils.getStateFields(this)) {
            try {
                StateUtils.save(outState, field.getName(), field, this, field.getAnnotation(SaveState.class));
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called after each setContentView: fills the {@link ViewId} fields.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Walks from the concrete class up to BaseActivity, stopping before it, so ViewId fields
        // of intermediate subclasses are filled as well. Fields of BaseActivity itself are not
        // scanned.
        for (Class<?> clazz = getClass(); clazz != BaseActivity.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                // A ViewId on a field that is not a view fails at the first setContentView instead
                // of at first use.
                if (!View.class.isAssignableFrom(field.getType())) {
                    throw new RuntimeException(field.getName() + " is not a view, cannot define annotation " + viewId);
                }
                try {
                    field.setAccessible(true);
                    // When the id is missing from the new layout, findViewById returns null, so
                    // the field is reset rather than keeping a view from the earlier layout.
                    field.set(this, findViewById(viewId.value()));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Registers the handler for results of the given request code (e.g. an R.id.rc_* value; the
     * activity is started with {@code requestCode & 0xffff}).
     */
    public void registerResultHandler(int requestCode, ResultHandler handler) {
        // Example: 0x7f0a0012 & 0xffff = 0x0012. Two codes with the same low 16 bits share one
        // slot, and the later registration replaces the earlier handler.
        resultHandlers.put(requestCode & 0xffff, handler);
    }

    /**
     * The handler registered for the request code, or null.
     */
    public ResultHandler getResultHandler(int requestCode) {
        return resultHandlers.get(requestCode & 0xffff);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super has handled the result. The boolean returned by the handler is ignored
        // here.
        ResultHandler handler = getResultHandler(requestCode);
        if (handler != null) {
            handler.onActivityResult(resultCode, data);
        }
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's pending tasks before the dialog is closed and the image loader
        // lets go of this context.
        requestExecutor.cancel(null);
        // A dialog left showing after destroy would leak the activity's window.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ImageLoader.instance.clearContext(this);
    }
}
