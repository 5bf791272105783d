package com.zallavo.interior.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomObject;

/**
 * Door system with section counts, insets and side section dimensions.
 */
public class DoorSystem
      extends RomObject
{
   /**
    * The maximum number of sections allowed.
    */
   public final IntValue _maximumSideSectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, "maximumSideSectionCount" );

   /**
    * The maximum number of sections allowed.
    */
   public final IntValue _maximumTopSectionCount = new IntValue( this, false, FieldValue.Protection.EDITABLE, "maximumTopSectionCount" );

   /**
    * The configuration left inset.
    */
   public final FloatValue _configurationInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "configurationInsetLeft" );

   /**
    * The configuration bounds right inset.
    */
   public final FloatValue _configurationInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "configurationInsetRight" );

   /**
    * The configuration bounds top inset.
    */
   public final FloatValue _configurationInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "configurationInsetTop" );

   /**
    * The configuration bounds bottom inset.
    */
   public final FloatValue _configurationInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "configurationInsetBottom" );

   /**
    * The configuration bounds scaling slope inset.
    */
   public final FloatValue _configurationInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "configurationInsetSlope" );

   /**
    * The side left frame left inset.
    */
   public final FloatValue _sideInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideInsetLeft" );

   /**
    * The side left frame right inset.
    */
   public final FloatValue _sideInsetLeftRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideInsetLeftRight" );

   /**
    * The side right frame left inset.
    */
   public final FloatValue _sideInsetRightLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideInsetRightLeft" );

   /**
    * The side right frame right inset.
    */
   public final FloatValue _sideInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideInsetRight" );

   /**
    * The side top frame top inset.
    */
   public final FloatValue _sideInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideInsetTop" );

   /**
    * The side bottom frame bottom inset.
    */
   public final FloatValue _sideInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideInsetBottom" );

   /**
    * The side frame scaling slope inset.
    */
   public final FloatValue _sideInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideInsetSlope" );

   /**
    * The minimum wall width of a (automatically) generated side section.
    */
   public final FloatValue _minimumSideSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumSideSectionWidth" );

   /**
    * The maximum wall width of a (automatically) generated side section.
    */
   public final FloatValue _maximumSideSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumSideSectionWidth" );

   /**
    * The minimum wall height of a (automatically) generated side section.
    */
   public final FloatValue _minimumSideSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumSideSectionHeight" );

   /**
    * The maximum wall height of a (automatically) generated side section.
    */
   public final FloatValue _maximumSideSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumSideSectionHeight" );

   /**
    * The side section left frame left inset.
    */
   public final FloatValue _sideSectionInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideSectionInsetLeft" );

   /**
    * The side section left frame right inset.
    */
   public final FloatValue _sideSectionInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideSectionInsetRight" );

   /**
    * The side section vertical separator inset.
    */
   public final FloatValue _sideSectionVerticalSeparatorInset = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideSectionVerticalSeparatorInset" );

   /**
    * The side section left frame top inset.
    */
   public final FloatValue _sideSectionInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideSectionInsetTop" );

   /**
    * The side section left frame bottom inset.
    */
   public final FloatValue _sideSectionInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideSectionInsetBottom" );

   /**
    * The side section left frame scaling slope inset.
    */
   public final FloatValue _sideSectionInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sideSectionInsetSlope" );

   /**
    * The top left frame left inset.
    */
   public final FloatValue _topInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topInsetLeft" );

   /**
    * The top left frame right inset.
    */
   public final FloatValue _topInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topInsetRight" );

   /**
    * The top left frame top inset.
    */
   public final FloatValue _topInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topInsetTop" );

   /**
    * Returns the maximum number of sections allowed.
    */
   public int getMaximumSideSectionCount()
   {
      // Unlike the inset getters, this getter takes no context and does not check for an evaluated
      // or explicit value. The stored count is used for as long as the field does not need an
      // update.
      if ( ! _maximumSideSectionCount.needUpdate() )
         return _maximumSideSectionCount.get();

      // Only reached when an update is needed. The getter returns what setDerived gives back for
      // the freshly derived count.
      return _maximumSideSectionCount.setDerived( deriveMaximumSideSectionCount() );
   }

   /**
    * Derives the maximum number of sections allowed.
    */
   public int deriveMaximumSideSectionCount()
   {
      // Default limit of ten. An override only shows up once the field needs an update, because a
      // current stored count is returned first.
      return 10;
   }

   /**
    * Changes the maximum number of sections allowed.
    */
   public void setMaximumSideSectionCount( int maximumSideSectionCount )
   {
      // The count is handed to the field as given, with no range check here, so zero or negative
      // counts pass through this setter unchanged.
      _maximumSideSectionCount.set( maximumSideSectionCount );
   }

   /**
    * Returns the maximum number of sections allowed.
    */
   public int getMaximumTopSectionCount()
   {
      // Same rule as the side section count: the stored count is used while no update is needed,
      // otherwise it is derived again.
      if ( ! _maximumTopSectionCount.needUpdate() )
         return _maximumTopSectionCount.get();

      return _maximumTopSectionCount.setDerived( deriveMaximumTopSectionCount() );
   }

   /**
    * Derives the maximum number of sections allowed.
    */
   public int deriveMaximumTopSectionCount()
   {
      // Also ten by default, but derived separately from the side section count, so overriding one
      // leaves the other at ten.
      return 10;
   }

   /**
    * Changes the maximum number of sections allowed.
    */
   public void setMaximumTopSectionCount( int maximumTopSectionCount )
   {
      // As with the side section count, no range check is made here.
      _maximumTopSectionCount.set( maximumTopSectionCount );
   }

   /**
    * Returns the configuration left inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getConfigurationInsetLeft( AbstractDoorConfiguration context )
   {
      // An evaluated field wins over both an explicit and a derived value. The context is handed
      // to the evaluation even when it is null, and the resulting number is converted to a double.
      if ( _configurationInsetLeft.isEvaluated() )
         return _configurationInsetLeft.evaluate( context ).doubleValue();

      // A derived value is only used when the field was not set explicitly. Even then it is
      // derived again either whenever a context is passed, or, with no context, only when the
      // field says it needs an update. So a non-null context recomputes the inset on every call,
      // even if a stored value is current. The result then follows the given configuration rather
      // than whichever context was used before.
      if ( ( ! _configurationInsetLeft.isExplicit() ) && ( ( context != null ) || ( _configurationInsetLeft.needUpdate() ) ) )
         return _configurationInsetLeft.setDerived( deriveConfigurationInsetLeft( context ) );

      // Reached when the value is explicit, or when it is not explicit, no context was given and
      // no update is needed. The stored value is returned as it stands.
      return _configurationInsetLeft.get();
   }

   /**
    * Derives the configuration left inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveConfigurationInsetLeft( AbstractDoorConfiguration context )
   {
      // Zero by default. This method is public and not final, so a subclass override takes effect
      // through the getter, which calls it each time it derives.
      return 0;
   }

   /**
    * Changes the configuration left inset.
    */
   public void setConfigurationInsetLeft( double configurationInsetLeft )
   {
      // The value is passed straight to the field. Whether it then counts as explicit is up to the
      // field, but only a non-explicit value is ever re-derived by the getter.
      _configurationInsetLeft.set( configurationInsetLeft );
   }

   /**
    * Returns the configuration bounds right inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getConfigurationInsetRight( AbstractDoorConfiguration context )
   {
      if ( _configurationInsetRight.isEvaluated() )
         return _configurationInsetRight.evaluate( context ).doubleValue();

      // Same order as the left inset: evaluation first, then derivation unless the value is
      // explicit. A non-null door configuration forces derivation on every call.
      if ( ( ! _configurationInsetRight.isExplicit() ) && ( ( context != null ) || ( _configurationInsetRight.needUpdate() ) ) )
         return _configurationInsetRight.setDerived( deriveConfigurationInsetRight( context ) );

      return _configurationInsetRight.get();
   }

   /**
    * Derives the configuration bounds right inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveConfigurationInsetRight( AbstractDoorConfiguration context )
   {
      // Zero by default; an override changes what the getter derives.
      return 0;
   }

   /**
    * Changes the configuration bounds right inset.
    */
   public void setConfigurationInsetRight( double configurationInsetRight )
   {
      _configurationInsetRight.set( configurationInsetRight );
   }

   /**
    * Returns the configuration bounds top inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getConfigurationInsetTop( AbstractDoorConfiguration context )
   {
      if ( _configurationInsetTop.isEvaluated() )
         return _configurationInsetTop.evaluate( context ).doubleValue();

      // The top inset follows the same precedence. Each inset field keeps its own evaluated,
      // explicit and update state, so one side may be evaluated while another is derived.
      if ( ( ! _configurationInsetTop.isExplicit() ) && ( ( context != null ) || ( _configurationInsetTop.needUpdate() ) ) )
         return _configurationInsetTop.setDerived( deriveConfigurationInsetTop( context ) );

      return _configurationInsetTop.get();
   }

   /**
    * Derives the configuration bounds top inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveConfigurationInsetTop( AbstractDoorConfiguration context )
   {
      return 0;
   }

   /**
    * Changes the configuration bounds top inset.
    */
   public void setConfigurationInsetTop( double configurationInsetTop )
   {
      _configurationInsetTop.set( configurationInsetTop );
   }

   /**
    * Returns the configuration bounds bottom inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getConfigurationInsetBottom( AbstractDoorConfiguration context )
   {
      if ( _configurationInsetBottom.isEvaluated() )
         return _configurationInsetBottom.evaluate( context ).doubleValue();

      // A non-null context re-derives the bottom inset on every call unless it is explicit.
      if ( ( ! _configurationInsetBottom.isExplicit() ) && ( ( context != null ) || ( _configurationInsetBottom.needUpdate() ) ) )
         return _configurationInsetBottom.setDerived( deriveConfigurationInsetBottom( context ) );

      return _configurationInsetBottom.get();
   }

   /**
    * Derives the configuration bounds bottom inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveConfigurationInsetBottom( AbstractDoorConfiguration context )
   {
      return 0;
   }

   /**
    * Changes the configuration bounds bottom inset.
    */
   public void setConfigurationInsetBottom( double configurationInsetBottom )
   {
      _configurationInsetBottom.set( configurationInsetBottom );
   }

   /**
    * Returns the configuration bounds scaling slope inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getConfigurationInsetSlope( AbstractDoorConfiguration context )
   {
      if ( _configurationInsetSlope.isEvaluated() )
         return _configurationInsetSlope.evaluate( context ).doubleValue();

      // The slope inset follows the same three-way precedence as the edge insets, with the door
      // configuration as context.
      if ( ( ! _configurationInsetSlope.isExplicit() ) && ( ( context != null ) || ( _configurationInsetSlope.needUpdate() ) ) )
         return _configurationInsetSlope.setDerived( deriveConfigurationInsetSlope( context ) );

      return _configurationInsetSlope.get();
   }

   /**
    * Derives the configuration bounds scaling slope inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveConfigurationInsetSlope( AbstractDoorConfiguration context )
   {
      return 0;
   }

   /**
    * Changes the configuration bounds scaling slope inset.
    */
   public void setConfigurationInsetSlope( double configurationInsetSlope )
   {
      _configurationInsetSlope.set( configurationInsetSlope );
   }

   /**
    * Returns the side left frame left inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideInsetLeft( PortalConfigurationSideFrame context )
   {
      // The side frame insets take a side frame, not a door configuration, as context. Evaluation
      // and derivation for these fields therefore see that frame.
      if ( _sideInsetLeft.isEvaluated() )
         return _sideInsetLeft.evaluate( context ).doubleValue();

      // With a side frame given, the inset is derived on every call unless it is explicit. With no
      // frame, it is derived only when an update is needed.
      if ( ( ! _sideInsetLeft.isExplicit() ) && ( ( context != null ) || ( _sideInsetLeft.needUpdate() ) ) )
         return _sideInsetLeft.setDerived( deriveSideInsetLeft( context ) );

      return _sideInsetLeft.get();
   }

   /**
    * Derives the side left frame left inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideInsetLeft( PortalConfigurationSideFrame context )
   {
      // Zero by default. An override receives the side frame, or null when the getter was called
      // without one.
      return 0;
   }

   /**
    * Changes the side left frame left inset.
    */
   public void setSideInsetLeft( double sideInsetLeft )
   {
      _sideInsetLeft.set( sideInsetLeft );
   }

   /**
    * Returns the side left frame right inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideInsetLeftRight( PortalConfigurationSideFrame context )
   {
      if ( _sideInsetLeftRight.isEvaluated() )
         return _sideInsetLeftRight.evaluate( context ).doubleValue();

      // Same precedence as the left inset, with the side frame as context.
      if ( ( ! _sideInsetLeftRight.isExplicit() ) && ( ( context != null ) || ( _sideInsetLeftRight.needUpdate() ) ) )
         return _sideInsetLeftRight.setDerived( deriveSideInsetLeftRight( context ) );

      return _sideInsetLeftRight.get();
   }

   /**
    * Derives the side left frame right inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideInsetLeftRight( PortalConfigurationSideFrame context )
   {
      return 0;
   }

   /**
    * Changes the side left frame right inset.
    */
   public void setSideInsetLeftRight( double sideInsetLeftRight )
   {
      _sideInsetLeftRight.set( sideInsetLeftRight );
   }

   /**
    * Returns the side right frame left inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideInsetRightLeft( PortalConfigurationSideFrame context )
   {
      if ( _sideInsetRightLeft.isEvaluated() )
         return _sideInsetRightLeft.evaluate( context ).doubleValue();

      // Same precedence again. The right frame insets are separate fields from the left frame
      // ones, so each can be set, evaluated or derived on its own.
      if ( ( ! _sideInsetRightLeft.isExplicit() ) && ( ( context != null ) || ( _sideInsetRightLeft.needUpdate() ) ) )
         return _sideInsetRightLeft.setDerived( deriveSideInsetRightLeft( context ) );

      return _sideInsetRightLeft.get();
   }

   /**
    * Derives the side right frame left inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideInsetRightLeft( PortalConfigurationSideFrame context )
   {
      return 0;
   }

   /**
    * Changes the side right frame left inset.
    */
   public void setSideInsetRightLeft( double sideInsetRightLeft )
   {
      _sideInsetRightLeft.set( sideInsetRightLeft );
   }

   /**
    * Returns the side right frame right inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideInsetRight( PortalConfigurationSideFrame context )
   {
      if ( _sideInsetRight.isEvaluated() )
         return _sideInsetRight.evaluate( context ).doubleValue();

      if ( ( ! _sideInsetRight.isExplicit() ) && ( ( context != null ) || ( _sideInsetRight.needUpdate() ) ) )
         return _sideInsetRight.setDerived( deriveSideInsetRight( context ) );

      return _sideInsetRight.get();
   }

   /**
    * Derives the side right frame right inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideInsetRight( PortalConfigurationSideFrame context )
   {
      return 0;
   }

   /**
    * Changes the side right frame right inset.
    */
   public void setSideInsetRight( double sideInsetRight )
   {
      _sideInsetRight.set( sideInsetRight );
   }

   /**
    * Returns the side top frame top inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideInsetTop( PortalConfigurationSideFrame context )
   {
      if ( _sideInsetTop.isEvaluated() )
         return _sideInsetTop.evaluate( context ).doubleValue();

      // The top inset of the side frames is a separate field from the top frame insets further on;
      // the two are derived independently.
      if ( ( ! _sideInsetTop.isExplicit() ) && ( ( context != null ) || ( _sideInsetTop.needUpdate() ) ) )
         return _sideInsetTop.setDerived( deriveSideInsetTop( context ) );

      return _sideInsetTop.get();
   }

   /**
    * Derives the side top frame top inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideInsetTop( PortalConfigurationSideFrame context )
   {
      return 0;
   }

   /**
    * Changes the side top frame top inset.
    */
   public void setSideInsetTop( double sideInsetTop )
   {
      _sideInsetTop.set( sideInsetTop );
   }

   /**
    * Returns the side bottom frame bottom inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideInsetBottom( PortalConfigurationSideFrame context )
   {
      if ( _sideInsetBottom.isEvaluated() )
         return _sideInsetBottom.evaluate( context ).doubleValue();

      if ( ( ! _sideInsetBottom.isExplicit() ) && ( ( context != null ) || ( _sideInsetBottom.needUpdate() ) ) )
         return _sideInsetBottom.setDerived( deriveSideInsetBottom( context ) );

      return _sideInsetBottom.get();
   }

   /**
    * Derives the side bottom frame bottom inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideInsetBottom( PortalConfigurationSideFrame context )
   {
      return 0;
   }

   /**
    * Changes the side bottom frame bottom inset.
    */
   public void setSideInsetBottom( double sideInsetBottom )
   {
      _sideInsetBottom.set( sideInsetBottom );
   }

   /**
    * Returns the side frame scaling slope inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideInsetSlope( PortalConfigurationSideFrame context )
   {
      if ( _sideInsetSlope.isEvaluated() )
         return _sideInsetSlope.evaluate( context ).doubleValue();

      // The slope inset for side frames is derived with the side frame as context, apart from the
      // configuration slope inset.
      if ( ( ! _sideInsetSlope.isExplicit() ) && ( ( context != null ) || ( _sideInsetSlope.needUpdate() ) ) )
         return _sideInsetSlope.setDerived( deriveSideInsetSlope( context ) );

      return _sideInsetSlope.get();
   }

   /**
    * Derives the side frame scaling slope inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideInsetSlope( PortalConfigurationSideFrame context )
   {
      return 0;
   }

   /**
    * Changes the side frame scaling slope inset.
    */
   public void setSideInsetSlope( double sideInsetSlope )
   {
      _sideInsetSlope.set( sideInsetSlope );
   }

   /**
    * Returns the minimum wall width of a (automatically) generated side section.
    */
   public double getMinimumSideSectionWidth()
   {
      // These size bounds take no context and have no evaluated or explicit check. The stored
      // value is used until the field needs an update.
      if ( ! _minimumSideSectionWidth.needUpdate() )
         return _minimumSideSectionWidth.get();

      return _minimumSideSectionWidth.setDerived( deriveMinimumSideSectionWidth() );
   }

   /**
    * Derives the minimum wall width of a (automatically) generated side section.
    */
   public double deriveMinimumSideSectionWidth()
   {
      // Zero by default. The maximum width also defaults to zero, so unless either is set or
      // overridden, both bounds are zero.
      return 0;
   }

   /**
    * Changes the minimum wall width of a (automatically) generated side section.
    */
   public void setMinimumSideSectionWidth( double minimumSideSectionWidth )
   {
      // Passed on as given. Nothing in this class compares it with the maximum width.
      _minimumSideSectionWidth.set( minimumSideSectionWidth );
   }

   /**
    * Returns the maximum wall width of a (automatically) generated side section.
    */
   public double getMaximumSideSectionWidth()
   {
      if ( ! _maximumSideSectionWidth.needUpdate() )
         return _maximumSideSectionWidth.get();

      return _maximumSideSectionWidth.setDerived( deriveMaximumSideSectionWidth() );
   }

   /**
    * Derives the maximum wall width of a (automatically) generated side section.
    */
   public double deriveMaximumSideSectionWidth()
   {
      // Zero by default, the same as the minimum width.
      return 0;
   }

   /**
    * Changes the maximum wall width of a (automatically) generated side section.
    */
   public void setMaximumSideSectionWidth( double maximumSideSectionWidth )
   {
      // Passed on as given. Nothing in this class compares it with the minimum width.
      _maximumSideSectionWidth.set( maximumSideSectionWidth );
   }

   /**
    * Returns the minimum wall height of a (automatically) generated side section.
    */
   public double getMinimumSideSectionHeight()
   {
      if ( ! _minimumSideSectionHeight.needUpdate() )
         return _minimumSideSectionHeight.get();

      return _minimumSideSectionHeight.setDerived( deriveMinimumSideSectionHeight() );
   }

   /**
    * Derives the minimum wall height of a (automatically) generated side section.
    */
   public double deriveMinimumSideSectionHeight()
   {
      // Zero by default. Both height bounds default to zero, like the widths.
      return 0;
   }

   /**
    * Changes the minimum wall height of a (automatically) generated side section.
    */
   public void setMinimumSideSectionHeight( double minimumSideSectionHeight )
   {
      // Passed on as given. Nothing in this class compares it with the maximum height.
      _minimumSideSectionHeight.set( minimumSideSectionHeight );
   }

   /**
    * Returns the maximum wall height of a (automatically) generated side section.
    */
   public double getMaximumSideSectionHeight()
   {
      if ( ! _maximumSideSectionHeight.needUpdate() )
         return _maximumSideSectionHeight.get();

      return _maximumSideSectionHeight.setDerived( deriveMaximumSideSectionHeight() );
   }

   /**
    * Derives the maximum wall height of a (automatically) generated side section.
    */
   public double deriveMaximumSideSectionHeight()
   {
      return 0;
   }

   /**
    * Changes the maximum wall height of a (automatically) generated side section.
    */
   public void setMaximumSideSectionHeight( double maximumSideSectionHeight )
   {
      // Passed on as given. Nothing in this class compares it with the minimum height.
      _maximumSideSectionHeight.set( maximumSideSectionHeight );
   }

   /**
    * Returns the side section left frame left inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideSectionInsetLeft( PortalConfigurationSideSectionFrame context )
   {
      // Side section insets are evaluated with a side section frame as context, which differs from
      // the side frame used by the side insets above.
      if ( _sideSectionInsetLeft.isEvaluated() )
         return _sideSectionInsetLeft.evaluate( context ).doubleValue();

      // With a side section frame given, the inset is derived on every call unless it is explicit.
      if ( ( ! _sideSectionInsetLeft.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetLeft.needUpdate() ) ) )
         return _sideSectionInsetLeft.setDerived( deriveSideSectionInsetLeft( context ) );

      return _sideSectionInsetLeft.get();
   }

   /**
    * Derives the side section left frame left inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideSectionInsetLeft( PortalConfigurationSideSectionFrame context )
   {
      // Zero by default. An override receives the side section frame, or null.
      return 0;
   }

   /**
    * Changes the side section left frame left inset.
    */
   public void setSideSectionInsetLeft( double sideSectionInsetLeft )
   {
      _sideSectionInsetLeft.set( sideSectionInsetLeft );
   }

   /**
    * Returns the side section left frame right inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideSectionInsetRight( PortalConfigurationSideSectionFrame context )
   {
      if ( _sideSectionInsetRight.isEvaluated() )
         return _sideSectionInsetRight.evaluate( context ).doubleValue();

      if ( ( ! _sideSectionInsetRight.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetRight.needUpdate() ) ) )
         return _sideSectionInsetRight.setDerived( deriveSideSectionInsetRight( context ) );

      return _sideSectionInsetRight.get();
   }

   /**
    * Derives the side section left frame right inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideSectionInsetRight( PortalConfigurationSideSectionFrame context )
   {
      return 0;
   }

   /**
    * Changes the side section left frame right inset.
    */
   public void setSideSectionInsetRight( double sideSectionInsetRight )
   {
      _sideSectionInsetRight.set( sideSectionInsetRight );
   }

   /**
    * Returns the side section vertical separator inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideSectionVerticalSeparatorInset( PortalConfigurationSideSectionFrame context )
   {
      if ( _sideSectionVerticalSeparatorInset.isEvaluated() )
         return _sideSectionVerticalSeparatorInset.evaluate( context ).doubleValue();

      // The separator inset follows the same precedence as the side section edge insets, with the
      // same context type.
      if ( ( ! _sideSectionVerticalSeparatorInset.isExplicit() ) && ( ( context != null ) || ( _sideSectionVerticalSeparatorInset.needUpdate() ) ) )
         return _sideSectionVerticalSeparatorInset.setDerived( deriveSideSectionVerticalSeparatorInset( context ) );

      return _sideSectionVerticalSeparatorInset.get();
   }

   /**
    * Derives the side section vertical separator inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideSectionVerticalSeparatorInset( PortalConfigurationSideSectionFrame context )
   {
      // Zero by default. It is derived independently of the left and right side section insets.
      return 0;
   }

   /**
    * Changes the side section vertical separator inset.
    */
   public void setSideSectionVerticalSeparatorInset( double sideSectionVerticalSeparatorInset )
   {
      _sideSectionVerticalSeparatorInset.set( sideSectionVerticalSeparatorInset );
   }

   /**
    * Returns the side section left frame top inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideSectionInsetTop( PortalConfigurationSideSectionFrame context )
   {
      if ( _sideSectionInsetTop.isEvaluated() )
         return _sideSectionInsetTop.evaluate( context ).doubleValue();

      if ( ( ! _sideSectionInsetTop.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetTop.needUpdate() ) ) )
         return _sideSectionInsetTop.setDerived( deriveSideSectionInsetTop( context ) );

      return _sideSectionInsetTop.get();
   }

   /**
    * Derives the side section left frame top inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideSectionInsetTop( PortalConfigurationSideSectionFrame context )
   {
      return 0;
   }

   /**
    * Changes the side section left frame top inset.
    */
   public void setSideSectionInsetTop( double sideSectionInsetTop )
   {
      _sideSectionInsetTop.set( sideSectionInsetTop );
   }

   /**
    * Returns the side section left frame bottom inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideSectionInsetBottom( PortalConfigurationSideSectionFrame context )
   {
      if ( _sideSectionInsetBottom.isEvaluated() )
         return _sideSectionInsetBottom.evaluate( context ).doubleValue();

      if ( ( ! _sideSectionInsetBottom.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetBottom.needUpdate() ) ) )
         return _sideSectionInsetBottom.setDerived( deriveSideSectionInsetBottom( context ) );

      return _sideSectionInsetBottom.get();
   }

   /**
    * Derives the side section left frame bottom inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideSectionInsetBottom( PortalConfigurationSideSectionFrame context )
   {
      return 0;
   }

   /**
    * Changes the side section left frame bottom inset.
    */
   public void setSideSectionInsetBottom( double sideSectionInsetBottom )
   {
      _sideSectionInsetBottom.set( sideSectionInsetBottom );
   }

   /**
    * Returns the side section left frame scaling slope inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getSideSectionInsetSlope( PortalConfigurationSideSectionFrame context )
   {
      if ( _sideSectionInsetSlope.isEvaluated() )
         return _sideSectionInsetSlope.evaluate( context ).doubleValue();

      // The side section slope inset is its own field, separate from the side frame and
      // configuration slope insets.
      if ( ( ! _sideSectionInsetSlope.isExplicit() ) && ( ( context != null ) || ( _sideSectionInsetSlope.needUpdate() ) ) )
         return _sideSectionInsetSlope.setDerived( deriveSideSectionInsetSlope( context ) );

      return _sideSectionInsetSlope.get();
   }

   /**
    * Derives the side section left frame scaling slope inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveSideSectionInsetSlope( PortalConfigurationSideSectionFrame context )
   {
      return 0;
   }

   /**
    * Changes the side section left frame scaling slope inset.
    */
   public void setSideSectionInsetSlope( double sideSectionInsetSlope )
   {
      _sideSectionInsetSlope.set( sideSectionInsetSlope );
   }

   /**
    * Returns the top left frame left inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getTopInsetLeft( PortalConfigurationTopFrame context )
   {
      // Top frame insets take a top frame as context. This class has left, right and top insets
      // for top frames, but no bottom or slope inset.
      if ( _topInsetLeft.isEvaluated() )
         return _topInsetLeft.evaluate( context ).doubleValue();

      // With a top frame given, the inset is derived on every call unless it is explicit. With
      // none, it is derived only when an update is needed.
      if ( ( ! _topInsetLeft.isExplicit() ) && ( ( context != null ) || ( _topInsetLeft.needUpdate() ) ) )
         return _topInsetLeft.setDerived( deriveTopInsetLeft( context ) );

      return _topInsetLeft.get();
   }

   /**
    * Derives the top left frame left inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveTopInsetLeft( PortalConfigurationTopFrame context )
   {
      // Zero by default. An override receives the top frame, or null when the getter was called
      // without one.
      return 0;
   }

   /**
    * Changes the top left frame left inset.
    */
   public void setTopInsetLeft( double topInsetLeft )
   {
      _topInsetLeft.set( topInsetLeft );
   }

   /**
    * Returns the top left frame right inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getTopInsetRight( PortalConfigurationTopFrame context )
   {
      if ( _topInsetRight.isEvaluated() )
         return _topInsetRight.evaluate( context ).doubleValue();

      if ( ( ! _topInsetRight.isExplicit() ) && ( ( context != null ) || ( _topInsetRight.needUpdate() ) ) )
         return _topInsetRight.setDerived( deriveTopInsetRight( context ) );

      return _topInsetRight.get();
   }

   /**
    * Derives the top left frame right inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveTopInsetRight( PortalConfigurationTopFrame context )
   {
      return 0;
   }

   /**
    * Changes the top left frame right inset.
    */
   public void setTopInsetRight( double topInsetRight )
   {
      _topInsetRight.set( topInsetRight );
   }

   /**
    * Returns the top left frame top inset.
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double getTopInsetTop( PortalConfigurationTopFrame context )
   {
      if ( _topInsetTop.isEvaluated() )
         return _topInsetTop.evaluate( context ).doubleValue();

      // The same precedence as the other top frame insets applies.
      if ( ( ! _topInsetTop.isExplicit() ) && ( ( context != null ) || ( _topInsetTop.needUpdate() ) ) )
         return _topInsetTop.setDerived( deriveTopInsetTop( context ) );

      return _topInsetTop.get();
   }

   /**
    * Derives the top left frame top inset
    *
    * @param  context Context for evaluating. Can be {@code null} for default evaluation.
    */
   public double deriveTopInsetTop( PortalConfigurationTopFrame context )
   {
      // Zero by default, like every other inset derivation in this class.
      return 0;
   }

   /**
    * Changes the top left frame top inset.
    */
   public void setTopInsetTop( double topInsetTop )
   {
      _topInsetTop.set( topInsetTop );
   }

}
