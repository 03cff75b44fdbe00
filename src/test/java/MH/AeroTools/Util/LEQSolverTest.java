package MH.AeroTools.Util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class LEQSolverTest
{
	/// the first pivot is zero, so only a row exchange solves it; both right-hand sides at once
	@Test
	public void solvesTwoRightHandSidesWithPivoting()
	{
		double[] dMatrix = {
			0, 2, 1,   7,  2,
			1, 1, 1,   6,  1,
			2, 1, 0,   4, -2 };
		LEQSolver theSolver = new LEQSolver(dMatrix, 3, 2);
		assertArrayEquals(new double[] {1, 2, 3}, theSolver.getResult(0), 1e-12);
		assertArrayEquals(new double[] {-1, 0, 2}, theSolver.getResult(1), 1e-12);
	}
}
