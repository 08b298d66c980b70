/*
 * Each Cn equals cos(n·π/16), so C4 is the 1/sqrt(2) noted beside it.
 */
package com.ec.util.dct;

public interface DCT {

    final double C1 = 0.98078528;

    final double C2 = 0.923879532;

    final double C3 = 0.831469612;

    final double C4 = 0.707106781;   //1/sqrt(2)

    final double C5 = 0.555570233;

    final double C6 = 0.382683432;

    final double C7 = 0.195090322;

}
