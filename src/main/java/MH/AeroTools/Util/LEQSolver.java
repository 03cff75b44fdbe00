package MH.AeroTools.Util;

/**
 * Solves a linear system with one or more right-hand sides by Gaussian elimination with partial
 * pivoting. The matrix is row-major with a stride of n+nRHS: n coefficients, then the right-hand
 * sides. A singular column leaves its unknowns at zero; it never throws.
 */
public class LEQSolver
{
	private int		m_nCount;		// number of unknowns
	private int		m_nRHS;			// number of right-hand sides
	private double[]	m_dMatrix;	// working copy, reduced to upper triangle form

	public LEQSolver(double[] dMatrix, int nCount, int nRHS)
	{
		int nStride = nCount + nRHS;

		m_nCount	= nCount;
		m_nRHS		= nRHS;
		m_dMatrix	= new double[nCount * nStride];
		System.arraycopy(dMatrix, 0, m_dMatrix, 0, m_dMatrix.length);

		for (int k = 0; k < nCount; k++)
		{
			// the row with the largest value in column k becomes the pivot row
			int nPivot = k;
			for (int i = k + 1; i < nCount; i++)
				if (Math.abs(m_dMatrix[i*nStride + k]) > Math.abs(m_dMatrix[nPivot*nStride + k]))
					nPivot = i;
			if (nPivot != k)
			{
				for (int j = k; j < nStride; j++)
				{
					double dTemp = m_dMatrix[k*nStride + j];
					m_dMatrix[k*nStride + j] = m_dMatrix[nPivot*nStride + j];
					m_dMatrix[nPivot*nStride + j] = dTemp;
				}
			}
			double dPivot = m_dMatrix[k*nStride + k];
			if (dPivot == 0.0)
				continue;
			// eliminate column k below the pivot, right-hand sides included
			for (int i = k + 1; i < nCount; i++)
			{
				double dFactor = m_dMatrix[i*nStride + k] / dPivot;
				if (dFactor != 0.0)
					for (int j = k; j < nStride; j++)
						m_dMatrix[i*nStride + j] -= dFactor * m_dMatrix[k*nStride + j];
			}
		}
	}

	/// returns a new array of the unknowns for right-hand side nIndex (back substitution)
	public double[] getResult(int nIndex)
	{
		int nStride = m_nCount + m_nRHS;
		double[] dResult = new double[m_nCount];

		for (int i = m_nCount - 1; i >= 0; i--)
		{
			double dSum = m_dMatrix[i*nStride + m_nCount + nIndex];
			for (int j = i + 1; j < m_nCount; j++)
				dSum -= m_dMatrix[i*nStride + j] * dResult[j];
			double dPivot = m_dMatrix[i*nStride + i];
			dResult[i] = (dPivot != 0.0) ? dSum / dPivot : 0.0;
		}
		return dResult;
	}
}
