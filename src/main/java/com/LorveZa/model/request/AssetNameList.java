/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.LorveZa.model.request;

public class AssetNameList {
}
