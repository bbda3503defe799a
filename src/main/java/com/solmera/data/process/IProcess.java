/*
 * Contract for turning either a live OkHttp response or a cached string into a DataResult.
 */
package com.solmera.data.process;

import com.solmera.data.model.model.DataResult;

import okhttp3.Response;

public interface IProcess {

    DataResult processCloudResponse(Response response);

    DataResult processDiskResponse(String source);
}
