package com.app.i2i.beans.updatesetting;

/**
 * The "_id" object of the updated settings. Nothing reads its fields.
 */
public class UpdateSettingId {
}
