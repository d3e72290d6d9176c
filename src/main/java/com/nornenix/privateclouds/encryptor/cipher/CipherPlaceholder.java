/*
 * Package-private class with no members and no behavior of its own.
 */
package com.nornenix.privateclouds.encryptor.cipher;

class CipherPlaceholder {

}
