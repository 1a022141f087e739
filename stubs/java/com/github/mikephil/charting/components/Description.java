package com.github.mikephil.charting.components;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls.
 */
public class Description extends ComponentBase {
}
