/*
 * Empty class with no fields or methods.
 */
package com.solmera.data.model.bean.interview;

public class InterViewConfig {
}
