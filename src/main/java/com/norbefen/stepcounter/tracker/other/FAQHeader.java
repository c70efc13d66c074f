/*
 * Has no fields or methods, so its binders use layout ds and assign no views.
 */
package com.norbefen.stepcounter.tracker.other;

public class FAQHeader {
}
