package com.pridatro.drarotro.PojoClasses;

/**
 * A hotspot of the list stored as JSON under KEY_HOTS_POT, as the van check-in screen reads it:
 * the same entry as VanDriverEntry (id, name and position).
 */
public class LatLongEntry extends VanDriverEntry {
}
