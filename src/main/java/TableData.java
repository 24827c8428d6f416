// the common table
public class TableData
{
	static final public String sccsId = "@(#)TableData.java	1.1 09/10/98 Table";
	
	/**
	 * Working values that edits go into, kept index-aligned with orig, so work[i] holds the
	 * current value for the key orig[i] was built with. Each slot gets its own TableItem, so
	 * changing a field here leaves the defaults untouched. The array and its items are public, so
	 * callers can also replace or change entries directly.
	 */
	public TableItem work[];

	// the default values, used for resetting
	static public final TableItem orig[] = {
				 new TableItem("Allow4x4",false),
				 new TableItem("Allow5Q",false),
				 new TableItem("AllowBottomSalvage",false),
				 new TableItem("AllowCantShim",false),
				 new TableItem("BotMinFaceCant10",.0625),
				 new TableItem("BotMinFaceCant12",.0625),
				 new TableItem("BotMinFaceCant4",.0625),
				 new TableItem("BotMinFaceCant5Q",.0625),
				 new TableItem("BotMinFaceCant6",.0625),
				 new TableItem("BotMinFaceCant8",.0625),
				 new TableItem("CantKerf",.15),
				 new TableItem("CheckCantMinDiaAtTipRatherThanMinLogLength",false),
				 new TableItem("ChipFines",9.0),
				 new TableItem("ChipVal",70.0),
				 new TableItem("ChipWt",30.0),
				 new TableItem("EdgerCostPenalty",0.0),
				 new TableItem("EdgerKerf",.15),
				 new TableItem("Exclude2CantPiecesAnd2x4",false),
				 new TableItem("Exclude3CantPiecesAnd2x6",false),
				 new TableItem("ExcludeDeckAnyCantZeroMinCantWidth",666),
				 new TableItem("ExcludeFourTwoTwo",false),
				 new TableItem("ExcludeOneAnyCantZeroMinCantWidth",666),
				 new TableItem("ExcludeTwoAnyCantZeroMinCantWidth",666),
				 new TableItem("Force2x4Bottom4x4",false),
				 new TableItem("Force2x4Bottom5Q",false),
				 new TableItem("ForceTimberInEveryCant",false),
				 new TableItem("GuideBarHeight",.5),
				 new TableItem("IndependentFlitchHeight",false),
				 new TableItem("LastFlattenCantWidth",6.0),
				 new TableItem("LeftFlitchFaceIgnoreFraction",1.0),
				 new TableItem("LeftMinFace",1.0),
				 new TableItem("Max10InCantDia",20.0),
				 new TableItem("Max12InCantDia",20.0),
				 new TableItem("Max4InCantDia",20.0),
				 new TableItem("Max6InCantDia",20.0),
				 new TableItem("Max8InCantDia",20.0),
				 new TableItem("MaxBedDrop",3.0),
				 new TableItem("MaxBedShift",3.0),
				 new TableItem("MaxCantDeckPieces",12),
				 new TableItem("MaxCantPieces",12),
				 new TableItem("MaxFlattenSweep",1.0),
				 new TableItem("MaxLogLength",240),
				 new TableItem("MaxLumLength",20),
				 new TableItem("MaxRotErrForceSideBds",20.0),
				 new TableItem("MaxSweepOffset",.5),
				 new TableItem("Min10InCantDia",10.0),
				 new TableItem("Min12InCantDia",12.0),
				 new TableItem("Min6InCantDia",6.0),
				 new TableItem("Min8InCantDia",8.0),
				 new TableItem("MinCantFaceEndFromTip",8),
				 new TableItem("MinCantFaceStartFromTip",2),
				 new TableItem("MinCantPieces",1),
				 new TableItem("MinLumLength",8),
				 new TableItem("MinSweepVal2ForceSideBds",2.0),
				 new TableItem("MiniSplineHeight",0.0),
				 new TableItem("MiniSplineWidth",0.0),
				 new TableItem("MirrorImage",false),
				 new TableItem("NbrSideBds",4),
				 new TableItem("PromoteOutsideFlitch1to2",true),
				 new TableItem("RightFlitchFaceIgnoreFraction",1.0),
				 new TableItem("RightMinFace",1.0),
				 new TableItem("SawdustVal",40.0),
				 new TableItem("SawdustWt",40.0),
				 new TableItem("SideBdKerf",.15),
				 new TableItem("StemAngleBend",20.0),
				 new TableItem("StemCorkscrew",3.0),
				 new TableItem("StemFlareRatio",2.0),
				 new TableItem("StemGangFront",10.0),
				 new TableItem("StemGangMax",100.0),
				 new TableItem("StemGangMiddle",10.0),
				 new TableItem("StemMaxChippableDiameter",666.0),
				 new TableItem("StemMinHugePulpLength",0),
				 new TableItem("StemRoughLocal",3.0),
				 new TableItem("StemRoughLocalSmallDiam",3.0),
				 new TableItem("StemRoughSmallDiam",6.0),
				 new TableItem("StemRoughness",6.0),
				 new TableItem("StemSmallDiamValue",0.0),
				 new TableItem("StemSweepBend",3.0),
				 new TableItem("StemTopEndFirst",false),
				 new TableItem("StemUseCurveCant",true),
				 new TableItem("TopMinFaceCant10",.0625),
				 new TableItem("TopMinFaceCant12",.0625),
				 new TableItem("TopMinFaceCant4",.0625),
				 new TableItem("TopMinFaceCant5Q",.0625),
				 new TableItem("TopMinFaceCant6",.0625),
				 new TableItem("TopMinFaceCant8",.0625),
				 new TableItem("UseMiniSpline",false),
				 new TableItem("UseProfileSpline",true),
				 new TableItem("UseSmallestRingAsCylinder",false),
				 new TableItem("UseSplitTaperInCurvedCant",false),
				 new TableItem("VolumeFractionRequired", 0.0)
			};

	/**
	 * Copies each default into the matching work slot, discarding any edits. Copies are needed
	 * because orig being final only fixes the array reference: its items and their fields stay
	 * writable, so sharing them would let an edit to work[i] alter the defaults seen by every
	 * TableData and by later resets. Requires work to be at least as long as orig, which the
	 * constructor ensures.
	 */
	public void resetToDefaults()
	{
		// The bound is orig.length, not work.length, so a shorter work array would throw
		// ArrayIndexOutOfBoundsException and any extra slots would keep their old items.
		for (int i = 0; i < orig.length; i++)
			work[i] = orig[i].Clone();
	}
	
	// starts with a working copy of the defaults
	public TableData()
	{
		// Sized from orig so every default has a slot; the new array holds only nulls until the
		// reset below fills it, so these two steps cannot be swapped.
		work = new TableItem[orig.length];
		// After this call each slot holds a fresh copy: for example, work[10], the CantKerf item,
		// starts at .15, and orig[10] still reads .15 even after work[10].doubleValue is set to
		// .2.
		resetToDefaults();
	}
}
