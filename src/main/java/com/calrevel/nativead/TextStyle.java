/*
 * Enumerates three text styles: normal, bold and italic.
 */
package com.calrevel.nativead;

public enum TextStyle {
    NORMAL, BOLD, ITALIC;
}
