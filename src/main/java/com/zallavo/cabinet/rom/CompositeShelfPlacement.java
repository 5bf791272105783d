package com.zallavo.cabinet.rom;

import com.zallavo.product.rom.AbstractCompositeShelfPlacement;
import com.zallavo.product.rom.CompositeShelfSystem;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Placement info of {@link CompositeShelf}.
 *
 * @int.model com.zallavo.cabinet
 *
 */
public class CompositeShelfPlacement
		extends AbstractCompositeShelfPlacement
{
	//
	// Fields
	//

	public final ReferenceValue<CompositeShelfSystem> _compositeShelfSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "compositeShelfSystem" );

	/**
	 * All derived fields are recomputed from the parent on demand by their getters; the DERIVED
	 * protection marks them as not user-editable.
	 */
	public final FloatValue _compositeShelfX1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "compositeShelfX1" );

	public final FloatValue _compositeShelfX2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "compositeShelfX2" );

	public final FloatValue _compositeShelfY1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "compositeShelfY1" );

	public final FloatValue _compositeShelfY2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "compositeShelfY2" );

	public final FloatValue _compositeShelfZ1 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "compositeShelfZ1" );

	public final FloatValue _compositeShelfZ2 = new FloatValue( this, false, FieldValue.Protection.DERIVED, "compositeShelfZ2" );

	public final FloatValue _topPanelThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "topPanelThickness" );

	public final FloatValue _bottomPanelThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "bottomPanelThickness" );

	public final FloatValue _frontPanelThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "frontPanelThickness" );

	public final FloatValue _rearPanelThickness = new FloatValue( this, false, FieldValue.Protection.DERIVED, "rearPanelThickness" );

	//
	// ROMObject implementation
	//

	/**
	 * Create CompositeShelfPlacement that belongs to the specified model. All
	 * fields are initialized to their default or NULL value when applicable.
	 *
	 * @param   model
	 *          Model to which item belongs.
	 */
	public CompositeShelfPlacement( final RomModel<?> model )
	{
		// Each field is registered with the object through addField; a field left out here is not
		// managed as one of its fields.
		super( model );
		addField( _compositeShelfSystem );
		addField( _compositeShelfX1 );
		addField( _compositeShelfX2 );
		addField( _compositeShelfY1 );
		addField( _compositeShelfY2 );
		addField( _compositeShelfZ1 );
		addField( _compositeShelfZ2 );
		addField( _topPanelThickness );
		addField( _bottomPanelThickness );
		addField( _frontPanelThickness );
		addField( _rearPanelThickness );
	}

	/**
	 * Create new CompositeShelfPlacement instance.
	 *
	 * @param   model
	 *          ROM model (can be {@code null} if parent is not {@code null}).
	 * @param   parent
	 *          Parent object (if {@code null}, this will be a root object).
	 */
	public CompositeShelfPlacement( final RomModel<?> model , @Nullable final CompositeShelf parent )
	{
		// The parent's ROM model takes precedence over the given model, which may then be null.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	//
	// Accessor methods
	//

	/**
	 * Returns the compositeShelfSystem. If the value is not explicitly set, it is
	 * derived from {@link #deriveCompositeShelfSystem()}.
	 *
	 * @return  CompositeShelfSystem.
	 */
	@Override
	public CompositeShelfSystem getCompositeShelfSystem()
	{
		if ( ! _compositeShelfSystem.needUpdate() )
			return _compositeShelfSystem.get();

		// The first call derives and caches the system; later calls return the cached value until
		// the field needs an update.
		return _compositeShelfSystem.setDerived( deriveCompositeShelfSystem() );
	}

	public CompositeShelfSystem deriveCompositeShelfSystem()
	{
		// The system is taken from the parent shelf, so this fails on a root placement without a
		// parent.
		return getParent().getCompositeShelfSystem();
	}

	/**
	 * Returns the compositeShelfX1. If the value is not explicitly set, it is
	 * derived from {@link #deriveCompositeShelfX1()}.
	 *
	 * @return  CompositeShelfX1.
	 */
	@Override
	public double getCompositeShelfX1()
	{
		if ( ! _compositeShelfX1.needUpdate() )
			return _compositeShelfX1.get();

		return _compositeShelfX1.setDerived( deriveCompositeShelfX1() );
	}

	public  double deriveCompositeShelfX1()
	{
		// The shelf bounds mirror the parent's KCS box as it was when each value was last derived.
		return getParent().getKcsX1();
	}

	/**
	 * Returns the compositeShelfX2. If the value is not explicitly set, it is
	 * derived from {@link #deriveCompositeShelfX2()}.
	 *
	 * @return  CompositeShelfX2.
	 */
	@Override
	public double getCompositeShelfX2()
	{
		if ( ! _compositeShelfX2.needUpdate() )
			return _compositeShelfX2.get();

		return _compositeShelfX2.setDerived( deriveCompositeShelfX2() );
	}

	public  double deriveCompositeShelfX2()
	{
		return getParent().getKcsX2();
	}

	/**
	 * Returns the compositeShelfY1. If the value is not explicitly set, it is
	 * derived from {@link #deriveCompositeShelfY1()}.
	 *
	 * @return  CompositeShelfY1.
	 */
	@Override
	public double getCompositeShelfY1()
	{
		if ( ! _compositeShelfY1.needUpdate() )
			return _compositeShelfY1.get();

		return _compositeShelfY1.setDerived( deriveCompositeShelfY1() );
	}

	public  double deriveCompositeShelfY1()
	{
		return getParent().getKcsY1();
	}

	/**
	 * Returns the compositeShelfY2. If the value is not explicitly set, it is
	 * derived from {@link #deriveCompositeShelfY2()}.
	 *
	 * @return  CompositeShelfY2.
	 */
	@Override
	public double getCompositeShelfY2()
	{
		if ( ! _compositeShelfY2.needUpdate() )
			return _compositeShelfY2.get();

		return _compositeShelfY2.setDerived( deriveCompositeShelfY2() );
	}

	public  double deriveCompositeShelfY2()
	{
		return getParent().getKcsY2();
	}

	/**
	 * Returns the compositeShelfZ1. If the value is not explicitly set, it is
	 * derived from {@link #deriveCompositeShelfZ1()}.
	 *
	 * @return  CompositeShelfZ1.
	 */
	@Override
	public double getCompositeShelfZ1()
	{
		if ( ! _compositeShelfZ1.needUpdate() )
			return _compositeShelfZ1.get();

		return _compositeShelfZ1.setDerived( deriveCompositeShelfZ1() );
	}

	public  double deriveCompositeShelfZ1()
	{
		return getParent().getKcsZ1();
	}

	/**
	 * Returns the compositeShelfZ2. If the value is not explicitly set, it is
	 * derived from {@link #deriveCompositeShelfZ2()}.
	 *
	 * @return  CompositeShelfZ2.
	 */
	@Override
	public double getCompositeShelfZ2()
	{
		if ( ! _compositeShelfZ2.needUpdate() )
			return _compositeShelfZ2.get();

		return _compositeShelfZ2.setDerived( deriveCompositeShelfZ2() );
	}

	public  double deriveCompositeShelfZ2()
	{
		return getParent().getKcsZ2();
	}

	/**
	 * Returns the topPanelThickness. If the value is not explicitly set, it is
	 * derived from {@link #deriveTopPanelThickness()}.
	 *
	 * @return  TopPanelThickness.
	 */
	@Override
	public double getTopPanelThickness()
	{
		if ( ! _topPanelThickness.needUpdate() )
			return _topPanelThickness.get();

		return _topPanelThickness.setDerived( deriveTopPanelThickness() );
	}

	public  double deriveTopPanelThickness()
	{
		// Each thickness is the Dz of the parent's matching panel, so that panel must exist even
		// when it is disabled.
		return getParent().getTopPanel().getDz();
	}

	/**
	 * Returns the bottomPanelThickness. If the value is not explicitly set, it is
	 * derived from {@link #deriveBottomPanelThickness()}.
	 *
	 * @return  BottomPanelThickness.
	 */
	@Override
	public double getBottomPanelThickness()
	{
		if ( ! _bottomPanelThickness.needUpdate() )
			return _bottomPanelThickness.get();

		return _bottomPanelThickness.setDerived( deriveBottomPanelThickness() );
	}

	public  double deriveBottomPanelThickness()
	{
		return getParent().getBottomPanel().getDz();
	}

	/**
	 * Returns the frontPanelThickness. If the value is not explicitly set, it is
	 * derived from {@link #deriveFrontPanelThickness()}.
	 *
	 * @return  frontPanelThickness.
	 */
	@Override
	public double getFrontPanelThickness()
	{
		if ( ! _frontPanelThickness.needUpdate() )
			return _frontPanelThickness.get();

		return _frontPanelThickness.setDerived( deriveFrontPanelThickness() );
	}

	public  double deriveFrontPanelThickness()
	{
		return getParent().getFrontPanel().getDz();
	}

	/**
	 * Returns the rearPanelThickness. If the value is not explicitly set, it is
	 * derived from {@link #deriveRearPanelThickness()}.
	 *
	 * @return  rearPanelThickness.
	 */
	@Override
	public double getRearPanelThickness()
	{
		if ( ! _rearPanelThickness.needUpdate() )
			return _rearPanelThickness.get();

		return _rearPanelThickness.setDerived( deriveRearPanelThickness() );
	}

	public  double deriveRearPanelThickness()
	{
		return getParent().getRearPanel().getDz();
	}

	//
	// Other methods
	//

	/**
	 * Initialize object as part of a composite shelf item. This method may be called
	 * exactly one time immediately after the object is created.
	 * <p>
	 * NOTE: Do not use for owner objects such as {@link com.rentario.rom.SetValue}
	 * fields or other {@link com.rentario.rom.ActiveValue} objects.
	 *
	 * @param   parent
	 *          Parent object. This can be {@code null} for root objects (which
	 *          also require temporary over-ruling the default ROM model).
	 */
	protected void init( @Nullable final CompositeShelf parent )
	{
		super.init( parent );
	}

	//
	// FieldContainerModel methods
	//

	/**
	 * Get requested field. This implementation only looks for fields that are
	 * unique to {@link CompositeShelfPlacement}, and otherwise defers the call
	 * to {@link AbstractCompositeShelfPlacement#getFieldValue(String)} .
	 *
	 * @param   fieldName
	 *          Name of requested field.
	 *
	 * @return  Value of requested field.
	 *
	 * @throws NoSuchFieldException if this object has no such field.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
			throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			// These names must stay identical to the names given to the field constructors above.
			case "compositeShelfSystem":
				return getCompositeShelfSystem();
			case "compositeShelfX1":
				return getCompositeShelfX1();
			case "compositeShelfX2":
				return getCompositeShelfX2();
			case "compositeShelfY1":
				return getCompositeShelfY1();
			case "compositeShelfY2":
				return getCompositeShelfY2();
			case "compositeShelfZ1":
				return getCompositeShelfZ1();
			case "compositeShelfZ2":
				return getCompositeShelfZ2();
			case "topPanelThickness":
				return getTopPanelThickness();
			case "bottomPanelThickness":
				return getBottomPanelThickness();
			case "frontPanelThickness":
				return getFrontPanelThickness();
			case "rearPanelThickness":
				return getRearPanelThickness();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Put all referenced objects in the specified collection if they are
	 * instance of the specified type.
	 * <p>
	 * NOTE: The specified type also determines which objects are acceptable to
	 * be added to the specified collection.
	 *
	 * @param   result
	 *          The collection into which matching referenced objects will be
	 *          put.
	 * @param   visited
	 *          Collection of items that have already been visited. This is
	 *          used to prevent infinite recursion for objects that are related
	 *          to each other. Note that the parent is also a referenced object.
	 * @param   filter
	 *          The type of objects to look for.
	 */
	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );
		// The shelf system is added after the inherited references; the visited collection guards
		// against cycles through it.
		getReferencedObjects( result, visited, filter, getCompositeShelfSystem() );
	}

	@Override
	public CompositeShelf getParent()
	{
		return (CompositeShelf)super.getParent();
	}

}
