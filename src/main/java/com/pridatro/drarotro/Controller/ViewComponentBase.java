package com.pridatro.drarotro.Controller;

/**
 * Collects the view-level interfaces so a single component class implements all of them.
 */
public abstract class ViewComponentBase implements wh.d_2, zh.c_2.b_2, bi.a_2 {
}
