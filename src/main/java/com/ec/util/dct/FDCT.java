package com.ec.util.dct;

/**
 * Separable 8x8 forward DCT: a 1-D DCT over every row, then over every column.
 */
public class FDCT implements DCT {

    /**
     * Reads only input[0..7][0..7], so input must be at least 8x8. Returns a new array and leaves
     * input unchanged. An all-ones block gives about 8 at [0][0] and 0 elsewhere.
     */
    public static double[][] fDctTransform(double[][] input) {
        /* Declaring two-dimensional arrays and variables */
        double[][] blk = new double[8][8];

        // These repeat the DCT interface constants and hide them here, so both copies must keep
        // the same values.
        final double C1 = 0.98078528;

        final double C2 = 0.923879532;

        final double C3 = 0.831469612;

        final double C4 = 0.707106781;   //1/sqrt(2)

        final double C5 = 0.555570233;

        final double C6 = 0.382683432;

        final double C7 = 0.195090322;

        double S0 = 0;

        double S1 = 0;

        double S2 = 0;

        double S3 = 0;

        double D0 = 0;

        double D1 = 0;

        double D2 = 0;

        double D3 = 0;

        /* Copies the input so that it is not modified */
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                blk[i][j] = input[i][j];
            }
        }

    /*
    Performs DCT on all 8 rows.
    Main operations are addition and subtraction of the nth and the (7-n)th input terms.
    */
        for (int k = 0; k <= 7; k++) {
            S0 = blk[k][0] + blk[k][7];   //x0 + x7
            S1 = blk[k][1] + blk[k][6];   //x1 + x6
            S2 = blk[k][2] + blk[k][5];   //x2 + x5
            S3 = blk[k][3] + blk[k][4];   //x3 + x4
            D0 = S0 + S3;              // x0 + x7 + x3 + x4
            D1 = S1 + S2;              // x1 + x6 + x2 + x5
            D2 = blk[k][0] - blk[k][7];   //x0 - x7
            D3 = blk[k][1] - blk[k][6];   //x1 - x6
            // S0 and S1 are reused for the differences, so these lines must stay after D0 and D1
            // have taken the sums.
            S0 = S0 - S3;              // (x0 + x7) - (x3 + x4)
            S1 = S1 - S2;              // (x1 + x6) - (x2 + x5)
            S2 = blk[k][2] - blk[k][5];   //x2 - x5
            S3 = blk[k][3] - blk[k][4];   //x3 - x4

            // All eight inputs are already held in S and D, so writing the row back in place is
            // safe. Dividing by 2, with C4 on the DC term, gives orthonormal scaling: the DC term
            // is the sum divided by sqrt(8).
            blk[k][0] = (C4 * (D0 + D1)) / 2;
            blk[k][1] = (C1 * D2 + C3 * D3 + C5 * S2 + C7 * S3) / 2;
            blk[k][2] = (C2 * S0 + C6 * S1) / 2;
            blk[k][3] = (C3 * D2 - C7 * D3 - C1 * S2 - C5 * S3) / 2;
            blk[k][4] = (C4 * (D0 - D1)) / 2;
            blk[k][5] = (C5 * D2 - C1 * D3 + C7 * S2 + C3 * S3) / 2;
            blk[k][6] = (C6 * S0 - C2 * S1) / 2;
            blk[k][7] = (C7 * D2 - C5 * D3 + C3 * S2 - C1 * S3) / 2;
        }

        /*
        Performs DCT on all 8 columns.
        Main operations are addition and subtraction of the nth and the (7-n)th input terms.
        */
        for (int l = 0; l <= 7; l++) {
            S0 = blk[0][l] + blk[7][l];   //x0 + x7
            S1 = blk[1][l] + blk[6][l];   //x1 + x6
            S2 = blk[2][l] + blk[5][l];   //x2 + x5
            S3 = blk[3][l] + blk[4][l];   //x3 + x4
            D0 = S0 + S3;              // x0 + x7 + x3 + x4
            D1 = S1 + S2;              // x1 + x6 + x2 + x5
            D2 = blk[0][l] - blk[7][l];   //x0 - x7
            D3 = blk[1][l] - blk[6][l];   //x1 - x6
            S0 = S0 - S3;              // (x0 + x7) - (x3 + x4)
            S1 = S1 - S2;              // (x1 + x6) - (x2 + x5)
            S2 = blk[2][l] - blk[5][l];   //x2 - x5
            S3 = blk[3][l] - blk[4][l];   //x3 - x4

            blk[0][l] = (C4 * (D0 + D1)) / 2;
            blk[1][l] = (C1 * D2 + C3 * D3 + C5 * S2 + C7 * S3) / 2;
            blk[2][l] = (C2 * S0 + C6 * S1) / 2;
            blk[3][l] = (C3 * D2 - C7 * D3 - C1 * S2 - C5 * S3) / 2;
            blk[4][l] = (C4 * (D0 - D1)) / 2;
            blk[5][l] = (C5 * D2 - C1 * D3 + C7 * S2 + C3 * S3) / 2;
            blk[6][l] = (C6 * S0 - C2 * S1) / 2;
            blk[7][l] = (C7 * D2 - C5 * D3 + C3 * S2 - C1 * S3) / 2;
        }

        return blk;
    }

}
