/*
 * Empty final class with no members; it holds no constants.
 */
package com.telvivia.app;

public final class AppConstants {
}
