package com.drarenix.wys.bean;

/**
 * A guide's place on the map, listed by MapGuiderList. No caller reads any property yet.
 */
public class GuiderLocation {
}
