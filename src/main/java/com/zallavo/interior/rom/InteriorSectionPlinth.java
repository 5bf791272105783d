package com.zallavo.interior.rom;

import ab.j3d.Matrix3D;

import com.zallavo.db.ProductLine;
import com.zallavo.product.rom.BasicDesignPanel;
import com.zallavo.product.rom.CompositeMaterial;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelMaterialDelegate;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.SplitPanelComposite;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.Matrix3dValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Interior section plinth.
 *
 */
public class InteriorSectionPlinth
extends BasicDesignPanel
{
	/**
	 * This field and _productSettings are constructed with true, unlike most fields in this class.
	 * They are derived from the parent product.
	 */
	public final ExternalReferenceValue<ProductLine> _productLine = new ExternalReferenceValue<ProductLine>( this, true, FieldValue.Protection.DERIVED, "productLine", ProductLine.class );

	public final ReferenceValue<ProductSettings> _productSettings = new ReferenceValue<ProductSettings>( this, true, FieldValue.Protection.DERIVED, "productSettings" );

	public static final String INTERIOR_LAYOUT = "interiorLayout";

	/**
	 * Parent layout.
	 */
	public final ReferenceValue<InteriorLayout> _interiorLayout = new ReferenceValue<InteriorLayout>( this, true, FieldValue.Protection.DERIVED, "interiorLayout" );

	public static final String INTERIOR_SYSTEM = "interiorSystem";

	/**
	 * Default interior system for this product.
	 */
	public final ReferenceValue<InteriorSystem> _interiorSystem = new ReferenceValue<InteriorSystem>( this, true, FieldValue.Protection.DERIVED, "interiorSystem" );

	/**
	 * Parent product this plinth belongs to.
	 */
	public final ReferenceValue<CombinedCabinetLayoutProduct> _parentProduct = new ReferenceValue<CombinedCabinetLayoutProduct>( this, false, FieldValue.Protection.DERIVED, "parentProduct" );

	public static final String X = "x";

	/**
	 * Relative x coordinate w.r.t. parent.
	 */
	public final FloatValue _x = new FloatValue( this, false, FieldValue.Protection.DERIVED, "x" );

	public static final String Y = "y";

	/**
	 * Relative y coordinate w.r.t. parent.
	 */
	public final FloatValue _y = new FloatValue( this, false, FieldValue.Protection.DERIVED, "y" );

	public static final String Z = "z";

	/**
	 * Relative z coordinate w.r.t. parent.
	 */
	public final FloatValue _z = new FloatValue( this, false, FieldValue.Protection.DERIVED, "z" );

	/**
	 * Transformation from local coordinates to parent product coordinates.
	 */
	public final Matrix3dValue _p2p = new Matrix3dValue( this, false, FieldValue.Protection.DERIVED, "p2p" );

	/**
	 * Derived panel width.
	 */
	public final FloatValue _dx = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dx" );

	/**
	 * Derived panel height.
	 */
	public final FloatValue _dy = new FloatValue( this, false, FieldValue.Protection.DERIVED, "dy" );

	/**
	 * Material definitions for this panel.
	 */
	public final ReferenceValue<DesignMaterials> _designMaterials = new ReferenceValue<DesignMaterials>( this, false, FieldValue.Protection.DERIVED, "designMaterials" );

	public static final String SPLIT_MATERIAL = "splitMaterial";

	/**
	 * (Automatically created) split material for plinth.
	 */
	public final ReferenceValue<CompositeMaterial> _splitMaterial = new ReferenceValue<CompositeMaterial>( this, false, FieldValue.Protection.DERIVED, "splitMaterial" );

	public static final String PART_COUNT = "partCount";

	/**
	 * Number of parts.
	 */
	public final IntValue _partCount = new IntValue( this, false, FieldValue.Protection.DERIVED, "partCount" );

	public static final String LEG_COUNT = "legCount";

	/**
	 * Number of legs.
	 */
	public final IntValue _legCount = new IntValue( this, false, FieldValue.Protection.DERIVED, "legCount" );

	public static final String LEGS = "legs";

	/**
	 * Legs (if any).
	 */
	public final RomAggregation<InteriorSectionPlinthHardwareApplication> _legs = new RomAggregation<InteriorSectionPlinthHardwareApplication>( this, false, FieldValue.Protection.AUTOMATIC, "legs", new ReferenceValue<InteriorSectionPlinthHardwareApplication>( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	/**
	 * Creates a InteriorSectionPlinth object of the given ROM model.
	 *
	 * @param model ROM model to create the object for.
	 */
	public InteriorSectionPlinth( final RomModel<?> model )
	{
		super( model );

		addField( _productLine );
		addField( _productSettings );
		addField( _interiorLayout );
		addField( _interiorSystem );
		addField( _parentProduct );
		addField( _x );
		addField( _y );
		addField( _z );
		addField( _p2p );
		addField( _dx );
		addField( _dy );
		addField( _designMaterials );
		addField( _splitMaterial );
		addField( _partCount );
		addField( _legCount );
		addField( _legs );
	}

	/**
	 * Creates and initializes a InteriorSectionPlinth object of the given ROM model.
	 *
	 * @param model ROM model to create the object for.
	 * @param parent Parent interior section.
	 */
	public InteriorSectionPlinth( final RomModel<?> model, @Nullable final InteriorSection parent )
	{
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * ProductLine.
	 *
	 * @return ProductLine.
	 */
	@Override
	public ProductLine getProductLine()
	{
		if ( !_productLine.needUpdate() )
			return _productLine.get();
		else
			return _productLine.setDerived( deriveProductLine() );
	}

	/**
	 * Derive productLine.
	 *
	 * @return ProductLine.
	 */
	public ProductLine deriveProductLine() { return getParentProduct().getProductLine(); }

	/**
	 * ProductSettings.
	 *
	 * @return ProductSettings.
	 */
	@Override
	@SuppressWarnings( "ReturnOfNull" )
	public ProductSettings getProductSettings()
	{
		if ( !_productSettings.needUpdate() )
			return _productSettings.get();
		else
			return _productSettings.setDerived( deriveProductSettings() );
	}

	/**
	 * Derive productSettings.
	 *
	 * @return ProductSettings.
	 */
	public ProductSettings deriveProductSettings() { return getParentProduct().getProductSettings(); }

	/**
	 * Parent layout.
	 *
	 * @return Parent layout.
	 */
	public InteriorLayout getInteriorLayout()
	{
		if ( !_interiorLayout.needUpdate() )
			return _interiorLayout.get();
		else
			return _interiorLayout.setDerived( deriveInteriorLayout() );
	}

	/**
	 * Derive interiorLayout.
	 *
	 * @return InteriorLayout.
	 */
	public InteriorLayout deriveInteriorLayout() { return getParent().getParent(); }

	/**
	 * Default interior system for this product.
	 *
	 * @return Default interior system for this product.
	 */
	public InteriorSystem getInteriorSystem()
	{
		if ( !_interiorSystem.needUpdate() )
			return _interiorSystem.get();
		else
			return _interiorSystem.setDerived( deriveInteriorSystem() );
	}

	/**
	 * Derive interiorSystem.
	 *
	 * @return InteriorSystem.
	 */
	public InteriorSystem deriveInteriorSystem() { return getParent().getInteriorSystem(); }

	/**
	 * Parent product this plinth belongs to.
	 *
	 * @return Parent product this plinth belongs to.
	 */
	@Override
	@SuppressWarnings( {"MethodReturnOfConcreteClass", "ConstantConditions"} )
	public CombinedCabinetLayoutProduct getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();
		else
			return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derive parentProduct.
	 *
	 * @return CombinedCabinetLayoutProduct.
	 */
	public CombinedCabinetLayoutProduct deriveParentProduct() { return getInteriorLayout().getCombinedCabinetLayoutProduct(); }

	/**
	 * Relative x coordinate w.r.t. parent.
	 *
	 * @return Relative x coordinate w.r.t. parent.
	 */
	public double getX()
	{
		if ( !_x.needUpdate() )
			return _x.get();
		else
			return _x.setDerived( deriveX() );
	}

	/**
	 * Derive x.
	 *
	 * @return X coordinate relative to parent.
	 */
	public double deriveX()
	{
		// The side inset is added to the x position of the bottom end panel, and deriveDx
		// subtracts twice the inset. Together these keep the plinth centred between the two side
		// insets. For example, with an end panel at x=100 and dx=800 and an inset of 20, this
		// gives x=120 and dx=760.
		return getInteriorSystem().getSectionPlinthSideInset() + getParent().getBottomEndPanel().getX();
	}

	/**
	 * Relative y coordinate w.r.t. parent.
	 *
	 * @return Relative y coordinate w.r.t. parent.
	 */
	public double getY()
	{
		if ( !_y.needUpdate() )
			return _y.get();
		else
			return _y.setDerived( deriveY() );
	}

	/**
	 * Derive y.
	 *
	 * @return Y coordinate relative to parent.
	 */
	public double deriveY()
	{
		// The plinth depth (dz) is added here because deriveP2p rotates the local axes. Local z
		// maps to negative parent y, so the panel's back face is offset by its thickness, and the
		// front inset then positions the visible face.
		return getInteriorSystem().getSectionPlinthInsetFront() + getParent().getBottomEndPanel().getY() + getDz();
	}

	/**
	 * Relative z coordinate w.r.t. parent.
	 *
	 * @return Relative z coordinate w.r.t. parent.
	 */
	public double getZ()
	{
		if ( !_z.needUpdate() )
			return _z.get();
		else
			return _z.setDerived( deriveZ() );
	}

	/**
	 * Derive z.
	 *
	 * @return Z coordinate relative to parent.
	 */
	public double deriveZ()
	{
		// The plinth is placed below the bottom end panel by the section's plinth height, and then
		// raised by the bottom inset. For example, with an end panel at z=100, a plinth height of
		// 100 and a bottom inset of 5, this gives z=5.
		return getInteriorSystem().getSectionPlinthInsetBottom() + getParent().getBottomEndPanel().getZ() - getParent().getPlinthHeight();
	}

	/**
	 * Transformation from local coordinates to parent product coordinates.
	 *
	 * @return Transformation from local coordinates to parent product coordinates.
	 */
	@Override
	public Matrix3D getP2p()
	{
		if ( !_p2p.needUpdate() )
			return _p2p.get();
		else
			return _p2p.setDerived( deriveP2p() );
	}

	/**
	 * Derive p2p: plinth stands upright at its position, relative to the parent section.
	 *
	 * @return Transformation from local coordinates to parent product coordinates.
	 */
	public Matrix3D deriveP2p()
	{
		// The rotation maps local y to parent z and local z to parent -y, which stands the panel
		// upright. It is applied before the parent section's p2p, so the position is relative to
		// the section.
		return new Matrix3D( 1, 0, 0, getX(), 0, 0, -1, getY(), 0, 1, 0, getZ() ).multiply( getParent().getP2p() );
	}

	/**
	 * Derived panel width.
	 *
	 * @return Derived panel width.
	 */
	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() )
			return _dx.get();
		else
			return _dx.setDerived( deriveDx() );
	}

	/**
	 * Derive dx.
	 */
	public double deriveDx()
	{
		// This can become zero or negative if twice the side inset is greater than the end panel
		// width. No clamp is applied here.
		return getParent().getBottomEndPanel().getDx() - 2 * getInteriorSystem().getSectionPlinthSideInset();
	}

	/**
	 * Derived panel height.
	 *
	 * @return Derived panel height.
	 */
	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() )
			return _dy.get();
		else
			return _dy.setDerived( deriveDy() );
	}

	/**
	 * Derive dy.
	 */
	public double deriveDy()
	{
		// The height is the section's plinth height minus the top and bottom insets. For example,
		// 100 - 10 - 5 gives 85.
		return getParent().getPlinthHeight() - getInteriorSystem().getSectionPlinthInsetTop() - getInteriorSystem().getSectionPlinthInsetBottom();
	}

	/**
	 * Get material definitions for this panel.
	 *
	 * @return Material definitions for this panel.
	 */
	@Override
	public DesignMaterials getDesignMaterials()
	{
		if ( !_designMaterials.needUpdate() )
			return _designMaterials.get();
		else
			return _designMaterials.setDerived( deriveDesignMaterials() );
	}

	/**
	 * Derive designMaterials.
	 */
	@SuppressWarnings( {"MethodMayBeStatic", "ReturnOfNull"} )
	public DesignMaterials deriveDesignMaterials()
	{
		return null;
	}

	/**
	 * (Automatically created) split material for plinth.
	 *
	 * @return (Automatically created) split material for plinth.
	 */
	public CompositeMaterial getSplitMaterial()
	{
		if ( !_splitMaterial.needUpdate() )
			return _splitMaterial.get();
		else
			return _splitMaterial.setDerived( deriveSplitMaterial() );
	}

	/**
	 * Derive splitMaterial.
	 *
	 * @return CompositeMaterial.
	 */
	public CompositeMaterial deriveSplitMaterial()
	{
		// Once created, a split material is reused even when the field is marked for update.
		// Rederivation therefore keeps the same CompositeMaterial identity instead of creating a
		// new one each time.
		final CompositeMaterial existingSplitMaterial;
		return ( existingSplitMaterial = _splitMaterial.get() ) != null ? existingSplitMaterial : new CompositeMaterial( _model, null, new SplitPanelComposite( _model, this ) );
	}

	/**
	 * Number of parts.
	 *
	 * @return Number of parts.
	 */
	public int getPartCount()
	{
		if ( !_partCount.needUpdate() )
			return _partCount.get();
		else
			return _partCount.setDerived( derivePartCount() );
	}

	/**
	 * Derive partCount.
	 *
	 * @return int.
	 */
	public int derivePartCount() { return ((SplitPanelComposite)getSplitMaterial().getComposite()).getPartCount(); }

	/**
	 * Number of legs.
	 *
	 * @return Number of legs.
	 */
	public int getLegCount()
	{
		if ( !_legCount.needUpdate() )
			return _legCount.get();
		else
			return _legCount.setDerived( deriveLegCount() );
	}

	/**
	 * Derive legCount.
	 *
	 * @return int.
	 */
	public int deriveLegCount()
	{
		int result = 0;

		// There are no legs when the interior system defines neither front nor rear plinth
		// hardware.
		if ( ( getInteriorSystem().getSectionPlinthFrontHardware() != null ) || ( getInteriorSystem().getSectionPlinthRearHardware() != null ) )
		{
			final InteriorSection interiorSection = getParent();
			final CabinetLayout cabinetLayout = interiorSection.getCabinetLayout();
			int horizontalCount = 0;

			// Without a cabinet layout, the leg distribution spaces positions along the end panel
			// width. With one, there is a position at every cabinet boundary, including both outer
			// ends, which gives cabinets + 1 positions.
			if ( cabinetLayout == null )
				horizontalCount = getInteriorSystem().getSectionPlinthLegDistribution().getPositionCount( interiorSection.getBottomEndPanel().getDx() );
			else
				horizontalCount = cabinetLayout.getNumberOfCabinets() + 1;

			// There are at least two positions across, and legs are doubled for front and rear
			// rows. For example, 3 cabinets give 4 positions and 8 legs, while 0 positions still
			// give 4 legs.
			result = 2 * Math.max( 2, horizontalCount );
		}

		return result;
	}

	/**
	 * Legs (if any).
	 *
	 * @return Legs (if any).
	 */
	@SuppressWarnings( {"MethodReturnOfConcreteClass", "ConstantConditions"} )
	public AugmentedList<InteriorSectionPlinthHardwareApplication> getLegs()
	{
		if ( !_legs.needUpdate() )
			return _legs;
		else
			deriveLegs();

		return _legs.updateDone();
	}

	/**
	 * Derive legs.
	 */
	@SuppressWarnings( "OverridableMethodCallDuringObjectConstruction" )
	public void deriveLegs()
	{
		// Existing legs are kept and only the shortfall is added, so leg objects keep their
		// identity when the count grows. setLength then trims any surplus when the count shrinks.
		final int legCount = getLegCount();
		while ( _legs.size() < legCount )
			_legs.add( new InteriorSectionPlinthHardwareApplication( _model, this ) );
		_legs.setLength( legCount );
	}

	/**
	 * Initialize this object with given parent.
	 *
	 * @param parent Parent of this interior section plinth.
	 */
	@SuppressWarnings( "OverridableMethodCallDuringObjectConstruction" )
	protected void init( @Nullable final InteriorSection parent )
	{
		super.init( parent );
	}

	/**
	 * Get value for field with given name.
	 *
	 * @param fieldName Name of field to get value for.
	 *
	 * @return Value of the named field.
	 *
	 * @throws NoSuchFieldException if no field is defined with the given name.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case "productLine":         return getProductLine();
			case "productSettings":     return getProductSettings();
			case INTERIOR_LAYOUT:       return getInteriorLayout();
			case INTERIOR_SYSTEM:       return getInteriorSystem();
			case "parentProduct":       return getParentProduct();
			case X:                     return getX();
			case Y:                     return getY();
			case Z:                     return getZ();
			case "p2p":                 return getP2p();
			case "dx":                  return getDx();
			case "dy":                  return getDy();
			case "designMaterials":     return getDesignMaterials();
			case SPLIT_MATERIAL:        return getSplitMaterial();
			case PART_COUNT:            return getPartCount();
			case LEG_COUNT:             return getLegCount();
			case LEGS:                  return getLegs();
		}

		return super.getFieldValue( fieldName );
	}

	/**
	 * Identifies and returns values for all objects referenced in the value of a field in this RomObject.
	 *
	 * @param result  Collection to store referenced objects into.
	 * @param visited Objects that have been visited.  Handling of each referenced object starts with a check in this collection, and the object is only handled if it is not already present.
	 * @param filter  Class type filter for resulting objects.  Objects in this collection that are not instanceof this class will not be returned.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// reference fields

		getReferencedObjects( result, visited, filter, getProductSettings() );
		getReferencedObjects( result, visited, filter, getInteriorLayout() );
		getReferencedObjects( result, visited, filter, getInteriorSystem() );
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getDesignMaterials() );
		getReferencedObjects( result, visited, filter, getSplitMaterial() );

		// aggregation fields

		getReferencedObjects( result, visited, filter, getLegs() );
	}

	/**
	 * Retrieve parent object.
	 *
	 * @return Parent object; {@code null} if this object has no parent.
	 */
	@Override
	public InteriorSection getParent()
	{
		return (InteriorSection)super.getParent();
	}

	/**
	 * Visit all {@link com.zallavo.product.rom.Product}s and {@link com.zallavo.product.rom.HardwareApplication}s, if appropriate for this visitor, using the given visitor.
	 *
	 * @param visitor {@link Visitor} to pass to objects that are visited.
	 */
	@SuppressWarnings( { "MethodWithMultipleReturnPoints", "MethodWithTooManyBranches" } )
	@Override
	public void accept( final Visitor visitor )
	{
		super.accept( visitor );

		if ( visitor.isInterestedInHardware() )
		{
			for ( final InteriorSectionPlinthHardwareApplication leg : getLegs() )
			{
				// Legs with no hardware article are skipped, so they never reach the visitor.
				if ( leg.getHardwareArticle() != null )
					visitor.visitHardwareApplication( leg );
			}
		}
	}

	/**
	 * Derive panel type.
	 *
	 * @return  The interior section plinth panel type.
	 */
	@SuppressWarnings( "MethodMayBeStatic" )
	@Override
	public Panel.Type derivePanelType()
	{
		return Panel.Type.PLINTH;
	}

	/**
	 * Derive material definition.
	 *
	 * @return Plinth material definition.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	@Override
	public Material deriveMaterial()
	{
		return getParent().getPlinthMaterial();
	}

	/**
	 * Derive {@link PanelMaterialDelegate} for {@link Panel#getMaterial() getMaterial()} calls. Returns {@code null} to let {@link Panel} implementation handle it.
	 *
	 * For {@link InteriorSectionPlinth}, a non-{@code null} result is returned if the panel has multiple parts.
	 *
	 * @return  {@link PanelMaterialDelegate} for {@link Panel#getMaterial()} calls.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	@Override
	public PanelMaterialDelegate derivePanelMaterialDelegate()
	{
		// A delegate is only supplied for split plinths. With one part or none, null leaves
		// material lookup to the standard Panel handling. Calling getPartCount may create the
		// split material as a side effect.
		return ( getPartCount() > 1 ) ? getSplitMaterial().getDelegate( this, _panelMaterialDelegate.get() ) : null;
	}
}
