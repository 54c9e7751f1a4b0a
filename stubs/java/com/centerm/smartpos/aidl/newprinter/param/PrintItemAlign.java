// Stand-in for the Centerm SmartPOS SDK (AIDL device service of the Centerm terminal), called members only.
package com.centerm.smartpos.aidl.newprinter.param;

public enum PrintItemAlign {
    LEFT, CENTER, RIGHT
}
