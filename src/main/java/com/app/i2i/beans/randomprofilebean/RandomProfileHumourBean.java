package com.app.i2i.beans.randomprofilebean;

/**
 * One of the "Humour" entries of a random profile. Nothing reads its fields.
 */
public class RandomProfileHumourBean {
}
