package MH.AeroTools.Airfoils;

import MH.AeroTools.Util.LEQSolver;

/**
 * Inverse design by the MGM scheme: each Step solves one linear system for y-updates of all
 * points, moving the panel Cp toward a target distribution. setTargetCp must succeed before the
 * first Step.
 */
public class InverseMGM {
	private double[] m_dCpTarget;
    private double   m_dAlfa;
	private double[] dCpDiff;
	private double[] dMatrix;

	private int			m_RowCount;

	private double      m_RelaxExponent;
	private double      m_RelaxBase;

	private PanelAnalysis m_Analysis;

	private AirfoilGeometry	m_Airfoil;

	public InverseMGM(AirfoilGeometry theAirfoil) {

		m_Airfoil = theAirfoil;

		m_RelaxBase = 0.05;		// maximum MGM relaxation at leading edge
		m_RelaxExponent = 10.0; // exponent for MGM relaxation
	}

    public double getAlfa(){
        return m_dAlfa;
    }

	/**
	 * Builds an augmented system of m_RowCount rows, each m_RowCount+1 values long, in row-major
	 * order. nIndex is the start of the current row and the last column holds the right-hand side.
	 * There is one row per point in element point order, so m_RowCount must equal the total point
	 * count.
	 */
	public void SetupMatrix() throws GroundEffectException {
		double x_1,x_2,x_3, Ak,Bk,Ck;
		double Beta_0,Beta_1,Beta_2;
		int		nElements;

		nElements = m_Airfoil.getElementCount();

		m_RowCount = m_dCpTarget.length;

		m_Analysis = new PanelAnalysis(m_Airfoil);

        // An element that hits the ground ends the step here, before any Cp difference is built.
        m_Analysis.setAlfa(m_dAlfa);

		// MGM Matrix is set up for coordinates of MGM geometry (points
		// of the lower surface increase in number from L.E. to T.E. and
		// then continue for the upper surface from T.E. to L.E.)

		dMatrix = new double[m_RowCount * (m_RowCount+1)];

		// build Cp difference vector
        dCpDiff = new double[m_dCpTarget.length];
		int	nIndex = 0;
		int	nPoint;
			for (int nElement = 0; nElement < nElements; nElement++){
				for (nPoint = 0;
					 nPoint < m_Airfoil.Element[nElement].PointCount;
					 nPoint++){
					// Before the first Step this is zero for every element except the one given to
					// setTargetCp, since the other targets were copied from an analysis of the
					// same geometry and alfa.
					dCpDiff[nIndex] = m_dCpTarget[nIndex] -
						m_Analysis.getCp(nElement, nPoint);
					nIndex++;
				}
			}

		// Set up coefficient matrix
		for (nPoint = 0; nPoint < dMatrix.length; nPoint++){
			dMatrix[nPoint] = 0.0;
		}
		Beta_0 = 0.5;
		Beta_1 = 1.0;
		Beta_2 = 1.0;
		nIndex = 0;
		int	nRow;

		nRow = 0;
		for (int nElement = 0; nElement < nElements; nElement++){
			AirfoilElement theElement = m_Airfoil.Element[nElement];
			// find MGM index of leading edge point
			int	nLE = theElement.getLEIndex();

			// first row
			dMatrix[nIndex + nRow] = 1.0;
			// Trailing-edge row reads 1·u = 0, so the solved update for this point is always zero.
			dMatrix[nIndex + m_RowCount] = 0.0;
			nIndex += m_RowCount + 1;
			nRow++;

			// lower surface points up to the leading edge
			for (nPoint = 1; nPoint < nLE; nPoint++){
				// Spacings are negated so they carry the same sign as on the upper surface, where
				// Ak and Ck swap places. x_3 always equals x_1 + x_2.
				x_1 = -(theElement.Points[nPoint].dX - theElement.Points[nPoint + 1].dX);
				x_2 = -(theElement.Points[nPoint - 1].dX - theElement.Points[nPoint].dX);
				x_3 = -(theElement.Points[nPoint - 1].dX - theElement.Points[nPoint + 1].dX);
				Ck = Beta_1 / x_2 - Beta_2 / (x_2 * x_3);
				Bk = Beta_0 - Beta_1 / x_2 - 0.5 * Beta_2 / (x_1 * x_2);
				Ak = Beta_2 / (x_3 * x_1);
				dMatrix[nIndex + nRow - 1] = Ak;
				dMatrix[nIndex + nRow] = Bk;
				dMatrix[nIndex + nRow + 1] = Ck;
				// delta_Cp vector
				dMatrix[nIndex + m_RowCount] = dCpDiff[nRow];
				nIndex += m_RowCount +1;
				nRow++;
			}

			// leading edge point
			dMatrix[nIndex + nRow - 1] = 0.5;
			dMatrix[nIndex + nRow] = -1.0;
			dMatrix[nIndex + nRow + 1] = 0.5;
			dMatrix[nIndex + m_RowCount] = 0.0;
			nIndex += m_RowCount +1;
			nRow++;

			// central differences at upper surface
			for (nPoint = nLE+1; nPoint < theElement.PointCount - 1; nPoint++){
				x_1 = theElement.Points[nPoint].dX - theElement.Points[nPoint + 1].dX;
				x_2 = theElement.Points[nPoint - 1].dX - theElement.Points[nPoint].dX;
				x_3 = theElement.Points[nPoint - 1].dX - theElement.Points[nPoint + 1].dX;
				Ak = Beta_1 / x_2 - Beta_2 / (x_2 * x_3);
				Bk = Beta_0 - Beta_1 / x_2 - 0.5 * Beta_2 / (x_1 * x_2);
				Ck = Beta_2 / (x_3 * x_1);
				dMatrix[nIndex + nRow - 1] = Ak;
				dMatrix[nIndex + nRow] = Bk;
				dMatrix[nIndex + nRow + 1] = Ck;
				dMatrix[nIndex + m_RowCount] = -dCpDiff[nRow];
				nIndex += m_RowCount +1;
				nRow++;
			}
			// trailing edge point (upper side)
            dMatrix[nIndex + nRow] = 1.0;
			dMatrix[nIndex + m_RowCount] = 0.0;
			nIndex += m_RowCount +1;
			nRow++;
		}
	}

	/**
	 * set the target pressure distribution
	 * @param nTargetElement	element to be modified (others left untouched)
     * @param dAlfa         angle of attack
	 * @param dCp			target pressure distribution
	 * @return  true on success
	 */
	public boolean setTargetCp(int nTargetElement, double dAlfa, double dCp[]){
		int		 nAdditionalPoints;
		int		 nTotalPoints;
		boolean  bReturn = true;

        // save angle of attack
        m_dAlfa = dAlfa;

		// check for modifiable element and proper length
		nTotalPoints = 0;
		int nOffset = 0;
		for(int nElement=0; nElement<m_Airfoil.getElementCount(); nElement++) {
			nAdditionalPoints = m_Airfoil.Element[nElement].PointCount;
			// The offset is the index of this element's first point in the concatenated array. A
			// length mismatch clears nTotalPoints, so no target is built and false is returned.
			if (nElement == nTargetElement){
				// check length of array
				if (dCp.length != nAdditionalPoints){
					bReturn = false;
					nTotalPoints = 0;
					break;
				}
				// save element offset
				nOffset = nTotalPoints;
			}
			nTotalPoints += nAdditionalPoints;
		}

		if (nTotalPoints > 0){
			m_dCpTarget = new double[nTotalPoints];

			m_Analysis = new PanelAnalysis(m_Airfoil);
			try{
				m_Analysis.setAlfa(m_dAlfa);

				// first copy current Cp values
				int nIndex = 0;
				// Every element starts from its present Cp, so only the target element's values
				// differ.
				for(int nElement=0; nElement<m_Airfoil.getElementCount(); nElement++) {
					for(int nPoint=0; nPoint<m_Airfoil.Element[nElement].PointCount; nPoint++) {
						m_dCpTarget[nIndex] = m_Analysis.getCp(nElement, nPoint);
						nIndex++;
					}
				}

				// overwrite selected element
				for (int nPoint = 0; nPoint<dCp.length; nPoint++){
					m_dCpTarget[nPoint + nOffset] = dCp[nPoint];
				}
			} catch (GroundEffectException e){
				bReturn = false;
			}
		}
		return bReturn;
	}

	public void Step() throws GroundEffectException {
		int		nElements;
		int		nIndex;
		double	dRelax, dU;

		nElements = m_Airfoil.getElementCount();

		SetupMatrix();

        LEQSolver theSolver = new LEQSolver(dMatrix, m_RowCount, 1);
        double[] dUpdate = theSolver.getResult(0);

		// update airfoil from results
		nIndex = 0;
		for(int nElement=0; nElement<nElements; nElement++) {
			AirfoilElement theElement = m_Airfoil.Element[nElement];
			int nLE = theElement.getLEIndex();
			double dLERelax = m_RelaxBase;
			double dExponent = m_RelaxExponent;

			// Truncates to an integer and doubles it, giving an even power: the default 10 becomes
			// 20, and the factor below is symmetric in dRelax.
			dExponent = 2 * (int)dExponent;

			// set y coordinate of T.E.
			theElement.Points[0].dY += dUpdate[nIndex] * dLERelax;
			nIndex++;
			// next row
			for (int nPoint = 1; nPoint < nLE; nPoint++) {
				// Maps x to -1 at the leading edge and +1 at the x of point 0. The factor is then
				// dLERelax at both ends and close to 1 mid-chord. With base 0.05 and power 20, a
				// value of 0.9 gives 0.95·(1−0.122)+0.05 ≈ 0.88.
				dRelax = 2.0 * (theElement.Points[nPoint].dX - theElement.Points[nLE].dX) /
					(theElement.Points[0].dX - theElement.Points[nLE].dX) - 1.0;
				dRelax = (1-dLERelax) * (1 - Math.pow(dRelax, dExponent)) + dLERelax;
				// Smooths the update with neighbour weights 0.1/0.8/0.1 that sum to 1. Both
				// neighbours exist because only interior points run here.
				dU = 0.1 * dUpdate[nIndex - 1] +
					0.8 * dUpdate[nIndex] +
					0.1 * dUpdate[nIndex + 1];
				theElement.Points[nPoint].dY += dU * dRelax;
				nIndex++;
			}
			// L.E.
			theElement.Points[nLE].dY += dUpdate[nIndex] * dLERelax;
			nIndex++;
			// The upper surface uses the same chord normalisation, still measured to point 0.
			for (int nPoint = nLE + 1; nPoint < theElement.PointCount - 1; nPoint++) {
				dRelax = 2.0 * (theElement.Points[nPoint].dX - theElement.Points[nLE].dX) /
					(theElement.Points[0].dX - theElement.Points[nLE].dX) - 1.0;
				dRelax = (1-dLERelax) * (1 - Math.pow(dRelax, dExponent)) + dLERelax;
				dU = 0.1 * dUpdate[nIndex - 1] +
					0.8 * dUpdate[nIndex] +
					0.1 * dUpdate[nIndex + 1];
				theElement.Points[nPoint].dY += dU * dRelax;
				nIndex++;
			}
			// set y coordinate of T.E.
			theElement.Points[theElement.PointCount - 1].dY += dUpdate[nIndex] * dLERelax;
			nIndex++;
		}

		// adjust range position point coordinates if Ground Effect is ON
		if (m_Airfoil.IsGroundEffect()){
			// Off and then back on, in this order, so the flag ends as it started.
			m_Airfoil.setGroundEffect(false);
			m_Airfoil.setGroundEffect(true);
		}
	}

	/**
	 * Adjust exponential MGM relaxation function
	 */
	public void setRelaxExponent(double NewRelaxExponent) {
		m_RelaxExponent = NewRelaxExponent;
	}

	/**
	 * Adjust minimum MGM relaxation at leading edge
	 */
	public void setRelaxBase(double NewRelaxBase) {
		m_RelaxBase = NewRelaxBase;
	}
}
