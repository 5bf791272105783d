package com.zallavo.interior.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.product.rom.CabinetRearSystem;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.Bounds3dValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Specification for panels inside a corner cabinet that are at a certain
 * position along the corner cabinet height.
 *
 */
public class CornerPanelPosition
	extends RomObject
{

	/**
	 * Corner cabinet.
	 */
	public static final String KAST = "kast";
	public final ReferenceValue<CornerCabinet> _kast = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, KAST );

	/**
	 * Position of the panel(s) along the corner cabinet height. The panels are
	 * positions so that the bottom is at this offset from the bottom of the
	 * cabinet. This value is ignored for the top (as determined by
	 * {@link #isLast}).
	 */
	public static final String POSITION = "position";
	public final FloatValue _position = new FloatValue( this, false, FieldValue.Protection.EDITABLE, POSITION );

	/**
	 * Panels (1 for {@link CornerPanelType#MOLDED}, 2 for
	 * {@link CornerPanelType#SPLIT}).
	 */
	public static final String PANELS = "panels";
	public final RomAggregation<CornerPanel> _panels = new RomAggregation<>( this, false, FieldValue.Protection.AUTOMATIC, PANELS, new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Value indicating whether this position is for the bottommost panel(s).
	 */
	public static final String FIRST = "first";
	public final BooleanValue _first = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FIRST );

	/**
	 * Value indicating whether this position is for the topmost panel(s).
	 */
	public static final String LAST = "last";
	public final BooleanValue _last = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LAST );

	/**
	 * Option indicating whether his the floor or ceiling part of the cabinet.
	 */
	public static final String FLOOR_OR_CEILING = "floorOrCeiling";
	public final BooleanValue _floorOrCeiling = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FLOOR_OR_CEILING );

	/**
	 * Option indicating whether the width of this part of the kast is locked
	 * (depends on values of {@link #_first} / {@link #_last}).
	 */
	public static final String LOCKED = "locked";
	public final BooleanValue _locked = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LOCKED );

	/**
	 * Type of rear to connect this panel to the rear to the cabinet.
	 */
	public static final String REAR_CONNECTION_TYPE = "rearConnectionType";
	public final EnumValue<ProductSettings.ConnectionType> _rearConnectionType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, REAR_CONNECTION_TYPE, ProductSettings.ConnectionType.class );

	/**
	 * Indicates whether the rear of this panel is inset with the kast (actually
	 * this is true when {@link #getRearConnectionType()} is one of the inset
	 * types, and not specifically equal to {@link ProductSettings.ConnectionType#INSET}).
	 *
	 * This value is automatically set depending on the
	 * {@link #_first} / {@link #_last} and
	 * {@link CabinetRearSystem#getFloorConnectionType()} /
	 * {@link CabinetRearSystem#getCeilingConnectionType} of the rear system of
	 * the corner cabinet, while the center part is always an overlay
	 * connection.
	 *
	 * NOTE: When this value changes, this may require a corresponding change
	 * to the value of {@link #_depthOffset}!
	 */
	public static final String INSET_REAR = "insetRear";
	public final BooleanValue _insetRear = new BooleanValue( this, false, FieldValue.Protection.DERIVED, INSET_REAR );

	/**
	 * Distance that defines the offset of the rear of the cabinet parts from
	 * the front of the kast: zero if the rear is inset, otherwise the rear
	 * depth offset of the corner cabinet.
	 *
	 * NOTE: When this value changes, this may require a corresponding change
	 * to the value of {@link #_insetRear}!
	 */
	public static final String DEPTH_OFFSET = "depthOffset";
	public final FloatValue _depthOffset = new FloatValue( this, false, FieldValue.Protection.DERIVED, DEPTH_OFFSET );

	/**
	 * Transformation matrix from the local coordinate system of this kast part
	 * positioning system (P2P) to the local coordinate system of the enclosing
	 * kast (KCS).
	 */
	public static final String P2P = "p2p";
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, P2P );

	/**
	 * Depth of parts in the corner cabinet -- determined by cabinet depth (Dx
	 * of the corner cabinet, minus the depth offset on this position (this is
	 * set by {@link #_depthOffset}.
	 */
	public static final String DX = "dx";
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, DX );

	/**
	 * Depth of parts in the corner cabinet -- determined by cabinet depth (Dy
	 * of the corner cabinet, minus the depth offset on this position (this is
	 * set by {@link #_depthOffset}.
	 */
	public static final String DY = "dy";
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, DY );

	/**
	 * Height of the panels at this position (taken from the first panel).
	 */
	public static final String DZ = "dz";
	public final FloatValue _dz = new FloatValue( this, false, FieldValue.Protection.DERIVED, DZ );

	/**
	 * Available space along the corner cabinet height.
	 */
	public static final String BESCHIKBARE_GROOTTE = "beschikbareGrootte";
	public final FloatValue _beschikbareGrootte = new FloatValue( this, false, FieldValue.Protection.DERIVED, BESCHIKBARE_GROOTTE );

	/**
	 * Z-location of the bottom of the panel in the local coordinate system of
	 * the kast.
	 *
	 * The cabinet parts are either positioned exactly at the bottom (if floor),
	 * or the top (if ceiling), or at a certain position (if neither). The
	 * height of other panels is ignored.
	 */
	public static final String Z = "z";
	public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.DERIVED, Z );

	/**
	 * Bounding box of the KCS.
	 */
	public static final String KCS_BOUNDS = "kcsBounds";
	public final Bounds3dValue _kcsBounds = new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, KCS_BOUNDS );

	/**
	 * Bounding boxes of the KCS of the individual panels.
	 */
	public static final String KCS_BOUNDS_LIST = "kcsBoundsList";
	public final RomAggregation<Bounds3D> _kcsBoundsList = new RomAggregation<>( this, false, FieldValue.Protection.DERIVED, KCS_BOUNDS_LIST, new Bounds3dValue( this, false, FieldValue.Protection.DERIVED, null ) );

	/**
	 * Name of the connection system.
	 */
	public static final String CONNECTION_SYSTEM_NAME = "connectionSystemName";
	public final StringValue _connectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, CONNECTION_SYSTEM_NAME );

	/**
	 * The connection system.
	 */
	public static final String CONNECTION_SYSTEM = "connectionSystem";
	public final ReferenceValue<ConnectionSystem> _connectionSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, CONNECTION_SYSTEM );

	/**
	 * Name for the connection system used in split corner panels. By default,
	 * the same value as {@link #_connectionSystemName} is used.
	 */
	public static final String SPLIT_CORNER_PANEL_CONNECTION_SYSTEM_NAME = "splitCornerPanelConnectionSystemName";
	public final StringValue _splitCornerPanelConnectionSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, SPLIT_CORNER_PANEL_CONNECTION_SYSTEM_NAME );

	/**
	 * The connection system to use in split corner panels
	 * (or null if unknown).
	 */
	public static final String SPLIT_CORNER_PANEL_CONNECTION_SYSTEM = "splitCornerPanelConnectionSystem";
	public final ReferenceValue<ConnectionSystem> _splitCornerPanelConnectionSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, SPLIT_CORNER_PANEL_CONNECTION_SYSTEM );

	/**
	 * Materials used in shelves.
	 */
	public static final String DESIGN_MATERIALS = "designMaterials";
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, DESIGN_MATERIALS );

	/**
	 * Create a new object to store in the given model.
	 *
	 * @param model Model to store the object in.
	 */
	public CornerPanelPosition( @NotNull final RomModel<?> model )
	{
		super( model );
		addField( _kast );
		addField( _position );
		addField( _panels );
		addField( _first );
		addField( _last );
		addField( _floorOrCeiling );
		addField( _locked );
		addField( _rearConnectionType );
		addField( _insetRear );
		addField( _depthOffset );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _dz );
		addField( _beschikbareGrootte );
		addField( _z );
		addField( _kcsBounds );
		addField( _kcsBoundsList );
		addField( _connectionSystemName );
		addField( _connectionSystem );
		addField( _splitCornerPanelConnectionSystemName );
		addField( _splitCornerPanelConnectionSystem );
		addField( _designMaterials );
	}

	/**
	 * Create a new object and add it to the enclosing object.
	 *
	 * @param model  Model to store the object in.
	 * @param parent Parent for the object.
	 */
	public CornerPanelPosition( @NotNull final RomModel<?> model, @Nullable final CornerCabinet parent )
	{
		// A parent's model takes precedence over the given model, so the object is created in the
		// same model as its cabinet.
		this( ( parent != null ) ? parent.getROM() : model );
		// Attaching to the parent happens after all fields are registered, so parent-based
		// derivations only run once the fields exist.
		init( parent );
	}

	/**
	 * Get corner cabinet.
	 *
	 * @return Corner cabinet.
	 */
	@NotNull
	public CornerCabinet getKast()
	{
		// Each getter follows the same pattern: re-derive and cache when the field is marked
		// stale, otherwise return the stored value.
		return _kast.needUpdate() ? _kast.setDerived( deriveKast() ) : _kast.get();
	}

	/**
	 * Derive corner cabinet.
	 *
	 * @return Corner cabinet.
	 */
	@NotNull
	public CornerCabinet deriveKast()
	{
		return getParent();
	}

	/**
	 * Get position of the panel(s) along the corner cabinet height. The panels
	 * are positions so that the bottom is at this offset from the bottom of the
	 * cabinet. This value is ignored for the top (as determined by
	 * {@link #isLast}).
	 *
	 * @return Position of the panel(s) along the corner cabinet height.
	 */
	public double getPosition()
	{
		return _position.needUpdate() ? _position.setDerived( derivePosition() ) : _position.get();
	}

	/**
	 * Derive position of the panel(s) along the corner cabinet height. The
	 * panels are positions so that the bottom is at this offset from the bottom
	 * of the cabinet. This value is ignored for the top (as determined by
	 * {@link #isLast}).
	 *
	 * @return Position of the panel(s) along the corner cabinet height.
	 */
	public double derivePosition()
	{
		// Default offset for a new position is zero, which places a middle position on the floor
		// level until it is set.
		return 0.0d;
	}

	/**
	 * Set position of the panel(s) along the corner cabinet height. The panels
	 * are positions so that the bottom is at this offset from the bottom of the
	 * cabinet. This value is ignored for the top (as determined by
	 * {@link #isLast}).
	 *
	 * @param v Position of the panel(s) along the corner cabinet height.
	 */
	public void setPosition( final double v )
	{
		_position.set( v );
	}

	/**
	 * Get panels (1 for {@link CornerPanelType#MOLDED}, 2 for
	 * {@link CornerPanelType#SPLIT}).
	 *
	 * @return Panels (1 for {@link CornerPanelType#MOLDED}, 2 for
	 * {@link CornerPanelType#SPLIT}).
	 */
	@NotNull
	public AugmentedList<CornerPanel> getPanels()
	{
		// Derivation fills the list in place, so updateDone is called only after derivePanels has
		// finished.
		if ( _panels.needUpdate() )
		{
			derivePanels();
			return _panels.updateDone();
		}
		return _panels;
	}

	/**
	 * Derive panels (1 for {@link CornerPanelType#MOLDED}, 2 for
	 * {@link CornerPanelType#SPLIT}).
	 *
	 */
	public void derivePanels()
	{
		// Panel objects are kept across re-derivation when the slot already holds the right
		// subclass; only an empty slot or one of the other kind is replaced. A cabinet type other
		// than MOLDED or SPLIT leaves the list untouched.
		switch ( getParent().getCornerPanelType() )
		{
			case MOLDED:
				_panels.setLength( 1 );
				// The instanceof test alone already rejects null; the explicit null check only
				// states the intent. A switch from SPLIT to MOLDED truncates to one slot, so a
				// leftover SplitCornerPanel in slot 0 is replaced here.
				if ( _panels.get( 0 ) == null || !( _panels.get( 0 ) instanceof MoldedCornerPanel ) )
					_panels.set( 0, new MoldedCornerPanel( _model, this ) );
				break;
			case SPLIT:
				// Both slots are checked independently, so after growing from length 1 the new
				// slot 1 is filled while a matching slot 0 is reused.
				_panels.setLength( 2 );
				for ( int i = 0; i < 2; i++ )
					if ( _panels.get( i ) == null || !( _panels.get( i ) instanceof SplitCornerPanel ) )
						_panels.set( i, new SplitCornerPanel( _model, this ) );
				break;
		}
	}

	/**
	 * Get value indicating whether this position is for the bottommost
	 * panel(s).
	 *
	 * @return Value indicating whether this position is for the bottommost
	 * panel(s).
	 */
	public boolean isFirst()
	{
		return _first.needUpdate() ? _first.setDerived( deriveFirst() ) : _first.get();
	}

	/**
	 * Derive value indicating whether this position is for the bottommost
	 * panel(s).
	 *
	 * @return Value indicating whether this position is for the bottommost
	 * panel(s).
	 */
	public boolean deriveFirst()
	{
		// Identity comparison: true only when this very object is the first entry of the cabinet's
		// position list.
		return getParent().getPanelPositions().getFirst() == this;
	}

	/**
	 * Get value indicating whether this position is for the topmost panel(s).
	 *
	 * @return Value indicating whether this position is for the topmost
	 * panel(s).
	 */
	public boolean isLast()
	{
		return _last.needUpdate() ? _last.setDerived( deriveLast() ) : _last.get();
	}

	/**
	 * Derive value indicating whether this position is for the topmost
	 * panel(s).
	 *
	 * @return Value indicating whether this position is for the topmost
	 * panel(s).
	 */
	public boolean deriveLast()
	{
		// Identity comparison against the last entry; one single position is both first and last.
		return getParent().getPanelPositions().getLast() == this;
	}

	/**
	 * Get option indicating whether his the floor or ceiling part of the
	 * cabinet.
	 *
	 * @return Option indicating whether his the floor or ceiling part of
	 * the cabinet.
	 */
	public boolean isFloorOrCeiling()
	{
		return _floorOrCeiling.needUpdate() ? _floorOrCeiling.setDerived( deriveFloorOrCeiling() ) : _floorOrCeiling.get();
	}

	/**
	 * Derive option indicating whether his the floor or ceiling part of the
	 * cabinet.
	 *
	 * @return Option indicating whether his the floor or ceiling part of
	 * the cabinet.
	 */
	public boolean deriveFloorOrCeiling()
	{
		// Locked and floor-or-ceiling are always equal, because locked is derived straight from
		// this value.
		return isFirst() || isLast();
	}

	/**
	 * Get option indicating whether the width of this part of the kast is
	 * locked (depends on values of {@link #_first} / {@link #_last}).
	 *
	 * @return Option indicating whether the width of this part of the kast
	 * is locked (depends on values of {@link #_first} / {@link #_last}).
	 */
	public boolean isLocked()
	{
		return _locked.needUpdate() ? _locked.setDerived( deriveLocked() ) : _locked.get();
	}

	/**
	 * Derive option indicating whether the width of this part of the kast is
	 * locked (depends on values of {@link #_first} / {@link #_last}).
	 *
	 * @return Option indicating whether the width of this part of the kast
	 * is locked (depends on values of {@link #_first} / {@link #_last}).
	 */
	public boolean deriveLocked()
	{
		return isFloorOrCeiling();
	}

	/**
	 * Get type of rear to connect this panel to the rear to the cabinet.
	 *
	 * @return Type of rear to connect this panel to the rear to the cabinet.
	 */
	@NotNull
	public ProductSettings.ConnectionType getRearConnectionType()
	{
		return _rearConnectionType.needUpdate() ? _rearConnectionType.setDerived( deriveRearConnectionType() ) : _rearConnectionType.get();
	}

	/**
	 * Derive type of rear to connect this panel to the rear to the cabinet.
	 *
	 * @return Type of rear to connect this panel to the rear to the cabinet.
	 */
	@NotNull
	public ProductSettings.ConnectionType deriveRearConnectionType()
	{
		final CabinetRearSystem rearSystem = getParent().getRearSystem();
		// Without a rear system every position counts as inset. Otherwise a single position that
		// is both first and last takes the floor connection type, since first is tested before
		// last; middle positions are always overlay.
		return ( rearSystem == null ) ? ProductSettings.ConnectionType.INSET : ( isFirst() ) ? rearSystem.getFloorConnectionType() : ( isLast() ) ? rearSystem.getCeilingConnectionType() : ProductSettings.ConnectionType.OVERLAY;
	}

	/**
	 * Get indicates whether the rear of this panel is inset with the kast
	 * (actually this is true when {@link #getRearConnectionType()} is one of
	 * the inset types, and not specifically equal to {@link ProductSettings.ConnectionType#INSET}).
	 *
	 * This value is automatically set depending on the
	 * {@link #_first} / {@link #_last} and
	 * {@link CabinetRearSystem#getFloorConnectionType()} /
	 * {@link CabinetRearSystem#getCeilingConnectionType} of the rear system of
	 * the corner cabinet, while the center part is always an overlay
	 * connection.
	 *
	 * NOTE: When this value changes, this may require a corresponding change
	 * to the value of {@link #_depthOffset}!
	 *
	 * @return Indicates whether the rear of this panel is inset with the kast
	 * (actually this is true when {@link #getRearConnectionType()} is one of
	 * the inset types, and not specifically equal to {@link ProductSettings.ConnectionType#INSET}).
	 */
	public boolean isInsetRear()
	{
		return _insetRear.needUpdate() ? _insetRear.setDerived( deriveInsetRear() ) : _insetRear.get();
	}

	/**
	 * Derive indicates whether the rear of this panel is inset with the kast
	 * (actually this is true when {@link #getRearConnectionType()} is one of
	 * the inset types, and not specifically equal to {@link ProductSettings.ConnectionType#INSET}).
	 *
	 * This value is automatically set depending on the
	 * {@link #_first} / {@link #_last} and
	 * {@link CabinetRearSystem#getFloorConnectionType()} /
	 * {@link CabinetRearSystem#getCeilingConnectionType} of the rear system of
	 * the corner cabinet, while the center part is always an overlay
	 * connection.
	 *
	 * NOTE: When this value changes, this may require a corresponding change
	 * to the value of {@link #_depthOffset}!
	 *
	 * @return Indicates whether the rear of this panel is inset with the kast
	 * (actually this is true when {@link #getRearConnectionType()} is one of
	 * the inset types, and not specifically equal to {@link ProductSettings.ConnectionType#INSET}).
	 */
	public boolean deriveInsetRear()
	{
		// Rests on the rear connection type, so a change to the rear system, or to whether this
		// position is first or last, flows through to the depth offset, dx, dy and the p2p matrix.
		return ProductSettings.isInset( getRearConnectionType() );
	}

	/**
	 * Get distance that defines the offset of the rear of the cabinet parts
	 * from the front of the kast: zero if the rear is inset, otherwise the
	 * rear depth offset of the corner cabinet.
	 *
	 * NOTE: When this value changes, this may require a corresponding change
	 * to the value of {@link #_insetRear}!
	 *
	 * @return Distance that defines the offset of the rear of the cabinet parts
	 * from the front of the kast.
	 */
	public double getDepthOffset()
	{
		return _depthOffset.needUpdate() ? _depthOffset.setDerived( deriveDepthOffset() ) : _depthOffset.get();
	}

	/**
	 * Derive distance that defines the offset of the rear of the cabinet parts
	 * from the front of the kast: zero if the rear is inset, otherwise the
	 * rear depth offset of the corner cabinet.
	 *
	 * NOTE: When this value changes, this may require a corresponding change
	 * to the value of {@link #_insetRear}!
	 *
	 * @return Distance that defines the offset of the rear of the cabinet parts
	 * from the front of the kast.
	 */
	public double deriveDepthOffset()
	{
		// Inset rears start at the front of the cabinet depth; overlay rears are pushed back by
		// the cabinet's rear depth offset. Example: rear depth offset 19 with an overlay rear
		// gives 19, and dx becomes the cabinet Dx minus 19.
		return ( isInsetRear() ) ? 0.0d : getParent().getRearDepthOffset();
	}

	/**
	 * Get transformation matrix from the local coordinate system of this kast
	 * part positioning system (P2P) to the local coordinate system of the
	 * enclosing kast (KCS).
	 *
	 * @return Transformation matrix from the local coordinate system of this
	 * kast part positioning system (P2P) to the local coordinate system of the
	 * enclosing kast (KCS).
	 */
	@NotNull
	public Matrix3D getP2p()
	{
		return ( _p2p.needUpdate() ) ? _p2p.setDerived( deriveP2p() ) : _p2p.get();
	}

	/**
	 * Derive transformation matrix from the local coordinate system of this
	 * kast part positioning system (P2P) to the local coordinate system of the
	 * enclosing kast (KCS).
	 *
	 * @return Transformation matrix from the local coordinate system of this
	 * kast part positioning system (P2P) to the local coordinate system of the
	 * enclosing kast (KCS).
	 */
	@NotNull
	public Matrix3D deriveP2p()
	{
		// Only a translation: x is moved by the depth offset and z by the bottom of this position;
		// y is not shifted even though dy is reduced by the same offset.
		return Matrix3D.getTransform( 0.0d, 0.0d, 0.0d, getDepthOffset(), 0.0d, getZ() );
	}

	/**
	 * Get depth of parts in the corner cabinet -- determined by cabinet depth
	 * (Dx of the corner cabinet, minus the depth offset on this position (this
	 * is set by {@link #_depthOffset}.
	 *
	 * @return Depth of parts in the corner cabinet -- determined by cabinet
	 * depth (Dx of the corner cabinet, minus the depth offset on this position
	 * (this is set by {@link #_depthOffset}.
	 */
	public double getDx()
	{
		return ( _dx.needUpdate() ) ? _dx.setDerived( deriveDx() ) : _dx.get();
	}

	/**
	 * Derive depth of parts in the corner cabinet -- determined by cabinet
	 * depth (Dx of the corner cabinet, minus the depth offset on this position
	 * (this is set by {@link #_depthOffset}.
	 *
	 * @return Depth of parts in the corner cabinet -- determined by cabinet
	 * depth (Dx of the corner cabinet, minus the depth offset on this position
	 * (this is set by {@link #_depthOffset}.
	 */
	public double deriveDx()
	{
		// Example: cabinet Dx 600 and depth offset 19 give 581.
		return getParent().getDx() - getDepthOffset();
	}

	/**
	 * Get depth of parts in the corner cabinet -- determined by cabinet depth
	 * (Dy of the corner cabinet, minus the depth offset on this position (this
	 * is set by {@link #_depthOffset}.
	 *
	 * @return Depth of parts in the corner cabinet -- determined by cabinet
	 * depth (Dy of the corner cabinet, minus the depth offset on this position
	 * (this is set by {@link #_depthOffset}.
	 */
	public double getDy()
	{
		return ( _dy.needUpdate() ) ? _dy.setDerived( deriveDy() ) : _dy.get();
	}

	/**
	 * Derive depth of parts in the corner cabinet -- determined by cabinet
	 * depth (Dy of the corner cabinet, minus the depth offset on this position
	 * (this is set by {@link #_depthOffset}.
	 *
	 * @return Depth of parts in the corner cabinet -- determined by cabinet
	 * depth (Dy of the corner cabinet, minus the depth offset on this position
	 * (this is set by {@link #_depthOffset}.
	 */
	public double deriveDy()
	{
		// The same depth offset is subtracted from Dy as from Dx.
		return getParent().getDy() - getDepthOffset();
	}

	/**
	 * Get height of the panels at this position (taken from the first panel).
	 *
	 * @return Height of the panels at this position.
	 */
	public double getDz()
	{
		return ( _dz.needUpdate() ) ? _dz.setDerived( deriveDz() ) : _dz.get();
	}

	/**
	 * Derive height of the panels at this position (taken from the first
	 * panel).
	 *
	 * @return Height of the panels at this position.
	 */
	public double deriveDz()
	{
		// Height comes from panel 0 only; getPanels always yields at least one panel for the
		// MOLDED and SPLIT types, but for any other type the list may be empty and this index
		// would fail.
		return ( getPanels().get( 0 ).getDz() );
	}

	/**
	 * Get available space along the corner cabinet height.
	 *
	 * @return Available space along the corner cabinet height.
	 */
	public double getBeschikbareGrootte()
	{
		return ( _beschikbareGrootte.needUpdate() ) ? _beschikbareGrootte.setDerived( deriveBeschikbareGrootte() ) : _beschikbareGrootte.get();
	}

	/**
	 * Derive available space along the corner cabinet height.
	 *
	 * @return Available space along the corner cabinet height.
	 */
	public double deriveBeschikbareGrootte()
	{
		// Available height is read from the root space of the left cabinet, not from this cabinet
		// or from this position.
		return getParent().getLeftCabinet().getRootRuimte().getBeschikbareGrootte();
	}

	/**
	 * Get z-location of the bottom of the panel in the local coordinate system
	 * of the kast.
	 *
	 * The cabinet parts are either positioned exactly at the bottom (if floor),
	 * or the top (if ceiling), or at a certain position (if neither). The
	 * height of other panels is ignored.
	 *
	 * @return Z-location of the bottom of the panel in the local coordinate
	 * system of the kast.
	 */
	public double getZ()
	{
		return _z.needUpdate() ? _z.setDerived( deriveZ() ) : _z.get();
	}

	/**
	 * Derive z-location of the bottom of the panel in the local coordinate
	 * system of the kast.
	 *
	 * The cabinet parts are either positioned exactly at the bottom (if floor),
	 * or the top (if ceiling), or at a certain position (if neither). The
	 * height of other panels is ignored.
	 *
	 * @return Z-location of the bottom of the panel in the local coordinate
	 * system of the kast.
	 */
	public double deriveZ()
	{
		double result = 0.0d;

		final CornerCabinet cabinet = getParent();
		// The top test comes before the bottom test, so a cabinet with a single position, which is
		// both first and last, is placed against the ceiling rather than on the floor.
		if ( isLast() )
			result = cabinet.getDz() - cabinet.getCeilingInsetTop() - getDz();
		else if ( isFirst() )
			result = cabinet.getFloorZ();
		else
			result = cabinet.getFloorZ() + getPosition();

		return result;
	}

	/**
	 * Get bounding box of the KCS.
	 *
	 * @return Bounding box of the KCS.
	 */
	@NotNull
	public Bounds3D getKcsBounds()
	{
		return _kcsBounds.needUpdate() ? _kcsBounds.setDerived( deriveKcsBounds() ) : _kcsBounds.get();
	}

	/**
	 * Derive bounding box of the KCS.
	 *
	 * @return Bounding box of the KCS.
	 */
	@NotNull
	public Bounds3D deriveKcsBounds()
	{
		// Spans the whole reduced depth in x and y, from z up to z plus the panel height.
		return new Bounds3D( new Vector3D( 0.0d, 0.0d, getZ() ), new Vector3D( getDx(), getDy(), getZ() + getDz() ) );
	}

	/**
	 * Get bounding boxes of the KCS of the individual panels.
	 *
	 * @return Bounding boxes of the KCS of the individual panels.
	 */
	@NotNull
	public AugmentedList<Bounds3D> getKcsBoundsList()
	{
		// The list is rebuilt in place and then marked current, as for the panels.
		if ( _kcsBoundsList.needUpdate() )
		{
			deriveKcsBoundsList();
			return _kcsBoundsList.updateDone();
		}
		return _kcsBoundsList;
	}

	/**
	 * Derive bounding boxes of the KCS of the individual panels.
	 *
	 */
	public void deriveKcsBoundsList()
	{
		// Width taken off the first box and skipped on the second at the corner: offset plus
		// radius. Example: offset 20 and radius 30 give 50, so with Dx 600 the first box spans x 0
		// to 550 and the second spans x 550 to 600, starting at y 50.
		final double cornerInset = getParent().getCornerOffset() + getParent().getCornerRadius();

		// Always two boxes, even when the cabinet uses a single molded panel; both share the z
		// range of this position.
		_kcsBoundsList.setLength( 2 );
		_kcsBoundsList.set( 0, new Bounds3D( new Vector3D( 0.0d, 0.0d, getZ() ), new Vector3D( getDx() - cornerInset, getDy(), getZ() + getDz() ) ) );
		_kcsBoundsList.set( 1, new Bounds3D( new Vector3D( getDx() - cornerInset, cornerInset, getZ() ), new Vector3D( getDx(), getDy(), getZ() + getDz() ) ) );
	}

	/**
	 * Get name of the connection system.
	 *
	 * @return Name of the connection system.
	 */
	public String getConnectionSystemName()
	{
		return ( _connectionSystemName.needUpdate() ) ? _connectionSystemName.setDerived( deriveConnectionSystemName() ) : _connectionSystemName.get();
	}

	/**
	 * Derive name of the connection system.
	 *
	 * @return Name of the connection system.
	 */
	public String deriveConnectionSystemName()
	{
		// The floor name wins over the ceiling name for a position that is both first and last;
		// middle positions use the shelf connection system name.
		return isFirst() ? getParent().getFloorConnectionSystemName() : isLast() ? getParent().getCeilingConnectionSystemName() : getParent().getShelfConnectionSystemName();
	}

	/**
	 * Set name of the connection system.
	 *
	 * @param v Name of the connection system.
	 */
	public void setConnectionSystemName( final String v )
	{
		_connectionSystemName.set( v );
	}

	/**
	 * Get the connection system.
	 *
	 * @return The connection system.
	 */
	public ConnectionSystem getConnectionSystem()
	{
		return _connectionSystem.needUpdate() ? _connectionSystem.setDerived( deriveConnectionSystem() ) : _connectionSystem.get();
	}

	/**
	 * Derive the connection system.
	 *
	 * @return The connection system.
	 */
	public ConnectionSystem deriveConnectionSystem()
	{
		// Looked up by name in the product settings each time it is derived; the field allows
		// null, so an unknown name may leave this unset.
		return getParent().getProductSettings().getConnectionSystem( getConnectionSystemName() );
	}

	/**
	 * Get name for the connection system used in split corner panels. By
	 * default, the same value as {@link #_connectionSystemName} is used.
	 *
	 * @return Name for the connection system used in split corner panels.
	 */
	public String getSplitCornerPanelConnectionSystemName()
	{
		return ( _splitCornerPanelConnectionSystemName.needUpdate() ) ? _splitCornerPanelConnectionSystemName.setDerived( deriveSplitCornerPanelConnectionSystemName() ) : _splitCornerPanelConnectionSystemName.get();
	}

	/**
	 * Derive name for the connection system used in split corner panels. By
	 * default, the same value as {@link #_connectionSystemName} is used.
	 *
	 * @return Name for the connection system used in split corner panels.
	 */
	public String deriveSplitCornerPanelConnectionSystemName()
	{
		// Follows the main connection system name until a value is set explicitly.
		return getConnectionSystemName();
	}

	/**
	 * Set name for the connection system used in split corner panels.
	 *
	 * @param v Name for the connection system used in split corner panels.
	 */
	public void setSplitCornerPanelConnectionSystemName( final String v )
	{
		_splitCornerPanelConnectionSystemName.set( v );
	}

	/**
	 * Get the connection system to use in split corner panels (or null if
	 * unknown).
	 *
	 * @return The connection system to use in split corner panels (or null if
	 * unknown).
	 */
	public ConnectionSystem getSplitCornerPanelConnectionSystem()
	{
		return _splitCornerPanelConnectionSystem.needUpdate() ? _splitCornerPanelConnectionSystem.setDerived( deriveSplitCornerPanelConnectionSystem() ) : _splitCornerPanelConnectionSystem.get();
	}

	/**
	 * Derive the connection system to use in split corner panels (or null if
	 * unknown).
	 *
	 * @return The connection system to use in split corner panels (or null if
	 * unknown).
	 */
	public ConnectionSystem deriveSplitCornerPanelConnectionSystem()
	{
		// Resolved with the split-panel name, which falls back to the main name when none was set.
		return getParent().getProductSettings().getConnectionSystem( getSplitCornerPanelConnectionSystemName() );
	}

	/**
	 * Get the materials used in shelves.
	 *
	 * @return The materials used in shelves.
	 */
	public DesignMaterials getDesignMaterials()
	{
		return _designMaterials.needUpdate() ? _designMaterials.setDerived( deriveDesignMaterials() ) : _designMaterials.get();
	}

	/**
	 * Derive the materials used in shelves.
	 *
	 * @return The materials used in shelves.
	 */
	public DesignMaterials deriveDesignMaterials()
	{
		return getParent().getShelfMaterials();
	}

	/**
	 * Initialize the object.
	 *
	 * @param parent Enclosing object.
	 */
	protected void init( @Nullable final CornerCabinet parent )
	{
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String name ) throws NoSuchFieldException
	{
		switch ( name )
		{
			case KAST:
				return getKast();
			case POSITION:
				return getPosition();
			case PANELS:
				return getPanels();
			case FIRST:
				return isFirst();
			case LAST:
				return isLast();
			case FLOOR_OR_CEILING:
				return isFloorOrCeiling();
			case LOCKED:
				return isLocked();
			case REAR_CONNECTION_TYPE:
				return getRearConnectionType();
			case INSET_REAR:
				return isInsetRear();
			case DEPTH_OFFSET:
				return getDepthOffset();
			case P2P:
				return getP2p();
			case DX:
				return getDx();
			case DY:
				return getDy();
			case DZ:
				return getDz();
			case BESCHIKBARE_GROOTTE:
				return getBeschikbareGrootte();
			case Z:
				return getZ();
			case KCS_BOUNDS:
				return getKcsBounds();
			case KCS_BOUNDS_LIST:
				return getKcsBoundsList();
			case CONNECTION_SYSTEM_NAME:
				return getConnectionSystemName();
			case CONNECTION_SYSTEM:
				return getConnectionSystem();
			case SPLIT_CORNER_PANEL_CONNECTION_SYSTEM_NAME:
				return getSplitCornerPanelConnectionSystemName();
			case SPLIT_CORNER_PANEL_CONNECTION_SYSTEM:
				return getSplitCornerPanelConnectionSystem();
			case DESIGN_MATERIALS:
				return getDesignMaterials();
			default:
				return super.getFieldValue( name );
		}
	}

	@SuppressWarnings( "unchecked" )
	@Override
	protected < T extends RomObject > void getReferencedObjects( Collection< ? super T > result, Collection< RomObject > visited, Class< ? extends T > type )
	{
		super.getReferencedObjects( result, visited, type );

		// Referenced objects include the parent cabinet, every panel, both connection systems and
		// the design materials; each is resolved through its getter, so stale values are derived
		// here.
		getReferencedObjects( result, visited, type, getKast() );

		getReferencedObjects( result, visited, type, getPanels() );

		getReferencedObjects( result, visited, type, getConnectionSystem() );
		getReferencedObjects( result, visited, type, getSplitCornerPanelConnectionSystem() );

		getReferencedObjects( result, visited, type, getDesignMaterials() );
	}

	@Override
	public CornerCabinet getParent()
	{
		// The cast assumes the parent is always a CornerCabinet, as the constructor that takes a
		// parent requires.
		return (CornerCabinet)super.getParent();
	}

	/**
	 * Accept a visitor for this part of the kast.
	 *
	 * @param visitor Visitor to accept.
	 */
	public void accept( Visitor visitor )
	{
		// Visiting is delegated to the panels only; the position itself is not passed to the
		// visitor.
		for ( DesignPanel panel : getPanels() )
			panel.accept( visitor );
	}
}
