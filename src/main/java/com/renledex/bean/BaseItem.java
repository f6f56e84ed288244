/*
 * Empty class with no fields or methods, usable only as a type.
 */
package com.renledex.bean;

public class BaseItem {

}
