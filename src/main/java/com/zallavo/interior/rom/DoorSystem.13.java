package com.zallavo.interior.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

/**
 * A door system held as a RomObject: section and panel insets plus twelve pf numbers, each pf with
 * an Info text. Every number is read through a getter that picks between an evaluated, explicit,
 * derived or stored value.
 */
@SuppressWarnings({"UnusedDeclaration", "ParameterHidesMemberVariable", "ReuseOfLocalVariable", "ConstantConditions", "RedundantIfStatement", "RedundantSuppression", "ExcessiveLineLength", "BooleanMethodIsAlwaysInverted", "UnnecessaryBoxing", "UnnecessaryUnboxing", "MalformedFormatString", "BoxedValueEquality", "UseOfObsoleteCollectionType", "ConstantConditions", "DuplicateCondition", "RedundantCast", "RedundantIfStatement", "RedundantSuppression", "MismatchedReadAndWriteOfArray", "UnusedAssignment", "UnusedCatchParameter", "Convert2Lambda", "ConstantIfStatement", "Convert2Diamond", "unchecked", "unused", "WeakerAccess", "UnnecessaryLocalVariable", "UnnecessaryInterfaceModifier", "StringEquality"})
public class DoorSystem extends RomObject
{

    // Each value is built with this object as owner. The last argument is the field name without
    // its leading underscore.
    public final FloatValue _sectionInsetBottom = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "sectionInsetBottom") ;

    public final FloatValue _sectionInsetSlope = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "sectionInsetSlope") ;

    public final FloatValue _panelInsetLeft = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "panelInsetLeft") ;

    public final FloatValue _panelInsetRight = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "panelInsetRight") ;

    public final FloatValue _panelInsetTop = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "panelInsetTop") ;

    public final FloatValue _panelInsetBottom = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "panelInsetBottom") ;

    public final FloatValue _panelInsetSlope = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "panelInsetSlope") ;

    public final FloatValue _panelInsetSeparator = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "panelInsetSeparator") ;

    public final FloatValue _extraPanelInsetLeft = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "extraPanelInsetLeft") ;

    public final FloatValue _extraPanelInsetRight = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "extraPanelInsetRight") ;

    public final FloatValue _extraPanelInsetTop = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "extraPanelInsetTop") ;

    public final FloatValue _extraPanelInsetBottom = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "extraPanelInsetBottom") ;

    // pf1 to pf12 each pair with the Info string declared directly after them.
    public final FloatValue _pf1 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf1") ;

    // Info strings are registered as EDITABLE, while every numeric value in this class is
    // EVALUATED.
    public final StringValue _pf1Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf1Info") ;

    public final FloatValue _pf2 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf2") ;

    public final StringValue _pf2Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf2Info") ;

    public final FloatValue _pf3 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf3") ;

    public final StringValue _pf3Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf3Info") ;

    public final FloatValue _pf4 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf4") ;

    public final StringValue _pf4Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf4Info") ;

    public final FloatValue _pf5 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf5") ;

    public final StringValue _pf5Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf5Info") ;

    public final FloatValue _pf6 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf6") ;

    public final StringValue _pf6Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf6Info") ;

    public final FloatValue _pf7 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf7") ;

    public final StringValue _pf7Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf7Info") ;

    public final FloatValue _pf8 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf8") ;

    public final StringValue _pf8Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf8Info") ;

    public final FloatValue _pf9 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf9") ;

    public final StringValue _pf9Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf9Info") ;

    public final FloatValue _pf10 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf10") ;

    public final StringValue _pf10Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf10Info") ;

    public final FloatValue _pf11 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf11") ;

    public final StringValue _pf11Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf11Info") ;

    public final FloatValue _pf12 = new FloatValue(this,false, FieldValue.Protection.EVALUATED, "pf12") ;

    public final StringValue _pf12Info = new StringValue(this,false, FieldValue.Protection.EDITABLE, "pf12Info") ;


    // Ignores the context and yields 0.0.
    public double deriveSectionInsetBottom( final AbstractPortalElement context )
    {

        return(0.0);

    }
    // Writes go straight to the field object. The getters return the stored value unchanged only
    // while isExplicit() holds or no derivation is due.
    public void setSectionInsetBottom( final double sectionInsetBottom )
    {
        _sectionInsetBottom.set(sectionInsetBottom);
    }

    public double getSectionInsetSlope( final AbstractPortalElement context )
    {
        // An evaluated value wins over both the explicit and the derived value, so this check must
        // stay first. The context is passed to evaluate() even when it is null.
        if ( _sectionInsetSlope.isEvaluated() ) return( _sectionInsetSlope.evaluate( context ).doubleValue());
        // Explicit values are returned as stored and are never re-derived. Otherwise a non-null
        // context forces a fresh derivation on every call, and a null context derives only when
        // needUpdate() holds; in all other cases get() comes back unchanged. The first else pairs
        // with the context test and the next-line else pairs with the explicit test. Any added
        // braces must keep that pairing, or explicit values would start being derived.
        if ( ! _sectionInsetSlope.isExplicit() ) if ( ( context != null ) || _sectionInsetSlope.needUpdate() ) return(_sectionInsetSlope.setDerived(deriveSectionInsetSlope( context ))); else return( _sectionInsetSlope.get() );
        else return(_sectionInsetSlope.get());
    }

    // This is also called with a null context, when needUpdate() holds and no context was given,
    // so an override must accept null. It returns 0.0 for any context. A slope that is neither
    // evaluated nor explicit therefore reads 0.0 when asked with an element.
    public double deriveSectionInsetSlope( final AbstractPortalElement context )
    {

        return(0.0);

    }
    public void setSectionInsetSlope( final double sectionInsetSlope )
    {
        _sectionInsetSlope.set(sectionInsetSlope);
    }

    // Same resolution order as getSectionInsetSlope; derivePanelInsetLeft gives 0.0.
    public double getPanelInsetLeft( final AbstractPortalElement context )
    {
        if ( _panelInsetLeft.isEvaluated() ) return( _panelInsetLeft.evaluate( context ).doubleValue());
        if ( ! _panelInsetLeft.isExplicit() ) if ( ( context != null ) || _panelInsetLeft.needUpdate() ) return(_panelInsetLeft.setDerived(derivePanelInsetLeft( context ))); else return( _panelInsetLeft.get() );
        else return(_panelInsetLeft.get());
    }

    public double derivePanelInsetLeft( final AbstractPortalElement context )
    {

        return(0.0);

    }
    public void setPanelInsetLeft( final double panelInsetLeft )
    {
        _panelInsetLeft.set(panelInsetLeft);
    }

    // Same resolution order as getSectionInsetSlope; derivePanelInsetRight gives 0.0.
    public double getPanelInsetRight( final AbstractPortalElement context )
    {
        if ( _panelInsetRight.isEvaluated() ) return( _panelInsetRight.evaluate( context ).doubleValue());
        if ( ! _panelInsetRight.isExplicit() ) if ( ( context != null ) || _panelInsetRight.needUpdate() ) return(_panelInsetRight.setDerived(derivePanelInsetRight( context ))); else return( _panelInsetRight.get() );
        else return(_panelInsetRight.get());
    }

    public double derivePanelInsetRight( final AbstractPortalElement context )
    {

        return(0.0);

    }
    public void setPanelInsetRight( final double panelInsetRight )
    {
        _panelInsetRight.set(panelInsetRight);
    }

    // Same resolution order as getSectionInsetSlope; derivePanelInsetTop gives 0.0.
    public double getPanelInsetTop( final AbstractPortalElement context )
    {
        if ( _panelInsetTop.isEvaluated() ) return( _panelInsetTop.evaluate( context ).doubleValue());
        if ( ! _panelInsetTop.isExplicit() ) if ( ( context != null ) || _panelInsetTop.needUpdate() ) return(_panelInsetTop.setDerived(derivePanelInsetTop( context ))); else return( _panelInsetTop.get() );
        else return(_panelInsetTop.get());
    }

    public double derivePanelInsetTop( final AbstractPortalElement context )
    {

        return(0.0);

    }
    public void setPanelInsetTop( final double panelInsetTop )
    {
        _panelInsetTop.set(panelInsetTop);
    }

    // Same resolution order as getSectionInsetSlope; derivePanelInsetBottom gives 0.0.
    public double getPanelInsetBottom( final AbstractPortalElement context )
    {
        if ( _panelInsetBottom.isEvaluated() ) return( _panelInsetBottom.evaluate( context ).doubleValue());
        if ( ! _panelInsetBottom.isExplicit() ) if ( ( context != null ) || _panelInsetBottom.needUpdate() ) return(_panelInsetBottom.setDerived(derivePanelInsetBottom( context ))); else return( _panelInsetBottom.get() );
        else return(_panelInsetBottom.get());
    }

    public double derivePanelInsetBottom( final AbstractPortalElement context )
    {

        return(0.0);

    }
    public void setPanelInsetBottom( final double panelInsetBottom )
    {
        _panelInsetBottom.set(panelInsetBottom);
    }

    // Same resolution order as getSectionInsetSlope; derivePanelInsetSlope gives 0.0.
    public double getPanelInsetSlope( final AbstractPortalElement context )
    {
        if ( _panelInsetSlope.isEvaluated() ) return( _panelInsetSlope.evaluate( context ).doubleValue());
        if ( ! _panelInsetSlope.isExplicit() ) if ( ( context != null ) || _panelInsetSlope.needUpdate() ) return(_panelInsetSlope.setDerived(derivePanelInsetSlope( context ))); else return( _panelInsetSlope.get() );
        else return(_panelInsetSlope.get());
    }

    public double derivePanelInsetSlope( final AbstractPortalElement context )
    {

        return(0.0);

    }
    public void setPanelInsetSlope( final double panelInsetSlope )
    {
        _panelInsetSlope.set(panelInsetSlope);
    }

    // Same resolution order as getSectionInsetSlope; derivePanelInsetSeparator gives 0.0.
    public double getPanelInsetSeparator( final AbstractPortalElement context )
    {
        if ( _panelInsetSeparator.isEvaluated() ) return( _panelInsetSeparator.evaluate( context ).doubleValue());
        if ( ! _panelInsetSeparator.isExplicit() ) if ( ( context != null ) || _panelInsetSeparator.needUpdate() ) return(_panelInsetSeparator.setDerived(derivePanelInsetSeparator( context ))); else return( _panelInsetSeparator.get() );
        else return(_panelInsetSeparator.get());
    }

    public double derivePanelInsetSeparator( final AbstractPortalElement context )
    {

        return(0.0);

    }
    public void setPanelInsetSeparator( final double panelInsetSeparator )
    {
        _panelInsetSeparator.set(panelInsetSeparator);
    }

    // Extra panel insets resolve against a PortalElementSection, not the AbstractPortalElement
    // used by the other insets.
    public double getExtraPanelInsetLeft( final PortalElementSection context )
    {
        if ( _extraPanelInsetLeft.isEvaluated() ) return( _extraPanelInsetLeft.evaluate( context ).doubleValue());
        if ( ! _extraPanelInsetLeft.isExplicit() ) if ( ( context != null ) || _extraPanelInsetLeft.needUpdate() ) return(_extraPanelInsetLeft.setDerived(deriveExtraPanelInsetLeft( context ))); else return( _extraPanelInsetLeft.get() );
        else return(_extraPanelInsetLeft.get());
    }

    public double deriveExtraPanelInsetLeft( final PortalElementSection context )
    {

        return(0.0);

    }
    public void setExtraPanelInsetLeft( final double extraPanelInsetLeft )
    {
        _extraPanelInsetLeft.set(extraPanelInsetLeft);
    }

    // Same resolution order as getExtraPanelInsetLeft, with a section as context.
    public double getExtraPanelInsetRight( final PortalElementSection context )
    {
        if ( _extraPanelInsetRight.isEvaluated() ) return( _extraPanelInsetRight.evaluate( context ).doubleValue());
        if ( ! _extraPanelInsetRight.isExplicit() ) if ( ( context != null ) || _extraPanelInsetRight.needUpdate() ) return(_extraPanelInsetRight.setDerived(deriveExtraPanelInsetRight( context ))); else return( _extraPanelInsetRight.get() );
        else return(_extraPanelInsetRight.get());
    }

    public double deriveExtraPanelInsetRight( final PortalElementSection context )
    {

        return(0.0);

    }
    public void setExtraPanelInsetRight( final double extraPanelInsetRight )
    {
        _extraPanelInsetRight.set(extraPanelInsetRight);
    }

    // Same resolution order as getExtraPanelInsetLeft, with a section as context.
    public double getExtraPanelInsetTop( final PortalElementSection context )
    {
        if ( _extraPanelInsetTop.isEvaluated() ) return( _extraPanelInsetTop.evaluate( context ).doubleValue());
        if ( ! _extraPanelInsetTop.isExplicit() ) if ( ( context != null ) || _extraPanelInsetTop.needUpdate() ) return(_extraPanelInsetTop.setDerived(deriveExtraPanelInsetTop( context ))); else return( _extraPanelInsetTop.get() );
        else return(_extraPanelInsetTop.get());
    }

    public double deriveExtraPanelInsetTop( final PortalElementSection context )
    {

        return(0.0);

    }
    public void setExtraPanelInsetTop( final double extraPanelInsetTop )
    {
        _extraPanelInsetTop.set(extraPanelInsetTop);
    }

    // Same resolution order as getExtraPanelInsetLeft, with a section as context.
    public double getExtraPanelInsetBottom( final PortalElementSection context )
    {
        if ( _extraPanelInsetBottom.isEvaluated() ) return( _extraPanelInsetBottom.evaluate( context ).doubleValue());
        if ( ! _extraPanelInsetBottom.isExplicit() ) if ( ( context != null ) || _extraPanelInsetBottom.needUpdate() ) return(_extraPanelInsetBottom.setDerived(deriveExtraPanelInsetBottom( context ))); else return( _extraPanelInsetBottom.get() );
        else return(_extraPanelInsetBottom.get());
    }

    public double deriveExtraPanelInsetBottom( final PortalElementSection context )
    {

        return(0.0);

    }
    public void setExtraPanelInsetBottom( final double extraPanelInsetBottom )
    {
        _extraPanelInsetBottom.set(extraPanelInsetBottom);
    }

    // The pf values resolve against a PortalConfiguration, unlike the insets, which take an
    // element.
    public double getPf1( final PortalConfiguration context )
    {
        if ( _pf1.isEvaluated() ) return( _pf1.evaluate( context ).doubleValue());
        if ( ! _pf1.isExplicit() ) if ( ( context != null ) || _pf1.needUpdate() ) return(_pf1.setDerived(derivePf1( context ))); else return( _pf1.get() );
        else return(_pf1.get());
    }

    // Called with a null configuration when needUpdate() holds and none was given, so an override
    // must accept null. It returns 0.0 for any input.
    public double derivePf1( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf1( final double pf1 )
    {
        _pf1.set(pf1);
    }

    // Info strings take no context and have no evaluated or explicit branch. They are derived only
    // when needUpdate() holds, and otherwise read back as stored.
    public String getPf1Info()
    {
        if ( ! _pf1Info.needUpdate() ) return( _pf1Info.get() );
        else return(_pf1Info.setDerived(derivePf1Info()));
    }

    // Returns an empty string for every call, so an Info that gets derived reads as "".
    public String derivePf1Info()
    {

        return("");

    }
    public void setPf1Info( final String pf1Info )
    {
        _pf1Info.set(pf1Info);
    }

    // Same resolution order as getPf1.
    public double getPf2( final PortalConfiguration context )
    {
        if ( _pf2.isEvaluated() ) return( _pf2.evaluate( context ).doubleValue());
        if ( ! _pf2.isExplicit() ) if ( ( context != null ) || _pf2.needUpdate() ) return(_pf2.setDerived(derivePf2( context ))); else return( _pf2.get() );
        else return(_pf2.get());
    }

    public double derivePf2( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf2( final double pf2 )
    {
        _pf2.set(pf2);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf2Info()
    {
        if ( ! _pf2Info.needUpdate() ) return( _pf2Info.get() );
        else return(_pf2Info.setDerived(derivePf2Info()));
    }

    public String derivePf2Info()
    {

        return("");

    }
    public void setPf2Info( final String pf2Info )
    {
        _pf2Info.set(pf2Info);
    }

    // Same resolution order as getPf1.
    public double getPf3( final PortalConfiguration context )
    {
        if ( _pf3.isEvaluated() ) return( _pf3.evaluate( context ).doubleValue());
        if ( ! _pf3.isExplicit() ) if ( ( context != null ) || _pf3.needUpdate() ) return(_pf3.setDerived(derivePf3( context ))); else return( _pf3.get() );
        else return(_pf3.get());
    }

    public double derivePf3( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf3( final double pf3 )
    {
        _pf3.set(pf3);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf3Info()
    {
        if ( ! _pf3Info.needUpdate() ) return( _pf3Info.get() );
        else return(_pf3Info.setDerived(derivePf3Info()));
    }

    public String derivePf3Info()
    {

        return("");

    }
    public void setPf3Info( final String pf3Info )
    {
        _pf3Info.set(pf3Info);
    }

    // Same resolution order as getPf1.
    public double getPf4( final PortalConfiguration context )
    {
        if ( _pf4.isEvaluated() ) return( _pf4.evaluate( context ).doubleValue());
        if ( ! _pf4.isExplicit() ) if ( ( context != null ) || _pf4.needUpdate() ) return(_pf4.setDerived(derivePf4( context ))); else return( _pf4.get() );
        else return(_pf4.get());
    }

    public double derivePf4( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf4( final double pf4 )
    {
        _pf4.set(pf4);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf4Info()
    {
        if ( ! _pf4Info.needUpdate() ) return( _pf4Info.get() );
        else return(_pf4Info.setDerived(derivePf4Info()));
    }

    public String derivePf4Info()
    {

        return("");

    }
    public void setPf4Info( final String pf4Info )
    {
        _pf4Info.set(pf4Info);
    }

    // Same resolution order as getPf1.
    public double getPf5( final PortalConfiguration context )
    {
        if ( _pf5.isEvaluated() ) return( _pf5.evaluate( context ).doubleValue());
        if ( ! _pf5.isExplicit() ) if ( ( context != null ) || _pf5.needUpdate() ) return(_pf5.setDerived(derivePf5( context ))); else return( _pf5.get() );
        else return(_pf5.get());
    }

    public double derivePf5( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf5( final double pf5 )
    {
        _pf5.set(pf5);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf5Info()
    {
        if ( ! _pf5Info.needUpdate() ) return( _pf5Info.get() );
        else return(_pf5Info.setDerived(derivePf5Info()));
    }

    public String derivePf5Info()
    {

        return("");

    }
    public void setPf5Info( final String pf5Info )
    {
        _pf5Info.set(pf5Info);
    }

    // Same resolution order as getPf1.
    public double getPf6( final PortalConfiguration context )
    {
        if ( _pf6.isEvaluated() ) return( _pf6.evaluate( context ).doubleValue());
        if ( ! _pf6.isExplicit() ) if ( ( context != null ) || _pf6.needUpdate() ) return(_pf6.setDerived(derivePf6( context ))); else return( _pf6.get() );
        else return(_pf6.get());
    }

    public double derivePf6( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf6( final double pf6 )
    {
        _pf6.set(pf6);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf6Info()
    {
        if ( ! _pf6Info.needUpdate() ) return( _pf6Info.get() );
        else return(_pf6Info.setDerived(derivePf6Info()));
    }

    public String derivePf6Info()
    {

        return("");

    }
    public void setPf6Info( final String pf6Info )
    {
        _pf6Info.set(pf6Info);
    }

    // Same resolution order as getPf1.
    public double getPf7( final PortalConfiguration context )
    {
        if ( _pf7.isEvaluated() ) return( _pf7.evaluate( context ).doubleValue());
        if ( ! _pf7.isExplicit() ) if ( ( context != null ) || _pf7.needUpdate() ) return(_pf7.setDerived(derivePf7( context ))); else return( _pf7.get() );
        else return(_pf7.get());
    }

    public double derivePf7( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf7( final double pf7 )
    {
        _pf7.set(pf7);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf7Info()
    {
        if ( ! _pf7Info.needUpdate() ) return( _pf7Info.get() );
        else return(_pf7Info.setDerived(derivePf7Info()));
    }

    public String derivePf7Info()
    {

        return("");

    }
    public void setPf7Info( final String pf7Info )
    {
        _pf7Info.set(pf7Info);
    }

    // Same resolution order as getPf1.
    public double getPf8( final PortalConfiguration context )
    {
        if ( _pf8.isEvaluated() ) return( _pf8.evaluate( context ).doubleValue());
        if ( ! _pf8.isExplicit() ) if ( ( context != null ) || _pf8.needUpdate() ) return(_pf8.setDerived(derivePf8( context ))); else return( _pf8.get() );
        else return(_pf8.get());
    }

    public double derivePf8( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf8( final double pf8 )
    {
        _pf8.set(pf8);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf8Info()
    {
        if ( ! _pf8Info.needUpdate() ) return( _pf8Info.get() );
        else return(_pf8Info.setDerived(derivePf8Info()));
    }

    public String derivePf8Info()
    {

        return("");

    }
    public void setPf8Info( final String pf8Info )
    {
        _pf8Info.set(pf8Info);
    }

    // Same resolution order as getPf1.
    public double getPf9( final PortalConfiguration context )
    {
        if ( _pf9.isEvaluated() ) return( _pf9.evaluate( context ).doubleValue());
        if ( ! _pf9.isExplicit() ) if ( ( context != null ) || _pf9.needUpdate() ) return(_pf9.setDerived(derivePf9( context ))); else return( _pf9.get() );
        else return(_pf9.get());
    }

    public double derivePf9( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf9( final double pf9 )
    {
        _pf9.set(pf9);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf9Info()
    {
        if ( ! _pf9Info.needUpdate() ) return( _pf9Info.get() );
        else return(_pf9Info.setDerived(derivePf9Info()));
    }

    public String derivePf9Info()
    {

        return("");

    }
    public void setPf9Info( final String pf9Info )
    {
        _pf9Info.set(pf9Info);
    }

    // Same resolution order as getPf1.
    public double getPf10( final PortalConfiguration context )
    {
        if ( _pf10.isEvaluated() ) return( _pf10.evaluate( context ).doubleValue());
        if ( ! _pf10.isExplicit() ) if ( ( context != null ) || _pf10.needUpdate() ) return(_pf10.setDerived(derivePf10( context ))); else return( _pf10.get() );
        else return(_pf10.get());
    }

    public double derivePf10( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf10( final double pf10 )
    {
        _pf10.set(pf10);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf10Info()
    {
        if ( ! _pf10Info.needUpdate() ) return( _pf10Info.get() );
        else return(_pf10Info.setDerived(derivePf10Info()));
    }

    public String derivePf10Info()
    {

        return("");

    }
    public void setPf10Info( final String pf10Info )
    {
        _pf10Info.set(pf10Info);
    }

    // Same resolution order as getPf1.
    public double getPf11( final PortalConfiguration context )
    {
        if ( _pf11.isEvaluated() ) return( _pf11.evaluate( context ).doubleValue());
        if ( ! _pf11.isExplicit() ) if ( ( context != null ) || _pf11.needUpdate() ) return(_pf11.setDerived(derivePf11( context ))); else return( _pf11.get() );
        else return(_pf11.get());
    }

    public double derivePf11( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf11( final double pf11 )
    {
        _pf11.set(pf11);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf11Info()
    {
        if ( ! _pf11Info.needUpdate() ) return( _pf11Info.get() );
        else return(_pf11Info.setDerived(derivePf11Info()));
    }

    public String derivePf11Info()
    {

        return("");

    }
    public void setPf11Info( final String pf11Info )
    {
        _pf11Info.set(pf11Info);
    }

    // Same resolution order as getPf1.
    public double getPf12( final PortalConfiguration context )
    {
        if ( _pf12.isEvaluated() ) return( _pf12.evaluate( context ).doubleValue());
        if ( ! _pf12.isExplicit() ) if ( ( context != null ) || _pf12.needUpdate() ) return(_pf12.setDerived(derivePf12( context ))); else return( _pf12.get() );
        else return(_pf12.get());
    }

    public double derivePf12( final PortalConfiguration context )
    {

        return(0.0);

    }
    public void setPf12( final double pf12 )
    {
        _pf12.set(pf12);
    }

    // Same rule as getPf1Info: derive only when needUpdate() holds.
    public String getPf12Info()
    {
        if ( ! _pf12Info.needUpdate() ) return( _pf12Info.get() );
        else return(_pf12Info.setDerived(derivePf12Info()));
    }

    public String derivePf12Info()
    {

        return("");

    }

}
