package com.zallavo.interior.rom;

import ab.j3d.Vector3D;

import com.zallavo.db.Decor;
import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.CabinetConstruction;
import com.zallavo.product.rom.ConfigurableOptionDefinition;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.InteriorPriceComponent;
import com.zallavo.product.rom.Option;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.ValidationRule;
import com.zallavo.product.rom.VerdeelRuimteTemplate;
import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * This class holds all data for an interior system
 *
 */
public class InteriorSystem
extends ConfigurableOptionDefinition 
{
	/**
	 * Types of supported corner-panels.
	 */
	public enum CornerPanelType
	{
		/**
		 * Corner panel in 1 object.
		 */
		MOLDED,
		/**
		 * Corner panel in 2 objects.
		 */
		SPLIT,
	}

	public static final String MAXIMUM_HEIGHT_DEVIATION = "maximumHeightDeviation";
	
	public final FloatValue _maximumHeightDeviation = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MAXIMUM_HEIGHT_DEVIATION);
	
	public double getMaximumHeightDeviation( InteriorLayout param_InteriorLayout) 		{
		
		// An evaluated expression is checked first and gets the layout as its context. With a null
		// layout it is evaluated with null.
		if( _maximumHeightDeviation.isEvaluated() ) {
			return _maximumHeightDeviation.evaluate(param_InteriorLayout).doubleValue();
		}
		// An explicit value skips derivation entirely and is returned as stored.
		if (!_maximumHeightDeviation.isExplicit())
		{
			// A non-null layout forces re-derivation even when no update is pending. The fresh
			// result is stored and returned, so the value cached by the last call with a layout is
			// what later null-layout calls see.
			if ((param_InteriorLayout != null) || _maximumHeightDeviation.needUpdate())
				return _maximumHeightDeviation.setDerived( deriveMaximumHeightDeviation(param_InteriorLayout));
		}

		// Reached when the value is explicit, or when there is no layout and no pending update.
		return _maximumHeightDeviation.get();
	}
		/**
		 * The layout is not used, so every derivation gives 15 regardless of context. Forced
		 * re-derivation therefore only costs a call.
		 */
		public  double deriveMaximumHeightDeviation( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// What is the maximum amount by which the panel height may deviate from the complete bay height (home building).
_result_ =  15.0d;
			}
			return _result_;
		}
	/**
	 * Stores the value. A later evaluated expression still takes precedence over it in the getter.
	 */
	public void setMaximumHeightDeviation( double value) {
		_maximumHeightDeviation.set(value);
	}
	
	public static final String MAXIMUM_WIDTH_DEVIATION = "maximumWidthDeviation";
	
	public final FloatValue _maximumWidthDeviation = new FloatValue(this, false, FieldValue.Protection.EDITABLE, MAXIMUM_WIDTH_DEVIATION);
	
	
	public double getMaximumWidthDeviation( ) 		{
		
		// Fields without an evaluation context have no expression or explicit check here. The
		// stored value is returned unless the field is marked for update, and then it is derived
		// and stored.
		if (!_maximumWidthDeviation.needUpdate())
			return _maximumWidthDeviation.get();
		else {
			return _maximumWidthDeviation.setDerived( deriveMaximumWidthDeviation());
		}
	}
	/**
	 * The width deviation has no context, so it is derived only when the field is marked for
	 * update.
	 */
	public  double deriveMaximumWidthDeviation( ) {
			double _result_;
			
			{
				
// What is the maximum amount by which the panel width may deviate from the complete bay width (home building).
_result_ =  15.0d;
			}
			return _result_;
		}
	public void setMaximumWidthDeviation( double value) {
		_maximumWidthDeviation.set(value);
	}
	
	public static final String MINIMUM_SECTION_WIDTH = "minimumSectionWidth";
	
	public final FloatValue _minimumSectionWidth = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MINIMUM_SECTION_WIDTH);
	
	public double getMinimumSectionWidth( ExpressionContext context) 		{
		
		// An evaluated expression is checked before the explicit flag, so an expression overrides
		// both an explicit and a derived value.
		if( _minimumSectionWidth.isEvaluated() ) {
			return _minimumSectionWidth.evaluate(context).doubleValue();
		}
		if (!_minimumSectionWidth.isExplicit())
		{
			// The context is ignored when it is this system itself. Passing this behaves like
			// passing null: the stored value is reused unless an update is pending. Any other
			// non-null context forces a new derivation on every call.
			if (((context != null) && (context != this)) || _minimumSectionWidth.needUpdate())
				return _minimumSectionWidth.setDerived( deriveMinimumSectionWidth(context));
		}

		return _minimumSectionWidth.get();
	}
		/**
		 * The context is unused, so the derived minimum is always 100.
		 */
		public  double deriveMinimumSectionWidth( ExpressionContext context) {
			double _result_;
			
			{
				
// Minimum inside width of a section (home building).
_result_ =  100.0d;
			}
			return _result_;
		}
	/**
	 * Stores the value. An evaluated expression still overrides it in the getter.
	 */
	public void setMinimumSectionWidth( double value) {
		_minimumSectionWidth.set(value);
	}
	
	public static final String MAXIMUM_SECTION_WIDTH = "maximumSectionWidth";
	
	public final FloatValue _maximumSectionWidth = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MAXIMUM_SECTION_WIDTH);
	
	public double getMaximumSectionWidth( ExpressionContext context) 		{
		
		if( _maximumSectionWidth.isEvaluated() ) {
			return _maximumSectionWidth.evaluate(context).doubleValue();
		}
		if (!_maximumSectionWidth.isExplicit())
		{
			if (((context != null) && (context != this)) || _maximumSectionWidth.needUpdate())
				return _maximumSectionWidth.setDerived( deriveMaximumSectionWidth(context));
		}

		return _maximumSectionWidth.get();
	}
		/**
		 * The context is unused, so the derived maximum is always 100000.
		 */
		public  double deriveMaximumSectionWidth( ExpressionContext context) {
			double _result_;
			
			{
				
// Maximum inside width of a section (home building).
_result_ =  100000.0d;
			}
			return _result_;
		}
	public void setMaximumSectionWidth( double value) {
		_maximumSectionWidth.set(value);
	}
	
	public static final String MINIMUM_SECTION_HEIGHT = "minimumSectionHeight";
	
	public final FloatValue _minimumSectionHeight = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MINIMUM_SECTION_HEIGHT);
	
	public double getMinimumSectionHeight( ExpressionContext context) 		{
		
		if( _minimumSectionHeight.isEvaluated() ) {
			return _minimumSectionHeight.evaluate(context).doubleValue();
		}
		if (!_minimumSectionHeight.isExplicit())
		{
			if (((context != null) && (context != this)) || _minimumSectionHeight.needUpdate())
				return _minimumSectionHeight.setDerived( deriveMinimumSectionHeight(context));
		}

		return _minimumSectionHeight.get();
	}
		public  double deriveMinimumSectionHeight( ExpressionContext context) {
			double _result_;
			
			{
				
// Minimum inside height of a section (home building).
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMinimumSectionHeight( double value) {
		_minimumSectionHeight.set(value);
	}
	
	public static final String MAXIMUM_SECTION_HEIGHT = "maximumSectionHeight";
	
	public final FloatValue _maximumSectionHeight = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MAXIMUM_SECTION_HEIGHT);
	
	public double getMaximumSectionHeight( ExpressionContext context) 		{
		
		if( _maximumSectionHeight.isEvaluated() ) {
			return _maximumSectionHeight.evaluate(context).doubleValue();
		}
		if (!_maximumSectionHeight.isExplicit())
		{
			if (((context != null) && (context != this)) || _maximumSectionHeight.needUpdate())
				return _maximumSectionHeight.setDerived( deriveMaximumSectionHeight(context));
		}

		return _maximumSectionHeight.get();
	}
		public  double deriveMaximumSectionHeight( ExpressionContext context) {
			double _result_;
			
			{
				
// Maximum inside height of a section (home building).
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMaximumSectionHeight( double value) {
		_maximumSectionHeight.set(value);
	}
	
	public static final String CABINET_CONSTRUCTION = "cabinetConstruction";
	
	public final EnumValue<CabinetConstruction> _cabinetConstruction = new EnumValue<>(this, false, FieldValue.Protection.EVALUATED, CABINET_CONSTRUCTION, CabinetConstruction.class);
	
	public CabinetConstruction getCabinetConstruction( InteriorLayout param_InteriorLayout) 		{
		
		if( _cabinetConstruction.isEvaluated() ) {
			return _cabinetConstruction.evaluate(param_InteriorLayout);
		}
		if (!_cabinetConstruction.isExplicit())
		{
			if ((param_InteriorLayout != null) || _cabinetConstruction.needUpdate())
				return _cabinetConstruction.setDerived( deriveCabinetConstruction(param_InteriorLayout));
		}

		return _cabinetConstruction.get();
	}
		/**
		 * Derivation always gives VERTICAL. Other constructions come only from an explicit value
		 * or an evaluated expression.
		 */
		public  CabinetConstruction deriveCabinetConstruction( InteriorLayout param_InteriorLayout) {
			CabinetConstruction _result_ = null;
			
			{
				
// What is the cabinet construction to use: side, top & floor or top & floor between the sides. Side construction will give the most extra depth
_result_ =  CabinetConstruction.VERTICAL;
			}
			return _result_;
		}
	public void setCabinetConstruction( CabinetConstruction value) {
		_cabinetConstruction.set(value);
	}
	
	public static final String MINIMUM_CABINET_INTERIOR_WIDTH = "minimumCabinetInteriorWidth";
	
	public final FloatValue _minimumCabinetInteriorWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, MINIMUM_CABINET_INTERIOR_WIDTH);
	
	
	public double getMinimumCabinetInteriorWidth( ) 		{
		
		if (!_minimumCabinetInteriorWidth.needUpdate())
			return _minimumCabinetInteriorWidth.get();
		else {
			return _minimumCabinetInteriorWidth.setDerived( deriveMinimumCabinetInteriorWidth());
		}
	}
	public  double deriveMinimumCabinetInteriorWidth( ) {
			double _result_;
			
			{
				
// Minimum inside width of cabinet (home building).
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMinimumCabinetInteriorWidth( double value) {
		_minimumCabinetInteriorWidth.set(value);
	}
	
	public static final String MAXIMUM_CABINET_INTERIOR_WIDTH = "maximumCabinetInteriorWidth";
	
	public final FloatValue _maximumCabinetInteriorWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, MAXIMUM_CABINET_INTERIOR_WIDTH);
	
	
	public double getMaximumCabinetInteriorWidth( ) 		{
		
		if (!_maximumCabinetInteriorWidth.needUpdate())
			return _maximumCabinetInteriorWidth.get();
		else {
			return _maximumCabinetInteriorWidth.setDerived( deriveMaximumCabinetInteriorWidth());
		}
	}
	public  double deriveMaximumCabinetInteriorWidth( ) {
			double _result_;
			
			{
				
// Maximum inside width of cabinet (home building).
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMaximumCabinetInteriorWidth( double value) {
		_maximumCabinetInteriorWidth.set(value);
	}
	
	public static final String DOUBLE_WALL_GAP = "doubleWallGap";
	
	public final FloatValue _doubleWallGap = new FloatValue(this, false, FieldValue.Protection.EDITABLE, DOUBLE_WALL_GAP);
	
	
	public double getDoubleWallGap( ) 		{
		
		if (!_doubleWallGap.needUpdate())
			return _doubleWallGap.get();
		else {
			return _doubleWallGap.setDerived( deriveDoubleWallGap());
		}
	}
	public  double deriveDoubleWallGap( ) {
			double _result_;
			
			{
				
// In case of double walls, is there a gap between both walls.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setDoubleWallGap( double value) {
		_doubleWallGap.set(value);
	}
	
	public static final String DEFAULT_FIXED_CABINET_DIMENSIONS = "defaultFixedCabinetDimensions";
	
	public final BooleanValue _defaultFixedCabinetDimensions = new BooleanValue(this, false, FieldValue.Protection.EVALUATED, DEFAULT_FIXED_CABINET_DIMENSIONS);
	
	public boolean isDefaultFixedCabinetDimensions( InteriorLayout param_InteriorLayout) 		{
		
		if( _defaultFixedCabinetDimensions.isEvaluated() ) {
			return _defaultFixedCabinetDimensions.evaluate(param_InteriorLayout).booleanValue();
		}
		if (!_defaultFixedCabinetDimensions.isExplicit())
		{
			if ((param_InteriorLayout != null) || _defaultFixedCabinetDimensions.needUpdate())
				return _defaultFixedCabinetDimensions.setDerived( deriveDefaultFixedCabinetDimensions(param_InteriorLayout));
		}

		return _defaultFixedCabinetDimensions.get();
	}
		public  boolean deriveDefaultFixedCabinetDimensions( InteriorLayout param_InteriorLayout) {
			boolean _result_;
			
			{
				
// When adding a cabinet to an interior can the user change the width and height of the cabinet.
_result_ =  false;
			}
			return _result_;
		}
	public void setDefaultFixedCabinetDimensions( boolean value) {
		_defaultFixedCabinetDimensions.set(value);
	}
	
	public static final String DEFAULT_CABINET_HEIGHT = "defaultCabinetHeight";
	
	public final FloatValue _defaultCabinetHeight = new FloatValue(this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_HEIGHT);
	
	public double getDefaultCabinetHeight( InteriorLayout param_InteriorLayout) 		{
		
		if( _defaultCabinetHeight.isEvaluated() ) {
			return _defaultCabinetHeight.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_defaultCabinetHeight.isExplicit())
		{
			if ((param_InteriorLayout != null) || _defaultCabinetHeight.needUpdate())
				return _defaultCabinetHeight.setDerived( deriveDefaultCabinetHeight(param_InteriorLayout));
		}

		return _defaultCabinetHeight.get();
	}
		/**
		 * The default height of 2200 is used when nothing is evaluated or explicit for the layout.
		 */
		public  double deriveDefaultCabinetHeight( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Default height of the cabinet when the cabinet is added to an interior.
_result_ =  2200.0d;
			}
			return _result_;
		}
	public void setDefaultCabinetHeight( double value) {
		_defaultCabinetHeight.set(value);
	}
	
	public static final String DEFAULT_CABINET_TOP_OFFSET = "defaultCabinetTopOffset";
	
	public final FloatValue _defaultCabinetTopOffset = new FloatValue(this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_TOP_OFFSET);
	
	public double getDefaultCabinetTopOffset( InteriorLayout param_InteriorLayout) 		{
		
		if( _defaultCabinetTopOffset.isEvaluated() ) {
			return _defaultCabinetTopOffset.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_defaultCabinetTopOffset.isExplicit())
		{
			if ((param_InteriorLayout != null) || _defaultCabinetTopOffset.needUpdate())
				return _defaultCabinetTopOffset.setDerived( deriveDefaultCabinetTopOffset(param_InteriorLayout));
		}

		return _defaultCabinetTopOffset.get();
	}
		public  double deriveDefaultCabinetTopOffset( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Default cabinet offset from the ceiling. Positive is space between the ceiling and the cabinet.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setDefaultCabinetTopOffset( double value) {
		_defaultCabinetTopOffset.set(value);
	}
	
	public static final String DEFAULT_CABINET_SLOPED_TOP_OFFSET = "defaultCabinetSlopedTopOffset";
	
	public final FloatValue _defaultCabinetSlopedTopOffset = new FloatValue(this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_SLOPED_TOP_OFFSET);
	
	public double getDefaultCabinetSlopedTopOffset( InteriorLayout param_InteriorLayout) 		{
		
		if( _defaultCabinetSlopedTopOffset.isEvaluated() ) {
			return _defaultCabinetSlopedTopOffset.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_defaultCabinetSlopedTopOffset.isExplicit())
		{
			if ((param_InteriorLayout != null) || _defaultCabinetSlopedTopOffset.needUpdate())
				return _defaultCabinetSlopedTopOffset.setDerived( deriveDefaultCabinetSlopedTopOffset(param_InteriorLayout));
		}

		return _defaultCabinetSlopedTopOffset.get();
	}
		public  double deriveDefaultCabinetSlopedTopOffset( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Default cabinet offset from the sloped ceiling.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setDefaultCabinetSlopedTopOffset( double value) {
		_defaultCabinetSlopedTopOffset.set(value);
	}
	
	public static final String DEFAULT_WALL_DECORS = "defaultWallDecors";
	
	public final RomAggregation<Decor> _defaultWallDecors = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, DEFAULT_WALL_DECORS, new ExternalReferenceValue<>(this, false, FieldValue.Protection.AUTOMATIC, null, Decor.class));
	
	
	public AugmentedList<Decor> getDefaultWallDecors( ) 		{
		
		// Aggregations return the live list itself, not a copy. Deriving fills it in place, and
		// updateDone clears the pending update before the list is returned.
		if (!_defaultWallDecors.needUpdate())
			return _defaultWallDecors;
		else {
			 // Deriving adds nothing, so after an update the list holds only what was placed in it
			 // from outside.
			 deriveDefaultWallDecors();
			 return _defaultWallDecors.updateDone();
		}
	}
	/**
	 * Derives nothing. The default wall decors come only from entries added to the list.
	 */
	public  void deriveDefaultWallDecors( ) {
// What is the default decor to be used for the interior system walls.
	}
	
	public static final String MINIMUM_CABINET_HEIGHT = "minimumCabinetHeight";
	
	public final FloatValue _minimumCabinetHeight = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MINIMUM_CABINET_HEIGHT);
	
	public double getMinimumCabinetHeight( InteriorLayout param_InteriorLayout) 		{
		
		if( _minimumCabinetHeight.isEvaluated() ) {
			return _minimumCabinetHeight.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_minimumCabinetHeight.isExplicit())
		{
			if ((param_InteriorLayout != null) || _minimumCabinetHeight.needUpdate())
				return _minimumCabinetHeight.setDerived( deriveMinimumCabinetHeight(param_InteriorLayout));
		}

		return _minimumCabinetHeight.get();
	}
		public  double deriveMinimumCabinetHeight( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Minimum cabinet-height (home building).
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMinimumCabinetHeight( double value) {
		_minimumCabinetHeight.set(value);
	}
	
	public static final String MAXIMUM_CABINET_HEIGHT = "maximumCabinetHeight";
	
	public final FloatValue _maximumCabinetHeight = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MAXIMUM_CABINET_HEIGHT);
	
	public double getMaximumCabinetHeight( InteriorLayout param_InteriorLayout) 		{
		
		if( _maximumCabinetHeight.isEvaluated() ) {
			return _maximumCabinetHeight.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_maximumCabinetHeight.isExplicit())
		{
			if ((param_InteriorLayout != null) || _maximumCabinetHeight.needUpdate())
				return _maximumCabinetHeight.setDerived( deriveMaximumCabinetHeight(param_InteriorLayout));
		}

		return _maximumCabinetHeight.get();
	}
		public  double deriveMaximumCabinetHeight( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Maximum cabinet-height (home building)
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMaximumCabinetHeight( double value) {
		_maximumCabinetHeight.set(value);
	}
	
	public static final String DEFAULT_CABINET_DEPTH = "defaultCabinetDepth";
	
	public final FloatValue _defaultCabinetDepth = new FloatValue(this, false, FieldValue.Protection.EVALUATED, DEFAULT_CABINET_DEPTH);
	
	public double getDefaultCabinetDepth( InteriorLayout param_InteriorLayout) 		{
		
		if( _defaultCabinetDepth.isEvaluated() ) {
			return _defaultCabinetDepth.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_defaultCabinetDepth.isExplicit())
		{
			if ((param_InteriorLayout != null) || _defaultCabinetDepth.needUpdate())
				return _defaultCabinetDepth.setDerived( deriveDefaultCabinetDepth(param_InteriorLayout));
		}

		return _defaultCabinetDepth.get();
	}
		/**
		 * The default depth of 600 is used when nothing is evaluated or explicit for the layout.
		 */
		public  double deriveDefaultCabinetDepth( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Default depth of the cabinet when the cabinet is added to an interior.
_result_ =  600.0d;
			}
			return _result_;
		}
	public void setDefaultCabinetDepth( double value) {
		_defaultCabinetDepth.set(value);
	}
	
	public static final String MINIMUM_CABINET_DEPTH = "minimumCabinetDepth";
	
	public final FloatValue _minimumCabinetDepth = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MINIMUM_CABINET_DEPTH);
	
	public double getMinimumCabinetDepth( InteriorLayout param_InteriorLayout) 		{
		
		if( _minimumCabinetDepth.isEvaluated() ) {
			return _minimumCabinetDepth.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_minimumCabinetDepth.isExplicit())
		{
			if ((param_InteriorLayout != null) || _minimumCabinetDepth.needUpdate())
				return _minimumCabinetDepth.setDerived( deriveMinimumCabinetDepth(param_InteriorLayout));
		}

		return _minimumCabinetDepth.get();
	}
		public  double deriveMinimumCabinetDepth( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Minimum cabinet depth.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMinimumCabinetDepth( double value) {
		_minimumCabinetDepth.set(value);
	}
	
	public static final String MAXIMUM_CABINET_DEPTH = "maximumCabinetDepth";
	
	public final FloatValue _maximumCabinetDepth = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MAXIMUM_CABINET_DEPTH);
	
	public double getMaximumCabinetDepth( InteriorLayout param_InteriorLayout) 		{
		
		if( _maximumCabinetDepth.isEvaluated() ) {
			return _maximumCabinetDepth.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_maximumCabinetDepth.isExplicit())
		{
			if ((param_InteriorLayout != null) || _maximumCabinetDepth.needUpdate())
				return _maximumCabinetDepth.setDerived( deriveMaximumCabinetDepth(param_InteriorLayout));
		}

		return _maximumCabinetDepth.get();
	}
		public  double deriveMaximumCabinetDepth( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Maximum cabinet depth.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMaximumCabinetDepth( double value) {
		_maximumCabinetDepth.set(value);
	}
	
	public static final String MINIMUM_CABINET_LAYOUT_RESERVED_LEFT = "minimumCabinetLayoutReservedLeft";
	
	public final FloatValue _minimumCabinetLayoutReservedLeft = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MINIMUM_CABINET_LAYOUT_RESERVED_LEFT);
	
	public double getMinimumCabinetLayoutReservedLeft( InteriorLayout param_InteriorLayout) 		{
		
		if( _minimumCabinetLayoutReservedLeft.isEvaluated() ) {
			return _minimumCabinetLayoutReservedLeft.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_minimumCabinetLayoutReservedLeft.isExplicit())
		{
			if ((param_InteriorLayout != null) || _minimumCabinetLayoutReservedLeft.needUpdate())
				return _minimumCabinetLayoutReservedLeft.setDerived( deriveMinimumCabinetLayoutReservedLeft(param_InteriorLayout));
		}

		return _minimumCabinetLayoutReservedLeft.get();
	}
		public  double deriveMinimumCabinetLayoutReservedLeft( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Minimum cabinet left layout part reserved tickness.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMinimumCabinetLayoutReservedLeft( double value) {
		_minimumCabinetLayoutReservedLeft.set(value);
	}
	
	public static final String MINIMUM_CABINET_LAYOUT_RESERVED_RIGHT = "minimumCabinetLayoutReservedRight";
	
	public final FloatValue _minimumCabinetLayoutReservedRight = new FloatValue(this, false, FieldValue.Protection.EVALUATED, MINIMUM_CABINET_LAYOUT_RESERVED_RIGHT);
	
	public double getMinimumCabinetLayoutReservedRight( InteriorLayout param_InteriorLayout) 		{
		
		if( _minimumCabinetLayoutReservedRight.isEvaluated() ) {
			return _minimumCabinetLayoutReservedRight.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_minimumCabinetLayoutReservedRight.isExplicit())
		{
			if ((param_InteriorLayout != null) || _minimumCabinetLayoutReservedRight.needUpdate())
				return _minimumCabinetLayoutReservedRight.setDerived( deriveMinimumCabinetLayoutReservedRight(param_InteriorLayout));
		}

		return _minimumCabinetLayoutReservedRight.get();
	}
		public  double deriveMinimumCabinetLayoutReservedRight( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Minimum cabinet right layout part reserved tickness.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setMinimumCabinetLayoutReservedRight( double value) {
		_minimumCabinetLayoutReservedRight.set(value);
	}
	
	public static final String ADD_REAR_WALLS = "addRearWalls";
	
	public final BooleanValue _addRearWalls = new BooleanValue(this, false, FieldValue.Protection.EVALUATED, ADD_REAR_WALLS);
	
	public boolean isAddRearWalls( InteriorLayout param_InteriorLayout) 		{
		
		if( _addRearWalls.isEvaluated() ) {
			return _addRearWalls.evaluate(param_InteriorLayout).booleanValue();
		}
		if (!_addRearWalls.isExplicit())
		{
			if ((param_InteriorLayout != null) || _addRearWalls.needUpdate())
				return _addRearWalls.setDerived( deriveAddRearWalls(param_InteriorLayout));
		}

		return _addRearWalls.get();
	}
		public  boolean deriveAddRearWalls( InteriorLayout param_InteriorLayout) {
			boolean _result_;
			
			{
				
// Add walls to the rear of the cabinet.
_result_ =  true;
			}
			return _result_;
		}
	public void setAddRearWalls( boolean value) {
		_addRearWalls.set(value);
	}
	
	public static final String CORNER_CABINET_REAR_REQUIRED = "cornerCabinetRearRequired";
	
	public final BooleanValue _cornerCabinetRearRequired = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, CORNER_CABINET_REAR_REQUIRED);
	
	
	public boolean isCornerCabinetRearRequired( ) 		{
		
		if (!_cornerCabinetRearRequired.needUpdate())
			return _cornerCabinetRearRequired.get();
		else {
			return _cornerCabinetRearRequired.setDerived( deriveCornerCabinetRearRequired());
		}
	}
	public  boolean deriveCornerCabinetRearRequired( ) {
			boolean _result_;
			
			{
				
// Is the rear of corner cabinets required? If not required the cabinet is only a frontal panel to connect the sliding doors together.
_result_ =  true;
			}
			return _result_;
		}
	public void setCornerCabinetRearRequired( boolean value) {
		_cornerCabinetRearRequired.set(value);
	}
	
	public static final String SLOPES_SUPPORTED = "slopesSupported";
	
	public final BooleanValue _slopesSupported = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, SLOPES_SUPPORTED);
	
	
	public boolean isSlopesSupported( ) 		{
		
		if (!_slopesSupported.needUpdate())
			return _slopesSupported.get();
		else {
			return _slopesSupported.setDerived( deriveSlopesSupported());
		}
	}
	public  boolean deriveSlopesSupported( ) {
			boolean _result_;
			
			{
				
// Is support for slopes in the design supported for this system .
_result_ =  true;
			}
			return _result_;
		}
	public void setSlopesSupported( boolean value) {
		_slopesSupported.set(value);
	}
	
	public static final String TWO_SIDED_SLOPES_SUPPORTED = "twoSidedSlopesSupported";
	
	public final BooleanValue _twoSidedSlopesSupported = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, TWO_SIDED_SLOPES_SUPPORTED);
	
	
	public boolean isTwoSidedSlopesSupported( ) 		{
		
		if (!_twoSidedSlopesSupported.needUpdate())
			return _twoSidedSlopesSupported.get();
		else {
			return _twoSidedSlopesSupported.setDerived( deriveTwoSidedSlopesSupported());
		}
	}
	public  boolean deriveTwoSidedSlopesSupported( ) {
			boolean _result_;
			
			{
				
// Define if support is given for slopes on both sides of sections.
// For example, a ceiling with 2 symmetrical slopes. If this is supported then depth-side-slopes is an additional option.
_result_ =  false;
			}
			return _result_;
		}
	public void setTwoSidedSlopesSupported( boolean value) {
		_twoSidedSlopesSupported.set(value);
	}
	
	public static final String SLOPED_CABINET_INTERIOR_SUPPORTED = "slopedCabinetInteriorSupported";
	
	public final BooleanValue _slopedCabinetInteriorSupported = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, SLOPED_CABINET_INTERIOR_SUPPORTED);
	
	
	public boolean isSlopedCabinetInteriorSupported( ) 		{
		
		if (!_slopedCabinetInteriorSupported.needUpdate())
			return _slopedCabinetInteriorSupported.get();
		else {
			return _slopedCabinetInteriorSupported.setDerived( deriveSlopedCabinetInteriorSupported());
		}
	}
	public  boolean deriveSlopedCabinetInteriorSupported( ) {
			// Follows isSlopesSupported, so this value is true by default whenever slopes are
			// supported. It is fixed once stored, until this field itself needs an update. A later
			// change to slopesSupported does not reach it while it stays cached.
			boolean _result_;
			
			{
				
// Is support for slopes on the inside of a cabinet supported for this system.
_result_ =  isSlopesSupported();
			}
			return _result_;
		}
	public void setSlopedCabinetInteriorSupported( boolean value) {
		_slopedCabinetInteriorSupported.set(value);
	}
	
	public static final String HORIZONTAL_BEVELED_EDGE_HANDLING = "horizontalBeveledEdgeHandling";
	
	public final EnumValue<DesignPanel.BeveledEdgeHandling> _horizontalBeveledEdgeHandling = new EnumValue<>(this, false, FieldValue.Protection.EDITABLE, HORIZONTAL_BEVELED_EDGE_HANDLING, DesignPanel.BeveledEdgeHandling.class);
	
	
	public DesignPanel.BeveledEdgeHandling getHorizontalBeveledEdgeHandling( ) 		{
		
		if (!_horizontalBeveledEdgeHandling.needUpdate())
			return _horizontalBeveledEdgeHandling.get();
		else {
			return _horizontalBeveledEdgeHandling.setDerived( deriveHorizontalBeveledEdgeHandling());
		}
	}
	/**
	 * BEVEL is the derived default for horizontal beveled edges. Other handling must be set
	 * explicitly.
	 */
	public  DesignPanel.BeveledEdgeHandling deriveHorizontalBeveledEdgeHandling( ) {
			DesignPanel.BeveledEdgeHandling _result_ = null;
			
			{
				
// How is the horizontal edgeband applied to beveled edges (both front and top).
// Bevel edge: Apply the edge band only at the surface and only include thickness as overall size.
// Full cut: Apply the edge band a the surface and also at the cut, include the thickness of the side.
// Full uncut: Apply the edge band at the surface only and the cut not included at all.
_result_ =  DesignPanel.BeveledEdgeHandling.BEVEL;
			}
			return _result_;
		}
	public void setHorizontalBeveledEdgeHandling( DesignPanel.BeveledEdgeHandling value) {
		_horizontalBeveledEdgeHandling.set(value);
	}
	
	public static final String VERTICAL_BEVELED_EDGE_HANDLING = "verticalBeveledEdgeHandling";
	
	public final EnumValue<DesignPanel.BeveledEdgeHandling> _verticalBeveledEdgeHandling = new EnumValue<>(this, false, FieldValue.Protection.EDITABLE, VERTICAL_BEVELED_EDGE_HANDLING, DesignPanel.BeveledEdgeHandling.class);
	
	
	public DesignPanel.BeveledEdgeHandling getVerticalBeveledEdgeHandling( ) 		{
		
		if (!_verticalBeveledEdgeHandling.needUpdate())
			return _verticalBeveledEdgeHandling.get();
		else {
			return _verticalBeveledEdgeHandling.setDerived( deriveVerticalBeveledEdgeHandling());
		}
	}
	/**
	 * The derive comment rules out full uncut for vertical edges. The setter does not enforce
	 * this, so any enum value can be stored.
	 */
	public  DesignPanel.BeveledEdgeHandling deriveVerticalBeveledEdgeHandling( ) {
			DesignPanel.BeveledEdgeHandling _result_ = null;
			
			{
				
// Define how edge-band is placed on vertical (left or right) beveled edges.
// full uncut is not possible since horizontal edges are always cut, and either the vertical of the horizontal needs to be applied to the cut.
_result_ =  DesignPanel.BeveledEdgeHandling.BEVEL;
			}
			return _result_;
		}
	/**
	 * No check is made here against the full uncut case that the derive comment excludes for
	 * vertical edges.
	 */
	public void setVerticalBeveledEdgeHandling( DesignPanel.BeveledEdgeHandling value) {
		_verticalBeveledEdgeHandling.set(value);
	}
	
	public static final String FLOOR_CEILING_MAIN_MATERIAL = "floorCeilingMainMaterial";
	
	public final BooleanValue _floorCeilingMainMaterial = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, FLOOR_CEILING_MAIN_MATERIAL);
	
	
	public boolean isFloorCeilingMainMaterial( ) 		{
		
		if (!_floorCeilingMainMaterial.needUpdate())
			return _floorCeilingMainMaterial.get();
		else {
			return _floorCeilingMainMaterial.setDerived( deriveFloorCeilingMainMaterial());
		}
	}
	public  boolean deriveFloorCeilingMainMaterial( ) {
			boolean _result_;
			
			{
				
// Is the floor and ceiling panel created using the same material as the main interior system.
_result_ =  false;
			}
			return _result_;
		}
	public void setFloorCeilingMainMaterial( boolean value) {
		_floorCeilingMainMaterial.set(value);
	}
	
	public static final String FLOOR_CEILING_FRONT_OFFSET = "floorCeilingFrontOffset";
	
	public final FloatValue _floorCeilingFrontOffset = new FloatValue(this, false, FieldValue.Protection.EVALUATED, FLOOR_CEILING_FRONT_OFFSET);
	
	public double getFloorCeilingFrontOffset( InteriorLayout param_InteriorLayout) 		{
		
		if( _floorCeilingFrontOffset.isEvaluated() ) {
			return _floorCeilingFrontOffset.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_floorCeilingFrontOffset.isExplicit())
		{
			if ((param_InteriorLayout != null) || _floorCeilingFrontOffset.needUpdate())
				return _floorCeilingFrontOffset.setDerived( deriveFloorCeilingFrontOffset(param_InteriorLayout));
		}

		return _floorCeilingFrontOffset.get();
	}
		public  double deriveFloorCeilingFrontOffset( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// This is the offset of the front (door) of the cabinet to the front of the floor and ceiling-panel
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setFloorCeilingFrontOffset( double value) {
		_floorCeilingFrontOffset.set(value);
	}
	
	public static final String INSET_WALL_FRONT_OFFSET = "insetWallFrontOffset";
	
	public final FloatValue _insetWallFrontOffset = new FloatValue(this, false, FieldValue.Protection.EVALUATED, INSET_WALL_FRONT_OFFSET);
	
	public double getInsetWallFrontOffset( InteriorLayout param_InteriorLayout) 		{
		
		if( _insetWallFrontOffset.isEvaluated() ) {
			return _insetWallFrontOffset.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_insetWallFrontOffset.isExplicit())
		{
			if ((param_InteriorLayout != null) || _insetWallFrontOffset.needUpdate())
				return _insetWallFrontOffset.setDerived( deriveInsetWallFrontOffset(param_InteriorLayout));
		}

		return _insetWallFrontOffset.get();
	}
		public  double deriveInsetWallFrontOffset( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// Offset from the front of the wall when placing a wall inset in between 2 cabinets.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setInsetWallFrontOffset( double value) {
		_insetWallFrontOffset.set(value);
	}
	
	public static final String DEFAULT_CONNECTION_SYSTEM_NAME = "defaultConnectionSystemName";
	
	public final StringValue _defaultConnectionSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, DEFAULT_CONNECTION_SYSTEM_NAME);
	
	
	public String getDefaultConnectionSystemName( ) 		{
		
		if (!_defaultConnectionSystemName.needUpdate())
			return _defaultConnectionSystemName.get();
		else {
			return _defaultConnectionSystemName.setDerived( deriveDefaultConnectionSystemName());
		}
	}
	public  String deriveDefaultConnectionSystemName( ) {
			String _result_;
			
			{
				
// The name of the default connection system to use in this interior system to connect sections.
_result_ =  "";
			}
			return _result_;
		}
	/**
	 * Stored as given. Derivation yields an empty name, so callers must treat an empty name as no
	 * connection system chosen.
	 */
	public void setDefaultConnectionSystemName( String value) {
		_defaultConnectionSystemName.set(value);
	}
	
	public static final String CEILING_CONNECTION_SYSTEM_NAME = "ceilingConnectionSystemName";
	
	public final StringValue _ceilingConnectionSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, CEILING_CONNECTION_SYSTEM_NAME);
	
	
	public String getCeilingConnectionSystemName( ) 		{
		
		if (!_ceilingConnectionSystemName.needUpdate())
			return _ceilingConnectionSystemName.get();
		else {
			return _ceilingConnectionSystemName.setDerived( deriveCeilingConnectionSystemName());
		}
	}
	public  String deriveCeilingConnectionSystemName( ) {
			String _result_;
			
			{
				
// The name of the connection system to use in this interior system to connect sections to a ceiling.
_result_ =  "";
			}
			return _result_;
		}
	public void setCeilingConnectionSystemName( String value) {
		_ceilingConnectionSystemName.set(value);
	}
	
	public static final String FLOOR_CONNECTION_SYSTEM_NAME = "floorConnectionSystemName";
	
	public final StringValue _floorConnectionSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, FLOOR_CONNECTION_SYSTEM_NAME);
	
	
	public String getFloorConnectionSystemName( ) 		{
		
		if (!_floorConnectionSystemName.needUpdate())
			return _floorConnectionSystemName.get();
		else {
			return _floorConnectionSystemName.setDerived( deriveFloorConnectionSystemName());
		}
	}
	public  String deriveFloorConnectionSystemName( ) {
			String _result_;
			
			{
				
// The name of the connection system to use in this interior system to connect sections to a floor.
_result_ =  "";
			}
			return _result_;
		}
	public void setFloorConnectionSystemName( String value) {
		_floorConnectionSystemName.set(value);
	}
	
	public static final String CORNER_CEILING_CONNECTION_SYSTEM_NAME = "cornerCeilingConnectionSystemName";
	
	public final StringValue _cornerCeilingConnectionSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, CORNER_CEILING_CONNECTION_SYSTEM_NAME);
	
	
	public String getCornerCeilingConnectionSystemName( ) 		{
		
		if (!_cornerCeilingConnectionSystemName.needUpdate())
			return _cornerCeilingConnectionSystemName.get();
		else {
			return _cornerCeilingConnectionSystemName.setDerived( deriveCornerCeilingConnectionSystemName());
		}
	}
	public  String deriveCornerCeilingConnectionSystemName( ) {
			String _result_;
			
			{
				
// The name of the connection system to use in this interior system to connect corner-sections to a ceiling.
_result_ =  "";
			}
			return _result_;
		}
	public void setCornerCeilingConnectionSystemName( String value) {
		_cornerCeilingConnectionSystemName.set(value);
	}
	
	public static final String CORNER_FLOOR_CONNECTION_SYSTEM_NAME = "cornerFloorConnectionSystemName";
	
	public final StringValue _cornerFloorConnectionSystemName = new StringValue(this, false, FieldValue.Protection.EDITABLE, CORNER_FLOOR_CONNECTION_SYSTEM_NAME);
	
	
	public String getCornerFloorConnectionSystemName( ) 		{
		
		if (!_cornerFloorConnectionSystemName.needUpdate())
			return _cornerFloorConnectionSystemName.get();
		else {
			return _cornerFloorConnectionSystemName.setDerived( deriveCornerFloorConnectionSystemName());
		}
	}
	public  String deriveCornerFloorConnectionSystemName( ) {
			String _result_;
			
			{
				
// The name of the connection system to use in this interior system to connect corner-sections to a floor.
_result_ =  "";
			}
			return _result_;
		}
	public void setCornerFloorConnectionSystemName( String value) {
		_cornerFloorConnectionSystemName.set(value);
	}
	
	public static final String CEILING_INSET_TOP = "ceilingInsetTop";
	
	public final FloatValue _ceilingInsetTop = new FloatValue(this, false, FieldValue.Protection.EDITABLE, CEILING_INSET_TOP);
	
	
	public double getCeilingInsetTop( ) 		{
		
		if (!_ceilingInsetTop.needUpdate())
			return _ceilingInsetTop.get();
		else {
			return _ceilingInsetTop.setDerived( deriveCeilingInsetTop());
		}
	}
	public  double deriveCeilingInsetTop( ) {
			double _result_;
			
			{
				
// If the connection system allows to inset the ceiling variant. If that is done, how far must the panels be inset from the ceiling?
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setCeilingInsetTop( double value) {
		_ceilingInsetTop.set(value);
	}
	
	public static final String FLOOR_INSET_BOTTOM = "floorInsetBottom";
	
	public final FloatValue _floorInsetBottom = new FloatValue(this, false, FieldValue.Protection.EDITABLE, FLOOR_INSET_BOTTOM);
	
	
	public double getFloorInsetBottom( ) 		{
		
		if (!_floorInsetBottom.needUpdate())
			return _floorInsetBottom.get();
		else {
			return _floorInsetBottom.setDerived( deriveFloorInsetBottom());
		}
	}
	public  double deriveFloorInsetBottom( ) {
			double _result_;
			
			{
				
// If the connection system allows to inset the floor variant. If that is done, how far must the panels be inset from the floor?
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setFloorInsetBottom( double value) {
		_floorInsetBottom.set(value);
	}
	
	public static final String OUTER_WALLS_MAIN_MATERIAL = "outerWallsMainMaterial";
	
	public final BooleanValue _outerWallsMainMaterial = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, OUTER_WALLS_MAIN_MATERIAL);
	
	
	public boolean isOuterWallsMainMaterial( ) 		{
		
		if (!_outerWallsMainMaterial.needUpdate())
			return _outerWallsMainMaterial.get();
		else {
			return _outerWallsMainMaterial.setDerived( deriveOuterWallsMainMaterial());
		}
	}
	public  boolean deriveOuterWallsMainMaterial( ) {
			boolean _result_;
			
			{
				
// Are the outer side walls of an inset created with the material from the interior system or from the wall decor.
_result_ =  false;
			}
			return _result_;
		}
	public void setOuterWallsMainMaterial( boolean value) {
		_outerWallsMainMaterial.set(value);
	}
	
	public static final String OUTER_WALLS_INSET = "outerWallsInset";
	
	public final FloatValue _outerWallsInset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, OUTER_WALLS_INSET);
	
	
	public double getOuterWallsInset( ) 		{
		
		if (!_outerWallsInset.needUpdate())
			return _outerWallsInset.get();
		else {
			return _outerWallsInset.setDerived( deriveOuterWallsInset());
		}
	}
	public  double deriveOuterWallsInset( ) {
			double _result_;
			
			{
				
// Only when not using finish for the insets, these insets define the location of the insets
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setOuterWallsInset( double value) {
		_outerWallsInset.set(value);
	}
	
	public static final String OUTER_WALLS_INSET_BY_FINISH = "outerWallsInsetByFinish";
	
	public final BooleanValue _outerWallsInsetByFinish = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, OUTER_WALLS_INSET_BY_FINISH);
	
	
	public boolean isOuterWallsInsetByFinish( ) 		{
		
		if (!_outerWallsInsetByFinish.needUpdate())
			return _outerWallsInsetByFinish.get();
		else {
			return _outerWallsInsetByFinish.setDerived( deriveOuterWallsInsetByFinish());
		}
	}
	public  boolean deriveOuterWallsInsetByFinish( ) {
			boolean _result_;
			
			{
				
// Does the inset (top, bottom and front) get their inset defined by the finish used. When using finish the finish inset distance is also defined by the finish.
_result_ =  false;
			}
			return _result_;
		}
	public void setOuterWallsInsetByFinish( boolean value) {
		_outerWallsInsetByFinish.set(value);
	}
	
	public static final String OUTER_WALLS_INSET_AT_BOTTOM = "outerWallsInsetAtBottom";
	
	public final BooleanValue _outerWallsInsetAtBottom = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, OUTER_WALLS_INSET_AT_BOTTOM);
	
	
	public boolean isOuterWallsInsetAtBottom( ) 		{
		
		if (!_outerWallsInsetAtBottom.needUpdate())
			return _outerWallsInsetAtBottom.get();
		else {
			return _outerWallsInsetAtBottom.setDerived( deriveOuterWallsInsetAtBottom());
		}
	}
	public  boolean deriveOuterWallsInsetAtBottom( ) {
			boolean _result_;
			
			{
				
// Apply the top and bottom inset to the end-panels directly. This ignores the ceiling and floor so these can be independently inset
_result_ =  false;
			}
			return _result_;
		}
	public void setOuterWallsInsetAtBottom( boolean value) {
		_outerWallsInsetAtBottom.set(value);
	}
	
	public static final String PLINTH_SYSTEMS = "plinthSystems";
	
	public final RomAggregation<PlinthSystem> _plinthSystems = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, PLINTH_SYSTEMS, new ReferenceValue<PlinthSystem>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<PlinthSystem> getPlinthSystems( ) 		{
		
		if (!_plinthSystems.needUpdate())
			return _plinthSystems;
		else {
			 derivePlinthSystems();
			 return _plinthSystems.updateDone();
		}
	}
	/**
	 * Derives nothing. The plinth systems come only from entries added to the list, and
	 * defaultPlinthSystemName refers to them by id.
	 */
	public  void derivePlinthSystems( ) {
// All plinth systems supported by this interior system.
	}
	
	public static final String DEFAULT_PLINTH_SYSTEM_NAME = "defaultPlinthSystemName";
	
	public final StringValue _defaultPlinthSystemName = new StringValue(this, false, FieldValue.Protection.EVALUATED, DEFAULT_PLINTH_SYSTEM_NAME);
	
	/**
	 * Uses a Product as context, unlike the other evaluated fields, which take a layout.
	 * getFieldValue passes null.
	 */
	public String getDefaultPlinthSystemName( Product param_Product) 		{
		
		if( _defaultPlinthSystemName.isEvaluated() ) {
			return _defaultPlinthSystemName.evaluate(param_Product);
		}
		if (!_defaultPlinthSystemName.isExplicit())
		{
			if ((param_Product != null) || _defaultPlinthSystemName.needUpdate())
				return _defaultPlinthSystemName.setDerived( deriveDefaultPlinthSystemName(param_Product));
		}

		return _defaultPlinthSystemName.get();
	}
		public  String deriveDefaultPlinthSystemName( Product param_Product) {
			String _result_;
			
			{
				
// The name represents the id to be found in the collection.
_result_ =  "";
			}
			return _result_;
		}
	public void setDefaultPlinthSystemName( String value) {
		_defaultPlinthSystemName.set(value);
	}
	
	public static final String SECTION_PLINTH_SUPPORTED = "sectionPlinthSupported";
	
	public final BooleanValue _sectionPlinthSupported = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_SUPPORTED);
	
	
	public boolean isSectionPlinthSupported( ) 		{
		
		if (!_sectionPlinthSupported.needUpdate())
			return _sectionPlinthSupported.get();
		else {
			return _sectionPlinthSupported.setDerived( deriveSectionPlinthSupported());
		}
	}
	public  boolean deriveSectionPlinthSupported( ) {
			boolean _result_;
			
			{
				
// Is it supported to define a plinth for a specific section independent from the plinth of the system.
_result_ =  true;
			}
			return _result_;
		}
	public void setSectionPlinthSupported( boolean value) {
		_sectionPlinthSupported.set(value);
	}
	
	public static final String SECTION_PLINTH_PREFERRED = "sectionPlinthPreferred";
	
	public final BooleanValue _sectionPlinthPreferred = new BooleanValue(this, false, FieldValue.Protection.EVALUATED, SECTION_PLINTH_PREFERRED);
	
	public boolean isSectionPlinthPreferred( InteriorLayout param_InteriorLayout) 		{
		
		if( _sectionPlinthPreferred.isEvaluated() ) {
			return _sectionPlinthPreferred.evaluate(param_InteriorLayout).booleanValue();
		}
		if (!_sectionPlinthPreferred.isExplicit())
		{
			if ((param_InteriorLayout != null) || _sectionPlinthPreferred.needUpdate())
				return _sectionPlinthPreferred.setDerived( deriveSectionPlinthPreferred(param_InteriorLayout));
		}

		return _sectionPlinthPreferred.get();
	}
		/**
		 * Derivation returns false without consulting isSectionPlinthSupported. Keeping the two
		 * consistent is left to whoever sets or evaluates this value.
		 */
		public  boolean deriveSectionPlinthPreferred( InteriorLayout param_InteriorLayout) {
			boolean _result_;
			
			{
				
// If the section plinth is not supported this should also return false, unless the section plinth hands the settings about the plinth.
_result_ =  false;
			}
			return _result_;
		}
	public void setSectionPlinthPreferred( boolean value) {
		_sectionPlinthPreferred.set(value);
	}
	
	public static final String SECTION_PLINTH_HEIGHT = "sectionPlinthHeight";
	
	public final FloatValue _sectionPlinthHeight = new FloatValue(this, false, FieldValue.Protection.EVALUATED, SECTION_PLINTH_HEIGHT);
	
	public double getSectionPlinthHeight( InteriorLayout param_InteriorLayout) 		{
		
		if( _sectionPlinthHeight.isEvaluated() ) {
			return _sectionPlinthHeight.evaluate(param_InteriorLayout).doubleValue();
		}
		if (!_sectionPlinthHeight.isExplicit())
		{
			if ((param_InteriorLayout != null) || _sectionPlinthHeight.needUpdate())
				return _sectionPlinthHeight.setDerived( deriveSectionPlinthHeight(param_InteriorLayout));
		}

		return _sectionPlinthHeight.get();
	}
		/**
		 * The default height of 100 applies only when the value is neither evaluated nor explicit.
		 */
		public  double deriveSectionPlinthHeight( InteriorLayout param_InteriorLayout) {
			double _result_;
			
			{
				
// If the section-plinth is preferred, what height is default for it.
_result_ =  100.0d;
			}
			return _result_;
		}
	public void setSectionPlinthHeight( double value) {
		_sectionPlinthHeight.set(value);
	}
	
	public static final String SECTION_PLINTH_INSET_FRONT = "sectionPlinthInsetFront";
	
	public final FloatValue _sectionPlinthInsetFront = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_INSET_FRONT);
	
	
	public double getSectionPlinthInsetFront( ) 		{
		
		if (!_sectionPlinthInsetFront.needUpdate())
			return _sectionPlinthInsetFront.get();
		else {
			return _sectionPlinthInsetFront.setDerived( deriveSectionPlinthInsetFront());
		}
	}
	public  double deriveSectionPlinthInsetFront( ) {
			double _result_;
			
			{
				
// If the section-plinth is preferred, what is default for it inset from the front.
_result_ =  15.0d;
			}
			return _result_;
		}
	public void setSectionPlinthInsetFront( double value) {
		_sectionPlinthInsetFront.set(value);
	}
	
	public static final String SECTION_PLINTH_SIDE_INSET = "sectionPlinthSideInset";
	
	public final FloatValue _sectionPlinthSideInset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_SIDE_INSET);
	
	
	public double getSectionPlinthSideInset( ) 		{
		
		if (!_sectionPlinthSideInset.needUpdate())
			return _sectionPlinthSideInset.get();
		else {
			return _sectionPlinthSideInset.setDerived( deriveSectionPlinthSideInset());
		}
	}
	public  double deriveSectionPlinthSideInset( ) {
			double _result_;
			
			{
				
// If the section-plinth is preferred, what is default for it inset from both sides.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setSectionPlinthSideInset( double value) {
		_sectionPlinthSideInset.set(value);
	}
	
	public static final String SECTION_PLINTH_INSET_TOP = "sectionPlinthInsetTop";
	
	public final FloatValue _sectionPlinthInsetTop = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_INSET_TOP);
	
	
	public double getSectionPlinthInsetTop( ) 		{
		
		if (!_sectionPlinthInsetTop.needUpdate())
			return _sectionPlinthInsetTop.get();
		else {
			return _sectionPlinthInsetTop.setDerived( deriveSectionPlinthInsetTop());
		}
	}
	public  double deriveSectionPlinthInsetTop( ) {
			double _result_;
			
			{
				
// If the section-plinth is preferred, what is default for it inset from the top.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setSectionPlinthInsetTop( double value) {
		_sectionPlinthInsetTop.set(value);
	}
	
	public static final String SECTION_PLINTH_INSET_BOTTOM = "sectionPlinthInsetBottom";
	
	public final FloatValue _sectionPlinthInsetBottom = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_INSET_BOTTOM);
	
	
	public double getSectionPlinthInsetBottom( ) 		{
		
		if (!_sectionPlinthInsetBottom.needUpdate())
			return _sectionPlinthInsetBottom.get();
		else {
			return _sectionPlinthInsetBottom.setDerived( deriveSectionPlinthInsetBottom());
		}
	}
	public  double deriveSectionPlinthInsetBottom( ) {
			double _result_;
			
			{
				
// If the section-plinth is preferred, what is default for it inset from the bottom.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setSectionPlinthInsetBottom( double value) {
		_sectionPlinthInsetBottom.set(value);
	}
	
	public static final String SECTION_PLINTH_FRONT_HARDWARE = "sectionPlinthFrontHardware";
	
	public final ExternalReferenceValue<HardwareArticle> _sectionPlinthFrontHardware = new ExternalReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_FRONT_HARDWARE, HardwareArticle.class);
	
	
	public HardwareArticle getSectionPlinthFrontHardware( ) 		{
		
		if (!_sectionPlinthFrontHardware.needUpdate())
			return _sectionPlinthFrontHardware.get();
		else {
			return _sectionPlinthFrontHardware.setDerived( deriveSectionPlinthFrontHardware());
		}
	}
	/**
	 * With no explicit value the front hardware is null, so callers must handle a null hardware
	 * article.
	 */
	public  HardwareArticle deriveSectionPlinthFrontHardware( ) {
			HardwareArticle _result_ = null;
			
			{
				
// Front legs attached to the plinth defined at the section level.
_result_ =  null;
			}
			return _result_;
		}
	public void setSectionPlinthFrontHardware( HardwareArticle value) {
		_sectionPlinthFrontHardware.set(value);
	}
	
	public static final String SECTION_PLINTH_REAR_HARDWARE = "sectionPlinthRearHardware";
	
	public final ExternalReferenceValue<HardwareArticle> _sectionPlinthRearHardware = new ExternalReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_REAR_HARDWARE, HardwareArticle.class);
	
	
	public HardwareArticle getSectionPlinthRearHardware( ) 		{
		
		if (!_sectionPlinthRearHardware.needUpdate())
			return _sectionPlinthRearHardware.get();
		else {
			return _sectionPlinthRearHardware.setDerived( deriveSectionPlinthRearHardware());
		}
	}
	/**
	 * With no explicit value the rear hardware is null, so callers must handle a null hardware
	 * article.
	 */
	public  HardwareArticle deriveSectionPlinthRearHardware( ) {
			HardwareArticle _result_ = null;
			
			{
				
// Rear legs attached to the plinth defined at the section level.
_result_ =  null;
			}
			return _result_;
		}
	public void setSectionPlinthRearHardware( HardwareArticle value) {
		_sectionPlinthRearHardware.set(value);
	}
	
	public static final String SECTION_PLINTH_HARDWARE_SIDE_INSET = "sectionPlinthHardwareSideInset";
	
	public final FloatValue _sectionPlinthHardwareSideInset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_HARDWARE_SIDE_INSET);
	
	
	public double getSectionPlinthHardwareSideInset( ) 		{
		
		if (!_sectionPlinthHardwareSideInset.needUpdate())
			return _sectionPlinthHardwareSideInset.get();
		else {
			return _sectionPlinthHardwareSideInset.setDerived( deriveSectionPlinthHardwareSideInset());
		}
	}
	public  double deriveSectionPlinthHardwareSideInset( ) {
			double _result_;
			
			{
				
// The legs get their width from the hardware they use. If that is insufficient for a specific project, what is
// the offset from the outside of the side-panel for the plinth legs.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setSectionPlinthHardwareSideInset( double value) {
		_sectionPlinthHardwareSideInset.set(value);
	}
	
	public static final String SECTION_PLINTH_HARDWARE_FRONT_INSET = "sectionPlinthHardwareFrontInset";
	
	public final FloatValue _sectionPlinthHardwareFrontInset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_HARDWARE_FRONT_INSET);
	
	
	public double getSectionPlinthHardwareFrontInset( ) 		{
		
		if (!_sectionPlinthHardwareFrontInset.needUpdate())
			return _sectionPlinthHardwareFrontInset.get();
		else {
			return _sectionPlinthHardwareFrontInset.setDerived( deriveSectionPlinthHardwareFrontInset());
		}
	}
	public  double deriveSectionPlinthHardwareFrontInset( ) {
			double _result_;
			
			{
				
// Offset for the front-legs relative to the start of the section-plinth. This can be used on bottom sections in combination with a plinth that is placed at the inside of the
// interior system. If the plinth is placed far inside the interior system, ass the distance to the frontside of the panel for the hardware to be at the front of the plinth.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setSectionPlinthHardwareFrontInset( double value) {
		_sectionPlinthHardwareFrontInset.set(value);
	}
	
	public static final String SECTION_PLINTH_HARDWARE_REAR_INSET = "sectionPlinthHardwareRearInset";
	
	public final FloatValue _sectionPlinthHardwareRearInset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_HARDWARE_REAR_INSET);
	
	
	public double getSectionPlinthHardwareRearInset( ) 		{
		
		if (!_sectionPlinthHardwareRearInset.needUpdate())
			return _sectionPlinthHardwareRearInset.get();
		else {
			return _sectionPlinthHardwareRearInset.setDerived( deriveSectionPlinthHardwareRearInset());
		}
	}
	public  double deriveSectionPlinthHardwareRearInset( ) {
			double _result_;
			
			{
				
// Offset for the rear-legs relative to the end of the section-plinth. This can be used on bottom sections in combination with a plinth that is placed at the inside of the
// interior system. If the plinth is placed far inside the interior system, ass the distance to the back of the panel for the hardware to be at the end of the plinth.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setSectionPlinthHardwareRearInset( double value) {
		_sectionPlinthHardwareRearInset.set(value);
	}
	
	public static final String SECTION_PLINTH_LEG_DISTRIBUTION = "sectionPlinthLegDistribution";
	
	public final ReferenceValue<Distribution> _sectionPlinthLegDistribution = new ReferenceValue<>(this, false, FieldValue.Protection.EDITABLE, SECTION_PLINTH_LEG_DISTRIBUTION);
	
	
	public Distribution getSectionPlinthLegDistribution( ) 		{
		
		if (!_sectionPlinthLegDistribution.needUpdate())
			return _sectionPlinthLegDistribution.get();
		else {
			return _sectionPlinthLegDistribution.setDerived( deriveSectionPlinthLegDistribution());
		}
	}
	public  Distribution deriveSectionPlinthLegDistribution( ) {
			Distribution _result_ = null;
			
			{
				// The current value is kept when present, so a distribution set through
				// setSectionPlinthLegDistribution survives re-derivation. Only an empty field
				// falls back to the built-in distribution.
				_result_ = _sectionPlinthLegDistribution.get();
				
// If no value is given on the section otherwise use this one.
				
				if( _result_ == null )
				{
					// A new Distribution is created on each derivation with an empty field. The
					// getter stores it through setDerived, so later calls return the same instance
					// until the field needs an update again.
					_result_ = new Distribution( _model, null, 2, 100.0d, 1000.0d, 1.0d, 0, 0.0d);
				}
			}
			return _result_;
		}
	public void setSectionPlinthLegDistribution( Distribution value) {
		_sectionPlinthLegDistribution.set(value);
	}
	
	public static final String FRONT_AREA_SUPPORTED = "frontAreaSupported";
	
	public final BooleanValue _frontAreaSupported = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, FRONT_AREA_SUPPORTED);
	
	
	public boolean isFrontAreaSupported( ) 		{
		
		if (!_frontAreaSupported.needUpdate())
			return _frontAreaSupported.get();
		else {
			return _frontAreaSupported.setDerived( deriveFrontAreaSupported());
		}
	}
	public  boolean deriveFrontAreaSupported( ) {
			boolean _result_;
			
			{
				
// When the front area is supported the secondary-layouting become available for use in the design.
_result_ =  false;
			}
			return _result_;
		}
	public void setFrontAreaSupported( boolean value) {
		_frontAreaSupported.set(value);
	}
	
	public static final String AUTO_MAXIMUM_SINGLE_DOOR_WIDTH = "autoMaximumSingleDoorWidth";
	
	public final FloatValue _autoMaximumSingleDoorWidth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, AUTO_MAXIMUM_SINGLE_DOOR_WIDTH);
	
	
	public double getAutoMaximumSingleDoorWidth( ) 		{
		
		if (!_autoMaximumSingleDoorWidth.needUpdate())
			return _autoMaximumSingleDoorWidth.get();
		else {
			return _autoMaximumSingleDoorWidth.setDerived( deriveAutoMaximumSingleDoorWidth());
		}
	}
	/**
	 * The default of 800 applies until a value is set or the field is re-derived.
	 */
	public  double deriveAutoMaximumSingleDoorWidth( ) {
			double _result_;
			
			{
				
// Below this size the single version is used, when used in a 2x1 the single door cannot be larger than this formula applied to the
// opening size.
_result_ =  800.0d;
			}
			return _result_;
		}
	public void setAutoMaximumSingleDoorWidth( double value) {
		_autoMaximumSingleDoorWidth.set(value);
	}
	
	public static final String CORNER_PANEL_TYPE = "cornerPanelType";
	
	public final EnumValue<CornerPanelType> _cornerPanelType = new EnumValue<>(this, false, FieldValue.Protection.EDITABLE, CORNER_PANEL_TYPE, CornerPanelType.class);
	
	
	public CornerPanelType getCornerPanelType( ) 		{
		
		if (!_cornerPanelType.needUpdate())
			return _cornerPanelType.get();
		else {
			return _cornerPanelType.setDerived( deriveCornerPanelType());
		}
	}
	/**
	 * MOLDED is the derived default. SPLIT must be set explicitly.
	 */
	public  CornerPanelType deriveCornerPanelType( ) {
			CornerPanelType _result_ = null;
			
			{
				
// What type of corner-panel is supported.
_result_ =  CornerPanelType.MOLDED;
			}
			return _result_;
		}
	public void setCornerPanelType( CornerPanelType value) {
		_cornerPanelType.set(value);
	}
	
	public static final String CORNER_PANEL_OFFSET = "cornerPanelOffset";
	
	public final FloatValue _cornerPanelOffset = new FloatValue(this, false, FieldValue.Protection.EDITABLE, CORNER_PANEL_OFFSET);
	
	
	public double getCornerPanelOffset( ) 		{
		
		if (!_cornerPanelOffset.needUpdate())
			return _cornerPanelOffset.get();
		else {
			return _cornerPanelOffset.setDerived( deriveCornerPanelOffset());
		}
	}
	/**
	 * The default reserves 300 for a corner when nothing else is set.
	 */
	public  double deriveCornerPanelOffset( ) {
			double _result_;
			
			{
				
// How much space is reserved to a corner when using sliding doors.
_result_ =  300.0d;
			}
			return _result_;
		}
	public void setCornerPanelOffset( double value) {
		_cornerPanelOffset.set(value);
	}
	
	public static final String CORNER_PANEL_RADIUS = "cornerPanelRadius";
	
	public final FloatValue _cornerPanelRadius = new FloatValue(this, false, FieldValue.Protection.EDITABLE, CORNER_PANEL_RADIUS);
	
	
	public double getCornerPanelRadius( ) 		{
		
		if (!_cornerPanelRadius.needUpdate())
			return _cornerPanelRadius.get();
		else {
			return _cornerPanelRadius.setDerived( deriveCornerPanelRadius());
		}
	}
	/**
	 * The default radius is 100.
	 */
	public  double deriveCornerPanelRadius( ) {
			double _result_;
			
			{
				
// Radius of the corner panel.
_result_ =  100.0d;
			}
			return _result_;
		}
	public void setCornerPanelRadius( double value) {
		_cornerPanelRadius.set(value);
	}
	
	public static final String CORNER_MINIMUM_DOOR_OPENING = "cornerMinimumDoorOpening";
	
	public final IntValue _cornerMinimumDoorOpening = new IntValue(this, false, FieldValue.Protection.EDITABLE, CORNER_MINIMUM_DOOR_OPENING);
	
	
	public int getCornerMinimumDoorOpening( ) 		{
		
		if (!_cornerMinimumDoorOpening.needUpdate())
			return _cornerMinimumDoorOpening.get();
		else {
			// The value is in millimetres, and 0 disables the limit, as the derive comment states.
			// Negative values are not rejected here.
			return _cornerMinimumDoorOpening.setDerived( deriveCornerMinimumDoorOpening());
		}
	}
	public  int deriveCornerMinimumDoorOpening( ) {
			int _result_;
			
			{
				
// Minimum opening size per door on a corner in mm. If value is 0 the limit is ignored.
// In case of multiple doors, a folding is enforced and this value can be used to limit the doors being too broad.
_result_ =  0;
			}
			return _result_;
		}
	public void setCornerMinimumDoorOpening( int value) {
		_cornerMinimumDoorOpening.set(value);
	}
	
	public static final String DEFAULT_GRID_HOLE_COUNT = "defaultGridHoleCount";
	
	public final IntValue _defaultGridHoleCount = new IntValue(this, false, FieldValue.Protection.EVALUATED, DEFAULT_GRID_HOLE_COUNT);
	
	/**
	 * A non-null layout always re-derives. The int result of an evaluated expression is narrowed
	 * with intValue.
	 */
	public int getDefaultGridHoleCount( InteriorLayout param_InteriorLayout) 		{
		
		if( _defaultGridHoleCount.isEvaluated() ) {
			// The expression result is truncated to an int by intValue, so a fractional result
			// loses its fraction.
			return _defaultGridHoleCount.evaluate(param_InteriorLayout).intValue();
		}
		if (!_defaultGridHoleCount.isExplicit())
		{
			if ((param_InteriorLayout != null) || _defaultGridHoleCount.needUpdate())
				return _defaultGridHoleCount.setDerived( deriveDefaultGridHoleCount(param_InteriorLayout));
		}

		return _defaultGridHoleCount.get();
	}
		public  int deriveDefaultGridHoleCount( InteriorLayout param_InteriorLayout) {
			int _result_;
			
			{
				
// To manage default holes, the number of holes must be given. If the grid-track is below this size.
_result_ =  0;
			}
			return _result_;
		}
	public void setDefaultGridHoleCount( int value) {
		_defaultGridHoleCount.set(value);
	}
	
	public static final String DRAWER_AREA_WALLS_IGNORE_SLIDING_DOORS = "drawerAreaWallsIgnoreSlidingDoors";
	
	public final BooleanValue _drawerAreaWallsIgnoreSlidingDoors = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, DRAWER_AREA_WALLS_IGNORE_SLIDING_DOORS);
	
	
	public boolean isDrawerAreaWallsIgnoreSlidingDoors( ) 		{
		
		if (!_drawerAreaWallsIgnoreSlidingDoors.needUpdate())
			return _drawerAreaWallsIgnoreSlidingDoors.get();
		else {
			return _drawerAreaWallsIgnoreSlidingDoors.setDerived( deriveDrawerAreaWallsIgnoreSlidingDoors());
		}
	}
	public  boolean deriveDrawerAreaWallsIgnoreSlidingDoors( ) {
			boolean _result_;
			
			{
				
// When walls are automatically inserted in the drawer area, ignore the left and right sliding doors and place the
// side-insets at the allowed faces of the handle or overlays the side-panels.
_result_ =  false;
			}
			return _result_;
		}
	public void setDrawerAreaWallsIgnoreSlidingDoors( boolean value) {
		_drawerAreaWallsIgnoreSlidingDoors.set(value);
	}
	
	public static final String HALF_SHELF_CUSTOM_OPERATION_CODE = "halfShelfCustomOperationCode";
	
	public final StringValue _halfShelfCustomOperationCode = new StringValue(this, false, FieldValue.Protection.EDITABLE, HALF_SHELF_CUSTOM_OPERATION_CODE);
	
	
	public String getHalfShelfCustomOperationCode( ) 		{
		
		if (!_halfShelfCustomOperationCode.needUpdate())
			return _halfShelfCustomOperationCode.get();
		else {
			return _halfShelfCustomOperationCode.setDerived( deriveHalfShelfCustomOperationCode());
		}
	}
	public  String deriveHalfShelfCustomOperationCode( ) {
			String _result_;
			
			{
				
// Custom operation code to use to CNC the laminated and compact sheets of a half-shelf.
// The shelf can have half-holes for connecting the other part.
_result_ =  "halfShelf";
			}
			return _result_;
		}
	/**
	 * Stored as given. Null or empty is not rejected here.
	 */
	public void setHalfShelfCustomOperationCode( String value) {
		_halfShelfCustomOperationCode.set(value);
	}
	
	public static final String END_PANEL_DEPTH = "endPanelDepth";
	
	public final FloatValue _endPanelDepth = new FloatValue(this, false, FieldValue.Protection.EDITABLE, END_PANEL_DEPTH);
	
	
	public double getEndPanelDepth( ) 		{
		
		if (!_endPanelDepth.needUpdate())
			return _endPanelDepth.get();
		else {
			return _endPanelDepth.setDerived( deriveEndPanelDepth());
		}
	}
	public  double deriveEndPanelDepth( ) {
			double _result_;
			
			{
				
// The depth of the end-panels.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setEndPanelDepth( double value) {
		_endPanelDepth.set(value);
	}
	
	public static final String END_PANEL_GRAIN = "endPanelGrain";
	
	public final EnumValue<Grain> _endPanelGrain = new EnumValue<>(this, false, FieldValue.Protection.EVALUATED, END_PANEL_GRAIN, Grain.class);
	
	/**
	 * Uses the design panel as context. A non-null panel forces re-derivation on each call unless
	 * the value is explicit or evaluated.
	 */
	public Grain getEndPanelGrain( DesignPanel param_DesignPanel) 		{
		
		if( _endPanelGrain.isEvaluated() ) {
			return _endPanelGrain.evaluate(param_DesignPanel);
		}
		if (!_endPanelGrain.isExplicit())
		{
			// Any non-null panel re-derives and stores the result, replacing the cached grain.
			if ((param_DesignPanel != null) || _endPanelGrain.needUpdate())
				return _endPanelGrain.setDerived( deriveEndPanelGrain(param_DesignPanel));
		}

		return _endPanelGrain.get();
	}
		/**
		 * Derivation always gives VERTICAL grain and ignores the panel.
		 */
		public  Grain deriveEndPanelGrain( DesignPanel param_DesignPanel) {
			Grain _result_ = null;
			
			{
				
// The direction in which the grain-pattern goes.
_result_ =  Grain.VERTICAL;
			}
			return _result_;
		}
	public void setEndPanelGrain( Grain value) {
		_endPanelGrain.set(value);
	}
	
	public static final String END_PANEL_REAR_EDGEBAND = "endPanelRearEdgeband";
	
	public final BooleanValue _endPanelRearEdgeband = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, END_PANEL_REAR_EDGEBAND);
	
	
	public boolean isEndPanelRearEdgeband( ) 		{
		
		if (!_endPanelRearEdgeband.needUpdate())
			return _endPanelRearEdgeband.get();
		else {
			return _endPanelRearEdgeband.setDerived( deriveEndPanelRearEdgeband());
		}
	}
	public  boolean deriveEndPanelRearEdgeband( ) {
			boolean _result_;
			
			{
				
// Should an edgeband be placed at the rear (long-side) of the rear-panel.
// When enabled it is placed at the given size of the end panel. So when a panel has overhang the edgeband is placed accordingly.
_result_ =  false;
			}
			return _result_;
		}
	public void setEndPanelRearEdgeband( boolean value) {
		_endPanelRearEdgeband.set(value);
	}
	
	public static final String END_PANEL_SIDE_EDGEBAND = "endPanelSideEdgeband";
	
	public final BooleanValue _endPanelSideEdgeband = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, END_PANEL_SIDE_EDGEBAND);
	
	
	public boolean isEndPanelSideEdgeband( ) 		{
		
		if (!_endPanelSideEdgeband.needUpdate())
			return _endPanelSideEdgeband.get();
		else {
			return _endPanelSideEdgeband.setDerived( deriveEndPanelSideEdgeband());
		}
	}
	public  boolean deriveEndPanelSideEdgeband( ) {
			boolean _result_;
			
			{
				
// Should an edgeband be placed at the side (short-side) of the end-panel.
_result_ =  false;
			}
			return _result_;
		}
	public void setEndPanelSideEdgeband( boolean value) {
		_endPanelSideEdgeband.set(value);
	}
	
	public static final String END_PANEL_SPLIT_SIZE = "endPanelSplitSize";
	
	public final FloatValue _endPanelSplitSize = new FloatValue(this, false, FieldValue.Protection.EDITABLE, END_PANEL_SPLIT_SIZE);
	
	
	public double getEndPanelSplitSize( ) 		{
		
		if (!_endPanelSplitSize.needUpdate())
			return _endPanelSplitSize.get();
		else {
			return _endPanelSplitSize.setDerived( deriveEndPanelSplitSize());
		}
	}
	public  double deriveEndPanelSplitSize( ) {
			// A value of 0 means the split feature is off, as the derive comment states. Any
			// positive value sets the size beyond which an extra split is made.
			double _result_;
			
			{
				
// The maximum size of an end panel. Beyond this an extra split is created in the end-panel.
// This can be used to separate the overhang in a different sheet.
// If the value is 0 this feature is not supported.
_result_ =  0.0d;
			}
			return _result_;
		}
	public void setEndPanelSplitSize( double value) {
		_endPanelSplitSize.set(value);
	}
	
	public static final String TEMPLATES = "templates";
	
	public final RomAggregation<VerdeelRuimteTemplate> _templates = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, TEMPLATES, new ReferenceValue<VerdeelRuimteTemplate>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<VerdeelRuimteTemplate> getTemplates( ) 		{
		
		if (!_templates.needUpdate())
			return _templates;
		else {
			 deriveTemplates();
			 return _templates.updateDone();
		}
	}
	/**
	 * Derives nothing, so the templates list holds only entries added from outside.
	 */
	public  void deriveTemplates( ) {
	}
	
	public static final String DEFAULT_LAYOUT_CABINET_TEMPLATE = "defaultLayoutCabinetTemplate";
	
	public final StringValue _defaultLayoutCabinetTemplate = new StringValue(this, false, FieldValue.Protection.EDITABLE, DEFAULT_LAYOUT_CABINET_TEMPLATE);
	
	
	public String getDefaultLayoutCabinetTemplate( ) 		{
		
		if (!_defaultLayoutCabinetTemplate.needUpdate())
			return _defaultLayoutCabinetTemplate.get();
		else {
			return _defaultLayoutCabinetTemplate.setDerived( deriveDefaultLayoutCabinetTemplate());
		}
	}
	public  String deriveDefaultLayoutCabinetTemplate( ) {
			String _result_;
			
			{
				
// The default layout cabinet name to use in case a layout box is found.
_result_ =  "";
			}
			return _result_;
		}
	public void setDefaultLayoutCabinetTemplate( String value) {
		_defaultLayoutCabinetTemplate.set(value);
	}
	
	public static final String OUTER_LAYOUT_CABINET_TEMPLATE = "outerLayoutCabinetTemplate";
	
	public final StringValue _outerLayoutCabinetTemplate = new StringValue(this, false, FieldValue.Protection.EDITABLE, OUTER_LAYOUT_CABINET_TEMPLATE);
	
	
	public String getOuterLayoutCabinetTemplate( ) 		{
		
		if (!_outerLayoutCabinetTemplate.needUpdate())
			return _outerLayoutCabinetTemplate.get();
		else {
			return _outerLayoutCabinetTemplate.setDerived( deriveOuterLayoutCabinetTemplate());
		}
	}
	/**
	 * Falls back to the default layout cabinet template. This value is cached separately, so
	 * changing the default later does not change an already derived value until this field needs
	 * an update.
	 */
	public  String deriveOuterLayoutCabinetTemplate( ) {
			String _result_;
			
			{
				
// The layout cabinet to use if the parent layout is the cabinet.
_result_ =  getDefaultLayoutCabinetTemplate();
			}
			return _result_;
		}
	public void setOuterLayoutCabinetTemplate( String value) {
		_outerLayoutCabinetTemplate.set(value);
	}
	
	public static final String DEFAULT_CORNER_CABINET_TEMPLATE = "defaultCornerCabinetTemplate";
	
	public final StringValue _defaultCornerCabinetTemplate = new StringValue(this, false, FieldValue.Protection.EDITABLE, DEFAULT_CORNER_CABINET_TEMPLATE);
	
	
	public String getDefaultCornerCabinetTemplate( ) 		{
		
		if (!_defaultCornerCabinetTemplate.needUpdate())
			return _defaultCornerCabinetTemplate.get();
		else {
			return _defaultCornerCabinetTemplate.setDerived( deriveDefaultCornerCabinetTemplate());
		}
	}
	public  String deriveDefaultCornerCabinetTemplate( ) {
			String _result_;
			
			{
				
// The default layout cabinet name to use in case a corner-layout box is found.
_result_ =  "";
			}
			return _result_;
		}
	public void setDefaultCornerCabinetTemplate( String value) {
		_defaultCornerCabinetTemplate.set(value);
	}
	
	public static final String EXTRA_PANEL_SIZE = "extraPanelSize";
	
	public final Vector3dValue _extraPanelSize = new Vector3dValue(this, false, FieldValue.Protection.EDITABLE, EXTRA_PANEL_SIZE);
	
	
	public Vector3D getExtraPanelSize( ) 		{
		
		if (!_extraPanelSize.needUpdate())
			return _extraPanelSize.get();
		else {
			return _extraPanelSize.setDerived( deriveExtraPanelSize());
		}
	}
	public  Vector3D deriveExtraPanelSize( ) {
			Vector3D _result_;
			
			{
				
// By default no extra panel size. In some cases for a total diameter, an extra size is needed.
// 4 external sides of the rotated shapes (top, left, right and bottom).
// Typical manufacturing has these cuts placed on a bandsaw. (Z=0).
_result_ =  Vector3D.ZERO;
			}
			return _result_;
		}
	public void setExtraPanelSize( Vector3D value) {
		_extraPanelSize.set(value);
	}
	
	public static final String EXTRA_PANEL_FINISH_LONG_SIDES = "extraPanelFinishLongSides";
	
	public final IntValue _extraPanelFinishLongSides = new IntValue(this, false, FieldValue.Protection.EDITABLE, EXTRA_PANEL_FINISH_LONG_SIDES);
	
	
	public int getExtraPanelFinishLongSides( ) 		{
		
		if (!_extraPanelFinishLongSides.needUpdate())
			return _extraPanelFinishLongSides.get();
		else {
			return _extraPanelFinishLongSides.setDerived( deriveExtraPanelFinishLongSides());
		}
	}
	/**
	 * The default is 0. The value is an int count and is not range-checked here.
	 */
	public  int deriveExtraPanelFinishLongSides( ) {
			int _result_;
			
			{
				
// The number of sides (1st long-side and 2 short-sides) if the layout and extra-panel has finish or not.
// The 1st long side is the side in the direction. Also the first short-side of the layout section.
// This is used to identify the total size of a layouted section and the panels
// needed to cover the area surrounding the root panels. These are typically connected to the side-panels.
// In case of rotation or mirroring positional changes are applied. Left side or right. So the short-side that is sheared.
// The band-saw in its most simple setup will cut with the non-sheared side away from the blade and the saw-band in the saw.
_result_ =  0;
			}
			return _result_;
		}
	public void setExtraPanelFinishLongSides( int value) {
		_extraPanelFinishLongSides.set(value);
	}
	
	public static final String EXTRA_PANEL_FINISH_SHORT_SIDES = "extraPanelFinishShortSides";
	
	public final IntValue _extraPanelFinishShortSides = new IntValue(this, false, FieldValue.Protection.EDITABLE, EXTRA_PANEL_FINISH_SHORT_SIDES);
	
	
	public int getExtraPanelFinishShortSides( ) 		{
		
		if (!_extraPanelFinishShortSides.needUpdate())
			return _extraPanelFinishShortSides.get();
		else {
			return _extraPanelFinishShortSides.setDerived( deriveExtraPanelFinishShortSides());
		}
	}
	/**
	 * The default is 0, and the value is not range-checked here.
	 */
	public  int deriveExtraPanelFinishShortSides( ) {
			int _result_;
			
			{
				
// The number of sides (1st long-side and 2 short-sides) if the layout and extra-panel has finish or not.
// The 1st long side is the side in the direction. Also the first short-side of the layout section.
// This is used to identify the total size of a layouted section and the panels
// needed to cover the area surrounding the root panels. These are typically connected to the side-panels.
// In case of rotation or mirroring positional changes are applied. Left side or right. So the short-side that is sheared.
// The band-saw in its most simple setup will cut with the non-sheared side away from the blade and the saw-band in the saw.
_result_ =  0;
			}
			return _result_;
		}
	public void setExtraPanelFinishShortSides( int value) {
		_extraPanelFinishShortSides.set(value);
	}
	
	public static final String INTERIOR_PRICE_COMPONENTS = "interiorPriceComponents";
	
	public final RomAggregation<InteriorPriceComponent> _interiorPriceComponents = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, INTERIOR_PRICE_COMPONENTS, new ReferenceValue<InteriorPriceComponent>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<InteriorPriceComponent> getInteriorPriceComponents( ) 		{
		
		if (!_interiorPriceComponents.needUpdate())
			return _interiorPriceComponents;
		else {
			 deriveInteriorPriceComponents();
			 return _interiorPriceComponents.updateDone();
		}
	}
	/**
	 * Derives nothing. Any interior price components come only from entries added to the list.
	 */
	public  void deriveInteriorPriceComponents( ) {
// Additional costs for the interior besides its base-price; these are set on the interior and included at the very end.
	}
	
	public static final String CABINET_LAYOUT_PRICE_COMPONENTS = "cabinetLayoutPriceComponents";
	
	public final RomAggregation<InteriorPriceComponent> _cabinetLayoutPriceComponents = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CABINET_LAYOUT_PRICE_COMPONENTS, new ReferenceValue<InteriorPriceComponent>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<InteriorPriceComponent> getCabinetLayoutPriceComponents( ) 		{
		
		if (!_cabinetLayoutPriceComponents.needUpdate())
			return _cabinetLayoutPriceComponents;
		else {
			 deriveCabinetLayoutPriceComponents();
			 return _cabinetLayoutPriceComponents.updateDone();
		}
	}
	/**
	 * Derives nothing, so the list stays as filled from outside.
	 */
	public  void deriveCabinetLayoutPriceComponents( ) {
	}
	
	public static final String CABINET_PRICE_COMPONENTS = "cabinetPriceComponents";
	
	public final RomAggregation<InteriorPriceComponent> _cabinetPriceComponents = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CABINET_PRICE_COMPONENTS, new ReferenceValue<InteriorPriceComponent>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<InteriorPriceComponent> getCabinetPriceComponents( ) 		{
		
		if (!_cabinetPriceComponents.needUpdate())
			return _cabinetPriceComponents;
		else {
			 deriveCabinetPriceComponents();
			 return _cabinetPriceComponents.updateDone();
		}
	}
	/**
	 * Derives nothing, so the list stays as filled from outside.
	 */
	public  void deriveCabinetPriceComponents( ) {
	}
	
	public static final String CORNER_CABINET_PRICE_COMPONENTS = "cornerCabinetPriceComponents";
	
	public final RomAggregation<InteriorPriceComponent> _cornerCabinetPriceComponents = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CORNER_CABINET_PRICE_COMPONENTS, new ReferenceValue<InteriorPriceComponent>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<InteriorPriceComponent> getCornerCabinetPriceComponents( ) 		{
		
		if (!_cornerCabinetPriceComponents.needUpdate())
			return _cornerCabinetPriceComponents;
		else {
			 deriveCornerCabinetPriceComponents();
			 return _cornerCabinetPriceComponents.updateDone();
		}
	}
	/**
	 * Derives nothing, so the list stays as filled from outside.
	 */
	public  void deriveCornerCabinetPriceComponents( ) {
	}
	
	public static final String PANEL_PRICE_CALCULATOR_USED = "panelPriceCalculatorUsed";
	
	public final BooleanValue _panelPriceCalculatorUsed = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, PANEL_PRICE_CALCULATOR_USED);
	
	
	public boolean isPanelPriceCalculatorUsed( ) 		{
		
		if (!_panelPriceCalculatorUsed.needUpdate())
			return _panelPriceCalculatorUsed.get();
		else {
			return _panelPriceCalculatorUsed.setDerived( derivePanelPriceCalculatorUsed());
		}
	}
	/**
	 * Off by default. When this is off, panelPriceComponents are not used for panel pricing
	 * according to the field comment.
	 */
	public  boolean derivePanelPriceCalculatorUsed( ) {
			boolean _result_;
			
			{
				
// Is the price of the panels calculated using components. This is a depth and width component added together.
_result_ =  false;
			}
			return _result_;
		}
	public void setPanelPriceCalculatorUsed( boolean value) {
		_panelPriceCalculatorUsed.set(value);
	}
	
	public static final String PANEL_PRICE_COMPONENTS = "panelPriceComponents";
	
	public final RomAggregation<InteriorPriceComponent> _panelPriceComponents = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, PANEL_PRICE_COMPONENTS, new ReferenceValue<InteriorPriceComponent>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<InteriorPriceComponent> getPanelPriceComponents( ) 		{
		
		if (!_panelPriceComponents.needUpdate())
			return _panelPriceComponents;
		else {
			 derivePanelPriceComponents();
			 return _panelPriceComponents.updateDone();
		}
	}
	public  void derivePanelPriceComponents( ) {
// The components used to calculate the price of panels.
	}
	
	public static final String INCLUDE_FUNCTIONAL_HARDWARE_PRICES = "includeFunctionalHardwarePrices";
	
	public final BooleanValue _includeFunctionalHardwarePrices = new BooleanValue(this, false, FieldValue.Protection.EDITABLE, INCLUDE_FUNCTIONAL_HARDWARE_PRICES);
	
	
	public boolean isIncludeFunctionalHardwarePrices( ) 		{
		
		if (!_includeFunctionalHardwarePrices.needUpdate())
			return _includeFunctionalHardwarePrices.get();
		else {
			return _includeFunctionalHardwarePrices.setDerived( deriveIncludeFunctionalHardwarePrices());
		}
	}
	public  boolean deriveIncludeFunctionalHardwarePrices( ) {
			boolean _result_;
			
			{
				
// Is functional hardware included in the hardware prices.
_result_ =  false;
			}
			return _result_;
		}
	public void setIncludeFunctionalHardwarePrices( boolean value) {
		_includeFunctionalHardwarePrices.set(value);
	}
	
	public static final String GEOMETRY_PATH_PREFIX = "geometryPathPrefix";
	
	public final StringValue _geometryPathPrefix = new StringValue(this, false, FieldValue.Protection.EDITABLE, GEOMETRY_PATH_PREFIX);
	
	
	public String getGeometryPathPrefix( ) 		{
		
		if (!_geometryPathPrefix.needUpdate())
			return _geometryPathPrefix.get();
		else {
			return _geometryPathPrefix.setDerived( deriveGeometryPathPrefix());
		}
	}
	/**
	 * An empty prefix by default, so geometry paths are used as requested.
	 */
	public  String deriveGeometryPathPrefix( ) {
			String _result_;
			
			{
				
// Prepend this path to all geometry files/blocks requested through the interior system.
_result_ =  "";
			}
			return _result_;
		}
	public void setGeometryPathPrefix( String value) {
		_geometryPathPrefix.set(value);
	}
	
	public static final String SYSTEM_OPTIONS = "systemOptions";
	
	public final RomAggregation<Option> _systemOptions = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, SYSTEM_OPTIONS, new ReferenceValue<Option>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<Option> getSystemOptions( ) 		{
		
		if (!_systemOptions.needUpdate())
			return _systemOptions;
		else {
			 deriveSystemOptions();
			 return _systemOptions.updateDone();
		}
	}
	/**
	 * Derives nothing. Only options added to the list are returned.
	 */
	public  void deriveSystemOptions( ) {
// The options allowed to be applied on the interior system.
	}
	
	public static final String CABINET_OPTIONS = "cabinetOptions";
	
	public final RomAggregation<Option> _cabinetOptions = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CABINET_OPTIONS, new ReferenceValue<Option>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<Option> getCabinetOptions( ) 		{
		
		if (!_cabinetOptions.needUpdate())
			return _cabinetOptions;
		else {
			 deriveCabinetOptions();
			 return _cabinetOptions.updateDone();
		}
	}
	/**
	 * Derives nothing. Only options added to the list are returned.
	 */
	public  void deriveCabinetOptions( ) {
// The options allowed to be applied on a cabinet.
	}
	
	public static final String DEFAULT_OPTIONS = "defaultOptions";
	
	/**
	 * Protection is DERIVED and there is no setter, so this value comes only from
	 * deriveDefaultOptions or from what the field already holds.
	 */
	public final ReferenceValue<OptionSupport> _defaultOptions = new ReferenceValue<>(this, false, FieldValue.Protection.DERIVED, DEFAULT_OPTIONS);
	
	
	public OptionSupport getDefaultOptions( ) 		{
		
		if (!_defaultOptions.needUpdate())
			return _defaultOptions.get();
		else {
			return _defaultOptions.setDerived( deriveDefaultOptions());
		}
	}
	public  OptionSupport deriveDefaultOptions( ) {
			OptionSupport _result_ = null;
			
			{
				// The stored value is read first, so a set or earlier derived OptionSupport is
				// kept. A new one is built only when nothing is stored yet.
				_result_ = _defaultOptions.get();
				
// The default options for the interior system.
				
				if( _result_ == null )
				{
					// Each call with nothing stored builds a new OptionSupport. It is kept only
					// because getDefaultOptions stores the result through setDerived. Calling this
					// derive method directly twice gives two different objects.
					_result_ = new OptionSupport( _model, null);
				}
			}
			return _result_;
		}
	
	public static final String INTERIOR_PARTS = "interiorParts";
	
	public final RomAggregation<PartDefinition> _interiorParts = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, INTERIOR_PARTS, new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<PartDefinition> getInteriorParts( ) 		{
		
		if (!_interiorParts.needUpdate())
			return _interiorParts;
		else {
			 deriveInteriorParts();
			 return _interiorParts.updateDone();
		}
	}
	/**
	 * Derives nothing. The list holds only parts added from outside.
	 */
	public  void deriveInteriorParts( ) {
// List of parts defined at the interior level besides the regular accessories, door and drawers.
// These are specified under 'Options' as defined in the interior system of the interior.
	}
	
	public static final String INTERIOR_SECTION_PARTS = "interiorSectionParts";
	
	public final RomAggregation<PartDefinition> _interiorSectionParts = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, INTERIOR_SECTION_PARTS, new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<PartDefinition> getInteriorSectionParts( ) 		{
		
		if (!_interiorSectionParts.needUpdate())
			return _interiorSectionParts;
		else {
			 deriveInteriorSectionParts();
			 return _interiorSectionParts.updateDone();
		}
	}
	/**
	 * Derives nothing. The list holds only parts added from outside.
	 */
	public  void deriveInteriorSectionParts( ) {
// List of parts that can be applied per section.
	}
	
	public static final String CABINET_LAYOUT_PARTS = "cabinetLayoutParts";
	
	public final RomAggregation<PartDefinition> _cabinetLayoutParts = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CABINET_LAYOUT_PARTS, new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<PartDefinition> getCabinetLayoutParts( ) 		{
		
		if (!_cabinetLayoutParts.needUpdate())
			return _cabinetLayoutParts;
		else {
			 deriveCabinetLayoutParts();
			 return _cabinetLayoutParts.updateDone();
		}
	}
	/**
	 * Derives nothing. The list holds only parts added from outside.
	 */
	public  void deriveCabinetLayoutParts( ) {
// List of parts that can be applied per cabinet to divide the cabinet into parts. This is part of
// the cabinet layout.
	}
	
	public static final String CABINET_PARTS = "cabinetParts";
	
	public final RomAggregation<PartDefinition> _cabinetParts = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CABINET_PARTS, new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<PartDefinition> getCabinetParts( ) 		{
		
		if (!_cabinetParts.needUpdate())
			return _cabinetParts;
		else {
			 deriveCabinetParts();
			 return _cabinetParts.updateDone();
		}
	}
	/**
	 * Derives nothing. The list holds only parts added from outside.
	 */
	public  void deriveCabinetParts( ) {
// List of parts defined at the cabinet level besides the layout, regular accessories, door and drawers.
// These are specified under 'Options' as defined in the interior system of the interior.
	}
	
	public static final String CORNER_PARTS = "cornerParts";
	
	public final RomAggregation<PartDefinition> _cornerParts = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, CORNER_PARTS, new ReferenceValue<PartDefinition>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<PartDefinition> getCornerParts( ) 		{
		
		if (!_cornerParts.needUpdate())
			return _cornerParts;
		else {
			 deriveCornerParts();
			 return _cornerParts.updateDone();
		}
	}
	/**
	 * Derives nothing. The list holds only parts added from outside.
	 */
	public  void deriveCornerParts( ) {
// List of parts defined at the corner-cabinet level besides the layout.
// These are specified under 'Options' as defined in the interior system of the interior.
	}
	
	public static final String VALIDATION_RULES = "validationRules";
	
	public final RomAggregation<ValidationRule> _validationRules = new RomAggregation<>(this, false, FieldValue.Protection.AUTOMATIC, VALIDATION_RULES, new ReferenceValue<ValidationRule>(this, false, FieldValue.Protection.AUTOMATIC, null));
	
	
	public AugmentedList<ValidationRule> getValidationRules( ) 		{
		
		if (!_validationRules.needUpdate())
			return _validationRules;
		else {
			 deriveValidationRules();
			 return _validationRules.updateDone();
		}
	}
	/**
	 * Derives nothing. Only rules added to the list are returned, and the global rule base is not
	 * part of this list.
	 */
	public  void deriveValidationRules( ) {
// Rules explicitly defined for the system. There is a global rule base which is also included in the product context.
	}
	


/**
* Create new instance.
*/
public InteriorSystem( final RomModel<?> model)
{
	super( model);
	// Registers each field with the container in this order. A field that is not registered here
	// is not known to the container, even though getFieldValue names it.
	addField( _maximumHeightDeviation);
	addField( _maximumWidthDeviation);
	addField( _minimumSectionWidth);
	addField( _maximumSectionWidth);
	addField( _minimumSectionHeight);
	addField( _maximumSectionHeight);
	addField( _cabinetConstruction);
	addField( _minimumCabinetInteriorWidth);
	addField( _maximumCabinetInteriorWidth);
	addField( _doubleWallGap);
	addField( _defaultFixedCabinetDimensions);
	addField( _defaultCabinetHeight);
	addField( _defaultCabinetTopOffset);
	addField( _defaultCabinetSlopedTopOffset);
	addField( _defaultWallDecors);
	addField( _minimumCabinetHeight);
	addField( _maximumCabinetHeight);
	addField( _defaultCabinetDepth);
	addField( _minimumCabinetDepth);
	addField( _maximumCabinetDepth);
	addField( _minimumCabinetLayoutReservedLeft);
	addField( _minimumCabinetLayoutReservedRight);
	addField( _addRearWalls);
	addField( _cornerCabinetRearRequired);
	addField( _slopesSupported);
	addField( _twoSidedSlopesSupported);
	addField( _slopedCabinetInteriorSupported);
	addField( _horizontalBeveledEdgeHandling);
	addField( _verticalBeveledEdgeHandling);
	addField( _floorCeilingMainMaterial);
	addField( _floorCeilingFrontOffset);
	addField( _insetWallFrontOffset);
	addField( _defaultConnectionSystemName);
	addField( _ceilingConnectionSystemName);
	addField( _floorConnectionSystemName);
	addField( _cornerCeilingConnectionSystemName);
	addField( _cornerFloorConnectionSystemName);
	addField( _ceilingInsetTop);
	addField( _floorInsetBottom);
	addField( _outerWallsMainMaterial);
	addField( _outerWallsInset);
	addField( _outerWallsInsetByFinish);
	addField( _outerWallsInsetAtBottom);
	addField( _plinthSystems);
	addField( _defaultPlinthSystemName);
	addField( _sectionPlinthSupported);
	addField( _sectionPlinthPreferred);
	addField( _sectionPlinthHeight);
	// In each getter taking a layout, order matters: an evaluated expression always wins. An
	// explicit value is returned as stored and is never re-derived. Otherwise the value is
	// re-derived on every call that has a layout, even if it was not marked for update.
	addField( _sectionPlinthInsetFront);
	addField( _sectionPlinthSideInset);
	addField( _sectionPlinthInsetTop);
	addField( _sectionPlinthInsetBottom);
	addField( _sectionPlinthFrontHardware);
	addField( _sectionPlinthRearHardware);
	addField( _sectionPlinthHardwareSideInset);
	addField( _sectionPlinthHardwareFrontInset);
	addField( _sectionPlinthHardwareRearInset);
	addField( _sectionPlinthLegDistribution);
	addField( _frontAreaSupported);
	addField( _autoMaximumSingleDoorWidth);
	addField( _cornerPanelType);
	addField( _cornerPanelOffset);
	addField( _cornerPanelRadius);
	addField( _cornerMinimumDoorOpening);
	addField( _defaultGridHoleCount);
	addField( _drawerAreaWallsIgnoreSlidingDoors);
	addField( _halfShelfCustomOperationCode);
	addField( _endPanelDepth);
	addField( _endPanelGrain);
	addField( _endPanelRearEdgeband);
	addField( _endPanelSideEdgeband);
	addField( _endPanelSplitSize);
	addField( _templates);
	addField( _defaultLayoutCabinetTemplate);
	addField( _outerLayoutCabinetTemplate);
	addField( _defaultCornerCabinetTemplate);
	addField( _extraPanelSize);
	addField( _extraPanelFinishLongSides);
	addField( _extraPanelFinishShortSides);
	addField( _interiorPriceComponents);
	addField( _cabinetLayoutPriceComponents);
	addField( _cabinetPriceComponents);
	addField( _cornerCabinetPriceComponents);
	addField( _panelPriceCalculatorUsed);
	addField( _panelPriceComponents);
	addField( _includeFunctionalHardwarePrices);
	addField( _geometryPathPrefix);
	addField( _systemOptions);
	addField( _cabinetOptions);
	// defaultOptions is registered like the other fields, although it can only be filled by
	// derivation.
	addField( _defaultOptions);
	addField( _interiorParts);
	addField( _interiorSectionParts);
	addField( _cabinetLayoutParts);
	addField( _cabinetParts);
	addField( _cornerParts);
	addField( _validationRules);
}


/**
* Create new instance.
*/
public InteriorSystem( final RomModel<?> model, @Nullable final InteriorSettings parent)
{
	// When a parent is given, its ROM model is used and the model argument is ignored; the model
	// argument is used only when the parent is null.
	this( (parent != null) ? parent.getROM() : model);

	// Runs after every field has been registered by the delegated constructor, so the parent is
	// linked to a fully built container.
	init( parent);
}


/**
* Initialize container.
*/
protected void init( InteriorSettings parent)
{
	// Only delegates to the superclass with the given parent, which may be null.
	super.init( parent);
}

	
	@Override
	public Object getFieldValue( String name)
	throws NoSuchFieldException
	{
		// Every name is served through its getter, so reading a field by name may run a derivation
		// and store the result. Contexts are passed as null, so this path never forces
		// re-derivation, while evaluated expressions are still evaluated with a null context.
		switch( name )
		{
		case MAXIMUM_HEIGHT_DEVIATION:
			return getMaximumHeightDeviation( null );
		case MAXIMUM_WIDTH_DEVIATION:
			return getMaximumWidthDeviation(  );
		case MINIMUM_SECTION_WIDTH:
			return getMinimumSectionWidth( null );
		case MAXIMUM_SECTION_WIDTH:
			return getMaximumSectionWidth( null );
		case MINIMUM_SECTION_HEIGHT:
			return getMinimumSectionHeight( null );
		case MAXIMUM_SECTION_HEIGHT:
			return getMaximumSectionHeight( null );
		case CABINET_CONSTRUCTION:
			return getCabinetConstruction( null );
		case MINIMUM_CABINET_INTERIOR_WIDTH:
			return getMinimumCabinetInteriorWidth(  );
		case MAXIMUM_CABINET_INTERIOR_WIDTH:
			return getMaximumCabinetInteriorWidth(  );
		case DOUBLE_WALL_GAP:
			return getDoubleWallGap(  );
		case DEFAULT_FIXED_CABINET_DIMENSIONS:
			// The primitive result is boxed to an Object here, like every other boolean, int and
			// double field in this switch.
			return isDefaultFixedCabinetDimensions( null );
		case DEFAULT_CABINET_HEIGHT:
			return getDefaultCabinetHeight( null );
		case DEFAULT_CABINET_TOP_OFFSET:
			return getDefaultCabinetTopOffset( null );
		case DEFAULT_CABINET_SLOPED_TOP_OFFSET:
			return getDefaultCabinetSlopedTopOffset( null );
		case DEFAULT_WALL_DECORS:
			return getDefaultWallDecors(  );
		case MINIMUM_CABINET_HEIGHT:
			return getMinimumCabinetHeight( null );
		case MAXIMUM_CABINET_HEIGHT:
			return getMaximumCabinetHeight( null );
		case DEFAULT_CABINET_DEPTH:
			return getDefaultCabinetDepth( null );
		case MINIMUM_CABINET_DEPTH:
			return getMinimumCabinetDepth( null );
		case MAXIMUM_CABINET_DEPTH:
			return getMaximumCabinetDepth( null );
		case MINIMUM_CABINET_LAYOUT_RESERVED_LEFT:
			return getMinimumCabinetLayoutReservedLeft( null );
		case MINIMUM_CABINET_LAYOUT_RESERVED_RIGHT:
			return getMinimumCabinetLayoutReservedRight( null );
		case ADD_REAR_WALLS:
			return isAddRearWalls( null );
		case CORNER_CABINET_REAR_REQUIRED:
			return isCornerCabinetRearRequired(  );
		case SLOPES_SUPPORTED:
			return isSlopesSupported(  );
		case TWO_SIDED_SLOPES_SUPPORTED:
			return isTwoSidedSlopesSupported(  );
		case SLOPED_CABINET_INTERIOR_SUPPORTED:
			return isSlopedCabinetInteriorSupported(  );
		case HORIZONTAL_BEVELED_EDGE_HANDLING:
			return getHorizontalBeveledEdgeHandling(  );
		case VERTICAL_BEVELED_EDGE_HANDLING:
			return getVerticalBeveledEdgeHandling(  );
		case FLOOR_CEILING_MAIN_MATERIAL:
			return isFloorCeilingMainMaterial(  );
		case FLOOR_CEILING_FRONT_OFFSET:
			return getFloorCeilingFrontOffset( null );
		case INSET_WALL_FRONT_OFFSET:
			return getInsetWallFrontOffset( null );
		case DEFAULT_CONNECTION_SYSTEM_NAME:
			return getDefaultConnectionSystemName(  );
		case CEILING_CONNECTION_SYSTEM_NAME:
			return getCeilingConnectionSystemName(  );
		case FLOOR_CONNECTION_SYSTEM_NAME:
			return getFloorConnectionSystemName(  );
		case CORNER_CEILING_CONNECTION_SYSTEM_NAME:
			return getCornerCeilingConnectionSystemName(  );
		case CORNER_FLOOR_CONNECTION_SYSTEM_NAME:
			return getCornerFloorConnectionSystemName(  );
		case CEILING_INSET_TOP:
			return getCeilingInsetTop(  );
		case FLOOR_INSET_BOTTOM:
			return getFloorInsetBottom(  );
		case OUTER_WALLS_MAIN_MATERIAL:
			return isOuterWallsMainMaterial(  );
		case OUTER_WALLS_INSET:
			return getOuterWallsInset(  );
		case OUTER_WALLS_INSET_BY_FINISH:
			return isOuterWallsInsetByFinish(  );
		case OUTER_WALLS_INSET_AT_BOTTOM:
			return isOuterWallsInsetAtBottom(  );
		case PLINTH_SYSTEMS:
			return getPlinthSystems(  );
		case DEFAULT_PLINTH_SYSTEM_NAME:
			return getDefaultPlinthSystemName( null );
		case SECTION_PLINTH_SUPPORTED:
			return isSectionPlinthSupported(  );
		case SECTION_PLINTH_PREFERRED:
			return isSectionPlinthPreferred( null );
		case SECTION_PLINTH_HEIGHT:
			return getSectionPlinthHeight( null );
		case SECTION_PLINTH_INSET_FRONT:
			return getSectionPlinthInsetFront(  );
		case SECTION_PLINTH_SIDE_INSET:
			return getSectionPlinthSideInset(  );
		case SECTION_PLINTH_INSET_TOP:
			return getSectionPlinthInsetTop(  );
		case SECTION_PLINTH_INSET_BOTTOM:
			return getSectionPlinthInsetBottom(  );
		case SECTION_PLINTH_FRONT_HARDWARE:
			return getSectionPlinthFrontHardware(  );
		case SECTION_PLINTH_REAR_HARDWARE:
			return getSectionPlinthRearHardware(  );
		case SECTION_PLINTH_HARDWARE_SIDE_INSET:
			return getSectionPlinthHardwareSideInset(  );
		case SECTION_PLINTH_HARDWARE_FRONT_INSET:
			return getSectionPlinthHardwareFrontInset(  );
		case SECTION_PLINTH_HARDWARE_REAR_INSET:
			return getSectionPlinthHardwareRearInset(  );
		case SECTION_PLINTH_LEG_DISTRIBUTION:
			return getSectionPlinthLegDistribution(  );
		case FRONT_AREA_SUPPORTED:
			return isFrontAreaSupported(  );
		case AUTO_MAXIMUM_SINGLE_DOOR_WIDTH:
			return getAutoMaximumSingleDoorWidth(  );
		case CORNER_PANEL_TYPE:
			return getCornerPanelType(  );
		case CORNER_PANEL_OFFSET:
			return getCornerPanelOffset(  );
		case CORNER_PANEL_RADIUS:
			return getCornerPanelRadius(  );
		case CORNER_MINIMUM_DOOR_OPENING:
			return getCornerMinimumDoorOpening(  );
		case DEFAULT_GRID_HOLE_COUNT:
			return getDefaultGridHoleCount( null );
		case DRAWER_AREA_WALLS_IGNORE_SLIDING_DOORS:
			return isDrawerAreaWallsIgnoreSlidingDoors(  );
		case HALF_SHELF_CUSTOM_OPERATION_CODE:
			return getHalfShelfCustomOperationCode(  );
		case END_PANEL_DEPTH:
			return getEndPanelDepth(  );
		case END_PANEL_GRAIN:
			return getEndPanelGrain( null );
		case END_PANEL_REAR_EDGEBAND:
			return isEndPanelRearEdgeband(  );
		case END_PANEL_SIDE_EDGEBAND:
			return isEndPanelSideEdgeband(  );
		case END_PANEL_SPLIT_SIZE:
			return getEndPanelSplitSize(  );
		case TEMPLATES:
			return getTemplates(  );
		case DEFAULT_LAYOUT_CABINET_TEMPLATE:
			return getDefaultLayoutCabinetTemplate(  );
		case OUTER_LAYOUT_CABINET_TEMPLATE:
			return getOuterLayoutCabinetTemplate(  );
		case DEFAULT_CORNER_CABINET_TEMPLATE:
			return getDefaultCornerCabinetTemplate(  );
		case EXTRA_PANEL_SIZE:
			return getExtraPanelSize(  );
		case EXTRA_PANEL_FINISH_LONG_SIDES:
			return getExtraPanelFinishLongSides(  );
		case EXTRA_PANEL_FINISH_SHORT_SIDES:
			return getExtraPanelFinishShortSides(  );
		case INTERIOR_PRICE_COMPONENTS:
			return getInteriorPriceComponents(  );
		case CABINET_LAYOUT_PRICE_COMPONENTS:
			return getCabinetLayoutPriceComponents(  );
		case CABINET_PRICE_COMPONENTS:
			return getCabinetPriceComponents(  );
		case CORNER_CABINET_PRICE_COMPONENTS:
			return getCornerCabinetPriceComponents(  );
		case PANEL_PRICE_CALCULATOR_USED:
			return isPanelPriceCalculatorUsed(  );
		case PANEL_PRICE_COMPONENTS:
			return getPanelPriceComponents(  );
		case INCLUDE_FUNCTIONAL_HARDWARE_PRICES:
			return isIncludeFunctionalHardwarePrices(  );
		case GEOMETRY_PATH_PREFIX:
			return getGeometryPathPrefix(  );
		case SYSTEM_OPTIONS:
			return getSystemOptions(  );
		case CABINET_OPTIONS:
			return getCabinetOptions(  );
		case DEFAULT_OPTIONS:
			return getDefaultOptions(  );
		case INTERIOR_PARTS:
			return getInteriorParts(  );
		case INTERIOR_SECTION_PARTS:
			return getInteriorSectionParts(  );
		case CABINET_LAYOUT_PARTS:
			return getCabinetLayoutParts(  );
		case CABINET_PARTS:
			return getCabinetParts(  );
		case CORNER_PARTS:
			return getCornerParts(  );
		case VALIDATION_RULES:
			return getValidationRules(  );
		// Unknown names go to the superclass, which handles the inherited fields and the failure
		// for names it does not know either.
		default:
			return super.getFieldValue( name );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( Collection<? super T> result, Collection<RomObject> visited, Class<? extends T> filter_class)
	{
		// The superclass references are collected first, then each owned reference and
		// aggregation. Each call goes through the getter, so collecting references can derive and
		// store values such as the default leg distribution and default options.
		super.getReferencedObjects( result, visited, filter_class );
		getReferencedObjects( result, visited, filter_class, getPlinthSystems() );
		// The getter never returns null when the field is empty, because derivation supplies a new
		// distribution. That distribution is then included in the result.
		getReferencedObjects( result, visited, filter_class, getSectionPlinthLegDistribution() );
		getReferencedObjects( result, visited, filter_class, getTemplates() );
		getReferencedObjects( result, visited, filter_class, getInteriorPriceComponents() );
		getReferencedObjects( result, visited, filter_class, getCabinetLayoutPriceComponents() );
		getReferencedObjects( result, visited, filter_class, getCabinetPriceComponents() );
		getReferencedObjects( result, visited, filter_class, getCornerCabinetPriceComponents() );
		getReferencedObjects( result, visited, filter_class, getPanelPriceComponents() );
		getReferencedObjects( result, visited, filter_class, getSystemOptions() );
		getReferencedObjects( result, visited, filter_class, getCabinetOptions() );
		// Same as the leg distribution: an empty field yields a newly derived OptionSupport, which
		// is reported as referenced.
		getReferencedObjects( result, visited, filter_class, getDefaultOptions() );
		getReferencedObjects( result, visited, filter_class, getInteriorParts() );
		getReferencedObjects( result, visited, filter_class, getInteriorSectionParts() );
		getReferencedObjects( result, visited, filter_class, getCabinetLayoutParts() );
		getReferencedObjects( result, visited, filter_class, getCabinetParts() );
		getReferencedObjects( result, visited, filter_class, getCornerParts() );
		getReferencedObjects( result, visited, filter_class, getValidationRules() );
	}


@Override
public InteriorSettings getParent() {
	// The cast assumes the parent set through init is an InteriorSettings. Any other parent type
	// fails here with a ClassCastException.
	return (InteriorSettings) super.getParent();
}


}
