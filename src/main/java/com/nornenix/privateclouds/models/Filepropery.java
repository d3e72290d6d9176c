/*
 * Pairs a duration string with a pdatetime string in public, mutable fields.
 */
package com.nornenix.privateclouds.models;

public class Filepropery {
    public String duration;
    public String pdatetime;

    public Filepropery(String duration, String pdatetime) {
        this.duration = duration;
        this.pdatetime = pdatetime;
    }
}
