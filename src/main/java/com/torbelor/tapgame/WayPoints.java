/*
 * Declares an empty class with no fields or methods.
 */
package com.torbelor.tapgame;

public class WayPoints {

}
