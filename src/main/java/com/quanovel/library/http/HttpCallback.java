/*
 * Adapts a task's HttpResponseObject to typed callbacks. onFinished goes to handleResultObject,
 * which calls onFailure after showing a Toast when there is an exception, a null response or a
 * non-200 code. Otherwise it converts data with parseData and calls onParsed. onPartialResult
 * converts data the same way but calls onSuccess, while onCancelled goes to onFailed, which does
 * nothing unless overridden. parseData chooses its conversion from the Type that
 * Utility.getTypeArgument reports for the runtime subclass.
 */
package com.quanovel.library.http;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.quanovel.library.BaseApplication;
import com.quanovel.library.R;
import com.quanovel.library.json.JsonErrorHandler;
import com.quanovel.library.json.JsonInterface;
import com.quanovel.library.task.TaskCallback;
import com.quanovel.library.util.Utility;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.List;

public abstract class HttpCallback<T> implements TaskCallback<HttpResponseObject> {

    /**
     * Set by cancel and reported by isCancelled; nothing else in this class reads it.
     */
    private boolean cancelled;

    /**
     * When true, a success response's non-empty info text is also shown as a Toast; info on an
     * error code is shown regardless of this flag.
     */
    private boolean showInfo = false;

    /**
     * Application context used for every Toast and string resource lookup in this class.
     */
    private Context context = BaseApplication.getInstance();

    public HttpCallback() {
        showInfo = false;
    }

    public HttpCallback(boolean showInfo) {
        this.showInfo = showInfo;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void onFinished(HttpResponseObject responseObject, Object requestObject, final Throwable error) {
        handleResultObject(responseObject, requestObject, error);
    }

    @Override
    public void onCancelled(HttpResponseObject responseObject, Object requestObject, final Throwable error) {
        // Cancellation never reaches onFailure or shows a Toast; it is routed to the onFailed hook
        // instead.
        onFailed(responseObject, requestObject, error);
    }

    @Override
    public void onPartialResult(HttpResponseObject responseObject) {
        dispatchResponse(responseObject);
    }

    @Override
    public void onStart() {

    }

    /**
     * Partial results skip the code check and go straight to onSuccess, and only when data is
     * non-null; a null payload produces no callback at all.
     */
    public void dispatchResponse(HttpResponseObject responseObject) {
        if (responseObject.data != null) {
            onSuccess(parseData(responseObject.data));
        }
    }

    public void onFailed(HttpResponseObject responseObject, Object requestObject, final Throwable error) {
    }

    public void handleResultObject(final HttpResponseObject responseObject, Object requestObject, final Throwable error) {
        if (error != null) {
            // 直接返回错误
            String message = errorMessage(error);
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            // errno is 0 here because there is no server code; error carries the exception.
            onFailure(0, null, error);
        } else if (responseObject == null) {
            // 解析失败
            Toast.makeText(context, R.string.parse_error, Toast.LENGTH_SHORT).show();
            // error is null in this branch, so onFailure receives 0 with no message and no
            // throwable.
            onFailure(0, null, error);
        } else {
            // Only 200 counts as success; any other code, e.g. 404, goes to onFailure with that
            // code and the info text.
            if (responseObject.code == 200) {
                // 有返回数据
                if (showInfo && !TextUtils.isEmpty(responseObject.info)) {
                    Toast.makeText(context, responseObject.info, Toast.LENGTH_SHORT).show();
                }
                // 解析结果
                T result = parseData(responseObject.data);
                // parseData can return null for missing data or a conversion failure, so onParsed
                // must accept null.
                onParsed(result);
            } else {
                // 返回了错误码
                if (!TextUtils.isEmpty(responseObject.info)) {
                    Toast.makeText(context, responseObject.info, Toast.LENGTH_SHORT).show();
                }
                // error is always null here because the first branch handles every non-null error.
                onFailure(responseObject.code, responseObject.info, error);
            }
        }
    }

    private String errorMessage(final Throwable error) {
        String message;
        // Order matters: SocketTimeoutException and ServerException are both IOException
        // subclasses, so they are tested before the generic IOException check to get their own
        // messages.
        if (error instanceof JsonParseException) {
            message = context.getString(R.string.json_error);
        } else if (error instanceof SocketTimeoutException) {
            // 超时请求
            message = context.getString(R.string.net_time_out);
        } else if (error instanceof ServerException) {
            // 服务端问题
            message = context.getString(R.string.server_error);
        } else if (error instanceof IOException) {
            message = context.getString(R.string.net_error);
        } else if (error instanceof HttpProtocolException) {
            message = context.getString(R.string.protocol_error);
        } else {
            message = context.getString(R.string.unknown_error);
        }
        return message;
    }

    // 解析后的回调
    public abstract void onParsed(T result);

    // 最终成功的回调
    public abstract void onSuccess(T result);

    // 最终失败的回调
    public abstract void onFailure(int errno, @Nullable String msg,
                                   @Nullable Throwable error);

    /**
     * Converts data into T. When T is JsonObject itself, the raw element is returned unchanged, even if
     * null.
     */
    @SuppressWarnings("unchecked")
    protected T parseData(JsonObject dataElement) {
        // 泛型参数本身就是 JsonObject 时直接返回原始数据
        T result = (T) dataElement;
        try {
            // The Type reported for the runtime class decides the conversion; JsonObject means the
            // data is returned as is.
            Type genericReturnType = Utility.getTypeArgument(this.getClass());
            if (genericReturnType != JsonObject.class) {
                if (dataElement == null) {
                    // For any other target, missing data yields null rather than a conversion
                    // attempt.
                    return null;
                }
                boolean isListRequest = false;
                Type itemType = null;
                if (genericReturnType instanceof ParameterizedType) {
                    ParameterizedType pType = (ParameterizedType) genericReturnType;
                    Type type = pType.getRawType();
                    Type[] typeArguments = pType.getActualTypeArguments();
                    // A list request needs a raw type that a List can be assigned to (List,
                    // Collection or Iterable) and a single argument that is a JsonInterface class,
                    // e.g. List<Item> with Item implementing JsonInterface.
                    if (type instanceof Class && ((Class<?>) type).isAssignableFrom(List.class)
                            && typeArguments.length == 1 && typeArguments[0] instanceof Class
                            && JsonInterface.class.isAssignableFrom((Class<?>) typeArguments[0])) {
                        isListRequest = true;
                        itemType = typeArguments[0];
                    }
                }
                if (isListRequest) {
                    // Only the array under getListKey() is converted, e.g. data
                    // {"list":[...],"total":3} yields just the list items; an absent or JSON null
                    // entry passes a null string to fromJson.
                    JsonElement listElement = dataElement.get(getListKey());
                    String jsonString = null;
                    if (!(listElement == null || listElement.isJsonNull())) {
                        jsonString = listElement.toString();
                    }
                    result = (T) JsonErrorHandler.fromJson(jsonString, genericReturnType);
                } else {
                    // Non-list targets are converted from the whole data object.
                    result = (T) JsonErrorHandler.fromJson(dataElement, genericReturnType);
                }
            }
        } catch (Exception e) {
            // Any failure in type lookup or conversion is caught and turned into a null result, so
            // callers never see the exception.
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Overridable key of the array inside data when T is a list of JsonInterface items.
     */
    protected String getListKey() {
        return "list";
    }

}
