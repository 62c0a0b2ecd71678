package com.app.i2i.beans.randomprofilebean;

/**
 * One of the "tags" of a random profile. Nothing reads its fields.
 */
public class RandomProfileTagBean {
}
