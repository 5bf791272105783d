package com.zallavo.product.rom;

import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;

import com.zallavo.db.Grain;
import com.zallavo.db.ProductLine;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.Vector3dValue;
import com.rentario.rom.geom.Segment3D;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Represents part of a panel that consists of a composite of materials.
 * This class is a "delegate" class: it reflects characteristics for a part
 * of a composite panel. The original part specification is available,
 * until it is detached from the tree and placed as a child of a delegate.
 */
@SuppressWarnings({ "OverlyComplexClass", "OverlyCoupledClass", "RedundantThrows", "UnusedDeclaration" })
public class CompositeMaterialPanel
	extends DesignPanel
{
	// Constants.

	public static final String PART = "part";

	public static final String COMPOSITE_PANEL = "compositePanel";

	public static final String KEEP_COMPOSITE_PANEL = "keepCompositePanel";

	public static final String COMPOSITE_MATERIAL_TYPE_CODE = "compositeMaterialTypeCode";

	public static final String COMPOSITE_THICKNESS = "compositeThickness";

	public static final String X = "x";

	public static final String Y = "y";

	public static final String Z = "z";

	// MARK: Variables.

	public final ReferenceValue<PanelCompositePart> _part = new ReferenceValue<>( this, false, FieldValue.Protection.AUTOMATIC, PART );
	public final ReferenceValue<DesignPanel> _compositePanel = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, COMPOSITE_PANEL );
	public final ReferenceValue<DesignPanel> _parentProduct = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );
	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	public final BooleanValue _keepCompositePanel = new BooleanValue( this, false, FieldValue.Protection.DERIVED, KEEP_COMPOSITE_PANEL );
	public final StringValue _compositeMaterialTypeCode = new StringValue( this, false, FieldValue.Protection.DERIVED, COMPOSITE_MATERIAL_TYPE_CODE );
	public final FloatValue _compositeThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, COMPOSITE_THICKNESS );

	public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.DERIVED, X );
	public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.DERIVED, Y );
	public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.DERIVED, Z );
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "designMaterials" );
	public final ReferenceValue<PanelMold> _mold = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "mold" );
	public final Vector3dValue _moldParameter = new Vector3dValue( this, false, FieldValue.Protection.DERIVED, "moldParameter" );

	public static final String SIDE_FINISH_LEFT = "sideFinishLeft";
	public final BooleanValue _sideFinishLeft = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SIDE_FINISH_LEFT );

	public static final String SIDE_FINISH_RIGHT = "sideFinishRight";
	public final BooleanValue _sideFinishRight = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SIDE_FINISH_RIGHT );

	public static final String SIDE_FINISH_FRONT = "sideFinishFront";
	public final BooleanValue _sideFinishFront = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SIDE_FINISH_FRONT );

	public static final String SIDE_FINISH_REAR = "sideFinishRear";
	public final BooleanValue _sideFinishRear = new BooleanValue( this, false, FieldValue.Protection.DERIVED, SIDE_FINISH_REAR );

	// MARK: Constructors.

	/**
	 * Creates a new {@link CompositeMaterialPanel} instance.
	 *
	 * @param model The model instance responsible for managing this object.
	 */
	public CompositeMaterialPanel( final RomModel<?> model )
	{
		super( model );

		addField( _part );
		addField( _compositePanel );
		addField( _parentProduct );
		addField( _productLine );
		addField( _productSettings );

		addField( _keepCompositePanel );
		addField( _compositeMaterialTypeCode );
		addField( _compositeThickness );

		addField( _x );
		addField( _y );
		addField( _z );
		addField( _p2p );
		addField( _dx );
		addField( _dy );

		addField( _designMaterials );
		addField( _mold );
		addField( _moldParameter );

		addField( _sideFinishLeft );
		addField( _sideFinishRight );
		addField( _sideFinishFront );
		addField( _sideFinishRear );
	}

	/**
	 * Creates a new {@link CompositeMaterialPanel} instance belonging to the given model.
	 *
	 * @param model The {@link RomModel} instance responsible for the new object.
	 * @param parent The parent instance for the new panel object (may be {@code null}).
	 * @param part The {@link PanelCompositePart} instance to use to apply values and restrictions.
	 */
	public CompositeMaterialPanel( final RomModel<?> model, @Nullable final CompositeMaterialDelegate parent, final PanelCompositePart part )
	{
		// The new panel joins the parent's model when there is a parent. Otherwise it uses the
		// given model.
		this( ( parent != null ) ? parent.getROM() : model );
		// Runs after all fields are registered by the delegating constructor.
		init( parent, part );
	}

	// MARK: Field access and update.

	/**
	 * Returns specifications how to use the referenced board.
	 *
	 * @return Specifications how to use the referenced board.
	 */
	public PanelCompositePart getPart()
	{
		// Every getter below follows the same pattern. It returns the stored value while no update
		// is needed, and otherwise stores and returns the freshly derived value.
		if ( !_part.needUpdate() )
			return _part.get();

		// Because derivePart returns null, a derived part is null. Only a part set explicitly
		// through init gives a usable value here.
		return _part.setDerived( derivePart() );
	}

	/**
	 * Derives the value of {@link #_part}.
	 *
	 * @return The derived value of {@link #_part}.
	 */
	public PanelCompositePart derivePart()
	{
		return null;
	}

	/**
	 * Returns the composite panel.
	 *
	 * @return The composite panel.
	 */
	public DesignPanel getCompositePanel()
	{
		if ( !_compositePanel.needUpdate() )
			return _compositePanel.get();

		return _compositePanel.setDerived( deriveCompositePanel() );
	}

	/**
	 * Derives the value of {@link #_compositePanel}.
	 *
	 * @return The derived value of {@link #_compositePanel}.
	 */
	public DesignPanel deriveCompositePanel()
	{
		// This assumes the tree is composite panel, then delegate, then this panel. Without a
		// parent this throws a NullPointerException.
		return getParent().getParent();
	}

	/**
	 * Returns The parent composite product.
	 *
	 * @return The parent composite product.
	 */
	@Override
	public DesignPanel getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derives the value of {@link #_parentProduct}.
	 *
	 * @return The derived value of {@link #_parentProduct}.
	 */
	public DesignPanel deriveParentProduct()
	{
		// The parent product is the composite panel itself, not the delegate between them.
		return getCompositePanel();
	}

	/**
	 * Returns The product line with which the product is identified.
	 *
	 * @return The product line with which the product is identified.
	 */
	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();

		return _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * Derives the value of {@link #_productLine}.
	 *
	 * @return The derived value of {@link #_productLine}.
	 */
	public ProductLine deriveProductLine()
	{
		// Product line, product settings, material type code, thickness, panel type and preferred
		// grain are all taken from the composite panel, so they change whenever it changes.
		return getCompositePanel().getProductLine();
	}

	/**
	 * Returns Reference to pricing settings.
	 *
	 * @return Reference to pricing settings.
	 */
	@Override
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();

		return _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * Derives the value of {@link #_productSettings}.
	 *
	 * @return The derived value of {@link #_productSettings}.
	 */
	public ProductSettings deriveProductSettings()
	{
		return getCompositePanel().getProductSettings();
	}

	/**
	 * Returns Recursively: whether We need to maintain the composite panel.
	 *
	 * @return Recursively: whether We need to maintain the composite panel.
	 */
	public boolean isKeepCompositePanel()
	{
		if ( !_keepCompositePanel.needUpdate() )
			return _keepCompositePanel.get();

		return _keepCompositePanel.setDerived( deriveKeepCompositePanel() );
	}

	/**
	 * Derives the value of {@link #_keepCompositePanel}.
	 *
	 * @return The derived value of {@link #_keepCompositePanel}.
	 */
	public boolean deriveKeepCompositePanel()
	{
		// The flag is read through the part's parent, not this panel's parent. It comes back
		// null-dependent if the part is unset.
		return getPart().getParent().isKeepCompositePanel();
	}

	/**
	 * Returns code of material type to use in production.
	 *
	 * @return Code of material type to use in production.
	 */
	public String getCompositeMaterialTypeCode()
	{
		if ( !_compositeMaterialTypeCode.needUpdate() )
			return _compositeMaterialTypeCode.get();

		return _compositeMaterialTypeCode.setDerived( deriveCompositeMaterialTypeCode() );
	}

	/**
	 * Derives the value of {@link #_compositeMaterialTypeCode}.
	 *
	 * @return The derived value of {@link #_compositeMaterialTypeCode}.
	 */
	public String deriveCompositeMaterialTypeCode()
	{
		return getCompositePanel().getMaterialTypeCode();
	}

	/**
	 * Returns T,[mm] Board thickness.
	 *
	 * @return T,[mm] Board thickness.
	 */
	public double getCompositeThickness()
	{
		if ( !_compositeThickness.needUpdate() )
			return _compositeThickness.get();

		return _compositeThickness.setDerived( deriveCompositeThickness() );
	}

	/**
	 * Derives the value of {@link #_compositeThickness}.
	 *
	 * @return The derived value of {@link #_compositeThickness}.
	 */
	public double deriveCompositeThickness()
	{
		// The composite thickness is the composite panel's local Z dimension.
		return getCompositePanel().getDz();
	}

	/**
	 * Returns position of local origin, relative to parent.
	 *
	 * @return position of local origin, relative to parent.
	 */
	public double getX()
	{
		if ( !_x.needUpdate() )
			return _x.get();

		return _x.setDerived( deriveX() );
	}

	/**
	 * Derives the value of {@link #_x}.
	 *
	 * @return The derived value of {@link #_x}.
	 */
	public double deriveX()
	{
		// Position and size are delegated to the part with this panel as argument, so the part may
		// compute them per panel.
		return getPart().getX( this );
	}

	/**
	 * Returns position of local origin, relative to parent.
	 *
	 * @return position of local origin, relative to parent.
	 */
	public double getY()
	{
		if ( !_y.needUpdate() )
			return _y.get();

		return _y.setDerived( deriveY() );
	}

	/**
	 * Derives the value of {@link #_y}.
	 *
	 * @return The derived value of {@link #_y}.
	 */
	public double deriveY()
	{
		return getPart().getY( this );
	}

	/**
	 * Returns position of local origin, relative to parent.
	 *
	 * @return position of local origin, relative to parent.
	 */
	public double getZ()
	{
		if ( !_z.needUpdate() )
			return _z.get();

		return _z.setDerived( deriveZ() );
	}

	/**
	 * Derives the value of {@link #_z}.
	 *
	 * @return The derived value of {@link #_z}.
	 */
	public double deriveZ()
	{
		return getPart().getZ( this );
	}

	/**
	 * Returns transformation matrix from local coordinates to parent panel's coordinates.
	 *
	 * @return transformation matrix from local coordinates to parent panel's coordinates.
	 */
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();

		return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derives the value of {@link #_p2p}.
	 *
	 * @return The derived value of {@link #_p2p}.
	 */
	public Matrix3D deriveP2p()
	{
		// The transform has no rotation, only a translation by this panel's X, Y and Z. For
		// example, with x=10, y=0 and z=18 it moves local points by (10, 0, 18).
		return Matrix3D.getTransform( 0, 0, 0, getX(), getY(), getZ() );
	}

	/**
	 * Returns the dimension of this panel along its local X-axis [mm].
	 *
	 * @return The dimension of this panel along its local X-axis [mm].
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();

		return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derives the value of {@link #_dx}.
	 *
	 * @return The derived value of {@link #_dx}.
	 */
	public double deriveDx()
	{
		return getPart().getDx( this );
	}

	/**
	 * Returns the dimension of this panel along its local Y-axis [mm].
	 *
	 * @return The dimension of this panel along its local Y-axis [mm].
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();

		return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derives the value of {@link #_dy}.
	 *
	 * @return The derived value of {@link #_dy}.
	 */
	public double deriveDy()
	{
		return getPart().getDy( this );
	}

	/**
	 * Returns The designMaterials field provides material information for the panel.
	 *
	 * @return The designMaterials field provides material information for the panel.
	 */
	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() )
			return _designMaterials.get();

		return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	/**
	 * Derives the value of {@link #_designMaterials}.
	 *
	 * @return The derived value of {@link #_designMaterials}.
	 */
	public DesignMaterials deriveDesignMaterials()
	{
		// A derived value is null unless set explicitly, and callers of getDesignMaterials must
		// allow for that.
		return null;
	}

	/**
	 * Returns Mold model to use.
	 *
	 * @return Mold model to use.
	 */
	@Override
	public PanelMold getMold()
	{
		if ( !_mold.needUpdate() )
			return _mold.get();

		return _mold.setDerived( deriveMold() );
	}

	/**
	 * Derives the value of {@link #_mold}.
	 *
	 * @return The derived value of {@link #_mold}.
	 */
	public PanelMold deriveMold()
	{
		// A derived mold is null unless set explicitly.
		return null;
	}

	/**
	 * Returns mold parameter.
	 *
	 * @return mold parameter.
	 */
	@Override
	public Vector3D getMoldParameter()
	{
		if ( !_moldParameter.needUpdate() )
			return _moldParameter.get();

		return _moldParameter.setDerived( deriveMoldParameter() );
	}

	/**
	 * Derives the value of {@link #_moldParameter}.
	 *
	 * @return The derived value of {@link #_moldParameter}.
	 */
	public Vector3D deriveMoldParameter()
	{
		// With no explicit value the mold parameter defaults to the zero vector.
		return Vector3D.ZERO;
	}

	/**
	 * Returns the value of {@link #_sideFinishLeft}.
	 *
	 * @return The value of {@link #_sideFinishLeft}.
	 */
	public boolean isSideFinishLeft()
	{
		if ( !_sideFinishLeft.needUpdate() )
			return _sideFinishLeft.get();

		return _sideFinishLeft.setDerived( deriveSideFinishLeft() );
	}

	/**
	 * Derives the value of {@link #_sideFinishLeft}.
	 *
	 * @return The derived value of {@link #_sideFinishLeft}.
	 */
	public boolean deriveSideFinishLeft()
	{
		// Each side flag comes from the part. deriveSideFinishes reads these flags to decide which
		// side finishes this panel gets.
		return getPart().isSideFinishLeft( this );
	}

	/**
	 * Returns the value of {@link #_sideFinishRight}.
	 *
	 * @return The value of {@link #_sideFinishRight}.
	 */
	public boolean isSideFinishRight()
	{
		if ( !_sideFinishRight.needUpdate() )
			return _sideFinishRight.get();

		return _sideFinishRight.setDerived( deriveSideFinishRight() );
	}

	/**
	 * Derives the value of {@link #_sideFinishRight}.
	 *
	 * @return The derived value of {@link #_sideFinishRight}.
	 */
	public boolean deriveSideFinishRight()
	{
		return getPart().isSideFinishRight( this );
	}

	/**
	 * Returns the value of {@link #_sideFinishFront}.
	 *
	 * @return The value of {@link #_sideFinishFront}.
	 */
	public boolean isSideFinishFront()
	{
		if ( !_sideFinishFront.needUpdate() )
			return _sideFinishFront.get();

		return _sideFinishFront.setDerived( deriveSideFinishFront() );
	}

	/**
	 * Derives the value of {@link #_sideFinishFront}.
	 *
	 * @return The derived value of {@link #_sideFinishFront}.
	 */
	public boolean deriveSideFinishFront()
	{
		return getPart().isSideFinishFront( this );
	}

	/**
	 * Returns the value of {@link #_sideFinishRear}.
	 *
	 * @return The value of {@link #_sideFinishRear}.
	 */
	public boolean isSideFinishRear()
	{
		if ( !_sideFinishRear.needUpdate() )
			return _sideFinishRear.get();

		return _sideFinishRear.setDerived( deriveSideFinishRear() );
	}

	/**
	 * Derives the value of {@link #_sideFinishRear}.
	 *
	 * @return The derived value of {@link #_sideFinishRear}.
	 */
	public boolean deriveSideFinishRear()
	{
		return getPart().isSideFinishRear( this );
	}

	/**
	 * Initializes this instance.
	 *
	 * @param parent The parent instance for this panel object.
	 * @param part The {@link PanelCompositePart} instance used to apply values and restrictions.
	 */
	protected void init( final CompositeMaterialDelegate parent, final PanelCompositePart part )
	{
		super.init( parent );

		// This stores the part as an explicit value, so getPart returns it rather than deriving a
		// null.
		_part.set( part );
	}

	@Override
	@SuppressWarnings( "MethodWithTooExceptionsDeclared" )
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Field names map to the getters, so every lookup goes through the same derive-on-demand
		// logic. Names not handled here go to the superclass.
		switch ( fieldName )
		{
			case PART:
				return getPart();
			case COMPOSITE_PANEL:
				return getCompositePanel();
			case "parentProduct":
				return getParentProduct();
			case "productLine":
				return getProductLine();
			case "productSettings":
				return getProductSettings();

			case KEEP_COMPOSITE_PANEL:
				return isKeepCompositePanel();
			case COMPOSITE_MATERIAL_TYPE_CODE:
				return getCompositeMaterialTypeCode();
			case COMPOSITE_THICKNESS:
				return getCompositeThickness();

			case X:
				return getX();
			case Y:
				return getY();
			case Z:
				return getZ();
			case "p2p":
				return getP2p();
			case "dx":
				return getDx();
			case "dy":
				return getDy();

			case "designMaterials":
				return getDesignMaterials();
			case "mold":
				return getMold();
			case "moldParameter":
				return getMoldParameter();

			case SIDE_FINISH_LEFT:
				return isSideFinishLeft();
			case SIDE_FINISH_RIGHT:
				return isSideFinishRight();
			case SIDE_FINISH_FRONT:
				return isSideFinishFront();
			case SIDE_FINISH_REAR:
				return isSideFinishRear();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// The derived references are added after the superclass references. Each getter may
		// trigger derivation, and a null reference depends on how the overload handles it.
		getReferencedObjects( result, visited, filter, getPart() );
		getReferencedObjects( result, visited, filter, getCompositePanel() );
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getDesignMaterials() );
		getReferencedObjects( result, visited, filter, getMold() );
	}

	@Override
	public CompositeMaterialDelegate getParent()
	{
		// The cast fails with a ClassCastException if the parent is not a
		// CompositeMaterialDelegate.
		return (CompositeMaterialDelegate) super.getParent();
	}

	public CompositeMaterialPanel getPanelByPart( String name )
	{
		// Lookup by part name is resolved among siblings through the delegate parent.
		return getParent().getPanelByPart( name );
	}

	// This panel contributes no materials to the result list.
	@Override
	public void getMaterials( AugmentedList<Material> result )
	{
		// Not Used
	}

	@Override
	public Type derivePanelType()
	{
		return getCompositePanel().getPanelType();
	}

	@Override
	public Material deriveMaterial()
	{
		// The material comes from the part, not from the composite panel.
		return getPart().getMaterial();
	}

	@Override
	public Grain derivePreferredGrain()
	{
		return getCompositePanel().getPreferredGrain();
	}

	@Override
	public void deriveSideFinishes()
	{
		// Each side finish of the enclosing composite panel is mapped onto this part's outline,
		// and only for the sides this part reports as finished.
		final AugmentedList<SideFinish> compositeSideFinishes = getCompositePanel().getSideFinishes(); // All side-finishes for composite panel!
		// Outline segments are indexed by fixed position, with index 1 for FRONT, 2 for RIGHT, 3
		// for REAR and 4 for LEFT. Index 0 is never used here, so the outline must have at least
		// five segments whenever any of these sides is enabled.
		final AugmentedList<Segment3D> outlineSegments = getOutline().getSegments(); // Loopt NIET per se tegen de klok in!

		// Counts the side finishes written so far, so it is also the next slot in _sideFinishes to
		// reuse or append.
		int length = 0;
		for ( final SideFinish compositeSideFinish : compositeSideFinishes )
		{
			Segment3D segment = null;
			// A side with no matching case leaves segment null, and that composite side finish is
			// then skipped.
			switch ( compositeSideFinish.getSide() ) // Per side...
			{
				case FRONT:
					segment = isSideFinishFront() ? outlineSegments.get( 1 ) : null;
					break;
				case RIGHT:
					segment = isSideFinishRight() ? outlineSegments.get( 2 ) : null;
					break;
				case REAR:
					segment = isSideFinishRear() ? outlineSegments.get( 3 ) : null;
					break;
				case LEFT:
					segment = isSideFinishLeft() ? outlineSegments.get( 4 ) : null;
					break;
			}

			// A side whose own flag is false yields no side finish on this part, even though the
			// composite panel has one there.
			if ( segment != null )
			{
				// Reuse existing side-finish, or add a new one...
				SideFinish sideFinish = null;
				// Existing SideFinish objects are overwritten in order instead of being recreated,
				// so repeated derivation keeps object identity for the first slots.
				if ( length < _sideFinishes.size() )
					sideFinish = _sideFinishes.get( length );
				else
				{
					sideFinish = new SideFinish( _model, CompositeMaterialPanel.this );
					_sideFinishes.add( sideFinish );
				}
				++length;

				sideFinish._segment.set( segment );
				sideFinish._type.set( compositeSideFinish.getType() );

				// Explicit values are copied from the composite panel's finish. Otherwise the
				// field is reset to derived, so a value left over from an earlier reused slot does
				// not persist.
				if ( compositeSideFinish._edgebandMaterial.isExplicit() )
					sideFinish._edgebandMaterial.set( compositeSideFinish.getEdgebandMaterial() );
				else
					sideFinish._edgebandMaterial.toDerived();

				if ( compositeSideFinish._finishingMethod.isExplicit() )
					sideFinish._finishingMethod.set( compositeSideFinish.getFinishingMethod() );
				else
					sideFinish._finishingMethod.toDerived();

				if ( compositeSideFinish._miterAngle.isExplicit() )
					sideFinish._miterAngle.set( compositeSideFinish.getMiterAngle() );
				else
					sideFinish._miterAngle.toDerived();
			}
		}
		// Trims surplus entries left from a previous derivation that produced more side finishes
		// than this one.
		_sideFinishes.setLength( length );
	}
}
