package com.zallavo.interior.rom;

import com.zallavo.product.rom.BoxedMounting;
import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.MountingBorder;
import com.zallavo.product.rom.MountingDerivedBorder;
import com.zallavo.product.rom.Product;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Part of a {@link CornerCabinet}.
 *
 * <hr>
 * @see CornerCabinet
 * @see CornerPanelPosition
 */
public class CornerCabinetAccessory
extends BoxedMountingApplication
{
	/**
	 * The accessory position is left hand side. The default value is true.
	 */
	public static final String LEFT = "left";

	/**
	 * The field is editable: a value set through setLeft replaces the derived default of true
	 * until it is marked for update again.
	 */
	public final BooleanValue _left = new BooleanValue( this, false, FieldValue.Protection.EDITABLE, LEFT );

	public final ReferenceValue< Product > _parentProduct = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "parentProduct" );

	public final ReferenceValue< MountingBorder > _borderLeft = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "borderLeft" );

	public final ReferenceValue< MountingBorder > _borderRight = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "borderRight" );

	public final ReferenceValue< MountingBorder > _borderFront = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "borderFront" );

	public final ReferenceValue< MountingBorder > _borderRear = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "borderRear" );

	public final ReferenceValue< MountingBorder > _borderBottom = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "borderBottom" );

	public final ReferenceValue< MountingBorder > _borderTop = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "borderTop" );
	/**
	 * Construct model.
	 *
	 * @param model          Model to which the new {@link CornerCabinetAccessory} will belong.
	 */
	public CornerCabinetAccessory( final RomModel< ? > model )
	{
		// All fields must be registered here before init links the parent.
		super( model );

		addField( _left );
		addField( _parentProduct );
		addField( _borderLeft );
		addField( _borderRight );
		addField( _borderFront );
		addField( _borderRear );
		addField( _borderBottom );
		addField( _borderTop );
	}

	/**
	 * Construct {@link CornerCabinetAccessory} from a {@link CornerCabinet}.
	 *
	 * @param model  Model to which the new {@link CornerCabinetAccessory} will belong.
	 * @param parent Parent CornerCabinet.
	 */
	public CornerCabinetAccessory( final RomModel< ? > model, @Nullable final CornerCabinet parent )
	{
		// The model of the parent cabinet wins over the given model; the given model is used only
		// when parent is null.
		this( parent != null ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Construct Accessory from a CornerCabinet.
	 *
	 * @param model    Model to which the new {@link CornerCabinetAccessory} will belong.
	 * @param parent   Parent CornerCabinet to which the CornerCabinetAccessory is attached.
	 * @param mounting The assigned mounting.
	 */
	public CornerCabinetAccessory( final RomModel< ? > model,
	                               @Nullable final CornerCabinet parent,
	                               final BoxedMounting mounting )
	{
		this( parent != null ? parent.getROM() : model );
		init( parent, mounting );
	}

	/**
	 * The accessory position is left hand side.
	 *
	 * @return The accessory position is left hand side.
	 */
	public boolean isLeft()
	{
		if ( !_left.needUpdate() )
			return _left.get();

		// Stored as derived, so a later setLeft still replaces it.
		return _left.setDerived( deriveLeft() );
	}

	/**
	 * Derive value for {@link #isLeft() }.
	 */
	public boolean deriveLeft() {
		return true;
	}

	public void setLeft( final boolean left )
	{
		_left.set( left );
	}
	
	/**
	 * Returns {@link #_parentProduct parent product}.
	 *
	 * @return {@link #_parentProduct parent product}.
	 */
	@Override
	public Product getParentProduct()
	{
		if ( !_parentProduct.needUpdate() )
			return _parentProduct.get();

		return _parentProduct.setDerived( deriveParentProduct() );
	}

	/**
	 * Derive source for {@link #getParentProduct() parent product}.
	 *
	 * @return Reference to the derived {@link #getParentProduct() parent product}.
	 */
	public Product deriveParentProduct()
	{
		return getParent();
	}

	/**
	 * Returns the border of the panel that is left on the montage system coordinate.
	 * @return The border of the panel that is left on the montage system coordinate.
	 */
	@Override
	public MountingBorder getBorderLeft()
	{
		if ( !_borderLeft.needUpdate() )
			return _borderLeft.get();

		return _borderLeft.setDerived( deriveBorderLeft() );
	}

	/**
	 * Derive left border.
	 *
	 * @return Reference to the derived {@link #getBorderLeft Border Left}.
	 */
	public MountingBorder deriveBorderLeft()
	{
		final MountingBorder borderLeft = _borderLeft.get();
		// An existing border object is reused, so re-deriving keeps the same object instead of
		// creating a new border each time; only the first derivation creates one.
		return borderLeft != null ? borderLeft : new CornerCabinetAccessoryMountingBorder( _model, this );
	}

	/**
	 * Returns the border of the panel that is right on the montage system coordinate.
	 * @return The border of the panel that is right on the montage system coordinate.
	 */
	@Override
	public MountingBorder getBorderRight()
	{
		if ( !_borderRight.needUpdate() )
			return _borderRight.get();

		return _borderRight.setDerived( deriveBorderRight() );
	}

	/**
	 * Derive right border.
	 *
	 * @return Reference to the derived right border.
	 */
	public MountingBorder deriveBorderRight()
	{
		final MountingBorder borderRight = _borderRight.get();
		// Same reuse rule as the left border; the border finds its own side by comparing identity
		// with getBorderRight.
		return borderRight != null ? borderRight : new CornerCabinetAccessoryMountingBorder( _model, this );
	}

	/**
	 * Returns the border of the panel that is front on the montage system coordinate.
	 *
	 * @return The border of the panel that is front on the montage system coordinate.
	 */
	@Override
	public MountingBorder getBorderFront()
	{
		if ( !_borderFront.needUpdate() )
			return _borderFront.get();

		return _borderFront.setDerived( deriveBorderFront() );
	}

	/**
	 * Derive front border.
	 *
	 * @return Reference to the derived front border.
	 */
	public MountingBorder deriveBorderFront()
	{
		final MountingBorder border = _borderFront.get();
		// Front and rear use the generic MountingDerivedBorder; only left, right, bottom and top
		// get corner cabinet borders.
		return border != null ? border : new MountingDerivedBorder( _model, this );
	}

	/**
	 * Returns the border of the panel that is rear on the montage system coordinate.
	 * @return The border of the panel that is rear on the montage system coordinate.
	 */
	@Override
	public MountingBorder getBorderRear()
	{
		if ( !_borderRear.needUpdate() )
			return _borderRear.get();

		return _borderRear.setDerived( deriveBorderRear() );
	}

	/**
	 * Derive rear border.
	 *
	 * @return Reference to the derived rear border.
	 */
	public MountingBorder deriveBorderRear()
	{
		final MountingBorder border = _borderRear.get();
		return border != null ? border : new MountingDerivedBorder( _model, this );
	}

	/**
	 * Returns the border of the panel that is bottom on the montage system coordinate.
	 * @return The border of the panel that is bottom on the montage system coordinate.
	 */
	@Override
	public MountingBorder getBorderBottom()
	{
		if ( !_borderBottom.needUpdate() )
			return _borderBottom.get();

		return _borderBottom.setDerived( deriveBorderBottom() );
	}

	/**
	 * Derive bottom border.
	 *
	 * @return Reference to the derived bottom border.
	 */
	public MountingBorder deriveBorderBottom()
	{
		final MountingBorder borderBottom = _borderBottom.get();
		// The new border works out that it is the bottom by comparing identity against this
		// accessory's border getters, so the stored reference must stay the same object.
		return borderBottom != null ? borderBottom : new CornerCabinetAccessoryMountingBorder( _model, this );
	}

	/**
	 * Returns the border of the panel that is top on the montage system coordinate.
	 * @return The border of the panel that is top on the montage system coordinate.
	 */
	@Override
	public MountingBorder getBorderTop()
	{
		if ( !_borderTop.needUpdate() )
			return _borderTop.get();

		return _borderTop.setDerived( deriveBorderTop() );
	}

	/**
	 * Derive top border.
	 *
	 * @return Reference to the derived top border.
	 */
	public MountingBorder deriveBorderTop()
	{
		final MountingBorder borderTop = _borderTop.get();
		return borderTop != null ? borderTop : new CornerCabinetAccessoryMountingBorder( _model, this );
	}

	/**
	 * Initialise object.
	 *
	 * @param parent Parent CornerCabinet.
	 */
	protected void init( @Nullable final CornerCabinet parent )
	{
		super.init( parent );
	}

	/**
	 * Initialise CornerCabinetAccessory from a CornerCabinet.
	 *
	 * @param parent   Parent CornerCabinet to which the CornerCabinetAccessory is attached.
	 * @param mounting The assigned mounting.
	 */
	protected void init( final CornerCabinet parent, final BoxedMounting mounting )
	{
		super.init( parent, mounting );
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case LEFT:
				return isLeft();
			case "parentProduct":
				return getParentProduct();
			case "borderLeft":
				return getBorderLeft();
			case "borderRight":
				return getBorderRight();
			case "borderFront":
				return getBorderFront();
			case "borderRear":
				return getBorderRear();
			case "borderBottom":
				return getBorderBottom();
			case "borderTop":
				return getBorderTop();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > result, final Collection< RomObject > visited, final Class< ? extends T > filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// Reading each border here also creates it on first use, through its derive method.
		getReferencedObjects( result, visited, filter, getParentProduct() );
		getReferencedObjects( result, visited, filter, getBorderLeft() );
		getReferencedObjects( result, visited, filter, getBorderRight() );
		getReferencedObjects( result, visited, filter, getBorderFront() );
		getReferencedObjects( result, visited, filter, getBorderRear() );
		getReferencedObjects( result, visited, filter, getBorderBottom() );
		getReferencedObjects( result, visited, filter, getBorderTop() );
	}

	/**
	 * Returns parent CornerCabinet.
	 *
	 * @return Parent CornerCabinet.
	 */
	@Override
	public CornerCabinet getParent()
	{
		// The cast assumes the parent is always a CornerCabinet.
		return (CornerCabinet) super.getParent();
	}

}
