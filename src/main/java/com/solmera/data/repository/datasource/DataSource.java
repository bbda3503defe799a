/*
 * Single-method contract that runs a data fetch and reports through a DataCallback.
 */
package com.solmera.data.repository.datasource;

import com.solmera.data.callback.DataCallback;

public interface DataSource {

    void execute(DataCallback dataCallback);
}
