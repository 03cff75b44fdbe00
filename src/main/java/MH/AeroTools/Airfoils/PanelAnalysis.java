/*
 * Solves the flow around the elements of an AirfoilGeometry with a linear-vortex panel method,
 * then derives surface speeds, pressure coefficients, lift, moment and critical Mach values from
 * that solution. PerformAnalysis builds one dense system with a flow-tangency row per panel centre
 * and a Kutta row per element. It solves that system once for unit free streams at 0° and 90° and
 * keeps the two node-vorticity vectors in dGamma_0 and dGamma_90. Later queries combine them as
 * cos(alfa)·gamma0 + sin(alfa)·gamma90, so a new angle needs no new solve, except in ground
 * effect, where setAlfa turns the real and mirrored elements and solves again. The constructor and
 * setRotation also solve again, while setMach only changes the corrections that MachCorrection and
 * getCp apply afterwards.
 */
package MH.AeroTools.Airfoils;

import MH.AeroTools.Util.LEQSolver;

public class PanelAnalysis
{
  // Flow correction types
  private final int MACH_KARMAN_TSIEN_1  = 0;
  private int m_MachType;

  /**
   * Node vorticities (surface speed ratios) for a unit free stream at 0°, indexed per point with
   * each element's points stored one after another; PerformAnalysis overwrites the array on every
   * solve.
   */
  private double[] dGamma_0;
  /**
   * Same layout as dGamma_0, for a unit free stream at 90°; by linearity the flow at any alfa is
   * the cos/sin blend of the two.
   */
  private double[] dGamma_90;

  // Coefficients
  public double Cl;
  public double Cm;

  /**
   * Angle of attack in radians, as passed to Math.sin and Math.cos; it changes only through
   * setAlfa.
   */
  private double m_Alfa = 0.0;
  private double m_Mach;
  /**
   * Rotation rate, stored with the sign reversed by setRotation; zero means no rotation term in
   * the right-hand side or in the field velocity.
   */
  private double m_dOmega = 0.0;
  private AirfoilGeometry m_Airfoil;
  private DoublePoint m_ptCenter = new DoublePoint(0.0,0.0);
  private static final double TWO_PI     = 2.0 * Math.PI;
  private static final double TWO_PI_INV = 1.0 / TWO_PI;

  /**
   * Solves immediately with the field defaults: alfa 0, Mach 0 (so no compressibility correction)
   * and no rotation.
   */
  public PanelAnalysis(AirfoilGeometry theAirfoil)
  {
    m_MachType = MACH_KARMAN_TSIEN_1;
    m_Airfoil = theAirfoil;

    PerformAnalysis();
  }



  private void PerformAnalysis()
  {
    // In ground effect the element array must also hold the mirrored images at indices
    // count..2·count-1, which are panelled and solved like real elements.
    int nElements=m_Airfoil.getElementCount();
    if (m_Airfoil.IsGroundEffect())
      nElements *= 2;
    int[] nIndex = new int[nElements];

    // Each element with k points gives k-1 panels, so the total is the point count minus one per
    // element; for elements of 5 and 4 points this gives 7 panels.
    int nTotalPanels=-nElements;
    for(int nElement=0; nElement<nElements; nElement++)
      nTotalPanels += m_Airfoil.Element[nElement].PointCount;

    // Panel positions
    DoublePoint[] ptStart  = DoublePoint.allocateArray(nTotalPanels);
    DoublePoint[] ptEnd    = DoublePoint.allocateArray(nTotalPanels);
    DoublePoint[] ptCenter = DoublePoint.allocateArray(nTotalPanels);
    double[] dSinTheta = new double[nTotalPanels];
    double[] dCosTheta = new double[nTotalPanels];
    double[] dLength   = new double[nTotalPanels];

    // Length of panels
    DoublePoint[] ptLength = DoublePoint.allocateArray(nTotalPanels);

    // System of linear equations
    double[] dMatrix = new double[(nTotalPanels + nElements) * (nTotalPanels + nElements + 2)];

    // Alfa vector (for 0°,90° solution)
    double[] dSinal={0.0, 1.0};
    double[] dCosal={1.0, 0.0};



    int nCenter, nOffset, nSkip, nPanel, nElement, nMatrix;
    double dAShift;

    // Index array
    nCenter = -1;
    nOffset = 0;
    for(nElement=0; nElement<nElements; nElement++)
    {
      int nElementPanels=m_Airfoil.Element[nElement].PointCount - 1;
      nCenter += nElementPanels;
      nIndex[nElement] = nCenter;

      // Copy panel start and end points into common point array
      DoublePoint.arraycopy(m_Airfoil.Element[nElement].Points,   0, ptStart, nOffset, nElementPanels);
      DoublePoint.arraycopy(m_Airfoil.Element[nElement].Points,   1, ptEnd,   nOffset, nElementPanels);

      nOffset += nElementPanels;
    }
    // Common point array (for all panel stuff)
    for(nPanel=0; nPanel<nTotalPanels; nPanel++)
    {
      // Panel length
      ptLength[nPanel] = new DoublePoint(ptEnd[nPanel].dX - ptStart[nPanel].dX, ptEnd[nPanel].dY - ptStart[nPanel].dY);
      double dTheta = Math.atan2(ptLength[nPanel].dY, ptLength[nPanel].dX);
      dSinTheta[nPanel] = Math.sin(dTheta);
      dCosTheta[nPanel] = Math.cos(dTheta);
      // Projecting the panel vector on its own direction gives its Euclidean length without a
      // square root.
      dLength[nPanel] = ptLength[nPanel].dX * dCosTheta[nPanel] +
                        ptLength[nPanel].dY * dSinTheta[nPanel];

      // Panel center point
      ptCenter[nPanel].dX = ptStart[nPanel].dX + 0.5 * ptLength[nPanel].dX;
      ptCenter[nPanel].dY = ptStart[nPanel].dY + 0.5 * ptLength[nPanel].dY;
    }
    // Prepare influence coeficient matrix
    nMatrix = 0;
    nElement = 0;
    int nRHS = nTotalPanels + nElements;
    // One tangency row per panel centre; after the last centre of each element a Kutta row is
    // inserted, so rows and unknowns both number n.
    for(nCenter=0; nCenter<nTotalPanels; nCenter++)
    {
      // Panels sequenced per element
      nSkip = 0;
      dAShift = 0.0;
      for(nPanel=0; nPanel<nTotalPanels; nPanel++)
      {
        // Transform source to local system
        DoublePoint ptTrans = new DoublePoint(ptCenter[nCenter].dX - ptStart[nPanel].dX,
                                              ptCenter[nCenter].dY - ptStart[nPanel].dY);
        DoublePoint ptVec = new DoublePoint(ptTrans.dX * dCosTheta[nPanel] + ptTrans.dY * dSinTheta[nPanel],
                                           -ptTrans.dX * dSinTheta[nPanel] + ptTrans.dY * dCosTheta[nPanel]);
        DoublePoint ptLen = new DoublePoint(dLength[nPanel], 0.0);
        // Polar coordinates
        double dRad1 = Math.sqrt(Math.pow(ptVec.dX, 2.0) + Math.pow(ptVec.dY, 2.0));
        double dRad2 = Math.sqrt(Math.pow(ptVec.dX - ptLen.dX, 2.0) +
                                 Math.pow(ptVec.dY, 2.0));
        double dTheta1 = Math.atan2(ptVec.dY, ptVec.dX);
        double dTheta2 = Math.atan2(ptVec.dY, ptVec.dX - ptLen.dX);

        // Influence coeficients
        DoublePoint dVelo1 = new DoublePoint();
        DoublePoint dVelo2 = new DoublePoint();
        // On its own panel the control point sits at (L/2, 0), where the logarithm and angles
        // degenerate, so fixed limits are used; both tangential coefficients then equal 0.25.
        if(nCenter == nPanel)
        {
          dVelo1.dX = -0.5 * (ptVec.dX - ptLen.dX) / ptLen.dX;
          dVelo2.dX = 0.5 * ptVec.dX / ptLen.dX;

          dVelo1.dY = -TWO_PI_INV;
          dVelo2.dY = TWO_PI_INV;
        }
        else
        {
          // The induced velocity of a linearly varying vortex sheet is split into the part driven
          // by the start-node strength (dVelo1) and the end-node strength (dVelo2).
          dVelo2.dX = (ptVec.dY * Math.log(dRad2 / dRad1) +
                       ptVec.dX * (dTheta2 - dTheta1)) / (TWO_PI * ptLen.dX);

          dVelo1.dX = -(dVelo2.dX - (dTheta2 - dTheta1) / TWO_PI);

          dVelo2.dY = (ptLen.dX - ptVec.dY * (dTheta2 - dTheta1) -
                       ptVec.dX * Math.log(dRad1 / dRad2)) / (TWO_PI * ptLen.dX);

          dVelo1.dY = -(dVelo2.dY + Math.log(dRad1 / dRad2) / TWO_PI);
        }

        // Transform influence coeficient to global system
        DoublePoint dVeloGlob1 = new DoublePoint(dVelo1.dX * dCosTheta[nPanel] - dVelo1.dY * dSinTheta[nPanel],
                                                 dVelo1.dX * dSinTheta[nPanel] + dVelo1.dY * dCosTheta[nPanel]);
        DoublePoint dVeloGlob2 = new DoublePoint(dVelo2.dX * dCosTheta[nPanel] - dVelo2.dY * dSinTheta[nPanel],
                                                 dVelo2.dX * dSinTheta[nPanel] + dVelo2.dY * dCosTheta[nPanel]);

        // Fill in matrix column (Vorticity 1)
        dMatrix[nMatrix++] = -dVeloGlob1.dX * dSinTheta[nCenter] +
                              dVeloGlob1.dY * dCosTheta[nCenter] + dAShift;

        // At an element's last panel its end node is a separate unknown and gets its own column;
        // resetting dAShift keeps it from leaking into the next element's first column.
        if (nPanel == nIndex[nSkip])
        {
          dMatrix[nMatrix++] = -dVeloGlob2.dX * dSinTheta[nCenter] +
                                dVeloGlob2.dY * dCosTheta[nCenter];
          dAShift = 0.0;
          nSkip++;
        }
        else
        {
          // Vorticity at the end of this panel is the
          // vorticity at the start of the next panel
          dAShift = -dVeloGlob2.dX * dSinTheta[nCenter] +
                     dVeloGlob2.dY * dCosTheta[nCenter];
        }
      } // nPanel

      // Fix rotating speed into RHS
      {
        // Vortex from rotating circle
        double dx = ptCenter[nCenter].dX - m_ptCenter.dX;
        double dy = ptCenter[nCenter].dY - m_ptCenter.dY;

        for( int i=0; i<2; i++)
        {
          double dVx=dCosal[i];
          double dVy=dSinal[i];

          // Adds the rigid rotation speed 2π·omega·r about m_ptCenter to each unit free stream,
          // then rescales the sum back to length 1.
          if (Math.abs(m_dOmega) > Double.MIN_VALUE)
          {
            dVx -=  TWO_PI * m_dOmega * dy;
            dVy +=  TWO_PI * m_dOmega * dx;

            // set the length back to 1
            double dVTotal = Math.sqrt(dVx*dVx + dVy*dVy);
            dVx /= dVTotal;
            dVy /= dVTotal;
          }

          // Tangency: the induced normal speed must cancel the free stream's normal component, so
          // the right-hand side is its negative.
          dMatrix[nRHS++] =  dVx * dSinTheta[nCenter]
                           - dVy * dCosTheta[nCenter];
        }
      }

      // Place counter to correct position
      nMatrix += 2;

      // The Kutta row follows directly after the element's last tangency row, with zero right-hand
      // sides.
      if (nCenter == nIndex[nElement])
      {
        // Kutta condition (Vorticity_i,0)
        nSkip = nMatrix + nIndex[nElement] + nElement + 1;
        for(nPanel=0; nPanel<nTotalPanels + nElements; nPanel++)
          dMatrix[nMatrix++] = 0.0;

        dMatrix[nSkip]   = 1.0;
        // The element's first point is PointCount-1 columns before its last, so the row forces
        // gamma_first + gamma_last = 0.
        dMatrix[nSkip+1 - m_Airfoil.Element[nElement].PointCount] = 1.0;
        // nRHS already sits at the next row's start, so adding n reaches this Kutta row's
        // right-hand sides.
        nRHS += nTotalPanels + nElements;
        dMatrix[nRHS++] = 0.0;
        dMatrix[nRHS++] = 0.0;
        nMatrix += 2;
        nElement++;
      }
      nRHS += nTotalPanels + nElements;
    }

    // Now solve L x = R matrix equations
    // 0° and 90° solution in one pass
    LEQSolver theSolver = new LEQSolver(dMatrix, nTotalPanels + nElements, 2);
    dGamma_0  = theSolver.getResult(0);
    dGamma_90 = theSolver.getResult(1);

    // scan all elements & average gamma of first and last point for the kutta value
    nSkip=0;
    for (nElement=0; nElement<nElements; nElement++)
    {
      int nElementPanels=m_Airfoil.Element[nElement].PointCount - 1;
      // First and last node of each element are both set to their mean, so both ends of the
      // trailing edge carry one value.
      double Ave_0=0.5*(dGamma_0[nSkip+0] + dGamma_0[nSkip+nElementPanels]);
      dGamma_0[nSkip+nElementPanels] = dGamma_0[nSkip+0] = Ave_0;
      double Ave_90=0.5*(dGamma_90[nSkip+0] + dGamma_90[nSkip+nElementPanels]);
      dGamma_90[nSkip+nElementPanels] = dGamma_90[nSkip+0] = Ave_90;
      nSkip += nElementPanels+1;
    }

  }


  ///////////////////////////////////////////////////////////////


  private void CalculateForces(double Alfa, int[] nSelectedElements) throws GroundEffectException
  {
    setAlfa(Alfa);
    CalculateForces(nSelectedElements);
  }


  private void CalculateForces( double Alfa) throws GroundEffectException
  {
    // Use all elements
    int nElements=m_Airfoil.getElementCount();
    int[] nSelectedElements = new int[nElements];
    for(int i=0; i<nElements; i++)
      nSelectedElements[i] = i;

    setAlfa(Alfa);
    CalculateForces(nSelectedElements);
  }



  public void CalculateForces(int[] nSelectedElements)
  {
    // Calculate Cl and Cm over selected elements

    // Saves the computation of the sin and cos linear combination
    double SinAlfa, CosAlfa;
    // In ground effect the geometry itself is turned by setAlfa, so the free stream stays at 0°.
    if (m_Airfoil.IsGroundEffect())
    {
      SinAlfa = 0.0;
      CosAlfa = 1.0;
    }
    else
    {
      SinAlfa = Math.sin(m_Alfa);
      CosAlfa = Math.cos(m_Alfa);
    }

    Cl = 0.0;
    Cm = 0.0;
    // Moments are taken about the airfoil's reference point, in global coordinates.
    DoublePoint ptCm = m_Airfoil.ptRef;

    for (int i=0; i<nSelectedElements.length; i++)
    {
      int nElement = nSelectedElements[i];
      int nSkip = 0;
      // Offset of this element's first node in the gamma arrays, the sum of point counts of the
      // earlier elements.
      for (int j=0; j<nElement; j++)
        nSkip += m_Airfoil.Element[j].PointCount;

      AirfoilElement theElement = m_Airfoil.Element[nElement];

      theElement.Cl = 0.0;
      theElement.Cm = 0.0;

      double Gamma_0  = dGamma_0[nSkip+0];
      double Gamma_1  = dGamma_90[nSkip+0];
      // The speed is Mach-corrected before Cp = 1 - V² is formed, unlike getCp, which corrects Cp
      // itself.
      double Gamma = MachCorrection(CosAlfa * Gamma_0 + SinAlfa * Gamma_1);

      DoublePoint pt1 = theElement.Points[0];
      double CpPrev = 1.0 - Math.pow(Gamma, 2.0);

      for (int nPoint=1; nPoint<theElement.PointCount; nPoint++)
      {
        Gamma_0  = dGamma_0[nSkip+nPoint];
        Gamma_1  = dGamma_90[nSkip+nPoint];
        Gamma = MachCorrection(CosAlfa * Gamma_0 + SinAlfa * Gamma_1);

        DoublePoint pt2 = theElement.Points[nPoint];
        double Cp = 1.0 - Math.pow(Gamma, 2.0);

        double dX = pt2.dX - pt1.dX;
        double dY = pt2.dY - pt1.dY;
        double dTheta = Math.atan2(dY, dX);
        double dSinTheta = Math.sin(dTheta);
        double dCosTheta = Math.cos(dTheta);
        double dLength = dX * dCosTheta + dY * dSinTheta;

        {
          // Normal force of the panel from the trapezoidal mean Cp; its components along (-sin,
          // cos) are then projected normal to the free stream to give lift.
          double dCn = dLength * 0.5 * (Cp + CpPrev);

          double dCx = -dCn * dSinTheta;
          double dCy =  dCn * dCosTheta;

          theElement.Cl += dCy * CosAlfa - dCx * SinAlfa;
        }

        {
          // For the moment the linear Cp over the panel is split into two triangular loads: the
          // start value acts at one third of the panel and the end value at two thirds. With
          // L=0.1, CpPrev=-1 and Cp=-0.5 the loads -0.05 and -0.025 sum to the trapezoid's -0.075.
          double dCn = 0.5 * dLength * CpPrev;

          double dCx = -dCn * dSinTheta;
          double dCy =  dCn * dCosTheta;

          theElement.Cm -= dCy * (pt1.dX + dX * 0.3333333 - ptCm.dX);
          theElement.Cm += dCx * (pt1.dY + dY * 0.3333333 - ptCm.dY);
        }

        {
          double dCn = 0.5 * dLength * Cp;

          double dCx = -dCn * dSinTheta;
          double dCy =  dCn * dCosTheta;

          theElement.Cm -= dCy * (pt1.dX + dX * 0.6666666 - ptCm.dX);
          theElement.Cm += dCx * (pt1.dY + dY * 0.6666666 - ptCm.dY);
        }

        // The end node of this panel is the start node of the next one.
        CpPrev = Cp;
        pt1 = pt2;
      }

      Cl += theElement.Cl;
      Cm += theElement.Cm;
    }
  }



  public void setAlfa(double Alfa) throws GroundEffectException
  {
    // Changes below 1e-12 rad are ignored and trigger neither rotation nor a new solve.
    if (Math.abs(m_Alfa - Alfa) > 0.000000000001)
    {
      if (m_Airfoil.IsGroundEffect())
      {
        // Elements are turned by the difference from the current angle about (0.25, 0); real
        // elements and their images turn in opposite senses so the mirror symmetry about y = 0
        // holds.
        double DeltaAlfa = Alfa - m_Alfa;
        DoublePoint ptPivot = new DoublePoint(0.25, 0.0);

        int nElements = m_Airfoil.getElementCount();
        for (int i=0; i<nElements; i++)
        {
          m_Airfoil.Element[i        ].Rotate(ptPivot,  DeltaAlfa);
          m_Airfoil.Element[i+nElements].Rotate(ptPivot, -DeltaAlfa);

          // This is thrown when an element's first point comes within 1e-6 of the plane y = 0 or
          // crosses it. The elements turned so far are turned back first, so the geometry still
          // matches m_Alfa and the solution.
          if (m_Airfoil.Element[i].Points[0].dY < 0.000001)
          {
            for (int j=0; j<=i; j++)
            {
              m_Airfoil.Element[j        ].Rotate(ptPivot, -DeltaAlfa);
              m_Airfoil.Element[j+nElements].Rotate(ptPivot,  DeltaAlfa);
            }
            throw new GroundEffectException("hit");
          }
        }

        // The geometry has changed, so the stored 0°/90° solutions must be rebuilt.
        PerformAnalysis();
      }

      // Updated only after success; a thrown GroundEffectException leaves m_Alfa and the geometry
      // as they were.
      m_Alfa = Alfa;
    }
  }



  public void setMach(double Mach)
  {
    // No new solve is needed: the Mach number only enters through the corrections applied to
    // results.
    m_Mach = Mach;
  }

  public void setRotation( DoublePoint ptCenter, double dOmega)
  {
    // A null centre puts the rotation about the origin; otherwise the given point's coordinates
    // are held in a new DoublePoint.
    if (ptCenter == null)
      m_ptCenter = new DoublePoint(0.0,0.0);
    else
      m_ptCenter = new DoublePoint(ptCenter);

    m_dOmega = -dOmega;

    // The rotation changes the right-hand side, so the system is solved again.
    PerformAnalysis();
  }




  private DoublePoint getVelocity(DoublePoint ptTarget, double Alfa) throws GroundEffectException
  {
    setAlfa(Alfa);
    return getVelocity(ptTarget);
  }

  public DoublePoint getVelocity(DoublePoint ptTarget)
  {
    double SinAlfa, CosAlfa;
    int nElements = m_Airfoil.getElementCount();
    int nSkip, nPoint, nElement;
    double Gamma1, Gamma2;

    // Mirrored elements are summed too, so the image flow is included in ground effect.
    if (m_Airfoil.IsGroundEffect())
    {
      nElements *= 2;
      SinAlfa = 0.0;
      CosAlfa = 1.0;
    }
    else
    {
      SinAlfa = Math.sin(m_Alfa);
      CosAlfa = Math.cos(m_Alfa);
    }


    DoublePoint VeloAtPoint = new DoublePoint();

    // Loop over all elements
    nSkip = 0;
    for (nElement=0; nElement<nElements; nElement++)
    {
      AirfoilElement theElement = m_Airfoil.Element[nElement];

      // Get Gamma for alfa=0, 90
      double Gamma_0 = dGamma_0[nSkip+0];
      double Gamma_1 = dGamma_90[nSkip+0];
      Gamma1 = CosAlfa * Gamma_0 + SinAlfa * Gamma_1;

      DoublePoint pt1 = theElement.Points[0];
      DoublePoint ptDelta1 = new DoublePoint(ptTarget);
      ptDelta1.subtract(pt1);

      double r1 = ptDelta1.getLength();
      double Phi1 = Math.atan2(ptDelta1.dY, ptDelta1.dX);
      // Angles are mapped to [0, 2π) so the panel-relative angles Theta1 and Theta2 below also
      // fall in that range.
      if (Phi1 < 0.0) Phi1 += TWO_PI;

      for (nPoint=1; nPoint<theElement.PointCount; nPoint++)
      {
        // Get Gamma for alfa=0, 90
        Gamma_0 = dGamma_0[nSkip+nPoint];
        Gamma_1 = dGamma_90[nSkip+nPoint];
        Gamma2 = CosAlfa * Gamma_0 + SinAlfa * Gamma_1;

        // Displacement vector t
        DoublePoint pt2 = theElement.Points[nPoint];
        DoublePoint ptDelta2 = new DoublePoint(ptTarget);
        ptDelta2.subtract(pt2);

        double r2 = ptDelta2.getLength();
        double Phi2 = Math.atan2(ptDelta2.dY, ptDelta2.dX);
        if (Phi2 < 0.0) Phi2 += TWO_PI;

        // Panel vector
        DoublePoint ptPanel = new DoublePoint(pt2);
        ptPanel.subtract(pt1);
        double dLength = ptPanel.getLength();

        double Phi0 = Math.atan2(ptPanel.dY, ptPanel.dX);
        if (Phi0 < 0.0) Phi0 += TWO_PI;
        double dSinPhi = Math.sin(Phi0);
        double dCosPhi = Math.cos(Phi0);

        double Theta1 = Phi1 - Phi0; if (Theta1 < 0.0) Theta1 += TWO_PI;
        double Theta2 = Phi2 - Phi0; if (Theta2 < 0.0) Theta2 += TWO_PI;

        // Rotation in the panel system
        double y = r1 * Math.sin(Theta1);
        double x = r1 * Math.cos(Theta1);
        // A target on a panel end point would give log(0), so that panel's contribution is
        // skipped.
        if (r1 > 0.0 && r2 > 0.0)
        {
          // Linear distribution
          double up = dLength * (Theta2 - Theta1) * Gamma1 +
                      (y * Math.log(r2/r1) + x * (Theta2 - Theta1)) * (Gamma2 - Gamma1);
          up /= TWO_PI * dLength;

          double vp = (dLength - y * (Theta2-Theta1) - x * Math.log(r1/r2)) * (Gamma2 - Gamma1) -
                      dLength * Math.log(r1/r2) * Gamma1;
          vp /= TWO_PI * dLength;

          // Apply the velocity to the global system
          VeloAtPoint.dX += up * dCosPhi - vp * dSinPhi;
          VeloAtPoint.dY += up * dSinPhi + vp * dCosPhi;
        }

        // Goto next panel
        Gamma1 = Gamma2;
        ptDelta1 = ptDelta2;
        r1 = r2;
        Phi1 = Phi2;
        pt1 = pt2;
      }

      nSkip += m_Airfoil.Element[nElement].PointCount;
    }

    // Free stream at alfa plus rigid rotation about m_ptCenter; unlike PerformAnalysis, this sum
    // is not rescaled to unit length.
    double dx = ptTarget.dX - m_ptCenter.dX;
    double dy = ptTarget.dY - m_ptCenter.dY;
    VeloAtPoint.add( CosAlfa - TWO_PI * m_dOmega * dy,
                     SinAlfa + TWO_PI * m_dOmega * dx);

    // The correction is applied to each component on its own, not to the speed magnitude.
    VeloAtPoint.dX = MachCorrection(VeloAtPoint.dX);
    VeloAtPoint.dY = MachCorrection(VeloAtPoint.dY);

    return VeloAtPoint;
  }



  private double getVelocity(int nElement, int nPoint, double Alfa) throws GroundEffectException
  {
    setAlfa(Alfa);
    return getVelocity(nElement, nPoint);
  }

  public double getVelocity(int nElement, int nPoint)
  {
    // Surface speed ratio at one node, with MachCorrection applied.
    return MachCorrection(getVelocityUncorrected(nElement, nPoint));
  }


  private double getVelocityUncorrected(int nElement, int nPoint)
  {
    int nElements = m_Airfoil.getElementCount();
    double SinAlfa, CosAlfa;

    if (m_Airfoil.IsGroundEffect())
    {
      SinAlfa = 0.0;
      CosAlfa = 1.0;
    }
    else
    {
      SinAlfa = Math.sin(m_Alfa);
      CosAlfa = Math.cos(m_Alfa);
    }


    double dVelocity = 0.0;

    int nSkip = 0;
    // Only real elements are searched; an element index past them, or a point index not below
    // PointCount, yields 0.
    for (int i=0; i<nElements; i++)
    {
      if (i == nElement)
      {
        if (nPoint < m_Airfoil.Element[nElement].PointCount)
          dVelocity =  CosAlfa * dGamma_0[nSkip+nPoint] +
                       SinAlfa * dGamma_90[nSkip+nPoint];

        break;
      }

      nSkip += m_Airfoil.Element[i].PointCount;
    }

    return dVelocity;
  }


  public double getCp( int nElement, int nPoint)
  {
    double Vi = getVelocityUncorrected(nElement, nPoint);

    // Pressure coeficient for v=0
    double Cpi = 1.0 - Math.pow(Vi, 2.0);

    // Pressure coeficient for given mach
    double M2 = Math.pow(m_Mach, 2.0);
    double beta = Math.sqrt(1.0 - M2);

    // Karman-Tsien applied to the pressure coefficient: Mach 0 gives beta 1 and Cpi unchanged,
    // while Mach 0.5 turns Cpi = -1 into about -1.25. Mach must stay below 1 for beta to be real.
    return Cpi / (beta + M2 / (1.0 + beta) * 0.5 * Cpi);
  }




  public double MachCorrection(double Velocity)
  {
    double RetVal;

    // Outside this range the speed passes through unchanged, which is how MachCritical gets
    // uncorrected speeds by setting Mach 0.
    if (m_Mach > 0.01 && m_Mach < 0.99)
    {
      switch (m_MachType)
      {
      case MACH_KARMAN_TSIEN_1:
        {
          // This is Karman-Tsien applied to speed, lamda = M²/(1+beta)², used only for
          // 0.01 < M < 0.99. M=0.5 gives lamda 0.0718, and V=1.2 becomes 1.242. When lamda·V²
          // reaches 1, the speed is returned uncorrected.
          double lamda = Math.pow(m_Mach,2.0) / Math.pow(1.0 + Math.sqrt(1.0 - Math.pow(m_Mach,2.0)), 2.0);

          double Divisor = 1.0 - lamda * Math.pow(Velocity, 2.0);
          if (Divisor <= 0.0)
            RetVal = Velocity;
          else
            RetVal = Velocity * (1.0 - lamda) / Divisor;

          break;
        }
      default:
        RetVal = Velocity;
      }
    }
    else
    {
      RetVal = Velocity;
    }

    return RetVal;
  }


  public double VeloCritical()
  {
    // Palauttaa laskentapisteen kriittisen nopeuden
    double RetVal;
    double Kappa;

    if( m_Mach > 0.01 && m_Mach < 0.99)
    {
      Kappa = 1.4;
      // Local speed of sound reached (isentropic): (V/V_inf)^2 = (2 + (Kappa-1) M^2) / ((Kappa+1) M^2).
      // M=0.5 gives sqrt(3.5) = 1.871. Outside the range, 9999 acts as a limit no speed reaches.
      RetVal = Math.sqrt((2.0 + (Kappa - 1.0) * m_Mach*m_Mach) / ((Kappa + 1.0)* m_Mach * m_Mach));
    }
    else
      RetVal = 9999.0;

    return RetVal;
  }



  public double CpCritical()
  {
    // Palauttaa kriittista nopeutta vastaavan Cp kertoimen
    double Kappa, RetVal;

    if( m_Mach > 0.01 && m_Mach < 0.99)
    {
      Kappa = 1.4;
      // Isentropic Cp at which the local speed of sound is reached; Mach 0.5 gives about -2.13.
      // Outside the range -9999 is returned.
      RetVal =  2.0/(Kappa * m_Mach * m_Mach) * (
                Math.pow( 2.0/(Kappa + 1.0) * (1.0 + (Kappa - 1.0)/2 * m_Mach*m_Mach), Kappa/(Kappa-1.0)) -1.0);
    }
    else
      RetVal = -9999.0;

    return RetVal;
  }




  public double MachCritical( double dAlfa)
  {
  // Stays 1.0 if setAlfa(dAlfa) throws, and nothing has changed by then because m_Mach is not yet
  // touched.
  double dMachCritical=1.0;
    try
    {
      // Store currently used mach & alfa
      double dMachSave = m_Mach;
      double dAlfaSave = m_Alfa;

      setAlfa(dAlfa);

      // find the maximum speed without mach correction
      double dVeloMax = 1.0;
      setMach(0.0);
      for (int nElement=0; nElement<m_Airfoil.Element.length; nElement++)
      {
        for (int nPoint=0; nPoint<m_Airfoil.Element[nElement].PointCount; nPoint++)
        {
        double dVelo = Math.abs(getVelocity(nElement, nPoint));
          if (dVelo > dVeloMax)
          {
            dVeloMax = Math.max( dVeloMax, dVelo);
          }
        }
      }

      // bisect the mach range
      double dMachUpper = 0.999, dMachLower = 0.001;
      do
      {
        // try the middle of the range
        dMachCritical = 0.5 * (dMachUpper + dMachLower);
        setMach(dMachCritical);

        // Past lamda·V² = 1 MachCorrection hands back the speed uncorrected (not above dVeloMax):
        // the flow there is beyond critical too, so the bisection must not climb on to 0.999.
        double dVeloCorrected = MachCorrection(dVeloMax);
        // The upper bound moves down whenever the corrected peak speed is already supercritical.
        if (dVeloCorrected > VeloCritical() || (dVeloMax > 1.0 && dVeloCorrected <= dVeloMax))
          dMachUpper = dMachCritical;
        else
          dMachLower = dMachCritical;
      } while (dMachUpper - dMachLower > 0.0005);

      // Restore however
      setAlfa( dAlfaSave);
      setMach( dMachSave);
    }
    catch (GroundEffectException theException) {}

    return dMachCritical;
  }


  public double CpMin_OLDE(double dAlfa)
  {
  // Speeds here pass through MachCorrection at the current Mach number, and the minimum Cp is
  // formed from the fastest node as 1 - V².
  double dVeloMax=0.0;
    try
    {
      double dAlfaSave = m_Alfa;

      setAlfa(dAlfa);
      for (int nElement=0; nElement<m_Airfoil.Element.length; nElement++)
      {
        for (int nPoint=0; nPoint<m_Airfoil.Element[nElement].PointCount; nPoint++)
        {
        double dVelo = Math.abs(getVelocity(nElement, nPoint));
          if (dVelo > dVeloMax)
          {
            dVeloMax = Math.max( dVeloMax, dVelo);
          }
        }
      }

      setAlfa(dAlfaSave);
    }
    catch (GroundEffectException theException) {}

    // With no nodes, or if the first setAlfa throws, the speed stays 0 and 1.0 is returned.
    return 1.0 - Math.pow(dVeloMax, 2.0);
  }


  public double CpMin( double dAlfa)
  {
  // 999.99 is returned when no node is visited, for example if setAlfa throws before the loop.
  double dCpMin=999.99;

    try
    {
      double dAlfaSave = m_Alfa;

      setAlfa(dAlfa);
      for (int nElement=0; nElement<m_Airfoil.Element.length; nElement++)
      {
        for (int nPoint=0; nPoint<m_Airfoil.Element[nElement].PointCount; nPoint++)
        {
        // Uses getCp, so each node's Cp carries the Karman-Tsien correction for the current Mach
        // number.
        double dCp = getCp(nElement, nPoint);
          if (dCp < dCpMin)
          {
            dCpMin = Math.min( dCpMin, dCp);
          }
        }
      }

      setAlfa(dAlfaSave);
    }
    catch (GroundEffectException theException) {}

    return dCpMin;
  }

}
