/*
 * Ties a LoadLayout to an HTTP request: the layout is shown when the request starts and hidden
 * after the result is handled or the request fails. A null layout is skipped on each path.
 */
package com.quanovel.common.loading;

import com.quanovel.common.widget.LoadLayout;
import com.quanovel.library.http.HttpCallback;
import com.quanovel.library.http.HttpResponseObject;

public abstract class LoadLayoutCallback<T> extends HttpCallback<T> {
  private LoadLayout loadLayout;

  public LoadLayoutCallback(LoadLayout loadLayout) {
    this.loadLayout = loadLayout;
  }

  @Override
  public void onStart() {
    super.onStart();
    if (loadLayout != null) {
      loadLayout.show();
    }
  }

  @Override
  public void handleResultObject(HttpResponseObject responseObject, Object parsedObject, Throwable error) {
    // The layout is hidden only after the superclass has handled the result, and the same ordering
    // is used in onFailed.
    super.handleResultObject(responseObject, parsedObject, error);
    if (loadLayout != null) {
      loadLayout.hide();
    }
  }

  @Override
  public void onFailed(HttpResponseObject responseObject, Object parsedObject, Throwable error) {
    super.onFailed(responseObject, parsedObject, error);
    if (loadLayout != null) {
      loadLayout.hide();
    }
  }
}
