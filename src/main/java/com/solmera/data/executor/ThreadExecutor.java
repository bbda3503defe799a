/*
 * Marks an Executor type that adds no methods of its own.
 */
package com.solmera.data.executor;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
