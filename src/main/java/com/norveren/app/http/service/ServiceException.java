/*
 * Checked exception type that adds no fields or constructors.
 */
package com.norveren.app.http.service;

public class ServiceException extends Exception {
}
