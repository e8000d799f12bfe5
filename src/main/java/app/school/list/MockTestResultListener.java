/*
 * Empty marker interface that types MockTestAdapter's resultListener field.
 */
package app.school.list;

public interface MockTestResultListener {}
