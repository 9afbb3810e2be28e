/*
 * Stand-in for the WindView library's TrendType, which no registry here serves: the pressure
 * trend that WindView shows.
 */
package com.github.ahmadnemati.wind.enums;

public enum TrendType {
    NONE, UP, DOWN
}
