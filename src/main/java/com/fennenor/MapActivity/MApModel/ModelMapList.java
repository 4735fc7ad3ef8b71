/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.fennenor.MapActivity.MApModel;

public class ModelMapList {
}
