package com.zallavo.interior.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;

/**
 * Holds the door system's inset and top-section settings as ROM link fields. Each field has a get,
 * derive and set method. Evaluated fields are read against a caller-supplied context. Editable
 * fields are read without one.
 */
public class DoorSystem
        extends RomObject
{
    /*
     ******************************************************************************************************************
     * ROM LINK FIELDS
     ******************************************************************************************************************
     */

    public final FloatValue _topInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topInsetBottom" );
    public final FloatValue _topInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topInsetSlope" );
    /**
     * The six fields from here on use EDITABLE protection. Their getters take no context and never
     * call evaluate.
     */
    public final FloatValue _minimumTopHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumTopHeight" );
    public final FloatValue _minimumTopSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumTopSectionWidth" );
    public final FloatValue _maximumTopSectionWidth = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumTopSectionWidth" );
    public final FloatValue _minimumTopSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumTopSectionHeight" );
    public final FloatValue _maximumTopSectionHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumTopSectionHeight" );
    public final BooleanValue _horizontalTopSections = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, "horizontalTopSections" );
    /**
     * EVALUATED protection resumes here, as for the first two fields. Their getters check for an
     * expression first.
     */
    public final FloatValue _topSectionInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topSectionInsetLeft" );
    public final FloatValue _topSectionInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topSectionInsetRight" );
    public final FloatValue _topSectionVerticalSeparatorInset = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topSectionVerticalSeparatorInset" );
    public final FloatValue _topSectionInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topSectionInsetTop" );
    public final FloatValue _topSectionInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topSectionInsetBottom" );
    public final FloatValue _topSectionInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "topSectionInsetSlope" );
    public final FloatValue _trackInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackInsetLeft" );
    public final FloatValue _trackInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackInsetRight" );
    public final FloatValue _trackInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackInsetTop" );
    public final FloatValue _trackInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackInsetBottom" );
    public final FloatValue _trackInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "trackInsetSlope" );
    public final FloatValue _doorInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "doorInsetLeft" );
    public final FloatValue _doorInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "doorInsetRight" );
    public final FloatValue _doorInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "doorInsetTop" );
    public final FloatValue _doorInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "doorInsetBottom" );
    public final FloatValue _doorInsetSlope = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "doorInsetSlope" );
    public final FloatValue _sectionInsetLeft = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sectionInsetLeft" );
    public final FloatValue _sectionInsetRight = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sectionInsetRight" );
    public final FloatValue _sectionInsetTop = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sectionInsetTop" );
    public final FloatValue _sectionInsetBottom = new FloatValue( this, false, FieldValue.Protection.EVALUATED, "sectionInsetBottom" );


    /*
     ******************************************************************************************************************
     * ROM ACCESS METHODS
     ******************************************************************************************************************
     */

    public double getTopInsetBottom( final PortalConfigurationTopFrame context )
    {
            // This check must stay first. An evaluated expression wins over both an explicit value
            // and a derived one, and nothing is stored in that case. The context is passed to
            // evaluate as is, including null.
            if ( _topInsetBottom.isEvaluated() )
            {
                return _topInsetBottom.evaluate( context ).doubleValue();
            }
            // An explicit value is never replaced by derivation here. With a non-null context,
            // every call re-derives and overwrites the stored value, so the last context used
            // decides what get() returns later. With a null context, derivation runs only when
            // needUpdate() reports the value stale.
            if ( !_topInsetBottom.isExplicit() && ( ( context != null ) || _topInsetBottom.needUpdate() ) )
            {
                // setDerived both stores the derived value and supplies the return value. A caller
                // therefore sees the same number a later context-free call gets from get(). With
                // no expression and no explicit value, this stores and returns 0.0.
                return _topInsetBottom.setDerived( deriveTopInsetBottom( context ) );
            }
        // Reached for explicit values, or for a null context when no update is needed. Returns the
        // stored value without deriving.
        return _topInsetBottom.get();
    }

    /**
     * Returns 0.0 here, so a derived top inset bottom is 0.0 unless a subclass overrides this
     * public method. An override must accept a null context, because the getter calls it with null
     * when needUpdate() is true.
     */
    public double deriveTopInsetBottom( final PortalConfigurationTopFrame context )
    {
        return 0.0;
    }

    /**
     * Stores the value through the field. A getter call still returns the evaluated expression
     * instead whenever the field is evaluated.
     */
    public void setTopInsetBottom( double topInsetBottom )
    {
        _topInsetBottom.set( topInsetBottom );
    }
    public double getTopInsetSlope( final PortalConfigurationTopFrame context )
    {
            if ( _topInsetSlope.isEvaluated() )
            {
                return _topInsetSlope.evaluate( context ).doubleValue();
            }
            if ( !_topInsetSlope.isExplicit() && ( ( context != null ) || _topInsetSlope.needUpdate() ) )
            {
                return _topInsetSlope.setDerived( deriveTopInsetSlope( context ) );
            }
        return _topInsetSlope.get();
    }

    /**
     * Returns 0.0 here. The null-context rule of deriveTopInsetBottom applies to any override.
     */
    public double deriveTopInsetSlope( final PortalConfigurationTopFrame context )
    {
        return 0.0;
    }

    public void setTopInsetSlope( double topInsetSlope )
    {
        _topInsetSlope.set( topInsetSlope );
    }
    public double getMinimumTopHeight()
    {
            // Editable getters have no isExplicit or isEvaluated check. Whether the stored value
            // is returned depends only on needUpdate().
            if ( !_minimumTopHeight.needUpdate() )
            {
                return _minimumTopHeight.get();
            }
            // Re-derives and stores the value when it is stale. Because this path does not test
            // isExplicit, what survives it is decided only by needUpdate().
            return _minimumTopHeight.setDerived( deriveMinimumTopHeight() );
    }

    /**
     * Called with no context, so an override can only use state reachable from this object. It
     * returns 0.0 here.
     */
    public double deriveMinimumTopHeight()
    {
        return 0.0;
    }

    public void setMinimumTopHeight( double minimumTopHeight )
    {
        _minimumTopHeight.set( minimumTopHeight );
    }
    public double getMinimumTopSectionWidth()
    {
            if ( !_minimumTopSectionWidth.needUpdate() )
            {
                return _minimumTopSectionWidth.get();
            }
            return _minimumTopSectionWidth.setDerived( deriveMinimumTopSectionWidth() );
    }

    /**
     * Like deriveMinimumTopHeight, this gives 0.0 unless overridden, so a stale minimum top
     * section width reads as 0.0.
     */
    public double deriveMinimumTopSectionWidth()
    {
        return 0.0;
    }

    public void setMinimumTopSectionWidth( double minimumTopSectionWidth )
    {
        _minimumTopSectionWidth.set( minimumTopSectionWidth );
    }
    public double getMaximumTopSectionWidth()
    {
            if ( !_maximumTopSectionWidth.needUpdate() )
            {
                return _maximumTopSectionWidth.get();
            }
            return _maximumTopSectionWidth.setDerived( deriveMaximumTopSectionWidth() );
    }

    /**
     * Returns 0.0 here. Unless overridden, a stale maximum and a stale minimum top section width
     * both read as 0.0.
     */
    public double deriveMaximumTopSectionWidth()
    {
        return 0.0;
    }

    public void setMaximumTopSectionWidth( double maximumTopSectionWidth )
    {
        _maximumTopSectionWidth.set( maximumTopSectionWidth );
    }
    public double getMinimumTopSectionHeight()
    {
            if ( !_minimumTopSectionHeight.needUpdate() )
            {
                return _minimumTopSectionHeight.get();
            }
            return _minimumTopSectionHeight.setDerived( deriveMinimumTopSectionHeight() );
    }

    /**
     * Returns 0.0 here, as do the other minimum and maximum derivations in this class.
     */
    public double deriveMinimumTopSectionHeight()
    {
        return 0.0;
    }

    public void setMinimumTopSectionHeight( double minimumTopSectionHeight )
    {
        _minimumTopSectionHeight.set( minimumTopSectionHeight );
    }
    public double getMaximumTopSectionHeight()
    {
            if ( !_maximumTopSectionHeight.needUpdate() )
            {
                return _maximumTopSectionHeight.get();
            }
            return _maximumTopSectionHeight.setDerived( deriveMaximumTopSectionHeight() );
    }

    public double deriveMaximumTopSectionHeight()
    {
        return 0.0;
    }

    public void setMaximumTopSectionHeight( double maximumTopSectionHeight )
    {
        _maximumTopSectionHeight.set( maximumTopSectionHeight );
    }
    /**
     * The only boolean field. It follows the same needUpdate-only rule as the other editable
     * getters.
     */
    public boolean isHorizontalTopSections()
    {
            if ( !_horizontalTopSections.needUpdate() )
            {
                return _horizontalTopSections.get();
            }
            // setDerived's result is returned directly, as in the float getters.
            return _horizontalTopSections.setDerived( deriveHorizontalTopSections() );
    }

    /**
     * Returns false here, so a stale flag reads as false unless a subclass overrides this.
     */
    public boolean deriveHorizontalTopSections()
    {
        return false;
    }

    public void setHorizontalTopSections( boolean horizontalTopSections )
    {
        _horizontalTopSections.set( horizontalTopSections );
    }
    /**
     * The top-section insets use a PortalConfigurationTopSectionFrame context, not the
     * PortalConfigurationTopFrame used by the top insets. Each getter passes only its own context
     * type to evaluate and derive.
     */
    public double getTopSectionInsetLeft( final PortalConfigurationTopSectionFrame context )
    {
            if ( _topSectionInsetLeft.isEvaluated() )
            {
                return _topSectionInsetLeft.evaluate( context ).doubleValue();
            }
            // Same rule as getTopInsetBottom. A non-null context always triggers re-derivation
            // unless the value is explicit.
            if ( !_topSectionInsetLeft.isExplicit() && ( ( context != null ) || _topSectionInsetLeft.needUpdate() ) )
            {
                return _topSectionInsetLeft.setDerived( deriveTopSectionInsetLeft( context ) );
            }
        return _topSectionInsetLeft.get();
    }

    /**
     * Returns 0.0 here. An override must handle a null context, because the getter passes null
     * when needUpdate() is true.
     */
    public double deriveTopSectionInsetLeft( final PortalConfigurationTopSectionFrame context )
    {
        return 0.0;
    }

    public void setTopSectionInsetLeft( double topSectionInsetLeft )
    {
        _topSectionInsetLeft.set( topSectionInsetLeft );
    }
    public double getTopSectionInsetRight( final PortalConfigurationTopSectionFrame context )
    {
            if ( _topSectionInsetRight.isEvaluated() )
            {
                return _topSectionInsetRight.evaluate( context ).doubleValue();
            }
            if ( !_topSectionInsetRight.isExplicit() && ( ( context != null ) || _topSectionInsetRight.needUpdate() ) )
            {
                return _topSectionInsetRight.setDerived( deriveTopSectionInsetRight( context ) );
            }
        return _topSectionInsetRight.get();
    }

    public double deriveTopSectionInsetRight( final PortalConfigurationTopSectionFrame context )
    {
        return 0.0;
    }

    public void setTopSectionInsetRight( double topSectionInsetRight )
    {
        _topSectionInsetRight.set( topSectionInsetRight );
    }
    /**
     * Follows the same evaluated, then derived, then stored order as the other top-section insets.
     */
    public double getTopSectionVerticalSeparatorInset( final PortalConfigurationTopSectionFrame context )
    {
            if ( _topSectionVerticalSeparatorInset.isEvaluated() )
            {
                return _topSectionVerticalSeparatorInset.evaluate( context ).doubleValue();
            }
            if ( !_topSectionVerticalSeparatorInset.isExplicit() && ( ( context != null ) || _topSectionVerticalSeparatorInset.needUpdate() ) )
            {
                return _topSectionVerticalSeparatorInset.setDerived( deriveTopSectionVerticalSeparatorInset( context ) );
            }
        return _topSectionVerticalSeparatorInset.get();
    }

    /**
     * Returns 0.0 here, with the same null-context rule as the other derive methods that take a
     * context.
     */
    public double deriveTopSectionVerticalSeparatorInset( final PortalConfigurationTopSectionFrame context )
    {
        return 0.0;
    }

    public void setTopSectionVerticalSeparatorInset( double topSectionVerticalSeparatorInset )
    {
        _topSectionVerticalSeparatorInset.set( topSectionVerticalSeparatorInset );
    }
    public double getTopSectionInsetTop( final PortalConfigurationTopSectionFrame context )
    {
            if ( _topSectionInsetTop.isEvaluated() )
            {
                return _topSectionInsetTop.evaluate( context ).doubleValue();
            }
            if ( !_topSectionInsetTop.isExplicit() && ( ( context != null ) || _topSectionInsetTop.needUpdate() ) )
            {
                return _topSectionInsetTop.setDerived( deriveTopSectionInsetTop( context ) );
            }
        return _topSectionInsetTop.get();
    }

    public double deriveTopSectionInsetTop( final PortalConfigurationTopSectionFrame context )
    {
        return 0.0;
    }

    public void setTopSectionInsetTop( double topSectionInsetTop )
    {
        _topSectionInsetTop.set( topSectionInsetTop );
    }
    public double getTopSectionInsetBottom( final PortalConfigurationTopSectionFrame context )
    {
            if ( _topSectionInsetBottom.isEvaluated() )
            {
                return _topSectionInsetBottom.evaluate( context ).doubleValue();
            }
            if ( !_topSectionInsetBottom.isExplicit() && ( ( context != null ) || _topSectionInsetBottom.needUpdate() ) )
            {
                return _topSectionInsetBottom.setDerived( deriveTopSectionInsetBottom( context ) );
            }
        return _topSectionInsetBottom.get();
    }

    public double deriveTopSectionInsetBottom( final PortalConfigurationTopSectionFrame context )
    {
        return 0.0;
    }

    public void setTopSectionInsetBottom( double topSectionInsetBottom )
    {
        _topSectionInsetBottom.set( topSectionInsetBottom );
    }
    public double getTopSectionInsetSlope( final PortalConfigurationTopSectionFrame context )
    {
            if ( _topSectionInsetSlope.isEvaluated() )
            {
                return _topSectionInsetSlope.evaluate( context ).doubleValue();
            }
            if ( !_topSectionInsetSlope.isExplicit() && ( ( context != null ) || _topSectionInsetSlope.needUpdate() ) )
            {
                return _topSectionInsetSlope.setDerived( deriveTopSectionInsetSlope( context ) );
            }
        return _topSectionInsetSlope.get();
    }

    public double deriveTopSectionInsetSlope( final PortalConfigurationTopSectionFrame context )
    {
        return 0.0;
    }

    public void setTopSectionInsetSlope( double topSectionInsetSlope )
    {
        _topSectionInsetSlope.set( topSectionInsetSlope );
    }
    /**
     * The track insets take an AbstractDoorConfiguration as context. The same context type is used
     * by the door insets below.
     */
    public double getTrackInsetLeft( final AbstractDoorConfiguration context )
    {
            if ( _trackInsetLeft.isEvaluated() )
            {
                return _trackInsetLeft.evaluate( context ).doubleValue();
            }
            // Each call with a non-null context replaces the stored track inset. Two door
            // configurations read in turn leave the second one's derived value in the field.
            if ( !_trackInsetLeft.isExplicit() && ( ( context != null ) || _trackInsetLeft.needUpdate() ) )
            {
                return _trackInsetLeft.setDerived( deriveTrackInsetLeft( context ) );
            }
        return _trackInsetLeft.get();
    }

    /**
     * Returns 0.0 here. A non-explicit, non-evaluated track inset read with any context therefore
     * stores and returns 0.0.
     */
    public double deriveTrackInsetLeft( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setTrackInsetLeft( double trackInsetLeft )
    {
        _trackInsetLeft.set( trackInsetLeft );
    }
    public double getTrackInsetRight( final AbstractDoorConfiguration context )
    {
            if ( _trackInsetRight.isEvaluated() )
            {
                return _trackInsetRight.evaluate( context ).doubleValue();
            }
            if ( !_trackInsetRight.isExplicit() && ( ( context != null ) || _trackInsetRight.needUpdate() ) )
            {
                return _trackInsetRight.setDerived( deriveTrackInsetRight( context ) );
            }
        return _trackInsetRight.get();
    }

    public double deriveTrackInsetRight( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setTrackInsetRight( double trackInsetRight )
    {
        _trackInsetRight.set( trackInsetRight );
    }
    public double getTrackInsetTop( final AbstractDoorConfiguration context )
    {
            if ( _trackInsetTop.isEvaluated() )
            {
                return _trackInsetTop.evaluate( context ).doubleValue();
            }
            if ( !_trackInsetTop.isExplicit() && ( ( context != null ) || _trackInsetTop.needUpdate() ) )
            {
                return _trackInsetTop.setDerived( deriveTrackInsetTop( context ) );
            }
        return _trackInsetTop.get();
    }

    public double deriveTrackInsetTop( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setTrackInsetTop( double trackInsetTop )
    {
        _trackInsetTop.set( trackInsetTop );
    }
    public double getTrackInsetBottom( final AbstractDoorConfiguration context )
    {
            if ( _trackInsetBottom.isEvaluated() )
            {
                return _trackInsetBottom.evaluate( context ).doubleValue();
            }
            if ( !_trackInsetBottom.isExplicit() && ( ( context != null ) || _trackInsetBottom.needUpdate() ) )
            {
                return _trackInsetBottom.setDerived( deriveTrackInsetBottom( context ) );
            }
        return _trackInsetBottom.get();
    }

    public double deriveTrackInsetBottom( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setTrackInsetBottom( double trackInsetBottom )
    {
        _trackInsetBottom.set( trackInsetBottom );
    }
    public double getTrackInsetSlope( final AbstractDoorConfiguration context )
    {
            if ( _trackInsetSlope.isEvaluated() )
            {
                return _trackInsetSlope.evaluate( context ).doubleValue();
            }
            if ( !_trackInsetSlope.isExplicit() && ( ( context != null ) || _trackInsetSlope.needUpdate() ) )
            {
                return _trackInsetSlope.setDerived( deriveTrackInsetSlope( context ) );
            }
        return _trackInsetSlope.get();
    }

    public double deriveTrackInsetSlope( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setTrackInsetSlope( double trackInsetSlope )
    {
        _trackInsetSlope.set( trackInsetSlope );
    }
    /**
     * The door insets share the AbstractDoorConfiguration context and the getter logic of the
     * track insets.
     */
    public double getDoorInsetLeft( final AbstractDoorConfiguration context )
    {
            if ( _doorInsetLeft.isEvaluated() )
            {
                return _doorInsetLeft.evaluate( context ).doubleValue();
            }
            if ( !_doorInsetLeft.isExplicit() && ( ( context != null ) || _doorInsetLeft.needUpdate() ) )
            {
                return _doorInsetLeft.setDerived( deriveDoorInsetLeft( context ) );
            }
        return _doorInsetLeft.get();
    }

    /**
     * Returns 0.0 here. The null-context rule applies to overrides as for the other derive
     * methods.
     */
    public double deriveDoorInsetLeft( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setDoorInsetLeft( double doorInsetLeft )
    {
        _doorInsetLeft.set( doorInsetLeft );
    }
    public double getDoorInsetRight( final AbstractDoorConfiguration context )
    {
            if ( _doorInsetRight.isEvaluated() )
            {
                return _doorInsetRight.evaluate( context ).doubleValue();
            }
            if ( !_doorInsetRight.isExplicit() && ( ( context != null ) || _doorInsetRight.needUpdate() ) )
            {
                return _doorInsetRight.setDerived( deriveDoorInsetRight( context ) );
            }
        return _doorInsetRight.get();
    }

    public double deriveDoorInsetRight( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setDoorInsetRight( double doorInsetRight )
    {
        _doorInsetRight.set( doorInsetRight );
    }
    public double getDoorInsetTop( final AbstractDoorConfiguration context )
    {
            if ( _doorInsetTop.isEvaluated() )
            {
                return _doorInsetTop.evaluate( context ).doubleValue();
            }
            if ( !_doorInsetTop.isExplicit() && ( ( context != null ) || _doorInsetTop.needUpdate() ) )
            {
                return _doorInsetTop.setDerived( deriveDoorInsetTop( context ) );
            }
        return _doorInsetTop.get();
    }

    public double deriveDoorInsetTop( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setDoorInsetTop( double doorInsetTop )
    {
        _doorInsetTop.set( doorInsetTop );
    }
    public double getDoorInsetBottom( final AbstractDoorConfiguration context )
    {
            if ( _doorInsetBottom.isEvaluated() )
            {
                return _doorInsetBottom.evaluate( context ).doubleValue();
            }
            if ( !_doorInsetBottom.isExplicit() && ( ( context != null ) || _doorInsetBottom.needUpdate() ) )
            {
                return _doorInsetBottom.setDerived( deriveDoorInsetBottom( context ) );
            }
        return _doorInsetBottom.get();
    }

    public double deriveDoorInsetBottom( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setDoorInsetBottom( double doorInsetBottom )
    {
        _doorInsetBottom.set( doorInsetBottom );
    }
    public double getDoorInsetSlope( final AbstractDoorConfiguration context )
    {
            if ( _doorInsetSlope.isEvaluated() )
            {
                return _doorInsetSlope.evaluate( context ).doubleValue();
            }
            if ( !_doorInsetSlope.isExplicit() && ( ( context != null ) || _doorInsetSlope.needUpdate() ) )
            {
                return _doorInsetSlope.setDerived( deriveDoorInsetSlope( context ) );
            }
        return _doorInsetSlope.get();
    }

    public double deriveDoorInsetSlope( final AbstractDoorConfiguration context )
    {
        return 0.0;
    }

    public void setDoorInsetSlope( double doorInsetSlope )
    {
        _doorInsetSlope.set( doorInsetSlope );
    }
    /**
     * The section insets take an AbstractPortalElement as context. Evaluation, derivation and any
     * stored result all go through this one field, whichever element is passed.
     */
    public double getSectionInsetLeft( final AbstractPortalElement context )
    {
            if ( _sectionInsetLeft.isEvaluated() )
            {
                return _sectionInsetLeft.evaluate( context ).doubleValue();
            }
            // With a non-null context, this overwrites the stored value on every call. A later
            // get() without a context returns whatever the last element produced.
            if ( !_sectionInsetLeft.isExplicit() && ( ( context != null ) || _sectionInsetLeft.needUpdate() ) )
            {
                return _sectionInsetLeft.setDerived( deriveSectionInsetLeft( context ) );
            }
        return _sectionInsetLeft.get();
    }

    /**
     * Returns 0.0 here, so the derived section inset is 0.0 unless overridden. An override must
     * also handle a null context.
     */
    public double deriveSectionInsetLeft( final AbstractPortalElement context )
    {
        return 0.0;
    }

    public void setSectionInsetLeft( double sectionInsetLeft )
    {
        _sectionInsetLeft.set( sectionInsetLeft );
    }
    public double getSectionInsetRight( final AbstractPortalElement context )
    {
            if ( _sectionInsetRight.isEvaluated() )
            {
                return _sectionInsetRight.evaluate( context ).doubleValue();
            }
            if ( !_sectionInsetRight.isExplicit() && ( ( context != null ) || _sectionInsetRight.needUpdate() ) )
            {
                return _sectionInsetRight.setDerived( deriveSectionInsetRight( context ) );
            }
        return _sectionInsetRight.get();
    }

    public double deriveSectionInsetRight( final AbstractPortalElement context )
    {
        return 0.0;
    }

    public void setSectionInsetRight( double sectionInsetRight )
    {
        _sectionInsetRight.set( sectionInsetRight );
    }
    public double getSectionInsetTop( final AbstractPortalElement context )
    {
            if ( _sectionInsetTop.isEvaluated() )
            {
                return _sectionInsetTop.evaluate( context ).doubleValue();
            }
            if ( !_sectionInsetTop.isExplicit() && ( ( context != null ) || _sectionInsetTop.needUpdate() ) )
            {
                return _sectionInsetTop.setDerived( deriveSectionInsetTop( context ) );
            }
        return _sectionInsetTop.get();
    }

    public double deriveSectionInsetTop( final AbstractPortalElement context )
    {
        return 0.0;
    }

    public void setSectionInsetTop( double sectionInsetTop )
    {
        _sectionInsetTop.set( sectionInsetTop );
    }
    public double getSectionInsetBottom( final AbstractPortalElement context )
    {
            // An evaluated expression takes precedence here as well. Otherwise the value is
            // derived or read from storage under the same rules as the other section insets.
            if ( _sectionInsetBottom.isEvaluated() )
            {
                return _sectionInsetBottom.evaluate( context ).doubleValue();
            }
            if ( !_sectionInsetBottom.isExplicit() && ( ( context != null ) || _sectionInsetBottom.needUpdate() ) )
            {
                return _sectionInsetBottom.setDerived( deriveSectionInsetBottom( context ) );
            }
        return _sectionInsetBottom.get();
    }

}
