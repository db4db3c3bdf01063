/*
 * Declares a fixed table of named int values and named int arrays, with no methods and no instance
 * state. The scalar fields are compile-time constants between 0 and 71. javac copies their values
 * into any class that reads them, so reading them never touches this class at run time. The arrays
 * are built once, in the order written, by the static initializer when the class is first
 * initialized. In every array the values rise strictly from first to last, and many values recur
 * across several arrays. Nothing in this class ties a scalar to an array, so any pairing between
 * them lives in the code that reads these fields.
 */
package com.google.android.material;

/**
 * Being final, the class cannot be extended. With no explicit constructor, Java supplies an
 * implicit public no-argument one, but an instance would carry nothing because every field is
 * static.
 */
public final class l {
   /**
    * o0 through z0, then A0 through J0, count up by one from 0 to 21. K0 then holds 23, so 22 has
    * no name in that run. These are constant variables, so editing a value here changes nothing in
    * other classes until they are recompiled against it.
    */
   public static final int A0 = 12;
   /**
    * The run a1 through z1 continues into A1 and B1 at 36 and 37. C1 then jumps to 39, so 38 is
    * unnamed, and D1 and E1 follow at 40 and 41. A name's letter and digit say nothing reliable
    * about its value, which must be read from its own line.
    */
   public static final int A1 = 36;
   public static final int A3 = 6;
   public static final int A4 = 1;
   public static final int A5 = 4;
   public static final int A7 = 35;
   public static final int B0 = 13;
   public static final int B1 = 37;
   public static final int B3 = 7;
   public static final int B4 = 2;
   public static final int B5 = 5;
   /**
    * B6 through L6 count 0 to 10, then M6 jumps to 12 and N6 to 14. P6, R6 and several other names
    * also hold 0, so comparing an int against one of these constants cannot tell which name was
    * meant.
    */
   public static final int B6 = 0;
   public static final int B7 = 36;
   public static final int C0 = 14;
   public static final int C1 = 39;
   public static final int C3 = 8;
   public static final int C5 = 6;
   public static final int C6 = 1;
   public static final int C7 = 37;
   public static final int D0 = 15;
   public static final int D1 = 40;
   public static final int D3 = 9;
   public static final int D6 = 2;
   public static final int D7 = 38;
   public static final int E0 = 16;
   public static final int E1 = 41;
   /**
    * Many names share small values such as this 0 and the 1s and 2s around it. Two such names can
    * never both be case labels in one switch, because Java rejects duplicate case constants.
    */
   public static final int E4 = 0;
   public static final int E6 = 3;
   public static final int E7 = 39;
   public static final int F0 = 17;
   public static final int F3 = 0;
   public static final int F4 = 1;
   public static final int F6 = 4;
   public static final int F7 = 40;
   /**
    * The single capital letters G through Z step from 0 to 19, and a0 and b0 hold the next two
    * values, 20 and 21.
    */
   public static final int G = 0;
   public static final int G0 = 18;
   public static final int G3 = 1;
   public static final int G4 = 2;
   /**
    * G5 through P5 count 0 to 9. A5, B5 and C5 hold 4, 5 and 6, while c5, i5, m5 and Z5 each hold
    * 0. A value alone therefore cannot be mapped back to a unique name.
    */
   public static final int G5 = 0;
   public static final int G6 = 5;
   public static final int G7 = 41;
   public static final int H = 1;
   public static final int H0 = 19;
   public static final int H1 = 0;
   public static final int H3 = 2;
   public static final int H4 = 3;
   public static final int H5 = 1;
   public static final int H6 = 6;
   public static final int H7 = 42;
   public static final int I = 2;
   public static final int I0 = 20;
   public static final int I1 = 1;
   public static final int I3 = 3;
   public static final int I4 = 4;
   public static final int I5 = 2;
   public static final int I6 = 7;
   public static final int I7 = 43;
   public static final int J = 3;
   public static final int J0 = 21;
   public static final int J1 = 2;
   /**
    * Short runs restart at 0 throughout the class. J2 to M2 count 0 to 3, P2 to U2 count 0 to 5,
    * and W2 to Z2 count 0 to 3 again.
    */
   public static final int J2 = 0;
   public static final int J3 = 4;
   public static final int J5 = 3;
   public static final int J6 = 8;
   public static final int J7 = 44;
   public static final int K = 4;
   public static final int K0 = 23;
   public static final int K2 = 1;
   public static final int K3 = 5;
   public static final int K5 = 4;
   public static final int K6 = 9;
   public static final int K7 = 45;
   public static final int L = 5;
   /**
    * L1 and M1 hold 0 and 1, and O1 to Q1 restart at 0 and reach 2. These overlap the values of
    * H1, I1 and J1.
    */
   public static final int L1 = 0;
   public static final int L2 = 2;
   public static final int L3 = 6;
   public static final int L5 = 5;
   public static final int L6 = 10;
   public static final int L7 = 46;
   public static final int M = 6;
   public static final int M1 = 1;
   public static final int M2 = 3;
   public static final int M3 = 7;
   public static final int M5 = 6;
   public static final int M6 = 12;
   public static final int M7 = 47;
   public static final int N = 7;
   public static final int N3 = 8;
   public static final int N5 = 7;
   public static final int N6 = 14;
   public static final int N7 = 48;
   public static final int O = 8;
   public static final int O0 = 3;
   public static final int O1 = 0;
   public static final int O3 = 9;
   public static final int O5 = 8;
   public static final int O7 = 49;
   public static final int P = 9;
   public static final int P1 = 1;
   public static final int P2 = 0;
   public static final int P5 = 9;
   public static final int P6 = 0;
   public static final int P7 = 50;
   public static final int Q = 10;
   public static final int Q1 = 2;
   public static final int Q2 = 1;
   public static final int Q3 = 0;
   public static final int Q7 = 51;
   public static final int R = 11;
   public static final int R0 = 0;
   public static final int R2 = 2;
   public static final int R3 = 1;
   public static final int R6 = 0;
   public static final int R7 = 52;
   public static final int S = 12;
   public static final int S0 = 1;
   public static final int S2 = 3;
   public static final int S3 = 2;
   public static final int S6 = 1;
   public static final int S7 = 53;
   public static final int T = 13;
   public static final int T0 = 3;
   public static final int T2 = 4;
   public static final int T3 = 3;
   public static final int T6 = 2;
   public static final int T7 = 54;
   public static final int U = 14;
   public static final int U0 = 4;
   public static final int U2 = 5;
   public static final int U3 = 4;
   public static final int U6 = 3;
   public static final int U7 = 55;
   public static final int V = 15;
   public static final int V0 = 5;
   public static final int V3 = 5;
   public static final int V6 = 4;
   public static final int V7 = 56;
   public static final int W = 16;
   public static final int W0 = 6;
   public static final int W2 = 0;
   public static final int W3 = 6;
   public static final int W6 = 5;
   public static final int W7 = 57;
   public static final int X = 17;
   public static final int X0 = 7;
   public static final int X2 = 1;
   public static final int X3 = 7;
   public static final int X6 = 6;
   public static final int X7 = 58;
   public static final int Y = 18;
   public static final int Y0 = 8;
   public static final int Y2 = 2;
   /**
    * X3 holds 7, but Y3 jumps to 11 and Z3 to 12, while a3 drops back to 4. Neighbouring names in
    * the sorted declaration order are not guaranteed to hold neighbouring values.
    */
   public static final int Y3 = 11;
   public static final int Y6 = 7;
   public static final int Y7 = 59;
   public static final int Z = 19;
   public static final int Z0 = 9;
   public static final int Z2 = 3;
   public static final int Z3 = 12;
   public static final int Z5 = 0;
   public static final int Z6 = 8;
   public static final int Z7 = 62;
   public static final int a0 = 20;
   /**
    * a1 through z1 step by one from 10 to 35, and the run carries on into the upper-case A1 and
    * B1.
    */
   public static final int a1 = 10;
   public static final int a3 = 4;
   public static final int a6 = 1;
   /**
    * a7 through z7, then A7 through Y7, step by one from 9 to 59. Z7 jumps to 62, leaving 60 and
    * 61 unnamed, and a8 through i8 carry on from 63 to 71. That makes i8 the largest scalar value
    * in the class.
    */
   public static final int a7 = 9;
   public static final int a8 = 63;
   public static final int b0 = 21;
   public static final int b1 = 11;
   public static final int b3 = 5;
   public static final int b4 = 0;
   public static final int b6 = 2;
   public static final int b7 = 10;
   public static final int b8 = 64;
   public static final int c1 = 12;
   public static final int c3 = 6;
   public static final int c4 = 1;
   public static final int c5 = 0;
   public static final int c6 = 3;
   public static final int c7 = 11;
   public static final int c8 = 65;
   public static final int d0 = 1;
   public static final int d1 = 13;
   public static final int d3 = 7;
   public static final int d4 = 2;
   public static final int d6 = 4;
   public static final int d7 = 12;
   public static final int d8 = 66;
   public static final int e0 = 2;
   public static final int e1 = 14;
   public static final int e3 = 8;
   public static final int e4 = 3;
   public static final int e6 = 5;
   public static final int e7 = 13;
   public static final int e8 = 67;
   public static final int f0 = 3;
   public static final int f1 = 15;
   public static final int f3 = 9;
   public static final int f4 = 4;
   public static final int f6 = 6;
   public static final int f7 = 14;
   public static final int f8 = 68;
   public static final int g0 = 4;
   public static final int g1 = 16;
   public static final int g2 = 0;
   public static final int g3 = 10;
   /**
    * b4 through f4 count 0 to 4, then g4 jumps to 6, so no name in that run holds 5. h4 through k4
    * continue from 7 to 10.
    */
   public static final int g4 = 6;
   public static final int g6 = 7;
   public static final int g7 = 15;
   public static final int g8 = 69;
   public static final int h0 = 5;
   public static final int h1 = 17;
   public static final int h2 = 1;
   public static final int h3 = 11;
   public static final int h4 = 7;
   public static final int h6 = 8;
   public static final int h7 = 16;
   public static final int h8 = 70;
   public static final int i0 = 6;
   public static final int i1 = 18;
   public static final int i3 = 12;
   public static final int i4 = 8;
   public static final int i5 = 0;
   public static final int i6 = 9;
   public static final int i7 = 17;
   public static final int i8 = 71;
   public static final int j0 = 7;
   public static final int j1 = 19;
   public static final int j3 = 13;
   public static final int j4 = 9;
   public static final int j6 = 10;
   public static final int j7 = 18;
   public static final int k0 = 8;
   public static final int k1 = 20;
   public static final int k2 = 0;
   public static final int k3 = 14;
   public static final int k4 = 10;
   public static final int k6 = 11;
   public static final int k7 = 19;
   /**
    * k8, l8 and m8 restart at 0, 1 and 2, directly after i8 reaches 71.
    */
   public static final int k8 = 0;
   /**
    * The lone lower-case letters l through t count 0 to 8. w, x and y restart the count at 0, 1
    * and 2.
    */
   public static final int l = 0;
   public static final int l1 = 21;
   public static final int l3 = 15;
   public static final int l6 = 12;
   public static final int l7 = 20;
   public static final int l8 = 1;
   public static final int m = 1;
   public static final int m1 = 22;
   public static final int m3 = 16;
   public static final int m5 = 0;
   public static final int m6 = 13;
   public static final int m7 = 21;
   public static final int m8 = 2;
   public static final int n = 2;
   public static final int n1 = 23;
   /**
    * m3 holds 16, and n3 jumps to 19, with o3 and p3 following at 20 and 21. Nothing in the a3 to
    * p3 run holds 17 or 18.
    */
   public static final int n3 = 19;
   public static final int n5 = 1;
   public static final int n6 = 14;
   public static final int n7 = 22;
   public static final int o = 3;
   public static final int o0 = 0;
   public static final int o1 = 24;
   public static final int o3 = 20;
   public static final int o4 = 0;
   public static final int o5 = 2;
   public static final int o6 = 15;
   public static final int o7 = 23;
   public static final int p = 4;
   public static final int p0 = 1;
   public static final int p1 = 25;
   public static final int p2 = 0;
   public static final int p3 = 21;
   public static final int p4 = 1;
   public static final int p5 = 3;
   public static final int p6 = 16;
   public static final int p7 = 24;
   public static final int q = 5;
   public static final int q0 = 2;
   public static final int q1 = 26;
   public static final int q2 = 1;
   public static final int q5 = 4;
   public static final int q6 = 17;
   public static final int q7 = 25;
   public static final int r = 6;
   public static final int r0 = 3;
   public static final int r1 = 27;
   public static final int r2 = 2;
   public static final int r3 = 0;
   public static final int r4 = 0;
   public static final int r5 = 5;
   public static final int r6 = 18;
   public static final int r7 = 26;
   public static final int s = 7;
   public static final int s0 = 4;
   public static final int s1 = 28;
   public static final int s3 = 1;
   public static final int s4 = 1;
   public static final int s5 = 6;
   public static final int s6 = 19;
   public static final int s7 = 27;
   public static final int t = 8;
   public static final int t0 = 5;
   public static final int t1 = 29;
   public static final int t3 = 2;
   public static final int t5 = 7;
   public static final int t6 = 20;
   public static final int t7 = 28;
   public static final int u0 = 6;
   public static final int u1 = 30;
   public static final int u3 = 3;
   public static final int u5 = 8;
   public static final int u6 = 21;
   public static final int u7 = 29;
   public static final int v0 = 7;
   public static final int v1 = 31;
   public static final int v4 = 0;
   public static final int v5 = 9;
   public static final int v6 = 22;
   public static final int v7 = 30;
   public static final int w = 0;
   public static final int w0 = 8;
   public static final int w1 = 32;
   public static final int w3 = 1;
   public static final int w4 = 1;
   public static final int w6 = 23;
   public static final int w7 = 31;
   public static final int x = 1;
   public static final int x0 = 9;
   public static final int x1 = 33;
   public static final int x3 = 2;
   public static final int x4 = 2;
   public static final int x6 = 24;
   public static final int x7 = 32;
   public static final int y = 2;
   public static final int y0 = 10;
   public static final int y1 = 34;
   public static final int y3 = 3;
   public static final int y5 = 2;
   public static final int y6 = 25;
   public static final int y7 = 33;
   public static final int z0 = 11;
   public static final int z1 = 35;
   public static final int z3 = 4;
   public static final int z4 = 0;
   public static final int z5 = 3;
   public static final int z6 = 26;
   public static final int z7 = 34;
   /**
    * Each array field is final, so it always refers to the same object, but its elements are not
    * final. A write such as a[0] = x would be seen by every reader, since each field has one
    * shared instance. Reading any of these array fields triggers class initialization and so runs
    * the static block. Reading an int constant above does not, because its value is inlined at
    * compile time.
    */
   public static final int[] a;
   public static final int[] b;
   public static final int[] c;
   /**
    * d and z are both assigned empty arrays, but as two separate objects, so d == z is false.
    */
   public static final int[] d;
   public static final int[] e;
   public static final int[] f;
   public static final int[] g;
   public static final int[] h;
   public static final int[] i;
   public static final int[] j;
   public static final int[] k;
   public static final int[] u;
   public static final int[] v;
   /**
    * z, like d, receives a zero-length array in the initializer. Code that loops over it runs no
    * iterations.
    */
   public static final int[] z;
   public static final int[] A;
   public static final int[] B;
   public static final int[] C;
   public static final int[] D;
   public static final int[] E;
   public static final int[] F;
   public static final int[] c0;
   public static final int[] l0;
   public static final int[] m0;
   public static final int[] n0;
   /**
    * L0 is one of several single-element arrays, together with b, c, d2, j2, Z4, b5, g5, h5, O6,
    * T5, U5, W5 and u8. Only index 0 is valid in each of them.
    */
   public static final int[] L0;
   public static final int[] M0;
   public static final int[] N0;
   public static final int[] P0;
   public static final int[] Q0;
   public static final int[] F1;
   public static final int[] G1;
   public static final int[] K1;
   public static final int[] N1;
   public static final int[] R1;
   public static final int[] S1;
   public static final int[] T1;
   public static final int[] U1;
   public static final int[] V1;
   public static final int[] W1;
   public static final int[] X1;
   public static final int[] Y1;
   public static final int[] Z1;
   public static final int[] a2;
   public static final int[] b2;
   public static final int[] c2;
   public static final int[] d2;
   public static final int[] e2;
   public static final int[] f2;
   public static final int[] i2;
   public static final int[] j2;
   public static final int[] l2;
   public static final int[] m2;
   public static final int[] n2;
   public static final int[] o2;
   public static final int[] s2;
   public static final int[] t2;
   public static final int[] u2;
   public static final int[] v2;
   public static final int[] w2;
   public static final int[] x2;
   public static final int[] y2;
   public static final int[] z2;
   public static final int[] A2;
   public static final int[] B2;
   public static final int[] C2;
   public static final int[] D2;
   public static final int[] E2;
   public static final int[] F2;
   public static final int[] G2;
   public static final int[] H2;
   public static final int[] I2;
   public static final int[] N2;
   public static final int[] O2;
   /**
    * V2 is assigned a 22-element array in the initializer, one of the mid-sized arrays next to D
    * and F.
    */
   public static final int[] V2;
   public static final int[] q3;
   public static final int[] v3;
   public static final int[] E3;
   public static final int[] P3;
   public static final int[] a4;
   public static final int[] l4;
   public static final int[] m4;
   public static final int[] n4;
   public static final int[] q4;
   public static final int[] t4;
   public static final int[] u4;
   public static final int[] y4;
   public static final int[] C4;
   public static final int[] D4;
   public static final int[] J4;
   public static final int[] K4;
   public static final int[] L4;
   public static final int[] M4;
   public static final int[] N4;
   public static final int[] O4;
   public static final int[] P4;
   public static final int[] Q4;
   public static final int[] R4;
   public static final int[] S4;
   public static final int[] T4;
   public static final int[] U4;
   public static final int[] V4;
   public static final int[] W4;
   public static final int[] X4;
   public static final int[] Y4;
   public static final int[] Z4;
   public static final int[] a5;
   public static final int[] b5;
   public static final int[] d5;
   public static final int[] e5;
   public static final int[] f5;
   public static final int[] g5;
   public static final int[] h5;
   public static final int[] j5;
   public static final int[] k5;
   public static final int[] l5;
   public static final int[] w5;
   public static final int[] x5;
   public static final int[] D5;
   public static final int[] E5;
   public static final int[] F5;
   public static final int[] Q5;
   public static final int[] R5;
   public static final int[] S5;
   public static final int[] T5;
   public static final int[] U5;
   public static final int[] V5;
   public static final int[] W5;
   public static final int[] X5;
   public static final int[] Y5;
   public static final int[] A6;
   public static final int[] O6;
   public static final int[] Q6;
   /**
    * j8 and several other arrays near the end of this list start with 16842804, a value that also
    * opens C, D and Q0.
    */
   public static final int[] j8;
   public static final int[] n8;
   public static final int[] o8;
   public static final int[] p8;
   public static final int[] q8;
   public static final int[] r8;
   public static final int[] s8;
   public static final int[] t8;
   public static final int[] u8;
   public static final int[] v8;

   static {
      // The static block assigns every array field exactly once, top to bottom, during class
      // initialization. a has 29 elements, so its valid indices are 0 to 28, and any other index
      // throws ArrayIndexOutOfBoundsException. Its values rise strictly from 2130968654 to
      // 2130969814, so no value repeats within it. This holds for every array in the block.
      a = new int[]{
         2130968654,
         2130968661,
         2130968662,
         2130968905,
         2130968906,
         2130968907,
         2130968908,
         2130968909,
         2130968910,
         2130968950,
         2130968974,
         2130968975,
         2130969006,
         2130969129,
         2130969137,
         2130969145,
         2130969146,
         2130969150,
         2130969169,
         2130969191,
         2130969316,
         2130969446,
         2130969506,
         2130969514,
         2130969515,
         2130969660,
         2130969664,
         2130969800,
         2130969814
      };
      // b holds a single value, and that same value opens F2, a2 and V4. Only b[0] is valid.
      b = new int[]{16842931};
      // c holds one value, which is also the first element of N0. Reading c[1] would throw.
      c = new int[]{16843071};
      // d has length zero, so a loop over it does nothing, and any index, even 0, throws
      // ArrayIndexOutOfBoundsException.
      d = new int[0];
      // Five of e's six values also appear in a, in the same relative order. The exception is
      // 2130968820, which a does not contain.
      e = new int[]{2130968654, 2130968661, 2130968820, 2130969129, 2130969664, 2130969814};
      f = new int[]{2130969035, 2130969175};
      // g mixes values of two magnitudes. Because every array is sorted upward, each value near
      // 16.8 million sits before each value near 2.13 billion. Here 16842994 is at index 0, ahead
      // of the seven larger values.
      g = new int[]{16842994, 2130968730, 2130968733, 2130969305, 2130969306, 2130969441, 2130969589, 2130969607};
      // h holds the same six values, in the same order, as S5 further down. They are distinct
      // arrays, so Arrays.equals(h, S5) is true while h == S5 is false, and a write to one leaves
      // the other unchanged.
      h = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      // i has two elements. Its second, 16843161, is the sole element of T5 and the first element
      // of j.
      i = new int[]{16842960, 16843161};
      j = new int[]{16843161, 16843849, 16843850, 16843851};
      // k is one of many arrays that include 2130969006. d2 holds that value alone, and a, l0, e2,
      // i2, V2, T4, V4, j5 and F5 include it too, each at a different index.
      k = new int[]{16842964, 16843919, 16844096, 2130969006, 2130969036, 2130969294, 2130969295, 2130969296, 2130969650};
      u = new int[]{2130969641, 2130969642, 2130969646, 2130969647};
      v = new int[]{2130969290, 2130969291, 2130969292};
      // z is empty, with length 0, like d.
      z = new int[0];
      A = new int[]{16843033, 2130969629, 2130969797, 2130969798};
      B = new int[]{16843074, 2130969790, 2130969791, 2130969792};
      // C and D both begin with 16842804, as do Q0, j5, k5, y4, j8 and o8, so element 0 is the
      // same value in all of them.
      C = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
      D = new int[]{
         16842804,
         2130968647,
         2130968648,
         2130968649,
         2130968650,
         2130968651,
         2130968987,
         2130968988,
         2130968989,
         2130968990,
         2130968992,
         2130968993,
         2130968994,
         2130968995,
         2130969010,
         2130969070,
         2130969106,
         2130969115,
         2130969218,
         2130969298,
         2130969709,
         2130969764
      };
      // E is the longest array here, at 127 elements, so its indices run from 0 to 126. It opens
      // with two smaller values and then runs long stretches of consecutive numbers broken by
      // gaps. For example, 2130968591 is followed directly by 2130968593.
      E = new int[]{
         16842839,
         16842926,
         2130968579,
         2130968580,
         2130968581,
         2130968582,
         2130968583,
         2130968584,
         2130968585,
         2130968586,
         2130968587,
         2130968588,
         2130968589,
         2130968590,
         2130968591,
         2130968593,
         2130968594,
         2130968595,
         2130968596,
         2130968597,
         2130968598,
         2130968599,
         2130968600,
         2130968601,
         2130968602,
         2130968603,
         2130968604,
         2130968605,
         2130968606,
         2130968607,
         2130968608,
         2130968609,
         2130968610,
         2130968611,
         2130968616,
         2130968621,
         2130968622,
         2130968623,
         2130968624,
         2130968645,
         2130968702,
         2130968722,
         2130968723,
         2130968724,
         2130968725,
         2130968726,
         2130968735,
         2130968736,
         2130968762,
         2130968773,
         2130968833,
         2130968834,
         2130968835,
         2130968837,
         2130968838,
         2130968839,
         2130968840,
         2130968865,
         2130968867,
         2130968889,
         2130968920,
         2130968971,
         2130968972,
         2130968973,
         2130968977,
         2130968982,
         2130968999,
         2130969000,
         2130969003,
         2130969004,
         2130969005,
         2130969145,
         2130969163,
         2130969301,
         2130969302,
         2130969303,
         2130969304,
         2130969307,
         2130969308,
         2130969309,
         2130969310,
         2130969311,
         2130969312,
         2130969313,
         2130969314,
         2130969315,
         2130969474,
         2130969475,
         2130969476,
         2130969505,
         2130969507,
         2130969522,
         2130969524,
         2130969525,
         2130969526,
         2130969560,
         2130969563,
         2130969564,
         2130969565,
         2130969617,
         2130969618,
         2130969673,
         2130969732,
         2130969734,
         2130969735,
         2130969736,
         2130969738,
         2130969739,
         2130969740,
         2130969741,
         2130969752,
         2130969753,
         2130969817,
         2130969818,
         2130969820,
         2130969821,
         2130969862,
         2130969876,
         2130969877,
         2130969878,
         2130969879,
         2130969880,
         2130969881,
         2130969882,
         2130969883,
         2130969884,
         2130969885
      };
      // F has 22 elements and no values of the smaller magnitude. Its opening run climbs from
      // 2130968665 to 2130968679 but skips 2130968670.
      F = new int[]{
         2130968655,
         2130968665,
         2130968666,
         2130968667,
         2130968668,
         2130968669,
         2130968671,
         2130968672,
         2130968673,
         2130968674,
         2130968675,
         2130968676,
         2130968677,
         2130968678,
         2130968679,
         2130969147,
         2130969148,
         2130969372,
         2130969453,
         2130969455,
         2130969860,
         2130969861
      };
      // c0 has nine elements, one smaller value at index 0 followed by eight larger ones.
      c0 = new int[]{16843065, 2130969134, 2130969170, 2130969385, 2130969582, 2130969584, 2130969830, 2130969833, 2130969838};
      // l0 has 17 elements, indices 0 to 16. It contains the trio 2130969466, 2130969468 and
      // 2130969469, which also appears in n0, x2 and i2? No: in n0 and x2.
      l0 = new int[]{
         2130968620,
         2130968663,
         2130969006,
         2130969054,
         2130969055,
         2130969056,
         2130969057,
         2130969058,
         2130969059,
         2130969060,
         2130969138,
         2130969380,
         2130969445,
         2130969466,
         2130969468,
         2130969469,
         2130969536
      };
      m0 = new int[]{16843072, 2130968895, 2130969185};
      // n0 has 24 elements. Its run from 2130969321 to 2130969473 is exactly the seven values of
      // x2, in the same order, and it ends with the pair held in q4 followed by 2130969581.
      n0 = new int[]{
         16843039,
         16843040,
         16843840,
         2130968663,
         2130968688,
         2130968689,
         2130968690,
         2130968691,
         2130968692,
         2130968694,
         2130968695,
         2130968696,
         2130968697,
         2130969122,
         2130969321,
         2130969322,
         2130969323,
         2130969466,
         2130969468,
         2130969469,
         2130969473,
         2130969569,
         2130969577,
         2130969581
      };
      // L0's only element is 2130968625, so L0.length is 1.
      L0 = new int[]{2130968625};
      M0 = new int[]{2130969521, 2130969580};
      // N0 has 13 elements. It opens with the single value held in c, then the single value that
      // also opens m0.
      N0 = new int[]{16843071, 16843072, 2130968739, 2130968740, 2130968741, 2130968743, 2130968744, 2130968745, 2130968911, 2130968912, 2130968914, 2130968915, 2130968917};
      P0 = new int[]{16843016, 2130968759, 2130968760, 2130968761};
      // Q0 has 42 elements: seven smaller values at indices 0 to 6, then 35 larger ones at indices
      // 7 to 41.
      Q0 = new int[]{
         16842804,
         16842901,
         16842904,
         16842923,
         16843039,
         16843087,
         16843237,
         2130968765,
         2130968766,
         2130968770,
         2130968771,
         2130968774,
         2130968775,
         2130968776,
         2130968778,
         2130968779,
         2130968780,
         2130968781,
         2130968782,
         2130968783,
         2130968784,
         2130968789,
         2130968790,
         2130968791,
         2130968793,
         2130968813,
         2130968814,
         2130968815,
         2130968816,
         2130968817,
         2130968818,
         2130968819,
         2130969022,
         2130969135,
         2130969151,
         2130969155,
         2130969541,
         2130969569,
         2130969577,
         2130969586,
         2130969754,
         2130969769
      };
      // F1 and q3 both end with 2130969566 and 2130969609. F1 places 2130969608 between those two
      // values, q3 does not.
      F1 = new int[]{2130968764, 2130968785, 2130968786, 2130968787, 2130969566, 2130969608, 2130969609};
      G1 = new int[]{2130969171, 2130969173, 2130969174};
      K1 = new int[]{2130968809, 2130968812};
      N1 = new int[]{2130968810, 2130969352, 2130969567};
      // R1 has 24 elements, indices 0 to 23, and none of them are of the smaller magnitude.
      R1 = new int[]{
         2130968824,
         2130968825,
         2130968826,
         2130968918,
         2130969038,
         2130969039,
         2130969040,
         2130969041,
         2130969042,
         2130969043,
         2130969044,
         2130969045,
         2130969053,
         2130969117,
         2130969375,
         2130969549,
         2130969551,
         2130969651,
         2130969800,
         2130969802,
         2130969803,
         2130969810,
         2130969813,
         2130969816
      };
      S1 = new int[]{2130969228, 2130969229};
      // T1, v2 and S4 all contain 16843173. In T1 and v2 it sits at index 0, while in S4 it sits
      // at index 2.
      T1 = new int[]{16843173, 16843551, 16844359, 2130968626, 2130969214};
      U1 = new int[]{16843015, 2130968727, 2130968737, 2130968738};
      // V1 has 124 elements, indices 0 to 123. It holds all ten consecutive values 16843551 to
      // 16843560, as Y1 and y2 do, and long consecutive runs starting at 2130969086 and
      // 2130969230.
      V1 = new int[]{
         16842948,
         16842960,
         16842972,
         16842996,
         16842997,
         16842999,
         16843000,
         16843001,
         16843002,
         16843039,
         16843040,
         16843071,
         16843072,
         16843551,
         16843552,
         16843553,
         16843554,
         16843555,
         16843556,
         16843557,
         16843558,
         16843559,
         16843560,
         16843701,
         16843702,
         16843770,
         16843840,
         2130968630,
         2130968633,
         2130968683,
         2130968684,
         2130968685,
         2130968758,
         2130968900,
         2130968901,
         2130968986,
         2130969086,
         2130969087,
         2130969088,
         2130969089,
         2130969090,
         2130969091,
         2130969092,
         2130969093,
         2130969094,
         2130969095,
         2130969096,
         2130969097,
         2130969098,
         2130969100,
         2130969101,
         2130969102,
         2130969103,
         2130969104,
         2130969125,
         2130969230,
         2130969231,
         2130969232,
         2130969233,
         2130969234,
         2130969235,
         2130969236,
         2130969237,
         2130969238,
         2130969239,
         2130969240,
         2130969241,
         2130969242,
         2130969243,
         2130969244,
         2130969245,
         2130969246,
         2130969247,
         2130969248,
         2130969249,
         2130969250,
         2130969251,
         2130969252,
         2130969253,
         2130969254,
         2130969255,
         2130969256,
         2130969257,
         2130969258,
         2130969259,
         2130969260,
         2130969261,
         2130969262,
         2130969263,
         2130969264,
         2130969265,
         2130969266,
         2130969267,
         2130969268,
         2130969269,
         2130969270,
         2130969271,
         2130969272,
         2130969273,
         2130969274,
         2130969275,
         2130969277,
         2130969278,
         2130969279,
         2130969280,
         2130969281,
         2130969282,
         2130969283,
         2130969284,
         2130969285,
         2130969288,
         2130969293,
         2130969435,
         2130969436,
         2130969482,
         2130969489,
         2130969498,
         2130969516,
         2130969517,
         2130969518,
         2130969841,
         2130969843,
         2130969845,
         2130969867
      };
      // W1, at 115 elements, shares most of V1's long runs but not the block 16843551 to 16843560.
      // Instead it carries values such as 16842965 to 16842969, which V1 lacks.
      W1 = new int[]{
         16842948,
         16842965,
         16842966,
         16842967,
         16842968,
         16842969,
         16842972,
         16842996,
         16842997,
         16842998,
         16842999,
         16843000,
         16843001,
         16843002,
         16843039,
         16843040,
         16843071,
         16843072,
         16843699,
         16843700,
         16843701,
         16843702,
         16843840,
         16844091,
         16844092,
         2130968683,
         2130968684,
         2130968685,
         2130968758,
         2130968797,
         2130968798,
         2130968799,
         2130968800,
         2130968801,
         2130968897,
         2130968900,
         2130968901,
         2130969086,
         2130969087,
         2130969088,
         2130969089,
         2130969090,
         2130969091,
         2130969092,
         2130969093,
         2130969094,
         2130969095,
         2130969096,
         2130969097,
         2130969098,
         2130969100,
         2130969101,
         2130969102,
         2130969103,
         2130969104,
         2130969125,
         2130969222,
         2130969230,
         2130969231,
         2130969232,
         2130969233,
         2130969234,
         2130969235,
         2130969236,
         2130969237,
         2130969238,
         2130969239,
         2130969240,
         2130969241,
         2130969242,
         2130969243,
         2130969244,
         2130969245,
         2130969246,
         2130969247,
         2130969248,
         2130969249,
         2130969250,
         2130969251,
         2130969252,
         2130969253,
         2130969254,
         2130969255,
         2130969256,
         2130969257,
         2130969258,
         2130969259,
         2130969260,
         2130969261,
         2130969262,
         2130969263,
         2130969264,
         2130969265,
         2130969266,
         2130969267,
         2130969268,
         2130969269,
         2130969270,
         2130969271,
         2130969272,
         2130969273,
         2130969274,
         2130969275,
         2130969277,
         2130969278,
         2130969279,
         2130969280,
         2130969281,
         2130969282,
         2130969283,
         2130969284,
         2130969285,
         2130969288,
         2130969289,
         2130969293
      };
      // X1 has two elements and shares neither of them with the arrays next to it.
      X1 = new int[]{2130968903, 2130969494};
      // Y1 has 122 elements and differs from V1 where its runs have gaps. It goes from 2130969247
      // straight to 2130969249, and later from 2130969270 to 2130969272. V1 contains both
      // 2130969248 and 2130969271.
      Y1 = new int[]{
         16842948,
         16842960,
         16842972,
         16842996,
         16842997,
         16842999,
         16843000,
         16843001,
         16843002,
         16843039,
         16843040,
         16843071,
         16843072,
         16843189,
         16843190,
         16843551,
         16843552,
         16843553,
         16843554,
         16843555,
         16843556,
         16843557,
         16843558,
         16843559,
         16843560,
         16843701,
         16843702,
         16843770,
         16843840,
         2130968630,
         2130968633,
         2130968683,
         2130968684,
         2130968685,
         2130968758,
         2130968896,
         2130968900,
         2130968901,
         2130968969,
         2130968986,
         2130969086,
         2130969087,
         2130969088,
         2130969089,
         2130969090,
         2130969091,
         2130969092,
         2130969093,
         2130969094,
         2130969095,
         2130969096,
         2130969097,
         2130969098,
         2130969100,
         2130969101,
         2130969102,
         2130969103,
         2130969104,
         2130969125,
         2130969230,
         2130969231,
         2130969232,
         2130969233,
         2130969234,
         2130969235,
         2130969236,
         2130969237,
         2130969238,
         2130969239,
         2130969240,
         2130969241,
         2130969242,
         2130969243,
         2130969244,
         2130969245,
         2130969246,
         2130969247,
         2130969249,
         2130969250,
         2130969251,
         2130969252,
         2130969253,
         2130969254,
         2130969255,
         2130969256,
         2130969257,
         2130969258,
         2130969259,
         2130969260,
         2130969261,
         2130969262,
         2130969263,
         2130969264,
         2130969265,
         2130969266,
         2130969267,
         2130969268,
         2130969269,
         2130969270,
         2130969272,
         2130969273,
         2130969274,
         2130969275,
         2130969277,
         2130969278,
         2130969279,
         2130969280,
         2130969281,
         2130969282,
         2130969283,
         2130969284,
         2130969285,
         2130969288,
         2130969293,
         2130969435,
         2130969436,
         2130969482,
         2130969489,
         2130969498,
         2130969518,
         2130969843,
         2130969845
      };
      Z1 = new int[]{2130969213, 2130969649};
      // a2 opens with the same value as b, followed by six larger values.
      a2 = new int[]{16842931, 2130969225, 2130969226, 2130969227, 2130969276, 2130969286, 2130969287};
      b2 = new int[]{2130968643, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968951, 2130968952, 2130968953, 2130969382};
      c2 = new int[]{2130968640, 2130968641, 2130968680, 2130968832, 2130968991, 2130969121, 2130969616, 2130969775};
      // d2 holds only 2130969006, the value that recurs in k, a, l0 and several other arrays.
      d2 = new int[]{2130969006};
      e2 = new int[]{2130968823, 2130969006, 2130969046, 2130969047, 2130969135, 2130969586, 2130969599};
      f2 = new int[]{2130968686, 2130968687};
      // i2 has 17 elements and begins with 16842766. q3, J4, D5 and Q6 share that value at index
      // 0, while K4 has it at index 1.
      i2 = new int[]{
         16842766,
         2130968663,
         2130968664,
         2130968701,
         2130969006,
         2130969022,
         2130969061,
         2130969062,
         2130969135,
         2130969149,
         2130969374,
         2130969512,
         2130969541,
         2130969569,
         2130969577,
         2130969586,
         2130969854
      };
      // j2 holds only 2130968686, which is also element 0 of f2.
      j2 = new int[]{2130968686};
      l2 = new int[]{2130969202, 2130969299};
      m2 = new int[]{2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113};
      n2 = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969105, 2130969114, 2130969115, 2130969116, 2130969850};
      o2 = new int[]{16843017, 16843264, 2130969119};
      // s2 has three elements. t2 below is the same list without the middle value 16842960, so
      // 16842961 sits at index 2 in s2 but at index 1 in t2.
      s2 = new int[]{16842755, 16842960, 16842961};
      t2 = new int[]{16842755, 16842961};
      u2 = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
      v2 = new int[]{16843173, 16844052};
      w2 = new int[]{2130968628, 2130968698, 2130968720, 2130968919, 2130968941, 2130969164, 2130969165, 2130969166, 2130969167, 2130969464, 2130969543, 2130969544, 2130969546, 2130969869};
      // x2's seven values appear, consecutively and in the same order, inside n0.
      x2 = new int[]{2130969321, 2130969322, 2130969323, 2130969466, 2130969468, 2130969469, 2130969473};
      // y2 has 19 elements. It contains every value of p8, plus seven more: 16843551 and six
      // values of the larger magnitude.
      y2 = new int[]{
         16843551,
         16843552,
         16843553,
         16843554,
         16843555,
         16843556,
         16843557,
         16843558,
         16843559,
         16843560,
         16843770,
         16843840,
         2130968943,
         2130969120,
         2130969435,
         2130969437,
         2130969841,
         2130969843,
         2130969845
      };
      // z2 and B2 each have 21 elements and agree on their first 16. From index 16 on, z2 holds
      // 2130969871 to 2130969875 and B2 holds 2130969870 to 2130969874. So z2[16] is 2130969871,
      // B2[16] is 2130969870, and the arrays are not equal.
      z2 = new int[]{
         16843551,
         16843554,
         16843555,
         16843556,
         16843557,
         16843558,
         16843559,
         16843560,
         16843770,
         16843840,
         2130968943,
         2130969120,
         2130969435,
         2130969437,
         2130969843,
         2130969845,
         2130969871,
         2130969872,
         2130969873,
         2130969874,
         2130969875
      };
      A2 = new int[]{
         2130968943, 2130968986, 2130969120, 2130969211, 2130969437, 2130969482, 2130969484, 2130969485, 2130969486, 2130969487, 2130969610, 2130969843
      };
      B2 = new int[]{
         16843551,
         16843554,
         16843555,
         16843556,
         16843557,
         16843558,
         16843559,
         16843560,
         16843770,
         16843840,
         2130968943,
         2130969120,
         2130969435,
         2130969437,
         2130969843,
         2130969845,
         2130969870,
         2130969871,
         2130969872,
         2130969873,
         2130969874
      };
      C2 = new int[]{2130969120, 2130969437, 2130969438, 2130969439, 2130969456, 2130969458, 2130969459, 2130969847, 2130969848, 2130969849, 2130969864, 2130969865, 2130969866};
      // D2 has 76 elements. Its run from 2130969230 goes straight from 2130969263 to 2130969265,
      // unlike V1 and W1, which include 2130969264.
      D2 = new int[]{
         16842948,
         16842996,
         16842997,
         16842999,
         16843000,
         16843001,
         16843002,
         16843701,
         16843702,
         2130968683,
         2130968684,
         2130968685,
         2130968758,
         2130968900,
         2130968901,
         2130969125,
         2130969230,
         2130969231,
         2130969232,
         2130969233,
         2130969234,
         2130969235,
         2130969236,
         2130969237,
         2130969238,
         2130969239,
         2130969240,
         2130969241,
         2130969242,
         2130969243,
         2130969244,
         2130969245,
         2130969246,
         2130969247,
         2130969248,
         2130969249,
         2130969250,
         2130969251,
         2130969252,
         2130969253,
         2130969254,
         2130969255,
         2130969256,
         2130969257,
         2130969258,
         2130969259,
         2130969260,
         2130969261,
         2130969262,
         2130969263,
         2130969265,
         2130969266,
         2130969267,
         2130969268,
         2130969269,
         2130969270,
         2130969271,
         2130969272,
         2130969273,
         2130969274,
         2130969275,
         2130969277,
         2130969278,
         2130969279,
         2130969280,
         2130969281,
         2130969282,
         2130969283,
         2130969284,
         2130969285,
         2130969288,
         2130969293,
         2130969373,
         2130969377,
         2130969384,
         2130969388
      };
      E2 = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130968975, 2130968980, 2130969378, 2130969585};
      // F2 begins with the single value held in b, followed by three more.
      F2 = new int[]{16842931, 16842996, 16842997, 16843137};
      G2 = new int[]{2130969168, 2130969172};
      // H2 holds two consecutive values, 16843436 and 16843437.
      H2 = new int[]{16843436, 16843437};
      I2 = new int[]{2130968656, 2130968657, 2130968658, 2130968659};
      N2 = new int[]{2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329};
      O2 = new int[]{16843296, 16843916, 2130969603, 2130969604, 2130969605, 2130969606};
      V2 = new int[]{
         16842964,
         16843191,
         16843192,
         16843193,
         16843194,
         16843237,
         2130968663,
         2130968664,
         2130968929,
         2130969006,
         2130969150,
         2130969152,
         2130969153,
         2130969154,
         2130969156,
         2130969157,
         2130969541,
         2130969569,
         2130969577,
         2130969652,
         2130969653,
         2130969815
      };
      q3 = new int[]{16842766, 2130968763, 2130969566, 2130969609};
      v3 = new int[]{16843277, 2130968956, 2130968957, 2130968958, 2130968959, 2130969451, 2130969523, 2130969886, 2130969887, 2130969888};
      E3 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969183, 2130969195, 2130969196, 2130969203, 2130969204, 2130969208};
      P3 = new int[]{16843237, 2130968742, 2130968765, 2130968767, 2130968768, 2130968769, 2130968770, 2130969541, 2130969569, 2130969577, 2130969643, 2130969652, 2130969653};
      a4 = new int[]{16843015, 2130968727, 2130968729, 2130968731, 2130968732, 2130968737, 2130968757, 2130968772, 2130969024, 2130969031, 2130969856};
      l4 = new int[]{2130969644, 2130969645};
      m4 = new int[]{2130968976, 2130968978, 2130968979, 2130968981, 2130969219};
      // Both of n4's values occur in a4, and the second one, 2130969856, is the only element of
      // W5.
      n4 = new int[]{2130968737, 2130969856};
      // q4 is the pair 2130969569, 2130969577. The same pair also appears in n0, Q0, i2, V2, P3,
      // V4, w5, x5, F5 and Q6, while S4 holds only the first of the two.
      q4 = new int[]{2130969569, 2130969577};
      t4 = new int[]{2130969778, 2130969779, 2130969780, 2130969834, 2130969835, 2130969836};
      // u4 and y4 differ only in their first element, 16843958 in u4 against 16842804 in y4. Both
      // then hold 16844159 and 2130969298.
      u4 = new int[]{16843958, 16844159, 2130969298};
      y4 = new int[]{16842804, 16844159, 2130969298};
      C4 = new int[]{2130968811, 2130969212};
      D4 = new int[]{2130969317, 2130969319, 2130969445, 2130969661, 2130969801};
      J4 = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
      // K4 has 23 elements. Its first element, 16842754, is smaller than the 16842766 that opens
      // J4, and J4's six values all appear in K4 except 16843232.
      K4 = new int[]{
         16842754,
         16842766,
         16842960,
         16843014,
         16843156,
         16843230,
         16843231,
         16843233,
         16843234,
         16843235,
         16843236,
         16843237,
         16843375,
         2130968592,
         2130968612,
         2130968614,
         2130968627,
         2130968904,
         2130969156,
         2130969157,
         2130969454,
         2130969583,
         2130969823
      };
      L4 = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969511, 2130969654};
      M4 = new int[]{2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394};
      N4 = new int[]{2130968630, 2130968633, 2130968986, 2130969434, 2130969436, 2130969482, 2130969516, 2130969517, 2130969518, 2130969843};
      O4 = new int[]{2130969457, 2130969460};
      P4 = new int[]{2130968637, 2130968942, 2130969222, 2130969395, 2130969435, 2130969587};
      Q4 = new int[]{2130968960, 2130969223};
      R4 = new int[]{2130969706, 2130969707, 2130969708};
      S4 = new int[]{16843093, 16843097, 16843173, 2130969320, 2130969569};
      T4 = new int[]{2130968663, 2130969006, 2130969181, 2130969182, 2130969187, 2130969188, 2130969192, 2130969193, 2130969194, 2130969206, 2130969207, 2130969208, 2130969217, 2130969379};
      U4 = new int[]{2130969128, 2130969190, 2130969381, 2130969466, 2130969473};
      // V4 has 35 elements: four smaller values at indices 0 to 3, then 31 larger ones.
      V4 = new int[]{
         16842931,
         16842964,
         16842973,
         16843039,
         2130968704,
         2130968978,
         2130968979,
         2130968997,
         2130969006,
         2130969128,
         2130969182,
         2130969184,
         2130969186,
         2130969187,
         2130969188,
         2130969189,
         2130969194,
         2130969195,
         2130969196,
         2130969197,
         2130969198,
         2130969199,
         2130969200,
         2130969201,
         2130969205,
         2130969208,
         2130969209,
         2130969379,
         2130969569,
         2130969577,
         2130969655,
         2130969656,
         2130969657,
         2130969658,
         2130969824
      };
      W4 = new int[]{2130968808, 2130969704};
      X4 = new int[]{
         2130968644,
         2130968983,
         2130968984,
         2130968985,
         2130969297,
         2130969369,
         2130969376,
         2130969440,
         2130969449,
         2130969462,
         2130969542,
         2130969624,
         2130969625,
         2130969626,
         2130969627,
         2130969628,
         2130969825,
         2130969826,
         2130969827
      };
      Y4 = new int[]{16843126, 16843465, 2130969463};
      Z4 = new int[]{2130969640};
      a5 = new int[]{16842972, 16843551, 2130969264, 2130969435, 2130969867};
      // b5 holds one value, 2130969352, which also appears as the middle element of N1.
      b5 = new int[]{2130969352};
      d5 = new int[]{2130969386, 2130969859};
      e5 = new int[]{2130969465, 2130969472};
      f5 = new int[]{16842948, 16842987, 16842993, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969224, 2130969540, 2130969615, 2130969630};
      g5 = new int[]{2130969176};
      h5 = new int[]{2130968693};
      j5 = new int[]{16842804, 16843087, 16843088, 2130968961, 2130968964, 2130969006, 2130969118, 2130969136, 2130969445, 2130969652, 2130969653, 2130969799};
      // k5 has 27 elements: seven smaller values at indices 0 to 6, then 20 larger ones.
      k5 = new int[]{
         16842804,
         16842970,
         16843039,
         16843087,
         16843088,
         16843296,
         16843364,
         2130968631,
         2130968632,
         2130968646,
         2130968813,
         2130968894,
         2130968963,
         2130969123,
         2130969128,
         2130969136,
         2130969158,
         2130969221,
         2130969519,
         2130969520,
         2130969557,
         2130969558,
         2130969559,
         2130969659,
         2130969668,
         2130969855,
         2130969868
      };
      l5 = new int[]{2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934};
      w5 = new int[]{2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130969569, 2130969577, 2130969652, 2130969653};
      x5 = new int[]{16843039, 16843040, 16843840, 2130968663, 2130968688, 2130968923, 2130969569, 2130969577};
      D5 = new int[]{
         16842766, 16842788, 16843078, 16843486, 16843487, 2130969126, 2130969127, 2130969215, 2130969216, 2130969387, 2130969776, 2130969777, 2130969781, 2130969782, 2130969783, 2130969787, 2130969788, 2130969789, 2130969793, 2130969794, 2130969795, 2130969830, 2130969831, 2130969832, 2130969837
      };
      E5 = new int[]{2130969612, 2130969613, 2130969614};
      F5 = new int[]{16843039, 2130968613, 2130968634, 2130968660, 2130968663, 2130968664, 2130969006, 2130969370, 2130969569, 2130969577};
      Q5 = new int[]{16842930, 16843126, 16843131, 16843362, 2130969506};
      R5 = new int[]{16842960, 2130968902};
      // S5 repeats h's six values in h's order, but it is built as its own array object.
      S5 = new int[]{16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
      // T5's only element is also the second element of i and the first element of j.
      T5 = new int[]{16843161};
      U5 = new int[]{2130968965};
      V5 = new int[]{
         16843044, 16843045, 16843074, 2130969588, 2130969623, 2130969671, 2130969672, 2130969674, 2130969784, 2130969785, 2130969786, 2130969829, 2130969839, 2130969840
      };
      W5 = new int[]{2130969856};
      X5 = new int[]{16842754, 16842994, 16843087};
      // Y5 has 27 elements drawn from the consecutive range 2130969675 to 2130969703. It skips
      // 2130969697 and 2130969700.
      Y5 = new int[]{
         2130969675,
         2130969676,
         2130969677,
         2130969678,
         2130969679,
         2130969680,
         2130969681,
         2130969682,
         2130969683,
         2130969684,
         2130969685,
         2130969686,
         2130969687,
         2130969688,
         2130969689,
         2130969690,
         2130969691,
         2130969692,
         2130969693,
         2130969694,
         2130969695,
         2130969696,
         2130969698,
         2130969699,
         2130969701,
         2130969702,
         2130969703
      };
      // A6 has 16 elements. Its last four values, 2130969106, 2130969115, 2130969709 and
      // 2130969764, also all occur in D.
      A6 = new int[]{
         16842901,
         16842902,
         16842903,
         16842904,
         16842906,
         16842907,
         16843105,
         16843106,
         16843107,
         16843108,
         16843692,
         16844165,
         2130969106,
         2130969115,
         2130969709,
         2130969764
      };
      O6 = new int[]{2130969759};
      // Q6 has 72 elements, so its valid indices run 0 to 71. That highest index equals i8, the
      // largest scalar value declared above.
      Q6 = new int[]{
         16842766,
         16842906,
         16843039,
         16843071,
         16843088,
         16843095,
         16843098,
         2130968709,
         2130968710,
         2130968711,
         2130968712,
         2130968713,
         2130968714,
         2130968715,
         2130968716,
         2130968717,
         2130968718,
         2130968719,
         2130968935,
         2130968936,
         2130968937,
         2130968938,
         2130968939,
         2130968940,
         2130969012,
         2130969013,
         2130969014,
         2130969015,
         2130969016,
         2130969017,
         2130969018,
         2130969019,
         2130969025,
         2130969026,
         2130969027,
         2130969028,
         2130969029,
         2130969030,
         2130969032,
         2130969033,
         2130969037,
         2130969130,
         2130969131,
         2130969132,
         2130969133,
         2130969141,
         2130969142,
         2130969143,
         2130969144,
         2130969477,
         2130969478,
         2130969479,
         2130969480,
         2130969481,
         2130969491,
         2130969492,
         2130969493,
         2130969508,
         2130969509,
         2130969510,
         2130969569,
         2130969577,
         2130969633,
         2130969634,
         2130969635,
         2130969636,
         2130969637,
         2130969638,
         2130969639,
         2130969665,
         2130969666,
         2130969667
      };
      j8 = new int[]{16842804, 2130969020, 2130969021};
      // n8 has 30 elements. Its run from 2130968905 to 2130968910 is also present in a.
      n8 = new int[]{
         16842927,
         16843072,
         2130968728,
         2130968821,
         2130968822,
         2130968905,
         2130968906,
         2130968907,
         2130968908,
         2130968909,
         2130968910,
         2130969316,
         2130969318,
         2130969371,
         2130969379,
         2130969443,
         2130969444,
         2130969506,
         2130969660,
         2130969662,
         2130969663,
         2130969800,
         2130969804,
         2130969805,
         2130969806,
         2130969807,
         2130969808,
         2130969809,
         2130969811,
         2130969812
      };
      // o8 has eight elements, and only the last one, 2130968663, is of the larger magnitude.
      o8 = new int[]{16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968663};
      // p8's first nine elements run consecutively from 16843552 to 16843560. Its twelve values
      // are a subset of y2.
      p8 = new int[]{16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969841};
      q8 = new int[]{16842960, 2130968652, 2130968898, 2130968899, 2130969001, 2130969223, 2130969432, 2130969482, 2130969631, 2130969842, 2130969844};
      r8 = new int[]{2130968902, 2130969532, 2130969533, 2130969534, 2130969535};
      s8 = new int[]{16842752, 16842970, 2130969467, 2130969470, 2130969774};
      t8 = new int[]{16842964, 2130968663, 2130968664};
      // u8's one value, 16842948, also opens V1, W1, Y1 and D2.
      u8 = new int[]{16842948};
      // v8 is the last array assigned. Once this line runs, the initializer is done, and every
      // array field holds its array for any later reader.
      v8 = new int[]{16842960, 16842994, 16842995};
   }
}
