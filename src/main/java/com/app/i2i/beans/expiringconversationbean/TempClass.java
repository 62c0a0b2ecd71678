/*
 * Empty class with no members; ExpiringConnectionBean extends it and inherits nothing from it.
 */
package com.app.i2i.beans.expiringconversationbean;

public class TempClass {
}
