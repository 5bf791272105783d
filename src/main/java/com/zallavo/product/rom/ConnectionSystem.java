package com.zallavo.product.rom;

import com.zallavo.db.HardwareArticle;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Connection system used to connect panels.
 */
public class ConnectionSystem
        extends HardwareSet
{
    /**
     * Connector side.
     */
    public enum ConnectionSide
    {
        TOP,
        CENTER,
        BOTTOM,
        /**
         * Connector is not visible when doors are closed.
         */
        OUT_OF_SIGHT,
        /**
         * Connector is in front surface of connected (side) panel.
         */
        IN_SIGHT,
        /**
         * Connector is located inside corner of connected panels.
         */
        INSIDE_CORNER,
    }

    /**
     * Purchase method:
     */
    public enum PurchaseMethod
    {
        /**
         * Connector is purchased in set consisting of multiple parts.
         */
        SET,
        /**
         * Connector is not included in purchase order and should be added separately.
         */
        PARTS,
        /**
         * Connector is not purchased.
         */
        NONE,
    }

    /**
     * Excenter - side distance.
     */
    public static final double EXCENTER_SIDE_DISTANCE = 24.0 + 0.5 * Math.sqrt( 2.0 ) * 20.0;

    /**
     * Hardware type.
     */
    public final EnumValue<HardwareArticle.Type> _hardwareType = new EnumValue<HardwareArticle.Type>( this, false, FieldValue.Protection.EDITABLE, "hardwareType", HardwareArticle.Type.class );

    /**
     * Name of field containing 'constructive' value.
     */
    public static final String CONSTRUCTIVE = "constructive";

    /**
     * Is connection system constructive?
     */
    public final BooleanValue _constructive = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "constructive" );

    /**
     * Name of field containing 'defaultConnectionSide' value.
     */
    public static final String DEFAULT_CONNECTION_SIDE = "defaultConnectionSide";

    /**
     * Default connection side.
     *
     * Specifies the side where the connector is located relative to connected
     * (side) panel.
     */
    public final EnumValue<ConnectionSide> _defaultConnectionSide = new EnumValue<ConnectionSide>( this, false, FieldValue.Protection.EDITABLE, "defaultConnectionSide", ConnectionSide.class );

    /**
     * Name of field containing 'horizontalConnectionSide' value.
     */
    public static final String HORIZONTAL_CONNECTION_SIDE = "horizontalConnectionSide";

    /**
     * Horizontal connection side.
     */
    public final EnumValue<ConnectionSide> _horizontalConnectionSide = new EnumValue<ConnectionSide>( this, false, FieldValue.Protection.EDITABLE, "horizontalConnectionSide", ConnectionSide.class );

    /**
     * Name of field containing 'horizontalSideConnectionSide' value.
     */
    public static final String HORIZONTAL_SIDE_CONNECTION_SIDE = "horizontalSideConnectionSide";

    /**
     * Horizontal side connection side.
     */
    public final EnumValue<ConnectionSide> _horizontalSideConnectionSide = new EnumValue<ConnectionSide>( this, false, FieldValue.Protection.EDITABLE, "horizontalSideConnectionSide", ConnectionSide.class );

    /**
     * Name of field containing 'alternateConnectionName' value.
     */
    public static final String ALTERNATE_CONNECTION_NAME = "alternateConnectionName";

    /**
     * Alternate connection defined in product settings.
     */
    public final StringValue _alternateConnectionName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "alternateConnectionName" );

    /**
     * Name of field containing 'alternateConnectionSystem' value.
     */
    public static final String ALTERNATE_CONNECTION_SYSTEM = "alternateConnectionSystem";

    /**
     * Connection system referenced by {@link #getAlternateConnectionName()}.
     */
    public final ReferenceValue<ConnectionSystem> _alternateConnectionSystem = new ReferenceValue<ConnectionSystem>( this, true, FieldValue.Protection.DERIVED, "alternateConnectionSystem" );

    /**
     * Name of field containing 'alternateHardwareType' value.
     */
    public static final String ALTERNATE_HARDWARE_TYPE = "alternateHardwareType";

    /**
     * Derived hardware type (considers alternate connection system).
     */
    public final EnumValue<HardwareArticle.Type> _alternateHardwareType = new EnumValue<HardwareArticle.Type>( this, false, FieldValue.Protection.DERIVED, "alternateHardwareType", HardwareArticle.Type.class );

    /**
     * Name of field containing 'leadingPanelAssignment' value.
     */
    public static final String LEADING_PANEL_ASSIGNMENT = "leadingPanelAssignment";

    /**
     * Assignment factor of leading panel. The province of connection points that
     * are part of the leading panel is written as a fraction of the
     * distribution count.
     */
    public final IntValue _leadingPanelAssignment = new IntValue( this, false, FieldValue.Protection.EDITABLE, "leadingPanelAssignment" );

    /**
     * Name of field containing 'distribution' value.
     */
    public static final String DISTRIBUTION = "distribution";

    /**
     * Distribution specification.
     */
    public final ReferenceValue<Distribution> _distribution = new ReferenceValue<Distribution>( this, false, FieldValue.Protection.DERIVED, "distribution" );

    /**
     * Name of field containing 'shelfDistribution' value.
     */
    public static final String SHELF_DISTRIBUTION = "shelfDistribution";

    /**
     * Distribution specification for shelves.
     *
     * This distribution is used instead of {@link #_distribution} when any of the
     * connected (side) panels have type {@link ProductSettings.PanelType#SHELF}
     * (shelf or side panel).
     */
    public final ReferenceValue<Distribution> _shelfDistribution = new ReferenceValue<Distribution>( this, false, FieldValue.Protection.EDITABLE, "shelfDistribution" );

    /**
     * Name of field containing 'tightDistribution' value.
     */
    public static final String TIGHT_DISTRIBUTION = "tightDistribution";

    /**
     * Optional distribution specification to use when panel sides fit tight.
     */
    public final ReferenceValue<Distribution> _tightDistribution = new ReferenceValue<Distribution>( this, false, FieldValue.Protection.EDITABLE, "tightDistribution" );

    /**
     * Name of field containing 'shortDistributionLimit' value.
     */
    public static final String SHORT_DISTRIBUTION_LIMIT = "shortDistributionLimit";

    /**
     * Distance limit for using short distribution. When the distance between
     * the sides of the connected panels is less than this limit, a short
     * distribution should be used.
     */
    public final FloatValue _shortDistributionLimit = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "shortDistributionLimit" );

    /**
     * Name of field containing 'shortDistribution' value.
     */
    public static final String SHORT_DISTRIBUTION = "shortDistribution";

    /**
     * Optional distribution specification to use for short connections.
     */
    public final ReferenceValue<Distribution> _shortDistribution = new ReferenceValue<Distribution>( this, false, FieldValue.Protection.EDITABLE, "shortDistribution" );

    /**
     * Name of field containing 'looseDistribution' value.
     */
    public static final String LOOSE_DISTRIBUTION = "looseDistribution";

    /**
     * Optional distribution specification to use when panel sides fit loose.
     */
    public final ReferenceValue<Distribution> _looseDistribution = new ReferenceValue<Distribution>( this, false, FieldValue.Protection.EDITABLE, "looseDistribution" );

    /**
     * Name of field containing 'purchaseMethod' value.
     */
    public static final String PURCHASE_METHOD = "purchaseMethod";

    /**
     * Purchase method.
     */
    public final EnumValue<PurchaseMethod> _purchaseMethod = new EnumValue<PurchaseMethod>( this, false, FieldValue.Protection.EDITABLE, "purchaseMethod", PurchaseMethod.class );

    /**
     * Instantiate new ConnectionSystem.
     *
     * @param defaultROM ROM that should be associated with this connection
     * system in case {@link #setParent} is called with {@code null}.
     */
    public ConnectionSystem( final RomModel<?> defaultROM )
    {
        super( defaultROM );

        // Each field must be registered here; a field that is declared but not added is not part
        // of the object's field set.
        addField( _hardwareType );
        addField( _constructive );
        addField( _defaultConnectionSide );
        addField( _horizontalConnectionSide );
        addField( _horizontalSideConnectionSide );
        addField( _alternateConnectionName );
        addField( _alternateConnectionSystem );
        addField( _alternateHardwareType );
        addField( _leadingPanelAssignment );
        addField( _distribution );
        addField( _shelfDistribution );
        addField( _tightDistribution );
        addField( _shortDistributionLimit );
        addField( _shortDistribution );
        addField( _looseDistribution );
        addField( _purchaseMethod );
    }

    /**
     * Instantiate new ConnectionSystem with the specified parent.
     *
     * @param defaultROM ROM that should be associated with this connection
     * system in case {@link #setParent} is called with {@code null}.
     * @param parent The ConnectionSystem's parent.
     */
    public ConnectionSystem( final RomModel<?> defaultROM, @Nullable final ProductSettings parent )
    {
        // The parent's ROM takes precedence over defaultROM, so a child always shares its parent's
        // model. It must be chosen here because the delegating constructor call has to come first.
        this( ( parent != null ) ? parent.getROM() : defaultROM );

        init( parent );
    }

    /**
     * Instantiate new ConnectionSystem with specified parent and name.
     *
     * @param defaultROM ROM that should be associated with this connection
     * system in case {@link #setParent} is called with {@code null}.
     * @param parent Parent for this ConnectionSystem.
     * @param name Name for this ConnectionSystem.
     * @param connectorType Type of connector.
     */
    public ConnectionSystem( final RomModel<?> defaultROM, @Nullable final ProductSettings parent, final String name, final HardwareArticle.Type connectorType )
    {
        // As in the two-argument constructor, the parent's ROM takes precedence over defaultROM
        // when a parent is given.
        this( ( parent != null ) ? parent.getROM() : defaultROM );

        init( parent, name, connectorType );
    }

    /**
     * Get hardware type. Applies to connection points associated with this
     * connection system.
     *
     * @return Hardware type.
     */
    @Override
    public HardwareArticle.Type getHardwareType()
    {
        // Each getter below follows this pattern: when the field needs an update, the derived
        // value is computed, stored with setDerived and returned; otherwise the stored value is
        // returned unchanged.
        return ( _hardwareType.needUpdate() ) ? _hardwareType.setDerived( deriveHardwareType() ) : _hardwareType.get();
    }

    public HardwareArticle.Type deriveHardwareType()
    {
        return HardwareArticle.Type.EXCENTER;
    }

    /**
     * Set hardware type. Applies to connection points associated with this
     * connection system.
     *
     * @param hardwareType New hardware type.
     */
    public void setHardwareType( final HardwareArticle.Type hardwareType )
    {
        _hardwareType.set( hardwareType );
    }

    /**
     * Check if connection system is constructive. Connection systems that are
     * to be considered for construction are constructive.
     *
     * @return {@code true} if connection system is constructive; {@code false}
     * if not.
     */
    public boolean isConstructive()
    {
        return ( _constructive.needUpdate() ) ? _constructive.setDerived( deriveConstructive() ) : _constructive.get();
    }

    public boolean deriveConstructive()
    {
        // Shelf carriers are the only type that is not constructive. Because this depends on
        // getHardwareType, changing the hardware type affects the derived result.
        return ( getHardwareType() != HardwareArticle.Type.SHELF_CARRIER );
    }

    /**
     * Get default connection side.
     *
     * @return Default connection side.
     */
    public ConnectionSide getDefaultConnectionSide()
    {
        return ( _defaultConnectionSide.needUpdate() ) ? _defaultConnectionSide.setDerived( deriveDefaultConnectionSide() ) : _defaultConnectionSide.get();
    }

    public ConnectionSide deriveDefaultConnectionSide()
    {
        ConnectionSide result = ConnectionSide.OUT_OF_SIGHT;

        switch ( getHardwareType() )
        {
            case DOWEL:
            case BISCUIT:
                result = ConnectionSide.CENTER;
                break;

            default:
                break;
        }

        return result;
    }

    /**
     * Set default connection side.
     *
     * @param defaultConnectionSide New default connection side.
     */
    public void setDefaultConnectionSide( final ConnectionSide defaultConnectionSide )
    {
        _defaultConnectionSide.set( defaultConnectionSide );
    }

    /**
     * Get horizontal connection side.
     *
     * @return Horizontal connection side.
     */
    public ConnectionSide getHorizontalConnectionSide()
    {
        return ( _horizontalConnectionSide.needUpdate() ) ? _horizontalConnectionSide.setDerived( deriveHorizontalConnectionSide() ) : _horizontalConnectionSide.get();
    }

    public ConnectionSide deriveHorizontalConnectionSide()
    {
        // Shelf carriers always connect at the bottom horizontally. Other types follow the default
        // connection side, which is CENTER for dowels and biscuits and OUT_OF_SIGHT for everything
        // else.
        return ( getHardwareType() == HardwareArticle.Type.SHELF_CARRIER ) ? ConnectionSide.BOTTOM : getDefaultConnectionSide();
    }

    /**
     * Set horizontal connection side.
     *
     * @param horizontalConnectionSide New horizontal connection side.
     */
    public void setHorizontalConnectionSide( final ConnectionSide horizontalConnectionSide )
    {
        _horizontalConnectionSide.set( horizontalConnectionSide );
    }

    /**
     * Get horizontal side connection side.
     *
     * @return Horizontal side connection side.
     */
    public ConnectionSide getHorizontalSideConnectionSide()
    {
        return ( _horizontalSideConnectionSide.needUpdate() ) ? _horizontalSideConnectionSide.setDerived( deriveHorizontalSideConnectionSide() ) : _horizontalSideConnectionSide.get();
    }

    public ConnectionSide deriveHorizontalSideConnectionSide()
    {
        // Chains through the horizontal side, and from there possibly to the default side, so
        // setting one of those explicitly also changes this derived value.
        return getHorizontalConnectionSide();
    }

    /**
     * Set horizontal side connection side.
     *
     * @param horizontalSideConnectionSide New horizontal side connection side.
     */
    public void setHorizontalSideConnectionSide( final ConnectionSide horizontalSideConnectionSide )
    {
        _horizontalSideConnectionSide.set( horizontalSideConnectionSide );
    }

    /**
     * Get alternate connection name.
     *
     * @return Alternate connection name.
     */
    public String getAlternateConnectionName()
    {
        return ( _alternateConnectionName.needUpdate() ) ? _alternateConnectionName.setDerived( deriveAlternateConnectionName() ) : _alternateConnectionName.get();
    }

    public String deriveAlternateConnectionName()
    {
        return "";
    }

    /**
     * Set alternate connection name.
     *
     * @param alternateConnectionName New alternate connection name.
     */
    public void setAlternateConnectionName( final String alternateConnectionName )
    {
        _alternateConnectionName.set( alternateConnectionName );
    }

    /**
     * Get alternate connection system.
     *
     * @return Alternate connection system.
     */
    public ConnectionSystem getAlternateConnectionSystem()
    {
        return ( _alternateConnectionSystem.needUpdate() ) ? _alternateConnectionSystem.setDerived( deriveAlternateConnectionSystem() ) : _alternateConnectionSystem.get();
    }

    /**
     * The alternate system is looked up by name through the parent, so it is null without a parent
     * or when the parent has no system of that name. By default the name is the empty string.
     */
    public ConnectionSystem deriveAlternateConnectionSystem()
    {
        final ProductSettings parent;
        return ( ( parent = getParent() ) == null ) ? null : parent.getConnectionSystem( getAlternateConnectionName() );
    }

    /**
     * Get derived hardware type. This takes into account the
     * {@link #getAlternateConnectionSystem()} if applicable.
     *
     * @return Derived hardware type.
     */
    public HardwareArticle.Type getAlternateHardwareType()
    {
        return ( _alternateHardwareType.needUpdate() ) ? _alternateHardwareType.setDerived( deriveAlternateHardwareType() ) : _alternateHardwareType.get();
    }

    /**
     * Falls back to this system's own hardware type when there is no parent or no alternate system
     * is found, so the result is never null on account of a missing alternate.
     */
    public HardwareArticle.Type deriveAlternateHardwareType()
    {
        HardwareArticle.Type result = getHardwareType();
        // This parent check comes before getAlternateConnectionSystem, so no lookup is attempted
        // for a connection system that has no parent.
        if ( ( getParent() != null ) )
        {
            final ConnectionSystem connectionSystem = getAlternateConnectionSystem();
            if ( connectionSystem != null )
            {
                result = connectionSystem.getHardwareType();
            }
        }
        return result;
    }

    /**
     * Get panel assignment factor of leading panel. The assignment factor is
     * written as a fraction of the distribution count (i.e. as a fraction of
     * {@link #getDistribution()#getCount()}.
     *
     * @return Panel assignment factor of leading panel.
     */
    public int getLeadingPanelAssignment()
    {
        return ( _leadingPanelAssignment.needUpdate() ) ? _leadingPanelAssignment.setDerived( deriveLeadingPanelAssignment() ) : _leadingPanelAssignment.get();
    }

    public int deriveLeadingPanelAssignment()
    {
        return 0;
    }

    /**
     * Set panel assignment factor of leading panel. The assignment factor is
     * written as a fraction of the distribution count (i.e. as a fraction of
     * {@link #getDistribution()#getCount()}.
     *
     * @param leadingPanelAssignment New panel assignment factor of leading
     * panel.
     */
    public void setLeadingPanelAssignment( final int leadingPanelAssignment )
    {
        _leadingPanelAssignment.set( leadingPanelAssignment );
    }

    /**
     * Get distribution specification for connector. If no distribution is
     * explicitly specified for this connection system, a reasonable default
     * value is returned, based on the specified {@link #getHardwareType() hardware <b>type</b>}.
     *
     * @return Distribution specification.
     */
    public Distribution getDistribution()
    {
        return ( _distribution.needUpdate() ) ? _distribution.setDerived( deriveDistribution() ) : _distribution.get();
    }

    /**
     * Returns any value already held in _distribution before falling back to a per-type default,
     * so a stored specification always takes precedence over the hardware type. A new default
     * object is built on each derivation and is not shared between connection systems.
     */
    public Distribution deriveDistribution()
    {
        Distribution result = _distribution.get();
        if ( result == null )
        {
            switch ( getHardwareType() )
            {
                case BISCUIT:
                    result = new Distribution( _model, null, 1, 120.0, 340.0, 80.0, 80.0, 40, 2.0 );
                    break;
                case DOWEL:
                    result = new Distribution( _model, null, 1, 30.0, 340.0, 25.0, 25.0, 40, 2.0 );
                    break;
                case EXCENTER:
                    // The excenter default uses EXCENTER_SIDE_DISTANCE for both side distances:
                    // 24.0 + 0.5 * sqrt(2) * 20.0, which is about 24.0 + 14.14 = 38.14.
                    result = new Distribution( _model, null, 1, 30.0, 340.0, EXCENTER_SIDE_DISTANCE, EXCENTER_SIDE_DISTANCE, 40, 2.0 );
                    break;
                case SHELF_CONNECTOR:
                    result = new Distribution( _model, null, 1, 30.0, 340.0, 40.0, 40.0, 40, 2.0 );
                    break;
                case SHELF_CARRIER:
                    // Shelf carriers are the only type whose default distribution uses 2 in the
                    // third argument, with 20 and 5.0 in the last two arguments instead of 40 and
                    // 2.0 like the other types.
                    result = new Distribution( _model, null, 2, 50.0, 300.0, 40.0, 40.0, 20, 5.0 );
                    break;
                case BRACKET:
                    result = new Distribution( _model, null, 1, 50.0, 400.0, 80.0, 80.0, 40, 2.0 );
                    break;
                default:
                    result = new Distribution( _model, null, 1, 30.0, 340.0, 40.0, 40.0, 40, 2.0 );
                    break;
            }
        }
        return result;
    }

    /**
     * Get distribution specification for connector to use with shelf panels.
     *
     * @return Distribution specification.
     */
    public Distribution getShelfDistribution()
    {
        return ( _shelfDistribution.needUpdate() ) ? _shelfDistribution.setDerived( deriveShelfDistribution() ) : _shelfDistribution.get();
    }

    public Distribution deriveShelfDistribution()
    {
        return null;
    }

    /**
     * Set distribution specification to use to for shelf panels.
     *
     * @param shelfDistribution New distribution specification to use to for
     * shelf panels or {@code null} if none.
     */
    public void setShelfDistribution( final Distribution shelfDistribution )
    {
        _shelfDistribution.set( shelfDistribution );
    }

    /**
     * Get distribution specification for connector to use when panel sides fit
     * tight. If no distribution is explicitly specified for this connection
     * system or hardware type should never use a tight distribution, {@code
     * null} is returned.
     *
     * @return Distribution specification.
     */
    public Distribution getTightDistribution()
    {
        return ( _tightDistribution.needUpdate() ) ? _tightDistribution.setDerived( deriveTightDistribution() ) : _tightDistribution.get();
    }

    /**
     * Unlike deriveDistribution, the default branch yields null here, so a SHELF_CARRIER, or any
     * type not listed, has no tight distribution unless one is set explicitly.
     */
    public Distribution deriveTightDistribution()
    {
        Distribution result = _tightDistribution.get();
        if ( result == null )
        {
            switch ( getHardwareType() )
            {
                case DOWEL:
                    result = new Distribution( _model, null, 2, 30.0, 200.0, 25.0, 25.0, 40, 2.0 );
                    break;

                case BISCUIT:
                    result = new Distribution( _model, null, 2, 120.0, 200.0, 80.0, 80.0, 40, 1.0 );
                    break;

                case EXCENTER:
                    result = new Distribution( _model, null, 2, 30.0, 200.0, EXCENTER_SIDE_DISTANCE, EXCENTER_SIDE_DISTANCE, 40, 2.0 );
                    break;

                case SHELF_CONNECTOR:
                    result = new Distribution( _model, null, 2, 30.0, 200.0, 40.0, 40.0, 40, 2.0 );
                    break;

                case BRACKET:
                    result = new Distribution( _model, null, 2, 50.0, 200.0, 80.0, 80.0, 40, 1.0 );
                    break;

                default:
                    result = null;
                    break;
            }
        }
        return result;
    }

    /**
     * Set distribution specification to use for connector when panel sides fit
     * tight.
     *
     * @param tightDistribution New distribution specification for connector to
     * use when panel sides fit tight or {@code null} if there should be none.
     */
    public void setTightDistribution( final Distribution tightDistribution )
    {
        _tightDistribution.set( tightDistribution );
    }

    /**
     * Get short distribution limit. When the distance between the sides of the
     * connected panels is less than this limit, a short distribution should be
     * used.
     *
     * @return Short distribution limit.
     */
    public double getShortDistributionLimit()
    {
        return ( _shortDistributionLimit.needUpdate() ) ? _shortDistributionLimit.setDerived( deriveShortDistributionLimit() ) : _shortDistributionLimit.get();
    }

    public double deriveShortDistributionLimit()
    {
        return 80.0;
    }

    /**
     * Set short distribution limit. When the distance between the sides of the
     * connected panels is less than this limit, a short distribution should be
     * used.
     *
     * @param shortDistributionLimit New short distribution limit.
     */
    public void setShortDistributionLimit( final double shortDistributionLimit )
    {
        _shortDistributionLimit.set( shortDistributionLimit );
    }

    /**
     * Get distribution specification for short connections.
     *
     * @return Distribution specification for short connections.
     */
    public Distribution getShortDistribution()
    {
        return ( _shortDistribution.needUpdate() ) ? _shortDistribution.setDerived( deriveShortDistribution() ) : _shortDistribution.get();
    }

    /**
     * Types not listed, SHELF_CARRIER among them, fall through with a null result, so they get no
     * short distribution unless one is set explicitly.
     */
    public Distribution deriveShortDistribution()
    {
        Distribution result = _shortDistribution.get();
        if ( result == null )
        {
            switch ( getHardwareType() )
            {
                case BISCUIT:
                    result = new Distribution( _model, null, 0, 120.0, 340.0, 60.0, 60.0, 20, 1.0 );
                    break;
                case DOWEL:
                    result = new Distribution( _model, null, 0, 15.0, 340.0, 15.0, 15.0, 20, 1.0 );
                    break;
                case EXCENTER:
                    result = new Distribution( _model, null, 0, 20.0, 340.0, 20.0, 20.0, 20, 1.0 );
                    break;
                case SHELF_CONNECTOR:
                    result = new Distribution( _model, null, 0, 20.0, 340.0, 20.0, 20.0, 20, 1.0 );
                    break;
                case BRACKET:
                    result = new Distribution( _model, null, 0, 50.0, 400.0, 60.0, 60.0, 20, 1.0 );
                    break;

                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Set distribution specification for short connections.
     *
     * @param shortDistribution New distribution specification for short
     * connections or {@code null} if there should be none.
     */
    public void setShortDistribution( final Distribution shortDistribution )
    {
        _shortDistribution.set( shortDistribution );
    }

    /**
     * Get distribution specification for connector to use when panel sides fit
     * loose. If no distribution is explicitly specified for this connection
     * system or hardware type should never use a loose distribution, {@code
     * null} is returned.
     *
     * @return Distribution specification.
     */
    public Distribution getLooseDistribution()
    {
        return ( _looseDistribution.needUpdate() ) ? _looseDistribution.setDerived( deriveLooseDistribution() ) : _looseDistribution.get();
    }

    /**
     * Only SHELF_CARRIER has a default loose distribution; every other type yields null unless a
     * value is set explicitly. This default has zero side distances.
     */
    public Distribution deriveLooseDistribution()
    {
        Distribution result = _looseDistribution.get();
        if ( result == null )
        {
            switch ( getHardwareType() )
            {
                case SHELF_CARRIER:
                    result = new Distribution( _model, null, 0, 50.0, 500.0, 0.0, 0.0, 20, 5.0 );
                    break;

                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Set distribution specification to use for connector when panel sides fit
     * loose.
     *
     * @param looseDistribution New distribution specification for connector to
     * use when panel sides fit loose or {@code null} if there should be none.
     */
    public void setLooseDistribution( final Distribution looseDistribution )
    {
        _looseDistribution.set( looseDistribution );
    }

    /**
     * Get purchase method.
     *
     * @return Purchase method.
     */
    public PurchaseMethod getPurchaseMethod()
    {
        return ( _purchaseMethod.needUpdate() ) ? _purchaseMethod.setDerived( derivePurchaseMethod() ) : _purchaseMethod.get();
    }

    public PurchaseMethod derivePurchaseMethod()
    {
        // Only excenters are bought as a set by default; every other type, even unsupported ones,
        // gets PARTS. NONE is only used when it is set explicitly.
        return ( getHardwareType() == HardwareArticle.Type.EXCENTER ) ? PurchaseMethod.SET : PurchaseMethod.PARTS;
    }

    /**
     * Set purchase method.
     *
     * @param purchaseMethod New purchase method.
     */
    public void setPurchaseMethod( final PurchaseMethod purchaseMethod )
    {
        _purchaseMethod.set( purchaseMethod );
    }

    /**
     * Initialize the component. This initializes the component to a reasonable
     * default state.
     *
     * @param parent Parent for this component.
     */
    @Override
    protected void init( @Nullable final ProductSettings parent )
    {
        super.init( parent );
    }

    /**
     * Initialize the component. This initializes the component to a reasonable
     * default state.
     *
     * @param parent Parent for this component.
     * @param name Name of the connection system.
     * @param connectorType Type of connector.
     */
    protected void init( @Nullable final ProductSettings parent, final String name, final HardwareArticle.Type connectorType )
    {
        super.init( parent, name );
        // The connector type is set after super.init, which keeps any reset done by the superclass
        // from overwriting it.
        _hardwareType.set( connectorType );
    }

    /**
     * Get value of specified field.
     *
     * @param name Name of field to get.
     *
     * @return Value of field.
     *
     * @throws NoSuchFieldException when no such field exists.
     */
    @Override
    public Object getFieldValue( final String name )
            throws NoSuchFieldException
    {
        switch ( name )
        {
            // This case uses a literal string because there is no name constant for hardwareType;
            // it must stay equal to the name given to _hardwareType.
            case "hardwareType":
                return getHardwareType();
            case CONSTRUCTIVE:
                return isConstructive();
            case DEFAULT_CONNECTION_SIDE:
                return getDefaultConnectionSide();
            case HORIZONTAL_CONNECTION_SIDE:
                return getHorizontalConnectionSide();
            case HORIZONTAL_SIDE_CONNECTION_SIDE:
                return getHorizontalSideConnectionSide();
            case ALTERNATE_CONNECTION_NAME:
                return getAlternateConnectionName();
            case ALTERNATE_CONNECTION_SYSTEM:
                return getAlternateConnectionSystem();
            case ALTERNATE_HARDWARE_TYPE:
                return getAlternateHardwareType();
            case LEADING_PANEL_ASSIGNMENT:
                return getLeadingPanelAssignment();
            case DISTRIBUTION:
                return getDistribution();
            case SHELF_DISTRIBUTION:
                return getShelfDistribution();
            case TIGHT_DISTRIBUTION:
                return getTightDistribution();
            case SHORT_DISTRIBUTION_LIMIT:
                return getShortDistributionLimit();
            case SHORT_DISTRIBUTION:
                return getShortDistribution();
            case LOOSE_DISTRIBUTION:
                return getLooseDistribution();
            case PURCHASE_METHOD:
                return getPurchaseMethod();
        }

        // Names not handled here are passed to HardwareSet, which may throw NoSuchFieldException.
        return super.getFieldValue( name );
    }

    /**
     * Get objects referenced by this object. This does not automatically
     * recurse and add objects referenced by those objects.
     *
     * Unlike {@link #getChildObjects(Collection,Collection,Class)}, this
     * method may (and sometimes should) add objects that were NOT (yet)
     * modified by this object!
     *
     * @param result Collection to add referenced objects to.
     * @param visited Collection of objects that have already (been) visited
     * recursively.
     * @param filter Filter class to select objects (or {@code null} to disable).
     * @param <T> Type to filter on if specified.
     * @see #getChildObjects(Collection,Collection,Class)
     */
    @Override
    protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
    {
        super.getReferencedObjects( result, visited, filter );
        // Calling the getters here can trigger derivation, so referenced objects reflect the
        // derived values and not only the stored ones. Null results such as a missing tight
        // distribution are passed along as well.
        getReferencedObjects( result, visited, filter, getAlternateConnectionSystem() );
        getReferencedObjects( result, visited, filter, getDistribution() );
        getReferencedObjects( result, visited, filter, getShelfDistribution() );
        getReferencedObjects( result, visited, filter, getTightDistribution() );
        getReferencedObjects( result, visited, filter, getShortDistribution() );
        getReferencedObjects( result, visited, filter, getLooseDistribution() );
    }

    /**
     * Validate {@link #_hardwareType}.
     *
     * @throws RomException in case of an inconsistent state in {@link #_hardwareType}.
     */
    public void check_hardwareType()
            throws RomException
    {
        final HardwareArticle.Type hardwareType = getHardwareType();

        // Only these six hardware types are valid for a connection system. The value being checked
        // is the derived one, so an unset type is checked as EXCENTER.
        if ( ( hardwareType != HardwareArticle.Type.EXCENTER ) && ( hardwareType != HardwareArticle.Type.DOWEL )
             && ( hardwareType != HardwareArticle.Type.SHELF_CARRIER )
             && ( hardwareType != HardwareArticle.Type.SHELF_CONNECTOR ) && ( hardwareType != HardwareArticle.Type.BRACKET )
             && ( hardwareType != HardwareArticle.Type.BISCUIT ) )
        {
            // The error is reported with code 1 and the key "invalidConnectorType", and the
            // offending type is passed as an argument.
            throw new RomException( this, 1, "invalidConnectorType", hardwareType );
        }
    }

    /**
     * Validate this {@link RomObject}.
     *
     * @throws RomException in case of an inconsistent state in this {@link RomObject}.
     */
    @Override
    protected void check()
            throws RomException
    {
        // The superclass checks run first, so their errors are reported before the hardware type
        // check is reached.
        super.check();
        check_hardwareType();
    }
}
