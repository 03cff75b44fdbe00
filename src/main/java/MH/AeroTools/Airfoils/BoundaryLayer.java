/*
 * Computes boundary-layer thickness, skin friction, transition, separation and a drag coefficient
 * on both surfaces of an airfoil, using contour coordinates and surface velocities. Analysis
 * scales the geometry by the largest distance from the first point and takes as stagnation point
 * the minimum-velocity point in the forward half of the x range. It then splits the contour into
 * an upper branch, walked backwards from stagnation to index 0, and a lower branch, walked
 * forwards to the last point. BLDevelopment marches each branch with Step, which supplies closure
 * values and thickness derivatives. The inner point helpers convert between arc length and
 * coordinates for transition and separation, and the results are rescaled into per-point arrays in
 * input order.
 */
package MH.AeroTools.Airfoils;

/**
 * Boundary Layer Development Calculation for Incompressible Flow
 */
public class BoundaryLayer
{
	/**
	 * Index constants for the two-element Transition, Separation and DragCoefficient arrays.
	 */
	public static final int UPPER=0;
	public static final int LOWER=1;

	/**
	 * Flow Modes
	 */
	public static final byte LAMINAR = 1;
	public static final byte TURBULENT = 2;
	public static final byte SEPARATED = 3;

	/**
	 * Transition coordinates per side, overwritten by each complete Analysis run; an early return
	 * leaves the previous run's values.
	 */
	public DoublePoint[] Transition;
	/**
	 * When no separation is detected, a side's separation arc stays at the branch end, so this
	 * holds that branch's last contour point.
	 */
	public DoublePoint[]  Separation;

	/**
	 * Stays -1.0 for a side whose march was not reached, because Analysis resets both entries
	 * before validating input.
	 */
	public double[] DragCoefficient;

	/**
	 * BL Displacement Thickness
	 */
	public double[] Delta_1;

	/**
	 * Same layout as Delta_1: one entry per input point, multiplied back by the normalizing
	 * length.
	 */
	public double[] Delta_2;
	public double[] Delta_3;
	/**
	 * Copied from the march without rescaling, unlike the thickness arrays.
	 */
	public double[] Cf;
	/**
	 * Holds LAMINAR, TURBULENT or SEPARATED per input point.
	 */
	public byte[] BLMode;

	/**
	 * Set on every Analysis call and read both by the transition criteria and by the drag
	 * correction.
	 */
	private double Roughness;

	/**
	 * Transition criteria:
	 * 1 = Eppler's model
	 * 2 = Eppler's model, modified
	 * 3 = Michel's model
	 * 4 = Michel's model, modified
	 * 5 = H12 / Re_x model
	 * 6 = Granville's model
	 */
	public static final int TC_FIRST=1;
	public static final int TC_EPPLER_1 = 1;
	public static final int TC_EPPLER_2 = 2;
	public static final int TC_MICHEL_1 = 3;
	public static final int TC_MICHEL_2 = 4;
	public static final int TC_HRX = 5;
	public static final int TC_GRANVILLE = 6;
	/**
	 * Read by CheckTransition; a value outside 1..6 matches no criterion, so transition then comes
	 * only from laminar separation or a forced position.
	 */
	private int m_nTransitionModel = TC_EPPLER_1;

	/**
	 * No range check; see the default branch in CheckTransition.
	 */
	public void setTransitionModel(int nTransitionModel)
	{
		m_nTransitionModel = nTransitionModel;
	}
	public int getTransitionModel()
	{
		return m_nTransitionModel;
	}


	/**
	 * The thickness, Cf and BLMode arrays stay null until Analysis allocates them.
	 */
	public BoundaryLayer()
	{
		 Transition = new DoublePoint[2]; Transition[UPPER]=new DoublePoint(); Transition[LOWER]=new DoublePoint();
		 Separation = new DoublePoint[2]; Separation[UPPER]=new DoublePoint(); Separation[LOWER]=new DoublePoint();
		 DragCoefficient = new double[2];
		 DragCoefficient[UPPER]=-1.0;
		 DragCoefficient[LOWER]=-1.0;
		 Roughness = 0.0;
	}

	/**
	 * Roughness 0 and negative transition positions, which means free transition on both sides.
	 */
	public void Analysis(double[] X, double[] Y,
						 double[] V,
						 int PointCount,
						 double ReynoldsNumber)
	{
		Analysis(X, Y, V,
				 PointCount,
				 ReynoldsNumber,
				 0.0, -1.0,-1.0);
	}

	public void Analysis(double[] X, double[] Y, double[] V,
						 int PointCount,
						 double ReynoldsNumber,
						 double Roughness)
	{
		Analysis(X, Y, V,
				 PointCount,
				 ReynoldsNumber,
				 Roughness, -1.0,-1.0);
	}

	/**
	 * X, Y and V must hold at least PointCount entries, ordered from the upper trailing edge
	 * (index 0) around the nose to the lower trailing edge.
	 */
	public void Analysis(double[] X, double[] Y,
						 double[] V,
						 int PointCount,
						 double ReynoldsNumber,
						 double Roughness,
						 double xTransUpper,
						 double xTransLower)
	{
		// Reset first so that an early return below cannot leave drag values from an earlier call.
		DragCoefficient[UPPER]=-1.0;
		DragCoefficient[LOWER]=-1.0;

		this.Roughness=Roughness;

		int i, i1, i2;
		int istag;
		int nError=0;

		double[] UpperArcLength; // normalized !
		double[] UpperVelocity;
		double[] UpperSuction;
		double[] LowerArcLength; // normalized !
		double[] LowerVelocity;
		double[] LowerSuction;

		double xlen;
		double dDistanceSquared;

		double xmin;
		double xmax;
		double x50;
		double vstag;

		double[] Suction = new double[PointCount];
		double[] Velocity = new double[PointCount];

		// Allocated before the input checks, so after an early return these arrays exist and
		// contain only zeros.
		Delta_1 = new double[PointCount];
		Delta_2 = new double[PointCount];
		Delta_3 = new double[PointCount];
		Cf = new double[PointCount];
		BLMode = new byte[PointCount];

		// X min/max
		xmin=X[0];
		xmax=X[0];

		// calculate the normalizing length:
		// the largest distance of any point from the first point
		xlen=0;
		Suction[0]=0.0;
		for (i=1;i<PointCount;i++)
		{
			// Coincident consecutive points would give a zero arc increment and a division by zero
			// during interpolation, so analysis stops with drag still -1.
			if (X[i]==X[i-1] && Y[i]==Y[i-1])
			{	// x/y coordinates are equal

				nError=1;
				return;
			}

			// Squared distances are compared here and the square root is taken once after the
			// loop; for a unit chord starting at the trailing edge, xlen is about 1.
			dDistanceSquared=Math.pow(X[i]-X[0],2.0) + Math.pow(Y[i]-Y[0],2.0);
			if (dDistanceSquared>xlen) xlen=dDistanceSquared;


			xmin=Math.min(xmin,X[i]);
			xmax=Math.max(xmax,X[i]);

			// no suction
			Suction[i]=0.0;
		}

		xlen=Math.sqrt(xlen);
		// Only points with x below this midpoint may be chosen as stagnation point, which keeps
		// low trailing-edge velocities out of the search.
		x50=xmin+(xmax-xmin)*0.5;

		// find the stagnation point =
		// the point with smallest velocity in the forward half of the airfoil
		vstag=1000.0;
		// vstag starts at 1000, so only velocities below that count; istag left at 0 is read below
		// as no stagnation point.
		istag=0;
		// The strict comparison keeps the first index when several points share the minimum
		// velocity.
		for (i=0;i<PointCount;i++)
		{
			if (X[i]<x50)
				if (V[i]<vstag)
				{
					istag=i;
					vstag=V[i];
				}
		}



	    // Also guarantees an upper branch of at least two entries, which the interpolation helpers
	    // and the march require.
	    if (0==istag)
		{
			System.err.println("*** ERROR: BoundaryLayer.Analysis(): no stagnation point found.");
			return;
		}

		// ***** Upper Surface ***** //

		UpperArcLength = new double[istag+1];
		UpperVelocity = new double[istag+1];
		UpperSuction = new double[istag+1];

		UpperArcLength[0]=0.0;
		UpperVelocity[0]=V[istag];
		UpperSuction[0]=Suction[istag];

		// walk from the stagnation point backwards to the upper trailing edge
		i1=1;
		i2=istag-1;
		// Runs istag times, with i2 going from istag-1 down to 0; each arc increment is divided by
		// xlen, so arc lengths are chord-normalized.
		for (i=istag;i>0;i--)
		{
			double r1=X[i2]-X[i];
			double r2=Y[i2]-Y[i];
			UpperArcLength[i1]=UpperArcLength[i1-1]+Math.sqrt(r1*r1+r2*r2)/xlen;
			UpperVelocity[i1]=V[i2];
			UpperSuction[i1]=Suction[i2];
			i1++;
			i2--;
		}

		// calculate min arc length increment:
		double ArcStep=UpperArcLength[istag-1]-UpperArcLength[0];
		for (i=1;i<=istag;i++)
			ArcStep = Math.min(ArcStep, UpperArcLength[i]-UpperArcLength[i-1]);

		// Example: smallest increment 0.02 gives 0.004; 0.2 gives 0.04, capped to 0.01; 0.0005
		// gives 0.0001, raised to 0.0002 on the next line.
		ArcStep=Math.min(ArcStep / 5.0, 0.01);	// BL-Step at one fifth of input point step size, max. 0.01
		ArcStep=Math.max(ArcStep, 0.0002);		// min. is 0.0002

		// X given or transition at TE ?
		if (xTransUpper<0 || xTransUpper>=1.0)
		{
			xTransUpper=UpperArcLength[istag];
		}
		else
		{
			// Create point from x-coordinate !
			UpperPointFromX TU = new UpperPointFromX(xTransUpper, UpperArcLength,X,Y,istag,istag);
			xTransUpper=TU.Arc;
		}

		// Reynolds number times xlen matches the normalized arc lengths.
		BLDevelopment theUpperSide = new BLDevelopment(UpperArcLength, UpperVelocity, UpperSuction, istag+1,
													   ReynoldsNumber * xlen, ArcStep, xTransUpper);

		// Get points corresponding to arc length !
		UpperPointFromArc TU = new UpperPointFromArc(theUpperSide.xTransition, UpperArcLength,X,Y,istag+1,istag);
		UpperPointFromArc SU = new UpperPointFromArc(theUpperSide.xSeparation, UpperArcLength,X,Y,istag+1,istag);

		Transition[UPPER].dX = TU.X;
		Transition[UPPER].dY = TU.Y;

		Separation[UPPER].dX = SU.X;
		Separation[UPPER].dY = SU.Y;

		// Cd comes from normalized lengths, so it is scaled back by xlen like the thicknesses.
		DragCoefficient[UPPER] = (theUpperSide.Cd * xlen);

		// arrange results in airfoil point order
		i1=istag;
		for (i=0;i<=istag;i++)
		{
			Delta_1[i]=theUpperSide.Delta_1[i1]*xlen;
			Delta_2[i]=theUpperSide.Delta_2[i1]*xlen;
			Delta_3[i]=theUpperSide.Delta_3[i1]*xlen;
			Cf[i]=theUpperSide.Cf[i1];
			BLMode[i]=theUpperSide.BLMode[i1];
			i1--;
		}



		// ***** Lower Surface ***** //

		int nLowerPoints = PointCount-istag;
		LowerArcLength = new double[nLowerPoints];
		LowerVelocity = new double[nLowerPoints];
		LowerSuction = new double[nLowerPoints];

		LowerArcLength[0]=0;
		LowerVelocity[0] = V[istag];
		LowerSuction[0] = Suction[istag];

		i1=1;
		for (i=istag+1;i<PointCount;i++)
		{
			double r1=X[i]-X[i-1];
			double r2=Y[i]-Y[i-1];
			LowerArcLength[i1]=LowerArcLength[i1-1]+Math.sqrt(r1*r1+r2*r2)/xlen;
			LowerVelocity[i1]=V[i];
			LowerSuction[i1]=Suction[i];
			i1++;
		}

		// calculate min arc length increment:
		ArcStep=LowerArcLength[nLowerPoints-1] - LowerArcLength[0];
		for (i=1;i<nLowerPoints;i++)
			ArcStep = Math.min(ArcStep, LowerArcLength[i]-LowerArcLength[i-1]);

		ArcStep=Math.min(ArcStep / 5.0, 0.01);	// BL-Step at one fifth of input point step size, max. 0.01
		ArcStep=Math.max(ArcStep, 0.0002);		// min. is 0.0002

		// X given or transition at TE ?
		if (xTransLower<0 || xTransLower>=1.0)
		{
			xTransLower = LowerArcLength[nLowerPoints-1];
		}
		else
		{
			// Create point from x-coordinate !
			LowerPointFromX TL = new LowerPointFromX(xTransLower, LowerArcLength,X,Y,PointCount,istag);
			xTransLower=TL.Arc;
		}


		BLDevelopment theLowerSide = new BLDevelopment(LowerArcLength, LowerVelocity, LowerSuction,
													   nLowerPoints,
													   ReynoldsNumber * xlen,
													   ArcStep,
													   xTransLower);

		// Get points corresponding to arc length !
		LowerPointFromArc TL = new LowerPointFromArc(theLowerSide.xTransition, LowerArcLength,X,Y,nLowerPoints,istag);
		LowerPointFromArc SL = new LowerPointFromArc(theLowerSide.xSeparation, LowerArcLength,X,Y,nLowerPoints,istag);

		Transition[LOWER].dX = TL.X;
		Transition[LOWER].dY = TL.Y;

		Separation[LOWER].dX = SL.X;
		Separation[LOWER].dY = SL.Y;

		DragCoefficient[LOWER] = (theLowerSide.Cd * xlen);

		// arrange results in airfoil point order
		i1=istag;
		// Starts at istag, so the stagnation point ends up holding lower-side values.
		for (i=0;i<nLowerPoints;i++)
		{
			Delta_1[i1]=theLowerSide.Delta_1[i]*xlen;
			Delta_2[i1]=theLowerSide.Delta_2[i]*xlen;
			Delta_3[i1]=theLowerSide.Delta_3[i]*xlen;
			Cf[i1]=theLowerSide.Cf[i];
			BLMode[i1]=theLowerSide.BLMode[i];
			i1++;
		}
	}


	/**
	 * Linear interpolation from an upper-branch arc position to coordinates; if no interval
	 * matches, X and Y keep Java's default 0.0. Example: istag=10 and ArcPoint a quarter of the
	 * way from ArcLength[3] to ArcLength[4] give j=6 and X = X[7] - 0.25*(X[7]-X[6]).
	 */
	private class UpperPointFromArc
	{
		public double X;
		public double Y;

		UpperPointFromArc(double ArcPoint,
				 double[] ArcLength,
				 double[] X, double[] Y,
				 int PointCount,
				 int StagnationPoint)
		{
			// Here PointCount is istag+1, so this is the last upper entry, which is input point 0.
			if (ArcPoint>=ArcLength[PointCount-1])
			{
				// Trailing Edge point
				this.X=X[0];
				this.Y=Y[0];
				return;
			}

			for (int i=1;i<PointCount;i++)
			{
				if (ArcPoint>=ArcLength[i-1] && ArcPoint<=ArcLength[i])
				{
					// Interpolation point found
					double f = (ArcPoint-ArcLength[i-1])/(ArcLength[i]-ArcLength[i-1]);

					// Upper entry i is input point StagnationPoint-i, so j+1 is the input point of
					// entry i-1.
					int j = StagnationPoint-i;	// note the minus !

					// interpolate backwards !
					this.X=X[j+1] - f * (X[j+1]-X[j]);
					this.Y=Y[j+1] - f * (Y[j+1]-Y[j]);

					return;
				}
			}

			// should never happen - but ...
		}
	}

	/**
	 * Inverse of UpperPointFromArc: finds the upper arc position of a given x, assuming x falls
	 * from input point 0 toward the stagnation point. Example: istag=10 and XPoint halfway between
	 * X[3] and X[4] give j=6 and an Arc halfway between ArcLength[7] and ArcLength[6].
	 */
	private class UpperPointFromX
	{
		public double Arc;
		public double Y;

		UpperPointFromX(double XPoint,
				 double[] ArcLength,
				 double[] X, double[] Y,
				 int PointCount,
				 int StagnationPointIndex)
		{
			// Any x at or behind the first point's x maps to the end of the upper arc.
			if (XPoint>=X[0])
			{
				// Trailing Edge point
				this.Arc=ArcLength[StagnationPointIndex];
				this.Y=Y[0];
				return;
			}

			// Any x at or ahead of the stagnation point maps to arc 0.
			if (XPoint<=X[StagnationPointIndex])
			{
				// Leading Edge point
				this.Arc=ArcLength[0];
				this.Y=Y[StagnationPointIndex];
				return;
			}

			// Scans from the trailing edge forward, so if x is not monotonic the first bracketing
			// pair from the trailing edge is used.
			for (int i=1;i<=StagnationPointIndex;i++)
			{
				if (XPoint<=X[i-1] && XPoint>=X[i])
				{
					// Interpolation point found
					double f = (XPoint-X[i-1])/(X[i]-X[i-1]);

					int j = StagnationPointIndex-i;	// note the minus !

					// interpolate backwards !
					this.Arc=ArcLength[j+1] - f * (ArcLength[j+1]-ArcLength[j]);
					this.Y=Y[i-1] - f * (Y[i-1]-Y[i]);

					return;
				}
			}

			// should never happen - but ...
		}
	}

	/**
	 * Lower-branch counterpart of UpperPointFromArc; lower entry i is input point
	 * StagnationPoint+i. Example: istag=10 and ArcPoint at 0.4 between ArcLength[2] and
	 * ArcLength[3] give j=11 and X = X[11] + 0.4*(X[12]-X[11]).
	 */
	private class LowerPointFromArc
	{
		public double X;
		public double Y;

		LowerPointFromArc(double ArcPoint,
				 double[] ArcLength,
				 double[] X, double[] Y,
				 int PointCount,
				 int StagnationPoint)
		{
			// PointCount is the lower entry count here, so StagnationPoint+PointCount-1 is the
			// last input index.
			if (ArcPoint>=ArcLength[PointCount-1])
			{
				// Trailing Edge point
				this.X=X[StagnationPoint+PointCount-1];
				this.Y=Y[StagnationPoint+PointCount-1];
				return;
			}

			for (int i=1;i<PointCount;i++)
			{
				if (ArcPoint>=ArcLength[i-1] && ArcPoint<=ArcLength[i])
				{
					// Interpolation point found
					double f = (ArcPoint-ArcLength[i-1])/(ArcLength[i]-ArcLength[i-1]);

					int j = StagnationPoint + i - 1;	// note the -1 !

					// interpolate forwards
					this.X=X[j] + f * (X[j+1]-X[j]);
					this.Y=Y[j] + f * (Y[j+1]-Y[j]);

					return;
				}
			}

			// should never happen - but ...
		}
	}



	/**
	 * Finds the lower arc position of an x value, assuming x rises from the stagnation point to
	 * the last point; PointCount is the full input count.
	 */
	private class LowerPointFromX
	{
		public double Arc;
		public double Y;

		LowerPointFromX(double XPoint,
				 double[] ArcLength,
				 double[] X, double[] Y,
				 int PointCount,
				 int StagnationPointIndex)
		{
			if (XPoint<=X[StagnationPointIndex])
			{
				// Leading Edge point
				this.Arc=ArcLength[0];
				this.Y=Y[StagnationPointIndex];
				return;
			}

			if (XPoint>=X[PointCount-1])
			{
				// Trailing Edge point
				this.Arc=ArcLength[PointCount-1-StagnationPointIndex];
				this.Y=Y[PointCount-1];
				return;
			}

			for (int i=StagnationPointIndex+1;i<PointCount;i++)
			{
				if (XPoint>=X[i-1] && XPoint<=X[i])
				{
					// Interpolation point found
					double f = (XPoint-X[i-1])/(X[i]-X[i-1]);

					// j is the arc entry of input point i and j-1 that of input i-1; the
					// expression equals ArcLength[j-1] + f*(ArcLength[j]-ArcLength[j-1]).
					int j = i - StagnationPointIndex;	// note the -1 !

					// interpolate forwards
					this.Arc=ArcLength[j-1] - f * (ArcLength[j-1]-ArcLength[j]);
					this.Y=Y[i-1] - f * (Y[i-1]-Y[i]);

					return;
				}
			}

			// should never happen - but ...
		}
	}


	/**
	 * Marches two thickness quantities along one branch, from arc 0 at stagnation to the end.
	 * Along the way it records transition and separation arc positions, per-point results and a
	 * trailing-edge drag coefficient. Arc lengths must increase strictly and the branch must have
	 * at least two entries.
	 */
	private class BLDevelopment
	{
		public double xTransition;
		public double xSeparation;

		public double Cd;

		public double[] Delta_1;
		public double[] Delta_2;
		public double[] Delta_3;

		public double[] Cf;
		public byte[] BLMode;


		/**
		 * With the trigger at the last arc position, forced transition can only start past the
		 * branch end.
		 */
		public BLDevelopment(double[] ArcLength,
							 double[] Velocity,
							 double[] Suction,
							 int PointCount,
							 double ReynoldsNumber,
							 double ArcStep)
		{
			doAnalysis(ArcLength, Velocity, Suction,
					 PointCount,
					 ReynoldsNumber,
					 ArcStep, ArcLength[PointCount-1]);
		}


		public BLDevelopment(double[] ArcLength,
							 double[] Velocity,
							 double[] Suction,
							 int PointCount,
							 double ReynoldsNumber,
							 double ArcStep,
							 double xTransitionTrigger)
		{
			doAnalysis(ArcLength, Velocity, Suction,
					 PointCount,
					 ReynoldsNumber,
					 ArcStep, xTransitionTrigger);
		}


		/**
		 * Results land in the public fields; xTransition starts as the forced trigger and is moved
		 * upstream when a criterion or laminar separation fires first.
		 */
		private void doAnalysis(double[] ArcLength,
								double[] Velocity,
								double[] Suction,
								int PointCount,
								double ReynoldsNumber,
								double ArcStep,
								double xTransitionTrigger)
		{
			// Initialization

			Delta_1 = new double[PointCount];
			Delta_2 = new double[PointCount];
			Delta_3 = new double[PointCount];
			Cf = new double[PointCount];
			BLMode = new byte[PointCount];

			int nError=0;
			xTransition=xTransitionTrigger;
			xSeparation=ArcLength[PointCount-1];

			double U_sep = -1.0;
			double H12_sep = 0.0;
			double Delta2_sep = 0.0;
			double Delta1;
			double Delta2;
			double Delta3;

			// step calculation
			int nSteps;
			double x;
			double dx;
			double dxMid;

			double Delta2Mid;
			double Delta3Mid;
			double H32Mid;
			double UMid;
			int Reduction;
			double dUdx;
			double U1;
			double U2;
			double H12;			// theStepper.H12: internal BL parameter for c_f and c_D
			double H12star;	// trailing edge parameter for c_D
			double H32;
			double Delta22;
			double Delta32;
			double H322;

			double ArcReynoldsNo;
			double ReDelta2;
			double dK;

			double U_TE;
			int iTE;

			// find the number of calculation steps
			nSteps = (int)((ArcLength[1]-ArcLength[0])/ArcStep);

			// sure we don't remain in infinite loop...
			nSteps=Math.max(nSteps,1);

			// step divided in nSteps, recalculated because of floor to integer
			dx = (ArcLength[1] - ArcLength[0]) / (nSteps);

			// set initial X as first point
			x = ArcLength[0];

			H32=1.619976;
			H12=2.236423;
			// Entry 0 gets a tiny nonzero thickness, with the same H32 and H12 used for the start
			// profile below.
			Delta1 = 1.0E-6;
			Delta2 = Delta1 / H12;
			Delta3 = H32 * Delta2;

			Delta_1[0] = Delta1;
			Delta_2[0] = Delta2;
			Delta_3[0] = Delta3;

			Cf[0]=5.0;
			BLMode[0]=LAMINAR;

			// increase counter interval
			int nInterval=1;

			x += dx;

			// laminar start values near the stagnation point
			Delta2 = 0.290042 * Math.sqrt(x /(ReynoldsNumber *
							U(x,
							ArcLength,
							Velocity,
							nInterval)));


			Delta3 = 1.619976 * Delta2;
			H32 = Delta3 / Delta2;
			H12 =2.236423;
			Delta1 = Delta2 * H12;

			Delta_1[1] = Delta1;
			Delta_2[1] = Delta2;
			Delta_3[1] = Delta3;

			Cf[1]=1.0;
			BLMode[1]=LAMINAR;

			// One Step instance carries IsTurbulent through the whole march, and nothing resets
			// it, so the flow stays turbulent once switched.
			Step theStepper = new Step();

			// turbulent separation leaves the whole march
			BLLoop:
			while (nInterval<PointCount)
			{
				// find the number of calculation steps
				nSteps = (int)((ArcLength[nInterval]-x) / ArcStep);

				// sure we don't remain in infinite loop...
				nSteps=Math.max(nSteps,1);

				// step divided in nSteps, recalculated because of floor to integer
				dx = (ArcLength[nInterval]-x) / (nSteps);

				// Counts step halvings in this interval only; a halved dx stays in force for the
				// rest of the interval.
				Reduction = 0;
				// Velocity is treated as linear within the interval, so its gradient is constant
				// here.
				dUdx = dUdx(ArcLength, Velocity, nInterval);

				// limit velocity gradient
				dUdx=Math.min(dUdx, 100.0);
				// Example: a velocity change of 0.5 over an arc of 0.001 gives 500, which is
				// clamped to 100.
				dUdx=Math.max(dUdx, -100.0);

				// Interpolated, and floored at 1e-12 by U().
				U1 = U(x, ArcLength, Velocity, nInterval);

				// march thru this part of the airfoil
				while (x<=ArcLength[nInterval])
				{
					// Explicit midpoint scheme: derivatives at the current state give a half step,
					// and derivatives at that midpoint give the full step.
					theStepper.NextStep(U1, 0.0, dUdx, Delta2, Delta3, H32, ReynoldsNumber);

					// half step to the midpoint
					dxMid = 0.5 * dx;
					Delta2Mid = Delta2 + theStepper.dDelta2dx * dxMid;
					Delta3Mid = Delta3 + theStepper.dDelta3dx * dxMid;
					H32Mid = Delta3Mid / Delta2Mid;

					// A rejected attempt halves dx and retries from the unchanged state, since x,
					// U1 and the thicknesses advance only on acceptance.
					if (Delta2Mid<=0)
					{
						dx/=2.0;
						Reduction++;
					}
					else
					if (H32Mid>=3.33)
					{
						dx/=2.0;
						Reduction++;
					}
					else
					{
				  		// U(x) between Points
	  		    		UMid =U1 + dUdx * dxMid;

						// full step with midpoint derivatives
						theStepper.NextStep(UMid, 0.0, dUdx, Delta2Mid, Delta3Mid, H32Mid, ReynoldsNumber);

						Delta22 = Delta2 + theStepper.dDelta2dx * dx;
						Delta32 = Delta3 + theStepper.dDelta3dx * dx;
						H322 = Delta32 / Delta22;

						// Limits the H32 change per step. Example: H32 1.60 and H322 1.63 differ
						// by 0.03 > 0.02, so dx is halved; the next test bounds curvature (H32 -
						// 2*H32Mid + H322).
						if (Math.abs(H32-H322)>0.02)
						{
							dx/=2.0;
							Reduction++;
						}
						else
						if (Math.abs(H32-2.0*H32Mid+H322)>0.04)
						{
							dx/=2.0;
							Reduction++;
						}
						else
						if (H322>=3.33)
						{
							dx/=2.0;
							Reduction++;
						}
						else
						if (Delta22<=0)
						{
							dx/=2.0;
							Reduction++;
						}
						else
						{
							// Step valid !
							x += dx;
							U2 = U1 + dUdx * dx;

							// H12 comes from the midpoint NextStep call, and Delta1 is rebuilt
							// from it and the new Delta2.
							H12 = theStepper.H12;
							Delta1 = H12 * Delta22;
							Delta2 = Delta22;
							Delta3 = Delta32;
							H32 = H322;

							ReDelta2 = (ReynoldsNumber * U2 * Delta2);

							// forced transition
							if (x>xTransition)
								theStepper.IsTurbulent = true;

							// Transition and separation tests are skipped in the first interval,
							// though the forced switch just above still applies.
							if (nInterval>1)
							{
								if (theStepper.IsTurbulent == true)
								{
									// Turbulent separation saves the state for trailing-edge
									// extrapolation and leaves the outer march; the remaining
									// entries are filled as SEPARATED afterwards.
									if (H32 < 1.46)
									{
										xSeparation = x;
										U_sep = U2;
										H12_sep = H12;
										Delta2_sep = Delta2;
										theStepper.IsSeparated=true;
										break BLLoop;
							   		}
								}
								else // laminar
								{
									// In the laminar branch xSeparation still equals the branch
									// end, so this scales Re by the fraction of the arc; example:
									// x=0.2, end 1.05, Re=1e6 gives about 190476.
									ArcReynoldsNo = ReynoldsNumber * x/xSeparation;

									// Uses the same limit at which Step clamps laminar H32; both
									// positions are set here, and a later turbulent separation may
									// move xSeparation.
									if (H32 < 1.51509)
									{
										// laminar separation: switch to turbulent
										theStepper.IsTurbulent = true;
										xTransition = x;
										xSeparation = x;
									}
									else
									if (CheckTransition(ReDelta2,
														H12,
														H32,
														Roughness,
														ArcReynoldsNo,
														dK = ReDelta2 * Delta2 * dUdx))
									{
										// transition criteria
										theStepper.IsTurbulent = true;
										xTransition = x;
									}
								}
							}

							// Because CheckTransition's last argument is assigned inline, dK
							// equals ReDelta2*Delta2*dUdx; only the Granville branch reads it.
							U1 = U2;
						}
					}

					// The diagnostic block runs at exactly 26 reductions, once per interval, and
					// resets dx from the interval end's arc position; further failures keep
					// halving from there.
					if (Reduction>25) // try again with more samplings !
					{
						if (Reduction==26) // report only once !
						{
							System.out.println("*** More than 25 Step Reductions in BL analysis...");
							System.out.print("x     = ");
							System.out.println(x);
							System.out.print("dx    = ");
							System.out.println(dx);
							System.out.print("d2    = ");
							System.out.println(Delta2);
							System.out.print("d3    = ");
							System.out.println(Delta3);
							System.out.print("u     = ");
							System.out.println(U1);
							System.out.print("du/dx = ");
							System.out.println(dUdx);
							System.out.print("turb  = ");
							System.out.println(theStepper.IsTurbulent);
							System.out.print("sep   = ");
							System.out.println(theStepper.IsSeparated);

							System.out.print("d3Mid  = ");
							System.out.println(Delta3Mid);
							System.out.print("d2Mid  = ");
							System.out.println(Delta2Mid);
							System.out.print("H32Mid = ");
							System.out.println(H32Mid);

							// reset step size
							dx = ArcLength[nInterval]/25.0;
							System.out.print("dx = ");
							System.out.print(dx);
							System.out.println(" (new)");
						}

						// Abandons the interval where x stands; the next interval computes its dx
						// from that x.
						if (Reduction>=50) // give up on this interval
						{
							System.out.print("*** More than 50 Step Reductions (");
							System.out.print(Reduction);
							System.out.println(") in BL analysis - leaving !");
							break;
						}
					}
				}

	  			// Save point only if not EOB
		  		if (++nInterval<PointCount)
				{
					// add a point
					Delta_1[nInterval] = Delta1;
					Delta_2[nInterval] = Delta2;
					Delta_3[nInterval] = Delta3;
					// Cf is whatever the last NextStep call left, and at stored points IsSeparated
					// is still false, so SEPARATED never appears here.
					Cf[nInterval] = theStepper.Cf;
					BLMode[nInterval] = theStepper.IsTurbulent ? TURBULENT
												:
											 theStepper.IsSeparated ? SEPARATED
											 					: LAMINAR;
				}
			}

			// Trailing Edge
			iTE = FindInterval(0.99*ArcLength[PointCount-1],ArcLength,PointCount);
			U_TE = U(0.99*ArcLength[PointCount-1],ArcLength, Velocity,iTE);

			// Example: a final H12 of 2.8 is capped to 2.5 in the exponent.
			H12star=Math.min(H12,2.5);
			// U_sep is positive only after turbulent separation. Example: U_sep=1.2, U_TE=1.0 and
			// H12_sep=2.0 give a factor 1.2^3.5, about 1.89.
			if (U_sep>0.0)
			{
	    		// extrapolate momentum thickness from the separation point to the TE
	    		Delta2 = Delta2_sep * Math.pow(U_sep/U_TE, (5.0+H12_sep)/2.0);
			}

		    Cd = 2.0 * Delta2 * Math.pow(U_TE, (5.0+H12star)/2.0);

		    // Example: Roughness 1.0 multiplies Cd by 1.1.
		    Cd *= (1.0 + (Roughness/10.0));

    		// if separated before TE, fill rest of array with
			// values at TE
		  	while (nInterval<PointCount)
			{
    			// This runs only when the march stopped early, at turbulent separation. Slots after
    			// the last stored index get the last values and are marked separated.
    			Delta_1[nInterval] = Delta1;
    			Delta_2[nInterval] = Delta2;
    			Delta_3[nInterval] = Delta3;
				Cf[nInterval] = theStepper.Cf;
				BLMode[nInterval] = SEPARATED;
				nInterval++;
			}
		}


		/**
		 * Binary search for the smallest index from 1 to PointCount-1 with ArcValue <
		 * ArcLength[i]; larger values return PointCount-1. Example: arcs {0,0.1,0.3,0.6} and value
		 * 0.25 return 2.
		 */
		private int FindInterval(double ArcValue,
								 double[] ArcLength,
								 int PointCount)
		{
			int ilo,ihi,imid;
			ilo=1;
			ihi=PointCount-1;

			while (ihi>ilo)
			{
				imid=(ihi+ilo)/2;
				if (ArcValue< ArcLength[imid])
					ihi=imid;
				else
					ilo=imid+1;
			}

			return ilo;
		}

		/**
		 * Extrapolates linearly if ArcValue is outside the interval; the 1e-12 floor keeps the
		 * start thickness formula and the division by U in Step finite.
		 */
		private double U(double ArcValue,
						 double[] ArcLength,
						 double[] Value,
						 int Interval)
		{
			// linear interpolation, velocity is kept positive
			double uu = Value[Interval-1] +
					(Value[Interval] - Value[Interval-1]) *
					(ArcValue - ArcLength[Interval-1]) /
					(ArcLength[Interval]-ArcLength[Interval-1]);

			return Math.max(uu,1.0E-12);
		}


		/**
		 * Same interpolation after locating the interval, without the positivity floor.
		 */
		private double U_Search(double ArcValue,
							    double[] ArcLength,
							    double[] Value,
							    int PointCount)
		{
			int i = FindInterval(ArcValue,ArcLength,PointCount);
			double uu = Value[i-1] +
					(Value[i] - Value[i-1]) *
					(ArcValue - ArcLength[i-1]) /
					(ArcLength[i]-ArcLength[i-1]);
			return uu;
		}


		/**
		 * Slope of the velocity over one interval; it needs distinct arc ends, which the
		 * coincident-point check in Analysis provides for consecutive points.
		 */
		private double dUdx(double[] ArcLength,
							double[] Value,
							int Interval)
		{
			double uu = (Value[Interval] - Value[Interval-1]) / (ArcLength[Interval] - ArcLength[Interval-1]);
			return uu;
		}

		private double dUdx_Search(double ArcValue,
								   double[] ArcLength,
								   double[] Value,
								   int PointCount)
		{
			// Calculate the gradient in the current interval !
			int i = FindInterval(ArcValue,ArcLength,PointCount);
			double uu = (Value[i] - Value[i-1]) / (ArcLength[i] - ArcLength[i-1]);
			return uu;
		}


		/**
		 * True when the selected model's criterion is met at the current step. Only the Granville
		 * branch uses dK, and the H12/Re_x branch is the only one that reads H12.
		 */
		private boolean CheckTransition(double ReDelta2, double H12, double H32, double Roughness, double ReArcLength, double dK)
		{
			boolean bTransition=false;

			switch (m_nTransitionModel)
			{
				case TC_EPPLER_1:
					// Example: H32=1.6 with zero roughness gives a threshold of 7.7, so ReDelta2
					// must reach about 2208.
					if (Math.log(ReDelta2) >= 18.4*H32 - 21.74 - 0.36*Roughness)
					{
						bTransition = true;
					}

					break;

				case TC_EPPLER_2:
					// The added term raises the threshold away from H32=1.573; at H32=1.6 it adds
					// about 0.091.
					if (Math.log(ReDelta2) >= 18.4*H32 - 21.74 - 0.36*Roughness
												 + 125.0 * Math.pow((H32-1.573),2.0))
					{
						bTransition = true;
					}

					break;

				case TC_MICHEL_1:
					// Example: ReArcLength=1e6 needs ReDelta2 of about 708.
					if (ReDelta2 >= 1.535*Math.pow(ReArcLength,0.444))
					{
						bTransition = true;
					}

					break;

				case TC_MICHEL_2:
					if (ReDelta2 >= 1.174*(1.0+22.4/ReArcLength) * Math.pow(ReArcLength,0.46))
					{
						bTransition = true;
					}

					break;

				case TC_HRX:
					{
						// Only fires for H12 strictly between 2.1 and 2.8; at H12=2.5 the cubic
						// gives about 7.19, so ReArcLength must reach about 1.55e7.
						if (H12>2.1 && H12<2.8)
						{
							double H121 = -40.4557 + 64.8066*H12 - 26.7538*Math.pow(H12,2.0) + 3.3819*Math.pow(H12,3.0);
							if (log10(ReArcLength) >= H121)
								bTransition=true;
						}
					}
					break;

				case TC_GRANVILLE:
					{
						// instability limit
						double ReTrans;
						// Stability limit in ln(ReDelta2), switching formula at 650; transition
						// also requires dK below the second, three-piece limit s.
						if (ReDelta2<=650)
						{
							ReTrans = -0.47079 + 0.11066 * Math.log(ReDelta2)-0.0058591 * Math.pow(Math.log(ReDelta2),2.0);
						}
						else
						{
							ReTrans = 0.69412 - 0.23992 * Math.log(ReDelta2)+0.0205 * Math.pow(Math.log(ReDelta2),2.0);
						}

						if (dK < ReTrans)
						{
							// transition limit
							double s;

							if (ReDelta2<750)
								s=-0.0925 + 0.00007 * ReDelta2;
							else if (ReDelta2<1100)
								s= -0.12571 + 0.000114286 * ReDelta2;
							else
								s = -1.59381 - 0.45543 * Math.log(ReDelta2)+0.032534 * Math.pow(Math.log(ReDelta2),2.0);

							if (dK < s)
								bTransition = true;
						}
					}

					break;

				// An unknown model number yields no transition.
				default:
					break;
			}

			return bTransition;
		}
	} /* BLDevelopment */

	/**
	 * Evaluates closure relations and the two thickness derivatives for one state. It writes H12,
	 * Cf, CD and the derivatives into fields that BLDevelopment reads right after each call; the
	 * two flags are set by the caller.
	 */
	private class Step
	{
		// CD formulation
		public final int CD_EPPLER = 0;
		public final int CD_DRELA = 1;

		double CD;
		double Cf;
		double H12;
		double dDelta2dx;
		double dDelta3dx;
		boolean IsTurbulent;
		boolean IsSeparated;

		/**
		 * Turbulent CD uses the Eppler formula unless SetCD receives CD_DRELA.
		 */
		boolean bEpplerCD=true;// default

		Step()
		{
			IsTurbulent = false;
			IsSeparated = false;

			bEpplerCD=true;// default
		}

		void SetCD(int nFormulation)
		{
			if (CD_DRELA==nFormulation)
				bEpplerCD=false;
			else
				bEpplerCD=true;// default

		}

		/**
		 * V enters as a source term divided by U; BLDevelopment always passes 0.0.
		 */
		void NextStep(double U, double V, double dUdx, double Delta2, double Delta3, double H32, double Re)
		{

			double Argument;

			double Estar;
			double Dstar;

			double ReDelta2;

			// These limits change only the local copy; example: 2.3 becomes 2.0 for this
			// evaluation.
			H32 = Math.abs(H32);
        	H32 = Math.min(H32,2.0);

			if (IsTurbulent)
			{
 				// turbulent boundary layer

			    ReDelta2 = U * Delta2*Re;

				// Example: H32=1.6 gives 32.6/17.8, about 1.83; the result never drops below 1.5.
				H12=Math.max((11.0*H32+15.0)/(48.0*H32-59.0), 1.5);

				Argument = (H12-1.0)*ReDelta2;

				Cf = 0.045716 * Math.pow(Argument, -0.232) * Math.pow(Math.E, -1.26 * H12);

				if (bEpplerCD)
				{
					// Eppler drag coefficient
					CD = 0.01*Math.pow(Argument, -0.16666666666666666);
				}
				else
				{
				 	// formula from DRELA
				 	CD = Cf*(0.5)*(4.0/H12-1.0)/3.0 + 0.03*Math.pow(((H12-1.0)/H12),3);
				}
			}
			else
			{
  				// laminar boundary layer
				if (H32>=1.51509 && H32<=1.57258)
				{
					H12 = 4.02922 - (583.60182 - 724.55916*H32 + 227.1822*Math.pow(H32,2.0) ) * Math.sqrt(H32-1.51509);
					Estar = 2.512589 - 1.686095*H12 + 0.391541*Math.pow(H12,2.0) - 0.031729*Math.pow(H12,3.0);

				}
				else if (H32>=1.57258)
				{
					H12 = 79.870845 - 89.582142 * H32 + 25.715786 * Math.pow(H32,2.0);
					Estar = 1.372391 - 4.22653 * H32 + 2.221687 * Math.pow(H32,2.0);
				}
				else // H32<1.51509
				{
					// clamp to the laminar separation limit
					H32 = 1.51509;

					H12 = 4.02922 - (583.60182 - 724.55916*H32 + 227.1822*Math.pow(H32,2.0))*Math.sqrt(H32-1.51509);
					Estar = 2.512589 - 1.686095*H12 + 0.391541*Math.pow(H12,2.0) - 0.031729*Math.pow(H12,3.0);

				}

				Dstar = 7.853976 - 10.260551*H32 + 3.418898*Math.pow(H32,2.0);

				// Laminar Cf and CD both fall in inverse proportion to Re*U*Delta2.
				Cf = Estar / (Re * U * Delta2);
				CD = 2.0*Dstar / (Re * U * Delta2);
			}

			// The midpoint velocity is extrapolated and not floored, so very small U drops every
			// term divided by U.
			if (U > 1E-16)
			{
				dDelta2dx = Cf + V/U - (2.0+H12)*dUdx/U*Delta2;
				dDelta3dx = CD + V/U - 3.0*dUdx/U*Delta3;
			}
			else
			{
				dDelta2dx = Cf;
				dDelta3dx = CD;
			}
		}
	}

	/**
	 * Change of base from the natural logarithm; used by the H12/Re_x criterion.
	 */
	private double log10(double x)
	{
		return Math.log(x)/Math.log(10.0);
	}
}
