/*
 * Describes a panel-cutting machine resource as a set of model fields, each registered with the
 * model through addField and read through a getter that falls back to a fixed default from its
 * derive method when the field reports that it needs an update. The two-argument constructor calls
 * init, which seeds the rotation and ordering lists. supportsProduct accepts only Panel products
 * whose thickness and material type fit the configured limits. supportsOperation and
 * explainSupportsOperation apply the same rules to panel cuts and trim operations; the first
 * returns a boolean and the second a reason string. generateFollowingOperations uses
 * addPanelEdgeband to append edgeband operations per panel cut when pre-applied edgeband is not
 * supported.
 */
package com.zallavo.factory.rom;

import ab.j3d.MathTools;

import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelEdgeband;
import com.zallavo.product.rom.PickOperation;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ProductionPanelCut;
import com.zallavo.product.rom.SideFinish;
import com.zallavo.product.rom.TrimOperation;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CutterResource
	extends MachineResource
{
	public static final String TYPE = "Cutter";

	/**
	 * Derived-only subtype field: it is built with DERIVED protection, has no public name constant
	 * and no setter, so its value always comes from deriveResourceSubtype.
	 */
	public final StringValue _resourceSubtype;
	/**
	 * Each name constant below equals the literal name that the constructor passes to the matching
	 * value object and the case label in getFieldValue, so renaming a field means changing all
	 * three places together.
	 */
	public static final String OPTIMIZER_SETTINGS_FOR_PLANNING = "optimizerSettingsForPlanning";
	public final StringValue _optimizerSettingsForPlanning;
	public static final String OPTIMIZER_SETTINGS_FOR_PRODUCTION = "optimizerSettingsForProduction";
	public final StringValue _optimizerSettingsForProduction;
	public static final String SUBMIT_CUTTER_PROGRAM_AFTER_OPTIMIZATION_FOR_PRODUCTION = "submitCutterProgramAfterOptimizationForProduction";
	public final BooleanValue _submitCutterProgramAfterOptimizationForProduction;
	public static final String LABEL_PRINTING_ENABLED = "labelPrintingEnabled";
	public final BooleanValue _labelPrintingEnabled;
	public static final String LABEL_PRINTER_NAME_FOR_INTERNAL_REPLICATION = "labelPrinterNameForInternalReplication";
	public final StringValue _labelPrinterNameForInternalReplication;
	public static final String LABEL_PRINTER_NAME_FOR_EXTERNAL_REPLICATION = "labelPrinterNameForExternalReplication";
	public final StringValue _labelPrinterNameForExternalReplication;
	public static final String LABEL_PRINTER_NAME_FOR_RESTS = "labelPrinterNameForRests";
	public final StringValue _labelPrinterNameForRests;
	public static final String LABEL_TEMPLATE_FOR_RESTS = "labelTemplateForRests";
	public final StringValue _labelTemplateForRests;
	public static final String LABEL_ROTATION_ENABLED = "labelRotationEnabled";
	public final BooleanValue _labelRotationEnabled;
	public static final String LABEL_ROTATION_OFFSET = "labelRotationOffset";
	public final IntValue _labelRotationOffset;
	public static final String INITIAL_HORIZONTAL_ROTATION = "initialHorizontalRotation";
	public final IntValue _initialHorizontalRotation;
	public static final String INITIAL_VERTICAL_ROTATION = "initialVerticalRotation";
	public final IntValue _initialVerticalRotation;
	public static final String HORIZONTAL_ROTATIONS = "horizontalRotations";
	/**
	 * Ordered list of allowed horizontal rotations; the entries come from init, not from
	 * deriveHorizontalRotations, whose body is empty.
	 */
	public final RomAggregation<Rotation> _horizontalRotations;
	public static final String VERTICAL_ROTATIONS = "verticalRotations";
	public final RomAggregation<Rotation> _verticalRotations;
	public static final String CUT_ORDERINGS = "cutOrderings";
	/**
	 * Ordering lists hold NORMAL and/or REVERSED entries; init seeds cut orderings with NORMAL
	 * only and process orderings with both values.
	 */
	public final RomAggregation<Ordering> _cutOrderings;
	public static final String PROCESS_ORDERINGS = "processOrderings";
	public final RomAggregation<Ordering> _processOrderings;
	public static final String ORIGIN_LEFT = "originLeft";
	public final BooleanValue _originLeft;
	public static final String ORIGIN_TOP = "originTop";
	public final BooleanValue _originTop;
	public static final String MINIMUM_WIDTH_FOR_HORIZONTAL_CUT = "minimumWidthForHorizontalCut";
	public final FloatValue _minimumWidthForHorizontalCut;
	public static final String MINIMUM_HEIGHT_FOR_HORIZONTAL_CUT = "minimumHeightForHorizontalCut";
	public final FloatValue _minimumHeightForHorizontalCut;
	public static final String FEEDBACK_REFERENCE_PATTERN = "feedbackReferencePattern";
	public final StringValue _feedbackReferencePattern;
	public static final String FEEDBACK_REFERENCE_COLUMN = "feedbackReferenceColumn";
	public final IntValue _feedbackReferenceColumn;
	public static final String FEEDBACK_PART_ROTATION_PATTERN = "feedbackPartRotationPattern";
	public final StringValue _feedbackPartRotationPattern;
	public static final String FEEDBACK_PART_ROTATION_COLUMN = "feedbackPartRotationColumn";
	public final IntValue _feedbackPartRotationColumn;
	public static final String FEEDBACK_REST_SLOT_PATTERN = "feedbackRestSlotPattern";
	public final StringValue _feedbackRestSlotPattern;
	public static final String FEEDBACK_REST_SLOT_COLUMN = "feedbackRestSlotColumn";
	public final IntValue _feedbackRestSlotColumn;
	public static final String SUPPORTED_BOARD_MATERIAL_TYPES = "supportedBoardMaterialTypes";
	/**
	 * Board material type codes that this cutter accepts; isMaterialTypeSupported treats an empty
	 * list as accepting every panel, so adding the first code narrows the accepted set.
	 */
	public final RomAggregation<String> _supportedBoardMaterialTypes;
	public static final String MINIMUM_PANEL_THICKNESS = "minimumPanelThickness";
	/**
	 * Lower thickness bound checked inclusively against the panel's getDz value; the default of 0
	 * accepts every non-negative thickness.
	 */
	public final FloatValue _minimumPanelThickness;
	public static final String MAXIMUM_PANEL_THICKNESS = "maximumPanelThickness";
	/**
	 * Upper thickness bound; isThicknessSupported treats any value of zero or less as no upper
	 * limit, which is also the default.
	 */
	public final FloatValue _maximumPanelThickness;
	public static final String TRIM_SUPPORTED = "trimSupported";
	/**
	 * Gates the whole trim branch in supportsOperation and explainSupportsOperation: while false,
	 * TrimOperation instances fall through to the superclass checks, and the straight, curved and
	 * miter flags are not consulted.
	 */
	public final BooleanValue _trimSupported;
	public static final String STRAIGHT_SUPPORTED = "straightSupported";
	public final BooleanValue _straightSupported;
	public static final String CURVED_SUPPORTED = "curvedSupported";
	public final BooleanValue _curvedSupported;
	public static final String MITER_SUPPORTED = "miterSupported";
	public final BooleanValue _miterSupported;
	public static final String SUPPORTS_PRE_APPLIED_EDGEBAND = "supportsPreAppliedEdgeband";
	/**
	 * When false, generateFollowingOperations adds edgeband operations after each panel cut; when
	 * true (the default), it adds none.
	 */
	public final BooleanValue _supportsPreAppliedEdgeband;

	/**
	 * Rotation choices held by the horizontal and vertical rotation lists.
	 */
	public enum Rotation
	{
		CLOCKWISE,
		COUNTERCLOCKWISE,
		NONE
	}

	/**
	 * Order choices held by the cut and process ordering lists.
	 */
	public enum Ordering
	{
		NORMAL,
		REVERSED
	}

	/**
	 * Creates each field value bound to this resource and registers it with addField. Scalar
	 * fields are EDITABLE, apart from the DERIVED subtype. Lists are AUTOMATIC aggregations whose
	 * element template is a nameless value of the element type. This constructor does not itself
	 * call init, so the rotation and ordering lists are only seeded on the two-argument path.
	 */
	public CutterResource( @NotNull final RomModel<?> model )
	{
		super( model );
		_resourceSubtype = new StringValue( this, false, FieldValue.Protection.DERIVED, "resourceSubtype" );
		addField( _resourceSubtype );
		_optimizerSettingsForPlanning = new StringValue( this, false, FieldValue.Protection.EDITABLE, "optimizerSettingsForPlanning" );
		addField( _optimizerSettingsForPlanning );
		_optimizerSettingsForProduction = new StringValue( this, false, FieldValue.Protection.EDITABLE, "optimizerSettingsForProduction" );
		addField( _optimizerSettingsForProduction );
		_submitCutterProgramAfterOptimizationForProduction = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "submitCutterProgramAfterOptimizationForProduction" );
		addField( _submitCutterProgramAfterOptimizationForProduction );
		_labelPrintingEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "labelPrintingEnabled" );
		addField( _labelPrintingEnabled );
		_labelPrinterNameForInternalReplication = new StringValue( this, false, FieldValue.Protection.EDITABLE, "labelPrinterNameForInternalReplication" );
		addField( _labelPrinterNameForInternalReplication );
		_labelPrinterNameForExternalReplication = new StringValue( this, false, FieldValue.Protection.EDITABLE, "labelPrinterNameForExternalReplication" );
		addField( _labelPrinterNameForExternalReplication );
		_labelPrinterNameForRests = new StringValue( this, false, FieldValue.Protection.EDITABLE, "labelPrinterNameForRests" );
		addField( _labelPrinterNameForRests );
		_labelTemplateForRests = new StringValue( this, false, FieldValue.Protection.EDITABLE, "labelTemplateForRests" );
		addField( _labelTemplateForRests );
		_labelRotationEnabled = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "labelRotationEnabled" );
		addField( _labelRotationEnabled );
		_labelRotationOffset = new IntValue( this, false, FieldValue.Protection.EDITABLE, "labelRotationOffset" );
		addField( _labelRotationOffset );
		_initialHorizontalRotation = new IntValue( this, false, FieldValue.Protection.EDITABLE, "initialHorizontalRotation" );
		addField( _initialHorizontalRotation );
		_initialVerticalRotation = new IntValue( this, false, FieldValue.Protection.EDITABLE, "initialVerticalRotation" );
		addField( _initialVerticalRotation );
		// The element template is an EnumValue with a null name and Rotation.class, which fixes
		// the enum type of the list entries.
		_horizontalRotations = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "horizontalRotations", new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, Rotation.class ) );
		addField( _horizontalRotations );
		_verticalRotations = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "verticalRotations", new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, Rotation.class ) );
		addField( _verticalRotations );
		_cutOrderings = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "cutOrderings", new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, Ordering.class ) );
		addField( _cutOrderings );
		_processOrderings = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "processOrderings", new EnumValue<>( this, false, FieldValue.Protection.AUTOMATIC, null, Ordering.class ) );
		addField( _processOrderings );
		_originLeft = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "originLeft" );
		addField( _originLeft );
		_originTop = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "originTop" );
		addField( _originTop );
		_minimumWidthForHorizontalCut = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumWidthForHorizontalCut" );
		addField( _minimumWidthForHorizontalCut );
		_minimumHeightForHorizontalCut = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumHeightForHorizontalCut" );
		addField( _minimumHeightForHorizontalCut );
		_feedbackReferencePattern = new StringValue( this, false, FieldValue.Protection.EDITABLE, "feedbackReferencePattern" );
		addField( _feedbackReferencePattern );
		_feedbackReferenceColumn = new IntValue( this, false, FieldValue.Protection.EDITABLE, "feedbackReferenceColumn" );
		addField( _feedbackReferenceColumn );
		_feedbackPartRotationPattern = new StringValue( this, false, FieldValue.Protection.EDITABLE, "feedbackPartRotationPattern" );
		addField( _feedbackPartRotationPattern );
		_feedbackPartRotationColumn = new IntValue( this, false, FieldValue.Protection.EDITABLE, "feedbackPartRotationColumn" );
		addField( _feedbackPartRotationColumn );
		_feedbackRestSlotPattern = new StringValue( this, false, FieldValue.Protection.EDITABLE, "feedbackRestSlotPattern" );
		addField( _feedbackRestSlotPattern );
		_feedbackRestSlotColumn = new IntValue( this, false, FieldValue.Protection.EDITABLE, "feedbackRestSlotColumn" );
		addField( _feedbackRestSlotColumn );
		// Same aggregation pattern as the rotation and ordering lists, with a nameless StringValue
		// as the element template, so entries are plain material type codes.
		_supportedBoardMaterialTypes = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, "supportedBoardMaterialTypes", new StringValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );
		addField( _supportedBoardMaterialTypes );
		_minimumPanelThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumPanelThickness" );
		addField( _minimumPanelThickness );
		_maximumPanelThickness = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumPanelThickness" );
		addField( _maximumPanelThickness );
		_trimSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "trimSupported" );
		addField( _trimSupported );
		_straightSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "straightSupported" );
		addField( _straightSupported );
		_curvedSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "curvedSupported" );
		addField( _curvedSupported );
		_miterSupported = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "miterSupported" );
		addField( _miterSupported );
		_supportsPreAppliedEdgeband = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "supportsPreAppliedEdgeband" );
		addField( _supportsPreAppliedEdgeband );
	}

	/**
	 * The model is taken from the parent's getROM when a parent is given and from the model
	 * argument only when the parent is null. For example, passing model A with a parent whose
	 * getROM returns B builds the resource in B. The this(...) call must run first, so every field
	 * exists before init uses the list getters.
	 */
	public CutterResource( @NotNull final RomModel<?> model, @Nullable final nobody parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		this.init( parent );
	}

	@Override
	public String getResourceSubtype()
	{
		// Lazy read shared by every scalar getter in this class: when the value reports
		// needUpdate, the derive method's result is stored through setDerived and whatever that
		// returns is passed back; otherwise the stored value is returned unchanged. A value set
		// through the setter therefore replaces the derived default.
		return ( _resourceSubtype.needUpdate() ) ? _resourceSubtype.setDerived( deriveResourceSubtype() ) : _resourceSubtype.get();
	}

	public String deriveResourceSubtype()
	{
		// Fixed subtype, equal to the TYPE constant's text.
		String resourceSubtype_derived = "Cutter";
		return resourceSubtype_derived;
	}

	public String getOptimizerSettingsForPlanning()
	{
		return ( _optimizerSettingsForPlanning.needUpdate() ) ? _optimizerSettingsForPlanning.setDerived( deriveOptimizerSettingsForPlanning() ) : _optimizerSettingsForPlanning.get();
	}

	public String deriveOptimizerSettingsForPlanning()
	{
		// Default is the empty string until setOptimizerSettingsForPlanning stores a value.
		String optimizerSettingsForPlanning_derived = "";
		return optimizerSettingsForPlanning_derived;
	}

	public void setOptimizerSettingsForPlanning( @NotNull final String optimizerSettingsForPlanning )
	{
		_optimizerSettingsForPlanning.set( optimizerSettingsForPlanning );
	}

	public String getOptimizerSettingsForProduction()
	{
		return ( _optimizerSettingsForProduction.needUpdate() ) ? _optimizerSettingsForProduction.setDerived( deriveOptimizerSettingsForProduction() ) : _optimizerSettingsForProduction.get();
	}

	public String deriveOptimizerSettingsForProduction()
	{
		String optimizerSettingsForProduction_derived = "";
		return optimizerSettingsForProduction_derived;
	}

	public void setOptimizerSettingsForProduction( @NotNull final String optimizerSettingsForProduction )
	{
		_optimizerSettingsForProduction.set( optimizerSettingsForProduction );
	}

	public boolean isSubmitCutterProgramAfterOptimizationForProduction()
	{
		return ( _submitCutterProgramAfterOptimizationForProduction.needUpdate() ) ? _submitCutterProgramAfterOptimizationForProduction.setDerived( deriveSubmitCutterProgramAfterOptimizationForProduction() ) : _submitCutterProgramAfterOptimizationForProduction.get();
	}

	public boolean deriveSubmitCutterProgramAfterOptimizationForProduction()
	{
		boolean submitCutterProgramAfterOptimizationForProduction_derived = false;
		return submitCutterProgramAfterOptimizationForProduction_derived;
	}

	public void setSubmitCutterProgramAfterOptimizationForProduction( final boolean submitCutterProgramAfterOptimizationForProduction )
	{
		_submitCutterProgramAfterOptimizationForProduction.set( submitCutterProgramAfterOptimizationForProduction );
	}

	public boolean isLabelPrintingEnabled()
	{
		return ( _labelPrintingEnabled.needUpdate() ) ? _labelPrintingEnabled.setDerived( deriveLabelPrintingEnabled() ) : _labelPrintingEnabled.get();
	}

	public boolean deriveLabelPrintingEnabled()
	{
		// Label printing defaults to enabled, unlike the submit-after-optimization flag, which
		// defaults to false.
		boolean labelPrintingEnabled_derived = true;
		return labelPrintingEnabled_derived;
	}

	public void setLabelPrintingEnabled( final boolean labelPrintingEnabled )
	{
		_labelPrintingEnabled.set( labelPrintingEnabled );
	}

	public String getLabelPrinterNameForInternalReplication()
	{
		return ( _labelPrinterNameForInternalReplication.needUpdate() ) ? _labelPrinterNameForInternalReplication.setDerived( deriveLabelPrinterNameForInternalReplication() ) : _labelPrinterNameForInternalReplication.get();
	}

	public String deriveLabelPrinterNameForInternalReplication()
	{
		String labelPrinterNameForInternalReplication_derived = "";
		return labelPrinterNameForInternalReplication_derived;
	}

	public void setLabelPrinterNameForInternalReplication( @NotNull final String labelPrinterNameForInternalReplication )
	{
		_labelPrinterNameForInternalReplication.set( labelPrinterNameForInternalReplication );
	}

	public String getLabelPrinterNameForExternalReplication()
	{
		return ( _labelPrinterNameForExternalReplication.needUpdate() ) ? _labelPrinterNameForExternalReplication.setDerived( deriveLabelPrinterNameForExternalReplication() ) : _labelPrinterNameForExternalReplication.get();
	}

	public String deriveLabelPrinterNameForExternalReplication()
	{
		String labelPrinterNameForExternalReplication_derived = "";
		return labelPrinterNameForExternalReplication_derived;
	}

	public void setLabelPrinterNameForExternalReplication( @NotNull final String labelPrinterNameForExternalReplication )
	{
		_labelPrinterNameForExternalReplication.set( labelPrinterNameForExternalReplication );
	}

	public String getLabelPrinterNameForRests()
	{
		return ( _labelPrinterNameForRests.needUpdate() ) ? _labelPrinterNameForRests.setDerived( deriveLabelPrinterNameForRests() ) : _labelPrinterNameForRests.get();
	}

	public String deriveLabelPrinterNameForRests()
	{
		String labelPrinterNameForRests_derived = "";
		return labelPrinterNameForRests_derived;
	}

	public void setLabelPrinterNameForRests( @NotNull final String labelPrinterNameForRests )
	{
		_labelPrinterNameForRests.set( labelPrinterNameForRests );
	}

	public String getLabelTemplateForRests()
	{
		return ( _labelTemplateForRests.needUpdate() ) ? _labelTemplateForRests.setDerived( deriveLabelTemplateForRests() ) : _labelTemplateForRests.get();
	}

	public String deriveLabelTemplateForRests()
	{
		// Default template name used for rest labels when none is set.
		String labelTemplateForRests_derived = "cutPartRest";
		return labelTemplateForRests_derived;
	}

	public void setLabelTemplateForRests( @NotNull final String labelTemplateForRests )
	{
		_labelTemplateForRests.set( labelTemplateForRests );
	}

	public boolean isLabelRotationEnabled()
	{
		return ( _labelRotationEnabled.needUpdate() ) ? _labelRotationEnabled.setDerived( deriveLabelRotationEnabled() ) : _labelRotationEnabled.get();
	}

	public boolean deriveLabelRotationEnabled()
	{
		boolean labelRotationEnabled_derived = true;
		return labelRotationEnabled_derived;
	}

	public void setLabelRotationEnabled( final boolean labelRotationEnabled )
	{
		_labelRotationEnabled.set( labelRotationEnabled );
	}

	public int getLabelRotationOffset()
	{
		return ( _labelRotationOffset.needUpdate() ) ? _labelRotationOffset.setDerived( deriveLabelRotationOffset() ) : _labelRotationOffset.get();
	}

	public int deriveLabelRotationOffset()
	{
		int labelRotationOffset_derived = 0;
		return labelRotationOffset_derived;
	}

	public void setLabelRotationOffset( final int labelRotationOffset )
	{
		_labelRotationOffset.set( labelRotationOffset );
	}

	public int getInitialHorizontalRotation()
	{
		return ( _initialHorizontalRotation.needUpdate() ) ? _initialHorizontalRotation.setDerived( deriveInitialHorizontalRotation() ) : _initialHorizontalRotation.get();
	}

	public int deriveInitialHorizontalRotation()
	{
		// Default initial horizontal rotation is 90 and vertical is 180; these are plain ints,
		// separate from the Rotation enum lists.
		int initialHorizontalRotation_derived = 90;
		return initialHorizontalRotation_derived;
	}

	public void setInitialHorizontalRotation( final int initialHorizontalRotation )
	{
		_initialHorizontalRotation.set( initialHorizontalRotation );
	}

	public int getInitialVerticalRotation()
	{
		return ( _initialVerticalRotation.needUpdate() ) ? _initialVerticalRotation.setDerived( deriveInitialVerticalRotation() ) : _initialVerticalRotation.get();
	}

	public int deriveInitialVerticalRotation()
	{
		int initialVerticalRotation_derived = 180;
		return initialVerticalRotation_derived;
	}

	public void setInitialVerticalRotation( final int initialVerticalRotation )
	{
		_initialVerticalRotation.set( initialVerticalRotation );
	}

	/**
	 * List getter pattern: if no update is pending, the live aggregation itself is returned, so
	 * changes to the returned list change the field. Otherwise the empty derive method runs and
	 * updateDone's result is returned, leaving the current entries as they are.
	 */
	public AugmentedList<Rotation> getHorizontalRotations()
	{
		if ( !_horizontalRotations.needUpdate() )
			return _horizontalRotations;

		deriveHorizontalRotations();
		return _horizontalRotations.updateDone();
	}

	public void deriveHorizontalRotations()
	{
	}

	public AugmentedList<Rotation> getVerticalRotations()
	{
		if ( !_verticalRotations.needUpdate() )
			return _verticalRotations;

		deriveVerticalRotations();
		return _verticalRotations.updateDone();
	}

	public void deriveVerticalRotations()
	{
	}

	public AugmentedList<Ordering> getCutOrderings()
	{
		if ( !_cutOrderings.needUpdate() )
			return _cutOrderings;

		deriveCutOrderings();
		return _cutOrderings.updateDone();
	}

	public void deriveCutOrderings()
	{
	}

	public AugmentedList<Ordering> getProcessOrderings()
	{
		if ( !_processOrderings.needUpdate() )
			return _processOrderings;

		deriveProcessOrderings();
		return _processOrderings.updateDone();
	}

	public void deriveProcessOrderings()
	{
	}

	public boolean isOriginLeft()
	{
		return ( _originLeft.needUpdate() ) ? _originLeft.setDerived( deriveOriginLeft() ) : _originLeft.get();
	}

	public boolean deriveOriginLeft()
	{
		// Origin flags both default to true; they are plain settings with no logic in this class
		// that reads them.
		boolean originLeft_derived = true;
		return originLeft_derived;
	}

	public void setOriginLeft( final boolean originLeft )
	{
		_originLeft.set( originLeft );
	}

	public boolean isOriginTop()
	{
		return ( _originTop.needUpdate() ) ? _originTop.setDerived( deriveOriginTop() ) : _originTop.get();
	}

	public boolean deriveOriginTop()
	{
		boolean originTop_derived = true;
		return originTop_derived;
	}

	public void setOriginTop( final boolean originTop )
	{
		_originTop.set( originTop );
	}

	public double getMinimumWidthForHorizontalCut()
	{
		return ( _minimumWidthForHorizontalCut.needUpdate() ) ? _minimumWidthForHorizontalCut.setDerived( deriveMinimumWidthForHorizontalCut() ) : _minimumWidthForHorizontalCut.get();
	}

	public double deriveMinimumWidthForHorizontalCut()
	{
		// Both horizontal-cut minimums default to 0.
		double minimumWidthForHorizontalCut_derived = 0.;
		return minimumWidthForHorizontalCut_derived;
	}

	public void setMinimumWidthForHorizontalCut( final double minimumWidthForHorizontalCut )
	{
		_minimumWidthForHorizontalCut.set( minimumWidthForHorizontalCut );
	}

	public double getMinimumHeightForHorizontalCut()
	{
		return ( _minimumHeightForHorizontalCut.needUpdate() ) ? _minimumHeightForHorizontalCut.setDerived( deriveMinimumHeightForHorizontalCut() ) : _minimumHeightForHorizontalCut.get();
	}

	public double deriveMinimumHeightForHorizontalCut()
	{
		double minimumHeightForHorizontalCut_derived = 0.;
		return minimumHeightForHorizontalCut_derived;
	}

	public void setMinimumHeightForHorizontalCut( final double minimumHeightForHorizontalCut )
	{
		_minimumHeightForHorizontalCut.set( minimumHeightForHorizontalCut );
	}

	public String getFeedbackReferencePattern()
	{
		return ( _feedbackReferencePattern.needUpdate() ) ? _feedbackReferencePattern.setDerived( deriveFeedbackReferencePattern() ) : _feedbackReferencePattern.get();
	}

	/**
	 * Feedback patterns default to empty strings and their column numbers default to 0; each
	 * pattern has a paired column field.
	 */
	public String deriveFeedbackReferencePattern()
	{
		String feedbackReferencePattern_derived = "";
		return feedbackReferencePattern_derived;
	}

	public void setFeedbackReferencePattern( @NotNull final String feedbackReferencePattern )
	{
		_feedbackReferencePattern.set( feedbackReferencePattern );
	}

	public int getFeedbackReferenceColumn()
	{
		return ( _feedbackReferenceColumn.needUpdate() ) ? _feedbackReferenceColumn.setDerived( deriveFeedbackReferenceColumn() ) : _feedbackReferenceColumn.get();
	}

	public int deriveFeedbackReferenceColumn()
	{
		int feedbackReferenceColumn_derived = 0;
		return feedbackReferenceColumn_derived;
	}

	public void setFeedbackReferenceColumn( final int feedbackReferenceColumn )
	{
		_feedbackReferenceColumn.set( feedbackReferenceColumn );
	}

	public String getFeedbackPartRotationPattern()
	{
		return ( _feedbackPartRotationPattern.needUpdate() ) ? _feedbackPartRotationPattern.setDerived( deriveFeedbackPartRotationPattern() ) : _feedbackPartRotationPattern.get();
	}

	public String deriveFeedbackPartRotationPattern()
	{
		String feedbackPartRotationPattern_derived = "";
		return feedbackPartRotationPattern_derived;
	}

	public void setFeedbackPartRotationPattern( @NotNull final String feedbackPartRotationPattern )
	{
		_feedbackPartRotationPattern.set( feedbackPartRotationPattern );
	}

	public int getFeedbackPartRotationColumn()
	{
		return ( _feedbackPartRotationColumn.needUpdate() ) ? _feedbackPartRotationColumn.setDerived( deriveFeedbackPartRotationColumn() ) : _feedbackPartRotationColumn.get();
	}

	public int deriveFeedbackPartRotationColumn()
	{
		int feedbackPartRotationColumn_derived = 0;
		return feedbackPartRotationColumn_derived;
	}

	public void setFeedbackPartRotationColumn( final int feedbackPartRotationColumn )
	{
		_feedbackPartRotationColumn.set( feedbackPartRotationColumn );
	}

	public String getFeedbackRestSlotPattern()
	{
		return ( _feedbackRestSlotPattern.needUpdate() ) ? _feedbackRestSlotPattern.setDerived( deriveFeedbackRestSlotPattern() ) : _feedbackRestSlotPattern.get();
	}

	public String deriveFeedbackRestSlotPattern()
	{
		String feedbackRestSlotPattern_derived = "";
		return feedbackRestSlotPattern_derived;
	}

	public void setFeedbackRestSlotPattern( @NotNull final String feedbackRestSlotPattern )
	{
		_feedbackRestSlotPattern.set( feedbackRestSlotPattern );
	}

	public int getFeedbackRestSlotColumn()
	{
		return ( _feedbackRestSlotColumn.needUpdate() ) ? _feedbackRestSlotColumn.setDerived( deriveFeedbackRestSlotColumn() ) : _feedbackRestSlotColumn.get();
	}

	public int deriveFeedbackRestSlotColumn()
	{
		int feedbackRestSlotColumn_derived = 0;
		return feedbackRestSlotColumn_derived;
	}

	public void setFeedbackRestSlotColumn( final int feedbackRestSlotColumn )
	{
		_feedbackRestSlotColumn.set( feedbackRestSlotColumn );
	}

	/**
	 * Same list getter pattern as the rotation lists; the derive method is empty, so entries come
	 * only from callers adding material type codes.
	 */
	public AugmentedList<String> getSupportedBoardMaterialTypes()
	{
		if ( !_supportedBoardMaterialTypes.needUpdate() )
			return _supportedBoardMaterialTypes;

		deriveSupportedBoardMaterialTypes();
		return _supportedBoardMaterialTypes.updateDone();
	}

	public void deriveSupportedBoardMaterialTypes()
	{
	}

	public double getMinimumPanelThickness()
	{
		return ( _minimumPanelThickness.needUpdate() ) ? _minimumPanelThickness.setDerived( deriveMinimumPanelThickness() ) : _minimumPanelThickness.get();
	}

	public double deriveMinimumPanelThickness()
	{
		double minimumPanelThickness_derived = 0.;
		return minimumPanelThickness_derived;
	}

	public void setMinimumPanelThickness( final double minimumPanelThickness )
	{
		_minimumPanelThickness.set( minimumPanelThickness );
	}

	public double getMaximumPanelThickness()
	{
		return ( _maximumPanelThickness.needUpdate() ) ? _maximumPanelThickness.setDerived( deriveMaximumPanelThickness() ) : _maximumPanelThickness.get();
	}

	public double deriveMaximumPanelThickness()
	{
		double maximumPanelThickness_derived = 0.;
		return maximumPanelThickness_derived;
	}

	public void setMaximumPanelThickness( final double maximumPanelThickness )
	{
		_maximumPanelThickness.set( maximumPanelThickness );
	}

	public boolean isTrimSupported()
	{
		return ( _trimSupported.needUpdate() ) ? _trimSupported.setDerived( deriveTrimSupported() ) : _trimSupported.get();
	}

	public boolean deriveTrimSupported()
	{
		// Trim support defaults to off, so trim operations reach the superclass unless this is
		// switched on.
		boolean trimSupported_derived = false;
		return trimSupported_derived;
	}

	public void setTrimSupported( final boolean trimSupported )
	{
		_trimSupported.set( trimSupported );
	}

	public boolean isStraightSupported()
	{
		return ( _straightSupported.needUpdate() ) ? _straightSupported.setDerived( deriveStraightSupported() ) : _straightSupported.get();
	}

	public boolean deriveStraightSupported()
	{
		// Straight and miter trims default to supported and curved trims default to unsupported;
		// these flags only matter while trim support is on.
		boolean straightSupported_derived = true;
		return straightSupported_derived;
	}

	public void setStraightSupported( final boolean straightSupported )
	{
		_straightSupported.set( straightSupported );
	}

	public boolean isCurvedSupported()
	{
		return ( _curvedSupported.needUpdate() ) ? _curvedSupported.setDerived( deriveCurvedSupported() ) : _curvedSupported.get();
	}

	public boolean deriveCurvedSupported()
	{
		boolean curvedSupported_derived = false;
		return curvedSupported_derived;
	}

	public void setCurvedSupported( final boolean curvedSupported )
	{
		_curvedSupported.set( curvedSupported );
	}

	public boolean isMiterSupported()
	{
		return ( _miterSupported.needUpdate() ) ? _miterSupported.setDerived( deriveMiterSupported() ) : _miterSupported.get();
	}

	public boolean deriveMiterSupported()
	{
		boolean miterSupported_derived = true;
		return miterSupported_derived;
	}

	public void setMiterSupported( final boolean miterSupported )
	{
		_miterSupported.set( miterSupported );
	}

	public boolean isSupportsPreAppliedEdgeband()
	{
		return ( _supportsPreAppliedEdgeband.needUpdate() ) ? _supportsPreAppliedEdgeband.setDerived( deriveSupportsPreAppliedEdgeband() ) : _supportsPreAppliedEdgeband.get();
	}

	public boolean deriveSupportsPreAppliedEdgeband()
	{
		boolean supportsPreAppliedEdgeband_derived = true;
		return supportsPreAppliedEdgeband_derived;
	}

	public void setSupportsPreAppliedEdgeband( final boolean supportsPreAppliedEdgeband )
	{
		_supportsPreAppliedEdgeband.set( supportsPreAppliedEdgeband );
	}

	/**
	 * super.init runs first so the base resource is set up before the lists are filled. Each add
	 * goes through the list getter, so any pending update is settled before the entry is appended.
	 * Entries are added in a fixed order: horizontal gets counter-clockwise then clockwise,
	 * vertical gets clockwise then counter-clockwise, cut orderings get NORMAL, and process
	 * orderings get NORMAL then REVERSED.
	 */
	@Override
	protected void init( @Nullable final nobody parent )
	{
		super.init( parent );
		getHorizontalRotations().add( Rotation.COUNTERCLOCKWISE );
		getHorizontalRotations().add( Rotation.CLOCKWISE );
		getVerticalRotations().add( Rotation.CLOCKWISE );
		getVerticalRotations().add( Rotation.COUNTERCLOCKWISE );
		getCutOrderings().add( Ordering.NORMAL );
		getProcessOrderings().add( Ordering.NORMAL );
		getProcessOrderings().add( Ordering.REVERSED );
	}

	/**
	 * Maps each field name declared here to its getter, so callers by name see the same lazily
	 * derived values as direct callers. Primitive results are boxed into Object. Names not listed
	 * fall through to the superclass, which is where NoSuchFieldException can arise.
	 */
	@Override
	public Object getFieldValue( @NotNull final String fieldName )
	throws NoSuchFieldException
	{
		switch( fieldName )
		{
			case "resourceSubtype":
				return getResourceSubtype();

			case "optimizerSettingsForPlanning":
				return getOptimizerSettingsForPlanning();

			case "optimizerSettingsForProduction":
				return getOptimizerSettingsForProduction();

			case "submitCutterProgramAfterOptimizationForProduction":
				return isSubmitCutterProgramAfterOptimizationForProduction();

			case "labelPrintingEnabled":
				return isLabelPrintingEnabled();

			case "labelPrinterNameForInternalReplication":
				return getLabelPrinterNameForInternalReplication();

			case "labelPrinterNameForExternalReplication":
				return getLabelPrinterNameForExternalReplication();

			case "labelPrinterNameForRests":
				return getLabelPrinterNameForRests();

			case "labelTemplateForRests":
				return getLabelTemplateForRests();

			case "labelRotationEnabled":
				return isLabelRotationEnabled();

			case "labelRotationOffset":
				return getLabelRotationOffset();

			case "initialHorizontalRotation":
				return getInitialHorizontalRotation();

			case "initialVerticalRotation":
				return getInitialVerticalRotation();

			case "horizontalRotations":
				return getHorizontalRotations();

			case "verticalRotations":
				return getVerticalRotations();

			case "cutOrderings":
				return getCutOrderings();

			case "processOrderings":
				return getProcessOrderings();

			case "originLeft":
				return isOriginLeft();

			case "originTop":
				return isOriginTop();

			case "minimumWidthForHorizontalCut":
				return getMinimumWidthForHorizontalCut();

			case "minimumHeightForHorizontalCut":
				return getMinimumHeightForHorizontalCut();

			case "feedbackReferencePattern":
				return getFeedbackReferencePattern();

			case "feedbackReferenceColumn":
				return getFeedbackReferenceColumn();

			case "feedbackPartRotationPattern":
				return getFeedbackPartRotationPattern();

			case "feedbackPartRotationColumn":
				return getFeedbackPartRotationColumn();

			case "feedbackRestSlotPattern":
				return getFeedbackRestSlotPattern();

			case "feedbackRestSlotColumn":
				return getFeedbackRestSlotColumn();

			case "supportedBoardMaterialTypes":
				return getSupportedBoardMaterialTypes();

			case "minimumPanelThickness":
				return getMinimumPanelThickness();

			case "maximumPanelThickness":
				return getMaximumPanelThickness();

			case "trimSupported":
				return isTrimSupported();

			case "straightSupported":
				return isStraightSupported();

			case "curvedSupported":
				return isCurvedSupported();

			case "miterSupported":
				return isMiterSupported();

			case "supportsPreAppliedEdgeband":
				return isSupportsPreAppliedEdgeband();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	public boolean supportsProduct( @NotNull final Product product )
	{
		// The instanceof test comes first so that the later casts to Panel cannot fail. The &&
		// chain stops at the first false, so the superclass check, then thickness, then material
		// type are each evaluated only if everything before them passed. For example, a 30 mm
		// panel with a maximum of 25 never reaches the material type check.
		return ( product instanceof Panel ) && super.supportsProduct( product ) && isThicknessSupported( (Panel) product ) && isMaterialTypeSupported( (Panel) product );
	}

	@Override
	public boolean supportsOperation( @NotNull final Product product, @NotNull final Operation operation )
	{
		// Assigned exactly once in one of three branches, which the final modifier enforces.
		final boolean result;

		if ( operation instanceof ProductionPanelCut )
		{
			// Panel cuts only have to pass the operation filter; the trim capability flags do not
			// apply to them.
			result = isOperationFilter( operation );
		}
		else if ( isTrimSupported() && ( operation instanceof TrimOperation) )
		{
			TrimOperation trimOperation = (TrimOperation) operation;
			// Every condition must hold: the filter accepts the operation, a straight trim needs
			// straight support, a curved trim needs curved support, and a miter angle that is not
			// almost equal to 0 (per MathTools.almostEqual) needs miter support. For example, a
			// straight trim with a miter angle of 45 and miter support off returns false even
			// though straight trims are allowed.
			result = isOperationFilter( operation ) && ( !trimOperation.isStraight() || isStraightSupported() ) && ( !trimOperation.isCurved() || isCurvedSupported() ) && ( MathTools.almostEqual( trimOperation.getMiterAngle(), 0 ) || isMiterSupported() );
		}
		else
		{
			// Reached by any other operation type, and also by TrimOperation when trim support is
			// off.
			result = super.supportsOperation( product, operation );
		}

		return result;
	}

	/**
	 * Uses the same branch structure as supportsOperation and returns a reason. In the panel-cut
	 * and trim branches, an empty string means the operation passes. Other cases return whatever
	 * the superclass explains.
	 */
	@Override
	public String explainSupportsOperation( @NotNull final Product product, @NotNull final Operation operation )
	{
		String result = "";

		if ( operation instanceof ProductionPanelCut )
		{
			// A panel cut that passes the filter leaves result as the empty string.
			if ( !isOperationFilter( operation ) )
				result = "Panel cut operation is excluded by operation filter";
		}
		else if ( isTrimSupported() && ( operation instanceof TrimOperation) )
		{
			if ( !isOperationFilter( operation ) )
			{
				// The filter is checked before the shape checks, so a filtered-out trim reports
				// only this reason.
				result = "Trim operation is excluded by operation filter";
			}
			else
			{
				TrimOperation trimOperation = (TrimOperation) operation;
				// Only the first failing check is reported, in the order straight, curved, miter.
				// For example, a curved trim with a nonzero miter angle and both of those supports
				// off reports only the curved reason.
				if ( !isStraightSupported() && trimOperation.isStraight() )
					result = "Straight trim operation is not supported";
				else if ( !isCurvedSupported() && trimOperation.isCurved() )
					result = "Curved trim operation is not supported";
				else if ( !isMiterSupported() && !MathTools.almostEqual( trimOperation.getMiterAngle(), 0 ) )
					result = "Miter trim operation is not supported";
			}
		}
		else
		{
			result = super.explainSupportsOperation( product, operation );
		}

		return result;
	}

	public boolean isThicknessSupported( @NotNull final Panel panel )
	{
		// The panel's getDz value is the thickness tested here.
		final double panelThickness = panel.getDz();
		final double minimumPanelThickness = getMinimumPanelThickness();
		final double maximumPanelThickness = getMaximumPanelThickness();
		// The minimum is inclusive and always applied. The maximum applies only when it is greater
		// than 0. For example, with min 16 and max 0, an 18 mm panel passes; with max 25, a 30 mm
		// panel fails; a 16 mm panel passes at min 16.
		return ( panelThickness >= minimumPanelThickness ) && ( ( maximumPanelThickness <= 0 ) || ( panelThickness <= maximumPanelThickness ) );
	}

	public boolean isMaterialTypeSupported( @NotNull final Panel panel )
	{
		BoardMaterialType boardMaterialType = panel.getMaterialType();
		AugmentedList<String> supportedBoardMaterialTypes = getSupportedBoardMaterialTypes();
		// An empty supported list accepts any panel, even one with a null material type. Otherwise
		// the panel needs a non-null type whose code is contained in the list; a null type is
		// rejected rather than dereferenced.
		return supportedBoardMaterialTypes.isEmpty() || ( ( boardMaterialType != null ) && supportedBoardMaterialTypes.contains( boardMaterialType.code ) );
	}

	@Override
	public Operation generateOperation( @NotNull final Product product )
	{
		// Returns a new PickOperation built on this resource's model with null as its second
		// argument, whatever product is passed in.
		return new PickOperation( _model, null );
	}

	@Override
	public AugmentedList<Operation> generateFollowingOperations( @NotNull final Product product, @NotNull final AugmentedList<Operation> operations )
	{
		// Starts from the superclass's following operations, so edgeband operations are appended
		// after whatever the superclass produced.
		AugmentedList<Operation> result = super.generateFollowingOperations( product, operations );

		// When the cutter can handle pre-applied edgeband, the superclass result is returned
		// unchanged.
		if ( !isSupportsPreAppliedEdgeband() )
		{
			// Each ProductionPanelCut in the input list adds up to four edgeband operations to the
			// result; other operation types are skipped.
			for ( Operation operation : operations )
			{
				if ( operation instanceof ProductionPanelCut )
				{
					// The cast requires the product to be a Panel and throws ClassCastException
					// otherwise; supportsProduct accepts only Panel products.
					Panel panel = (Panel) product;
					ProductionPanelCut cutOperation = (ProductionPanelCut) operation;
					// Sides are passed with default segment indices 1 to 4 for front, right, rear
					// and left; addPanelEdgeband replaces the index when the panel has a side
					// finish for that side.
					addPanelEdgeband( _model, result, panel, 1, SideFinish.Side.FRONT, cutOperation.getEdgebandMaterialFront(), cutOperation.getFinishingMethodFront() );
					addPanelEdgeband( _model, result, panel, 2, SideFinish.Side.RIGHT, cutOperation.getEdgebandMaterialRight(), cutOperation.getFinishingMethodRight() );
					addPanelEdgeband( _model, result, panel, 3, SideFinish.Side.REAR, cutOperation.getEdgebandMaterialRear(), cutOperation.getFinishingMethodRear() );
					addPanelEdgeband( _model, result, panel, 4, SideFinish.Side.LEFT, cutOperation.getEdgebandMaterialLeft(), cutOperation.getFinishingMethodLeft() );
				}
			}
		}

		return result;
	}

	/**
	 * Appends one PanelEdgeband for the given side, or nothing when edgebandMaterial is null.
	 * finishingMethod must be non-null because equals is called on it. The passed segmentIndex is
	 * only a fallback: the first SideFinish on the panel whose side matches supplies the index
	 * instead. For example, passing 2 for RIGHT when the panel's right side finish has index 5
	 * yields 5.
	 */
	public static void addPanelEdgeband( @NotNull final RomModel<?> _model, @NotNull final AugmentedList<Operation> operations, @NotNull final Panel panel, final int segmentIndex, final SideFinish.Side side, final EdgebandMaterial edgebandMaterial, final String finishingMethod )
	{
		if ( edgebandMaterial != null )
		{
			// Built with a null second argument, in the same way as the PickOperation in
			// generateOperation.
			PanelEdgeband panelEdgeband = new PanelEdgeband( _model, null );
			panelEdgeband._segmentIndex.set( segmentIndex );
			panelEdgeband._edgebandMaterial.set( edgebandMaterial );
			// The loop stops at the first side finish whose side matches, so with duplicate
			// entries for the same side, the earliest one wins.
			for ( SideFinish sideFinish : panel.getSideFinishes() )
			{
				if ( sideFinish.getSide() == side )
				{
					panelEdgeband._segmentIndex.set( sideFinish.getSegmentIndex() );
					break;
				}
			}
			// An empty finishing method leaves the edgeband's own finishing method field untouched
			// instead of storing the empty string.
			if ( !finishingMethod.equals( "" ) )
			{
				panelEdgeband._finishingMethod.set( finishingMethod );
			}
			for ( SideFinish sideFinish : panel.getSideFinishes() )
			{
				if ( sideFinish.getSide() == side )
				{
					panelEdgeband._segmentIndex.set( sideFinish.getSegmentIndex() );
					break;
				}
			}
			// The new edgeband is added to the caller's list, which in generateFollowingOperations
			// is the result list being returned.
			operations.add( panelEdgeband );
		}
	}

	@Override
	public String deriveName()
	{
		// Fixed display name, the same text as TYPE and the derived subtype.
		String name_derived = "Cutter";
		return name_derived;
	}

	@Override
	public String deriveShortName()
	{
		// Fixed short name returned for every instance.
		String shortName_derived = "Z";
		return shortName_derived;
	}

}
