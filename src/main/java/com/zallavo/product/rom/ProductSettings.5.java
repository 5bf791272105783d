package com.zallavo.product.rom;

import com.rentario.oss.AugmentedList;
import com.rentario.propertyeditors.expression.ExpressionContext;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

public class ProductSettings
extends RomObject
{
  /** Enumeration with choices for shelf type differentiation */
  public static enum Verbinder
  {
    /** Shelf is permanently attached to frame */
    VAST,

    /** Shelf is attached to frame, but may be moved in up/down direction */
    VRIJ,

    /** Shelf is separate and can be removed */
    DEMONTABEL,
  }

  /** Fixed height of the drawer area. */
  public final FloatValue _drawerAreaFixedHeight = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "drawerAreaFixedHeight"
  );
  
  /**
   * This field has only a setter here, so no derivation default applies to it in this class.
   */
  public void setDrawerAreaFixedHeight(double drawerAreaFixedHeight)
  {
      _drawerAreaFixedHeight.set(drawerAreaFixedHeight);
  }
  /** Minimum height of the drawer area. */
  public final FloatValue _drawerAreaMinimumHeight = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "drawerAreaMinimumHeight"
  );

  
  public double getDrawerAreaMinimumHeight()
  {
  // The standard pattern: while no update is pending, the stored value is returned. Otherwise the
  // derived default is stored through setDerived, and its result is returned.
  if( !_drawerAreaMinimumHeight.needUpdate() )
    return _drawerAreaMinimumHeight.get();

  return _drawerAreaMinimumHeight.setDerived( deriveDrawerAreaMinimumHeight() );
  }

 /**
  * Default used when no explicit value is stored. Subclasses can override it to supply another
  * value.
  */
 public double deriveDrawerAreaMinimumHeight()
  {
  return 167.0;
  }
  public void setDrawerAreaMinimumHeight(double drawerAreaMinimumHeight)
  {
      _drawerAreaMinimumHeight.set(drawerAreaMinimumHeight);
  }
    /**
   * Name of the connection system for the walls of the drawer area.
   */
  public final StringValue _drawerAreaWallConnectionSystemName = new StringValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "drawerAreaWallConnectionSystemName"
  );

  
  public String getDrawerAreaWallConnectionSystemName()
  {
  if( !_drawerAreaWallConnectionSystemName.needUpdate() )
    return _drawerAreaWallConnectionSystemName.get();

  // The derived default here is an empty string, not null.
  return _drawerAreaWallConnectionSystemName.setDerived( deriveDrawerAreaWallConnectionSystemName() );
  }

 public String deriveDrawerAreaWallConnectionSystemName()
  {
  return "";
  }
  public void setDrawerAreaWallConnectionSystemName(String drawerAreaWallConnectionSystemName)
  {
      _drawerAreaWallConnectionSystemName.set(drawerAreaWallConnectionSystemName);
  }
  /**
   * The drawerArea wall side offset (the horizontal space to compensate for side panels).
   * @see #_drawerAreaFillerFrontOffset
   */
  public final FloatValue _drawerAreaWallSideOffset = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "drawerAreaWallSideOffset"
  );

  
  public double getDrawerAreaWallSideOffset()
  {
  // The derived default of 80.0 is stored through setDerived when an update is pending.
  if( !_drawerAreaWallSideOffset.needUpdate() )
    return _drawerAreaWallSideOffset.get();

  return _drawerAreaWallSideOffset.setDerived( deriveDrawerAreaWallSideOffset() );
  }

 public double deriveDrawerAreaWallSideOffset()
  {
  return 80.0;
  }
  public void setDrawerAreaWallSideOffset(double drawerAreaWallSideOffset)
  {
      _drawerAreaWallSideOffset.set(drawerAreaWallSideOffset);
  }
  /**
   * The drawerArea wall depth spacing margin.
   * @see #_drawerAreaFillerFrontOffset
   */
  public final FloatValue _drawerAreaWallDepthMargin = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "drawerAreaWallDepthMargin"
  );

  
  public double getDrawerAreaWallDepthMargin()
  {
  // The derived default of 50.0 is used unless an explicit value is present.
  if( !_drawerAreaWallDepthMargin.needUpdate() )
    return _drawerAreaWallDepthMargin.get();

  return _drawerAreaWallDepthMargin.setDerived( deriveDrawerAreaWallDepthMargin() );
  }

 public double deriveDrawerAreaWallDepthMargin()
  {
  return 50.0;
  }
  public void setDrawerAreaWallDepthMargin(double drawerAreaWallDepthMargin)
  {
      _drawerAreaWallDepthMargin.set(drawerAreaWallDepthMargin);
  }
  /**
   * Whether the drawer area wall is extended.
   */
  public final BooleanValue _drawerAreaWallExtended = new BooleanValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "drawerAreaWallExtended"
  );

  
  public boolean isDrawerAreaWallExtended()
  {
  // Defaults to false when derived.
  if( !_drawerAreaWallExtended.needUpdate() )
    return _drawerAreaWallExtended.get();

  return _drawerAreaWallExtended.setDerived( deriveDrawerAreaWallExtended() );
  }

 public boolean deriveDrawerAreaWallExtended()
  {
  return false;
  }
  public void setDrawerAreaWallExtended(boolean drawerAreaWallExtended)
  {
      _drawerAreaWallExtended.set(drawerAreaWallExtended);
  }
  /**
   * The drawerArea filler front offset (the depth to compensate for filler/retractable panels).
   * @see #_drawerAreaWallDepthMargin
   * @see #_retractableShelfFrontOffset
   */
  public final FloatValue _drawerAreaFillerFrontOffset = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "drawerAreaFillerFrontOffset"
  );

  
  public double getDrawerAreaFillerFrontOffset()
  {
  // Derived default is zero, so no filler compensation is applied unless one is set.
  if( !_drawerAreaFillerFrontOffset.needUpdate() )
    return _drawerAreaFillerFrontOffset.get();

  return _drawerAreaFillerFrontOffset.setDerived( deriveDrawerAreaFillerFrontOffset() );
  }

 public double deriveDrawerAreaFillerFrontOffset()
  {
  return 0;
  }
  public void setDrawerAreaFillerFrontOffset(double drawerAreaFillerFrontOffset)
  {
      _drawerAreaFillerFrontOffset.set(drawerAreaFillerFrontOffset);
  }
  /**
   * The retractable shelf front offset (the depth to compensate for fronts/panels).
   * @see #_drawerAreaFillerFrontOffset
   */
  public final FloatValue _retractableShelfFrontOffset = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "retractableShelfFrontOffset"
  );
  

  
  public double getRetractableShelfFrontOffset()
  {
  // Derived default is zero unless a value is set explicitly.
  if( !_retractableShelfFrontOffset.needUpdate() )
    return _retractableShelfFrontOffset.get();

  return _retractableShelfFrontOffset.setDerived( deriveRetractableShelfFrontOffset() );
  }

 public double deriveRetractableShelfFrontOffset()
  {
  return 0;
  }
  
  public void setRetractableShelfFrontOffset(double retractableShelfFrontOffset)
  {
      _retractableShelfFrontOffset.set(retractableShelfFrontOffset);
  }
  
  /** Thickness of thin panels */
  public final FloatValue _thinPanelThickness = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "thinPanelThickness"
  );

  
  public double getThinPanelThickness()
  {
  // Derived default is 10.
  if( !_thinPanelThickness.needUpdate() )
    return _thinPanelThickness.get();

  return _thinPanelThickness.setDerived( deriveThinPanelThickness() );
  }

 public double deriveThinPanelThickness()
  {
  return 10;
  }
  public void setThinPanelThickness(double thinPanelThickness)
  {
      _thinPanelThickness.set(thinPanelThickness);
  }
  
  
/** Minimum distance between two panels, either horizontal or vertical */
  public final FloatValue _minimumPanelDistance = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "minimumPanelDistance"
  );
  
  public double getMinimumPanelDistance()
  {
  // Derived default is 100.0.
  if( !_minimumPanelDistance.needUpdate() )
    return _minimumPanelDistance.get();

  return _minimumPanelDistance.setDerived( deriveMinimumPanelDistance() );
  }

 public double deriveMinimumPanelDistance()
  {
  return 100.0;
  }
  
 public void setMinimumPanelDistance(double minimumPanelDistance)
  {
      _minimumPanelDistance.set(minimumPanelDistance);
  }
  /**
   * The shelf type choices.
   */
  public final RomAggregation<Verbinder> _shelfTypeChoices = new RomAggregation<>(
		  this,
		  false,
		  FieldValue.Protection.AUTOMATIC,
		  "shelfTypeChoices",
		  new EnumValue<>(
				  this,
				  false,
				  FieldValue.Protection.AUTOMATIC,
				  null,
				  Verbinder.class
		  )
  );

  
  /**
   * The live aggregation itself is returned, not a copy, both when it is cached and after
   * derivation.
   */
  public AugmentedList<Verbinder> getShelfTypeChoices()
  {
  if( !_shelfTypeChoices.needUpdate() )
    return _shelfTypeChoices;

  // The list is filled first, then marked done. Returning before updateDone would leave it flagged
  // for another update.
  deriveShelfTypeChoices();
  return _shelfTypeChoices.updateDone();
  }

/**
 * Derives the available shelf types. Default the {@link Verbinder} is used.
 */
  public void deriveShelfTypeChoices()
  {
  // Defaults are only added when the list is empty. Repeated derivation therefore never duplicates
  // entries, and a non-empty list keeps its contents as they are.
  if( _shelfTypeChoices.isEmpty() )
    {
    // Choices are added in this order, which is the order callers see in the list.
    _shelfTypeChoices.add( Verbinder.VAST );
    _shelfTypeChoices.add( Verbinder.VRIJ );
    _shelfTypeChoices.add( Verbinder.DEMONTABEL );
    }
  }
  
  /**
   * The shelfCarrier choices.
   */
  public final RomAggregation<Integer> _shelfCarrierCountChoices = new RomAggregation<>(
		  this,
		  false,
		  FieldValue.Protection.AUTOMATIC,
		  "shelfCarrierCountChoices",
		  new IntValue(
				  this,
				  false,
				  FieldValue.Protection.AUTOMATIC,
				  null
		  )
  );

  
  /**
   * Returns the aggregation itself. Changes made by callers persist, and a non-empty list blocks
   * the default fill.
   */
  public AugmentedList<Integer> getShelfCarrierCountChoices()
  {
  if( !_shelfCarrierCountChoices.needUpdate() )
    return _shelfCarrierCountChoices;

  // Derivation adds to the aggregation in place, and updateDone then clears the pending update and
  // returns it.
  deriveShelfCarrierCountChoices();
  return _shelfCarrierCountChoices.updateDone();
  }

 public void deriveShelfCarrierCountChoices()
  {
  // Only an empty list is filled, so the defaults 0, 1 and 3 are added once and never merged into
  // existing entries.
  if( _shelfCarrierCountChoices.isEmpty() )
    {
    _shelfCarrierCountChoices.add( 0 );
    _shelfCarrierCountChoices.add( 1 );
    _shelfCarrierCountChoices.add( 3 );
    }
  }
  
  
  /** The default shelf Connector. */
  public final EnumValue<Verbinder> _defaultShelfConnector = new EnumValue<>(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "defaultShelfConnector",
		  Verbinder.class
  );

  
  /**
   * The context may be null or this object itself. In both cases the stored value is reused unless
   * an update is pending.
   */
  public Verbinder getDefaultShelfConnector(ExpressionContext context)
  {
  // The order of checks sets precedence: an evaluated expression always wins, then an explicit
  // value, and only then the derived default. Swapping the first two checks would let a stale
  // explicit value hide the expression.
  if( _defaultShelfConnector.isEvaluated() )
    return _defaultShelfConnector.evaluate( context );

  if( !_defaultShelfConnector.isExplicit() )
    if( ( context != null ) && ( context != this ) || _defaultShelfConnector.needUpdate() )
      return _defaultShelfConnector.setDerived( deriveDefaultShelfConnector( context ) );

  // Reached when the value is explicit, or when no foreign context is given and no update is
  // pending. The stored value is then returned unchanged, and the context is ignored.
  return _defaultShelfConnector.get();
  }

 /**
  * The context is unused here but passed so overrides can derive from it.
  */
 public Verbinder deriveDefaultShelfConnector(ExpressionContext context)
  {
  return Verbinder.VRIJ;
  }
 
  /**
   * Set the default shelf connector.
   *
   * @param defaultShelfConnector Default shelf connector.
  */
  
 public void setDefaultShelfConnector(Verbinder defaultShelfConnector)
  {
      // Storing a value makes the field explicit for the getter, which then stops deriving, unless
      // an expression is evaluated.
      _defaultShelfConnector.set(defaultShelfConnector);
  }
  /** The default shelfCarrierCount for all shelves. */
  public final IntValue _defaultShelfCarrierCount = new IntValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "defaultShelfCarrierCount"
  );

  
  /**
   * The default count of 3 is also one of the entries in the default carrier count choices.
   */
  public int getDefaultShelfCarrierCount()
  {
  if( !_defaultShelfCarrierCount.needUpdate() )
    return _defaultShelfCarrierCount.get();

  return _defaultShelfCarrierCount.setDerived( deriveDefaultShelfCarrierCount() );
  }

  public int deriveDefaultShelfCarrierCount()
  {
    return 3;
  }
  
  /**
   * Set default amount of shelfCarrierpoints.
   * 
   * @param defaultShelfCarrierCount Default amount of shelfCarrierpoints.
   */
  
  
 public void setDefaultShelfCarrierCount(int defaultShelfCarrierCount)
  {
      _defaultShelfCarrierCount.set(defaultShelfCarrierCount);
  }
  /** The max distance between carrierpoints a normal shelf. */
  public final FloatValue _maximumShelfCarrierSpace = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "maximumShelfCarrierSpace"
  );
  /**
   * @see #deriveMaximumShelfCarrierSpace()
   */
 public double getMaximumShelfCarrierSpace()
  {
  // Derived default is 100.0.
  if( !_maximumShelfCarrierSpace.needUpdate() )
    return _maximumShelfCarrierSpace.get();

  return _maximumShelfCarrierSpace.setDerived( deriveMaximumShelfCarrierSpace() );
  }

 public double deriveMaximumShelfCarrierSpace()
  {
  return 100.0;
  }
 
  /**
   * Set max space between shelfCarrierpoints.
   * @param maximumShelfCarrierSpace Max space between shelfCarrierpoints.
   */
 public void setMaximumShelfCarrierSpace(double maximumShelfCarrierSpace)
  {
      _maximumShelfCarrierSpace.set(maximumShelfCarrierSpace);
  }
  /** The threshold to disable alternative collision detection of shelves and carriers. */
  public final IntValue _disableAlternativeShelfCollisionDetectionThreshold = new IntValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "disableAlternativeShelfCollisionDetectionThreshold"
  );

  /**
   * The threshold to disable alternative collision detection of shelves and carriers.
   */
 public int getDisableAlternativeShelfCollisionDetectionThreshold()
  {
  // Derived default is 9.
  if( !_disableAlternativeShelfCollisionDetectionThreshold.needUpdate() )
    return _disableAlternativeShelfCollisionDetectionThreshold.get();

  return _disableAlternativeShelfCollisionDetectionThreshold.setDerived( deriveDisableAlternativeShelfCollisionDetectionThreshold() );
  }

  public int deriveDisableAlternativeShelfCollisionDetectionThreshold()
  {
    return 9;
  }

 
  public void setDisableAlternativeShelfCollisionDetectionThreshold(int disableAlternativeShelfCollisionDetectionThreshold)
  {
      _disableAlternativeShelfCollisionDetectionThreshold.set(disableAlternativeShelfCollisionDetectionThreshold);
  }
  /** The usual distance between the side of the frame and a shelf. */
  public final FloatValue _shelfSideDistance = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "shelfSideDistance"
  );
  
  public double getShelfSideDistance()
  {
  // Derived default is 0.0.
  if( !_shelfSideDistance.needUpdate() )
    return _shelfSideDistance.get();

  return _shelfSideDistance.setDerived( deriveShelfSideDistance() );
  }

 public double deriveShelfSideDistance()
  {
  return 0.0;
  }
 
  public void setShelfSideDistance(double shelfSideDistance)
  {
      _shelfSideDistance.set(shelfSideDistance);
  }
  /** The usual distance between the front of the frame and a shelf. */
  public final FloatValue _shelfFrontDistance = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "shelfFrontDistance"
  );

  
  /**
   * An evaluated expression takes precedence, then an explicit value, then the context-dependent
   * derivation.
   */
  public double getShelfFrontDistance(ExpressionContext context)
  {
  if( _shelfFrontDistance.isEvaluated() )
    return _shelfFrontDistance.evaluate( context );

  if( !_shelfFrontDistance.isExplicit() )
    if( ( context != null ) && ( context != this ) || _shelfFrontDistance.needUpdate() )
      return _shelfFrontDistance.setDerived( deriveShelfFrontDistance( context ) );

  return _shelfFrontDistance.get();
  }

  
  /**
   * Context is accepted so overrides can depend on it. This default ignores it.
   */
  public double deriveShelfFrontDistance(ExpressionContext context)
  {
  return 0.0;
  }
  
  public void setShelfFrontDistance(double shelfFrontDistance)
  {
      _shelfFrontDistance.set(shelfFrontDistance);
  }
  /** The distance to the front of the frame that needs to be kept empty for the actual fixed part of the shelf. */
  public final FloatValue _fixedShelfFrontDistance = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "fixedShelfFrontDistance"
  );

  
  public double getFixedShelfFrontDistance(ExpressionContext context)
  {
  if( _fixedShelfFrontDistance.isEvaluated() )
    return _fixedShelfFrontDistance.evaluate( context );

  if( !_fixedShelfFrontDistance.isExplicit() )
    if( ( context != null ) && ( context != this ) || _fixedShelfFrontDistance.needUpdate() )
      return _fixedShelfFrontDistance.setDerived( deriveFixedShelfFrontDistance( context ) );

  return _fixedShelfFrontDistance.get();
  }

 
  public double deriveFixedShelfFrontDistance(ExpressionContext context)
  {
  return 0.0;
  }
  
  public void setFixedShelfFrontDistance(double fixedShelfFrontDistance)
  {
      _fixedShelfFrontDistance.set(fixedShelfFrontDistance);
  }
  
  
  /** Distance to front of shelf, for overlay borders. */
  public final FloatValue _fixedShelfFrontDistanceForOverlayBorder = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "fixedShelfFrontDistanceForOverlayBorder"
  );

  
  public double getFixedShelfFrontDistanceForOverlayBorder(ExpressionContext context)
  {
  if( _fixedShelfFrontDistanceForOverlayBorder.isEvaluated() )
    return _fixedShelfFrontDistanceForOverlayBorder.evaluate( context );

  if( !_fixedShelfFrontDistanceForOverlayBorder.isExplicit() )
    if( ( context != null ) && ( context != this ) || _fixedShelfFrontDistanceForOverlayBorder.needUpdate() )
      return _fixedShelfFrontDistanceForOverlayBorder.setDerived( deriveFixedShelfFrontDistanceForOverlayBorder( context ) );

  return _fixedShelfFrontDistanceForOverlayBorder.get();
  }

  
  public double deriveFixedShelfFrontDistanceForOverlayBorder(ExpressionContext context)
  {
  return 0.0;
  }

  
  public void setFixedShelfFrontDistanceForOverlayBorder(double fixedShelfFrontDistanceForOverlayBorder)
  {
      _fixedShelfFrontDistanceForOverlayBorder.set(fixedShelfFrontDistanceForOverlayBorder);
  }
  /** The usual distance between the back of the frame and a shelf. */
  public final FloatValue _shelfBackDistance = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "shelfBackDistance"
  );

  
  public double getShelfBackDistance(ExpressionContext context)
  {
  if( _shelfBackDistance.isEvaluated() )
    return _shelfBackDistance.evaluate( context );

  if( !_shelfBackDistance.isExplicit() )
    if( ( context != null ) && ( context != this ) || _shelfBackDistance.needUpdate() )
      return _shelfBackDistance.setDerived( deriveShelfBackDistance( context ) );

  return _shelfBackDistance.get();
  }

public double deriveShelfBackDistance(ExpressionContext context)
  {
  return 0.0;
  }

  public void setShelfBackDistance(double shelfBackDistance)
  {
      _shelfBackDistance.set(shelfBackDistance);
  }
  /** The distance to the back of the frame that needs to be kept empty for the actual fixed part of the shelf. */
  public final FloatValue _fixedShelfBackDistance = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "fixedShelfBackDistance"
  );

  
  public double getFixedShelfBackDistance(ExpressionContext context)
  {
  if( _fixedShelfBackDistance.isEvaluated() )
    return _fixedShelfBackDistance.evaluate( context );

  if( !_fixedShelfBackDistance.isExplicit() )
    if( ( context != null ) && ( context != this ) || _fixedShelfBackDistance.needUpdate() )
      return _fixedShelfBackDistance.setDerived( deriveFixedShelfBackDistance( context ) );

  return _fixedShelfBackDistance.get();
  }

  
  public double deriveFixedShelfBackDistance(ExpressionContext context)
  {
  return 0.0;
  }

  
  public void setFixedShelfBackDistance(double fixedShelfBackDistance)
  {
      _fixedShelfBackDistance.set(fixedShelfBackDistance);
  }
  /** Whether the sides of shelves are finished. */
  public final BooleanValue _shelfSidesFinished = new BooleanValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "shelfSidesFinished"
  );

  
  public boolean isShelfSidesFinished()
  {
  // Defaults to false when derived.
  if( !_shelfSidesFinished.needUpdate() )
    return _shelfSidesFinished.get();

  return _shelfSidesFinished.setDerived( deriveShelfSidesFinished() );
  }

  public boolean deriveShelfSidesFinished()
  {
  return false;
  }

 
  public void setShelfSidesFinished(boolean shelfSidesFinished)
  {
      _shelfSidesFinished.set(shelfSidesFinished);
  }
  /** The maximum protrusion ratio for a shelf in the border of the frame. */
  public final FloatValue _maxShelfProtrusionRatio = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "maxShelfProtrusionRatio"
  );

  
  public double getMaxShelfProtrusionRatio()
  {
  // Derived default is 2.0.
  if( !_maxShelfProtrusionRatio.needUpdate() )
    return _maxShelfProtrusionRatio.get();

  return _maxShelfProtrusionRatio.setDerived( deriveMaxShelfProtrusionRatio() );
  }

 public double deriveMaxShelfProtrusionRatio()
  {
  return 2.0;
  }

  
  public void setMaxShelfProtrusionRatio(double maxShelfProtrusionRatio)
  {
      _maxShelfProtrusionRatio.set(maxShelfProtrusionRatio);
  }
  /** Fixed carry height of shelves. */
  public final FloatValue _shelfFixedCarryHeight = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EDITABLE,
		  "shelfFixedCarryHeight"
  );

  
  public double getShelfFixedCarryHeight()
  {
  // Derived default is zero.
  if( !_shelfFixedCarryHeight.needUpdate() )
    return _shelfFixedCarryHeight.get();

  return _shelfFixedCarryHeight.setDerived( deriveShelfFixedCarryHeight() );
  }

 public double deriveShelfFixedCarryHeight()
  {
  return 0;
  }

  
  public void setShelfFixedCarryHeight(double shelfFixedCarryHeight)
  {
      _shelfFixedCarryHeight.set(shelfFixedCarryHeight);
  }
  /** The usual distance between the front of the frame and an attached frontPanel. */
  public final FloatValue _wallFrontDistance = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "wallFrontDistance"
  );

  
  public double getWallFrontDistance(ExpressionContext context)
  {
  if( _wallFrontDistance.isEvaluated() )
    return _wallFrontDistance.evaluate( context );

  if( !_wallFrontDistance.isExplicit() )
    if( ( context != null ) && ( context != this ) || _wallFrontDistance.needUpdate() )
      return _wallFrontDistance.setDerived( deriveWallFrontDistance( context ) );

  return _wallFrontDistance.get();
  }

  
  public double deriveWallFrontDistance(ExpressionContext context)
  {
  return 0.0;
  }

  
  public void setWallFrontDistance(double wallFrontDistance)
  {
      _wallFrontDistance.set(wallFrontDistance);
  }
  
  /** Distance between the front of the frame and an attached frontPanel, for overlay borders. */
  public final FloatValue _wallFrontDistanceForOverlayBorder = new FloatValue(
		  this,
		  false,
		  FieldValue.Protection.EVALUATED,
		  "wallFrontDistanceForOverlayBorder"
  );

  
  public double getWallFrontDistanceForOverlayBorder(ExpressionContext context)
  {
  if( _wallFrontDistanceForOverlayBorder.isEvaluated() )
    return _wallFrontDistanceForOverlayBorder.evaluate( context );

  if( !_wallFrontDistanceForOverlayBorder.isExplicit() )
    if( ( context != null ) && ( context != this ) || _wallFrontDistanceForOverlayBorder.needUpdate() )
      return _wallFrontDistanceForOverlayBorder.setDerived( deriveWallFrontDistanceForOverlayBorder( context ) );

  return _wallFrontDistanceForOverlayBorder.get();
  }

  
  public double deriveWallFrontDistanceForOverlayBorder(ExpressionContext context)
  {
  return 0.0;
  }


  public void setWallFrontDistanceForOverlayBorder(double wallFrontDistanceForOverlayBorder)
  {
      _wallFrontDistanceForOverlayBorder.set(wallFrontDistanceForOverlayBorder);
  }

}
