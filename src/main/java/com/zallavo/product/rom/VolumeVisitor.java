package com.zallavo.product.rom;

import com.zallavo.db.ArticleDSO;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * ROM object class for VolumeVisitor.
 */
@SuppressWarnings("JavadocReference")
public class VolumeVisitor
extends Visitor
{
	/**
	 * Type of <code>float</code> field.
	 *
	 * @see #deriveVolume()
	 * @see #getVolume()
	 */
	public static final String VOLUME = "volume";

	/**
	 * Value object for <code>float</code> field <code>volume</code>.
	 *
	 * @see #VOLUME
	 */
	public final FloatValue _volume = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, VOLUME );

	/**
	 * Construct ROM object.
	 *
	 * @param rom ROM.
	 */
	public VolumeVisitor( final RomModel<?> rom )
	{
		// The volume field is registered after the four inherited Visitor flags.
		super( rom );

		addField( _volume );
	}

	/**
	 * Construct ROM object with parent.
	 *
	 * @param rom    ROM.
	 * @param parent Parent.
	 */
	public VolumeVisitor( final RomModel<?> rom, final @Nullable Product parent )
	{
		this( ( parent != null ) ? parent.getROM() : rom );
		// init always passes true for hardware interest, so this visitor always receives hardware
		// applications.
		init( parent );
	}

	/**
	 * Get total volume of the visited objects.
	 *
	 * @return Total volume.
	 */
	public double getVolume()
	{
		/*
		 * Get double field, deriving value if not explicitly set.
		 */
		return _volume.needUpdate() ? _volume.setDerived( deriveVolume() ) : _volume.get();
	}

	/**
	 * Derive <code>volume</code> value.
	 *
	 * @return Derived double value.
	 */
	public double deriveVolume()
	{
		/*
		 * Default for field.
		 */
		return 0.0;
	}

	/**
	 * Initialize ROM object with parent.
	 *
	 * @param parent Parent.
	 */
	protected void init( final Product parent )
	{
		// Only hardware interest is fixed to true; connections and product recursion keep their
		// derived default of false.
		super.init( parent, true );
	}

	@Override
	public Object getFieldValue( final String fieldName )
	throws NoSuchFieldException
	{
		final Object result;

		switch( fieldName )
		{
			case VOLUME:
				result = getVolume();
				break;
			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	/**
	 * Get parent object.
	 *
	 * @return Parent.
	 */
	@Override
	public Product getParent()
	{
		// The cast assumes a Product parent, which the constructor with parent guarantees.
		return (Product)super.getParent();
	}

	@Override
	public void visitProduct( final Product product )
	{
		// The parent product is skipped so its own volume is not added to the total; only other
		// visited products count.
		if ( product != getParent() )
		{
			// Reading through getVolume first derives 0.0 if the field was never set, so the first
			// sum starts from zero; for example 0.0 plus 0.25 stores 0.25.
			_volume.set( getVolume() + product.getVolume() );
		}
	}

	@Override
	public void visitConnection( final AbstractPanelConnection connection )
	{
		// Do nothing.
	}

	@Override
	public void visitHardwareApplication( final HardwareApplication hardwareApplication )
	{
		// Applications without an article add nothing to the total.
		final ArticleDSO article = hardwareApplication.getArticle();
		if ( article != null )
		{
			_volume.set( getVolume() + article.getVolume() );
		}
	}

	/**
	 * Sets the total explicitly to 0.0 so the next visit pass starts again from zero instead of
	 * adding onto the previous total.
	 */
	public void reset()
	{
		_volume.set( 0.0 );
	}

}
