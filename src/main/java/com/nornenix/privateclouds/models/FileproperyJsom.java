/*
 * Groups one Filepropery and one Thumbpropery in public fields, both taken from the constructor
 * without null checks.
 */
package com.nornenix.privateclouds.models;

public class FileproperyJsom {
    public Filepropery filepropery;

    public Thumbpropery thumbpropery;

    public FileproperyJsom(Filepropery filepropery, Thumbpropery thumbpropery) {
        this.filepropery = filepropery;
        this.thumbpropery = thumbpropery;
    }

}
