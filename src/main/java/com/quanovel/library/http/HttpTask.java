/*
 * Task type that binds TaskRequest to the HTTP request and response objects.
 */
package com.quanovel.library.http;

import com.quanovel.library.task.TaskRequest;

public class HttpTask extends TaskRequest<HttpRequestObject, HttpResponseObject> {

}
