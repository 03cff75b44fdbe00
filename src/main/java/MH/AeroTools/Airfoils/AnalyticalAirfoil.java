/*
 * Computes lift and drag coefficients of a wing section over the whole angle range from
 * closed-form piecewise formulas, and stores a 31-point outline for the selected section. Init
 * loads one of thirteen parameter sets and attaches the matching outline through a shape helper.
 * It then derives the break and stall angles, the recovery points and the curve-fit coefficients
 * that Cl and Cd read. Cl and Cd convert the input with Conversion.DTR and test the same ordered
 * chain of angle zones, from below -45 degrees through the linear range to above +45 degrees.
 * Because the fitted coefficients make neighbouring lift zones agree at each boundary, Init must
 * succeed before Cl or Cd return meaningful values; the constructor does this with set 1.
 */
package MH.AeroTools.Airfoils;

import MH.AeroTools.Util.Conversion;

/**
 * In every two-element array below, index 0 shapes or bounds the negative-angle zones of Cl and Cd
 * and index 1 the positive-angle zones.
 */
public class AnalyticalAirfoil extends AirfoilModel
{
    /**
     * Slope of the linear lift range per radian; Init also divides 80 % of dClStall by it to place
     * dAlfaBreak, so changing it moves the break and stall angles as well.
     */
    private double dLiftGradient; // Lift Grad.
    /**
     * Offsets the linear lift line, and centres the drag power term |alfa -
     * dAlfaZero|^dCdExponent, which is zero at this angle.
     */
    private double dAlfaZero;     // Angle of 0 Lift
    /**
     * Base drag of the linear range; both stall-transition zones add their extra power term on top
     * of it.
     */
    private double dCdZero;        // Drag at Alfa zero
    /**
     * Example for set 1: with 0.02 and 1.55, an angle 0.05 rad away from dAlfaZero adds 0.05^1.55,
     * about 0.0096.
     */
    private double dCdExponent;     // Exponent of Drag function
    private double dCdShift;
    /**
     * Added to every Cd result as dCdTilt * sin(2 alfa), after the zone formula.
     */
    private double dCdTilt;
    /**
     * The per-case values are replaced in Init by 0.8 * dClStall / dLiftGradient + dAlfaZero, the
     * angle at which the linear line reaches 80 % of the stall lift.
     */
    private double[] dAlfaBreak = new double [2];    // alfa Lin -> Stall
    /**
     * Given in the units Conversion.DTR takes; after conversion it is added to dAlfaBreak to give
     * dAlfaStall, so the index 0 entries are negative.
     */
    private double[] dDeltaAlfaStall = new double [2];   // alfa Stall range  pos & neg
    /**
     * Lift reached exactly at dAlfaStall; both the quarter-sine transition and the post-stall fit
     * end on this value.
     */
    private double[] dClStall = new double[2];   // max Cl
    /**
     * Drag that the post-stall fit passes through at dAlfaStall.
     */
    private double[] dCdStall = new double[2];
    /**
     * The per-case values are overwritten by fixed ones in Init; scaled by dBpr, they give the
     * lift and drag at plus and minus 45 degrees.
     */
    private double[] dCl45 = new double[2];  // Cl at 45 degrees
    private double[] dCd45 = new double[2];
    /**
     * Lift at plus and minus 90 degrees; only the zones beyond 45 degrees read it, and there Cl at
     * 90 degrees reduces to dCl90 * dBpr.
     */
    private double[] dCl90 = new double[2];
    /**
     * At plus and minus 90 degrees Cd reduces to dCd90 * dBpr before the tilt term, which is 2.0 *
     * 0.6 = 1.2 for every set.
     */
    private double[] dCd90 = new double[2];
    /**
     * Boundary between the post-stall and recovery zones, compared directly with the radian input;
     * it must lie between dAlfaStall and PI/4 on its side for both zones to be reachable.
     */
    private double[] dAlfaRecovery = new double [2];
    /**
     * Recomputed in Init from dCl45 and dCd45, so the per-case numbers have no effect.
     */
    private double[] dClRecovery = new double [2];
    private double[] dCdRecovery = new double[2];
    /**
     * Coefficients of the post-stall lift curve 2*A12*sin*cos + A22*cos^2/sin, fitted in Init to
     * pass through the stall point and the recovery point.
     */
    private double[] dA12 = new double[2];
    private double[] dA22 = new double[2];
    /**
     * Post-stall drag curve B12*sin^3 + B22*cos, fitted to (dAlfaStall, dCdStall) and
     * (dAlfaRecovery, dCdRecovery).
     */
    private double[] dB12 = new double[2];
    private double[] dB22 = new double[2];
    /**
     * Recovery-zone lift A13*sin*cos + A23*(1 - 2 sin^2), fitted to meet the recovery point and
     * the 45-degree value.
     */
    private double[] dA13 = new double[2];
    private double[] dA23 = new double[2];
    /**
     * Recovery-zone drag B13*sin^2 + B23*cos, fitted to the recovery point and the 45-degree value
     * like dA13 and dA23.
     */
    private double[] dB13 = new double[2];
    private double[] dB23 = new double[2];
    /**
     * Scales the formulas beyond 45 degrees and the 45-degree targets of the recovery fits; it is
     * 0.6 in every set.
     */
    private double dBpr;

    /**
     * Loads set 1 so a new object already has an outline and derived coefficients; the result of
     * Init can be ignored because set 1 exists.
     */
    public AnalyticalAirfoil()
    {
        Init(1);
    }
    
    /**
     * Loads parameter set nAirfoil (1 to 13) and derives the coefficients; any other number
     * returns false and leaves every field and ptShape as they were.
     */
    public boolean Init(int nAirfoil)
    {
        boolean bRetVal = true;
        
        // Each branch assigns the same list of fields and one outline; sets 1-2, 3-4, 5-6 and 7-8
        // share an outline and differ only in coefficient values.
        if (nAirfoil == 1)
        {
            sName = "Flat Plate, Re=100'000";
            // 6.283185 is 2*PI per radian; sets 9 to 13 use different slopes.
            dLiftGradient = 6.283185;
            dAlfaZero = 0.0;
            dCdZero = 0.02;
            dCdExponent = 1.55;
            dCdShift = 0.0;
            dCdTilt = 0.0;
            dAlfaBreak[0] = -0.1;
            dAlfaBreak[1] =  0.1;
            dAlfaStall[0] = -0.15;
            dAlfaStall[1] = +0.15;
            dDeltaAlfaStall[0] = -3;
            dDeltaAlfaStall[1] =  3;
            dClStall[0]  = -0.8;
            dClStall[1]  =  0.8;
            dCdStall[0] =  0.15;
            dCdStall[1] =  0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Factor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  // 32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            // Replaces ptShape with this set's outline; its position among the assignments does
            // not matter, because the shape helpers write only ptShape.
            SetPlateShape();
        }
        else if (nAirfoil == 2)
        {
            sName = "Flat Plate, Re=500'000";
            dLiftGradient = 6.283185;
            dAlfaZero = 0.0;
            dCdZero = 0.013;
            dCdExponent = 1.6;
            dCdShift = 0.0;
            dCdTilt = 0.0;
            dAlfaBreak[0] = -0.1;
            dAlfaBreak[1] =  0.1;
            dAlfaStall[0] = -0.15;
            dAlfaStall[1] = +0.15;
            dDeltaAlfaStall[0] = -3;
            dDeltaAlfaStall[1] =  3;
            dClStall[0]  = -0.8;
            dClStall[1]  =  0.8;
            dCdStall[0] =  0.15;
            dCdStall[1] =  0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  // 32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetPlateShape();
        }
        else if (nAirfoil == 3)
        {
            sName = "Clark Y, Re=100'000";
            dLiftGradient = 6.283185;
            // A negative dAlfaZero raises the linear line: at zero angle Cl = 6.283185 * 0.0349,
            // about 0.219.
            dAlfaZero = -0.0349;
            dCdZero = 0.024;
            dCdExponent = 3.0;
            dCdShift = 5.0;
            dCdTilt = 0.01;
            dAlfaBreak[0] = -0.12;
            dAlfaBreak[1] = 0.12;
            dAlfaStall[0] = -0.19;
            dAlfaStall[1] =  0.22;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  6.0;
            dClStall[0] = -0.7;
            dClStall[1] =  1.2;
            dCdStall[0] = 0.15;
            dCdStall[1] = 0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetClarkYShape();
        }
        else if (nAirfoil == 4)
        {
            sName = "Clark Y, Re=500'000";
            dLiftGradient = 6.283185;
            dAlfaZero = -0.0524;
            dCdZero = 0.014;
            dCdExponent = 2.15;
            dCdShift = 2.5;
            dCdTilt = 0.01;
            dAlfaBreak[0] = -0.15;
            dAlfaBreak[1] = 0.09;
            dAlfaStall[0] = -0.22;
            dAlfaStall[1] =  0.23;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  8;
            dClStall[0] = -0.8;
            dClStall[1] =  1.1;
            dCdStall[0] = 0.15;
            dCdStall[1] = 0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetClarkYShape();
        }
        else if (nAirfoil == 5)
        {
            sName = "E 193, Re=100'000";
            dLiftGradient = 6.283185;
            dAlfaZero = -0.053407;
            dCdZero = 0.0182;
            dCdExponent = 2.25;
            dCdShift = 6.0;
            dCdTilt = 0.04;
            dAlfaBreak[0] = -0.14;
            dAlfaBreak[1] = 0.1;
            dAlfaStall[0] = -0.21;
            dAlfaStall[1] =  0.21;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  6;
            dClStall[0] = -0.8;
            dClStall[1] =  1.15;
            dCdStall[0] = 0.15;
            dCdStall[1] = 0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetE193Shape();
        }
        else if (nAirfoil == 6)
        {
            sName = "E 193, Re=300'000";
            dLiftGradient = 6.283185;
            dAlfaZero = -0.054978;
            dCdZero = 0.013;
            dCdExponent = 2.2;
            dCdShift = 5.5;
            dCdTilt = 0.02;
            dAlfaBreak[0] = -0.15;
            dAlfaBreak[1] = 0.1;
            dAlfaStall[0] = -0.22;
            dAlfaStall[1] =  0.22;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  7;
            dClStall[0] = -0.8;
            dClStall[1] =  1.15;
            dCdStall[0] = 0.15;
            dCdStall[1] = 0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetE193Shape();
        }
        else if (nAirfoil == 7)
        {
            sName = "ARA D 6%, Re=50'000";
            dLiftGradient = 6.283185;
            dAlfaZero = -0.0698;
            dCdZero = 0.033;
            dCdExponent = 2.25;
            dCdShift = 9.0;
            dCdTilt = 0.05;
            dAlfaBreak[0] = -0.17;
            dAlfaBreak[1] = 0.08;
            dAlfaStall[0] = -0.24;
            dAlfaStall[1] =  0.19;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  6;
            dClStall[0] = -0.8;
            dClStall[1] =  1.2;
            dCdStall[0] = 0.15;
            dCdStall[1] = 0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetARAD6Shape();
        }
        else if (nAirfoil == 8)
        {
            sName = "ARA D 6%, Re=100'000";
            dLiftGradient = 6.283185;
            dAlfaZero = -0.0698;
            dCdZero = 0.028;
            dCdExponent = 2.1;
            dCdShift = 9.0;
            dCdTilt = 0.05;
            dAlfaBreak[0] = -0.17;
            dAlfaBreak[1] = 0.12;
            dAlfaStall[0] = -0.24;
            dAlfaStall[1] =  0.24;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  7;
            dClStall[0] = -0.8;
            dClStall[1] =  1.5;
            dCdStall[0] = 0.15;
            dCdStall[1] = 0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetARAD6Shape();
        }
        else if (nAirfoil == 9)
        {
            sName = "MH 126, Re = 500'000";
            // A lower slope pushes the break angle outward: 0.8 * 1.5 / 3.7699 - 0.0848 gives
            // about 0.233 rad.
            dLiftGradient = 3.7699;
            dAlfaZero = -0.0848;
            dCdZero = 0.027;
            dCdExponent = 2.2;
            dCdShift = -0.5;
            dCdTilt = 0.02;
            dAlfaBreak[0] = -0.15;
            dAlfaBreak[1] = 0.25;
            dAlfaStall[0] = -0.29;
            dAlfaStall[1] =  0.51;
            dDeltaAlfaStall[0] = -8.0;
            dDeltaAlfaStall[1] =  15;
            dClStall[0] = -0.4;
            dClStall[1] =  1.5;
            dCdStall[0] = 0.25;
            dCdStall[1] = 0.35;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetMH126Shape();
        }
        else if (nAirfoil == 10)
        {
            sName = "MH 112 16.2%, Re=500'000";
            dLiftGradient = 5.6549;
            dAlfaZero = -0.1396;
            dCdZero = 0.020;
            dCdExponent = 2.2;
            dCdShift = 5.5;
            dCdTilt = 0.0;
            dAlfaBreak[0] = -0.20;
            dAlfaBreak[1] = 0.09;
            dAlfaStall[0] = -0.27;
            dAlfaStall[1] =  0.33;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  14;
            dClStall[0] = -0.4;
            dClStall[1] =  1.6;
            dCdStall[0] = 0.3;
            dCdStall[1] = 0.32;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetMH112Shape();
        }
        else if (nAirfoil == 11)
        {
            sName = "MH 114 13%, Re=500'000";
            dLiftGradient = 5.6549;
            dAlfaZero = -0.1396;
            dCdZero = 0.015;
            dCdExponent = 2.3;
            dCdShift = 7.5;
            dCdTilt = 0.0;
            dAlfaBreak[0] = -0.20;
            dAlfaBreak[1] = 0.10;
            dAlfaStall[0] = -0.27;
            dAlfaStall[1] =  0.35;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  14;
            dClStall[0] = -0.4;
            dClStall[1] =  1.7;
            dCdStall[0] = 0.3;
            dCdStall[1] = 0.32;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetMH114Shape();
        }
        else if (nAirfoil == 12)
        {
            sName = "MH 116 9.8%, Re=500'000";
            dLiftGradient = 5.969;
            dAlfaZero = -0.0698;
            dCdZero = 0.014;
            dCdExponent = 2.9;
            dCdShift = 3.5;
            dCdTilt = 0.005;
            dAlfaBreak[0] = -0.16;
            dAlfaBreak[1] =  0.12;
            dAlfaStall[0] = -0.20;
            dAlfaStall[1] =  0.22;
            dDeltaAlfaStall[0] = -2.0;
            dDeltaAlfaStall[1] =  6.0;
            dClStall[0] = -0.7;
            dClStall[1] =  1.4;
            dCdStall[0] = 0.2;
            dCdStall[1] = 0.2;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetMH116Shape();
        }
        else if (nAirfoil == 13)
        {
            sName = "MH 120 11.7%, Re=400'000, M=0.75";
            dLiftGradient = 6.9115;
            dAlfaZero = -0.0524;
            dCdZero = 0.015;
            dCdExponent = 2.1;
            dCdShift = 2.0;
            // A negative tilt lowers drag at positive angles and raises it at negative ones
            // through the sin(2 alfa) term.
            dCdTilt = -0.01;
            dAlfaBreak[0] = -0.09;
            dAlfaBreak[1] =  0.05;
            dAlfaStall[0] = -0.16;
            dAlfaStall[1] =  0.12;
            dDeltaAlfaStall[0] = -4.0;
            dDeltaAlfaStall[1] =  4.0;
            dClStall[0] = -0.3;
            dClStall[1] =  0.9;
            dCdStall[0] = 0.15;
            dCdStall[1] = 0.15;
            dCl45[0]    =  0.85;
            dCl45[1]    =  1.0;
            dCd45[0]    =  1.0;
            dCd45[1]    =  0.6;
            dCl90[0]    =  0.0;
            dCl90[1]    =  0.0;
            dCd90[0]    =  2.0;  // Brett Faktor
            dCd90[1]    =  2.0;
            dAlfaRecovery[0] = -0.56;  // = - 32 degrees
            dAlfaRecovery[1] =  0.56;  //  32 Degrees
            dClRecovery[0] = -0.76;
            dClRecovery[1] =  0.9;
            dCdRecovery[0] =  0.5616;
            dCdRecovery[1] =  0.337;
            dBpr = 0.6;
            SetMH120Shape();
        }
        else
        {
            // No assignment has happened yet, so a failed call keeps the previous set intact.
            bRetVal = false;
        }

        // The derived values are computed only after a successful load, because they read the
        // fields just set.
        if (bRetVal)
        {
            // Common 45 degree values for all airfoils
            dCl45[0] = 1.5;
            // These replace the per-case dCl45 and dCd45 for every set, so editing those values
            // inside a case changes nothing.
            dCl45[1] = 1.9;
            dCd45[0] = 1.7;
            dCd45[1] = 1.8;
            
            // Both sides use identical formulas with their own index; the statements must stay in
            // this order, because each coefficient reads the ones computed before it.
            for (int nSide = 0; nSide < 2; nSide++)
            {
                // Set 1: 0.8 * 0.8 / 6.283185 is about 0.1019 rad, and about -0.1019 on the
                // negative side; set 3: 0.96 / 6.283185 - 0.0349 is about 0.1179.
                dAlfaBreak[nSide] = 0.8 * dClStall[nSide]/dLiftGradient + dAlfaZero;
                // The stall offset converted by Conversion.DTR is added to the break angle, so the
                // transition zone is exactly dDeltaAlfaStall wide.
                dAlfaStall[nSide] = dAlfaBreak[nSide] + Conversion.DTR(dDeltaAlfaStall[nSide]);
            
                // Calculated ideal Recovery CL and Cd
                dClRecovery[nSide] = 2 * dCl45[nSide] * Math.sin(dAlfaRecovery[nSide]) * Math.cos(dAlfaRecovery[nSide]); 
                // Recovery targets come from the 45-degree shapes without dBpr: positive side 1.9
                // * sin(1.12) is about 1.710 and 3.6 * sin^2(0.56) about 1.016; negative side
                // about -1.350 and 0.959.
                dCdRecovery[nSide] = 2 * dCd45[nSide] * Math.pow(Math.sin((dAlfaRecovery[nSide])), 2);

                // Numerator from requiring the post-stall curve to hit (dAlfaRecovery,
                // dClRecovery) once A22 is expressed through the stall point; solving both
                // conditions gives this ratio.
                dA12[nSide] = dClRecovery[nSide] * Math.pow(Math.cos(dAlfaStall[nSide]), 2) * Math.sin(dAlfaRecovery[nSide])
                        - dClStall[nSide] * Math.pow(Math.cos(dAlfaRecovery[nSide]),2) * Math.sin(dAlfaStall[nSide]);

                // The denominator is zero when dAlfaStall equals dAlfaRecovery, so the two angles
                // must differ.
                dA12[nSide] = dA12[nSide] / (2 * Math.cos(dAlfaStall[nSide]) * Math.cos(dAlfaRecovery[nSide]) *(Math.pow(Math.sin(dAlfaRecovery[nSide]), 2) *
                        Math.cos(dAlfaStall[nSide]) - Math.pow(Math.sin(dAlfaStall[nSide]), 2) * Math.cos(dAlfaRecovery[nSide])));

                // Makes the curve equal dClStall at dAlfaStall: the cos^2/sin term there adds back
                // exactly dClStall minus the sin*cos term.
                dA22[nSide] = (dClStall[nSide] - 2 * dA12[nSide] * Math.sin(dAlfaStall[nSide]) * Math.cos(dAlfaStall[nSide]))
                        * Math.sin(dAlfaStall[nSide]) / Math.pow((Math.cos(dAlfaStall[nSide])), 2);

                // Gives A13/2 = dCl45 * dBpr at 45 degrees, where 1 - 2 sin^2 vanishes, matching
                // the outer formula; positive side 2 * 1.9 * 0.6 = 2.28.
                dA13[nSide] = 2*dCl45[nSide] * dBpr;

                // Makes the recovery curve equal dClRecovery at dAlfaRecovery; the divisor is
                // cos(2*dAlfaRecovery). Positive side: (1.710 - 2.28 * 0.450) / 0.436 is about
                // 1.570.
                dA23[nSide] = (dClRecovery[nSide] - 2* dCl45[nSide] * dBpr * Math.sin(dAlfaRecovery[nSide]) * Math.cos(dAlfaRecovery[nSide])) /
                                (1-2* Math.pow(Math.sin(dAlfaRecovery[nSide]), 2 ));

                // Chosen with B22 so the drag curve passes through both the stall and recovery
                // points; the denominator vanishes if the two angles coincide.
                dB12[nSide] = (dCdStall[nSide] * Math.cos(dAlfaRecovery[nSide]) - dCdRecovery[nSide]*Math.cos(dAlfaStall[nSide])) /
                                (Math.pow(Math.sin(dAlfaStall[nSide]), 3) * Math.cos(dAlfaRecovery[nSide]) -
                                Math.pow(Math.sin(dAlfaRecovery[nSide]), 3) * Math.cos(dAlfaStall[nSide]));

                // Forces the post-stall drag to equal dCdRecovery at dAlfaRecovery once B12 is
                // known.
                dB22[nSide] = (dCdRecovery[nSide] - dB12[nSide] * Math.pow(Math.sin(dAlfaRecovery[nSide])   ,   3)    ) / Math.cos(dAlfaRecovery[nSide]);

                // B13 and B23 together force dCd45*dBpr at 45 degrees and dCdRecovery at
                // dAlfaRecovery; positive side: (1.016 - 1.294) / (-0.317) is about 0.878.
                dB13[nSide] = (dCdRecovery[nSide] - Math.sqrt(2) * dCd45[nSide]  * dBpr * Math.cos(dAlfaRecovery[nSide])) /
                                (Math.pow(Math.sin(dAlfaRecovery[nSide]), 2) - (Math.sqrt(2)/2) * Math.cos(dAlfaRecovery[nSide]));

                // Check at 45 degrees: 0.878 * 0.5 + (1.08 - 0.439) * 1.414 * 0.707 = 1.08, which
                // is 1.8 * 0.6.
                dB23[nSide] = (dCd45[nSide] * dBpr  - (dB13[nSide]/2)) * Math.sqrt(2);
                
            }
        }
        
        return bRetVal;
    }
    
    /**
     * Finds the zone containing the converted angle, testing from most negative upward; this
     * assumes -PI/4 < dAlfaRecovery[0] < dAlfaStall[0] < dAlfaBreak[0] < dAlfaBreak[1] <
     * dAlfaStall[1] < dAlfaRecovery[1] < PI/4, otherwise some zone can never be reached. The
     * formulas of adjacent zones agree at each boundary, so the lift curve has no jumps.
     */
    public double Cl(double dAlfaDeg)
    {
        // The converted angle is compared with radian limits such as Math.PI/4; nothing clamps it,
        // so inputs beyond 90 degrees still fall into the outer zones.
        double dAlfaRad = Conversion.DTR(dAlfaDeg);
        double dCl;
        
        // Covers everything below -45 degrees; a NaN input fails every test and ends in the final
        // else branch.
        if (dAlfaRad < -Math.PI/4 ) // high Back Negative
        {
            dCl = 2 * dCl45[0] * Math.sin(dAlfaRad) * Math.cos(dAlfaRad) -  
                       dCl90[0] * (1 - 2 * Math.pow(Math.sin(dAlfaRad), 2));
            // At -45 degrees the result is -dCl45[0] * dBpr, the value the recovery branch below
            // also reaches there.
            dCl = dCl * dBpr;
        }
        else if (dAlfaRad < dAlfaRecovery[0] && dAlfaRad >= -Math.PI/4 )  // back recovery zone
        {
            // Recovery zone from -45 degrees up to dAlfaRecovery[0], ending at dClRecovery[0] on
            // its upper boundary.
            dCl =  dA13[0] * Math.sin(dAlfaRad) * Math.cos(dAlfaRad) + dA23[0]* (1 - 2 *Math.pow(Math.sin(dAlfaRad), 2 ));
        }
        else if (dAlfaRad < dAlfaStall[0] && dAlfaRad >= dAlfaRecovery[0]) // negative post-stall zone
        {
            // The division by sin needs dAlfaStall[0] < 0, so that sin cannot reach zero inside
            // this zone.
            dCl = 2 * dA12[0] * Math.sin(dAlfaRad) * Math.cos(dAlfaRad) + 
                       dA22[0] * Math.pow(Math.cos(dAlfaRad), 2) / Math.sin(dAlfaRad);
        }
        else if (dAlfaRad < dAlfaBreak[0] && dAlfaRad >= dAlfaStall[0])// lower side towards Stall
        {
            // between stall and lin zone
            dCl = 0.8 * dClStall[0] + 0.2 * dClStall[0] * Math.sin((Math.PI/2) * (dAlfaRad -dAlfaBreak[0]) /
                                                                   (dAlfaStall[0] - dAlfaBreak[0]));            
        }
        else if ( dAlfaRad < dAlfaBreak[1] && dAlfaRad >= dAlfaBreak[0])
        {
            // Set 1, an angle converting to 0.05 rad: 6.283185 * 0.05 is about 0.314; at
            // dAlfaBreak the line reaches 0.8 * dClStall by construction.
            dCl = dLiftGradient * (dAlfaRad - dAlfaZero);
        }
        else if ( dAlfaRad >= dAlfaBreak[1] && dAlfaRad < dAlfaStall[1]) // upper linear zone towards stall
        {
            // A quarter sine ramps from 0.8 to 1.0 times dClStall; halfway between break and
            // stall, sin(PI/4) gives about 0.941 * dClStall. The branch above mirrors this with
            // index 0.
            dCl = 0.8 * dClStall[1] + 0.2 * dClStall[1] * Math.sin((Math.PI/2) * ( dAlfaRad -dAlfaBreak[1]) /
                                                                   (dAlfaStall[1] - dAlfaBreak[1]));
        }                
        else if ( dAlfaRad >= dAlfaStall[1] && dAlfaRad < dAlfaRecovery[1] ) // positive post-stall zone
        {
            // Needs dAlfaStall[1] > 0, so that the division by sin stays defined.
            dCl =  2 * dA12[1] * Math.sin(dAlfaRad) * Math.cos(dAlfaRad) + dA22[1]
                       * Math.pow(Math.cos(dAlfaRad), 2) / Math.sin(dAlfaRad);
        }                
        else if ( dAlfaRad >= dAlfaRecovery[1] && dAlfaRad < Math.PI/4)
        {
            // At +45 degrees this gives A13/2 = dCl45[1] * dBpr = 1.14, joining the last branch.
            dCl = dA13[1] * Math.sin(dAlfaRad) * Math.cos(dAlfaRad) + dA23[1] *
                        (1 - 2* Math.pow(Math.sin(dAlfaRad), 2));
        }
        else
        {
            // Everything from +45 degrees up, including NaN; at 90 degrees it reduces to dCl90[1],
            // which is 0 for every set.
            dCl = 2 * dCl45[1] * Math.sin(dAlfaRad) * Math.cos(dAlfaRad) -  
                      dCl90[1]* (1 - 2 *Math.pow(Math.sin(dAlfaRad), 2));  // high Back Positive
          // The scaling makes the value at 45 degrees equal dCl45[1] * dBpr, the recovery zone's
          // end value.
          dCl = dCl * dBpr;
        }
        
        return dCl;
    }
    
    /**
     * Uses the same zone chain as Cl with drag formulas, then adds the tilt term. The transition
     * zones grow from the linear-range value by a power-1.5 term, while the post-stall zone starts
     * from dCdStall.
     */
    public double Cd(double dAlfaDeg)
    {
        // Same radian conversion as in Cl, so both methods split the angle range at identical
        // limits.
        double dAlfaRad = Conversion.DTR(dAlfaDeg);
        double dCd;
        
        if (dAlfaRad < -Math.PI/4 ) // high Back Negative
        {
            // At -90 degrees this is dCd90[0] * dBpr; at -45 degrees it is dCd45[0] * dBpr,
            // matching the recovery branch.
            dCd = (dCd90[0] * Math.pow(Math.sin(dAlfaRad), 2) + 
                       (2 * dCd45[0] - dCd90[0]) / Math.sqrt(2) * Math.cos(dAlfaRad)) * dBpr;
        }
        else if (dAlfaRad < dAlfaRecovery[0] && dAlfaRad >= -Math.PI/4 )  // back recovery zone
        {
            // sin^2 and cos are even, so the negative side keeps this shape with index 0
            // coefficients, giving dCd45[0]*dBpr at -45 degrees and dCdRecovery[0] at
            // dAlfaRecovery[0].
            dCd = dB13[0] * Math.pow(Math.sin(dAlfaRad), 2) + dB23[0] * Math.cos(dAlfaRad) ;
        }
        else if (dAlfaRad < dAlfaStall[0] && dAlfaRad >= dAlfaRecovery[0])// negative post-stall zone
        {
            // Fitted to dCdRecovery[0] at dAlfaRecovery[0] and to dCdStall[0] at dAlfaStall[0].
            dCd = dB12[0] * Math.pow(Math.sin(dAlfaRad), 3) + dB22[0] * Math.cos(dAlfaRad) ;
        }
        else if (dAlfaRad < dAlfaBreak[0] && dAlfaRad >= dAlfaStall[0])// lower side towards Stall
        {
            // Adds (dAlfaBreak[0] - alfa)^1.5, which is zero at the break and positive below it,
            // so Math.pow never receives a negative base here.
            dCd = dCdZero + Math.pow(Math.abs(dAlfaRad-dAlfaZero), dCdExponent) +
                              Math.pow(-dAlfaRad + dAlfaBreak[0], 1.5);
        }
        else if ( dAlfaRad < dAlfaBreak[1] && dAlfaRad >= dAlfaBreak[0])
        {
            // Set 1 at 0.05 rad: 0.02 + 0.05^1.55 is about 0.0296 before tilt; the absolute value
            // keeps the fractional power defined on both sides of dAlfaZero.
            dCd = dCdZero + Math.pow(Math.abs(dAlfaRad-dAlfaZero), dCdExponent);
        }
        else if ( dAlfaRad >= dAlfaBreak[1] && dAlfaRad < dAlfaStall[1]) // between stall and lin zone
        {
            // Positive mirror of the transition term: 0.02 rad past dAlfaBreak[1], it adds
            // 0.02^1.5, about 0.0028.
            dCd = dCdZero + Math.pow(Math.abs(dAlfaRad-dAlfaZero), dCdExponent) +
                              Math.pow(dAlfaRad - dAlfaBreak[1], 1.5);
        }                
        else if ( dAlfaRad >= dAlfaStall[1] && dAlfaRad < dAlfaRecovery[1] ) // positive post-stall zone
        {
            // Fitted to (dAlfaStall[1], dCdStall[1]) and (dAlfaRecovery[1], dCdRecovery[1]).
            dCd = dB12[1] * Math.pow(Math.sin(dAlfaRad), 3) + dB22[1] * Math.cos(dAlfaRad) ;
        }                
        else if ( dAlfaRad >= dAlfaRecovery[1] && dAlfaRad < Math.PI/4) // Positive deep Stall
        {
            // Meets dCd45[1] * dBpr = 1.08 at +45 degrees, the value the last branch starts from.
            dCd = dB13[1] * Math.pow(Math.sin(dAlfaRad), 2) + dB23[1] * Math.cos(dAlfaRad) ;
        }
        else
        {
            // At 90 degrees this is dCd90[1] * dBpr = 1.2; at +45 degrees it is dCd45[1] * dBpr.
            dCd = dBpr * (dCd90[1] * Math.pow(Math.sin(dAlfaRad), 2) + 
                (2 * dCd45[1] - dCd90[1]) / Math.sqrt(2) * Math.cos(dAlfaRad));
        }
        
        // Applied after every zone; with tilt 0.01 at 0.1 rad it adds 0.01 * sin(0.2), about
        // 0.002, and it is zero at 0 and 90 degrees.
        dCd += dCdTilt * Math.sin(2*dAlfaRad);  // Tilt Factor
        
        return dCd;
    }
    
    /**
     * Flat-plate outline as 31 chord-normalised points: index 0 is the trailing edge at x = 1,
     * points 1 to 14 run forward along the upper side, 15 is the leading edge at x = 0, and 16 to
     * 30 return along the lower side to x = 1.
     */
    private void SetPlateShape()
    {
        // Every element is dereferenced right after this, so allocateArray must return the array
        // filled with point objects.
        ptShape = DoublePoint.allocateArray(31);
    
        // The first and last points coincide, so the outline is closed.
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.97591;   ptShape[1].dY=0.00116;
        ptShape[2].dX=0.90598;   ptShape[2].dY=0.00454;
        ptShape[3].dX=0.79698;   ptShape[3].dY=0.00951;
        ptShape[4].dX=0.65760;   ptShape[4].dY=0.00951;
        ptShape[5].dX=0.50309;   ptShape[5].dY=0.00951;
        ptShape[6].dX=0.34858;   ptShape[6].dY=0.00951;
        ptShape[7].dX=0.20920;   ptShape[7].dY=0.00951;
        ptShape[8].dX=0.09858;   ptShape[8].dY=0.00951;
        ptShape[9].dX=0.02447;   ptShape[9].dY=0.01000;
        ptShape[10].dX=0.01000;  ptShape[10].dY=0.01000;
        ptShape[11].dX=0.00691;  ptShape[11].dY=0.00951;
        ptShape[12].dX=0.00412;  ptShape[12].dY=0.00809;
        ptShape[13].dX=0.00191;  ptShape[13].dY=0.00588;
        ptShape[14].dX=0.00049;  ptShape[14].dY=0.00309;
        ptShape[15].dX=0.00000;  ptShape[15].dY=0.00000;
        ptShape[16].dX=0.00049;  ptShape[16].dY=-0.00309;
        ptShape[17].dX=0.00191;  ptShape[17].dY=-0.00588;
        ptShape[18].dX=0.00412;  ptShape[18].dY=-0.00809;
        ptShape[19].dX=0.00691;  ptShape[19].dY=-0.00951;
        ptShape[20].dX=0.01000;  ptShape[20].dY=-0.01000;
        ptShape[21].dX=0.02447;  ptShape[21].dY=-0.01000;
        ptShape[22].dX=0.09549;  ptShape[22].dY=-0.01000;
        ptShape[23].dX=0.20611;  ptShape[23].dY=-0.01000;
        ptShape[24].dX=0.34549;  ptShape[24].dY=-0.01000;
        ptShape[25].dX=0.50000;  ptShape[25].dY=-0.01000;
        ptShape[26].dX=0.65451;  ptShape[26].dY=-0.01000;
        ptShape[27].dX=0.79389;  ptShape[27].dY=-0.01000;
        ptShape[28].dX=0.90451;  ptShape[28].dY=-0.00477;
        ptShape[29].dX=0.97553;  ptShape[29].dY=-0.00122;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;
    }

    /**
     * Same point order as the plate; x follows (1 + cos theta)/2 in 12-degree steps, for example
     * (1 + cos 12)/2 = 0.98907, which packs points near both edges.
     */
    private void SetClarkYShape()
    { 
        ptShape = DoublePoint.allocateArray(31);
       
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00287;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.01097;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.02296;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.03787;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.05404;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.06967;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.08267;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.09088;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.09329;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.08999;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.08054;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.06315;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.04272;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.02076;
        ptShape[15].dX=0.00000;  ptShape[15].dY=0.00000;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.01353;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.02259;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.02721;
        ptShape[19].dX=0.16543;  ptShape[19].dY=-0.02829;
        ptShape[20].dX=0.25000;  ptShape[20].dY=-0.02639;
        ptShape[21].dX=0.34549;  ptShape[21].dY=-0.02306;
        ptShape[22].dX=0.44774;  ptShape[22].dY=-0.01957;
        ptShape[23].dX=0.55226;  ptShape[23].dY=-0.01598;
        ptShape[24].dX=0.65451;  ptShape[24].dY=-0.01247;
        ptShape[25].dX=0.75000;  ptShape[25].dY=-0.00918;
        ptShape[26].dX=0.83457;  ptShape[26].dY=-0.00628;
        ptShape[27].dX=0.90451;  ptShape[27].dY=-0.00388;
        ptShape[28].dX=0.95677;  ptShape[28].dY=-0.00206;
        ptShape[29].dX=0.98907;  ptShape[29].dY=-0.00060;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;
    }

    /**
     * Outline on the same cosine x grid and point order as the Clark Y shape.
     */
    private void SetE193Shape()
    { 
        ptShape = DoublePoint.allocateArray(31);
       
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00178;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.00804;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.01774;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.02984;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.04396;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.05902;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.07324;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.08326;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.08598;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.08063;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.06910;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.05321;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.03462;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.01526;
        ptShape[15].dX=0.00000;  ptShape[15].dY=0.00000;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.00948;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.01660;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.02038;
        ptShape[19].dX=0.16543;  ptShape[19].dY=-0.02105;
        ptShape[20].dX=0.25000;  ptShape[20].dY=-0.01932;
        ptShape[21].dX=0.34549;  ptShape[21].dY=-0.01608;
        ptShape[22].dX=0.44774;  ptShape[22].dY=-0.01219;
        ptShape[23].dX=0.55226;  ptShape[23].dY=-0.00837;
        ptShape[24].dX=0.65451;  ptShape[24].dY=-0.00511;
        ptShape[25].dX=0.75000;  ptShape[25].dY=-0.00268;
        ptShape[26].dX=0.83457;  ptShape[26].dY=-0.00112;
        ptShape[27].dX=0.90451;  ptShape[27].dY=-0.00033;
        ptShape[28].dX=0.95677;  ptShape[28].dY=0.00020;
        ptShape[29].dX=0.98907;  ptShape[29].dY=0.00032;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;
    }

    /**
     * Same grid; unlike the other outlines, its trailing edge is open, with points 0 and 30 at y =
     * 0.0055 and -0.0055.
     */
    private void SetARAD6Shape()
    { 
        ptShape = DoublePoint.allocateArray(31);
        
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00550;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00813;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.01567;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.02705;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.04055;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.05402;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.06578;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.07442;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.07872;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.07806;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.07275;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.06419;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.05242;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.03642;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.01789;
        ptShape[15].dX=0.00000;  ptShape[15].dY=0.00000;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.00761;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.00922;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.00461;
        ptShape[19].dX=0.16543;  ptShape[19].dY=0.00410;
        ptShape[20].dX=0.25000;  ptShape[20].dY=0.01275;
        ptShape[21].dX=0.34549;  ptShape[21].dY=0.01863;
        ptShape[22].dX=0.44774;  ptShape[22].dY=0.02151;
        ptShape[23].dX=0.55226;  ptShape[23].dY=0.02141;
        ptShape[24].dX=0.65451;  ptShape[24].dY=0.01858;
        ptShape[25].dX=0.75000;  ptShape[25].dY=0.01372;
        ptShape[26].dX=0.83457;  ptShape[26].dY=0.00807;
        ptShape[27].dX=0.90451;  ptShape[27].dY=0.00272;
        ptShape[28].dX=0.95677;  ptShape[28].dY=-0.00159;
        ptShape[29].dX=0.98907;  ptShape[29].dY=-0.00448;
        ptShape[30].dX=1.00000;  ptShape[30].dY=-0.00550;
    }

    /**
     * Same grid; its leading-edge point 15 lies below the chord line at y = -0.00539.
     */
    private void SetMH126Shape()
    { 
        ptShape = DoublePoint.allocateArray(31);
        
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00288;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.01396;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.03614;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.06963;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.11057;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.15118;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.18266;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.19940;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.20005;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.18673;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.16146;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.12636;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.08513;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.04110;
        ptShape[15].dX=0.00000;  ptShape[15].dY=-0.00539;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.02674;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.04082;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.05030;
        ptShape[19].dX=0.16543;  ptShape[19].dY=-0.05486;
        ptShape[20].dX=0.25000;  ptShape[20].dY=-0.05470;
        ptShape[21].dX=0.34549;  ptShape[21].dY=-0.05053;
        ptShape[22].dX=0.44774;  ptShape[22].dY=-0.04332;
        ptShape[23].dX=0.55226;  ptShape[23].dY=-0.03422;
        ptShape[24].dX=0.65451;  ptShape[24].dY=-0.02445;
        ptShape[25].dX=0.75000;  ptShape[25].dY=-0.01476;
        ptShape[26].dX=0.83457;  ptShape[26].dY=-0.00640;
        ptShape[27].dX=0.90451;  ptShape[27].dY=-0.00078;
        ptShape[28].dX=0.95677;  ptShape[28].dY=0.00137;
        ptShape[29].dX=0.98907;  ptShape[29].dY=0.00086;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;
    }
    
    /**
     * Same grid and order; the upper side peaks near y = 0.149.
     */
    private void SetMH112Shape()
    { 
        ptShape = DoublePoint.allocateArray(31);
       
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00428;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.01750;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.03676;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.06086;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.08754;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.11321;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.13361;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.14587;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.14869;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.14159;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.12442;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.09855;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.06682;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.03202;
        ptShape[15].dX=0.00000;  ptShape[15].dY=-0.00172;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.01856;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.02611;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.02867;
        ptShape[19].dX=0.16543;  ptShape[19].dY=-0.02640;
        ptShape[20].dX=0.25000;  ptShape[20].dY=-0.02033;
        ptShape[21].dX=0.34549;  ptShape[21].dY=-0.01183;
        ptShape[22].dX=0.44774;  ptShape[22].dY=-0.00237;
        ptShape[23].dX=0.55226;  ptShape[23].dY=0.00651;
        ptShape[24].dX=0.65451;  ptShape[24].dY=0.01324;
        ptShape[25].dX=0.75000;  ptShape[25].dY=0.01667;
        ptShape[26].dX=0.83457;  ptShape[26].dY=0.01652;
        ptShape[27].dX=0.90451;  ptShape[27].dY=0.01327;
        ptShape[28].dX=0.95677;  ptShape[28].dY=0.00796;
        ptShape[29].dX=0.98907;  ptShape[29].dY=0.00246;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;

    }

    /**
     * Same grid and order; the upper side peaks near y = 0.126.
     */
    private void SetMH114Shape()
    { 
        ptShape = DoublePoint.allocateArray(31);
        
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00434;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.01720;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.03481;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.05595;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.07864;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.09987;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.11619;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.12534;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.12643;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.11904;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.10321;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.08033;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.05285;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.02370;
        ptShape[15].dX=0.00000;  ptShape[15].dY=-0.00203;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.01174;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.01735;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.01873;
        ptShape[19].dX=0.16543;  ptShape[19].dY=-0.01615;
        ptShape[20].dX=0.25000;  ptShape[20].dY=-0.01053;
        ptShape[21].dX=0.34549;  ptShape[21].dY=-0.00313;
        ptShape[22].dX=0.44774;  ptShape[22].dY=0.00483;
        ptShape[23].dX=0.55226;  ptShape[23].dY=0.01204;
        ptShape[24].dX=0.65451;  ptShape[24].dY=0.01727;
        ptShape[25].dX=0.75000;  ptShape[25].dY=0.01954;
        ptShape[26].dX=0.83457;  ptShape[26].dY=0.01854;
        ptShape[27].dX=0.90451;  ptShape[27].dY=0.01463;
        ptShape[28].dX=0.95677;  ptShape[28].dY=0.00874;
        ptShape[29].dX=0.98907;  ptShape[29].dY=0.00267;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;

    }
    
    /**
     * Same grid and order; the upper side peaks near y = 0.087.
     */
    private void SetMH116Shape()
    { 
        ptShape = DoublePoint.allocateArray(31);
        
        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00259;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.01063;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.02227;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.03677;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.05273;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.06794;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.07994;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.08658;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.08671;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.08084;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.06964;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.05408;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.03539;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.01553;
        ptShape[15].dX=0.00000;  ptShape[15].dY=-0.00212;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.00941;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.01672;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.02012;
        ptShape[19].dX=0.16543;  ptShape[19].dY=-0.01967;
        ptShape[20].dX=0.25000;  ptShape[20].dY=-0.01636;
        ptShape[21].dX=0.34549;  ptShape[21].dY=-0.01145;
        ptShape[22].dX=0.44774;  ptShape[22].dY=-0.00609;
        ptShape[23].dX=0.55226;  ptShape[23].dY=-0.00115;
        ptShape[24].dX=0.65451;  ptShape[24].dY=0.00277;
        ptShape[25].dX=0.75000;  ptShape[25].dY=0.00525;
        ptShape[26].dX=0.83457;  ptShape[26].dY=0.00613;
        ptShape[27].dX=0.90451;  ptShape[27].dY=0.00547;
        ptShape[28].dX=0.95677;  ptShape[28].dY=0.00359;
        ptShape[29].dX=0.98907;  ptShape[29].dY=0.00121;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;
    }

    
    /**
     * Same grid and order; the upper side peaks near y = 0.061.
     */
    private void SetMH120Shape()
    { 
        ptShape = DoublePoint.allocateArray(31);

        ptShape[0].dX=1.00000;   ptShape[0].dY=0.00000;
        ptShape[1].dX=0.98907;   ptShape[1].dY=0.00303;
        ptShape[2].dX=0.95677;   ptShape[2].dY=0.01171;
        ptShape[3].dX=0.90451;   ptShape[3].dY=0.02184;
        ptShape[4].dX=0.83457;   ptShape[4].dY=0.03342;
        ptShape[5].dX=0.75000;   ptShape[5].dY=0.04548;
        ptShape[6].dX=0.65451;   ptShape[6].dY=0.05516;
        ptShape[7].dX=0.55226;   ptShape[7].dY=0.06035;
        ptShape[8].dX=0.44774;   ptShape[8].dY=0.06140;
        ptShape[9].dX=0.34549;   ptShape[9].dY=0.05883;
        ptShape[10].dX=0.25000;  ptShape[10].dY=0.05302;
        ptShape[11].dX=0.16543;  ptShape[11].dY=0.04450;
        ptShape[12].dX=0.09549;  ptShape[12].dY=0.03398;
        ptShape[13].dX=0.04323;  ptShape[13].dY=0.02230;
        ptShape[14].dX=0.01093;  ptShape[14].dY=0.01041;
        ptShape[15].dX=0.00000;  ptShape[15].dY=0.00075;
        ptShape[16].dX=0.01093;  ptShape[16].dY=-0.00723;
        ptShape[17].dX=0.04323;  ptShape[17].dY=-0.01394;
        ptShape[18].dX=0.09549;  ptShape[18].dY=-0.01899;
        ptShape[19].dX=0.16543;  ptShape[19].dY=-0.02244;
        ptShape[20].dX=0.25000;  ptShape[20].dY=-0.02380;
        ptShape[21].dX=0.34549;  ptShape[21].dY=-0.02186;
        ptShape[22].dX=0.44774;  ptShape[22].dY=-0.01590;
        ptShape[23].dX=0.55226;  ptShape[23].dY=-0.00787;
        ptShape[24].dX=0.65451;  ptShape[24].dY=-0.00044;
        ptShape[25].dX=0.75000;  ptShape[25].dY=0.00485;
        ptShape[26].dX=0.83457;  ptShape[26].dY=0.00734;
        ptShape[27].dX=0.90451;  ptShape[27].dY=0.00708;
        ptShape[28].dX=0.95677;  ptShape[28].dY=0.00473;
        ptShape[29].dX=0.98907;  ptShape[29].dY=0.00157;
        ptShape[30].dX=1.00000;  ptShape[30].dY=0.00000;
    }

    /**
     * Allocates a 31-point outline and sets no coordinates.
     */
    private void SetShape()
    { 
        ptShape = DoublePoint.allocateArray(31);
    }

}
