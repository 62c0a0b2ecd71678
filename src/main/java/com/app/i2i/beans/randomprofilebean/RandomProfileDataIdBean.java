package com.app.i2i.beans.randomprofilebean;

/**
 * The "id" object of a random profile. Nothing reads its fields.
 */
public class RandomProfileDataIdBean {
}
