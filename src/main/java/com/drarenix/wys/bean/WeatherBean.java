package com.drarenix.wys.bean;

/**
 * The weather answer. No caller reads any property yet.
 */
public class WeatherBean {
}
