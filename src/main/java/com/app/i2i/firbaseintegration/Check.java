/*
 * Prints a fixed line when run as a standalone Java program.
 */
package com.app.i2i.firbaseintegration;

public class Check {
    public static void main(String[] args) {
        System.out.println("Main method...");
    }
}
