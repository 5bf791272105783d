package com.zallavo.interior.rom;

import com.zallavo.cabinet.rom.DrawerArea;
import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.PanelRuimte;
import com.zallavo.cabinet.rom.Rack;
import com.zallavo.cabinet.rom.RetractableShelf;
import com.zallavo.cabinet.rom.RijboorRuimte;
import com.zallavo.cabinet.rom.RuimteGrens;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Ruimte-object in kast-opstelling voor plank.
 *
 */
@SuppressWarnings("ClassReferencesSubclass")
public class LayoutCabinetShelf
        extends PanelRuimte
{
    /**
     * Panel of this shelf.
     */
    public final ReferenceValue<LayoutCabinetShelfPanel> _panel = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "panel" );

    /**
     * Object index.
     */
    public final IntValue _objectIndex = new IntValue( this, false, FieldValue.Protection.DERIVED, OBJECT_INDEX );

    /**
     * Name of {@value} field.
     */
    public static final String OBJECT_INDEX = "objectIndex";

    /**
     * Aantal gewenste systeemgaten.
     */
    public final IntValue _dragerAantalGewenst = new IntValue( this, false, FieldValue.Protection.DERIVED, DRAGER_AANTAL_GEWENST );

    /**
     * Name of {@value} field.
     */
    public static final String DRAGER_AANTAL_GEWENST = "dragerAantalGewenst";

    /**
     * Aantal te booren systeemgaten.
     */
    public final IntValue _dragerAantal = new IntValue( this, false, FieldValue.Protection.DERIVED, DRAGER_AANTAL );

    /**
     * Name of {@value} field.
     */
    public static final String DRAGER_AANTAL = "dragerAantal";

    /**
     * Afstand tussen systeemgaten.
     */
    public final FloatValue _dragerAfstand = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAGER_AFSTAND );

    /**
     * Name of {@value} field.
     */
    public static final String DRAGER_AFSTAND = "dragerAfstand";

    /**
     * Flag that indicates this panel may not be moved vertically (e.g. when adjacent panels are fixed).
     */
    public final BooleanValue _fixedPosition = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIXED_POSITION );

    /**
     * Name of {@value} field.
     */
    public static final String FIXED_POSITION = "fixedPosition";

    /**
     * Flag that indicates the variable area ceiling is a drawer area ceiling.
     */
    public final BooleanValue _drawerAreaCeiling = new BooleanValue( this, false, FieldValue.Protection.DERIVED, DRAWER_AREA_CEILING );

    /**
     * Name of {@value} field.
     */
    public static final String DRAWER_AREA_CEILING = "drawerAreaCeiling";

    /**
     * Construct new {@code LayoutCabinetShelf} with given parameters.
     *
     * @param rom ROM model for this object.
     */
    public LayoutCabinetShelf( @NotNull RomModel<?> rom )
    {
        // Fields must be registered after the superclass constructor so that name lookups and
        // derivation see them; the order of these calls has no effect on the derivation results.
        super( rom );

        addField( _panel );
        addField( _objectIndex );
        addField( _dragerAantalGewenst );
        addField( _dragerAantal );
        addField( _dragerAfstand );
        addField( _fixedPosition );
        addField( _drawerAreaCeiling );
    }

    /**
     * Construct and initialize new {@code LayoutCabinetShelf} with given parameter.
     *
     * @param rom ROM model for this object.
     * @param parent Parent object for this object or {@code null}.
     */
    public LayoutCabinetShelf( @NotNull RomModel<?> rom , @Nullable LayoutCabinetVerdeelRuimte parent )
    {
        // The parent's ROM is preferred over the passed model, so a shelf always lives in the same
        // model as its parent division space.
        this( parent != null ? parent.getROM() : rom );

        init( parent );
    }

    @Override
    public LayoutCabinetShelfPanel getPanel()
    {
        // The derived value is cached in the field; a new value is derived only when the field
        // reports that it needs an update.
        return _panel.needUpdate() ? _panel.setDerived( derivePanel() ) : _panel.get();
    }

    /**
     * Derive value for field 'panel'.
     * Refer to {@link #_panel} for more information.
     *
     * @return value for field 'panel'.
     */
    public LayoutCabinetShelfPanel derivePanel()
    {
        LayoutCabinetShelfPanel existingPanel;
        // An existing panel is reused so that re-deriving never replaces the panel object or loses
        // state stored on it; a panel is created only on the first derivation.
        return ( ( existingPanel = _panel.get() ) != null ) ? existingPanel : new LayoutCabinetShelfPanel( _model , this );
    }

    /**
     * <em>Derived</em> {@code objectIndex}:
     * Object index.
     *
     * @return value of {@link #_objectIndex} field.
     */
    public int getObjectIndex()
    {
        return _objectIndex.needUpdate() ? _objectIndex.setDerived( deriveObjectIndex() ) : _objectIndex.get();
    }

    /**
     * Update value of {@link #_objectIndex} field.
     *
     * @return value of {@link #_objectIndex} field.
     */
    public int deriveObjectIndex()
    {
        // Returns -1 when this shelf is not among the parent's objects, and callers test for a
        // negative index before using it.
        return getParent().getObjecten().indexOf( this );
    }

    /**
     * <em>Derived</em> {@code dragerAantalGewenst}:
     * Aantal gewenste systeemgaten.
     *
     * @return value of {@link #_dragerAantalGewenst} field.
     */
    public int getDragerAantalGewenst()
    {
        return _dragerAantalGewenst.needUpdate() ? _dragerAantalGewenst.setDerived( deriveDragerAantalGewenst() ) : _dragerAantalGewenst.get();
    }

    /**
     * Update value of {@link #_dragerAantalGewenst} field.
     *
     * @return value of {@link #_dragerAantalGewenst} field.
     */
    public int deriveDragerAantalGewenst()
    {
        // The minimum is one hole, so a shelf always gets at least a single support hole.
        int result = 1;

        final double dragerAfstand = getDragerAfstand();
        // A fixed shelf, or a zero or negative grid distance, keeps the single hole; a grid
        // spacing of zero would also make the later division meaningless.
        if ( ( dragerAfstand > 0 ) && !isFixedPosition() )
        {
            final LayoutCabinet kast = (LayoutCabinet) getKast();
            // Math.max guards against a cabinet grid hole count of zero or less.
            result = Math.max( 1, kast.getGridHoleCount() );
        }

        return result;
    }

    /**
     * <em>Derived</em> {@code dragerAantal}:
     * Aantal te booren systeemgaten.
     *
     * @return value of {@link #_dragerAantal} field.
     */
    public int getDragerAantal()
    {
        return _dragerAantal.needUpdate() ? _dragerAantal.setDerived( deriveDragerAantal() ) : _dragerAantal.get();
    }

    /**
     * Update value of {@link #_dragerAantal} field.
     *
     * @return value of {@link #_dragerAantal} field.
     */
    public int deriveDragerAantal()
    {
        int result = getDragerAantalGewenst();
        // A requested count of exactly 101 is treated as a single hole.
        if ( result == 101 )
        {
            result = 1;
        }

        if ( result > 1 )
        {
            final VerdeelRuimte verdeelRuimte = getParent();

            // The free room is the smaller of the gap above the shelf (to the top of the available
            // size) and the gap below it (to the bottom of the parent), so the hole pattern fits
            // on both sides of the shelf.
            final double vrijeRuimte = Math.min( verdeelRuimte.getKcsZ1() + verdeelRuimte.getBeschikbareGrootte() - this.getKcsZ2() , this.getKcsZ1() - verdeelRuimte.getKcsZ1() );
            final double dragerAfstand = getDragerAfstand();

            // If even one grid step does not fit, only the base hole is drilled.
            if ( vrijeRuimte < dragerAfstand )
            {
                result = 1;
            }
            else
            {
                // There is one centre hole plus pairs above and below. For example, with 100 of
                // free room and a distance of 32, the result is 1 + 2*3 = 7, capped by the
                // requested count.
                result = Math.min( result , 1 + 2 * (int) ( vrijeRuimte / dragerAfstand ) );
            }
        }

        return result;
    }

    /**
     * <em>Editable</em> {@code dragerAfstand}:
     * Afstand tussen systeemgaten.
     *
     * @return value of {@link #_dragerAfstand} field.
     */
    public double getDragerAfstand()
    {
        return _dragerAfstand.needUpdate() ? _dragerAfstand.setDerived( deriveDragerAfstand() ) : _dragerAfstand.get();
    }

    /**
     * Update value of {@link #_dragerAfstand} field.
     *
     * @return value of {@link #_dragerAfstand} field.
     */
    public double deriveDragerAfstand()
    {
        // The default comes from the product settings of the cabinet; once the user edits this
        // field, that value is used instead.
        return getKast().getProductSettings().getDefaultSystemHoleGridDistance();
    }

    /**
     * Change value of {@link #_dragerAfstand} field.
     *
     * @param dragerAfstand new value for field.
     */
    public void setDragerAfstand( double dragerAfstand )
    {
        _dragerAfstand.set( dragerAfstand );
    }

    /**
     * <em>Derived</em> {@code fixedPosition}:
     * Flag that indicates this panel may not be moved vertically (e.g. when adjacent panels are fixed).
     *
     * @return value of {@link #_fixedPosition} field.
     */
    public boolean isFixedPosition()
    {
        return _fixedPosition.needUpdate() ? _fixedPosition.setDerived( deriveFixedPosition() ) : _fixedPosition.get();
    }

    /**
     * Update value of {@link #_fixedPosition} field.
     *
     * @return value of {@link #_fixedPosition} field.
     */
    public boolean deriveFixedPosition()
    {
        boolean result = false;

        // De onderliggende kant van de ruimte, en de bovenliggende kant daaronder (de kant tussen deze ruimte en die daar onder).
        final int index = getObjectIndex();
        // A negative index means the shelf is not in the parent's object list, and the shelf is
        // then never fixed.
        if ( index >= 0 )
        {
            final VerdeelRuimte verdeelRuimte = getParent();

            // Bepalen of de bovenliggende ruimte fixed is.
            final AugmentedList<VerdeelRuimte> ruimtes = verdeelRuimte.getOpenruimtes();
            // The open space directly above shelf i is at index i+1, and the space below it is at
            // index i; this relies on the list of open spaces having one more entry than the
            // objects between them.
            final VerdeelRuimte ruimteBoven = ruimtes.get( index + 1 );
            final AugmentedList<ObjectRuimte> objectenBoven = ruimteBoven.getObjecten();
            // Any content above makes the shelf fixed, unless that content is a single drawer area
            // without walls or a single line-bore space.
            if ( !objectenBoven.isEmpty() )
            {
                result = true;
                if ( objectenBoven.size() == 1 )
                {
                    final ObjectRuimte object = objectenBoven.get( 0 );
                    if ( object instanceof DrawerArea )
                    {
                        result = ! ( (DrawerArea) object ).isWallsEnabled();
                    }
                    else if ( object instanceof RijboorRuimte )
                    {
                        result = false;
                    }
                }
            }
            else if ( ruimteBoven.getKcsZ1() == ruimteBoven.getKcsZ2() )
            {
                result = true;
            }

            // The space below is checked only when the space above leaves the shelf free to move.
            if ( !result )
            {
                // Bepalen of de ruimte tot waar deze ruimte verplaatst kan worden buiten boven- en onderkant vast is.
                final VerdeelRuimte ruimteOnder = ruimtes.get( index );
                final AugmentedList<ObjectRuimte> objectenOnder = ruimteOnder.getObjecten();
                if ( !objectenOnder.isEmpty() )
                {
                    result = true;
                    if ( objectenOnder.size() == 1 )
                    {
                        final ObjectRuimte object = objectenOnder.get( 0 );

                        if ( object instanceof DrawerArea )
                        {
                            result = ! ( (DrawerArea) object ).isWallsEnabled();
                        }
                        else if ( object instanceof Rack || object instanceof RijboorRuimte )
                        {
                            result = false;
                        }
                    }
                }
                else if ( ruimteOnder.getKcsZ1() == ruimteOnder.getKcsZ2() )
                {
                    result = true;
                    // For a zero-height space below, a retractable shelf directly underneath that
                    // has support walls leaves this shelf movable.
                    if ( index > 0 )
                    {
                        final ObjectRuimte object = verdeelRuimte.getObjecten().get( index - 1 );
                        if ( object instanceof RetractableShelf )
                        {
                            result = ! ( (RetractableShelf) object ).isSupportWalls();
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * <em>Derived</em> {@code drawerAreaCeiling}:
     * Flag that indicates the variable area ceiling is a drawer area ceiling.
     *
     * @return value of {@link #_drawerAreaCeiling} field.
     */
    public boolean isDrawerAreaCeiling()
    {
        return _drawerAreaCeiling.needUpdate() ? _drawerAreaCeiling.setDerived( deriveDrawerAreaCeiling() ) : _drawerAreaCeiling.get();
    }

    /**
     * Update value of {@link #_drawerAreaCeiling} field.
     *
     * @return value of {@link #_drawerAreaCeiling} field.
     */
    public boolean deriveDrawerAreaCeiling()
    {
        final int index = getObjectIndex();
        if ( index >= 0 )
        {
            final AugmentedList<VerdeelRuimte> verdeelRuimtes = getParent().getOpenruimtes();
            final VerdeelRuimte verdeelRuimte = verdeelRuimtes.get( index );
            final AugmentedList<ObjectRuimte> objectrRuimtes = verdeelRuimte.getObjecten();
            // The space under the shelf counts as a drawer-area ceiling only when it holds exactly
            // one object and that object is a drawer area; the isEmpty test is already covered by
            // the size check.
            if ( !objectrRuimtes.isEmpty() && objectrRuimtes.size() == 1 )
            {
                final ObjectRuimte object = objectrRuimtes.get( 0 );
                return ( object instanceof DrawerArea );
            }
        }
        return false;
    }

    /**
     * Called right after construction to initialize field values.
     * <p>
     * You can think about this as the constructor part that contains the
     * initialization code. Specifically, if the ROM contains fields with a flag
     * {@link FieldDefinition#isInitializationRequired()} defined, you may want
     * to override this method to initialize those fields.
     * <p>
     * <i>This method is called automatically and should not normally be called
     * manually except when implementing sub-classes.</i>
     *
     * @param parent Parent object.
     */
    @SuppressWarnings( "MethodOverridesStaticMethodOfSuperclass" )
    protected void init( LayoutCabinetVerdeelRuimte parent )
    {
        super.init( parent );
    }

    @Override
    public Object getFieldValue( String name ) throws NoSuchFieldException
    {
        // These keys must match the names passed to the field constructors, or reflective lookups
        // fall through to the superclass.
        switch ( name )
        {
            case "panel":
                return getPanel();

            case OBJECT_INDEX:
                return getObjectIndex();

            case DRAGER_AANTAL_GEWENST:
                return getDragerAantalGewenst();

            case DRAGER_AANTAL:
                return getDragerAantal();

            case DRAGER_AFSTAND:
                return getDragerAfstand();

            case FIXED_POSITION:
                return isFixedPosition();

            case DRAWER_AREA_CEILING:
                return isDrawerAreaCeiling();

            default:
                return super.getFieldValue( name );
        }
    }

    @Override
    protected <T extends RomObject> void getReferencedObjects( @NotNull Collection<? super T> result , @NotNull Collection<RomObject> visited , @NotNull Class<? extends T> type )
    {
        super.getReferencedObjects( result , visited , type );
        // The panel is reported as a referenced object, so traversals that collect model objects
        // include it.
        getReferencedObjects( result , visited , type , getPanel() );
    }

    @Override
    public LayoutCabinetVerdeelRuimte getParent()
    {
        return (LayoutCabinetVerdeelRuimte) super.getParent();
    }

    @Override
    public RuimteGrens deriveGrens()
    {
        final RuimteGrens existingGrens = ( _grens.get() );
        // As with the panel, an existing boundary object is reused rather than rebuilt on each
        // derivation.
        return ( existingGrens != null ) ? existingGrens : new LayoutCabinetShelfGrens( _model , this );
    }

    @Override
    public double deriveAfstandVoor()
    {
        // The front distance depends on whether the shelf sits behind an overlay front border.
        return isOverlayFrontBorder() ? getKast().getFixedShelfFrontDistanceForOverlayBorder() : getKast().getShelfFrontDistance();
    }

    @Override
    public double deriveAfstandAchter()
    {
        return getKast().getShelfBackDistance();
    }
}
