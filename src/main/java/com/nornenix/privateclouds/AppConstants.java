/*
 * Declares AppConstants as a final class that has no members.
 */
package com.nornenix.privateclouds;

public final class AppConstants {
}
