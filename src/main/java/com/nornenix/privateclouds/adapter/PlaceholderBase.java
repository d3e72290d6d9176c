/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.nornenix.privateclouds.adapter;

class PlaceholderBase {
}
