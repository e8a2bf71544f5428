// Stand-in for the ReYun tracking SDK's constants (com.reyun.tracking.common.ReYunConst): a is its
// debug switch.
package com.reyun.tracking.common;

public class ReYunConst {

    public static boolean a = false;
}
