/*
 * Declares a bean type with no fields, methods or behavior of its own.
 */
package com.renledex.bean;

public class UsrPlayGameBean {
}
