package com.zallavo.factory.rom;

import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import org.jetbrains.annotations.Nullable;

/**
 * This is one rule in the list of rules of an EdgebanderResource. It matches a board by material
 * type and a thickness range, plus conditions on the edgebands to its left and right. For that
 * match it supplies the edgeband settings and five machine specific data strings. Each field is
 * read through a getter that either returns the stored value or derives a default and stores it.
 */
public class EdgebanderProgramRule
extends RomObject
{

    /**
     * The constant holds the field name used by addField and by getFieldValue. The same pattern
     * applies to every name constant below.
     */
    @SuppressWarnings( "JavaDoc" )
    public static final String INDEX = "index";

    /**
     * Index of this rule in the list of rules of the parent edgebander.
     */
    public final IntValue _index = new IntValue( this,
                                                 false,
                                                 FieldValue.Protection.DERIVED,
                                                 INDEX );

    public static final String EDGEBAND_MATERIAL = "edgebandMaterial";

    /**
     * Edgeband material code.
     */
    public final StringValue _edgebandMaterial = new StringValue( this,
                                                                  false,
                                                                  FieldValue.Protection.EDITABLE,
                                                                  EDGEBAND_MATERIAL );

    public static final String EDGEBAND_THICKNESS = "edgebandThickness";

    /**
     * Edgeband thickness.
     */
    public final FloatValue _edgebandThickness = new FloatValue( this,
                                                                 false,
                                                                 FieldValue.Protection.EDITABLE,
                                                                 EDGEBAND_THICKNESS );

    public static final String SIDE_FINISHING_METHOD = "sideFinishingMethod";

    /**
     * Edgeband side finishing method.
     */
    public final StringValue _sideFinishingMethod = new StringValue( this,
                                                                     false,
                                                                     FieldValue.Protection.EDITABLE,
                                                                     SIDE_FINISHING_METHOD );

    public static final String BOARD_MATERIAL_TYPE = "boardMaterialType";

    /**
     * Board material type to which this rule applies.
     */
    public final StringValue _boardMaterialType = new StringValue( this,
                                                                   false,
                                                                   FieldValue.Protection.EDITABLE,
                                                                   BOARD_MATERIAL_TYPE );

    public static final String PANEL_THICKNESS_MIN = "panelThicknessMin";

    /**
     * Minimum panel/board thickness for which this rule applies.
     */
    public final FloatValue _panelThicknessMin = new FloatValue( this,
                                                                 false,
                                                                 FieldValue.Protection.EDITABLE,
                                                                 PANEL_THICKNESS_MIN );

    public static final String PANEL_THICKNESS_MAX = "panelThicknessMax";

    /**
     * Maximum panel/board thickness for which this rule applies.
     */
    public final FloatValue _panelThicknessMax = new FloatValue( this,
                                                                 false,
                                                                 FieldValue.Protection.EDITABLE,
                                                                 PANEL_THICKNESS_MAX );

    public static final String LEFT_EXISTING = "leftExisting";

    /**
     * Condition on whether an edgeband exists on the left.
     */
    public final EnumValue<BooleanCondition> _leftExisting = new EnumValue<>( this,
                                                                              false,
                                                                              FieldValue.Protection.EDITABLE,
                                                                              LEFT_EXISTING,
                                                                              BooleanCondition.class );

    public static final String LEFT_EDGEBAND_MATERIAL = "leftEdgebandMaterial";

    /**
     * Edgeband material code.
     */
    public final StringValue _leftEdgebandMaterial = new StringValue( this,
                                                                      false,
                                                                      FieldValue.Protection.EDITABLE,
                                                                      LEFT_EDGEBAND_MATERIAL );

    public static final String LEFT_EDGEBAND_THICKNESS = "leftEdgebandThickness";

    /**
     * Edgeband thickness.
     */
    public final FloatValue _leftEdgebandThickness = new FloatValue( this,
                                                                     false,
                                                                     FieldValue.Protection.EDITABLE,
                                                                     LEFT_EDGEBAND_THICKNESS );

    public static final String LEFT_SIDE_FINISHING_METHOD = "leftSideFinishingMethod";

    /**
     * Edgeband side finishing method.
     */
    public final StringValue _leftSideFinishingMethod = new StringValue( this,
                                                                         false,
                                                                         FieldValue.Protection.EDITABLE,
                                                                         LEFT_SIDE_FINISHING_METHOD );

    public static final String RIGHT_EXISTING = "rightExisting";

    /**
     * Condition on whether an edgeband exists on the right.
     */
    public final EnumValue<BooleanCondition> _rightExisting = new EnumValue<>( this,
                                                                               false,
                                                                               FieldValue.Protection.EDITABLE,
                                                                               RIGHT_EXISTING,
                                                                               BooleanCondition.class );

    public static final String RIGHT_EDGEBAND_MATERIAL = "rightEdgebandMaterial";

    /**
     * Edgeband material code.
     */
    public final StringValue _rightEdgebandMaterial = new StringValue( this,
                                                                       false,
                                                                       FieldValue.Protection.EDITABLE,
                                                                       RIGHT_EDGEBAND_MATERIAL );

    public static final String RIGHT_EDGEBAND_THICKNESS = "rightEdgebandThickness";

    /**
     * Edgeband thickness.
     */
    public final FloatValue _rightEdgebandThickness = new FloatValue( this,
                                                                      false,
                                                                      FieldValue.Protection.EDITABLE,
                                                                      RIGHT_EDGEBAND_THICKNESS );

    public static final String RIGHT_SIDE_FINISHING_METHOD = "rightSideFinishingMethod";

    /**
     * Edgeband side finishing method.
     */
    public final StringValue _rightSideFinishingMethod = new StringValue( this,
                                                                          false,
                                                                          FieldValue.Protection.EDITABLE,
                                                                          RIGHT_SIDE_FINISHING_METHOD );

    public static final String PROGRAM_DATA1 = "programData1";

    /**
     * Machine specific data field.
     */
    public final StringValue _programData1 = new StringValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              PROGRAM_DATA1 );

    public static final String PROGRAM_DATA2 = "programData2";

    /**
     * Machine specific data field.
     */
    public final StringValue _programData2 = new StringValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              PROGRAM_DATA2 );

    public static final String PROGRAM_DATA3 = "programData3";

    /**
     * Machine specific data field.
     */
    public final StringValue _programData3 = new StringValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              PROGRAM_DATA3 );

    public static final String PROGRAM_DATA4 = "programData4";

    /**
     * Machine specific data field.
     */
    public final StringValue _programData4 = new StringValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              PROGRAM_DATA4 );

    public static final String PROGRAM_DATA5 = "programData5";

    /**
     * Machine specific data field.
     */
    public final StringValue _programData5 = new StringValue( this,
                                                              false,
                                                              FieldValue.Protection.EDITABLE,
                                                              PROGRAM_DATA5 );

    /**
     * Create new {@link EdgebanderProgramRule}.
     *
     * @param rom ROM database.
     */
    public EdgebanderProgramRule( final RomModel<?> rom )
    {
        super( rom );

        // Every field must be registered here to be known to the RomObject. The order of these
        // calls follows the order of the field declarations.
        addField( _index );
        addField( _edgebandMaterial );
        addField( _edgebandThickness );
        addField( _sideFinishingMethod );
        addField( _boardMaterialType );
        addField( _panelThicknessMin );
        addField( _panelThicknessMax );
        addField( _leftExisting );
        addField( _leftEdgebandMaterial );
        addField( _leftEdgebandThickness );
        addField( _leftSideFinishingMethod );
        addField( _rightExisting );
        addField( _rightEdgebandMaterial );
        addField( _rightEdgebandThickness );
        addField( _rightSideFinishingMethod );
        addField( _programData1 );
        addField( _programData2 );
        addField( _programData3 );
        addField( _programData4 );
        addField( _programData5 );
    }

    /**
     * Create new {@link EdgebanderProgramRule}.
     *
     * @param rom    ROM database.
     * @param parent Parent of this {@link EdgebanderProgramRule}.
     */
    public EdgebanderProgramRule( final RomModel<?> rom, final @Nullable EdgebanderResource parent )
    {
        // When a parent is given, its ROM is used and the rom argument is ignored, so a rule
        // always belongs to the same model as its parent. The rom argument only matters when the
        // parent is null.
        this( parent != null ? parent.getROM() : rom );

        // This runs after the one-argument constructor, so all fields are already registered
        // before the object is attached to its parent.
        init( parent );
    }

    /**
     * ARBITRARY is the derived default for both side conditions. A rule that sets neither one
     * therefore carries ARBITRARY for each side, as distinct from explicitly FALSE or TRUE.
     */
    public enum BooleanCondition { ARBITRARY, FALSE, TRUE };

    /**
     * Returns the (derived) index value for this rule.
     *
     * <p>Gets the value of {@link #_index}.</p>
     *
     * @return Index of this rule.
     */
    public int getIndex()
    {
        // The stored value is returned as long as the field reports that no update is needed.
        // Otherwise the index is derived from the parent and stored through setDerived, and
        // whatever setDerived returns is passed back to the caller.
        if ( !_index.needUpdate() )
        {
            return _index.get();
        }

        final int derivedValue = deriveIndex();
        return _index.setDerived( derivedValue );
    }

    /**
     * Calculates the index of this rule within the rules of its parent.
     *
     * <p>Gets the derived value of {@link #_index}.</p>
     *
     * @return Index of this rule; {@code -1} if there is no parent.
     */
    public int deriveIndex()
    {
        // A rule without a parent gets -1. Otherwise the result is its position in the parent's
        // rule list, so it changes when rules are inserted, removed or reordered before it.
        return ( getParent() == null ) ? -1 : getParent().getRules().indexOf( this );
    }

    /**
     * Returns the (derived) value for {@link #_edgebandMaterial}.
     *
     * @return Edgeband material code.
     */
    public String getEdgebandMaterial()
    {
        // The edgeband material is derived only when the field reports that an update is needed.
        // In that case the empty string is stored through setDerived. The getters that follow use
        // the same pattern.
        if ( !_edgebandMaterial.needUpdate() )
        {
            return _edgebandMaterial.get();
        }

        final String derivedValue = deriveEdgebandMaterial();
        return _edgebandMaterial.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_edgebandMaterial}.
     *
     * @return Edgeband material code.
     */
    public String deriveEdgebandMaterial()
    {
        // The empty string is the default whenever no material has been set.
        return "";
    }

    /**
     * Sets the value for {@link #_edgebandMaterial}.
     *
     * @param newEdgebandMaterial New value for {@link #_edgebandMaterial}.
     */
    public void setEdgebandMaterial( final String newEdgebandMaterial )
    {
        _edgebandMaterial.set( newEdgebandMaterial );
    }

    /**
     * Returns the (derived) value for {@link #_edgebandThickness}.
     *
     * @return Edgeband thickness.
     */
    public double getEdgebandThickness()
    {
        // When an update is needed, 0.0 is derived and stored through setDerived.
        if ( !_edgebandThickness.needUpdate() )
        {
            return _edgebandThickness.get();
        }

        final double derivedValue = deriveEdgebandThickness();
        return _edgebandThickness.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_edgebandThickness}.
     *
     * @return Edgeband thickness.
     */
    public double deriveEdgebandThickness()
    {
        // The default thickness is 0.0.
        return 0.0;
    }

    /**
     * Sets the value for {@link #_edgebandThickness}.
     *
     * @param newEdgebandThickness New value for {@link #_edgebandThickness}.
     */
    public void setEdgebandThickness( final double newEdgebandThickness )
    {
        _edgebandThickness.set( newEdgebandThickness );
    }

    /**
     * Returns the (derived) value for {@link #_sideFinishingMethod}.
     *
     * @return Edgeband side finishing method.
     */
    public String getSideFinishingMethod()
    {
        if ( !_sideFinishingMethod.needUpdate() )
        {
            return _sideFinishingMethod.get();
        }

        final String derivedValue = deriveSideFinishingMethod();
        return _sideFinishingMethod.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_sideFinishingMethod}.
     *
     * @return Edgeband side finishing method.
     */
    public String deriveSideFinishingMethod()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_sideFinishingMethod}.
     *
     * @param newSideFinishingMethod New value for {@link #_sideFinishingMethod}.
     */
    public void setSideFinishingMethod( final String newSideFinishingMethod )
    {
        _sideFinishingMethod.set( newSideFinishingMethod );
    }

    /**
     * Returns the (derived) value for {@link #_boardMaterialType}.
     *
     * @return Board material type to which this rule applies.
     */
    public String getBoardMaterialType()
    {
        if ( !_boardMaterialType.needUpdate() )
        {
            return _boardMaterialType.get();
        }

        final String derivedValue = deriveBoardMaterialType();
        return _boardMaterialType.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_boardMaterialType}.
     *
     * @return Board material type to which this rule applies.
     */
    public String deriveBoardMaterialType()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_boardMaterialType}.
     *
     * @param newBoardMaterialType New value for {@link #_boardMaterialType}.
     */
    public void setBoardMaterialType( final String newBoardMaterialType )
    {
        _boardMaterialType.set( newBoardMaterialType );
    }

    /**
     * Returns the (derived) value for {@link #_panelThicknessMin}.
     *
     * @return Minimum panel/board thickness for which this rule applies.
     */
    public double getPanelThicknessMin()
    {
        // When no minimum is set, 0.0 is derived and stored through setDerived.
        if ( !_panelThicknessMin.needUpdate() )
        {
            return _panelThicknessMin.get();
        }

        final double derivedValue = derivePanelThicknessMin();
        return _panelThicknessMin.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_panelThicknessMin}.
     *
     * @return Minimum panel/board thickness for which this rule applies.
     */
    public double derivePanelThicknessMin()
    {
        // With the defaults, both minimum and maximum are 0.0, giving the range 0.0 to 0.0.
        // Nothing in this class checks that the minimum is not greater than the maximum.
        return 0.0;
    }

    /**
     * Sets the value for {@link #_panelThicknessMin}.
     *
     * @param newPanelThicknessMin New value for {@link #_panelThicknessMin}.
     */
    public void setPanelThicknessMin( final double newPanelThicknessMin )
    {
        // The stored value is not compared against the maximum here.
        _panelThicknessMin.set( newPanelThicknessMin );
    }

    /**
     * Returns the (derived) value for {@link #_panelThicknessMax}.
     *
     * @return Maximum panel/board thickness for which this rule applies.
     */
    public double getPanelThicknessMax()
    {
        // When no maximum is set, 0.0 is derived and stored through setDerived.
        if ( !_panelThicknessMax.needUpdate() )
        {
            return _panelThicknessMax.get();
        }

        final double derivedValue = derivePanelThicknessMax();
        return _panelThicknessMax.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_panelThicknessMax}.
     *
     * @return Maximum panel/board thickness for which this rule applies.
     */
    public double derivePanelThicknessMax()
    {
        // The default maximum is 0.0, the same as the default minimum.
        return 0.0;
    }

    /**
     * Sets the value for {@link #_panelThicknessMax}.
     *
     * @param newPanelThicknessMax New value for {@link #_panelThicknessMax}.
     */
    public void setPanelThicknessMax( final double newPanelThicknessMax )
    {
        // The stored value is not compared against the minimum here.
        _panelThicknessMax.set( newPanelThicknessMax );
    }

    /**
     * Returns the (derived) value for {@link #_leftExisting}.
     *
     * @return Condition on whether an edgeband exists on the left.
     */
    public BooleanCondition getLeftExisting()
    {
        // When no condition is set, ARBITRARY is derived and stored through setDerived.
        if ( !_leftExisting.needUpdate() )
        {
            return _leftExisting.get();
        }

        final BooleanCondition derivedValue = deriveLeftExisting();
        return _leftExisting.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_leftExisting}.
     *
     * @return Condition on whether an edgeband exists on the left.
     */
    public BooleanCondition deriveLeftExisting()
    {
        // With ARBITRARY as the default, the left side is left unconstrained unless a condition is
        // set.
        return BooleanCondition.ARBITRARY;
    }

    /**
     * Sets the value for {@link #_leftExisting}.
     *
     * @param newLeftExisting New value for {@link #_leftExisting}.
     */
    public void setLeftExisting( final BooleanCondition newLeftExisting )
    {
        _leftExisting.set( newLeftExisting );
    }

    /**
     * Returns the (derived) value for {@link #_leftEdgebandMaterial}.
     *
     * @return Edgeband material code.
     */
    public String getLeftEdgebandMaterial()
    {
        if ( !_leftEdgebandMaterial.needUpdate() )
        {
            return _leftEdgebandMaterial.get();
        }

        final String derivedValue = deriveLeftEdgebandMaterial();
        return _leftEdgebandMaterial.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_leftEdgebandMaterial}.
     *
     * @return Edgeband material code.
     */
    public String deriveLeftEdgebandMaterial()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_leftEdgebandMaterial}.
     *
     * @param newLeftEdgebandMaterial New value for {@link #_leftEdgebandMaterial}.
     */
    public void setLeftEdgebandMaterial( final String newLeftEdgebandMaterial )
    {
        _leftEdgebandMaterial.set( newLeftEdgebandMaterial );
    }

    /**
     * Returns the (derived) value for {@link #_leftEdgebandThickness}.
     *
     * @return Edgeband thickness.
     */
    public double getLeftEdgebandThickness()
    {
        if ( !_leftEdgebandThickness.needUpdate() )
        {
            return _leftEdgebandThickness.get();
        }

        final double derivedValue = deriveLeftEdgebandThickness();
        return _leftEdgebandThickness.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_leftEdgebandThickness}.
     *
     * @return Edgeband thickness.
     */
    public double deriveLeftEdgebandThickness()
    {
        return 0.0;
    }

    /**
     * Sets the value for {@link #_leftEdgebandThickness}.
     *
     * @param newLeftEdgebandThickness New value for {@link #_leftEdgebandThickness}.
     */
    public void setLeftEdgebandThickness( final double newLeftEdgebandThickness )
    {
        _leftEdgebandThickness.set( newLeftEdgebandThickness );
    }

    /**
     * Returns the (derived) value for {@link #_leftSideFinishingMethod}.
     *
     * @return Edgeband side finishing method.
     */
    public String getLeftSideFinishingMethod()
    {
        if ( !_leftSideFinishingMethod.needUpdate() )
        {
            return _leftSideFinishingMethod.get();
        }

        final String derivedValue = deriveLeftSideFinishingMethod();
        return _leftSideFinishingMethod.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_leftSideFinishingMethod}.
     *
     * @return Edgeband side finishing method.
     */
    public String deriveLeftSideFinishingMethod()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_leftSideFinishingMethod}.
     *
     * @param newLeftSideFinishingMethod New value for {@link #_leftSideFinishingMethod}.
     */
    public void setLeftSideFinishingMethod( final String newLeftSideFinishingMethod )
    {
        _leftSideFinishingMethod.set( newLeftSideFinishingMethod );
    }

    /**
     * Returns the (derived) value for {@link #_rightExisting}.
     *
     * @return Condition on whether an edgeband exists on the right.
     */
    public BooleanCondition getRightExisting()
    {
        // When no condition is set, ARBITRARY is derived and stored through setDerived.
        if ( !_rightExisting.needUpdate() )
        {
            return _rightExisting.get();
        }

        final BooleanCondition derivedValue = deriveRightExisting();
        return _rightExisting.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_rightExisting}.
     *
     * @return Condition on whether an edgeband exists on the right.
     */
    public BooleanCondition deriveRightExisting()
    {
        // With ARBITRARY as the default, the right side is left unconstrained unless a condition
        // is set.
        return BooleanCondition.ARBITRARY;
    }

    /**
     * Sets the value for {@link #_rightExisting}.
     *
     * @param newRightExisting New value for {@link #_rightExisting}.
     */
    public void setRightExisting( final BooleanCondition newRightExisting )
    {
        _rightExisting.set( newRightExisting );
    }

    /**
     * Returns the (derived) value for {@link #_rightEdgebandMaterial}.
     *
     * @return Edgeband material code.
     */
    public String getRightEdgebandMaterial()
    {
        if ( !_rightEdgebandMaterial.needUpdate() )
        {
            return _rightEdgebandMaterial.get();
        }

        final String derivedValue = deriveRightEdgebandMaterial();
        return _rightEdgebandMaterial.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_rightEdgebandMaterial}.
     *
     * @return Edgeband material code.
     */
    public String deriveRightEdgebandMaterial()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_rightEdgebandMaterial}.
     *
     * @param newRightEdgebandMaterial New value for {@link #_rightEdgebandMaterial}.
     */
    public void setRightEdgebandMaterial( final String newRightEdgebandMaterial )
    {
        _rightEdgebandMaterial.set( newRightEdgebandMaterial );
    }

    /**
     * Returns the (derived) value for {@link #_rightEdgebandThickness}.
     *
     * @return Edgeband thickness.
     */
    public double getRightEdgebandThickness()
    {
        if ( !_rightEdgebandThickness.needUpdate() )
        {
            return _rightEdgebandThickness.get();
        }

        final double derivedValue = deriveRightEdgebandThickness();
        return _rightEdgebandThickness.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_rightEdgebandThickness}.
     *
     * @return Edgeband thickness.
     */
    public double deriveRightEdgebandThickness()
    {
        return 0.0;
    }

    /**
     * Sets the value for {@link #_rightEdgebandThickness}.
     *
     * @param newRightEdgebandThickness New value for {@link #_rightEdgebandThickness}.
     */
    public void setRightEdgebandThickness( final double newRightEdgebandThickness )
    {
        _rightEdgebandThickness.set( newRightEdgebandThickness );
    }

    /**
     * Returns the (derived) value for {@link #_rightSideFinishingMethod}.
     *
     * @return Edgeband side finishing method.
     */
    public String getRightSideFinishingMethod()
    {
        if ( !_rightSideFinishingMethod.needUpdate() )
        {
            return _rightSideFinishingMethod.get();
        }

        final String derivedValue = deriveRightSideFinishingMethod();
        return _rightSideFinishingMethod.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_rightSideFinishingMethod}.
     *
     * @return Edgeband side finishing method.
     */
    public String deriveRightSideFinishingMethod()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_rightSideFinishingMethod}.
     *
     * @param newRightSideFinishingMethod New value for {@link #_rightSideFinishingMethod}.
     */
    public void setRightSideFinishingMethod( final String newRightSideFinishingMethod )
    {
        _rightSideFinishingMethod.set( newRightSideFinishingMethod );
    }

    /**
     * Returns the (derived) value for {@link #_programData1}.
     *
     * @return Machine specific data field.
     */
    public String getProgramData1()
    {
        // The five program data fields share one pattern: a stored value, or else the empty string
        // derived and stored through setDerived.
        if ( !_programData1.needUpdate() )
        {
            return _programData1.get();
        }

        final String derivedValue = deriveProgramData1();
        return _programData1.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_programData1}.
     *
     * @return Machine specific data field.
     */
    public String deriveProgramData1()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_programData1}.
     *
     * @param newProgramData1 New value for {@link #_programData1}.
     */
    public void setProgramData1( final String newProgramData1 )
    {
        _programData1.set( newProgramData1 );
    }

    /**
     * Returns the (derived) value for {@link #_programData2}.
     *
     * @return Machine specific data field.
     */
    public String getProgramData2()
    {
        if ( !_programData2.needUpdate() )
        {
            return _programData2.get();
        }

        final String derivedValue = deriveProgramData2();
        return _programData2.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_programData2}.
     *
     * @return Machine specific data field.
     */
    public String deriveProgramData2()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_programData2}.
     *
     * @param newProgramData2 New value for {@link #_programData2}.
     */
    public void setProgramData2( final String newProgramData2 )
    {
        _programData2.set( newProgramData2 );
    }

    /**
     * Returns the (derived) value for {@link #_programData3}.
     *
     * @return Machine specific data field.
     */
    public String getProgramData3()
    {
        if ( !_programData3.needUpdate() )
        {
            return _programData3.get();
        }

        final String derivedValue = deriveProgramData3();
        return _programData3.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_programData3}.
     *
     * @return Machine specific data field.
     */
    public String deriveProgramData3()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_programData3}.
     *
     * @param newProgramData3 New value for {@link #_programData3}.
     */
    public void setProgramData3( final String newProgramData3 )
    {
        _programData3.set( newProgramData3 );
    }

    /**
     * Returns the (derived) value for {@link #_programData4}.
     *
     * @return Machine specific data field.
     */
    public String getProgramData4()
    {
        if ( !_programData4.needUpdate() )
        {
            return _programData4.get();
        }

        final String derivedValue = deriveProgramData4();
        return _programData4.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_programData4}.
     *
     * @return Machine specific data field.
     */
    public String deriveProgramData4()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_programData4}.
     *
     * @param newProgramData4 New value for {@link #_programData4}.
     */
    public void setProgramData4( final String newProgramData4 )
    {
        _programData4.set( newProgramData4 );
    }

    /**
     * Returns the (derived) value for {@link #_programData5}.
     *
     * @return Machine specific data field.
     */
    public String getProgramData5()
    {
        if ( !_programData5.needUpdate() )
        {
            return _programData5.get();
        }

        final String derivedValue = deriveProgramData5();
        return _programData5.setDerived( derivedValue );
    }

    /**
     * Returns the derived value for {@link #_programData5}.
     *
     * @return Machine specific data field.
     */
    public String deriveProgramData5()
    {
        return "";
    }

    /**
     * Sets the value for {@link #_programData5}.
     *
     * @param newProgramData5 New value for {@link #_programData5}.
     */
    public void setProgramData5( final String newProgramData5 )
    {
        _programData5.set( newProgramData5 );
    }

    /**
     * The parameter is narrowed to EdgebanderResource so that getParent can cast it back without
     * checking.
     */
    protected void init( final EdgebanderResource parent )
    {
        super.init( parent );
    }

    /**
     * This maps each field name constant to its getter, so a lookup by name yields the same
     * derived-or-stored value as the typed getter. Int and double results are returned boxed as
     * Integer and Double. A new field needs its own case here; without one, its name falls through
     * to the superclass.
     */
    @Override
    public Object getFieldValue( final String name )
    throws NoSuchFieldException
    {
        Object result;

        switch ( name )
        {
            case INDEX:
            {
                result = getIndex();
                break;
            }

            case EDGEBAND_MATERIAL:
            {
                result = getEdgebandMaterial();
                break;
            }

            case EDGEBAND_THICKNESS:
            {
                result = getEdgebandThickness();
                break;
            }

            case SIDE_FINISHING_METHOD:
            {
                result = getSideFinishingMethod();
                break;
            }

            case BOARD_MATERIAL_TYPE:
            {
                result = getBoardMaterialType();
                break;
            }

            case PANEL_THICKNESS_MIN:
            {
                result = getPanelThicknessMin();
                break;
            }

            case PANEL_THICKNESS_MAX:
            {
                result = getPanelThicknessMax();
                break;
            }

            case LEFT_EXISTING:
            {
                result = getLeftExisting();
                break;
            }

            case LEFT_EDGEBAND_MATERIAL:
            {
                result = getLeftEdgebandMaterial();
                break;
            }

            case LEFT_EDGEBAND_THICKNESS:
            {
                result = getLeftEdgebandThickness();
                break;
            }

            case LEFT_SIDE_FINISHING_METHOD:
            {
                result = getLeftSideFinishingMethod();
                break;
            }

            case RIGHT_EXISTING:
            {
                result = getRightExisting();
                break;
            }

            case RIGHT_EDGEBAND_MATERIAL:
            {
                result = getRightEdgebandMaterial();
                break;
            }

            case RIGHT_EDGEBAND_THICKNESS:
            {
                result = getRightEdgebandThickness();
                break;
            }

            case RIGHT_SIDE_FINISHING_METHOD:
            {
                result = getRightSideFinishingMethod();
                break;
            }

            case PROGRAM_DATA1:
            {
                result = getProgramData1();
                break;
            }

            case PROGRAM_DATA2:
            {
                result = getProgramData2();
                break;
            }

            case PROGRAM_DATA3:
            {
                result = getProgramData3();
                break;
            }

            case PROGRAM_DATA4:
            {
                result = getProgramData4();
                break;
            }

            case PROGRAM_DATA5:
            {
                result = getProgramData5();
                break;
            }

            default:
            {
                // Names this class does not define are handled by the superclass, which may throw
                // NoSuchFieldException.
                result = super.getFieldValue( name );
            }
        }

        return result;
    }

    /**
     * The cast assumes that the parent passed to init is always an EdgebanderResource, which the
     * constructor's parameter type ensures.
     */
    @Override
    public EdgebanderResource getParent()
    {
        return (EdgebanderResource)super.getParent();
    }
}
