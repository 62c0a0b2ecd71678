package com.app.i2i.beans;

/**
 * Element type of an unused favourites list; favourites are read as UserBlockListFreindBean.
 */
public class MyFavouritesBean {
}
